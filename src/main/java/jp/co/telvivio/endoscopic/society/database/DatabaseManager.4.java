package jp.co.telvivio.endoscopic.society.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {
    public static String dUserInfoDataBaseName = "JamsUserData.sql";
	private final Context mContext;
    
    /** 
     * Helper that opens the user info database
     */ 
    public class UserInfoOpenHelper extends SQLiteOpenHelper {
        
        public UserInfoOpenHelper (Context context) {
            super(context, DatabaseManager.dUserInfoDataBaseName, null, 2);
        }
        
        @Override
        public void onCreate (SQLiteDatabase db) {
        }
        
        @Override
        public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    
    public boolean AddMyScadule(String title, String startDate, String endDate) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = "INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES(?, ?, ?)";

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(title),
                        String.valueOf(startDate), String.valueOf(endDate)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public long addMyScheduleGetId(String title, String startDate, String endDate) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return 0;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        long insertId = 0;
        if(db.isOpen()) {
            strBuf = String.format("INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')",
            		title, startDate, endDate);
            
            ContentValues cv = new ContentValues();
            cv.put("TITLE", title); 
            cv.put("StartDate", startDate); 
            cv.put("EndDate", endDate);
            insertId = db.insert("tblMyScadule", null, cv);
            
            db.close();
        }
        return insertId;
	}
    
    public boolean UpdateMyScadule(int iId, String title, String startDate, String endDate) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = String.format("UPDATE tblMyScadule SET TITLE=?, StartDate=?, EndDate=? WHERE ID=%d",
            		iId);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(title),
                        String.valueOf(startDate), String.valueOf(endDate)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public SyncScheduleData SyncDetaGet (String syncId) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return null;
        
        SyncScheduleData item = new SyncScheduleData();
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = "SELECT * FROM tblSyncSchedule WHERE SYNCID  = ?";
            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(syncId)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    	item.ID = c.getInt(0);
                    	item.Bookmark_No = c.getInt(1);
                    	item.SyncID = c.getString(2);
                    	item.BookmarkType = c.getInt(3);
                    	item.CalendarID = c.getInt(4);
                    	break;
                    }
                }
                
                c.close();
            }
            
            db.close();
        }
        return item;
	}
    
    public boolean DeleteMyScadule(int iId) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = String.format("DELETE FROM tblMyScadule WHERE ID = %d",
            		iId);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public boolean SyncScheduleAdd(int No, String syncId, int type, String calendarId) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = String.format("INSERT INTO tblSyncSchedule(NO, SYNCID, BOOKMARKTYPE, CALENDARID) VALUES('%d', ?, '%d', ?)",
            		No, type);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(syncId), String.valueOf(calendarId)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public boolean SyncScheduleDelete(int No, int type) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = String.format("DELETE FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'",
            		No, type);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public boolean deleteSyncScheduleAtSyncId(String syncId) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = "DELETE FROM tblSyncSchedule WHERE SYNCID = ?";

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(syncId)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public String getSyncIDAtBookmarkNo(int No, int type)
    {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return "";
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        String syncId = null;
        
        if(db.isOpen()) {
            strBuf = String.format("SELECT SYNCID FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'",
            		No, type);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    	syncId = c.getString(0);
                    }
                }
                
                c.close();
            }
            
            db.close();
        }

    	return syncId;
    }
    
    public ArrayList<SyncScheduleData> getScheduleAll() {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return new ArrayList<SyncScheduleData>();

        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        ArrayList<SyncScheduleData> items = new ArrayList<SyncScheduleData>();
        
        if(db.isOpen()) {
            strBuf = String.format("SELECT * FROM tblSyncSchedule");
            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    	SyncScheduleData item = new SyncScheduleData();
                    	item.ID = c.getInt(0);
                    	item.Bookmark_No = c.getInt(1);
                    	item.SyncID = c.getString(2);
                    	item.BookmarkType = c.getInt(3);
                    	item.CalendarID = c.getInt(4);
                    	items.add(item);
                    }
                }
                
                c.close();
            }
            
            db.close();
        }
        return items;
	}
    
    public boolean ChangeMyScadule(int iId) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            strBuf = String.format("DELETE FROM tblMyScadule WHERE ID = %d",
            		iId);

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}
    
    public ArrayList<BookmarkData> bookmarkDatasWithType(int type) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return null;
        
        ArrayList<BookmarkData> bookmarks = new ArrayList<BookmarkData>();
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            if (type == 0)
                strBuf = String.format("SELECT * FROM tblBookmark");
            else if (type == 1)
                strBuf = String.format("SELECT * FROM tblSessionBookmark");
            else if (type == 3)
                strBuf = String.format("SELECT PersonName, IsBookmarked, strMemo, strUpdate " +
                                       " FROM tblPersonBookmark");
            else
                strBuf = null;
            
            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                        BookmarkData data = createBookmarkData(c);
                        data.type = type;
                        bookmarks.add(data);
                    }
                }
                
                c.close();
            }
            
            db.close();
        }
        return bookmarks;
	}

    
    public ArrayList<PersonBookmarkData> bookmarkDatasPerson() {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return null;
        
        ArrayList<PersonBookmarkData> bookmarks = new ArrayList<PersonBookmarkData>();
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {

            strBuf = String.format("SELECT PersonName, IsBookmarked, strMemo, strUpdate " +
                                   " FROM tblPersonBookmark");
 
            Cursor c = db.rawQuery(strBuf,null);
            
            if(c != null) {
                while(c.moveToNext()) {
                    PersonBookmarkData data = createPersonBookmarkData(c);
                    bookmarks.add(data);
                }
            }
            
            c.close();
            
            db.close();
        }
        return bookmarks;
	}
        
    /*
        Update memo or add bookmark record, if not existed.
    */
    public boolean updateMemoAtNo(int no, String newMemo, String updateDate, int type) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if(no <= 0)
			return false;
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            String[] bindArgs;
            if (isExistedData(db, String.format((type == 0)? "SELECT * FROM tblBookmark WHERE AbstractNo=%d": (type == 1)? "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d": (type == 2)? "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d": "", no))) {
                strBuf = String.format((type == 0)? "UPDATE tblBookmark SET strMemo=?, strUpdate=? WHERE AbstractNo=%d": (type == 1)? "UPDATE tblSessionBookmark SET strMemo=?, strUpdate=? WHERE SessionNo=%d": (type == 2)? "UPDATE tblExhibitBookmark SET strMemo=?, strUpdate=? WHERE ExhibitorNo=%d":"", no);
                bindArgs = new String[] {String.valueOf(newMemo), String.valueOf(updateDate)};
            } else {
                strBuf = String.format((type == 0)? "INSERT INTO tblBookmark VALUES(%d, %d, '%s', ?, ?, %d, '%s')": (type == 1)? "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', ?, ?, %d)": (type == 2)? "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', ?, ?, %d)": "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', ?, ?, %d)", no, 0, "", 0);
                bindArgs = new String[] {String.valueOf(updateDate), String.valueOf(newMemo)};
            }

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, bindArgs);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        return result;
	}

    /*
      Update the browse date of an abstract, adding a record if there is none.
    */
    public boolean updateAbstractBrowseHistory(int absNo, String dateString) {
        boolean result = false;
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if(absNo <= 0)
			return false;
        if (!file.exists())
        	return false;
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
        	StringBuffer buf = new StringBuffer();
        	buf.append("SELECT * FROM tblBookmark WHERE AbstractNo=%d");
        	
            if (isExistedData(db, String.format(buf.toString(), absNo))) {
                // Update record
            	strBuf = String.format("UPDATE tblBookmark SET datBrowse=? WHERE AbstractNo=%d", 
                    		absNo);
            } else {
                // Add record
            	strBuf = String.format("INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse)"
                        + " VALUES(%d, 0, ?)", absNo);
            }

            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(dateString)});
                
                if(c != null) {
                    while(c.moveToNext()) {
                    }
                }
                
                c.close();

                result = true;
            }
            
            db.close();
        }
        
        return result;
	}
    
    /*
        Select the stored memo of a bookmark by its number and type
    */
    public String selectMemo(int no, int type){
        String strOldMemo = "";
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
       if(db.isOpen()) {
            String buf = String.format((type == 0)? "SELECT * FROM tblBookmark WHERE AbstractNo=%d": (type == 1)? "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d": "", no);
            if (isExistedData(db, buf)) {
                Cursor c = db.rawQuery(buf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                        if (type == 0)
                            strOldMemo = c.getString(4);
                        else if (type == 1)
                            strOldMemo = c.getString(4);
                        if (strOldMemo == null)
                            strOldMemo = "";
                    }
                }
                c.close();
            }
            db.close();
        }
        return strOldMemo;
    }
    
    public ArrayList<MyScaduleData> MyScaduleGet() {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return null;
        
        ArrayList<MyScaduleData> items = new ArrayList<MyScaduleData>();
        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
			Cursor c = db.rawQuery("SELECT * FROM tblMyScadule", null);
            
            if(c != null) {
                while(c.moveToNext()) {
                	items.add(createMyScadule(c));
                }
            }
            
            c.close();
            
            db.close();
        }
        return items;
	}
    
    public MyScaduleData MyScaduleGetById(int iId) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return null;

        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        MyScaduleData item = null;
        
        if(db.isOpen()) {
            strBuf = String.format("SELECT * FROM tblMyScadule WHERE ID = %d",
					iId);
            if(strBuf.length() > 0) {
                Cursor c = db.rawQuery(strBuf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                    	item = createMyScadule(c);
                        break;
                    }
                }
                
                c.close();
            }
            
            db.close();
        }
        return item;
	}
    
    // Merge old state to BookmarkData by abs number
    public boolean mergeBookmarkDatas(ArrayList<BookmarkData> items) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;

        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            for (int i=0; i<items.size(); i++) {
                BookmarkData data = items.get(i);
                
                if (data.type == 0)
                    strBuf = String.format("SELECT IsBookmarked, strCalendarID, strMemo " +
                                           " FROM tblBookmark WHERE AbstractNo=%d", data.no);
                else
                    strBuf = String.format("SELECT IsBookmarked, strCalendarID, strMemo " +
                                           " FROM tblSessionBookmark WHERE SessionNo=%d", data.no);
                
                
                if(strBuf.length() > 0) {
                    Cursor c = db.rawQuery(strBuf,null);
                    if (c != null) {
                        if(c.moveToNext()) {
                            int oldOn = c.getInt(0);
                            String calendarId = c.getString(1);
                            String oldMemo = c.getString(2);
                            data.oldTurnOn = (oldOn == 1);
                            data.oldMemo = "";
                            if (oldMemo != null)
                                data.oldMemo = oldMemo;
                            data.calendarId = calendarId;
                        }
                    } else
                        return false;
                    
                    c.close();
                }
            }
            
            db.close();
            return true;
        }
        return false;
	}

    public boolean mergePersonBookmarkDatas(ArrayList<PersonBookmarkData> items) {
		String strBuf = GetUserInfoDatabaseFolderPath(false).concat(DatabaseManager.dUserInfoDataBaseName);
        File file = new File(strBuf);
        if (!file.exists())
        	return false;

        
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
        if(db.isOpen()) {
            for (int i=0; i<items.size(); i++) {
                PersonBookmarkData data = items.get(i);
                
                strBuf = "SELECT IsBookmarked, strMemo FROM " +
                        "tblPersonBookmark WHERE PersonName=?";
                
                
                if(strBuf.length() > 0) {
                    Cursor c = db.rawQuery(strBuf, new String[] {String.valueOf(data.personName)});
                    if (c != null) {
                        if(c.moveToNext()) {
                            int oldOn = c.getInt(0);
                            String oldMemo = c.getString(1);
                            data.oldTurnOn = (oldOn == 1);
                            data.oldMemo = "";
                            if (oldMemo != null && oldMemo.length() > 0) {
                                if (oldMemo != null)
                                    data.oldMemo = oldMemo;
                            }
                        }
                    } else
                        return false;
                    c.close();
                }
            }
            
            db.close();
            return true;
        }
        return false;
    }
}
