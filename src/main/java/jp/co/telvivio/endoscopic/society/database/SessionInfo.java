package jp.co.telvivio.endoscopic.society.database;

/**
 * セッション情報
 */
public class SessionInfo {
	// ルームNO
	public int mRoomNo;
	// セッションNO
	public int mSessionNo;
	// 開始時刻
	public String mStartTime;
	// 終了時刻
	public String mEndTime;
	// 会場名1
	public String mRoomName1;
	// 会場名2
	public String mRoomName2;
	// セッションタイトル
	public String mSessionName;
	// セッションタイトル2(Note/Mapのeventlistにのみ一時使用)
	public String mSessionName2;
	// セクションカラー
	public String mCategoryColor;
	// アップデート後日付
	public String mUpdate;
	// ブックマーク
	public int mBookmarked;
	// メモ
	public String mMemo;
	// ルームID
	public String mRoomID;
}
