/*
 * One pushed notice: sender, title, body, and publish and update dates. The delete and read flags
 * are stored as ints.
 */
package jp.co.telvivio.endoscopic.society.database;

public class InformationData {

	public int nInformationID;

	// 送信者名
	public String cSenderName;

	// 見出し
	public String cInformationTitle;

	// 本文
	public String cInformation;

	// Push配信された日付
	public String cPublicDate;

	// データ更新日付
	public String cUpDate;

	//削除未削除のフラグ
	public int nIsDelete;

	//開封済み未開封のフラグ
	public int nIsRead;

}
