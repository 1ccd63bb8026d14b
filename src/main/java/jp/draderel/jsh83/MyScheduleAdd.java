/*
 * A screen for adding a new personal schedule entry, or editing an existing one, limited to the
 * conference days and the daily hours held in the app settings. onCreate reads the first settings
 * row and loads the record named by the intent id when one is found. It then builds a spinner of
 * every conference date and seeds the start and end times. The two time-picker listeners and the
 * title watcher update the shared set_* fields and, after each change, re-check the allowed time
 * window and the title to show the error text and grey out or enable the save button. The save
 * click repeats its own checks, inserts or updates the row through the language-specific database
 * manager, mirrors it to Google Calendar when a calendar id is stored, and closes the screen.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.logic.AddGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.GoogleCalendarUpdate;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * Language value 0 selects the Japanese layout, strings and DatabaseManager throughout; any other
 * value selects the English ones.
 */
public class MyScheduleAdd extends Activity {
	TimePickerDialog timePickerDialog;
	/**
	 * Runs when the start picker is confirmed: stores the new start, moves the end forward if it
	 * is no longer strictly after the start, then refreshes the error text and the save-button
	 * look.
	 */
	TimePickerDialog.OnTimeSetListener onStartSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			set_start_hour = hourOfDay;
			set_start_minute = minute;
			int language = LanguageManager.getLanguage(getApplicationContext());
			button_start_time.setText(String.format("%02d:%02d", set_start_hour, set_start_minute));
			// 終了時間が開始時間より後でない場合は、終了時間を開始時間の＋１時間にする
			if (time_hikaku() == false) {
				// Only the hour moves and the end minute stays. Example: start set to 10:30 with
				// end 10:15 gives end 11:15; end 10:30 also fails the strict check and becomes
				// 11:30.
				set_end_hour = set_start_hour + 1;
				button_end_time.setText(String.format("%02d:%02d", set_end_hour, set_end_minute));
			}

			// Window test shared by both listeners and the watcher: the start hour must lie within
			// AppStartTime..AppEndTime, and the end may reach AppEndTime+1 only on the hour. With
			// 9 and 17, start 17:45 and end 18:00 pass, while end 18:15 or 19:00 fails.
			if (set_start_hour < AppStartTime || set_start_hour > AppEndTime || (set_start_hour == (AppEndTime+1) && set_start_minute > 0 )|| (set_end_hour == (AppEndTime+1) && set_end_minute > 0 ) || set_end_hour > AppEndTime+1) {
				if(language == 0){
					time_error.setText(String.format("設定可能な時間帯は%d時から%d時の間です。", AppStartTime,(AppEndTime+1)));
				}else{
					time_error.setText(String.format("Configurable period of time is from %d:00 to %d:00.", AppStartTime,AppEndTime));
				}
				time_error.setVisibility(View.VISIBLE);
			} else {
				time_error.setVisibility(View.INVISIBLE);
			}
			// Save is shown as enabled only when the title is non-empty, the end is not before the
			// start (equal times pass) and the window test holds.
			boolean enabled = titleEdit.getText().length() != 0 && time_hikaku_end();
			// 保存ボタンの有効・無効を切り替える
			if (enabled == false || set_start_hour < AppStartTime || set_start_hour > AppEndTime || (set_start_hour == (AppEndTime+1) && set_start_minute > 0 )|| (set_end_hour == (AppEndTime+1) && set_end_minute > 0 ) || set_end_hour > AppEndTime+1) {
				// Only the appearance changes here; the click listener stays attached and the save
				// handler re-checks the input itself.
				button_save.setBackgroundResource(R.drawable.btn_dis);
				button_save.setTextColor(Color.parseColor("#888888"));
			} else {
				button_save.setBackgroundResource(R.drawable.btn_base);
				button_save.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
	};
	TimePickerDialog timeEndPickerDialog;
	/**
	 * Confirming the end picker stores the end time as chosen, without adjusting the start, and
	 * re-runs the same window and save-button checks as the start listener.
	 */
	TimePickerDialog.OnTimeSetListener onEndSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			set_end_hour = hourOfDay;
			set_end_minute = minute;
			int language = LanguageManager.getLanguage(getApplicationContext());
			button_end_time.setText(String.format("%02d:%02d", set_end_hour, set_end_minute));
			if (set_start_hour < AppStartTime || set_start_hour > AppEndTime || (set_start_hour == (AppEndTime+1) && set_start_minute > 0 )|| (set_end_hour == (AppEndTime+1) && set_end_minute > 0 ) || set_end_hour > AppEndTime+1) {
				if(language == 0){
					time_error.setText(String.format("設定可能な時間帯は%d時から%d時の間です。", AppStartTime,(AppEndTime+1)));
				}else{
					time_error.setText(String.format("Configurable period of time is from %d:00 to %d:00.", AppStartTime,AppEndTime));
				}			time_error.setVisibility(View.VISIBLE);
			} else {
				time_error.setVisibility(View.INVISIBLE);
			}
			boolean enabled = titleEdit.getText().length() != 0 && time_hikaku_end();
			if (enabled == false || set_start_hour < AppStartTime || set_start_hour > AppEndTime || (set_start_hour == (AppEndTime+1) && set_start_minute > 0 )|| (set_end_hour == (AppEndTime+1) && set_end_minute > 0 ) || set_end_hour > AppEndTime+1) {
				button_save.setBackgroundResource(R.drawable.btn_dis);
				button_save.setTextColor(Color.parseColor("#888888"));
			} else {
				button_save.setBackgroundResource(R.drawable.btn_base);
				button_save.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
	};

	/**
	 * Re-evaluates the save-button look after each title edit, using the current time fields, so
	 * typing or clearing the title toggles it.
	 */
	public class UITextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean enabled = titleEdit.getText().length() != 0 && time_hikaku_end();
			if (enabled == false || set_start_hour < AppStartTime || set_start_hour > AppEndTime || (set_start_hour == (AppEndTime+1) && set_start_minute > 0 )|| (set_end_hour == (AppEndTime+1) && set_end_minute > 0 ) || set_end_hour > AppEndTime+1) {
				button_save.setBackgroundResource(R.drawable.btn_dis);
				button_save.setTextColor(Color.parseColor("#888888"));
			} else {
				button_save.setBackgroundResource(R.drawable.btn_base);
				button_save.setTextColor(Color.parseColor("#FFFFFF"));
			}
		}
	}

	DatePickerDialog datePickerDialog;

	Button button_save;
	Button button_start_time;
	Button button_end_time;
	TextView time_error;
	private EditText titleEdit;

	/**
	 * Intent extra keys: a date string to preselect in the spinner, and the id of the schedule to
	 * edit, where 0 or an absent extra means a new entry.
	 */
	public static final String INTENT_DATE = "INTENT_DATE";
	public static final String INTENT_MYSCADULE_ID = "INTENT_MYSCADULE_ID";
	public static final String Date = "Date";

	/**
	 * Whole hours parsed from the first two characters of the settings' start and end times; the
	 * minutes in those settings are ignored.
	 */
	int AppStartTime;
	int AppEndTime;

	int set_id;
	int set_year;
	int set_month;
	int set_day;
	/**
	 * Current picker values in 24-hour form, shared by the dialogs, the listeners, both comparison
	 * methods and the save handler.
	 */
	int set_start_hour;
	int set_start_minute;
	int set_end_hour;
	int set_end_minute;

	/**
	 * Whole days between two instants: the millisecond difference is divided by 86,400,000 and
	 * truncated toward zero, so 3 days 23 hours gives 3 and a negative gap gives a negative count.
	 */
	public static int differenceDays(Date d1, Date d2) {
		return (int) ((d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int language = LanguageManager.getLanguage(getApplicationContext());
		ArrayList<AppSettingInfo> data2;
		// The layout and database manager are chosen by language. The first row of app settings
		// supplies the conference dates and daily hours, so that list must not be empty.
		if(language == 0){
			setContentView(R.layout.my_scadule_add);
			DatabaseManager databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
			data2 = databaseManager.selectAppSettingInfoData();
		}else{
			setContentView(R.layout.my_scadule_add_en);
			DatabaseManagerEn databaseManager = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
			data2 = databaseManager.selectAppSettingInfoData();
		}
		String inDate = data2.get(0).mConferenceStartDate;
		String inStartTime = data2.get(0).mStartTimeHourOfDay;
		String mDate1 = data2.get(0).mConferenceEndDate;
		String mDate2 = data2.get(0).mEndTimeHourOfDay;
		
		button_save = (Button) findViewById(R.id.button_save);
		button_start_time = (Button) findViewById(R.id.button_time_start_picker);
		button_end_time = (Button) findViewById(R.id.button_time_end_picker);
		titleEdit = (EditText) findViewById(R.id.editText_ADD_TITLE);
		time_error = (TextView) findViewById(R.id.textView_time);

		// ボタンの色を設定
		button_save.setBackgroundResource(R.drawable.btn_dis);
		// Save starts greyed out until the watcher or a picker finds valid input.
		button_save.setTextColor(Color.parseColor("#888888"));
		titleEdit.addTextChangedListener(new UITextWatcher());

		// 前画面からの情報
		set_id = 0;
		String stringExtra;
		
		// Intend IDの取得
		if (getIntent() != null) {
			// An id with no matching record falls back to new-entry mode below, where set_id is
			// reset to 0.
			set_id = getIntent().getIntExtra(INTENT_MYSCADULE_ID, 0);
			stringExtra = getIntent().getStringExtra(INTENT_DATE);
			// With no date extra, the spinner defaults to the conference start date.
			if (stringExtra == null || stringExtra.length() == 0) {
				stringExtra = inDate;
			}
			
			// 以降、対象が表示されている場合は、データを上書きする
			// DBよりデータの取得
			MyScaduleData myScaduleData  = new MyScaduleData();
			if(language == 0){
				DatabaseManager databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
				myScaduleData = databaseManager.MyScaduleGetById(set_id);
			}else{
				DatabaseManagerEn databaseManager = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
				myScaduleData = databaseManager.MyScaduleGetById(set_id);
			}
			if (myScaduleData != null) {
				// The stored start and end hold the spinner date text, a space and HH:mm, as
				// written by the save handler. Characters 0-9 are therefore the date and 11-15 the
				// time. The record's date overrides any date extra.
				stringExtra = myScaduleData.mStatDate.substring(0, 10);
				inStartTime = myScaduleData.mStatDate.substring(11, 16);
				mDate2 = myScaduleData.mEndDate.substring(11, 16);
				
				//タイトルの設定
				titleEdit.setText(myScaduleData.mTitle);
				
				// ActionBarを変更
				if(language == 0){
					TextView title_bar = (TextView) findViewById(R.id.textView_bar_myscadule);
					title_bar.setText(R.string.SCADULE_ADD_EDIT);
				}else{
					TextView title_bar = (TextView) findViewById(R.id.textView_bar_myscadule);
					title_bar.setText(R.string.SCADULE_ADD_EDIT_EN);
				}
				
			} else {
				set_id = 0;
				
				// ActionBarを変更
				if(language == 0){
					TextView title_bar = (TextView) findViewById(R.id.textView_bar_myscadule);
					title_bar.setText(R.string.SCADULE_ADD_BAR);
				}else{
					TextView title_bar = (TextView) findViewById(R.id.textView_bar_myscadule);
					title_bar.setText(R.string.SCADULE_ADD_BAR_EN);
				}
			}
		} else {
			stringExtra = inDate;
		}

		// 日付の取り出し
		String str1 = inDate.substring(0, 4);
		String str2 = inDate.substring(5, 7);
		String str3 = inDate.substring(8, 10);
		int tmpYear = Integer.valueOf(str1);
		int tmpMonth = Integer.valueOf(str2) - 1;
		int tmpDay = Integer.valueOf(str3);
		// 時間の取り出し
		String str5 = inStartTime.substring(0, 2);
		String str6 = inStartTime.substring(3, 5);
		int tmpHour = Integer.valueOf(str5);
		int tmpMinute = Integer.valueOf(str6);
		// 時間の取り出し（終了時間）
		String str3_1 = mDate2.substring(0, 2);
		String str4 = mDate2.substring(3, 5);
		int tmpHour3 = Integer.valueOf(str3_1);
		int tmpHour4 = Integer.valueOf(str4);
		
		AppStartTime = Integer.valueOf(data2.get(0).mStartTimeHourOfDay.substring(0, 2));
		AppEndTime = Integer.valueOf(data2.get(0).mEndTimeHourOfDay.substring(0, 2));

		// 開始時間の初期値を設定
		set_year = tmpYear;
		set_month = tmpMonth + 1;
		set_day = tmpDay;
		set_start_hour = tmpHour;
		set_start_minute = tmpMinute;
		
		// Edit mode keeps the stored end time; a new entry ends one hour after the start at the
		// same minute, so a 09:30 start gives a 10:30 end.
		if (set_id > 0) {
			set_end_hour = tmpHour3;
			set_end_minute = tmpHour4;
		} else {
			set_end_hour = tmpHour + 1;
			set_end_minute = tmpMinute;
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Both strings are parsed with the legacy Date(String) constructor; the day difference
		// between conference end and start sets how many extra dates the spinner gets.
		Date d1 = new Date(mDate1);
		Date d2 = new Date(inDate);

		int dayCount = differenceDays(d1, d2);

		int index = 0;
		Calendar calBase = StringConverter.convertCalendarFromString(String.format("%04d/%02d/%02d", set_year, set_month,
				set_day));
		// Fills dayCount+1 dates starting at the conference start, so start and end two days apart
		// give three entries. index records the position whose text equals stringExtra exactly,
		// staying 0 when none matches.
		for (int i = 0; i <= dayCount; i++) {
			String date = StringConverter.convertDetailStringFromCalendarSchedule(calBase);
			adapter.add(date);
			calBase.add(Calendar.DATE, 1);
			if (stringExtra.equals(date)) {
				index = i;
			}
		}
		
		// Dateがカレンダーから来た場合は、spinnerの初期値を設定する
		final Spinner spinner = (Spinner) findViewById(R.id.spinner_date);
		spinner.setAdapter(adapter);
		spinner.setSelection(index);

		// Selection changes are not tracked; the save handler reads the selected item directly.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// 選択時
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// TimePicker
		button_start_time.setText(String.format("%02d:%02d", set_start_hour, set_start_minute));
		final Context con = this;
		button_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A fresh 24-hour dialog is built on each click, opened at the current start
				// values so it reflects earlier changes.
				timePickerDialog = new TimePickerDialog(con, onStartSetListener, set_start_hour, set_start_minute, true);
				timePickerDialog.show();
			}
		});

		button_end_time.setText(String.format("%02d:%02d", set_end_hour, set_end_minute));
		button_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				timeEndPickerDialog = new TimePickerDialog(con, onEndSetListener, set_end_hour, set_end_minute, true);
				timeEndPickerDialog.show();
			}
		});

		button_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 入力画面のチェック（タイトルの長さ、日付、時間）
				String title = titleEdit.getText().toString();
				// The checks are repeated here because the greyed button still receives clicks. A
				// start hour below the window, or an end past AppEndTime+1:00, makes the click
				// return silently with nothing saved.
				if (title.length() > 0 && time_hikaku_end()) {
					if(set_start_hour<AppStartTime || (set_end_hour > AppEndTime && !(set_end_hour == (AppEndTime+1) && set_end_minute == 0)) ){
						return;
					}
					// 入力チェックOKの場合
					String myDate = (String) spinner.getSelectedItem();
					int tmpYear = Integer.valueOf(myDate.substring(0, 4));
					int tmpMonth = Integer.valueOf(myDate.substring(5, 7));
					int tmpDay = Integer.valueOf(myDate.substring(8, 10));

					String date = String.format("%02d:%02d", set_start_hour, set_start_minute);
					String date2 = String.format("%02d:%02d", set_end_hour, set_end_minute);

					// DB登録
					if(language == 0){
						DatabaseManager databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
						if (set_id > 0) {
							// UPDATE
							databaseManager.UpdateMyScadule(set_id, title, myDate + " " + date, myDate + " " + date2);
						} else {
							// INSERT
							databaseManager.AddMyScadule(title, myDate + " " + date, myDate + " " + date2);
						}
					}else{
						DatabaseManagerEn databaseManager = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
						if (set_id > 0) {
							// UPDATE
							databaseManager.UpdateMyScadule(set_id, title, myDate + " " + date, myDate + " " + date2);
						} else {
							// INSERT
							databaseManager.AddMyScadule(title, myDate + " " + date, myDate + " " + date2);
						}
					}
					// googleカレンダーと同期を取る
					// 同期ONなので処理を行う。
					SharedPreferences prefs = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
					// Google Calendar mirroring runs only when a non-empty CalendarID is stored in
					// the private preferences.
					String ok_flg = prefs.getString("CalendarID", "");
					if (!ok_flg.equals("")) {
						new ArrayList<MyScaduleData>();
						ArrayList<MyScaduleData> myScaduleArray;
						int language = LanguageManager.getLanguage(getApplicationContext());
						if(language == 0){
							DatabaseManager databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
							myScaduleArray = databaseManager.MyScaduleGet();
						}else{
							DatabaseManagerEn databaseManager = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
							myScaduleArray = databaseManager.MyScaduleGet();
						}
						// The new row's id is taken from the last element of the fetched list, so
						// this relies on that list being non-empty and ending with the row just
						// inserted.
						int nMaxNo = myScaduleArray.get(myScaduleArray.size() - 1).nNo;
						
						// GoogleCalendarに登録する
						if (set_id > 0) {
							// 編集時と更新時の処理

							GoogleCalendarUpdate.UpdateCalendarListener listener = new GoogleCalendarUpdate.UpdateCalendarListener() {
								@Override
								public void onFinishSync(Boolean result) {
								}
							};
							
							String eventId;
							if(language == 0){
								DatabaseManager databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
								// Looks up the Google event id linked to this schedule under
								// bookmark type 4, the same type written into data here and passed
								// to addData on insert.
								eventId = databaseManager.getSyncIDAtBookmarkNo(set_id, 4);
							}else{
								DatabaseManagerEn databaseManager = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
								eventId = databaseManager.getSyncIDAtBookmarkNo(set_id, 4);
							}
							GoogleCalendarData data = new GoogleCalendarData();
							data.id = set_id;
							data.bookmarkType = 4;
							data.title = title;
							data.start = myDate + " " + date;
							data.end = myDate + " " + date2;
							data.location = "";
							data.eventId = eventId;

							// The listener body is empty, so the sync result is not acted on
							// before the screen closes.
							GoogleCalendarUpdate.updateSchedule(listener, MyScheduleAdd.this, data);
						} else {
							// 登録時の処理

							AddGoogleCalendar.AddCalendarListener listener = new AddGoogleCalendar.AddCalendarListener() {
								@Override
								public void onFinishSync(Boolean result) {
								}
							};
							// 登録してきIDを設定
							GoogleCalendarData data = new GoogleCalendarData();
							// nMaxNo is used as the id because set_id is 0 for a new entry.
							data.id = nMaxNo;
							data.title = title;
							data.start = myDate + " " + date;
							data.end = myDate + " " + date2;
							data.location = "";

							AddGoogleCalendar.addData(listener, MyScheduleAdd.this, data, 4);
						}
					}

					// Hands the chosen date back through MySchedule's static indate field before
					// closing.
					MySchedule.indate = (String) spinner.getSelectedItem();
					finish();
				}
			}
		});

	}

	// 設定した終了時間が開始時間より後かを判定
	public boolean time_hikaku() {
		// Strict test that is true only when the end is later than the start. Equal hours fall
		// through to the minutes, so 10:30 to 10:30 is false and 10:30 to 10:45 is true.
		boolean ok_flg = true;

		if (set_end_hour > set_start_hour) {
			ok_flg = true;
		} else if (set_end_hour >= set_start_hour) {
			if (set_end_minute > set_start_minute) {
				ok_flg = true;
			} else {
				ok_flg = false;
			}
		} else {
			ok_flg = false;
		}
		return ok_flg;
	}

	/**
	 * Same as time_hikaku except that an equal end and start pass, so 10:30 to 10:30 is true while
	 * 10:45 to 10:30 is false.
	 */
	public boolean time_hikaku_end() {
		boolean ok_flg = true;

		if (set_end_hour > set_start_hour) {
			ok_flg = true;
		} else if (set_end_hour >= set_start_hour) {
			if (set_end_minute >= set_start_minute) {
				ok_flg = true;
			} else {
				ok_flg = false;
			}
		} else {
			ok_flg = false;
		}
		return ok_flg;
	}
	
}
