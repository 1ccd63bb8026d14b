/*
 * Sends a "like" value for one abstract number to the server as a form-encoded POST, then parses
 * the XML reply into an AbstractLike and a result code that it hands to a listener. getData stores
 * its arguments in static fields. On API 11 and above it starts GetXMLTask, which runs requestPost
 * in the background and passes the reply to doTopicXMLPerse in onPostExecute; below API 11 both
 * steps run synchronously in the caller. Because all state is static, a new getData cancels the
 * running task, and releaseData cancels it and drops the listener.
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PostSessionLikeParser {

    /**
     * Parse states that say which element the next TEXT event belongs to; dTag_AbstractLikeCount
     * and dTag_getAbstractLikeCount have no field to fill, so their text is ignored.
     */
    private final static int dTag_None=0;
    private final static int dTag_getAbstractLikeCount=1;
    private final static int dTag_AbstractLikeCount=2;
	private final static int dTag_AbstractNo=3;
    private final static int dTag_LikeCount=4;
	@SuppressWarnings("unused")
	private final static String dSTR_SOCIETYID="SocietyId";
	/**
	 * Form field names sent in the POST body.
	 */
	private final static String dInt_AbstractNo="intAbstractNo";
	private final static String dInt_Like= "Like";

    /**
     * Path appended to the APP_WEBUP_URL string resource to form the endpoint.
     */
    private final static String dURL_Server = "Society/postAbstractLike";
    private static PostAbstractLikeParserLisner mListener;
    private static AbstractLike mAbstractLike;
    private static int mCurrentStatus;
    private static GetXMLTask mGetXMLTask;
    private static Context mContext;
    /**
     * Result attribute of the last parsed root element; getData does not reset it, so a reply that
     * fails before the root is read reports the value left by an earlier request, or 0 on the
     * first one.
     */
    private static int mResult;
	private static int mAbstractNo;
	private static int mLike;



    public static void getData(PostAbstractLikeParserLisner listener, Context context,int No,int like) {
        mListener = listener;
        mContext = context;
        mAbstractNo = No;
        // Cleared so that a reply without an AbstractLike element reaches the listener as null.
        mAbstractLike = null;
        mLike = like;

        if(Build.VERSION.SDK_INT >= 11){
            // Cancelling with true interrupts a running request, and AsyncTask then skips
            // onPostExecute, so only the newest request reaches the listener.
            if(mGetXMLTask != null) {
                mGetXMLTask.cancel(true);
                mGetXMLTask = null;
            }
            mGetXMLTask = new GetXMLTask();
            mGetXMLTask.execute("");
        }else{
            doTopicXMLPerse(requestPost());
        }
    }

    /**
     * Cancelling the task and nulling the listener stops any callback from reaching a caller that
     * has gone away.
     */
    public static void releaseData() {
        if(mGetXMLTask != null){
            mGetXMLTask.cancel(true);
            mGetXMLTask = null;
        }
        mListener = null;
    }

    /**
     * Returns the reply body decoded as UTF-8 on HTTP 200, and null for any other status or on
     * IOException.
     */
    private static String requestPost(){
        URI url = null;
        try {
            url = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
        } catch (URISyntaxException e) {
            Log.v("New_UserID_log_1", e.getMessage());
            e.toString();
        }
        HttpPost http_post = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<>();
        // Language 0 selects ServerSocietyID; any other value selects ServerSocietyID_EN.
        if( LanguageManager.getLanguage(mContext) == 0 ) {
            params.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID)));
        } else {
            params.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID_EN)));
        }
        // For example, abstract 15 with like 1 gives the body fields intAbstractNo=15 and Like=1.
        params.add(new BasicNameValuePair(dInt_AbstractNo, String.format("%d", mAbstractNo)));
        params.add(new BasicNameValuePair(dInt_Like, String.format("%d", mLike)));
        try{
            http_post.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        }catch(UnsupportedEncodingException e){
        }
        // UrlEncodedFormEntity encodes the pairs when it is built, so clearing the list does not
        // change the request body.
        params.clear();
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            return client.execute(http_post, new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response) throws IOException {
                    String result = null;
                    if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
                        // The body is read fully into bytes and then decoded as UTF-8, whatever
                        // charset the response declares.
                        byte[] bytes = EntityUtils.toByteArray(response.getEntity());
                        byte[] bytes_cpy = new byte[bytes.length];
                        for(int i=0, j=0 ; i<bytes.length ; i++, j++){
                            bytes_cpy[j] = bytes[i];
                        }
                        result = new String(bytes_cpy, StandardCharsets.UTF_8);
                    }
                    return result;
                }
            });
        } catch (IOException e) {
            return null;
        } finally {
            // Runs after the handler has consumed the body, and on both success and failure, so
            // the client's connections are released.
            client.getConnectionManager().shutdown();
        }
    };

    private static void doTopicXMLPerse(String xml){
        if(xml == null){
            // A missing reply always reports result 2, whatever mResult holds.
            if(mListener != null)mListener.onFinishParse(mAbstractLike, 2);
            return;
        }
        XmlPullParser parser = Xml.newPullParser();
        if(parser != null && xml != null) {
            try{
                parser.setInput(new StringReader(xml));
            }catch(XmlPullParserException e){
                if(mListener != null)mListener.onFinishParse(mAbstractLike, mResult);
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
                            if(parser.getName().equals("postAbstractLike")){
                                // parseInt throws if the result attribute is missing or not
                                // numeric; the catch below then reports the previous mResult.
                                mResult = Integer.parseInt(parser.getAttributeValue(null, "result"));
                                mCurrentStatus = dTag_getAbstractLikeCount;
                            }else if(parser.getName().equals("AbstractLike")){
                                mCurrentStatus = dTag_AbstractLikeCount;
                                // A fresh object for each AbstractLike element; if AbstractNo or
                                // LikeCount text comes before it, the null dereference is caught
                                // below.
                                mAbstractLike = new AbstractLike();
                            }else if(parser.getName().equals("AbstractNo")){
                                mCurrentStatus = dTag_AbstractNo;
                            }else if(parser.getName().equals("LikeCount")){
                                mCurrentStatus = dTag_LikeCount;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if(parser.getName().equals("postAbstractLike")){
                                // The listener is normally called here, when the root element
                                // closes, with the object built from the reply.
                                if(mListener != null)mListener.onFinishParse(mAbstractLike, mResult);
                            }
                            break;
                        case XmlPullParser.TEXT:
                            switch(mCurrentStatus){
                                case dTag_None:
                                    break;
                                case dTag_getAbstractLikeCount:
                                    break;
                                case dTag_AbstractNo:
                                	mAbstractLike.mAbstractNo = Integer.parseInt(parser.getText());
                                    break;
                                case dTag_LikeCount:
                                    mAbstractLike.mLikeCount = Integer.parseInt(parser.getText());
                                    break;
                            }
                            // Resetting after the first text of each element means later
                            // whitespace, such as the newline after LikeCount, is not parsed as a
                            // number.
                            mCurrentStatus = dTag_None;
                            break;
                    }
                    event_type = parser.next();
                }
            }catch(Exception e){
                if(mListener != null)mListener.onFinishParse(mAbstractLike, mResult);
            }
        }else{
            if(mListener != null)mListener.onFinishParse(mAbstractLike, mResult);
        }
    }

    /**
     * doInBackground runs the network request off the UI thread, and onPostExecute runs the parse,
     * and so the listener, on the UI thread.
     */
    public static class GetXMLTask extends AsyncTask<String, Void, String> {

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
     * Receives the parsed AbstractLike, or null, and the server's result code, or 2 when no reply
     * arrived.
     */
    public static interface PostAbstractLikeParserLisner{
        void onFinishParse(AbstractLike AbstractLike, int result);
    }
}
