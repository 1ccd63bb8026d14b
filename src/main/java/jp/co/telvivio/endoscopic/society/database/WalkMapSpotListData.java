package jp.co.telvivio.endoscopic.society.database;

/**
 * おさんぽマップーエリアーのスポット情報データ
 */
public class WalkMapSpotListData {
	// おさんぽマップエリアNO
	public int ereaNo;
	// おさんぽマップエリア詳細No
	public int detailNo;
	// スポット名
	public String spotName;
	// スポットNo
	public int spotNo;
}
