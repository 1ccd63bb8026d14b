package jp.co.telvivio.endoscopic.society.database;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {
    /**
     * DB名
     */
    public static String DATABASE_NAME = "ConferenceDB.";
    /**
     * DB名
     */
    public static String dExhibitorDataBaseName = "ExhibitorDB.sql";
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
    public final static String dSelectScheduleItemsWithBookmark =
            "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2,tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1) FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";

    /**
     * セッションのブックマーク・メモ一覧
     *  */
    public final static String dSelectSessionNoteBasicSQL =
           "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo";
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

    public final static String dSelectUnitBasicSQL =
             "SELECT No, UnitName FROM tblUnit";

    public final static String dSelectFieldBasicSQL =
            "SELECT No, FieldName FROM tblField";
    /**
     * 検索条件:tblField FieldName LIKE句
     */
    public final static String dSelectFieldWhereSQL = " FieldName LIKE '%%%s%%'";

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
    public final static String dSelectPersonWhereLikeNameSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
    public final static String dSelectPersonWhereAttendingSQL = " IFNULL(tblPerson.Attending,'') == '%s'";
    public final static String dSelectPersonWhereLikePersonInfoSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
    public final static String dSelectPersonWhereNameSQL = " name == '%s'";
    public final static String dSelectPersonWhereNoListSQL = " tblPerson.PersonNo in (%s)";

    /**
     * 索引のブックマーク一覧
     *  */
    public final static String dSelectPersonBookmark=
            "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";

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


    public final static String dSelectBookmarkCalendar = "SELECT * FROM tblBookmark";

    public final static String dSelectSessionBookmarkCalendar = "SELECT * FROM tblSessionBookmark";


//CommonList
    //Query
    public final static String dSelectCommonListBaseicSQL =
            "SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner"
            + " FROM tblCommonList";


}
