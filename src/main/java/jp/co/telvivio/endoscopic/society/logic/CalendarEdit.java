/*
 * Copies the user's bookmarked abstracts, bookmarked sessions and app-marked schedule entries into
 * a device calendar for the conference period read from the app settings. It then deletes the
 * device events that were in that period beforehand and asks the Google account to sync.
 * LanguageManager.getLanguage picks the database: 0 uses DatabaseManager and any other value uses
 * DatabaseManagerEn. Entries whose number and bookmark type already appear in the stored sync
 * records are not inserted. CalendarAdapter reads and writes the calendar events, and the sync
 * request goes to the account whose index is stored under AccountID in PREFERENCES_FILE.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import jp.co.telvivio.android.util.CalendarAdapter;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.database.ScheduleObject;
import jp.co.telvivio.endoscopic.society.database.SyncScheduleData;
import jp.draderel.jsh83.SocietyApplication;

/**
 * Holds no state; CalendarSync is static, and NowCalendarID selects the device calendar that
 * CalendarAdapter reads from and writes to.
 */
public class CalendarEdit {
	
	/*
	 * 端末内からスケジュールを取得
	 */
	public static void CalendarSync(Context context, int NowCalendarID){
		ArrayList<MyScaduleData> Anaw = new ArrayList<MyScaduleData>();
		ArrayList<GoogleCalendarData> Gdata = new ArrayList<GoogleCalendarData>();
		ArrayList<ScheduleObject> CalendarObject = new ArrayList<ScheduleObject>();
		ArrayList<SyncScheduleData> Sdata = null;
		ArrayList<AppSettingInfo> AppData = null;
		
		// This value decides every database choice below: 0 uses DatabaseManager, any other value
		// uses DatabaseManagerEn.
		int nLang = LanguageManager.getLanguage(context);
	 	if(nLang == 0){
	 	   DatabaseManager databaseManager = ((SocietyApplication)context.getApplicationContext()).getDatabaseManager();
	 	   
			//Google上の情報を取得
			Sdata =  databaseManager.getScheduleAll();

			//AppSettingのテーブルから開催日と開始時間、終了時間を取得
			AppData = databaseManager.selectAppSettingInfoData();
	 	} else {
	 	   DatabaseManagerEn databaseManagerEn = ((SocietyApplication)context.getApplicationContext()).getDatabaseManagerEn();
	 	   
	 	  //Google上の情報を取得
	 	  Sdata =  databaseManagerEn.getScheduleAll();

	     //AppSettingのテーブルから開催日と開始時間、終了時間を取得
	     AppData = databaseManagerEn.selectAppSettingInfoData();
	 	}
		

		// Only the first AppSettingInfo row is read, so an empty settings list throws
		// IndexOutOfBoundsException here. Dates are cut by position: characters 0-3 give the year,
		// 5-6 the month and 8-9 the day. Times give the hour from characters 0-1 and the minute
		// from 3-4, so "09:30" yields 9 and 30. Integer.valueOf throws NumberFormatException on a
		// non-digit slice.
		int nStartYear = Integer.valueOf(AppData.get(0).mConferenceStartDate.substring(0, 4));
		int nStartMonth = Integer.valueOf(AppData.get(0).mConferenceStartDate.substring(5, 7));
		int nStartDay = Integer.valueOf(AppData.get(0).mConferenceStartDate.substring(8, 10));
		int nStartHour = Integer.valueOf(AppData.get(0).mStartTimeHourOfDay.substring(0, 2));
		int nStartMinute = Integer.valueOf(AppData.get(0).mStartTimeHourOfDay.substring(3, 5));
		
		int nEndYear = Integer.valueOf(AppData.get(0).mConferenceEndDate.substring(0, 4));
		int nEndMonth = Integer.valueOf(AppData.get(0).mConferenceEndDate.substring(5, 7));
		int nEndDay = Integer.valueOf(AppData.get(0).mConferenceEndDate.substring(8, 10));
		int nEndHour = Integer.valueOf(AppData.get(0).mEndTimeHourOfDay.substring(0, 2));
		int nEndMinute = Integer.valueOf(AppData.get(0).mEndTimeHourOfDay.substring(3, 5));

		// GregorianCalendar months are zero-based, hence the minus one. The window runs from the
		// start date at the start time to the end date at the end time, in the default time zone.
		GregorianCalendar startCalendar = new GregorianCalendar(nStartYear, nStartMonth-1, nStartDay, nStartHour, nStartMinute);
		GregorianCalendar endCalendar = new GregorianCalendar(nEndYear, nEndMonth-1, nEndDay, nEndHour, nEndMinute);

		final CalendarAdapter ca = new CalendarAdapter(context.getApplicationContext());
		ca.setCalenderId(NowCalendarID);

		// These events are read before any insert below, so the deletion at the end only touches
		// events that were in the window when the method began.
		ArrayList<ScheduleObject> calendars = ca.GetCalendarData(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

		Map<Integer, ArrayList<AbstractBasicData>> target = null;
		
		
		//タイトルとアブストの全情報を取得（ブックマーク有無を取得する）
		DatabaseManager db;
		DatabaseManagerEn dbEn;
		if (nLang == 0) {
			db = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager();
			target = db.selectAbstractLikeSearchText("1", 6);
		} else {
			dbEn = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn();
			target = dbEn.selectAbstractLikeSearchText("1", 6);
		}
		
		
		ArrayList<MyScaduleData> tmp = new ArrayList<MyScaduleData>();
	    // Each map value is handled as one group: any element can carry an abstract bookmark, and
	    // the first element also carries the group's session fields.
	    for (Map.Entry<Integer, ArrayList<AbstractBasicData>> entry: target.entrySet() ){
	    	
	    	ArrayList<AbstractBasicData> abstractBasicDataList = entry.getValue();
	    	
		    	for(int index = 0; index < abstractBasicDataList.size(); index++){
			    	// A bookmarked abstract becomes a type 0 entry with the abstract's own number,
			    	// title and times; the room name is the two room-name parts joined with no
			    	// separator.
			    	if(abstractBasicDataList.get(index).mIsBookmarked==true){
						MyScaduleData data = new MyScaduleData();
						data.nNo 			= 	abstractBasicDataList.get(index).mAbstractNo;
						data.mTitle 		= 	abstractBasicDataList.get(index).mAbstractTitle;
						data.mStatDate 	= 	abstractBasicDataList.get(index).mAbstractStartTime;
						data.mEndDate 	= 	abstractBasicDataList.get(index).mAbstractEndTime;
						data.nRoomNo 	= 	abstractBasicDataList.get(index).mRoomNo;
						data.mRoomName	= 	abstractBasicDataList.get(index).mRoomName1 + abstractBasicDataList.get(index).mRoomName2;
						data.nBookMarkType = 0;
						tmp.add(data);
			    	}		    	    	
		    	}
	    	    	
	    	// The session bookmark is read from the first element only, so an empty list would
	    	// throw here. A bookmarked session adds one type 1 entry with the session number, name
	    	// and dates.
	    	if(abstractBasicDataList.get(0).mIsSessionBookmarked==true){
				MyScaduleData data = new MyScaduleData();
				data.nNo 			=  	abstractBasicDataList.get(0).mSessionNo;
				data.mTitle 		= 	abstractBasicDataList.get(0).mSessionName;
				data.mStatDate 	= 	abstractBasicDataList.get(0).mStartDate;
				data.mEndDate 	= 	abstractBasicDataList.get(0).mEndDate;
				data.nRoomNo 	= 	abstractBasicDataList.get(0).mRoomNo;
				data.mRoomName	= 	abstractBasicDataList.get(0).mRoomName1 + abstractBasicDataList.get(0).mRoomName2;
				data.nBookMarkType = 1;
				tmp.add(data);
	    	}
	    }
	    
		//アプリで参加予定フラグを付けたスケジュールをここでまとめる
		ArrayList<MyScaduleData> Adata;
		if (nLang == 0) {
			Adata = ((SocietyApplication) context.getApplicationContext()).getDatabaseManager().MyScaduleGet();
		} else {
			Adata = ((SocietyApplication) context.getApplicationContext()).getDatabaseManagerEn().MyScaduleGet();
		}
		
		// Entries from MyScaduleGet are tagged type 2 and added to the same list, which is why the
		// duplicate check below matches on both number and type.
		for (int i = 0; i < Adata.size(); i++) {
		    Adata.get(i).nBookMarkType = 2;
		    tmp.add(Adata.get(i));
		}
			 
		//Google上の情報と比べて設定端末に存在する情報を削除
		ArrayList<SyncScheduleData> record = new ArrayList<SyncScheduleData>(Sdata);		
		
		// A pending entry is dropped when a sync record has the same number and bookmark type, so
		// an item already recorded as synced is not inserted again.
		for (int i = 0; i < record.size(); i++) {
			for (int n = 0; n < tmp.size(); n++) {			
				if (tmp.get(n).nNo == Sdata.get(i).Bookmark_No && tmp.get(n).nBookMarkType == Sdata.get(i).BookmarkType) {
					tmp.remove(n);
				}
			}
		}		

		//手持ちのDB情報端末にセットしていく
		for (int i = 0; tmp.size() > i; i++) {
			Date start = null;
			Date end = null;			
			
			//日付を解釈できない場合はそこで登録を打ち切る
			try {				
				// Date(String) is the deprecated parsing constructor and throws
				// IllegalArgumentException for text it cannot parse.
				start = new Date(tmp.get(i).mStatDate);
				end = new Date(tmp.get(i).mEndDate);
			} catch (IllegalArgumentException e) {
				break;
			}
			ca.setCalenderId(NowCalendarID);
			// Each remaining entry is written to the chosen calendar with its title, room name,
			// start and end, together with its number and bookmark type.
			ca.putEventWith10minNotification(tmp.get(i).mTitle, tmp.get(i).mRoomName, start, end, 0, tmp.get(i).nNo, tmp.get(i).nBookMarkType);
		}

		//端末情報を取得
		ArrayList<SyncScheduleData> SdataEdit = new ArrayList<SyncScheduleData>(Sdata);
		ArrayList<ScheduleObject> calendarsEdit = new ArrayList<ScheduleObject>(calendars);
		for (int i = 0; SdataEdit.size() > i; i++) {
			for (int n = 0; calendarsEdit.size() > n; n++) {
			}
		}
		
		if(calendarsEdit.size() > 0){
			//期間内の端末カレンダーのイベントを削除して同期を要求する
			for (int n = 0; calendarsEdit.size() > n; n++) {
				Uri events = null;
				if (Build.VERSION.SDK_INT < 8) {
					events = Uri.parse("content://calendar/events");
				} else {
					events = Uri.parse("content://com.android.calendar/events");
				}
				ContentResolver resolver = context.getContentResolver();
				// The event is addressed by appending its eventId to the events URI, and that
				// URI's authority is also what the sync request targets.
				Uri eventUri = ContentUris.withAppendedId(events, calendarsEdit.get(n).eventId);
				resolver.delete(eventUri, null, null);
				
				Bundle bundle = new Bundle();
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
				bundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
				// A manual, expedited sync is requested once per deleted event, for the Google
				// account at the index stored under AccountID.
				ContentResolver.requestSync(AccountManager.get(context).getAccountsByType("com.google")[context.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE).getInt("AccountID", -1)], eventUri.getAuthority(), bundle);
			}
		}
	}
	
}
