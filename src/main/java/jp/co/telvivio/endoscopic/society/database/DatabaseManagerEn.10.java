package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class DatabaseManagerEn extends SQLiteOpenHelper {

    private final Context mContext;

    public static String dUserInfoDataBaseName = "JamsUserData_en.sql";
    
    public class UserInfoOpenHelper extends SQLiteOpenHelper {
		
		public UserInfoOpenHelper(Context lcontext) {
			super(lcontext, dUserInfoDataBaseName, null, 2);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {
		
		public ExhibitorInfoOpenHelper(Context lcontext) {
			super(lcontext, dExhibitorDataBaseName, null, 2);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
		
	

	public ArrayList<SessionInfo> selectSessionAtTexts(ArrayList<String> keywords, ArrayList<Integer> society_nos) {
		
		ArrayList<SessionInfo> series = new ArrayList<SessionInfo>();
		SessionInfo singleton = new SessionInfo();
				
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			
			StringBuffer statement = new StringBuffer();
			
			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			StringBuilder wholebuilder = new StringBuilder();
			
			String strUnitedKeyword;
			int i = 0;
			for(i = 0; i < keywords.size(); i++)
			{
				strUnitedKeyword = keywords.get(i);
				if(strUnitedKeyword.length() > 0) {
					if(wholebuilder.length() > 0) {
						wholebuilder.append(" AND");
					}
					wholebuilder.append(String.format(" IFNULL(tblSession.SessionName,'') || ' ' || IFNULL(tblSession.SessionName2,'') LIKE '%%%s%%'", strUnitedKeyword.replace("'", "''")));
				}
			}
			
			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append((" AND ("));
			Integer identifier = 0;
			for(i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			try {
				Cursor cursor = datamanager.rawQuery(statement.toString(), null);
				if(cursor != null) {
					while(cursor.moveToNext()) {
						singleton = createSessionInfoData(cursor);
						series.add(singleton);
					}
					cursor.close();
					cursor = null;
				}
			} 
			catch(SQLiteException e) {
				return null;
			}
			finally {
				datamanager.close();
			}
		}
		return series;
	}
	
	public ArrayList<SessionInfo> selectSessionAtBookmark(boolean isMemo)
	{		
		ArrayList<SessionInfo> series = new ArrayList<SessionInfo>();
		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor");
			builder.append(" FROM tblSessionBookmark AS BOOK");
			builder.append(" LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo");
			builder.append(" WHERE ");
			
			if(isMemo) {
				builder.append("LENGTH(BOOK.strMemo) > 0");
			}
			else {
				builder.append("BOOK.IsBookmarked = 1");
			}
			
			Cursor alignment = datamanager.rawQuery(builder.toString(), null);
			if(alignment != null) {
				while(alignment.moveToNext()) {
					singleton = createSessionBookmarkData(alignment);
					if(singleton != null) {
						series.add(singleton);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return series;
	}
	
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNowSession(String at_date, int room_no, ArrayList<Integer> society_nos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> sessions = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			StringBuffer statement = new StringBuffer();
			
			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			String strDateTime = at_date.replaceAll("'", "''");
			StringBuilder wholebuilder = new StringBuilder();
			wholebuilder.append(String.format(" tblSession.StartTime <= '%s' AND tblSession.EndTime > '%s' ", strDateTime, strDateTime));
			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append(String.format(" AND ("));
			
			Integer identifier = 0;
			for(int i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			if(room_no > 0) {
				statement.append(String.format(" AND tblSession.RoomNo=%d", room_no));
			}
			else {
				statement.append(" ORDER BY tblSession.RoomNo ASC");
			}
			
			Cursor alignment = datamanager.rawQuery(statement.toString(), null);
			int stepIndex = 0;
			ArrayList<SessionInfo> receipt = null;
			
			if(alignment != null) {
				// sessions are grouped per room, keyed by the room's order of appearance
				int groupIndex = 0;
				while(alignment.moveToNext()) {
					singleton = createSessionInfoData(alignment);
					if(singleton != null) {
						if((receipt == null) || (stepIndex == 0)) {
							receipt = new ArrayList<SessionInfo>();
							stepIndex = singleton.mRoomNo;
						}
						
						if((stepIndex) == singleton.mRoomNo) {
							receipt.add(singleton);
						}
						else {
							sessions.put(groupIndex, receipt);
							receipt = new ArrayList<SessionInfo>();
							receipt.add(singleton);
							
							stepIndex = singleton.mRoomNo;
							groupIndex++;
						}
					}
					if(receipt != null) {
						sessions.put(groupIndex, receipt);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return sessions;
	}
	
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNextSession(String at_date, int room_no, boolean isSingle, boolean ignoring, ArrayList<Integer> society_nos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> sessions = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();

		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			StringBuffer statement = new StringBuffer();

			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			String strDateTime = at_date.replaceAll("'", "''");
			
			StringBuilder wholebuilder = new StringBuilder();


            List<String> times = Arrays.asList(at_date.split(" ")); //日付を分割

            String dateStr = "2100/01/01";
            if(times.size() > 0) dateStr = times.get(0);

            String endTimeStr = String.format("%s 23:59", dateStr);

			wholebuilder.append(String.format(" tblSession.StartTime >= '%s'", strDateTime));

            if(ignoring) {
                wholebuilder.append(String.format(" AND tblSession.StartTime <= '%s'", endTimeStr));
            }

			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append(String.format(" AND ("));
			
			Integer identifier = 0;
			for(int i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			if(room_no > 0) {
				statement.append(String.format("AND tblSession.RoomNo=%d ORDER BY tblSession.StartTime ASC", room_no));
			}
			else {
				statement.append(" ORDER BY tblSession.RoomNo ASC, tblSession.StartTime ASC");
			}
			
			Cursor alignment = datamanager.rawQuery(statement.toString(), null);
			int stepIndex = 0;
			ArrayList<SessionInfo> receipt = null;
			
			if(alignment != null) {
				// sessions are grouped per room, keyed by the room's order of appearance
				int groupIndex = 0;
				while(alignment.moveToNext()) {
					singleton = createSessionInfoData(alignment);
					
					if(singleton != null) {
						if((receipt == null) || (stepIndex == 0)) {
							receipt = new ArrayList<SessionInfo>();
							stepIndex = singleton.mRoomNo;
						}
						
						if((stepIndex) == singleton.mRoomNo) {
							if(isSingle) {
								if(receipt.size() == 0) {
									receipt.add(singleton);
								}
							}
							else {
								receipt.add(singleton);
							}	
						}
						else {
							sessions.put(groupIndex, receipt);
							receipt = new ArrayList<SessionInfo>();
							receipt.add(singleton);
							
							stepIndex = singleton.mRoomNo;
							groupIndex++;
						}
					}
					if(receipt != null) {
						sessions.put(groupIndex, receipt);
					}
				}
				alignment.close();
				alignment = null;
			}			
			datamanager.close();
		}
		return sessions;
	}
	
	public ArrayList<InformationData> selectInformationData(boolean receiveRead) {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File communique = new File(filepath);
		if(!communique.exists()) {
			return null;
		}
		
		ArrayList<InformationData> series = new ArrayList<InformationData>();
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if(datamanager.isOpen() == true) {
			
			StringBuilder builder = new StringBuilder();
			InformationData received;
			builder.append("SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead");
			builder.append(" FROM tblInformation");
			builder.append(" WHERE intDelete = 0");
			
			if(receiveRead == false) {
				builder.append(String.format(" AND intRead = 0"));
			}
			
			builder.append(String.format(" ORDER BY strPublicDate DESC"));
			Cursor alignment = datamanager.rawQuery(builder.toString(), null);
			if(alignment != null) {
				while(alignment.moveToNext()) {
					if((received = createInfromationData(alignment)) != null) {
						series.add(received);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return series;
	}
	
	public boolean setInformationData(ArrayList<InformationData> setting) {
		boolean results = false;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File communique = new File(filepath);
		if(!communique.exists()) {
			return false;
		}
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if(datamanager.isOpen()) {
			for(int i = 0; i < setting.size(); i++) {
				HashMap<ArrayList<InformationData>, Integer> supplies = new HashMap<ArrayList<InformationData>, Integer>();
				supplies.put(setting, i);
				StringBuilder builder = new StringBuilder();
				if(isExistedData(datamanager, String.format("SELECT * FROM tblInformation WHERE intInformationID=%d", setting.get(i).nInformationID)) == true) {
					builder.append(String.format("UPDATE tblInformation SET strInformationTitle='%s', strInformation='%s', strSenderName='%s', strPublicDate='%s', intRead=0, intDelete=%d WHERE intInformationID=%d", 
							setting.get(i).cInformationTitle.replaceAll("'", "\""), 
							setting.get(i).cInformation.replaceAll("'", "\""), 
							setting.get(i).cSenderName.replaceAll("'", "\""), 
							setting.get(i).cPublicDate.replaceAll("'", "\""),
							setting.get(i).nIsDelete,
							setting.get(i).nInformationID));
				}
				else {				
					builder.append(String.format("INSERT INTO tblInformation VALUES(%d, '%s', '%s', '%s', '%s', 0, %d)", 
							setting.get(i).nInformationID, 
							setting.get(i).cInformationTitle.replaceAll("'", "\""), 
							setting.get(i).cInformation.replaceAll("'", "\""), 
							setting.get(i).cSenderName.replaceAll("'", "\""), 
							setting.get(i).cPublicDate.replaceAll("'", "\""),
							setting.get(i).nIsDelete));
				}
				
				// the statement only runs while the cursor is stepped
				Cursor alignment = datamanager.rawQuery(builder.toString(), null);
				if(alignment != null) {
					try {
						while(alignment.moveToNext()) {
							if(alignment.moveToNext()) {
								
							}
						}
					}
					catch(SQLiteException e) {
					}
					finally {
						alignment.close();
						results = true;
					}
				}
			}
			
			datamanager.close();
		}
		return results;
	}
	
	public boolean updateReadInformation(Integer informationID) {
		boolean results = false;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File search = new File(filepath);
		if(!search.exists()) {
			return false;
		}
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase(); 
		if(datamanager.isOpen()) {
			Cursor alignment = datamanager.rawQuery(String.format("UPDATE tblInformation SET intRead=1 WHERE intInformationID=%d", informationID), null);
			while(alignment.moveToNext()) {
				
			}
			alignment.close();
			alignment = null;
			
			datamanager.close();
			results = true;
		}
		return results;
	}
	
	// 出展者セッションのデータ選択
	public ArrayList<ExhibitSession> selectExhibitSessionData(int exhibitorNo) {
		
		SQLiteDatabase datamanager = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		attachConferenceDataBase(datamanager);
		
		ArrayList<ExhibitSession> series = null;
		
		StringBuilder statement = new StringBuilder();
		statement.append("SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo");
		statement.append(" FROM tblSessionRelation AS e");
		statement.append(" LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo");
		
		statement.append(String.format(" WHERE e.exhibitorno = %d", exhibitorNo));
		
		if(datamanager.isOpen() == true) {
			Cursor cursor = datamanager.rawQuery(statement.toString(), null);
			if(cursor != null) {
				series = new ArrayList<ExhibitSession>(cursor.getCount());
				
				while(cursor.moveToNext()) {
					int exhibitSessionNo = cursor.getInt(0);
					String colexhibitSessionName = cursor.getString(1);
					String colSessionColor = cursor.getString(2);
					int colSessionNo = cursor.getInt(3);
					
					if(colexhibitSessionName == null) {
						colexhibitSessionName = "";
					}
					if(colSessionColor == null) {
						colSessionColor = "";
					}
					
					ExhibitSession item = new ExhibitSession();
					item.exhibitSessionNo = exhibitSessionNo;
					item.mSessionName = colexhibitSessionName;
					item.mSessionColor = colSessionColor;
					item.sessionNo = colSessionNo;
					
					series.add(item);
					
				}
				cursor.close();
				cursor = null;
			}
			datamanager.close();
		}
			
				
		return series;
	}
	
	// 出展者カテゴリーのデータを選択
	public ArrayList<ExhibitCategory> selectExhibitCategoryData(int exhibitorNo) {
		SQLiteDatabase datamanager = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		
		ArrayList<ExhibitCategory> series = null;
				
		StringBuilder statement = new StringBuilder();
		statement.append("SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo");
		statement.append(" FROM tblCategoryRelation AS cr");
		statement.append(" LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno");
		
		statement.append(String.format(""));
		if(exhibitorNo > 0) {
			statement.append(String.format("  WHERE cr.exhibitorno=%d", exhibitorNo));
		}
		
		if(datamanager.isOpen() == true) {
			Cursor receipt = datamanager.rawQuery(statement.toString(), null);
			if(receipt != null) {
				series = new ArrayList<ExhibitCategory>(receipt.getCount());
				
				while(receipt.moveToNext()) {
					int colrelationNo = receipt.getInt(0);
					String colclassName = receipt.getString(1);
					int categoryNo = receipt.getInt(2);
					
					if(colclassName == null) {
						colclassName = "";
					}
					
					ExhibitCategory item = new ExhibitCategory();
					item.exhibitCategoryNo = colrelationNo;
					item.mCategoryName = colclassName;
					item.categoryNo = categoryNo;
					
					series.add(item);
				}
				
				receipt.close();
				receipt = null;
			}
			
			datamanager.close();
		}
		
		return series;
	}

}
