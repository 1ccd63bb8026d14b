/*
 * Deletes an event from the Google calendar stored under CalendarID by sending an HTTP DELETE with
 * the stored access token, after first running CheckToken.checkRefreshToken. deleteGoogleCalendar
 * does this on the calling thread and only prints the response code. delData instead stores the
 * data, context and listener in static fields and starts a TaskDeleteEvent, which copies them when
 * it is constructed. That task deletes in the background, removes the matching local sync record
 * on a 2xx reply and reports the outcome to the listener on the UI thread.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import java.net.HttpURLConnection;

import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.draderel.jsh83.SocietyApplication;

import org.json.JSONObject;

/**
 * Google カレンダーイベントの削除
 */
public class DeleteGoogleCalendar {
	private static Context mContext = null;
	private static TaskDeleteEvent mDeleteTask = null;
	private static DeleteCalendarListener mLisner = null;
	private static GoogleCalendarData mData = null;
	private static int mType;
		
	/**
	 * Google カレンダー削除処理
	 * 
	 * @param context コンテキスト
	 * @param data 削除するイベントの情報
	 */
	public static void deleteGoogleCalendar(Context context, GoogleCalendarData data) {
			
		// The token check runs first so that the URL below is built with whatever Token value it
		// may have just stored.
		CheckToken.checkRefreshToken(context);
		// イベントIDを取得
		String eventId = data.eventId;				

		// リクエストURL作成
		SharedPreferences prefs2 = context.getSharedPreferences("PREFERENCES_FILE",
				Context.MODE_PRIVATE);

		String calendar = prefs2.getString("CalendarID", "");       
        String token = prefs2.getString("Token", "");
		
		String strRequest = context.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/"
				+ calendar + "/events/"
				+ eventId +  "?access_token="
				+ token;

		URL url;
		HttpURLConnection connection = null;
		
		try {
			
			url = new URL(strRequest);
			connection = (HttpURLConnection) url.openConnection();
			
			// メソッドの指定
			connection.setRequestMethod("DELETE");
			connection.connect();
			// The response code is only printed: no local record or listener is updated on this
			// path.
			System.out.println(connection.getResponseCode());
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * カレンダーイベント削除処理（非同期）
     * 
     * @param lisner 通知先
     * @param context コンテキスト
     * @param data 削除するイベントの情報
     */
    public static void delData(DeleteCalendarListener lisner, Context context, GoogleCalendarData data) {
         // mContext の入れ替え
         mData = data;
         mContext = context;
         mLisner = lisner;
         
        if(mDeleteTask != null) {
            mDeleteTask.cancel(true);
            mDeleteTask = null;
        } // end if

        new TaskDeleteEvent().execute("");
    }
    
    /**
     * リソース解放処理
     */
    public static void releaseData() {
        if(mDeleteTask != null) {
            mDeleteTask.cancel(true);
            mDeleteTask = null;
        }       
    }
	
	/**
	 * Google カレンダー削除処理
	 */
	protected static class TaskDeleteEvent extends AsyncTask<String, Void, JSONObject> {
		// 起動時点の情報を保持する
		private final Context mContext = DeleteGoogleCalendar.mContext;
		/**
		 * Field initializers run when the task is constructed on the calling thread, so a later
		 * delData call cannot change the data this task works on.
		 */
		private final GoogleCalendarData mData = DeleteGoogleCalendar.mData;
		private final DeleteCalendarListener mLisner = DeleteGoogleCalendar.mLisner;
		private boolean mSuccess = false;
		@Override
		protected JSONObject doInBackground(String... args) {
			
			CheckToken.checkRefreshToken(mContext);
			// イベントIDを取得
			String eventId = mData.eventId;				

			// リクエストURL作成
			SharedPreferences prefs2 = mContext.getSharedPreferences("PREFERENCES_FILE",
					Context.MODE_PRIVATE);

			String calendar = prefs2.getString("CalendarID", "");       
	        String token = prefs2.getString("Token", "");
			
			String strRequest = mContext.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/"
					+ calendar + "/events/"
					+ eventId +  "?access_token="
					+ token;		
			

			URL url;
			HttpURLConnection connection = null;
			try {
				
				url = new URL(strRequest);
				connection = (HttpURLConnection) url.openConnection();
				
				// メソッドの指定
				connection.setRequestMethod("DELETE");
				connection.connect();
				System.out.println(connection.getResponseCode());
				// Any 2xx code counts as success: 204 / 100 is 2, while 404 / 100 is 4. An
				// exception leaves mSuccess false.
				mSuccess = connection.getResponseCode() / 100 == 2;
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// The local sync record is removed only after Google accepts the delete. It is matched
			// by the event data's id and bookmark type, in the database picked by language, where
			// 0 means DatabaseManager.
			if (!mSuccess) {
				return null;
			}
			if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0){
				((SocietyApplication)mContext.getApplicationContext()).getDatabaseManager().SyncScheduleDelete(mData.id, mData.bookmarkType);
			} else {
				((SocietyApplication)mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleDelete(mData.id, mData.bookmarkType);
			}
										
			// The result is always null; the outcome travels in mSuccess, which onPostExecute
			// reads on the UI thread.
			return null;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			// With a null listener the delete still runs, but nothing is notified.
			if (mLisner != null) {
				mLisner.onFinishSync(mSuccess);
			}
		}
		
	}
	
	public interface DeleteCalendarListener{
		public void onFinishSync( Boolean success);
	}
}
