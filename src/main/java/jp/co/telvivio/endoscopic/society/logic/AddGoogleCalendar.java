/*
 * Creates events in a Google Calendar over its REST API, using a calendar ID and access token read
 * from the PREFERENCES_FILE shared preferences. addGoogleCalendar posts one event synchronously
 * and returns the event ID taken from the response. addData stores its arguments in static fields
 * and starts a TaskAddEvent. That task posts the same JSON in the background, records each
 * returned ID in a database picked by language, and reports to the listener. Because the task
 * reads the static fields, addData sets them before execute, and each new call cancels the pending
 * task.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.net.HttpURLConnection;

import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.draderel.jsh83.SocietyApplication;

import org.json.JSONObject;

public class AddGoogleCalendar {

    /**
     * These fields are set by addData and read by TaskAddEvent on its worker thread.
     */
    private static Context mContext;
    private static GoogleCalendarData mData;
    private static AddCalendarListener mLisner;
    private static int mType;

    /**
     * Called on the main thread with true when the request ended without an exception. It is not
     * called for a cancelled task.
     */
    public interface AddCalendarListener {
        public void onFinishSync(Boolean result);
    }

    /**
     * Blocks on network I/O, so it must not run on the main thread. Returns null on URL or I/O
     * errors, or when no response line contains "id".
     */
    public static String addGoogleCalendar(Context context, GoogleCalendarData data) {
        CheckToken.checkRefreshToken(context);

        SharedPreferences mPrefs = context.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
        // Missing preferences default to empty strings, which go into the URL as they are.
        String pID = mPrefs.getString("CalendarID", "");
        String pToken = mPrefs.getString("Token", "");

        // The token is sent both as the access_token query parameter and in the Authorization
        // header below.
        String mURL = context.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/" + pID + "/events?access_token=" + pToken;

        // Characters 0-3, 5-6, 8-9, 11-12 and 14-15 are read as year, month, day, hour and minute,
        // so a yyyy-MM-dd HH:mm value becomes yyyy-MM-ddTHH:mm:00+09:00. Input shorter than 16
        // characters throws an uncaught StringIndexOutOfBoundsException.
        String strStartDate = String.format("%s-%s-%sT%s:%s:00+09:00", data.start.substring(0, 4), data.start.substring(5, 7), data.start.substring(8, 10),
                data.start.substring(11, 13), data.start.substring(14, 16));
        String strEndDate = String.format("%s-%s-%sT%s:%s:00+09:00", data.end.substring(0, 4), data.end.substring(5, 7), data.end.substring(8, 10),
                data.end.substring(11, 13), data.end.substring(14, 16));

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(String.format("\"start\": { \"dateTime\": \"%s\" },", strStartDate));
        sb.append(String.format("\"end\": { \"dateTime\": \"%s\" },", strEndDate));
        // JSONObject.quote adds the surrounding quotes and escapes the content, so a title with
        // quotes or newlines keeps the body valid JSON.
        sb.append(String.format("\"summary\": %s,", JSONObject.quote(data.title)));
        sb.append(String.format("\"location\": %s", JSONObject.quote(data.location)));
        sb.append("}");

        // The length is counted after UTF-8 encoding so Content-Length is correct for multi-byte
        // characters.
        byte[] outputInBytes = sb.toString().getBytes(StandardCharsets.UTF_8);

        try {
            URL url = new URL(mURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Authorization", "OAuth " + pToken);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(outputInBytes);
            os.flush();

            // レスポンスから"id"行を探してイベントIDを取り出す
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String mID;
            String currentLine;
            while ((currentLine = in.readLine()) != null) {
                // The response is scanned as text lines rather than parsed as JSON. The first line
                // containing "id" wins, whatever field it belongs to.
                if (currentLine.matches(".*\"id\".*")) {
                    mID = currentLine;

                    // Removing the key, quotes, spaces and commas turns a line like "id":
                    // "abc123", into abc123.
                    mID = mID.replace("\"id\":", "");
                    mID = mID.replace("\"", "");
                    mID = mID.replace(" ", "");
                    mID = mID.replace(",", "");
                    return mID;
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Any earlier task is cancelled first, so its onPostExecute and listener call are skipped.
     * type is saved with each synced ID.
     */
    public static void addData(AddCalendarListener lisner, Context context, GoogleCalendarData data, int type) {
        mData = data;
        mContext = context;
        mLisner = lisner;
        mType = type;

        if (mAddTask != null) {
            mAddTask.cancel(true);
            mAddTask = null;
        }

        mAddTask = new TaskAddEvent();
        // The string argument is never read by doInBackground.
        mAddTask.execute("");
    }

    private static TaskAddEvent mAddTask;

    /**
     * Cancels a pending task so its listener is not called. The static context, data and listener
     * stay referenced.
     */
    public static void releaseData() {
        if (mAddTask != null) {
            mAddTask.cancel(true);
            mAddTask = null;
        }
    }

    public static class TaskAddEvent extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... args) {
            CheckToken.checkRefreshToken(mContext);

            SharedPreferences mPrefs = mContext.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
            String pID = mPrefs.getString("CalendarID", "");
            String pToken = mPrefs.getString("Token", "");

            String mURL = mContext.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/" + pID + "/events?access_token=" + pToken;

            // Same fixed-position date conversion as in addGoogleCalendar, built by concatenation
            // with the same length requirement.
            String strStartDate = mData.start.substring(0, 4) + "-" + mData.start.substring(5, 7) + "-" + mData.start.substring(8, 10) + "T"
                    + mData.start.substring(11, 13) + ":" + mData.start.substring(14, 16) + ":00+09:00";
            String strEndDate = mData.end.substring(0, 4) + "-" + mData.end.substring(5, 7) + "-" + mData.end.substring(8, 10) + "T" + mData.end.substring(11, 13)
                    + ":" + mData.end.substring(14, 16) + ":00+09:00";
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"start\": { \"dateTime\": \"" + strStartDate + "\" },");
            sb.append("\"end\": { \"dateTime\": \"" + strEndDate + "\"  },");
            sb.append("\"summary\": " + JSONObject.quote(mData.title) + " ,");
            sb.append("\"location\": " + JSONObject.quote(mData.location));
            sb.append("}");

            byte[] outputInBytes = sb.toString().getBytes(StandardCharsets.UTF_8);

            try {
                URL url = new URL(mURL);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("Authorization", "OAuth " + pToken);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Length", String.valueOf(outputInBytes.length));
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = conn.getOutputStream();
                os.write(outputInBytes);
                os.flush();

                // "id"行ごとに同期情報をDBへ登録する
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String mID;
                String currentLine;
                while ((currentLine = in.readLine()) != null) {
                    // Unlike addGoogleCalendar, every matching line is stored, not only the first.
                    if (currentLine.matches(".*\"id\".*")) {
                        mID = currentLine;

                        mID = mID.replace("\"id\":", "");
                        mID = mID.replace("\"", "");
                        mID = mID.replace(" ", "");
                        mID = mID.replace(",", "");
                        // Language 0 selects getDatabaseManager, and any other value selects
                        // getDatabaseManagerEn.
                        if (LanguageManager.getLanguage(mContext.getApplicationContext()) == 0) {
                            ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManager().SyncScheduleAdd(mData.id, mID, mType, pID);
                        } else {
                            ((SocietyApplication) mContext.getApplicationContext()).getDatabaseManagerEn().SyncScheduleAdd(mData.id, mID, mType, pID);
                        }
                    }
                }
                // Success is returned even when no line held an ID, so the listener receives true
                // in that case too.
                return new JSONObject();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (mLisner != null) {
                // A non-null result maps to true and null to false.
                mLisner.onFinishSync(result != null);
            }
        }
    }

}
