package jp.co.telvivio.endoscopic.society.database;

/**
 * セッションのLike情報
 */
public class SessionLike {

	// セッション番号
	public int mSessionNo;

	// Like数
	public int mLikeCount;

}
