package jp.co.telvivio.endoscopic.society.database;

/**
 * おさんぽマップのエリア情報データ
 */
public class WalkMapAreaData extends AbstractBasicData {

	// おさんぽマップエリアNO
	public int ereaNo;
	// おさんぽマップエリア名
	public String ereaName;
	// カロリー
	public String calorie;
}
