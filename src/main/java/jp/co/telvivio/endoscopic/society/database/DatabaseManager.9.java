package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DatabaseManager extends SQLiteOpenHelper {

    //! ブックマークに登録されている一般演題の取得
    // 引数：bHasCommentFilter コメント問い合わせをする場合：true しない場合：false
    // 返値：一般演題リスト
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtBookmark( boolean bHasCommentFilter)
    {

        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> retDatas = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();

        if(db.isOpen()) {

            boolean bUserInfo = this.attachUserInfoDataBase (db);

            // 一般演題テーブルからSELECT文を発行します。
            StringBuilder strSql = null;
            if( bUserInfo ) {
                strSql = new StringBuilder("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
            } else {
                strSql = new StringBuilder("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
            }

            if(bHasCommentFilter) {
                // コメントアリに絞り込み
                strSql.append (String.format(" LENGTH(tblBookmark.strMemo) > 0"));
            } else {
                // ブックマークが付いていること
                strSql.append (String.format(" tblBookmark.IsBookmarked = 1"));
            }

            Cursor cursor = db.rawQuery( strSql.toString(), null);
            // Cursorへのインデックスは0ではなく、-1から始まります。
            if (cursor != null) {

                retDatas = this.createAbstractDatasBySession (cursor);

                cursor.close();
            }

            db.close();
        }

        return retDatas;
    }

    //! 履歴（ブラウジングデータ）に登録されている一般演題の取得
    // 引数：dicMemberNos 学会番号配列
    // 返値：一般演題リスト
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractHistory( ArrayList<Integer> dicMemberNos)
    {

        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> retDatas = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();

        if(db.isOpen()) {

            boolean bUserInfo = this.attachUserInfoDataBase (db);

            // 一般演題テーブルからSELECT文を発行します。
            StringBuilder strSql = null;
            if( bUserInfo ) {
                strSql = new StringBuilder("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
            } else {
                strSql = new StringBuilder("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
            }

            // 通常演題のみ
            strSql.append (String.format(" Session.InvalidSearch = 0"));

            // 閲覧履歴のあるもののみ
            strSql.append (String.format(" AND LENGTH(tblBookmark.datBrowse) > 0"));

            // 学会IDは指定したもののみ
            strSql.append (String.format(" AND ("));
            for(int nDicIndex = 0; nDicIndex < dicMemberNos.size(); nDicIndex++) {
                strSql.append (String.format("Session.SocietyNo=%d",dicMemberNos.get(nDicIndex)));
                if(nDicIndex == dicMemberNos.size()-1) {
                    strSql.append (String.format(")"));
                } else {
                    strSql.append (String.format(" OR "));
                }
            }

            // 閲覧日時の降順（最大100件）
            strSql.append (String.format(" ORDER BY tblBookmark.datBrowse DESC LIMIT 100"));

            Cursor cursor = db.rawQuery( strSql.toString(), null);
            // Cursorへのインデックスは0ではなく、-1から始まります。
            if (cursor != null) {

                retDatas = this.createAbstractDatasBySession (cursor);

                cursor.close();
            }

            db.close();
        }

        return retDatas;
    }

    //! 一般演題の取得
    // 引数：strKeyword キーワード（条件には使用していない）
    // 返値：一般演題リスト
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtKeyword( String strKeyword)
    {

        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> retDatas = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();

        if(db.isOpen()) {

            boolean bUserInfo = this.attachUserInfoDataBase (db);

            // 一般演題テーブルからSELECT文を発行します。
            StringBuilder strSql = null;
            if( bUserInfo ) {
                strSql = new StringBuilder(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE"));
            } else {
                strSql = new StringBuilder(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE"));
            }

            strSql.append(String.format(" ORDER BY tblMain.No ASC"));

            Cursor cursor = db.rawQuery( strSql.toString(),null);
            // Cursorへのインデックスは0ではなく、-1から始まります。
            if (cursor != null) {

                retDatas = this.createAbstractDatasBySession (cursor);

                cursor.close();
            }

            db.close();
        }

        return retDatas;
    }

    //! Like検索したものを検索し[PersonInfo]で配列返す
    // 引数：arrSearchTexts 指定の文字列
    //      bContainSociety 検索対象一覧に所属学会を入れる場合：true
    //      dicMemberNos 学会番号配列
    // 返値：発表者・座長リスト
    public ArrayList<PersonInfo> selectPersonLikeSearchText(ArrayList<String> arrSearchTexts,boolean bContainSociety,ArrayList<Integer> dicMemberNos)
    {

        ArrayList<PersonInfo> retData = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();
        if(db.isOpen()) {

            StringBuilder strBuilderSql = new StringBuilder();
            String strSqlForm;
            if (bContainSociety)
                strSqlForm = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') " +
                        "|| ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') " +
                        "|| ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
            else
                strSqlForm = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') " +
                        "|| ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";

            for (String strSearchText : arrSearchTexts) {
                if (strSearchText.length() > 0) {
                    if (strBuilderSql.length() > 0) {
                        strBuilderSql.append(" AND");
                    }
                    strBuilderSql.append(String.format(strSqlForm, strSearchText.replace("'", "''")));    // SQL インジェクション対応のため'は''へ置換する
                }
            }

            // 氏名＆所属とかは目的によって、使い分ける
            StringBuilder strBuilderFullsql = new StringBuilder("SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE");
            strBuilderFullsql.append(String.format("%s", strBuilderSql.toString()));

            // 学会IDは指定したもののみ
            strBuilderFullsql.append (String.format(" AND ("));
            for(int nDicIndex = 0; nDicIndex < dicMemberNos.size(); nDicIndex++) {
                strBuilderFullsql.append (String.format("tblPerson.SocietyNo=%d",dicMemberNos.get(nDicIndex)));
                if(nDicIndex == dicMemberNos.size()-1) {
                    strBuilderFullsql.append (String.format(")"));
                } else {
                    strBuilderFullsql.append (String.format(" OR "));
                }
            }

            if (!bContainSociety)
                strBuilderFullsql.append(String.format(" GROUP BY name"));  // 重複削除
            strBuilderFullsql.append(String.format(" ORDER BY name_kana ASC"));

            try
            {
                Cursor cursor = db.rawQuery( strBuilderFullsql.toString(),null);
                if (cursor != null) {
                    ArrayList<PersonInfo> personList = new ArrayList<>(cursor.getCount());
                    while(cursor.moveToNext()) {
                        PersonInfo personInfo = this.createPersonInfoData(cursor);
                        personList.add( personInfo );
                    }

                    cursor.close();
                    retData = personList;
                }
            } catch (SQLiteException e)
            {
            } finally
            {
                db.close();
            }
        }

        return retData;
    }

    //! Like検索したものを検索し[ディクショナリ]で返す
    // 引数：arrSearchTexts 指定の文字列
    //      bContainSociety 検索対象一覧に所属学会を入れる場合：true
    //      dicMemberNos 学会番号配列
    // 返値：発表者・座長リスト
    public LinkedHashMap<Integer, ArrayList<PersonInfo>> selectPersonDictionaryLikeSearchText(ArrayList<String> arrSearchTexts,boolean bContainSociety,ArrayList<Integer> dicMemberNos)
    {
        LinkedHashMap<Integer, ArrayList<PersonInfo>> retData = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();
        if(db.isOpen()) {

            StringBuilder strBuilderSql = new StringBuilder();
            String strSqlForm;
            if (bContainSociety)
                strSqlForm = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') " +
                        "|| ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') " +
                        "|| ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
            else
                strSqlForm = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') " +
                        "|| ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";

            for (String strSearchText : arrSearchTexts) {
                if (strSearchText.length() > 0) {
                    if (strBuilderSql.length() > 0) {
                        strBuilderSql.append(" AND");
                    }
                    strBuilderSql.append(String.format(strSqlForm, strSearchText.replace("'", "''")));    // SQL インジェクション対応のため'は''へ置換する
                }
            }

            // 氏名＆所属とかは目的によって、使い分ける
            StringBuilder strBuilderFullsql = new StringBuilder("SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE");
            if (strBuilderSql.length() > 0) {
                strBuilderFullsql.append(String.format("%s", strBuilderSql.toString()));
            }

            // 学会IDは指定したもののみ
            if (strBuilderSql.length() > 0) {
                strBuilderFullsql.append(String.format(" AND ("));
            }else{
                strBuilderFullsql.append(String.format(" ("));
            }

            for(int nDicIndex = 0; nDicIndex < dicMemberNos.size(); nDicIndex++) {
                strBuilderFullsql.append (String.format("tblPerson.SocietyNo=%d",dicMemberNos.get(nDicIndex)));
                if(nDicIndex == dicMemberNos.size()-1) {
                    strBuilderFullsql.append (String.format(")"));
                } else {
                    strBuilderFullsql.append (String.format(" OR "));
                }
            }

            if (!bContainSociety)
                strBuilderFullsql.append(String.format(" GROUP BY name"));  // 重複削除
            strBuilderFullsql.append(String.format(" ORDER BY name_kana is ' ' ASC, name_kana ASC"));

            try
            {
                Cursor cursor = db.rawQuery( strBuilderFullsql.toString(),null);
                if (cursor != null)
                {
                    retData = this.createPersonDataDictionary(cursor);

                    cursor.close();
                }
            } catch (SQLiteException e)
            {
                retData = new LinkedHashMap<>();
            } finally
            {
                db.close();
            }
        }

        return retData;
    }

    //! 学会名指定から発表者・座長の取得
    // 引数：strAttenging 学会名
    // 返値：発表者・座長リスト
    public ArrayList<PersonInfo> selectPersonAtAttending( String strAttenging )
    {

        ArrayList<PersonInfo> retData = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();
        if(db.isOpen()) {

            // 発表者・座長テーブルからSELECT文を発行します。
            StringBuilder strSql = new StringBuilder("SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE");
            strSql.append(String.format(" IFNULL(tblPerson.Attending,'') == '%s'",strAttenging.replace("'","''")));

            strSql.append (String.format(" ORDER BY name_kana ASC"));

            Cursor cursor = db.rawQuery( strSql.toString(),null);
            // Cursorへのインデックスは0ではなく、-1から始まります。
            if (cursor != null) {

                retData = new ArrayList<>(cursor.getCount());
                while(cursor.moveToNext())
                {
                    PersonInfo personInfo = this.createPersonInfoData(cursor);
                    retData.add( personInfo );
                }

                cursor.close();
            }

            db.close();
        }

        return retData;
    }

    //! 名前指定から発表者・座長の取得
    // 引数：strPerson 名前
    // 返値：発表者・座長リスト
    public ArrayList<PersonInfo> selectPersonAtPersonName( String strPerson )
    {

        ArrayList<PersonInfo> retData = null;
        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();
        if(db.isOpen()) {
            strPerson = strPerson.replace("'","''");
            // 発表者・座長テーブルからSELECT文を発行します。
            StringBuilder strSql = new StringBuilder("SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE");
            strSql.append(String.format(" name == '%s'", strPerson));
            strSql.append(String.format(" ORDER BY name_kana ASC"));

            Cursor cursor = null;
            try {
                cursor = db.rawQuery( strSql.toString(),null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cursorへのインデックスは0ではなく、-1から始まります。
            if (cursor != null) {

                retData = new ArrayList<>(cursor.getCount());
                while(cursor.moveToNext())
                {
                    PersonInfo personInfo = this.createPersonInfoData(cursor);
                    retData.add( personInfo );
                }

                cursor.close();
            }

            db.close();

        }

        return retData;
    }

}
