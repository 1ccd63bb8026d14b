/*
 * One function entry: number, title and its kana reading, subtitle, contents and format.
 */
package jp.co.telvivio.endoscopic.society.database;

public class FunctionData {

	public int    mFunctionNo;
	public String mFunctionTitle;
	public String mFunctionTitleKana;
	public String mFunctionSubTitle;
	public String mFunctionContents;
	public String mFunctionFormat;

}
