package jp.co.telvivio.endoscopic.society.database;

/**
 * One session row for the schedule list, with its own bookmark flag and the count of bookmarked
 * abstracts under it.
 */
public class ScheduleItem {

	// セッション番号
	public int mSessionNo;

	// 会場番号
	public int mRoomNo;

	// セッション名
	public String mSessionName;

	// セッション名ふりがな
	public String mItemName;

	// 会場名1
	public String mRoomName1;

	// 会場名2
	public String mRoomName2;

	// 開始時刻
	public String mStartTime;

	// 終了時刻
	public String mEndTime;

	// セッションサブ名
	public String mSessionSubName;

	// セクションカラー
	public String mCategoryColor;

	// 検索ＯＫかＮＧか
	public int mInvalidSearch;

	// セッションブックマーク
	public boolean mSessionBookmaked;

	// 所属するアブストラクト中ブックマーク数
	public int mAbstractBookmarkCount;
}
