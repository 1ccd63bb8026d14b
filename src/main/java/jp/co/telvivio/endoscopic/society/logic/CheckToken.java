/*
 * Keeps the stored Google Calendar access token usable. checkRefreshToken probes the events list
 * of the calendar stored under CalendarID, using the token stored under Token. Only when the
 * response holds an error object with code 401 or 403 does it call getRefreshToAccessToken. That
 * method trades the stored Refresh_Token, with the client ID and secret from string resources, for
 * a new access token and writes it back under Token in PREFERENCES_FILE, where the other callers
 * read it. Network and JSON failures are printed and swallowed, leaving the stored token as it
 * was.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import jp.draderel.jsh83.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckToken {
	
	//リフレッシュトークン有効チェック
	public static boolean checkRefreshToken(Context context){
		SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_FILE",Context.MODE_PRIVATE);
		String accessToken = prefs.getString("Token", "");

		String resultGoogle = "";
		String url = context.getString(R.string.GOOGLE_CALENDAR_URL) + "calendars/" + prefs.getString("CalendarID", "") + "/events?access_token=" + accessToken;
		
		DefaultHttpClient httpclient = new DefaultHttpClient();

		try {
			HttpGet httpGet = new HttpGet(url);
						
			HttpResponse response = httpclient.execute(httpGet);
						
			// Get the response
			HttpEntity resEntity = response.getEntity();
			resultGoogle = EntityUtils.toString(resEntity);
			
			JSONObject json;
			// A body that is not a JSON object throws JSONException, which is caught below, so no
			// refresh happens in that case.
			json = new JSONObject(resultGoogle);
			
			if(json.has("error")) {
				JSONObject jObject = (JSONObject)json.get("error");
				// org.json's getString turns a numeric code into text, so a code sent as the
				// number 401 still matches.
				if(jObject.getString("code").equals("401") || jObject.getString("code").equals("403")) {
					getRefreshToAccessToken(context);	    		
				}
			}
			
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    		
		return true;
	}
	
	
	//再度アクセストークンを獲得
	public static void getRefreshToAccessToken(Context context){
		String CLIENT_ID = context.getString(R.string.GOOGLE_SERVER_CLIENT_ID);
		String CLIENT_SECRET = context.getString(R.string.GOOGLE_SECRET_ID);
		
		SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_FILE",Context.MODE_PRIVATE);
		String refresh_token = prefs.getString("Refresh_Token", "");

		DefaultHttpClient httpclient  = new DefaultHttpClient();
		try {
		    List<NameValuePair> nvps = new ArrayList <NameValuePair>();  
		    nvps.add(new BasicNameValuePair("refresh_token", refresh_token));
		    nvps.add(new BasicNameValuePair("client_id", CLIENT_ID));  
		    nvps.add(new BasicNameValuePair("client_secret", CLIENT_SECRET));
		    // These four form fields make up an OAuth 2.0 refresh-token grant, sent URL-encoded in
		    // UTF-8.
		    nvps.add(new BasicNameValuePair("grant_type", "refresh_token"));
		    
		    HttpPost httppost = new HttpPost(context.getString(R.string.GOOGLE_TOKEN_URL));  
		    		    
		    httppost.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));  
		    
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");						
			
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			String result = EntityUtils.toString(resEntity); //取得したJSONを文字列としてresultに格納
			JSONObject json;
			json = new JSONObject(result);

			String access_token = "";
			// A response without access_token, such as an error reply, leaves the stored token
			// unchanged; commit writes the new one synchronously before returning.
			if (json.has("access_token")) {
				access_token = json.getString("access_token");
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("Token", access_token);
				editor.commit();
				
			}
				
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// Shutting down the connection manager releases the client's connections whether the
			// request succeeded or not.
			httpclient.getConnectionManager().shutdown();
			
		}
	}
	
}
