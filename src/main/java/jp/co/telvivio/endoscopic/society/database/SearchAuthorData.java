package jp.co.telvivio.endoscopic.society.database;

/**
 * 著者検索データクラス
 */
public class SearchAuthorData {

	// 検索タイプ
	public int mSerachType;

	// データ
	public AbstractBasicData mAbstractData;

	// Author名
	public String mAuthorName;

}
