package jp.co.telvivio.endoscopic.society.database;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManagerEn extends SQLiteOpenHelper{
	
	public static String DATABASE_NAME = "ConferenceDB_en.";
	final private static int DATABASE_VERSION = 1;//この番号を更新するとDB再作成

	public static String dExhibitorDataBaseName = "ExhibitorDB_en.sql";

	//sqlLite
	public final static String dSelectAllRoom = "SELECT IFNULL(RoomNo,''), IFNULL(RoomName1,''), IFNULL(RoomName2,'') , IFNULL(RoomId,'')" +
	"FROM tblRoom ORDER BY RoomNo ASC";
	//マップ.ポイント関連
	public final static String dSelectRoomNoAtRoomID = "SELECT RoomNo, RoomName1, RoomName2, RoomId From tblRoom WHERE RoomId = '%s'";
	public final static String dSelectAllWalkMapAreaDatas = "SELECT * FROM tblErea;";
	public final static String dSelectRoomNoAtRoomNo = "SELECT RoomNo, RoomName1, RoomName2 , RoomId From tblRoom WHERE RoomNo = %d";
	public final static String dSelectRoomPointBasicSQL = "SELECT RoomPointNo, PointAndroid, FileName, PinType, RoomNo, SubNo FROM tblRoomPoint";
	//セクション関連.プログラム関連
	
	public final static String dSelectInfomationBasicSQL = "SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead FROM tblInformation WHERE intDelete = 0";
	
	//ユニット選択
	public final static String dSelectUnitBasicSQL = "SELECT No, UnitName FROM tblUnit";

	//テーマ セッション選択用
	public final static String dSelectCategoryBasicSQL = "SELECT ItemNo, ItemName FROM tblItem WHERE";

	public final static String dSelectScheduleItems = "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2," +
	" tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch" +
	" FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo";

	//コモンリスト系検索
	public final static String dSelectCommonListBaseicSQL = "SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner FROM tblCommonList";
	
	public final static String dSelectPersonBookmark = "SELECT PersonName, IsBookmarked, strMemo, strUpdate " +
	" FROM tblPersonBookmark";
	
	//カレンダー用
	public final static String dSelectBookmarkCalendar = "SELECT * FROM tblBookmark";
	public final static String dSelectSessionBookmarkCalendar = "SELECT * FROM tblSessionBookmark";
	public final static String dSelectBookmarkAtNoCalendar = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
	public final static String dSelectSessionBookmarkAtNoCalendar = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
	public final static String dSelectBookmarkAtCalendarIDCalendar = "SELECT * FROM tblBookmark WHERE strCalendarID='%s'";
	public final static String dSelectSessionBookmarkAtCalendarIDCalendar = "SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'";


	//アブストラクト検索
	public final static String dSelectBasicDataSQL = "SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo," +
	" Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting," +
	" tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime," +
	" tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL" +

	" FROM tblMain" +

	" LEFT OUTER JOIN" +
	" (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session" +
	" ON tblMain.SessionNo = Session.SessionNo" +

	" WHERE";
	public final static String dSelectAttendingBasicSQL = "SELECT tblPerson.Attending FROM tblPerson WHERE";
	public final static String dSelectAttendingWhereSQL = " tblPerson.Attending LIKE '%%%s%%'";
	public final static String dSelectCategoryWhereSQL = " ItemName LIKE '%%%s%%'";
	public final static String dSelectAbstractSQLLikePersonWhere = " IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%%%s%%'";

	public final static String dSelectPersonBasicSQL = "SELECT tblPerson.PersonNo," +
	" IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name," +
	" CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma," +
	" CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana," +
	" IFNULL(tblPerson.Attending,'')" +
	" FROM tblPerson WHERE";

	public final static String dSelectPersonWhereNameSQL = " name == '%s'";
	public final static String dSelectPersonWhereNoListSQL = " tblPerson.PersonNo in (%s)";
	public final static String dSelectPersonWhereLikePersonInfoSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
	public final static String dSelectPersonWhereLikeNameSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
	public final static String dSelectPersonWhereAttendingSQL = " IFNULL(tblPerson.Attending,'') == '%s'";
	
	
	public final static String dSelectFieldBasicSQL = "SELECT No, FieldName FROM tblField";
	public final static String dSelectFieldWhereSQL = " FieldName LIKE '%%%s%%'";
	
	public final static String dSelectBasicDataSQLWithBookmark = "SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo," +
    " Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor," +
    " tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting," +
    " tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime," +
    " tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL," +

    " tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo" +

    " FROM tblMain" +

    " LEFT OUTER JOIN" +
    " (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session" +
	" ON tblMain.SessionNo = Session.SessionNo" +
    
	" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo" +
	" LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo" +

	" WHERE";

	
	public final static String dSelectDetailDataSQL = "SELECT tblMain.No, tblMain.Abstract" +
	" FROM tblMain";
	
	public final static String dSelectDetailDataSQLWithBookmark = "SELECT tblMain.No, tblMain.Abstract" +
	" FROM tblMain" +
	" LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo";

	public final static String dSelectMergeBookmarkAtNo = "SELECT IsBookmarked, strCalendarID, strMemo " +
	" FROM tblBookmark WHERE AbstractNo=%d";
	
	public final static String dSelectMergeBookmarkAtNoCalendar = "SELECT IsBookmarked, strCalendarID" +
	" FROM tblBookmark WHERE AbstractNo=%d";
	
	public final static String dSelectMergeSessionBookmarkAtNo = "SELECT IsBookmarked, strCalendarID, strMemo " +
	" FROM tblSessionBookmark WHERE SessionNo=%d";

	public final static String dSelectMergeSessionBookmarkAtNoCalendar = "SELECT IsBookmarked, strCalendarID" +
	" FROM tblSessionBookmark WHERE SessionNo=%d";
	
	public final static String dSelectMergePersonBookmarkAtName = "SELECT IsBookmarked, strMemo" +
	" FROM tblPersonBookmark WHERE PersonName='%s'";

	public final static String dInsertInformationData = "INSERT INTO tblInformation VALUES(%d, '%s', '%s', '%s', '%s', 0, %d)";

	
	
	public final static String dSelectBookmarkedBasicDataSQL = "SELECT tblReference.ReferenceNo, tblReference.Title, tblReference.Operation, tblCategory.CategoryTitle, tblReference.FunctionNumbers, tblBookmark.IsBookmarked" +
	" FROM tblBookmark LEFT OUTER JOIN tblReference ON tblReference.ReferenceNo = tblBookmark.ReferenceNo, tblCategory" +
	" WHERE tblReference.CategoryNo = tblCategory.CategoryNo";

	public final static String dSelectScheduleItemsWithBookmark = "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2," +
	"tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked," +
	" (SELECT COUNT(*)" +
		" FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo" +
		" WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" +

	" FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" +

	" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";

    public final static String dSelectExhibitSession = "SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo FROM tblSessionRelation AS e" +
    " LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo";

    public final static String dSelectExhibitCategory = "SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo FROM tblCategoryRelation AS cr" +
    " LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno";

    public final static String dSelectCategoryForExhibit = "SELECT cr.categoryno, c.categoryname, count(cr.exhibitorno)" +
	" FROM tblCategoryrelation AS cr" +
	" LEFT JOIN tblCategory AS c ON cr.categoryno = c.categoryno" +
	" GROUP BY cr.categoryno";


	public final static String dSelectExhibitorAll = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid, b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
	
	public final static String dSelectExhibitorAllWithBookmark = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid, b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" +

	" FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";

	public final static String dSelectExhibitorAtCategoryNo = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid,  b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail" +
	" FROM tblCategoryRelation AS cr" +
	" LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
	

	public final static String dSelectExhibitorAtCategoryNoWithBookmark = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid, b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" +

	" FROM tblCategoryRelation AS cr" +
	" LEFT JOIN tblExhibitor AS e ON cr.exhibitorno = e.exhibitorno" +
	" LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";


	public final static String dSelectNavigationBasicSQL = "SELECT No, NavigationID, NavigationURL" +
	" FROM tblNavigation";


	public final static String dSelectSessionDefaultSQL = "SELECT ItemNo, ItemName" +
	" FROM tblItem";

	public final static String dSelectItemRelationBasicSQL = "SELECT ItemNo, SessionNo" +
	" FROM tblSession";


	public final static String dSelectFieldRelationBasicSQL = " SELECT FieldNo, SessionNo" +
	" FROM tblFieldRelation";




	public final static String dInsertBookmarkAtNo = "INSERT INTO tblBookmark VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";


	public final static String dInsertLikeAtNo = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";
	public final static String dInsertSessionLikeAtNo = "INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
	public final static String dInsertExhibitLikeAtNo = "INSERT INTO tblExhibitBookmark (ExhibitNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
	public final static String dInsertExhibitBookmarkAtNo = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
	
	public final static String dInsertBrowseHistoryAtNo = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse) VALUES(%d, 0, '%s')";
	
	public final static String dInsertBookmarkAtNoCalendar = "INSERT INTO tblBookmark VALUES(%d,%d, '%s')";

	
	public final static String dSelectBookmark = "SELECT * FROM tblBookmark";

	public final static String dInsertSessionBookmarkAtNoCalendar = "INSERT INTO tblSessionBookmark VALUES(%d,%d, '%s')";
	
	public final static String dInsertSessionBookmarkAtNo = "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";

	public final static String dSelectSessionBookmark = "SELECT * FROM tblSessionBookmark";

	public final static String dSelectBookmarkAtNo = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";

	public final static String dSelectBookmarkAtCalendarID = "SELECT * FROM tblBookmark WHERE strCalendarID='%s'";


	public final static String dInsertPersonBookmarkAtNo = "INSERT INTO tblPersonBookmark VALUES('%s', %d, '%s', '%s', %d)";


	public final static String dSelectSessionBookmarkAtNo = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";

	public final static String dSelectSessionBookmarkAtCalendarID = "SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'";


   
   public final static String dSelectExhibitorBookmarkAtNo = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";


	
	public final static String dSelectAbstractDataForBMAtNo = "SELECT AbstractTitle, AbstractStartTime, AbstractEndTime" +
	" FROM tblMain" +
	" WHERE No=%d";

	public final static String dSelectSessionDataForBMAtNo = "SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2" +
	" FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo" +
	" WHERE tblSession.SessionNo=%d";
	
	public final static String dSelectSessionWithRoom = "SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked," +
	" (SELECT COUNT(*)" +
		" FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo" +
		" WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" +

	" FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" +

	" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";


	public final static String dSelectSessionWithBookmark = "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor" +
	" FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo" +
	" WHERE ";

	public final static String dSelectSessionBasicSQL = "SELECT tblSession.SessionNo, tblSession.SessionName,tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime" +
	" FROM tblSession";

	public final static String dSelectSessionNoWhereSQL = " WHERE tblSession.SessionNo = %d";
	
	public final static String dSelectAppSettingInfo = "SELECT No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime" +
	", WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, WebsiteTitle3, WebsiteURL3, WebsiteTitle4, WebsiteURL4" +
	", QuestionnaireURL" +
	", PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1" +
	", PresidentBtn2, PresidentCnvName2, PresidentProf2, PresidentGreeting2" +
	", PresidentBtn3, PresidentCnvName3, PresidentProf3, PresidentGreeting3" +
	", PresidentBtn4, PresidentCnvName4, PresidentProf4, PresidentGreeting4" +
	" FROM tblSetting ORDER BY No ASC";


	public final static String dSelectSessionNoteBasicSQL = "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor" +
	" FROM tblSessionBookmark AS BOOK" +
	" LEFT JOIN tblSession AS SESSION" +
	" ON BOOK.SessionNo = SESSION.SessionNo";

	public final static String dSelectAbstractNoteBasicSQL = "SELECT BOOK.AbstractNo, ABSTRACT.ProgramNo, ABSTRACT.AbstractTitle, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo" +
	" FROM tblBookmark AS BOOK" +
	" LEFT JOIN tblMain AS ABSTRACT" +
	" ON BOOK.AbstractNo = ABSTRACT.No";

	public final static String dSelectRange = "SELECT tblBeacon.Range From tblBeacon";

	public final static String dSelectBeaconAll = "SELECT No, UUID, Major, Minor, RoomNo, Range FROM tblBeacon";
	public final static String dSelectProxyUUID = "SELECT UUID FROM tblBeacon GROUP BY UUID";
	public final static String dSelectMaxRangeBeacon = "SELECT MAX(Range) FROM tblBeacon";

}
