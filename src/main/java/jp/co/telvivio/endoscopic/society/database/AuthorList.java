/*
 * Links one author name to an abstract through its number.
 */
package jp.co.telvivio.endoscopic.society.database;

public class AuthorList {

	public int mAbstractNo; //TBL_ABSTRACTのFK
	public String mAuthorName; //個人氏名
}
