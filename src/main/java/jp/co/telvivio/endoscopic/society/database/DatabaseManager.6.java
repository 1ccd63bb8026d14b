package jp.co.telvivio.endoscopic.society.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.telvivio.android.util.KanaIndexString;

public class DatabaseManager extends SQLiteOpenHelper {
    public RoomPosition createRoomPointData(Cursor cursor) {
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
        String id = cursor.getString(1) == null ? "" : cursor.getString(1);
        String url = cursor.getString(2) == null ? "" : cursor.getString(2);

        RoomNavigation retValue = new RoomNavigation();
        retValue.mNo = no;
        retValue.mNavigationID = id;
        retValue.mNavigationURL = url;

        return retValue;
    }

    public ScheduleItem createScheduleItemData(Cursor cursor) {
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
        int bookmark = cursor.getInt(14);
        String bookmarkmemo = cursor.getString(15);
        String bookmarkupdate = cursor.getString(16);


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

    public LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> createExhibitorDataDictionay(Cursor cursor) {
        LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> retValue = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

        ArrayList<ExhibitorInfo> tempList = new ArrayList<ExhibitorInfo>();

        String prefixCategory = null;
        ArrayList<ExhibitorInfo> tempTagetList = null;
        int index = 0;

        while (cursor.moveToNext()) {
            ExhibitorInfo data = this.createExhibitorData(cursor);

            data.mCategoryList = this.selectExhibitCategoryData(data.mExhibitorNo);
            data.mSessionList = this.selectExhibitSessionData(data.mExhibitorNo);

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
                retValue.put(index, tempTagetList);

                tempTagetList = new ArrayList<ExhibitorInfo>();
                tempTagetList.add(data);

                prefixCategory = KanaIndexString.getCharactorForIndex(data.mExhibitorNameKana);
                index++;
            }
        }

        if (tempTagetList != null && tempTagetList.size() > 0) {
            retValue.put(index, tempTagetList);
        }
        cursor.close();

        return retValue;
    }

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

                if (prefixCategory.toUpperCase().compareTo("A") >= 0 && prefixCategory.toUpperCase().compareTo("Z") <= 0) {

                    orderList.put(Alphindex, tempTagetList);
                    Alphindex++;
                } else if (prefixCategory.equals("#")) {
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


        for (int i = 0; i < orderList.size(); i++) {
            retValue.put(retValue.size(), orderList.get(i));
        }

        if (sharpList != null) {
            retValue.put(retValue.size(), sharpList);
        }

        return retValue;
    }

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

            itemnolist += String.format(" tblPerson.Attending LIKE '%%%s%%'", cellText.replace("'", "''"));
        }


        String sql = "SELECT tblPerson.Attending FROM tblPerson WHERE";
        sql += String.format("%s", itemnolist);
        sql += String.format(" AND (");

        for (int i = 0; i < seachroom.size(); i++) {
            sql += String.format("tblPerson.SocietyNo=%d", seachroom.get(i));

            if (i == seachroom.size() - 1) {
                sql += String.format(")");
            } else {
                sql += String.format(" OR ");
            }
        }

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

}
