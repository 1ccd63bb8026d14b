package jp.co.telvivio.endoscopic.society.database;

/**
 * Ties one bookmark of a given type to a calendar entry through its sync ID.
 */
public class SyncScheduleData {
	
	// ID
	public int ID;
	
	// ブックマーク番号
	public int Bookmark_No;
	
	// ブックマークタイプ
	public int BookmarkType;
	
	// カレンダーID
	public int CalendarID;
	
	// 同期用ID
	public String SyncID;
}
