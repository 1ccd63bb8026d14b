/*
 * Asks the server for the like count of one abstract and hands back an AbstractLike holding its
 * number and count. getData stores the listener, context and abstract number. requestPost posts
 * them, with a society ID chosen by language, to the app's web URL plus a fixed path.
 * doTopicXMLPerse reads the XML reply. On API 11 and above this runs through GetXMLTask, with
 * parsing on the UI thread; on older devices everything runs on the caller's thread. On success
 * the listener is called when the getAbstractLikeCount element closes, not after the loop ends.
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

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*
通信でABSTRACTNOとSOCIETYID持ってきて、現在のLike数だけわかる
 */

public class GetAbstractLikeParser {

	/**
	 * abst is null when the reply has no AbstractLikeCount element. result is 2 when there is no
	 * reply, otherwise the result attribute or the last value mResult held.
	 */
	public interface GetAbstractLikeParserLisner {
		public void onFinishParse(AbstractLike abst , int result);
	}

	private static GetAbstractLikeParserLisner mListener;
	private static Context						mContext;
	private static int							mAbstractNo;
	/**
	 * Starts at 0 and is only replaced when a getAbstractLikeCount tag is read; getData does not
	 * reset it.
	 */
	private static int							mResult;
	private static AbstractLike					mAbstractLike;
	private static final int					dTag_None		= 0;
	private static final int					dTag_getAbstractLikeCount		= 1;
	private static final int					dTag_AbstractLikeCount		= 2;
	private static final int					dTag_AbstractNo		= 3;
	private static final int					dTag_LikeCount	= 4;

	/**
	 * Points the next TEXT event at the field that should receive it.
	 */
	private static int							mCurrentStatus;
	private static final String					dURL_Server			= "Society/getAbstractLikeCount";
	private static final String					dSTR_SOCIETYID		= "SocietyId";
	private static final String					dInt_AbstractNo		= "intAbstractNo";

	private static GetXMLTask				mGetXMLTask;

	public static void getData( GetAbstractLikeParserLisner listner , Context context , int abstractNo ) {
		mListener = listner;
		mContext = context;
		mAbstractNo = abstractNo;
		// Clears the previous object so an earlier reply's counts are not reported for this
		// abstract.
		mAbstractLike = null;

		if( Build.VERSION.SDK_INT >= 11 ) {
			// Any pending request is cancelled so its reply cannot reach the new listener.
			if( mGetXMLTask != null ) {
				mGetXMLTask.cancel(true);
				mGetXMLTask = null;
			}

			mGetXMLTask = new GetXMLTask();
			mGetXMLTask.execute("");
		} else {
			String result = requestPost();
			doTopicXMLPerse(result);
		}
		
	}
	
	public static void releaseData(){
		if( mGetXMLTask != null ) {
			mGetXMLTask.cancel(true);
			mGetXMLTask = null;
		}
		
		mListener = null;
	}

	public static class GetXMLTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return (requestPost());
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread, so listener callbacks arrive there.
			doTopicXMLPerse(result);
		}
	}

	private static String requestPost() {
		URI uri	= null;
		try {
			// The URL is the APP_WEBUP_URL resource followed by the fixed path; on a syntax error
			// the message is logged and uri stays null.
			uri = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
		} catch ( URISyntaxException e3 ) {
			Log.v( "New_UserID_log_1" , e3.getMessage() );
			e3.toString();
		}
		HttpPost httpPost = new HttpPost(uri);

		// 送信パラメータ設定
		List<NameValuePair> param = new ArrayList<>();
		// Language 0 sends ServerSocietyID; any other value sends ServerSocietyID_EN.
		if ( LanguageManager.getLanguage(mContext) == 0 ) {
			param.add(new BasicNameValuePair(dSTR_SOCIETYID,mContext.getResources().getString(R.string.ServerSocietyID)));
		} else {
			param.add(new BasicNameValuePair(dSTR_SOCIETYID,mContext.getResources().getString(R.string.ServerSocietyID_EN)));
		}

		// Sends the abstract number as decimal text, for example 42 as "42".
		param.add(new BasicNameValuePair(dInt_AbstractNo,String.format("%d",mAbstractNo)));
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(param , "UTF-8"));
		} catch ( UnsupportedEncodingException e1 ) {
		}
		// Clearing is harmless because the entity already holds the encoded form.
		param.clear();

		// Create a new HttpClient and Post Header
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// Create a response handler
			ResponseHandler<String> rh = new ResponseHandler<String>() {
				// invoked when client receives response
				public String handleResponse( HttpResponse response ) throws IOException {

					switch( response.getStatusLine().getStatusCode() ) {
						case HttpStatus.SC_OK:
							byte[] dataByte = EntityUtils.toByteArray(response.getEntity());
							byte[] strByte = new byte[dataByte.length];
							int aa = 0;
							for( int ii = 0; ii < dataByte.length; ii++ ) {
								strByte[aa++] = dataByte[ii];
							}
							return new String(strByte, StandardCharsets.UTF_8);
						// A 404 and any other non-200 status both give null.
						case HttpStatus.SC_NOT_FOUND:
							return (null);
						default:
							return (null);
					}

				}
			};
			return httpClient.execute(httpPost , rh);


		} catch ( IOException e ) {
			// Only IOException is turned into null here; a runtime failure leaves this method as
			// an exception.
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

	}

	private static void doTopicXMLPerse( String result ) {
		// Having no reply always reports result 2 and ignores mResult. For example, a 404 gives
		// onFinishParse(null, 2).
		if( result == null ) {
			if( mListener != null ) {
				mListener.onFinishParse(mAbstractLike, 2);
			}
			return;
		}

		// create XmlPullParserFactory
		XmlPullParser parser = Xml.newPullParser();

		if( ( parser == null ) || ( result == null ) ) {
			if( mListener != null ) {
				mListener.onFinishParse(mAbstractLike, mResult);
			}
			return;
		}

		try {
			parser.setInput(new StringReader(result));
		} catch ( XmlPullParserException e1 ) {
			if( mListener != null ) {
				mListener.onFinishParse(mAbstractLike, mResult);
			}
			return;
		}

		//perform the iteration.
		try {
			for( int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next() ) {
				switch( eventType ) {
					case XmlPullParser.START_TAG:
						// 開始タグの処理
						if( parser.getName().equals("getAbstractLikeCount") == true ) {
							// A missing or non-numeric result attribute throws and is reported in
							// the catch below.
							mResult = Integer.parseInt(parser.getAttributeValue(null , "result"));
							mCurrentStatus = dTag_getAbstractLikeCount;
						} else if( parser.getName().equals("AbstractLikeCount") == true ) {
							mCurrentStatus = dTag_AbstractLikeCount;
							// Created only when this element opens; AbstractNo or LikeCount text
							// outside it hits a null object and ends the parse.
							mAbstractLike = new AbstractLike();
						} else if( parser.getName().equals("AbstractNo") == true ) {
							mCurrentStatus = dTag_AbstractNo;
						} else if( parser.getName().equals("LikeCount") == true ) {
							mCurrentStatus = dTag_LikeCount;
						}
						break;
					case XmlPullParser.END_TAG:
						if( parser.getName().equals("getAbstractLikeCount") == true ) {
							// This is the only success callback, so a reply whose root element has
							// another name finishes without calling the listener.
							if ( mListener != null )
								mListener.onFinishParse(mAbstractLike , mResult);
						}
						// 1件の情報の終端.
						break;
					case XmlPullParser.TEXT:
						switch ( mCurrentStatus ) {
							case dTag_AbstractLikeCount:
							case dTag_getAbstractLikeCount:
								break;
							case dTag_AbstractNo:
								mAbstractLike.mAbstractNo = Integer.parseInt(parser.getText());
								break;
							case dTag_LikeCount:
								mAbstractLike.mLikeCount = Integer.parseInt(parser.getText());
								break;
						}

						// Resetting means only the first text after a start tag is stored;
						// whitespace between tags is ignored.
						mCurrentStatus = dTag_None;
						break;
					default:
						; // 何もしない
						break;
				}
			}
		} catch ( Exception e ) {
			//失敗
			if( mListener != null ) {
				// Any parse failure reports the object as filled so far, which may be null,
				// together with the current mResult.
				mListener.onFinishParse(mAbstractLike , mResult);
			}
		}
	}
	
	
}
