package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.logic.DeleteGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.DolScrollView;

/**
 * Nothing is drawn in onCreate; the first grid and entries appear when onStart calls reflesh, and
 * onStart runs again on return from every screen this activity starts, so changes made there show
 * up on return.
 */
public class MySchedule_back extends DOLActivity {
    /**
     * 定数クラス インテント用
     */
    public static final String CALENDERDATE = "CALENDERDATE";


    private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
    private final int FC = ViewGroup.LayoutParams.FILL_PARENT;

    /**
     * The day being shown, as a date string that is compared with the first 10 characters of each
     * entry's start date. It is static, so the button and dialog handlers all read and write this
     * one value, and reflesh clamps it to the conference range.
     */
    public static String indate;
    DolScrollView dolscroll = null;
    ScrollView scroll_time = null;
    LinearLayout carender_main = null, linearlayout_carender_text = null, linearlayout_timetable;
    RelativeLayout linearlayout_time;
    RelativeLayout linearlayout_calender_main;
    LinearLayout calender_linear = null;
    boolean test = false;
    /**
     * レイアウトクラス
     */
    TextView scadule_title = null;
    Button scadule_btn_back = null, scadule_btn_next = null, scadule_btn_add = null, scadule_bookmark = null;
    RelativeLayout.LayoutParams link_view = null;
    RelativeLayout.LayoutParams time_line = null;
    LinearLayout.LayoutParams link_view_2 = null;
    Dialog GuideDialog = null;

    /**
     * タイムテーブル表示用変数
     */
    int START_TIME = 8;
    /**
     * START_TIME and END_TIME default to 8 and 21, but onCreate overwrites both from the settings
     * row before the timetable is built. Both ends are included, so 8 to 21 gives 14 hour rows.
     */
    int END_TIME = 21;
    /**
     * time_even[k] holds the y of the half-past line in hour row k, and time_odd[k] holds the y of
     * the line that ends row k. view_area fills both and viewupdate reads them to place each
     * group's top edge.
     */
    int[] time_even;
    int[] time_odd;
    /**
     * Running y for the next hour label in the time column. Time_Field adds to it for each label
     * and never resets it.
     */
    int main_height = 10;
    int text_width = 180;
    int topy = 0;

    /**
     * Height in pixels of one hour row in the grid; each half-hour cell is half of it.
     */
    int time_height = 326;
    float relative_textsize = 1.3f;
    int room_title1_size = 13;
    int room_title2_size = 10;
    /**
     * Pixels per minute used to set a group's top edge within a half-hour cell; for example, 10
     * minutes past a line gives 55 pixels.
     */
    float main_float = 5.5f;
    /**
     * Pixels per minute used for an entry box's height and for its offset inside its group, when
     * the span is under 120 minutes; longer spans use 5.45 instead.
     */
    float text_area_size = 5.47f;
    /**
     * A single 1.3x size span, built in onCreate and reused by every title that has a first line
     * to enlarge.
     */
    RelativeSizeSpan relative;
    Spannable spannable;
    Spannable.Factory factory = Spannable.Factory.getInstance();
    int text_size = 12;
    int time_table_text = 15;

    /**
     * タブバーヘルパー
     */
    private TabBarHelper mTabBarHelper = null;

    /**
     * Reads the language, settings row and requested date, builds the hour labels and header,
     * wires the buttons and scroll sync, and shows the one-time guide dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes ACTIVITY_END as false at once with commit; the same editor is reused below to
        // clear the guide flag.
        SharedPreferences sp = getSharedPreferences(
                "PREFERENCES_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("ACTIVITY_END", false);
        editor.commit();

        // Language value 0 picks the my_schedule_back layout and the getDatabaseManager data; any
        // other value picks the _en layout and getDatabaseManagerEn. The same test is repeated for
        // every data call in this class.
        int gpsOption = LanguageManager
                .getLanguage(getApplicationContext());
        if (gpsOption == 0) {
            setContentView(R.layout.my_schedule_back);
        } else {
            setContentView(R.layout.my_schedule_en_back);
        }
        linearlayout_time = ((RelativeLayout) findViewById(R.id.linearLayout_time));
        carender_main = ((LinearLayout) findViewById(R.id.scdull_view_main));
        dolscroll = (DolScrollView) findViewById(R.id.scroll_main);
        scadule_btn_back = (Button) findViewById(R.id.scadule_back);
        scadule_btn_next = (Button) findViewById(R.id.scadule_next);
        scadule_btn_add = (Button) findViewById(R.id.saveButton);
        scadule_title = (TextView) findViewById(R.id.scadule_text);
        scadule_bookmark = (Button) findViewById(R.id.btn_bookmark);
        scroll_time = (ScrollView) findViewById(R.id.scroll_time);
        relative = new RelativeSizeSpan(relative_textsize);

        mTabBarHelper = new TabBarHelper(this);

        Intent intent = getIntent();
        indate = intent.getStringExtra(CALENDERDATE);

        ArrayList<AppSettingInfo> data = null;
        if (gpsOption == 0) {
            data = ((SocietyApplication) getApplication()).getDatabaseManager()
                    .selectAppSettingInfoData();
        } else {
            data = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
                    .selectAppSettingInfoData();
        }

        // Only the first settings row is used, so an empty result list throws
        // IndexOutOfBoundsException here.
        String startTimeStr = data.get(0).mConferenceStartDate;
        String endTimeStr = data.get(0).mConferenceEndDate;

        Calendar start_calen = StringConverter
                .convertCalendarFromString(indate);
        Calendar StartDateTime = StringConverter
                .convertCalendarFromString(startTimeStr);
        Calendar EndDateTime = StringConverter
                .convertCalendarFromString(endTimeStr);

        // Clamps the requested date into the conference range. A date before the start becomes the
        // start date, and a date after the end becomes the end date.
        if (start_calen.before(StartDateTime)) { // こっちが小さい
            indate = StringConverter
                    .convertDetailStringFromCalendarSchedule(StartDateTime);

        } else if (start_calen.after(EndDateTime)) { // こっちが大きい

            indate = StringConverter
                    .convertDetailStringFromCalendarSchedule(EndDateTime);

        }
        // Takes the hour from the first two characters of the start-time string. A leading "0" is
        // dropped, so "08" gives 8 and "13" gives 13; the string needs at least two characters.
        if (data.get(0).mStartTimeHourOfDay.substring(0, 1).equals("0")) {
            START_TIME = Integer
                    .valueOf(data.get(0).mStartTimeHourOfDay.substring(1, 2));
        } else {
            START_TIME = Integer.valueOf(data.get(0).mStartTimeHourOfDay
                    .substring(0, 2));

        }
        // Same parsing for the last hour row, so END_TIME is included in the grid.
        if (data.get(0).mEndTimeHourOfDay.substring(0, 1).equals("0")) {
            END_TIME = Integer.valueOf(data.get(0).mEndTimeHourOfDay
                    .substring(1, 2));
        } else {
            END_TIME = Integer.valueOf(data.get(0).mEndTimeHourOfDay.substring(
                    0, 2));

        }
        // Must follow the hour parsing, because Time_Field builds one label per hour from
        // START_TIME to END_TIME.
        Time_Field(data.get(0));
        // Sets the title and day buttons before any grid exists; viewupdate calls it again after
        // each redraw.
        CalenderTime();

        // Returning true consumes every touch, so the user cannot scroll the time column directly;
        // it only moves with the main scroll below.
        scroll_time.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }

        });

        dolscroll = (DolScrollView) findViewById(R.id.scroll_main);

        // スクロールイベントを処理
        dolscroll.setOnScrollChangedListener(new DolScrollView.OnScrollChangedListener() {
            // Copies the main view's vertical scroll to the time column so each hour label stays
            // level with its grid row.
            public void onScrollChanged(DolScrollView scrollView, int l, int t,
                                        int oldl, int oldt) {
                scroll_time.scrollTo(0, scrollView.getScrollY());
            }
        });

        scadule_btn_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the add screen for the day shown; the timetable picks up a new entry
                // through onStart's reflesh on return.
                Intent intent = new Intent(MySchedule_back.this,
                        MyScheduleAdd.class);
                intent.putExtra("INTENT_DATE", indate);
                startActivityForResult(intent, 0);
            }
        });

        /**
         * 自分の検索画面に遷移
         */
        scadule_bookmark.setOnClickListener(new View.OnClickListener() {
            // Resets the shared tab index to 0 before opening the bookmark search screen.
            public void onClick(View v) {
                TabBarHelper.mSelectedTabNo = 0;
                Intent intent = new Intent(MySchedule_back.this,
                        SearchBookmarkExpandActivity.class);
                startActivityForResult(intent, 0);
            }
        });

        /** 初回表示時にガイド画像が表示される */
        boolean dispGuide = sp.getBoolean("FASTGUIDE_Schedule", true);

        // The FASTGUIDE_Schedule flag defaults to true, so the guide image appears on the first
        // visit only.
        if (dispGuide) {

            Resources resources = getResources();
            Bitmap bitmap = null;
            if (gpsOption == 0) {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.guide2);
            } else {
                bitmap = BitmapFactory.decodeResource(resources,
                        R.drawable.guide2);
            }

            ImageView iv = new ImageView(this);
            iv.setImageBitmap(bitmap);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setAdjustViewBounds(true);

            // Tapping the image closes the dialog. The field is cleared so the null check skips
            // later taps.
            iv.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (GuideDialog != null) {
                        GuideDialog.cancel();
                        GuideDialog.dismiss();
                        GuideDialog = null;
                    }
                }
            });

            GuideDialog = new Dialog(this);

            // requestFeature has to run before setContentView on the dialog window, or the
            // platform throws an exception.
            GuideDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            GuideDialog.setContentView(iv);
            GuideDialog.setCancelable(true);
            GuideDialog.setCanceledOnTouchOutside(true);
            GuideDialog.show();

            // 次回からガイドは表示しない
            editor.putBoolean("FASTGUIDE_Schedule", false);
            // The flag is saved right after show, so the guide will not appear again even if this
            // visit ends before the dialog is tapped.
            editor.commit();
        }
    }

    /**
     * Builds the empty grid into carender_main: a 20-pixel header strip, 2 × rowCnt half-hour
     * cells, and rowCnt full-hour frames on top of them. It also refills time_even and time_odd,
     * which viewupdate needs to place entries, so it must run first.
     */
    public void view_area() {

        // Both end hours are included: START_TIME 8 and END_TIME 21 give 14 rows.
        int rowCnt = END_TIME - START_TIME + 1;
        Drawable drawable = null;
        drawable = this.getResources().getDrawable(
                R.drawable.schadule_line);

        linearlayout_calender_main = new RelativeLayout(
                this);

        linearlayout_calender_main.setBackgroundDrawable(drawable);

        // The grid holder is as tall as every hour row plus the 20-pixel header; with 14 rows that
        // is 14 × 326 + 20 = 4584 pixels.
        carender_main.addView(linearlayout_calender_main,
                new LinearLayout.LayoutParams(-1, time_height * rowCnt + 20));

        time_even = new int[rowCnt];
        time_odd = new int[rowCnt];
        // All cells start below the 20-pixel header placed at y = 0; both the half-hour loop and
        // the full-hour loop begin their running y at 20.
        int y_height = 20;
        TextView l = new TextView(this);
        l.setBackgroundDrawable(this.getResources().getDrawable(
                R.drawable.square_2));
        l.setWidth(text_width);
        l.setHeight(20);

        time_line = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, 20);
        time_line.topMargin = 0;
        linearlayout_calender_main.addView(l, time_line);

        int increaseSize = 20;
        int count_even = 0;
        int count_odd = 0;

        // After each half-hour cell, increaseSize is that cell's bottom edge. With time_height
        // 326, j = 0 spans 20–183, so time_even[0] = 183; j = 1 spans 183–346, so time_odd[0] =
        // 346; j = 2 gives time_even[1] = 509.
        for (int j = 0; j < rowCnt * 2; j++) {
            l = new TextView(this);
            l.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.square_2));
            l.setWidth(text_width);
            l.setHeight(time_height / 2);

            time_line = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, time_height / 2);
            time_line.topMargin = increaseSize;
            increaseSize += time_height / 2;

            // Even j is the first half of an hour row, so its bottom is the half-past line; odd j
            // closes the hour. The counters keep each array at rowCnt values.
            if (j % 2 == 0) {
                time_even[count_even] = increaseSize;
                count_even++;
            } else {

                time_odd[count_odd] = increaseSize;
                count_odd++;
            }

            linearlayout_calender_main.addView(l, time_line);
        }

        // Draws one full-hour frame per row at the same y values as each pair of half-hour cells,
        // so the hour borders sit over the half-hour lines.
        for (int j = 0; j < rowCnt; j++) {

            l = new TextView(this);
            l.setBackgroundDrawable(this.getResources().getDrawable(
                    R.drawable.square));
            l.setWidth(text_width);
            l.setHeight(time_height);
            time_line = new RelativeLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, time_height);
            time_line.topMargin = y_height;
            y_height += time_height;
            linearlayout_calender_main.addView(l, time_line);
        }

        // リニアレイアウトの高さを設定
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) carender_main
                .getLayoutParams();
        // The cast requires carender_main's parent to supply FrameLayout params; the height is set
        // to rowCnt × time_height.
        p.width = LayoutParams.FILL_PARENT;
        p.height = rowCnt * time_height;
        carender_main.setLayoutParams(p);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the runtime for a garbage collection each time the screen is paused.
        System.gc();
    }

    /**
     * Collects every entry dated indate, sorts and groups them, and adds one horizontal strip per
     * group into the grid that view_area built. It ends by calling CalenderTime, which rebinds the
     * day buttons to the new date.
     */
    public void viewupdate() {
        int goupType = LanguageManager.getLanguage(getApplicationContext());

        Map<Integer, ArrayList<AbstractBasicData>> basicdata_all = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();

        if (goupType == 0) {
            basicdata_all = ((SocietyApplication) getApplication()).getDatabaseManager()
                    .selectAbstractLikeSearchText("1", 6);
        } else {
            basicdata_all = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
                    .selectAbstractLikeSearchText("1", 6);
        }

        // Each map value is a list of abstracts; its first element also stands for the session the
        // list belongs to.
        Set set = basicdata_all.entrySet();
        Iterator it = set.iterator();
        ArrayList<MyScaduleData> resultarray = new ArrayList<MyScaduleData>();
        while (it.hasNext()) {
            Map.Entry baseData = (Map.Entry) it.next();
            ArrayList<AbstractBasicData> basicdata = (ArrayList<AbstractBasicData>) baseData
                    .getValue();

            /**
             * ブックマークの抽出
             */
            for (int i = 0; i < basicdata.size(); i++) {
                // An abstract is listed only when it is bookmarked and the first 10 characters of
                // its start date equal indate.
                if (basicdata.get(i).mIsBookmarked
                        && basicdata.get(i).mStartDate.substring(0, 10)
                        .equals(indate)) {
                    MyScaduleData scadule = new MyScaduleData();
                    scadule.nNo = basicdata.get(i).mAbstractNo;

                    // Falls back to the session name for the display title when the abstract has
                    // no title. mDBTitle keeps the raw abstract title, which may be empty, for the
                    // search screen.
                    if (basicdata.get(i).mAbstractTitle.length() > 0) {
                        scadule.mTitle = basicdata.get(i).mAbstractTitle;
                    } else {
                        scadule.mTitle = basicdata.get(i).mSessionName;
                    }
                    scadule.mDBTitle = basicdata.get(i).mAbstractTitle;
                    scadule.mStatDate = basicdata.get(i).mAbstractStartTime;
                    scadule.mEndDate = basicdata.get(i).mAbstractEndTime;
                    scadule.nRoomNo = basicdata.get(i).mRoomNo;
                    scadule.mRoomName = basicdata.get(i).mRoomName1
                            + basicdata.get(i).mRoomName2;
                    // nBookMarkType marks an entry's source: 0 for an abstract, 1 for a session, 2
                    // for the user's own entry. The click dialog and the delete calls branch on
                    // it.
                    scadule.nBookMarkType = 0;
                    resultarray.add(scadule);
                }
            }

            /**
             * セッションの抽出
             */
            if (basicdata.get(0).mIsSessionBookmarked
                    && basicdata.get(0).mStartDate.substring(0, 10).equals(
                    indate)) {

                // The session entry is built from the list's first element, so each list from the
                // query must have at least one element. It uses the session's own start and end
                // times rather than an abstract's.
                MyScaduleData scadule = new MyScaduleData();
                scadule.nNo = basicdata.get(0).mSessionNo;
                scadule.mTitle = basicdata.get(0).mSessionName;
                scadule.mDBTitle = basicdata.get(0).mSessionName;
                scadule.mStatDate = basicdata.get(0).mStartDate;
                scadule.mEndDate = basicdata.get(0).mEndDate;
                scadule.nRoomNo = basicdata.get(0).mRoomNo;
                scadule.mRoomName = basicdata.get(0).mRoomName1
                        + basicdata.get(0).mRoomName2;
                scadule.nBookMarkType = 1;
                resultarray.add(scadule);
            }

        }

        /**
         * 自分のスケジュール抽出
         */
        ArrayList<MyScaduleData> myscadulearry = new ArrayList<MyScaduleData>();
        // The user's own entries are filtered by the same 10-character date match, then marked
        // type 2 on the objects the query returned.
        if (goupType == 0) {
            myscadulearry = ((SocietyApplication) getApplication()).getDatabaseManager()
                    .MyScaduleGet();
        } else {
            myscadulearry = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
                    .MyScaduleGet();
        }
        for (int i = 0; i < myscadulearry.size(); i++) {
            if (myscadulearry.get(i).mStatDate.substring(0, 10).equals(indate)) {
                myscadulearry.get(i).nBookMarkType = 2;
                resultarray.add(myscadulearry.get(i));
            }
        }

        /**
         * 日付順に並べなおす。
         */
        Map<Integer, ArrayList<MyScaduleData>> result_scadule = new LinkedHashMap<Integer, ArrayList<MyScaduleData>>();

        // Selection sort by start time: each pass parses all remaining start dates, moves the
        // earliest to resultarta_date and removes it. Because only a strictly earlier time
        // replaces the current pick, entries with equal start times keep their collection order.
        ArrayList<MyScaduleData> resultarta_date = new ArrayList<MyScaduleData>();
        Calendar a = null;
        Calendar b = null;

        while (resultarray.size() != 0) {
            int nUPNo = 0;
            a = null;
            for (int j = 0; j < resultarray.size(); j++) {
                b = StringConverter.convertCalendarFromString(resultarray
                        .get(j).mStatDate);

                if (a == null) {
                    a = b;

                } else {
                    if (b.before(a)) {
                        a = b;
                        nUPNo = j;

                    }

                }
            }

            resultarta_date.add(resultarray.get(nUPNo));
            resultarray.remove(nUPNo);
        }

        /**
         * 時間の重なる予定を1グループにまとめる
         */
        Calendar start = null;
        // start and end hold the span of the group being built and are null between groups. nNo
        // numbers the groups 0, 1, 2 in the LinkedHashMap, which keeps that order.
        Calendar end = null;
        int nNo = 0;
        ArrayList<MyScaduleData> SCADULEARTA = null;
        // Worked example: A 9:00–9:30, B 9:15–10:00, C 10:00–10:30. A opens group 0 with span
        // 9:00–9:30. B starts before 9:30, so it joins and the end becomes 10:00. C starts exactly
        // at 10:00, which is not after 10:00, so group 0 = [A, B] is stored and C opens group 1. C
        // is the last entry, so group 1 is stored at once.
        for (int i = 0; i < resultarta_date.size(); i++) {

            if (SCADULEARTA == null) {
                SCADULEARTA = new ArrayList<MyScaduleData>();
            }

            boolean insertbool = true;// 配列タイミング判定

            if (start != null && end != null) {
                Calendar start_time = StringConverter
                        .convertCalendarFromString(resultarta_date.get(i).mStatDate);
                Calendar end_time = StringConverter
                        .convertCalendarFromString(resultarta_date.get(i).mEndDate);
                // The list is sorted, so a later entry never starts before the group's start; this
                // branch only ends the group.
                if (start.after(start_time)) {
                    insertbool = false;
                } else if (end.after(start_time)) {

                    // The entry overlaps when the group's end is strictly after its start. Joining
                    // widens the group's span to cover the entry, padded in the same way as the
                    // first entry.
                    insertbool = true;

                    int timeFE = StringConverter.convertTimeStartEnd(indate,
                            resultarta_date.get(i).mStatDate,
                            resultarta_date.get(i).mEndDate);

                    // An entry shorter than 15 (units from convertTimeStartEnd) has its end moved
                    // 15 minutes later, so even a very short entry claims space for later
                    // overlaps.
                    if (timeFE < 15) {
                        end_time.add(Calendar.MINUTE, 15);
                    }

                    if (start_time.before(start)) {
                        start = start_time;
                    }
                    if (end_time.after(end)) {
                        end = end_time;
                    }

                } else {
                    // Entries that only touch or follow the group's end close the current group.
                    insertbool = false;
                }
            } else {
                // Seeds a new group from the current entry. The same short-entry padding applies,
                // so a 5-minute entry at 9:00 claims until 9:20.
                start = StringConverter.convertCalendarFromString(resultarta_date
                        .get(i).mStatDate);
                end = StringConverter
                        .convertCalendarFromString(resultarta_date.get(i).mEndDate);


                int timeFE = StringConverter.convertTimeStartEnd(indate,
                        resultarta_date.get(i).mStatDate,
                        resultarta_date.get(i).mEndDate);

                if (timeFE < 15) {
                    end.add(Calendar.MINUTE, 15);
                }

                insertbool = true;
            }

            // After an entry joins, the loop moves on unless this was the last entry, in which
            // case the group is stored now. With an empty list the loop never runs and nothing is
            // drawn.
            if (insertbool) {
                SCADULEARTA.add(resultarta_date.get(i));
                if (i != resultarta_date.size() - 1) {
                    continue;
                }
            } else {
                // Steps i back so that, after the group is stored and the loop's i++, the same
                // entry is examined again as the seed of the next group.
                i = i - 1;
            }

            result_scadule.put(nNo, SCADULEARTA);

            SCADULEARTA = null;
            start = null;
            end = null;
            nNo++;

        }

        Set letters = result_scadule.entrySet();
        Iterator li = letters.iterator();

        LinearLayout calenderLinear;
        // Each group becomes one horizontal strip placed by its first entry's start time. Entries
        // inside the strip share its width and are pushed down by their own start offsets.
        while (li.hasNext()) {

            Map.Entry planet = (Map.Entry) li.next();
            ArrayList<MyScaduleData> s = (ArrayList<MyScaduleData>) planet
                    .getValue();

            /**
             * スケジュールPULLLinearLayout
             */
            calenderLinear = new LinearLayout(this);
            calenderLinear.setOrientation(LinearLayout.HORIZONTAL);// 横

            int weight = 1;
            Drawable drawable = null;// タグをセット
            int goupNo = 0;

            int height = 0;
            int caseNo = 0;
            int caseWidth = 0;
            // date is read as the hour and caseMin as the minute of the group's first start, since
            // the hour is used as an index from START_TIME into the half-hour arrays.
            int date = StringConverter.convertDatePudding(indate,
                    s.get(0).mStatDate);
            int caseMin = StringConverter.convertTimePudding(indate,
                    s.get(0).mStatDate);
            // Top edge, with START_TIME 8. At 9:10, minute < 30, so y = time_odd[0] (346, the 9:00
            // line) + 10 × 5.5 = 401. At 9:40, y = time_even[1] (509, the 9:30 line) + 10 × 5.5 =
            // 564.
            if (date > START_TIME) {

                if (caseMin >= 30) {
                    caseNo = time_even[date - START_TIME];
                    caseWidth = caseMin - 30;
                    height = (int) (caseNo + (caseWidth * main_float));
                } else {
                    caseNo = time_odd[date - START_TIME - 1];
                    caseWidth = caseMin;
                    height = (int) (caseNo + (caseWidth * main_float));
                }
            } else {

                // In the first hour (or earlier): from minute 30 on, it counts from the first
                // half-past line; before that, it counts from 20, the bottom of the header strip,
                // so 8:00 sits at y = 20.
                if (caseMin >= 30) {
                    caseNo = time_even[0];
                    caseWidth = caseMin - 30;
                    height = (int) (caseNo + (caseWidth * main_float));
                } else {
                    caseNo = 20;
                    caseWidth = caseMin;
                    height = (int) (caseNo + (caseWidth * main_float));
                }

            }

            for (int i = 0; i < s.size(); i++) {
                goupNo++;
                // Every box gets the border_2 drawable; Tag_Color is called only with 1.
                drawable = Tag_Color(1);// タグをセット

                final TextView calender_textview = new TextView(this);

                // Sets the title text, enlarging its first line when the title contains a newline.
                Time_SizeUPMyScadule(s.get(i).mTitle, calender_textview, s.get(i));
                // The tag carries the entry's data to the click handler, which reads it back to
                // decide which dialog and which delete to use.
                calender_textview.setTag(s.get(i));

                calender_textview.setTextColor(Color.BLACK); // テキストの色
                calender_textview.setTextSize(text_size);// テキストのサイズ
                calender_textview.setWidth(text_width - 5);// テキストの幅
                calender_textview.setPadding(5, 0, 0, 0); // テキストの中身表示余白を設定
                calender_textview.setGravity(Gravity.TOP);
                calender_textview.setBackgroundDrawable(drawable); // テキストの枠線を設定

                // Builds a three-item dialog. Abstracts and sessions get open search, remove
                // bookmark, cancel; own entries get edit, delete, cancel. Labels come from the
                // string resources of the current language.
                calender_textview.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {

                        final MyScaduleData tag = (MyScaduleData) calender_textview
                                .getTag();
                        int goupType = LanguageManager
                                .getLanguage(getApplicationContext());
                        String title_str01 = null;
                        String title_str02 = null;
                        String title_str03 = null;
                        String title_str04 = null;
                        if (goupType == 0) {
                            if (tag.nBookMarkType == 1) {

                                title_str01 = getBaseContext()
                                        .getString(
                                                R.string.ACTIONMYSCHEDULE_SESSION);

                            } else if (tag.nBookMarkType == 0) {
                                title_str01 = getBaseContext()
                                        .getString(
                                                R.string.ACTIONMYSCHEDULE_ABSTRACT);
                            }
                            title_str02 = getBaseContext()
                                    .getString(
                                            R.string.ACTIONMYSCHEDULE_DELETE);
                            title_str03 = getBaseContext().getString(
                                    R.string.BTN_CANCEL);
                            title_str04 = getBaseContext()
                                    .getString(
                                            R.string.ACTIONMYSCHEDULE_UPDATE);

                        } else {
                            if (tag.nBookMarkType == 1) {

                                title_str01 = getBaseContext()
                                        .getString(
                                                R.string.ACTIONMYSCHEDULE_SESSION_EN);

                            } else {
                                title_str01 = getBaseContext()
                                        .getString(
                                                R.string.ACTIONMYSCHEDULE_ABSTRACT_EN);
                            }

                            title_str02 = getBaseContext()
                                    .getString(
                                            R.string.ACTIONMYSCHEDULE_DELETE_EN);
                            title_str03 = getBaseContext().getString(
                                    R.string.BTN_CANCEL_EN);
                            title_str04 = getBaseContext()
                                    .getString(
                                            R.string.ACTIONMYSCHEDULE_UPDATE_EN);

                        }

                        String title = tag.mTitle;
                        // Types 0 and 1 share the first dialog. In the first language branch
                        // title_str01 stays null for type 2, but that case uses title_str04
                        // instead.
                        if (tag.nBookMarkType != 2) {
                            // セッション or アブストラクト
                            String[] items = new String[] { title_str01,
                                    title_str02, title_str03 };
                            new AlertDialog.Builder(MySchedule_back.this)
                                    .setTitle(title)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    // The item index follows the items array: 0 is the
                                                    // first label, 1 is the delete label, 2 is cancel.
                                                    switch (which) {
                                                        case 0:// 検索結果を表示
                                                            Intent_SubSerach(tag);
                                                            break;
                                                        case 1:// ブックマーク解除

                                                            // Takes the current time in the Asia/Tokyo zone as
                                                            // the timestamp passed with the bookmark change.
                                                            Calendar dateCurrent = Calendar
                                                                    .getInstance(
                                                                            TimeZone.getTimeZone("Asia/Tokyo"),
                                                                            Locale.JAPAN);
                                                            dateCurrent
                                                                    .setTimeZone(TimeZone
                                                                            .getTimeZone("Asia/Tokyo"));
                                                            String bookMarkTime = StringConverter
                                                                    .convertDetailStringFromCalendar(dateCurrent);

                                                            if (goupType == 0) {

                                                                // Writes the bookmark as off for this number; the
                                                                // last argument is 1 for a session and 0 for an
                                                                // abstract, matching nBookMarkType.
                                                                if (tag.nBookMarkType == 1) {
                                                                    ((SocietyApplication) getApplication())
                                                                            .getDatabaseManager()
                                                                            .writeBookmarkAtNo(
                                                                                    tag.nNo,
                                                                                    false,
                                                                                    tag.mStatDate,
                                                                                    bookMarkTime,
                                                                                    1);
                                                                } else {
                                                                    ((SocietyApplication) getApplication())
                                                                            .getDatabaseManager()
                                                                            .writeBookmarkAtNo(
                                                                                    tag.nNo,
                                                                                    false,
                                                                                    tag.mStatDate,
                                                                                    bookMarkTime,
                                                                                    0);
                                                                }
                                                            } else {
                                                                if (tag.nBookMarkType == 1) {
                                                                    ((SocietyApplication) getApplication())
                                                                            .getDatabaseManagerEn()
                                                                            .writeBookmarkAtNo(
                                                                                    tag.nNo,
                                                                                    false,
                                                                                    tag.mStatDate,
                                                                                    bookMarkTime,
                                                                                    1);
                                                                } else {
                                                                    ((SocietyApplication) getApplication())
                                                                            .getDatabaseManagerEn()
                                                                            .writeBookmarkAtNo(
                                                                                    tag.nNo,
                                                                                    false,
                                                                                    tag.mStatDate,
                                                                                    bookMarkTime,
                                                                                    0);
                                                                }
                                                            }
                                                            SharedPreferences preferences = getSharedPreferences(
                                                                    "PREFERENCES_FILE",
                                                                    MODE_PRIVATE);
                                                            String Syncid = preferences
                                                                    .getString(
                                                                            "CalendarID",
                                                                            "");
                                                            /** GoogleCarendarから削除する */
                                                            if(Syncid.length()>0){
                                                                // Only when a CalendarID is stored does it look up
                                                                // the event ID saved for this bookmark and ask
                                                                // DeleteGoogleCalendar to remove it. The listener
                                                                // ignores the result, so a failed removal changes
                                                                // nothing here.
                                                                DeleteGoogleCalendar.DeleteCalendarListener listener = new DeleteGoogleCalendar.DeleteCalendarListener() {

                                                                    @Override
                                                                    public void onFinishSync(
                                                                            Boolean isSuccess) {
                                                                    }
                                                                };

                                                                String syncDataText = "";
                                                                if (goupType == 0) {
                                                                    syncDataText = ((SocietyApplication) getApplication())
                                                                            .getDatabaseManager()
                                                                            .getSyncIDAtBookmarkNo(
                                                                                    tag.nNo,
                                                                                    tag.nBookMarkType);
                                                                } else {
                                                                    syncDataText = ((SocietyApplication) getApplication())
                                                                            .getDatabaseManagerEn()
                                                                            .getSyncIDAtBookmarkNo(
                                                                                    tag.nNo,
                                                                                    tag.nBookMarkType);
                                                                }
                                                                GoogleCalendarData data = new GoogleCalendarData();
                                                                data.id = tag.nNo;
                                                                data.bookmarkType = tag.nBookMarkType;
                                                                data.eventId = syncDataText;
                                                                DeleteGoogleCalendar
                                                                        .delData(
                                                                                listener,
                                                                                MySchedule_back.this,
                                                                                data);
                                                            }
                                                            // Redraws at once so the removed entry disappears
                                                            // from the grid.
                                                            reflesh(indate);

                                                            break;
                                                        case 2:// キャンセル
                                                            break;

                                                    }
                                                }

                                            }).create().show();

                        } else {
                            // マイスケジュール
                            String[] items = new String[] { title_str04,
                                    title_str02, title_str03 };
                            new AlertDialog.Builder(MySchedule_back.this)
                                    .setTitle(title)
                                    .setItems(items,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    switch (which) {
                                                        case 0:// 編集画面に遷移
                                                            // Opens the add screen with this entry's number so
                                                            // it edits instead of creating; onStart redraws on
                                                            // return.
                                                            Intent intent = new Intent(
                                                                    MySchedule_back.this,
                                                                    MyScheduleAdd.class);
                                                            intent.putExtra(
                                                                    "INTENT_DATE",
                                                                    indate);
                                                            intent.putExtra(
                                                                    "INTENT_MYSCADULE_ID",
                                                                    tag.nNo);

                                                            startActivityForResult(
                                                                    intent, 0);

                                                            break;
                                                        case 1:// マイスケジュール削除

                                                            // Deletes the user's entry from the database for the
                                                            // current language, then removes its synced calendar
                                                            // event in the same way as a bookmark removal.
                                                            if (goupType == 0) {
                                                                ((SocietyApplication) getApplication())
                                                                        .getDatabaseManager()
                                                                        .DeleteMyScadule(tag.nNo);
                                                            } else {
                                                                ((SocietyApplication) getApplication())
                                                                        .getDatabaseManagerEn()
                                                                        .DeleteMyScadule(tag.nNo);
                                                            }

                                                            SharedPreferences preferences = getSharedPreferences(
                                                                    "PREFERENCES_FILE",
                                                                    MODE_PRIVATE);
                                                            String syncid = preferences
                                                                    .getString(
                                                                            "CalendarID",
                                                                            "");
                                                            if(syncid.length()>0){
                                                                DeleteGoogleCalendar.DeleteCalendarListener listener = new DeleteGoogleCalendar.DeleteCalendarListener() {

                                                                    @Override
                                                                    public void onFinishSync(
                                                                            Boolean isSuccess) {
                                                                    }
                                                                };


                                                                String syncDataText = "";
                                                                if (goupType == 0) {
                                                                    syncDataText = ((SocietyApplication) getApplication())
                                                                            .getDatabaseManager()
                                                                            .getSyncIDAtBookmarkNo(

                                                                                    tag.nNo, tag.nBookMarkType);
                                                                } else {
                                                                    syncDataText = ((SocietyApplication) getApplication())
                                                                            .getDatabaseManagerEn()
                                                                            .getSyncIDAtBookmarkNo(

                                                                                    tag.nNo, tag.nBookMarkType);
                                                                }
                                                                GoogleCalendarData data = new GoogleCalendarData();
                                                                data.id = tag.nNo;
                                                                data.bookmarkType = tag.nBookMarkType;
                                                                data.eventId = syncDataText;
                                                                DeleteGoogleCalendar
                                                                        .delData(
                                                                                listener,
                                                                                MySchedule_back.this,
                                                                                data);
                                                            }
                                                            // The grid is rebuilt after the delete so the box
                                                            // and its group layout are recomputed.
                                                            reflesh(indate);

                                                            break;
                                                        case 2:// キャンセル
                                                            break;

                                                    }
                                                }

                                            }).create().show();

                        }
                    }
                });

                // Box height from the entry's span. Spans under 15 become 15, then it is scaled:
                // 30 minutes gives 30 × 5.47 = 164 pixels, 10 minutes gives 15 × 5.47 = 82, and
                // 180 minutes uses 5.45 to give 981.
                int sa_sa = StringConverter.convertTimeStartEnd(indate,
                        s.get(i).mStatDate, s.get(i).mEndDate);
                if (sa_sa < 15) {
                    sa_sa = 15;
                }
                if (sa_sa < 120) {
                    sa_sa = (int) (sa_sa * text_area_size);
                } else {
                    sa_sa = (int) (sa_sa * 5.45f);
                }
                // The first box in a group sits at the strip's top. Each later box is pushed down
                // by the gap from the group's first start to its own, scaled the same way: a 9:15
                // box in a group starting at 9:00 gets 15 × 5.47 = 82 pixels.
                int left_margin = 0;
                if (goupNo > 1) {

                    left_margin = StringConverter.convertTimeStartEnd(indate,
                            s.get(0).mStatDate, s.get(i).mStatDate);
                    if (left_margin < 120) {
                        left_margin = (int) (left_margin * text_area_size);
                    } else {
                        left_margin = (int) (left_margin * 5.45f);
                    }
                }

                LinearLayout.LayoutParams link_view = new LinearLayout.LayoutParams(

                        LinearLayout.LayoutParams.FILL_PARENT, sa_sa);
                link_view.topMargin = left_margin;

                link_view.height = sa_sa;
                // Equal weight with FILL_PARENT width gives overlapping boxes equal shares of the
                // strip's width.
                link_view.weight = weight;

                // Index goupNo − 1 appends the boxes in start-time order.
                calenderLinear.addView(calender_textview, (goupNo - 1),
                        link_view);

            }

            // The strip's top margin is the y computed from the group's first start, placing it
            // over the matching grid line.
            RelativeLayout.LayoutParams time_line = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            time_line.topMargin = height;
            time_line.height = WC;
            linearlayout_calender_main.addView(calenderLinear, time_line);
        }
        // Rebinds the title and day buttons to the current indate, because their listeners capture
        // Calendar values parsed from the date being shown.
        CalenderTime();

    }

    /**
     * Maps 0–7 to the border_1 … border_8 drawables; any other value returns null.
     */
    public Drawable Tag_Color(int No_text) {
        Drawable drawable = null;// タグをセット
        switch (No_text) {
            case 0:
                drawable = this.getResources().getDrawable(R.drawable.border_1);

                break;
            case 1:
                drawable = this.getResources().getDrawable(R.drawable.border_2);
                break;
            case 2:
                drawable = this.getResources().getDrawable(R.drawable.border_3);
                break;
            case 3:
                drawable = this.getResources().getDrawable(R.drawable.border_4);
                break;
            case 4:
                drawable = this.getResources().getDrawable(R.drawable.border_5);
                break;
            case 5:
                drawable = this.getResources().getDrawable(R.drawable.border_6);
                break;
            case 6:
                drawable = this.getResources().getDrawable(R.drawable.border_7);
                break;
            case 7:
                drawable = this.getResources().getDrawable(R.drawable.border_8);
                break;
        }

        return drawable;
    }

    /**
     * 時刻ラベルの表示
     */
    public void Time_Field(AppSettingInfo data) {

        // Builds hour labels from START_TIME through END_TIME plus one empty label at the bottom,
        // so 8 to 21 gives 15 views.
        int timetablesize = END_TIME - START_TIME + 1;
        int increaseSize = START_TIME;
        String[] time = new String[timetablesize + 1];
        for (int i = 0; i < timetablesize; i++) {
            time[i] = String.format("%d:00", increaseSize);
            increaseSize++;
        }
        time[timetablesize] = "";

        for (int j = 0; j < time.length; j++) {

            RelativeLayout.LayoutParams timetable = new RelativeLayout.LayoutParams(
                    text_width, WC);

            TextView l = new TextView(this);

            l.setText(time[j]);
            l.setTextSize(time_table_text);
            l.setTextColor(Color.BLACK);

            // Labels are spaced time_height − 1 apart starting at main_height 10: 8:00 at y 10,
            // 9:00 at 335, 10:00 at 660. Because main_height is a field, a second call would
            // continue below the last label.
            timetable.topMargin = main_height;
            topy = 300;
            linearlayout_time.addView(l, timetable);

            main_height += time_height - 1;

        }

    }

    /**
     * フォントサイズ
     */
    public void Time_SizeUP(String str, TextView target, AbstractBasicData data) {

        // Sets target's text with every #BR# marker turned into a newline, and enlarges everything
        // before the first real newline character in str to 1.3x. count is how many characters of
        // str come before that newline.
        char[] nullCheck = str.toCharArray();
        int count = 0;
        String tesx = str;

        for (Character chara : nullCheck) {
            if (chara != '\n') {
                // The replacement string is a backslash-escaped newline, so each #BR# becomes a
                // line break. Only newlines already in str end the loop; newlines made from #BR#
                // do not.
                tesx = tesx.replaceAll("#BR#", "\\\n");
                target.setText(tesx);

                count++;
                continue;
            } else {

                // At the first real newline, the span covers characters 0 to count: "Title\nRoom"
                // enlarges "Title". When str also contains #BR#, the span stops two characters
                // earlier. If str has no newline, the text is set with no span; if str is empty,
                // the text is never set.
                target.setText(tesx);

                spannable = factory.newSpannable(target.getText());

                if (str.indexOf("#BR#") != -1) {

                    spannable.setSpan(relative, 0, count - 2,
                            spannable.getSpanFlags(relative));

                } else {
                    spannable.setSpan(relative, 0, count,
                            spannable.getSpanFlags(relative));
                }

                target.setText(spannable, TextView.BufferType.SPANNABLE);
                break;
            }
        }

    }

    /*
     * フォントサイズアップMyScadule
     */
    public void Time_SizeUPMyScadule(String str, TextView target,
                                     MyScaduleData data) {

        // Same steps as Time_SizeUP, used for the timetable boxes: #BR# markers become newlines,
        // and the text before the first real newline in str is enlarged by the shared 1.3x span.
        char[] nullCheck = str.toCharArray();
        int count = 0;
        String tesx = str;

        for (Character chara : nullCheck) {
            if (chara != '\n') {

                tesx = tesx.replaceAll("#BR#", "\\\n");
                target.setText(tesx);

                count++;
                continue;
            } else {

                target.setText(tesx);

                spannable = factory.newSpannable(target.getText());

                // count counts characters of the original str, including any #BR# markers before
                // the newline, while the span is applied to the converted text.
                if (str.indexOf("#BR#") != -1) {

                    spannable.setSpan(relative, 0, count - 2,
                            spannable.getSpanFlags(relative));

                } else {
                    spannable.setSpan(relative, 0, count,
                            spannable.getSpanFlags(relative));
                }

                target.setText(spannable, TextView.BufferType.SPANNABLE);
                break;
            }
        }

    }

    /**
     * Opens the search list for the entry's room and time range. The room number goes in as the
     * search text and mDBTitle as the title; the tab index is reset to 0 first.
     */
    public void Intent_SubSerach(MyScaduleData data) {
        TabBarHelper.mSelectedTabNo = 0;

        String mSearchTitleText = data.mDBTitle;

        Intent intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
        intent.putExtra("INTENT_SEARCH_TEXT", data.nRoomNo);
        intent.putExtra("INTENT_SEARCH_STARTTIME", data.mStatDate);
        intent.putExtra("INTENT_SEARCH_ENDTIME", data.mEndDate);
        intent.putExtra("INTENT_BOOKMARK_TYPE", data.nBookMarkType);
        intent.putExtra("INTENT_TITLE_TEXT", mSearchTitleText);
        intent.putExtra("INTENT_SEARCH_TYPE", 12);
        startActivityForResult(intent, 0);
    }

    /**
     * カレンダー表示処理
     */
    public void CalenderTime() {

        // Re-reads the settings row so the conference start and end can be matched against indate
        // to set the header for the first, last or middle day.
        int LanguageType = LanguageManager.getLanguage(getBaseContext());
        ArrayList<AppSettingInfo> data = null;
        if (LanguageType == 0) {
            data = ((SocietyApplication) getApplication()).getDatabaseManager()
                    .selectAppSettingInfoData();
        } else {
            data = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
                    .selectAppSettingInfoData();
        }

        String startTimeStr = data.get(0).mConferenceStartDate;
        String endTimeStr = data.get(0).mConferenceEndDate;

        Calendar start_calen = StringConverter
                .convertCalendarFromString(indate);
        Calendar StartDateTime = StringConverter
                .convertCalendarFromString(startTimeStr);
        Calendar EndDateTime = StringConverter
                .convertCalendarFromString(endTimeStr);

        // Exact string comparison: a match needs indate to have the same text format as the stored
        // start or end date. If the conference starts and ends on the same day, this first branch
        // is taken, so next shows and back is hidden.
        if (indate.equals(startTimeStr)) {
            // 初めの日です

            String title = "";
            if (LanguageType == 0) {
                title = StringConverter.convertClenderTitle(getBaseContext(),
                        indate);
            } else {
                title = StringConverter.convertClenderTitle_En(
                        getBaseContext(), indate);
            }
            scadule_title.setText(title);
            scadule_btn_next.setVisibility(View.VISIBLE);
            scadule_btn_next.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TabBarHelper.mSelectedTabNo = 0;
                    // The listener shares the captured start_calen: it moves it forward one day,
                    // stores the result in indate, and redraws. The redraw's clamp keeps indate at
                    // or before the end date.
                    if (!start_calen.before(StartDateTime)) {

                        start_calen.add(Calendar.DAY_OF_MONTH, 1);
                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);
                    } else {

                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(StartDateTime);
                        reflesh(indate);
                    }
                }
            });

            // On the first day there is no earlier day, so the back button is hidden.
            scadule_btn_back.setVisibility(View.GONE);
        } else if (indate.equals(endTimeStr)) {
            // 最後の日です

            String title = "";
            if (LanguageType == 0) {
                title = StringConverter.convertClenderTitle(getBaseContext(),
                        indate);
            } else {
                title = StringConverter.convertClenderTitle_En(
                        getBaseContext(), indate);
            }

            scadule_title.setText(title);
            scadule_btn_back.setVisibility(View.VISIBLE);
            scadule_btn_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TabBarHelper.mSelectedTabNo = 0;
                    // Moves the captured date back one day. The later call to reflesh clamps
                    // indate so it never goes before the start date.
                    if (!start_calen.before(StartDateTime)) {

                        start_calen.add(Calendar.DAY_OF_MONTH, -1);
                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);
                    } else {

                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(StartDateTime);
                        reflesh(indate);
                    }
                }
            });

            // On the last day the next button is hidden; only back remains.
            scadule_btn_next.setVisibility(View.GONE);

        } else {
            // 中間日です
            String title = "";
            if (LanguageType == 0) {
                title = StringConverter.convertClenderTitle(getBaseContext(),
                        indate);
            } else {
                title = StringConverter.convertClenderTitle_En(
                        getBaseContext(), indate);
            }

            scadule_title.setText(title);
            scadule_btn_back.setVisibility(View.VISIBLE);
            scadule_btn_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TabBarHelper.mSelectedTabNo = 0;
                    // In the middle days both buttons step one day. The fallback to EndDateTime
                    // only applies if the captured date is already past the end.
                    if (!start_calen.after(EndDateTime)) {

                        start_calen.add(Calendar.DAY_OF_MONTH, -1);
                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);
                    } else {

                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(EndDateTime);
                        reflesh(indate);
                    }
                }
            });
            scadule_btn_next.setVisibility(View.VISIBLE);
            scadule_btn_next.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    TabBarHelper.mSelectedTabNo = 0;
                    if (!start_calen.after(EndDateTime)) {
                        start_calen.add(Calendar.DAY_OF_MONTH, 1);
                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(start_calen);
                        reflesh(indate);
                    } else {
                        indate = StringConverter
                                .convertDetailStringFromCalendarSchedule(EndDateTime);
                        reflesh(indate);
                    }
                }
            });

        }

    }

    /**
     * 再表示処理
     */
    public void reflesh(String indate) {
        // Removes the old grid and every group strip from carender_main before rebuilding.
        carender_main.removeAllViews();

        ArrayList<AppSettingInfo> data = null;
        int LanguageType = LanguageManager.getLanguage(getBaseContext());
        if (LanguageType == 0) {
            data = ((SocietyApplication) getApplication()).getDatabaseManager()
                    .selectAppSettingInfoData();
        } else {
            data = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
                    .selectAppSettingInfoData();
        }

        String startTimeStr = data.get(0).mConferenceStartDate;
        String endTimeStr = data.get(0).mConferenceEndDate;

        // The parameter is not read; the body reads and writes the static MySchedule_back.indate,
        // which callers set before calling.
        Calendar start_calen = StringConverter
                .convertCalendarFromString(MySchedule_back.indate);
        Calendar StartDateTime = StringConverter
                .convertCalendarFromString(startTimeStr);
        Calendar EndDateTime = StringConverter
                .convertCalendarFromString(endTimeStr);

        // The same clamp as in onCreate: a date before the conference start becomes the start
        // date, and one after the end becomes the end date.
        if (start_calen.before(StartDateTime)) { // こっちが小さい
            MySchedule_back.indate = StringConverter
                    .convertDetailStringFromCalendarSchedule(StartDateTime);

        } else if (start_calen.after(EndDateTime)) { // こっちが大きい

            MySchedule_back.indate = StringConverter
                    .convertDetailStringFromCalendarSchedule(EndDateTime);

        }

        // Order matters: view_area refills time_even and time_odd and creates
        // linearlayout_calender_main, and viewupdate needs both to place its groups.
        view_area();// 枠線作成
        viewupdate();// 表示エリア作成
    }

    /**
     * PDFの表示
     */
    public void Intent_pdf() {
        // Asks PdfManager to show the bundled shimin.pdf file.
        PdfManager.showPdf(getApplicationContext(), this, "/shimin.pdf");
    }

    /**
     * 再表示処理
     */
    @Override
    public void onStart() {
        // Records this screen's name in TopActivity.mActivetiyName, redraws the day so changes
        // made on other screens show, recreates the tab bar helper, and reports the screen view to
        // Google Analytics.
        super.onStart();
        /**
         * トップメニューアクティビティ名保存用
         */
        TopActivity.mActivetiyName = "MyScheduleAct";

        reflesh(indate);

        mTabBarHelper = new TabBarHelper(this);

        /** Google Analytics */
        AnalyticsManager.sendView("My Schedule View", this);
    }
}
