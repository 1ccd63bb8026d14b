/*
 * Sends a GET request for the calendar events that fall between the start and end of a
 * GoogleCalendarData item. The calendar ID and access token come from the "PREFERENCES_FILE"
 * preferences. getData stores its arguments in static fields, and the AsyncTask reads them in the
 * background. Each new call cancels the previous task, so at most one request task is held at a
 * time.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import java.net.HttpURLConnection;

import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;

import org.json.JSONObject;

public class GetGoogleCalendar{
	
	/**
	 * These statics are shared with TaskGetEvent, so getData must set them before the task starts.
	 */
	private static AddCalendarListener mLisner;
	private static Context mContext;
	private static GoogleCalendarData mData;
	private static int mType;
	public interface AddCalendarListener{
		void	onFinishSync(Boolean success);
	}
	

	private static TaskGetEvent	mGetTask;
	
	public static void	getData(AddCalendarListener lisner,Context con ,GoogleCalendarData data, int type) {
		mData = data;
		mContext = con;
		mLisner = lisner;
		mType =type;
		
		// A pending task is cancelled before the new one replaces it.
		if(mGetTask != null){
			mGetTask.cancel(true);
			mGetTask = null;
		}

		SharedPreferences preferences = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE); 
		// A missing token is sent as "".
		String token = preferences.getString("Token","");

		//カレンダー用タスク
		mGetTask = new TaskGetEvent();
		mGetTask.execute(token);
	}
	
	public static void	releaseData() {
		if(mGetTask != null){
			mGetTask.cancel(true);
			mGetTask = null;
		}
	}


	
	public static class TaskGetEvent extends AsyncTask<String, Void,JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			
			SharedPreferences preferences = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE); 
			String CalendarID = preferences.getString("CalendarID","");

				
			// Both strings must be at least 16 characters, with year, month, day, hour and minute
			// at fixed offsets, or substring throws. For example, "YYYY/MM/DD hh:mm" becomes
			// "YYYY-MM-DDThh:mm:00+09:00". Seconds are always 00 and the offset is always +09:00.
			String start = mData.start.substring(0,4)+"-"+mData.start.substring(5,7)+"-"
					+mData.start.substring(8,10)+"T"+mData.start.substring(11,13)+":"+mData.start.substring(14,16)+":00"+"+09:00";
			String end = mData.end.substring(0,4)+"-"+mData.end.substring(5,7)+"-"
						+mData.end.substring(8,10)+"T"+mData.end.substring(11,13)+":"+mData.end.substring(14,16)+":00"+"+09:00";
			
			URL url = null;

			try {
				// The URL is the GOOGLE_CALENDAR_URL string resource followed by the calendar's
				// events path, with timeMin, timeMax and access_token as query parameters.
				url = new URL(mContext.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/"+CalendarID+"/events?timeMin="+ start +"&timeMax="+ end +"&access_token="+params[0]);
				HttpURLConnection conn =	(HttpURLConnection) url.openConnection() ;
				conn.setRequestMethod("GET");

				conn.connect();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				// 応答は読み捨てる
				while(reader.readLine() != null){
				}

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			// The result is always null, whether the request succeeded or failed.
			return null;
		}
	}

	
}
