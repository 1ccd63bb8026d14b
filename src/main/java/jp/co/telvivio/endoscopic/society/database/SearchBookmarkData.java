package jp.co.telvivio.endoscopic.society.database;

/**
 * お気に入りデータクラス
 */
public class SearchBookmarkData {

	// 検索タイプ
	public int mSerachType;

	// アブストラクトデータ
	public AbstractBasicData mAbstractData;

	// アブストラクト会場データ
	public AbstractBasicData mAbstractNoteData;

	// 人物データ
	public PersonBookmarkInfo mPersonInfo;

	// 出展社データ
	public ExhibitorInfo mExhibitorInfo;

	// セッションブックマーク
	public SessionInfo mSessionData;

	// セッションノートブックマーク
	public SessionInfo mSessionNoteData;

}
