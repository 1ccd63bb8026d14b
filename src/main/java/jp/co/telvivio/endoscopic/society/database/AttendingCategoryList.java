/*
 * A serializable entry holding a number, a title or personal name, and its index string.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class AttendingCategoryList implements Serializable{
	private static final long serialVersionUID = 1L;
	public int mContentsNo;
	public String mContentsTitle; //演題名or個人氏名
	public String mIndexString;//演題名or個人氏名のインデックス
}
