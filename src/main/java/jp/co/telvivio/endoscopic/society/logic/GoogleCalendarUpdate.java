/*
 * Pushes a calendar event's time, title and location to the calendar API as JSON over HTTP PUT.
 * updateGoogleCalendar runs on the caller's thread, targets the events collection, and returns the
 * id it finds in the response. updateSchedule stores its data in static fields and starts
 * TaskUpdateGoogleCalendar, which targets one existing event by its eventId and discards the
 * reply. Both call CheckToken.checkRefreshToken first, then read CalendarID and Token from the
 * "PREFERENCES_FILE" preferences. Start and end must be strings with fixed field offsets, and the
 * time is sent with a +09:00 offset.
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
import java.nio.charset.StandardCharsets;

import java.net.HttpURLConnection;

import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;

import org.json.JSONObject;

public class GoogleCalendarUpdate{
	
	private static UpdateCalendarListener mLisner;
	private static Context mContext;
	private static GoogleCalendarData mData;
	private static int mType;

	public interface UpdateCalendarListener{
		void	onFinishSync(Boolean success);
	}
	
	private static TaskUpdateGoogleCalendar mUpdateTask;
	
	/**
	 * The network I/O happens on the calling thread, so Android requires this to be called off the
	 * main thread. The result is null on any failure, or when no id line is found.
	 */
	public static String updateGoogleCalendar(Context con ,GoogleCalendarData data){
		// This runs before the preferences are read.
		CheckToken.checkRefreshToken(con);
		SharedPreferences preferences = con.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE); 
		String CalendarID = preferences.getString("CalendarID","");
		String token = preferences.getString("Token","");
		URL urla = null;
		
		String urlaa = con.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/"+CalendarID+"/events?access_token="+token;
		byte[] result = null;
		
		// The fields are read at fixed offsets: "YYYY/MM/DD hh:mm" becomes
		// "YYYY-MM-DDThh:mm:00+09:00". Strings shorter than 16 characters throw
		// StringIndexOutOfBoundsException.
		String start = String.format("%s-%s-%sT%s:%s:00+09:00",
			data.start.substring(0,4),
			data.start.substring(5,7),
			data.start.substring(8,10),
			data.start.substring(11,13),
			data.start.substring(14,16));
		String end = String.format("%s-%s-%sT%s:%s:00+09:00",
			data.end.substring(0,4),
			data.end.substring(5,7),
			data.end.substring(8,10),
			data.end.substring(11,13),
			data.end.substring(14,16));
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append(String.format("\"start\": { \"dateTime\": \"%s\" },", start));
		sb.append(String.format("\"end\": { \"dateTime\": \"%s\" },", end));
		// JSONObject.quote escapes quotes, backslashes and control characters, and wraps the value
		// in double quotes, so titles with quotes keep the JSON valid.
		sb.append(String.format("\"summary\": %s,", JSONObject.quote(data.title)));
		sb.append(String.format("\"location\": %s", JSONObject.quote(data.location)));
		sb.append("}");
		// The UTF-8 encoding is done before the headers, so Content-Length counts bytes rather
		// than chars. A title of two Japanese characters adds 6 bytes, not 2.
		result = sb.toString().getBytes(StandardCharsets.UTF_8);

		try {
			urla = new URL(urlaa);
			HttpURLConnection conn =	(HttpURLConnection) urla.openConnection() ;
			// The token goes both in the Authorization header and in the access_token query
			// parameter.
			conn.setRequestProperty("Authorization", "OAuth " + token);
			conn.setDoOutput(true);
			conn.setRequestMethod("PUT");
			conn.setRequestProperty("Content-Length", String.valueOf(result.length));
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			conn.getOutputStream().write(result);
			conn.getOutputStream().flush();
			String event_id = null;
			
			// getInputStream sends the body and waits for the response. A non-success status
			// raises an IOException, which is caught below and gives null.
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while((line = reader.readLine()) != null){
				// The first line containing a quoted "id" key is taken, and the key, quotes,
				// spaces and commas are stripped. For example, a line reading "id": "abc1", yields
				// abc1. This expects the key and its value on one line.
				if(line.matches(".*\"id\".*")){
					event_id = line.replace("\"id\":","").replace("\"","").replace(" ","").replace(",","");
					break;
				}
			}
			return event_id;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The data and listener are stored in statics for the task, any running task is cancelled, and
	 * a new one is started. The "" argument is not read by the task.
	 */
	public static void	updateSchedule(UpdateCalendarListener lisner,Context con , GoogleCalendarData data) {
		mData = data;
		mContext = con;
		mLisner = lisner;
		
		if(mUpdateTask != null){
			mUpdateTask.cancel(true);
			mUpdateTask = null;
		}
		
		mUpdateTask = new TaskUpdateGoogleCalendar();
		mUpdateTask.execute("");
	}
	
	public static void	releaseData() {
		if(mUpdateTask != null){
			mUpdateTask.cancel(true);
			mUpdateTask = null;
		}
	}
	

	protected static class TaskUpdateGoogleCalendar extends AsyncTask<String, Void,JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			CheckToken.checkRefreshToken(mContext);
			// The eventId becomes a path segment, so this PUT replaces that one event's fields.
			String event_id = mData.eventId;
			SharedPreferences preferences = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
			String CalendarID = preferences.getString("CalendarID","");
			String token = preferences.getString("Token","");

			String urlstr = mContext.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/"
				+CalendarID+"/events/"+event_id+"?access_token="+token;
			URL url = null;

			String start = mData.start.substring(0,4)+"-"+mData.start.substring(5,7)+"-"
					+mData.start.substring(8,10)+"T"+mData.start.substring(11,13)+":"+mData.start.substring(14,16)+":00"+"+09:00";
			String end = mData.end.substring(0,4)+"-"+mData.end.substring(5,7)+"-"
						+mData.end.substring(8,10)+"T"+mData.end.substring(11,13)+":"+mData.end.substring(14,16)+":00"+"+09:00";

			StringBuilder sb = new StringBuilder();
			sb.append("{");
			// The JSON body is the same as in updateGoogleCalendar, built here by string
			// concatenation.
			sb.append("\"start\": { \"dateTime\": \"" +start+"\" },");
			sb.append("\"end\": { \"dateTime\": \"" +end+"\"  },");
			sb.append("\"summary\": "+ JSONObject.quote(mData.title) +" ," );
			sb.append("\"location\": "+ JSONObject.quote(mData.location) );
			sb.append("}");
			byte[] result;
			result = sb.toString().getBytes(StandardCharsets.UTF_8);
			
			try {
				url = new URL(urlstr);
				HttpURLConnection conn =	(HttpURLConnection) url.openConnection() ;

				conn.setRequestProperty("Authorization", "OAuth " + token);
				conn.setDoOutput(true);
				conn.setRequestMethod("PUT");
				conn.setRequestProperty("Content-Length", String.valueOf(result.length));
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				conn.getOutputStream().write(result);
				conn.getOutputStream().flush();

				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

				// 応答は読み捨てる
				while(reader.readLine() != null){
				}

			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			

			// The response is read to the end and dropped, and null is returned in every case.
			return null;
		}
		
	}

}
