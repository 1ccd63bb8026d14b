/*
 * Sends the caller's person bookmark list to the server and turns the XML reply into a new
 * bookmark list for the listener. getData stores its arguments in static fields. On API 11 and
 * later it runs requestPost on an AsyncTask and parses in onPostExecute on the UI thread; on older
 * versions it does both inline on the calling thread. doTopicXMLPerse walks pull-parser events,
 * using mCurrentStatus to send the next text node to the right field of mBookData, and appends
 * each finished Item to mBookDataArray. All state is static, so a new getData cancels the previous
 * task, and since a cancelled AsyncTask skips onPostExecute, only the newest request reaches the
 * listener.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.endoscopic.society.database.PersonBookmarkData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/* PersonUserIDParser
	Param
		strUserID	ユーザID
		intBookmarkCount	ブックマークの件数(nの最大値)
		strPersonName"n"	personNameを指定　""(n=1,...,intBookmarkCount)
		intBookmarked"n"	blBookmarkedを指定　""(n=1,...,intBookmarkCount)
		strMemo"n"	strMemoを指定　""(n=1,...,intBookmarkCount)
		datUpdate"n"	datUpdateを指定　""(n=1,...,intBookmarkCount)

	Response
	syncPersonBookmark	[XML Element] - ルート要素。
		属性
		result	int
	Item	[XML Element] - 通信結果を保持
	PersonName	[XML Element] - 参加者名
	IsBookmarked	[XML Element] - ブックマーク状態
	StrMemo	[XML Element] - メモ
	datUpdate	[XML Element] - データの最終更新日時
 */

public class PersonUserIDParser {
	/**
	 * Only one task is kept; getData and releaseData cancel it before replacing or dropping it.
	 */
	private static DownloadTask mDownloadTask;
	private static NewUserIDParserListenerPerson mListener;
	/**
	 * Stays null until the first Item closes, so a reply with no Item reaches the listener as null
	 * rather than an empty list.
	 */
	private static ArrayList<PersonBookmarkData>mBookDataArray;
	private static PersonBookmarkData mBookData;
	private static Context mContext;
	private static String mUserID_edit;
	/**
	 * The caller's list; requestPost reads it on the background thread, so it should not change
	 * while a request is running.
	 */
	private static ArrayList<PersonBookmarkData>mUserData;
	/**
	 * Set from the root element's result attribute; getData does not reset it.
	 */
	private static int mResult;
	
	private static final String API_NAME = "syncPersonBookmark";
	
    public static interface NewUserIDParserListenerPerson {
        public void onFinishParse(ArrayList<PersonBookmarkData>list, int result);
    }
    
    private static final String dSTR_USERID = "strUserID";
    private static final String dInt_BOOKMARKCOUNT = "intBookmarkCount";

	
    /**
     * Names the element whose text the next TEXT event holds; each TEXT event resets it to
     * dTag_None, so later whitespace between elements is ignored.
     */
    private static int mCurrentStatus;
	private static final int dTag_None	 = 0;
	private static final int dTag_syncPersonBookmark	 = 1;
	private static final int dTag_Item	 = 2;
	private static final int dTag_PersonName	 = 3;
	private static final int dTag_IsBookmarked	 = 4;
	private static final int dTag_StrMemo	 = 5;
	private static final int dTag_datUpdate	 = 6;
	
	
	public static void getData(NewUserIDParserListenerPerson listener, String userID_edit, ArrayList<PersonBookmarkData> userData, Context context) {
		mUserID_edit = userID_edit;
		mUserData = userData;
		mListener = listener;
		mContext = context;
		// Cleared so that items from an earlier reply are not mixed into this one.
		mBookDataArray = null;
		mBookData = null;
        // From API 11 the network call runs off the UI thread; on older versions getData blocks
        // until the reply is parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mDownloadTask != null) {
                mDownloadTask.cancel(true);
                mDownloadTask = null;
            }
            mDownloadTask = new DownloadTask();
            mDownloadTask.execute("");
        }
        else {
        	 String xml = requestPost();
        	 doTopicXMLPerse(xml);
        }

	}
	
	/**
	 * Clearing the listener drops any late result, because every call to the listener checks it
	 * for null first.
	 */
	public static void releaseData() {
        if (mDownloadTask != null) {
            mDownloadTask.cancel(true);
            mDownloadTask = null;        
            }
		mListener = null;

	}
	
    public static class DownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... url) {
        	return requestPost();
       }
        
        @Override
        protected void onPostExecute(String xml) {
        	doTopicXMLPerse(xml);

        }
    }

    /**
     * Returns the reply body as text, or null on a non-200 status or an I/O error, which
     * doTopicXMLPerse reports as result 2.
     */
    private static String requestPost(){
    	URI uri = null;
    	String res = "";
		try {
			// 0: 日本語
			if (LanguageManager.getLanguage(mContext) == 0)
				uri = new URI(mContext.getString(R.string.API_BASE_URL)+API_NAME);
			else
				uri = new URI(mContext.getString(R.string.API_BASE_URL_EN)+API_NAME);
		} catch (URISyntaxException e) {
			Log.v("New_UserID_log_1", e.getMessage());
			res = e.toString();
		}
		HttpPost uploadData = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(dSTR_USERID, mUserID_edit));
		// For two entries the form holds strUserID, intBookmarkCount=2, then strPersonName1,
		// intBookmarked1, strMemo1 and datUpdate1, followed by the same four fields with suffix 2.
		pairs.add(new BasicNameValuePair(dInt_BOOKMARKCOUNT, String.format("%d", mUserData.size())));
		PersonBookmarkData data;
		// Field suffixes start at 1 while list indexes start at 0, so entry i is read from index
		// i-1.
		for (int i = 1; i <= mUserData.size(); i++) {
			data = mUserData.get(i-1);
			// The %s format turns a null name, memo or date into the text "null".
			pairs.add(new BasicNameValuePair(String.format("strPersonName%d", i), String.format("%s", data.personName)));
			// turnOn is sent as 1 for true and 0 for false.
			pairs.add(new BasicNameValuePair(String.format("intBookmarked%d", i), String.format("%d", (data.turnOn ? 1 : 0))));
			pairs.add(new BasicNameValuePair(String.format("strMemo%d", i), String.format("%s", data.memo)));
			pairs.add(new BasicNameValuePair(String.format("datUpdate%d", i), String.format("%s", data.update)));
			
		}
				
			
		try {
			uploadData.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
			Log.v("New_UserID_log_2", e1.getMessage());
		}

		// ParamListの解放
		pairs.clear();
		// Httpクライアントを生成
		DefaultHttpClient hc = new DefaultHttpClient();
		
		ResponseHandler<String> rh = new ResponseHandler<String>() {
			@Override
			public String handleResponse(HttpResponse response)
					throws IOException {
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte key[];
					key = EntityUtils.toByteArray(entity);
					// 先頭3バイトを除去
					byte key_trim[] = new byte[key.length - 3];
					for (int i = 3, ii = 0; i < key.length; i++, ii++) {
						key_trim[ii] = key[i];
					}

					return new String(key_trim, StandardCharsets.UTF_8);
				} else {
					// A non-200 status makes execute return null, and doTopicXMLPerse then reports
					// result 2.
					return null;
				}
			}
		};
		try {
			String resBody = hc.execute(uploadData, rh);

			res = resBody;
		} catch (IOException e) {
			Log.v("New_UserID_log_3", e.getMessage());
			// A failed request also yields null, so the listener gets result 2.
			res = null;
		} finally {
			// Httpクライアントの終了
			hc.getConnectionManager().shutdown();
		}
		return res;
    }
    
    /**
     * The listener is called once the root end tag is reached, or earlier on any failure, with the
     * list parsed so far and the last result.
     */
    private static void doTopicXMLPerse(String xml) {
    	if (xml == null) {
    		if (mListener != null)
    			mListener.onFinishParse(mBookDataArray, 2);
    		return;
    	}
		XmlPullParser xppp = Xml.newPullParser();
		if (xppp == null || xml == null) {
			Log.v("New_UserID_log_4", "Null");
			if (mListener != null)
				mListener.onFinishParse(mBookDataArray, mResult);
			return;
		}
		try {
			xppp.setInput(new StringReader(xml));
		} catch (XmlPullParserException e) {
			Log.v("New_UserID_log_5", e.getMessage());
			if (mListener != null)
				mListener.onFinishParse(mBookDataArray, mResult);
			return;
		}
		try {
			int eventType = xppp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xppp.getName().equals(API_NAME)) {
						// A missing or non-numeric result attribute throws, and the catch below
						// reports the previous mResult.
						mResult = Integer.parseInt(xppp.getAttributeValue(null, "result"));
						mCurrentStatus = dTag_syncPersonBookmark;
					} else if (xppp.getName().equals("Item")) {
						mCurrentStatus = dTag_Item;
						// A new object per Item; the child elements that follow fill it in.
						mBookData = new PersonBookmarkData();
					} else if (xppp.getName().equals("PersonName")) {
						mCurrentStatus = dTag_PersonName;
					} else if (xppp.getName().equals("IsBookmarked")) {
						mCurrentStatus = dTag_IsBookmarked;
					} else if (xppp.getName().equals("StrMemo")) {
						mCurrentStatus = dTag_StrMemo;
					} else if (xppp.getName().equals("datUpdate")) {
						mCurrentStatus = dTag_datUpdate;
					}
					break;

				case XmlPullParser.TEXT:
					switch (mCurrentStatus) {
					case dTag_PersonName:
						mBookData.personName = xppp.getText();
						break;
					case dTag_IsBookmarked:
						// Only the text 1 means bookmarked; any other number gives false, and text
						// that is not a number throws.
						mBookData.turnOn = (Integer.parseInt(xppp.getText()) == 1);
						break;
					case dTag_StrMemo:
						mBookData.memo = xppp.getText();
						break;
					case dTag_datUpdate:
						mBookData.update = xppp.getText();
						break;
					default:
						break;
					}
					mCurrentStatus = dTag_None;
					break;

				case XmlPullParser.END_TAG:
					// The listener is called here, at the root's end tag, before the parser
					// reaches END_DOCUMENT.
					if (xppp.getName().equals(API_NAME)) {
						if (mListener != null)
							mListener.onFinishParse(mBookDataArray, mResult);
					} else if (xppp.getName().equals("Item")) {
						if (mBookDataArray == null)
							mBookDataArray = new ArrayList<PersonBookmarkData>();
						// Each item that comes back from the server is marked as refreshed.
						mBookData.isRefresh = true;
						mBookDataArray.add(mBookData);
						mBookData = null;
					}
					break;

				default:
					break;
				}
				eventType = xppp.next();
			}

		} catch (Exception e) {
			if (mListener != null)
				mListener.onFinishParse(mBookDataArray, mResult);
			return;
		}
    	
    }
}
