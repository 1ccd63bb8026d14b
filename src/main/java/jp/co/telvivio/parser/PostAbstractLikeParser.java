/*
 * Posts a like value for one abstract to the society server and parses the reply into one
 * AbstractLike for the listener. getData stores the listener, context, abstract number and like
 * value in static fields. On API 11 and later, requestPost runs on an AsyncTask and
 * doTopicXMLPerse parses the result in onPostExecute; older versions do both inline. The request
 * sends a society ID chosen by app language, the abstract number and the like value. The parser
 * reads the result attribute of the postAbstractLike root and the AbstractNo and LikeCount values
 * inside an AbstractLike element. A new getData call cancels the previous task, and releaseData
 * clears the listener so a late result is dropped.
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

import jp.co.telvivio.endoscopic.society.database.AbstractLike;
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

public class PostAbstractLikeParser {
	/**
	 * Only one task is kept; a cancelled task does not run onPostExecute, so only the newest
	 * request reaches the listener.
	 */
	private static GetXMLTask mGetXMLTask;
	private static PostAbstractLikeParserLisner mListener;
	private static Context mContext;
	private static int mAbstractNo;
	/**
	 * Filled in while parsing; stays null if the reply has no AbstractLike element.
	 */
	private static AbstractLike mAbstractLike;
	private static int mLike;
	/**
	 * Holds the root's result attribute; getData does not reset it, so errors before the root
	 * report the previous value.
	 */
	private static int mResult;
	
    public static interface PostAbstractLikeParserLisner {
        public void onFinishParse(AbstractLike abstractLike, int result);
    }

	 private static final String dSTR_SOCIETYID = "SocietyId";
	 private static final String dInt_AbstractNo = "intAbstractNo";
	 private static final String dInt_Like = "Like";
	 
	 private static final String dURL_Server = "Society/postAbstractLike";
	 
	
	/**
	 * Names the element whose text the next TEXT event holds; it is reset after each text event.
	 */
	private static int mCurrentStatus;
	private static final int dTag_None	 = 0;
	private static final int dTag_getAbstractLikeCount	 = 1;
	private static final int dTag_AbstractLikeCount	 = 2;
	private static final int dTag_AbstractNo	 = 3;
	private static final int dTag_LikeCount	 = 4;
	
	
	public static void getData(PostAbstractLikeParserLisner listener, Context context, int abstractNo, int like) {
		mListener = listener;
		mContext = context;
		mAbstractNo = abstractNo;
		// Cleared so that an object from an earlier reply is not passed on again.
		mAbstractLike = null;
		mLike = like;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (mGetXMLTask != null) {
                mGetXMLTask.cancel(true);
                mGetXMLTask = null;
            }
            mGetXMLTask = new GetXMLTask();
            mGetXMLTask.execute("");
        }
        else {
        	 String xml = requestPost();
        	 doTopicXMLPerse(xml);
        }

	}
	
	public static void releaseData() {
        if (mGetXMLTask != null) {
            mGetXMLTask.cancel(true);
            mGetXMLTask = null;        
            }
		mListener = null;

	}
	
    public static class GetXMLTask extends AsyncTask<String, Void, String> {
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
	 * Returns the reply body as text, or null on a non-200 status or an I/O error.
	 */
	private static String requestPost(){
		URI uri = null;
		try {
			// The endpoint is the APP_WEBUP_URL resource followed by Society/postAbstractLike.
			uri = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);

		} catch (URISyntaxException e) {
			Log.v("New_UserID_log_1", e.getMessage());
			e.toString();
		}
		HttpPost uploadData = new HttpPost(uri);

		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		// 0: 日本語
		if (LanguageManager.getLanguage(mContext) == 0)
			pairs.add(new BasicNameValuePair(dSTR_SOCIETYID,mContext.getResources().getString(R.string.ServerSocietyID)));
		else
			pairs.add(new BasicNameValuePair(dSTR_SOCIETYID,mContext.getResources().getString(R.string.ServerSocietyID_EN)));
		
		pairs.add(new BasicNameValuePair(dInt_AbstractNo, String.format("%d", mAbstractNo)));
		// For abstract 12 with like 1, the form carries intAbstractNo=12 and Like=1 along with
		// SocietyId.
		pairs.add(new BasicNameValuePair(dInt_Like, String.format("%d", mLike)));
		
		try {
			uploadData.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e1) {
		}

		// ParamListの解放
		pairs.clear();
		// Httpクライアントを生成
		DefaultHttpClient hc = new DefaultHttpClient();
		// Responseハンドラを生成
		ResponseHandler<String> rh = new ResponseHandler<String>() {
			@Override
			public String handleResponse(HttpResponse response)
					throws IOException {
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					byte key[];
					key = EntityUtils.toByteArray(entity);
					// 受信データをコピー
					byte key_trim[] = new byte[key.length];
					for (int i = 0, ii = 0; i < key.length; i++, ii++) {
						key_trim[ii] = key[i];
					}

					return new String(key_trim, StandardCharsets.UTF_8);
				} else {
					return null;
				}
			}
		};
		try {
			String resBody = hc.execute(uploadData, rh);
			
			return resBody;
		} catch (IOException e) {
			// Null here leads doTopicXMLPerse to report result 2.
			return null;
		} finally {
			// Httpクライアントの終了
			hc.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * The listener is called once the root end tag is reached, or earlier on any failure, with
	 * whatever object was built.
	 */
	private static void doTopicXMLPerse(String xml) {
    	if (xml == null) {
    		if (mListener != null)
    			mListener.onFinishParse(mAbstractLike, 2);
    		return;
    	}
		XmlPullParser xppp = Xml.newPullParser();
		if (xppp == null || xml == null) {
			if (mListener != null)
				mListener.onFinishParse(mAbstractLike, mResult);
			return;
		}
		try {
			xppp.setInput(new StringReader(xml));
		} catch (XmlPullParserException e) {
			if (mListener != null)
				mListener.onFinishParse(mAbstractLike, mResult);
			return;
		}
		try {
			int eventType = xppp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xppp.getName().equals("postAbstractLike")) {
						// A missing or non-numeric result attribute throws, and the catch reports
						// the previous mResult.
						mResult = Integer.parseInt(xppp.getAttributeValue(null, "result"));
						mCurrentStatus = dTag_getAbstractLikeCount;
					} else if (xppp.getName().equals("AbstractLike")) {
						mCurrentStatus = dTag_AbstractLikeCount;
						// If several AbstractLike elements arrive, each replaces the last, so only
						// the final one is passed on.
						mAbstractLike = new AbstractLike();
					} else if (xppp.getName().equals("AbstractNo")) {
						mCurrentStatus = dTag_AbstractNo;
					} else if (xppp.getName().equals("LikeCount")) {
						mCurrentStatus = dTag_LikeCount;
					}
					break;

				case XmlPullParser.TEXT:
					switch (mCurrentStatus) {
					case dTag_AbstractNo:
						// Text that is not a number throws, and parsing stops at the catch below.
						mAbstractLike.mAbstractNo = Integer.parseInt(xppp.getText());
						break;
					case dTag_LikeCount:
						mAbstractLike.mLikeCount = Integer.parseInt(xppp.getText());
						break;
					default:
						break;
					}
					mCurrentStatus = dTag_None;
					break;

				case XmlPullParser.END_TAG:
					// The listener is called at the root's end tag, before END_DOCUMENT.
					if (xppp.getName().equals("postAbstractLike")) {
						if (mListener != null)
							mListener.onFinishParse(mAbstractLike, mResult);
					}
					break;

				default:
					break;
				}
				eventType = xppp.next();
			}

		} catch (Exception e) {
			if (mListener != null)
				mListener.onFinishParse(mAbstractLike, mResult);
			return;
		}
    	
    }
}
