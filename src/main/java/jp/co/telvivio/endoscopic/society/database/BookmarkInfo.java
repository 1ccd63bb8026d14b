/*
 * Row data for a bookmark entry: title, subtitle, update, memo, color and state.
 */
package jp.co.telvivio.endoscopic.society.database;

public class BookmarkInfo {
	public int no;
	public String mTitle;
	public String mSubTitle;
	public String mUpdate;
	public String mMemo;
	public String mCategoryColor;
	public boolean bookmarked;
}
