package jp.co.telvivio.endoscopic.society.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.telvivio.android.util.KanaIndexString;

public class DatabaseManagerEn extends SQLiteOpenHelper {

	public PersonInfo createPersonInfoData(Cursor cursor) {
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

        String strQuery = "SELECT COUNT(*) FROM sqlite_master " +
        					"WHERE type='table' AND name=?;";
        Cursor cursor = db.rawQuery(strQuery, new String[] { strTableName });
        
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
			mSessionInfo.mBookmarked = (nSessionBookmarked != 0 || nAbstractBookmarkCount != 0) ? 1 : 0;
		}
		
		return mSessionInfo;
	}
	
	/**
	 * ブックマーク登録一覧用のセッション情報生成
	 */
	public SessionInfo createSessionBookmarkData(Cursor			cursor)
	{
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
		mAppSettingInfo.conferenceDayCount = 3;												//日程
		mAppSettingInfo.elapseTimeHourOfDay = 14;
		mAppSettingInfo.mSocietyHomePageTitles = new ArrayList<String>();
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
		int no = cursor.getInt(0);
		int turnOn = cursor.getInt(1);
		String calendarId = cursor.getString(2);
		String update = cursor.getString(3);
		String memo = cursor.getString(4);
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
		String cBooth1 = cursor.getString(8);
		String cBooth2 = cursor.getString(7);
		String cBoothFileName = cursor.getString(10);
		String cBoothPoint = cursor.getString(9);
		String cExhibitorURL = cursor.getString(11);
		String cPhoneNumber = cursor.getString(12);
		String cMailAddress = cursor.getString(13);
		int nExhibitorBookmark = cursor.getInt(14);
		String cExhibitorMemo = cursor.getString(15);
		String cUpdate = cursor.getString(16);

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
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> lists = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
        ArrayList<ExhibitorInfo> items = new ArrayList<ExhibitorInfo>();
        ArrayList<ExhibitorInfo> temp = null;
        String titleKey = null;
        int categoryKey = 0;

        while (cursor.moveToNext())
        {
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
            if (temp.size() > 0)
            {
                lists.put(categoryKey, temp);
            }
        }

        cursor.close();

        return lists;
    }
    
    /**
	  参加者の情報を辞書型形式によるリストにして生成する
	 */
    public LinkedHashMap<Integer, ArrayList<PersonInfo>> createPersonDataDictionay(Cursor		cursor)
    {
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
		mCommonListData.mBanner = nBanner > 0 ? true : false;
		
		return mCommonListData;
	}

	/**
	 * セッション別のアブストラクトの辞書形式
	 */
	public LinkedHashMap<Integer, ArrayList<AbstractBasicData>> createAbstractDatasBySession(Cursor		cursor) {

		LinkedHashMap<Integer, ArrayList<AbstractBasicData>> lists = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
        ArrayList<AbstractBasicData> temp = new ArrayList<AbstractBasicData>();
        
        int sessionKey = 0;
        int categoryKey = 0;

		while (cursor.moveToNext()) {
			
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

		SQLiteDatabase db = getReadableDatabase();
		ArrayList<ContentsInfo> dataList = null;
		
		if (db.isOpen()) {
			
			StringBuilder where = new StringBuilder();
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
			for(int i = 0; i < nSocietyNos.size(); i++ ) {
				sql.append(String.format(	"tblPerson.SocietyNo=%d",
											nSocietyNos.get(i)));
				if (i == nSocietyNos.size() - 1) {
					sql.append(String.format(	")"));
				} else {
					sql.append(String.format(	" OR "));
				}
			}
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

		SQLiteDatabase db = getReadableDatabase();
		ArrayList<SessionInfo> dataList = null;
		
		if (db.isOpen()) {
			
			StringBuilder where = new StringBuilder();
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
	
}
