/*
 * A serializable person record: number, name, kana reading, comma-form name and attending text.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.io.Serializable;

public class PersonInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mPersonNo;
	public String mPersonName;
	public String mPersonNameKana;

	public String mPersonNameComma;

	public String mPersonAttending;

}
