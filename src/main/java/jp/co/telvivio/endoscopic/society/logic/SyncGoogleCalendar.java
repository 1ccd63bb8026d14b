/*
 * Two-way sync between the app's bookmarks and one Google Calendar, run on a background AsyncTask.
 * syncData stores the context and listener in static fields, cancels any running task and starts a
 * new one; releaseData only cancels. The task gathers bookmarked abstracts, bookmarked sessions
 * and the user's own schedule entries, and sends new ones as calendar events. It then deletes
 * events whose bookmark is gone, and reads the conference-period events back to drop local
 * bookmarks whose event vanished and to add or update own schedule entries. A sync table linking
 * bookmark number and type to event id is the state each step reads and edits.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.database.SyncScheduleData;
import jp.draderel.jsh83.SocietyApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncGoogleCalendar {

	// 同期タスク
	private static SyncTask mSyncTask = null;

	// コンテキスト
	@SuppressLint("StaticFieldLeak")
	private static Context mContext = null;

	// リスナー
	private static NewGoogleCalendarSyncListener mLisner;

	/**
	 * Replaces the shared context and listener before starting, so a task still running reads the
	 * new ones. The previous task is cancelled with interruption, and a cancelled AsyncTask does
	 * not call onPostExecute, so only the newest task reports. AsyncTask.execute must be called
	 * from the main thread, so this method must be too; the empty string argument is ignored by
	 * doInBackground.
	 */
	public static void syncData(NewGoogleCalendarSyncListener lisner, Context cont) {
		mContext = cont;

		mLisner = lisner;
		if (mSyncTask != null) {
			mSyncTask.cancel(true);
			mSyncTask = null;
		}
		mSyncTask = new SyncGoogleCalendar.SyncTask();
		mSyncTask.execute("");

	}

	/**
	 * Cancels the running task, if any, without clearing the stored context or listener; a
	 * cancelled task skips onPostExecute, so the listener is not called.
	 */
	public static void releaseData() {
		if (mSyncTask != null) {
			mSyncTask.cancel(true);
			mSyncTask = null;
		}
	}

	/**
	 * Static nested task, so it holds no outer instance; all its inputs come from the outer static
	 * fields, so mContext must be set before execute.
	 */
	public static class SyncTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Every language check picks DatabaseManager when getLanguage returns 0 and
		 * DatabaseManagerEn otherwise, so each store keeps its own sync table. The token refresh
		 * runs before the token is read from preferences.
		 */
		@SuppressWarnings({ "unchecked", "unused" })
		@Override
		protected Boolean doInBackground(String... args) {

			// 日本語か英語か
			int nLang = LanguageManager.getLanguage(mContext);

			// トークンチェック
			CheckToken.checkRefreshToken(mContext);

			// Preferenceを取得
			SharedPreferences sharedPrefs = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);

			//カレンダーID取得
			String calendarId = sharedPrefs.getString("CalendarID", "");

			//トークン取得
			String token = sharedPrefs.getString("Token", "");

			//アプリ設定から開始日時と終了日時を取得
			ArrayList<AppSettingInfo> appSettingList = new ArrayList<AppSettingInfo>();
			if (nLang == 0) {
				appSettingList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().selectAppSettingInfoData();
			} else {
				appSettingList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().selectAppSettingInfoData();
			}

			// マイスケジュールを取得
			ArrayList<MyScaduleData> wMyScadulList = new ArrayList<MyScaduleData>();

			if (nLang == 0) {
				wMyScadulList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().MyScaduleGet();
			} else {
				wMyScadulList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().MyScaduleGet();
			}

			//ブックマークがついている演題及びセッションを取得する
			Map<Integer, ArrayList<AbstractBasicData>> mAbstractList = new LinkedHashMap<Integer, ArrayList<AbstractBasicData>>();
			if (LanguageManager.getLanguage(mContext) == 0) {
				mAbstractList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().selectAbstractLikeSearchText("1", 6);
			} else {
				mAbstractList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().selectAbstractLikeSearchText("1", 6);
			}

			//自分のブックマークリストを作成
			ArrayList<MyScaduleData> mBookMarkList = new ArrayList<MyScaduleData>();
			// Each map value is one group of abstracts: every bookmarked abstract becomes a type 0
			// entry, and the group's session, judged from its first element, becomes at most one
			// type 1 entry.
			for (Map.Entry<Integer, ArrayList<AbstractBasicData>> data : mAbstractList.entrySet()) {
				ArrayList<AbstractBasicData> currentStampData = data.getValue();
				for (int m = 0; m < currentStampData.size(); m++) {
					//ブックマークがついている場合はリストに追加します

					if (currentStampData.get(m).mIsBookmarked) {
						MyScaduleData mListData = new MyScaduleData();

						// NO
						mListData.nNo = currentStampData.get(m).mAbstractNo;

						// タイトル
						mListData.mTitle = currentStampData.get(m).mAbstractTitle;

						// 開始日時
						mListData.mStatDate = currentStampData.get(m).mAbstractStartTime;

						// 終了日時
						mListData.mEndDate = currentStampData.get(m).mAbstractEndTime;

						// 会場No
						mListData.nRoomNo = currentStampData.get(m).mRoomNo;
						// The location is the two room name parts joined with no separator.
						mListData.mRoomName = currentStampData.get(m).mRoomName1 + currentStampData.get(m).mRoomName2;

						// ブックマークタイプ
						mListData.nBookMarkType = 0;

						mBookMarkList.add(mListData);
					}
				}
				//セッションがブックマークされている場合はリストに追加します。
				if (currentStampData.get(0).mIsSessionBookmarked) {
					// Session fields come from the group's first element, the same element whose
					// session flag was checked.
					MyScaduleData mListData = new MyScaduleData();

					// NO
					mListData.nNo = currentStampData.get(0).mSessionNo;

					// タイトル
					mListData.mTitle = currentStampData.get(0).mSessionName;

					// 開始日時
					mListData.mStatDate = currentStampData.get(0).mStartDate;

					// 終了日時
					mListData.mEndDate = currentStampData.get(0).mEndDate;

					// 会場No
					mListData.nRoomNo = currentStampData.get(0).mRoomNo;
					mListData.mRoomName = currentStampData.get(0).mRoomName1 + currentStampData.get(0).mRoomName2;

					// ブックマークタイプ
					mListData.nBookMarkType = 1;

					mBookMarkList.add(mListData);
				}

			}

			// Own schedule entries are tagged type 4 on the fetched objects themselves and
			// appended. Every kind is matched against the sync table by number and type together,
			// since a number alone could collide across types.
			for (int i = 0; i < wMyScadulList.size(); i++) {
				wMyScadulList.get(i).nBookMarkType = 4;
				mBookMarkList.add(wMyScadulList.get(i));
			}

			// 新規登録するスケジュールをGoogleカレンダーに送信
			sendGoogleCalendar(calendarId, getSyncScheduleListOnDatabase(), mBookMarkList);

			// DBを条件にGoogleカレンダーからスケジュールを削除
			deleteGoogleCalendar(getSyncScheduleListOnDatabase(), mBookMarkList);

			// Googleカレンダーからスケジュールを取得
			ArrayList<GoogleCalendarData> googleCalendarList = getGooleGoogleCalendarDataList(calendarId, token, appSettingList);

			// DBを条件にアプリからブックマークを削除
			deleteBookmarkAtGoogleCalendar(getSyncScheduleListOnDatabase(), googleCalendarList);

			// アプリにブックマークをセット
			setBookmarkAtGoogleCalendar(calendarId, googleCalendarList);

			// True is returned even when the calendar fetch failed and the last two steps did
			// nothing.
			return true;

		}

		//DBからSyncScheduleデータを取得
		private ArrayList<SyncScheduleData> getSyncScheduleListOnDatabase() {
			// Reread before each step, so a step sees the sync rows the previous one added or
			// removed; rows just added by sendGoogleCalendar, for example, are then matched, not
			// deleted, by deleteGoogleCalendar.
			ArrayList<SyncScheduleData> syncScheduleList = new ArrayList<SyncScheduleData>();

			if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
				syncScheduleList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().getScheduleAll();
			} else {
				syncScheduleList = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().getScheduleAll();
			}
			return syncScheduleList;
		}

		// google calendarに新規登録するスケジュールをを登録
		private void sendGoogleCalendar(String calendarId, ArrayList<SyncScheduleData> syncScheduleList, ArrayList<MyScaduleData> mBookMarkList) {

			// ブックマークリストをコピーする
			ArrayList<MyScaduleData> mCopyBookMarkList = new ArrayList<MyScaduleData>(mBookMarkList);

			// 重複しているものを削除する。
			for (int i = 0; i < syncScheduleList.size(); i++) {
				// A bookmark already linked to a sync row with the same number and type is dropped
				// from the copy. The caller's list stays whole because deleteGoogleCalendar needs
				// it next.
				SyncScheduleData mSchedule = syncScheduleList.get(i);
				for (int j = 0; j < mCopyBookMarkList.size(); j++) {
					MyScaduleData mSyncData = mCopyBookMarkList.get(j);
					if (mSyncData.nNo == mSchedule.Bookmark_No
							&& mSyncData.nBookMarkType == mSchedule.BookmarkType) {
						mCopyBookMarkList.remove(j);
					}
				}
			}

			// google calendarに新規登録するスケジュールをGoogleカレンダにセット
			for (int i = 0; mCopyBookMarkList.size() > i; i++) {
				// What remains was never sent, or an earlier send returned no id.
				MyScaduleData mData = mCopyBookMarkList.get(i);

				GoogleCalendarData wGoogleCalendarData = new GoogleCalendarData();
				wGoogleCalendarData.id = mData.nNo;
				// The regex matches a newline, so line breaks are removed from the title and the
				// location; a null room name becomes an empty location.
				wGoogleCalendarData.title = mData.mTitle.replaceAll("\\\n", "");
				wGoogleCalendarData.start = mData.mStatDate;
				wGoogleCalendarData.end = mData.mEndDate;
				wGoogleCalendarData.location = mData.mRoomName != null ? mData.mRoomName.replaceAll("\\\n", "") : "";
				int mBookMarkType = mData.nBookMarkType;

				String wSyncId = AddGoogleCalendar.addGoogleCalendar(mContext, wGoogleCalendarData);

				// A null id means no event was created, so no sync row is written and the entry
				// counts as new again on the next sync.
				if (wSyncId != null) {
					//DBにSyncId、ブックマーク種別と一緒に保存
					if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
						((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().SyncScheduleAdd(mCopyBookMarkList
								.get(i).nNo, wSyncId, mBookMarkType, calendarId);
					} else {
						((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleAdd
								(mCopyBookMarkList.get(i).nNo, wSyncId, mBookMarkType, calendarId);
					}
				}
			}
		}

		// SyncScheduleとBookMarkを比較してGooleカレンダーから不要なものが存在したら削除する
		private void deleteGoogleCalendar(ArrayList<SyncScheduleData> syncScheduleList, ArrayList<MyScaduleData> mBookMarkList) {

			// Syncデータリストをコピー
			ArrayList<SyncScheduleData> mCopyList = new ArrayList<SyncScheduleData>(syncScheduleList);

			// Removes from the copy each sync row still backed by a current bookmark of the same
			// number and type; rows left over belong to bookmarks removed in the app.
			for (int i = 0; mBookMarkList.size() > i; i++) {
				MyScaduleData mData = mBookMarkList.get(i);

				for (int j = 0; mCopyList.size() > j; j++) {
					SyncScheduleData mSyncData = mCopyList.get(j);
					if (mData.nNo == mSyncData.Bookmark_No
							&& mData.nBookMarkType == mSyncData.BookmarkType) {
						mCopyList.remove(j);
					}
				}
			}

			// googlecalendarから不要なスケジュールを削除
			for (int i = 0; mCopyList.size() > i; i++) {
				// Each leftover row's event is deleted from the calendar and the row from the
				// database, whatever the delete call did.
				SyncScheduleData mSyncData = mCopyList.get(i);
				// 削除
				GoogleCalendarData mAddGoogleCalendarData = new GoogleCalendarData();
				mAddGoogleCalendarData.eventId = mSyncData.SyncID;
				DeleteGoogleCalendar.deleteGoogleCalendar(mContext, mAddGoogleCalendarData);

				// DBからも削除
				if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
					((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().deleteSyncScheduleAtSyncId(mSyncData.SyncID);
				} else {
					((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().deleteSyncScheduleAtSyncId(mSyncData.SyncID);
				}
			}
		}

		// Googleカレンダーから対象日程のスケジュールを取得
		private ArrayList<GoogleCalendarData> getGooleGoogleCalendarDataList(String mCalendarId, String mToken, ArrayList<AppSettingInfo> appSettingList) {

			// Null, not an empty list, signals failure here and on any request or parse error.
			// Both later steps return early on null, so a failed fetch leaves local bookmarks
			// alone, whereas an empty list would clear every synced bookmark.
			if (appSettingList.size() == 0) {
				return null;
			}

			// 開始日 終了日
			AppSettingInfo appSettingData = appSettingList.get(0);
			// Fields are read by fixed position: characters 0-3 year, 5-6 month, 8-9 day, and for
			// times 0-1 hour and 3-4 minute, so 09:30 gives hour 9 and minute 30. A shorter string
			// throws StringIndexOutOfBoundsException.
			final int mStartYear = Integer.valueOf(appSettingData.mConferenceStartDate.substring(0,4));
			final int mStartMonth = Integer.valueOf(appSettingData.mConferenceStartDate.substring(5,7));
			final int mStartDay = Integer.valueOf(appSettingData.mConferenceStartDate.substring(8,10));
			final int mStartHour = Integer.valueOf(appSettingData.mStartTimeHourOfDay.substring(0,2));
			final int mStartMinute = Integer.valueOf(appSettingData.mStartTimeHourOfDay.substring(3,5));
			final int mEndYear = Integer.valueOf(appSettingData.mConferenceEndDate.substring(0,4));
			final int mEndMonth = Integer.valueOf(appSettingData.mConferenceEndDate.substring(5,7));
			final int mEndDay = Integer.valueOf(appSettingData.mConferenceEndDate.substring(8,10));
			final int mEndHour = Integer.valueOf(appSettingData.mEndTimeHourOfDay.substring(0,2));
			final int mEndMinute = Integer.valueOf(appSettingData.mEndTimeHourOfDay.substring(3,5));

			// RFC3339形式(+09:00)、URLエンコード済み
			String wStartDate = String.format("%04d-%02d-%02dT%02d%%3a%02d%%3a00%%2b09%%3a00", mStartYear, mStartMonth, mStartDay, mStartHour, mStartMinute);
			// The doubled percent signs print a literal percent, so the separators are already
			// percent-encoded and are not encoded again.
			String wEndDate = String.format("%04d-%02d-%02dT%02d%%3a%02d%%3a00%%2b09%%3a00", mEndYear, mEndMonth, mEndDay, mEndHour, mEndMinute);
			// The calendar id and token are appended without further encoding; the token goes as
			// the access_token query parameter, and timeMin/timeMax limit the result to the
			// conference window.
			String mUrlText = mContext.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/" + mCalendarId
					+ "/events?timeMax=" + wEndDate
					+ "&timeMin=" + wStartDate
					+ "&access_token=" + mToken;

			// Googleカレンダーから取得したJsondデータ
			String mGetJsonData = "";
			JSONObject mGetJsonObject;

			// A blocking call, allowed here because doInBackground runs off the main thread.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(mUrlText); //GET

			HttpResponse httpResponse = null; //HTTPレスポンスを受け取る

			try {
				httpResponse = httpclient.execute(httpGet);
				HttpEntity mEntity = httpResponse.getEntity();
				mGetJsonData = EntityUtils.toString(mEntity);
				// A body that is not JSON raises JSONException and yields null; a JSON error
				// object parses but lacks items, so getJSONArray fails below and also yields null.
				mGetJsonObject = new JSONObject(mGetJsonData);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}

			//Googleカレンダーのデータ
			ArrayList<GoogleCalendarData> mCalendarList = new ArrayList<GoogleCalendarData>();
			JSONArray mJsonArray = new JSONArray();
			try {
				mJsonArray = mGetJsonObject.getJSONArray("items");
				for (int i = 0; mJsonArray.length() > i; i++) {
					JSONObject oneObj = mJsonArray.getJSONObject(i);
					GoogleCalendarData mData = new GoogleCalendarData();

					// Events without an id or summary are skipped: the id is the sync key and the
					// summary becomes the schedule title.
					if (oneObj.has("id")) {
						mData.eventId = (String) oneObj.get("id");
					} else {
						continue;
					}

					if (oneObj.has("summary")) {
						mData.title = (String) oneObj.get("summary");
					} else {
						continue;
					}

					// get throws JSONException when start or end is missing, which abandons the
					// whole list with null.
					JSONObject mStartObject = (JSONObject) oneObj.get("start");

					// All-day events are skipped by their start, so the date-only end branch below
					// is reached only when the start had a dateTime or neither field.
					if (mStartObject.has("dateTime")) {
						String tmp = mStartObject.getString("dateTime");
						mData.start = StringConverter.RFC3339ToDate(mContext, tmp);
					} else if (mStartObject.has("date")) {
						// 終日予定は対象外
						continue;
					}

					JSONObject mEndObject = (JSONObject) oneObj.get("end");

					if (mEndObject.has("dateTime")) {
						String tmp = mEndObject.getString("dateTime");
						mData.end = StringConverter.RFC3339ToDate(mContext, tmp);
					} else if (mEndObject.has("date")) {
						String mDate = mEndObject.getString("date");
						// The date keeps its year, month and day at positions 0-3, 5-6 and 8-9,
						// with the conference end hour and minute as its time.
						mData.end = String.format("%s/%s/%s %02d:%02d",mDate.substring(0,4),mDate.substring(5,7),mDate.substring(8,10),mEndHour, mEndMinute);
					}

					mCalendarList.add(mData);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return mCalendarList;
		}

		// SyncScheduleとCalendarを比較してDBから不要なものが存在したら削除する
		private void deleteBookmarkAtGoogleCalendar(ArrayList<SyncScheduleData> syncScheduleList, ArrayList<GoogleCalendarData> mCalendarList) {

			// Nothing is deleted when the fetch failed.
			if (mCalendarList == null) return;

			// Syncデータリストをコピー
			ArrayList<SyncScheduleData> mCopyList = new ArrayList<SyncScheduleData>(syncScheduleList);

			// Removes from the copy every sync row whose event id came back from the calendar;
			// left over are rows whose event was deleted in the calendar or lies outside the
			// fetched window.
			for (int i = 0; mCalendarList.size() > i; i++) {
				GoogleCalendarData mData = mCalendarList.get(i);

				for (int j = 0; mCopyList.size() > j; j++) {
					SyncScheduleData mSyncData = mCopyList.get(j);
					if (mData.eventId.equals(mSyncData.SyncID)) {
						mCopyList.remove(j);
					}
				}
			}
			// The current Tokyo time is formatted once and passed as the update time to every
			// bookmark cleared below.
			Locale LOCALE_JP = Locale.JAPAN;
			TimeZone mTimeZone = TimeZone.getTimeZone("Asia/Tokyo");
			Calendar nowCalendar = Calendar.getInstance(mTimeZone, LOCALE_JP);
			nowCalendar.setTimeZone(mTimeZone);
			String mDateText  = StringConverter.convertDetailStringFromCalendar(nowCalendar);

			// Syncリストから不要なブックマークを消す
			for (int i = 0; mCopyList.size() > i; i++) {
				SyncScheduleData mSyncData = mCopyList.get(i);
				if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
					DatabaseManager mDBManager = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager();
					// Type 4 rows are own schedule entries and are deleted outright; for types 0
					// and 1 the bookmark flag is set to false with an empty second value. The sync
					// row is removed in both cases.
					if (mSyncData.BookmarkType == 4) {
						mDBManager.DeleteMyScadule(mSyncData.Bookmark_No);
					} else {
						mDBManager.writeBookmarkAtNo(mSyncData.Bookmark_No, false, "", mDateText, mSyncData.BookmarkType);
					}
					mDBManager.deleteSyncScheduleAtSyncId(mSyncData.SyncID);
				} else {
					DatabaseManagerEn mDBManager = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn();
					if (mSyncData.BookmarkType == 4) {
						mDBManager.DeleteMyScadule(mSyncData.Bookmark_No);
					} else {
						mDBManager.writeBookmarkAtNo(mSyncData.Bookmark_No, false, "", mDateText, mSyncData.BookmarkType);
					}
					mDBManager.deleteSyncScheduleAtSyncId(mSyncData.SyncID);
				}
			}
		}


		// ブックマークがDBに無い場合はDBに登録
		private void setBookmarkAtGoogleCalendar(String mCalendarId, ArrayList<GoogleCalendarData> mCalendarList) {

			// Nothing is added when the fetch failed.
			if (mCalendarList == null) return;

			for (int i = 0; mCalendarList.size() > i; i++) {
				GoogleCalendarData mData = mCalendarList.get(i);
				if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
					DatabaseManager mDBManager = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager();
					//IDから旧データを取得する
					SyncScheduleData mSyncData = mDBManager.SyncDetaGet(mData.eventId);
					// An ID of 0 is treated as no sync row for this event: it is stored as a new
					// own schedule entry and linked as type 4 with the returned row id cast from
					// long to int. Existing type 4 links are refreshed from the event's title and
					// times, and events linked to types 0 or 1 are left alone.
					if (mSyncData.ID == 0) {
						long wMyScadule = mDBManager.addMyScheduleGetId(mData.title, mData.start, mData.end);
						mDBManager.SyncScheduleAdd((int) wMyScadule, mData.eventId, 4, mCalendarId);
					} else if (mSyncData.ID > 0 && mSyncData.BookmarkType == 4) {
						mDBManager.UpdateMyScadule(mSyncData.Bookmark_No, mData.title, mData.start, mData.end);
					}
				} else {
					DatabaseManagerEn mDBManager = ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn();
					//IDから旧データを取得する
					SyncScheduleData mSyncData = mDBManager.SyncDetaGet(mData.eventId);
					if (mSyncData.ID == 0) {
						long wMyScadule = mDBManager.addMyScheduleGetId(mData.title, mData.start, mData.end);
						mDBManager.SyncScheduleAdd((int) wMyScadule, mData.eventId, 4, mCalendarId);
					} else if (mSyncData.ID > 0 && mSyncData.BookmarkType == 4) {
						mDBManager.UpdateMyScadule(mSyncData.Bookmark_No, mData.title, mData.start, mData.end);
					}
				}
			}
		}



		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread with doInBackground's result; the listener is read from the
			// static field at that moment, so it is the one the latest syncData call stored.
			mLisner.onFinishSync(result);
		}
	}


	/**
	 * Callback for the end of a sync; the flag is doInBackground's result.
	 */
	public interface NewGoogleCalendarSyncListener {
		void onFinishSync(Boolean flag);
	}

}
