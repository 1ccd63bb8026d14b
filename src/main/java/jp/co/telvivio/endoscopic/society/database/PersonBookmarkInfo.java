/*
 * A person's name, memo and bookmarked value, stored as an int.
 */
package jp.co.telvivio.endoscopic.society.database;

public class PersonBookmarkInfo {

	public String mPersonName;
	public String mMemo;
	public int bookmarked;
}
