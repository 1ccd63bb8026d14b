/*
 * Holds one abstract's data as public mutable fields: title, people, times, rooms, session,
 * keywords, bookmark flags and memos. It is Serializable and is used as a HashMap key in
 * MapSection, where keys match by identity because equals and hashCode are not overridden.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class AbstractBasicData implements Serializable {

	/**
	 * Keep this value fixed, since changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -1295472923044129686L;

	public boolean mIsBookmarked;

	public boolean mIsSessionBookmarked;
	public String	mAbstractTitle;
	public String	mAsteriskPresenter;
	public String	mAsteriskAuthor;
	public String	mAsteriskCommentator;
	public String	mAsteriskHost;
	public String	mAbstractImage;
	public String	mAbstractURL;
	/**
	 * Times are stored as text, and MapSection passes both of them to
	 * StringConverter.convertCalendarFromString.
	 */
	public String	mAbstractStartTime;
	public String	mAbstractEndTime;

	public int		nSocietyNo;
	public boolean	nIsLiked;
	public int		mRoomInvalidMap;

	public String mAbstractID;			// アブストIDのみ。
	public String mSubSessionName;		// サブセッション名のみ。
	public String mAuthorFlg;			// 演者フラグのみ。
	public String mAuthorNo;			// 演者Noのみ。
	public String mRoomName1;			// ルーム名のみ。
	public String mRoomName2;			// ルーム名２のみ。
	public String mCategoryColor;		// カテゴリフラグカラーのみ。
	public int mAbstractNo;				// アブストNoのみ。
	public int mSessionNo;				// セッションID
	public int mRoomNo;					// RoomNo.

	public String mHostNo;
	public String mHostGreeting;
	public String mHostGreetingTitle;

	public String mCommentatorNo;
	public String mCommentatorFlag;

	public String mPresenterNo;
	public String mPresenterFlg;

	public String mSessionName;
	public String mPostName;
	public String mAbstractKeyword1;
	public String mAbstractKeyword2;
	public String mAbstractKeyword3;
	public String mCosponsorship;
	public String mAbstract;

	public String mAbstractBookMarkUpdate;
	public String mSessionMemo;
	public String mAbstractMemo;
	public String mStartDate;
	public String mEndDate;

}
