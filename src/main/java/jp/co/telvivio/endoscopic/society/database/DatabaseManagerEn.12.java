package jp.co.telvivio.endoscopic.society.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;

public class DatabaseManagerEn extends SQLiteOpenHelper {
    public static String dExhibitorDataBaseName = "ExhibitorDB_en.sql";
    public static String dSettingInfoDataBaseName = "SettingDB.sql";
    public static String dUserInfoDataBaseName = "JamsUserData_en.sql";


    /**
     * データベース格納座標リスト取得
     * @return 格納座標リスト
     */
    public ArrayList<RoomPosition> selectRoomPointList(int roomNo)
    {
        ArrayList<RoomPosition> list = new ArrayList<RoomPosition>();

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();
        try {
            if(db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder(String.format(
                        "SELECT RoomPointNo, PointAndroid, FileName, PinType, RoomNo, SubNo FROM tblRoomPoint")
                );
                if(roomNo > 0)
                {
                    queryBuilder.append(
                            String.format(
                                    " WHERE RoomNo=%d",
                                    roomNo
                            )
                    );
                }

                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    while (c.moveToNext())
                    {
                        RoomPosition item = createRoomPointData(c);
                        if(item != null)
                        {
                            list.add(item);
                        }
                    }
                    c.close();
                }

                // 読み込み用データベースをクローズ
                db.close();
            }
        }
        catch (SQLiteException e)
        {
            // 取得できた分のリストを返す
        }
        finally
        {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * ナビゲーションリスト取得
     * @return ナビゲーションリスト
     */
    public ArrayList<RoomNavigation> selectRoomNavigationList(String roomId, boolean isAsc)
    {
        ArrayList<RoomNavigation> list = new ArrayList<RoomNavigation>();

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();
        try {
            if(db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder(String.format(
                        "SELECT No, NavigationID, NavigationURL FROM tblNavigation")
                );
                queryBuilder.append(
                        String.format(
                            " WHERE NavigationID='%s' ORDER BY No %s",
                                (roomId != null) ? roomId.replaceAll("'", "''") : null,
                                (isAsc == true) ? "ASC" : "DESC")
                );

                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    while (c.moveToNext())
                    {
                        RoomNavigation item = createNavigationData(c);
                        if(item != null)
                        {
                            list.add(item);
                        }
                    }
                    c.close();
                }

                // 読み込み用データベースをクローズ
                db.close();
            }
        }
        catch (SQLiteException e)
        {
            // 取得できた分のリストを返す
        }
        finally
        {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * 登録UUID一覧
     * @return List<UUID>
     */
    public ArrayList<String> selectProxyUUIDList()
    {
        ArrayList<String> list = new ArrayList<String>();

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();
        try {
            if(db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder(String.format(
                        "SELECT UUID FROM tblBeacon GROUP BY UUID")
                );

                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    while (c.moveToNext())
                    {
                        int index = 0;
                        String data = c.getString(index);
                        if(data == null)
                        {
                            data = null;
                        }
                        list.add(data);
                    }
                    c.close();
                }

                // 読み込み用データベースをクローズ
                db.close();
            }
        }
        catch (SQLiteException e)
        {
            // 取得できた分のリストを返す
        }
        finally
        {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * 範囲MAX取得
     * @return MAX(Range)
     */
    public int selectMaxRangeAtBeaconData()
    {
        int maxRange = 0;

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();
        try {
            if(db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder(String.format(
                        "SELECT MAX(Range) FROM tblBeacon")
                );

                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    while (c.moveToNext())
                    {
                        maxRange = c.getInt(0);
                    }
                    c.close();
                }

                // 読み込み用データベースをクローズ
                db.close();
            }
        }
        catch (SQLiteException e)
        {
            // 取得できた値を返す
        }
        finally
        {
            if (db != null) db.close();
        }

        return maxRange;
    }

    /**
     * Beacon取得
     * @return beacon一覧
     */
    public ArrayList<BeaconInfo> selectBeaconAllData()
    {
        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();

        ArrayList<BeaconInfo> list = new ArrayList<BeaconInfo>();
        try {
            if(db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder();
                queryBuilder.append(
                        "SELECT No, UUID, Major, Minor, RoomNo, Range FROM tblBeacon"
                );

                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    while (c.moveToNext())
                    {
                        BeaconInfo item = createBeaconData(c);
                        if(item != null)
                        {
                            list.add(item);
                        }
                    }
                    c.close();
                }

                // 読み込み用データベースをクローズ
                db.close();
            }
        }
        catch (SQLiteException e)
        {
            // 取得できた分のリストを返す
        }
        finally
        {
            if (db != null) db.close();
        }

        return list;
    }

    /**
     * 分野情報を取得
     * @return contentsInfo
     */
    public ArrayList<ContentsInfo> selectFieldData(ArrayList<String> searchKeywordList)
    {
        ArrayList<ContentsInfo> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder conditionStatement = new StringBuilder();
            for(String keyword : searchKeywordList)
            {
                if(keyword.length() > 0)
                {
                    if(conditionStatement.length() > 0)
                    {
                        conditionStatement.append(" AND");
                    }
                    conditionStatement.append(
                            String.format(
                                    " FieldName LIKE '%%%s%%'",
                                    keyword.replaceAll("'", "''")
                            )
                    );
                }
            }

            StringBuilder queryBuilder = new StringBuilder(
                    "SELECT No, FieldName FROM tblField"
            );

            if(conditionStatement.length() > 0)
            {
                queryBuilder.append(
                        String.format(" WHERE %s", conditionStatement)
                );
            }

            Cursor c = db.rawQuery(queryBuilder.toString(), null);

            if (c != null)
            {
                while (c.moveToNext())
                {
                    int colIndex = 0;
                    int fieldNo = c.getInt(colIndex);
                    String fieldName = c.getString(colIndex+1);

                    ContentsInfo item = new ContentsInfo();

                    item.contentsNo = fieldNo;
                    item.mContentsName = fieldName;
                    item.isChecked = false;

                    items.add(item);
                }
                c.close();
            }
            db.close();
        }

        return items;
    }

    /**
     * セッション番号を取得
     * @return セッション番号リスト
     */
    public ArrayList<Integer> selectSessionNoAtFilterNo(ArrayList<Integer> searchFilterNoList, int selectedType)
    {
        ArrayList<Integer> items = new ArrayList<Integer>();
        SQLiteDatabase db = getReadableDatabase();

        if (db.isOpen())
        {
            StringBuilder conditionStatement = new StringBuilder();
            for(int index = 0; index < searchFilterNoList.size(); index++)
            {
                int filterNo = searchFilterNoList.get(index);
                if(filterNo > 0)
                {
                    if(conditionStatement.length() > 0)
                    {
                        conditionStatement.append(" , ");
                    }
                    conditionStatement.append(
                            String.format(
                                    "%d",
                                    filterNo
                            )
                    );
                }
            }

            // 選択タイプによってクエリを変更
            StringBuilder queryBuilder = new StringBuilder();
            switch (selectedType)
            {
                case 0:
                {
                    queryBuilder = new StringBuilder(
                            "SELECT ItemNo, SessionNo FROM tblSession"
                    );
                    if(conditionStatement.length() > 0)
                    {
                        queryBuilder.append(
                                String.format(" WHERE ItemNo IN (%s)", conditionStatement)
                        );
                    }
                }
                break;
                case 1:
                {
                    queryBuilder = new StringBuilder(
                            " SELECT FieldNo, SessionNo FROM tblFieldRelation"
                    );
                    if(conditionStatement.length() > 0)
                    {
                        queryBuilder.append(
                                String.format(" WHERE FieldNo IN (%s)", conditionStatement)
                        );
                    }
                }
                break;
                case 2:
                {
                    queryBuilder = new StringBuilder(
                            "SELECT UnitNo, SessionNo FROM tblUnitRelation"
                    );
                    if(conditionStatement.length() > 0)
                    {
                        queryBuilder.append(
                                String.format(" WHERE UnitNo IN (%s)", conditionStatement)
                        );
                    }
                }
                break;
            }

            Cursor c = db.rawQuery(queryBuilder.toString(), null);

            if (c != null)
            {
                while (c.moveToNext())
                {
                    int colIndex = 0;
                    items.add(c.getInt(colIndex+1));
                }
                c.close();
            }
            db.close();
        }

        return items;
    }

    /**
     * ユニットリストを取得
     * @return ユニット情報リスト
     */
    public ArrayList<ContentsInfo> selectUnitData(ArrayList<String> searchKeywordList)
    {
        ArrayList<ContentsInfo> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        if (db.isOpen())
        {
            StringBuilder conditionStatement = new StringBuilder();
            for(String keyword : searchKeywordList)
            {
                if(keyword.length() > 0)
                {
                    if(conditionStatement.length() > 0)
                    {
                        conditionStatement.append(" AND");
                    }

                    conditionStatement.append(
                            String.format(
                                    " UnitName LIKE '%%%s%%'",
                                    keyword.replaceAll("'", "''")
                            )
                    );
                }
            }

            StringBuilder queryBuilder = new StringBuilder(
                    "SELECT No, UnitName FROM tblUnit"
            );

            if(conditionStatement.length() > 0)
            {
                queryBuilder.append(
                        String.format(" WHERE %s", conditionStatement)
                );
            }

            Cursor c = db.rawQuery(queryBuilder.toString(), null);
            if (c != null)
            {
                while (c.moveToNext())
                {
                    int colIndex = 0;
                    int fieldNo = c.getInt(colIndex);
                    String unitName = (c.getString(colIndex + 1) == null) ? "" : c.getString(colIndex + 1);

                    ContentsInfo item = new ContentsInfo();

                    item.contentsNo = fieldNo;
                    item.mContentsName = unitName;
                    item.isChecked = false;

                    items.add(item);
                }
                c.close();

            }
            db.close();

        }
        return items;
    }


    /**
     * BookmarkTable 選択
     * @return BookmarkAt
     */
    public ArrayList<BookmarkInfo> selectNoteList(int noteType)
    {
        ArrayList<BookmarkInfo> list = new ArrayList<>();

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();

        // ユーザーインフォをデータベースにアタッチ
        attachUserInfoDataBase(db);

        if (db.isOpen())
        {
            StringBuilder queryBuilder = new StringBuilder();
            switch (noteType) {
                case 0://セッションのブックマーク
                    queryBuilder.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo");
                    break;
                case 1://抄録のブックマーク
                    queryBuilder.append("SELECT BOOK.AbstractNo, ABSTRACT.ProgramNo, ABSTRACT.AbstractTitle, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo FROM tblBookmark AS BOOK LEFT JOIN tblMain AS ABSTRACT ON BOOK.AbstractNo = ABSTRACT.No");
                    break;
                default:
                    break;
            }
            Cursor c = db.rawQuery(queryBuilder.toString(), null);
            if (c != null)
            {
                while (c.moveToNext())
                {
                    int colIndex = 0;
                    int mNo = c.getInt(colIndex);
                    String mTitle = c.getString(colIndex + 1);
                    String mSubTitle = c.getString(colIndex + 2);
                    String mUpdate = c.getString(colIndex + 3);
                    int mBookmarked = c.getInt(colIndex + 4);
                    String mMemo = c.getString(colIndex + 5);

                    BookmarkInfo item = new BookmarkInfo();
                    item.no = mNo;
                    item.mTitle = mTitle;
                    item.mSubTitle = mSubTitle;
                    item.mUpdate = mUpdate;
                    item.bookmarked = (mBookmarked != 0);
                    item.mMemo = mMemo;
                    if(noteType == 0)
                    {
                        item.mCategoryColor = c.getString(colIndex + 6);
                    }

                    list.add(item);
                }
                c.close();
            }
            db.close();
        }

        return list;
    }

    /**
     * リスト情報の取得
     * @param type リストカテゴリ
     * @param isOrderById true:親項目を取得 false:子項目を取得
     * @return 共通リストデータ
     */
    public ArrayList<CommonListData> selectCommonListAtType(int type, boolean isOrderById)
    {
        ArrayList<CommonListData> list = new ArrayList<CommonListData>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            if (db.isOpen() == true)
            {
                StringBuilder queryBuilder = new StringBuilder(
                        String.format(
                                "SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner FROM tblCommonList"
                        )
                );

                queryBuilder.append(
                        String.format(" WHERE ListCategory=%d", type)
                );

                // 親か子かの条件を付与
                if(isOrderById)
                {
                    queryBuilder.append(
                            String.format(
                                    " AND (ParentNo IS NULL OR LENGTH(ParentNo) == 0 OR ParentNo = 0) ORDER BY CommonListNo")
                    );
                }
                else
                {
                    queryBuilder.append(
                            String.format(
                                    " AND ParentNo > 0 ORDER BY ParentNo ASC")
                    );
                }

                // クエリ実行
                Cursor c = db.rawQuery(queryBuilder.toString(), null);
                if (c != null)
                {
                    // 共通リストデータ作成
                    while (c.moveToNext())
                    {
                        CommonListData item = createCommonListData(c);

                        if (item != null)
                        {
                            list.add(item);
                        }
                    }
                    c.close();
                }
                db.close();

            }
        } catch (SQLiteException e) {
            // 取得できた分のリストを返す
        } finally {
            if (db != null) db.close();
        }
        return list;
    }

    /**
     * ビーコンの範囲リスト取得
     * @return 範囲リスト
     */
    public ArrayList<Integer> selectRange()
    {
        // リスト生成
        ArrayList<Integer> rangeList = new ArrayList<>();

        // 読み込み用データベースをオープン
        SQLiteDatabase db = getReadableDatabase();

        // データベースが開けていたら
        if(db.isOpen() == true)
        {
            StringBuilder queryBuilder = new StringBuilder(String.format("SELECT tblBeacon.Range From tblBeacon"));

            Cursor cursor = db.rawQuery(queryBuilder.toString(), null);

            // カーソルでデータ収集
            if(cursor != null) {
                while (cursor.moveToNext())
                {
                    rangeList.add(cursor.getInt(0));
                }

                // カーソル解放
                cursor.close();
            }

            // データベースをクローズ
            db.close();
        }

        return rangeList;
    }

    /**
     * 会場マップのエリアデータを取得する
     * @return エリアデータリスト
     */
     public ArrayList<WalkMapAreaData> selectAllWalkMapAreaDatas()
     {
         ArrayList<WalkMapAreaData> areaList = new ArrayList<>();

         SQLiteDatabase db = getReadableDatabase();

         // データベースが開けていたら
         if(db.isOpen() == true)
         {
             // クエリ記述
             StringBuilder queryBuilder = new StringBuilder("SELECT * FROM tblErea;");

             Cursor cursor = db.rawQuery(queryBuilder.toString(), null);

             if(cursor != null)
             {
                 // データを取得
                 while(cursor.moveToNext())
                 {
                     int colIndex = 0;
                     int eireaNo = cursor.getInt(colIndex);
                     String areaName = cursor.getString(colIndex + 1);
                     String calorie = cursor.getString(colIndex + 2);

                     WalkMapAreaData areaData = new WalkMapAreaData();
                     areaData.ereaNo = eireaNo;
                     areaData.ereaName = areaName;
                     areaData.calorie = calorie;

                     areaList.add(areaData);
                 }

                 // カーソルを破棄
                 cursor.close();
             }

             // データベースを閉じる
             db.close();
         }

         return areaList;
     }

    /**
     * 会場マップのスポットデータリストを取得する
     * @return スポットデータリスト
     */
    public ArrayList<WalkMapSpotListData> selectWalkMapSpotListDatasWithEreaNo(int ereaNo)
    {
        ArrayList<WalkMapSpotListData> spotListDatas = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        // データベースが開けていたら
        if(db.isOpen() == true)
        {
            // クエリ記述
            StringBuilder queryBuilder = new StringBuilder(String.format("SELECT No, EreaNo, SpotNo, SpotName FROM tblDetail WHERE EreaNo = %d", ereaNo));

            Cursor cursor = db.rawQuery(queryBuilder.toString(), null);

            if(cursor != null)
            {
                // データを取得
                while(cursor.moveToNext())
                {
                    int colIndex = 0;
                    int detailNo = cursor.getInt(colIndex);
                    int pickedEreaNo = cursor.getInt(colIndex + 1);
                    int spotNo = cursor.getInt(colIndex + 2);
                    String spotName = cursor.getString(colIndex + 3);

                    WalkMapSpotListData spotListData = new WalkMapSpotListData();

                    spotListData.detailNo = detailNo;
                    spotListData.ereaNo = pickedEreaNo;
                    spotListData.spotNo = spotNo;
                    spotListData.spotName = (spotName != null) ? spotName : "";

                    spotListDatas.add(spotListData);
                }

                // カーソルを破棄
                cursor.close();
            }

            // データベースを閉じる
            db.close();
        }

        return spotListDatas;
    }

    /**
     * 会場マップのスポット詳細データを選択する
     * @param detailNo 詳細番号
     * @return スポット詳細データ
     */
    public WalkMapSpotDetailData selectWalkMapSpotDetailDataWithDetailNo(int detailNo)
    {
        WalkMapSpotDetailData spotDetailData = new WalkMapSpotDetailData();

        SQLiteDatabase db = getReadableDatabase();

        if(db.isOpen() == true) {
            // クエリ記述
            StringBuilder queryBuilder = new StringBuilder(String.format("SELECT * FROM tblDetail WHERE No = %d", detailNo));

            Cursor cursor = db.rawQuery(queryBuilder.toString(), null);

            if (cursor != null)
            {
                // データを取得
                while ( cursor.moveToNext())
                {
                    int colIndex = 0;
                    int getDetailNo = cursor.getInt(colIndex);
                    int ereaNo = cursor.getInt(colIndex + 1);
                    int spotNo = cursor.getInt(colIndex + 2);
                    String spotName = cursor.getString(colIndex + 3);
                    String img1 = cursor.getString(colIndex + 4);
                    String img1Caption = cursor.getString(colIndex + 5);
                    String img1Discription = cursor.getString(colIndex + 6);
                    String img2 = cursor.getString(colIndex + 7);
                    String img2Caption = cursor.getString(colIndex + 8);
                    String img2Discription = cursor.getString(colIndex + 9);
                    String img3 = cursor.getString(colIndex + 10);
                    String img3Caption = cursor.getString(colIndex + 11);
                    String img3Discription = cursor.getString(colIndex + 12);
                    String img4 = cursor.getString(colIndex + 13);
                    String img4Caption = cursor.getString(colIndex + 14);
                    String img4Discription = cursor.getString(colIndex + 15);
                    String img5 = cursor.getString(colIndex + 16);
                    String img5Caption = cursor.getString(colIndex + 17);
                    String img5Discription = cursor.getString(colIndex + 18);
                    String url1Text = cursor.getString(colIndex + 19);
                    String url1 = cursor.getString(colIndex + 20);
                    String url2Text = cursor.getString(colIndex + 21);
                    String url2 = cursor.getString(colIndex + 22);
                    String url3Text = cursor.getString(colIndex + 23);
                    String url3 = cursor.getString(colIndex + 24);
                    String url4Text = cursor.getString(colIndex + 25);
                    String url4 = cursor.getString(colIndex + 26);
                    String url5Text = cursor.getString(colIndex + 27);
                    String url5 = cursor.getString(colIndex + 28);
                    String googleMapUrl = cursor.getString(colIndex + 29);

                    spotDetailData = new WalkMapSpotDetailData();
                    spotDetailData.detailNo = getDetailNo;
                    spotDetailData.ereaNo = ereaNo;
                    spotDetailData.spotNo = spotNo;
                    spotDetailData.spotName = spotName;
                    spotDetailData.img1 = img1;
                    spotDetailData.img1Caption = img1Caption;
                    spotDetailData.img1Discription = img1Discription;
                    spotDetailData.img2 = img2;
                    spotDetailData.img2Caption = img2Caption;
                    spotDetailData.img2Discription = img2Discription;
                    spotDetailData.img3 = img3;
                    spotDetailData.img3Caption = img3Caption;
                    spotDetailData.img3Discription = img3Discription;
                    spotDetailData.img4 = img4;
                    spotDetailData.img4Caption = img4Caption;
                    spotDetailData.img4Discription = img4Discription;
                    spotDetailData.img5 = img5;
                    spotDetailData.img5Caption = img5Caption;
                    spotDetailData.img5Discription = img5Discription;
                    spotDetailData.url1 = url1;
                    spotDetailData.url1Text = url1Text;
                    spotDetailData.url2 = url2;
                    spotDetailData.url2Text = url2Text;
                    spotDetailData.url3 = url3;
                    spotDetailData.url3Text = url3Text;
                    spotDetailData.url4 = url4;
                    spotDetailData.url4Text = url4Text;
                    spotDetailData.url5 = url5;
                    spotDetailData.url5Text = url5Text;
                    spotDetailData.googleMapUrl = googleMapUrl;
                }

                // カーソルを破棄
                cursor.close();
            }

            // データベースを閉じる
            db.close();
        }

        return spotDetailData;
    }

    // データベース名の接頭辞を返すメソッド
    public String databaseAtLang()
    {
        return "ConferenceDB.";
    }

    //---------------------------------------------------- SQLiteOpenHelper ----------------------------------------------
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    //---------------------------------------------------- SettingInfoOpenHelper ----------------------------------------------
    public class SettingInfoOpenHelper extends SQLiteOpenHelper {
        public SettingInfoOpenHelper(Context context) {
            super(context, DatabaseManagerEn.dSettingInfoDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    //---------------------------------------------------- UserInfoOpenHelper ----------------------------------------------
    public class UserInfoOpenHelper extends SQLiteOpenHelper {
        public UserInfoOpenHelper(Context context) {
            super(context, DatabaseManagerEn.dUserInfoDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    //---------------------------------------------------- ExhibitorInfoOpenHelper ----------------------------------------------
    public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {
        public ExhibitorInfoOpenHelper(Context context) {
            super(context, DatabaseManagerEn.dExhibitorDataBaseName, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
