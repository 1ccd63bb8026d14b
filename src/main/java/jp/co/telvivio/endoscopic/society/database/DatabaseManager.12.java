package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper
{

    // データベース名
    public static String dExhibitorDataBaseName = "ExhibitorDB.sql";

    public static String dSettingInfoDataBaseName = "SettingDB.sql";

    public static String dUserInfoDataBaseName = "JamsUserData.sql";



    /**
     * ルート設定のピン座標の取得
     */
    public ArrayList<RoomPosition> selectRoomPointList(int roomNo)
    {
        ArrayList<RoomPosition> roomPositionList = new ArrayList<RoomPosition>();

        SQLiteDatabase db = this.getReadableDatabase();
        try
        {
            if (db.isOpen())
            {
                // SQLの作成
                StringBuilder query = new StringBuilder(String.format("SELECT RoomPointNo, PointAndroid, FileName, PinType, RoomNo, SubNo FROM tblRoomPoint"));
                if(roomNo > 0)
                {
                    query.append(String.format(" WHERE RoomNo=%d", roomNo));
                }

                // Select文の実行
                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null)
                {
                    // 情報の取得
                    while (cursor.moveToNext())
                    {
                        RoomPosition roomPosition = createRoomPointData(cursor);
                        if(null != roomPosition)
                        {
                            roomPositionList.add(roomPosition);
                        }
                    }

                    cursor.close();
                    cursor = null;

                }
                db.close();
                db = null;
            }
        } catch(SQLiteException e) {
            if (null != db) {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }

        return roomPositionList;
    }

    /**
     * 単位ルート情報
     */
    public ArrayList<RoomNavigation> selectRoomNavigationList(String navigationId, boolean isCheck)
    {
        ArrayList<RoomNavigation> roomNavigationList = new ArrayList<RoomNavigation>();

        SQLiteDatabase db = this.getReadableDatabase();
        try
        {
            if (db.isOpen())
            {
                // SQLの作成
                StringBuilder query = new StringBuilder(String.format("SELECT No, NavigationID, NavigationURL FROM tblNavigation"));
                query.append(String.format(" WHERE NavigationID=? ORDER BY No %s", isCheck ? "ASC" : "DESC"));

                // Select文の実行
                Cursor cursor = db.rawQuery(query.toString(), new String[] { String.valueOf(navigationId) });
                if (cursor != null)
                {
                    // 情報の取得
                    while (cursor.moveToNext())
                    {
                        RoomNavigation roomNavigation = createNavigationData(cursor);
                        if(null != roomNavigation)
                        {
                            roomNavigationList.add(roomNavigation);
                        }
                    }

                    cursor.close();
                    cursor = null;

                }
                db.close();
                db = null;
            }
        } catch(SQLiteException e) {
            if (null != db) {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
        return roomNavigationList;
    }

    /**
     * UUIDリストの取得
     */
    public ArrayList<String> selectProxyUUIDList()
    {
        ArrayList<String> indeterminacyUUIDArrayList = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        try
        {
            if (db.isOpen())
            {
                StringBuilder query = new StringBuilder(String.format("SELECT UUID FROM tblBeacon " + "GROUP BY UUID"));

                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null)
                {
                    while (cursor.moveToNext())
                    {
                        String indeterminacyUUID = cursor.getString(0);
                        if (indeterminacyUUID == null)
                        {
                            indeterminacyUUID = null;
                        }
                        indeterminacyUUIDArrayList.add(indeterminacyUUID);
                    }
                    cursor.close();
                    cursor = null;
                }
                db.close();
                db = null;
            }
        } catch(SQLiteException e) {
            if (null != db) {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
        return indeterminacyUUIDArrayList;
    }

    /**
     * レンジの取得
     */
    public int selectMaxRangeAtBeaconData()
    {
        int maxRange = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (db.isOpen()) {
                StringBuilder query = new StringBuilder(String.format("SELECT MAX(Range) FROM tblBeacon"));
                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        maxRange = cursor.getInt(0);
                    }
                    cursor.close();
                    cursor = null;
                }
                db.close();
                db = null;
            }
        } catch (SQLiteException e) {
            if (null != db) {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
        return maxRange;
    }

    public ArrayList<BeaconInfo> selectBeaconAllData()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<BeaconInfo> beaconInfoList = new ArrayList<BeaconInfo>();
        try
        {
            if (db.isOpen())
            {
                StringBuilder query = new StringBuilder("SELECT No, UUID, Major, Minor, RoomNo, Range FROM tblBeacon");
                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null)
                {
                    while (cursor.moveToNext())
                    {
                        BeaconInfo beaconInfo = createBeaconData(cursor);
                        if(null != beaconInfo)
                        {
                            beaconInfoList.add(beaconInfo);
                        }
                    }
                    cursor.close();
                    cursor = null;
                }
                db.close();
                db = null;
            }
        } catch(SQLiteException e) {
            if (null != db) {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
        return beaconInfoList;
    }



    /**
     * 分野リストの取得
     */
    public ArrayList<ContentsInfo> selectFieldData(ArrayList<String> splitTextList)
    {
        ArrayList<ContentsInfo> contentsInfoList = new ArrayList<ContentsInfo>();

        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            // SQLの作成
            StringBuilder query = new StringBuilder();
            for(String splitText : splitTextList)
            {
                if(splitText.length() > 0)
                {
                    if(query.length() > 0)
                    {
                        query.append(" AND");
                    }
                    StringBuilder data = new StringBuilder(String.format(" FieldName LIKE '%%%s%%'", splitText.replaceAll("'", "''")));
                    query.append(data);
                }
            }

            // Select文の実行
            StringBuilder select_query = new StringBuilder("SELECT No, FieldName FROM tblField");
            if(query.length() > 0)
            {
                select_query.append(String.format(" WHERE %s", query));
            }
            Cursor cursor = db.rawQuery(select_query.toString(), null);
            if (cursor != null)
            {
                // 情報の取得
                while (cursor.moveToNext())
                {
                    int contents_no = cursor.getInt(0);
                    String contents_name = cursor.getString(1);

                    ContentsInfo contentsInfo = new ContentsInfo();
                    contentsInfo.contentsNo = contents_no;
                    contentsInfo.mContentsName = contents_name;
                    contentsInfo.isChecked = false;
                    contentsInfoList.add(contentsInfo);
                }

                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return contentsInfoList;
    }

    /**
     * 分野・ユニット別番号リストの取得
     */
    public ArrayList<Integer> selectSessionNoAtFilterNo(ArrayList<Integer> filterNoList, int type)
    {
        ArrayList<Integer> sessionNoList = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder();
            for(int i=0; i<filterNoList.size(); i++)
            {
                int contentsNo = filterNoList.get(i);
                if(contentsNo > 0)
                {
                    if(query.length() > 0)
                    {
                        query.append(" , ");
                    }
                    String data = String.format("%d", contentsNo);
                    query.append(data);
                }
            }

            StringBuilder select_query = new StringBuilder();
            switch(type)
            {
                case 0:
                    select_query = new StringBuilder("SELECT ItemNo, SessionNo FROM tblSession");
                    if(query.length() > 0)
                    {
                        select_query.append(String.format(" WHERE ItemNo IN (%s)", query));
                    }
                    break;

                case 1:
                    select_query = new StringBuilder(" SELECT FieldNo, SessionNo FROM tblFieldRelation");
                    if(query.length() > 0)
                    {
                        select_query.append(String.format(" WHERE FieldNo IN (%s)", query));
                    }

                    break;

                case 2:
                    select_query = new StringBuilder("SELECT UnitNo, SessionNo FROM tblUnitRelation");
                    if(query.length() > 0)
                    {
                        select_query.append(String.format(" WHERE UnitNo IN (%s)", query));
                    }
                    break;
            }

            Cursor cursor = db.rawQuery(select_query.toString(), null);
            if (cursor != null)
            {
                // 情報の取得
                while (cursor.moveToNext())
                {
                    int session_no = cursor.getInt(1);
                    sessionNoList.add(session_no);
                }

                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return sessionNoList;
    }


    /**
     * ユニットリストの取得
     */
    public ArrayList<ContentsInfo> selectUnitData(ArrayList<String> splitTextList)
    {
        ArrayList<ContentsInfo> contentsInfoList = new ArrayList<ContentsInfo>();

        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder();
            for(String splitText : splitTextList)
            {
                if(splitText.length() > 0)
                {
                    if(query.length() > 0)
                    {
                        query.append(" AND");
                    }
                    StringBuilder data = new StringBuilder(String.format(" UnitName LIKE '%%%s%%'", splitText.replaceAll("'", "''")));
                    query.append(data);
                }
            }

            // Select文の実行
            StringBuilder select_query = new StringBuilder("SELECT No, UnitName FROM tblUnit");
            if(query.length() > 0)
            {
                select_query.append(String.format(" WHERE %s", query));
            }
            Cursor cursor = db.rawQuery(select_query.toString(), null);
            if (cursor != null)
            {
                // 情報の取得
                while (cursor.moveToNext())
                {
                    int contents_no = cursor.getInt(0);
                    String contents_name = (cursor.getString(1) != null) ? cursor.getString(1) : "";

                    ContentsInfo data = new ContentsInfo();
                    data.contentsNo = contents_no;
                    data.mContentsName = contents_name;
                    data.isChecked = false;
                    contentsInfoList.add(data);
                }

                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return contentsInfoList;
    }


    /**
     * ブックマークリスト・メモリストの取得
     */
    public ArrayList<BookmarkInfo> selectNoteList(int type)
    {
        ArrayList<BookmarkInfo> bookmarkNoteInfoList = new ArrayList<BookmarkInfo>();
        SQLiteDatabase db = this.getReadableDatabase();
        this.attachUserInfoDataBase(db);
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder();

            switch(type)
            {
                case 0:
                    query.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor");
                    query.append(" FROM tblSessionBookmark AS BOOK");
                    query.append(" LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo");
                    break;

                case 1:
                    query.append("SELECT BOOK.AbstractNo, ABSTRACT.ProgramNo, ABSTRACT.AbstractTitle, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo");
                    query.append(" FROM tblBookmark AS BOOK");
                    query.append(" LEFT JOIN tblMain AS ABSTRACT ON BOOK.AbstractNo = ABSTRACT.No");
                    break;

                default: break;
            }

            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor != null)
            {
                // 情報の取得
                while (cursor.moveToNext())
                {
                    int returnNo = cursor.getInt(0);
                    String returnTitle = cursor.getString(1);
                    String returnSubtitle = cursor.getString(2);
                    String returnUpDate = cursor.getString(3);
                    int returnIsBookmarked = cursor.getInt(4);
                    String returnStrMemo = cursor.getString(5);

                    BookmarkInfo bookmarkNoteInfo = new BookmarkInfo();
                    bookmarkNoteInfo.no = returnNo;
                    bookmarkNoteInfo.mTitle = returnTitle;
                    bookmarkNoteInfo.mSubTitle = returnSubtitle;
                    bookmarkNoteInfo.mUpdate = returnUpDate;
                    bookmarkNoteInfo.bookmarked = (returnIsBookmarked != 0) ? true : false;
                    bookmarkNoteInfo.mMemo = returnStrMemo;

                    if(type == 0)
                    {
                        String category_color = cursor.getString(6);
                        bookmarkNoteInfo.mCategoryColor = category_color;
                    }

                    bookmarkNoteInfoList.add(bookmarkNoteInfo);

                }
                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return bookmarkNoteInfoList;
    }

    /**
     * 共通リストの取得
     */
    public ArrayList<CommonListData> selectCommonListAtType(int commonListType, boolean isParent)
    {
        ArrayList<CommonListData> commonListDataList = new ArrayList<CommonListData>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            if (db.isOpen())
            {
                StringBuilder query = new StringBuilder(String.format("SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner FROM tblCommonList"));
                query.append(String.format(" WHERE ListCategory=%d", commonListType));
                if(isParent)
                {
                    query.append(String.format(" AND (ParentNo IS NULL OR LENGTH(ParentNo) == 0 OR ParentNo = 0) ORDER BY CommonListNo"));
                }else
                {
                    query.append(String.format(" AND ParentNo > 0 ORDER BY ParentNo ASC"));
                }
                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null) {
                    while(cursor.moveToNext())
                    {
                        CommonListData commonListData = createCommonListData(cursor);
                        if(null != commonListData)
                        {
                            commonListDataList.add(commonListData);
                        }
                    }
                    cursor.close();
                    cursor = null;
                }
                db.close();
                db = null;
            }
        } catch(SQLiteException e)
        {
            if (null != db)
            {
                db.close();
                db = null;
            }
        } finally {
            if (null != db)
            {
                db.close();
                db = null;
            }
        }
        return commonListDataList;
    }

    public ArrayList<Integer> selectRange()
    {
        ArrayList<Integer> rangeList = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder(String.format("SELECT tblBeacon.Range From tblBeacon"));

            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor != null)
            {
                while (cursor.moveToNext())
                {
                    int range = cursor.getInt(0);
                    rangeList.add(range);
                }
                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return rangeList;
    }

    public ArrayList<WalkMapAreaData> selectAllWalkMapAreaDatas()
    {
        ArrayList<WalkMapAreaData> walkMapAreaDatas = new ArrayList<WalkMapAreaData>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder("SELECT * FROM tblErea;");
            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor != null)
            {
                while(cursor.moveToNext())
                {
                    int ereaNo = cursor.getInt(0);
                    String name = cursor.getString(1);
                    String calorie = cursor.getString(2);

                    WalkMapAreaData walkMapAreaData = new WalkMapAreaData();
                    walkMapAreaData.ereaNo = ereaNo;
                    walkMapAreaData.ereaName = name;
                    walkMapAreaData.calorie = calorie;

                    walkMapAreaDatas.add(walkMapAreaData);
                }
                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return walkMapAreaDatas;
    }

    public ArrayList<WalkMapSpotListData> selectWalkMapSpotListDatasWithEreaNo(int ereaNo)
    {
        ArrayList<WalkMapSpotListData> walkMapSpotListDatas = new ArrayList<WalkMapSpotListData>();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder(String.format("SELECT No, EreaNo, SpotNo, SpotName FROM tblDetail WHERE EreaNo = %d", ereaNo));
            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor != null)
            {
                while(cursor.moveToNext())
                {
                    int detailNo = cursor.getInt(0);
                    int returnEreaNo = cursor.getInt(1);
                    int spotNo = cursor.getInt(2);
                    String spotName = cursor.getString(3);

                    WalkMapSpotListData walkMapSpotListData = new WalkMapSpotListData();
                    walkMapSpotListData.detailNo = detailNo;
                    walkMapSpotListData.ereaNo = returnEreaNo;
                    walkMapSpotListData.spotNo = spotNo;
                    walkMapSpotListData.spotName = (spotName != null) ? spotName : "";

                    walkMapSpotListDatas.add(walkMapSpotListData);
                }
                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return walkMapSpotListDatas;
    }

    public WalkMapSpotDetailData selectWalkMapSpotDetailDataWithDetailNo(int detailNo)
    {
        WalkMapSpotDetailData walkMapSpotDetailData = new WalkMapSpotDetailData();
        SQLiteDatabase db = this.getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder query = new StringBuilder(String.format("SELECT * FROM tblDetail WHERE No = %d", detailNo));
            Cursor cursor = db.rawQuery(query.toString(), null);
            if (cursor != null)
            {
                while(cursor.moveToNext())
                {
                    int returnDetailNo = cursor.getInt(0);
                    int ereaNo = cursor.getInt(1);
                    int spotNo = cursor.getInt(2);
                    String name = cursor.getString(3);
                    String img1 = cursor.getString(4);
                    String img1Caption = cursor.getString(5);
                    String img1Discription = cursor.getString(6);
                    String img2 = cursor.getString(7);
                    String img2Caption = cursor.getString(8);
                    String img2Discription = cursor.getString(9);
                    String img3 = cursor.getString(10);
                    String img3Caption = cursor.getString(11);
                    String img3Discription = cursor.getString(12);
                    String img4 = cursor.getString(13);
                    String img4Caption = cursor.getString(14);
                    String img4Discription = cursor.getString(15);
                    String img5 = cursor.getString(16);
                    String img5Caption = cursor.getString(17);
                    String img5Discription = cursor.getString(18);
                    String url1 = cursor.getString(20);
                    String url1Caption = cursor.getString(19);
                    String url2 = cursor.getString(22);
                    String url2Caption = cursor.getString(21);
                    String url3 = cursor.getString(24);
                    String url3Caption = cursor.getString(23);
                    String url4 = cursor.getString(26);
                    String url4Caption = cursor.getString(25);
                    String url5 = cursor.getString(28);
                    String url5Caption = cursor.getString(27);
                    String googleMapUrl = cursor.getString(29);

                    walkMapSpotDetailData = new WalkMapSpotDetailData();
                    walkMapSpotDetailData.detailNo = returnDetailNo;
                    walkMapSpotDetailData.ereaNo = ereaNo;
                    walkMapSpotDetailData.spotNo = spotNo;
                    walkMapSpotDetailData.spotName = name;
                    walkMapSpotDetailData.img1 = img1;
                    walkMapSpotDetailData.img1Caption = img1Caption;
                    walkMapSpotDetailData.img1Discription = img1Discription;
                    walkMapSpotDetailData.img2 = img2;
                    walkMapSpotDetailData.img2Caption = img2Caption;
                    walkMapSpotDetailData.img2Discription = img2Discription;
                    walkMapSpotDetailData.img3 = img3;
                    walkMapSpotDetailData.img3Caption = img3Caption;
                    walkMapSpotDetailData.img3Discription = img3Discription;
                    walkMapSpotDetailData.img4 = img4;
                    walkMapSpotDetailData.img4Caption = img4Caption;
                    walkMapSpotDetailData.img4Discription = img4Discription;
                    walkMapSpotDetailData.img5 = img5;
                    walkMapSpotDetailData.img5Caption = img5Caption;
                    walkMapSpotDetailData.img5Discription = img5Discription;
                    walkMapSpotDetailData.url1 = url1;
                    walkMapSpotDetailData.url1Text = url1Caption;
                    walkMapSpotDetailData.url2 = url2;
                    walkMapSpotDetailData.url2Text = url2Caption;
                    walkMapSpotDetailData.url3 = url3;
                    walkMapSpotDetailData.url3Text = url3Caption;
                    walkMapSpotDetailData.url4 = url4;
                    walkMapSpotDetailData.url4Text = url4Caption;
                    walkMapSpotDetailData.url5 = url5;
                    walkMapSpotDetailData.url5Text = url5Caption;
                    walkMapSpotDetailData.googleMapUrl = googleMapUrl;
                }
                cursor.close();
                cursor = null;
            }
            db.close();
            db = null;
        }
        return walkMapSpotDetailData;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {

        public ExhibitorInfoOpenHelper(final Context context) {
            super(context, dExhibitorDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public class SettingInfoOpenHelper extends SQLiteOpenHelper {

        public SettingInfoOpenHelper(final Context context) {
            super(context, dSettingInfoDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public class UserInfoOpenHelper extends SQLiteOpenHelper {

        public UserInfoOpenHelper(final Context context) {
            super(context, dUserInfoDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
