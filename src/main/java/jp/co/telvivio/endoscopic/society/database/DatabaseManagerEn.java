/*
 * Wraps the conference SQLite database and three companion files (user data, settings and
 * exhibitors) and turns their rows into the app's data objects. Reads go through this helper's own
 * handle; many first attach the user file under the alias userData, so one query can join
 * conference tables with the bookmark tables. The rows then go to a create* mapper and are often
 * grouped into a LinkedHashMap keyed 0, 1, 2 in order of appearance. Writes open a fresh user-data
 * helper, check that the file exists, probe for an existing row and then run an UPDATE or an
 * INSERT. The create*IfNeeds methods should run first, because the user-data methods give up when
 * the file is missing.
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
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.telvivio.android.util.KanaIndexString;
import jp.co.telvivio.android.util.ResourceUtility;

/**
 * The conference file is this helper's own database, and the user, settings and exhibitor files
 * are reached through the inner helper classes below. Query methods typically open a handle, map
 * the rows into plain objects and close the handle before returning. Callers therefore receive
 * detached data rather than cursors. Several groups of public constants below are column positions
 * that must stay in step with the select lists that produce them.
 */
public class DatabaseManagerEn extends SQLiteOpenHelper{
	
	final private static int DATABASE_VERSION = 1;//この番号を更新するとDB再作成

	/**
	 * Passed as the file name to ExhibitorInfoOpenHelper. It is a mutable static, so assigning a
	 * different value before the helpers are constructed redirects every exhibitor query to that
	 * file.
	 */
	public static String dExhibitorDataBaseName = "ExhibitorDB_en.sql";

	//sqlLite
	public final static String dSelectAllRoom = "SELECT IFNULL(RoomNo,''), IFNULL(RoomName1,''), IFNULL(RoomName2,'') , IFNULL(RoomId,'')" +
	"FROM tblRoom ORDER BY RoomNo ASC";
	//マップ.ポイント関連
	public final static String dSelectRoomNoAtRoomID = "SELECT RoomNo, RoomName1, RoomName2, RoomId From tblRoom WHERE RoomId = '%s'";
	/**
	 * Selects every column of tblErea. selectAllWalkMapAreaDatas reads the result by position 0 to
	 * 2 (see the kSelectAllWalkMapAreaDatasColumn_ indexes), so the physical column order of that
	 * table is part of the contract.
	 */
	public final static String dSelectAllWalkMapAreaDatas = "SELECT * FROM tblErea;";
	/**
	 * The room number is placed unquoted through %d. The four result columns come back in the
	 * order given by the kRoomData_ indexes, which is the order that selectRoomInfoAtRoomNo reads
	 * by position.
	 */
	public final static String dSelectRoomNoAtRoomNo = "SELECT RoomNo, RoomName1, RoomName2 , RoomId From tblRoom WHERE RoomNo = %d";
	/**
	 * The column order here matches the kRoomPointInfo_ indexes and the positions that
	 * createRoomPointData reads: point number, point text, file name, pin type, room and sub
	 * number.
	 */
	public final static String dSelectRoomPointBasicSQL = "SELECT RoomPointNo, PointAndroid, FileName, PinType, RoomNo, SubNo FROM tblRoomPoint";
	//セクション関連.プログラム関連
	
	public final static String dSelectInfomationBasicSQL = "SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead FROM tblInformation WHERE intDelete = 0";
	
	//ユニット選択
	public final static String dSelectUnitBasicSQL = "SELECT No, UnitName FROM tblUnit";

	//テーマ セッション選択用
	public final static String dSelectCategoryBasicSQL = "SELECT ItemNo, ItemName FROM tblItem WHERE";

	/**
	 * ItemName joins ScheduleOtherTitle and ScheduleOther1 with an HTML break. IFNULL guards only
	 * the second part, and in SQLite a null anywhere in a || chain makes the whole result null, so
	 * a session without a title yields a null ItemName.
	 */
	public final static String dSelectScheduleItems = "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2," +
	" tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch" +
	" FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo";

	//コモンリスト系検索
	public final static String dSelectCommonListBaseicSQL = "SELECT CommonListNo, ListTitle, ListSubTitle, ImageName, ParentNo, ContentsType, Information, banner FROM tblCommonList";
	
	/**
	 * Selects the same four columns, in the same order, that createPersonBookmarkData reads: name,
	 * flag, memo, update time. In the table itself the update column comes before the memo column,
	 * so this explicit order matters.
	 */
	public final static String dSelectPersonBookmark = "SELECT PersonName, IsBookmarked, strMemo, strUpdate " +
	" FROM tblPersonBookmark";
	
	//カレンダー用
	public final static String dSelectBookmarkCalendar = "SELECT * FROM tblBookmark";
	public final static String dSelectSessionBookmarkCalendar = "SELECT * FROM tblSessionBookmark";
	public final static String dSelectBookmarkAtNoCalendar = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
	public final static String dSelectSessionBookmarkAtNoCalendar = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
	/**
	 * The calendar id is placed inside single quotes. Any code that formats this template must
	 * double the single quotes in the id first, as getNoAtCalendarID does for its inline copy of
	 * the same statement.
	 */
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
	/**
	 * Ends with WHERE and no trailing space. The where fragments that follow each begin with a
	 * space, so plain concatenation still yields valid SQL, for example "...WHERE
	 * tblPerson.Attending LIKE '%x%'".
	 */
	public final static String dSelectAttendingBasicSQL = "SELECT tblPerson.Attending FROM tblPerson WHERE";
	/**
	 * After String.format the doubled percent signs become single ones. Formatting with "abc"
	 * yields " tblPerson.Attending LIKE '%abc%'", which is a substring match anywhere in the
	 * value.
	 */
	public final static String dSelectAttendingWhereSQL = " tblPerson.Attending LIKE '%%%s%%'";
	/**
	 * Same substring pattern applied to ItemName. The value is quoted but not escaped by the
	 * template, so the caller must double any single quotes it contains.
	 */
	public final static String dSelectCategoryWhereSQL = " ItemName LIKE '%%%s%%'";
	/**
	 * Joins the four role-number columns with spaces, with each null replaced by an empty string,
	 * and substring-matches the person number against the result. For HostNo "12" and AuthorNo
	 * "305" the text is "12  305 ", so a search for "30" hits it as well as a search for "305".
	 */
	public final static String dSelectAbstractSQLLikePersonWhere = " IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%%%s%%'";

	/**
	 * Builds three derived name columns. name is Sei and Mei joined by a space. comma is "Mei,
	 * Sei", or Sei alone when Mei is empty. name_kana follows the same empty-check rule with the
	 * kana columns but uses a space instead of a comma. createPersonInfoData reads these columns
	 * together with Attending at positions 1 to 4.
	 */
	public final static String dSelectPersonBasicSQL = "SELECT tblPerson.PersonNo," +
	" IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name," +
	" CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma," +
	" CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana," +
	" IFNULL(tblPerson.Attending,'')" +
	" FROM tblPerson WHERE";

	/**
	 * name is the alias defined in dSelectPersonBasicSQL, so this fragment works only when it is
	 * appended to that select. SQLite allows result aliases in WHERE.
	 */
	public final static String dSelectPersonWhereNameSQL = " name == '%s'";
	/**
	 * %s sits inside IN (...) without quotes, so the caller must supply an already formatted list
	 * such as '12','7'. selectPersonAtPersonNoList builds its list in exactly that form.
	 */
	public final static String dSelectPersonWhereNoListSQL = " tblPerson.PersonNo in (%s)";
	/**
	 * Like the name-only fragment, but the Attending column is appended to the searched text, so a
	 * keyword can also match the organisation field. selectPersonLikeSearchText chooses between
	 * the two shapes with its includeMemo flag.
	 */
	public final static String dSelectPersonWhereLikePersonInfoSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";
	public final static String dSelectPersonWhereLikeNameSQL = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
	/**
	 * IFNULL turns a null Attending into an empty string. Formatting with "" therefore matches
	 * people who have no Attending value, in addition to those whose value is literally empty.
	 */
	public final static String dSelectPersonWhereAttendingSQL = " IFNULL(tblPerson.Attending,'') == '%s'";
	
	
	public final static String dSelectFieldBasicSQL = "SELECT No, FieldName FROM tblField";
	/**
	 * Same LIKE '%...%' shape applied to FieldName. selectFieldData builds one of these per
	 * keyword and joins them with AND.
	 */
	public final static String dSelectFieldWhereSQL = " FieldName LIKE '%%%s%%'";
	
	/**
	 * Differs from dSelectBasicDataSQL in three ways: start and end times come from the session
	 * instead of the abstract, Session.RoomID is added, and bookmark columns are appended. The
	 * result has 41 columns matching kAbstractList_ 0 to 40, and createAbstractListData relies on
	 * that count to tell the two shapes apart.
	 */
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

	/**
	 * Returns three columns in the order that mergeBookmarkDatas reads them: flag, calendar id,
	 * memo. The abstract number is formatted through %d.
	 */
	public final static String dSelectMergeBookmarkAtNo = "SELECT IsBookmarked, strCalendarID, strMemo " +
	" FROM tblBookmark WHERE AbstractNo=%d";
	
	public final static String dSelectMergeBookmarkAtNoCalendar = "SELECT IsBookmarked, strCalendarID" +
	" FROM tblBookmark WHERE AbstractNo=%d";
	
	public final static String dSelectMergeSessionBookmarkAtNo = "SELECT IsBookmarked, strCalendarID, strMemo " +
	" FROM tblSessionBookmark WHERE SessionNo=%d";

	public final static String dSelectMergeSessionBookmarkAtNoCalendar = "SELECT IsBookmarked, strCalendarID" +
	" FROM tblSessionBookmark WHERE SessionNo=%d";
	
	/**
	 * The person name is placed inside quotes. mergePersonBookmarkDatas doubles single quotes
	 * before it formats its inline copy of this statement.
	 */
	public final static String dSelectMergePersonBookmarkAtName = "SELECT IsBookmarked, strMemo" +
	" FROM tblPersonBookmark WHERE PersonName='%s'";

	/**
	 * The seven positional values follow tblInformation as created in createUserInfoDataBase: id,
	 * title, body, sender, publication date, read flag fixed at 0, and delete flag.
	 */
	public final static String dInsertInformationData = "INSERT INTO tblInformation VALUES(%d, '%s', '%s', '%s', '%s', 0, %d)";

	
	
	public final static String dSelectBookmarkedBasicDataSQL = "SELECT tblReference.ReferenceNo, tblReference.Title, tblReference.Operation, tblCategory.CategoryTitle, tblReference.FunctionNumbers, tblBookmark.IsBookmarked" +
	" FROM tblBookmark LEFT OUTER JOIN tblReference ON tblReference.ReferenceNo = tblBookmark.ReferenceNo, tblCategory" +
	" WHERE tblReference.CategoryNo = tblCategory.CategoryNo";

	/**
	 * For each session, adds the session's own bookmark flag as column 11 and, as column 12, a
	 * correlated COUNT of the abstracts in that session that the user bookmarked (IsBookmarked =
	 * 1). These positions match the kScheduItemData_ indexes and createScheduleItemData.
	 */
	public final static String dSelectScheduleItemsWithBookmark = "SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2," +
	"tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked," +
	" (SELECT COUNT(*)" +
		" FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo" +
		" WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" +

	" FROM tblSession LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" +

	" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";

    /**
     * Lists the session relations of exhibitors together with session name, color and number. The
     * LEFT JOIN keeps a relation whose session row is missing, with null session fields.
     */
    public final static String dSelectExhibitSession = "SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo FROM tblSessionRelation AS e" +
    " LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo";

    public final static String dSelectExhibitCategory = "SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo FROM tblCategoryRelation AS cr" +
    " LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno";

    /**
     * Counts exhibitors per category. The LEFT JOIN keeps relations whose category row is missing,
     * and those come back with a null name, which selectCategoryData turns into an empty string.
     */
    public final static String dSelectCategoryForExhibit = "SELECT cr.categoryno, c.categoryname, count(cr.exhibitorno)" +
	" FROM tblCategoryrelation AS cr" +
	" LEFT JOIN tblCategory AS c ON cr.categoryno = c.categoryno" +
	" GROUP BY cr.categoryno";


	/**
	 * Columns 0 to 13 match kExhibitorInfo_No through kExhibitorInfo_Mail. createExhibitorData
	 * reads column 8 before column 7, so the booth text comes first in its combined booth string.
	 */
	public final static String dSelectExhibitorAll = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid, b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail FROM tblExhibitor AS e" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";
	
	/**
	 * Adds bookmark flag, memo and update time as columns 14 to 16. createExhibitorData checks the
	 * column count before reading these, so this variant and the plain one can share one mapper.
	 */
	public final static String dSelectExhibitorAllWithBookmark = "SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile," +
	" b.venuename, b.boothname, b.pointandroid, b.filename," +
	" e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" +

	" FROM tblExhibitor AS e LEFT JOIN tblExhibitBookmark AS eb ON e.exhibitorno = eb.exhibitorno" +
	" LEFT JOIN tblBooth AS b ON e.BoothNo = b.BoothNo";

	/**
	 * Starts from tblCategoryRelation, so an exhibitor that belongs to several categories appears
	 * once per relation unless the caller filters by cr.categoryno or groups by exhibitor, as
	 * selectExhibitorData does.
	 */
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


	/**
	 * Selects navigation rows by position: number, id, URL. createNavigationData maps them in that
	 * order and replaces nulls with empty text.
	 */
	public final static String dSelectNavigationBasicSQL = "SELECT No, NavigationID, NavigationURL" +
	" FROM tblNavigation";


	public final static String dSelectSessionDefaultSQL = "SELECT ItemNo, ItemName" +
	" FROM tblItem";

	/**
	 * Although it selects from tblSession, the columns are ItemNo then SessionNo. That gives it
	 * the same two-column shape as the field and unit relation queries, so
	 * selectSessionNoAtFilterNo can read column 1 for all three.
	 */
	public final static String dSelectItemRelationBasicSQL = "SELECT ItemNo, SessionNo" +
	" FROM tblSession";


	/**
	 * The leading space is harmless, because the statement is used as a whole query and not
	 * appended to another one.
	 */
	public final static String dSelectFieldRelationBasicSQL = " SELECT FieldNo, SessionNo" +
	" FROM tblFieldRelation";




	/**
	 * The seven values match the seven tblBookmark columns in creation order: AbstractNo,
	 * IsBookmarked, strCalendarID, strUpdate, strMemo, IsLiked, datBrowse.
	 */
	public final static String dInsertBookmarkAtNo = "INSERT INTO tblBookmark VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";


	public final static String dInsertLikeAtNo = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";
	public final static String dInsertSessionLikeAtNo = "INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
	public final static String dInsertExhibitLikeAtNo = "INSERT INTO tblExhibitBookmark (ExhibitNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
	/**
	 * Six values for the six tblExhibitBookmark columns in creation order, ending with IsLiked.
	 */
	public final static String dInsertExhibitBookmarkAtNo = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
	
	/**
	 * Inserts a history-only row. Only AbstractNo, IsBookmarked 0 and datBrowse are set, so memo,
	 * calendar id, update time and like flag start as null.
	 */
	public final static String dInsertBrowseHistoryAtNo = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse) VALUES(%d, 0, '%s')";
	
	public final static String dInsertBookmarkAtNoCalendar = "INSERT INTO tblBookmark VALUES(%d,%d, '%s')";

	
	public final static String dSelectBookmark = "SELECT * FROM tblBookmark";

	public final static String dInsertSessionBookmarkAtNoCalendar = "INSERT INTO tblSessionBookmark VALUES(%d,%d, '%s')";
	
	/**
	 * Six positional values for tblSessionBookmark: number, flag, calendar id, update, memo, like.
	 */
	public final static String dInsertSessionBookmarkAtNo = "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";

	public final static String dSelectSessionBookmark = "SELECT * FROM tblSessionBookmark";

	public final static String dSelectBookmarkAtNo = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";

	public final static String dSelectBookmarkAtCalendarID = "SELECT * FROM tblBookmark WHERE strCalendarID='%s'";


	/**
	 * Five values in tblPersonBookmark creation order: PersonName, IsBookmarked, strUpdate,
	 * strMemo, IsLiked. In the table the update column precedes the memo column.
	 */
	public final static String dInsertPersonBookmarkAtNo = "INSERT INTO tblPersonBookmark VALUES('%s', %d, '%s', '%s', %d)";


	public final static String dSelectSessionBookmarkAtNo = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";

	public final static String dSelectSessionBookmarkAtCalendarID = "SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'";


   
   public final static String dSelectExhibitorBookmarkAtNo = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";


	
	/**
	 * Returns title, start and end of one abstract. NoAtAbstractDate runs the same select inline
	 * and reads the three columns by position.
	 */
	public final static String dSelectAbstractDataForBMAtNo = "SELECT AbstractTitle, AbstractStartTime, AbstractEndTime" +
	" FROM tblMain" +
	" WHERE No=%d";

	/**
	 * Five columns in kSessionDataBM_ order. The LEFT OUTER JOIN keeps a session even when its
	 * room row is missing, and the room names then come back as null.
	 */
	public final static String dSelectSessionDataForBMAtNo = "SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2" +
	" FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo" +
	" WHERE tblSession.SessionNo=%d";
	
	/**
	 * Twelve columns. The first six are the base fields that createSessionInfoData always reads.
	 * Because the count exceeds six, it also reads room names, color, RoomID, the session's
	 * bookmark flag and the count of bookmarked abstracts in the session.
	 */
	public final static String dSelectSessionWithRoom = "SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked," +
	" (SELECT COUNT(*)" +
		" FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo" +
		" WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" +

	" FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" +

	" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo";


	/**
	 * Ends with WHERE and a trailing space, so the caller appends a bare condition such as
	 * "BOOK.IsBookmarked = 1".
	 */
	public final static String dSelectSessionWithBookmark = "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor" +
	" FROM tblSessionBookmark AS BOOK LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo" +
	" WHERE ";

	/**
	 * Six columns only, so createSessionInfoData fills just the base fields when it maps this
	 * result.
	 */
	public final static String dSelectSessionBasicSQL = "SELECT tblSession.SessionNo, tblSession.SessionName,tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime" +
	" FROM tblSession";

	/**
	 * Brings its own WHERE with a leading space, so it is appended directly to
	 * dSelectSessionBasicSQL.
	 */
	public final static String dSelectSessionNoWhereSQL = " WHERE tblSession.SessionNo = %d";
	
	/**
	 * Thirty columns in kAppSettingInfo_ order 0 to 29. createAppSettingInfoData reads them
	 * strictly by position, so adding or moving a column here shifts every later field.
	 */
	public final static String dSelectAppSettingInfo = "SELECT No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime" +
	", WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, WebsiteTitle3, WebsiteURL3, WebsiteTitle4, WebsiteURL4" +
	", QuestionnaireURL" +
	", PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1" +
	", PresidentBtn2, PresidentCnvName2, PresidentProf2, PresidentGreeting2" +
	", PresidentBtn3, PresidentCnvName3, PresidentProf3, PresidentGreeting3" +
	", PresidentBtn4, PresidentCnvName4, PresidentProf4, PresidentGreeting4" +
	" FROM tblSetting ORDER BY No ASC";


	/**
	 * The same select as dSelectSessionWithBookmark without the WHERE. Its seven columns are what
	 * selectNoteList reads for session notes, with the category color at position 6.
	 */
	public final static String dSelectSessionNoteBasicSQL = "SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor" +
	" FROM tblSessionBookmark AS BOOK" +
	" LEFT JOIN tblSession AS SESSION" +
	" ON BOOK.SessionNo = SESSION.SessionNo";

	/**
	 * Six columns used for abstract notes. Unlike the session variant there is no seventh column,
	 * which is why selectNoteList reads the color only for sessions.
	 */
	public final static String dSelectAbstractNoteBasicSQL = "SELECT BOOK.AbstractNo, ABSTRACT.ProgramNo, ABSTRACT.AbstractTitle, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo" +
	" FROM tblBookmark AS BOOK" +
	" LEFT JOIN tblMain AS ABSTRACT" +
	" ON BOOK.AbstractNo = ABSTRACT.No";

	public final static String dSelectRange = "SELECT tblBeacon.Range From tblBeacon";

	public final static String dSelectBeaconAll = "SELECT No, UUID, Major, Minor, RoomNo, Range FROM tblBeacon";
	/**
	 * GROUP BY UUID returns each distinct UUID exactly once, including a single null entry if some
	 * rows have no UUID.
	 */
	public final static String dSelectProxyUUID = "SELECT UUID FROM tblBeacon GROUP BY UUID";
	/**
	 * Aggregating without GROUP BY always returns exactly one row; for an empty table that row
	 * holds null.
	 */
	public final static String dSelectMaxRangeBeacon = "SELECT MAX(Range) FROM tblBeacon";


    /**
     * Match the literal values 2 and 0 that createUserInfoDataBase writes into tblVersion.
     * createUserInfoDataBaseIfNeeds only checks that the stored major is above zero.
     */
    public static final int dUserInfoDBVersion_Major = 2;
    public static final int dUserInfoDBVersion_Minor = 0;


    /**
     * selectAbstractLikeSearchText switches on the same numbers written as literals: 1 category, 2
     * person numbers, 3 attendance names, 6 bookmark, 7 time, 11 session, plus 99 for a single
     * abstract. Any other value, such as 4, 8 or 9, falls through to the full-text search.
     */
    public static final int kSearchType_None = 0;
    public static final int kSearchType_Category = 1;
    public static final int kSearchType_Author = 2;
    public static final int kSearchType_Attending = 3;
    public static final int kSearchType_Abstract = 4;
    public static final int kSearchType_BookMark = 6;
    public static final int kSearchType_NowSession = 7;
    public static final int kSearchType_Keyword = 8;
    public static final int kSearchType_Date = 9;
    public static final int kSearchType_Calendar = 10;
    public static final int kSearchType_Session = 11;
    public static final int kSearchType_Schadule = 12;

    /**
     * Identify which kind of content a section shows. The bookmark write methods use the same 0,
     * 1, 2 numbering for abstract, session and exhibitor tables.
     */
    public static final int kSectionType_Abstract = 0;
    public static final int kSectionType_Session = 1;
    public static final int kSectionType_Exhibitor = 2;
    public static final int kSectionType_Person = 3;

    /**
     * Two-column shape of unit number then session number. selectSessionNoAtFilterNo case 2 runs
     * the same select inline.
     */
    public static final String dSelectUnitRelationBasicSQL = "SELECT UnitNo, SessionNo FROM tblUnitRelation";
    /**
     * Same substring template as the other LIKE fragments, applied to UnitName.
     */
    public static final String dSelectUnitWhereSQL = " UnitName LIKE '%%%s%%'";


    //MySchaduleUserデータベース
    public static final String dSelectedMyScadule = "SELECT * FROM tblMyScadule";
    /**
     * Title and both dates go inside quotes. AddMyScadule runs the same statement inline after
     * doubling single quotes with escapeSqlText.
     */
    public static final String dSelectedMyScaduleAdd = "INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')";
    public static final String dSelectedMyScaduleDelete = "DELETE FROM tblMyScadule WHERE ID = %d";
    public static final String dSelectedMyScaduleChange = "UPDATE tblMyScadule SET TITLE='%s', StartDate='%s', EndDate='%s' WHERE ID=%d";
    public static final String dSelectedMyScaduleID = "SELECT * FROM tblMyScadule WHERE ID = %d";

    public static final String dSyncMySchedule = "SELECT * FROM tblSyncSchedule";
    /**
     * NO and BOOKMARKTYPE are quoted even though they are numbers. Because those columns are
     * declared INTEGER, SQLite converts the quoted digits to integers on insert.
     */
    public static final String dSyncMyScheduleAdd = "INSERT INTO tblSyncSchedule(NO, SYNCID, BOOKMARKTYPE, CALENDARID) " +
            "VALUES('%d', '%s', '%d', '%s')";

    /**
     * The numbers arrive quoted, but SQLite applies the INTEGER affinity of NO and BOOKMARKTYPE to
     * a text operand before comparing, so '5' still matches a stored 5.
     */
    public static final String dSyncMyScheduleDelete = "DELETE FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'";
    public static final String dSyncMyScheduleChange = "UPDATE tblSyncSchedule SET TITLE='%s', StartDate='%s', EndDate='%s' " +
            "WHERE  NO = %d AND BOOKMARKTYPE = %d";

    /**
     * Selects the full sync row, which SyncDetaGet and getScheduleAll read by position: ID, NO,
     * SYNCID, BOOKMARKTYPE, CALENDARID.
     */
    public static final String dSyncMyScheduleFromData = "SELECT * FROM tblSyncSchedule WHERE SYNCID  = '%s'";
    public static final String dSyncMyScheduleFromSyncID = "SELECT CALENDARID FROM tblSyncSchedule WHERE SYNCID = '%s'";
    public static final String dSyncMyScheduleFromNo =  "SELECT SYNCID FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'";


    /**
     * The UNION merges abstract-level and session-level bookmarks that share a calendar id into
     * one result with the columns title, room, color and calendarid. %s appears twice, so
     * String.format needs the id twice.
     */
    public static final String dSelectedCalendarInfoAtCalendarID = "SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid FROM tblMain "
            + "LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
            + "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo "
            + " WHERE tblBookmark.strCalendarID = '%s' "
            + "UNION "
            + "SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid FROM tblMain "
            + "LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
            + "LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo "
            + "WHERE tblSessionBookmark.strCalendarID = '%s'";

    /**
     * Same shape as the single-id query but keeps every row with a non-empty calendar id. UNION
     * also removes duplicate rows, which matters because the session half joins tblMain and would
     * otherwise repeat once per abstract of the session.
     */
    public static final String dSelectedCalendarInfoAtCalendarID2 = "SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid FROM tblMain "
            + "LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
            + "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo "
            + " WHERE LENGTH(tblBookmark.strCalendarID) > 0 "
            + "UNION "
            + "SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid FROM tblMain "
            + "LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo "
            + "LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo "
            + "WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0";

    public static final int kAbstractDataBM_AbstractTitle = 0;
    public static final int kAbstractDataBM_RoomName1 = 0;
    public static final int kAbstractDataBM_StartTime = 0;
    public static final int kAbstractDataBM_EndTime = 0;

    public static final String dSelectedAbstractNoAtCalendarID = "SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'";
    public static final String dSelectedAbstractNoAtCalendarIDCalendar = "SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'";
    public static final String dSelectedSessionNoAtCalendarID = "SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'";
    public static final String dSelectedSessionNoAtCalendarIDCalendar = "SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'";

    public static final String dSelectedBookmarkAtAbstract = "SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d";
    public static final String dSelectedBookmarkAtAbstractCalendar = "SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d";
    public static final String dSelectedBookmarkAtSession = "SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d";
    public static final String dSelectedBookmarkAtSessionCalendar = "SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d";


    //AbstractBM
    public static final int kBookmarkData_No = 0;
    /**
     * Positions in a SELECT * row of tblBookmark or tblSessionBookmark, as createBookmarkData
     * reads them. Both tables begin with number, flag, calendar id, update and memo in that order.
     */
    public static final int kBookmarkData_IsBookmarked = 1;
    public static final int kBookmarkData_StrCalendarId = 2;
    public static final int kBookmarkData_StrUpdate = 3;
    public static final int kBookmarkData_StrMemo = 4;

    /**
     * Selects the whole information row. Its first six positions line up with the
     * kInformationData_ indexes below; the seventh column is the delete flag.
     */
    public static final String dSelectedInformationAtID = "SELECT * FROM tblInformation WHERE intInformationID=%d";


    /**
     * Positions in the information select, which lists id, title, body, sender, date and read
     * flag. createInfromationData reads them at 0 to 5.
     */
    public static final int kInformationData_InformationID = 0;
    public static final int kInformationData_InformationTitle = 1;
    public static final int kInformationData_Information = 2;
    public static final int kInformationData_SenderName = 3;
    public static final int kInformationData_PublicDate = 4;
    public static final int kInformationData_IsRead = 5;

    /**
     * Positions in the schedule select. Positions 11 and 12, the session bookmark flag and the
     * bookmarked-abstract count, exist only in the variant that joins the user data.
     */
    public static final int kScheduItemData_RoomNo = 0;
    public static final int kScheduItemData_RoomName1 = 1;
    public static final int kScheduItemData_RoomName2 = 2;
    public static final int kScheduItemData_SessionNo = 3;
    public static final int kScheduItemData_SessionName = 4;
    public static final int kScheduItemData_SubSessionName = 5;
    public static final int kScheduItemData_StartTime = 6;
    public static final int kScheduItemData_EndTime = 7;
    public static final int kScheduItemData_ItemName = 8;
    public static final int kScheduItemData_CategoryColor = 9;

    /**
     * Position 12 holds the correlated COUNT of bookmarked abstracts in the session, which is the
     * last column of the schedule select.
     */
    public static final int kScheduItemData_AbstractBookmarkCount = 12;

    public static final int kScheduItemData_SessionBookmark = 11;
    public static final int kScheduItemData_InvalidSearch = 10;

    /**
     * Positions in a SELECT * row of tblMyScadule, following its creation order: ID, TITLE,
     * StartDate, EndDate.
     */
    public static final int kMyScadule_No = 0;
    public static final int kMyScadule_Title = 1;
    public static final int kMyScadule_StartDate = 2;
    public static final int kMyScadule_EndDate = 3;

    /**
     * Note types understood by selectNoteList: 0 lists session notes and 1 lists abstract notes.
     */
    public static final int kNoteType_Session = 0;
    public static final int kNoteType_Abstract = 1;
    public static final int kNoteType_Exhibitor = 2;
    public static final int kNoteType_Person = 3;

    // Column indexes of the abstract list query
    public static final int kAbstractList_NoColum = 0;
    /**
     * Positions in the 41-column abstract select that includes user data. When the user file is
     * not attached, RoomID is missing and every index from 10 on is one lower.
     * createAbstractListData accounts for that with its shift.
     */
    public static final int kAbstractList_ProgramNo = 1;
    public static final int kAbstractList_Cosponsorship = 2;
    public static final int kAbstractList_StartDate = 3;
    public static final int kAbstractList_EndDate = 4;
    public static final int kAbstractList_RoomNo = 5;
    public static final int kAbstractList_SocietyNo = 6;
    public static final int kAbstractList_RoomName1 = 7;
    public static final int kAbstractList_RoomName2 = 8;
    /**
     * RoomID exists only in the select that includes user data. Its absence is what shifts the
     * later columns by one in the plain select.
     */
    public static final int kAbstractList_RoomID = 9;
    public static final int kAbstractList_RoomInvalidMap = 10;
    public static final int kAbstractList_SessionNo = 11;
    public static final int kAbstractList_SessionName = 12;
    public static final int kAbstractList_SubSessionName = 13;
    public static final int kAbstractList_CategoryColor = 14;
    public static final int kAbstractList_PostName = 15;
    public static final int kAbstractList_HostNo = 16;
    public static final int kAbstractList_HostGreetingTitle = 17;
    public static final int kAbstractList_HostGreeting = 18;
    public static final int kAbstractList_PresenterFlag = 19;
    public static final int kAbstractList_PresenterNo = 20;
    public static final int kAbstractList_AuthorFlag = 21;
    public static final int kAbstractList_AuthorNo = 22;
    public static final int kAbstractList_CommentatorNo = 23;
    public static final int kAbstractList_AbstractTitle = 24;
    public static final int kAbstractList_AbstractStartTime = 25;
    public static final int kAbstractList_AbstractEndTime = 26;
    public static final int kAbstractList_AsteriskHost = 27;
    public static final int kAbstractList_AsteriskPresenter = 28;
    public static final int kAbstractList_AsteriskAuthor = 29;
    public static final int kAbstractList_CommentatorFlag = 30;
    public static final int kAbstractList_AsteriskCommentator = 31;
    public static final int kAbstractList_Abstract = 32;
    public static final int kAbstractList_AbstractImage = 33;
    public static final int kAbstractList_AbstractURL = 34;
    /**
     * Besides naming the bookmark flag column, this value is used by createAbstractListData as the
     * threshold: a cursor with more than 35 columns is treated as the user-data shape.
     */
    public static final int kAbstractList_BookBack = 35;
    public static final int kAbstractList_AbstractMemo = 36;
    public static final int kAbstractList_AbstractBookmarkUpdate = 37;
    public static final int kAbstractList_AbstractLike = 38;
    public static final int kAbstractList_SessionBookmark = 39;
    public static final int kAbstractList_SessionMemo = 40;


    /**
     * In these update templates the %d and '%s' slots follow the SET list and then the key. String
     * arguments must have single quotes doubled before formatting, because the templates only add
     * the surrounding quotes.
     */
    public static final String dUpdateBookmarkAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE AbstractNo=%d";
    public static final String dUpdateBookmarkAtNoCalendar = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE AbstractNo=%d";
    public static final String dUpdateLiketNo = "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d";
    public static final String dUpdateAbstractMemoAtNo = "UPDATE tblBookmark SET strMemo='%s', strUpdate='%s' WHERE AbstractNo=%d";
    public static final String dUpdateBookmarkInfoAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE AbstractNo=%d";
    public static final String dUpdateBrowseHistoryAtNo = "UPDATE tblBookmark SET datBrowse='%s' WHERE AbstractNo=%d";
    public static final String dUpdateSessionBookmarkAtNo = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE SessionNo=%d";
    public static final String dUpdateSessionBookmarkAtNoCalendar = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE SessionNo=%d";
    public static final String dUpdateSessionLikeAtNo = "UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d";
    public static final String dUpdateSessionMemoAtNo = "UPDATE tblSessionBookmark SET strMemo='%s', strUpdate='%s' WHERE SessionNo=%d";
    public static final String dUpdateSessionBookmarkInfoAtNo = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE SessionNo=%d";

    public static final String dUpdatePersonBookmarkAtName = "UPDATE tblPersonBookmark SET IsBookmarked=%d, strUpdate='%s' WHERE PersonName='%s'";
    public static final String dUpdatePersonMemoAtName = "UPDATE tblPersonBookmark SET strMemo='%s', strUpdate='%s' WHERE PersonName='%s'";
    public static final String dUpdateExhibitBookmarkAtNo = "UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
    public static final String dUpdateExhibitLikeAtNo = "UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d";
    public static final String dUpdateExhibitorMemoAtNo = "UPDATE tblExhibitBookmark SET strMemo='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
    /**
     * Resets intRead to 0 on every update, so a notice that is sent again shows as unread.
     */
    public static final String dUpdateInformationData = "UPDATE tblInformation SET strInformationTitle='%s', strInformation='%s', strSenderName='%s', strPublicDate='%s', intRead=0, intDelete=%d WHERE intInformationID=%d";

    /**
     * Positions in the person bookmark select, which lists memo before update. That is the reverse
     * of the table's own column order.
     */
    public static final int kPersonBookmarkData_Name = 0;
    public static final int kPersonBookmarkData_IsBookmarked = 1;
    public static final int kPersonBookmarkData_StrMemo = 2;
    public static final int kPersonBookmarkData_StrUpdate = 3;

    /**
     * Positions in the person select: number, display name, comma form, kana form, Attending.
     */
    public static final int kPersonInfo_PersonNo = 0;
    public static final int kPersonInfo_PersonName = 1;
    public static final int kPersonInfo_PersonName_Comma = 2;
    public static final int kPersonInfo_PersonName_Kana = 3;
    public static final int kPersonInfo_PersonAttending = 4;

    /**
     * Positions 0 to 13 exist in every exhibitor select. 14 to 16 exist only in the bookmark
     * variants, and createExhibitorData compares the cursor's column count against these constants
     * before reading them.
     */
    public static final int kExhibitorInfo_No = 0;
    public static final int kExhibitorInfo_Name = 1;
    public static final int kExhibitorInfo_NameKana = 2;
    public static final int kExhibitorInfo_Logo = 3;
    public static final int kExhibitorInfo_Title = 4;
    public static final int kExhibitorInfo_Detail = 5;
    public static final int kExhibitorInfo_Profile = 6;
    public static final int kExhibitorInfo_VenueName = 7;
    public static final int kExhibitorInfo_BoothName = 8;
    public static final int kExhibitorInfo_PointAndroid = 9;
    public static final int kExhibitorInfo_FileName = 10;
    public static final int kExhibitorInfo_URL = 11;
    public static final int kExhibitorInfo_Tel = 12;
    public static final int kExhibitorInfo_Mail = 13;
    public static final int kExhibitorInfo_Bookmark = 14;
    public static final int kExhibitorInfo_Memo = 15;
    public static final int kExhibitorInfo_Update = 16;

    /**
     * Positions in the common list select, as createCommonListData reads them.
     */
    public static final int kCommonList_No = 0;
    public static final int kCommonList_ListTitle = 1;
    public static final int kCommonList_ListSubTitle = 2;
    public static final int kCommonList_ImageName = 3;
    public static final int kCommonList_ParentNo = 4;
    public static final int kCommonList_ContentsType = 5;
    public static final int kCommonList_Information = 6;
    public static final int kCommonList_Banner = 7;

    /**
     * Positions in the room selects: number, first name, second name, id.
     */
    public static final int kRoomData_RoomNo = 0;
    public static final int kRoomData_RoomName1 = 1;
    public static final int kRoomData_RoomName2 = 2;
    public static final int kRoomData_RoomId = 3;

    /**
     * Positions in the room point select, as createRoomPointData reads them.
     */
    public static final int kRoomPointInfo_No = 0;
    public static final int kRoomPointInfo_PointAndroid = 1;
    public static final int kRoomPointInfo_FileName = 2;
    public static final int kRoomPointInfo_PinType = 3;
    public static final int kRoomPointInfo_RoomNo = 4;
    public static final int kRoomPointInfo_SubNo = 5;

    /**
     * Positions in the beacon select, as createBeaconData reads them.
     */
    public static final int kBeaconInfo_No = 0;
    public static final int kBeaconInfo_UUID = 1;
    public static final int kBeaconInfo_Major = 2;
    public static final int kBeaconInfo_Minor = 3;
    public static final int kBeaconInfo_RoomNo = 4;
    public static final int kBeaconInfo_Range = 5;


    /**
     * Positions in the settings select. Titles and URLs alternate from 5 to 12, and each group of
     * president fields takes four consecutive positions.
     */
    public static final int kAppSettingInfo_AppSettingInfoNo = 0;
    public static final int kAppSettingInfo_ConferenceStartDate = 1;
    public static final int kAppSettingInfo_ConferenceEndDate = 2;

    public static final int kAppSettingInfo_StartTimeHourOfDay = 3;
    public static final int kAppSettingInfo_EndTimeHourOfDay = 4;

    //学会ＨＰ
    public static final int kAppSettingInfo_SocietyHomePageTitle1 = 5;
    public static final int kAppSettingInfo_SocietyHomePageURL1 = 6;

    public static final int kAppSettingInfo_SocietyHomePageTitle2 = 7;
    public static final int kAppSettingInfo_SocietyHomePageURL2 = 8;

    public static final int kAppSettingInfo_SocietyHomePageTitle3 = 9;
    public static final int kAppSettingInfo_SocietyHomePageURL3 = 10;

    public static final int kAppSettingInfo_SocietyHomePageTitle4 = 11;
    public static final int kAppSettingInfo_SocietyHomePageURL4 = 12;

    //アンケート
    public static final int kAppSettingInfo_QuestionnaireURL = 13;

    //会長挨拶1
    public static final int kAppSettingInfo_PresidentBtnTitle1 = 14;
    public static final int kAppSettingInfo_PresidentCnvName1 = 15;
    public static final int kAppSettingInfo_PresidentProfile1 = 16;
    public static final int kAppSettingInfo_GreetingText1 = 17;

    //会長挨拶2
    public static final int kAppSettingInfo_PresidentBtnTitle2 = 18;
    public static final int kAppSettingInfo_PresidentCnvName2 = 19;
    public static final int kAppSettingInfo_PresidentProfile2 = 20;
    public static final int kAppSettingInfo_GreetingText2 = 21;

    //会長挨拶3
    public static final int kAppSettingInfo_PresidentBtnTitle3 = 22;
    public static final int kAppSettingInfo_PresidentCnvName3 = 23;
    public static final int kAppSettingInfo_PresidentProfile3 = 24;
    public static final int kAppSettingInfo_GreetingText3 = 25;

    //会長挨拶4
    public static final int kAppSettingInfo_PresidentBtnTitle4 = 26;
    public static final int kAppSettingInfo_PresidentCnvName4 = 27;
    public static final int kAppSettingInfo_PresidentProfile4 = 28;
    public static final int kAppSettingInfo_GreetingText4 = 29;


    // Navigation
    public static final int kNavigationInfo_No = 0;
    public static final int kNavigationInfo_ID = 1;
    public static final int kNavigationInfo_URL = 2;

    /**
     * Selects every tblDetail column. selectWalkMapSpotDetailDataWithDetailNo reads 30 of them by
     * position, so the table's physical column order is part of the contract.
     */
    public static final String dSelectWalkMapSpotDetailDataWithDetailNo = "SELECT * FROM tblDetail WHERE No = %d";

    public static final int kSelectAllWalkMapAreaDatasColumn_EreaNo = 0;
    public static final int kSelectAllWalkMapAreaDatasColumn_EreaName = 1;
    public static final int kSelectAllWalkMapAreaDatasColumn_Calorie = 2;

    /**
     * Positions in a SELECT * row of tblDetail. From 19 to 28 the row alternates link text and
     * URL, text first (see the Url constants below), and 29 is the map link.
     */
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_DetailNo = 0;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_EreaNo = 1;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_SpotNo = 2;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_SpotName = 3;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1 = 4;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1Caption = 5;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img1Discription = 6;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2 = 7;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2Caption = 8;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img2Discription = 9;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3 = 10;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3Caption = 11;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img3Discription = 12;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4 = 13;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4Caption = 14;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img4Discription = 15;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5 = 16;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5Caption = 17;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_Img5Discription = 18;
    public static final int kSelectWalkMapSpotDetailDataWithDetailNoColumn_GoogleMapUrl = 29;

    /**
     * Values for selectSessionNoAtFilterNo's selectedType: 0 reads item relations from tblSession,
     * 1 field relations and 2 unit relations.
     */
    public static final int kFilterType_Item=	0;
    public static final int kFilterType_Field=	1;
    public static final int kFilterType_Unit=	2;

    /**
     * Four columns, read by position as detail number, area, spot number and name.
     */
    public static final String dSelectWalkMapSpotListDatasWithEreaNo = "SELECT No, EreaNo, SpotNo, SpotName FROM tblDetail WHERE EreaNo = %d";


	/**
	 * Used as this helper's file name. createDatabaseIfNeeds and attachConferenceDataBase also
	 * append it to the databases folder path, and ResourceUtility.copyDatabase receives the same
	 * name.
	 */
	public static String DATABASE_NAME	=	"ConferenceDB_en.";		/** Database Name */
	
	/** File Path Value */
	private final Context				mContext;			/** データベースDBフォルダパス用 */
	
	/** DBファイル格納パス */
	public static String		dUserInfoDataBaseName			= "JamsUserData_en.sql";	/** Jamsユーザーデータ */
	/**
	 * Name of the settings file that createSettingDatabaseIfNeeds checks for and copies, and that
	 * SettingInfoOpenHelper opens.
	 */
	public static String		dSettingInfoDataBaseName		= "SettingDB.sql";				/** 設定 */
	
	
	/**
	 * These three helpers are created in the constructor and closed by close(). The user-data and
	 * exhibitor methods construct fresh helper instances instead of reusing these fields.
	 */
	private final SettingInfoOpenHelper	mSettingDB;			/** 環境設定DB */
	private final UserInfoOpenHelper	mUserDB;			/** ユーザDB */
	private final ExhibitorInfoOpenHelper	mExhibitorDB;	/** 展示会用 */
	
	/* ************************** */
	/* SQLの設定読み取り用の列番号 */
	/* **************************　*/
	/* セッション情報（ソート用） */
	public static final int				kSessionInfoData_SessionNo				=	0;
	/**
	 * Positions in the session select. 6 to 11 are present only in the extended form that joins
	 * room and bookmark data.
	 */
	public static final int				kSessionInfoData_SessionName			=	1;
	public static final int				kSessionInfoData_SessionName2			=	2;
	public static final int				kSessionInfoData_RoomNo					=	3;
	public static final int				kSessionInfoData_StartTime				=	4;
	public static final int				kSessionInfoData_EndTime				=	5;
	public static final int				kSessionInfoData_RoomName1				=	6;
	public static final int				kSessionInfoData_RoomName2				=	7;
	public static final int				kSessionInfoData_CategoryColor			=	8;
	public static final int				kSessionInfoData_RoomID					=	9;
	public static final int				kSessionInfoData_Bookmark				=	10;
	/**
	 * Position 11 is the count of bookmarked abstracts in the session. createSessionInfoData folds
	 * it into the bookmarked flag.
	 */
	public static final int				kSessionInfoData_AbstractBookmark		=	11;
	
	/* セッション情報（ブックマーク用） */
	public static final int				kSessionDataBM_SessionName				=	0;
	/**
	 * Positions in the session-for-bookmark select: name, start, end, and both room names.
	 */
	public static final int				kSessionDataBM_StartTime				=	1;
	public static final int				kSessionDataBM_EndTime					=	2;
	public static final int				kSessionDataBM_RoomName1				=	3;
	public static final int				kSessionDataBM_RoomName2				=	4;
	
	
	/** ウォークマップ処理で使うカラム順番定義 --------------詳細番号、エリア番号、スポット番号、スポット名------------------------*/
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_DetailNo	=	0;
	/**
	 * Positions in the walk-map spot list select, as selectWalkMapSpotListDatasWithEreaNo reads
	 * them.
	 */
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_EreaNo		=	1;
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotNo		=	2;
	public static final int	kSelectWalkMapSpotListDatasWithEreaNoColumn_SpotName	=	3;
	/** ウォークマップ詳細エリア --------------　どのウォークマップで使う内容なのか～　*/
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1		=	20;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url1Text	=	19;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2		=	22;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url2Text	=	21;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3		=	24;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url3Text	=	23;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4		=	26;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url4Text	=	25;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5		=	28;
	public static final int	kSelectWalkMapSpotDetailDataWithDetailNoColumn_Url5Text	=	27;
	
	
	/* 取得順の設定 */
	public static final int				kSortType_Name	=	0x1;
	/**
	 * selectExhibitorData compares its sortFlag against the same numbers: 1 sorts by kana name and
	 * 2 by update time, newest first.
	 */
	public static final int				kSortType_Update=	0x2;
	
	/* Twitter関連 */
	public static final int				kTwitterData_TokenKey	=	0;
	public static final int				kTwitterData_TokenSecret=	1;
	public static final int				kTwitterData_ScreenName	=	2;
	
	/**
	 * Opens the settings file at version 2 with empty create and upgrade hooks. If the file is
	 * absent it opens as an empty database, so createSettingDatabaseIfNeeds copies the bundled
	 * file in beforehand.
	 */
	public class SettingInfoOpenHelper extends SQLiteOpenHelper {
		
		public SettingInfoOpenHelper(Context context) {
			super (context, dSettingInfoDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* DBは既に作成されているので何もしない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}
		
	}
	/**
	 * ユーザーデータベースの操作を操作するクラス
	 * 再作成を行う場合等はこの部分を変更
	 * 
	 */
	public class UserInfoOpenHelper extends SQLiteOpenHelper {
		
		/**
		 * Opening a missing file through this helper creates an empty database stamped with
		 * version 2. createUserInfoDataBase relies on that and then builds every table itself,
		 * because onCreate adds nothing.
		 */
		public UserInfoOpenHelper(Context context) {
			super(context, dUserInfoDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* インストール時にダウンロードするDBデータは既に作成されているので何もしない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
/**
 * onCreate adds no tables, so a freshly created exhibitor file is empty. selectExhibitorData
 * therefore probes sqlite_master for tblExhibitor before it queries.
 */
public class ExhibitorInfoOpenHelper extends SQLiteOpenHelper {
		
		public ExhibitorInfoOpenHelper(Context context) {
			// Version 2 with an empty onUpgrade, so the schema of the exhibitor file is never
			// changed by this helper.
			super(context, dExhibitorDataBaseName, null, 2);
		}
		
		public void onCreate(SQLiteDatabase db) {
			/* 展示会の場合にはユーザーデータはない */
		}
		
		/* テーブルに変更があった場合に呼び出され、該当アプリのバージョンupを判断する */
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * コンストラクタ
	 * @param context :　Application Context
	 */
	public DatabaseManagerEn (Context context) {
		// Registers this helper on DATABASE_NAME with version 1. No file is opened until the first
		// getReadableDatabase call. Because onCreate is empty, createDatabaseIfNeeds must have put
		// the conference file in place by then.
		super(context, DATABASE_NAME, null, 1);
		
		// Kept for building the databases folder path, and for the helpers that individual methods
		// create on demand.
		mContext = context;
		
		/** オープンヘルパーを開く */
    	mUserDB				=	new UserInfoOpenHelper (context);
    	// Only construction happens here; SQLiteOpenHelper defers opening until a handle is
    	// requested.
    	mSettingDB			=	new SettingInfoOpenHelper (context);
    	mExhibitorDB		=	new ExhibitorInfoOpenHelper (context);
    	
		
	}
	
	/**
	 * データベースが保存されているフォルダのパスを生成する
	 * 
	 * @return 文字列型：	フォルダパス
	 */
	public String GetUserInfoDatabaseFolderPath (boolean create) {
		/* データベースパス文字列 */
		String	folder_path				=	"/data/data/" + mContext.getPackageName() + "/databases/";
		// The folder path is fixed under /data/data/<package>/databases/ and ends with a slash, so
		// callers can append a file name directly.
		File	dir						=	new File (folder_path);
		
		/** パスの作成 */
		if (!dir.exists()) {
			// Creates the folder when it is absent, so that the later File checks and open calls
			// have a parent directory.
			dir.mkdirs();
		}
		
		return folder_path;
	}
	
	
	/**
	 * 情報取得のDBを終了させる
	 */
	@Override
    public synchronized void close() {
		/** DBを閉じるのみ */
    		mUserDB.close();
    		// Closes the three companion helpers before the conference helper itself. Databases
    		// opened through helpers that individual methods create locally are closed by those
    		// methods, not here.
    		mSettingDB.close();
    		mExhibitorDB.close();
        	
        	super.close();
    	}
	    
	
		/**
		 * アプリに設定されているDBが作られているかをチェックして作成
		 * @return boolean型：　実行結果　==> True:実行成功　False:失敗
		 */
		public boolean createDatabaseIfNeeds () {
			// Full path of the conference file inside the databases folder.
			String path	=	(GetUserInfoDatabaseFolderPath (true) + DATABASE_NAME);
			File	file		=	new File (path);
			
			/**
			 * ファイルが存在するかをチェック ==> 存在しなければソースをコピー
			 */
			if (!file.exists()) {
				// A missing file is copied in by ResourceUtility.copyDatabase, and the result of
				// that copy is returned.
				return ResourceUtility.copyDatabase (mContext, DATABASE_NAME);
			}
			
			/* 存在する場合は削除して作り直す */
			file.delete ();
			// An existing file is deleted and the method calls itself once. The inner call copies
			// a fresh file, and this outer call then returns false. Either way, each call leaves a
			// freshly copied conference file, but true is returned only when no file existed
			// beforehand.
			createDatabaseIfNeeds ();
			
			return false;
		}
		
		/**
		 * 設定DBのチェック
		 * @return
		 */
		public boolean createSettingDatabaseIfNeeds () {
			// Path of the settings file inside the databases folder.
			String path	=	(GetUserInfoDatabaseFolderPath (true) + dSettingInfoDataBaseName);
			File	file		=	new File (path);
			
			/**
			 * ファイルが存在するかをチェック ==> 存在しなければソースをコピー
			 */
			if (!file.exists()) {
				// Copies only when the file is missing. An existing settings file is kept as it is
				// and false is returned, so false here means nothing was copied rather than that
				// something failed.
				return ResourceUtility.copyDatabase (mContext, dSettingInfoDataBaseName);
			}
			
			return false;
		}

		
	    /**
	     * Reverses separatedArrayToString's comma escaping: it splits on commas and turns each <C>
	     * back into a comma. For example "a<C>b,c" yields ["a,b", "c"]. Doubled quotes are left as
	     * they are. String.split drops trailing empty pieces, so "a," yields just ["a"].
	     */
	    public ArrayList<?> separateStringToArray (String key) {
	    	ArrayList<?> retArray	=	null;
	    	
	    	/* チェック */
	    	if (key.length() == 0) {
	    		// An empty key returns null rather than an empty list. A null key would throw on
	    		// length().
	    		return null;
	    	}
	    	
	    	ArrayList<String>	array	=	new ArrayList<String> ();
	    	String[] work				=	key.split (",");
	    	
	    	for (String string : work) {
	    		array.add (string.replace ("<C>", ","));
			}
	    	
	    	// A key made only of commas, such as ",", splits into no pieces at all, so null is
	    	// returned in that case too.
	    	if (array.size () != 0) {
	    		retArray	=	new ArrayList<String> (array);
	    	}
	    	
	    	return retArray;
	    }
		
	    /**
	     * Joins values with commas after turning each comma inside a value into <C> and doubling
	     * single quotes, so the result can sit inside a quoted SQL literal. ["a,b", "it's"]
	     * becomes "a<C>b,it''s".
	     */
	    public String separatedArrayToString (ArrayList<String> array) {
	    	String			key			=	null;
	    	StringBuilder	keyBuilder	=	new StringBuilder ();
	    	
	    	for (String string : array) {
	    		keyBuilder.append (string.replace (",", "<C>").replace ("'", "''"));
	    		keyBuilder.append (",");
			}
	    	
	    	if (keyBuilder.length () != 0)
	    	{
	    		// Drops the comma appended after the last value. An empty input list skips this
	    		// step and returns null.
	    		keyBuilder.delete (keyBuilder.length () -1, keyBuilder.length ());
	    		key	=	new String (keyBuilder);
	    	}
	    	return key;
	    }
	    
	    /**
	     * SQLによるデータ取得を行い、取得したデータがあるかどうかを返す
	     * @param database
	     * @param sql
	     * @return
	     */
	    public boolean isExistedData (SQLiteDatabase database, String sql) {
	    	Cursor	cursor	=	null;
	    	boolean	ret		=	false;
	    	
	    	/* チェック */
	    	if (database == null) {
	    		// A null handle means no data, so false is returned before any query is attempted.
	    		return false;
	    	}
	    	
	    	/* 取得 */
	    	cursor	=	database.rawQuery (sql, null);
	    	// Only the first step matters: any row makes the result true and the loop breaks at
	    	// once, so the rest of the result is never fetched.
	    	while (cursor.moveToNext()) {
	    		ret	=	true;
	    		break;
			}
	    	
	    	/* カーソルを閉じる */
	    	cursor.close();
	    	
	    	return ret;
	    }
	    
	    /**
	     * Same probe with bind arguments: the values in args replace the ? markers, so names
	     * containing quotes need no escaping.
	     */
	    private boolean isExistedData (SQLiteDatabase database, String sql, String[] args) {
	    	if (database == null) {
	    		return false;
	    	}
	    	Cursor	cursor	=	database.rawQuery (sql, args);
	    	boolean	ret		=	cursor.moveToNext();
	    	cursor.close();
	    	return ret;
	    }
	    
	    /**
		 * 既存データを削除する
		 * @param database	:	使用するDB
		 * @param tableName	:	実行するSQLのtable名
		 * @param where		:	実行するSQL
		 * @return	削除の実行結果 true:実行 false:未実行
		 */
		public boolean deleteData (SQLiteDatabase database, String tableName, String where) {
			Cursor	cursor	=	null;
			// The table name is inserted verbatim. The where text is appended after WHERE only
			// when it is non-empty, so an empty string deletes every row of the table.
			StringBuffer	sql	=	new StringBuffer (String.format ("DELETE FROM %s", tableName));
			
			/* チェック */
			if (database == null) {
				return false;
			}
			
			if (where.length() != 0) {
				sql.append (String.format (" WHERE %s", where));
			}
			/* 削除を実行 */
			cursor	=	database.rawQuery (sql.toString(), null);
			// rawQuery compiles the statement but runs it only when the cursor is stepped, so this
			// empty loop is what actually performs the DELETE. Without it the table would stay
			// unchanged.
			while (cursor.moveToNext()) {
				
			}
			
			/* カーソルを閉じる */
			cursor.close();
			
			// Returns true whenever the statement ran without throwing, even when no row matched.
			return true;
		}
	
		/**
		 * ユーザールームDBを作成する
		 * DBがない場合のみ実行される
		 * @return　boolean型：　実行結果　==> True:作成成功　False:失敗
		 */
		public boolean createUserInfoDataBase (String dbPath) {
			// Starts as true. Only an SQLiteException during the CREATE and INSERT steps turns it
			// false.
			boolean ret					=	true;
			
			/**
			 * DBが存在しない場合は、実行されるメソッドなので、中ではDBのインスタンスを作成する
			 */
			
			/// ユーザーデータベースのハンドルを作成
			ArrayList<String>	commandArray	=	null;
			UserInfoOpenHelper	ocpUDB			=	null;
			SQLiteDatabase	writableDatabase	=	null;
			try
			{
				
				/* SQLデータベースを作成 */
				ocpUDB				=	new UserInfoOpenHelper (mContext);
				// Opening through the helper creates the file and stamps it with version 2 before
				// any table exists. The statements below then build the schema.
				writableDatabase	=	ocpUDB.getWritableDatabase();
				
				// The whole schema as one list: a version table holding 2 and 0, four bookmark
				// tables (abstract, session, exhibitor, person), information, my-schedule and sync
				// tables, and a login table seeded with types 1 to 3, all set to 0. Positional
				// INSERTs and SELECT * readers elsewhere depend on the column order written here.
				commandArray	=	new ArrayList<String>
										(
											Arrays.asList
											(
												/// バージョン情報
												"CREATE TABLE tblVersion" +
												"(" +
													"major INTEGER" +
													", minor INTEGER" +
												")",
												
												String.format ("INSERT INTO tblVersion" +
														" VALUES(%d,%d)", 2, 0),
												
												/// Abstractブックマーク登録テーブル
												"CREATE TABLE tblBookmark" +
												"(" +
													"AbstractNo INTEGER" +
												  	", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER" +
													", datBrowse TEXT " +
												")",
												
												/// セッションブックマーク登録テーブル
												"CREATE TABLE tblSessionBookmark" +
												"(" +
													"SessionNo INTEGER" +
													", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER " +
												")",
												
												/// 展示会ブックマーク登録テーブル
												"CREATE TABLE tblExhibitBookmark" +
												"(" +
													"ExhibitorNo INTEGER" +
													", IsBookmarked INTEGER" +
													", strCalendarID TEXT" +
													", strUpdate TEXT" +
										            ", strMemo TEXT" +
													", IsLiked INTEGER " +
												")",
												
												/// ユーザーブックマーク登録テーブル
												"CREATE TABLE tblPersonBookmark" +
												"(" +
													"PersonName TEXT" +
													", IsBookmarked INTEGER" +
													", strUpdate TEXT" +
										           	", strMemo TEXT" +
													", IsLiked INTEGER" +
												")",
												
												/// お知らせデータ登録テーブル
												"CREATE TABLE tblInformation" +
												"(" +
													"intInformationID INTEGER" +
													", strInformationTitle TEXT" +
													", strInformation TEXT" +
													", strSenderName TEXT" +
													", strPublicDate TEXT" +
													", intRead INTEGER" +
													", intDelete INTEGER" +
												")",
												
												/// スケジュールデータ登録テーブル(マイースケジュール用)
												"CREATE TABLE tblMyScadule" +
												"(" +
													"ID INTEGER PRIMARY KEY AUTOINCREMENT" +
													", TITLE TEXT" +
													", StartDate TEXT" +
													", EndDate TEXT" +
										        ")",
												
												/// スケジュール同期テーブル
												"CREATE TABLE tblSyncSchedule" +
												"(" +
													"ID INTEGER PRIMARY KEY AUTOINCREMENT" +
													", NO INTEGER" +
													", SYNCID TEXT" +
													", BOOKMARKTYPE INTEGER" +
													",  CALENDARID TEXT" +
										        ")",
												
												/// ログインテーブル
												"CREATE TABLE tblLogin" +
												"(" +
													"Type INTEGER" +
													", Login INTEGER" +
										        ")",
												
												/// ログインテーブルの初期化
												"INSERT INTO tblLogin" +
												" VALUES(1, 0)",
												"INSERT INTO tblLogin" +
												" VALUES(2, 0)",
												"INSERT INTO tblLogin" +
												" VALUES(3, 0)"
										    )
										);
				
				/// ユーザーデータベースの作成を実行
				for (String command : commandArray) {
					// The statements run one by one with no surrounding transaction. If one fails
					// midway, the earlier tables stay in the file until the cleanup below deletes
					// it.
					writableDatabase.execSQL(command);
				}
			}
			catch (SQLiteException e)
			{
				ret	= false;
			}										
			finally
			{
				/// 作成したデータベースを閉じる
				if (writableDatabase	!=	null) {
					// Closes the handle first and then the helper, whether or not the build
					// succeeded.
					writableDatabase.close();
				}
				if (ocpUDB != null) {
					ocpUDB.close();
				}
			}
			
			/// 失敗した場合にはファイルを削除する
			if (!ret) {
				// A failed build removes the half-made file, so the next
				// createUserInfoDataBaseIfNeeds call starts from scratch.
				File	file		=	new File (dbPath);	// ファイル削除
				
				if (file.exists()) {
					file.delete();
				}
			}
			
			return ret;
		}
	
		/**
		 * ユーザー情報DBの存在をチェックし、無ければ作成を行う
		 * @return　boolean型：　実行結果　==> True:実行成功　False:失敗
		 */
		public boolean createUserInfoDataBaseIfNeeds () {
			// Path of the user file. It must match where UserInfoOpenHelper keeps its database,
			// because the existence check below decides between reusing and building.
			String	dbPath			=	GetUserInfoDatabaseFolderPath (true) + dUserInfoDataBaseName;
			int		version			=	0;
			File	file			=	new File (dbPath);
			
			/**
			 * ファイルが存在するかをチェック
			 */
			if (file.exists()) {
				/// DBのインスタンスを作成
				UserInfoOpenHelper	ocpUDB			=	new UserInfoOpenHelper (mContext);
				
				// Opens the existing file to read its version. If tblVersion is missing, rawQuery
				// throws SQLiteException and the exception propagates to the caller.
				SQLiteDatabase readableDatabase = ocpUDB.getReadableDatabase();
				Cursor			cursor			=	readableDatabase.rawQuery ("SELECT * FROM tblVersion", null);
				
				/* メージャーとマイナーが存在した場合には、以降全てのテーブルが存在するはずなので、そのまま使用する */
				cursor.moveToFirst();
				// Walks every version row, leaving version set to the major of the last row; the
				// minor is read and discarded. With zero rows the loop does not run and version
				// stays 0, which leads to the rebuild branch.
				for (int i = 0; i < cursor.getCount (); i++) {
					version	=	cursor.getInt (0);
					cursor.getInt (1);		// マイナーバージョンは使用しない
					
					if (!cursor.moveToNext ()) {
						break;
					}
				}
				
				cursor.close ();
				readableDatabase.close ();
				ocpUDB.close ();
				
				// A positive major is taken to mean that the full schema is present. The only
				// further check is whether the IsLiked column exists, and insertNewColumn adds it
				// if not. A major of 0 or no row at all deletes the file and rebuilds it.
				if (version > 0) {
					/* 存在した場合はバージョンチェック */
					if (!checkCurrentDataBaseFormat ()) {
						insertNewColumn ();
					}
				} else {
					/* バージョン情報が無い異常なデータベースはファイルを削除 */
					file.delete();
					
					/* 作り直す */
					return createUserInfoDataBase (dbPath);
				}
				
				// Returns true for a usable existing file, including after the column upgrade,
				// whatever insertNewColumn reported.
				return true;
			}
			
			// There is no file yet, so the user database is built from scratch.
			return createUserInfoDataBase (dbPath);
		}
		
		
	
	   /**
	    * tblBookmarkにIsLiked列があるかを確認する
	    */
	   public boolean checkCurrentDataBaseFormat () {
	        boolean	ret				=	false;
	    	UserInfoOpenHelper	ocpUDB			=	null;                           
	    	SQLiteDatabase		readableDatabase	=	null;						
	    	Cursor				cur1			=	null;								
	    	StringBuffer		sql				=	new StringBuffer ();
	    	// The existence check matters because opening through the helper would otherwise
	    	// create an empty database at this path.
	    	String				path			=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
	    	File				file		=	new File (path);
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	ocpUDB	= new UserInfoOpenHelper (mContext);								
	    	readableDatabase	=	ocpUDB.getReadableDatabase();
	    	if (readableDatabase.isOpen())															
	    	{
	    	    sql.append ("PRAGMA table_info('tblBookmark');");
	    	    cur1	=	readableDatabase.rawQuery (sql.toString(), null);				
	    		while (cur1.moveToNext())														
	    		{
	    			// Only tblBookmark is inspected, so the result says nothing about the other
	    			// three bookmark tables. The first column named IsLiked ends the scan with
	    			// true.
	    			if (cur1.getString (1).equals ("IsLiked"))
					{
						ret	=	true;
	    				break;
					}
	    		}
	    	}
	    	return ret;
	    }
	    
	    
	    /**
	     * 各ブックマークテーブルにIsLiked列を追加する
	     * 失敗した場合にはユーザーデータベースのファイルを削除する
	     */
	    public boolean insertNewColumn () {
	        boolean	ret				=	false;
	    	UserInfoOpenHelper	ocpUDB			=	null;                                  
	    	SQLiteDatabase		writableDatabase	=	null;
	    	StringBuffer		sql				=	new StringBuffer ();
	    	String				path			=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
	    	File				file		=	new File (path);						
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	ArrayList<String>	commandArray	=	null;
	    	ocpUDB	= new UserInfoOpenHelper (mContext);								
	    	writableDatabase	=	ocpUDB.getWritableDatabase();
	    	if (writableDatabase.isOpen())															
	    	{
	    		try
	    		{
	    			sql.append ("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
	    			sql.append (" FROM tblPersonBookmark");
	    			sql.append (" WHERE PersonName = '%s'");

	
	    			// Adds a nullable integer IsLiked column to each of the four bookmark tables.
	    			// Existing rows get null in it, which the readers compare against 0 or 1.
	    			commandArray	=	new ArrayList<String>
	    			(
	    				Arrays.asList
	    				(
	    					"ALTER TABLE tblBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblSessionBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblExhibitBookmark ADD COLUMN IsLiked INTEGER",
	    					"ALTER TABLE tblPersonBookmark ADD COLUMN IsLiked INTEGER"
	    			    )
	    			);
	    			// If any ALTER fails, for example because the column is already there, the
	    			// catch records failure and the file is deleted below.
	    			for (String command : commandArray) {
	    				writableDatabase.execSQL(command);
	    			}
	    			ret	= true;
	    		}
	    		catch (SQLiteException e) 
	    		{
	    			ret = false;
	    		}
	    		finally
	    		{
	    			/// 作成したデータベースを閉じる
	    			if (writableDatabase !=	null) {
	    				writableDatabase.close();
	    			}
	    			ocpUDB.close();
	    		}
	    		
	    		/// 失敗した場合にはファイルを削除する
	    		if (!ret) {
	    			// Removes the whole user file on failure. Any ALTER that succeeded before the
	    			// failing one has already been committed, since no transaction wraps them.
	    			file	=	new File (path);	// ファイル削除
	    			
	    			if (file.exists()) {
	    				file.delete();
	    			}
	    		}
	    	}
	    	
	    	return true;
	    }
	    
	    public boolean attachUserInfoDataBase (SQLiteDatabase db)
		{
			boolean	ret		=	false;
			// The user file must exist before it is attached. Otherwise ATTACH would create an
			// empty file at this path.
			String	path	=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file		=	new File (path);
			
			// A missing file returns false without attaching. Callers use that result to pick the
			// select list without bookmark columns.
			if (!file.exists ()) {
				return ret;
			}
			
			// Attaches under the schema name userData. SQLite searches attached schemas for
			// unqualified table names not found in main, so queries can then name tblBookmark
			// directly.
			String sql	=	String.format ("ATTACH DATABASE \"%s\" AS userData", path);
			
			try
			{
				// An error, such as the alias already being in use on this handle, is caught and
				// reported as false.
				db.execSQL (sql);
				ret	=	true;
			}
			catch (SQLException e)
			{
				ret	=	false;
			}
			
			return ret;
		}
		

	    /**
	     * Counterpart of attachUserInfoDataBase for the conference file under the alias
	     * conferenceData. The exhibitor queries use it so that relation tables from the exhibitor
	     * file can join tblSession.
	     */
	    public boolean attachConferenceDataBase (SQLiteDatabase database) {
	    	boolean	ret		=	false;
	    	String	path	=	GetUserInfoDatabaseFolderPath (false).concat (DATABASE_NAME);
	    	File	file		=	new File (path);
	    	
	    	if (!file.exists ()) {
	    		return ret;
	    	}
	    	
	    	String sql	=	String.format ("ATTACH DATABASE \"%s\" AS conferenceData", path);
	    	
	    	try {
	    		database.execSQL (sql);
				ret	=	true;
			} catch (SQLException e) {
				ret	=	false;
			}
	    	
	    	return ret;
	    }
	    
	    
		
		/**
		 * アバウトブックマークデータをブックマークデータで更新して登録
		 * @param array		登録するコンテンツへのブックマークデータ
		 * @return 成否 true:成功 false:失敗
		 */
		public boolean writeBookmarkAtBookmarkDatas (ArrayList<BookmarkData> array)
		{
			// Becomes true once any statement runs. A list in which no entry is marked for refresh
			// therefore returns false.
			boolean	ret					=	false;
			String	dbPath				=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file					=	new File (dbPath);
			
			if (!file.exists ()) {
				return false;
			}
			
			/** データベースに接続 */
			UserInfoOpenHelper	userDB			=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		database			=	userDB.getWritableDatabase();
			// Every statement below goes through this one writable handle, which is closed after
			// the loop.
			if (database.isOpen())
			{
				/*
				 * IsLikedの初期値
				 */
				int	hashTag	=	0;
				
				// Processes the list in order. Each entry is probed and then updated or inserted
				// on its own, with no surrounding transaction.
				for (int iIdx = 0; iIdx < array.size(); iIdx++) 
				{
					/// 更新を行わない場合は何もしない
					BookmarkData	data	=	array.get (iIdx);
					
					// Entries without isRefresh set are skipped, so callers mark the entries they
					// want written.
					if (!data.isRefresh) {
						continue;
					}
					
					/// 情報を作る
					boolean	isBookmarked	=	false;
					
					// 存在しているかどうかをチェック
					if (data.type == 0) {
						// Type 0 probes tblBookmark by abstract number. Every other type is probed
						// in tblSessionBookmark by session number.
						isBookmarked				=	isExistedData (database,
												                           String.format ("SELECT * FROM tblBookmark" +
																			   " WHERE AbstractNo=%d", data.no));
					} else {
						isBookmarked	=	isExistedData (database,
												               String.format ("SELECT * FROM tblSessionBookmark" +
																		" WHERE SessionNo=%d", data.no));
					}
					
					/// チェック
					String	memo	=	"";
					String	calendarId	=	"";
					if(data.memo != null)
						memo	=	data.memo;
					
					if(data.calendarId != null)
						calendarId	=	data.calendarId;
					
					/// コマンド作成
					String	command		=	null;
					String[]	args	=	null;
					// String.valueOf turns a null update time into the text "null", which is then
					// stored as it is.
					String	update		=	String.valueOf (data.update);
					
					// An existing row is updated in place, keeping its IsLiked value and browse
					// date. A new row is inserted with IsLiked 0.
					if (isBookmarked)
					{
						if (data.type == 0) {
							command	=	String.format ("UPDATE tblBookmark SET" +
												" IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE AbstractNo=%d",
											(data.turnOn ? 1 : 0),
											data.no);
							// Calendar id, update time and memo are bound rather than formatted,
							// so text containing quotes is stored verbatim.
							args	=	new String[] { calendarId, update, memo };
						} else if(data.type == 1) {
							command	=	String.format ("UPDATE tblSessionBookmark SET" +
												" IsBookmarked=%d, strCalendarID=?, strUpdate=?, strMemo=? WHERE SessionNo=%d",
									    		(data.turnOn ? 1 : 0),
									    		data.no);
							args	=	new String[] { calendarId, update, memo };
						}
					}
					else
					{
						if (data.type == 0) {
							command	=	String.format ("INSERT INTO tblBookmark" +
								    			   " VALUES(%d, %d, ?, ?, ?, %d, ?)", 
											data.no,
											(data.turnOn ? 1 : 0),
											hashTag);
							// The fourth bound value fills tblBookmark's datBrowse column with an
							// empty string.
							args	=	new String[] { calendarId, update, memo, "" };
						} else if(data.type == 1){
							command	=	String.format ("INSERT INTO tblSessionBookmark" +
									    			   " VALUES(%d, %d, ?, ?, ?, %d)", 
												data.no,
												(data.turnOn ? 1 : 0),
												hashTag);
							args	=	new String[] { calendarId, update, memo };
						}
					}
					
					if (command.length() > 0)
					{
						// Stepping the cursor is what executes the statement, which is why the
						// empty loop below follows.
						Cursor cursor	=	database.rawQuery (command, args);
						if(cursor != null) {
							while(cursor.moveToNext()) {
								
							}
						}
						cursor.close();
						
						ret				=	true;
					}
				}
				
				/* 最後にデータベースを閉じる */
				database.close();
			}
			
			return ret;
		}

		/**
		 * コンテンツブックマーク用にブックマークの値を更新する
		 * @param ctNo		:	コンテンツ番号
		 * @param turnOn	:	登録値 on/offを操作
		 * @param calendarID	：　カレンダーID
		 * @param strUpdate ：　更新日時
		 * @param type　    :  登録対象のtype(0:アバウト 1:セッション 2:展示会)
		 * @return 成否 
		 */
		public boolean writeBookmarkAtNo (int ctNo, boolean turnOn, String calendarID, String strUpdate, int type) {
			// Starts as true, and is set false when no statement can be built or the handle is not
			// open.
			boolean	ret		=	true;
			String	path	=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file		=	new File (path);
			
			/* チェック */
			if (ctNo <= 0){
				// Content numbers start at 1. Zero or a negative number returns false before the
				// file is touched.
				return false;
			}
			if (!file.exists ()) {
				return false;
			}
			
			/* データベースに接続 */
			UserInfoOpenHelper	userDB		=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		db	=	userDB.getWritableDatabase();
			
			/* データベースが開かれた場合は実行 */
			if (db.isOpen()) {
				boolean	isExistData	=	false;
				String	sql				=	"";
				String rawSQL			=	"";
				String[] args			=	null;
				// String.valueOf maps a null calendar id or update time to the text "null", which
				// is then stored.
				String	calendarValue	=	String.valueOf (calendarID);
				String	updateValue		=	String.valueOf (strUpdate);
				
				/// カテゴリーに応じて存在確認するデータベースを変える
				switch (type) {
					case 0 : rawSQL = "SELECT * FROM tblBookmark WHERE AbstractNo=%d"; break;			//! アバウトならtblBookmarkから読み込む
					case 1 : rawSQL = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d"; break; 	//! セッションならtblSessionBookmarkから読み込む
					case 2 : rawSQL = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d"; break;	//! 展示会ならtblExhibitBookmarkから読み込む
					default :
						rawSQL = "";
						break;
				}
				
				/* 存在確認用のSQLを生成 */
				sql	=	String.format (rawSQL, ctNo);
				
				/* データを読込み */
				isExistData				=	isExistedData (db, sql);
				// Updating changes only the flag, the calendar id and the update time. The memo
				// and the like flag of an existing row are kept.
				if (isExistData)
				{
					/// SQL生成
					switch (type) {
						case 0 : rawSQL = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE AbstractNo=%d"; break;			//! アバウトならtblBookmarkを更新
						case 1 : rawSQL = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE SessionNo=%d"; break; 	//! セッションならtblSessionBookmarkを更新
						case 2 : rawSQL = "UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID=?, strUpdate=? WHERE ExhibitorNo=%d"; break;	//! 展示会ならtblExhibitBookmarkを更新
						default :
							rawSQL = "";
							break;
					}
					sql	=	String.format (rawSQL, (turnOn ? 1 : 0), ctNo);
					// Two bound values that fill the calendar id and update slots of the UPDATE,
					// in that order.
					args	=	new String[] { calendarValue, updateValue };
				}
				else
				{
					switch (type) {
						// The insert sets the memo to an empty string. For tblBookmark the fourth
						// bound value also fills datBrowse with an empty string.
						case 0 : rawSQL = "INSERT INTO tblBookmark VALUES(%d, %d, ?, ?, ?, %d, ?)";			//! アバウトならtblBookmarkに登録
							args = new String[] { calendarValue, updateValue, "", "" }; break;
						case 1 : rawSQL = "INSERT INTO tblSessionBookmark VALUES(%d, %d, ?, ?, ?, %d)"; 	//! セッションならtblSessionBookmarkに登録
							args = new String[] { calendarValue, updateValue, "" }; break;
						case 2 : rawSQL = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, ?, ?, ?, %d)";	//! 展示会ならtblExhibitBookmarkに登録
							args = new String[] { calendarValue, updateValue, "" }; break;
						default :
							rawSQL = "";
							break;
					}
					// String.format receives number, flag and 0, and the 0 lands in the IsLiked
					// slot. For example ctNo 12 with turnOn true and type 1 gives INSERT INTO
					// tblSessionBookmark VALUES(12, 1, ?, ?, ?, 0).
					sql	=	String.format (rawSQL, ctNo, (turnOn ? 1 : 0), 0);
				}
				
				// An empty statement, which is what the unknown-type branches produce, is not
				// executed and makes the result false.
				if ((sql.length() > 0))
				{
					/* 実行 */
					Cursor cursor	=	db.rawQuery (sql, args);
					if(cursor != null) {
						while(cursor.moveToNext()) {
							
						}
					}
					cursor.close();
					ret	=	true;
				}
				else
				{
					ret	=	false;
				}
				/* 最後にデータベースを閉じる */
				db.close();
			}
			else
			{
				ret	=	false;
			}
			return ret;
		}
		
		/**
		 * ユーザー用のブックマークを更新する
		 * @param name : ユーザー名
		 * @param turnOn :　ON/OFF
		 * @param strUpdate	;　更新日時
		 * @return　Bool : 実行結果
		 */
		public boolean updatePersonBookmark (String name, boolean turnOn, String strUpdate) {
			boolean	ret					=	false;
			String	path				=	GetUserInfoDatabaseFolderPath (false).concat (dUserInfoDataBaseName);
			File	file			=	new File (path);
			
			/* チェック */
			if (name.length () <= 0){
				return false;
			}
			if (!file.exists ()) {
				return false;
			}
			
			/* データベースに接続 */
			UserInfoOpenHelper	userDB			=	new UserInfoOpenHelper (mContext);
			SQLiteDatabase		db		=	userDB.getWritableDatabase();
			if (db.isOpen())
			{
				boolean	isExistData		=	false;
				String	rawSQL			=	null;
				String	sql				=	"";	
				
				/* SQL文を生成 */
				StringBuffer sb			=	new StringBuffer ("SELECT PersonName, IsBookmarked, strMemo, strUpdate ");
				sb.append (" FROM tblPersonBookmark");
				// The name is bound here, so quotes in it need no escaping.
				sb.append (" WHERE PersonName = ?");
				rawSQL	= sb.toString();											
				sql	=	rawSQL;
				String[]	args		=	new String[] { name };
				String	updateValue		=	String.valueOf (strUpdate);
				
				/* データを読込み　取得 */
				isExistData				=	isExistedData (db, sql, args);
				
				/* 実行 */
				if (isExistData)
				{
					/// SQL生成
					rawSQL	=	"UPDATE tblPersonBookmark SET IsBookmarked=%d, strUpdate=? WHERE PersonName=?";
					// Only the flag is formatted into the text; the update time and the name stay
					// bound.
					sql	=	String.format (rawSQL , (turnOn ? 1 : 0));
					args	=	new String[] { updateValue, name };
				}
				else
				{
					// Positional insert in column order name, flag, update, memo, like. The memo
					// starts as an empty string and IsLiked as 0.
					rawSQL	=	"INSERT INTO tblPersonBookmark VALUES(?, %d, ?, ?, %d)";
					sql	=	String.format (rawSQL, (turnOn ? 1 : 0), 0);
					args	=	new String[] { name, updateValue, "" };
				}
				
				if ((sql.length() > 0))
				{
					Cursor cur1	=	db.rawQuery (sql, args);					
					if(cur1 != null) {
						while(cur1.moveToNext()) {
							
						}
					}
					cur1.close();
					ret	=	true;
				}
				else
				{
					/* 変更すべきデータはないので、実行はさせない */
					ret	= false;
				}
				/* 最後にデータベースを閉じる */
				db.close();
			}
			return ret;
		}
	






	// ****************************************************************************
	// ユーザー情報データベースコマンド
	// ****************************************************************************

	// ============================================================================
	// 個人メモの更新または挿入コマンド
	// ============================================================================

	public boolean updatePersonMemo(String name, String memo, String updateDate) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (name.length() <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 情報を取得
			sql = new StringBuffer("SELECT PersonName, IsBookmarked, strMemo, strUpdate ").append(" FROM tblPersonBookmark").toString();

			// The name is escaped with escapeSqlText before it is placed inside quotes, so a name
			// such as a'b is written a''b and still matches the stored value.
			sql = String.format(sql + " WHERE PersonName = '%s'", escapeSqlText(name));

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = String.format("UPDATE tblPersonBookmark SET strMemo='%s', strUpdate='%s' WHERE PersonName='%s'", escapeSqlText(memo),
						escapeSqlText(updateDate), escapeSqlText(name));
			} else {
				// 挿入
				sql = String.format("INSERT INTO tblPersonBookmark VALUES('%s', %d, '%s', '%s', %d)", escapeSqlText(name), 0,
						escapeSqlText(updateDate), escapeSqlText(memo), 0);
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// On the insert branch the flag and IsLiked are 0, so saving a memo for a new name
				// does not bookmark that person. On the update branch the existing flag is left as
				// it was.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {

					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール挿入コマンド
	// ============================================================================

	public boolean AddMyScadule(String title, String start, String end) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')", escapeSqlText(title),
					escapeSqlText(start), escapeSqlText(end));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// Runs the INSERT. The new row's ID is not returned here; addMyScheduleGetId
				// provides it.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール挿入コマンド(ID取得)
	// ============================================================================

	public long addMyScheduleGetId(String title, String start, String end) {
		// Stays 0 when the file is missing or the handle is not open, so 0 can mean either case.
		long result = 0;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return result;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblMyScadule(TITLE, StartDate, EndDate) VALUES('%s', '%s', '%s')", title, start, end);

			ContentValues values = new ContentValues();

			values.put("TITLE", title);
			values.put("StartDate", start);
			values.put("EndDate", end);

			// SQLiteDatabase.insert binds the values itself and returns the new row id, or -1 on
			// error. Because ID is declared INTEGER PRIMARY KEY AUTOINCREMENT, that row id is the
			// ID column.
			long id = db.insert("tblMyScadule", null, values);

			result = id;

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュール更新コマンド
	// ============================================================================

	public boolean UpdateMyScadule(int id, String title, String start, String end) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 更新
			sql = String.format("UPDATE tblMyScadule SET TITLE='%s', StartDate='%s', EndDate='%s' WHERE ID=%d", escapeSqlText(title),
					escapeSqlText(start), escapeSqlText(end), id);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// Rows whose ID does not match are left unchanged, and the result is still true.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール取得(SyncID)
	// ============================================================================

	public SyncScheduleData SyncDetaGet(String syncId) {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		// A blank object is returned, not null, when the handle is not open or no row matches.
		// Only a missing file yields null.
		SyncScheduleData data = new SyncScheduleData();

		if (dbFile.exists() == false) {
			return null;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = String.format("SELECT * FROM tblSyncSchedule WHERE SYNCID  = '%s'", escapeSqlText(syncId));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				// Takes only the first matching row, even if several rows share the sync id.
				if (cursor != null && cursor.moveToNext()) {

					// Positions follow the creation order of tblSyncSchedule: ID, NO, SYNCID,
					// BOOKMARKTYPE, CALENDARID.
					data.ID = cursor.getInt(0);
					data.Bookmark_No = cursor.getInt(1);
					data.SyncID = cursor.getString(2);
					data.BookmarkType = cursor.getInt(3);
					data.CalendarID = cursor.getInt(4);

				}

				cursor.close();
			}

			db.close();
		}

		return data;
	}

	// ============================================================================
	// Myスケジュール中身削除コマンド
	// ============================================================================

	public boolean DeleteMyScadule(int id) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblMyScadule WHERE ID = %d", id);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// The result is true even when no row had that ID, because it reports only that
				// the statement ran.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール挿入コマンド
	// ============================================================================

	public boolean SyncScheduleAdd(int no, String id, int type, String calendar) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 挿入
			sql = String.format("INSERT INTO tblSyncSchedule(NO, SYNCID, BOOKMARKTYPE, CALENDARID) VALUES('%d', '%s', '%d', '%s')", no,
					escapeSqlText(id), type, escapeSqlText(calendar));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// id and calendar are escaped before quoting. The quoted numbers are stored as
				// integers because of the INTEGER column affinity.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュール削除コマンド
	// ============================================================================

	public boolean SyncScheduleDelete(int no, int type) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'", no, type);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// Removes every sync row for that content number and type, whichever sync id they
				// carry.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュールを削除(syncIdで選択)
	// ============================================================================

	public boolean deleteSyncScheduleAtSyncId(String sync_id) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblSyncSchedule WHERE SyncId = '%s'", escapeSqlText(sync_id));

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// SyncId matches the SYNCID column, because SQLite column names are
				// case-insensitive.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// ブックマーク番号とタイプで同期IDを取得
	// ============================================================================

	public String getSyncIDAtBookmarkNo(int no, int type) {
		// Starts as null and stays null when no row matches. A missing file returns "" instead, so
		// callers must handle both values.
		String result = null;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return "";
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {

			// 取得
			sql = String.format("SELECT SYNCID FROM tblSyncSchedule WHERE NO = '%d' AND BOOKMARKTYPE = '%d'", no, type);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						// The loop keeps overwriting, so with several rows the last row's SYNCID
						// is returned.
						result = cursor.getString(0);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 同期スケジュールテーブル全てのデータを取得
	// ============================================================================

	public ArrayList<SyncScheduleData> getScheduleAll() {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		// Returned empty, not null, when the file is missing or the handle is not open.
		ArrayList<SyncScheduleData> bookmarkDatas = new ArrayList<SyncScheduleData>();

		// ファイルが存在しなければ空のリスト
		if (dbFile.exists() == false) {
			return bookmarkDatas;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = String.format("SELECT * FROM tblSyncSchedule");

			// 取得したコマンドを元にデータを取得してリストに追加
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						SyncScheduleData buff = new SyncScheduleData();

						// Same positional mapping as SyncDetaGet, applied to every row.
						buff.ID = cursor.getInt(0);
						buff.Bookmark_No = cursor.getInt(1);
						buff.SyncID = cursor.getString(2);
						buff.BookmarkType = cursor.getInt(3);
						buff.CalendarID = cursor.getInt(4);

						bookmarkDatas.add(buff);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// Myスケジュール整理コマンド
	// ============================================================================

	public boolean ChangeMyScadule(int srcid) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 削除コマンドを生成
			sql = String.format("DELETE FROM tblMyScadule WHERE ID = %d", srcid);

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// Deletes the schedule row whose ID equals srcid. Nothing is inserted or moved.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// ブックマークデータ群取得
	// ============================================================================

	public ArrayList<BookmarkData> bookmarkDatasWithType(int kindOfBookmark) {
		String sql = null;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<BookmarkData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<BookmarkData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// コマンド
			if (kindOfBookmark == 0) {
				// 演題
				sql = "SELECT * FROM tblBookmark";

			} else if (kindOfBookmark == 1) {
				// セッション
				sql = "SELECT * FROM tblSessionBookmark";

			} else if (kindOfBookmark == 3) {
				// 個人
				sql = "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";
			}

			// 取得したコマンドを元にデータを取得してリストに追加
			if (sql != null && sql.length() > 0) {
				// Kinds other than 0, 1 and 3 leave sql null, so no query runs and an empty list
				// is returned.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
						BookmarkData buff = createBookmarkData(cursor);

						// The kind is stamped from the argument, because the rows themselves carry
						// no type.
						buff.type = kindOfBookmark;
						bookmarkDatas.add(buff);
					}
				}

				cursor.close();
			}

			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// 個人ブックマークデータ群取得
	// ============================================================================

	public ArrayList<PersonBookmarkData> bookmarkDatasPerson() {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<PersonBookmarkData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<PersonBookmarkData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// コマンド
			String sql = "SELECT PersonName, IsBookmarked, strMemo, strUpdate  FROM tblPersonBookmark";

			// Selects the memo before the update time, so createPersonBookmarkData can read name,
			// flag, memo and update at positions 0 to 3.
			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					PersonBookmarkData buff = createPersonBookmarkData(cursor);

					bookmarkDatas.add(buff);
				}
			}

			cursor.close();
			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// メモに更新書き込みまたは挿入コマンド
	// ============================================================================

	public boolean updateMemoAtNo(int no, String memo, String updateDate, int type) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		// Numbers start at 1. Zero or below returns false before any file access.
		if (no <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			String buff = "";

			if (type == 0) {
				buff = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			} else if (type == 1) {
				buff = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			} else if (type == 2) {
				buff = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";
			}

			// Builds the probe for the type. For example type 1 with no 7 gives SELECT * FROM
			// tblSessionBookmark WHERE SessionNo=7.
			sql = String.format(buff, no);

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = "";

				if (type == 0) {
					sql = "UPDATE tblBookmark SET strMemo='%s', strUpdate='%s' WHERE AbstractNo=%d";
				} else if (type == 1) {
					sql = "UPDATE tblSessionBookmark SET strMemo='%s', strUpdate='%s' WHERE SessionNo=%d";
				} else if (type == 2) {
					sql = "UPDATE tblExhibitBookmark SET strMemo='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
				}

				// Memo and date are escaped. Only strMemo and strUpdate change, so the bookmark
				// flag keeps its stored value.
				sql = String.format(sql, escapeSqlText(memo), escapeSqlText(updateDate), no);

			} else {
				// 書き込み(該当しない種類はセッションとして挿入)
				sql = "";

				if (type == 0) {
					sql = "INSERT INTO tblBookmark VALUES(%d, %d, '%s', '%s', '%s', %d, '%s')";
				} else if (type == 2) {
					sql = "INSERT INTO tblExhibitBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
				} else {
					sql = "INSERT INTO tblSessionBookmark VALUES(%d, %d, '%s', '%s', '%s', %d)";
				}

				// One argument list serves all three templates: number, flag 0, empty calendar id,
				// date, memo, IsLiked 0 and an empty browse date. String.format ignores surplus
				// arguments, so the six-slot templates simply leave out the last one.
				sql = String.format(sql, no, 0, "", escapeSqlText(updateDate), escapeSqlText(memo), 0, "");
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {
					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// 演題閲覧履歴を更新(記入)
	// ============================================================================

	public boolean updateAbstractBrowseHistory(int no, String browse) {
		boolean result = false;
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (no <= 0) {
			return false;
		}

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得コマンド
			StringBuffer buff = new StringBuffer();

			buff.append("SELECT * FROM tblBookmark WHERE AbstractNo=%d");

			// Probes tblBookmark for the abstract, because the browse history lives in that
			// table's datBrowse column next to the bookmark data.
			sql = String.format(buff.toString(), no);

			// メモのデータが存在
			if (isExistedData(db, sql) == true) {
				// 更新
				sql = String.format("UPDATE tblBookmark SET datBrowse='%s' WHERE AbstractNo=%d", escapeSqlText(browse), no);

			} else {
				// 書き込み
				sql = String.format("INSERT INTO tblBookmark (AbstractNo, IsBookmarked, datBrowse) VALUES(%d, 0, '%s')", no,
						escapeSqlText(browse));
			}

			// 取得したコマンドが存在すればDBからデータ取得
			if (sql.length() > 0) {
				// An existing row only has its datBrowse replaced. A new row is a history-only
				// entry with IsBookmarked 0, which selectAbstractHistory later finds through its
				// non-empty datBrowse.
				Cursor cursor = db.rawQuery(sql, null);

				if (cursor != null) {
					while (cursor.moveToNext()) {

					}
				}

				cursor.close();
				result = true;
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// メモを取得
	// ============================================================================

	public String selectMemo(int srcNo, int type) {
		String result = "";

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			String buff = "";

			if (type == 0) {
				buff = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			} else if (type == 1) {
				buff = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			}

			buff = String.format(buff, srcNo);

			// メモのデータが存在
			if (isExistedData(db, buff) == true) {
				// 取得(最後の行のメモ、nullなら空文字)
				Cursor cursor = db.rawQuery(buff, null);

				// Column 4 is strMemo in both bookmark tables' creation order. With several rows
				// the last row's memo is returned, and null is read as an empty string.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						String buff2 = "";

						if (type == 0) {
							buff2 = cursor.getString(4);
						} else if (type == 1) {
							buff2 = cursor.getString(4);
						}

						if (buff2 == null) {
							buff2 = "";
						}

						result = buff2;
					}
				}

				cursor.close();
			}

			db.close();
		}

		return result;
	}

	// ============================================================================
	// Myスケジュールデータ群取得
	// ============================================================================

	public ArrayList<MyScaduleData> MyScaduleGet() {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		ArrayList<MyScaduleData> bookmarkDatas = null;

		// ファイルが存在しなければNull
		if (dbFile.exists() == false) {
			return null;
		}

		bookmarkDatas = new ArrayList<MyScaduleData>();

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			// 取得
			sql = "SELECT * FROM tblMyScadule";

			Cursor cursor = db.rawQuery(sql, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {
					// createMyScadule reads ID, TITLE, StartDate and EndDate at positions 0 to 3,
					// matching the table's creation order.
					MyScaduleData buff = createMyScadule(cursor);

					bookmarkDatas.add(buff);
				}
			}

			cursor.close();
			db.close();
		}

		return bookmarkDatas;
	}

	// ============================================================================
	// IDでMyスケジュールを取得
	// ============================================================================

	public MyScaduleData MyScaduleGetById(int no) {
		String sql = "";
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);
		MyScaduleData buff = null;

		if (dbFile.exists() == false) {
			return null;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			sql = String.format("SELECT * FROM tblMyScadule WHERE ID = %d", no);

			if (sql.length() > 0) {
				Cursor cursor = db.rawQuery(sql, null);

				// Only the first matching row is mapped. If none matches, buff stays null and null
				// is returned.
				if (cursor != null && cursor.moveToNext()) {
					buff = createMyScadule(cursor);
				}

				cursor.close();
			}

			db.close();
		}

		return buff;
	}

	// ============================================================================
	// ブックマークデータ群を統合
	// ============================================================================

	public boolean mergeBookmarkDatas(ArrayList<BookmarkData> subjectDatas) {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File dbFile = new File(filepath);

		if (dbFile.exists() == false) {
			return false;
		}

		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();

		if (db.isOpen() == true) {
			String sql = "";

			// Fills each entry's old* fields from the stored data, so a caller can compare its new
			// state with the saved one. Entries with no stored row keep whatever old values they
			// already held.
			for (int i = 0; i < subjectDatas.size(); i++) {
				BookmarkData buffData = subjectDatas.get(i);

				Cursor cursor = null;

				// 取得文
				if (buffData.type == 0) {
					// 演題
					sql = String.format("SELECT IsBookmarked, strCalendarID, strMemo  FROM tblBookmark WHERE AbstractNo=%d", buffData.no);
				} else {
					// セッション
					sql = String.format("SELECT IsBookmarked, strCalendarID, strMemo  FROM tblSessionBookmark WHERE SessionNo=%d", buffData.no);
				}

				if (sql.length() > 0) {
					cursor = db.rawQuery(sql, null);

					if (cursor == null) {
						return false;

					} else {
						if (cursor.moveToNext()) {
							int bookmark = cursor.getInt(0);
							String calendarID = cursor.getString(1);
							String memo = cursor.getString(2);

							// Only a stored flag of exactly 1 counts as on. Null or any other
							// value reads as off.
							buffData.oldTurnOn = (bookmark == 1) ? true : false;
							buffData.oldMemo = "";

							if (memo != null) {
								buffData.oldMemo = memo;
							}

							// The calendar id is copied into the current field, overwriting
							// whatever the caller set, while the flag and the memo go into the
							// old* fields.
							buffData.calendarId = calendarID;
						}
					}
				}

				cursor.close();
			}

			db.close();
			return true;

		} else {
			return false;
		}
	}

	// ============================================================================
	// SQL文字列リテラル用にシングルクォートをエスケープ(nullはそのまま)
	// ============================================================================

	private static String escapeSqlText(String text) {
		// Doubles each single quote, so the text can sit inside '...' in SQL: it's becomes it''s.
		// Null passes through, and String.format then prints the word null inside the quotes.
		return (text == null) ? null : text.replace("'", "''");
	}
	
	

	//名寄せブックマークの既存データ取得
	public boolean mergePersonBookmarkDatas(ArrayList<PersonBookmarkData> oldDataList) {
		String sqlitePath = GetUserInfoDatabaseFolderPath(false);
		sqlitePath += dUserInfoDataBaseName;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sqlitePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return false;
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		SQLiteDatabase db = helper.getWritableDatabase();
		if (!db.isOpen()) {
			return false;
		}
		
		for (int iList = 0; iList < oldDataList.size(); ++iList) {						
			PersonBookmarkData personBookmarkData = oldDataList.get(iList);	
			// String.valueOf turns a null name into "null" before escaping, so a null entry looks
			// up a person whose stored name is the text null.
			String sql = String.format("SELECT IsBookmarked, strMemo FROM tblPersonBookmark WHERE PersonName='%s'", String.valueOf(personBookmarkData.personName).replace("'", "''"));
			Cursor cur = null;
			if(sql.length() > 0) {
				cur = db.rawQuery(sql, null);
				
				if(cur == null){
					return false;
				}
				
				String oldMemo;
				if (cur.moveToNext()) {
					int tempIsBookmark = cur.getInt(0);
					oldMemo = cur.getString(1);
					// Mirrors mergeBookmarkDatas: a stored 1 means on, and a stored memo is kept
					// only when non-empty, otherwise oldMemo stays empty.
					personBookmarkData.oldTurnOn = (tempIsBookmark == 1) ? true : false;
					personBookmarkData.oldMemo = "";
					if(oldMemo == null) {
						oldMemo = "";
					}
					if(oldMemo.length() > 0) {
						personBookmarkData.oldMemo = oldMemo;
					}
				}
			}				
			cur.close();
		}
		db.close();
		
		// 成功
		return true;
	}
	
	//セッション情報の追加
	public boolean mergeSessionDataForBookmark(ArrayList<BookmarkData> bookmarkDataList) {
    	// Reads through this helper's own handle without attaching anything, because only
    	// tblSession and tblRoom from the conference file are needed.
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return false;
        }   
        for (int iList = 0; iList < bookmarkDataList.size(); ++iList) {	
        	//セッション取得SQL文作成
        	BookmarkData bookmarkData = bookmarkDataList.get(iList);
            String sql = String.format("SELECT tblSession.SessionName, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo=tblRoom.RoomNo WHERE tblSession.SessionNo=%d", bookmarkData.no);
            Cursor cur = null;
			if(sql.length() > 0) {
	            //セッションを取得
	            cur = db.rawQuery(sql, null);
	
	            if(cur == null){
	                return false;
	            }
	            
	            if (cur.moveToNext()) {
	            	String SessionName = cur.getString(0);
	                String SessionStartTime = cur.getString(1);
	                String SessionEndTime = cur.getString(2);
	                String RoomName1 = cur.getString(3);
	                String RoomName2 = cur.getString(4);
	                
	                AbstractBasicData pData = new AbstractBasicData();
	                pData.mSessionNo = bookmarkData.no;
					pData.mAbstractNo = bookmarkData.no;
	                // Each null column becomes an empty string, so list code can show the fields
	                // without null checks.
	                pData.mSessionName = (SessionName == null) ? "" : SessionName;
	                pData.mStartDate = (SessionStartTime == null) ? "" : SessionStartTime;
	                pData.mEndDate = (SessionEndTime == null) ? "" : SessionEndTime;
	                pData.mRoomName1 = (RoomName1 == null) ? "" : RoomName1;
	                pData.mRoomName2 = (RoomName2 == null) ? "" : RoomName2;
	                // 抄録情報追加
	                bookmarkData.abstractData = pData;
	            }
			}
            cur.close();
        }
        db.close();
        
    	return true;
	}
	
	//演題情報の追加
	public boolean mergeAbstractDataForBookmark(ArrayList<BookmarkData> bookmarkDataList) {
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return false;
        }   
        for (int iList = 0; iList < bookmarkDataList.size(); ++iList) {	
        	//演題取得SQL文作成
        	BookmarkData bookmarkData = bookmarkDataList.get(iList);
            // Joins abstract to session to room so that each bookmark also gets its room names. An
            // abstract with no session or room still matches, with null names stored as empty
            // strings.
            String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime, tblRoom.RoomName1, tblRoom.RoomName2 FROM tblMain LEFT OUTER JOIN tblSession ON tblMain.SessionNo = tblSession.SessionNo LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo WHERE No=%d", bookmarkData.no);
            Cursor cur = null;
			if(sql.length() > 0) {
	            //演題を取得
	            cur = db.rawQuery(sql, null);
	
	            if(cur == null){
	                return false;
	            }
	            
	            if (cur.moveToNext()) {
	            	String AbstractTitle = cur.getString(0);
	                String AbstractStartTime = cur.getString(1);
	                String AbstractEndTime = cur.getString(2);
	                
	                AbstractBasicData pData = new AbstractBasicData();

	                pData.mAbstractTitle = (AbstractTitle == null) ? "" : AbstractTitle;
	                pData.mAbstractStartTime = (AbstractStartTime == null) ? "" : AbstractStartTime;
	                pData.mAbstractEndTime = (AbstractEndTime == null) ? "" : AbstractEndTime;
	                pData.mRoomName1 = (cur.getString(3) == null) ? "" : cur.getString(3);
	                pData.mRoomName2 = (cur.getString(4) == null) ? "" : cur.getString(4);
	                // 抄録情報追加
	                bookmarkData.abstractData = pData;
	            }
			}
            cur.close();
        }
        db.close();
        
    	return true;
	}
	
	//演題情報を取得
	public AbstractBasicData NoAtAbstractDate(int No) {
		// An empty object is returned, not null, when no abstract matches. null comes back only
		// when the handle is not open or the cursor is null.
		AbstractBasicData pData = new AbstractBasicData();
		
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return null;
        }   

        String sql = String.format("SELECT AbstractTitle, AbstractStartTime, AbstractEndTime FROM tblMain WHERE No=%d", No);
        Cursor cur = null;
		if(sql.length() > 0) {
            //演題を取得
            cur = db.rawQuery(sql, null);

            if(cur == null){
                return null;
            }
            if (cur.moveToNext()) {
            	String AbstractTitle = cur.getString(0);
                String AbstractStartTime = cur.getString(1);
                String AbstractEndTime = cur.getString(2);
 
                pData.mAbstractTitle = (AbstractTitle == null) ? "" : AbstractTitle;
                pData.mAbstractStartTime = (AbstractStartTime == null) ? "" : AbstractStartTime;
                pData.mAbstractEndTime = (AbstractEndTime == null) ? "" : AbstractEndTime;
            }
		}
        cur.close();
        db.close();
        
    	return pData;
	}	
	/**
	 * 引数nPersonNoに該当するカレンダーIDを抽出
	 * @param
	 *    	nPersonNo ... 抄録番号orセッション番号
	 *     nSessionCheack ... 0なら抄録、それ以外はセッション
	 * @return  該当するカレンダーIDが無い場合、nullを返す
	 */
	public String getCalendarID(int nPersonNo, int nSessionCheack ) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		String sCalendarID = null;
		
		// Only negative numbers are rejected here, whereas the write methods also reject zero.
		if(nPersonNo < 0)
			return null;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return null;

		// データベース接続
    	SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
        if (!db.isOpen()) {
            return null;
        }   
        
        //カレンダーID取得
        String sql = null;
        if(nSessionCheack == 0) {
        	sql = String.format("SELECT strCalendarID FROM tblBookmark WHERE AbstractNo=%d", nPersonNo);
        }
        else {
			sql = String.format("SELECT strCalendarID FROM tblSessionBookmark WHERE SessionNo=%d", nPersonNo);
        }
        if(sql.length() > 0) {
        	Cursor cur = db.rawQuery(sql, null);
        
        	if(cur != null) {
        		// 最後の行のIDを採用し、空ならnullとする
        		while (cur.moveToNext()) {
        			// Keeps the last row's id, and normalises an empty string to null so that
        			// callers need to check only for null.
        			sCalendarID = cur.getString(0);
        			if(sCalendarID != null && sCalendarID.length() <= 0)
        				sCalendarID = null;
        		}
        	}
        	cur.close();
        }
        db.close();
        
 
		return sCalendarID;
	}
	
	public int getNoAtCalendarID(String sCalendarID, int nSessionCheck ) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		int nPersonNo = 0;
		
		if(sCalendarID.length() < 0)
			return 0;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return 0;

		// データベース接続
    	SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
        if (!db.isOpen()) {
            return 0;
        }   
        
        //番号取得
        String sql = null;
        if(nSessionCheck == 0) {
        	// The id is escaped and quoted. With several matches the last row's number wins, and 0
        	// means no match.
        	sql = String.format("SELECT AbstractNo FROM tblBookmark WHERE strCalendarID='%s'", sCalendarID.replace("'", "''"));
        }
        else {
			sql = String.format("SELECT SessionNo FROM tblSessionBookmark WHERE strCalendarID='%s'", sCalendarID.replace("'", "''"));
        }
        if(sql.length() > 0) {
        	Cursor cur = db.rawQuery(sql, null);
        
        	if(cur != null) {
        		// 最後の行の番号を取得
        		while (cur.moveToNext()) {
        			nPersonNo = cur.getInt(0);
        		}
        	}
        	cur.close();
        }
        db.close();
        
 
		return nPersonNo;
	}
	
	//ブックマーク情報の有無を確認
	public boolean existBookmarkData(String sCalendarID, int nSessionCheck) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		boolean bExist = false;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists())
			//読込み失敗
			return false;

		// データベース接続
    	SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
        if (!db.isOpen()) {
            return false;
        }
        
        // String.valueOf makes a null id search for the text null instead of throwing.
        String sEscapedID = String.valueOf(sCalendarID).replace("'", "''");
        String sql = (nSessionCheck == 0) ?
        			String.format("SELECT * FROM tblBookmark WHERE strCalendarID='%s'", sEscapedID) :
        			String.format("SELECT * FROM tblSessionBookmark WHERE strCalendarID='%s'", sEscapedID);
		       	bExist = isExistedData(db, sql);

        db.close();
        
 
		return bExist;
	}
	
	// 名寄せブックマーク情報の読み込み
	public ArrayList<PersonBookmarkInfo> selectPersonBookmark(String PersonName, boolean bTurnOnOnly) {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		String strWhere = null;
		ArrayList<PersonBookmarkInfo> aryData = new ArrayList<PersonBookmarkInfo>();
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sqliteFilepath);
		if(!sqliteDB.exists()) {
			//空の配列を返す
			return new ArrayList<PersonBookmarkInfo>();
		}
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		
		SQLiteDatabase db = helper.getWritableDatabase();
        if (!db.isOpen()) {
            return aryData;
        }
        
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT ");
        builder.append("PersonName, IsBookmarked, strMemo, strUpdate ");
        builder.append(" FROM tblPersonBookmark");
        // With bTurnOnOnly the name is ignored and every bookmarked person is returned. Otherwise
        // all rows for that name are returned, bookmarked or not.
        if(bTurnOnOnly) {
        	builder.append(" WHERE IsBookmarked = 1");
        }
        else {
        	strWhere = String.format(" WHERE PersonName = '%s'", String.valueOf(PersonName).replace("'", "''"));
        	builder.append(strWhere);
        }
        
        Cursor cur = db.rawQuery(builder.toString(), null);
        if(cur != null){
            while (cur.moveToNext())
            {
                int column = 0;
                // Reads columns 0 to 2 only. strUpdate is selected as column 3 but not copied into
                // the result.
                String tempPersonName = cur.getString(column++);
                int tempIsBookmark = cur.getInt(column++);
                String tempMemo = cur.getString(column++);
                
                tempPersonName = (tempPersonName == null) ? "" : tempPersonName;
                tempMemo = (tempMemo == null) ? "" : tempMemo;
                
                // PersonBookmarkInfoオブジェクトの生成
                PersonBookmarkInfo persInfo = new PersonBookmarkInfo();
                persInfo.mPersonName = tempPersonName;
                persInfo.bookmarked = tempIsBookmark;
                persInfo.mMemo = tempMemo;
                
                // 名寄せブックマーク情報の配列にpersInfoを追加
                aryData.add(persInfo);
            }
            cur.close();
        }
        db.close();
		
		return aryData;
	}
	
	/**
	 * カレンダーデータの取得
	 * アプリ内に登録されている抄録のカレンダーIDをキーにし、カレンダーに必要な情報をセットで返す
	 */
	public ArrayList<CalendarInfo> selectCalendarInfoDatas() {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		ArrayList<CalendarInfo> calinfoAry = new ArrayList<CalendarInfo>();
		
		File sqliteDB = new File(sqliteFilepath);
		if(!sqliteDB.exists()) {
			return new ArrayList<CalendarInfo>();
		}
		
		// データベースの接続
    	SQLiteDatabase db = getReadableDatabase();
        // Uses the conference handle and attaches the user file, because the query joins tblMain
        // and tblSession with both bookmark tables.
        if (!db.isOpen()) {
            return calinfoAry;
        }
        
        // ユーザー情報アタッチ
        boolean isAttach = attachUserInfoDataBase(db);
        
        StringBuilder builder = new StringBuilder();
        // Same statement as dSelectedCalendarInfoAtCalendarID2, written inline.
        builder.append("SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid");
        builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
        builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
        builder.append(" WHERE LENGTH(tblBookmark.strCalendarID) > 0");
        builder.append(" UNION");
        builder.append(" SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid");
        builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
        builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo");
        builder.append(" WHERE LENGTH(tblSessionBookmark.strCalendarID) > 0");
        
        Cursor cur = db.rawQuery(builder.toString(), null);
        // Rows are read only when the attach succeeded; otherwise the list stays empty.
        if(isAttach && cur != null) {
        	while(cur.moveToNext()) {
        		CalendarInfo caldata = new CalendarInfo();
        		String temp = cur.getString(0);
        		// Null values become empty strings. RoomName1 goes into location.
        		caldata.title = (temp == null) ? "" : cur.getString(0);
        		temp = cur.getString(1);
        		caldata.location = (temp == null) ? "" : cur.getString(1);
        		temp = cur.getString(2);
        		caldata.categoryColor = (temp == null) ? "" : cur.getString(2);
        		temp = cur.getString(3);
        		caldata.calendarId = (temp == null) ? "" : cur.getString(3);
        		
        		// 情報が入ったcaldataを配列に追加
        		calinfoAry.add(caldata);
        	}
        	cur.close();
        }
        db.close();
		return calinfoAry;
	}
	
	public CalendarInfo selectInfoAtCalendarID(String sCalendarID) {
		String sqliteFilepath = GetUserInfoDatabaseFolderPath(false);
		sqliteFilepath += dUserInfoDataBaseName;
		File sqliteDB = new File(sqliteFilepath);
		CalendarInfo calData = null;
		
		// An empty id or a missing user file returns a blank CalendarInfo, whereas a handle that
		// is not open returns null.
		if(sCalendarID.length() <= 0) {
			return new CalendarInfo();
		}
		
		if(!sqliteDB.exists()) {
			return new CalendarInfo();
		}
	
		// データベースの接続
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return calData;
        }
        
        // ユーザー情報アタッチ
        boolean isAttach = attachUserInfoDataBase(db);
        
        // Quotes are doubled once here and the same escaped id is formatted into both halves of
        // the UNION.
        String sEscapedID = sCalendarID.replace("'", "''");
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(
        		"SELECT tblMain.AbstractTitle as title, Session.RoomName1 as room, Session.CategoryColor as color, tblBookmark.strCalendarID as calendarid"));
            	builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
            	builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            	builder.append(String.format(" WHERE tblBookmark.strCalendarID = '%s'", sEscapedID));
            	builder.append(" UNION");
            	builder.append(" SELECT Session.SessionName as title, Session.RoomName1 as room, Session.CategoryColor as color, tblSessionBookmark.strCalendarID as calendarid");
            	builder.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session");
            	builder.append(" ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo");
            	builder.append(String.format(" WHERE tblSessionBookmark.strCalendarID = '%s'", sEscapedID));
            	
        Cursor cur = db.rawQuery(builder.toString(), null);
        if(isAttach && cur != null) {
        	// With several matches the last row wins. No match leaves calData null.
        	while(cur.moveToNext()) {
        		calData = new CalendarInfo();
        		String temp = cur.getString(0);
        		calData.title = (temp == null) ? "" : cur.getString(0);
        		temp = cur.getString(1);
        		calData.location = (temp == null) ? "" : cur.getString(1);
        		temp = cur.getString(2);
        		calData.categoryColor = (temp == null) ? "" : cur.getString(2);
        		temp = cur.getString(3);
        		calData.calendarId = (temp == null) ? "" : cur.getString(3);
        	}
        	cur.close();
        }
        
        db.close();
		
		return calData;
	}
	
	public boolean updateLikeAtNo(int No, boolean isLike, String oprTime, int nLikeCheack) {
		String sSqliteFilePath = GetUserInfoDatabaseFolderPath(false);
		sSqliteFilePath += dUserInfoDataBaseName;
		
		if(No <= 0)
			return false;
		
		//ブックマーク．sqliteファイルが存在しない場合
		File sqliteDB = new File(sSqliteFilePath);
		if(!sqliteDB.exists()) {
			//読込み失敗
			return false;
		}
		
		UserInfoOpenHelper helper = new UserInfoOpenHelper(mContext);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		if(!db.isOpen()) {
			return false;
		}
		
		// The boolean is stored as 1 or 0, and quotes in the time text are doubled for the quoted
		// slots below.
		int nTempIsLike = isLike ? 1 : 0;
		String sOprTime = String.valueOf(oprTime).replace("'", "''");
		
		boolean bResult = false;
		String sql;
		// レコードの有無確認、ない場合はinsert、ある場合はupdate
		String sexistSql = "";
		switch(nLikeCheack) {
		case 0:
			sexistSql = "SELECT * FROM tblBookmark WHERE AbstractNo=%d";
			break;
		case 1:
			sexistSql = "SELECT * FROM tblSessionBookmark WHERE SessionNo=%d";
			break;
		case 2:
			sexistSql = "SELECT * FROM tblExhibitBookmark WHERE ExhibitorNo=%d";
			break;
		default:
			sexistSql = "";
		}
		sql = String.format(sexistSql, No);
		// ないなら
		if(!isExistedData(db, sql)) {
			String sUpdateSql = "";
			switch(nLikeCheack) {
			case 0:
				// A new row stores the like state with IsBookmarked 0 and an empty calendar id and
				// memo. The spelling strupdate still addresses strUpdate, because SQLite column
				// names are case-insensitive.
				sUpdateSql = "INSERT INTO tblBookmark (AbstractNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			case 1:
				sUpdateSql = "INSERT INTO tblSessionBookmark (SessionNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			case 2:
				sUpdateSql = "INSERT INTO tblExhibitBookmark (ExhibitorNo, IsBookmarked, strCalendarID, strupdate, strMemo, IsLiked) VALUES(%d, %d, '%s', '%s', '%s', %d)";
				sql = String.format(sUpdateSql, No, 0, "", sOprTime, "", nTempIsLike);
				break;
			default:
				sUpdateSql = "";
				sql = "";
			}			
		} else {
			
			String sUpdateSql = "";
			switch(nLikeCheack) {
			case 0:
				sUpdateSql = "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d";
				break;
			case 1:
				sUpdateSql = "UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d";
				break;
			case 2:
				sUpdateSql = "UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d";
				break;
			default:
				sUpdateSql = "";
			}
			// An existing row only has IsLiked and the update time changed, keeping its bookmark
			// flag and memo.
			sql = String.format(sUpdateSql, nTempIsLike, sOprTime, No);
		}
		
		// 抄録ブックマークテーブルを更新
		if(sql.length() > 0) {
			Cursor cur = db.rawQuery(sql, null);
			if(cur != null) {
				while(cur.moveToNext()) {
					// exec.
				}
			}
			cur.close();
			// 上手くいった
			bResult = true;
		}
		db.close();
		
		return bResult;
	}		
		
	public int countSelectAuthorlikeSearch(String sSqlte) {
		// int型のカウント
		int nCnt = 0;
		
    	// Runs SQL supplied by the caller and returns the integer in column 0 of the last row, so
    	// the query should yield a single COUNT row. No rows leaves 0.
    	SQLiteDatabase db = getReadableDatabase();
        if (!db.isOpen()) {
            return nCnt;
        }
    
        // クエリ実行と結果の取得
        Cursor cur = db.rawQuery(sSqlte, null);
        
        // カーソルが取得できたら
        if(cur != null) {
        	while(cur.moveToNext()) {
        		// カウント数取得
        		nCnt = cur.getInt(0);
        	}
        	cur.close();
        }
        
        db.close();
        
		return nCnt;
	}
	
	// カーソルの現在行から演題一覧用データを生成（列9は使用しない）
	public AbstractBasicData createAbstractListData(Cursor cur) {
		// Maps one row of either abstract select. Columns 0 to 8 are the same in both shapes, and
		// each null text becomes an empty string.
		AbstractBasicData pData = new AbstractBasicData();
		pData.mAbstractNo = cur.getInt(0);
		pData.mAbstractID = (cur.getString(1) == null) ? "" : cur.getString(1);
		pData.mCosponsorship = (cur.getString(2) == null) ? "" : cur.getString(2);
		pData.mStartDate = (cur.getString(3) == null) ? "" : cur.getString(3);
		pData.mEndDate = (cur.getString(4) == null) ? "" : cur.getString(4);
		pData.mRoomNo = cur.getInt(5);
		pData.nSocietyNo = cur.getInt(6);
		pData.mRoomName1 = (cur.getString(7) == null) ? "" : cur.getString(7);
		pData.mRoomName2 = (cur.getString(8) == null) ? "" : cur.getString(8);
		// without the user data the query has no RoomID and no bookmark columns
		final boolean withUserInfo = cur.getColumnCount() > kAbstractList_BookBack;
		// Every column from InvalidMap onwards sits one position lower in the plain select, which
		// has no RoomID.
		final int shift = withUserInfo ? 0 : 1;
		pData.mRoomInvalidMap = cur.getInt(10 - shift);
		pData.mSessionNo = cur.getInt(11 - shift);
		pData.mSessionName = (cur.getString(12 - shift) == null) ? "" : cur.getString(12 - shift);
		pData.mSubSessionName = (cur.getString(13 - shift) == null) ? "" : cur.getString(13 - shift);
		pData.mCategoryColor = (cur.getString(14 - shift) == null) ? "" : cur.getString(14 - shift);
		pData.mPostName = (cur.getString(15 - shift) == null) ? "" : cur.getString(15 - shift);
		pData.mHostNo = (cur.getString(16 - shift) == null) ? "" : cur.getString(16 - shift);
		pData.mHostGreetingTitle = (cur.getString(17 - shift) == null) ? "" : cur.getString(17 - shift);
		pData.mHostGreeting = (cur.getString(18 - shift) == null) ? "" : cur.getString(18 - shift);
		pData.mPresenterFlg = (cur.getString(19 - shift) == null) ? "" : cur.getString(19 - shift);
		pData.mPresenterNo = (cur.getString(20 - shift) == null) ? "" : cur.getString(20 - shift);
		pData.mAuthorFlg = (cur.getString(21 - shift) == null) ? "" : cur.getString(21 - shift);
		pData.mAuthorNo = (cur.getString(22 - shift) == null) ? "" : cur.getString(22 - shift);
		pData.mCommentatorNo = (cur.getString(23 - shift) == null) ? "" : cur.getString(23 - shift);
		pData.mAbstractTitle = (cur.getString(24 - shift) == null) ? "" : cur.getString(24 - shift);
		pData.mAbstractStartTime = (cur.getString(25 - shift) == null) ? "" : cur.getString(25 - shift);
		pData.mAbstractEndTime = (cur.getString(26 - shift) == null) ? "" : cur.getString(26 - shift);
		pData.mAsteriskHost = (cur.getString(27 - shift) == null) ? "" : cur.getString(27 - shift);
		pData.mAsteriskPresenter = (cur.getString(28 - shift) == null) ? "" : cur.getString(28 - shift);
		pData.mAsteriskAuthor = (cur.getString(29 - shift) == null) ? "" : cur.getString(29 - shift);
		pData.mCommentatorFlag = (cur.getString(30 - shift) == null) ? "" : cur.getString(30 - shift);
		pData.mAsteriskCommentator = (cur.getString(31 - shift) == null) ? "" : cur.getString(31 - shift);
		pData.mAbstract = (cur.getString(32 - shift) == null) ? "" : cur.getString(32 - shift);
		pData.mAbstractImage = (cur.getString(33 - shift) == null) ? "" : cur.getString(33 - shift);
		pData.mAbstractURL = (cur.getString(34 - shift) == null) ? "" : cur.getString(34 - shift);
		// Memo, update and flag columns exist only in the 41-column shape. The withUserInfo test
		// comes first in each expression, so without user data those columns are never read, memos
		// come back empty and flags false.
		pData.mAbstractMemo = !withUserInfo || (cur.getString(36) == null) ? "" : cur.getString(36);
		pData.mAbstractBookMarkUpdate = !withUserInfo || (cur.getString(37) == null) ? "" : cur.getString(37);
		pData.nIsLiked = withUserInfo && cur.getInt(38) != 0;
		pData.mSessionMemo = !withUserInfo || (cur.getString(40) == null) ? "" : cur.getString(40);
		pData.mIsBookmarked = withUserInfo && cur.getInt(35) != 0;
		pData.mIsSessionBookmarked = withUserInfo && cur.getInt(39) != 0;
		return pData;
	}

	public PersonInfo createPersonInfoData(Cursor cursor) {
		// Reads the five columns of the person select as they are, nulls included. The person
		// number is kept as text.
		String nPersonNo = cursor.getString(0);
		String cPersonName = cursor.getString(1);
		String cPersonNameComma = cursor.getString(2);
		String cPersonNameKana = cursor.getString(3);
		String cAttending = cursor.getString(4);
		
		PersonInfo mPersonInfo = new PersonInfo();
		mPersonInfo.mPersonNo = nPersonNo;
		mPersonInfo.mPersonName = cPersonName;
		mPersonInfo.mPersonNameComma = cPersonNameComma;
		mPersonInfo.mPersonNameKana = cPersonNameKana;
		mPersonInfo.mPersonAttending = cAttending;
		
		return mPersonInfo;
	}
	
	public Room createRoomData(Cursor cursor) {
		// Positions follow the room select: number, two names, id.
		int nRoomNo				= cursor.getInt(0);
		String cRoomName1		= cursor.getString(1);
		String cRoomName2		= cursor.getString(2);
		String cRoomID			= cursor.getString(3);
		Room data = new Room();
		data.mRoomNo			= nRoomNo;
		data.mRoomName			= cRoomName1;
		data.mRoomName2		= cRoomName2;
		data.mRoomID			= cRoomID;
		return data;
	}
	
	/**
	 * テーブルが存在するかチェック
	 * 
	 * @param strTableName	チェックするテーブル名
	 * @return	true：存在する false：存在しない
	 */
	public boolean checkTable(String strTableName)
	{
		boolean result = false;
		
        SQLiteDatabase db = getReadableDatabase();

        // Counts sqlite_master entries of type table with the given name, which is bound as an
        // argument.
        String strQuery = "SELECT COUNT(*) FROM sqlite_master " +
        					"WHERE type='table' AND name=?;";
        Cursor cursor = db.rawQuery(strQuery, new String[] { strTableName });
        
        // COUNT always yields one row, so moveToFirst always lands on it. The count is read as
        // text, and only "1" counts as present.
        cursor.moveToFirst();
        String strCount = cursor.getString(0);

        if (strCount.equals("1"))
        {
        	result = true;
        }
        
        return	result;
	}
	
	
	public RoomPosition createRoomPointData(Cursor cursor) {
		int nRoomPointNo = cursor.getInt(0);
		String cRoomPoint = cursor.getString(1);
		// Null texts become empty strings; the numeric columns are read as they are.
		if(cRoomPoint == null) {
			cRoomPoint = "";
		}
		String cRoomFileName = cursor.getString(2);
		if(cRoomFileName == null) {
			cRoomFileName = "";
		}
		int nPinType = cursor.getInt(3);
		int nRoomNo = cursor.getInt(4);
		int nRoomSubNo = cursor.getInt(5);
		
		RoomPosition data = new RoomPosition();
		data.mRoomPointNo = nRoomPointNo;
		data.mRoomPoint = cRoomPoint;
		data.mRoomFileName = cRoomFileName;
		data.pinType = nPinType;
		data.mRoomNo = nRoomNo;
		data.mRoomSubNo = nRoomSubNo;
		return data;
	}
	
	public RoomNavigation createNavigationData(Cursor cursor) {
		int nNo = cursor.getInt(0);
		String cNavigationID = cursor.getString(1);
		if(cNavigationID == null) {
			cNavigationID = "";
		}
		String cNavigationURL = cursor.getString(2);
		if(cNavigationURL == null) {
			cNavigationURL = "";
		}
		
		RoomNavigation data = new RoomNavigation();
		data.mNo = nNo;
		data.mNavigationID = cNavigationID;
		data.mNavigationURL = cNavigationURL;
		return data;
	}
	
	public ScheduleItem createScheduleItemData(Cursor		cursor)
	{
		boolean		bSessionBookmark = false;
		
		// Reads positions 0 to 12. The schedule select has all of these only when the user file is
		// attached.
		int				nRoomNo			= cursor.getInt		(0);
		String			cRoomName1		= cursor.getString	(1);
		String			cRoomName2		= cursor.getString	(2);
		int				nSessionNo		= cursor.getInt		(3);
		String			cSessionName	= cursor.getString	(4);
		String			cSessionName2	= cursor.getString	(5);
		String			cStartTime		= cursor.getString	(6);
		String			cEndTime		= cursor.getString	(7);
		String			cItemName		= cursor.getString	(8);
		String			cCategoryColor	= cursor.getString	(9);
		int				nInvalidSearch	= cursor.getInt		(10);
		int				nBookmarked		= cursor.getInt		(11);
		int				nBookmarkCount	= cursor.getInt		(12);

		ScheduleItem mData;
		mData = new ScheduleItem();
		mData.mRoomNo			= nRoomNo;
		mData.mRoomName1		= cRoomName1;
		mData.mRoomName2		= cRoomName2;
		mData.mSessionNo		= nSessionNo;
		mData.mSessionName		= cSessionName;
		mData.mSessionSubName	= cSessionName2;
		mData.mStartTime		= cStartTime;
		mData.mEndTime			= cEndTime;
		mData.mItemName			= cItemName;
		mData.mCategoryColor	= cCategoryColor;
		mData.mInvalidSearch	= nInvalidSearch;
		// Only a stored 1 marks the session bookmarked; null or any other value is false.
		bSessionBookmark		= ( nBookmarked == 1 );
		mData.mSessionBookmaked = bSessionBookmark;
		mData.mAbstractBookmarkCount = nBookmarkCount;

		return mData;
	}

	
	public SessionInfo createSessionInfoData(Cursor cursor) {
		int nSessionNo = cursor.getInt(0);
		String cSessionName = cursor.getString(1);
		String cSessionNameSub = cursor.getString(2);
		int nRoomNo = cursor.getInt(3);
		String cStartTime = cursor.getString(4);
		String cEndTime = cursor.getString(5);
		
		SessionInfo mSessionInfo = new SessionInfo();
		mSessionInfo.mSessionNo = nSessionNo;
		mSessionInfo.mSessionName = cSessionName;
		mSessionInfo.mSessionName2 = cSessionNameSub;
		mSessionInfo.mRoomNo = nRoomNo;
		mSessionInfo.mStartTime = cStartTime;
		mSessionInfo.mEndTime = cEndTime;
		
		// More than six columns means the extended session select with room, color and bookmark
		// data.
		if (cursor.getColumnCount() > 6) {
			String cRoomName1 = cursor.getString(6);
			String cRoomName2 = cursor.getString(7);
			String cCategoryColor = cursor.getString(8);
			String cRoomID = cursor.getString(9);
			int nSessionBookmarked = cursor.getInt(10);
			int nAbstractBookmarkCount = cursor.getInt(11);
			
			mSessionInfo.mRoomName1 = cRoomName1;
			mSessionInfo.mRoomName2 = cRoomName2;
			mSessionInfo.mCategoryColor = cCategoryColor;
			mSessionInfo.mRoomID = cRoomID;
			// The flag is 1 when the session itself is bookmarked or any of its abstracts is. For
			// example a session flag of 0 with an abstract count of 2 gives 1.
			mSessionInfo.mBookmarked = (nSessionBookmarked != 0 || nAbstractBookmarkCount != 0) ? 1 : 0;
		}
		
		return mSessionInfo;
	}
	
	/**
	 * ブックマーク登録一覧用のセッション情報生成
	 */
	public SessionInfo createSessionBookmarkData(Cursor			cursor)
	{
		// Positions match the session note select: number, name, subtitle, update, flag, memo,
		// color.
		int		nSessionNo		= cursor.getInt		(0);	// セッションテーブル.セッションNo（ItemNo）
		String	cSessionName	= cursor.getString	(1);	// セッションテーブル.セッション名（ItemName）
		String	cSessionName2	= cursor.getString	(2);	// セッション名（補助）（Sub）
		String	cUpdate			= cursor.getString	(3);	// ブックマークテーブル.更新日時（Update）
		int		nBookmarked		= cursor.getInt		(4);	// ブックマークテーブル.利用状態（Bookmarked）
		String	cMemo			= cursor.getString	(5);	// ブックマークテーブル.メモ（Memo）
		String	cCategoryColor	= cursor.getString	(6);	// カテゴリーテーブル.色（Color）

		SessionInfo mSessionInfo = new SessionInfo();

		mSessionInfo.mSessionNo			= nSessionNo;		// セッションテーブル.セッションNo（ItemNo）
		mSessionInfo.mSessionName		= cSessionName;		// セッションテーブル.セッション名（ItemName）
		mSessionInfo.mSessionName2		= cSessionName2;	// セッション名（補助）（Sub）
		mSessionInfo.mUpdate			= cUpdate;			// ブックマークテーブル.更新日時（Update）
		mSessionInfo.mBookmarked		= nBookmarked;		// ブックマークテーブル.利用状態（Bookmarked）
		mSessionInfo.mMemo				= cMemo;
		mSessionInfo.mCategoryColor		= cCategoryColor;	// カテゴリーテーブル.色（Color）

		return mSessionInfo;
	}

	public AppSettingInfo createAppSettingInfoData(Cursor cursor) {
		int appSettingInfoNo = cursor.getInt(0);								// 設定No
		String cConferenceStartDate = cursor.getString(1);						// 日程(開始)
		String cConferenceEndDate = cursor.getString(2);						// 日程(終了)
		String StartTimeHourOfDay = cursor.getString(3);						// タイムラインの初期表示時間
		String EndTimeHourOfDay = cursor.getString(4);							// タイムラインの表示時間帯
		String cSocietyHomePageTitle1 = cursor.getString(5);					// LeftViewボタン名1
		String cSocietyHomePageURL1 = cursor.getString(6);						// LeftViewボタンURL1
		String cSocietyHomePageTitle2 = cursor.getString(7);					// LeftViewボタン名2
		String cSocietyHomePageURL2 = cursor.getString(8);						// LeftViewボタンURL2
		String cSocietyHomePageTitle3 = cursor.getString(9);					// LeftViewボタン名3
		String cSocietyHomePageURL3 = cursor.getString(10);						// LeftViewボタンURL3
		String cSocietyHomePageTitle4 = cursor.getString(11);					// LeftViewボタン名4
		String cSocietyHomePageURL4 = cursor.getString(12);						// LeftViewボタンURL4
		String cQuestionnaireURL = cursor.getString(13);						// Questionnaire画面URL
		String cPresidentBtnTitle1 = cursor.getString(14);						// Presidentボタン名1
		String cPresidentCnvName1 = cursor.getString(15);						// Presidentボタン表示名1
		String cPresidentProfile1 = cursor.getString(16);						// プロフィール1
		String cGreetingText1 = cursor.getString(17);							// ご挨拶文1
		String cPresidentBtnTitle2 = cursor.getString(18);						// Presidentボタン名2
		String cPresidentCnvName2 = cursor.getString(19);						// Presidentボタン表示名2
		String cPresidentProfile2 = cursor.getString(20);						// プロフィール2
		String cGreetingText2 = cursor.getString(21);							// ご挨拶文2
		String cPresidentBtnTitle3 = cursor.getString(22);						// Presidentボタン名3
		String cPresidentCnvName3 = cursor.getString(23);						// Presidentボタン表示名3
		String cPresidentProfile3 = cursor.getString(24);						// プロフィール3
		String cGreetingText3 = cursor.getString(25);							// ご挨拶文3
		String cPresidentBtnTitle4 = cursor.getString(26);						// Presidentボタン名4
		String cPresidentCnvName4 = cursor.getString(27);						// Presidentボタン表示名4
		String cPresidentProfile4 = cursor.getString(28);						// プロフィール4
		String cGreetingText4 = cursor.getString(29);							// ご挨拶文4

		AppSettingInfo mAppSettingInfo = new AppSettingInfo();

		mAppSettingInfo.appSettingInfoNo = appSettingInfoNo;				// 設定No
		mAppSettingInfo.mConferenceStartDate = cConferenceStartDate != null ? cConferenceStartDate : "";	// 日程(開始)
		mAppSettingInfo.mConferenceEndDate = cConferenceEndDate != null ? cConferenceEndDate : "";		// 日程(終了)
		mAppSettingInfo.mStartTimeHourOfDay = StartTimeHourOfDay != null ? StartTimeHourOfDay : "";		// タイムラインの初期表示時間
		mAppSettingInfo.mEndTimeHourOfDay = EndTimeHourOfDay != null ? EndTimeHourOfDay : "";			// タイムラインの表示時間帯
		// Day count and timeline hour are set to constants here rather than read from the row.
		mAppSettingInfo.conferenceDayCount = 3;												//日程
		mAppSettingInfo.elapseTimeHourOfDay = 14;
		mAppSettingInfo.mSocietyHomePageTitles = new ArrayList<String>();
		// Each list keeps only the non-empty entries in slot order, so a blank title 2 moves title
		// 3 to index 1. Titles and URLs are filtered independently, so their indexes line up only
		// when the same slots are filled.
		if (cSocietyHomePageTitle1 != null && cSocietyHomePageTitle1.length() > 0) {
			mAppSettingInfo.mSocietyHomePageTitles.add(cSocietyHomePageTitle1);				// LeftViewボタン名1
		}
		if (cSocietyHomePageTitle2 != null && cSocietyHomePageTitle2.length() > 0) {
			mAppSettingInfo.mSocietyHomePageTitles.add(cSocietyHomePageTitle2);
		}
		if (cSocietyHomePageTitle3 != null && cSocietyHomePageTitle3.length() > 0) {
			mAppSettingInfo.mSocietyHomePageTitles.add(cSocietyHomePageTitle3);
		}
		if (cSocietyHomePageTitle4 != null && cSocietyHomePageTitle4.length() > 0) {
			mAppSettingInfo.mSocietyHomePageTitles.add(cSocietyHomePageTitle4);
		}
		mAppSettingInfo.mSocietyHomePageURLs = new ArrayList<String>();
		if (cSocietyHomePageURL1 != null && cSocietyHomePageURL1.length() > 0) {
			mAppSettingInfo.mSocietyHomePageURLs.add(cSocietyHomePageURL1);					// LeftViewボタンURL1
		}
		if (cSocietyHomePageURL2 != null && cSocietyHomePageURL2.length() > 0) {
			mAppSettingInfo.mSocietyHomePageURLs.add(cSocietyHomePageURL2);
		}
		if (cSocietyHomePageURL3 != null && cSocietyHomePageURL3.length() > 0) {
			mAppSettingInfo.mSocietyHomePageURLs.add(cSocietyHomePageURL3);
		}
		if (cSocietyHomePageURL4 != null && cSocietyHomePageURL4.length() > 0) {
			mAppSettingInfo.mSocietyHomePageURLs.add(cSocietyHomePageURL4);
		}
		mAppSettingInfo.mQuestionnaireURL = cQuestionnaireURL != null ? cQuestionnaireURL : "";	// Questionnaire画面URL
		mAppSettingInfo.mPresidentBtnTitles = new ArrayList<String>();
		if (cPresidentBtnTitle1 != null && cPresidentBtnTitle1.length() > 0) {
			mAppSettingInfo.mPresidentBtnTitles.add(cPresidentBtnTitle1);					// Presidentボタン名1
		}
		if (cPresidentBtnTitle2 != null && cPresidentBtnTitle2.length() > 0) {
			mAppSettingInfo.mPresidentBtnTitles.add(cPresidentBtnTitle2);
		}
		if (cPresidentBtnTitle3 != null && cPresidentBtnTitle3.length() > 0) {
			mAppSettingInfo.mPresidentBtnTitles.add(cPresidentBtnTitle3);
		}
		if (cPresidentBtnTitle4 != null && cPresidentBtnTitle4.length() > 0) {
			mAppSettingInfo.mPresidentBtnTitles.add(cPresidentBtnTitle4);
		}
		mAppSettingInfo.mPresidentCnvNames = new ArrayList<String>();
		if (cPresidentCnvName1 != null && cPresidentCnvName1.length() > 0) {
			mAppSettingInfo.mPresidentCnvNames.add(cPresidentCnvName1);						// Presidentボタン表示名1
		}
		if (cPresidentCnvName2 != null && cPresidentCnvName2.length() > 0) {
			mAppSettingInfo.mPresidentCnvNames.add(cPresidentCnvName2);
		}
		if (cPresidentCnvName3 != null && cPresidentCnvName3.length() > 0) {
			mAppSettingInfo.mPresidentCnvNames.add(cPresidentCnvName3);
		}
		if (cPresidentCnvName4 != null && cPresidentCnvName4.length() > 0) {
			mAppSettingInfo.mPresidentCnvNames.add(cPresidentCnvName4);
		}
		mAppSettingInfo.mPresidentProfiles = new ArrayList<String>();
		if (cPresidentProfile1 != null && cPresidentProfile1.length() > 0) {
			mAppSettingInfo.mPresidentProfiles.add(cPresidentProfile1);						// プロフィール1
		}
		if (cPresidentProfile2 != null && cPresidentProfile2.length() > 0) {
			mAppSettingInfo.mPresidentProfiles.add(cPresidentProfile2);
		}
		if (cPresidentProfile3 != null && cPresidentProfile3.length() > 0) {
			mAppSettingInfo.mPresidentProfiles.add(cPresidentProfile3);
		}
		if (cPresidentProfile4 != null && cPresidentProfile4.length() > 0) {
			mAppSettingInfo.mPresidentProfiles.add(cPresidentProfile4);
		}
		mAppSettingInfo.mGreetingTexts = new ArrayList<String>();
		if (cGreetingText1 != null && cGreetingText1.length() > 0) {
			mAppSettingInfo.mGreetingTexts.add(cGreetingText1);								// ご挨拶文1
		}
		if (cGreetingText2 != null && cGreetingText2.length() > 0) {
			mAppSettingInfo.mGreetingTexts.add(cGreetingText2);
		}
		if (cGreetingText3 != null && cGreetingText3.length() > 0) {
			mAppSettingInfo.mGreetingTexts.add(cGreetingText3);
		}
		if (cGreetingText4 != null && cGreetingText4.length() > 0) {
			mAppSettingInfo.mGreetingTexts.add(cGreetingText4);
		}

		return mAppSettingInfo;
	}

	public MyScaduleData createMyScadule(Cursor cursor) {
		int nNo = cursor.getInt(0);
		String cTitle = cursor.getString(1);
		String cStatDate = cursor.getString(2);
		String cEndDate = cursor.getString(3);
		
		MyScaduleData mMyScaduleInfo = new MyScaduleData();
		mMyScaduleInfo.nNo = nNo;
		mMyScaduleInfo.mTitle = cTitle;
		mMyScaduleInfo.mStatDate = cStatDate;
		mMyScaduleInfo.mEndDate = cEndDate;
		
		return mMyScaduleInfo;
	}

	public BookmarkData createBookmarkData(Cursor cursor) {
		// Positions 0 to 4 follow the creation order shared by tblBookmark and tblSessionBookmark.
		int no = cursor.getInt(0);
		int turnOn = cursor.getInt(1);
		String calendarId = cursor.getString(2);
		String update = cursor.getString(3);
		String memo = cursor.getString(4);
		// A null memo becomes empty, while the calendar id and update time stay null if they are
		// stored so.
		if (memo == null) {
			memo = "";
		}
		
		BookmarkData data = new BookmarkData();
		data.no = no;
		data.turnOn = turnOn == 1 ? true : false;
		data.calendarId = calendarId;
		data.update = update;
		data.memo = memo;
		
		return data;
	}


	/**
	 * 参加者ブックマークデータ作成
	 */
	public PersonBookmarkData createPersonBookmarkData(Cursor cursor) {

		PersonBookmarkData mPersonBookmarkData = new PersonBookmarkData();
		
		// Expects the order name, flag, memo, update, which is the explicit select order and not
		// the table order.
		String personName = cursor.getString(0);
		int turnOn = cursor.getInt(1);
		String memo = cursor.getString(2);
		String update = cursor.getString(3);
		if (update == null) {
			update = "";
		}

		if (memo == null) {
			memo = "";
		}

		if (personName == null) {
			personName = "";
		}

		
		mPersonBookmarkData.personName = personName;
		mPersonBookmarkData.turnOn = turnOn == 1 ? true : false;
		mPersonBookmarkData.memo = memo;
		mPersonBookmarkData.update = update;
		
		return mPersonBookmarkData;
	}
	

	/**
	 * インフォメーションデータ作成
	 */
	public InformationData createInfromationData(Cursor cursor) {

		// Null texts become empty strings. The read flag is kept as the stored integer.
		int nInformationID	= cursor.getInt		(0);
		String cInformationTitle = cursor.getString(1);
		String cInformation	= cursor.getString	(2);
		String cSenderName	= cursor.getString	(3);
		String cPublicDate	= cursor.getString	(4);
		int nIsRead			= cursor.getInt		(5);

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

		InformationData mInformationData = new InformationData();
		mInformationData.nInformationID = nInformationID;
		mInformationData.cInformationTitle = cInformationTitle;
		mInformationData.cInformation = cInformation;
		mInformationData.cSenderName = cSenderName;
		mInformationData.cPublicDate = cPublicDate;
		mInformationData.nIsRead = nIsRead;

		return mInformationData;
	}
	
	public BeaconInfo createBeaconData(Cursor cursor) {
		// A null UUID becomes an empty string; the numeric fields are read as they are.
		int khtBeaconID 		= cursor.getInt(0);			// BeaconID(ROWID)
		String khtUUID 			= cursor.getString(1);		// UUID
		int khtMajor	 		= cursor.getInt(2);			// Major
		int khtMinor	 		= cursor.getInt(3);			// Minior
		int khtRoomNo			= cursor.getInt(4);			// 会場
		int khtRange	 		= cursor.getInt(5);			// Range

		if (khtUUID == null) {
			khtUUID = "";
		}

		BeaconInfo mBeaconInfo = new BeaconInfo();
		mBeaconInfo.beaconID	= khtBeaconID;
		mBeaconInfo.mUUID		= khtUUID;
		mBeaconInfo.major		= khtMajor;
		mBeaconInfo.minor		= khtMinor;
		mBeaconInfo.roomNo		= khtRoomNo;
		mBeaconInfo.range		= khtRange;

		return mBeaconInfo;
	}
	

	public ExhibitorInfo createExhibitorData(Cursor cursor) {
		int nExhibitorNo = cursor.getInt(0);
		String cExhibitorName = cursor.getString(1);
		String cExhibitorNameKana = cursor.getString(2);
		String cExhibitorLogo = cursor.getString(3);
		String cExhibitTitle = cursor.getString(4);
		String cExhibitDetail = cursor.getString(5);
		String cExhibitProfile = cursor.getString(6);
		// cBooth1 takes column 8, the booth, and cBooth2 column 7, the venue. The same crossing
		// applies to file name (10) and point (9).
		String cBooth1 = cursor.getString(8);
		String cBooth2 = cursor.getString(7);
		String cBoothFileName = cursor.getString(10);
		String cBoothPoint = cursor.getString(9);
		String cExhibitorURL = cursor.getString(11);
		String cPhoneNumber = cursor.getString(12);
		String cMailAddress = cursor.getString(13);
		// The bookmark, memo and update columns are read only when the cursor has more than 14, 15
		// or 16 columns, so one mapper serves queries with and without the user file. Absent
		// values default to not bookmarked and empty text.
		int nExhibitorBookmark = (cursor.getColumnCount() > kExhibitorInfo_Bookmark) ? cursor.getInt(14) : 0;
		String cExhibitorMemo = (cursor.getColumnCount() > kExhibitorInfo_Memo) ? cursor.getString(15) : null;
		String cUpdate = (cursor.getColumnCount() > kExhibitorInfo_Update) ? cursor.getString(16) : null;

		if (cExhibitorName == null) {
			cExhibitorName = "";
		}
		if (cExhibitorNameKana == null) {
			cExhibitorNameKana = "";
		}
		if (cExhibitorLogo == null) {
			cExhibitorLogo = "";
		}
		if (cExhibitTitle == null) {
			cExhibitTitle = "";
		}
		if (cExhibitDetail == null) {
			cExhibitDetail = "";
		}
		if (cExhibitProfile == null) {
			cExhibitProfile = "";
		}
		if (cBooth2 == null) {
			cBooth2 = "";
		}
		if (cBooth1 == null) {
			cBooth1 = "";
		}
		if (cBoothFileName == null) {
			cBoothFileName = "";
		}
		if (cBoothPoint == null) {
			cBoothPoint = "";
		}
		if (cExhibitorURL == null) {
			cExhibitorURL = "";
		}
		if (cPhoneNumber == null) {
			cPhoneNumber = "";
		}
		if (cMailAddress == null) {
			cMailAddress = "";
		}
		if (cExhibitorMemo == null) {
			cExhibitorMemo = "";
		}
		if (cUpdate == null) {
			cUpdate = "";
		}

		ExhibitorInfo mExhibitorInfo = new ExhibitorInfo();
		mExhibitorInfo.mExhibitorNo = nExhibitorNo;
		mExhibitorInfo.mExhibitorName = cExhibitorName;
		mExhibitorInfo.mExhibitorNameKana = cExhibitorNameKana;
		mExhibitorInfo.mExhibitorLogo = cExhibitorLogo;
		mExhibitorInfo.mExhibitTitle = cExhibitTitle;
		mExhibitorInfo.mExhibitDetail = cExhibitDetail;
		mExhibitorInfo.mExhibitProfile = cExhibitProfile;
		// Concatenated without a separator: booth "A-1" and venue "Hall B" give "A-1Hall B".
		mExhibitorInfo.mBooth = cBooth1 + cBooth2;
		mExhibitorInfo.mBoothFileName = cBoothFileName;
		mExhibitorInfo.mBoothPoint = cBoothPoint;
		mExhibitorInfo.mExhibitorURL = cExhibitorURL;
		mExhibitorInfo.mPhoneNumber = cPhoneNumber;
		mExhibitorInfo.mMailAddress = cMailAddress;
		mExhibitorInfo.exhibitorBookmark = nExhibitorBookmark == 1 ? true : false;
		mExhibitorInfo.mExhibitorMemo = cExhibitorMemo;
		mExhibitorInfo.mUpdate = cUpdate;
		
		return mExhibitorInfo;
	}
	
	
	/**
	 * 
	 * 出展企業を辞書型のデータとして生成する
	 */
    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> createExhibitorDataDictionay(Cursor		cursor)
    {
        // Groups consecutive rows by the index character that KanaIndexString.getCharactorForIndex
        // returns for the kana name, with each new character starting a group under the next
        // integer key. Groups follow cursor order, so the query must be sorted by kana to give one
        // group per character.
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> lists = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
        ArrayList<ExhibitorInfo> items = new ArrayList<ExhibitorInfo>();
        ArrayList<ExhibitorInfo> temp = null;
        String titleKey = null;
        int categoryKey = 0;

        while (cursor.moveToNext())
        {
        	// Each exhibitor row triggers two further database opens, for its categories and its
        	// sessions, so the cost grows with the number of rows.
        	ExhibitorInfo data = createExhibitorData(cursor);
        	//発表カテゴリーリスト
    		data.mCategoryList = selectExhibitCategoryData(data.mExhibitorNo);
    		
    		//出展セッションリスト
    		data.mSessionList = selectExhibitSessionData(data.mExhibitorNo);
        	
        	
            // Initail
            if (temp == null || titleKey == null)
            {
                temp = new ArrayList<ExhibitorInfo>();
                titleKey = KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana);
            }

            items.add(data);

            // Check
            if (titleKey.equals(KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana))) // 同じキーだった場合
            {
                if (data != null)
                {
                    temp.add(data);
                }
            }
            else // 違うキーがきた場合
            {
                // A change of key stores the current group and starts the next one. Keys A, A, B
                // give {0:[r1,r2], 1:[r3]}, while A, B, A give three groups.
                lists.put(categoryKey, temp);
                temp = new ArrayList<ExhibitorInfo>();
                temp.add(data);
                titleKey = KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana);

                categoryKey ++;
            }
        }

        // Add Last!!
        if (temp != null)
        {
            // The last open group is stored after the loop. With no rows the map stays empty.
            if (temp.size() > 0)
            {
                lists.put(categoryKey, temp);
            }
        }

        // The cursor is closed here, once the loop has consumed it.
        cursor.close();

        return lists;
    }
    
    /**
	  参加者の情報を辞書型形式によるリストにして生成する
	 */
    public LinkedHashMap<Integer, ArrayList<PersonInfo>> createPersonDataDictionay(Cursor		cursor)
    {
        // Same grouping as the exhibitor version, but keys come from getCharactorForIndexAll on
        // the kana name and are compared ignoring case.
        LinkedHashMap<Integer, ArrayList<PersonInfo>> lists = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();
        ArrayList<PersonInfo> items = new ArrayList<PersonInfo>();
        ArrayList<PersonInfo> temp = null;
        String titleKey = null;
        int categoryKey = 0;

        while (cursor.moveToNext())
        {
            PersonInfo data = createPersonInfoData(cursor);

            // Initail
            if (temp == null || titleKey == null)
            {
                temp = new ArrayList<PersonInfo>();
                titleKey = KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana);
            }

            items.add(data);

            // Check
            if (titleKey.equalsIgnoreCase(KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana))) // 同じキーだった場合
            {
                if (data != null)
                {
                    temp.add(data);
                }
            }
            else // 違うキーがきた場合
            {
                lists.put(categoryKey, temp);
                temp = new ArrayList<PersonInfo>();
                temp.add(data);
                titleKey = KanaIndexString.getCharactorForIndexAll(data.mPersonNameKana);

                categoryKey ++;
            }
        }

        // Add Last!!
        if (temp != null)
        {
            if (temp.size() > 0)
            {
                lists.put(categoryKey, temp);
            }
        }

        cursor.close();

        return lists;
    }

	
	public CommonListData createCommonListData(Cursor cursor) {
		int nCommonListNo = cursor.getInt(0);
		String cListTitle = cursor.getString(1);
		String cListSubTitle = cursor.getString(2);
		String cImageName = cursor.getString(3);
		int nParentNo = cursor.getInt(4);
		String cContentsType = cursor.getString(5);
		String cInformation = cursor.getString(6);
		int nBanner = cursor.getInt(7);

		if (cListTitle == null) {
			cListTitle = "";
		}
		if (cListSubTitle == null) {
			cListSubTitle = "";
		}
		if (cImageName == null) {
			cImageName = "";
		}
		if (cContentsType == null) {
			cContentsType = "";
		}
		if (cInformation == null) {
			cInformation = "";
		}

		CommonListData mCommonListData = new CommonListData();
		mCommonListData.mCommonListNo = nCommonListNo;
		mCommonListData.mListTitle = cListTitle;
		mCommonListData.mListSubTitle = cListSubTitle;
		mCommonListData.mImageName = cImageName;
		mCommonListData.mParentNo = nParentNo;
		mCommonListData.mContentsType = cContentsType;
		mCommonListData.mInformation = cInformation;
		// Any positive banner value counts as true.
		mCommonListData.mBanner = nBanner > 0 ? true : false;
		
		return mCommonListData;
	}

	/**
	 * セッション別のアブストラクトの辞書形式
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> createAbstractDatasBySession(Cursor		cursor) {

		// Groups consecutive rows by session number: each run of rows with the same mSessionNo
		// forms one list, keyed 0, 1, 2 in order. Sessions 3, 3, 7 give {0:[a,b], 1:[c]}, while 3,
		// 7, 3 give three groups, so queries sort so that a session's rows are adjacent.
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> lists = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        ArrayList<AbstractBasicData> temp = new ArrayList<AbstractBasicData>();
        
        int sessionKey = 0;
        int categoryKey = 0;

		while (cursor.moveToNext()) {
			
            // Each row goes through createAbstractListData, which detects from the column count
            // whether user data is present.
            AbstractBasicData data = createAbstractListData(cursor);
            
            
            // Initail
            if (temp == null || sessionKey == 0)
            {
                temp = new ArrayList<AbstractBasicData>();
                sessionKey = data.mSessionNo;
            }

            // Check
            if (sessionKey == data.mSessionNo) // 同じセッションだった場合
            {
                if (data != null)
                {
                    temp.add(data);
                }
            }
            else // 違うセッションがきた場合
            {
                // A different session stores the finished group and starts a new one under the
                // next key.
                lists.put(categoryKey, temp);
                temp = new ArrayList<AbstractBasicData>();
                temp.add(data);
                
                sessionKey = data.mSessionNo;
                categoryKey ++;
            }
		}

        // Add Last!!
        if (temp != null)
        {
            // The last open group is stored only when it holds rows, so an empty cursor yields an
            // empty map.
            if (temp.size() > 0)
            {
                lists.put(categoryKey, temp);
            }
        }

        cursor.close();

        return lists;
	}
	
	
	/**
	 * 参加者検索
	 * @param cSearchTexts - 検索文字列
	 * @param nSocietyNos - 学会番号
	 * @return ArrayList<ContentsInfo>
	 */
	public ArrayList<ContentsInfo> selectAttendingLikeSearchText(ArrayList<String> cSearchTexts,
																	ArrayList<Integer> nSocietyNos) {

		// Returns null when the handle is not open. Otherwise it returns a list with one entry per
		// distinct Attending value found.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<ContentsInfo> dataList = null;
		
		if (db.isOpen()) {
			
			StringBuilder where = new StringBuilder();
			// Each non-empty text adds one LIKE condition and the conditions are ANDed, so every
			// word must appear. Texts "abc" and "de" give Attending LIKE '%abc%' AND Attending
			// LIKE '%de%'.
			for (String searchText : cSearchTexts) {
				if (searchText.length() > 0) {
					if (where.length() > 0) {
						where.append(String.format(" AND"));
					}
					where.append(String.format(" tblPerson.Attending LIKE '%%%s%%'", searchText.replace("'", "''")));
				}
			}
			
			//	検索SQL
			StringBuilder sql = new StringBuilder("SELECT tblPerson.Attending " +
													"FROM " +
													"tblPerson " +
													"WHERE");
			sql.append(String.format(	"%s",
										where));

			sql.append(String.format(	" AND ("));
			// Society numbers are ORed inside parentheses: [1, 3] gives AND (tblPerson.SocietyNo=1
			// OR tblPerson.SocietyNo=3).
			for(int i = 0; i < nSocietyNos.size(); i++ ) {
				sql.append(String.format(	"tblPerson.SocietyNo=%d",
											nSocietyNos.get(i)));
				if (i == nSocietyNos.size() - 1) {
					sql.append(String.format(	")"));
				} else {
					sql.append(String.format(	" OR "));
				}
			}
			// GROUP BY collapses people who share an Attending value into one row.
			sql.append(String.format(	" GROUP BY tblPerson.Attending"));
			Cursor cursor = db.rawQuery(sql.toString(), null);

			if (cursor != null) {
				dataList = new ArrayList<ContentsInfo>(cursor.getCount());
				while (cursor.moveToNext()) {
					String cAttending		= cursor.getString(0);
					ContentsInfo contentsInfo = new ContentsInfo();
					contentsInfo.mContentsName = cAttending;
					
					dataList.add(contentsInfo);
				}
				cursor.close();
			}
	        db.close();
		}

		return dataList;
	}
	
	/**
	 * セッション・カテゴリ・企業検索のカテゴリ検索
	 * @param cSearchTexts - 検索文字列
	 * @return SessionInfo
	 */
	public ArrayList<SessionInfo> selectCategoryLikeSearchText(ArrayList<String> cSearchTexts) {

		// Returns null when the handle is not open; otherwise each tblItem row whose name contains
		// every non-empty word.
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<SessionInfo> dataList = null;
		
		if (db.isOpen()) {
			
			StringBuilder where = new StringBuilder();
			// Non-empty words are ANDed as LIKE conditions on ItemName, with quotes doubled.
			for (String searchText : cSearchTexts) {
				if (searchText.length() > 0) {
					if (where.length() > 0) {
						where.append(" AND");
					}
					where.append(String.format(" ItemName LIKE '%%%s%%'", searchText.replace("'", "''")));
				}
			}
			
			//	検索SQL
			StringBuilder sql = new StringBuilder("SELECT ItemNo, ItemName " +
												"FROM " +
												"tblItem " +
												"WHERE");
			sql.append(String.format( "%s",
										where.toString()));
			Cursor cursor = db.rawQuery(sql.toString(), null);

			if (cursor != null) {
				dataList = new ArrayList<SessionInfo>(cursor.getCount());
				while (cursor.moveToNext()) {
					int nItemNo 	= cursor.getInt(0);
					String cItemName		= cursor.getString(1);

					SessionInfo sessionInfo = new SessionInfo();
					// Reuses SessionInfo as a carrier: the item number goes into mSessionNo and
					// the item name into mSessionName.
					sessionInfo.mSessionNo = nItemNo;
					sessionInfo.mSessionName = cItemName;
					
					dataList.add(sessionInfo);
				}
				cursor.close();
			}
	        db.close();
		}

		return dataList;
	}
	
/**
 * Runs search and category queries against the society database and returns
 * abstract data grouped by session.
 */

    // Loads every category from tblItem, all unchecked.
    public ArrayList<ContentsInfo> selectCategoryDefault()
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ItemNo, ItemName FROM tblItem");

        Cursor cursor = db.rawQuery(sb.toString(), null);
        ArrayList<ContentsInfo> list = null;
        if (cursor != null) {
            // The list is presized from getCount, which runs the query before the loop starts.
            list = new ArrayList<ContentsInfo>(cursor.getCount());
            while (cursor.moveToNext()) {
                int    itemno    = cursor.getInt(0);
                String itemName = cursor.getString(1);

                ContentsInfo contentsInfo  = new ContentsInfo();
                contentsInfo.contentsNo    = itemno;
                contentsInfo.mContentsName = itemName;
                contentsInfo.isChecked     = false;
                list.add(contentsInfo);
            }
            cursor.close();
        }
        db.close();
        return list;
    }

    // Searches abstracts with the given text, the mode choosing which columns are matched.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchText(String text, int rowMode)
    {
        // Returned empty rather than null when the handle is not open or the text is empty.
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = new LinkedHashMap<>();
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return listMap;

        // The attach result picks the select list, 41 columns with bookmark data or 34 without.
        // createAbstractListData tells the two apart by column count.
        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        // Empty text returns before any query runs. A null text would throw here.
        if (text.length() == 0) {
            db.close();
            return listMap;
        }
        List<String> args = new ArrayList<String>();
        if (text.length() > 0) {
            String searchText = text;

            switch (rowMode) {
                case 1:         // Category number
                    // The category number is passed as a bind argument and compared with the
                    // session's ItemNo.
                    sb.append(" Session.ItemNo = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                case 2:         // Host, author and commentator numbers
                    // Person numbers are matched as a substring of the host, author and
                    // commentator numbers joined by spaces. Presenter numbers are not part of this
                    // text, unlike in dSelectAbstractSQLLikePersonWhere.
                    sb.append(String.format(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC"));
                    args.add(searchText);
                    break;
                case 3:         // Attending host, commentator and author names
                {
                    StringBuilder sbA = new StringBuilder();
                    // Appends IFNULL(tblMain.AuthorAttendingN,'') for N from 1 to 20. The searched
                    // string thus joins four host columns, the commentator column and twenty
                    // author columns.
                    for (int i = 1; i <= 20; i++) {
                        sbA.append(String.format(" || ' ' ||  IFNULL(tblMain.AuthorAttending%s,'')", i));
                    }
                    sb.append(String.format(" IFNULL(tblMain.HostAttending1,'') || ' ' ||  IFNULL(tblMain.HostAttending2,'') || ' ' ||  IFNULL(tblMain.HostAttending3,'') || ' ' ||  IFNULL(tblMain.HostAttending4,'') || ' ' ||  IFNULL(tblMain.CommentatorAttending,'')%s LIKE '%%' || ? || '%%' ORDER BY tblMain.No ASC", sbA));
                    args.add(searchText);
                    break;
                }
                case 7:         // Time, optionally "room,time"
                {
                    // A value containing a comma is read as room,time: "3,T" keeps abstracts of
                    // sessions in room 3 running at T (StartTime <= T and EndTime > T). A value
                    // without a comma matches abstracts whose own start and end bracket it.
                    List<String> data = Arrays.asList(searchText.split(","));
                    if (data.size() > 1) {
                        sb.append(" Session.StartTime <= ? AND Session.EndTime > ? ");
                        args.add(data.get(1));
                        args.add(data.get(1));
                        if (data.size() > 1) {
                            sb.append(" AND Session.RoomNo=? ");
                            args.add(data.get(0));
                        }
                    } else {
                        sb.append(" tblMain.AbstractStartTime <= ? AND tblMain.AbstractEndTime > ? ");
                        args.add(data.get(0));
                        args.add(data.get(0));
                    }
                    // Time search sorts by room and then abstract number, so the session grouping
                    // sees each room's rows together.
                    sb.append(String.format(" ORDER BY Session.RoomNo ASC, tblMain.No ASC, Session.SessionNo ASC, Session.StartTime ASC"));
                    break;
                }
                case 6:         // Bookmark
                    // The value is bound twice, once per bookmark table, and CAST makes the text
                    // "1" compare equal to a stored 1. An abstract is kept when either it or its
                    // session is bookmarked.
                    sb.append(" tblBookmark.IsBookmarked = CAST(? AS INTEGER) OR tblSessionBookmark.IsBookmarked = CAST(? AS INTEGER) ORDER BY Session.StartTime ASC, Session.RoomNo ASC");
                    args.add(searchText);
                    args.add(searchText);
                    break;
                case 11:        // Session number
                    sb.append(" Session.SessionNo = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                case 99:        // Abstract number
                    // A single abstract selected by its number.
                    sb.append(" tblMain.No = ? ORDER BY tblMain.No ASC");
                    args.add(searchText);
                    break;
                default:        // Full-text search
                    // Full-text search over the abstract body. Unlike the other cases, no ORDER BY
                    // is added.
                    sb.append(" tblMain.Abstract LIKE '%' || ? || '%'");
                    args.add(searchText);
                    break;
            }
        }

        // The bind values are collected in the same order as the ? markers appended above.
        Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
        if (cursor != null) {
            // Grouping by session happens here; the returned map is keyed by run order, not by
            // session number.
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Looks up abstracts with the specified title, session name, and time window.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromCalendar(String sessionName, String beginDate, String endDate, String label)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        // The attach result decides whether bookmark columns and joins are part of the select.
        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        String[] args = null;
        if (sessionName.length() > 0) {
            // Matches rows whose tblMain.SessionName or AbstractTitle equals the name and whose
            // abstract start and end equal the given times. All values are bound.
            sb.append(" (tblMain.SessionName=? OR tblMain.AbstractTitle=?) AND ((tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?) OR (tblMain.AbstractStartTime = ? AND tblMain.AbstractEndTime = ?)) ORDER BY tblMain.No ASC");
            // String.valueOf turns a null date into the text "null" before binding.
            String begin = String.valueOf(beginDate);
            String end = String.valueOf(endDate);
            args = new String[] { sessionName, sessionName, begin, end, begin, end };
        }

        Cursor cursor = db.rawQuery(sb.toString(), args);
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        if (cursor != null) {
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Looks up abstracts registered in the specified room number and period.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractFromRoomNo(int roomNo, String beginDate, String endDate)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }

        // The room number is formatted directly into the text.
        sb.append(String.format(" Session.RoomNo = %d", roomNo));

        String[] args = null;
        // The range applies only when both bounds are non-empty, and it requires the whole session
        // to lie inside them: StartTime >= begin and EndTime <= end. Times are compared as text,
        // so they must share one sortable format.
        if (beginDate.length() > 0 && endDate.length() > 0) {
            sb.append(" AND Session.StartTime >= ? AND Session.EndTime <= ? ");
            args = new String[] { beginDate, endDate };
        }
        // Sessions marked InvalidSearch are always excluded.
        sb.append(String.format(" AND Session.InvalidSearch = 0"));

        String sql = sb.toString();
        Cursor cursor = db.rawQuery(sql, args);
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        if (cursor != null) {
            listMap = createAbstractDatasBySession(cursor);
            cursor.close();
        }
        db.close();

        return listMap;
    }

    // Runs a search with multiple keywords against title or full text.
    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractLikeSearchTextArray(ArrayList<String> textArray, int textType, ArrayList<Integer> optListNo)
    {
        SQLiteDatabase db = getReadableDatabase();
        if ( ! db.isOpen())
            return null;

        StringBuilder sbWhere = new StringBuilder("");
        ArrayList<String> args = new ArrayList<String>();
        // Each non-empty word becomes a bound LIKE condition, and all of them are ANDed.
        for (String v : textArray) {
            if (v.length() > 0) {
                if (sbWhere.length() > 0) {
                    sbWhere.append(" AND");
                }

                // textType 0 searches program number and title joined by a space; any other value
                // searches the abstract body.
                if (textType == 0) {        // Title search
                    sbWhere.append(" IFNULL(tblMain.ProgramNo,'') || ' ' || IFNULL(tblMain.AbstractTitle,'') LIKE '%' || ? || '%'");
                } else {                    // Full-text search
                    sbWhere.append(" IFNULL(tblMain.Abstract,'') LIKE '%' || ? || '%'");
                }
                args.add(v);
            }
        }

        Boolean isAttachUserInfo = attachUserInfoDataBase(db);

        StringBuilder sb = new StringBuilder();
        if (isAttachUserInfo) {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo ");
            sb.append("LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ");
            sb.append("WHERE");
        } else {
            sb.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL ");
            sb.append("FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo ");
            sb.append("WHERE");
        }
        // The keyword block and the InvalidSearch test share one pair of parentheses. With no
        // non-empty word the text becomes "( AND ...", SQLite rejects it, and the catch below
        // returns an empty map.
        sb.append(String.format("(%s AND Session.InvalidSearch = 0)", sbWhere));
        sb.append(" AND (");
        // Society numbers are ORed inside the parentheses. An empty list leaves " AND (" unclosed,
        // which also ends in the catch.
        for (int i=0; i<optListNo.size(); ++i) {
            Integer num  = optListNo.get(i);
            sb.append(String.format("Session.SocietyNo=%d", num));
            if (i == optListNo.size() - 1)
                sb.append(String.format(")"));
            else
                sb.append(String.format(" OR "));
        }
        sb.append(String.format(" ORDER BY tblMain.No ASC"));

        LinkedHashMap<Integer, ArrayList<AbstractBasicData>>  listMap = null;
        // A query error, or running out of memory while mapping many rows, produces an empty map
        // instead of propagating.
        try {
            Cursor cursor = db.rawQuery(sb.toString(), args.toArray(new String[0]));
            if (cursor != null) {
                listMap = createAbstractDatasBySession(cursor);
                cursor.close();
            }
        } catch (SQLiteException ex) {
            listMap = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        } catch (OutOfMemoryError ex) {
            listMap = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        }
        db.close();

        return listMap;
    }

	/**
	 * 演題データベース用
	 * 日付と時間帯を指定して講演情報を取得
	 * 
	 * @param nDate	日付(0〜2)
	 * @param nTime	0:終日, 1:午前, 2:午後
	 * @return	講演一覧
	 */
	public ArrayList<AbstractBasicData> selectAbstractDateTime(int nDate, int nTime)
	{
		ArrayList<AbstractBasicData> aryResult = null;
		
		SQLiteDatabase db = getReadableDatabase();
		if ( db.isOpen() == true ) 
		{
			StringBuilder sb = new StringBuilder();
			
			// Only the pass where i equals nDate appends a condition. An nDate outside 0 to 2
			// leaves sb empty, and an empty list is returned.
			for ( int i = 0; i < 3; i++ )
			{
				if ( i == nDate )
				{
					String sysDates;
					String sysTimes;
					String sysTimee;
					// Each of the three days has three fixed timestamps (midnight, noon and the
					// last second), compared as text against the abstract times.
					if (i == 0){
						 sysDates = "2012/05/17 00:00:00";
						 sysTimes = "2012/05/17 12:00:00";
						 sysTimee = "2012/05/17 23:59:59";
					}else{
						 if(i == 1){
							 sysDates = "2012/05/18 00:00:00";
							 sysTimes = "2012/05/18 12:00:00";
							 sysTimee = "2012/05/18 23:59:59";
						 }else{
							 sysDates = "2012/05/19 00:00:00";
							 sysTimes = "2012/05/19 12:00:00";
							 sysTimee = "2012/05/19 23:59:59";
						 }
					}

					// nTime 0 keeps abstracts starting during the whole day, 1 those starting
					// before noon, and 2 those ending from noon until the last second. Any other
					// value appends nothing, and an empty list is returned.
					switch ( nTime )
					{
					case 0:
						sb.append(String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", sysDates, sysTimee));
						break;
						
					case 1:
						sb.append(String.format(" AbstractStartTime >= '%s' AND AbstractStartTime < '%s'", sysDates, sysTimes));
						break;

					case 2:
						sb.append(String.format(" AbstractEndTime < '%s' AND AbstractEndTime >= '%s'", sysTimee, sysTimes));
						break;
					}					
					
					break;
				}
			}

			// With no condition, an empty list is returned before any select is built.
			if ( sb.length() == 0 )
			{
				return new ArrayList<AbstractBasicData>();
			}
			
			StringBuilder sql = new StringBuilder();
			// The attach decides between the 41-column and 34-column select lists below.
			boolean attachFlag = attachUserInfoDataBase(db);
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			sql.append(" WHERE");	
			sql.append(String.format("%s", sb.toString()));
			// Sorted by abstract start time, then by tblMain.RoomID.
			sql.append(String.format(" ORDER BY AbstractStartTime ASC, tblMain.RoomID ASC"));
				
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				aryResult = new ArrayList<AbstractBasicData>(c.getCount());
				while ( c.moveToNext() )
				{
					AbstractBasicData data = createAbstractListData(c);
					if ( data != null )
					{
						aryResult.add(data);
					}
				}
				c.close();
			}
			db.close();
		}
		return aryResult;
	}	
	
	/**
	 * 演題一覧からNoを指定した講演を取得
	 * 
	 * @param nNo		No または セッションNo
	 * @param nMode		0:Noモード, それ以外:セッションモード
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNo(Integer nNo, Integer nMode)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			// The attach decides the select list and whether the bookmark tables are joined.
			boolean attachFlag = attachUserInfoDataBase(db);
			StringBuilder sql = new StringBuilder();
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			
			sql.append(" WHERE");	
			// Mode 0 matches one abstract number. Any other mode matches all abstracts of the
			// session with that number.
			if ( nMode.intValue() == 0 )
			{
				sql.append(String.format(" tblMain.No = %d", nNo));
			}
			else
			{
				sql.append(String.format(" Session.SessionNo = %d", nNo));
			}			
			
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}
		
	/**
	 * 該当講演リスト取得
	 * 
	 * @param arynNos		セッションNo一覧
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtNoList(ArrayList<Integer> arynNos)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
			StringBuilder sql = new StringBuilder();
		
			if(attachFlag)
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
			}
			else
			{
				sql.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
			}
			
			if(attachFlag)
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
			}
			else
			{
				sql.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
			}
			
			sql.append(" WHERE");
			StringBuilder sb = new StringBuilder();
			
			// Only positive numbers go into the IN list, joined as "3 , 7".
			for (int i = 0; i < arynNos.size(); i++)
			{
				int nNo = arynNos.get(i).intValue();
				if ( nNo > 0 )
				{
					if ( sb.length() > 0 )
					{
						sb.append(" , ");
					}
					sb.append(String.format("%d", nNo));
				}
			}
			if ( sb.length() > 0 )
			{
				// Restricts the result to abstracts belonging to the listed sessions.
				sql.append(String.format(" tblMain.SessionNo IN (%s)", sb));
			}
			Cursor c = db.rawQuery(sql.toString(), null);
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}

	/**
	 * 特定関係者の講演を取得
	 * 
	 * @param persons		関係者一覧
	 * @return	セッション ⇔ 講演一覧
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtPersons(ArrayList<PersonInfo> persons)
	{
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
		
			StringBuilder sqlsep = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			// Builds one full SELECT per person and joins them with UNION, which also drops rows
			// found for several persons. One value is bound per non-null person, in the same order
			// as the ? markers.
			for(PersonInfo person : persons)
			{
				if(person == null)
				{
					continue;
				}
				if ( sqlsep.length() > 0 )
				{
					sqlsep.append(" UNION ");
				}
				if(attachFlag)
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
				}
				else{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
				}
			
				if(attachFlag)
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
				}
				else
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
				}
				
				sqlsep.append(" WHERE");
	
				// 関係者Noはバインド引数で渡す
				sqlsep.append(" IFNULL(tblMain.HostNo,'') || ' ' || IFNULL(tblMain.PresenterNo,'') || ' ' || IFNULL(tblMain.AuthorNo,'') || ' ' || IFNULL(tblMain.CommentatorNo,'') LIKE '%' || ? || '%'");
				args.add(String.valueOf(person.mPersonNo));
			}
			// A single ORDER BY at the end sorts the whole UNION by abstract number.
			sqlsep.append(String.format(" ORDER BY tblMain.No ASC"));
			
			Cursor c = db.rawQuery(sqlsep.toString(), args.toArray(new String[args.size()]));
			
			if ( c != null )
			{
				result = createAbstractDatasBySession(c);
				c.close();
			}
			db.close();
		}
		
		return result;
	}
	
	/**
	 * 特定関係者の講演を役割別に取得
	 * 
	 * @param persons		関係者一覧
	 * @param nTarget		0:座長, 1:演者, 2:著者, 3:コメンテーター
	 * @return	講演一覧
	 */
	public ArrayList<AbstractBasicData> selectAbstractAtPersonSchedule(ArrayList<PersonInfo> persons, int nTarget)
	{
		ArrayList<AbstractBasicData> result = new ArrayList<AbstractBasicData>();
		
		SQLiteDatabase db = getReadableDatabase();
		
		if ( db.isOpen() == true ) 
		{
			boolean attachFlag = attachUserInfoDataBase(db);
		
			StringBuilder sqlsep = new StringBuilder();
			ArrayList<String> args = new ArrayList<String>();
			for(PersonInfo person : persons)
			{
				if(person == null)
				{
					continue;
				}
				if ( sqlsep.length() > 0 )
				{
					sqlsep.append(" UNION ");
				}
				if(attachFlag)
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, Session.StartTime, Session.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.RoomID, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL, tblBookmark.IsBookmarked, tblBookmark.strMemo, tblBookmark.strUpdate, tblBookmark.IsLiked, tblSessionBookmark.IsBookmarked, tblSessionBookmark.strMemo"); 
				}
				else
				{
					sqlsep.append("SELECT tblMain.No, tblMain.ProgramNo, tblMain.Cosponsorship, tblMain.StartTime, tblMain.EndTime, Session.RoomNo, Session.SocietyNo, Session.RoomName1, Session.RoomName2, Session.InvalidMap, tblMain.SessionNo, Session.SessionName,Session.SessionName2, Session.CategoryColor, tblMain.Post, tblMain.HostNo, tblMain.HostGreetingTitle, tblMain.HostGreeting, tblMain.PresenterFlag, tblMain.PresenterNo, tblMain.AuthorFlag, tblMain.AuthorNo, tblMain.CommentatorNo, tblMain.AbstractTitle, tblMain.AbstractStartTime, tblMain.AbstractEndTime, tblMain.AsteriskHost, tblMain.AsteriskPresenter, tblMain.AsteriskAuthor, tblMain.CommentatorFlag, tblMain.AsteriskCommentator, tblMain.Abstract, tblMain.AbstractImage, tblMain.AbstractURL"); 
				}
			
				if(attachFlag)
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo"); 
				}
				else
				{
					sqlsep.append(" FROM tblMain LEFT OUTER JOIN (SELECT * FROM tblSession LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) AS Session ON tblMain.SessionNo = Session.SessionNo");
				}
				
				sqlsep.append(" WHERE");
	
				// 関係者Noはバインド引数で渡す
				if(nTarget == 0)
				{
					// Role 0 matches host numbers, 1 presenter, 2 author and 3 commentator, each
					// as a substring match.
					sqlsep.append(" IFNULL(tblMain.HostNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 1)
				{
					sqlsep.append(" IFNULL(tblMain.PresenterNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 2)
				{
					sqlsep.append(" IFNULL(tblMain.AuthorNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
				else if(nTarget == 3)
				{
					sqlsep.append(" IFNULL(tblMain.CommentatorNo,'') LIKE '%' || ? || '%'");
					args.add(String.valueOf(person.mPersonNo));
				}
			}
			// Sorted by abstract start time and returned as a flat list rather than grouped by
			// session.
			sqlsep.append(String.format(" ORDER BY tblMain.AbstractStartTime ASC"));
			
			Cursor c = db.rawQuery(sqlsep.toString(), args.toArray(new String[args.size()]));
			
			if ( c != null )
			{
				while ( c.moveToNext() )
				{
					AbstractBasicData data = createAbstractListData(c);
					if ( data != null )
					{
						result.add(data);
					}
				}
				c.close();
			}
			db.close();
		}
		
		return result;
	}

    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtBookmark (boolean isReference) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
            String str = "";
            // The attach result selects which of the two statement texts below is used.
            boolean attached = attachUserInfoDataBase(database);
            if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
						"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo " +
                        "WHERE";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "WHERE";
            }

			// isReference selects abstracts with a non-empty memo; otherwise it selects those
			// whose bookmark flag is 1.
			if (isReference)	str += String.format(" LENGTH(tblBookmark.strMemo) > 0");
			else				str += String.format(" tblBookmark.IsBookmarked = 1");

			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = createAbstractDatasBySession(cursor);
				cursor.close();
			}
			database.close();
		}

		return result;
	}

    public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractHistory (ArrayList<Integer> societyNos) {
        LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;

        SQLiteDatabase database = this.getReadableDatabase();
        if(database.isOpen()) {
            String str = "";
            // The attach result selects which of the two statement texts below is used.
            boolean attached = attachUserInfoDataBase(database);
            if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
                        "LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo " +
                        "WHERE";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

                str += "FROM tblMain " +
                        "LEFT OUTER JOIN (" +
                        "SELECT * FROM tblSession " +
                        "LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
                        "AS Session ON tblMain.SessionNo = Session.SessionNo " +
                        "WHERE";
            }
                // Sessions marked InvalidSearch are excluded.
                str += " Session.InvalidSearch = 0";

                // Only abstracts with a recorded browse date are kept.
                str += " AND LENGTH(tblBookmark.datBrowse) > 0";

                str += " AND (";

            // Society numbers are ORed inside the parentheses opened above.
            for (int i=0; i<societyNos.size(); i++) {
                str += String.format("Session.SocietyNo=%d", societyNos.get(i));
                if (i == societyNos.size()-1) {
                    str += String.format(")");
                } else {
                    str += String.format(" OR ");
                }
            }

            // Newest browse date first, compared as text. LIMIT caps the list at 100 abstracts.
            str += " ORDER BY tblBookmark.datBrowse DESC LIMIT 100";

            Cursor cursor = database.rawQuery(str, null);
            if (cursor != null) {
                result = createAbstractDatasBySession(cursor);
                cursor.close();
            }

            database.close();
        }

        return result;
    }


	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> selectAbstractAtKeyword (String keyword) {
		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> result = null;
		
		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			// The attach result selects which of the two statement texts below is used.
			boolean attached = attachUserInfoDataBase(database);

			String str = "";
			if (true == attached) {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "Session.StartTime, " +
                        "Session.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.RoomID, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
						"tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL, " +
                        "tblBookmark.IsBookmarked, " +
                        "tblBookmark.strMemo, " +
                        "tblBookmark.strUpdate, " +
						"tblBookmark.IsLiked, " +
						"tblSessionBookmark.IsBookmarked, " +
						"tblSessionBookmark.strMemo ";

				str += "FROM tblMain " +
						"LEFT OUTER JOIN ("+
						"SELECT * FROM tblSession " +
						"LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
						"AS Session ON tblMain.SessionNo = Session.SessionNo " +
						"LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo " +
						"LEFT OUTER JOIN tblSessionBookmark ON tblMain.SessionNo = tblSessionBookmark.SessionNo ";
            } else {
                str = "SELECT tblMain.No, " +
                        "tblMain.ProgramNo, " +
                        "tblMain.Cosponsorship, " +
                        "tblMain.StartTime, " +
                        "tblMain.EndTime, " +
                        "Session.RoomNo, " +
                        "Session.SocietyNo, " +
                        "Session.RoomName1, " +
                        "Session.RoomName2, " +
                        "Session.InvalidMap, " +
                        "tblMain.SessionNo, " +
                        "Session.SessionName,"+
                        "Session.SessionName2, "+
                        "Session.CategoryColor, " +
                        "tblMain.Post, " +
                        "tblMain.HostNo, " +
                        "tblMain.HostGreetingTitle, " +
                        "tblMain.HostGreeting, " +
                        "tblMain.PresenterFlag, " +
                        "tblMain.PresenterNo, " +
                        "tblMain.AuthorFlag, " +
                        "tblMain.AuthorNo, " +
                        "tblMain.CommentatorNo, " +
                        "tblMain.AbstractTitle, " +
                        "tblMain.AbstractStartTime, " +
                        "tblMain.AbstractEndTime, " +
                        "tblMain.AsteriskHost, " +
                        "tblMain.AsteriskPresenter, " +
                        "tblMain.AsteriskAuthor, " +
                        "tblMain.CommentatorFlag, " +
                        "tblMain.AsteriskCommentator, " +
                        "tblMain.Abstract, " +
                        "tblMain.AbstractImage, " +
                        "tblMain.AbstractURL ";

				str += "FROM tblMain " +
						"LEFT OUTER JOIN ("+
						"SELECT * FROM tblSession " +
						"LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo) " +
						"AS Session ON tblMain.SessionNo = Session.SessionNo ";
            }


			// No WHERE clause is built, so the statement returns every abstract, ordered by
			// number.
			str += String.format(" ORDER BY tblMain.No ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = createAbstractDatasBySession(cursor);
				cursor.close();
			}
			database.close();
		}
		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonLikeSearchText (ArrayList<String> searchTextArray, boolean includeMemo, ArrayList<Integer> societyNos) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			StringBuilder searchString = new StringBuilder("");

			String format;
			// includeMemo の場合は所属(Attending)も検索対象に含める
			if (!includeMemo)
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
			else
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";

			// 作成
			for (String text : searchTextArray) {
				// Each non-empty word becomes one LIKE condition over the joined name fields, with
				// quotes doubled. The words are ANDed, so all of them must match.
				if (0 < text.length()) {
					if (0 < searchString.length())
						searchString.append(" AND");

					searchString.append(String.format(format, text.replace("'", "''")));
				}
			}

			// Same derived columns as dSelectPersonBasicSQL: number, display name, comma form,
			// kana form, Attending.
			String str = "SELECT tblPerson.PersonNo, "+
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
					"IFNULL(tblPerson.Attending,'') ";
			str += "FROM tblPerson ";
			str += "WHERE";
			str += String.format("%s", searchString.toString());

			str += " AND (";
			for (int i=0; i<societyNos.size(); i++) {
				str += String.format("tblPerson.SocietyNo=%d", societyNos.get(i));
				if (i == societyNos.size()-1) {
					str += String.format(")");
				} else {
					str += String.format(" OR ");
				}
			}

			// Without the Attending search, GROUP BY name folds people sharing one displayed name
			// into a single row. With it, every person row is kept.
			if (!includeMemo) {
				str += " GROUP BY name";
			}

			str += String.format(" ORDER BY name_kana ASC");

			// A query error leaves the result null; the finally block still closes the handle.
			try {
				Cursor cursor = database.rawQuery(str, null);
				if (cursor != null) {
					ArrayList<PersonInfo> list = new ArrayList<PersonInfo>(cursor.getCount());

					while (cursor.moveToNext()) {
						PersonInfo data = createPersonInfoData(cursor);
						list.add(data);
					}
					cursor.close();
					result = list;
				}
			} catch (SQLiteException exception) {
				// 検索に失敗した場合は null を返す
			} finally {
				database.close();
			}
		}

		return result;
	}
	
	public LinkedHashMap<Integer, ArrayList<PersonInfo>> selectPersonDictionaryLikeSearchText (ArrayList<String> searchTextArray, boolean includeMemo, ArrayList<Integer> societyNos) {
		LinkedHashMap<Integer,ArrayList<PersonInfo>> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
			StringBuilder searchString = new StringBuilder("");

			String format;
			// includeMemo の場合は所属(Attending)も検索対象に含める
			if (!includeMemo)
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') LIKE '%%%s%%'";
			else
				format = " IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') || ' ' || IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') || ' ' || IFNULL(tblPerson.Attending,'') LIKE '%%%s%%'";

			for (String text : searchTextArray) {
				if (0 < text.length()) {
					if (0 < searchString.length())
						searchString.append(" AND");

					searchString.append(String.format(format, text.replace("'", "''")));
				}
			}

			String str = "SELECT tblPerson.PersonNo, " +
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, " + // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, ";// comma_name

			str += "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "; // name_kana

			str += "IFNULL(tblPerson.Attending,'') ";
			str += "FROM tblPerson ";
			str += "WHERE";

			// Unlike selectPersonLikeSearchText, an empty word list is handled: the society
			// condition then follows WHERE directly.
			if (!(searchString.length() < 1)) {
				str += String.format("%s", searchString.toString());
			}

			// Chooses whether the society block joins the keyword conditions with AND or stands
			// alone after WHERE.
			if (searchString.length()>0) {
				str += " AND (";
			} else {
				str += " (";
			}

			for (int i=0; i<societyNos.size(); i++) {
				str += String.format("tblPerson.SocietyNo=%d", societyNos.get(i));
				if (i == societyNos.size()-1) {
					str += String.format(")");
				} else {
					str += String.format(" OR ");
				}
			}

			if (!includeMemo) {
				str += " GROUP BY name";
			}

			// Sorting first on (name_kana IS ' ') puts rows whose kana is exactly one space after
			// all the others, because false sorts as 0 before true as 1.
			str += String.format(" ORDER BY name_kana is ' ' ASC, name_kana ASC");

			try {
				Cursor cursor = database.rawQuery(str, null);
				if (cursor != null) {
					result = createPersonDataDictionay(cursor);
					cursor.close();
				}
			} catch (SQLiteException exception) {
				// A query error yields an empty map instead of null.
				result = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();
			} finally {
				database.close();
			}
		}

		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonAtAttending (String attending) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if(database.isOpen()) {
            String str = "SELECT tblPerson.PersonNo, "+
                    "IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
                    "IFNULL(tblPerson.Attending,'') ";
            str += "FROM tblPerson ";

            str += "WHERE";
			// An exact match after IFNULL, so an empty argument finds the people with no Attending
			// value.
			str += String.format(" IFNULL(tblPerson.Attending,'') == '%s'", attending.replace("'", "''"));

			str += String.format(" ORDER BY name_kana ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = new ArrayList<PersonInfo>(cursor.getCount());
				
				while (cursor.moveToNext()) {
					PersonInfo data = createPersonInfoData(cursor);
					result.add(data);
				}
				cursor.close();
			}
			database.close();
		}

		return result;
	}
	
	public ArrayList<PersonInfo> selectPersonAtPersonName (String name) {
		ArrayList<PersonInfo> result = null;

		SQLiteDatabase database = this.getReadableDatabase();
		if (database.isOpen()) {
			String str = "SELECT tblPerson.PersonNo, "+
					"IFNULL(tblPerson.Sei,'') || ' ' || IFNULL(tblPerson.Mei,'') as name, "+ // name
					"CASE WHEN LENGTH(IFNULL(tblPerson.Mei,'')) == 0 THEN IFNULL(tblPerson.Sei,'') ELSE IFNULL(tblPerson.Mei,'') || ', ' ||  IFNULL(tblPerson.Sei,'') END comma, "+ // comma_name
                    "CASE WHEN LENGTH(IFNULL(tblPerson.Mei_kana,'')) == 0 THEN IFNULL(tblPerson.Sei_kana,'') ELSE IFNULL(tblPerson.Mei_kana,'') || ' ' || IFNULL(tblPerson.Sei_kana,'') END name_kana, "+ // name_kana
					"IFNULL(tblPerson.Attending,'') ";

			str += "FROM tblPerson ";

			str += "WHERE";
			// Compares with the name alias from the select list, which is Sei and Mei joined by
			// one space, so the argument must be in exactly that form.
			str += String.format(" name == '%s'", name.replace("'", "''"));

			str += String.format(" ORDER BY name_kana ASC");
			Cursor cursor = database.rawQuery(str, null);
			if (cursor != null) {
				result = new ArrayList<PersonInfo>(cursor.getCount());

				while (cursor.moveToNext()) {
					PersonInfo data = createPersonInfoData(cursor);
					result.add(data);
				}
				cursor.close();
			}
			database.close();
		}

		return result;
	}



    
	
		
	

	public ArrayList<SessionInfo> selectSessionAtTexts(ArrayList<String> keywords, ArrayList<Integer> society_nos) {
		
		ArrayList<SessionInfo> series = new ArrayList<SessionInfo>();
		SessionInfo singleton = new SessionInfo();
				
		SQLiteDatabase datamanager = this.getReadableDatabase();
		// Attached before the open check, because the select joins tblSessionBookmark and counts
		// bookmarked abstracts.
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			
			StringBuffer statement = new StringBuffer();
			
			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			StringBuilder wholebuilder = new StringBuilder();
			
			String strUnitedKeyword;
			int i = 0;
			for(i = 0; i < keywords.size(); i++)
			{
				strUnitedKeyword = keywords.get(i);
				if(strUnitedKeyword.length() > 0) {
					if(wholebuilder.length() > 0) {
						wholebuilder.append(" AND");
					}
					// Keywords match session name and subtitle joined by a space. Quotes are
					// doubled and the conditions are ANDed.
					wholebuilder.append(String.format(" IFNULL(tblSession.SessionName,'') || ' ' || IFNULL(tblSession.SessionName2,'') LIKE '%%%s%%'", strUnitedKeyword.replace("'", "''")));
				}
			}
			
			// Nothing checks for an empty condition: the keyword block follows WHERE as it was
			// built.
			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append((" AND ("));
			Integer identifier = 0;
			// Society numbers are ORed inside the parentheses opened above.
			for(i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			try {
				Cursor cursor = datamanager.rawQuery(statement.toString(), null);
				if(cursor != null) {
					while(cursor.moveToNext()) {
						// createSessionInfoData sees twelve columns and sets mBookmarked from both
						// bookmark sources.
						singleton = createSessionInfoData(cursor);
						series.add(singleton);
					}
					cursor.close();
					cursor = null;
				}
			} 
			catch(SQLiteException e) {
				// A query error returns null; the finally block still closes the handle.
				return null;
			}
			finally {
				datamanager.close();
			}
		}
		return series;
	}
	
	public ArrayList<SessionInfo> selectSessionAtBookmark(boolean isMemo)
	{		
		ArrayList<SessionInfo> series = new ArrayList<SessionInfo>();
		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		// The bookmark table lives in the user file, so it is attached before querying.
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT BOOK.SessionNo, SESSION.SessionName, SESSION.SessionName2, BOOK.strUpdate, BOOK.IsBookmarked, BOOK.strMemo, SESSION.CategoryColor");
			builder.append(" FROM tblSessionBookmark AS BOOK");
			builder.append(" LEFT JOIN tblSession AS SESSION ON BOOK.SessionNo = SESSION.SessionNo");
			builder.append(" WHERE ");
			
			// isMemo lists the sessions with a non-empty memo, whatever their flag. Otherwise it
			// lists those whose flag is 1.
			if(isMemo) {
				builder.append("LENGTH(BOOK.strMemo) > 0");
			}
			else {
				builder.append("BOOK.IsBookmarked = 1");
			}
			
			Cursor alignment = datamanager.rawQuery(builder.toString(), null);
			if(alignment != null) {
				while(alignment.moveToNext()) {
					singleton = createSessionBookmarkData(alignment);
					if(singleton != null) {
						series.add(singleton);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return series;
	}
	
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNowSession(String at_date, int room_no, ArrayList<Integer> society_nos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> sessions = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();
		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			StringBuffer statement = new StringBuffer();
			
			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			// Quotes are doubled and the same value is used on both sides: StartTime <= t and
			// EndTime > t, compared as text.
			String strDateTime = at_date.replaceAll("'", "''");
			StringBuilder wholebuilder = new StringBuilder();
			wholebuilder.append(String.format(" tblSession.StartTime <= '%s' AND tblSession.EndTime > '%s' ", strDateTime, strDateTime));
			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append(String.format(" AND ("));
			
			Integer identifier = 0;
			for(int i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			// With a room number, only that room's sessions are returned, unordered. Without one,
			// the rows are ordered by room, so the grouping below forms one group per room.
			if(room_no > 0) {
				statement.append(String.format(" AND tblSession.RoomNo=%d", room_no));
			}
			else {
				statement.append(" ORDER BY tblSession.RoomNo ASC");
			}
			
			Cursor alignment = datamanager.rawQuery(statement.toString(), null);
			int stepIndex = 0;
			ArrayList<SessionInfo> receipt = null;
			
			if(alignment != null) {
				// sessions are grouped per room, keyed by the room's order of appearance
				int groupIndex = 0;
				while(alignment.moveToNext()) {
					singleton = createSessionInfoData(alignment);
					if(singleton != null) {
						if((receipt == null) || (stepIndex == 0)) {
							receipt = new ArrayList<SessionInfo>();
							stepIndex = singleton.mRoomNo;
						}
						
						// A row with the current group's room joins it. A different room stores
						// the current group and starts another one under the next index.
						if((stepIndex) == singleton.mRoomNo) {
							receipt.add(singleton);
						}
						else {
							sessions.put(groupIndex, receipt);
							receipt = new ArrayList<SessionInfo>();
							receipt.add(singleton);
							
							stepIndex = singleton.mRoomNo;
							groupIndex++;
						}
					}
					// The current group is put again after every row, so the map holds the latest
					// list without a final put after the loop. Putting an existing key again keeps
					// its position in the LinkedHashMap. Rooms 1, 1, 2 give {0:[a,b], 1:[c]}.
					if(receipt != null) {
						sessions.put(groupIndex, receipt);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return sessions;
	}
	
	public LinkedHashMap<Integer, ArrayList<SessionInfo>> selectSessionAtNextSession(String at_date, int room_no, boolean isSingle, boolean ignoring, ArrayList<Integer> society_nos) {
		LinkedHashMap<Integer, ArrayList<SessionInfo>> sessions = new LinkedHashMap<Integer, ArrayList<SessionInfo>>();

		SessionInfo singleton = new SessionInfo();
		
		SQLiteDatabase datamanager = this.getReadableDatabase();
		attachUserInfoDataBase(datamanager);
		if(datamanager.isOpen()) {
			StringBuffer statement = new StringBuffer();

			statement.append("SELECT tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.RoomNo, tblSession.StartTime, tblSession.EndTime, tblRoom.RoomName1, tblRoom.RoomName2, tblSession.CategoryColor, tblRoom.RoomID, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)");
			statement.append(" FROM tblSession");
			statement.append(" LEFT OUTER JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
			statement.append(" LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
			
			String strDateTime = at_date.replaceAll("'", "''");
			
			StringBuilder wholebuilder = new StringBuilder();


            // at_date is split at spaces and its first piece is taken as the day, so for "D T" the
            // end bound becomes "D 23:59".
            List<String> times = Arrays.asList(at_date.split(" ")); //日付を分割

            String dateStr = "2100/01/01";
            if(times.size() > 0) dateStr = times.get(0);

            String endTimeStr = String.format("%s 23:59", dateStr);

			// Keeps sessions that start at or after at_date. With ignoring they must also start no
			// later than 23:59 of the same day, so later days drop out.
			wholebuilder.append(String.format(" tblSession.StartTime >= '%s'", strDateTime));

            if(ignoring) {
                wholebuilder.append(String.format(" AND tblSession.StartTime <= '%s'", endTimeStr));
            }

			statement.append(String.format(" WHERE %s", wholebuilder));
			statement.append(String.format(" AND tblSession.InvalidSearch = 0"));
			statement.append(String.format(" AND ("));
			
			Integer identifier = 0;
			for(int i = 0; i < society_nos.size(); i++) {
				identifier = society_nos.get(i);
				statement.append(String.format("tblSession.SocietyNo=%d", identifier));
				if(i == (society_nos.size() - 1)) {
					statement.append(String.format(")"));
				}
				else {
					statement.append(String.format(" OR "));
				}
			}
			
			// With a room only that room's sessions are returned, in start order. Otherwise the
			// rows are ordered by room and then by start, so the grouping produces one group per
			// room.
			if(room_no > 0) {
				statement.append(String.format("AND tblSession.RoomNo=%d ORDER BY tblSession.StartTime ASC", room_no));
			}
			else {
				statement.append(" ORDER BY tblSession.RoomNo ASC, tblSession.StartTime ASC");
			}
			
			Cursor alignment = datamanager.rawQuery(statement.toString(), null);
			int stepIndex = 0;
			ArrayList<SessionInfo> receipt = null;
			
			if(alignment != null) {
				// sessions are grouped per room, keyed by the room's order of appearance
				int groupIndex = 0;
				while(alignment.moveToNext()) {
					singleton = createSessionInfoData(alignment);
					
					if(singleton != null) {
						if((receipt == null) || (stepIndex == 0)) {
							receipt = new ArrayList<SessionInfo>();
							stepIndex = singleton.mRoomNo;
						}
						
						if((stepIndex) == singleton.mRoomNo) {
							// isSingle keeps only the first, which is the earliest, session of
							// each room's group. The first session of every later room is added in
							// the else branch.
							if(isSingle) {
								if(receipt.size() == 0) {
									receipt.add(singleton);
								}
							}
							else {
								receipt.add(singleton);
							}	
						}
						else {
							sessions.put(groupIndex, receipt);
							receipt = new ArrayList<SessionInfo>();
							receipt.add(singleton);
							
							stepIndex = singleton.mRoomNo;
							groupIndex++;
						}
					}
					if(receipt != null) {
						sessions.put(groupIndex, receipt);
					}
				}
				alignment.close();
				alignment = null;
			}			
			datamanager.close();
		}
		return sessions;
	}
	
	public ArrayList<InformationData> selectInformationData(boolean receiveRead) {
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File communique = new File(filepath);
		if(!communique.exists()) {
			return null;
		}
		
		ArrayList<InformationData> series = new ArrayList<InformationData>();
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if(datamanager.isOpen() == true) {
			
			StringBuilder builder = new StringBuilder();
			InformationData received;
			builder.append("SELECT intInformationID, strInformationTitle, strInformation, strSenderName, strPublicDate, intRead");
			builder.append(" FROM tblInformation");
			builder.append(" WHERE intDelete = 0");
			
			// By default only unread notices that are not deleted are returned; receiveRead adds
			// the read ones. Newest publication date comes first, compared as text.
			if(receiveRead == false) {
				builder.append(String.format(" AND intRead = 0"));
			}
			
			builder.append(String.format(" ORDER BY strPublicDate DESC"));
			Cursor alignment = datamanager.rawQuery(builder.toString(), null);
			if(alignment != null) {
				while(alignment.moveToNext()) {
					if((received = createInfromationData(alignment)) != null) {
						series.add(received);
					}
				}
				alignment.close();
				alignment = null;
			}
			datamanager.close();
		}
		return series;
	}
	
	public boolean setInformationData(ArrayList<InformationData> setting) {
		boolean results = false;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File communique = new File(filepath);
		if(!communique.exists()) {
			return false;
		}
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase();
		if(datamanager.isOpen()) {
			for(int i = 0; i < setting.size(); i++) {
				HashMap<ArrayList<InformationData>, Integer> supplies = new HashMap<ArrayList<InformationData>, Integer>();
				supplies.put(setting, i);
				StringBuilder builder = new StringBuilder();
				// An existing id is updated, which also marks the notice unread again. A new id is
				// inserted with read flag 0.
				if(isExistedData(datamanager, String.format("SELECT * FROM tblInformation WHERE intInformationID=%d", setting.get(i).nInformationID)) == true) {
					// Single quotes in the text are replaced with double quote characters rather
					// than doubled, so the stored notice shows " wherever the sender wrote '.
					builder.append(String.format("UPDATE tblInformation SET strInformationTitle='%s', strInformation='%s', strSenderName='%s', strPublicDate='%s', intRead=0, intDelete=%d WHERE intInformationID=%d", 
							setting.get(i).cInformationTitle.replaceAll("'", "\""), 
							setting.get(i).cInformation.replaceAll("'", "\""), 
							setting.get(i).cSenderName.replaceAll("'", "\""), 
							setting.get(i).cPublicDate.replaceAll("'", "\""),
							setting.get(i).nIsDelete,
							setting.get(i).nInformationID));
				}
				else {				
					builder.append(String.format("INSERT INTO tblInformation VALUES(%d, '%s', '%s', '%s', '%s', 0, %d)", 
							setting.get(i).nInformationID, 
							setting.get(i).cInformationTitle.replaceAll("'", "\""), 
							setting.get(i).cInformation.replaceAll("'", "\""), 
							setting.get(i).cSenderName.replaceAll("'", "\""), 
							setting.get(i).cPublicDate.replaceAll("'", "\""),
							setting.get(i).nIsDelete));
				}
				
				// the statement only runs while the cursor is stepped
				Cursor alignment = datamanager.rawQuery(builder.toString(), null);
				if(alignment != null) {
					try {
						// The inner moveToNext steps a second time inside the loop. An INSERT or
						// UPDATE yields no rows, so the first step runs the statement and returns
						// false.
						while(alignment.moveToNext()) {
							if(alignment.moveToNext()) {
								
							}
						}
					}
					catch(SQLiteException e) {
					}
					finally {
						alignment.close();
						// An SQLiteException while stepping is swallowed, and this finally block
						// still marks the batch as successful.
						results = true;
					}
				}
			}
			
			datamanager.close();
		}
		return results;
	}
	
	public boolean updateReadInformation(Integer informationID) {
		boolean results = false;
		String filepath = GetUserInfoDatabaseFolderPath(false).concat(dUserInfoDataBaseName);
		File search = new File(filepath);
		if(!search.exists()) {
			return false;
		}
		
		SQLiteDatabase datamanager = new UserInfoOpenHelper(mContext).getWritableDatabase(); 
		if(datamanager.isOpen()) {
			// Marks one notice read. The Integer id is formatted with %d, and stepping the cursor
			// below executes the statement.
			Cursor alignment = datamanager.rawQuery(String.format("UPDATE tblInformation SET intRead=1 WHERE intInformationID=%d", informationID), null);
			while(alignment.moveToNext()) {
				
			}
			alignment.close();
			alignment = null;
			
			datamanager.close();
			results = true;
		}
		return results;
	}
	
	// 出展者セッションのデータ選択
	public ArrayList<ExhibitSession> selectExhibitSessionData(int exhibitorNo) {
		
		// Opens the exhibitor file and attaches the conference file, so that tblSessionRelation
		// can be joined with tblSession.
		SQLiteDatabase datamanager = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		attachConferenceDataBase(datamanager);
		
		ArrayList<ExhibitSession> series = null;
		
		StringBuilder statement = new StringBuilder();
		statement.append("SELECT e.sessionrelationno, tblSession.SessionName, tblSession.CategoryColor, tblSession.SessionNo");
		statement.append(" FROM tblSessionRelation AS e");
		statement.append(" LEFT JOIN tblSession ON e.sessionno = tblSession.SessionNo");
		
		// The exhibitor number is formatted directly into the condition.
		statement.append(String.format(" WHERE e.exhibitorno = %d", exhibitorNo));
		
		if(datamanager.isOpen() == true) {
			Cursor cursor = datamanager.rawQuery(statement.toString(), null);
			if(cursor != null) {
				series = new ArrayList<ExhibitSession>(cursor.getCount());
				
				while(cursor.moveToNext()) {
					int exhibitSessionNo = cursor.getInt(0);
					String colexhibitSessionName = cursor.getString(1);
					String colSessionColor = cursor.getString(2);
					int colSessionNo = cursor.getInt(3);
					
					if(colexhibitSessionName == null) {
						colexhibitSessionName = "";
					}
					if(colSessionColor == null) {
						colSessionColor = "";
					}
					
					ExhibitSession item = new ExhibitSession();
					item.exhibitSessionNo = exhibitSessionNo;
					item.mSessionName = colexhibitSessionName;
					item.mSessionColor = colSessionColor;
					item.sessionNo = colSessionNo;
					
					series.add(item);
					
				}
				cursor.close();
				cursor = null;
			}
			datamanager.close();
		}
			
				
		// null when the handle is not open. Otherwise a list, which may be empty.
		return series;
	}
	
	// 出展者カテゴリーのデータを選択
	public ArrayList<ExhibitCategory> selectExhibitCategoryData(int exhibitorNo) {
		SQLiteDatabase datamanager = new ExhibitorInfoOpenHelper(mContext).getWritableDatabase();
		
		ArrayList<ExhibitCategory> series = null;
				
		StringBuilder statement = new StringBuilder();
		statement.append("SELECT cr.categoryrelationno, tblCategory.CategoryName, tblCategory.CategoryNo");
		statement.append(" FROM tblCategoryRelation AS cr");
		statement.append(" LEFT JOIN tblCategory ON cr.categoryno = tblCategory.categoryno");
		
		statement.append(String.format(""));
		// A positive number limits the result to that exhibitor; zero or less lists every category
		// relation.
		if(exhibitorNo > 0) {
			statement.append(String.format("  WHERE cr.exhibitorno=%d", exhibitorNo));
		}
		
		if(datamanager.isOpen() == true) {
			Cursor receipt = datamanager.rawQuery(statement.toString(), null);
			if(receipt != null) {
				series = new ArrayList<ExhibitCategory>(receipt.getCount());
				
				while(receipt.moveToNext()) {
					int colrelationNo = receipt.getInt(0);
					String colclassName = receipt.getString(1);
					int categoryNo = receipt.getInt(2);
					
					if(colclassName == null) {
						colclassName = "";
					}
					
					ExhibitCategory item = new ExhibitCategory();
					item.exhibitCategoryNo = colrelationNo;
					item.mCategoryName = colclassName;
					item.categoryNo = categoryNo;
					
					series.add(item);
				}
				
				receipt.close();
				receipt = null;
			}
			
			datamanager.close();
		}
		
		return series;
	}


    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> selectExhibitorData(int categoryNo, List<String> strListSearchKeyword, Boolean isBookmarkIndicates, Integer sortFlag) {
        StringBuilder selectQuery;
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> tmpExhibitorData = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

        ExhibitorInfoOpenHelper sSQLHelper = new ExhibitorInfoOpenHelper(this.mContext);
        SQLiteDatabase db = sSQLHelper.getWritableDatabase();

        // Attaches the conference file so that the exhibitor data can be read alongside it.
        attachConferenceDataBase(db);
        // 展示者データ(ExhibitorDB)が未ダウンロードの場合は空
        if (db.isOpen() && isExistedData(db, "SELECT name FROM sqlite_master WHERE type='table' AND name='tblExhibitor'")) {

            int c_no = categoryNo;

            // define selection sentence
            StringBuilder whereQuery = new StringBuilder();
            // Category 0 reads tblExhibitor directly. A positive category starts from
            // tblCategoryRelation so that it can filter on cr.categoryno.
            if (c_no == 0) {
                // When the user file exists, the bookmark join adds columns 14 to 16, which
                // createExhibitorData then reads.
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

            // WHERE is added only when at least one filter applies, and each later filter is
            // prefixed with AND only when an earlier one was written.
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
                            // Each word must appear somewhere in name, kana, detail or profile
                            // joined by spaces. The words are ANDed and quotes are doubled.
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
            // GROUP BY folds the repeats caused by the joins, so each exhibitor appears once.
            selectQuery.append(" GROUP BY e.exhibitorno");

            // sortFlag 1 orders by kana and 2 by update time, newest first. Any other value leaves
            // the order to SQLite, and only kana order gives createExhibitorDataDictionay one
            // group per index character.
            if (sortFlag == 1) {
                selectQuery.append(" ORDER BY e.exhibitornamekana ASC");
            } else if (sortFlag == 2) {
                selectQuery.append(" ORDER BY e.datupdate DESC");
            }
            String sql = selectQuery.toString();

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // The cursor is grouped into kana index sections before the handle is closed.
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

            // A non-positive number adds no filter, so every exhibitor is returned.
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
            // The memo lives in the bookmark table, so it is available only when the user file can
            // be attached.
            if (attachUserInfoDataBase(db)) {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail, eb.IsBookmarked, eb.strMemo, e.datUpdate" + " FROM tblExhibitor AS e " + "LEFT JOIN tblExhibitBookmark AS eb " + "ON e.exhibitorno = eb.exhibitorno " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            } else {
                selectQuery = new StringBuilder("SELECT e.exhibitorno, e.exhibitorname, e.exhibitornamekana, e.exhibitorlogo, e.exhibittitle, e.exhibitdetail, e.exhibitprofile, b.venuename, b.boothname, b.pointandroid, b.filename, e.exhibitorurl, e.exhibitortel, e.exhibitormail" + " FROM tblExhibitor AS e " + "LEFT JOIN tblBooth AS b " + "ON e.BoothNo = b.BoothNo");
            }

            String whereQuery;
            // The exhibitor number is formatted directly; several rows for one exhibitor are
            // handled by the last-row rule below.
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
        // Index 0 is always a synthetic entry with category number 0, which selectExhibitorData
        // treats as no category filter. It is followed by one entry per category with its
        // exhibitor count.
        category.categoryNo = 0;
        category.mCategoryName = "None specified";
        categoryArray.add(category);

        if (db.isOpen()) {

            // define selection sentence

            StringBuilder selectQuery;
            // Same statement as dSelectCategoryForExhibit, counting exhibitors per category.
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

            // Splits the comma list and quotes each piece, so "12,7" becomes IN ('12','7'). Quotes
            // in the input were doubled just before this.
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
            // Person numbers are compared as text inside the IN list.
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
            // Rebuilds the result in the order of the input list. Numbers that were not found are
            // skipped, and a number listed twice appears twice.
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
            // Same statement as dSelectAllRoom; IFNULL turns null columns into empty strings.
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
            // With the user file attached, the select gains the session bookmark flag and the
            // bookmarked-abstract count that createScheduleItemData reads at positions 11 and 12.
            if(attachUserInfoDataBase(db)) {
                selectQuery = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2,tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch, tblSessionBookmark.IsBookmarked, (SELECT COUNT(*) FROM tblMain LEFT OUTER JOIN tblBookmark ON tblMain.No = tblBookmark.AbstractNo WHERE tblMain.SessionNo = tblSession.SessionNo AND tblBookmark.IsBookmarked = 1)" + " FROM tblSession" + " LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo" + " LEFT OUTER JOIN tblSessionBookmark ON tblSession.SessionNo = tblSessionBookmark.SessionNo");
            } else {
                selectQuery = new StringBuilder("SELECT tblRoom.RoomNo,tblRoom.RoomName1,tblRoom.RoomName2, tblSession.SessionNo, tblSession.SessionName, tblSession.SessionName2, tblSession.StartTime, tblSession.EndTime, tblSession.ScheduleOtherTitle||'<BR>'||IFNULL(tblSession.ScheduleOther1,'') AS ItemName, tblSession.CategoryColor, tblSession.InvalidSearch" + " FROM tblSession" + " LEFT JOIN tblRoom ON tblSession.RoomNo = tblRoom.RoomNo");
            }
            String escapedDate = targetDate != null ? targetDate.replace("'", "''") : null;
            // A session appears on a day only if both its start and its end begin with that date
            // string (their first 10 characters) and InvalidTimeTable is 0. A session spanning
            // midnight matches neither day.
            String whereQuery = String.format(" WHERE (SUBSTR(tblSession.StartTime,1, 10) = '%s' AND SUBSTR(tblSession.EndTime, 1, 10) = '%s') AND InvalidTimeTable = 0", escapedDate, escapedDate);


            // Only positive session numbers form the IN filter. If none remain, no filter is
            // added.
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
            // bSortByDate orders by start time; otherwise rows are ordered by room.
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
            SQLiteDatabase db = new UserInfoOpenHelper(mContext).getWritableDatabase();
            if (db.isOpen()) {

                String tableName = "tblBookmark";
                String whereClause = "";
                // bAllData clears tblBookmark completely. Otherwise only the rows for the abstract
                // number are removed through deleteData.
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
            // The session number is formatted directly into the condition.
            String whereQuery = String.format(" WHERE tblSession.SessionNo = %d", targetSessionNo);
            String sql = selectQuery.toString() + whereQuery ;

            // read data
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while(cursor.moveToNext()){

                    // The select has six columns, so only the base fields are filled. With several
                    // rows the last one wins.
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

                    // Every settings row becomes one AppSettingInfo, in ascending No order.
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
                // The last matching row wins. No match leaves room null.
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
            // Quotes in the id are doubled. A null id is formatted as the text null.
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
                // A room number of zero or less returns the points of every room.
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
            // The finally block closes the handle even when the query throws.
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
                // Matches NavigationID exactly, with quotes doubled, and orders by No ascending or
                // descending.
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

                // Each distinct UUID comes back once; a null UUID is added as a null entry.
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
                        // The aggregate yields one row, so maxRange holds its value.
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
                        // Every beacon row is mapped, with a null UUID turned into an empty
                        // string.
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
            // Non-empty words become ANDed LIKE conditions on FieldName. An empty list, or one
            // made only of empty words, returns every field.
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
                // Only positive filter numbers go into the IN list.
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
            // selectedType 0, 1 and 2 pick item, field or unit relations (the kFilterType_
            // values). Column 1 of each row is a session number, so a session linked to several
            // chosen filters appears more than once.
            switch (selectedType)
            {
                case 0:
                {
                    queryBuilder = new StringBuilder(
                            "SELECT ItemNo, SessionNo FROM tblSession"
                    );
                    // With no positive filter numbers the WHERE is left out, and every row of the
                    // table is returned.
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
                    // Column 1 holds the session number in all three statement shapes.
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
            // Same keyword handling as selectFieldData, applied to UnitName.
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
            // 0 lists session notes and 1 lists abstract notes, matching kNoteType_Session and
            // kNoteType_Abstract.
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
                    // For sessions, positions 1 and 2 are name and subtitle; for abstracts they
                    // are program number and title.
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
                    // Only the session statement has a seventh column, the category color.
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

                // Restricts the rows to one list category.
                queryBuilder.append(
                        String.format(" WHERE ListCategory=%d", type)
                );

                // 親か子かの条件を付与
                if(isOrderById)
                {
                    // Parent rows have ParentNo null, empty or 0 and are ordered by their own
                    // number. Child rows have a positive ParentNo and are ordered by it, so the
                    // children of one parent come together.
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
            // One integer per beacon row, duplicates included, in table order.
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
                     // Reads the first three columns of the SELECT * row: area number, name and
                     // calorie text.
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

            // The area number is formatted directly; the spots come back in table order.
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
                    // A null spot name becomes an empty string.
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
        // Returns an empty object when nothing matches. With a match, 30 columns of the row are
        // copied by position.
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
                    // Positions follow kSelectWalkMapSpotDetailDataWithDetailNoColumn_; 0 to 3
                    // identify the spot and 4 to 18 hold five image, caption and description
                    // triples.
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
                    // From 19 onwards the row alternates link text and URL, text first, and ends
                    // with the map link at 29.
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

                    // A fresh object is filled for each row, so with several rows the last one is
                    // returned.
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
        // Returns a fixed prefix without the _en part that DATABASE_NAME carries.
        return "ConferenceDB.";
    }

    //---------------------------------------------------- SQLiteOpenHelper ----------------------------------------------
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Both hooks are empty: the conference file arrives whole through createDatabaseIfNeeds, so
     * this helper neither creates nor migrates tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }



}
