/*
 * Holds app-wide settings: conference dates and day count, daily hours, president and homepage
 * texts, and a questionnaire URL.
 */
package jp.co.telvivio.endoscopic.society.database;

import java.util.ArrayList;

public class AppSettingInfo {

    public int    appSettingInfoNo;
    public int    conferenceDayCount;
    public String mConferenceStartDate;
    public String mConferenceEndDate;
    public String mStartTimeHourOfDay;
    public String mEndTimeHourOfDay;
    public int    elapseTimeHourOfDay;

    /**
     * None of the lists is initialized here, so each stays null until a caller assigns it.
     */
    public ArrayList<String> mPresidentProfiles;
    public ArrayList<String> mSocietyHomePageURLs;
    public ArrayList<String>        mSocietyHomePageTitles;
    public ArrayList<String> mGreetingTexts;
    public ArrayList<String> mPresidentCnvNames;
    public ArrayList<String> mPresidentBtnTitles;

    public String mQuestionnaireURL;


}
