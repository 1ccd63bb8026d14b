/*
 * Reads and writes events in the device calendar through the Android calendar content provider,
 * choosing provider URIs and column names by API level. getMyCalendars lists calendars whose
 * access level is 700, and setCalenderId picks the target calendar. putEventWith10minNotification
 * then inserts or deletes an event there, records or removes its event ID in the app database,
 * adds a ten-minute reminder and requests a sync for the Google account stored under AccountID in
 * PREFERENCES_FILE. GetCalendarData requests a sync, queries event instances in a time range and
 * copies each one into a ScheduleObject.
 */
package jp.co.telvivio.android.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.telvivio.endoscopic.society.database.ScheduleObject;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.SocietyApplication;

public class CalendarAdapter {
	// Googleカレンダーの共通設定
	private static String calendarProveName;
	/**
	 * These provider URIs are static, so all instances share them, and they stay null until
	 * setProvName runs. getMyCalendars and GetCalendarData fill them first, but
	 * putEventWith10minNotification reads them without doing so, so one of those two must have run
	 * in the process before it.
	 */
	private static String eventsProveName;
	private static String reminderProveName;
	private static String whenProveName;

	//　現在のカレンダーID
	private int mCurrentCalenderId;

	// カレンダーID・カレンダー名を持つ構造体
	public class GoogleCalendarInfo{
		/**
		 * Holds the calendar row _id and display name, one object per calendar that getMyCalendars
		 * returns.
		 */
		public int id;
		public String name;
	}

	// コンテキスト
	private final Context mContext;

	public CalendarAdapter(Context context) {
		mContext = context;
		// Integer.MAX_VALUE means no calendar has been chosen; putEventWith10minNotification
		// returns without writing until setCalenderId stores a real ID.
		mCurrentCalenderId = Integer.MAX_VALUE;
	}

	/**
	 * 時刻値をCalendarに変換
	 * 
	 * @param mills 時刻値
	 * @return mills変換後のカレンダー
	 */
	private static GregorianCalendar calendarFromTime(long mills){
		// Interprets mills as epoch milliseconds, as the provider stores them, in the default time
		// zone.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(mills);
		return cal;
	}

	/**
	 * プロバイダ設定
	 */
	private void setProvName() {
		// Only the authority differs between the two sets: "calendar" below API 8 and
		// "com.android.calendar" from API 8 on.
		if(Build.VERSION.SDK_INT < 8) {
			calendarProveName = "content://calendar/calendars";
			eventsProveName = "content://calendar/events";
			reminderProveName = "content://calendar/reminders";
			whenProveName = "content://calendar/instances/when";
		}
		else {
			calendarProveName = "content://com.android.calendar/calendars";
			eventsProveName = "content://com.android.calendar/events";
			reminderProveName = "content://com.android.calendar/reminders";
			whenProveName = "content://com.android.calendar/instances/when";
		}
	}

	/**
	 * 現在の自分のカレンダー情報をすべて返す。
	 * 
	 * @param activity
	 */
	public GoogleCalendarInfo[] getMyCalendars(Activity activity){
		setProvName();
		//カレンダーIDとカレンダー名の取得
		Cursor cur = null;
		// From API 14 the CalendarContract column names are used and the resolver is queried
		// directly. Older levels use Activity.managedQuery with raw column names, and the activity
		// manages that cursor.
		if (Build.VERSION.SDK_INT >= 14) {
			ContentResolver cr = activity.getContentResolver();
			String[] projection = new String[] {
			        Calendars._ID,                           // 0
			        Calendars.CALENDAR_DISPLAY_NAME          // 1
			};
			// The access level must equal 700 exactly, so calendars with any other access level
			// are left out.
			String[] selectionArgs = new String[] {"700"};
			// アクセスレベル700のカレンダーを問い合わせる
			try {
				// A SQLiteException is printed and leaves cur null, which gives an empty result.
				cur = cr.query(Uri.parse(calendarProveName), projection, "calendar_access_level=?", selectionArgs, null);
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
		else {
			String[] calcols = new String[] { "_id",  "name" };
			String[] arg = new String[] { "700" };
			cur = activity.managedQuery(Uri.parse(calendarProveName), calcols, "access_level=?", arg, null);
		}

		// 結果
		GoogleCalendarInfo[] result = new GoogleCalendarInfo[0];
		// カーソルに情報があればフェッチ
		if(cur != null && cur.moveToFirst()) {
			// The array is sized from getCount, and the do/while begins on the row where
			// moveToFirst has already placed the cursor, so no row is skipped.
			result = new GoogleCalendarInfo[cur.getCount()];
			int idCol;
			int nameCol;
			if (Build.VERSION.SDK_INT >= 14) {
				idCol = cur.getColumnIndex(Calendars._ID);
				nameCol = cur.getColumnIndex(Calendars.CALENDAR_DISPLAY_NAME);
			}
			else {
				idCol = cur.getColumnIndex("_id");
				nameCol = cur.getColumnIndex("name");
			}
			// 個々の構造体に値を写しこむ
			int index = 0;
			do {
				result[index] = new GoogleCalendarInfo();
				result[index].id = cur.getInt(idCol);
				result[index].name = cur.getString(nameCol);
				index++;
			} while (cur.moveToNext());
		}
		// Only the cursor from the direct query is closed here; the managedQuery cursor is left to
		// its activity.
		if(Build.VERSION.SDK_INT >= 14 && cur != null)
			cur.close();

		// Returns an empty array, never null, when no calendar matches or the query fails.
		return result;
	}

    /**
     * カレンダーID指定
     *
     * @param id
     */
    public void setCalenderId(int id)
    {
        // Must be called before putEventWith10minNotification, which otherwise does nothing.
        mCurrentCalenderId = id;
    }

	/**
	 * 期間を指定してGoogleカレンダーからのイベントを取得
	 * 
	 * @param start
	 * @param end
	 * @return ScheduleObjectのList
	 */
	public ArrayList<ScheduleObject> GetCalendarData(long start, long end){
		setProvName();
		ArrayList<ScheduleObject> data = new ArrayList<ScheduleObject>();

		// カレンダーを同期
		Uri uri = Uri.parse(calendarProveName);
		Bundle bundle = new Bundle();
		// The manual and expedited flags ask the sync manager to start this sync at once, even if
		// automatic sync is off.
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
		bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);

        // 選択されたアカウントを処理対象とする。
        // AccountManagerクラスの getAccountsByTypeメソッド を使ってGoogleアカウントの情報を取得する。
        SharedPreferences pref = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
        Account [] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
        // AccountID is used as an index into the list of Google accounts. A value of -1, or an
        // index past the end, skips the sync, and the instance query below still runs against
        // local data.
        int iAccount = pref.getInt("AccountID", -1);
        if(iAccount >= 0 && iAccount < accounts.length){
        ContentResolver.requestSync(accounts[iAccount], uri.getAuthority(), bundle);

		// Each loop checks the sync state at most 31 times, for i = 0 through 30, with no pause
		// between checks. The wait therefore lasts only as long as those calls take, and the query
		// may run before the sync ends.
		for(int i = 0; ContentResolver.isSyncPending(accounts[iAccount], uri.getAuthority()) ; i++){
			if(i == 30) break;
		}
		
		for(int i = 0; ContentResolver.isSyncActive(accounts[iAccount], uri.getAuthority()) ; i++){
			if(i == 30) break;
		}
        }

		
		
		
		
		// 引数を作成
		String strUriCal = whenProveName;
		Uri.Builder builder = Uri.parse(strUriCal).buildUpon(); 
		ContentResolver resolver = mContext.getContentResolver();
		// Appending start and then end builds instances/when/<start>/<end>, so the provider
		// returns one row per occurrence in that range, and a recurring event appears once for
		// each occurrence.
		ContentUris.appendId(builder, start); 
		ContentUris.appendId(builder, end);
		// 問い合わせ
		Cursor results = null;
		
		if(14 <= Build.VERSION.SDK_INT){
			String[] INSTANCE_PROJECTION = new String[] {
					Instances.CALENDAR_ID,  									    // 0
					Instances._ID,							                        // 1
					Instances.EVENT_LOCATION,                   					// 2
					Instances.EVENT_ID,                              	   			// 3
					Instances.BEGIN,                              	   		    	// 4
					Instances.END,                             			            // 5
					Instances.ALL_DAY,                             		            // 6
					Instances.DESCRIPTION,                          	   			// 7
					Instances.TITLE,         		                	            // 8
					Instances.RRULE,                                  				// 9 
					Instances.RDATE, 					                            // 10
					Instances.DURATION,         							        // 11
					Instances.HAS_ALARM,    								        // 12
					Instances.DTSTART, 										        // 13
					Instances.DTEND,    								            // 14
					};
			// Rows are sorted by start day and then start minute, so the list comes back in
			// start-time order.
			results = resolver.query(builder.build(), INSTANCE_PROJECTION, null, null, Instances.START_DAY + " ASC, " + Instances.START_MINUTE+" ASC");
		}
		else{
			// The pre-14 projection uses raw names in a different order. The order has no effect,
			// because every column is looked up by name below.
			String[] columns = new String[] {
					"event_id",									//0
					"_id",								//1
					"calendar_id",                                //2
					"eventLocation",                   			//3
					"title",         		                	    //4
					"begin",                              	   	//5
					"end",                             			//6
					"allDay",                             		//7
					"description",                          	   	//8
					"rrule",                                  	//9 
					"rdate", 					                    //10
					"duration",         							//11
					"hasAlarm",    								//12
					"dtstart", 									//13
					"dtend",    									//14
			};
			results = resolver.query(builder.build(), columns, null, null, "startDay ASC, startMinute ASC");
		}

		// If the provider returns no cursor, the empty list is returned.
		if(results == null) return data;
		
		// スケジュールに登録
		int eventIdCol = results.getColumnIndex("event_id");
		int instanceIdCol = results.getColumnIndex("_id");
		int idCol = results.getColumnIndex("calendar_id");
		int titleCol = results.getColumnIndex("title");
		int locationCol = results.getColumnIndex("eventLocation");
		int beginCol = results.getColumnIndex("begin");
		int endCol = results.getColumnIndex("end");
		int allDayCol = results.getColumnIndex("allDay");
		int descCol = results.getColumnIndex("description");
		int rruleCol = results.getColumnIndex("rrule");
		int rdateCol = results.getColumnIndex("rdate");
		int durationCol = results.getColumnIndex("duration");
		int hasAlarmCol = results.getColumnIndex("hasAlarm");
		int dtStartCol = results.getColumnIndex("dtstart");
		int dtEndCol = results.getColumnIndex("dtend");

		while(results.moveToNext()){
			ScheduleObject so = new ScheduleObject();
			// id is the instance row's _id, not the event's; occurrences of one recurring event
			// share eventId but each gets its own id.
			so.id = results.getLong(instanceIdCol);
			so.eventId = results.getLong(eventIdCol);
			so.calendarId = results.getLong(idCol);

			// stringWithString turns a null title into "", so title is never null.
			so.title = stringWithString( results.getString(titleCol) );
			
			// dtStart and dtEnd come from the event itself, while begin and end are this
			// occurrence's times. For a repeated event, the two pairs can differ.
			so.dtStart = calendarFromTime( results.getLong(dtStartCol) );	
			so.dtEnd = calendarFromTime( results.getLong(dtEndCol) );
			
			so.begin = calendarFromTime( results.getLong(beginCol) );
			so.end = calendarFromTime( results.getLong(endCol) );
			
			// all-day is read as a string, and any value other than "0" counts as all-day.
			so.allDay = !results.getString(allDayCol).equals("0");
			so.dispAllDay = so.allDay;
			
			String rule = results.getString(rruleCol);
			String date = results.getString(rdateCol);
			
			// sync_id専用クエリ
			String[] columnsSync = null;
			if(14 <= Build.VERSION.SDK_INT){
				columnsSync = new String[] {
						"_sync_id",
						};
			}
			else{
				columnsSync = new String[] {
						"_sync_id",									//0
						};
			}

			// イベントのuri作成
			Uri eventUri = ContentUris.withAppendedId(Uri.parse(eventsProveName), so.eventId);  
			// A second query per instance reads the event's _sync_id from the events table. If
			// several rows come back the last one wins, and if none come back syncId is left
			// unset.
			Cursor event = resolver.query(eventUri, columnsSync, null, null, null);			      
			
			int eventIdColSync = event.getColumnIndex("_sync_id");

			// sync_idだけ取得
			while(event.moveToNext()){
				so.syncId = event.getString(eventIdColSync);
			}
			event.close();

			// Listに加える
			data.add(so);
	}

		results.close();
		return data;
	}
	
	// 処理内でStringがnullの場合
	private static String stringWithString(String str){
		return str == null ? "" : str;
	}

	/**
	 * Adds or removes one app schedule entry in the chosen calendar. A status of 1 deletes: the
	 * event ID stored for (scheduleid, scheduleKbn) is read from the database chosen by language
	 * (0 selects getDatabaseManager, any other value getDatabaseManagerEn). Then the mapping row
	 * is removed, the calendar event is deleted and a sync is requested. Any other status inserts
	 * the event, stores its new ID with the calendar ID, inserts a 10-minute reminder and requests
	 * a sync.
	 */
	public void putEventWith10minNotification(String title, String placeName, Date start, Date end, int status, int scheduleid, int scheduleKbn){
		
		int languageid = LanguageManager.getLanguage(this.mContext);
		ContentResolver resolver = mContext.getContentResolver();
		ContentValues values = new ContentValues();

		String atitle = title;
		String aplaceName = placeName;
		Date astart = start;
		Date aend = end;
		int astatus = status;
		int ascheduleid = scheduleid;
		int ascheduleKbn = scheduleKbn;
		
		// 選択されたカレンダーIDが設定されていない場合は処理をしない
		if(mCurrentCalenderId == Integer.MAX_VALUE) return;
		
		// APIレベル14以上
		if(Build.VERSION.SDK_INT >= 14){
			
			values.put("calendar_id",     mCurrentCalenderId);
			
			values.put("title",           atitle);
			// A null place becomes "" in this branch; the pre-14 branch passes it through
			// unchanged.
			values.put("eventLocation",           aplaceName == null ? "" : aplaceName);

			Calendar cal = Calendar.getInstance();
			cal.setTime(astart);
			values.put("dtstart",         cal.getTimeInMillis());
			// Start and end are sent as epoch milliseconds. This branch fixes the event time zone
			// to Asia/Tokyo, while the pre-14 branch sets no time zone.
			values.put(Events.EVENT_TIMEZONE, "Asia/Tokyo");
			
			cal = Calendar.getInstance();
			cal.setTime(aend);
			values.put("dtend",           cal.getTimeInMillis());
			
			// hasAlarm is set because a reminder row is inserted for this event after the insert.
			values.put("hasAlarm",			1);

			try {

				if(astatus == 1){
					
					Uri eventUritemp = Uri.parse(eventsProveName);
					// The sync ID must be read before SyncScheduleDelete removes the mapping row.
					// If the two calls were swapped, there would be nothing left to look up.
					String eventId = languageid==0 ? ((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().getSyncIDAtBookmarkNo(ascheduleid,ascheduleKbn)
							: ((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().getSyncIDAtBookmarkNo(ascheduleid,ascheduleKbn);
					// データベースからUriを削除
					if(languageid==0)
					{
						((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().SyncScheduleDelete(ascheduleid,ascheduleKbn);
					}
					else
					{
						((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleDelete(ascheduleid,ascheduleKbn);
					}
					
					// Long.parseLong throws if no numeric ID was stored. Here the catch below
					// prints it, but by then the mapping row is already gone.
					Uri eventUri = ContentUris.withAppendedId(eventUritemp,Long.parseLong(eventId));  
			        resolver.delete(eventUri, null, null);
			        // 同期
					Bundle bundle = new Bundle();
					
					// 毎回強制的にsync開始
					bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
					bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
					Account [] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
					SharedPreferences pref = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
					int iAccount = pref.getInt("AccountID", -1);
					if(iAccount >= 0 && iAccount < accounts.length){
						ContentResolver.requestSync(accounts[iAccount], eventUri.getAuthority(), bundle);
					}
					// The delete path ends here, so values, though filled above, is never written.
					return;
				}
				// insert
				// データベースのイベント保存
				Uri eve = resolver.insert(Uri.parse(eventsProveName), values);
				// イベントID取得
				long eventID = Long.parseLong(eve.getLastPathSegment());

				// 現在選択されたアカウント・カレンダーを取得
				SharedPreferences pref = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
				String accountsId = pref.getString("CalendarID", "");
				int accountsID  = pref .getInt("AccountID", -1);

				// データベースから取得
				if(languageid==0)
					((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().SyncScheduleAdd(ascheduleid, String.valueOf(eventID), ascheduleKbn, String.valueOf(mCurrentCalenderId));
				else
					((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleAdd(ascheduleid, String.valueOf(eventID), ascheduleKbn, String.valueOf(mCurrentCalenderId));

				// values is cleared and reused for the reminder row, which is tied to the new
				// event by its ID and set to fire 10 minutes before the start.
				values.clear();
				values.put("event_id", eventID);
				values.put("method", 1);
				values.put("minutes", 10);
				resolver.insert(Uri.parse(reminderProveName), values);
				// 同期
				Bundle bundle = new Bundle();
				
				// 毎回強制的にsync開始
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
				Account [] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
				if(accountsID >= 0 && accountsID < accounts.length){
					// The sync authority is taken from the URI that the insert returned.
					ContentResolver.requestSync(accounts[accountsID], eve.getAuthority(), bundle);
				}
			}
			catch (Exception e) {
				// Any failure in the provider, parse or database calls is printed and swallowed,
				// so the caller gets no signal. Steps that already ran are not undone.
				e.printStackTrace();
			} 
		}
		// APIレベル14未満
		else {
			// 現在選択されたアカウント・カレンダーを取得
			SharedPreferences pref = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
			int accountsId = pref.getInt("CalendarID", -1);
			int accountsID  = pref .getInt("AccountID", -1);

			// Follows the same steps as the API 14 branch, but without a try block, so exceptions
			// reach the caller.
			values.put("calendar_id",     mCurrentCalenderId);
			values.put("title",           atitle);
			values.put("eventLocation",           aplaceName);

			Calendar cal = Calendar.getInstance();
			cal.setTime(astart);
			values.put("dtstart",         cal.getTimeInMillis());
			cal = Calendar.getInstance();
			cal.setTime(aend);
			values.put("dtend",           cal.getTimeInMillis());
			values.put("hasAlarm",			1);
			
			// 削除の場合
			if(astatus == 1){
				Uri eventUritemp = Uri.parse(eventsProveName);
				String eventId = languageid==0 ? ((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().getSyncIDAtBookmarkNo(ascheduleid,ascheduleKbn)
						: ((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().getSyncIDAtBookmarkNo(ascheduleid,ascheduleKbn);
				// データベースからUriを削除
				if(languageid==0)
				{
					((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().SyncScheduleDelete(ascheduleid,ascheduleKbn);
				}
				else
				{
					((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleDelete(ascheduleid,ascheduleKbn);
				}
				Uri eventUri = ContentUris.withAppendedId(eventUritemp,Long.parseLong(eventId));  
		        resolver.delete(eventUri, null, null);
		        // 同期
				Bundle bundle = new Bundle();
				
				// 毎回強制的にsync開始
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
				Account [] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
				if(accountsID >= 0 && accountsID < accounts.length){
					ContentResolver.requestSync(accounts[accountsID], eventUri.getAuthority(), bundle);
				}
				
				return;
			}
			
			// データベースに登録
			Uri eve = resolver.insert(Uri.parse(eventsProveName), values);

			// ID取得
			long eventID = Long.parseLong(eve.getLastPathSegment());

			if(languageid==0)
				((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManager().SyncScheduleAdd(ascheduleid, String.valueOf(eventID), ascheduleKbn, String.valueOf(mCurrentCalenderId));
			else
				((SocietyApplication)this.mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleAdd(ascheduleid, String.valueOf(eventID), ascheduleKbn, String.valueOf(mCurrentCalenderId));

			values.clear();
			values.put("event_id", eventID);
			values.put("method", 1);
			values.put("minutes", 10);
			resolver.insert(Uri.parse(reminderProveName), values);

			// 同期
			Bundle bundle = new Bundle();
			
			// 毎回強制的にsync開始
			bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
			bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
			Account [] accounts = AccountManager.get(mContext).getAccountsByType("com.google");
			if(accountsID >= 0 && accountsID < accounts.length){
				ContentResolver.requestSync(accounts[accountsID], eve.getAuthority(), bundle);
			}
		}
	}
}
