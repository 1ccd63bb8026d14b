package jp.co.telvivio.endoscopic.society.database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DatabaseManagerEn extends SQLiteOpenHelper {
    public static String dUserInfoDataBaseName = "JamsUserData_en.sql";
    private final Context mContext;

    public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper{
        public ExhibitorInfoOpenHelper(Context context) {
            super(context, dExhibitorDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorData(int categoryNo, List<String> strListSearchKeyword, Boolean isBookmarkIndicates, Integer sortFlag) {
        StringBuilder selectQuery;
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> tmpExhibitorData = null;

        ExhibitorInfoOpenHelper sSQLHelper = new ExhibitorInfoOpenHelper(this.mContext);
        SQLiteDatabase db = sSQLHelper.getWritableDatabase();

        attachConferenceDataBase(db);
        if (db.isOpen()) {

            int c_no = categoryNo;

            // define selection sentence
            StringBuilder whereQuery = new StringBuilder();
            if (c_no == 0) {
                if (attachUserInfoDataBase(db)) {
                    selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" + " FROM tblExhibitor AS e " + "LEFT JOIN tblExhibitBookmark AS eb " + "ON e.exhibitorno = eb.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
                } else {
                    selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail" + " FROM tblExhibitor AS e " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
                }
            } else {
                if (attachUserInfoDataBase(db)) {
                    selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" + " FROM tblCategoryRelation AS cr " + "LEFT JOIN tblExhibitor AS e " + "ON cr.exhibitorno = e.exhibitorno " + "LEFT JOIN tblExhibitBookmark AS eb " + "ON e.exhibitorno = eb.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
                } else {
                    selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid,  b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail" + " FROM tblCategoryRelation AS cr " + "LEFT JOIN tblExhibitor AS e " + "ON cr.exhibitorno = e.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
                }
            }

            if (c_no > 0 || isBookmarkIndicates || strListSearchKeyword.size() > 0) {

                whereQuery.append(" WHERE");

                if (c_no > 0) {
                    String str = String.format(" cr.categoryno = %d", c_no);
                    whereQuery.append(str);
                }
                if (isBookmarkIndicates) {
                    if (c_no > 0) {
                        whereQuery.append(" AND");
                    }
                    String str = String.format(" eb.IsBookmarked=1");
                    whereQuery.append(str);
                }

                if (strListSearchKeyword.size() > 0) {
                    if (c_no > 0 || isBookmarkIndicates) {
                        whereQuery.append(" AND");
                    }
                    StringBuilder keywordQuery = new StringBuilder();
                    for (String str : strListSearchKeyword) {
                        if (str.length() > 0) {
                            if (keywordQuery.length() > 0) {
                                keywordQuery.append(" AND");
                            }
                            str = str.replace("'", "''");
                            str = String.format(" IFNULL(e.exhibitorname,'') || ' ' ||  IFNULL(e.exhibitornamekana,'') || ' ' || IFNULL(e.exhibitdetail,'') || ' ' || IFNULL(e.exhibitprofile,'') LIKE '%%%s%%'", str);
                            keywordQuery.append(str);
                        }
                    }
                    if (keywordQuery.length() > 0) {
                        whereQuery.append(keywordQuery.toString());
                    }
                }

                selectQuery.append(whereQuery.toString());
            }
            selectQuery.append(" GROUP BY e.exhibitorno");

            if (sortFlag == 1) {
                selectQuery.append(" ORDER BY e.exhibitornamekana ASC");
            } else if (sortFlag == 2) {
                selectQuery.append(" ORDER BY e.datupdate DESC");
            }
            String sql = selectQuery.toString();

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                tmpExhibitorData = this.createExhibitorDataDictionay(cursor);
                cursor.close();
            }

            db.close();
        }
        return tmpExhibitorData;
    }
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorDataAtNo(int targetNo) {


        ExhibitorInfoOpenHelper sSQLHelper = new ExhibitorInfoOpenHelper(this.mContext);
        SQLiteDatabase db = sSQLHelper.getWritableDatabase();
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> tmpExhibitorData = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

        attachConferenceDataBase(db);
        if (db.isOpen()) {

            // define selection sentence
            StringBuilder whereQuery = new StringBuilder();

            StringBuilder selectQuery;
            if (attachUserInfoDataBase(db)) {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" + " FROM tblExhibitor AS e " + "LEFT JOIN tblExhibitBookmark AS eb " + "ON e.exhibitorno = eb.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            } else {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail" + " FROM tblExhibitor AS e " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            }

            if (targetNo > 0 ) {
                String str;
                whereQuery.append(" WHERE");
                str = String.format(" e.exhibitorno = %d", targetNo);
                whereQuery.append(str);
                selectQuery.append(whereQuery.toString());
            }
            selectQuery.append(" GROUP BY e.exhibitorno");
            String sql = selectQuery.toString();

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                tmpExhibitorData = this.createExhibitorDataDictionay(cursor);
                cursor.close();
            }

            db.close();
        }
        return tmpExhibitorData;
    }

    public String selectExhibitorMemo(int targetNo) {

        String tmpExhibitorMemo = "";
        ExhibitorInfoOpenHelper sSQLHelper = new ExhibitorInfoOpenHelper(this.mContext);
        SQLiteDatabase db = sSQLHelper.getWritableDatabase();

        attachConferenceDataBase(db);
        if (db.isOpen()) {

            // define selection sentence

            StringBuilder selectQuery;
            if (attachUserInfoDataBase(db)) {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" + " FROM tblExhibitor AS e " + "LEFT JOIN tblExhibitBookmark AS eb " + "ON e.exhibitorno = eb.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            } else {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail" + " FROM tblExhibitor AS e " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            }

            String whereQuery;
            whereQuery = String.format(" WHERE e.exhibitorno=%d ", targetNo);
            selectQuery.append(whereQuery);
            String sql = selectQuery.toString();
            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // the memo of the last row wins; a missing memo counts as empty
                while(cursor.moveToNext()){
                    String str = cursor.getString(15);
                    tmpExhibitorMemo = str != null ? str : "";
                }
                cursor.close();
            }

            db.close();
        }
        return tmpExhibitorMemo;
    }

    public ArrayList<ExhibitCategory> selectCategoryData() {

        ExhibitorInfoOpenHelper sSQLHelper = new ExhibitorInfoOpenHelper(this.mContext);
        SQLiteDatabase db = sSQLHelper.getWritableDatabase();

        ArrayList<ExhibitCategory> categoryArray = new ArrayList<ExhibitCategory>();
        ExhibitCategory category;
        category = new ExhibitCategory();
        category.categoryNo = 0;
        category.mCategoryName = "None specified";
        categoryArray.add(category);

        if (db.isOpen()) {

            // define selection sentence

            StringBuilder selectQuery;
            selectQuery = new StringBuilder("SELECT cr.categoryno, c.categoryname, count(cr.exhibitorno)" +
                    " FROM tblCategoryrelation AS cr " +
                    "LEFT JOIN tblCategory AS c " +
                    "ON cr.categoryno = c.categoryno" +
                    " GROUP BY cr.categoryno");

            String whereQuery = String.format("");
            String sql = selectQuery.toString() + whereQuery ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while(cursor.moveToNext()){
                    int cNo = cursor.getInt(0);
                    String categoryName = cursor.getString(1);
                    int exhibitorNum = cursor.getInt(2);

                    if (categoryName == null) {
                        categoryName = "";
                    }
                    category = new ExhibitCategory();
                    category.categoryNo = cNo;
                    category.mCategoryName = categoryName;
                    category.exhibitorCount = exhibitorNum;

                    categoryArray.add(category);
                }
                cursor.close();
            }

            db.close();
        }
        return categoryArray;
    }
    public ArrayList<PersonInfo> selectPersonAtPersonNoList(String targetNoList) {
        ArrayList<PersonInfo> personArray = null;
        SQLiteDatabase db = getReadableDatabase();

        if (db.isOpen()) {
            // define selection sentence
            targetNoList = targetNoList.replace("'", "''");
            StringBuilder selectQuery = new StringBuilder("SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'')" +
                    " FROM tblPerson"
            );

            String[] split = targetNoList.split(",");
            StringBuilder sb = new StringBuilder();
            for (String str : split) {
                if(sb.length() > 0) {
                    sb.append(",");
                }
                str = String.format("'%s'", str);
                sb.append(str);
            }

            String whereQuery = String.format(" WHERE");
            String whereListQuery = String.format(" tblPerson.PersonNo in (%s)", sb);
            String sql = selectQuery.toString() + whereQuery + whereListQuery;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                personArray = new ArrayList<PersonInfo>();
                while (cursor.moveToNext()) {

                    PersonInfo personData = this.createPersonInfoData(cursor);
                    personArray.add(personData);
                }
                cursor.close();
            }

            // return the persons in the order of the requested list
            ArrayList<PersonInfo> sortedPersonArray = new ArrayList<PersonInfo>();
            for (String str : split) {
                for (PersonInfo person : personArray) {
                    if (person.mPersonNo.equals(str)) {
                        sortedPersonArray.add(person);
                        break;
                    }
                }
            }
            personArray = sortedPersonArray;
        }
        return personArray;
    }
    public ArrayList<Room> selectAllRooms() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<Room> roomArray = null;

        if (db.isOpen()) {

            // define selection sentence
            StringBuilder selectQuery = new StringBuilder("");
            String whereQuery = String.format("SELECT IFNULL(RoomNo,''), IFNULL(RoomName1,''), IFNULL(RoomName2,'') , IFNULL(RoomId,'')FROM tblRoom ORDER BY RoomNo ASC");
            String sql = selectQuery.toString() + whereQuery ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                roomArray = new ArrayList<Room>(cursor.getCount());

                while(cursor.moveToNext()){

                    Room room = this.createRoomData(cursor);
                    roomArray.add(room);
                }
                cursor.close();
            }

            db.close();
        }
        return roomArray;
    }

    public ArrayList<ScheduleItem> selectScheduleAtDate(String targetDate, ArrayList<Integer> filterSessionNoList, boolean bSortByDate) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ScheduleItem> scheduleArray = null;
        if (db.isOpen()) {

            // define selection sentence

            StringBuilder selectQuery;
            if(attachUserInfoDataBase(db)) {
                selectQuery = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2,tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" + " FROM tblSession" + " LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" + " LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
            } else {
                selectQuery = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch" + " FROM tblSession" + " LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
            }
            String escapedDate = targetDate != null ? targetDate.replace("'", "''") : null;
            String whereQuery = String.format(" WHERE (SUBSTR(tblSession.StartTime,1, 10) = '%s' AND SUBSTR(tblSession.EndTime, 1, 10) = '%s') AND InvalidTimeTable = 0", escapedDate, escapedDate);


            if(filterSessionNoList.size() > 0) {
                StringBuffer strSessionNoList = new StringBuffer();
                for (int idx = 0; idx < filterSessionNoList.size(); idx++) {

                    Integer sessionNo = filterSessionNoList.get(idx);
                    if (sessionNo > 0) {
                        if (strSessionNoList.length() > 0) {
                            strSessionNoList.append(" , ");
                        }
                        String strNo = String.format("%d", sessionNo);
                        strSessionNoList.append(strNo);
                    }
                }
                if (strSessionNoList.length() > 0) {
                    whereQuery = whereQuery + String.format(" AND tblSession.SessionNo IN (%s)", strSessionNoList);
                }
            }
            String orderQuery;
            if (bSortByDate) {
                orderQuery = String.format(" ORDER BY tblSession.StartTime ASC");
            } else {
                orderQuery = String.format(" ORDER BY tblSession.RoomNo ASC");
            }
            String sql = selectQuery.toString() + whereQuery + orderQuery;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                scheduleArray = new ArrayList<ScheduleItem>(cursor.getCount());

                while(cursor.moveToNext()){

                    ScheduleItem scheduleItem = this.createScheduleItemData(cursor);
                    scheduleArray.add(scheduleItem);
                }
                cursor.close();
            }

            db.close();
        }
        return scheduleArray;
    }
    public boolean deleteBookmarkAtReferenceNo(int nAbstractNo, boolean bAllData) {
        boolean bResult = false;
        String userInfoDataBasePath = this.GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
        File file = new File(userInfoDataBasePath);
        if(file.exists()) {
            SQLiteDatabase db = getReadableDatabase();
            if (db.isOpen()) {

                String tableName = "tblBookmark";
                String whereClause = null;
                if(!bAllData ){
                    whereClause = String.format(" AbstractNo=%d", nAbstractNo);
                }

                // delete data
                bResult = this.deleteData(db, tableName, whereClause);

                db.close();
            }
        }
        return bResult;
    }


    public SessionInfo selectSessionAtSessionNo(int targetSessionNo) {
        SQLiteDatabase db = getReadableDatabase();
        SessionInfo sessionInfo = null;
        if (db.isOpen()) {

            // define selection sentence
            StringBuilder selectQuery = new StringBuilder("SELECT tblSession.SessionNo, tblSession.SessionName,tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime" + " FROM tblSession");
            String whereQuery = String.format(" WHERE tblSession.SessionNo = %d", targetSessionNo);
            String sql = selectQuery.toString() + whereQuery ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while(cursor.moveToNext()){

                    sessionInfo = this.createSessionInfoData(cursor);
                }
                cursor.close();
            }

            db.close();
        }
        return sessionInfo;
    }

    public ArrayList<AppSettingInfo> selectAppSettingInfoData() {
        ArrayList<AppSettingInfo> appSettingInfoArray = new ArrayList<AppSettingInfo>();
        SQLiteDatabase db = getReadableDatabase();

        if (db.isOpen()) {

            // define selection sentence
            StringBuilder selectQuery = new StringBuilder("SELECT No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime, WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, WebsiteTitle3, WebsiteURL3, WebsiteTitle4, WebsiteURL4, QuestionnaireURL, PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1, PresidentBtn2, PresidentCnvName2, PresidentProf2, PresidentGreeting2, PresidentBtn3, PresidentCnvName3, PresidentProf3, PresidentGreeting3, PresidentBtn4, PresidentCnvName4, PresidentProf4, PresidentGreeting4 FROM tblSetting ORDER BY No ASC");
            String sql = selectQuery.toString();

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while(cursor.moveToNext()){

                    AppSettingInfo appSettingInfo = this.createAppSettingInfoData(cursor);
                    if (appSettingInfo != null) {
                        appSettingInfoArray.add(appSettingInfo);
                    }
                }
                cursor.close();
            }

            db.close();
        }
        return appSettingInfoArray;
    }
    public Room selectRoomInfoAtRoomNo(Integer targetRoomNo) {
        Room room = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db.isOpen()) {

            // define selection sentence
            StringBuilder selectQuery = new StringBuilder(String.format("SELECT RoomNo, RoomName1, RoomName2 , RoomId From tblRoom WHERE RoomNo = %d", targetRoomNo));
            String sql = selectQuery.toString() ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    room = new Room();

                    room.mRoomNo = cursor.getInt(0);

                    String roomName = cursor.getString(1);

                    String roomName2 = cursor.getString(2);

                    String roomId = cursor.getString(3);

                    room.mRoomName = roomName;
                    room.mRoomName2 = roomName2;
                    room.mRoomID = roomId;
                }
                cursor.close();
            }

            db.close();
        }
        return room;
    }

    public Room selectRoomInfoAtRoomID(String targetRoomID) {
        Room room = null;
        SQLiteDatabase db = getReadableDatabase();
        if (db.isOpen()) {

            // define selection sentence
            String escapedRoomID = targetRoomID != null ? targetRoomID.replace("'", "''") : null;
            StringBuilder selectQuery = new StringBuilder(String.format("SELECT RoomNo, RoomName1, RoomName2, RoomId From tblRoom WHERE RoomId = '%s'", escapedRoomID));
            String sql = selectQuery.toString() ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    room = new Room();

                    room.mRoomNo = cursor.getInt(0);

                    String roomName = cursor.getString(1);

                    String roomName2 = cursor.getString(2);

                    String roomId = cursor.getString(3);

                    room.mRoomName = roomName;
                    room.mRoomName2 = roomName2;
                    room.mRoomID = roomId;
                }
                cursor.close();
            }

            db.close();
        }
        return room;
    }


}
