package jp.co.telvivio.endoscopic.society.database;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class DatabaseManager extends SQLiteOpenHelper {
    // データベース情報
    private final Context mContext;

    /**
     * 展示者情報データベース用 SQLiteOpenHelper インナークラス
     */
    public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {

        private static final int cVersion = 2;

        public ExhibitorInfoOpenHelper(Context context) {
            super(context, dExhibitorDataBaseName, null, cVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
    public static String dUserInfoDataBaseName = "JamsUserData.sql";

    /**
     * 展示者情報をデータベースから選択してListに格納
     *
     * @param categoryNo int
     * @param keywords java.util.List<String>
     * @param flagMyAttention java.lang.Boolean
     * @param sortNumber java.lang.Integer
     * @return LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> 結果の一覧
     */
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorData(int categoryNo, List<String> keywords, Boolean flagMyAttention, Integer sortNumber ) {
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> result = null;
        SQLiteDatabase db = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
        attachConferenceDataBase(db);
        if (db.isOpen()) {
            StringBuilder ssbExhibitor = new StringBuilder();
            StringBuilder sbSQL;
            if(categoryNo == 0){
                // カテゴリを指定しない場合
                if(attachUserInfoDataBase(db)) {
                    sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
                } else {
                    sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
                }
            } else {
                // カテゴリを指定する場合
                if(attachUserInfoDataBase(db)) {
                    sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblCategoryRelation AS cr LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
                } else {
                    sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid,  b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblCategoryRelation AS cr LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
                }
            }
            if (categoryNo > 0 || flagMyAttention || keywords.size() > 0) {
                ssbExhibitor.append(" WHERE");

                if (categoryNo > 0) {
                    ssbExhibitor.append(String.format(" cr.categoryno = %d", categoryNo));
                }

                if (flagMyAttention) {
                    if (categoryNo > 0) {
                        ssbExhibitor.append(" AND");
                    }

                    ssbExhibitor.append(String.format(" eb.IsBookmarked=1"));
                }

                if (keywords.size() > 0) {
                    if (categoryNo > 0 || flagMyAttention) {
                        ssbExhibitor.append(" AND");
                    }

                    StringBuilder ssbKeywords = new StringBuilder();

                    for (String keyword : keywords) {
                        if (keyword.length() > 0) {
                            if (ssbKeywords.length() > 0) {
                                ssbKeywords.append(" AND");
                            }
                            ssbKeywords.append(String.format(" IFNULL(e.exhibitorname,'') || ' ' ||  IFNULL(e.exhibitornamekana,'') || ' ' || IFNULL(e.exhibitdetail,'') || ' ' || IFNULL(e.exhibitprofile,'') LIKE '%%%s%%'", keyword.replace("'", "''")));
                        }
                    }
                    if (ssbKeywords.length() > 0) {
                        ssbExhibitor.append(ssbKeywords.toString());
                    }
                }
                sbSQL.append(ssbExhibitor.toString());
            }

            sbSQL.append(" GROUP BY e.exhibitorno");

            switch (sortNumber) {
                case 1:
                    sbSQL.append(" ORDER BY e.exhibitornamekana ASC");
                    break;

                case 2:
                    sbSQL.append(" ORDER BY e.datupdate DESC");
                    break;
            }

            // データ生成
            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                result = createExhibitorDataDictionay(cursor);
                cursor.close();
            }

            // データベースの参照を閉じる
            db.close();
        }
        return result;
    }

    /**
     * 展示者情報をデータベースから選択してListに格納
     * @param booth_id  展示者NO
     * @return LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> 結果の一覧
     */
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorDataAtNo(int booth_id) {
        SQLiteDatabase db = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> listExhibitorInfo = new LinkedHashMap<>();

        attachConferenceDataBase(db);
        if (db.isOpen()) {

            StringBuilder ssbExhibitor = new StringBuilder();
            StringBuilder sbSQL;
            if(attachUserInfoDataBase(db)){
                sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
            } else {
                sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
            }
            if (booth_id > 0) {

                ssbExhibitor.append(" WHERE");
                ssbExhibitor.append(String.format(" e.exhibitorno = %d", booth_id));
                sbSQL.append(ssbExhibitor.toString());
            }

            sbSQL.append(" GROUP BY e.exhibitorno");

            // データ生成
            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                listExhibitorInfo = createExhibitorDataDictionay(cursor);
                cursor.close();
            }

            // データベースの参照を閉じる
            db.close();
        }
        return listExhibitorInfo;
    }

    /**
     * 展示者情報のメモ情報を取得
     *
     * @param booth_id 展示者ブースID
     * @return String メモ
     */
    public String selectExhibitorMemo(int booth_id) {
        String memo = "";
        SQLiteDatabase db = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
        attachConferenceDataBase(db);

        if (db.isOpen()) {
            StringBuilder ssbExhibitor = new StringBuilder();
            StringBuilder sbSQL;
            if(attachUserInfoDataBase(db)) {
                sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
            } else {
                sbSQL = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo");
            }

            ssbExhibitor.append(" WHERE");
            ssbExhibitor.append(String.format(" e.exhibitorno=%d ", booth_id));
            sbSQL.append(ssbExhibitor.toString());
            Cursor cursor = db.rawQuery(sbSQL.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    memo = cursor.getString(15);
                    if (memo == null) {
                        memo = "";
                    }
                }
            }
            // データベースの参照を閉じる
            cursor.close();
            db.close();
        }

        return memo;
    }

    /**
     * 展示者情報の持つカテゴリー番号とカテゴリー名を取得
     *
     * @return ArrayList<ExhibitCategory> 展示者関連カテゴリーの一覧
     */
    public ArrayList<ExhibitCategory> selectCategoryData() {
        SQLiteDatabase db = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();

        ArrayList<ExhibitCategory> listCategory = new ArrayList<>();

        ExhibitCategory category = new ExhibitCategory();
        category.categoryNo = 0;
        category.mCategoryName = "指定なし";
        listCategory.add(category);

        if (db.isOpen()) {
            String sqlSelect = "SELECT cr.categoryno, c.categoryname, count(cr.exhibitorno) FROM tblCategoryrelation AS cr LEFT JOIN tblCategory AS c ON cr.categoryno = c.categoryno GROUP BY cr.categoryno";
            StringBuilder sbSQL = new StringBuilder(sqlSelect);

            sbSQL.append(String.format(""));

            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int no = cursor.getInt(0);
                    String name = cursor.getString(1);
                    int count = cursor.getInt(2);

                    if (name == null) {
                        name = "";
                    }
                    category = new ExhibitCategory();
                    category.categoryNo =  no;
                    category.mCategoryName = name;
                    category.exhibitorCount = count;
                    listCategory.add(category);
                }
                cursor.close();
            }

            // データベースの参照を閉じる
            db.close();
        }
        return listCategory;
    }

    /**
     * PersonNoリストを受け、それに合致する発表関連者データを取得する
     *
     * @param strPersonNoList
     * @return ArrayList<PersonInfo>
     */
    public ArrayList<PersonInfo> selectPersonAtPersonNoList(String strPersonNoList) {
        ArrayList<PersonInfo> personList = null;

        SQLiteDatabase db = this.getReadableDatabase();

        if (db.isOpen()) {
            strPersonNoList = strPersonNoList.replace("'", "''");
            String sqlSelect = "SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE";
            StringBuilder sbSQL = new StringBuilder(sqlSelect);

            String[] strPersonNoArray = strPersonNoList.split(",");

            StringBuilder sbPersonNo = new StringBuilder();
            for (String strPersonNo : strPersonNoArray) {
                if (sbPersonNo.length() > 0) {
                    sbPersonNo.append(",");
                }
                sbPersonNo.append(String.format("'%s'", strPersonNo));
            }

            sbSQL.append(String.format(" tblPerson.PersonNo in (%s)", sbPersonNo));

            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                personList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    PersonInfo person = createPersonInfoData(cursor);
                    personList.add(person);
                }
                cursor.close();
            }

            // リストの並びを引数のPersonNo順に戻す
            ArrayList<PersonInfo> sortList = new ArrayList<>();
            for (String strPersonNo : strPersonNoArray) {
                for (Iterator<PersonInfo> it = personList.iterator(); it.hasNext(); ) {
                    PersonInfo personInfo = it.next();
                    if (personInfo.mPersonNo.equals(strPersonNo)) {
                        sortList.add(personInfo);
                        break;
                    }
                }
            }
            personList = sortList;
        }

        return personList;
    }

    /**
     * ArrayList<Room> selectAllRooms()
     * 部屋の一覧をすべて取得
     *
     * @return ArrayList<Room> 部屋の一覧
     */
    public ArrayList<Room> selectAllRooms() {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<Room> listRoom = null;

        if (db.isOpen()) {
            String query = new String(String.format("SELECT IFNULL(RoomNo,''), IFNULL(RoomName1,''), IFNULL(RoomName2,'') , IFNULL(RoomId,'')FROM tblRoom ORDER BY RoomNo ASC"));

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                listRoom = new ArrayList<>(cursor.getCount());

                while (cursor.moveToNext()) {
                    listRoom.add(createRoomData(cursor));
                }
                cursor.close();
            }

            db.close();
        }

        return listRoom;
    }

    /**
     * プログラムの一覧を取得する
     *
     * @param filterDate   抽出条件となる日(yyyy-MM-dd)
     * @param isFirstOrder 順番の条件。最初の条件が日時の場合にtrue, 最初の条件が部屋番号の場合にfalse
     * @return ArrayList<ScheduleItem> セッション一覧
     */
    public ArrayList<ScheduleItem> selectScheduleAtDate(String filterDate, ArrayList<Integer> selRoomNo, boolean isFirstOrder) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<ScheduleItem> listSchedule = null;

        if (db.isOpen()) {
            StringBuilder sbSQL;
            if(attachUserInfoDataBase(db)) {
                sbSQL = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2,tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1) FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
            } else {
                sbSQL = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
            }
            // 選択された日付と異なる日時のプログラムは除外
            String escapedDate = String.valueOf(filterDate).replace("'", "''");
            sbSQL.append(String.format(" WHERE (SUBSTR(tblSession.StartTime,1, 10) = '%s' AND SUBSTR(tblSession.EndTime, 1, 10) = '%s') AND InvalidTimeTable = 0", escapedDate, escapedDate));
            if (selRoomNo.size() > 0) {
                StringBuffer ssbWhereRoomNo = new StringBuffer();
                for (int i = 0; i < selRoomNo.size(); i++) {
                    int roomID = selRoomNo.get(i);
                    if (roomID > 0) {
                        if (ssbWhereRoomNo.length() > 0) {
                            ssbWhereRoomNo.append(" , ");
                        }
                        ssbWhereRoomNo.append(String.format("%d", roomID));
                    }
                }
                if (ssbWhereRoomNo.length() > 0)
                    sbSQL.append(String.format(" AND tblSession.SessionNo IN (%s)", ssbWhereRoomNo));
            }
            if (isFirstOrder) {
                sbSQL.append(" ORDER BY tblSession.StartTime ASC");
            } else {
                sbSQL.append(" ORDER BY tblSession.RoomNo ASC");
            }
            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                listSchedule = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    listSchedule.add(createScheduleItemData(cursor));
                }
                cursor.close();
            }
            // データベースの参照を閉じる
            db.close();
        }
        return listSchedule;
    }

    /**
     * No指定のブックマークデータを削除
     *
     * @param nReferenceNo 抄録No
     * @param bAllDelete   ブックマーク全削除の可否
     * @return boolean 削除の成否
     */
    public boolean deleteBookmarkAtReferenceNo(int nReferenceNo, boolean bAllDelete) {
        // １．ユーザ情報DBデータベースオブジェクト
        String sUserInfoDBPath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
        if (!(new File(sUserInfoDBPath)).exists()) {
            return false;
        }

        boolean bResult = false;

        // 1.1 ブックマークを削除
        SQLiteDatabase mdbUserInfo = this.getReadableDatabase();

        if (mdbUserInfo.isOpen()) {
            String sWhere;
            if (bAllDelete) {
                sWhere = null;
            } else {
                sWhere = String.format(" AbstractNo=%d", nReferenceNo);
            }
            bResult = deleteData(mdbUserInfo, "tblBookmark", sWhere);

            mdbUserInfo.close();
        }

        return bResult;
    }

    /**
     * 指定したSessionNoのSessionInfoを取得
     *
     * @return SessionInfo セッション情報
     */
    public SessionInfo selectSessionAtSessionNo( int SessionNo ) {

        SQLiteDatabase db = this.getReadableDatabase();

        SessionInfo sessionInfo = null;

        if (db.isOpen()) {

            String sqlSelect = "SELECT tblSession.SessionNo, tblSession.SessionName,tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime FROM tblSession";
            StringBuilder sbSQL = new StringBuilder(sqlSelect);

            sbSQL.append(String.format(" WHERE tblSession.SessionNo = %d", SessionNo));

            Cursor cursor = db.rawQuery(sbSQL.toString(), null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    sessionInfo = createSessionInfoData(cursor);
                }
                cursor.close();
            }

            // データベースの参照を閉じる
            db.close();
        }

        return sessionInfo;
    }

    /**
     * アプリ設定情報を取得
     *
     * @return ArrayList<AppSettingInfo> 設定情報の一覧
     */
    public ArrayList<AppSettingInfo> selectAppSettingInfoData() {
        ArrayList<AppSettingInfo> results = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen() == true) {
            StringBuilder sql = new StringBuilder();
            sql.append("SELECT No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime, WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, WebsiteTitle3, WebsiteURL3, WebsiteTitle4, WebsiteURL4, QuestionnaireURL, PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1, PresidentBtn2, PresidentCnvName2, PresidentProf2, PresidentGreeting2, PresidentBtn3, PresidentCnvName3, PresidentProf3, PresidentGreeting3, PresidentBtn4, PresidentCnvName4, PresidentProf4, PresidentGreeting4 ");
            sql.append("FROM tblSetting ");
            sql.append("ORDER BY No ASC");
            Cursor cursor = db.rawQuery(sql.toString(), null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppSettingInfo appSettingInfoData = createAppSettingInfoData(cursor);
                    if (appSettingInfoData != null) {
                        results.add(appSettingInfoData);
                    }

                }
                cursor.close();
            }

            db.close();
        }

        return results;
    }

    /**
     * RoomNoの部屋を1件のみ取得
     *
     * @param RoomNo
     * @return Room 部屋
     */
    public Room selectRoomInfoAtRoomNo(Integer RoomNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        Room room = null;
        if (db.isOpen()) {
            String query = new String(String.format("SELECT RoomNo, RoomName1, RoomName2 , RoomId From tblRoom WHERE RoomNo = %d", RoomNo));

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    room = new Room();
                    room.mRoomNo = cursor.getInt(0);
                    String RoomName = cursor.getString(1);
                    String RoomName2 = cursor.getString(2);
                    String RoomID = cursor.getString(3);

                    room.mRoomName = RoomName;
                    room.mRoomName2 = RoomName2;
                    room.mRoomID = RoomID;
                }
                cursor.close();
            }

            db.close();
        }
        return room;
    }

    /**
     * RoomIDの部屋を1件のみ取得
     *
     * @param RoomID
     * @return Room 部屋
     */
    public Room selectRoomInfoAtRoomID(String RoomID) {
        SQLiteDatabase db = this.getReadableDatabase();
        Room room = null;
        if (db.isOpen()) {
            String query = new String(String.format("SELECT RoomNo, RoomName1, RoomName2, RoomId From tblRoom WHERE RoomId = '%s'", String.valueOf(RoomID).replace("'", "''")));

            Cursor cursor = db.rawQuery(query, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {

                    room = new Room();
                    room.mRoomNo = cursor.getInt(0);
                    String RoomName = cursor.getString(1);
                    String RoomName2 = cursor.getString(2);
                    String RoomID2 = cursor.getString(3);

                    room.mRoomName = RoomName;
                    room.mRoomName2 = RoomName2;
                    room.mRoomID = RoomID2;
                }
                cursor.close();
            }

            db.close();
        }
        return room;
    }
}
