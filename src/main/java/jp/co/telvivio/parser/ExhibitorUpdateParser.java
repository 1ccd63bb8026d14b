/*
 * Fetches a list of files from the exhibitor server and turns the XML reply into SQLUpdateData
 * records carrying a url, date and size. getData posts the given date to the URL that
 * LibraryManager returns. On API 11 and above the request runs in DownloadTask and doTopicXMLPerse
 * parses in onPostExecute; on older devices both run on the calling thread. All state is static,
 * so one request at a time is tracked. Each path through doTopicXMLPerse ends in a single
 * onFinishParse call on the current listener, unless releaseData has cleared it.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.endoscopic.society.database.SQLUpdateData;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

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

public class ExhibitorUpdateParser {
	
	/**
	 * The list is null when no File element was closed, because getData clears it and it is only
	 * created at the first </File>. The int is the Files result attribute, or the last value
	 * mResult held.
	 */
	public static interface NewUpdateParserListenerExhibitor{
		public void onFinishParse(ArrayList<SQLUpdateData> list,int result);
	}
	
	private static NewUpdateParserListenerExhibitor		mListener;
	/**
	 * Starts at 9999 and is replaced only when a Files tag is read; getData does not reset it, so
	 * a call that fails before that tag reports the value from an earlier call.
	 */
	private static int					mResult		= 9999;
	private static ArrayList<SQLUpdateData>				mArrayListSQLData;
	private static SQLUpdateData				mSQLUpData;
	private static String						localdate;
	
	private static final int	dTag_None		= 0;
	private static final int	dTag_Files		= 1;
	private static final int	dTag_File		= 2;
	private static final int	dTag_URL		= 3;
	private static final int	dTag_UpData		= 4;
	private static final int	dTag_Size		= 5;
	
	/**
	 * Records which child tag the next TEXT event belongs to.
	 */
	private static int					mCurrentStatus;
	private static final String			societyID	= null;
	private static final String			dSTR_SOCIETYID	= "SocietyID";
	private static final String			dSTR_DATE		= "Date";
	private static String				dURL_ServerExihibitor	= "";
	
	/**
	 * Only collects the text of URI syntax errors; nothing here reads it.
	 */
	private static final StringBuilder	strDownloadList	= new StringBuilder();
	
	private static DownloadTask				mDownloadTask;
	
	public static void getData( NewUpdateParserListenerExhibitor listener , Context context , String date ) {
		mListener = listener;
		localdate = date;
		
		// The server URL is looked up again on every call, so a changed setting applies to the
		// next request.
		dURL_ServerExihibitor = LibraryManager.getExhibitorUrl(context);
		// Clears the previous results so a new call never reports records from an earlier reply.
		mArrayListSQLData = null;
		mSQLUpData = null;
		
		if( Build.VERSION.SDK_INT >= 11 ) {
			// Cancels any pending task so a stale reply does not reach the new listener.
			if( mDownloadTask != null ) {
				mDownloadTask.cancel(true);
				mDownloadTask = null;
			}
			
			mDownloadTask = new DownloadTask();
			mDownloadTask.execute("");
		} else {
			// requestPost does not read its argument, so 1 here and 0 in the task behave the same.
			String result = requestPost(1);
			doTopicXMLPerse(result);
		}
	}
	
	public static void releaseData(){
		if( mDownloadTask != null ) {
			mDownloadTask.cancel(true);
			mDownloadTask = null;
		}
		mListener = null;
		
	}
	
	public static class DownloadTask extends AsyncTask<String, Void, ArrayList<String>> {
		
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			
			ArrayList<String> strBef = new ArrayList<String>();
			
			strBef.add(requestPost(0));
			
			return (strBef);
		}
		
		@Override
		protected void onPostExecute(ArrayList<String> result) {
			
			
			// Runs on the UI thread, so the listener is called there. The list always has one
			// element, which may be null; doTopicXMLPerse handles the null.
			doTopicXMLPerse(result.get(0));
		}
	}
	
	private static String requestPost( int section ) {
		// 展示会情報相手先
		URI	uri = null;
		try {
			// On a syntax error the message goes to strDownloadList and uri stays null.
			uri = new URI(dURL_ServerExihibitor);
		} catch ( URISyntaxException e3 ) {
			strDownloadList.append(e3.toString());
		}
		
		HttpPost httpPost = new HttpPost(uri);
		
		// 送信パラメータ設定
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// The date passed to getData is the only form field sent.
		param.add(new BasicNameValuePair(dSTR_DATE , localdate));
		try {
			// If UTF-8 is rejected, the error is ignored and the post goes out without a body.
			httpPost.setEntity(new UrlEncodedFormEntity(param , "UTF-8"));
		} catch ( UnsupportedEncodingException e1 ) {
		}
		// Clearing is harmless because the entity already holds the encoded text.
		param.clear();
		
		return getHttpClient(httpPost);
	}
	
	static private void doTopicXMLPerse( String result ) {
		
		// A null reply (HTTP error, non-200 status or runtime failure) reports the current list
		// and result without parsing.
		if( result == null ) {
			if( mListener != null ) {
				mListener.onFinishParse(mArrayListSQLData, mResult);
			}
			return;
		}
		
		// create XmlPullParserFactory
		XmlPullParser	parser	= Xml.newPullParser();
		
		if( ( parser == null ) || ( result == null ) ) {
			if( mListener != null ) {
				mListener.onFinishParse(mArrayListSQLData, mResult);
			}
			return;
		}
		
		try {
			parser.setInput(new StringReader(result));
		} catch ( XmlPullParserException e1 ) {
			if( mListener != null ) {
				mListener.onFinishParse(mArrayListSQLData, mResult);
			}
			return;
		}
		
		//perform the iteration.
		try {
			for( int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next() ) {
				switch( eventType ) {
					case XmlPullParser.START_TAG:
						// 開始タグの処理
						if( parser.getName().equals("Files") == true ) {
							// 結果判定
							mResult = Integer.parseInt(parser.getAttributeValue(null , "result"));
							mCurrentStatus = dTag_Files;
						} else if( parser.getName().equals("File") == true ) {
							mCurrentStatus = dTag_File;
							// Starts a new record; the url, date and size texts that follow fill
							// it in.
							mSQLUpData = new SQLUpdateData();
						} else if( parser.getName().equals("url") == true ) {
							mCurrentStatus = dTag_URL;
						} else if( parser.getName().equals("date") == true ) {
							mCurrentStatus = dTag_UpData;
						} else if( parser.getName().equals("size") == true ) {
							mCurrentStatus = dTag_Size;
						}
						break;
					case XmlPullParser.END_TAG:
						if( parser.getName().equals("Files") == true ) {
							// 正常処理
						} else if( parser.getName().equals("File") == true ) {
							if(mArrayListSQLData == null){
								mArrayListSQLData = new ArrayList<SQLUpdateData>();
							}
							// A record is added only when its File closes, so a truncated reply
							// drops the open one.
							mArrayListSQLData.add(mSQLUpData);
							mSQLUpData = null;
						}
						// 1件の情報の終端.
						break;
					case XmlPullParser.TEXT:
						// Only the first TEXT after a url, date or size start tag is stored; the
						// reset below makes whitespace between tags a no-op.
						switch( mCurrentStatus ) {
							case dTag_File:
								break;
							case dTag_URL:
								mSQLUpData.mURL = parser.getText();
								break;
							case dTag_UpData:
								mSQLUpData.update = parser.getText();
								break;
							case dTag_Size:
								// A non-numeric size throws and stops the parse; the callback then
								// gets the records completed so far.
								mSQLUpData.size = Integer.parseInt(parser.getText());
								break;
						}
						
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
				// Parse failures still report the partial list and the current mResult.
				mListener.onFinishParse(mArrayListSQLData, mResult);
			}
			return;
		}
		if( mListener != null ) {
			mListener.onFinishParse(mArrayListSQLData, mResult);
		}
	}
	
	private static String getHttpClient( HttpPost httppost ) {
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		try {
			// Create a response handler
			ResponseHandler<String> rh = new ResponseHandler<String>() {
				// invoked when client receives response
				public String handleResponse( HttpResponse response ) throws IOException {
					switch( response.getStatusLine().getStatusCode() ) {
						case HttpStatus.SC_OK:
							byte[] dataByte = EntityUtils.toByteArray(response.getEntity());
							// The loop copies every byte in order, so the string is the whole body
							// decoded as UTF-8.
							byte[] strByte = new byte[dataByte.length];
							int aa = 0;
							for( int ii = 0; ii < dataByte.length; ii++ ) {
								strByte[aa++] = dataByte[ii];
							}
							return new String(strByte, StandardCharsets.UTF_8);
						// A 404 and any other non-200 status both give null, which the parser
						// reports as no data.
						case HttpStatus.SC_NOT_FOUND:
							return (null);
						default:
							return (null);
					}
				}
			};
			return (String) httpClient.execute(httppost , rh);
			
		} catch ( IOException e ) {
			return null;
		} catch ( RuntimeException e ) {
			// For example, if a runtime error occurs after getData nulled the list, the listener
			// receives an empty list with result 9999.
			mResult = 9999;
			mArrayListSQLData = new ArrayList<SQLUpdateData>();
			return null;
		} finally {
			// Shuts down the client created for this call whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
