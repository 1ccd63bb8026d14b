package jp.co.telvivio.endoscopic.society.database;

import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {

	/** ユーザー情報用DB名 */
	public static String dUserInfoDataBaseName = "JamsUserData.sql";

	/** 設定情報用DB名 */
	public static String dSettingInfoDataBaseName = "SettingDB.sql";

	/** ユーザーデータ用DBバージョン */
	public static final int dUserInfoDBVersion_Major = 2;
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
	public static final String dUpdateBookmarkAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のBookmark状態を更新 */
	public static final String dUpdateSessionBookmarkAtNoCalendar = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE SessionNo=%d";
	public static final String dUpdateBookmarkAtNoCalendar = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のLike状態を更新 */
	public static final String dUpdateSessionLikeAtNo = "UPDATE tblSessionBookmark SET IsLiked=%d, strUpdate='%s' WHERE SessionNo=%d";
	public static final String dUpdateLiketNo = "UPDATE tblBookmark SET IsLiked=%d, strUpdate='%s' WHERE AbstractNo=%d";

	/** セッション画面、演題画面のFavorite情報を更新 */
	public static final String dUpdateSessionBookmarkInfoAtNo = "UPDATE tblSessionBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE SessionNo=%d";
	public static final String dUpdateBookmarkInfoAtNo = "UPDATE tblBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s', strMemo='%s' WHERE AbstractNo=%d";

	/** セッションメモ更新 */
	public static final String dUpdateSessionMemoAtNo = "UPDATE tblSessionBookmark SET strMemo='%s', strUpdate='%s' WHERE SessionNo=%d";
	public static final String dUpdateAbstractMemoAtNo = "UPDATE tblBookmark SET strMemo='%s', strUpdate='%s' WHERE AbstractNo=%d";

	/** 演題の閲覧履歴を更新 */
	public static final String dUpdateBrowseHistoryAtNo = "UPDATE tblBookmark SET datBrowse='%s' WHERE AbstractNo=%d";

	/** 出展者のBookmark状態、Like状態、メモを更新 */
	public static final String dUpdateExhibitBookmarkAtNo = "UPDATE tblExhibitBookmark SET IsBookmarked=%d, strCalendarID='%s', strUpdate='%s' WHERE ExhibitorNo=%d";
	public static final String dUpdateExhibitLikeAtNo = "UPDATE tblExhibitBookmark SET IsLiked=%d, strUpdate='%s' WHERE ExhibitorNo=%d";
	public static final String dUpdateExhibitorMemoAtNo = "UPDATE tblExhibitBookmark SET strMemo='%s', strUpdate='%s' WHERE ExhibitorNo=%d";

	/** 人物のBookmark状態、メモを更新 */
	public static final String dUpdatePersonBookmarkAtName = "UPDATE tblPersonBookmark SET IsBookmarked=%d, strUpdate='%s' WHERE PersonName='%s'";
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

	public static final int kScheduItemData_RoomNo = 0;
	public static final int kScheduItemData_RoomName1 = 1;
	public static final int kScheduItemData_RoomName2 = 2;
	public static final int kScheduItemData_SessionNo = 3;
	public static final int kScheduItemData_SessionName = 4;
	public static final int kScheduItemData_SubSessionName= 5;
	public static final int kScheduItemData_StartTime = 6;
	public static final int kScheduItemData_EndTime = 7;
	public static final int kScheduItemData_ItemName = 8;
	public static final int kScheduItemData_CategoryColor = 9; // Color Code
	public static final int kScheduItemData_InvalidSearch = 10;
	public static final int kScheduItemData_SessionBookmark = 11;
	public static final int kScheduItemData_AbstractBookmarkCount = 12;

	/** 共通のFilter条件設定 */
	public static final int kFilterType_Item = 0;
	public static final int kFilterType_Field = 1;
	public static final int kFilterType_Unit = 2;

	/** 共通のカラム設定 */
	public static final int kCommonList_No 			= 0;
	public static final int kCommonList_ListTitle 	= 1;
	public static final int kCommonList_ListSubTitle= 2;
	public static final int kCommonList_ImageName 	= 3;
	public static final int kCommonList_ParentNo 	= 4;
	public static final int kCommonList_ContentsType= 5;
	public static final int kCommonList_Information = 6;
	public static final int kCommonList_Banner 		= 7;

	/** ExhibitorDataテーブルのDatalistに使用するカラム情報番号*/
	public static final int kExhibitorInfo_No 				= 0;
	public static final int kExhibitorInfo_Name 			= 1;
	public static final int kExhibitorInfo_NameKana 		= 2;
	public static final int kExhibitorInfo_Logo 			= 3;
	public static final int kExhibitorInfo_Title 			= 4;
	public static final int kExhibitorInfo_Detail 			= 5;
	public static final int kExhibitorInfo_Profile 			= 6;
	public static final int kExhibitorInfo_VenueName 		= 7;
	public static final int kExhibitorInfo_BoothName 		= 8;
	public static final int kExhibitorInfo_PointAndroid 	= 9;
	public static final int kExhibitorInfo_FileName 		= 10;
	public static final int kExhibitorInfo_URL 				= 11;
	public static final int kExhibitorInfo_Tel 				= 12;
	public static final int kExhibitorInfo_Mail 			= 13;
	public static final int kExhibitorInfo_Bookmark 		= 14;
	public static final int kExhibitorInfo_Memo 			= 15;
	public static final int kExhibitorInfo_Update			= 16;

	public static final int kPersonInfo_PersonNo 			= 0;
	public static final int kPersonInfo_PersonName 			= 1;
	public static final int kPersonInfo_PersonName_Comma 	= 2;
	public static final int kPersonInfo_PersonName_Kana 	= 3;
	public static final int kPersonInfo_PersonAttending 	= 4;

	/** 検索種別 */
	public static final int kSearchType_None 		= 0;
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
	public static final int kInformationData_InformationTitle 		= 1;
	public static final int kInformationData_Information 			= 2;
	public static final int kInformationData_SenderName 			= 3;
	public static final int kInformationData_PublicDate 			= 4;
	public static final int kInformationData_IsRead 				= 5;

	/** メモの種別 */
	public static final int kNoteType_Session = 0;
	public static final int kNoteType_Abstract	= 1;
	public static final int kNoteType_Exhibitor	= 2;
	public static final int kNoteType_Person = 3;

	/** AbstractListのカラム情報番号 */
	public static final int kAbstractList_NoColum		 			= 0;
	public static final int kAbstractList_ProgramNo		  			= 1;
	public static final int kAbstractList_Cosponsorship   			= 2;
	public static final int kAbstractList_StartDate        			= 3;
	public static final int kAbstractList_EndDate					= 4;
	public static final int kAbstractList_RoomNo	  				= 5;
	public static final int kAbstractList_SocietyNo 				= 6;
	public static final int kAbstractList_RoomName1 				= 7;
	public static final int kAbstractList_RoomName2 				= 8;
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
	public static final int kAbstractList_BookBack   				= 35;
	public static final int kAbstractList_AbstractMemo 				= 36;
	public static final int kAbstractList_AbstractBookmarkUpdate 	= 37;
	public static final int kAbstractList_AbstractLike				= 38;
	public static final int kAbstractList_SessionBookmark			= 39;
	public static final int kAbstractList_SessionMemo				= 40;

	/** ブックマーク情報のカラム情報 */
	public static final int kBookmarkData_No = 0;
	public static final int kBookmarkData_IsBookmarked = 1;
	public static final int kBookmarkData_StrCalendarId = 2;
	public static final int kBookmarkData_StrUpdate = 3;
	public static final int kBookmarkData_StrMemo = 4;

	/** 人情報のカラム情報 */
	public static final int kPersonBookmarkData_Name = 0;
	public static final int kPersonBookmarkData_IsBookmarked = 1;
	public static final int kPersonBookmarkData_StrUpdate = 3;
	public static final int kPersonBookmarkData_StrMemo = 2;

	/** 部屋情報のカラム情報 */
	public static final int kRoomData_RoomNo = 0;
	public static final int kRoomData_RoomName1 = 1;
	public static final int kRoomData_RoomName2 = 2;
	public static final int kRoomData_RoomId = 3;

	public static final int kRoomPointInfo_No = 0;
	public static final int kRoomPointInfo_PointAndroid = 1;
	public static final int kRoomPointInfo_FileName = 2;
	public static final int kRoomPointInfo_PinType = 3;
	public static final int kRoomPointInfo_RoomNo = 4;
	public static final int kRoomPointInfo_SubNo = 5;

	/** アプリ設定情報 */
	public static final int kAppSettingInfo_AppSettingInfoNo = 0;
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
	public static final int kBeaconInfo_UUID = 1;
	public static final int kBeaconInfo_Major = 2;
	public static final int kBeaconInfo_Minor = 3;
	public static final int kBeaconInfo_RoomNo = 4;
	public static final int kBeaconInfo_Range = 5;

	/** ユーザースケジュールのカラム情報 */
	public static final int kMyScadule_No = 0;
	public static final int kMyScadule_Title = 1;
	public static final int kMyScadule_StartDate = 2;
	public static final int kMyScadule_EndDate = 3;

	public static final int kNavigationInfo_No = 0;
	public static final int kNavigationInfo_ID = 1;
	public static final int kNavigationInfo_URL = 2;

}
