/*
 * Reference entry with number, titles and operation; mIsBookmarked alone is package-private, and
 * the lists are untyped.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.util.ArrayList;

public class ReferenceBasicData {

	public int mReferenceNo;

	public String mTitle;

	public String mCategoryTitle;

	boolean mIsBookmarked;

	public String mOperation;

	public ArrayList<?>	mFunctionNumbers;
	public ArrayList<?> mFunctionDatas;

}
