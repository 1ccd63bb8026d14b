/*
 * Holds one update entry made of a target URL, an SQL statement and a file size.
 */
package jp.co.telvivio.endoscopic.society.database;

public class SQLUpdateData {
	
	// アップデート先URL
	public String mURL;
	// アップデートSQL文
	public String update;
	// ファイルサイズ
	public int size;

}
