package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public class DatabaseManager  extends SQLiteOpenHelper {

    public static String dUserInfoDataBaseName = "JamsUserData.sql";

    private final Context mContext;

    public ArrayList<PersonBookmarkInfo> selectPersonBookmark(final String currentPersonName, final boolean bookmarked)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        final ArrayList<PersonBookmarkInfo> ret = new ArrayList<>();
        final File dbPath = new File(database_path);
        if(!dbPath.exists())
        {
            return new ArrayList<>();
        }

        final DatabaseManager.UserInfoOpenHelper helper = new DatabaseManager.UserInfoOpenHelper(mContext);
        final SQLiteDatabase sqliteDB = helper.getWritableDatabase();
        if (sqliteDB.isOpen())
        {
            StringBuilder sql = new StringBuilder("SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark");

            if(bookmarked)
            {
                sql.append(" WHERE IsBookmarked = 1");
            }
            else
            {
                // quotes are doubled for the SQL literal
                sql.append(String.format(" WHERE PersonName = '%s'", String.valueOf(currentPersonName).replace("'", "''")));
            }
            final Cursor cursor = sqliteDB.rawQuery(sql.toString(), null);
            if(cursor != null)
            {
                while(cursor.moveToNext())
                {
                    String personName = cursor.getString(0);
                    int back_check = cursor.getInt(1);
                    String memo = cursor.getString(2);

                    personName = personName == null? "" : personName;
                    memo = memo == null? "" : memo;

                    PersonBookmarkInfo item = new PersonBookmarkInfo();
                    item.mPersonName = personName;
                    item.bookmarked = back_check;
                    item.mMemo = memo;
                    ret.add(item);
                }
                cursor.close();
            }
            sqliteDB.close();
        }
        return ret;
    }

    public ArrayList<CalendarInfo> selectCalendarInfoDatas()
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        final ArrayList<CalendarInfo> ret = new ArrayList<>();
        final File dbPath = new File(database_path);
        if(!dbPath.exists())
        {
            return new ArrayList<>();
        }

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if (sqliteDB.isOpen())
        {
            final boolean isTable = this.attachUserInfoDataBase(sqliteDB);

            final StringBuilder sql = new StringBuilder("SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo  WHERE LENGTH(tblBookmark.strCalendarID) > 0 UNION " +
                    "SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0");

            final Cursor cursor = sqliteDB.rawQuery(sql.toString(), null);
           if(isTable) {
               if (cursor != null) {
                   while (cursor.moveToNext()) {
                       CalendarInfo info = new CalendarInfo();
                       info.title = cursor.getString(0) == null ? "" : cursor.getString(0);
                       info.location = cursor.getString(1) == null ? "" : cursor.getString(1);
                       info.categoryColor = cursor.getString(2) == null ? "" : cursor.getString(2);
                       info.calendarId = cursor.getString(3) == null ? "" : cursor.getString(3);
                       ret.add(info);
                   }
                   cursor.close();
               }
           }
            sqliteDB.close();
        }

        return ret;
    }

    public CalendarInfo selectInfoAtCalendarID(final String calendarId)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        CalendarInfo item = null;
        final File dbPath = new File(database_path);
        if(calendarId.length() <= 0)
        {
            return new CalendarInfo();
        }
        if(!dbPath.exists())
        {
            return new CalendarInfo();
        }

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        boolean isTable = false;
        if (sqliteDB.isOpen())
        {

            isTable =  attachUserInfoDataBase(sqliteDB);

            // quotes are doubled for the SQL literal
            final String escapedId = calendarId.replace("'", "''");
            final StringBuilder sql = new StringBuilder(String.format("SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo  WHERE tblBookmark.strCalendarID = '%s' UNION " +
                    "SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE tblSessionBookmark.strCalendarID = '%s'", escapedId, escapedId));

            final Cursor cursor = sqliteDB.rawQuery(sql.toString(), null);
            if(isTable) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        item = new CalendarInfo();

                        item.title = cursor.getString(0) == null ? "" : cursor.getString(0);
                        item.location = cursor.getString(1) == null ? "" : cursor.getString(1);
                        item.categoryColor = cursor.getString(2) == null ? "" : cursor.getString(2);
                        item.calendarId = cursor.getString(3) == null ? "" : cursor.getString(3);
                    }
                    cursor.close();
                }
            }
            sqliteDB.close();
        }
        return item;
    }

    public String getCalendarID(final int mode, final int abstract_no)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        String calendarId = null;
        if (mode < 0) {
            return calendarId;
        }

        final File dbPath = new File(database_path);
        if (!dbPath.exists())
        {
            return calendarId;
        }

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if (sqliteDB.isOpen())
        {
            String sql = "";
            if(mode == 0) {
                sql = String.format("SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d", mode);
            }
            else
            {
            sql = String.format("SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d", mode);
             }

            if(sql.length() > 0) {
                final Cursor cursor = sqliteDB.rawQuery(sql, null);

                if (cursor != null)
                {
                    // the last row wins; an empty ID counts as none
                    calendarId = null;
                    while(cursor.moveToNext())
                    {
                        calendarId = cursor.getString(0);
                        if(calendarId.length() <= 0)
                        {
                            calendarId = null;
                        }
                    }
                }
                cursor.close();
            }
            sqliteDB.close();
        }

        return calendarId;
    }

    public int getNoAtCalendarID(final String cID, final int mode)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        int abstractNo = 0;
        if (cID.length() < 0) {
            return abstractNo;
        }

        final File dbPath = new File(database_path);
        if (!dbPath.exists())
        {
            return abstractNo;
        }

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if (sqliteDB.isOpen())
        {
            // quotes are doubled for the SQL literal
            final String escapedId = cID.replace("'", "''");
            String sql = "";
            if(mode == 0)
            {
                sql = String.format("SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'", escapedId);
            }
            else {
                sql = String.format("SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'", escapedId);
            }

            if(sql.length() > 0) {
                final Cursor cursor = sqliteDB.rawQuery(sql, null);

                if (cursor != null)
                {
                    while(cursor.moveToNext())
                    {
                        abstractNo = cursor.getInt(0);
                    }
                }
                cursor.close();
            }
            sqliteDB.close();
        }

        return abstractNo;
    }

    public boolean existBookmarkData(final String cID, final int mode)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        boolean exist = false;
        String sql = "";
        final File dbPath = new File(database_path);
        if(!dbPath.exists())
        {
            return false;
        }

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if(sqliteDB.isOpen())
        {
            // quotes are doubled for the SQL literal
            final String escapedId = String.valueOf(cID).replace("'", "''");
            if(mode == 0)
            {
            sql = String.format("SELECT * FROM tblBookmark WHERE strCalendarID='%s'",escapedId);
            }
            else {
                sql = String.format("SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'",escapedId);
            }
            exist = isExistedData(sqliteDB, sql);
            sqliteDB.close();
        }

        return exist;
    }

    public boolean updateLikeAtNo(final int no, final boolean isLiked, String userid, final int mode)
    {
        final String database_path = GetUserInfoDatabaseFolderPath(false) + dUserInfoDataBaseName;
        boolean exist = false;
        String sql = "";

        if(no <= 0) {return false;}

        final File dbPath = new File(database_path);
        if(!dbPath.exists())
        {
            return false;
        }

        final DatabaseManager.UserInfoOpenHelper helper = new DatabaseManager.UserInfoOpenHelper(mContext);
        final SQLiteDatabase sqliteDB = helper.getWritableDatabase();
        if (sqliteDB.isOpen())
        {
            // quotes are doubled for the SQL literal
            final String escapedUpdate = String.valueOf(userid).replace("'", "''");
            String update = "";
            sql = String.format((mode==0)?"SELECT * FROM tblBookmark WHERE AbstractNo=%d":(mode==1)?"SELECT * FROM tblSessionBookmark WHERE SessionNo=%d":(mode==2)?"SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d":"",no);
            exist = isExistedData(sqliteDB, sql);
            if (exist) {
                update = (mode == 0) ? "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d" :(mode==1)?"UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d" :(mode==2)?"UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d":"";
                sql = String.format(update, isLiked ? 1 : 0, escapedUpdate, no);
            } else {
                sql = String.format((mode == 0) ? "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)" : (mode==1)?"INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)":(mode==2)?"INSERT INTO tblExhibitBookmark (ExhibitNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)":"", no, 0, "", escapedUpdate, "",isLiked?1:0);
            }

            if(sql.length() > 0)
            {
                final Cursor cursor = sqliteDB.rawQuery(sql, null);
                if (cursor != null)
                {
                    // stepping the cursor executes the statement
                    while(cursor.moveToNext()) {}
                }
                cursor.close();
                exist = true;
            }
            else
            {
                exist = false;
            }
            sqliteDB.close();
        }
        return exist;
    }

    public boolean mergeSessionDataForBookmark(ArrayList<BookmarkData> bookmark_list)
    {
        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if(!sqliteDB.isOpen())
        {
            return false;
        }

        for(int i=0; i < bookmark_list.size(); i++)
        {
            BookmarkData bm = bookmark_list.get(i);
            final String sql = String.format("SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo WHERE tblSession.SessionNo=%d", bm.no);
            Cursor cursor = null;
            if(sql.length() > 0) {
                cursor = sqliteDB.rawQuery(sql, null);
                if(cursor == null)
                {
                    return false;
                }
                String session_name = "", start_date = "", end_date = "", room1 = "", room2 = "";
                if(cursor.moveToNext()) {
                    session_name = cursor.getString(0);
                    start_date = cursor.getString(1);
                    end_date = cursor.getString(2);
                    room1 = cursor.getString(3);
                    room2 = cursor.getString(4);

                    AbstractBasicData abd = new AbstractBasicData();
                    abd.mSessionNo = bm.no;
                    abd.mAbstractNo = bm.no;
                    abd.mSessionName = session_name == null ? "" : session_name;
                    abd.mStartDate = start_date == null ? "" : start_date;
                    abd.mEndDate = end_date == null ? "" : end_date;
                    abd.mRoomName1 = room1 == null ? "" : room1;
                    abd.mRoomName2 = room2 == null ? "" : room2;

                    bm.abstractData = abd;
                }
            }
            cursor.close();
        }
        sqliteDB.close();
        return true;
    }

    public boolean mergeAbstractDataForBookmark(ArrayList<BookmarkData> bookmark_list)
    {
        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if(!sqliteDB.isOpen())
        {
            return false;
        }
        
        for(int i=0; i < bookmark_list.size(); i++)
        {
            BookmarkData bm = bookmark_list.get(i);
            final String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d", bm.no);
            Cursor cursor = null;
            if(sql.length() > 0) {
                cursor = sqliteDB.rawQuery(sql, null);
                if(cursor == null)
                {
                    return false;
                }
                String title = "", start_date = "", end_date = "";
                if(cursor.moveToNext()) {
                    title = cursor.getString(0);
                    start_date = cursor.getString(1);
                    end_date = cursor.getString(2);

                    AbstractBasicData abd = new AbstractBasicData();
                    abd.mAbstractTitle = title == null ? "" : title;
                    abd.mAbstractStartTime = start_date == null ? "" : start_date;
                    abd.mAbstractEndTime = end_date == null ? "" : end_date;

                    bm.abstractData = abd;
                }
            }
            cursor.close();
        }
        sqliteDB.close();
        return true;
    }

    public class UserInfoOpenHelper extends SQLiteOpenHelper {
        public UserInfoOpenHelper(Context context)
        {
            super(context, dUserInfoDataBaseName, null, 2);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {

        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    public AbstractBasicData NoAtAbstractDate(final int no)
    {
        AbstractBasicData data = new AbstractBasicData();
        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if(!sqliteDB.isOpen())
        {
            return null;
        }

        final String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d", no);

        Cursor cursor = null;
        if(sql.length() > 0) {
            cursor = sqliteDB.rawQuery(sql, null);
            if(cursor == null)
            {
                return null;
            }
            String title = "", start_date = "", end_date = "";
            if(cursor.moveToNext()) {
                title = cursor.getString(0);
                start_date = cursor.getString(1);
                end_date = cursor.getString(2);

                data.mAbstractTitle = title == null ? "" : title;
                data.mAbstractStartTime = start_date == null ? "" : start_date;
                data.mAbstractEndTime = end_date == null ? "" : end_date;
            }
        }
        cursor.close();
        sqliteDB.close();

        return data;
    }

    public int countSelectAuthorlikeSearch(final String sql)
    {
        int nCount = 0;
        final SQLiteDatabase sqliteDB = getReadableDatabase();

        if (sqliteDB.isOpen())
        {
            final Cursor cursor = sqliteDB.rawQuery(sql, null);

            if(cursor != null)
            {
                while(cursor.moveToNext()) {
                    nCount = cursor.getInt(0);
                }
                cursor.close();
            }
            sqliteDB.close();
        }
        return nCount;
    }
    
    public boolean checkTable(final String tableName)
    {
        String sql = String.format("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s';", tableName);
        String count = "0";

        final SQLiteDatabase sqliteDB = getReadableDatabase();
        Cursor cursor = sqliteDB.rawQuery(sql, null);
        cursor.moveToFirst();
        count = cursor.getString(0);

        return count.equals("1");
    }

    public AbstractBasicData createAbstractListData(final Cursor cursor)
    {
        final AbstractBasicData data = new AbstractBasicData();
        data.mAbstractNo = cursor.getInt(0);
        data.mAbstractID = cursor.getString(1) == null ? "" : cursor.getString(1);
        data.mCosponsorship = cursor.getString(2) == null ? "" : cursor.getString(2);
        data.mStartDate = cursor.getString(3) == null ? "" : cursor.getString(3);
        data.mEndDate = cursor.getString(4) == null ? "" : cursor.getString(4);
        data.mRoomNo = cursor.getInt(5);
        data.nSocietyNo = cursor.getInt(6);
        data.mRoomName1 = cursor.getString(7) == null ? "" : cursor.getString(7);
        data.mRoomName2 = cursor.getString(8) == null ? "" : cursor.getString(8);
        data.mRoomInvalidMap = cursor.getInt(10);
        data.mSessionNo = cursor.getInt(11);
        data.mSessionName = cursor.getString(12) == null ? "" : cursor.getString(12);
        data.mSubSessionName = cursor.getString(13) == null ? "" : cursor.getString(13);
        data.mCategoryColor = cursor.getString(14) == null ? "" : cursor.getString(14);
        data.mPostName = cursor.getString(15) == null ? "" : cursor.getString(15);
        data.mHostNo = cursor.getString(16) == null ? "" : cursor.getString(16);
        data.mHostGreetingTitle = cursor.getString(17) == null ? "" : cursor.getString(17);
        data.mHostGreeting = cursor.getString(18) == null ? "" : cursor.getString(18);
        data.mPresenterFlg = cursor.getString(19) == null ? "" : cursor.getString(19);
        data.mPresenterNo = cursor.getString(20) == null ? "" : cursor.getString(20);
        data.mAuthorFlg = cursor.getString(21) == null ? "" : cursor.getString(21);
        data.mAuthorNo = cursor.getString(22) == null ? "" : cursor.getString(22);
        data.mCommentatorNo = cursor.getString(23) == null ? "" : cursor.getString(23);
        data.mAbstractTitle = cursor.getString(24) == null ? "" : cursor.getString(24);
        data.mAbstractStartTime = cursor.getString(25) == null ? "" : cursor.getString(25);
        data.mAbstractEndTime = cursor.getString(26) == null ? "" : cursor.getString(26);
        data.mAsteriskHost = cursor.getString(27) == null ? "" : cursor.getString(27);
        data.mAsteriskPresenter = cursor.getString(28) == null ? "" : cursor.getString(28);
        data.mAsteriskAuthor = cursor.getString(29) == null ? "" : cursor.getString(29);
        data.mCommentatorFlag = cursor.getString(30) == null ? "" : cursor.getString(30);
        data.mAsteriskCommentator = cursor.getString(31) == null ? "" : cursor.getString(31);
        data.mAbstract = cursor.getString(32) == null ? "" : cursor.getString(32);
        data.mAbstractImage = cursor.getString(33) == null ? "" : cursor.getString(33);
        data.mAbstractURL = cursor.getString(34) == null ? "" : cursor.getString(34);
        data.mAbstractMemo = cursor.getString(36) == null ? "" : cursor.getString(36);
        data.mAbstractBookMarkUpdate = cursor.getString(37) == null ? "" : cursor.getString(37);
        data.nIsLiked = cursor.getInt(38) !=0;
        data.mSessionMemo = cursor.getString(40) == null ? "" : cursor.getString(40);
        data.mIsBookmarked = cursor.getInt(35) != 0 ? true : false;
        data.mIsSessionBookmarked = cursor.getInt(39) != 0 ? true : false;

        return data;
    }

    public PersonInfo createPersonInfoData(final Cursor cursor)
    {
        final String personNo = cursor.getString(0);
        final String personName = cursor.getString(1);
        final String personNameComma = cursor.getString(2);
        final String personNameKana = cursor.getString(3);
        final String personAttending = cursor.getString(4);

        final PersonInfo info = new PersonInfo();
        info.mPersonNo = personNo;
        info.mPersonName = personName;
        info.mPersonNameComma = personNameComma;
        info.mPersonNameKana = personNameKana;
        info.mPersonAttending = personAttending;

        return info;
    }

    public Room createRoomData(final Cursor cursor)
    {
        final int roomNo = cursor.getInt(0);
        final String roomName1 = cursor.getString(1);
        final String roomName2 = cursor.getString(2);
        final String roomID = cursor.getString(3);

        final Room room = new Room();
        room.mRoomNo = roomNo;
        room.mRoomName = roomName1;
        room.mRoomName2 = roomName2;
        room.mRoomID = roomID;

        return room;
    }
}
