/*
 * Shows one conference day as an hourly list of the user's bookmarked abstracts and sessions plus
 * the user's own schedule entries, and lets each entry be opened, edited or removed. The day being
 * shown lives in the static field indate. onStart calls reflesh, which first clamps indate to the
 * conference start and end dates from the app settings. reflesh then calls CreateViewArea to
 * rebuild the rows and CalenderTime to set the title and the back and next buttons. Each button
 * moves the day and calls reflesh again. A language value of 0 selects the my_schedule layout and
 * DatabaseManager; any other value selects the _en layout and DatabaseManagerEn.
 */
package jp.draderel.jsh83;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.android.util.CalendarAdapter;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * The view fields are looked up once in onCreate and reused by reflesh, CreateViewArea and
 * CalenderTime, so onCreate must run before any of them.
 */
public class MySchedule extends DOLActivity {

    /**
     * Intent extra key onCreate reads to get the day to show.
     */
    public  static  final String   CALENDERDATE = "Date";

    ScrollView scroll_time = null;
    LinearLayout calender_linear = null;
    boolean test = false;
    TextView scadule_title = null;
    Button scadule_btn_back = null;
    Button scadule_btn_next = null;
    Button scadule_btn_add = null;
    /**
     * Static, so it is shared by every instance and outlives the activity. The listeners read it
     * and write it, and it is compared with the first 10 characters of each item's start time. It
     * must therefore have the same 10-character date form as that prefix.
     */
    public static String indate;
    RelativeLayout.LayoutParams link_view = null;
    RelativeLayout.LayoutParams time_line = null;
    LinearLayout.LayoutParams link_view_2 =null;
    int[] time_odd;
    int[] time_even;
    /**
     * Hours parsed from the app settings in onCreate. CreateViewArea builds one row for each hour
     * from START_TIME to END_TIME, both included.
     */
    int START_TIME;
    int END_TIME;

    RelativeSizeSpan relative;
    float relative_textsize = (float) 1.3;
    Spannable.Factory factory = Spannable.Factory.getInstance();
    Spannable spannable;

    /**
     * Created in onCreate and created again in onStart, so the instance built in onStart is the
     * one kept.
     */
    private TabBarHelper mTabBarHelper = null;  //タブバー共通処理

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Activityの終了権限解除
        SharedPreferences shared_other = this.getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared_other.edit();
        editor.putBoolean("ACTIVITY_END", false);
        editor.commit();

        //言語選択状態を取得
        int language_no     = LanguageManager.getLanguage(getApplicationContext());

        // Japanese-language layout for 0; every other language value uses the _en layout. The same
        // test picks the database in every method of this class.
        if (language_no == 0) {
            setContentView(R.layout.my_schedule);
        } else {
            setContentView(R.layout.my_schedule_en);
        }

        scadule_btn_back = (Button)findViewById(R.id.scadule_back);
        scadule_btn_next = (Button)findViewById(R.id.scadule_next);
        scadule_btn_add = (Button)findViewById(R.id.saveButton);
        scadule_title = (TextView)findViewById(R.id.scadule_text);
        scroll_time = (ScrollView)findViewById(R.id.scroll_time);

        relative = new RelativeSizeSpan(relative_textsize);

        mTabBarHelper = new TabBarHelper(this);  //タブバー共通処理

        Intent intent = getIntent();
        // Whatever day the caller passes is stored here. The range check below may then replace
        // it.
        indate = intent.getStringExtra(CALENDERDATE);


        // 開始日時を取得
        ArrayList<AppSettingInfo> AppSetInfo = null;
        if (language_no == 0) {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManager().selectAppSettingInfoData();
        } else {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManagerEn().selectAppSettingInfoData();
        }

        // Only the first settings row is read, so selectAppSettingInfoData must return at least
        // one row, or get(0) throws.
        String StartDateTimeString = AppSetInfo.get(0).mConferenceStartDate;
        String EndDateTimeString = AppSetInfo.get(0).mConferenceEndDate;

        // DB読み込み用
        Calendar Calen_indate = StringConverter.convertCalendarFromString(indate);
        Calendar Calen_start = StringConverter.convertCalendarFromString(StartDateTimeString);
        Calendar Calen_end = StringConverter.convertCalendarFromString(EndDateTimeString);


        // 学会日の範囲外チェック
        if (Calen_indate.before(Calen_start)) {
            indate = StringConverter.convertDetailStringFromCalendarSchedule(Calen_start);
        } else if (Calen_indate.after(Calen_end)) {
            indate = StringConverter.convertDetailStringFromCalendarSchedule(Calen_end);
        }

        // Reads the hour from the first two characters of the setting, dropping a leading zero.
        // For example, "09:00" gives substring(1,2) = "9", so 9, and "18:00" gives substring(0,2)
        // = "18", so 18. The setting must be at least two characters long.
        if (AppSetInfo.get(0).mStartTimeHourOfDay.substring(0, 1).equals("0")) {
            START_TIME = Integer.valueOf(AppSetInfo.get(0).mStartTimeHourOfDay.substring(1, 2));
        } else {
            START_TIME = Integer.valueOf(AppSetInfo.get(0).mStartTimeHourOfDay.substring(0, 2));
        }
        if (AppSetInfo.get(0).mEndTimeHourOfDay.substring(0, 1).equals("0")) {
            END_TIME = Integer.valueOf(AppSetInfo.get(0).mEndTimeHourOfDay.substring(1, 2));
        } else {
            END_TIME = Integer.valueOf(AppSetInfo.get(0).mEndTimeHourOfDay.substring(0, 2));
        }


        // Opens MyScheduleAdd for a new entry on the shown day. No list refresh happens here;
        // onStart rebuilds the list when this activity returns to the front.
        scadule_btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MySchedule.this, MyScheduleAdd.class);
                intent.putExtra("INTENT_DATE",indate);
                startActivityForResult(intent, 0);
            }
        });

    }


    /**
     * Rebuilds every hourly row for indate from the current database contents. It is called from
     * reflesh after indate has been clamped.
     */
    public void CreateViewArea() {
        LinearLayout vMain = (LinearLayout) findViewById(R.id.schedule_mainlist);

        // Without this clear, each reflesh would add a second full set of rows under the first.
        vMain.removeAllViews();     //ビューを一旦全削除

        // 言語選択状態を取得
        int language_no = LanguageManager.getLanguage(getApplicationContext());

        Map<Integer, ArrayList<AbstractBasicData>> map = new HashMap<Integer, ArrayList<AbstractBasicData>>();

        Iterator<Map.Entry<Integer, ArrayList<AbstractBasicData>>> abstractiter   = null;

        if (language_no == 0) {
            // Returns the abstracts grouped into lists under Integer keys. DataCreate reads the
            // session fields from the first element of each list.
            map = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectAbstractLikeSearchText("1", 6);
            abstractiter = map.entrySet().iterator();
        } else {
            map = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText("1", 6);
            abstractiter = map.entrySet().iterator();
        }


        // Bookmarked abstracts and sessions are collected first and the user's own entries are
        // appended after them. Inside an hour row, items appear in that order.
        ArrayList<MyScaduleData> MyList = new ArrayList<MyScaduleData>();
        MyList = DataCreate(MyList,abstractiter);
        MyList = SchaduleDataCreate(language_no,MyList);

        // 時間数分ループ
        for(int st = START_TIME; END_TIME + 1> st; st++)
        {
            // 外枠をInflaterする
            LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View baseView = linflater.inflate(R.layout.my_schedule_list, null);
            vMain.addView(baseView);

            TextView textCountry = (TextView) baseView.findViewById(R.id.Schedule_Item_Date);
            // Zero-padded hour label. For example, hour 9 shows as "09 : 00".
            textCountry.setText(String.format("%02d : 00", st));


            // Every hour scans the whole list. An item goes under the hour equal to
            // convertDatePudding's result for it, so an item whose result falls outside
            // START_TIME..END_TIME appears in no row.
            for(int i=0; MyList.size()>i;i++)
            {
                if (st ==  StringConverter.convertDatePudding(indate,MyList.get(i).mStatDate)) {
                    // 内枠をInflaterする
                    final LayoutInflater infT = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View Schedule_Item = infT.inflate(R.layout.my_schedule_item, null);
                    LinearLayout vItemArea = (LinearLayout) baseView.findViewById(R.id.Schedule_Item_Area);
                    vItemArea.addView(Schedule_Item);

                    TextView Schedule_Item_Date = (TextView) Schedule_Item.findViewById(R.id.Schedule_Item_Date);
                    // Shows characters 10 to 15 of the start and end strings: the part after the
                    // 10-character date prefix that is matched against indate. Both strings must
                    // be at least 16 characters long or substring throws.
                    Schedule_Item_Date.setText(String.format("%s ～ %s", MyList.get(i).mStatDate.substring(10, 16), MyList.get(i).mEndDate.substring(10, 16)));

                    TextView Schedule_Item_Title = (TextView) Schedule_Item.findViewById(R.id.Schedule_Item_Title);
                    Schedule_Item_Title.setText(MyList.get(i).mTitle);


                    TextView Schedule_Item_Room = (TextView) Schedule_Item.findViewById(R.id.Schedule_Item_Room);
                    // The room line is hidden when the room name is null or empty, so the item
                    // takes less height.
                    if (MyList.get(i).mRoomName != null) {
                        if (MyList.get(i).mRoomName.length() > 0) {
                            Schedule_Item_Room.setText(MyList.get(i).mRoomName);
                        }
                        else
                        {
                            Schedule_Item_Room.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        Schedule_Item_Room.setVisibility(View.GONE);
                    }

                    // 詳細画面迄のクリックオブジェクトにタグを設置
                    Schedule_Item.setTag(MyList.get(i));

                    // クリックイベント
                    Schedule_Item.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch( View v , MotionEvent event)
                        {
                            switch( event.getAction() )
                            {
                                case MotionEvent.ACTION_DOWN:
                                    Schedule_Item.setBackgroundColor(Color.argb(255,65,244,255));
                                    break;

                                case MotionEvent.ACTION_UP:
                                    Schedule_Item.setBackgroundColor(Color.argb(0,65,244,255));
                                    break;
                            }
                            return false;
                        }
                    });
                    Schedule_Item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View iv) {
                            final AlertDialog.Builder alertDlg = new AlertDialog.Builder(MySchedule.this);

                            // Item type decides the dialog: 0 is a bookmarked abstract and 1 a
                            // bookmarked session, both set in DataCreate; 2 is a user entry, set
                            // in SchaduleDataCreate.
                            MyScaduleData data = (MyScaduleData)Schedule_Item.getTag();

                            // 言語選択状態を取得
                            int language_no = LanguageManager.getLanguage(getApplicationContext());

                            String no_del   = "";
                            String del      = null;
                            String cancel   = null;
                            String restoration = null;
                            String title    = data.mTitle;

                            // Picks the dialog labels in the shown language; for types 0 and 1 the
                            // first entry names the kind of item.
                            if (language_no == 0) {

                                if (data.nBookMarkType == 1) {
                                    // セッションの場合
                                    no_del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_SESSION);
                                } else if (data.nBookMarkType == 0) {
                                    no_del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_ABSTRACT);
                                }
                                del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_DELETE);
                                cancel   = getBaseContext().getString(R.string.BTN_CANCEL);
                                restoration = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_UPDATE);
                            } else {
                                if (data.nBookMarkType == 1) {
                                    // セッションの場合
                                    no_del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_SESSION_EN);
                                } else {
                                    no_del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_ABSTRACT_EN);
                                }
                                del = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_DELETE_EN);
                                cancel   = getBaseContext().getString(R.string.BTN_CANCEL_EN);
                                restoration = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_UPDATE_EN);

                            }
                            //表示情報をセッションか予演かで変更
                            // アラートダイアログ.
                            if  (data.nBookMarkType!=2) {
                                // The array order fixes the which values: 0 opens details and 1
                                // removes the bookmark. Index 2, cancel, has no case, so the
                                // dialog just closes, as setItems dialogs do after any choice.
                                String[] list = {no_del, del, cancel};
                                // ダイアログの作成set（優先順）
                                alertDlg.setTitle(title)
                                        .setItems(list, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // n番目のアイテムが押された
                                                switch(which) {
                                                    case 0:
                                                        // セッション・子演の詳細画面にインテントする
                                                        Intent_SubSerach(data);
                                                        break;
                                                    case 1:
                                                        // The current time is taken in the Asia/Tokyo zone
                                                        // with the Japan locale, whatever the device
                                                        // settings are. It is passed to writeBookmarkAtNo as
                                                        // the change time.
                                                        Calendar CalenderNow = null;                                //現在日時
                                                        Locale currentLocale = null;
                                                        TimeZone currentTimezone = null;
                                                        currentLocale = Locale.JAPAN;
                                                        // タイムゾーン
                                                        currentTimezone = TimeZone.getTimeZone("Asia/Tokyo");
                                                        CalenderNow = Calendar.getInstance(currentTimezone, currentLocale);
                                                        // タイムゾーンを更にセットする
                                                        CalenderNow.setTimeZone(currentTimezone);
                                                        String ReadDate =   StringConverter.convertDetailStringFromCalendar(CalenderNow); //現在時間を格納

                                                        //マイスケジュールの削除処理
                                                        if (language_no == 0) {
                                                            DatabaseManager dbManager = ((SocietyApplication)(getApplication())).getDatabaseManager();
                                                            // Clears the bookmark (false) under its own type, 1
                                                            // for a session and 0 for an abstract, so only the
                                                            // matching bookmark record changes.
                                                            if (data.nBookMarkType == 1) {
                                                                dbManager.writeBookmarkAtNo(data.nNo, false, data.mStatDate, ReadDate, 1);
                                                            } else {
                                                                dbManager.writeBookmarkAtNo(data.nNo, false, data.mStatDate, ReadDate, 0);
                                                            }
                                                        } else {
                                                            DatabaseManagerEn dbManager = ((SocietyApplication)(getApplication())).getDatabaseManagerEn();
                                                            if (data.nBookMarkType == 1) {
                                                                dbManager.writeBookmarkAtNo(data.nNo, false, data.mStatDate, ReadDate, 1);
                                                            } else {
                                                                dbManager.writeBookmarkAtNo(data.nNo, false, data.mStatDate, ReadDate, 0);
                                                            }
                                                        }
                                                        Date mSDate = null;
                                                        Date mEDate = null;

                                                        // Parses with the Date(String) constructor. If it
                                                        // throws IllegalArgumentException, the exception is
                                                        // swallowed and null dates are passed on to the
                                                        // calendar adapter.
                                                        try {
                                                            mSDate = new Date(data.mStatDate);
                                                            mEDate = new Date(data.mEndDate);
                                                        } catch (IllegalArgumentException e) {

                                                        }

                                                        // カレンダープロバイダーにデータ登録
                                                        CalendarAdapter cl_adapter = new CalendarAdapter(
                                                                getApplicationContext());
                                                        //カレンダーIDの取得
                                                        SharedPreferences shared_other = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
                                                        // A calendar ID stored as digits is used. A missing
                                                        // or non-numeric value gives -1, which skips the
                                                        // calendar step.
                                                        String calendarID = shared_other.getString("CalendarID", "");
                                                        int ID = calendarID.matches("[0-9]+") ? Integer.valueOf(calendarID) : -1;


                                                        // カレンダーへの登録処理
                                                        if (ID >= 0) {
                                                            //カレンダーの指定
                                                            cl_adapter.setCalenderId(ID);
                                                            //削除処理
                                                            cl_adapter.putEventWith10minNotification(data.mTitle,
                                                                    data.mRoomName, mSDate, mEDate,
                                                                    1, data.nNo, data.nBookMarkType);
                                                        }

                                                        // Rebuilds the day, so the removed bookmark drops
                                                        // out of the list and the buttons are set again.
                                                        reflesh(indate);
                                                        break;
                                                }
                                            }
                                        })
                                        .create().show();
                            }
                            else
                            {
                                String[] list = {restoration, del, cancel};
                                // ダイアログの作成set（優先順）
                                alertDlg.setTitle(title)
                                        .setItems(list, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // n番目のアイテムが押された
                                                switch(which) {
                                                    case 0:
                                                        // マイスケジュールの編集画面にインテントする
                                                        Intent intent = new Intent(MySchedule.this, MyScheduleAdd.class);
                                                        intent.putExtra("INTENT_DATE",indate);
                                                        intent.putExtra("INTENT_MYSCADULE_ID",data.nNo);
                                                        startActivityForResult(intent, 0);

                                                        break;
                                                    case 1:


                                                        // Deletes the user entry from the database for the
                                                        // current language.
                                                        if (language_no == 0) {
                                                            ((SocietyApplication)(getApplication())).getDatabaseManager().DeleteMyScadule(data.nNo);
                                                        } else {
                                                            ((SocietyApplication)(getApplication())).getDatabaseManagerEn().DeleteMyScadule(data.nNo);

                                                        }

                                                        // 実行したいReceiverを指定
                                                        Intent alarmintent = new Intent(getApplicationContext(), AlarmReceiver.class);
                                                        alarmintent.setType(String.valueOf(data.mStatDate));

                                                        // Request code 0 and flags 0; with these the lookup
                                                        // matches on the intent alone, as described above.
                                                        PendingIntent sender = PendingIntent.getBroadcast(MySchedule.this, 0, alarmintent, 0);

                                                        // アラームをセットしているAlarmManager を取得
                                                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                                                        // アラームを解除する
                                                        alarmManager.cancel(sender);

                                                        // Reloads the day so the deleted entry no longer
                                                        // shows.
                                                        reflesh(indate);
                                                        break;
                                                }
                                            }
                                        })
                                        .create().show();
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * First pass: turns bookmarked items whose start date prefix equals indate into MyScaduleData
     * and appends them to MyList. It returns the same list it was given. Each map value must hold
     * at least one element, because the session check reads list.get(0).
     */
    public ArrayList<MyScaduleData>  DataCreate(ArrayList<MyScaduleData> MyList,Iterator<Map.Entry<Integer, ArrayList<AbstractBasicData>>> abstractiter)
    {
        // １手目
        while (abstractiter.hasNext()) {

            int i = 0;

            Map.Entry<Integer, ArrayList<AbstractBasicData>> entry = abstractiter.next();
            ArrayList<AbstractBasicData> list = entry.getValue();

            // ２手目
            for(i = 0;list.size() > i ;i++)
            {
                // 講演の ブックマークチェック
                if (list.get(i).mIsBookmarked && list.get(i).mStartDate.subSequence(0, 10).equals(indate))
                {
                    MyScaduleData data = new MyScaduleData();

                    data.nNo = list.get(i).mAbstractNo;
                    data.mTitle = list.get(i).mAbstractTitle;
                    data.mStatDate = list.get(i).mAbstractStartTime;
                    data.mEndDate = list.get(i).mAbstractEndTime;
                    data.nRoomNo = list.get(i).mRoomNo;
                    // The displayed room name is the two room name parts joined with no separator.
                    data.mRoomName = list.get(i).mRoomName1 + list.get(i).mRoomName2;
                    // Type 0 marks a bookmarked abstract; the click dialog and writeBookmarkAtNo
                    // depend on this value.
                    data.nBookMarkType = 0;

                    MyList.add(data);
                }
            }
            // セッションのブックマークチェック
            if (list.get(0).mIsSessionBookmarked && list.get(0).mStartDate.subSequence(0,10).equals(indate))
            {
                MyScaduleData data = new MyScaduleData();

                data.nNo = list.get(0).mSessionNo;
                data.mTitle = list.get(0).mSessionName;
                data.mStatDate = list.get(0).mStartDate;
                data.mEndDate = list.get(0).mEndDate;
                data.nRoomNo = list.get(0).mRoomNo;
                data.mRoomName = list.get(0).mRoomName1 + list.get(0).mRoomName2;
                // Type 1 marks a bookmarked session.
                data.nBookMarkType = 1;

                MyList.add(data);
            }
        }

        return MyList;

    }

    /**
     * Second pass: loads all user entries, keeps those whose first 10 start characters equal
     * indate, and appends them to MyList. The returned list is the same object that was passed in.
     */
    public ArrayList<MyScaduleData> SchaduleDataCreate(int language_no,ArrayList<MyScaduleData> MyList)
    {
        ArrayList<MyScaduleData> SubList =  new ArrayList<MyScaduleData>();

        if (language_no == 0) {
            SubList = ((SocietyApplication)(getApplication())).getDatabaseManager().MyScaduleGet();
        } else {
            SubList = ((SocietyApplication)(getApplication())).getDatabaseManagerEn().MyScaduleGet();
        }
        // ユーザー設定の配列をセットする
        for (int i = 0; (i < SubList.size()) ; i++)
        {
            if (SubList.get(i).mStatDate.substring(0, 10).equals(indate)) {
                // 独自タイプをセットする
                SubList.get(i).nBookMarkType = 2;
                MyList.add(SubList.get(i));
            }
        }
        return MyList;
    }


    @Override
    protected void  onResume(){
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // ガベージコレクション（GC）発動
        System.gc();
    }


    /**
     * The argument is not read; the clamping works on the static indate. The order matters:
     * CreateViewArea and CalenderTime both read indate, so it must be inside the conference range
     * before they run.
     */
    public void reflesh ( String inDate_2)
    {
        //  初日を超えていないかチェック　初日より以前の場合は初日の日付を指定
        int  language_no     = LanguageManager.getLanguage(getBaseContext());


        // 開始日時を取得
        ArrayList<AppSettingInfo> AppSetInfo = null;
        if (language_no == 0) {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManager().selectAppSettingInfoData();
        } else {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManagerEn().selectAppSettingInfoData();
        }

        String StartDateTimeString = AppSetInfo.get(0).mConferenceStartDate;
        String EndDateTimeString = AppSetInfo.get(0).mConferenceEndDate;


        // DB読み込み用
        Calendar Calen_indate = StringConverter.convertCalendarFromString(indate);
        Calendar Calen_start = StringConverter.convertCalendarFromString(StartDateTimeString);
        Calendar Calen_end = StringConverter.convertCalendarFromString(EndDateTimeString);


        // 学会日の範囲外チェック
        if (Calen_indate.before(Calen_start)) {
            indate = StringConverter.convertDetailStringFromCalendarSchedule(Calen_start);
        } else if (Calen_indate.after(Calen_end)) {
            indate = StringConverter.convertDetailStringFromCalendarSchedule(Calen_end);
        }


        CreateViewArea();
        CalenderTime();


    }
    /**
     * Sets the title and which buttons show. The first day shows only next, the last day only
     * back, and other days both. The first-day and last-day checks compare indate with the raw
     * settings strings, so indate must have the same form as those strings; otherwise both buttons
     * show.
     */
    public void  CalenderTime()
    {

        //戻るボタン、進むボタンをつける
        String StartDateTimeString;
        String EndDateTimeString;

        // 言語選択状態を取得
        int  language_no     = LanguageManager.getLanguage(getBaseContext());



        ArrayList<AppSettingInfo> AppSetInfo = null;
        if (language_no == 0) {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManager().selectAppSettingInfoData();
        } else {
            AppSetInfo = ((SocietyApplication)(getApplication())).getDatabaseManagerEn().selectAppSettingInfoData();
        }

        StartDateTimeString = AppSetInfo.get(0).mConferenceStartDate;
        EndDateTimeString = AppSetInfo.get(0).mConferenceEndDate;

        // This Calendar is captured by the button listeners, which move it by one day. Each
        // reflesh calls this method again and builds new listeners around a new Calendar.
        final Calendar start_calen = StringConverter.convertCalendarFromString(indate);
        final Calendar StartDateTime = StringConverter.convertCalendarFromString(StartDateTimeString);
        final Calendar EndDateTime = StringConverter.convertCalendarFromString(EndDateTimeString);

        // 開始日の場合は戻るボタンを消す
        if (indate.equals(StartDateTimeString)) {
            String title_text;

            if(language_no==0)
            {
                title_text = StringConverter.convertClenderTitle(getBaseContext(), indate);
            }
            else
            {
                title_text = StringConverter.convertClenderTitle_En(getBaseContext(), indate);

            }
            scadule_title.setText(title_text);

            scadule_btn_next.setVisibility(View.VISIBLE);

            scadule_btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //クリックをトップメニューに戻す
                    TabBarHelper.mSelectedTabNo = 0;

                    // On the first day, next adds one day. For example, the start day plus one
                    // gives the second day. If indate were before the start, next jumps to the
                    // start instead.
                    if (!start_calen.before(StartDateTime)) {
                        start_calen.add(Calendar.DATE, 1);
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);

                    } else {
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
                        reflesh(indate);
                    }
                }
            });

            // The back button is hidden because no earlier conference day exists.
            scadule_btn_back.setVisibility(View.GONE);
        }
        // 終了日の場合は進むボタンを消す
        else if (indate.equals(EndDateTimeString)) {
            String title_text;

            if(language_no==0)
            {
                title_text = StringConverter.convertClenderTitle(getBaseContext(), indate);
            }
            else
            {
                title_text = StringConverter.convertClenderTitle_En(getBaseContext(), indate);

            }
            scadule_title.setText(title_text);

            scadule_btn_back.setVisibility(View.VISIBLE);

            scadule_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //クリックをトップメニューに戻す
                    TabBarHelper.mSelectedTabNo = 0;
                    CreateViewArea();
                    // On the last day, back subtracts one day. The else branch jumps to the start
                    // day, and it is reached only when indate is before the start.
                    if (!start_calen.before(StartDateTime)) {
                        start_calen.add(Calendar.DATE, -1);
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);

                    } else {
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
                        reflesh(indate);
                    }
                }
            });

            // The next button is hidden because no later conference day exists.
            scadule_btn_next.setVisibility(View.GONE);

        } else {
            // 戻るボタン、進むボタンの両方表示
            String title_text;

            if(language_no==0)
            {
                title_text = StringConverter.convertClenderTitle(getBaseContext(), indate);
            }
            else
            {
                title_text = StringConverter.convertClenderTitle_En(getBaseContext(), indate);

            }
            scadule_title.setText(title_text);

            scadule_btn_back.setVisibility(View.VISIBLE);

            scadule_btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //クリックをトップメニューに戻す
                    TabBarHelper.mSelectedTabNo = 0;
                    // Middle days: both buttons move one day while indate is not after the end;
                    // otherwise they jump to the end day. reflesh then clamps again, so a move
                    // past either end comes back into range.
                    if (!start_calen.after(EndDateTime)) {
                        start_calen.add(Calendar.DATE, -1);
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);

                    } else {
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
                        reflesh(indate);
                    }
                }
            });

            scadule_btn_next.setVisibility(View.VISIBLE);

            scadule_btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //クリックをトップメニューに戻す
                    TabBarHelper.mSelectedTabNo = 0;
                    if (!start_calen.after(EndDateTime)) {
                        start_calen.add(Calendar.DATE, 1);
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);

                    } else {
                        indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
                        reflesh(indate);
                    }
                }
            });



        }
    }

    //abstractとsessionを区別してセットする
    public void Intent_SubSerach(MyScaduleData data)
    {
        //クリックをトップメニューに戻す
        TabBarHelper.mSelectedTabNo = 0;

        // Title shown on the detail screen.
        String title    = data.mTitle;

        // インテント
        Intent intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
        // The room number, start and end times, bookmark type and title are what the detail screen
        // is given to find and label the item. Search type 12 is passed unchanged.
        intent.putExtra("INTENT_SEARCH_TEXT", data.nRoomNo);
        intent.putExtra("INTENT_SEARCH_STARTTIME", data.mStatDate);
        intent.putExtra("INTENT_SEARCH_ENDTIME", data.mEndDate);
        intent.putExtra("INTENT_BOOKMARK_TYPE", data.nBookMarkType);
        intent.putExtra("INTENT_TITLE_TEXT", title);
        intent.putExtra("INTENT_SEARCH_TYPE", 12);

        // Request code 0. When the detail screen closes, onStart rebuilds this list.
        startActivityForResult(intent, 0);
    }

    //プログラムpdf
    public void Intent_pdf()
    {
        PdfManager.showPdf(getApplicationContext(), this, "/shimin.pdf");
    }

    /**
     * Runs each time the screen becomes visible, including returns from the add, edit and detail
     * screens. It calls reflesh every time, so changes made there show up.
     */
    @Override
    public void onStart() {
        super.onStart();

        // トップのアクティビティ名を設定
        TopActivity.mActivetiyName = "MyScheduleAct";
        reflesh(indate);


        // タブバーの表示
        mTabBarHelper = new TabBarHelper(this);

        //スケジュールを選択したことをトラックする
        AnalyticsManager.sendView("My Schedule View",this);

    }
}
