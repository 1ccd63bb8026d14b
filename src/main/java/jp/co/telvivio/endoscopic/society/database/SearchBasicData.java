package jp.co.telvivio.endoscopic.society.database;

/**
 * 基本データクラス
 */
public class SearchBasicData {

	// 検索タイプ
	public int mSerachType;

	// アブストラクトデータ
	public AbstractBasicData mAbstractData;

	// 人物データ
	public PersonInfo mPersonaInfo;

	// 出展社データ
	public ExhibitorInfo mExhibitor;

	// セッションデータ
	public SessionInfo mSessionData;

	// 会場マップデータ
	public ContentsInfo mAttending;

}
