/*
 * Fetches two XML file lists by HTTP POST, one from a society check endpoint and one from an
 * exhibitor endpoint, and merges their File entries into one list for a listener. getData stores
 * the caller's inputs in static fields and then either starts a background DownloadTask or, on
 * older platforms, runs both requests and both parses on the calling thread. requestPost builds
 * each request and getHttpClient runs it, and doTopicXMLPerse walks each reply with a tag-state
 * machine. All of these share static state, so only one fetch is tracked at a time, and the parser
 * reads and writes the same list and result code for both replies.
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
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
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

public class ExhibitorParser {


	/****************************************
 	 # Parse Types & Values
 	 *****************************************/

 		private static final String dSTR_DATE 				= "Date";
 		private static final String dSTR_SOCIETYID 			= "SocietyID";
 		private static       String dURL_ServerSociety 		= "";
 		private static       String dURL_ServerExihibitor 	= "";

//Parse tag states.
 		private static final int dTag_None = 0;
 		/**
 		 * The dTag constants record which element's text the parser expects next, and dTag_None
 		 * means text is ignored.
 		 */
 		private static final int dTag_Files = 1;
 		private static final int dTag_File = 2;
 		private static final int dTag_URL = 3;
 		private static final int dTag_UpData = 4;
 		private static final int dTag_Size = 5;




	
	static public interface NewUserIDParserListenerExhibitor{
		public void onFinishParse(ArrayList<SQLUpdateData> aUpData, int aResult);
	}
	
	/**
	 * Set at a start tag and cleared after the first text event, so whitespace or later text does
	 * not overwrite a value.
	 */
	private static int mCurrentStatus;
	
	private static String localdate;
	private static String societyID;
	private static ArrayList<SQLUpdateData> mArrayListSQLData;
	private static SQLUpdateData			mSQLUpData;
	/**
	 * Holds the result attribute of the latest Files element. getData does not reset it, so if
	 * neither reply parses, the listener gets the value left by an earlier run (9999 at first).
	 */
	private static int						mResult = 9999;
	private static NewUserIDParserListenerExhibitor mListener;

	
	/**
	 * Collects the text of URI syntax errors. It is only appended to and never cleared.
	 */
	private final static StringBuilder strDownloadList = new StringBuilder();

		
	private static DownloadTask mDownloadTask;
	
	public static void getData(NewUserIDParserListenerExhibitor aListener, Context aContext,String aDate){
		mListener		= aListener;
		localdate = aDate;
		// A type 0 request uses this URL and the SocietyID chosen below. Language 0 picks the base
		// ID, and any other language picks the _EN ID.
		dURL_ServerSociety 		= aContext.getResources().getString(R.string.APP_WEBUP_URL) + "Society/CheckFiles";
		if(LanguageManager.getLanguage(aContext) == 0) {
			societyID = String.format("%s", aContext.getString(R.string.ServerSocietyID));
		} else {
			societyID = String.format("%s", aContext.getString(R.string.ServerSocietyID_EN));
		}
		dURL_ServerExihibitor 	= LibraryManager.getExhibitorUrl(aContext);
		// The list is set to null, not emptied, so the listener receives null when neither reply
		// holds a File element.
		mArrayListSQLData = null;
		mSQLUpData	= null;
		
		if( Build.VERSION.SDK_INT >= 11){
			// Cancelling the previous task keeps a stale run from merging its results into the
			// list that was just reset.
			if(mDownloadTask != null){
				mDownloadTask.cancel(true);
				mDownloadTask = null;
			}
			mDownloadTask = new DownloadTask();
			
	    	mDownloadTask.execute("");
		}else{
			String xml = "";
			xml = requestPost(0);
			String xml2 = requestPost(1);
			doTopicXMLPerse(xml);	
			doTopicXMLPerse(xml2);
			
			// This branch runs network I/O on the calling thread and calls the listener without
			// checking it for null.
			mListener.onFinishParse(mArrayListSQLData, mResult);
		}

	}
	/**
	 * Cancelling the task stops onPostExecute from running, and clearing the listener keeps any
	 * late delivery from reaching a caller that has gone away.
	 */
	public static void releaseData(){
		if(mDownloadTask != null){
			mDownloadTask.cancel(true);
			mDownloadTask = null;
		}
		mListener = null;
	}
	
	
	/**
	 * Type 0 posts SocietyID and Date to the society URL. Any other value posts only Date to the
	 * exhibitor URL.
	 */
	private static String requestPost ( int aType) {
		
		URI uri = null;
		try {
			if(aType == 0){
				uri = new URI(dURL_ServerSociety);
			}else{
				uri = new URI(dURL_ServerExihibitor);		
			}
			
		}
		catch (URISyntaxException e) {
			
			// On a syntax error the URI stays null, and the request is still built from it.
			strDownloadList.append(e.toString());
		}

		HttpPost post = new HttpPost(uri);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if(aType==0)params.add(new BasicNameValuePair(dSTR_SOCIETYID, 	societyID));
		params.add(new BasicNameValuePair(dSTR_DATE, 		localdate));
		
		try{
			post.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
	    }catch(UnsupportedEncodingException e){}
        
		params.clear();

	    return getHttpClient(post);
	}	
	
	
    /**
     * Each File element becomes one SQLUpdateData, filled from its url, date and size children and
     * appended when the File closes. Any exception ends the parse quietly and keeps the items
     * already appended. Because the list is shared, the second reply's items follow the first
     * reply's items.
     */
    private static void doTopicXMLPerse(String aXML){
    	if(aXML == null){
    		return;
    	}
    	XmlPullParser parser = Xml.newPullParser();

    	if (parser == null || aXML == null){
    		return;	
    	}
    	
    	try{
    		parser.setInput( new StringReader( aXML ) );
    	}catch(XmlPullParserException e1){
    		return;
    	}
    	int eventType;
    	
    	
    	try{
	    	eventType = parser.getEventType();
	    	
	    	while (eventType != XmlPullParser.END_DOCUMENT){    		
	    		
	    		switch (eventType) {

	    			
				case XmlPullParser.START_TAG:	    	
					if(parser.getName().equals("Files")){
						// Each reply's Files element overwrites mResult, so after both parses the
						// exhibitor reply's code wins. A missing or non-numeric attribute throws,
						// which stops this reply's parse.
						mResult = Integer.parseInt(parser.getAttributeValue(null, "result"));
						mCurrentStatus = dTag_Files;		    		
					}else if(parser.getName().equals("File")){
						mCurrentStatus = dTag_File;
						mSQLUpData = new SQLUpdateData();
					}else if(parser.getName().equals("url")){
						mCurrentStatus = dTag_URL;
					}else if(parser.getName().equals("date")){
						mCurrentStatus = dTag_UpData;
					}else if(parser.getName().equals("size")){
						mCurrentStatus = dTag_Size;
					}
				    break;
		            
	            case XmlPullParser.END_TAG:
	            	if(parser.getName().equals("Files")){
	            		
					} else if(parser.getName().equals("File")){
						// The list is created only when the first File closes, which keeps it null
						// if there are no entries.
						if (mArrayListSQLData == null) mArrayListSQLData = new ArrayList<SQLUpdateData>();
						mArrayListSQLData.add(mSQLUpData);
						mSQLUpData = null;
					}
					break;
	            case XmlPullParser.TEXT:
	            	if(mCurrentStatus != dTag_None){
	            		switch (mCurrentStatus) {
	            		case dTag_URL:
		            			mSQLUpData.mURL = parser.getText();
		            			break;
	            		case dTag_UpData:
		            			mSQLUpData.update = parser.getText();
		            			break;
	            		case dTag_Size:
	            				// Non-numeric size text throws NumberFormatException and ends the
	            				// parse for this reply.
	            				mSQLUpData.size = Integer.parseInt(parser.getText());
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
	    }
    	
    }
	/**
	 * Returns the body as a UTF-8 string only for status 200. Status 404, any other status and an
	 * IOException all give null.
	 */
	private static String getHttpClient(HttpPost aPost){
    	DefaultHttpClient httpClient = new DefaultHttpClient();

	    
	    try{
	        ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
	        	
	        	
	            public String handleResponse(HttpResponse response) throws IOException {

	            	int status = response.getStatusLine().getStatusCode();

	            	switch (status) {
	                	case HttpStatus.SC_OK:
	                	{
		                    byte[] data = EntityUtils.toByteArray(response.getEntity());
		                    byte[] tmp = new byte[data.length];
		                    
		    				// i and j advance together, so tmp is an exact copy of data.
		    				for(int i = 0, j = 0; i < data.length; i++, j++){
		    					tmp[j] = data[i];
		    				}
  					
		    				
		                    return new String(tmp,StandardCharsets.UTF_8);
	                	}
	                	
	                	case HttpStatus.SC_NOT_FOUND:
	                	{
	                            return null;
	                	}
	                	default:
	                	{
			
	                		return null;
	                	}
	                	
	                	

	                	
	                }

	            }
			
	        };
	        
	    	return httpClient.execute(aPost, responseHandler);
	    	
	    }catch(IOException e){
	    	return null;
	    }catch(RuntimeException e){
	       	// A runtime failure sets the result code to 9999 and replaces the shared list with an
	       	// empty one, discarding entries that a parse of the first reply may already have
	       	// added.
	       	mResult = 9999;
	       	mArrayListSQLData = new ArrayList<SQLUpdateData>();
	        return null;
	    }finally{
	    	// コネクションを解放する
	    	httpClient.getConnectionManager().shutdown();
	    }
	}    

    
    /**
     * doInBackground runs both requests off the main thread, society first. onPostExecute then
     * parses both replies in that order on the main thread before it notifies the listener.
     */
    public static class DownloadTask extends AsyncTask<String, Void, ArrayList<String> >{
		@Override
	    protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> lAllXML = new  ArrayList<String>();
			String xml;
			xml = requestPost(0);
			lAllXML.add(xml);	
			xml = requestPost(1);
			lAllXML.add(xml);
				
	        return lAllXML;
	    }
	    @Override
	    protected void onPostExecute(ArrayList<String> result) {
			doTopicXMLPerse(result.get(0));
			doTopicXMLPerse(result.get(1));
			// The null check covers a releaseData call made while the request was still running.
			if(mListener != null) mListener.onFinishParse(mArrayListSQLData,mResult);
	    }
	}
    
}
