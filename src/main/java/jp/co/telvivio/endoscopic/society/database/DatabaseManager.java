/*
 * Gives a conference app read and write access to several SQLite files. This helper opens the
 * conference data itself. A per-user file holds bookmarks, memos, likes, notices, personal
 * schedules and calendar-sync rows, and a third file holds exhibitor data. Read methods open a
 * connection and often ATTACH the user file as userData, or the conference file as conferenceData,
 * so one query can join both. They map rows through the create... helpers or inline reads, group
 * them into index-keyed LinkedHashMaps where needed, and close the connection. Most user-data
 * writes check the file exists, open it through a new UserInfoOpenHelper, test for a row and then
 * UPDATE or INSERT. File names are static and shared by all instances, and the k... constants must
 * match the column order of the selects they index.
 */
package jp.co.telvivio.endoscopic.society.database;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.telvivio.android.util.KanaIndexString;
import jp.co.telvivio.endoscopic.society.logic.FileManager;

/**
 * Opens the conference file under DATABASE_NAME at version 1 and builds three nested helpers, for
 * the user, setting and exhibitor files. Besides the shared SQL text and column-index constants,
 * it runs the queries and writes itself. Almost every method opens a connection, uses it and
 * closes it in the same call, so callers need no open or close sequence of their own. The user
 * file must exist, via createUserInfoDataBaseIfNeeds, before the user-data methods do anything.
 */
public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * DBバージョン
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 検索SQL:tblItem 一覧
     */
    public final static String dSelectCategoryBasicSQL =
            "SELECT ItemNo, ItemName FROM tblItem WHERE";
    /**
     * 検索条件別カラム:tblItem ItemName
     */
    public final static String dSelectCategoryWhereSQL =
            " ItemName LIKE '%%%s%%'";

    /**
     * 検索SQL:tblRoom 一覧
     */
    public final static String dSelectAllRoom =
            "SELECT IFNULL(RoomNo,''), IFNULL(RoomName1,''), IFNULL(RoomName2,'') , IFNULL(RoomId,'')" +
            "FROM tblRoom ORDER BY RoomNo ASC";
    /**
     * 検索SQL:tblRoom 詳細(ToRoomID)
     */
    public final static String dSelectRoomNoAtRoomID =
            "SELECT RoomNo, RoomName1, RoomName2, RoomId From tblRoom WHERE RoomId = '%s'";
    /**
     * 検索SQL:tblRoom 詳細(ToRoom)
     */
    public final static String dSelectRoomNoAtRoomNo =
            "SELECT RoomNo, RoomName1, RoomName2 , RoomId From tblRoom WHERE RoomNo = %d";


    /**
     * 検索SQL:tblRoomPoint 一覧
     */
    public final static String dSelectRoomPointBasicSQL =
            "SELECT RoomPointNo, PointAndroid, FileName, PinType, RoomNo, SubNo FROM tblRoomPoint";


    /**
     * 検索SQL:tblSession 一覧
     */
    public final static String dSelectSessionBasicSQL =
            "SELECT tblSession.SessionNo, tblSession.SessionName,tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime FROM tblSession";
    /**
     * 検索SQL:tblSession 一覧(ルーム・ブックマーク付き)
     */
    public final static String dSelectSessionWithRoom =
            "SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1) FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";
    /**
     * 検索条件:tblSession セッションNo
     */
    public final static String dSelectSessionNoWhereSQL =
                        " WHERE tblSession.SessionNo = %d";
    /**
     * 検索SQL:tblItem 一覧
     */
    public final static String dSelectSessionDefaultSQL =
            "SELECT ItemNo, ItemName FROM tblItem";


    /**
     * 検索SQL:tblSession 項目No・セッションNo 一覧
     */
    public final static String dSelectItemRelationBasicSQL =
            "SELECT ItemNo, SessionNo FROM tblSession";


    /**
     * 検索SQL:tblFieldRelation 一覧
     */
    public final static String dSelectFieldRelationBasicSQL =
            " SELECT FieldNo, SessionNo FROM tblFieldRelation";


    /**
     * 検索SQL:tblSessionBookmark 詳細(セッションNo)
     */
    public final static String dSelectSessionBookmarkAtNo =  "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
    /**
     * 挿入SQL:tblSessionBookmark 詳細(セッションNo)
     */
    public final static String dInsertSessionBookmarkAtNo =  "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
    /**
     * 挿入SQL:tblSessionBookmark いいね(セッションNo)
     */
    public final static String dInsertSessionLikeAtNo =  "INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
    /**
     * 検索SQL:tblSessionBookmark 全て
     */
    public final static String dSelectSessionBookmark = "SELECT * FROM tblSessionBookmark";
    /**
     * 検索SQL:tblSessionBookmark カレンダーID・メモを含む（セッションNo）
     */
    public final static String dSelectMergeSessionBookmarkAtNo =  "SELECT IsBookmarked, strCalendarID, strMemo  FROM tblSessionBookmark WHERE SessionNo=%d";

    /**
     * 検索SQL:tblSessionBookmark 詳細(セッションNo)
     */
    public final static String dSelectSessionBookmarkAtNoCalendar =  "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
    /**
     * 検索SQL:tblSessionBookmark カレンダーIDを含む（セッションNo）
     */
    public final static String dSelectMergeSessionBookmarkAtNoCalendar =  "SELECT IsBookmarked, strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d";
    /**
     * 挿入SQL:tblSessionBookmark 詳細(カレンダーID)
     */
    public final static String dInsertSessionBookmarkAtNoCalendar =  "INSERT INTO tblSessionBookmark VALUES(%d,%d, '%s')";
    /**
     * 検索SQL:tblSessionBookmark 詳細(カレンダーID)
     */
    public final static String dSelectSessionBookmarkAtCalendarIDCalendar = "SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'";
    /**
     * 検索SQL:tblSessionBookmark 詳細(カレンダーID)
     */
    public final static String dSelectSessionBookmarkAtCalendarID = "SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'";


    /**
     * 検索SQL:tblSession ブックマーク用データ(セッションNo)
     */
    public final static String dSelectSessionDataForBMAtNo =
            "SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo WHERE tblSession.SessionNo=%d";


    /**
     * 予定カラム Other用
     */
    public final static String dSelectScheduleItems =
            "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo";
    /**
     * Same columns as dSelectScheduleItems plus the session bookmark flag at index 11 and a count
     * of that session's bookmarked abstracts at index 12. The kScheduItemData_ constants index
     * this order. createScheduleItemData reads all 13 columns, so only this variant suits that
     * mapper, and it needs the user file attached because both added columns come from bookmark
     * tables.
     */
    public final static String dSelectScheduleItemsWithBookmark =
            "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2,tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1) FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";

    /**
     * セッションのブックマーク・メモ一覧
     *  */
    public final static String dSelectSessionNoteBasicSQL =
           "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo";
    /**
     * Same select list as dSelectSessionNoteBasicSQL but ending in WHERE, so a condition must be
     * appended before it is valid SQL. selectSessionAtBookmark builds these columns inline and
     * appends either a memo-length test or a flag test. The seven columns are the order
     * createSessionBookmarkData reads.
     */
    public final static String dSelectSessionWithBookmark = "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo WHERE ";

    /**
     * 分野一覧(出展者数付き)
     *  */
    public final static String dSelectCategoryForExhibit =  "SELECT cr.categoryno, c.categoryname, count(cr.exhibitorno) FROM tblCategoryrelation AS cr LEFT JOIN tblCategory AS c ON cr.categoryno = c.categoryno GROUP BY cr.categoryno";

    /**
     * 出展関連セッション一覧
     *  */
    public final static String dSelectExhibitSession =  "SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo FROM tblSessionRelation AS e LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo";

    /**
     * 出展関連分野一覧
     *  */
    public final static String dSelectExhibitCategory =  "SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo FROM tblCategoryRelation AS cr LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno";


    /**
     * 検索SQL:tblExhibitor 全て(ブース情報付き)
     */
    public final static String dSelectExhibitorAll = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
    /**
     * 検索SQL:tblExhibitor 全て(ブース情報・ブックマーク付き)
     */
    public final static String dSelectExhibitorAllWithBookmark = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
    /**
     * 検索SQL:tblExhibitor 分野別(ブース情報付き)
     */
    public final static String dSelectExhibitorAtCategoryNo = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid,  b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblCategoryRelation AS cr LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
    /**
     * 検索SQL:tblExhibitor 分野別(ブース情報・ブックマーク付き)
     */
    public final static String dSelectExhibitorAtCategoryNoWithBookmark = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate FROM tblCategoryRelation AS cr LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";

    /**
     * 検索SQL:tblExhibitBookmark 詳細(出展者No)
     */
    public final static String dSelectExhibitorBookmarkAtNo = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";
    /**
     * 挿入SQL:tblExhibitBookmark 詳細(出展者No)
     */
    public final static String dInsertExhibitBookmarkAtNo =  "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";

    /**
     * 挿入SQL:tblExhibitBookmark いいね
     */
    public final static String dInsertExhibitLikeAtNo =  "INSERT INTO tblExhibitBookmark (ExhibitNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";

    /**
     * 検索SQL:tblBeacon 全て
     */
    public final static String dSelectBeaconAll = "SELECT No, UUID, Major, Minor, RoomNo, Range FROM tblBeacon";
    /**
     * 検索SQL:tblBeacon UUID一覧
     */
    public final static String dSelectProxyUUID = "SELECT UUID FROM tblBeacon GROUP BY UUID";
    /**
     * 検索SQL:tblBeacon 一番大きいRange
     */
    public final static String dSelectMaxRangeBeacon = "SELECT MAX(Range) FROM tblBeacon";
    /**
     * 検索SQL:tblBeacon Range
     */
    public final static String dSelectRange = "SELECT tblBeacon.Range From tblBeacon";

    /**
     * 検索SQL:tblErea 全て
     */
    public final static String dSelectAllWalkMapAreaDatas = "SELECT * FROM tblErea;";

    /**
     * 削除されていないお知らせ全て
     */
    public final static String dSelectInfomationBasicSQL =
            "SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead" +
            " FROM tblInformation WHERE intDelete = 0";


    //AppSettingTable
    /**
     * テーブル:tblSetting
     * SELECT: アプリ設定
     */
    public final static String dSelectAppSettingInfo =   "SELECT No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime, WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, WebsiteTitle3, WebsiteURL3, WebsiteTitle4, WebsiteURL4, QuestionnaireURL, PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1, PresidentBtn2, PresidentCnvName2, PresidentProf2, PresidentGreeting2, PresidentBtn3, PresidentCnvName3, PresidentProf3, PresidentGreeting3, PresidentBtn4, PresidentCnvName4, PresidentProf4, PresidentGreeting4 FROM tblSetting ORDER BY No ASC";


    
    //Query
    /**
     * 検索SQL:tblMain 基本データ(プログラムNo, タイトル, 開始日時, 終了日時, 会場名, ルーム名)
     */
    public final static String dSelectBasicDataSQL =
            "SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post,"
                    +" tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,"
                    +" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor,"
                    +" tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"
                    + " FROM tblMain" +
                    " LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session"+
                    " ON tblMain.SessionNo = Session.SessionNo WHERE";

    /**
     * 検索SQL:tblMain 基本データ with ブックマークデータ(プログラムNo, タイトル, 開始日時, 終了日時, 会場名, ルーム名)
     */
    public final static String dSelectBasicDataSQLWithBookmark =
            "SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post,"
                    +" tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,"
                    +" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor,"
                    +" tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,"
                    +" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,"
                    +" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"+
            " FROM tblMain" +
            " LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session"+
            " ON tblMain.SessionNo = Session.SessionNo" +
                    " LEFT OUTER JOIN tblBookmark" +" ON tblMain.No = tblBookmark.AbstractNo"+
                    " LEFT OUTER JOIN tblSessionBookmark" +" ON tblMain.SessionNo = tblSessionBookmark.SessionNo"+
                    " WHERE";


    /**
     * 検索条件:tblMain 座長・演者・著者・コメンテーター番号のLIKE句
     */
    public final static String dSelectAbstractSQLLikePersonWhere =
            " IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' '" +
                    " || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%%%s%%'";
    /**
     * 検索SQL:tblMain 詳細データ(概要)
     */
    public final static String dSelectDetailDataSQL =
            "SELECT tblMain.No, tblMain.Abstract" +
            " FROM tblMain";


    /**
     * 検索SQL:tblMain 詳細データ with ブックマークデータ(概要)
     */
    public final static String dSelectDetailDataSQLWithBookmark =
            "SELECT tblMain.No, tblMain.Abstract" +
            " FROM tblMain" +
            " LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo";
    /**
     * ブックマーク有データで取得
     */
    public final static String dSelectBookmarkedBasicDataSQL =
            "SELECT tblReference.ReferenceNo, tblReference.Title, tblReference.Operation, tblCategory.CategoryTitle, tblReference.FunctionNumbers, tblBookmark.IsBookmarked FROM tblBookmark LEFT OUTER JOIN tblReference ON tblReference.ReferenceNo = tblBookmark.ReferenceNo, tblCategory WHERE tblReference.CategoryNo = tblCategory.CategoryNo";

    /**
     * Lists every unit as number and name. selectUnitData starts from the same text and appends
     * AND-ed UnitName LIKE terms only when at least one search word is non-empty.
     */
    public final static String dSelectUnitBasicSQL =
             "SELECT No, UnitName FROM tblUnit";

    /**
     * Field counterpart of dSelectUnitBasicSQL. selectFieldData appends a WHERE of AND-ed
     * FieldName LIKE terms only when some search word is non-empty, so an empty word list returns
     * every field.
     */
    public final static String dSelectFieldBasicSQL =
            "SELECT No, FieldName FROM tblField";
    /**
     * 検索条件:tblField FieldName LIKE句
     */
    public final static String dSelectFieldWhereSQL = " FieldName LIKE '%%%s%%'";

    /**
     * Route steps as No, NavigationID, NavigationURL, the order of the kNavigationInfo_ constants
     * and of createNavigationData.
     */
    public final static String dSelectNavigationBasicSQL =
            "SELECT No, NavigationID, NavigationURL FROM tblNavigation";


    /**
     * 検索SQL:tblPerson 所属の検索
     */
    public final static String dSelectAttendingBasicSQL =
            "SELECT tblPerson.Attending FROM tblPerson WHERE";
    /**
     * 検索条件:tblPerson.Attending LIKE句
     */
    public final static String dSelectAttendingWhereSQL = " tblPerson.Attending LIKE '%%%s%%'";


    /**
     * 検索SQL:tblPerson 索引の検索
     */
    public final static String dSelectPersonBasicSQL =
            "SELECT tblPerson.PersonNo, IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, IFNULL(tblPerson.Attending,'') FROM tblPerson WHERE";
    /**
     * Fragment appended after the trailing WHERE of dSelectPersonBasicSQL. Surname, given name and
     * both kana readings are joined with spaces and matched with LIKE, and String.format turns
     * "%%%s%%" into %word%. Single quotes in the word must be doubled first, because it lands
     * inside a quoted literal.
     */
    public final static String dSelectPersonWhereLikeNameSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
    /**
     * Exact match on the affiliation with NULL read as an empty string, so formatting in ""
     * selects people with no affiliation at all.
     */
    public final static String dSelectPersonWhereAttendingSQL = " IFNULL(tblPerson.Attending,'') == '%s'";
    /**
     * Same as dSelectPersonWhereLikeNameSQL with the affiliation added to the searched text, so a
     * word may match a name part or the affiliation.
     */
    public final static String dSelectPersonWhereLikePersonInfoSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
    /**
     * Compares with the name alias of dSelectPersonBasicSQL, which is surname, one space, given
     * name. For surname "A" and given name "B" the value to pass is "A B".
     */
    public final static String dSelectPersonWhereNameSQL = " name == '%s'";
    /**
     * The %s takes an already built comma-separated list. selectPersonAtPersonNoList builds such a
     * list with each number wrapped in single quotes.
     */
    public final static String dSelectPersonWhereNoListSQL = " tblPerson.PersonNo in (%s)";

    /**
     * 索引のブックマーク一覧
     *  */
    public final static String dSelectPersonBookmark=
            "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";

    /**
     * Reads the stored flag and memo for one person name. mergePersonBookmarkDatas runs the same
     * select with the name bound as a parameter instead of formatted in.
     */
    public final static String dSelectMergePersonBookmarkAtName =  "SELECT IsBookmarked, strMemo FROM tblPersonBookmark WHERE PersonName='%s'";

    /**
     * 挿入SQL:tblPersonBookmark 詳細(人物名)
     */
    public final static String dInsertPersonBookmarkAtNo =  "INSERT INTO tblPersonBookmark VALUES('%s', %d, '%s', '%s', %d)";


    /**
     * 挿入SQL:tblBookmark 閲覧履歴（プログラムNo）
     */
    public final static String dInsertBrowseHistoryAtNo =
            "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse) VALUES(%d, 0, '%s')";


    /**
     * 挿入SQL:tblInformation お知らせ
     */
    public final static String dInsertInformationData =
            "INSERT INTO tblInformation VALUES(%d, '%s', '%s', '%s', '%s', 0, %d)";


    /**
     * 検索SQL:tblBookmark 詳細(カレンダーID)
     */
    public final static String dSelectBookmarkAtCalendarID = "SELECT * FROM tblBookmark WHERE strCalendarID='%s'";
    /**
     * 検索SQL:tblBookmark 詳細(カレンダーID)
     */
    public final static String dSelectBookmarkAtCalendarIDCalendar = "SELECT * FROM tblBookmark WHERE strCalendarID='%s'";

    /**
     * 挿入SQL:tblBookmark 詳細(プログラムNo)
     */
    public final static String dInsertBookmarkAtNoCalendar =  "INSERT INTO tblBookmark VALUES(%d,%d, '%s')";
    /**
     * 検索SQL:tblBookmark 詳細(プログラムNo)
     */
    public final static String dSelectBookmarkAtNoCalendar =  "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
    /**
     * 検索SQL:tblBookmark カレンダーIDを含む（プログラムNo）
     */
    public final static String dSelectMergeBookmarkAtNoCalendar =  "SELECT IsBookmarked, strCalendarID FROM tblBookmark WHERE AbstractNo=%d";
    /**
     * 挿入SQL:tblBookmark 詳細(プログラムNo)
     */
    public final static String dInsertBookmarkAtNo =  "INSERT INTO tblBookmark VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";


    /**
     * 挿入SQL:tblBookmark 詳細(プログラムNo)
     */
    public final static String dInsertLikeAtNo =  "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";


    /**
     * ブックマークリストの基本データ表示
     */
    public final static String dSelectAbstractDataForBMAtNo = "SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d";

    /**
     * 検索SQL:tblBookmark 詳細(プログラムNo)
     */
    public final static String dSelectBookmarkAtNo =  "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
    /**
     * 検索SQL:tblBookmark カレンダーID・メモを含む（プログラムNo）
     */
    public final static String dSelectMergeBookmarkAtNo =  "SELECT IsBookmarked, strCalendarID, strMemo  FROM tblBookmark WHERE AbstractNo=%d";
    /**
     * 検索SQL:tblBookmark 全て (基本データ＋詳細データ with ブックマークデータ)
     */
    public final static String dSelectBookmark = "SELECT * FROM tblBookmark";

    /**
     * ブックマーク一覧条件。メモ
     *  */
    public final static String dSelectAbstractNoteBasicSQL =
            "SELECT BOOK.AbstractNo, ABSTRACT.ProgramNo, ABSTRACT.AbstractTitle, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo FROM tblBookmark AS BOOK LEFT JOIN tblMain AS ABSTRACT ON BOOK.AbstractNo = ABSTRACT.No";


    /**
     * Same text as dSelectBookmark. It returns all tblBookmark columns in table order, and
     * createBookmarkData and the kBookmarkData_ constants follow the first five of them.
     */
    public final static String dSelectBookmarkCalendar = "SELECT * FROM tblBookmark";

    /**
     * Session counterpart of dSelectBookmarkCalendar. tblSessionBookmark starts with the same five
     * columns as tblBookmark, so createBookmarkData can map rows of either table.
     */
    public final static String dSelectSessionBookmarkCalendar = "SELECT * FROM tblSessionBookmark";


//CommonList
    //Query
    public final static String dSelectCommonListBaseicSQL =
            "SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner"
            + " FROM tblCommonList";





	/** ユーザーデータ用DBバージョン */
	public static final int dUserInfoDBVersion_Major = 2;
	/**
	 * Together with dUserInfoDBVersion_Major these equal the literals createUserInfoDataBase
	 * writes into tblVersion. createUserInfoDataBaseIfNeeds only tests that the stored major is
	 * above zero, so changing these numbers alone triggers no migration.
	 */
	public static final int dUserInfoDBVersion_Minor = 0;

	/** 実行するコマンド(FormatSQL) */

	/** セッション画面のセッションNoで検索し ブックマーク状態を取得する */
	public static final String dSelectedBookmarkAtSession = "SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d";

	/** セッション画面のセッションNoで検索し カレンダーIDを取得する */
	public static final String dSelectedBookmarkAtSessionCalendar = "SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d";

	/** 演題画面の演題Noで検索し ブックマーク状態を取得する */
	public static final String dSelectedBookmarkAtAbstract = "SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d";

	/** 演題画面の演題Noで検索し カレンダーIDを取得する */
	public static final String dSelectedBookmarkAtAbstractCalendar = "SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d";

	/** セション画面のセッションNOをカレンダーIDを元に検索 */
	public static final String dSelectedSessionNoAtCalendarID = "SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'";

	/** セション画面のセッションNOをカレンダーIDを元に検索 */
	public static final String dSelectedSessionNoAtCalendarIDCalendar = "SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'";

	/** 演題画面の演題NoをカレンダーIDを元に検索 */
	public static final String dSelectedAbstractNoAtCalendarID = "SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'";

	/** 演題画面の演題NoをカレンダーIDを元に検索 */
	public static final String dSelectedAbstractNoAtCalendarIDCalendar = "SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'";

	/** セッション画面、演題画面のBookmark状態を更新 */
	public static final String dUpdateSessionBookmarkAtNo = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE SessionNo=%d";
	/**
	 * Abstract-side twin of the session update above: it sets flag, calendar ID and update text in
	 * tblBookmark for one AbstractNo. The %s values go inside quotes, so any single quote in them
	 * must be doubled before formatting.
	 */
	public static final String dUpdateBookmarkAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のBookmark状態を更新 */
	public static final String dUpdateSessionBookmarkAtNoCalendar = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE SessionNo=%d";
	/**
	 * Calendar-only variant. strUpdate and strMemo keep their stored values.
	 */
	public static final String dUpdateBookmarkAtNoCalendar = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のLike状態を更新 */
	public static final String dUpdateSessionLikeAtNo = "UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d";
	/**
	 * Sets only IsLiked and the update text for one abstract. The session line above does the same
	 * on tblSessionBookmark.
	 */
	public static final String dUpdateLiketNo = "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のFavorite情報を更新 */
	public static final String dUpdateSessionBookmarkInfoAtNo = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE SessionNo=%d";
	/**
	 * Full favourite update for one abstract including the memo. The format arguments go in the
	 * order flag, calendar ID, update, memo, number.
	 */
	public static final String dUpdateBookmarkInfoAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE AbstractNo=%d";

	/** セッションメモ更新 */
	public static final String dUpdateSessionMemoAtNo = "UPDATE tblSessionBookmark SET strMemo='%s', strUpdate='%s' WHERE SessionNo=%d";
	/**
	 * Memo update for one abstract. updateMemoAtNo performs the same change with bound parameters
	 * instead of formatted text.
	 */
	public static final String dUpdateAbstractMemoAtNo = "UPDATE tblBookmark SET strMemo='%s', strUpdate='%s' WHERE AbstractNo=%d";

	/** 演題の閲覧履歴を更新 */
	public static final String dUpdateBrowseHistoryAtNo = "UPDATE tblBookmark SET datBrowse='%s' WHERE AbstractNo=%d";

	/** 出展者のBookmark状態、Like状態、メモを更新 */
	public static final String dUpdateExhibitBookmarkAtNo = "UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
	/**
	 * Exhibitor like update keyed by ExhibitorNo, the key column tblExhibitBookmark is created
	 * with.
	 */
	public static final String dUpdateExhibitLikeAtNo = "UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d";
	/**
	 * Exhibitor memo update. The arguments are memo, update text and exhibitor number, in that
	 * order.
	 */
	public static final String dUpdateExhibitorMemoAtNo = "UPDATE tblExhibitBookmark SET strMemo='%s', strUpdate='%s' WHERE ExhibitorNo=%d";

	/** 人物のBookmark状態、メモを更新 */
	public static final String dUpdatePersonBookmarkAtName = "UPDATE tblPersonBookmark SET IsBookmarked=%d, strUpdate='%s' WHERE PersonName='%s'";
	/**
	 * Memo update keyed by the person's name text, because tblPersonBookmark has no numeric key
	 * column.
	 */
	public static final String dUpdatePersonMemoAtName = "UPDATE tblPersonBookmark SET strMemo='%s', strUpdate='%s' WHERE PersonName='%s'";

	/** カレンダーIDを指定してブックマークカレンダー情報を取得 */
	public static final String dSelectedCalendarInfoAtCalendarID  = "SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid "
																	+"FROM tblMain "
																	+"LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
																	+"LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo  "
																	+"WHERE tblBookmark.strCalendarID = '%s' "
																	+"UNION "
																	+"SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid "
																	+"FROM tblMain "
																	+"LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
																	+"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo "
																	+"WHERE tblSessionBookmark.strCalendarID = '%s'";

	/** ブックマークカレンダー一括取得用。 */
	public static final String dSelectedCalendarInfoAtCalendarID2  = "SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid "
																+"FROM tblMain "
																+"LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
																+"LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo  "
																+"WHERE LENGTH(tblBookmark.strCalendarID) > 0 "
																+"UNION "
																+"SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid "
																+"FROM tblMain "
																+"LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
																+"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo "
																+"WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0";

	/** 取得したいインフォメーションの情報を取得 */
	public static final String dSelectedInformationAtID = "SELECT * FROM tblInformation WHERE intInformationID=%d";

	/** インフォメーションの情報を更新 */
	public static final String dUpdateInformationData = "UPDATE tblInformation SET strInformationTitle='%s', strInformation='%s', strSenderName='%s', strPublicDate='%s', intRead=0, intDelete=%d WHERE intInformationID=%d";

	/** ユーザースケジュールを全件取得 */
	public static final String dSelectedMyScadule = "SELECT * FROM tblMyScadule";

	/** ID指定：ユーザースケジュールを取得 */
	public static final String dSelectedMyScaduleID = "SELECT * FROM tblMyScadule WHERE ID = %d";

	/** 追加用：ユーザースケジュール追加 */
	public static final String dSelectedMyScaduleAdd = "INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')";

	/** 変更用：ユーザースケジュール更新 */
	public static final String dSelectedMyScaduleChange = "UPDATE tblMyScadule SET TITLE='%s', StartDate='%s', EndDate='%s' WHERE ID=%d";

	/** 削除用：ユーザースケジュール削除 */
	public static final String dSelectedMyScaduleDelete = "DELETE FROM tblMyScadule WHERE ID = %d";

	/** 取得用：ユーザースケジュール同期設定 　すべて*/
	public static final String dSyncMySchedule = "SELECT * FROM tblSyncSchedule";

	/** 取得用：ユーザースケジュール同期設定　No、BookmarkIDで検索 */
	public static final String dSyncMyScheduleFromNo = "SELECT SYNCID FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'";

	/** 取得用：ユーザースケジュール同期設定　同期IDで検索 */
	public static final String dSyncMyScheduleFromSyncID = "SELECT CALENDARID FROM tblSyncSchedule WHERE SYNCID = '%s'";

	/** 取得用：ユーザースケジュール同期設定　同期IDで検索 全て*/
	public static final String dSyncMyScheduleFromData = "SELECT * FROM tblSyncSchedule WHERE SYNCID  = '%s'";

	/** 追加用：ユーザースケジュール同期設定 追加 */
	public static final String dSyncMyScheduleAdd = "INSERT INTO tblSyncSchedule(NO, SYNCID, BOOKMARKTYPE, CALENDARID) VALUES('%d', '%s', '%d', '%s')";

	/** 変更用：ユーザースケジュール同期設定 更新 */
	public static final String dSyncMyScheduleChange = "UPDATE tblSyncSchedule SET TITLE='%s', StartDate='%s', EndDate='%s' WHERE  NO = %d AND BOOKMARKTYPE = %d";

	/** 削除用：ユーザースケジュール登録情報削除 */
	public static final String dSyncMyScheduleDelete = "DELETE FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'";

	/** 実行するコマンド(DefineSQL) */

	/** 検索条件：ユニット名の部分一致 */
	public static final String dSelectUnitWhereSQL = " UnitName LIKE '%%%s%%'";

	/** 取得：ユニットとセッションの関連 */
	public static final String dSelectUnitRelationBasicSQL = "SELECT UnitNo, SessionNo FROM tblUnitRelation";

	/** ウォークマップエリア名前・カロリー情報取得用SQL */

	/** ウォークマップエリア名前・カロリー情報取得用. エリア番号 */
	public static final int kSelectAllWalkMapAreaDatasColumn_EreaNo = 0;

	/** ウォークマップエリア名前・カロリー情報取得用. エリア名 */
	public static final int kSelectAllWalkMapAreaDatasColumn_EreaName = 1;

	/** ウォークマップエリア名前・カロリー情報取得用. カロリー */
	public static final int kSelectAllWalkMapAreaDatasColumn_Calorie = 2;

	/** ウォークマップのSpot詳細情報の取得SQL */
	public static final String dSelectWalkMapSpotDetailDataWithDetailNo = "SELECT * FROM tblDetail WHERE No = %d";

	/** ウォークマップのエリア毎のSpot情報の取得SQL */
	public static final String dSelectWalkMapSpotListDatasWithEreaNo = "SELECT No, EreaNo, SpotNo, SpotName FROM tblDetail WHERE EreaNo = %d";

	/** ウォークマップのエリア毎のSpot詳細情報 */

	/** ウォークマップのエリア毎のSpot詳細情報. Spot 詳細番号 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_DetailNo = 0;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot 所属しているエリアの番号 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_EreaNo = 1;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot 名前 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_SpotName = 3;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ１ */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1 = 4;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ１の題名 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1Caption = 5;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ１の詳細 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1Discription = 6;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ２ */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2 = 7;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ２の題名 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2Caption = 8;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ２の詳細 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2Discription = 9;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ３ */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3 = 10;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ３の題名 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3Caption = 11;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ３の詳細*/
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3Discription = 12;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ４ */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4 = 13;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ４の題名 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4Caption = 14;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ４の詳細 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4Discription = 15;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ５ */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5 = 16;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ５の題名 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5Caption = 17;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot イメージ５の詳細 */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5Discription = 18;

	/** ウォークマップのエリア毎のSpot詳細情報. Spot Google MapのURL */
	public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_GoogleMapUrl = 29;

	/**
	 * Column positions in dSelectScheduleItemsWithBookmark rows as createScheduleItemData reads
	 * them. Indexes 0–10 hold for dSelectScheduleItems as well, which lacks 11 and 12.
	 */
	public static final int kScheduItemData_RoomNo = 0;
	public static final int kScheduItemData_RoomName1 = 1;
	public static final int kScheduItemData_RoomName2 = 2;
	public static final int kScheduItemData_SessionNo = 3;
	public static final int kScheduItemData_SessionName = 4;
	public static final int kScheduItemData_SubSessionName= 5;
	public static final int kScheduItemData_StartTime = 6;
	public static final int kScheduItemData_EndTime = 7;
	/**
	 * ItemName is ScheduleOtherTitle and ScheduleOther1 joined by a literal <BR>. A NULL
	 * ScheduleOther1 becomes an empty string, but a NULL ScheduleOtherTitle makes the whole value
	 * NULL because SQLite concatenation with NULL yields NULL.
	 */
	public static final int kScheduItemData_ItemName = 8;
	public static final int kScheduItemData_CategoryColor = 9; // Color Code
	public static final int kScheduItemData_InvalidSearch = 10;
	/**
	 * Raw IsBookmarked of the session's bookmark row. createScheduleItemData treats only the value
	 * 1 as bookmarked, and a session with no bookmark row reads as 0.
	 */
	public static final int kScheduItemData_SessionBookmark = 11;
	/**
	 * Result of the correlated COUNT(*) over the session's abstracts whose
	 * tblBookmark.IsBookmarked is 1. COUNT gives 0, not NULL, when nothing matches.
	 */
	public static final int kScheduItemData_AbstractBookmarkCount = 12;

	/** 共通のFilter条件設定 */
	public static final int kFilterType_Item = 0;
	/**
	 * Filter kinds passed as type to selectSessionNoAtFilterNo. 0 reads ItemNo/SessionNo pairs
	 * from tblSession, 1 FieldNo pairs from tblFieldRelation and 2 UnitNo pairs from
	 * tblUnitRelation.
	 */
	public static final int kFilterType_Field = 1;
	public static final int kFilterType_Unit = 2;

	/** 共通のカラム設定 */
	public static final int kCommonList_No 			= 0;
	/**
	 * Positions of the eight columns of dSelectCommonListBaseicSQL, the order createCommonListData
	 * reads them in.
	 */
	public static final int kCommonList_ListTitle 	= 1;
	public static final int kCommonList_ListSubTitle= 2;
	public static final int kCommonList_ImageName 	= 3;
	public static final int kCommonList_ParentNo 	= 4;
	public static final int kCommonList_ContentsType= 5;
	public static final int kCommonList_Information = 6;
	/**
	 * banner is read with getInt, and createCommonListData turns any value above zero into true.
	 */
	public static final int kCommonList_Banner 		= 7;

	/** ExhibitorDataテーブルのDatalistに使用するカラム情報番号*/
	public static final int kExhibitorInfo_No 				= 0;
	/**
	 * Positions in the exhibitor selects. 0–13 exist in every variant, while 14–16 (bookmark flag,
	 * memo, update date) exist only in the WithBookmark variants. createExhibitorData compares
	 * getColumnCount() with those three constants before reading them.
	 */
	public static final int kExhibitorInfo_Name 			= 1;
	public static final int kExhibitorInfo_NameKana 		= 2;
	public static final int kExhibitorInfo_Logo 			= 3;
	public static final int kExhibitorInfo_Title 			= 4;
	public static final int kExhibitorInfo_Detail 			= 5;
	public static final int kExhibitorInfo_Profile 			= 6;
	/**
	 * Venue name at 7 and booth name at 8 are joined in createExhibitorData as booth name followed
	 * by venue name into one mBooth string.
	 */
	public static final int kExhibitorInfo_VenueName 		= 7;
	public static final int kExhibitorInfo_BoothName 		= 8;
	/**
	 * The query lists PointAndroid before FileName, so 9 is the point and 10 the file name.
	 * createExhibitorData reads them by these indexes even though it fetches the file name first.
	 */
	public static final int kExhibitorInfo_PointAndroid 	= 9;
	public static final int kExhibitorInfo_FileName 		= 10;
	public static final int kExhibitorInfo_URL 				= 11;
	public static final int kExhibitorInfo_Tel 				= 12;
	public static final int kExhibitorInfo_Mail 			= 13;
	public static final int kExhibitorInfo_Bookmark 		= 14;
	public static final int kExhibitorInfo_Memo 			= 15;
	public static final int kExhibitorInfo_Update			= 16;

	/**
	 * Positions of the five columns of dSelectPersonBasicSQL: number, "surname given" name, the
	 * comma form, the kana reading and the affiliation. createPersonInfoData maps them in this
	 * order.
	 */
	public static final int kPersonInfo_PersonNo 			= 0;
	public static final int kPersonInfo_PersonName 			= 1;
	/**
	 * comma is "given, surname" when the given name is non-empty and the surname alone otherwise.
	 * For surname "A" and given "B" it is "B, A".
	 */
	public static final int kPersonInfo_PersonName_Comma 	= 2;
	/**
	 * name_kana is "given-kana surname-kana", or the surname kana alone when the given-name kana
	 * is empty. The person queries sort on this column.
	 */
	public static final int kPersonInfo_PersonName_Kana 	= 3;
	public static final int kPersonInfo_PersonAttending 	= 4;

	/** 検索種別 */
	public static final int kSearchType_None 		= 0;
	/**
	 * The values 1, 2, 3, 6, 7 and 11 are the columnNo numbers selectAbstractLikeSearchText
	 * switches on. 4, 8, 9, 10 and 12 fall to that method's full-text default.
	 */
	public static final int kSearchType_Category 	= 1;
	public static final int kSearchType_Author 		= 2;
	public static final int kSearchType_Attending 	= 3;
	public static final int kSearchType_Abstract 	= 4;
	public static final int kSearchType_BookMark 	= 6;
	public static final int kSearchType_NowSession 	= 7;
	public static final int kSearchType_Keyword 	= 8;
	public static final int kSearchType_Date 		= 9;
	public static final int kSearchType_Calendar 	= 10;
	public static final int kSearchType_Session 	= 11;
	public static final int kSearchType_Schadule 	= 12;

	/** Home画面のセクションタイトル*/
	public static final int kSectionType_Abstract 	= 0;
	public static final int kSectionType_Session 	= 1;
	public static final int kSectionType_Exhibitor	= 2;
	public static final int kSectionType_Person  	= 3;
	public static final int kSectionType_MySchedule	= 4;

	/** AbstractDataテーブルのDatalistに使用するカラム情報番号 */
	public static final int kAbstractDataBM_RoomName1   = 0;
	public static final int kAbstractDataBM_AbstractTitle = 0;
	public static final int kAbstractDataBM_StartTime		  = 0;
	public static final int kAbstractDataBM_EndTime   	  = 0;

	/** InformationDataテーブルのDatalistに使用するカラム情報番号*/
	public static final int kInformationData_InformationID			= 0;
	/**
	 * Positions of the six columns of dSelectInfomationBasicSQL as createInfromationData reads
	 * them. intDelete is only filtered in the WHERE and is not returned.
	 */
	public static final int kInformationData_InformationTitle 		= 1;
	public static final int kInformationData_Information 			= 2;
	public static final int kInformationData_SenderName 			= 3;
	public static final int kInformationData_PublicDate 			= 4;
	/**
	 * intRead is 0 for unread and set to 1 by updateReadInformation. setInformationData puts it
	 * back to 0 whenever it rewrites a notice.
	 */
	public static final int kInformationData_IsRead 				= 5;

	/** メモの種別 */
	public static final int kNoteType_Session = 0;
	/**
	 * Kinds for selectNoteList, where 0 reads session bookmarks and 1 abstract bookmarks. The
	 * bookmark write methods use a different pairing: 0 abstracts, 1 sessions, 2 exhibitors.
	 */
	public static final int kNoteType_Abstract	= 1;
	public static final int kNoteType_Exhibitor	= 2;
	public static final int kNoteType_Person = 3;

	/** AbstractListのカラム情報番号 */
	public static final int kAbstractList_NoColum		 			= 0;
	/**
	 * Positions in the abstract select that includes user data. RoomID is at 9 and the six
	 * bookmark columns at 35–40. The variant without user data drops RoomID and those six columns,
	 * so createAbstractListData reads every column from InvalidMap on one index lower in that
	 * case.
	 */
	public static final int kAbstractList_ProgramNo		  			= 1;
	public static final int kAbstractList_Cosponsorship   			= 2;
	public static final int kAbstractList_StartDate        			= 3;
	public static final int kAbstractList_EndDate					= 4;
	public static final int kAbstractList_RoomNo	  				= 5;
	public static final int kAbstractList_SocietyNo 				= 6;
	public static final int kAbstractList_RoomName1 				= 7;
	public static final int kAbstractList_RoomName2 				= 8;
	/**
	 * Present only when the user file is attached. createAbstractListData detects the shorter row
	 * by comparing getColumnCount() with kAbstractList_BookBack.
	 */
	public static final int kAbstractList_RoomID 					= 9;
	public static final int kAbstractList_RoomInvalidMap			= 10;
	public static final int kAbstractList_SessionNo 				= 11;
	public static final int kAbstractList_SessionName				= 12;
	public static final int kAbstractList_SubSessionName			= 13;
	public static final int kAbstractList_CategoryColor 			= 14;
	public static final int kAbstractList_PostName					= 15;
	public static final int kAbstractList_HostNo 					= 16;
	public static final int kAbstractList_HostGreetingTitle     	= 17;
	public static final int kAbstractList_HostGreeting    			= 18;
	public static final int kAbstractList_PresenterFlag     		= 19;
	public static final int kAbstractList_PresenterNo     			= 20;
	public static final int kAbstractList_AuthorFlag		    	= 21;
	public static final int kAbstractList_AuthorNo             		= 22;
	public static final int kAbstractList_CommentatorNo	 			= 23;
	public static final int kAbstractList_AbstractTitle   			= 24;
	public static final int kAbstractList_AbstractStartTime			= 25;
	public static final int kAbstractList_AbstractEndTime   		= 26;
	public static final int kAbstractList_AsteriskHost   			= 27;
	public static final int kAbstractList_AsteriskPresenter 		= 28;
	public static final int kAbstractList_AsteriskAuthor 			= 29;
	public static final int kAbstractList_CommentatorFlag			= 30;
	public static final int kAbstractList_AsteriskCommentator 		= 31;
	public static final int kAbstractList_Abstract 					= 32;
	public static final int kAbstractList_AbstractImage				= 33;
	public static final int kAbstractList_AbstractURL 				= 34;
	/**
	 * Index 35 is tblBookmark.IsBookmarked. A row wider than 35 columns is the test for whether
	 * any bookmark column is present.
	 */
	public static final int kAbstractList_BookBack   				= 35;
	public static final int kAbstractList_AbstractMemo 				= 36;
	public static final int kAbstractList_AbstractBookmarkUpdate 	= 37;
	public static final int kAbstractList_AbstractLike				= 38;
	/**
	 * Session flag and memo come from tblSessionBookmark joined on the abstract's SessionNo, so
	 * every abstract of a bookmarked session carries the session's flag and memo.
	 */
	public static final int kAbstractList_SessionBookmark			= 39;
	public static final int kAbstractList_SessionMemo				= 40;

	/** ブックマーク情報のカラム情報 */
	public static final int kBookmarkData_No = 0;
	/**
	 * Positions of the first five columns of tblBookmark or tblSessionBookmark as
	 * createUserInfoDataBase creates them. createBookmarkData reads exactly these.
	 */
	public static final int kBookmarkData_IsBookmarked = 1;
	public static final int kBookmarkData_StrCalendarId = 2;
	public static final int kBookmarkData_StrUpdate = 3;
	public static final int kBookmarkData_StrMemo = 4;

	/** 人情報のカラム情報 */
	public static final int kPersonBookmarkData_Name = 0;
	/**
	 * Positions in "SELECT PersonName, IsBookmarked, strMemo, strUpdate": memo is 2 and update 3.
	 * That is why StrUpdate is numbered above StrMemo, although the table stores strUpdate before
	 * strMemo.
	 */
	public static final int kPersonBookmarkData_IsBookmarked = 1;
	public static final int kPersonBookmarkData_StrUpdate = 3;
	public static final int kPersonBookmarkData_StrMemo = 2;

	/** 部屋情報のカラム情報 */
	public static final int kRoomData_RoomNo = 0;
	/**
	 * Positions of RoomNo, RoomName1, RoomName2, RoomId in dSelectAllRoom and the two single-room
	 * selects. createRoomData reads them in this order.
	 */
	public static final int kRoomData_RoomName1 = 1;
	public static final int kRoomData_RoomName2 = 2;
	public static final int kRoomData_RoomId = 3;

	/**
	 * Positions of the six columns of dSelectRoomPointBasicSQL, the order createRoomPointData
	 * reads them in.
	 */
	public static final int kRoomPointInfo_No = 0;
	public static final int kRoomPointInfo_PointAndroid = 1;
	public static final int kRoomPointInfo_FileName = 2;
	public static final int kRoomPointInfo_PinType = 3;
	public static final int kRoomPointInfo_RoomNo = 4;
	public static final int kRoomPointInfo_SubNo = 5;

	/** アプリ設定情報 */
	public static final int kAppSettingInfo_AppSettingInfoNo = 0;
	/**
	 * Positions of the 30 columns of dSelectAppSettingInfo. 0 is the number and 1–4 the two dates
	 * and two hours. 5–12 are four title/URL pairs and 13 the questionnaire URL. 14–29 are four
	 * groups of button title, name, profile and greeting.
	 */
	public static final int kAppSettingInfo_ConferenceStartDate = 1;
	public static final int kAppSettingInfo_ConferenceEndDate = 2;
	public static final int kAppSettingInfo_StartTimeHourOfDay = 3;
	public static final int kAppSettingInfo_EndTimeHourOfDay = 4;
	public static final int kAppSettingInfo_SocietyHomePageTitle1 = 5;
	public static final int kAppSettingInfo_SocietyHomePageURL1 = 6;
	public static final int kAppSettingInfo_SocietyHomePageTitle2 = 7;
	public static final int kAppSettingInfo_SocietyHomePageURL2 = 8;
	public static final int kAppSettingInfo_SocietyHomePageTitle3 = 9;
	public static final int kAppSettingInfo_SocietyHomePageURL3 = 10;
	public static final int kAppSettingInfo_SocietyHomePageTitle4 = 11;
	public static final int kAppSettingInfo_SocietyHomePageURL4 = 12;
	public static final int kAppSettingInfo_QuestionnaireURL = 13;
	public static final int kAppSettingInfo_PresidentBtnTitle1 = 14;
	public static final int kAppSettingInfo_PresidentCnvName1 = 15;
	public static final int kAppSettingInfo_PresidentProfile1 = 16;
	public static final int kAppSettingInfo_GreetingText1 = 17;
	public static final int kAppSettingInfo_PresidentBtnTitle2 = 18;
	public static final int kAppSettingInfo_PresidentCnvName2 = 19;
	public static final int kAppSettingInfo_PresidentProfile2 = 20;
	public static final int kAppSettingInfo_GreetingText2 = 21;
	public static final int kAppSettingInfo_PresidentBtnTitle3 = 22;
	public static final int kAppSettingInfo_PresidentCnvName3 = 23;
	public static final int kAppSettingInfo_PresidentProfile3 = 24;
	public static final int kAppSettingInfo_GreetingText3 = 25;
	public static final int kAppSettingInfo_PresidentBtnTitle4 = 26;
	public static final int kAppSettingInfo_PresidentCnvName4 = 27;
	public static final int kAppSettingInfo_PresidentProfile4 = 28;
	public static final int kAppSettingInfo_GreetingText4 = 29;

	/** ビーコン情報 */
	public static final int kBeaconInfo_No = 0;
	/**
	 * Positions in dSelectBeaconAll, the order createBeaconData reads them in.
	 */
	public static final int kBeaconInfo_UUID = 1;
	public static final int kBeaconInfo_Major = 2;
	public static final int kBeaconInfo_Minor = 3;
	public static final int kBeaconInfo_RoomNo = 4;
	public static final int kBeaconInfo_Range = 5;

	/** ユーザースケジュールのカラム情報 */
	public static final int kMyScadule_No = 0;
	/**
	 * Positions of ID, TITLE, StartDate, EndDate in tblMyScadule as created, used by
	 * createMyScadule on SELECT * rows.
	 */
	public static final int kMyScadule_Title = 1;
	public static final int kMyScadule_StartDate = 2;
	public static final int kMyScadule_EndDate = 3;

	/**
	 * Positions of No, NavigationID, NavigationURL in dSelectNavigationBasicSQL and in the select
	 * of selectRoomNavigationList.
	 */
	public static final int kNavigationInfo_No = 0;
	public static final int kNavigationInfo_ID = 1;
	public static final int kNavigationInfo_URL = 2;

/**
 * Manages the SQLite databases of the society app.
 */
	// DB Name
	public static String DATABASE_NAME = "ConferenceDB.";

	/**
	 * User file name. It is not final, and the three-argument constructor replaces it with a name
	 * carrying the conference type. Every method builds its path from this static field, so the
	 * change reaches all instances, including ones created earlier.
	 */
	public static String dUserInfoDataBaseName = "JamsUserData.sql";
	/**
	 * Setting file name, rewritten by the three-argument constructor the same way as the user file
	 * name.
	 */
	public static String dSettingInfoDataBaseName = "SettingDB.sql";
	public static String dExhibitorDataBaseName = "ExhibitorDB.sql";

	// TwitterデータCol
	public final static int kTwitterData_TokenKey = 0;
	public final static int kTwitterData_TokenSecret = 1;
	public final static int kTwitterData_ScreenName = 2;

	// SessionInfoデータCol
	public final static int kSessionInfoData_SessionNo = 0;
	/**
	 * Positions of the twelve columns of dSelectSessionWithRoom and of the selects built in
	 * selectSessionAtTexts and the now/next session methods. createSessionInfoData reads 6–11 only
	 * when the row has more than six columns.
	 */
	public final static int kSessionInfoData_SessionName = 1;
	public final static int kSessionInfoData_SessionName2 = 2;
	public final static int kSessionInfoData_RoomNo = 3;
	public final static int kSessionInfoData_StartTime = 4;
	public final static int kSessionInfoData_EndTime = 5;
	public final static int kSessionInfoData_RoomName1 = 6;
	public final static int kSessionInfoData_RoomName2 = 7;
	public final static int kSessionInfoData_CategoryColor = 8;
	public final static int kSessionInfoData_RoomID = 9;
	/**
	 * Session flag and bookmarked-abstract count. createSessionInfoData folds both into a single
	 * mBookmarked that is 1 when either is nonzero.
	 */
	public final static int kSessionInfoData_Bookmark = 10;
	public final static int kSessionInfoData_AbstractBookmark = 11;

	/**
	 * Positions of the five columns of dSelectSessionDataForBMAtNo, which
	 * mergeSessionDataForBookmark formats inline.
	 */
	public final static int kSessionDataBM_SessionName = 0;
	public final static int kSessionDataBM_StartTime = 1;
	public final static int kSessionDataBM_EndTime = 2;
	public final static int kSessionDataBM_RoomName1 = 3;
	public final static int kSessionDataBM_RoomName2 = 4;

	// Sort Type
	public final static int kSortType_Name = 1;
	/**
	 * Sort numbers for selectExhibitorData. 1 orders by kana reading ascending and 2 by datupdate
	 * descending. Any other value adds no ORDER BY.
	 */
	public final static int kSortType_Update = 2;

	// マップデータ
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_DetailNo = 0;
	/**
	 * Positions of No, EreaNo, SpotNo, SpotName in dSelectWalkMapSpotListDatasWithEreaNo.
	 */
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_EreaNo = 1;
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotNo = 2;
	public final static int kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotName = 3;

	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_SpotNo = 2;
	/**
	 * In SELECT * rows of tblDetail each link is stored as text then URL. The texts are at the odd
	 * positions 19–27 and the URLs at the even positions 20–28, the layout
	 * selectWalkMapSpotDetailDataWithDetailNo reads.
	 */
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1Text = 19;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1 = 20;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2Text = 21;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2 = 22;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3Text = 23;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3 = 24;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4Text = 25;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4 = 26;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5Text = 27;
	public final static int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5 = 28;

	/**
	 * Helper for the per-user file. onCreate creates nothing and onUpgrade migrates nothing, so
	 * the tables come from createUserInfoDataBase and the IsLiked columns from insertNewColumn.
	 * The file name is read from the static field when the helper is constructed, so a helper
	 * built after the three-argument constructor opens the renamed file.
	 */
	public class UserInfoOpenHelper extends SQLiteOpenHelper {

		public UserInfoOpenHelper(Context context) {
			// Version 2 makes SQLiteOpenHelper run the empty onCreate on a new file and stamp it
			// with user version 2, before createUserInfoDataBase runs its CREATE statements on the
			// open connection.
			super(context, dUserInfoDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Helper for the setting file. Its name is read at construction like the user helper's, and
	 * its callbacks are empty, so it opens whatever file is there without creating tables.
	 */
	public class SettingInfoOpenHelper extends SQLiteOpenHelper {

		public SettingInfoOpenHelper(Context context) {
			super(context, dSettingInfoDataBaseName, null, 2);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	/**
	 * Helper for the exhibitor file. The exhibitor queries open it and ATTACH the conference file
	 * as conferenceData so they can join session data.
	 */
	public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {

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

	/**
	 * Built once in the constructor and closed by close(). The methods below create a fresh helper
	 * on each call instead of using these fields.
	 */
	private final UserInfoOpenHelper mUserDB;

	private final SettingInfoOpenHelper mSettingDB;

	private final ExhibitorInfoOpenHelper mExhibitorDB;

	private final Context mContext;

	/**
	 * Opens the conference file under the current static DATABASE_NAME and builds the three member
	 * helpers with the current static file names.
	 */
	public DatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, 1);
		mContext = context;
		mUserDB = new UserInfoOpenHelper(context);
		mSettingDB = new SettingInfoOpenHelper(context);
		mExhibitorDB = new ExhibitorInfoOpenHelper(context);
	}

	/**
	 * Also stores databaseName into the static DATABASE_NAME and rewrites the user and setting
	 * file names with conferenceType. The statics are assigned before the member helpers are
	 * built, so those helpers use the new names. The conference helper itself gets databaseName
	 * directly through super.
	 */
	public DatabaseManager(Context context, String databaseName,
			int conferenceType) {
		super(context, databaseName, null, 1);

		mContext = context;
		DATABASE_NAME = databaseName;
		// For conferenceType 3 this yields JamsUserData_3.sql, and the setting name below follows
		// the same pattern.
		dUserInfoDataBaseName = String.format("JamsUserData_%d.sql",
				conferenceType);
		dSettingInfoDataBaseName = String.format("SettingDB_%d.sql",
				conferenceType);
		// This format string has no specifier, so conferenceType is ignored and the exhibitor file
		// keeps the name ExhibitorDB.sql for every type.
		dExhibitorDataBaseName = String.format("ExhibitorDB.sql",
				conferenceType);

		mUserDB = new UserInfoOpenHelper(context);
		mSettingDB = new SettingInfoOpenHelper(context);
		mExhibitorDB = new ExhibitorInfoOpenHelper(context);
	}

	/**
	 * Returns the download folder FileManager gives for this context and ignores make. Callers
	 * concatenate a file name to the result directly without adding a separator.
	 */
	public String GetUserInfoDatabaseFolderPath(boolean make) {
		return FileManager.getSocietyDownloadDirName(mContext);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public synchronized void close() {
		// Closes the three member helpers and then the conference connection this helper may still
		// hold from getReadableDatabase. Connections opened through per-call helpers in other
		// methods are separate objects and are not affected.
		mUserDB.close();
		mSettingDB.close();
		mExhibitorDB.close();
		super.close();
	}

	/**
	 * 汎用的なデータの有無検索
	 * 
	 * @param db
	 * @param sql
	 * @return
	 */
	public boolean isExistedData(SQLiteDatabase db, String sql) {
		// 存在チェック
		if (db == null) {
			return false;
		}

		// The query is stepped once, so the result is true exactly when it yields at least one
		// row. The cursor is closed before returning, and any select works, including the
		// sqlite_master check in selectExhibitorData.
		Cursor _cursor = db.rawQuery(sql, null);
		boolean _result = _cursor.moveToNext();

		_cursor.close();

		return _result;
	}

	private boolean isExistedData(SQLiteDatabase db, String sql,
			String[] args) {
		if (db == null) {
			return false;
		}

		// Same test with bound arguments. It serves lookups by user text such as a person name,
		// where quotes need no doubling.
		Cursor _cursor = db.rawQuery(sql, args);
		boolean _result = _cursor.moveToNext();

		_cursor.close();

		return _result;
	}

	/**
	 * 汎用的なデータの削除
	 * 
	 * @param db
	 * @param tableName
	 * @param whereSql
	 * @return true:削除実行 ,false:削除実行せず
	 */
	public boolean deleteData(SQLiteDatabase db, String tableName,
			String whereSql) {
		// 存在チェック
		if (db == null) {
			return false;
		}

		// 削除SQL実行
		StringBuffer _sb = new StringBuffer(String.format("DELETE FROM %s",
				tableName));

		// An empty whereSql deletes every row of tableName, which deleteBookmarkAtReferenceNo
		// relies on for its delete-all case. A null whereSql throws here.
		if (whereSql.length() != 0) {
			_sb.append(String.format(" WHERE %s", whereSql));
		}

		// The DELETE goes through rawQuery. SQLite executes the statement when the cursor is first
		// stepped, which is what the empty loop below does.
		Cursor _cursor = db.rawQuery(_sb.toString(), null);

		while (_cursor.moveToNext()) {

		}

		_cursor.close();

		// Returns true whenever db is non-null. The number of deleted rows is not checked.
		return true;
	}

	/**
	 * ユーザデータDB作成
	 * 
	 * @param dUserInfoDB 作成に失敗した場合に削除するファイルのパス
	 * @return
	 */
	public boolean createUserInfoDataBase(String dUserInfoDB) {
		// ユーザ情報DBオープン
		boolean _result = true;

		// Builds the user file from nothing: tblVersion holding major 2 and minor 0, the four
		// bookmark tables, tblInformation, tblMyScadule, tblSyncSchedule, and tblLogin seeded with
		// types 1–3 at login 0. It must run only against a file without these tables, because
		// CREATE TABLE fails on an existing table and that failure deletes the file at
		// dUserInfoDB.
		UserInfoOpenHelper helper = null;
		SQLiteDatabase db = null;

		try {
			// ユーザ情報DBオープン
			helper = new UserInfoOpenHelper(mContext);

			// The helper's onCreate is empty, so for a new file this call only creates an empty
			// database stamped with version 2.
			db = helper.getWritableDatabase();

			// 実行SQLリスト
			ArrayList<String> _execSqlList = new ArrayList<String>(Arrays.asList(
					// バージョン情報テーブルの作成
					"CREATE TABLE tblVersion(" + "major INTEGER, "
							+ "minor INTEGER)",
					// バージョン情報の登録
					String.format("INSERT INTO tblVersion VALUES(%d,%d)",
							2, 0),

					// アブストラクト用ブックマークテーブルの作成
					"CREATE TABLE tblBookmark("
							+ "AbstractNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER, datBrowse TEXT )",

					// セッション用ブックマークテーブルの作成
					"CREATE TABLE tblSessionBookmark("
							+ "SessionNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER )",

					// 展示用ブックマークテーブルの作成
					"CREATE TABLE tblExhibitBookmark("
							+ "ExhibitorNo INTEGER, IsBookmarked INTEGER, strCalendarID TEXT, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER )",

					// 関係者用ブックマークテーブルの作成
					"CREATE TABLE tblPersonBookmark("
							+ "PersonName TEXT, IsBookmarked INTEGER, strUpdate TEXT, strMemo TEXT, IsLiked INTEGER)",

					// お知らせテーブルの作成
					"CREATE TABLE tblInformation("
							+ "intInformationID INTEGER, strInformationTitle TEXT, strInformation TEXT, strSenderName TEXT, strPublicDate TEXT, intRead INTEGER, intDelete INTEGER)",

					// カレンダーテーブルの作成
					"CREATE TABLE tblMyScadule("
							+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, StartDate TEXT, EndDate TEXT)",

					// 同期テーブルの作成
					"CREATE TABLE tblSyncSchedule("
							+ "ID INTEGER PRIMARY KEY AUTOINCREMENT, NO INTEGER, SYNCID TEXT, BOOKMARKTYPE INTEGER,  CALENDARID TEXT)",

					// ログイン情報テーブルの作成
					"CREATE TABLE tblLogin(Type INTEGER, Login INTEGER)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(1, 0)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(2, 0)",

					// ログイン情報の初期登録
					"INSERT INTO tblLogin VALUES(3, 0)"));

			// The statements run one by one outside a transaction. When one fails, the earlier
			// ones are already applied, and the whole file is deleted further down.
			for (String execSql: _execSqlList) {
				db.execSQL(execSql);
			}

		} catch (SQLiteException e) {
			_result = false;
		} finally {
			// Connection and helper are closed on every path before the file is deleted, so no
			// open handle of this method points at it.
			if (db != null) {
				db.close();
			}

			if (helper != null) {
				helper.close();
			}
		}

		// 作成に失敗したらファイルの削除
		if (_result == false) {
			// The path deleted is the one passed in, which createUserInfoDataBaseIfNeeds builds
			// from the download folder and dUserInfoDataBaseName.
			File _file = new File(dUserInfoDB);
			if (_file.exists()) {
				_file.delete();
			}
		}

		return _result;
	}

	/**
	 * ユーザデータDB作成
	 * 
	 * @return
	 */
	public boolean createUserInfoDataBaseIfNeeds() {
		// ユーザ情報DBオープン
		String dUserInfoDB = GetUserInfoDatabaseFolderPath(true)
				+ dUserInfoDataBaseName;
		// Keeps an existing user file when its tblVersion holds a positive major version, and
		// otherwise deletes and rebuilds it. For a stored row (2, 0) the major is 2, so the file
		// stays and only the IsLiked check may change it. A file without tblVersion makes rawQuery
		// below throw, and this method does not catch that.
		File _file = new File(dUserInfoDB);
		if (_file.exists()) {
			UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
			// A read-only connection suffices because tblVersion is only read here.
			SQLiteDatabase db = helper.getReadableDatabase();

			// Select
			String sql = "SELECT * FROM tblVersion";
			Cursor _cursor = db.rawQuery(sql, null);
			_cursor.moveToFirst();
			int _major = 0;

			// Walks every tblVersion row and keeps the major of the last one; the minor is read
			// and discarded. With no rows the major stays 0 and the file is rebuilt.
			for (int i = 0; i < _cursor.getCount(); i++) {
				_major = _cursor.getInt(0);
				_cursor.getInt(1);

				if (!_cursor.moveToNext()) {
					break;
				}
			}

			// Cursor, connection and helper are closed before checkCurrentDataBaseFormat and
			// insertNewColumn open connections of their own.
			_cursor.close();
			db.close();
			helper.close();

			// A kept file is checked for IsLiked, and one created before that column existed gets
			// it added to all four bookmark tables. The result of insertNewColumn is not used, and
			// this branch returns true either way.
			if (_major > 0) {
				if (!checkCurrentDataBaseFormat()) {
					// カラムの追加
					insertNewColumn();
				}
				return true;
			} else {
				// A file with no positive major is deleted, and a new one is built at the same
				// path by the call below.
				_file.delete();
			}
		}

		// ユーザデータDB作成
		return createUserInfoDataBase(dUserInfoDB);
	}

	/**
	 * ユーザデータDBフォーマットチェック
	 * 
	 * @return
	 */
	public boolean checkCurrentDataBaseFormat() {
		// 戻り値
		boolean _result = false;
		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		// Reports whether tblBookmark already has an IsLiked column. The result is also false when
		// the file is missing or the connection did not open. Only tblBookmark is inspected, while
		// insertNewColumn alters all four bookmark tables together.
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getReadableDatabase();

		if (_db.isOpen() == false) {
			return false;
		}

		// Select
		String _sql = "PRAGMA table_info('tblBookmark');";

		// SQLの実行
		Cursor _cursor = _db.rawQuery(_sql, null);

		while (_cursor.moveToNext()) {

			String _colmum = _cursor.getString(1);

			if (_colmum.equals("IsLiked") == true) {
				_result = true;
				break;
			}
		}

		return _result;
	}

	/**
	 * カラム追加
	 * 
	 * @return
	 */
	public boolean insertNewColumn() {
		// Adds an IsLiked INTEGER column to tblBookmark, tblSessionBookmark, tblExhibitBookmark
		// and tblPersonBookmark. ALTER TABLE fails on a table that already has the column, so the
		// caller must first confirm it is absent, as createUserInfoDataBaseIfNeeds does with
		// checkCurrentDataBaseFormat.
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		if (_db.isOpen() == false) {
			return true;
		}

		try {
			new StringBuilder("SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark")
					.append(" WHERE PersonName = '%s'");

			// ブックマーク情報にお気に入りを追加
			ArrayList<String> _execSqlList = new ArrayList<String>(Arrays.asList(
					// アブストラクト用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblBookmark ADD COLUMN IsLiked INTEGER",
					// セッション用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblSessionBookmark ADD COLUMN IsLiked INTEGER",
					// Excibition用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblExhibitBookmark ADD COLUMN IsLiked INTEGER",
					// 関係者用ブックマークにお気に入り情報を追加
					"ALTER TABLE tblPersonBookmark ADD COLUMN IsLiked INTEGER"));

			// Each ALTER runs on its own. When one fails, columns added before it remain, and the
			// file is deleted below.
			for (String _execSql: _execSqlList) {
				_db.execSQL(_execSql);
			}

			_result = true;
		} catch (SQLiteException e) {
			_result = false;
		} finally {
			if (_db != null) {
				_db.close();
			}

			_helper.close();
		}

		// カラムの追加に失敗したらファイルの削除
		if (_result == false) {
			_file = new File(_pathName);
			if (_file.exists()) {
				_file.delete();
			}
		}

		// Only a missing file makes this method return false. Every other path returns true, so
		// the result does not show whether the columns were added.
		return true;
	}

	/**
	 * ユーザ情報DBをアタッチする
	 * 
	 * @param db
	 * @return
	 */
	public boolean attachUserInfoDataBase(SQLiteDatabase db) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		// Attaches the user file to db under the alias userData. Unqualified names such as
		// tblBookmark then resolve into the user file, because SQLite searches the main schema
		// first and then attached ones, and the conference file has no such tables. Returns false
		// when the file is missing or the ATTACH fails.
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DB名を作成
		String _dbName = "userData";

		// 追加SQLの作成
		String _sql = String.format("ATTACH DATABASE \"%s\" AS %s", _pathName,
				_dbName);

		// A failed ATTACH leaves _result false. This includes attaching the alias a second time on
		// a connection where it is already in use. Callers then build their select without
		// user-data columns.
		try {
			// DBのアタッチ
			db.execSQL(_sql);
			_result = true;
		} catch (SQLException e) {

		}

		return _result;
	}

	/**
	 * Conferenceの情報をアタッチする
	 * 
	 * @param db
	 * @return
	 */
	public boolean attachConferenceDataBase(SQLiteDatabase db) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				DATABASE_NAME);
		// Same as attachUserInfoDataBase for the conference file under the alias conferenceData.
		// The exhibitor queries use it so tblSession can be joined from a connection opened on the
		// exhibitor file.
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// DB名を作成
		String _dbName = "conferenceData";

		// 追加SQLの作成
		String _sql = String.format("ATTACH DATABASE \"%s\" AS %s", _pathName,
				_dbName);

		try {
			// DBのアタッチ
			db.execSQL(_sql);
			_result = true;
		} catch (SQLException e) {

		}

		return _result;
	}

	/**
	 * アブストラクト・セッションのブックマークデータを書き込む
	 * 
	 * @param datas
	 * @return
	 */
	public boolean writeBookmarkAtBookmarkDatas(ArrayList<BookmarkData> datas) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);
		// Saves each changed abstract (type 0) or session (type 1) bookmark in datas, updating an
		// existing row or inserting a new one. Items with isRefresh false are skipped, and items
		// of any other type produce no write. Returns true when at least one statement ran, and
		// false when the file is missing or the connection did not open.
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";

		for (int i = 0; i < datas.size(); i++) {
			BookmarkData _bookmark = datas.get(i);

			// isRefresh marks the items the caller changed, so unchanged bookmarks are not
			// rewritten.
			if (_bookmark.isRefresh == false) {
				// ブックマークの更新が行われていないならスキップ
				continue;
			}

			boolean _isExistedData = false; // データが有るか無いか

			// データ存在チェックのSQL
			_sql = String.format(_bookmark.type == 0 ? "SELECT * FROM tblBookmark WHERE AbstractNo=%d" : "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d",
					_bookmark.no);

			// カレンダIDのNULLチェック
			String _calendarId = _bookmark.calendarId == null ? ""
					: _bookmark.calendarId;

			// メモのNULLチェック
			String _memo = _bookmark.memo == null ? ""
					: _bookmark.memo;

			// These three values bind to the three ? of every statement built below, in the order
			// calendar ID, update, memo. A null calendar ID or memo becomes "", but a null update
			// becomes the text "null" through String.valueOf.
			String[] _args = new String[] { _calendarId,
					String.valueOf(_bookmark.update), _memo };

			// 存在チェック
			_isExistedData = isExistedData(_db, _sql);

			// データが有るかないかで書き込むSQL分岐
			if (_isExistedData == false) {
				// 新規ブックマークデータ追加
				// SQL作成
				_sql = _bookmark.type == 0 ? String.format(
						"INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, ?, %d, '%s')",
						_bookmark.no, _bookmark.turnOn ? 1 : 0,
						0, "") : _bookmark.type == 1 ? String.format(
						"INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, ?, %d)",
						_bookmark.no, _bookmark.turnOn ? 1 : 0, 0)
						: null;
			} else {
				// ブックマークデータ更新
				// SQL作成
				_sql = _bookmark.type == 0 ? String.format(
						"UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE AbstractNo=%d",
						_bookmark.turnOn ? 1 : 0, _bookmark.no)
						: _bookmark.type == 1 ? String.format(
								"UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE SessionNo=%d",
								_bookmark.turnOn ? 1 : 0,
								_bookmark.no) : null;
			}

			// SQLite runs the INSERT or UPDATE when the cursor is stepped; the cursor never
			// returns rows for these statements.
			if (_sql != null && _sql.length() > 0) {
				// SQLの実行
				Cursor _cursor = _db.rawQuery(_sql, _args);
				if (_cursor != null) {
					while (_cursor.moveToNext()) {

					}
				}

				_cursor.close();
				_result = true;
			}

		}

		// The loop writes outside a transaction, so items written before an exception stay
		// written.
		_db.close();

		return _result;
	}

	/**
	 * ブックマークデータを追加する
	 * 
	 * @param no
	 * @param turnOn
	 * @param calendarId
	 * @param update
	 * @param type
	 *            0:演題 1:セッション 2:展示
	 * @return
	 */
	public boolean writeBookmarkAtNo(int no, boolean turnOn,
			String calendarId, String update, int type) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		// Sets the flag, calendar ID and update text of one abstract (type 0), session (type 1) or
		// exhibitor (type 2) bookmark, inserting a row when none exists. Numbers of 0 or below are
		// rejected before the file is touched.
		if (no <= 0) {
			return false;
		}

		// バリデーションチェック
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";

		// データ存在チェックのSQL
		switch (type) {
		case 0:
			_sql = String.format(
					"SELECT * FROM tblBookmark WHERE AbstractNo=%d", no);
			break;
		case 1:
			_sql = String.format(
					"SELECT * FROM tblSessionBookmark WHERE SessionNo=%d", no);
			break;
		case 2:
			_sql = String.format(
					"SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d",
					no);
			break;

		default:
			break;
		}

		// 存在
		if (isExistedData(_db, _sql)) {
			// ブックマークデータ更新
			// SQL作成
			switch (type) {
			// An existing row keeps its memo, like value and, for abstracts, browse time. Only
			// flag, calendar ID and update change.
			case 0:
				_sql = String
						.format("UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE AbstractNo=%d",
								turnOn ? 1 : 0, no);
				break;
			case 1:
				_sql = String
						.format("UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE SessionNo=%d",
								turnOn ? 1 : 0, no);
				break;
			case 2:
				_sql = String
						.format("UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE ExhibitorNo=%d",
								turnOn ? 1 : 0, no);
				break;

			default:
				_sql = "";
				break;
			}
		} else {
			// 新規ブックマークデータ追加
			// SQL作成
			switch (type) {
			// A new row gets an empty memo and IsLiked 0, and an abstract row also an empty
			// datBrowse. Later reads of these columns therefore see empty text or 0 instead of
			// NULL.
			case 0:
				_sql = String.format(
						"INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, '%s', %d, '%s')",
						no, turnOn ? 1 : 0, "", 0, "");
				break;
			case 1:
				_sql = String
						.format("INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, '%s', %d)",
								no, turnOn ? 1 : 0, "", 0);
				break;
			case 2:
				_sql = String
						.format("INSERT INTO tblExhibitBookmark VALUES(%d, %d, ?, ?, '%s', %d)",
								no, turnOn ? 1 : 0, "", 0);
				break;

			default:
				_sql = "";
				break;
			}
		}

		// Both values bind to the two ? of the chosen statement. A null calendarId or update is
		// stored as the text "null" because of String.valueOf.
		String[] _args = new String[] { String.valueOf(calendarId),
				String.valueOf(update) };

		// A type other than 0, 1 or 2 leaves the write statement empty, so nothing is written and
		// the method reports false.
		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}

	/**
	 * 関係者のブックマークを追加する
	 * 
	 * @param name
	 * @param isBookmarked
	 * @param update
	 * @return
	 */
	public boolean updatePersonBookmark(String name, boolean isBookmarked,
			String update) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		// Sets or creates the bookmark flag for a person identified by name text. An empty name
		// returns false, and a null one throws on this line.
		if (name.length() <= 0) {
			return false;
		}

		// バリデーションチェック
		File _file = new File(_pathName);

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";
		String[] _args = null;
		StringBuffer _sb = null;

		// データ存在チェックのSQL
		_sb = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
		_sb.append(" FROM tblPersonBookmark");
		// The name is bound rather than formatted in, so names containing quotes need no escaping.
		_sb.append(" WHERE PersonName = ?");

		_sql = _sb.toString();

		boolean isExistedData = false; // データが有るか無いか

		// 存在
		isExistedData = isExistedData(_db, _sql, new String[] { name });

		if (isExistedData == true) {
			// データ更新
			_sb = new StringBuffer("UPDATE tblPersonBookmark");
			_sb.append(" SET IsBookmarked=%d, strUpdate=?");
			_sb.append(" WHERE PersonName=?");

			// Only the flag is formatted in; update and name fill the two ? in that order.
			_sql = String.format(_sb.toString(), isBookmarked ? 1 : 0);
			_args = new String[] { String.valueOf(update), name };
		} else {
			// データ新規登録
			// SQL作成
			_sb = new StringBuffer("INSERT INTO tblPersonBookmark VALUES(");
			// Positional insert into PersonName, IsBookmarked, strUpdate, strMemo, IsLiked. Name
			// and update are bound, the memo is written as an empty string and IsLiked as 0.
			_sb.append("?, %d, ?, '%s', %d)");

			_sql = String.format(_sb.toString(), isBookmarked ? 1 : 0, "", 0);
			_args = new String[] { name, String.valueOf(update) };

		}

		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}

	/**
	 * 関係者のメモを更新する
	 * 
	 * @param name
	 * @param memo
	 * @param update
	 * @return
	 */
	public boolean updatePersonMemo(String name, String memo, String update) {
		// 戻り値
		boolean _result = false;

		// DBパス
		String _pathName = GetUserInfoDatabaseFolderPath(false).concat(
				dUserInfoDataBaseName);

		// バリデーションチェック
		File _file = new File(_pathName);

		// Same row rules as updatePersonBookmark, applied to the memo. A new row starts with
		// IsBookmarked 0 and IsLiked 0.
		if (name.length() <= 0) {
			return false;
		}

		// 存在確認
		if (_file.exists() == false) {
			return false;
		}

		// ユーザ情報DBオープン
		UserInfoOpenHelper _helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase _db = _helper.getWritableDatabase();

		// DBが開けない場合は処理しない
		if (_db.isOpen() == false) {
			return _result;
		}

		// IDをUPDATEするかINSERTするか判断
		String _sql = "";
		String[] _args = null;
		StringBuffer _sb = null;

		// データ存在チェックのSQL
		_sb = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
		_sb.append(" FROM tblPersonBookmark");
		_sb.append(" WHERE PersonName = ?");

		_sql = _sb.toString();

		boolean isExistedData = false; // データが有るか無いか

		// 存在
		isExistedData = isExistedData(_db, _sql, new String[] { name });

		if (isExistedData == true) {
			// データ更新
			_sb = new StringBuffer("UPDATE tblPersonBookmark");
			_sb.append(" SET strMemo=?, strUpdate=?");
			_sb.append(" WHERE PersonName=?");

			_sql = _sb.toString();
			_args = new String[] { String.valueOf(memo),
					String.valueOf(update), name };
		} else {
			// データ新規登録
			// SQL作成
			_sb = new StringBuffer("INSERT INTO tblPersonBookmark VALUES(");
			// The three ? sit in PersonName, strUpdate and strMemo, so the argument array lists
			// name, update, memo in table order. The update branch above lists memo first because
			// of its SET order.
			_sb.append("?, %d, ?, ?, %d)");

			_sql = String.format(_sb.toString(), 0, 0);
			_args = new String[] { name, String.valueOf(update),
					String.valueOf(memo) };

		}

		if (_sql.length() > 0) {
			// SQLの実行
			Cursor _cursor = _db.rawQuery(_sql, _args);
			if (_cursor != null) {
				while (_cursor.moveToNext()) {

				}
			}

			_cursor.close();
			_result = true;
		}

		_db.close();

		return _result;
	}
    
    
    /**
     * Inserts one personal schedule with title and dates bound; ID comes from AUTOINCREMENT.
     * Returns true once the statement has run, and false when the file is missing or the
     * connection did not open.
     */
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
    
    /**
     * Inserts a personal schedule and returns the new row ID. SQLiteDatabase.insert gives -1 when
     * the insert fails, and 0 means the file or the connection was unavailable.
     */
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
            
            // ContentValues binds the three values, so quotes in the title or dates need no
            // escaping.
            ContentValues cv = new ContentValues();
            cv.put("TITLE", title); 
            cv.put("StartDate", startDate); 
            cv.put("EndDate", endDate);
            insertId = db.insert("tblMyScadule", null, cv);
            
            db.close();
        }
        return insertId;
	}
    
    /**
     * Rewrites title and dates of the schedule whose ID is iId; the ID is formatted in and the
     * texts are bound. Returns true even when no row has that ID.
     */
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
    
    /**
     * Looks up the sync row for syncId and copies the first match into a new SyncScheduleData.
     * Returns null only when the user file is missing. With no match, the returned object keeps
     * its default field values, so callers cannot tell "no row" from the null return.
     */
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
                    	// CALENDARID is a TEXT column read with getInt, so SQLite converts the
                    	// stored text to an integer. Text that does not start with digits becomes
                    	// 0.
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
    
    /**
     * Deletes the personal schedule with ID iId. Returns true once the statement ran, whether or
     * not a row matched.
     */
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
    
    /**
     * Links a bookmark number and type to the given sync and calendar IDs. NO and BOOKMARKTYPE are
     * formatted as quoted numbers, which INTEGER column affinity stores as integers, while the two
     * IDs are bound.
     */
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
    
    /**
     * Deletes every sync row for one bookmark number and type. The quoted numbers still compare
     * numerically, because the columns have INTEGER affinity.
     */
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
    
    /**
     * Deletes every sync row whose SYNCID equals syncId, which is bound as a parameter.
     */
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
    
    /**
     * Returns "" when the user file is missing, null when no row matches, and otherwise the SYNCID
     * of the last matching row.
     */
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
    
    /**
     * Returns every sync row, mapped as in SyncDetaGet. The list is empty when the file is missing
     * or the connection did not open.
     */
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
    
    /**
     * Runs the same DELETE by ID as DeleteMyScadule and returns its result the same way.
     */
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
    
    /**
     * Reads all bookmark rows of one kind: 0 for abstracts, 1 for sessions, 3 for persons. Each
     * row goes through createBookmarkData, and the requested type is stamped on every item.
     * Returns null when the file is missing; callers must pass only these three types.
     */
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

    
    /**
     * Reads every person bookmark through createPersonBookmarkData. Returns null when the file is
     * missing and an empty list when the connection did not open.
     */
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
        // Writes a memo and update text for an abstract (0), session (1) or exhibitor (2). When no
        // row exists it inserts one with IsBookmarked 0, an empty calendar ID and IsLiked 0.
        // Numbers of 0 or below return false.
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
            // The existence select follows the same type mapping as the writes below; an unknown
            // type gives an empty select text.
            if (isExistedData(db, String.format((type == 0)? "SELECT * FROM tblBookmark WHERE AbstractNo=%d": (type == 1)? "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d": (type == 2)? "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d": "", no))) {
                strBuf = String.format((type == 0)? "UPDATE tblBookmark SET strMemo=?, strUpdate=? WHERE AbstractNo=%d": (type == 1)? "UPDATE tblSessionBookmark SET strMemo=?, strUpdate=? WHERE SessionNo=%d": (type == 2)? "UPDATE tblExhibitBookmark SET strMemo=?, strUpdate=? WHERE ExhibitorNo=%d":"", no);
                // In the update branch the two ? are memo then update, so bindArgs follows that
                // order.
                bindArgs = new String[] {String.valueOf(newMemo), String.valueOf(updateDate)};
            } else {
                // In the insert the ? sit at the strUpdate and strMemo positions, so bindArgs
                // lists the date first. Every format gets five values: the abstract insert uses
                // all five, and the six-column inserts use four, with String.format ignoring the
                // trailing extra. Any other type falls back to the session insert text.
                strBuf = String.format((type == 0)? "INSERT INTO tblBookmark VALUES(%d, %d, '%s', ?, ?, %d, '%s')": (type == 1)? "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', ?, ?, %d)": (type == 2)? "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', ?, ?, %d)": "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', ?, ?, %d)", no, 0, "", 0, "");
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
        // Stores dateString as the browse time of one abstract. A new row gets IsBookmarked 0 and
        // NULL in the columns the insert does not name. The date is bound in both branches, and
        // selectAbstractHistory later sorts on this text.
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
        	
            // When a bookmark row already exists, only datBrowse changes, so flag, memo and like
            // are untouched.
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
        // Returns the memo of an abstract (0) or session (1) bookmark. It returns "" when there is
        // no row or the memo is NULL. It opens the helper directly, without the file-existence
        // check the other user-file methods make first.
        String strOldMemo = "";
        UserInfoOpenHelper dbHelpers = new UserInfoOpenHelper(mContext);
        SQLiteDatabase db = dbHelpers.getWritableDatabase();
        
       if(db.isOpen()) {
            String buf = String.format((type == 0)? "SELECT * FROM tblBookmark WHERE AbstractNo=%d": (type == 1)? "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d": "", no);
            // Existence is tested first, and the same select then runs again to read the memo.
            if (isExistedData(db, buf)) {
                Cursor c = db.rawQuery(buf,null);
                
                if(c != null) {
                    while(c.moveToNext()) {
                        // Column 4 is strMemo in both bookmark tables, so both branches read the
                        // same index; with several rows the last one wins.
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
    
    /**
     * Returns every personal schedule in table order via createMyScadule. Returns null when the
     * file is missing.
     */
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
    
    /**
     * Returns the first schedule with ID iId, or null when there is none or the file is missing.
     */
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
		// Each item has the saved flag, calendar ID and memo of its abstract (type 0) or session
		// (any other type) loaded into oldTurnOn, oldMemo and calendarId. Callers can then compare
		// stored and edited state before writeBookmarkAtBookmarkDatas. Items without a saved row
		// keep their fields.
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
                        // Only the first row is read. The stored calendar ID replaces the item's
                        // own even when it is null.
                        if(c.moveToNext()) {
                            int oldOn = c.getInt(0);
                            String calendarId = c.getString(1);
                            String oldMemo = c.getString(2);
                            // Only a stored 1 counts as on, and a NULL flag reads as 0.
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

    /**
     * Person counterpart of mergeBookmarkDatas, matching on the bound personName. oldMemo is set
     * to "" first and replaced only by a non-empty stored memo.
     */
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



    /**
     * With bookmarked true, returns every person whose flag is 1. Otherwise it returns every row
     * stored under currentPersonName, which can be more than one because the table has no key.
     * NULL names and memos become "", and a missing file gives an empty list.
     */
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

        // Reads through the conference connection and attaches the user file so abstracts and
        // sessions can be joined with their bookmarks. The UNION returns title, room name,
        // category colour and calendar ID for each abstract or session bookmark with a non-empty
        // calendar ID.
        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if (sqliteDB.isOpen())
        {
            final boolean isTable = this.attachUserInfoDataBase(sqliteDB);

            // The session half is driven from tblMain, so a session first yields one identical row
            // per abstract. UNION removes those duplicates, and a session without abstracts yields
            // no row.
            final StringBuilder sql = new StringBuilder("SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo  WHERE LENGTH(tblBookmark.strCalendarID) > 0 UNION " +
                    "SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0");

            final Cursor cursor = sqliteDB.rawQuery(sql.toString(), null);
           // Rows are read only when the attach succeeded. Otherwise an empty list is returned.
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
        // Looks up title, room, colour and ID of the abstract or session bookmark with this
        // calendar ID. An empty ID or a missing file gives an empty CalendarInfo, no match gives
        // null, and with several matches the last row wins.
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
            // The same ID fills both halves of the UNION, so the method finds it whether it
            // belongs to an abstract or a session bookmark.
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

    /**
     * Returns the calendar ID stored for an abstract (mode 0) or session (any other mode of 0 or
     * above). Returns null for a negative mode, a missing file, no row or an empty stored ID.
     */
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

        final SQLiteDatabase sqliteDB = new UserInfoOpenHelper(mContext).getWritableDatabase();
        if (sqliteDB.isOpen())
        {
            String sql = "";
            if(mode == 0) {
                sql = String.format("SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d", abstract_no);
            }
            else
            {
            sql = String.format("SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d", abstract_no);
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
                        if(calendarId != null && calendarId.length() <= 0)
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

    /**
     * Returns the abstract number (mode 0) or session number (other modes) whose bookmark has
     * calendar ID cID, taking the last match. Returns 0 when nothing matches or the file is
     * missing.
     */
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

        final SQLiteDatabase sqliteDB = new UserInfoOpenHelper(mContext).getWritableDatabase();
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

    /**
     * True when an abstract (mode 0) or session (other modes) bookmark carries calendar ID cID;
     * false when none does or the file is missing.
     */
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

        final SQLiteDatabase sqliteDB = new UserInfoOpenHelper(mContext).getWritableDatabase();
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

    /**
     * Sets the like flag of an abstract (0), session (1) or exhibitor (2) and writes userid into
     * strUpdate. A new row gets IsBookmarked 0 and empty calendar ID and memo. Returns true once a
     * statement ran, and false for numbers of 0 or below, a missing file or an empty statement.
     */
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
            // The existence select uses the same mode mapping as the writes that follow.
            sql = String.format((mode==0)?"SELECT * FROM tblBookmark WHERE AbstractNo=%d":(mode==1)?"SELECT * FROM tblSessionBookmark WHERE SessionNo=%d":(mode==2)?"SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d":"",no);
            exist = isExistedData(sqliteDB, sql);
            if (exist) {
                update = (mode == 0) ? "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d" :(mode==1)?"UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d" :(mode==2)?"UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d":"";
                sql = String.format(update, isLiked ? 1 : 0, escapedUpdate, no);
            } else {
                // The insert names its columns, so an abstract row leaves datBrowse NULL instead
                // of needing a seventh value.
                sql = String.format((mode == 0) ? "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)" : (mode==1)?"INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)":(mode==2)?"INSERT INTO tblExhibitBookmark (ExhibitorNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)":"", no, 0, "", escapedUpdate, "",isLiked?1:0);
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
        // Fills abstractData of each bookmark with its session's name, start and end text and room
        // names from the conference file. bm.no is taken as a session number and copied into both
        // mSessionNo and mAbstractNo. Items with no matching session keep their previous
        // abstractData.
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
                // Only the first row is used. NULL texts become "" below, so the filled object
                // never holds null strings.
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
        // Same enrichment for abstract bookmarks: title and start and end text from tblMain, and
        // room names through the abstract's session and that session's room. Both joins are outer,
        // so an abstract without session or room still gets its title, with empty room names.
        final SQLiteDatabase sqliteDB = getReadableDatabase();
        if(!sqliteDB.isOpen())
        {
            return false;
        }
        
        for(int i=0; i < bookmark_list.size(); i++)
        {
            BookmarkData bm = bookmark_list.get(i);
            final String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblMain LEFT OUTER JOIN tblSession ON tblMain.SessionNo = tblSession.SessionNo LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo WHERE No=%d", bm.no);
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
                    abd.mRoomName1 = cursor.getString(3) == null ? "" : cursor.getString(3);
                    abd.mRoomName2 = cursor.getString(4) == null ? "" : cursor.getString(4);

                    bm.abstractData = abd;
                }
            }
            cursor.close();
        }
        sqliteDB.close();
        return true;
    }


    public AbstractBasicData NoAtAbstractDate(final int no)
    {
        // Returns title, start and end of abstract no as a new AbstractBasicData, with empty
        // strings when no row matches. Returns null when the connection did not open.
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
        // Runs the caller's SQL unchanged and returns the integer in column 0 of its last row, or
        // 0 when there are no rows. A COUNT query returning one row gives that count directly.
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
        // True when exactly one table named tableName exists in the main schema of the conference
        // file. The name is formatted into a quoted literal, so it must not contain a single
        // quote.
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
        // Maps one row of any abstract select into AbstractBasicData, turning NULL text into "".
        // It serves both query variants: with the user file attached the row has 41 columns, and
        // without it 34, because RoomID and the six bookmark columns are absent.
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
        // without the user data the query has no RoomID and no bookmark columns
        final boolean withUserInfo = cursor.getColumnCount() > kAbstractList_BookBack;
        // Without user data every column from InvalidMap on is one position earlier. In the
        // 34-column row InvalidMap is at 9, so 10 - shift reads 9, and SessionNo at 10 is read as
        // 11 - shift.
        final int shift = withUserInfo ? 0 : 1;
        data.mRoomInvalidMap = cursor.getInt(10 - shift);
        data.mSessionNo = cursor.getInt(11 - shift);
        data.mSessionName = cursor.getString(12 - shift) == null ? "" : cursor.getString(12 - shift);
        data.mSubSessionName = cursor.getString(13 - shift) == null ? "" : cursor.getString(13 - shift);
        data.mCategoryColor = cursor.getString(14 - shift) == null ? "" : cursor.getString(14 - shift);
        data.mPostName = cursor.getString(15 - shift) == null ? "" : cursor.getString(15 - shift);
        data.mHostNo = cursor.getString(16 - shift) == null ? "" : cursor.getString(16 - shift);
        data.mHostGreetingTitle = cursor.getString(17 - shift) == null ? "" : cursor.getString(17 - shift);
        data.mHostGreeting = cursor.getString(18 - shift) == null ? "" : cursor.getString(18 - shift);
        data.mPresenterFlg = cursor.getString(19 - shift) == null ? "" : cursor.getString(19 - shift);
        data.mPresenterNo = cursor.getString(20 - shift) == null ? "" : cursor.getString(20 - shift);
        data.mAuthorFlg = cursor.getString(21 - shift) == null ? "" : cursor.getString(21 - shift);
        data.mAuthorNo = cursor.getString(22 - shift) == null ? "" : cursor.getString(22 - shift);
        data.mCommentatorNo = cursor.getString(23 - shift) == null ? "" : cursor.getString(23 - shift);
        data.mAbstractTitle = cursor.getString(24 - shift) == null ? "" : cursor.getString(24 - shift);
        data.mAbstractStartTime = cursor.getString(25 - shift) == null ? "" : cursor.getString(25 - shift);
        data.mAbstractEndTime = cursor.getString(26 - shift) == null ? "" : cursor.getString(26 - shift);
        data.mAsteriskHost = cursor.getString(27 - shift) == null ? "" : cursor.getString(27 - shift);
        data.mAsteriskPresenter = cursor.getString(28 - shift) == null ? "" : cursor.getString(28 - shift);
        data.mAsteriskAuthor = cursor.getString(29 - shift) == null ? "" : cursor.getString(29 - shift);
        data.mCommentatorFlag = cursor.getString(30 - shift) == null ? "" : cursor.getString(30 - shift);
        data.mAsteriskCommentator = cursor.getString(31 - shift) == null ? "" : cursor.getString(31 - shift);
        data.mAbstract = cursor.getString(32 - shift) == null ? "" : cursor.getString(32 - shift);
        data.mAbstractImage = cursor.getString(33 - shift) == null ? "" : cursor.getString(33 - shift);
        data.mAbstractURL = cursor.getString(34 - shift) == null ? "" : cursor.getString(34 - shift);
        // Bookmark fields are read only from the 41-column row and default to "" and false
        // otherwise. The three flags count as set when nonzero, so a NULL from a missing bookmark
        // row reads as false.
        data.mAbstractMemo = !withUserInfo || cursor.getString(36) == null ? "" : cursor.getString(36);
        data.mAbstractBookMarkUpdate = !withUserInfo || cursor.getString(37) == null ? "" : cursor.getString(37);
        data.nIsLiked = withUserInfo && cursor.getInt(38) !=0;
        data.mSessionMemo = !withUserInfo || cursor.getString(40) == null ? "" : cursor.getString(40);
        data.mIsBookmarked = withUserInfo && cursor.getInt(35) != 0;
        data.mIsSessionBookmarked = withUserInfo && cursor.getInt(39) != 0;

        return data;
    }

    public PersonInfo createPersonInfoData(final Cursor cursor)
    {
        // Copies the five person columns as they are. Only PersonNo can arrive as NULL, because
        // the person selects wrap the other four in IFNULL.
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
        // With dSelectAllRoom a NULL RoomNo arrives as '' through IFNULL, and getInt reads it as
        // 0.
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

    public RoomPosition createRoomPointData(Cursor cursor) {
        // Maps the six tblRoomPoint columns; NULL point and file name become "", and NULL numbers
        // read as 0.
        int no = cursor.getInt(0);
        String point = cursor.getString(1) == null ? "" : cursor.getString(1);
        String filename = cursor.getString(2) == null ? "" : cursor.getString(2);
        int pintype = cursor.getInt(3);
        int roomno = cursor.getInt(4);
        int roomsub = cursor.getInt(5);

        RoomPosition retValue = new RoomPosition();
        retValue.mRoomPointNo = no;
        retValue.mRoomPoint = point;
        retValue.mRoomFileName = filename;
        retValue.pinType = pintype;
        retValue.mRoomNo = roomno;
        retValue.mRoomSubNo = roomsub;

        return retValue;
    }

    public RoomNavigation createNavigationData(Cursor cursor) {
        int no = cursor.getInt(0);
        // NULL ID and URL become "", so route lookups never see null strings.
        String id = cursor.getString(1) == null ? "" : cursor.getString(1);
        String url = cursor.getString(2) == null ? "" : cursor.getString(2);

        RoomNavigation retValue = new RoomNavigation();
        retValue.mNo = no;
        retValue.mNavigationID = id;
        retValue.mNavigationURL = url;

        return retValue;
    }

    public ScheduleItem createScheduleItemData(Cursor cursor) {
        // Requires the 13-column schedule row with bookmark data. The session counts as bookmarked
        // only for a stored 1, and column 9, the category colour, goes to mCategoryColor.
        int roomno = cursor.getInt(0);
        String roomnamemain = cursor.getString(1);
        String roomnamesub = cursor.getString(2);
        int sessionno = cursor.getInt(3);
        String sessionname = cursor.getString(4);
        String sessionnamesub = cursor.getString(5);
        String starttime = cursor.getString(6);
        String endtime = cursor.getString(7);
        String itemname = cursor.getString(8);
        String categoryname = cursor.getString(9);
        int invalidsearch = cursor.getInt(10);
        int sessionbookamked = cursor.getInt(11);
        int abstractcount = cursor.getInt(12);

        ScheduleItem retValue = new ScheduleItem();
        retValue.mRoomNo = roomno;
        retValue.mRoomName1 = roomnamemain;
        retValue.mRoomName2 = roomnamesub;
        retValue.mSessionNo = sessionno;
        retValue.mSessionName = sessionname;
        retValue.mSessionSubName = sessionnamesub;
        retValue.mStartTime = starttime;
        retValue.mEndTime = endtime;
        retValue.mItemName = itemname;
        retValue.mCategoryColor = categoryname;
        retValue.mInvalidSearch = invalidsearch;
        retValue.mSessionBookmaked = (sessionbookamked == 1) ? true : false;
        retValue.mAbstractBookmarkCount = abstractcount;

        return retValue;
    }

    public SessionInfo createSessionInfoData(Cursor cursor) {
        SessionInfo retValue = null;

        int sessionno = cursor.getInt(0);
        String sessionname = cursor.getString(1);
        String sessionname2 = cursor.getString(2);
        int roomno = cursor.getInt(3);
        String starttime = cursor.getString(4);
        String endtime = cursor.getString(5);

        retValue = new SessionInfo();
        retValue.mSessionNo = sessionno;
        retValue.mSessionName = sessionname;
        retValue.mSessionName2 = sessionname2;
        retValue.mRoomNo = roomno;
        retValue.mStartTime = starttime;
        retValue.mEndTime = endtime;

        // The six-column session select stops before this point. The joined variants add room
        // names, colour, room ID, the session flag and the bookmarked-abstract count. A flag read
        // as 0 with a count of 2 still gives mBookmarked 1.
        if (cursor.getColumnCount() > 6) {
            String roomName1 = cursor.getString(6);
            String roomName2 = cursor.getString(7);
            String categoryColor = cursor.getString(8);
            String roomID = cursor.getString(9);
            int bookmarka = cursor.getInt(10);
            int bookmarkb = cursor.getInt(11);

            retValue.mRoomName1 = roomName1;
            retValue.mRoomName2 = roomName2;
            retValue.mCategoryColor = categoryColor;
            retValue.mRoomID = roomID;
            retValue.mBookmarked = (bookmarka != 0 || bookmarkb != 0) ? 1 : 0;
        }

        return retValue;
    }

    /**
     * Maps the seven columns of the session note select. mBookmarked keeps the stored flag value
     * as it is.
     */
    public SessionInfo createSessionBookmarkData(Cursor cursor) {
        SessionInfo retValue = null;

        int sessionno = cursor.getInt(0);
        String sessionname = cursor.getString(1);
        String sessionname2 = cursor.getString(2);
        String update = cursor.getString(3);
        int bookmark = cursor.getInt(4);
        String memo = cursor.getString(5);
        String categoryColor = cursor.getString(6);

        retValue = new SessionInfo();
        retValue.mSessionNo = sessionno;
        retValue.mSessionName = sessionname;
        retValue.mSessionName2 = sessionname2;
        retValue.mUpdate = update;
        retValue.mBookmarked = bookmark;
        retValue.mMemo = memo;
        retValue.mCategoryColor = categoryColor;

        return retValue;
    }

    /**
     * Maps one tblSetting row. Each four-slot group is compacted independently, dropping null and
     * empty values: if only the second title is empty, the title list holds 1, 3, 4 and index 1
     * means title 3. A title and URL at the same index stay paired only when both lists dropped
     * the same slots.
     */
    public AppSettingInfo createAppSettingInfoData(Cursor cursor) {
        int no = cursor.getInt(0);
        String conferenceStartDate = cursor.getString(1);
        String conferenceEndDate = cursor.getString(2);
        String startTimeHourOfDay = cursor.getString(3);
        String endTimeHourOfDay = cursor.getString(4);
        String homepagetitle = cursor.getString(5);
        String url = cursor.getString(6);
        String homepagetitle2 = cursor.getString(7);
        String url2 = cursor.getString(8);
        String homepagetitle3 = cursor.getString(9);
        String url3 = cursor.getString(10);
        String homepagetitle4 = cursor.getString(11);
        String url4 = cursor.getString(12);
        String questionnaireurl = cursor.getString(13);
        String presidenttitle = cursor.getString(14);
        String cnvname = cursor.getString(15);
        String profile = cursor.getString(16);
        String greeting = cursor.getString(17);
        String presidenttitle2 = cursor.getString(18);
        String cnvname2 = cursor.getString(19);
        String profile2 = cursor.getString(20);
        String greeting2 = cursor.getString(21);
        String presidenttitle3 = cursor.getString(22);
        String cnvname3 = cursor.getString(23);
        String profile3 = cursor.getString(24);
        String greeting3 = cursor.getString(25);
        String presidenttitle4 = cursor.getString(26);
        String cnvname4 = cursor.getString(27);
        String profile4 = cursor.getString(28);
        String greeting4 = cursor.getString(29);

        AppSettingInfo retValue = new AppSettingInfo();
        retValue.appSettingInfoNo = no;
        retValue.mConferenceStartDate = conferenceStartDate == null ? "" : conferenceStartDate;
        retValue.mConferenceEndDate = conferenceEndDate == null ? "" : conferenceEndDate;
        retValue.mStartTimeHourOfDay = startTimeHourOfDay == null ? "" : startTimeHourOfDay;

        retValue.mEndTimeHourOfDay = endTimeHourOfDay == null ? "" : endTimeHourOfDay;

        retValue.conferenceDayCount = 3; // hard coded
        retValue.elapseTimeHourOfDay = 14; // hard coded

        retValue.mSocietyHomePageTitles = new ArrayList<String>();

        if (homepagetitle != null && homepagetitle.length() > 0) {
            retValue.mSocietyHomePageTitles.add(homepagetitle);
        }

        if (homepagetitle2 != null && homepagetitle2.length() > 0) {
            retValue.mSocietyHomePageTitles.add(homepagetitle2);
        }

        if (homepagetitle3 != null && homepagetitle3.length() > 0) {
            retValue.mSocietyHomePageTitles.add(homepagetitle3);
        }

        if (homepagetitle4 != null && homepagetitle4.length() > 0) {
            retValue.mSocietyHomePageTitles.add(homepagetitle4);
        }


        retValue.mSocietyHomePageURLs = new ArrayList<String>();

        if (url != null && url.length() > 0) {
            retValue.mSocietyHomePageURLs.add(url);
        }

        if (url2 != null && url2.length() > 0) {
            retValue.mSocietyHomePageURLs.add(url2);
        }

        if (url3 != null && url3.length() > 0) {
            retValue.mSocietyHomePageURLs.add(url3);
        }

        if (url4 != null && url4.length() > 0) {
            retValue.mSocietyHomePageURLs.add(url4);
        }


        retValue.mQuestionnaireURL = questionnaireurl == null ? "" : questionnaireurl;


        retValue.mPresidentBtnTitles = new ArrayList<String>();

        if (presidenttitle != null && presidenttitle.length() > 0) {
            retValue.mPresidentBtnTitles.add(presidenttitle);
        }

        if (presidenttitle2 != null && presidenttitle2.length() > 0) {
            retValue.mPresidentBtnTitles.add(presidenttitle2);
        }

        if (presidenttitle3 != null && presidenttitle3.length() > 0) {
            retValue.mPresidentBtnTitles.add(presidenttitle3);
        }

        if (presidenttitle4 != null && presidenttitle4.length() > 0) {
            retValue.mPresidentBtnTitles.add(presidenttitle4);
        }


        retValue.mPresidentCnvNames = new ArrayList<String>();

        if (cnvname != null && cnvname.length() > 0) {
            retValue.mPresidentCnvNames.add(cnvname);
        }

        if (cnvname2 != null && cnvname2.length() > 0) {
            retValue.mPresidentCnvNames.add(cnvname2);
        }

        if (cnvname3 != null && cnvname3.length() > 0) {
            retValue.mPresidentCnvNames.add(cnvname3);
        }

        if (cnvname4 != null && cnvname4.length() > 0) {
            retValue.mPresidentCnvNames.add(cnvname4);
        }


        retValue.mPresidentProfiles = new ArrayList<String>();

        if (profile != null && profile.length() > 0) {
            retValue.mPresidentProfiles.add(profile);
        }

        if (profile2 != null && profile2.length() > 0) {
            retValue.mPresidentProfiles.add(profile2);
        }

        if (profile3 != null && profile3.length() > 0) {
            retValue.mPresidentProfiles.add(profile3);
        }

        if (profile4 != null && profile4.length() > 0) {
            retValue.mPresidentProfiles.add(profile4);
        }


        retValue.mGreetingTexts = new ArrayList<String>();

        if (greeting != null && greeting.length() > 0) {
            retValue.mGreetingTexts.add(greeting);
        }

        if (greeting2 != null && greeting2.length() > 0) {
            retValue.mGreetingTexts.add(greeting2);
        }

        if (greeting3 != null && greeting3.length() > 0) {
            retValue.mGreetingTexts.add(greeting3);
        }

        if (greeting4 != null && greeting4.length() > 0) {
            retValue.mGreetingTexts.add(greeting4);
        }

        return retValue;
    }

    public MyScaduleData createMyScadule(Cursor cursor) {
        // Maps a SELECT * row of tblMyScadule by position: ID, title, start, end.
        int nNo = cursor.getInt(0);
        String cTitle = cursor.getString(1);
        String cStatDate = cursor.getString(2);
        String cEndDate = cursor.getString(3);

        MyScaduleData retValue = new MyScaduleData();
        retValue.nNo = nNo;
        retValue.mTitle = cTitle;
        retValue.mStatDate = cStatDate;
        retValue.mEndDate = cEndDate;

        return retValue;
    }

    /**
     * Reads the first five columns of a tblBookmark or tblSessionBookmark row. turnOn is true only
     * for a stored 1, a NULL memo becomes "", and calendar ID and update may stay null.
     */
    public BookmarkData createBookmarkData(Cursor cursor) {
        int no = cursor.getInt(0);
        int turnOn = cursor.getInt(1);
        String calendarID = cursor.getString(2);
        String update = cursor.getString(3);
        String memo = cursor.getString(4) == null ? "" : cursor.getString(4);

        BookmarkData retValue = new BookmarkData();
        retValue.no = no;
        retValue.turnOn = (turnOn == 1) ? true : false;
        retValue.calendarId = calendarID;
        retValue.update = update;
        retValue.memo = memo;

        return retValue;
    }

    /**
     * Expects PersonName, IsBookmarked, strMemo, strUpdate in that order and replaces NULL text
     * with "". Only a stored 1 counts as bookmarked.
     */
    public PersonBookmarkData createPersonBookmarkData(Cursor cursor) {
        PersonBookmarkData retValue = new PersonBookmarkData();

        String personName = cursor.getString(0);
        int bookmark = cursor.getInt(1);
        String memo = cursor.getString(2);
        String update = cursor.getString(3);

        if (update == null) {
            update = "";
        }

        if (memo == null) {
            memo = "";
        }

        retValue.personName = (personName == null) ? "" : personName;
        retValue.turnOn = (bookmark == 1) ? true : false;
        retValue.memo = memo;
        retValue.update = update;

        return retValue;
    }

    /**
     * Maps the six columns of dSelectInfomationBasicSQL and turns NULL title, body, sender and
     * date into "".
     */
    public InformationData createInfromationData(Cursor cursor) {
        int nInformationID = cursor.getInt(0);
        String cInformationTitle = cursor.getString(1);
        String cInformation = cursor.getString(2);
        String cSenderName = cursor.getString(3);
        String cPublicDate = cursor.getString(4);
        int nIsRead = cursor.getInt(5);

        if (cInformationTitle == null) {
            cInformationTitle = "";
        }

        if (cInformation == null) {
            cInformation = "";
        }

        if (cSenderName == null) {
            cSenderName = "";
        }

        if (cPublicDate == null) {
            cPublicDate = "";
        }

        InformationData retValue = new InformationData();
        retValue.nInformationID = nInformationID;
        retValue.cInformationTitle = cInformationTitle;
        retValue.cInformation = cInformation;
        retValue.cSenderName = cSenderName;
        retValue.cPublicDate = cPublicDate;
        retValue.nIsRead = nIsRead;

        return retValue;
    }

    /**
     * A NULL UUID becomes "", and NULL numbers read as 0 through getInt.
     */
    public BeaconInfo createBeaconData(Cursor cursor) {
        int beaconID = cursor.getInt(0);
        String mUUID = cursor.getString(1);
        int major = cursor.getInt(2);
        int minor = cursor.getInt(3);
        int roomno = cursor.getInt(4);
        int range = cursor.getInt(5);

        if (mUUID == null) {
            mUUID = "";
        }

        BeaconInfo item = new BeaconInfo();
        item.beaconID = beaconID;
        item.mUUID = mUUID;
        item.major = major;
        item.minor = minor;
        item.roomNo = roomno;
        item.range = range;

        return item;
    }

    /**
     * Maps an exhibitor row and turns NULL text into "". The bookmark flag, memo and update date
     * are read only when the row is long enough, as in the WithBookmark selects. Otherwise they
     * default to false, "" and "".
     */
    public ExhibitorInfo createExhibitorData(Cursor cursor) {
        int exhibitorno = cursor.getInt(0);
        String exhibitorname = cursor.getString(1);
        String exhibitorkana = cursor.getString(2);
        String exhibitorlogo = cursor.getString(3);
        String exhibittitle = cursor.getString(4);
        String exhibitdetail = cursor.getString(5);
        String exhibitprofile = cursor.getString(6);
        String boothb = cursor.getString(7);
        String boothnumber = cursor.getString(8);
        String boothfilename = cursor.getString(10);
        String boothpoint = cursor.getString(9);
        String url = cursor.getString(11);
        String phone = cursor.getString(12);
        String mail = cursor.getString(13);
        int bookmark = (cursor.getColumnCount() > kExhibitorInfo_Bookmark) ? cursor.getInt(14) : 0;
        String bookmarkmemo = (cursor.getColumnCount() > kExhibitorInfo_Memo) ? cursor.getString(15) : null;
        String bookmarkupdate = (cursor.getColumnCount() > kExhibitorInfo_Update) ? cursor.getString(16) : null;


        exhibitorname = (exhibitorname == null) ? "" : exhibitorname;
        exhibitorkana = (exhibitorkana == null) ? "" : exhibitorkana;
        exhibitorlogo = (exhibitorlogo == null) ? "" : exhibitorlogo;
        exhibittitle = (exhibittitle == null) ? "" : exhibittitle;
        exhibitdetail = (exhibitdetail == null) ? "" : exhibitdetail;
        exhibitprofile = (exhibitprofile == null) ? "" : exhibitprofile;
        boothb = (boothb == null) ? "" : boothb;
        boothnumber = (boothnumber == null) ? "" : boothnumber;
        boothfilename = (boothfilename == null) ? "" : boothfilename;
        boothpoint = (boothpoint == null) ? "" : boothpoint;
        url = (url == null) ? "" : url;
        phone = (phone == null) ? "" : phone;
        mail = (mail == null) ? "" : mail;
        bookmarkmemo = (bookmarkmemo == null) ? "" : bookmarkmemo;
        bookmarkupdate = (bookmarkupdate == null) ? "" : bookmarkupdate;

        ExhibitorInfo retValue = new ExhibitorInfo();
        retValue.mExhibitorNo = exhibitorno;
        retValue.mExhibitorName = exhibitorname;
        retValue.mExhibitorNameKana = exhibitorkana;
        retValue.mExhibitorLogo = exhibitorlogo;
        retValue.mExhibitTitle = exhibittitle;
        retValue.mExhibitDetail = exhibitdetail;
        retValue.mExhibitProfile = exhibitprofile;
        // mBooth is the booth name followed directly by the venue name, with no separator between
        // them.
        retValue.mBooth = boothnumber + boothb;
        retValue.mBoothFileName = boothfilename;
        retValue.mBoothPoint = boothpoint;
        retValue.mExhibitorURL = url;
        retValue.mPhoneNumber = phone;
        retValue.mMailAddress = mail;
        retValue.exhibitorBookmark = (bookmark == 1) ? true : false;
        retValue.mExhibitorMemo = bookmarkmemo;
        retValue.mUpdate = bookmarkupdate;

        return retValue;
    }

    /**
     * Maps a common-list row; NULL texts become "" and banner is true for any value above zero.
     */
    public CommonListData createCommonListData(Cursor cursor) {
        int no = cursor.getInt(0);
        String listtitle = cursor.getString(1);
        String listsubtitle = cursor.getString(2);
        String imagename = cursor.getString(3);
        int parentno = cursor.getInt(4);
        String contentstype = cursor.getString(5);
        String information = cursor.getString(6);
        int banner = cursor.getInt(7);

        listtitle = (listtitle == null) ? "" : listtitle;
        listsubtitle = (listsubtitle == null) ? "" : listsubtitle;
        imagename = (imagename == null) ? "" : imagename;
        contentstype = (contentstype == null) ? "" : contentstype;
        information = (information == null) ? "" : information;

        CommonListData retValue = new CommonListData();
        retValue.mCommonListNo = no;
        retValue.mListTitle = listtitle;
        retValue.mListSubTitle = listsubtitle;
        retValue.mImageName = imagename;
        retValue.mParentNo = parentno;
        retValue.mContentsType = contentstype;
        retValue.mInformation = information;
        retValue.mBanner = (banner > 0) ? true : false;

        return retValue;
    }

    /**
     * Groups exhibitors into lists keyed 0, 1, 2… by the index character
     * KanaIndexString.getCharactorForIndex gives for each kana name. A group ends whenever that
     * character differs from the previous row's, so characters X, Y, X give three groups; one
     * group per character needs rows sorted by kana. The cursor is closed here.
     */
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> createExhibitorDataDictionay(Cursor cursor) {
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> retValue = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

        ArrayList<ExhibitorInfo> tempList = new ArrayList<ExhibitorInfo>();

        String prefixCategory = null;
        ArrayList<ExhibitorInfo> tempTagetList = null;
        int index = 0;

        while (cursor.moveToNext()) {
            ExhibitorInfo data = this.createExhibitorData(cursor);

            // Each row opens two more connections on the exhibitor file for its categories and
            // sessions, so the work grows with the number of exhibitors.
            data.mCategoryList = this.selectExhibitCategoryData(data.mExhibitorNo);
            data.mSessionList = this.selectExhibitSessionData(data.mExhibitorNo);

            // The first row starts the first group and sets the character it is compared with.
            if (tempTagetList == null || prefixCategory == null) {
                tempTagetList = new ArrayList<ExhibitorInfo>();

                prefixCategory = KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana);
            }

            tempList.add(data);

            if (prefixCategory.equals(KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana))) {
                if (data != null) {
                    tempTagetList.add(data);
                }
            } else {
                // A finished group is stored under the current index before the new one starts, so
                // keys follow the order the groups appeared in.
                retValue.put(index, tempTagetList);

                tempTagetList = new ArrayList<ExhibitorInfo>();
                tempTagetList.add(data);

                prefixCategory = KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana);
                index++;
            }
        }

        // The group still open when the rows run out is stored last.
        if (tempTagetList != null && tempTagetList.size() > 0) {
            retValue.put(index, tempTagetList);
        }
        cursor.close();

        return retValue;
    }

    /**
     * Groups consecutive persons by the index character KanaIndexString.getCharactorForIndexAll
     * gives, compared ignoring case. Groups keyed A–Z are held back and appended after all other
     * groups, and the "#" group goes last. Keys あ, A, か, # therefore end up as あ→0, か→1, A→2, #→3.
     */
    public LinkedHashMap<Integer, ArrayList<PersonInfo>> createPersonDataDictionary(Cursor cursor) {
        LinkedHashMap<Integer, ArrayList<PersonInfo>> retValue = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();

        ArrayList<PersonInfo> tempTagetList = null;
        ArrayList<PersonInfo> sharpList = null;
        String prefixCategory = null;
        int index = 0;
        int Alphindex = 0;

        LinkedHashMap<Integer, ArrayList<PersonInfo>> orderList = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();

        while (cursor.moveToNext()) {
            PersonInfo data = this.createPersonInfoData(cursor);

            if (tempTagetList == null || prefixCategory == null) {
                tempTagetList = new ArrayList<PersonInfo>();

                prefixCategory = KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana);
            }

            if (prefixCategory.equalsIgnoreCase(KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana))) {
                if (data != null) {
                    tempTagetList.add(data);

                }
            } else {

                // The range test works on one-character keys. "あ" compares above "Z", so it counts
                // as neither Latin nor "#" and goes straight into the result.
                if (prefixCategory.toUpperCase().compareTo("A") >= 0 && prefixCategory.toUpperCase().compareTo("Z") <= 0) {

                    orderList.put(Alphindex, tempTagetList);
                    Alphindex++;
                } else if (prefixCategory.equals("#")) {
                    // A "#" group met before the last row becomes the held list, replacing any "#"
                    // group held before it.
                    sharpList = tempTagetList;
                } else {
                    retValue.put(index, tempTagetList);
                    index++;
                }
                tempTagetList = new ArrayList<PersonInfo>();
                tempTagetList.add(data);

                prefixCategory = KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana);

            }
        }

        if (tempTagetList != null && tempTagetList.size() > 0) {
            // A blank key on the last group is treated as "#".
            if (prefixCategory.trim().length() == 0) {
                prefixCategory = "#";
            }

            if (prefixCategory.toUpperCase().compareTo("A") >= 0 && prefixCategory.toUpperCase().compareTo("Z") <= 0) {
                orderList.put(Alphindex, tempTagetList);
                tempTagetList = sharpList;
            } else if (!prefixCategory.equals("#")) {
                retValue.put(index, tempTagetList);
                tempTagetList = sharpList;
            }
            // a trailing "#" group becomes the sharp list
            sharpList = tempTagetList;
        }

        cursor.close();


        // Latin groups get keys continuing after the last non-Latin group and keep the order they
        // appeared in.
        for (int i = 0; i < orderList.size(); i++) {
            retValue.put(retValue.size(), orderList.get(i));
        }

        if (sharpList != null) {
            retValue.put(retValue.size(), sharpList);
        }

        return retValue;
    }

    /**
     * Splits the rows into runs of equal session number and stores each run under keys 0, 1, 2… in
     * arrival order, so one group per session needs rows sorted by session. Nonzero session
     * numbers 5, 5, 7, 5 give 0:[5,5], 1:[7], 2:[5]. The cursor is closed here.
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> createAbstractDatasBySession(Cursor cursor) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> retValue = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();

        ArrayList<AbstractBasicData> tempTagetList = new ArrayList<AbstractBasicData>();
        int prefixCategory = 0;
        int index = 0;

        while (cursor.moveToNext()) {
            AbstractBasicData data = this.createAbstractListData(cursor);

            if (tempTagetList == null || prefixCategory == 0) {
                tempTagetList = new ArrayList<AbstractBasicData>();

                prefixCategory = data.mSessionNo;
            }

            // A row with the same session number joins the open run; a different number closes the
            // run under the current key below.
            if (prefixCategory == data.mSessionNo) {
                if (data != null) {
                    tempTagetList.add(data);
                }
            } else {
                retValue.put(index, tempTagetList);

                tempTagetList = new ArrayList<AbstractBasicData>();
                tempTagetList.add(data);

                prefixCategory = data.mSessionNo;
                index++;
            }
        }

        if (tempTagetList != null && tempTagetList.size() > 0) {
            retValue.put(index, tempTagetList);
        }
        cursor.close();

        return retValue;
    }


    /**
     * Finds distinct affiliations that contain every non-empty word and belong to one of the given
     * society numbers. It needs at least one non-empty word and one society number for the WHERE
     * clause to be complete; null when the connection did not open.
     */
    public ArrayList<ContentsInfo> selectAttendingLikeSearchText(ArrayList<String> text, ArrayList<Integer> seachroom) {
        SQLiteDatabase dbForCheck = this.getReadableDatabase();

        if (dbForCheck.isOpen() == false) {
            dbForCheck = null;
            return null;
        }

        String itemnolist = "";

        for (String cellText : text) {
            if (cellText.length() <= 0) {
                continue;
            }

            if (itemnolist.length() > 0) {
                itemnolist += String.format(" AND");
            }

            // Quotes are doubled because the word is placed inside a quoted LIKE pattern.
            itemnolist += String.format(" tblPerson.Attending LIKE '%%%s%%'", cellText.replace("'", "''"));
        }


        String sql = "SELECT tblPerson.Attending FROM tblPerson WHERE";
        sql += String.format("%s", itemnolist);
        sql += String.format(" AND (");

        // The society numbers form an OR chain inside parentheses that the last iteration closes.
        for (int i = 0; i < seachroom.size(); i++) {
            sql += String.format("tblPerson.SocietyNo=%d", seachroom.get(i));

            if (i == seachroom.size() - 1) {
                sql += String.format(")");
            } else {
                sql += String.format(" OR ");
            }
        }

        // GROUP BY returns each matching affiliation once.
        sql += String.format(" GROUP BY tblPerson.Attending");

        Cursor result = null;
        result = dbForCheck.rawQuery(sql, null);

        ArrayList<ContentsInfo> retValue = null;

        if (result != null) {
            retValue = new ArrayList<ContentsInfo>(result.getCount());

            while (result.moveToNext()) {
                String attending = result.getString(0);

                ContentsInfo info = new ContentsInfo();
                info.mContentsName = attending;

                retValue.add(info);
            }

            result.close();
            result = null;
        }

        dbForCheck.close();

        return retValue;
    }

    /**
     * Returns items whose name contains every non-empty word, as SessionInfo objects carrying
     * ItemNo and ItemName. At least one non-empty word is needed; null when the connection did not
     * open.
     */
    public ArrayList<SessionInfo> selectCategoryLikeSearchText(ArrayList<String> text) {
        SQLiteDatabase dbForCheck = this.getReadableDatabase();

        if (dbForCheck.isOpen() == false) {
            dbForCheck = null;
            return null;
        }

        String itemnolist = "";

        for (String cellText : text) {
            if (cellText.length() <= 0) {
                continue;
            }

            if (itemnolist.length() > 0) {
                itemnolist += " AND";
            }

            itemnolist += String.format(" ItemName LIKE '%%%s%%'", cellText.replace("'", "''"));
        }

        String sql = "SELECT ItemNo, ItemName" + " FROM tblItem WHERE";
        sql += String.format("%s", itemnolist);

        Cursor result = null;
        result = dbForCheck.rawQuery(sql, null);

        ArrayList<SessionInfo> retValue = null;

        if (result != null) {
            retValue = new ArrayList<SessionInfo>(result.getCount());

            while (result.moveToNext()) {
                int itemno = result.getInt(0);
                String itemname = result.getString(1);

                SessionInfo info = new SessionInfo();
                info.mSessionNo = itemno;
                info.mSessionName = itemname;

                retValue.add(info);
            }

            result.close();
            result = null;
        }

        dbForCheck.close();

        return retValue;
    }

/**
 * データベース管理クラス
 */

    //***************** SELECT *******************/
    /**
     * カテゴリ用のItemNo、ItemName取得
     */
    public ArrayList<ContentsInfo> selectCategoryDefault() {
        // Returns every tblItem row as an unchecked ContentsInfo, or null when the connection did
        // not open.
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            ArrayList<ContentsInfo> categories = null;
            //項目テーブルを取得
            String sql = new StringBuilder()
                    .append("SELECT")
                    .append(" ItemNo, ItemName")
                    .append(" FROM tblItem")
                    .toString();
            Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null) {
                categories = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int no = cursor.getInt(0);
                    String name = cursor.getString(1);
                    ContentsInfo category = new ContentsInfo();
                    category.contentsNo = no;
                    category.mContentsName = name;
                    category.isChecked = false;
                    categories.add(category);
                }
                //カーソルを閉じる
                cursor.close();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
            return categories;
        }
        return null;
    }

    /**
     * 検索種別に応じて抄録を検索して返す
     *
     * @return key:AbstractNo value:AbstractBasicData
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchText(String rawText, int columnNo) {
        // Searches abstracts in one of several ways chosen by columnNo and groups them by session
        // via createAbstractDatasBySession. With the user file attached the select includes
        // bookmark columns, otherwise the shorter variant is used. An empty rawText returns an
        // empty map.
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> map = new LinkedHashMap<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }


            if (rawText.length() == 0) {
                sqLiteDatabase.close();
                return map;
            }
            List<String> selectionArgs = new ArrayList<>();
            //パラメータが存在
            if (rawText.length() > 0) {
                switch (columnNo) {
                    // Category search compares Session.ItemNo with the bound text, so "12" selects
                    // the sessions filed under item 12.
                    case 1: {
                        //ItemNo(カテゴリ)で取得
                        builder.append(" Session.ItemNo = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    // Matches the text anywhere in the host, author and commentator number lists;
                    // presenter numbers are not searched. '%' || ? || '%' wraps the bound value,
                    // so % and _ in the input still act as LIKE wildcards.
                    case 2: {
                        //演者名を検索
                        builder.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'')"
                                + " LIKE '%' || ? || '%' ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    // Joins the four host affiliations, the commentator affiliation and
                    // AuthorAttending1 to AuthorAttending20 into one space-separated string and
                    // matches the text anywhere in it.
                    case 3: {
                        //Attending列を連結して検索
                        StringBuilder attendingBuilder = new StringBuilder();
                        for (int i = 1; i <= 20; i++) {
                            attendingBuilder.append(String.format(" || ' ' ||  IFNULL(tblMain.AuthorAttending%s,'')", i));
                        }
                        builder.append(String.format(" IFNULL(tblMain.HostAttending1,'') || ' ' ||  IFNULL(tblMain.HostAttending2,'') || ' ' "
                                + "||  IFNULL(tblMain.HostAttending3,'') || ' ' ||  IFNULL(tblMain.HostAttending4,'') || ' ' ||  IFNULL(tblMain.CommentatorAttending,'')"
                                + "%s LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC", attendingBuilder));
                        selectionArgs.add(rawText);
                        break;
                    }
                    // Bookmarked abstracts or abstracts of bookmarked sessions. rawText is bound
                    // to both flags, so passing "1" selects set bookmarks. Only the attached user
                    // file has these tables.
                    case 6: {
                        //お気に入り情報を取得
                        builder.append(" tblBookmark.IsBookmarked = ? OR tblSessionBookmark.IsBookmarked = ? ORDER BY Session.StartTime ASC, Session.RoomNo ASC");
                        selectionArgs.add(rawText);
                        selectionArgs.add(rawText);
                        break;
                    }
                    // With "room,time" it returns abstracts whose session runs at that time in
                    // that room; with a lone time, abstracts whose own start and end enclose it.
                    // "4,T" binds T to both session bounds and 4 to RoomNo.
                    case 7: {
                        //時間指定("部屋番号,時刻" または "時刻")
                        List<String> times = Arrays.asList(rawText.split(","));
                        if (times.size() > 1) {
                            builder.append(" Session.StartTime <= ? AND Session.EndTime > ? ");
                            selectionArgs.add(times.get(1));
                            selectionArgs.add(times.get(1));

                            if (times.size() > 1) {
                                builder.append(" AND Session.RoomNo=? ");
                                selectionArgs.add(times.get(0));
                            }
                        } else {
                            //時刻のみの場合はタイムスケジュールを検索
                            builder.append(" tblMain.AbstractStartTime <= ? AND tblMain.AbstractEndTime > ? ");
                            selectionArgs.add(times.get(0));
                            selectionArgs.add(times.get(0));
                        }
                        builder.append(String.format(
                                " ORDER BY Session.RoomNo ASC, tblMain.No ASC, Session.SessionNo ASC, Session.StartTime ASC"));
                        break;
                    }
                    // All abstracts of one session, by session number.
                    case 11: {
                        //セッション番号で取得
                        builder.append(" Session.SessionNo = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    }
                    // One abstract by its management number tblMain.No.
                    case 99:
                        //管理番号で取得
                        builder.append(" tblMain.No = ? ORDER BY tblMain.No ASC");
                        selectionArgs.add(rawText);
                        break;
                    // The full-text default adds no ORDER BY, so session grouping depends on the
                    // order SQLite returns the rows in.
                    default: {
                        //全文検索
                        builder.append(" tblMain.Abstract LIKE '%' || ? || '%'");
                        selectionArgs.add(rawText);
                        break;
                    }
                }
            }
            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                map = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return map;
    }

    /**
     * カレンダーから抄録を取得
     *
     * @param rawText      単語
     * @param UnixDate     Unix時間日付け
     * @param UnixTimeFrom Unix時間開始
     * @param UnixTimeTill Unix時間終了
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromCalendar(String rawText, String UnixDate,String UnixTimeFrom, String UnixTimeTill) {
        // Finds abstracts whose session or abstract title equals rawText and whose start and end
        // equal the given values. The six ? receive rawText, rawText, UnixDate, UnixTimeFrom,
        // UnixDate, UnixTimeFrom; UnixTimeTill is not bound. rawText must be non-empty, since only
        // then is the WHERE completed. Returns null when the connection did not open.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            List<String> selectionArgs = new ArrayList<>();
            //パラメータが存在
            if (rawText.length() > 0) {
                builder.append(" (tblMain.SessionName=? OR tblMain.AbstractTitle=?) AND ((tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?) OR (tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?)) ORDER BY tblMain.No ASC");
                selectionArgs.addAll(Arrays.asList(rawText, rawText, UnixDate, UnixTimeFrom, UnixDate, UnixTimeFrom));
            }
            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
                //データベースを閉じる
                sqLiteDatabase.close();
                return abstractMap;
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return null;
    }

    /**
     * 抄録取得:部屋番号から
     *
     * @param roomID 部屋番号
     * @param sTime  検索開始時間
     * @param eTime  検索終了時間
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromRoomNo(int roomID, String sTime, String eTime) {
        // Abstracts of searchable sessions (InvalidSearch 0) in room roomID. When both times are
        // non-empty, only sessions starting at or after sTime and ending at or before eTime. Times
        // compare as text, so they need the layout of the stored values.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);

            StringBuilder builder = new StringBuilder();
            if (mergeUserInfo) {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                builder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            //パラメータをセット
            List<String> selectionArgs = new ArrayList<>();
            // The room number is formatted in, so the clause is valid for any int.
            builder.append(String.format(" Session.RoomNo = %d", roomID));
            if (sTime.length() > 0 && eTime.length() > 0) {
                builder.append(" AND Session.StartTime >= ? AND Session.EndTime <= ? ");
                selectionArgs.add(sTime);
                selectionArgs.add(eTime);
            }
            builder.append(String.format(" AND Session.InvalidSearch = 0"));

            Cursor cursor = sqLiteDatabase.rawQuery(builder.toString(), selectionArgs.toArray(new String[0]));
            if (cursor != null) {
                LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = createAbstractDatasBySession(cursor);
                //カーソルを閉じる
                cursor.close();
                //データベースを閉じる
                sqLiteDatabase.close();
                return abstractMap;
            }
            //データベースを閉じる
            sqLiteDatabase.close();
        }
        return null;
    }

    /**
     * 複数キーワード全文検索
     *
     * @return key:AbstractNo value:AbstractBasicData
     */
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchTextArray(ArrayList<String> rawTextArray, int fullTextSearch, ArrayList<Integer> searchSociety) {
        // Abstracts matching every non-empty keyword from searchable sessions of the given
        // societies, ordered by number and grouped by session. fullTextSearch 0 searches program
        // number plus title, any other value the abstract body. At least one non-empty keyword and
        // one society number are needed for valid SQL.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // データベースが開けたら以降の処理を実行
        if (sqLiteDatabase.isOpen()) {
            StringBuilder builder = new StringBuilder();
            List<String> selectionArgs = new ArrayList<>();
            //キーワードごとの検索条件を作成
            for (String rawText : rawTextArray) {
                //中身が存在する場合のみ検索パラメータを追加
                if (rawText.length() > 0) {
                    //AND処理追加
                    if (builder.length() > 0) {
                        builder.append(" AND");
                    }
                    switch (fullTextSearch) {
                        case 0: {
                            //0=演題番号・演題名検索
                            builder.append(" IFNULL(tblMain.ProgramNo,'') || ' ' || IFNULL(tblMain.AbstractTitle,'') LIKE '%' || ? || '%'");
                            selectionArgs.add(rawText);
                            break;
                        }
                        default: {
                            //その他の場合は全文検索
                            builder.append(" IFNULL(tblMain.Abstract,'') LIKE '%' || ? || '%'");
                            selectionArgs.add(rawText);
                            break;
                        }
                    }
                }
            }

            // The keyword conditions are built before attaching; only the select list depends on
            // whether the user file could be attached.
            boolean mergeUserInfo = attachUserInfoDataBase(sqLiteDatabase);
            StringBuilder sqlBuilder = new StringBuilder();
            if (mergeUserInfo) {
                sqlBuilder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL,")
                                .append(" tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked,")
                                .append(" tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo")

                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                                .append(" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo")
                                .append(" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo")
                )
                        .append(" WHERE");
            } else {
                sqlBuilder.append(new StringBuilder()
                                .append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime,")
                                .append(" Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap,")
                                .append(" tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor,")
                                .append(" tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting,")
                                .append(" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo,")
                                .append(" tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime,")
                                .append(" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator,")
                                .append(" tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL")
                                .append(" FROM tblMain")
                                .append(" LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo")
                )
                        .append(" WHERE");
            }

            //検索パラメータをセット
            sqlBuilder.append(String.format("(%s AND Session.InvalidSearch = 0)", builder));
            //関連学会検索
            sqlBuilder.append(" AND (");
            // The society numbers become an OR chain that the last iteration closes with ")".
            for (int i = 0; i < searchSociety.size(); i++) {
                sqlBuilder.append(String.format("Session.SocietyNo=%d", searchSociety.get(i)));
                if (i == searchSociety.size() - 1) {
                    sqlBuilder.append(String.format(")"));
                } else {
                    sqlBuilder.append(String.format(" OR "));
                }
            }
            sqlBuilder.append(String.format(" ORDER BY tblMain.No ASC"));

            LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstractMap = null;
            // An SQLite error or running out of memory while the map is built yields an empty map
            // instead of propagating.
            try {
                Cursor cursor = sqLiteDatabase.rawQuery(sqlBuilder.toString(), selectionArgs.toArray(new String[0]));
                if (cursor != null) {
                    abstractMap = createAbstractDatasBySession(cursor);
                    //カーソルを閉じる
                    cursor.close();
                    //データベースを閉じる
                    sqLiteDatabase.close();
                    return abstractMap;
                }
            } catch (SQLiteException | OutOfMemoryError exception) {
                abstractMap = new LinkedHashMap<>();
            }
            //データベースを閉じる
            sqLiteDatabase.close();
            return abstractMap;
        }
        return null;
    }

/**
 * Reads abstract (presentation) records from the local SQLite database.
 * Selects abstracts by date and time, by abstract number, by session number, and by person.
 */

	public ArrayList<AbstractBasicData> selectAbstractDateTime(int date, int startEndTime) {
		// Returns abstracts of one of three fixed conference days (date 0, 1 or 2) in one of three
		// time bands, ordered by start time. The bounds are fixed timestamp texts compared as
		// text, which orders by time only when stored values use the same zero-padded layout. Any
		// other date or band gives an empty list.
		ArrayList<AbstractBasicData> abstracts = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen())
		{
			String preQuery = "";

			// 演題日付・時間で検索
			for (int pos = 0; pos < 3; pos++) {
				if (pos != date) {
					continue;
				}

				String dateStrs[] = {"", "", ""};		// 0:開始時間, 1:正午, 2:終了時間

				if (0 == pos) {
					// 2012/5/17（木）
					dateStrs[0] = "2012/05/17 00:00:00";
					dateStrs[1] = "2012/05/17 12:00:00";
					dateStrs[2] = "2012/05/17 23:59:59";
				}
				else if (1 == pos) {
					// 2012/5/18（金）
					dateStrs[0] = "2012/05/18 00:00:00";
					dateStrs[1] = "2012/05/18 12:00:00";
					dateStrs[2] = "2012/05/18 23:59:59";
				}
				else {
					// 2012/5/19（土）
					dateStrs[0] = "2012/05/19 00:00:00";
					dateStrs[1] = "2012/05/19 12:00:00";
					dateStrs[2] = "2012/05/19 23:59:59";
				}

				// 終日 (0)、午前 (1)、午後 (2)
				switch (startEndTime) {
				// Band 0 takes abstracts starting within the day, band 1 those starting before
				// noon, and band 2 those ending at or after noon and before the day's end bound.
				case 0:
					// 終日 00:00:00 ～ 23:59:59
					preQuery = String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", dateStrs[0], dateStrs[2]);
					break;
				case 1:
					// 午前 00:00:00～12:00:00
					preQuery = String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", dateStrs[0], dateStrs[1]);
					break;
				case 2:
					// 午後 12:00:00～23:59:59
					preQuery = String.format(" AbstractEndTime < '%s' AND AbstractEndTime >= '%s'", dateStrs[2], dateStrs[1]);
					break;
				default:
					break;
				}
			}

			if (0 == preQuery.length()) {
				return new ArrayList<AbstractBasicData>();
			}

			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// 日付・時間の条件を付加します。
			query.append(String.format("%s", preQuery));

			// 演題開始時間でソート
			query.append(String.format(" ORDER BY AbstractStartTime ASC, tblMain.RoomID ASC"));

			// Rows stay in one flat list in start-time order, without grouping by session.
			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstracts = new ArrayList<AbstractBasicData>(cursor.getCount());
				while (cursor.moveToNext()) {
					AbstractBasicData abstract_data = createAbstractListData(cursor);
					if (null != abstract_data) {
						abstracts.add(abstract_data);
					}
				}

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstracts;
	}

	/**
	 * selectNoNo 0 looks up one abstract by tblMain.No, and any other value returns every abstract
	 * of session inputNo. The result is grouped by session, or null when the connection did not
	 * open.
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNo(Integer inputNo, Integer selectNo) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// 0: 演題NO、それ以外: セッションNOで検索します。
			if (selectNo.intValue() == 0) {
				query.append(String.format(" tblMain.No = %d", inputNo));
			}
			else {
				query.append(String.format(" Session.SessionNo = %d", inputNo));
			}

			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;
	}

	/**
	 * Returns every abstract whose session number is one of the positive values in inputNos,
	 * grouped by session. At least one positive value is needed to complete the WHERE clause.
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNoList(ArrayList<Integer> inputNos) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// クエリ文
			StringBuilder query = new StringBuilder();
			if (attachUserInfoDataBase(db)) {
				// ブックマーク情報を付加します。
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE");
			}
			else {
				query.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE");
			}

			// セッションNoを付加します。
			StringBuilder Nos = new StringBuilder();
			for (int idx = 0; idx < inputNos.size(); idx++) {
				int no = inputNos.get(idx).intValue();
				// Zero and negative numbers are skipped, so they never reach the IN list.
				if (0 < no) {
					if (0 < Nos.length()) {
						Nos.append(" , ");
					}
					Nos.append(String.format("%d", Integer.valueOf(no)));
				}
			}
			if (0 < Nos.length()) {
				query.append(String.format(" tblMain.SessionNo IN (%s)", Nos));
			}

			Cursor cursor = db.rawQuery(query.toString(), null);

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;

	}

	/**
	 * Joins one select per non-null person with UNION, each matching the person's number anywhere
	 * in the host, presenter, author and commentator lists. UNION drops duplicate rows, so an
	 * abstract found through two persons appears once. Matching is by substring, so number 12 also
	 * matches a list containing 123; at least one non-null person is needed.
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtPersons(ArrayList<PersonInfo> persons) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> abstract_datas_by_session = null;

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// 付加する情報を設定します。
			boolean  enableOverlap = attachUserInfoDataBase(db);

			// クエリ文
			StringBuilder query = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for (PersonInfo person : persons) {
				if (person == null) {
					continue;
				}

				if (0 < query.length()) {
					query.append(" UNION ");
				}

				if (enableOverlap) {
					// ブックマーク情報を付加します。
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE"));
				}
				else {
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE"));
				}

				// 座長・演者・著者・コメンテーターのいずれかに含まれる演題
				query.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE ?");
				// The pattern is bound, so the person number needs no quoting; its % and _ still
				// act as wildcards.
				args.add("%" + person.mPersonNo + "%");
			}
			// 演題Noでソート
			query.append(String.format(" ORDER BY tblMain.No ASC"));

			// The final ORDER BY applies to the whole union, not only the last select.
			Cursor cursor = db.rawQuery(query.toString(), args.toArray(new String[0]));

			if (null != cursor) {
				abstract_datas_by_session = createAbstractDatasBySession(cursor);

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;
	}

	/**
	 * Same union as selectAbstractAtPersons but limited to one role picked by detail (0 host, 1
	 * presenter, 2 author, 3 commentator). It returns a flat list ordered by abstract start time;
	 * a detail outside 0–3 adds no condition after each WHERE.
	 */
	public ArrayList<AbstractBasicData> selectAbstractAtPersonSchedule(ArrayList<PersonInfo> person, int detail) {
		ArrayList<AbstractBasicData> abstract_datas_by_session = new ArrayList<AbstractBasicData>();

		SQLiteDatabase db = getReadableDatabase();
		if (db.isOpen()) {
			// 付加する情報を設定します。
			boolean  enableOverlap = attachUserInfoDataBase(db);

			// クエリ文
			StringBuilder query = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for (PersonInfo person_info : person) {
				if (person_info == null) {
					continue;
				}

				if (0 < query.length()) {
					query.append(" UNION ");
				}

				if (enableOverlap) {
					// ブックマーク情報を付加します。
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo WHERE"));
				}
				else {
					query.append(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo WHERE"));
				}

				// 0:座長, 1:演者, 2:著者, 3:コメンテーター
				if (detail == 0) {
					query.append(" IFNULL(tblMain.HostNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 1) {
					query.append(" IFNULL(tblMain.PresenterNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 2) {
					query.append(" IFNULL(tblMain.AuthorNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
				else if (detail == 3) {
					query.append(" IFNULL(tblMain.CommentatorNo,'') LIKE ?");
					args.add("%" + person_info.mPersonNo + "%");
				}
			}
			// 演題開始時間でソート
			query.append(String.format(" ORDER BY tblMain.AbstractStartTime ASC"));

			Cursor cursor = db.rawQuery(query.toString(), args.toArray(new String[0]));

			if (null != cursor) {
				while (cursor.moveToNext()) {
					AbstractBasicData abstract_data = createAbstractListData(cursor);
					if (null != abstract_data) {
						abstract_datas_by_session.add(abstract_data);
					}
				}

				// カーソル解放
				cursor.close();
			}

			db.close();
		}

		return abstract_datas_by_session;

	}

    //! ブックマークに登録されている一般演題の取得
    // 引数：bHasCommentFilter コメント問い合わせをする場合：true しない場合：false
    // 返値：一般演題リスト
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtBookmark( boolean bHasCommentFilter)
    {

        // Returns bookmarked abstracts, or with bHasCommentFilter those with a non-empty memo
        // whatever their flag, grouped by session. Both filters read tblBookmark, which is
        // reachable only when the user file was attached.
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

            // LENGTH of a NULL memo is NULL, so abstracts without a bookmark row never pass the
            // memo filter.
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

        // Returns the 100 most recently browsed searchable abstracts from the given societies,
        // newest first by the datBrowse text. At least one society number is needed to close the
        // society group.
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
            // The society numbers form an OR chain that the last iteration closes.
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

        // Returns every abstract in number order, grouped by session.
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> retDatas = null;

        // 読み取り専用でデータベースをオープンします。
        SQLiteDatabase db = this.getReadableDatabase();

        if(db.isOpen()) {

            boolean bUserInfo = this.attachUserInfoDataBase (db);

            // 一般演題テーブルからSELECT文を発行します。
            StringBuilder strSql = null;
            if( bUserInfo ) {
                strSql = new StringBuilder(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"));
            } else {
                strSql = new StringBuilder(String.format("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo"));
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

        // Persons whose name parts, and with bContainSociety also their affiliation, contain every
        // non-empty word, limited to the given societies and sorted by kana. Without
        // bContainSociety, GROUP BY name keeps one row per name, other columns from one merged
        // row. Needs at least one non-empty word and one society; SQLite errors give null.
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

            // Without the affiliation in the search, persons sharing a name collapse into one row;
            // with it, every matching row is kept.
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
        // Like selectPersonLikeSearchText but it also accepts no words, then selecting every
        // person of the given societies, and it returns createPersonDataDictionary groups. Rows
        // whose kana reading is a single space sort after all others. SQLite errors give an empty
        // map.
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
                // With no words the society group opens the WHERE clause directly instead of being
                // AND-ed.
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
            // name_kana is ' ' evaluates to 0 or 1, so ASC puts every row with a real reading
            // before the single-space ones.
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

        // Persons whose affiliation equals strAttenging exactly, with a NULL affiliation counting
        // as "", sorted by kana reading.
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

        // Persons whose "surname given" text equals strPerson, such as "A B", sorted by kana.
        // Quotes in the name are doubled before formatting, and a failing query is printed and
        // leaves the result null.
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


	// -------------------------------------------------------------------------------------------------
	// 検索文字列からセッション情報を取得
	// 引数：strKeyWords(検索文字列), intSocietyNos(学会リスト)
	// 戻値：セッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * 検索文字列からセッション情報を取得
	 * @param strKeyWords(検索文字列), intSocietyNos(学会リスト)
	 * @return SessionInfo
	 */
	public ArrayList<SessionInfo> selectSessionAtTexts(ArrayList<String> strKeyWords, ArrayList<Integer> intSocietyNos) {
		// Searchable sessions of the given societies whose name and subtitle contain every
		// non-empty keyword, with room, colour and bookmark data for createSessionInfoData. Needs
		// at least one non-empty keyword and one society number; an SQLite error returns null. The
		// attach runs before the open check, and the bookmark tables come from it.
		ArrayList<SessionInfo> lsSession = new ArrayList<SessionInfo>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return lsSession;
		}

		// SQL文取得
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");
		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// 検索条件の文字列作成
		StringBuilder strCond = new StringBuilder();
		for (String strKeyWord : strKeyWords) {
			if (strKeyWord.length() > 0) {
				if (strCond.length() > 0) {
					strCond.append(" AND");
				}
				// Name and subtitle are joined with a space before matching, so a word spanning
				// both does not match.
				strCond.append(String.format(" IFNULL(tblSession.SessionName,'') || ' ' || IFNULL(tblSession.SessionName2,'') LIKE '%%%s%%'", strKeyWord.replace("'", "''")));
			}
		}

		// 検索条件設定(検索文字列)
		sbQuery.append(String.format(" WHERE %s", strCond));
		// 検索条件設定(無効セッションか否か)
		sbQuery.append(String.format(" AND tblSession.InvalidSearch = 0"));

		// 検索条件設定(学会)
		sbQuery.append(" AND (");
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// SQL文実行
		try {
			// SQL実行
			Cursor cursor = dbRead.rawQuery(sbQuery.toString(), null);
			if (cursor != null) {
				// Cursor→Object変換
				while (cursor.moveToNext()) {
					info = createSessionInfoData(cursor);
					lsSession.add(info);
				}

				cursor.close();
			}
			return lsSession;
		} catch (SQLiteException e) {
			return null;
		} finally {
			dbRead.close();
		}
	}

	// -------------------------------------------------------------------------------------------------
	// ブックマーク設定されているセッション情報を取得
	// 引数：bMemo(true：登録メモがあるセッションのみ、false：全セッション)
	// 戻値：セッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * ブックマーク設定されているセッション情報を取得
	 * @param bMemo(true：登録メモがあるセッションのみ、false：全セッション)
	 * @return SessionInfo
	 */
	public ArrayList<SessionInfo> selectSessionAtBookmark(boolean bMemo) {
		// With bMemo, every session bookmark row with a non-empty memo; otherwise every row whose
		// flag is 1. Rows start from tblSessionBookmark, so a bookmark whose session no longer
		// exists still appears, with NULL session fields.
		ArrayList<SessionInfo> lsSession = new ArrayList<SessionInfo>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return lsSession;
		}

		// SQL文作成
		StringBuilder strSQL = new StringBuilder();
		strSQL.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, ");
		strSQL.append("BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor ");
		strSQL.append("FROM tblSessionBookmark AS BOOK ");
		strSQL.append("LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo ");
		strSQL.append("WHERE ");

		// 文字列の長さ判定でセッション取得
		if (bMemo) {
			strSQL.append("LENGTH(BOOK.strMemo) > 0");

			// ブックマークのみ取得
		} else {
			strSQL.append("BOOK.IsBookmarked = 1");
		}

		// SQL実行
		Cursor cursor = dbRead.rawQuery(strSQL.toString(), null);
		if (cursor != null) {
			// Cursor→Object変換
			while (cursor.moveToNext()) {
				info = createSessionBookmarkData(cursor);
				// データがあるとき代入
				if (info != null) {
					lsSession.add(info);
				}
			}
		}

		dbRead.close();

		return lsSession;
	}

	// -------------------------------------------------------------------------------------------------
	// 現在進行中のセッション情報を取得
	// 引数：strTime(指定時刻), intRoomNos(部屋番号), intSocietyNos(学会リスト)
	// 戻値：部屋ごとセッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * 現在進行中のセッション情報を取得
	 * @param strTime(指定時刻), intRoomNos(部屋番号), intSocietyNos(学会リスト)
	 * @return LinkedHashMap<Integer, ArrayList<SessionInfo>>
	 */
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNowSession(String strTime, int intRoomNos, ArrayList<Integer> intSocietyNos) {
		// Searchable sessions of the given societies running at strTime, grouped into lists per
		// run of equal room number. intRoomNos above 0 restricts to that room; otherwise rows are
		// sorted by room so each room is one group. Rooms 1, 1, 2 give 0:[two sessions], 1:[one
		// session].
		LinkedHashMap<Integer, ArrayList<SessionInfo>> mapSession = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return mapSession;
		}

		// SQL文作成
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");

		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// SQL文に条件を設定
		// 指定時刻時点でセッションを開始していて、指定時刻からセッション終了までを対象にする
		StringBuilder sbCond = new StringBuilder();
		// Quotes are doubled because the time is formatted into two quoted literals.
		String escapeTime = strTime.replaceAll("'", "''");
		sbCond.append(String.format(" tblSession.StartTime <= '%s' AND tblSession.EndTime > '%s' ", escapeTime, escapeTime));
		sbQuery.append(String.format(" WHERE %s", sbCond));

		// 検索条件設定(無効セッションか否か)
		sbQuery.append(" AND tblSession.InvalidSearch = 0");

		// 検索条件設定(学会)
		sbQuery.append(String.format(" AND ("));
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// 設定部屋番号が0より大きい場合と0以下の場合で処理を分ける
		if (intRoomNos > 0){
			// 部屋条件設定
			sbQuery.append(String.format(" AND tblSession.RoomNo=%d", intRoomNos));
		} else {
			// なにもないときは部屋番号順に
			sbQuery.append(" ORDER BY tblSession.RoomNo ASC");
		}

		// SQL文実行
		String sql = sbQuery.toString();
		Cursor cursor = dbRead.rawQuery(sql, null);
		if (cursor != null) {
			int mapIndex = 0;
			ArrayList<SessionInfo> lsSession = null;
			int subIndex = 0;
			while (cursor.moveToNext()) {
				info = createSessionInfoData(cursor);
				if (info != null) {
					// The first row opens the first list and sets the room it is compared with.
					if (subIndex == 0 || lsSession == null) {
						lsSession = new ArrayList<SessionInfo>();
						subIndex = info.mRoomNo;
					}
					if (subIndex == info.mRoomNo) {
						lsSession.add(info);
					} else {
						// A change of room stores the finished list and opens a new one under the
						// next key.
						mapSession.put(mapIndex, lsSession);
						lsSession = new ArrayList<SessionInfo>();
						lsSession.add(info);
						subIndex = info.mRoomNo;
						mapIndex++;
					}
				}
				// The open list is put again after every row. The map holds the list object, so
				// the last put under each key already contains all its sessions.
				if (lsSession != null) {
					mapSession.put(mapIndex, lsSession);
				}
			}
			cursor.close();
		}
		dbRead.close();

		return mapSession;
	}

	// -------------------------------------------------------------------------------------------------
	// すぐ行われるセッション情報を取得
	// 引数：strTime(指定時刻), intRoomNo(部屋番号), flagFirst(それぞれの頭のみ), limit24(指定日の終わりまで), intSocietyNos(学会リスト)
	// 戻値：部屋ごとセッション情報リスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * すぐ行われるセッション情報を取得
	 * @param strTime(指定時刻), intRoomNo(部屋番号), flagFirst(それぞれの頭のみ), limit24(指定日の終わりまで), intSocietyNos(学会リスト)
	 * @return LinkedHashMap<Integer, ArrayList<SessionInfo>>
	 */
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNextSession(String strTime, int intRoomNo, boolean flagFirst, boolean limit24, ArrayList<Integer> intSocietyNos) {
		// Searchable sessions of the given societies starting at or after strTime, grouped per
		// room as in selectSessionAtNowSession. limit24 caps the start at 23:59 of the day text
		// before the first space in strTime. flagFirst keeps only each room's earliest session:
		// room 1 at t1, t2 and room 2 at t3 give 0:[t1], 1:[t3].
		LinkedHashMap<Integer, ArrayList<SessionInfo>> mapSession = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo info = new SessionInfo();

		// データベース取得
		SQLiteDatabase dbRead = this.getReadableDatabase();
		attachUserInfoDataBase(dbRead);

		if (!dbRead.isOpen()) {
			return mapSession;
		}

		// SQL文作成
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, ");
		sbQuery.append("tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, ");
		sbQuery.append("tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, ");
		sbQuery.append("tblSessionBookmark.IsBookmarked, ");
		sbQuery.append("(SELECT COUNT(*) FROM tblMain ");
		sbQuery.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
		sbQuery.append("WHERE tblMain.SessionNo = tblSession.SessionNo ");
		sbQuery.append("AND tblBookmark.IsBookmarked = 1) ");

		sbQuery.append("FROM tblSession ");
		sbQuery.append("LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo ");
		sbQuery.append("LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");

		// 条件作成
		StringBuilder sbStrTime = new StringBuilder();

		String escapeTime = strTime.replaceAll("'", "''");

		// 設定日付
		List<String> list2100 = Arrays.asList(strTime.split(" "));
		// For strTime "D hh:mm" the cap is "D 23:59", compared as text with StartTime.
		String str2100 = String.format("%s 23:59", (list2100.size() > 0) ? list2100.get(0) : "2100/01/01");

		sbStrTime.append(String.format(" tblSession.StartTime >= '%s'", escapeTime));

		// 指定日の終わりまでのセッションのみ取得のとき
		if (limit24) {
			sbStrTime.append(String.format(" AND tblSession.StartTime <= '%s'", str2100));
		}

		// SQL文に条件設定
		sbQuery.append(String.format(" WHERE %s", sbStrTime));

		// 検索条件設定(無効セッションか否か)
		sbQuery.append(" AND tblSession.InvalidSearch = 0");

		// 検索条件設定(学会)
		sbQuery.append(String.format(" AND ("));
		for (int nCount = 0; nCount < intSocietyNos.size(); nCount++) {
			sbQuery.append(String.format("tblSession.SocietyNo=%d", intSocietyNos.get(nCount)));
			if (nCount == intSocietyNos.size() - 1) {
				sbQuery.append(String.format(")"));
			} else {
				sbQuery.append(String.format(" OR "));
			}
		}

		// 設定部屋番号が0より大きい場合と0以下の場合で処理を分ける
		if (intRoomNo > 0){
			// 部屋条件設定
			sbQuery.append(String.format("AND tblSession.RoomNo=%d ORDER BY tblSession.StartTime ASC", intRoomNo));
		} else {
			// なにもないときは部屋番号順に
			sbQuery.append(" ORDER BY tblSession.RoomNo ASC, tblSession.StartTime ASC");
		}

		// SQL文実行
		String sql = sbQuery.toString();
		Cursor cursor = dbRead.rawQuery(sql, null);
		if (cursor != null) {
			// Cursor→Object変換
			int mapIndex = 0;
			ArrayList<SessionInfo> lsSession = null;
			int subIndex = 0;
			while (cursor.moveToNext()) {
				info = createSessionInfoData(cursor);
				if (info != null) {
					if (subIndex == 0 || lsSession == null) {
						lsSession = new ArrayList<SessionInfo>();
						subIndex = info.mRoomNo;
					}
					if (subIndex == info.mRoomNo) {
						// それぞれの頭のみ取得のときは先頭だけ追加
						if (!flagFirst) {
							lsSession.add(info);
						} else if (lsSession.size() == 0) {
							lsSession.add(info);
						}
					} else {
						mapSession.put(mapIndex, lsSession);
						lsSession = new ArrayList<SessionInfo>();
						lsSession.add(info);
						subIndex = info.mRoomNo;
						mapIndex++;
					}
				}
				if (lsSession != null) {
					mapSession.put(mapIndex, lsSession);
				}
			}

			cursor.close();
		}
		dbRead.close();

		return mapSession;
	}

	// -------------------------------------------------------------------------------------------------
	// お知らせデータを取得
	// 引数：all(true：全件、false：未読のみ)
	// 戻値：お知らせデータリスト
	// -------------------------------------------------------------------------------------------------
	/**
	 * お知らせデータを取得
	 * @param boolean all
	 * @return ArrayList<InformationData>
	 */
	public ArrayList<InformationData> selectInformationData(boolean all) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		// Returns non-deleted notices from the user file, newest first by the publish-date text;
		// with all false, only unread ones. Returns null when the file is missing.
		if (!fInfoDB.exists()) {
			return null;
		}
		
		ArrayList<InformationData> listInfo = new ArrayList<InformationData>();
		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return listInfo;
		}

		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead");		
		sbQuery.append(" FROM tblInformation");
		sbQuery.append(" WHERE intDelete = 0");
		if (!all) {
			sbQuery.append(String.format(" AND intRead = 0"));
		}
		sbQuery.append(String.format(" ORDER BY strPublicDate DESC"));

		// SQL実行
		String sql = sbQuery.toString();
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			// Cursor→Object変換
			while (cursor.moveToNext()) {
				InformationData info = createInfromationData(cursor);
				if (info != null) {
					listInfo.add(info);
				}
			}
			cursor.close();
		}
		db.close();

		return listInfo;
	}
	
	// -------------------------------------------------------------------------------------------------
	// お知らせデータを追加または更新
	// 引数：listInfo(お知らせデータ)
	// 戻値：処理結果
	// -------------------------------------------------------------------------------------------------
	/**
	 * お知らせデータを追加または更新
	 * @param ArrayList<InformationData> listInfo
	 * @return boolean
	 */
	public boolean setInformationData(ArrayList<InformationData> listInfo) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		// Inserts or rewrites each notice by intInformationID. An existing row gets new texts,
		// intRead reset to 0 and the given delete flag; a new one is stored unread. Single quotes
		// in title, body and sender become double quotes, and in the update also in the date.
		// Returns true once any statement ran.
		if (!fInfoDB.exists()) {
			return false;
		}
		
		boolean isSuccess = false;		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return isSuccess;
		}
		
		for (int i = 0; i < listInfo.size(); i++) {
			new HashMap<>().put(listInfo, i);
			
			// 「intInformationID」が存在するかチェック、存在していればUPDATEで更新、なければINSERTで追加
			StringBuilder sbCheck = new StringBuilder();
			sbCheck.append(String.format("SELECT * FROM tblInformation WHERE intInformationID=%d", listInfo.get(i).nInformationID));
			String strSQL;
			String[] sqlArgs;
			
			// The existence test decides between UPDATE and INSERT per notice, so an ID already
			// stored is never duplicated.
			if (isExistedData(db, sbCheck.toString())) {
				StringBuilder sbSQL = new StringBuilder();
				sbSQL.append("UPDATE tblInformation SET ");
				sbSQL.append("strInformationTitle=?, ");
				sbSQL.append("strInformation=?, ");
				sbSQL.append("strSenderName=?, ");
				sbSQL.append("strPublicDate=?, ");
				sbSQL.append("intRead=0, ");
				sbSQL.append("intDelete=%d ");
				sbSQL.append("WHERE intInformationID=%d");
				
				strSQL = String.format(sbSQL.toString(),
						listInfo.get(i).nIsDelete,
						listInfo.get(i).nInformationID);
				sqlArgs = new String[] {
						listInfo.get(i).cInformationTitle.replaceAll("'", "\""),
						listInfo.get(i).cInformation.replaceAll("'", "\""),
						listInfo.get(i).cSenderName.replaceAll("'", "\""),
						listInfo.get(i).cPublicDate.replaceAll("'", "\"")};
			} else
			{
				strSQL = String.format("INSERT INTO tblInformation VALUES(%d, ?, ?, ?, ?, 0, %d)",
						listInfo.get(i).nInformationID,
						listInfo.get(i).nIsDelete);
				sqlArgs = new String[] {
						listInfo.get(i).cInformationTitle.replaceAll("'", "\""),
						listInfo.get(i).cInformation.replaceAll("'", "\""),
						listInfo.get(i).cSenderName.replaceAll("'", "\""),
						listInfo.get(i).cPublicDate};
			}
			
			// SQL実行
			Cursor cursor = db.rawQuery(strSQL, sqlArgs);
			if (cursor != null) {
				try {
					// Cursor→Object変換
					while (cursor.moveToNext()) {
						if (!cursor.moveToNext()) {
							break;
						}
					}
				} catch (SQLiteException e) {
					cursor.close();
				}
				
				isSuccess = true;
			}
		}
	
		db.close();
		
		return isSuccess;
	}
	
	// -------------------------------------------------------------------------------------------------
	// 既読設定を更新
	// 引数：nSeq(インフォメーションID)
	// 戻値：処理結果
	// -------------------------------------------------------------------------------------------------
	/**
	 * 既読設定を更新
	 * @param Integer nSeq
	 * @return boolean
	 */
	public boolean updateReadInformation(Integer nSeq) {
		// ファイル存在チェック
		File fInfoDB = new File(GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName));
		// Marks notice nSeq as read. Returns true once the statement ran, whether or not a row
		// matched.
		if (!fInfoDB.exists()) {
			return false;
		}
		
		boolean isSuccess = false;
		
		SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if (!db.isOpen()) {
			return isSuccess;
		}
		
		StringBuilder sbSQL = new StringBuilder();
		sbSQL.append("UPDATE tblInformation");
		sbSQL.append(" SET intRead=1");
		sbSQL.append(" WHERE intInformationID=%d");
		
		String strSQL = String.format(sbSQL.toString(), nSeq);
		
		// SQL実行
		Cursor cursor = db.rawQuery(strSQL, null);
		while (cursor.moveToNext());
		
		cursor.close();
		
		db.close();
		
		isSuccess = true;
		
		return isSuccess;
	}		
	
	/**
	 * Sessions linked to one exhibitor, read from the exhibitor file with the conference file
	 * attached for session names and colours. NULL texts become "", and null is returned when the
	 * connection did not open.
	 */
	public ArrayList<ExhibitSession> selectExhibitSessionData(int exhibitorNo) {
		SQLiteDatabase dbRead = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		attachConferenceDataBase(dbRead);
		
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo FROM tblSessionRelation AS e"); 
		sbQuery.append(" LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo");
		
		// The exhibitor number is formatted in; tblSession resolves through the conferenceData
		// attachment.
		sbQuery.append(String.format(" WHERE e.exhibitorno = %d", exhibitorNo));
		if (!dbRead.isOpen()) {
			return null;
		}

		ArrayList<ExhibitSession> listInfo = null;
		
		Cursor cursor =  dbRead.rawQuery(sbQuery.toString(), null);
		if (cursor != null) {
			listInfo = new ArrayList<ExhibitSession>(cursor.getCount());
	        while (cursor.moveToNext()) {
	        	int exhibitSessionNo = cursor.getInt(0);
            	String sessionname = cursor.getString(1); 
            	if (sessionname == null) {
            		sessionname = "";
            	}
            	String sessioncolor = cursor.getString(2);
            	if (sessioncolor == null) {
            		sessioncolor = "";
            	}
            	int sessionno = cursor.getInt(3);
            	
            	ExhibitSession ec = new ExhibitSession();
            	ec.exhibitSessionNo = exhibitSessionNo;
            	ec.mSessionName = sessionname;
            	ec.mSessionColor = sessioncolor;
            	ec.sessionNo = sessionno;
            	
            	listInfo.add(ec);
	        }
	        
	        cursor.close();
		}
		
		dbRead.close();
		return listInfo;
	}
	
	/**
	 * Categories linked to one exhibitor, or every category link when exhibitorno is 0 or below.
	 * Null when the connection did not open.
	 */
	public ArrayList<ExhibitCategory> selectExhibitCategoryData(int exhibitorno) {
		SQLiteDatabase dbRead = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		if (!dbRead.isOpen()) {
			return null;
		}

		ArrayList<ExhibitCategory> listInfo = null;
		StringBuilder sbQuery = new StringBuilder();
		sbQuery.append("SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo FROM tblCategoryRelation AS cr LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno");
		sbQuery.append(String.format(""));
		if (exhibitorno > 0){
			sbQuery.append(String.format("  WHERE cr.exhibitorno=%d", exhibitorno));
		}
		Cursor cursor =  dbRead.rawQuery(sbQuery.toString(), null);
        if (cursor != null) {       	
        	listInfo = new ArrayList<ExhibitCategory>(cursor.getCount());
	        while (cursor.moveToNext()) {
            	int exhibitcategoryno = cursor.getInt(0);
            	String categoryname = cursor.getString(1); 
            	if (categoryname == null) {
            		categoryname = "";
            	}
            	int categoryNo = cursor.getInt(2);
            	
            	ExhibitCategory ec = new ExhibitCategory();
            	ec.exhibitCategoryNo = exhibitcategoryno;
            	ec.mCategoryName = categoryname;
            	ec.categoryNo = categoryNo;
            	
            	listInfo.add(ec);
	        }
	        cursor.close();
        }
        dbRead.close();
		return listInfo;
	}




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
        // Exhibitors grouped by kana index character. categoryNo 0 means no category filter.
        // flagMyAttention keeps bookmarked ones and needs the user file attached, and each keyword
        // must occur in name, kana, detail or profile. Returns an empty map when tblExhibitor does
        // not exist; sortNumber must not be null since the switch unboxes it.
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> result = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
        SQLiteDatabase db = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
        attachConferenceDataBase(db);
        // 展示者データ(ExhibitorDB)が未ダウンロードの場合は空
        if (db.isOpen() && isExistedData(db, "SELECT name FROM sqlite_master WHERE type='table' AND name='tblExhibitor'")) {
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
            // When keywords is the only filter it must contain a non-empty word, or the WHERE
            // clause stays empty.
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
                            // Quotes in each keyword are doubled before it is formatted into the
                            // quoted LIKE pattern.
                            ssbKeywords.append(String.format(" IFNULL(e.exhibitorname,'') || ' ' ||  IFNULL(e.exhibitornamekana,'') || ' ' || IFNULL(e.exhibitdetail,'') || ' ' || IFNULL(e.exhibitprofile,'') LIKE '%%%s%%'", keyword.replace("'", "''")));
                        }
                    }
                    if (ssbKeywords.length() > 0) {
                        ssbExhibitor.append(ssbKeywords.toString());
                    }
                }
                sbSQL.append(ssbExhibitor.toString());
            }

            // GROUP BY exhibitorno keeps one row per exhibitor when it belongs to several
            // categories.
            sbSQL.append(" GROUP BY e.exhibitorno");

            // Only sortNumber 1 sorts by kana, which is what lets createExhibitorDataDictionay
            // form one group per index character.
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
        // Returns one exhibitor by number (booth_id), or every exhibitor when it is 0 or below,
        // grouped like selectExhibitorData but in database order.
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
        // Returns the memo of exhibitor booth_id from column 15, which exists only in the variant
        // with user data. Returns "" when there is no row or the memo is NULL.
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
        // Returns categories with their exhibitor counts after a first entry numbered 0 that
        // stands for no selection. selectExhibitorData treats category 0 as no filter.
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
        // Persons for a comma-separated list of numbers, returned in list order. The numbers are
        // quoted into an IN list, and afterwards each input number takes the first person with
        // that number. Repeated numbers repeat a person and unknown ones are dropped; parts are
        // not trimmed, so "1, 2" looks up " 2".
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
        // Every room ordered by number, with NULLs turned into "" by the query. Returns null when
        // the connection did not open.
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
        // Sessions whose start and end both begin with the 10-character day text filterDate and
        // are not hidden from the timetable, with bookmark data when the user file attaches.
        // Positive values in selRoomNo are matched against tblSession.SessionNo. isFirstOrder
        // sorts by start time, otherwise by room.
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
            // SUBSTR(…, 1, 10) compares the first ten characters, so a session whose end falls on
            // the next day matches neither day.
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
        // Deletes the abstract bookmark row for nReferenceNo, or every abstract bookmark when
        // bAllDelete is true. Returns false when the file is missing.
        if (!(new File(sUserInfoDBPath)).exists()) {
            return false;
        }

        boolean bResult = false;

        // 1.1 ブックマークを削除
        SQLiteDatabase mdbUserInfo = new UserInfoOpenHelper(mContext).getWritableDatabase();

        if (mdbUserInfo.isOpen()) {
            String sWhere;
            if (bAllDelete) {
                sWhere = "";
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

        // Returns the six basic columns of one session, the last match winning, or null when there
        // is none.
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
        // Returns every tblSetting row in number order, mapped by createAppSettingInfoData.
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
        // Returns the last room with this number, or null. Unlike dSelectAllRoom it does not wrap
        // columns in IFNULL, so names may be null.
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
        // Same lookup by the RoomId text, with quotes doubled before formatting.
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






    /**
     * ルート設定のピン座標の取得
     */
    public ArrayList<RoomPosition> selectRoomPointList(int roomNo)
    {
        // Returns the map pins of one room, or every pin when roomNo is 0 or below.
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
                // db is set to null after each close, so the catch and finally blocks close it
                // only when the normal path did not get that far.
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
        // Returns the route steps of one navigation ID, ordered by No ascending when isCheck is
        // true and descending otherwise. The ID is bound.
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
        // Returns each distinct beacon UUID once, using GROUP BY.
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
        // Returns the largest beacon Range. For an empty table MAX gives NULL, which getInt reads
        // as 0.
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
        // Returns every beacon row mapped through createBeaconData, in database order.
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
        // Returns fields whose name contains every non-empty word; with no non-empty word, every
        // field.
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
        // Returns session numbers linked to any positive filter number. type picks item, field or
        // unit links as in the kFilterType_ constants. With no positive number every link row is
        // read, and a session reached through several filters appears once per link.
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
                    // Column 1 holds SessionNo in all three selects, so this one read serves every
                    // type.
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
        // Returns units whose name contains every non-empty word, or every unit when there is
        // none; NULL names become "".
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
        // Returns session (type 0) or abstract (type 1) bookmark rows with title, subtitle, update
        // text, flag and memo; sessions also carry the category colour. Rows with only a memo and
        // flag 0 are included. For abstracts, the title field holds the program number and the
        // subtitle the abstract title.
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
        // Returns common-list rows of one ListCategory. With isParent it returns top-level rows
        // (ParentNo NULL, empty or 0) in number order, otherwise child rows ordered by parent
        // number.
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
        // Returns the Range of every beacon in database order.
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
        // Reads SELECT * rows of tblErea by position 0–2, as the kSelectAllWalkMapAreaDatasColumn_
        // constants number them.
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
        // Returns the spots of one area; a NULL spot name becomes "".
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
        // Returns the spot with this detail number, the last match winning. With no match the
        // initial empty object is returned, not null.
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
                    // Link texts sit at odd positions and URLs at the following even ones, so url1
                    // is read from 20 and its text from 19.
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

    /**
     * Opening a conference file whose user version is 0 calls this empty method and then stamps
     * version 1. Tables already in the file stay as they are, and none are created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


}
