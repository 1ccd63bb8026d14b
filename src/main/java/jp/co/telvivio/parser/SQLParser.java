/*
 * Asks the server which update files exist by POSTing a society ID and a date, then parses the XML
 * reply into a list of SQLUpdateData entries (url, date, size) and a result code for a listener.
 * getData builds the endpoint from a string resource, resets the parse state and picks the society
 * ID by language. On API 11 and above it runs DownloadTask, whose background requestPost result
 * goes to doTopicXMLPerse on the UI thread; below API 11 both steps run in the caller. All state
 * is static and shared, so a new getData cancels the previous task, and releaseData cancels it and
 * drops the listener.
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
import jp.draderel.jsh83.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

public class SQLParser {

    /**
     * Parse states that say which child element the next TEXT event fills; dTag_File and
     * dTag_Files set no field.
     */
    private final static int dTag_None=0;
    private final static int dTag_Files=1;
    private final static int dTag_File=2;
	private final static int dTag_URL=3;
	private final static int dTag_UpData=4;
	private final static int dTag_Size=5;
	
	/**
	 * Form field names sent in the POST body.
	 */
	private final static String dSTR_SOCIETYID="SocietyID";
	private final static String dSTR_DATE="Date";
	
    /**
     * Initial endpoint; every getData overwrites it with APP_WEBUP_URL plus Society/CheckFiles
     * before any request is made.
     */
    private static String dURL_Server = "https://www.conference-api.example/webUpdate/Society/CheckFiles";
    
    private static DownloadTask mDownloadTask;
    private static NewUserIDParserListenerSQL mListener;
    private static ArrayList<SQLUpdateData> mArrayListSQLData;
    private static SQLUpdateData mSQLUpData;
    private static int mCurrentStatus;
    /**
     * Result reported when no Files element with a result attribute has been parsed.
     */
    private static int mResult=9999;
    private static String localdate;
    private static String societyID;
    

    /**
     * The date is sent to the server unchanged, and the parse state is reset before the request
     * starts.
     */
    public static void getData(NewUserIDParserListenerSQL listener, Context context, String date) {
    	
        String dURLstr = context.getResources().getString(R.string.APP_WEBUP_URL) + "Society/CheckFiles";
    	dURL_Server = dURLstr;
    	
        mListener = listener;
        localdate = date;
		
        // Clearing the list and current entry means a reply with no File elements reaches the
        // listener as a null list with result 9999.
        mArrayListSQLData = null;
        mSQLUpData = null;
        mResult = 9999;
        // Language 0 selects ServerSocietyID; any other value selects ServerSocietyID_EN.
        if( LanguageManager.getLanguage(context) == 0 ) {
            societyID = String.format("%s", context.getString(R.string.ServerSocietyID));
        } else {
            societyID = String.format("%s", context.getString(R.string.ServerSocietyID_EN));
        }
        
        if(Build.VERSION.SDK_INT >= 11){
            // Cancelling with true interrupts the older request, and AsyncTask then skips its
            // onPostExecute, so only the newest reply is parsed.
            if(mDownloadTask != null) {
                mDownloadTask.cancel(true);
                mDownloadTask = null;
            }
            mDownloadTask = new DownloadTask();
            mDownloadTask.execute("");
        }else{
            doTopicXMLPerse(requestPost());
        }
    }
    
    /**
     * Cancels the pending task and removes the listener so no callback arrives later.
     */
    public static void releaseData() {
        if(mDownloadTask != null){
            mDownloadTask.cancel(true);
            mDownloadTask = null;
        }
        mListener = null;
    }

    /**
     * Returns the UTF-8 body for HTTP 200, and null for 404, any other status, or an IOException.
     */
    private static String requestPost(){
        URI url = null;
        try {
            url = new URI(dURL_Server);
        } catch (URISyntaxException e) {
            e.toString();
        }
        HttpPost http_post = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair(dSTR_SOCIETYID, societyID));
    	params.add(new BasicNameValuePair(dSTR_DATE,localdate));
    	
        try{
            http_post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        }catch(UnsupportedEncodingException e){}
        // UrlEncodedFormEntity encodes the pairs when it is built, so clearing the list leaves the
        // request body intact.
        params.clear();
        
        DefaultHttpClient client = new DefaultHttpClient();
		try {
            return client.execute(http_post, new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response) throws IOException {
                    String result = null;
                    switch( response.getStatusLine().getStatusCode() )
                    {
                        case HttpStatus.SC_OK:  // 200
                            byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                            byte[] bytes_cpy = new byte[bytes.length];
                            for(int i=0, j=0 ; i<bytes.length ; i++, j++){
                                bytes_cpy[j] = bytes[i];
                            }
                            result = new String(bytes_cpy, StandardCharsets.UTF_8);
                            break;
                        case HttpStatus.SC_NOT_FOUND:   // 404
                            result = null;
                            break;
                        default:
                            result = null;
                    }
                    return result;
                }
            });
		} catch (IOException e) {
            return null;
		} catch (RuntimeException e){
            // A RuntimeException sets result 9999 and an empty but non-null list, so the listener
            // can tell it apart from an IOException, which leaves the list null.
            mResult = 9999;
            mArrayListSQLData = new ArrayList<SQLUpdateData>();
            return null;
        }finally {
            // Runs on every path, after the handler has read the body, so the client's connections
            // are closed.
            client.getConnectionManager().shutdown();
		}
    };

    private static void doTopicXMLPerse(String xml){
    	if(xml == null){
            // A missing reply reports the state left by requestPost: a null list after an
            // IOException or a bad status, or an empty list after a RuntimeException, both with
            // 9999.
            if(mListener != null)mListener.onFinishParse(mArrayListSQLData, mResult);
    		return;
    	}
        XmlPullParser parser = Xml.newPullParser();
        if(parser != null && xml != null) {
        	try{
        		parser.setInput(new StringReader(xml));
        	}catch(XmlPullParserException e){
                if(mListener != null)mListener.onFinishParse(mArrayListSQLData, mResult);
        		return;
        	}
            try{
                int event_type = parser.getEventType();
                while(event_type != XmlPullParser.END_DOCUMENT){
                    switch(event_type){
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                        		if(parser.getName().equals("Files")){
                        			// parseInt throws if the attribute is missing or not numeric;
                        			// the outer catch then reports the list with result 9999.
                        			mResult = Integer.parseInt(parser.getAttributeValue(null,"result"));
                        			mCurrentStatus = dTag_Files;
                        		}else if(parser.getName().equals("File")){
                        			mCurrentStatus = dTag_File;
                        			// Each File element starts a new entry, which the child
                        			// elements below fill in.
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
                                    // The listener is normally called here, when the root closes,
                                    // after every File has been added.
                                    if(mListener != null)mListener.onFinishParse(mArrayListSQLData, mResult);
                        		}else if(parser.getName().equals("File")){
                                    // The list is created on the first closing File tag, so for
                                    // example two File elements yield a list of size 2 in document
                                    // order.
                                    if(mArrayListSQLData == null){
                                        mArrayListSQLData = new ArrayList<SQLUpdateData>();
                                    }
                                    mArrayListSQLData.add(mSQLUpData);
        							// Cleared so that url, date or size text outside a File
        							// element dereferences null and ends the parse in the catch
        							// below.
        							mSQLUpData =null;
                        		}
                            break;
                        case XmlPullParser.TEXT:
                            switch(mCurrentStatus){
                                case dTag_None:
                                		break;
                            		case dTag_Files:
                            			
                            		break;
                            		case dTag_URL:
                            			mSQLUpData.mURL=parser.getText();
                            		break;
                            		case dTag_UpData:
                            			// The date text is stored as a string in update, without
                            			// any parsing.
                            			mSQLUpData.update=parser.getText();
                            		break;
                            		case dTag_Size:
                            			// A size that is not an integer throws and ends the parse
                            			// with the entries collected so far.
                            			mSQLUpData.size=Integer.parseInt(parser.getText());
                            		break;
                        	}
                            // Resetting after the first text of each element keeps later
                            // whitespace from being parsed into a field.
                            mCurrentStatus = dTag_None;
                            break;
                    }
                    event_type = parser.next();
                }
            }catch(Exception e){
                // Any failure reports the partial list built so far together with the current
                // mResult.
                if(mListener != null)mListener.onFinishParse(mArrayListSQLData, mResult);
            }
        }else{
            if(mListener != null)mListener.onFinishParse(mArrayListSQLData, mResult);
        }
    }

    /**
     * doInBackground performs the POST off the UI thread, and onPostExecute then parses the reply
     * and calls the listener on the UI thread.
     */
    public static class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        //非同期処理が開始されます。
        protected String doInBackground(String... pararmeters) {
            return requestPost();
        }

        @Override
        protected void onPostExecute(String xml) {
            doTopicXMLPerse(xml);
        }
    }


    /**
     * Receives the list of file entries, which may be null or partial, and the server's result
     * code, or 9999 when none was read.
     */
    public static interface NewUserIDParserListenerSQL{
        void onFinishParse(ArrayList<SQLUpdateData> arrayListSQL, int result);
    }

}
