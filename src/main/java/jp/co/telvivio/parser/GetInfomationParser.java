/*
 * Fetches the notice list: it POSTs a society ID and a date string to the GetInformation endpoint,
 * turns each Information element of the XML reply into an InformationData, and hands the list with
 * a result code to one listener. State is static and shared between calls; getData resets the
 * list, the current record and mResult to 9999, and fixes the URL, society ID and date before
 * requestPost reads them. On HONEYCOMB and later the work runs in a DownloadTask and parsing
 * happens in onPostExecute; on older versions everything runs synchronously. releaseData cancels
 * the task and drops the listener.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.endoscopic.society.database.InformationData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

import org.apache.http.HttpResponse;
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
 * お知らせ取得
 *
 */
public class GetInfomationParser {

	// Tag
	static private final int dTag_None				= 0;	// なし
	/**
	 * Values for mCurrentStatus naming the element opened last; only values 3 to 9 cause a field
	 * of the current record to be written.
	 */
	static private final int dTag_GetInformation		= 1;	// GetInformation
	static private final int dTag_Information		= 2;	// Information
	static private final int dTag_InformationID	= 3;	// InformationID
	static private final int dTag_InformationTitle= 4;	// InformationTitle
	static private final int dTag_information		= 5;	// information

	static private final int dTag_senderName		= 6;		//senderName
	static private final int dTag_updateDate		= 7;		//updateDate
	static private final int dTag_publicDate		= 8;		//publicDate
	static private final int dTag_delete			= 9;		//delete


	/**
	 * 通知情報取得
	 */
	public interface NewUserIDParserListenerGetInfo{
		/**
		 * pInfomationInfo is null when no Information element was closed, or empty after a runtime
		 * failure during the request; pRet is 9999 until the root's result attribute is read.
		 */
		public void onFinishParse( ArrayList<InformationData> pInfomationInfo ,int pRet );
	}


	static private NewUserIDParserListenerGetInfo mListener = null;

	// ASYNC TASK　＜お知らせ情報を取得＞
	static private DownloadTask		mDownloadTask	= null;


	static private int mCurrentStatus	= dTag_None;
	/**
	 * 9999 marks that no result attribute has been parsed; getData puts it back on each call.
	 */
	static private int mResult			= 9999;	// 結果未取得時の値
	/**
	 * Both are set by getData and read by requestPost, which may run on the background thread.
	 */
	static private String localdate;
	static private String societyID;

	/**
	 * Created on the first closing Information tag; mSQLUpData is the record being filled between
	 * its opening and closing tags.
	 */
	static private ArrayList<InformationData>	mArrayListInfomationData;
	static private InformationData				mSQLUpData;


	// ＜お知らせ取得> ---------------------------------------------------------------------------
	// ＜お知らせ取得> ---------------------------------------------------------------------------
	private static	String	dURL_Server			= "https://www.conference-app.example/webUpdate/Society/GetInformation";
	/**
	 * Form field names of the POST body.
	 */
	static private final String dSTR_DATE			= "Date";	//日付

	static private final String dSTR_SOCIETYID		= "SocietyID";


	/**
	 * ＜データ取得＝パース＞<br>
	 * @param  pNewUserIDParserListenerGetInfo	...NewUserIDLisner
	 * @param  pActivity				...Activity
	 * @param  pDate					...date
	 */
	static public void getData( NewUserIDParserListenerGetInfo pNewUserIDParserListenerGetInfo ,Context pActivity ,String pDate ) {

		// setting
		mListener		= pNewUserIDParserListenerGetInfo;
		localdate		= pDate;

		// Replaces the initial value of dURL_Server on every call with the APP_WEBUP_URL resource
		// followed by the endpoint path.
		dURL_Server = String.format( "%s%s" ,pActivity.getResources().getString(R.string.APP_WEBUP_URL) ,"Society/GetInformation" );

		mArrayListInfomationData  = null;
		mSQLUpData = null;
		mResult = 9999;	// 結果未取得時の値

		// Language 0 selects ServerSocietyID, and any other value selects ServerSocietyID_EN.
		if ( LanguageManager.getLanguage(pActivity) == 0 ) {
			societyID = String.format( "%s" ,pActivity.getString(R.string.ServerSocietyID) );
		}
		else {
			societyID = String.format( "%s" ,pActivity.getString(R.string.ServerSocietyID_EN) );
		}

		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			if ( mDownloadTask != null ) {
				mDownloadTask.cancel( true );
				mDownloadTask = null;
			}
			mDownloadTask = new DownloadTask();
			mDownloadTask.execute( "" );
		}
		else {
			doTopicXMLPerse( requestPost() );
		}

	}

	static public void releaseData() {
		if ( mDownloadTask != null ) {
			mDownloadTask.cancel( true );
			mDownloadTask = null;
		}
		mListener		= null;
	}

	// ＵＲＬ指定リクエストがあったらポストして結果を返す
	private static String requestPost() {
		URI uri = null;
		try {
			uri = new URI(dURL_Server);
		} catch ( URISyntaxException e ) {
			e.toString();
		}

		HttpPost httpPost = new HttpPost( uri );

		List <NameValuePair> params = new ArrayList <NameValuePair> ();
		params.add( new BasicNameValuePair( dSTR_SOCIETYID, societyID )  );
		// The date string is sent exactly as the caller passed it.
		params.add( new BasicNameValuePair( dSTR_DATE, localdate ) );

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
					int status = response.getStatusLine().getStatusCode();
					// HTTP_OK … 200
					switch( status ) {
						// Only 200 yields a body; 404 and every other status return null, which
						// reaches the listener as the list and result as they stand.
						case HttpURLConnection.HTTP_OK:
							byte[] Result = EntityUtils.toByteArray( response.getEntity() );

							// Copies each byte one to one, so returnData equals the response body.
							byte[] returnData = new byte[ Result.length ];
							int j = 0;
							for ( int i = 0 ; i <  Result.length ; i++ ) {
								returnData[ j++ ] = Result[ i ];
							}

							return new String( returnData, StandardCharsets.UTF_8 );
						case HttpURLConnection.HTTP_NOT_FOUND:
							return null;
						default:
							return null;//その他のエラーの場合
					}
				}
			} );

			return response;
		}
		catch ( IOException e ) {
			return null;
		}
		catch ( RuntimeException e ) {
			// A runtime failure leaves an empty list and 9999, so the listener gets an empty list
			// instead of null.
			mResult = 9999;
			mArrayListInfomationData = new ArrayList<InformationData>();
			return null;
		}
		finally {
			// Runs on every path, so the client's connections are always released.
			httpClient.getConnectionManager().shutdown();
		}

	}

	//----------------------------------------------------------------------------------------------
	/**
	 * 非同期非同期ライクＵＲＬアクセスクラス（ゲッター）
	 *
	 */
	static public class DownloadTask extends AsyncTask<String, Void, String> {
		// バックグランド処理
		@Override
		protected String doInBackground( String... params ) {
			return requestPost();
		}
		// 処理実行後の処理
		@Override
		protected void onPostExecute( String pStr ) {
			doTopicXMLPerse( pStr );
		}
	}


	/**
	 * Walks the XML pull events once, building one InformationData per Information element and
	 * adding it to the list when that element closes; the listener is called when the root closes,
	 * or earlier on failure.
	 */
	static private void doTopicXMLPerse( String pStr_ ) {
		if (pStr_ == null) {
			if ( mListener != null ) {
				mListener.onFinishParse(mArrayListInfomationData, mResult);
			}
			return;
		}
		XmlPullParser xmlPullParser = Xml.newPullParser();
		if ( xmlPullParser == null || pStr_ == null ) {
			if ( mListener != null ) {
				mListener.onFinishParse( mArrayListInfomationData ,mResult );
			}
			return;
		}
		try {
			xmlPullParser.setInput( new StringReader(pStr_) );
		} catch ( XmlPullParserException e ) {
			if ( mListener != null ) {
				mListener.onFinishParse( mArrayListInfomationData ,mResult );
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
						// GetInformation
						if ( xmlPullParser.getName().equals( "GetInformation" ) ) {
							// A missing result attribute makes parseInt throw, which the catch
							// below reports with mResult still 9999.
							mResult = Integer.parseInt( xmlPullParser.getAttributeValue( null ,"result" ) );
							mCurrentStatus = dTag_GetInformation;
						}
						// Information
						else if ( xmlPullParser.getName().equals( "Information" ) ) {
							mCurrentStatus = dTag_Information;
							// A new record for each Information element, filled by the field
							// elements that follow it.
							mSQLUpData = new InformationData();
						}
						// InformationID
						else if ( xmlPullParser.getName().equals( "informationID" ) ) {
							mCurrentStatus = dTag_InformationID;
						}
						// InformationTitle
						else if ( xmlPullParser.getName().equals( "informationTitle" ) ) {
							mCurrentStatus = dTag_InformationTitle;
						}
						// information
						else if ( xmlPullParser.getName().equals( "information" ) ) {
							// Matching is case-sensitive, so this lower-case information field is
							// kept apart from the Information container element.
							mCurrentStatus = dTag_information;
						}
						// senderName
						else if ( xmlPullParser.getName().equals( "senderName" ) ) {
							mCurrentStatus = dTag_senderName;
						}
						//updateDate
						else if ( xmlPullParser.getName().equals( "updateDate" ) ) {
							mCurrentStatus = dTag_updateDate;
						}
						//publicDate
						else if ( xmlPullParser.getName().equals( "publicDate" ) ) {
							mCurrentStatus = dTag_publicDate;
						}
						//delete
						else if ( xmlPullParser.getName().equals( "delete" ) ) {
							mCurrentStatus = dTag_delete;
						}

						break;
					case XmlPullParser.TEXT:

						// Fills the matching field of the current record from the element's text.
						// A field element outside an Information element meets a null record and
						// ends in the catch below.
						switch ( mCurrentStatus ) {
							case dTag_InformationID://InformationID
								mSQLUpData.nInformationID = Integer.parseInt( xmlPullParser.getText() );
								break;
							case dTag_InformationTitle://InformationTitle
								mSQLUpData.cInformationTitle = xmlPullParser.getText();
								break;
							case dTag_information://information
								mSQLUpData.cInformation = xmlPullParser.getText();

								break;
							case dTag_senderName:
								mSQLUpData.cSenderName = xmlPullParser.getText();

								break;
							case dTag_updateDate:
								mSQLUpData.cUpDate = xmlPullParser.getText();

								break;
							case dTag_publicDate:
								mSQLUpData.cPublicDate = xmlPullParser.getText();

								break;
							case dTag_delete:
								// The delete flag and the informationID are parsed as integers, so
								// non-numeric text ends parsing through the catch below.
								mSQLUpData.nIsDelete = Integer.parseInt( xmlPullParser.getText() );

								break;
							default:
								break;
						}
						// タグをリセット
						mCurrentStatus = dTag_None;
						break;

					case XmlPullParser.END_TAG:
						// The listener is notified here, and the loop then keeps reading until
						// END_DOCUMENT.
						if ( xmlPullParser.getName().equals( "GetInformation" ) ) {
							if ( mListener != null ) {
								mListener.onFinishParse( mArrayListInfomationData ,mResult );
							}
						}
						else if ( xmlPullParser.getName().equals( "Information" ) ) {
							// Created lazily, so a reply with no Information elements leaves the
							// list null.
							if ( mArrayListInfomationData == null ) {
								mArrayListInfomationData = new ArrayList<InformationData>();
							}
							mArrayListInfomationData.add( mSQLUpData );

							// Cleared once the record is in the list, so a stray field tag cannot
							// change a record that was already added.
							mSQLUpData = null;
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
			if ( mListener != null ) {
				// Reports the records collected before the error, with the last result code that
				// was read.
				mListener.onFinishParse( mArrayListInfomationData ,mResult );
			}
		}

	}


}
