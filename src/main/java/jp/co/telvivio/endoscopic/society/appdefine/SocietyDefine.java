/*
 * Shared constants: database file names for conference and exhibitor data, each in a default and
 * an English variant, fixed IDs for entries of a common list, and a base ID.
 */
package jp.co.telvivio.endoscopic.society.appdefine;

public class SocietyDefine {
	// 地域・学会ごとにの変数	================================
	public static final String SOCIETY_DATA_BASE = "ConferenceDB.";
	public static final String SOCIETY_DATA_BASE_EN = "ConferenceDB_en.";
	
	public static final String EXHIBITOR_DATA_BASE = "ExhibitorDB.sql";
	public static final String EXHIBITOR_DATA_BASE_EN = "ExhibitorDB_en.sql";

	public static final int COMMON_LIST_SOCIETY_INFO_DATA_ID	= (100);		// 共通部固定値：基本データID
	public static final int COMMON_LIST_SOCIETY_WET_ID			= (110);		// 共通部固定値：学会Web情報	
	public static final int COMMON_LIST_EXHIBITOR_URL_ID		= (120);		// 共通部固定値：出展社URL情報	
	public static final int COMMON_LIST_PASSWORD_ID				= (130);		// 共通部固定値：パスワード情報
	
	public static final int BASE_SOCIETY_ID	=						(256);		// 基準ID：基本データID
}
