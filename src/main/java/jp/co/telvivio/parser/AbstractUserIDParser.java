/*
 * Sends the bookmarks held for a user to the server as a form POST and parses the XML reply into a
 * new BookmarkData list for a listener. getData stores its arguments in static fields that
 * requestPost and doTopicXMLPerse read, so one sync runs at a time and a new call replaces the
 * previous inputs. From API level 11 the request runs in a DownloadTask and the parse runs in
 * onPostExecute; below that both run on the caller's thread. Parsing works as a state machine: a
 * start tag picks a field, the next text event fills it, and a closing Item tag appends the
 * record.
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

import jp.co.telvivio.endoscopic.society.database.BookmarkData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AbstractUserIDParser {



	/**
	 * Receives the parsed list, which is null when no Item was seen, and a result code. The code
	 * is 2 when no reply body was obtained; otherwise it is the root tag's result attribute, or
	 * the value left from an earlier parse (0 if none).
	 */
	static public interface NewUserIDParserListenerAbstract{
		public void onFinishParse(ArrayList<BookmarkData> aBookDataArray,int result);
	}
	

	
	private static final String API_NAME = "syncAbstractBookmark";
	
	private static final String dSTR_USERID 			= "strUserID";
	private static final String dInt_BOOKMARKCOUNT 		= "intBookmarkCount";

	/**
	 * Parser states are held in mCurrentStatus. A non-None state means the next TEXT event is
	 * stored into the matching BookmarkData field, and the state then returns to dTag_None.
	 * dTag_syncSessionBookmark and dTag_SessionBookmark have no TEXT case, so text right after the
	 * root or Item tag is dropped.
	 */
	private static final int dTag_None = 0;
	private static final int dTag_syncSessionBookmark = 1;
	private static final int dTag_SessionBookmark = 2;
	private static final int dTag_SessionNo = 3;
	private static final int dTag_IsBookmarked = 4;
	private static final int dTag_strNote = 5;
	private static final int dTag_datUpdate = 6;

	private static int mCurrentStatus;
		
	private static String mUserID_edit;
	
	/**
	 * mUserData is the caller's list that is uploaded. mBookDataArray collects the server's items
	 * and stays null until the first closing Item tag. mBookData is the item being filled between
	 * Item tags.
	 */
	private static ArrayList<BookmarkData>	mUserData;
	private static ArrayList<BookmarkData>	mBookDataArray;
	private static BookmarkData				mBookData;
	
	/**
	 * Result code taken from the root tag's result attribute. getData does not reset it, so it
	 * keeps the value of the last parsed reply.
	 */
	private static int						mResult;

	private static NewUserIDParserListenerAbstract mListener;
	
	private static Context mContext;

	private static DownloadTask mDownloadTask;
	
	public static void getData(NewUserIDParserListenerAbstract aListener,String aUserID_edit,ArrayList<BookmarkData> aUserData,
			Context aContext){
		mUserID_edit	= aUserID_edit;
		mUserData		= aUserData;
		mListener		= aListener;
		mContext		= aContext;
		mBookDataArray	= null;
		mBookData		= null;
		
		// Any previous task is cancelled first. A cancelled AsyncTask gets onCancelled instead of
		// onPostExecute, so its stale reply is never parsed into the shared static fields.
		if( Build.VERSION.SDK_INT >= 11){
			if(mDownloadTask != null){
				mDownloadTask.cancel(true);
				mDownloadTask = null;
			}
			mDownloadTask = new DownloadTask();
			
	    	mDownloadTask.execute("");
		}else{
			String xml = requestPost();
			doTopicXMLPerse(xml);	
		}
	}
	/**
	 * Cancels any pending task and clears the listener. Every callback below checks mListener for
	 * null, so nothing is delivered after this.
	 */
	public static void releaseData(){
		if(mDownloadTask != null){
			mDownloadTask.cancel(true);
			mDownloadTask = null;
		}
		mListener = null;
	}
	
	
	
	private static String requestPost () {
		
		URI uri = null;
		try {
			
			// Language 0 selects API_BASE_URL and any other value selects API_BASE_URL_EN.
			// API_NAME is appended directly, so the base string supplies any separator.
			if(LanguageManager.getLanguage(mContext) == 0) {
				uri = new URI(mContext.getString(R.string.API_BASE_URL) + API_NAME);
			}
			else {
				uri = new URI(mContext.getString(R.string.API_BASE_URL_EN) + API_NAME);
			}
		}
		catch (URISyntaxException e) {
			Log.v("New_UserID_log_1", e.getMessage());
			e.toString();
		}

		HttpPost post = new HttpPost(uri);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair(dSTR_USERID, mUserID_edit));
		// Fields are numbered from 1 in list order. With two bookmarks the form carries strUserID
		// and intBookmarkCount=2, then intAbstractNo1, intBookmarked1, strMemo1 and datUpdate1,
		// then the same four with suffix 2.
		params.add(new BasicNameValuePair (dInt_BOOKMARKCOUNT,String.format("%d", mUserData.size())));
		BookmarkData lBook;
		
		for( int i = 1; i <= mUserData.size(); i++ ){
			lBook = mUserData.get(i - 1);
			
			params.add(new BasicNameValuePair (String.format("intAbstractNo%d", i),	String.format("%d", 	lBook.no)));
			// turnOn is sent as 1 or 0. The %s format turns a null memo or update into the text
			// null.
			params.add(new BasicNameValuePair (String.format("intBookmarked%d", i),	String.format("%d", 	lBook.turnOn ? 1 : 0)));
			params.add(new BasicNameValuePair (String.format("strMemo%d", i),		String.format("%s",		lBook.memo)));
			params.add(new BasicNameValuePair (String.format("datUpdate%d", i),		String.format("%s",		lBook.update)));
		}
		
		try{
			post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
	    }catch(UnsupportedEncodingException e){
	    	Log.v("New_UserID_log_2", e.getMessage());
	    }
        
		// UrlEncodedFormEntity encodes the pairs when it is built, so clearing params afterwards
		// leaves the request body unchanged.
		params.clear();

	    DefaultHttpClient client = new DefaultHttpClient();    	
		try{
			return client.execute(post, new ResponseHandler<String>() {
		        @Override
		        public String handleResponse(HttpResponse aResponse) throws ClientProtocolException, IOException {
		        	// Only status 200 yields a body. Any other status, or an IOException from the
		        	// request, makes requestPost return null, which doTopicXMLPerse reports as
		        	// result 2.
		        	switch (aResponse.getStatusLine().getStatusCode()) {
		            	case HttpStatus.SC_OK:
		            	{	
		            			// skip the first three bytes of the body
		            			byte[] tmp = EntityUtils.toByteArray(aResponse.getEntity());
		            			byte[] tmp2 = new byte[tmp.length-3];
		            			
		        				for(int i = 3, j = 0; i < tmp.length; i++, j++){
		        					tmp2[j] = tmp[i];
		        				}
			            		return new String(tmp2,StandardCharsets.UTF_8);
		            	}
		            	
		            	default:
		            	{
		                    return null;
		            	}
		            }
		          }   
		      });
		    }catch(IOException e){
		    	return null;
		    }finally{
		    	// コネクションを解放する
		    	client.getConnectionManager().shutdown();
		    }
	}
	
	
    private static void doTopicXMLPerse(String aXML){
    	// A null reply means the request produced no body. The listener gets the list held so far,
    	// which is null right after getData, with result 2.
    	if(aXML == null){
    		if(mListener != null) mListener.onFinishParse(mBookDataArray,2);
    		return;
    	}
    	XmlPullParser parser = Xml.newPullParser();

    	if (parser == null || aXML == null){
    		Log.v("New_UserID_log_4", "Null");
    		if(mListener != null) mListener.onFinishParse(mBookDataArray,mResult);
    		return;	
    	}
    	
    	try{
    		parser.setInput( new StringReader( aXML ) );
    	}catch(XmlPullParserException e1){
    		Log.v("New_UserID_log_5", e1.getMessage());
    		if(mListener != null) mListener.onFinishParse(mBookDataArray,mResult);
    		return;
    	}
    	int eventType;
    	try{
	    	eventType = parser.getEventType();
	    	
	    	while (eventType != XmlPullParser.END_DOCUMENT){    		
	    		
	    		switch (eventType) {
	    		case XmlPullParser.START_DOCUMENT:
	            
	            	break;
	    			
				case XmlPullParser.START_TAG:	    	
					if(parser.getName().equals(API_NAME)){
						// The root element carries the overall result code as an attribute.
						// Integer.parseInt throws if the attribute is missing or not numeric, and
						// that ends parsing through the catch below.
						mResult = Integer.parseInt(parser.getAttributeValue(null, "result"));
						mCurrentStatus = dTag_syncSessionBookmark;		    		
					}else if(parser.getName().equals("Item")){
						mCurrentStatus = dTag_SessionBookmark;
						mBookData = new BookmarkData();
					}else if(parser.getName().equals("AbstractNo")){
						mCurrentStatus = dTag_SessionNo;
					}else if(parser.getName().equals("IsBookmarked")){
						mCurrentStatus = dTag_IsBookmarked;
					}else if(parser.getName().equals("StrMemo")){
						mCurrentStatus = dTag_strNote;
					}else if(parser.getName().equals("datUpdate")){
						mCurrentStatus = dTag_datUpdate;
					}
				    break;
		            
		            
					
	            case XmlPullParser.END_TAG:
	            	// The closing root tag is the normal completion point: the listener receives
	            	// the collected items and the result here.
	            	if(parser.getName().equals(API_NAME)){
		    			if(mListener != null) mListener.onFinishParse(mBookDataArray,mResult);
					} else if(parser.getName().equals("Item")){
						if (mBookDataArray == null) mBookDataArray = new ArrayList<BookmarkData>();
						// Each received item is marked with type 0 and isRefresh true before it is
						// added.
						mBookData.type = 0;
						mBookData.isRefresh = true;
						mBookDataArray.add(mBookData);
						mBookData = null;
					}
					break;
	            case XmlPullParser.TEXT:
	            	// Text is stored at most once per field tag, because the state resets after
	            	// the first TEXT event. Whitespace between tags is therefore ignored when no
	            	// field tag is open.
	            	if(mCurrentStatus != dTag_None){
	            		switch (mCurrentStatus) {
	            		case dTag_SessionNo:
	            			mBookData.no = Integer.parseInt(parser.getText());
	            			break;
	            		case dTag_IsBookmarked:
	            			// Only the value 1 counts as bookmarked; any other number gives false.
	            			mBookData.turnOn = (Integer.parseInt(parser.getText()) == 1 ? true : false);
	            			break;
	            		case dTag_strNote:
	            			mBookData.memo = parser.getText();
	            			break;
	            		case dTag_datUpdate:
	            			mBookData.update = parser.getText();
	            			break;
	            		}
	            		mCurrentStatus = dTag_None;
	            	}
	            	break;
	            default:
	            	
	    		}
	    		eventType = parser.next();
	    	}
	    	
	    }catch (Exception e) {
	    	if(mListener != null) mListener.onFinishParse(mBookDataArray,mResult);
	    }
    	


    }
    
    
    /**
     * Runs requestPost off the main thread and passes its reply, possibly null, to doTopicXMLPerse
     * on the main thread. The single string argument from getData is ignored.
     */
    public static class DownloadTask extends AsyncTask<String, Void, String>{
		@Override
	    protected String doInBackground(String... params) {
			String xml = requestPost();
	        return xml;
	    }
	    @Override
	    protected void onPostExecute(String result) {
	    	doTopicXMLPerse(result);
	    }
	}
    
}
