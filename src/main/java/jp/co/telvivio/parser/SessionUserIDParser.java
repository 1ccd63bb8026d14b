/*
 * Synchronises session bookmarks with a server. getData keeps the user ID, the local bookmark
 * list, the listener and the context in static fields. It then runs requestPost, on an AsyncTask
 * on API 11 and later or inline on the calling thread otherwise. requestPost sends a form-encoded
 * POST and returns the response body text, or null. doTopicXMLPerse reads that XML with a pull
 * parser, builds one BookmarkData per SessionBookmark element and reports the list and the result
 * attribute through the listener. All state is static, so a new getData call resets the collected
 * list and, on the task path, cancels the pending task.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//セッションブックマークの同期
public class SessionUserIDParser
{
    /**
     * Used both as the URL suffix and as the root element name; the root's start tag gives the
     * result attribute, and its end tag triggers the callback.
     */
    private static final String API_NAME = "syncSessionBookmark";
	/**
	 * Values of mCurrentStatus; they tell the TEXT handler which BookmarkData field the next text
	 * event fills, and dTag_None means the text is ignored.
	 */
	private static final int dTag_None = 0;
	private static final int dTag_syncSessionBookmark = 1;
	private static final int dTag_SessionBookmark = 2;
	private static final int dTag_SessionNo = 3;
	private static final int dTag_IsBookmarked = 4;
	private static final int dTag_StrNote = 5;
	private static final int dTag_datUpdate = 6;
	
	/**
	 * Form field names for the user ID and the number of bookmarks that follow.
	 */
	private static final String dSTR_USERID = "strUserID";
	private static final String dInt_BOOKMARKCOUNT = "intBookmarkCount";
	
	private static Context mContext;							//アクティビティのコンテキスト
	private static NewUserIDParserListener mListener;	//パーサー終了後に呼ばれるリスナー
	private static ArrayList<BookmarkData> mBookDataArray;		//解析した結果を格納する配列
	private static BookmarkData mBookData;

	private static DownloadTask mDownloadTask;					//ダウンロード実行タスク
	
	/**
	 * Holds the root element's result attribute; getData does not reset it, so paths that report
	 * before the root is read pass the value left by an earlier parse, or 0 at first.
	 */
	private static int mResult;
	private static int mCurrentStatus;
	/**
	 * The user ID and local bookmarks stored by getData and read by requestPost, possibly on the
	 * background thread.
	 */
	private static String mUserID_edit;
	private static ArrayList<BookmarkData> mUserData;

	public static void getData(NewUserIDParserListener listener,String userID,ArrayList<BookmarkData> al,Context context)
	{
		mUserID_edit=userID;
		mUserData=al;
        mListener = listener;
        mContext = context;
        
        // Starts each sync with no collected bookmarks; the list stays null if the response holds
        // no SessionBookmark element, and the listener then gets null.
        mBookDataArray = null;
        mBookData = null;
        
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Keeps at most one task; a cancelled AsyncTask does not run onPostExecute, so its
            // result is never parsed.
            if(mDownloadTask != null)
            {
                mDownloadTask.cancel(true);
                mDownloadTask = null;
            }
            mDownloadTask = new DownloadTask();
            // The argument is ignored by doInBackground.
            mDownloadTask.execute("");
        }
        else
        {
            String strData = requestPost();
            doTopicXMLPerse(strData);
        }
    }

    /**
     * Cancels any pending task and drops the listener, so later parse results are not delivered.
     */
    public static void releaseData()
    {
        if(mDownloadTask != null)
        {
            mDownloadTask.cancel(true);
            mDownloadTask = null;
        }
        mListener = null;
    }

    //文字列のダウンロード
    private static String requestPost()
    {
		URI uri=null;
		String text="";
		try 
		{
			// Language code 0 selects the Japanese base URL and any other code the English one;
			// API_NAME is appended to either.
			int langCode = LanguageManager.getLanguage(mContext);

			if (langCode == 0)
			{
				//日本語
				uri = new URI(mContext.getString(R.string.API_BASE_URL)+API_NAME);
				
			} 
			else 
			{
				//その他言語
				uri = new URI(mContext.getString(R.string.API_BASE_URL_EN)+API_NAME);

			}
			
			        //アクセス時のエラー対応処理
        } catch (URISyntaxException e) {
        	Log.v("New_UserID_log_1",e.getMessage());
        	text=e.toString();

        }
		
		HttpPost post=new HttpPost(uri);
		
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair(dSTR_USERID, mUserID_edit));
		// The count is sent first, then four fields per bookmark, numbered from 1; two bookmarks
		// give intBookmarkCount=2 and the fields intSessionNo1 through datUpdate2.
		pairs.add(new BasicNameValuePair(dInt_BOOKMARKCOUNT, String.format("%d", mUserData.size())));
		BookmarkData bo;
		for(int i=1;i<=mUserData.size();i++)
		{
			bo=mUserData.get(i-1);

			// Example: a bookmark with no 12, turnOn true and memo null gives intSessionNo1=12,
			// intBookmarked1=1, strMemo1 empty. A null update is formatted by %s as the text null.
			pairs.add(new BasicNameValuePair(String.format("intSessionNo%d",  i), String.format("%d",  bo.no)));
			pairs.add(new BasicNameValuePair(String.format("intBookmarked%d", i), String.format("%d",  (bo.turnOn == true ? 1 : 0))));
			pairs.add(new BasicNameValuePair(String.format("strMemo%d",        i), String.format("%s",  (bo.memo == null ? "" : bo.memo ) )));
			pairs.add(new BasicNameValuePair(String.format("datUpdate%d",      i), String.format("%s",  (bo.update))));
		}
		try 
		{
			// If the encoding fails, the failure is only logged and the request goes out with no
			// body.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
        	Log.v("New_UserID_log_2",e.getMessage());

		}
		// The entity encodes the pairs when it is built, so clearing the list here leaves the
		// request body unchanged.
		pairs.clear();
		
		//httpPost通信
        DefaultHttpClient client = new DefaultHttpClient();
        try 
        {
            // The handler returns the decoded body only for HTTP 200 and null otherwise; an
            // IOException also gives null, which the parser reports with result 2.
            text = client.execute(post,new ResponseHandler<String>() 
            {
                public String handleResponse(HttpResponse response) throws IOException
                {
                    String content = null;
                    
                    //正常にアクセスすればHTTPステータスが２００（成功)が帰ってくる
                    if (response.getStatusLine().getStatusCode() == 200)
                    {
                        // The first three bytes of the body are dropped and the rest is decoded as
                        // UTF-8; a 10-byte body yields 7 decoded bytes.
                        byte[] content_temp = EntityUtils.toByteArray(response.getEntity());
                        byte[] contentStr = new byte[content_temp.length - 3];
                        
                        //先頭3バイトを除いてコピー
                       for (int i=3, j=0; i < content_temp.length; i++,j++)
                        {
                            contentStr[j] = content_temp[i];
                        }
                        
                       content = new String(contentStr, StandardCharsets.UTF_8);
                    }
                    else
                    {
                    		content=null;
                    	
                    }
                 
                    return content;
                }
                
                
            });
        } catch (IOException e) {
        	Log.v("New_UserID_log_3",e.getMessage());
        	text = null;
        } finally{
            client.getConnectionManager().shutdown();
        }

        return text;
    }

    //パーサー処理
    //String text・・・取得したXML文字列
    private static void doTopicXMLPerse(String text)
    {

    	// With no response text, the listener gets code 2 and the list, which getData has reset to
    	// null.
    	if(text==null)
    	{
    		if(mListener!=null)
    		{
    			mListener.onFinishParse(mBookDataArray, 2);
    		}
    		return;
    	}

        XmlPullParser parser = Xml.newPullParser();

        
        if(parser != null && text != null)
        {
            //パーサーに解析するデータを設定
            try
            {
                parser.setInput(new StringReader(text));
            } catch (XmlPullParserException e) {
            	Log.v("New_UserID_log_5",e.getMessage());

                // Input setup failed, so the listener gets the current mResult and no bookmarks.
                if(mListener != null)
                    mListener.onFinishParse(mBookDataArray,mResult);
                return;
            }

            try
            {
                // Pulls events until the end of the document. Start tags choose a field, text
                // events fill the current bookmark, and end tags either close a bookmark or
                // report.
                for (int i = parser.getEventType() ; i != XmlPullParser.END_DOCUMENT ; i = parser.next())
                {
                    switch (i)
                    {
                        //開始タグ
                        case XmlPullParser.START_TAG:
                        	if (parser.getName().equals(API_NAME))
                        	{
                        		// A missing or non-numeric result attribute throws here, and the
                        		// catch below reports.
                        		mResult=Integer.parseInt(parser.getAttributeValue(null, "result"));
                                
                        		mCurrentStatus =dTag_syncSessionBookmark;
                        	}
                            else if (parser.getName().equals("SessionBookmark"))
                            {
                                mCurrentStatus = dTag_SessionBookmark;
                                // Each SessionBookmark element gets a new object, which the field
                                // tags inside it fill.
                                mBookData = new BookmarkData();
                            }
                            else if(parser.getName().equals("SessionNo"))
                            {
                                mCurrentStatus = dTag_SessionNo;
                            }
                            else if(parser.getName().equals("IsBookmarked"))
                            {
                                mCurrentStatus = dTag_IsBookmarked;
                            }
                            else if(parser.getName().equals("StrMemo"))
                            {
                                mCurrentStatus = dTag_StrNote;
                            }
                            else if(parser.getName().equals("datUpdate"))
                            {
                                mCurrentStatus = dTag_datUpdate;
                            }
                            break;
                            
                        case XmlPullParser.TEXT:
                           
                        	// The status drops back to dTag_None after any text event, so only the
                        	// first text after a field tag is stored. Whitespace between elements
                        	// falls through, because the status then names no field.
                        	switch (mCurrentStatus)
                            {
                            	case dTag_SessionNo:
                            	    // Non-numeric text throws; the outer catch then reports the
                            	    // bookmarks collected so far.
                            	    mBookData.no = Integer.parseInt(parser.getText());
									break;

								case dTag_IsBookmarked:
									// Only the value 1 means bookmarked; any other number gives
									// false.
									mBookData.turnOn = (Integer.parseInt(parser.getText()) == 1);
									break;
									
								case dTag_StrNote:
									mBookData.memo = parser.getText();
									break;
									
								case dTag_datUpdate:
									mBookData.update = parser.getText();
									break;
                            }
                            mCurrentStatus = dTag_None;
                            break;
                            
                        //終了タグ
                        case XmlPullParser.END_TAG:
                            // The end of the root element reports the collected list and the
                            // result; parsing still goes on until the end of the document.
                            if (parser.getName().equals(API_NAME))
                            {
                                if(mListener != null)
                                    mListener.onFinishParse(mBookDataArray,mResult);
                            }
                             if (parser.getName().equals("SessionBookmark"))
                            {

                                if(mBookDataArray == null)
                                    mBookDataArray = new ArrayList<BookmarkData>();
                                
                                // Every parsed bookmark gets type 1 and isRefresh true before it
                                // is added.
                                BookmarkData bookData = mBookData;
                                bookData.type = 1;
                                bookData.isRefresh = true;

								mBookDataArray.add(bookData);
								mBookData = null;
                            }
                            break;
                            
                    }
                    
                }
            }
            catch (Exception e)
            {
            	
                // Any failure inside the loop, such as a parse error or a number format error,
                // reports the partial list with the last mResult.
                if(mListener != null)
                    mListener.onFinishParse(mBookDataArray,mResult);
            }
        }
        else
        {
            Log.v("New_UserID_log_4","Null");

            if(mListener != null)
                mListener.onFinishParse(mBookDataArray,mResult);
        }
    }
    
    /**
     * doInBackground runs the POST off the main thread; onPostExecute then parses on the main
     * thread, so on this path the listener is called there.
     */
    public static class DownloadTask extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... url)
        {
            String text = requestPost();
            return text;
        }

        @Override
        protected void onPostExecute(String text)
        {
                doTopicXMLPerse(text);
        }
    }


    //パーサー処理終了後に呼ばれるリスナー
    public interface NewUserIDParserListener
    {
        /**
         * al may be null when no bookmark was parsed; str is the root's result attribute, or 2
         * when the server gave no usable response.
         */
        public void onFinishParse(ArrayList<BookmarkData> al,int str);
    }
}
