/*
 * Pushes a bookmarked schedule item to a Google Calendar and removes it again, using the calendar
 * id and access token held in shared preferences. Adding builds a JSON event from the item's
 * start, end, title and location, then POSTs it to the calendar's events endpoint. It reads the
 * event id from the response and stores it through the database manager picked by the current
 * language. Deleting sends a DELETE for the stored event id, then removes the local sync record.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;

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

public class SyncBookmarkGoogleCalendar {

    /**
     * Returns false when the URL is malformed or any I/O step fails. Otherwise it returns true,
     * whether or not an id line was found.
     */
    public static boolean addSyncBookmarkData(GoogleCalendarData data, Context context, int bookmarkType) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
        String calendarId = prefs.getString("CalendarID", "");
        String token = prefs.getString("Token", "");

        // The token goes both into the query string and, further down, into the Authorization
        // header.
        String endpoint = context.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/" + calendarId + "/events?access_token=" + token;
        // Assumes start and end hold at least 16 characters laid out as yyyy?MM?dd?HH?mm. The
        // separator positions are ignored, so the output reads yyyy-MM-ddTHH:mm:00+09:00 with
        // seconds and offset fixed. A shorter string throws StringIndexOutOfBoundsException, which
        // is not caught here.
        String startTime = data.start.substring(0, 4) + "-" + data.start.substring(5, 7) + "-" + data.start.substring(8, 10) + "T" + data.start.substring(11, 13) + ":" + data.start.substring(14, 16) + ":00+09:00";
        String endTime =  data.end.substring(0, 4) + "-" + data.end.substring(5, 7) + "-" + data.end.substring(8, 10) + "T" + data.end.substring(11, 13) + ":" + data.end.substring(14, 16) + ":00+09:00";

        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"start\": { \"dateTime\": \"" + startTime + "\" },");
        sb.append("\"end\": { \"dateTime\": \"" + endTime + "\"  },");
        // A null title or location turns into the text null inside the quotes, because string
        // concatenation renders null that way.
        sb.append("\"summary\": \"" + escapeJson(data.title) + "\" ,");
        sb.append("\"location\": \"" + escapeJson(data.location) + "\"");
        sb.append("}");
        // Content-Length must count UTF-8 bytes rather than chars, since the title and location
        // may hold multi-byte characters.
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);

        try {
            final URL url = new URL(endpoint);
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Authorization", "OAuth " + token);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            con.setRequestProperty("Content-Type", "application/json; charset=utf-8");

            OutputStream os = con.getOutputStream();
            os.write(bytes);
            os.flush();

            // For an error status, getInputStream throws IOException, so a rejected request ends
            // in the false return.
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String line = "";
            while ((line = br.readLine()) != null) {
                // Reads the id line by line, so it works only when the id field sits on its own
                // line. The key, quotes, spaces and commas are stripped to leave the bare id.
                if(line.matches(".*\"id\".*")){
                    String googleEventId = line.replace("\"id\":", "");
                    googleEventId =  googleEventId.replace("\"", "");
                    googleEventId =  googleEventId.replace(" ", "");
                    googleEventId =  googleEventId.replace(",", "");
                    // Each matching line stores one sync record, linking the item id and bookmark
                    // type to the event id and calendar id.
                    if(LanguageManager.getLanguage(context.getApplicationContext()) == 0){
                        ((SocietyApplication)context.getApplicationContext()).getDatabaseManager().SyncScheduleAdd(data.id,googleEventId,bookmarkType,calendarId);
                    }else{
                        ((SocietyApplication)context.getApplicationContext()).getDatabaseManagerEn().SyncScheduleAdd(data.id,googleEventId,bookmarkType,calendarId);
                    }
                }
            }
        }catch(MalformedURLException e){
            e.printStackTrace();
            return false;
        }catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // Escapes characters that would break a JSON string literal
    private static String escapeJson(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled first; doing that after the other replacements would double the
        // backslashes they add.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * The local sync record is deleted after the request attempt, whether it succeeded or threw,
     * and true is returned in every case.
     */
    public static boolean delSyncBookmarkData(GoogleCalendarData data, Context context, int bookmarkType) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
        String calendarId = prefs.getString("CalendarID", "");
        String token = prefs.getString("Token", "");

        // The item's eventId must be the id saved by addSyncBookmarkData for the same calendar.
        String endpoint = context.getString(jp.draderel.jsh83.R.string.GOOGLE_CALENDAR_URL) + "calendars/" + calendarId + "/events/" + data.eventId +"?access_token=" + token;

        try {

            final URL url = new URL(endpoint);
            final HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("DELETE");
            con.connect();
            // Calling getResponseCode sends the request and waits for the reply; the status is
            // only printed, not checked.
            System.out.println(con.getResponseCode());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }

        if(LanguageManager.getLanguage(context.getApplicationContext()) == 0){
            ((SocietyApplication)context.getApplicationContext()).getDatabaseManager().SyncScheduleDelete(data.id,data.bookmarkType);
        }else{
            ((SocietyApplication)context.getApplicationContext()).getDatabaseManagerEn().SyncScheduleDelete(data.id,data.bookmarkType);
        }

        return true;
    }
}
