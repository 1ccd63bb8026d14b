/*
 * Draws one conference day as a timetable, with rooms across the top and hours down the left.
 * onCreate reads the app settings from the Japanese or English database to get the day list and
 * the hour range. It then picks the starting day from saved state or the intent, locks the side
 * scroll views to the main one and calls reflesh. reflesh rebuilds every view for the day at
 * mDayIndex. Its sessions are split into room columns, and overlapping sessions share a column
 * side by side. The layout depends on mDays, mDayIndex, START_TIME, END_TIME, mMinuteHeight and
 * mRoomWidth, which onCreate sets before the first reflesh.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.database.ScheduleItem;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.DolScrollView;

/**
 * 日付から探す(日程表)画面クラスです
 * 開催日ごとに、会場(横)×時間(縦)でセッションを表示します。
 */
public class CalendarLandscapeActivity extends DOLActivity {

	/** 表示日付のインテント("yyyy/MM/dd" または開催開始日時) */
	public static final String INTENT_DATE = "Date";

	/** フィルター画面の変更あり */
	private static final int RESULT_FILTER_CHANGED = 98;

	private final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int FC = ViewGroup.LayoutParams.MATCH_PARENT;

	// タイムテーブル設定(dp)
	private int START_TIME = 8;          // 表示開始時間
	/**
	 * Both hours are replaced in onCreate from the app settings and are whole hours of the day.
	 */
	private int END_TIME = 21;           // 表示終了時間
	private static final float MINUTE_HEIGHT_DP = 2.0f;  // 1分あたりの高さ
	private static final int ROOM_WIDTH_DP = 120;        // 会場1列の幅
	private static final int ROOM_HEADER_HEIGHT_DP = 40; // 会場名の高さ
	private static final int MIN_SESSION_MINUTE = 15;    // 最小表示時間(分)
	private static final int TEXT_SIZE = 11;             // セッションの文字の大きさ
	private static final int TIME_TEXT_SIZE = 12;        // 時間の文字の大きさ

	/**
	 * Pixels per minute, from MINUTE_HEIGHT_DP times the screen density; at density 3 this is 6 px
	 * a minute, or 360 px an hour.
	 */
	private float mMinuteHeight;
	private int mRoomWidth;

	/** 開催日一覧("yyyy/MM/dd") */
	private final ArrayList<String> mDays = new ArrayList<String>();
	/** 表示中の開催日 */
	private int mDayIndex = 0;

	private DolScrollView mScrollMain = null;
	private ScrollView mScrollTime = null;
	private HorizontalScrollView mScrollRoom = null;
	private RelativeLayout mGrid = null;
	private RelativeLayout mTimeLayout = null;
	private LinearLayout mRoomHeader = null;
	private TextView mTitle = null;
	private Button mBtnBack = null;
	private Button mBtnNext = null;

	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets ACTIVITY_END to false in PREFERENCES_FILE each time this screen is created.
		SharedPreferences preferences = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();

		setContentView(R.layout.calendar_landscape);

		float density = getResources().getDisplayMetrics().density;
		mMinuteHeight = MINUTE_HEIGHT_DP * density;
		mRoomWidth = (int) (ROOM_WIDTH_DP * density);

		mScrollMain = (DolScrollView) findViewById(R.id.calendar_scroll_main);
		mScrollTime = (ScrollView) findViewById(R.id.calendar_scroll_time);
		mScrollRoom = (HorizontalScrollView) findViewById(R.id.calendar_room_scroll);
		mGrid = (RelativeLayout) findViewById(R.id.calendar_grid);
		mTimeLayout = (RelativeLayout) findViewById(R.id.calendar_time);
		mRoomHeader = (LinearLayout) findViewById(R.id.calendar_room_header);
		mTitle = (TextView) findViewById(R.id.calendar_title);
		mBtnBack = (Button) findViewById(R.id.calendar_btn_back);
		mBtnNext = (Button) findViewById(R.id.calendar_btn_next);
		Button btnFilter = (Button) findViewById(R.id.calendar_btn_filter);

		final int language = LanguageManager.getLanguage(getApplicationContext());
		// Throughout this class, language value 0 selects Japanese text and the Japanese database,
		// and any other value selects English.
		btnFilter.setText(language == 0 ? "フィルター" : "Filter");

		// 開催日と表示時間の取得
		ArrayList<AppSettingInfo> appSettingInfoArray;
		if (language == 0) {
			appSettingInfoArray = ((SocietyApplication) getApplication()).getDatabaseManager().selectAppSettingInfoData();
		} else {
			appSettingInfoArray = ((SocietyApplication) getApplication()).getDatabaseManagerEn().selectAppSettingInfoData();
		}
		// Only the first settings row is used; an empty result throws IndexOutOfBoundsException
		// here.
		AppSettingInfo appSetting = appSettingInfoArray.get(0);
		createDays(appSetting);
		// Only the first two characters are parsed as the hour; for example, a value starting "09"
		// gives 9 and any minutes are ignored.
		START_TIME = Integer.valueOf(appSetting.mStartTimeHourOfDay.substring(0, 2));
		END_TIME = Integer.valueOf(appSetting.mEndTimeHourOfDay.substring(0, 2));

		// 表示する日付(開催日以外は1日目)
		String date = null;
		// Saved state is checked before the intent, so a recreated screen returns to the day being
		// viewed rather than the day it was opened with.
		if (savedInstanceState != null) {
			date = savedInstanceState.getString(INTENT_DATE);
		}
		if (date == null) {
			date = getIntent().getStringExtra(INTENT_DATE);
		}
		mDayIndex = 0;
		if (date != null && date.length() > 0) {
			try {
				// The date goes through Calendar and the same formatter createDays uses, so a
				// plain date and a full start time both match the same mDays entry; an unknown or
				// unparsable date falls back to the first day.
				String day = StringConverter.convertDetailStringFromCalendarSchedule(
						StringConverter.convertCalendarFromString(date));
				int index = mDays.indexOf(day);
				if (index >= 0) {
					mDayIndex = index;
				}
			} catch (IllegalArgumentException e) {
				mDayIndex = 0;
			}
		}

		// フィルターデータがまだ無ければ作成
		if (LibraryManager.mScheduleFilterDataSource == null) {
			// When no filter data exists yet and LibraryManager.isFilterCheck returns false, the
			// schedule filter source is cleared through LibraryManager.
			if (!LibraryManager.isFilterCheck(getApplicationContext())) {
				LibraryManager.scheduleFilterDataSourceClear(getApplicationContext());
			}
		}

		// 左の時間列と上の会場名はスケジュールに合わせてスクロール
		View.OnTouchListener lockListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch stops the time column and room header from being scrolled
				// by hand; they move only through the main view's scroll listener.
				return true;
			}
		};
		mScrollTime.setOnTouchListener(lockListener);
		mScrollRoom.setOnTouchListener(lockListener);
		mScrollMain.setOnScrollChangedListener(new DolScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(DolScrollView scrollView, int x, int y, int oldx, int oldy) {
				// The time column follows only the vertical offset and the room header only the
				// horizontal one, so labels stay aligned with the grid.
				mScrollTime.scrollTo(0, y);
				mScrollRoom.scrollTo(x, 0);
			}
		});

		// 前の日
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index stays within mDays, so a press on the first day does nothing.
				if (mDayIndex > 0) {
					mDayIndex--;
					reflesh();
				}
			}
		});
		// 次の日
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDayIndex < mDays.size() - 1) {
					mDayIndex++;
					reflesh();
				}
			}
		});
		// フィルター
		btnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CalendarLandscapeActivity.this, FilterListActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		// The first reflesh runs only after the day list, hour range and listeners are ready.
		reflesh();
	}

	@Override
	public void onStart() {
		super.onStart();
		// どのアクティビティが表示されているか判断するために設定
		TopActivity.mActivetiyName = "CalenderAct";
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("Calendar View", this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Guards against an index outside the list, for example when the day count is zero.
		if (mDayIndex < mDays.size()) {
			outState.putString(INTENT_DATE, mDays.get(mDayIndex));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// フィルターが変更されたら作り直す
		if (resultCode == RESULT_FILTER_CHANGED) {
			reflesh();
		}
	}

	/**
	 * 開催日一覧を作成
	 */
	private void createDays(AppSettingInfo appSetting) {
		// Cleared first so that calling it again replaces the list instead of appending.
		mDays.clear();
		Calendar c = StringConverter.convertCalendarFromString(appSetting.mConferenceStartDate);
		int count = appSetting.conferenceDayCount;
		// Example: start day D with a count of 3 gives D, D+1 and D+2 as "yyyy/MM/dd" strings; a
		// count of zero leaves the list empty.
		for (int i = 0; i < count; i++) {
			mDays.add(StringConverter.convertDetailStringFromCalendarSchedule(c));
			c.add(Calendar.DATE, 1);
		}
	}

	/**
	 * 表示中の日付で日程表を作り直す
	 */
	public void reflesh() {
		String day = mDays.get(mDayIndex);
		setDayTitle(day);

		// All three containers are emptied so views from the previous day or filter state do not
		// remain.
		mGrid.removeAllViews();
		mTimeLayout.removeAllViews();
		mRoomHeader.removeAllViews();

		// 会場
		ArrayList<Room> rooms = LibraryManager.createRoomsDatas(this);
		if (rooms == null) {
			rooms = new ArrayList<Room>();
		}
		HashMap<Integer, Integer> roomColumns = new HashMap<Integer, Integer>();
		for (int i = 0; i < rooms.size(); i++) {
			// Maps room number to column index; if two rooms share a number, put keeps the later
			// index, so their sessions go to that column.
			roomColumns.put(rooms.get(i).mRoomNo, i);
		}

		// One is added so the END_TIME hour is fully shown. For example, 8 to 21 gives 14 hours,
		// and at 6 px a minute the grid is 14 × 60 × 6 = 5040 px tall.
		int hourCount = (END_TIME - START_TIME) + 1;
		int gridHeight = (int) (hourCount * 60 * mMinuteHeight);
		// At least one column wide, so the grid keeps a width even when there are no rooms.
		int gridWidth = Math.max(1, rooms.size()) * mRoomWidth;

		createRoomHeader(rooms);
		createTimeField(hourCount, gridHeight);
		createGridBase(rooms.size(), hourCount, gridWidth, gridHeight);

		// セッション(フィルター適用)
		ArrayList<ScheduleItem> items = createSchedules(day);
		ArrayList<ArrayList<ScheduleItem>> columns = new ArrayList<ArrayList<ScheduleItem>>();
		for (int i = 0; i < rooms.size(); i++) {
			columns.add(new ArrayList<ScheduleItem>());
		}
		for (ScheduleItem item : items) {
			Integer column = roomColumns.get(item.mRoomNo);
			// Sessions whose room number is not in the room list are dropped.
			if (column != null) {
				columns.get(column).add(item);
			}
		}
		for (int i = 0; i < columns.size(); i++) {
			addRoomSessions(i, columns.get(i), gridHeight);
		}

		// All three views return to the top-left corner after every rebuild, including day changes
		// and filter changes.
		mScrollMain.scrollTo(0, 0);
		mScrollTime.scrollTo(0, 0);
		mScrollRoom.scrollTo(0, 0);
	}

	/**
	 * 日付タイトルと前後ボタン
	 */
	private void setDayTitle(String day) {
		if (LanguageManager.getLanguage(getBaseContext()) == 0) {
			mTitle.setText(StringConverter.convertClenderTitle(getBaseContext(), day));
		} else {
			mTitle.setText(StringConverter.convertClenderTitle_En(getBaseContext(), day));
		}
		// INVISIBLE rather than GONE keeps the buttons' space, so the title does not move on the
		// first and last day.
		mBtnBack.setVisibility(mDayIndex > 0 ? View.VISIBLE : View.INVISIBLE);
		mBtnNext.setVisibility(mDayIndex < mDays.size() - 1 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 指定日のセッションを取得(フィルター適用)
	 */
	private ArrayList<ScheduleItem> createSchedules(String day) {
		// フィルターが選択されているのに該当セッションが無い場合は何も表示しない
		if (isFilterChecked()) {
			ArrayList<Integer> sessionNos = new ArrayList<Integer>();
			// Session numbers from filter types 0 to 2 are combined only to test for emptiness.
			// When filters are checked but none of these types yields a session, the day shows no
			// sessions at all.
			for (int type = 0; type < 3; type++) {
				sessionNos.addAll(LibraryManager.createSessionNoAtFilterType(this, type));
			}
			if (sessionNos.size() == 0) {
				return new ArrayList<ScheduleItem>();
			}
		}
		// The filter itself is applied inside LibraryManager.createScheduleDatas; a null result
		// becomes an empty list so callers can loop without a check.
		ArrayList<ScheduleItem> items = LibraryManager.createScheduleDatas(day, this, true);
		if (items == null) {
			items = new ArrayList<ScheduleItem>();
		}
		return items;
	}

	/**
	 * フィルターが1つでも選択されているか
	 */
	private static boolean isFilterChecked() {
		// With no filter data loaded, nothing counts as selected.
		if (LibraryManager.mScheduleFilterDataSource == null) {
			return false;
		}
		// Null lists are skipped, and the search stops at the first checked item.
		for (ArrayList<ContentsInfo> list : LibraryManager.mScheduleFilterDataSource.values()) {
			if (list == null) {
				continue;
			}
			for (ContentsInfo info : list) {
				if (info.isChecked) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 会場名の行
	 */
	private void createRoomHeader(ArrayList<Room> rooms) {
		int height = (int) (ROOM_HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
		for (Room room : rooms) {
			TextView textView = new TextView(this);
			String name = room.mRoomName == null ? "" : room.mRoomName;
			// The second room name goes on its own line only when it is non-empty, matching the
			// two-line limit below.
			if (room.mRoomName2 != null && room.mRoomName2.length() > 0) {
				name = name + "\n" + room.mRoomName2;
			}
			textView.setText(name);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TEXT_SIZE);
			textView.setGravity(Gravity.CENTER);
			textView.setMaxLines(2);
			textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_2));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mRoomWidth, height);
			mRoomHeader.addView(textView, param);
		}
	}

	/**
	 * 時間の列
	 */
	private void createTimeField(int hourCount, int gridHeight) {
		// Each hour label is one hour's height below the previous one; at 6 px a minute the labels
		// are 360 px apart.
		int hourHeight = (int) (60 * mMinuteHeight);
		for (int i = 0; i < hourCount; i++) {
			TextView textView = new TextView(this);
			textView.setText(String.format("%d:00", START_TIME + i));
			textView.setTextSize(TIME_TEXT_SIZE);
			textView.setTextColor(Color.BLACK);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(FC, WC);
			param.topMargin = i * hourHeight;
			mTimeLayout.addView(textView, param);
		}
		// スケジュールと同じ高さにする
		View bottom = new View(this);
		// A 1 px spacer at the bottom stretches the time column to the grid height, so both scroll
		// views can reach the same vertical offset.
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(FC, 1);
		param.topMargin = gridHeight - 1;
		mTimeLayout.addView(bottom, param);
	}

	/**
	 * スケジュールの背景(会場列×30分の枠)
	 */
	private void createGridBase(int roomCount, int hourCount, int gridWidth, int gridHeight) {
		FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(gridWidth, gridHeight);
		// The grid's size is set explicitly so the main scroll view's range covers every hour and
		// every room column.
		mGrid.setLayoutParams(frame);

		int halfHeight = (int) (30 * mMinuteHeight);
		// Two bands per hour with alternating drawables; 14 hours give 28 half-hour bands.
		for (int i = 0; i < hourCount * 2; i++) {
			View view = new View(this);
			view.setBackgroundDrawable(getResources().getDrawable(i % 2 == 0 ? R.drawable.square : R.drawable.square_2));
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(gridWidth, halfHeight);
			param.topMargin = i * halfHeight;
			mGrid.addView(view, param);
		}
		// Separator lines go only between columns, so n rooms draw n - 1 lines.
		for (int i = 1; i < roomCount; i++) {
			View line = new View(this);
			line.setBackgroundColor(Color.parseColor("#999999"));
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(1, gridHeight);
			param.leftMargin = i * mRoomWidth;
			mGrid.addView(line, param);
		}
	}

	/**
	 * 開始時刻からの位置(px)
	 */
	private int timeToY(String time) {
		Calendar c = StringConverter.convertCalendarFromString(time);
		// Minutes from START_TIME. For example, START_TIME 8 and 9:45 give 105 minutes, so y is
		// 105 × mMinuteHeight; times before START_TIME give a negative y.
		int minutes = (c.get(Calendar.HOUR_OF_DAY) - START_TIME) * 60 + c.get(Calendar.MINUTE);
		return (int) (minutes * mMinuteHeight);
	}

	/**
	 * 会場1列分のセッションを配置
	 * 時間が重なるセッションは列を分けて並べます
	 */
	private void addRoomSessions(int column, ArrayList<ScheduleItem> sessions, int gridHeight) {
		// 開始時刻順
		ArrayList<ScheduleItem> sorted = new ArrayList<ScheduleItem>(sessions);
		// A copy is sorted so the caller's list keeps its order. Start times are compared as
		// strings, so the order follows time only when every value has the same fixed-width
		// format.
		java.util.Collections.sort(sorted, new java.util.Comparator<ScheduleItem>() {
			@Override
			public int compare(ScheduleItem a, ScheduleItem b) {
				return a.mStartTime.compareTo(b.mStartTime);
			}
		});

		int minHeight = (int) (MIN_SESSION_MINUTE * mMinuteHeight);
		ArrayList<ScheduleItem> group = new ArrayList<ScheduleItem>();
		int groupBottom = Integer.MIN_VALUE;
		for (ScheduleItem item : sorted) {
			int top = timeToY(item.mStartTime);
			// Sessions shorter than 15 minutes are stretched to that height here too, so the
			// overlap test matches the drawn block sizes.
			int bottom = Math.max(timeToY(item.mEndTime), top + minHeight);
			// A new group starts when a session begins at or below the lowest bottom so far. For
			// example, 9:00-10:00 and 9:30-10:30 share a group, while 10:30-11:00 starts a new one
			// because its top equals the group bottom.
			if (!group.isEmpty() && top >= groupBottom) {
				addSessionGroup(column, group, gridHeight);
				group = new ArrayList<ScheduleItem>();
				groupBottom = Integer.MIN_VALUE;
			}
			group.add(item);
			groupBottom = Math.max(groupBottom, bottom);
		}
		if (!group.isEmpty()) {
			addSessionGroup(column, group, gridHeight);
		}
	}

	private void addSessionGroup(int column, ArrayList<ScheduleItem> group, int gridHeight) {
		int minHeight = (int) (MIN_SESSION_MINUTE * mMinuteHeight);
		// The room width is split evenly across the group: two sessions get 180 px each from 360
		// px, and any integer-division remainder is left empty.
		int width = mRoomWidth / group.size();
		for (int i = 0; i < group.size(); i++) {
			final ScheduleItem item = group.get(i);
			int top = Math.max(0, timeToY(item.mStartTime));
			int bottom = Math.min(gridHeight, Math.max(timeToY(item.mEndTime), top + minHeight));
			// Blocks are clamped to the grid, and a block with no height left after clamping, such
			// as one starting after the last hour, is not drawn.
			if (bottom <= top) {
				continue;
			}

			TextView textView = new TextView(this);
			// The "#BR#" marker in session names becomes a line break.
			String name = item.mSessionName == null ? "" : item.mSessionName.replaceAll("#BR#", "\n");
			String text = StringConverter.HourMinutFormat(item.mStartTime) + "-"
					+ StringConverter.HourMinutFormat(item.mEndTime) + "\n" + name;
			textView.setText(text);
			textView.setTextColor(Color.BLACK);
			textView.setTextSize(TEXT_SIZE);
			textView.setGravity(Gravity.TOP);
			textView.setPadding(4, 2, 4, 2);
			textView.setBackgroundDrawable(Tag_Color(item.mCategoryColor));
			// The item is stored as the view's tag so the click handler reads back the session
			// that was tapped.
			textView.setTag(item);
			// Only sessions whose mInvalidSearch is 0 can be tapped to open the session's talk
			// list.
			if (item.mInvalidSearch == 0) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent_SubSearch((ScheduleItem) v.getTag());
					}
				});
			}

			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, bottom - top);
			// Example: column 2, slot 1, 180 px slots and 360 px rooms give a left edge of 2 × 360
			// + 180 = 900 px.
			param.leftMargin = column * mRoomWidth + i * width;
			param.topMargin = top;
			mGrid.addView(textView, param);
		}
	}

	/**
	 * セッションの演題一覧へ
	 */
	public void Intent_SubSearch(ScheduleItem item) {
		Intent intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
		// The room number travels under the INTENT_SEARCH_TEXT extra; search type 10 and the
		// calendar flag go with it.
		intent.putExtra("INTENT_SEARCH_TEXT", item.mRoomNo);
		intent.putExtra("INTENT_SEARCH_STARTTIME", item.mStartTime);
		intent.putExtra("INTENT_SEARCH_ENDTIME", item.mEndTime);
		intent.putExtra("INTENT_TITLE_TEXT", item.mSessionName);
		intent.putExtra("INTENT_SEARCH_TYPE", 10);
		intent.putExtra("INTENT_CALENDAR", true);
		startActivityForResult(intent, 0);
	}

	/**
	 * セッションの背景色設定
	 * @param in_color カラーコードまたは色番号
	 */
	public Drawable Tag_Color(String in_color) {
		// Strings longer than 3 characters are read as color codes. Replacing "#" with "#A0" puts
		// a fixed alpha in front of the RGB digits, so "#336699" becomes the ARGB code
		// "#A0336699".
		if (in_color.length() > 3) {
			GradientDrawable gradient = new GradientDrawable();
			gradient.setColor(Color.parseColor(in_color.replace("#", "#A0")));
			gradient.setStroke(1, Color.parseColor("#888888"));
			return gradient;
		}
		// Shorter strings are parsed as numbers, and a non-numeric value throws
		// NumberFormatException. Numbers 1 to 7 pick border_2 to border_8, and every other number
		// falls back to border_1.
		switch (Integer.valueOf(in_color)) {
		case 1:
			return getResources().getDrawable(R.drawable.border_2);
		case 2:
			return getResources().getDrawable(R.drawable.border_3);
		case 3:
			return getResources().getDrawable(R.drawable.border_4);
		case 4:
			return getResources().getDrawable(R.drawable.border_5);
		case 5:
			return getResources().getDrawable(R.drawable.border_6);
		case 6:
			return getResources().getDrawable(R.drawable.border_7);
		case 7:
			return getResources().getDrawable(R.drawable.border_8);
		default:
			return getResources().getDrawable(R.drawable.border_1);
		}
	}
}
