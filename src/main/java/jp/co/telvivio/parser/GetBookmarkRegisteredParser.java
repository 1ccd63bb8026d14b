/*
 * Fetches how many bookmarks are registered for one abstract number: it POSTs a society ID and the
 * abstract number to the server, reads the XML reply into an AbstractLike, and passes it with a
 * result code to a single listener. All state is held in static fields, so getData must set the
 * listener, context and abstract number before requestPost reads them, and each new call replaces
 * the previous listener. On HONEYCOMB and later the request runs in an AsyncTask and parsing
 * happens in onPostExecute; on older versions both steps run synchronously on the caller's thread.
 * releaseData cancels the task and drops the listener.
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

/**
 * ブックマーク登録数取得
 *
 */
public class GetBookmarkRegisteredParser {

	// Tag
	static private final int dTag_None				= 0;	// なし
	/**
	 * Values for mCurrentStatus that record which element was opened last, so the next TEXT event
	 * knows which field to fill; only AbstractNo and RegisteredCount lead to a field being
	 * written.
	 */
	static private final int dTag_getAbstractLikeCount= 1;	// getBookmarkRegisteredCount
	static private final int dTag_AbstractLikeCount	= 2;	// BookmarkRegisteredCount
	static private final int dTag_AbstractNo	= 3;	// AbstractNo
	static private final int dTag_LikeCount	= 4;	// RegisteredCount


	// リスナー
	public interface GetBookmarkRegisteredParserLisner{
		/**
		 * pAbstractLikeCount is null unless a BookmarkRegisteredCount element was opened; pRet is
		 * the root element's result attribute, or 2 when no response body came back.
		 */
		public void onFinishParse( AbstractLike pAbstractLikeCount ,int pRet );
	}

	// リスナー保持
	static private GetBookmarkRegisteredParserLisner mListener = null;


	// ASYNC TASK　＜ブックマークを取得＞
	static private GetXMLTask		mGetXMLTask	= null;

	/**
	 * Set from getApplicationContext in getData, so this static field keeps no Activity reachable
	 * while a request runs.
	 */
	static private Context			mContext;
	static private AbstractLike		mAbstractLike;

	/**
	 * Reset to dTag_None after every TEXT event, so only the first text after a recognised start
	 * tag is stored.
	 */
	static private int mCurrentStatus	= 0;
	static private int mResult			= 0;

	/**
	 * Sent as the intAbstractNo form field; it is formatted with %d, so 42 is sent as "42".
	 */
	static private int mAbstractNo		= 0;

	// ＜ブックマーク登録数取得> ---------------------------------------------------------------------------
	// ＜ブックマーク登録数取得> ---------------------------------------------------------------------------
	// URI
	static private final String	dURL_Server				= "Society/getBookmarkRegisteredCount";

	static private final String	dInt_AbstractNo	 		= "intAbstractNo";

	static private final String dSTR_SOCIETYID		= "SocietyId";


	/**
	 * ＜データ取得＝パース＞<br>
	 * @param  pNewUserIDParserListenerGetBookmark	...NewUserIDLisner
	 * @param  pActivity				...Activity
	 * @param  pAbstractNo			...Abstract No
	 */
	static public void getData( GetBookmarkRegisteredParserLisner pNewUserIDParserListenerGetBookmark ,Context pActivity ,int pAbstractNo ) {

		// setting
		mListener		= pNewUserIDParserListenerGetBookmark;
		mContext		= pActivity.getApplicationContext();

		mAbstractNo		= pAbstractNo;

		// Cleared so that a reply without a BookmarkRegisteredCount element reaches the listener
		// as null.
		mAbstractLike	= null;


		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			if ( mGetXMLTask != null ) {
				// A cancelled AsyncTask does not run onPostExecute, so the earlier request's reply
				// never reaches the new listener.
				mGetXMLTask.cancel( true );
				mGetXMLTask = null;
			}
			mGetXMLTask = new GetXMLTask();
			 mGetXMLTask.execute( "" );
		}
		else {
			// On this path the network call blocks whatever thread called getData.
			doTopicXMLPerse( requestPost() );
		}

	}

	/**
	 * Call before the caller goes away; after this, any parse that still runs finds mListener null
	 * and reports nothing.
	 */
	static public void releaseData() {
		if ( mGetXMLTask != null ) {
			mGetXMLTask.cancel( true );
			mGetXMLTask = null;
		}
		mListener		= null;
	}

	//----------------------------------------------------------------------------------------------
	/**
	 * 非同期非同期ライクＵＲＬアクセスクラス（ゲッター）
	 *
	 */
	static public class GetXMLTask extends AsyncTask<String, Void, String> {
		// バックグランド処理
		@Override
		protected String doInBackground(String... params) {
			return requestPost();
		}
		// 処理実行後の処理
		@Override
		protected void onPostExecute(String result) {
			doTopicXMLPerse(result);
		}
	}

	// ＵＲＬ指定リクエストがあったらポストして結果を返す
	private static String requestPost() {
		URI uri = null;
		try {
			// The endpoint is the APP_WEBUP_URL string resource with dURL_Server appended.
			uri = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
		} catch ( URISyntaxException e ) {
			Log.v("New_UserID_log_1", e.getMessage());
			e.toString();
		}

		HttpPost httpPost = new HttpPost( uri );
		List <NameValuePair> params = new ArrayList <NameValuePair> ();
		// Language 0 sends ServerSocietyID, and any other value sends ServerSocietyID_EN.
		if ( LanguageManager.getLanguage(mContext) == 0 ) {
			params.add( new BasicNameValuePair( dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID))  );
		}
		else {
			params.add( new BasicNameValuePair( dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID_EN))  );
		}

		String number = String.format( "%d" ,mAbstractNo );
		params.add( new BasicNameValuePair( dInt_AbstractNo, number )  );

		try {
			httpPost.setEntity( new UrlEncodedFormEntity( params , "UTF-8" ) );
		} catch ( UnsupportedEncodingException e ) {
			;
		}
		params.clear();

		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			String response = httpClient.execute( httpPost ,new ResponseHandler <String> (){
				// リクエスト受信後にそれを処理するらしい
				public String handleResponse( HttpResponse response ) throws IOException {
					// Any status other than 200 returns null, which doTopicXMLPerse reports to the
					// listener as result 2.
					int status = response.getStatusLine().getStatusCode();
					// なんか成功したらこっち来た
					if ( status == HttpStatus.SC_OK ) {
						// region OK
						byte[] Result = EntityUtils.toByteArray( response.getEntity() );

						// Copies each byte one to one into a same-length array, so returnData
						// holds exactly the response body.
						byte[] returnData = new byte[ Result.length ];
						int j = 0;
						for ( int i = 0 ; i <  Result.length ; i++ ) {
							returnData[ j++ ] = Result[ i ];
						}

						return new String( returnData, StandardCharsets.UTF_8 );
						// endregion
					}
					else {
						return null;
					}
				}
			} );
			return response;
		}
		catch ( IOException e ) {
			// Network failures also return null, so they reach the listener as result 2.
			return null;
		}
		finally {
			// Runs on success and failure alike, so the client's connections are released on every
			// path.
			httpClient.getConnectionManager().shutdown();
		}

	}

	/**
	 * Walks the XML pull events once, keeping the root's result code and the single AbstractLike
	 * record; the listener is called when the root element closes, or earlier on any failure.
	 */
	static private void doTopicXMLPerse( String pStr_ ) {

		// A missing body reports code 2 with mAbstractLike still null, as getData cleared it.
		if (pStr_ == null) {
			if ( mListener != null ) {
				mListener.onFinishParse(mAbstractLike, 2);
			}

			return;
		}
		XmlPullParser xmlPullParser = Xml.newPullParser();
		if ( xmlPullParser == null || pStr_ == null ) {
			if ( mListener != null ) {
				mListener.onFinishParse( mAbstractLike ,mResult );
			}
			return;
		}
		try {
			xmlPullParser.setInput( new StringReader(pStr_) );
		} catch ( XmlPullParserException e ) {
			if ( mListener != null ) {
				mListener.onFinishParse( mAbstractLike ,mResult );
			}
			return;
		}


		try {
			int eventType = xmlPullParser.getEventType();

			while ( eventType != XmlPullParser.END_DOCUMENT ) {

				switch ( eventType ) {
					// ドキュメントの始まりの場合
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// getBookmarkRegisteredCount
						if ( xmlPullParser.getName().equals( "getBookmarkRegisteredCount" ) ) {
							// If the result attribute is missing, parseInt gets null and throws,
							// which the catch below turns into a listener call.
							mResult = Integer.parseInt( xmlPullParser.getAttributeValue( null ,"result" ) );
							mCurrentStatus = dTag_getAbstractLikeCount;
						}
						// BookmarkRegisteredCount
						else if ( xmlPullParser.getName().equals( "BookmarkRegisteredCount" ) ) {
							mCurrentStatus = dTag_AbstractLikeCount;
							// A new record for each BookmarkRegisteredCount element, so when there
							// are several, only the last reaches the listener.
							mAbstractLike = new AbstractLike();
						}
						// AbstractNo
						else if ( xmlPullParser.getName().equals( "AbstractNo" ) ) {
							mCurrentStatus = dTag_AbstractNo;
						}
						// RegisteredCount
						else if ( xmlPullParser.getName().equals( "RegisteredCount" ) ) {
							mCurrentStatus = dTag_LikeCount;
						}

						break;
					case XmlPullParser.TEXT:

						// For example, <AbstractNo>12</AbstractNo> sets the record's mAbstractNo
						// to 12. Whitespace between tags reaches the default branch and is
						// ignored. Text for AbstractNo outside a BookmarkRegisteredCount element
						// hits a null record and ends in the catch below.
						switch ( mCurrentStatus ) {
							case dTag_AbstractNo:
								mAbstractLike.mAbstractNo = Integer.parseInt( xmlPullParser.getText() );
								break;
							case dTag_LikeCount:
								mAbstractLike.mLikeCount = Integer.parseInt( xmlPullParser.getText() );
								break;
							default:
								break;
						}
						// タグをリセット
						mCurrentStatus = dTag_None;
						break;

					case XmlPullParser.END_TAG:
						// The listener is notified here, while the loop keeps reading until
						// END_DOCUMENT.
						if ( xmlPullParser.getName().equals( "getBookmarkRegisteredCount" ) ) {
							if ( mListener != null ) {
								mListener.onFinishParse( mAbstractLike ,mResult );
							}
						}
						break;
					// ドキュメントの終わりの場合
					case XmlPullParser.END_DOCUMENT:
						break;
				}

				eventType = xmlPullParser.next();

			}

		}
		catch ( Exception e ) {
			// Non-numeric text or malformed XML reports whatever was parsed up to that point.
			if ( mListener != null ) {
				mListener.onFinishParse( mAbstractLike ,mResult );
			}
		}

	}


}
