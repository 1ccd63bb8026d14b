/*
 * Sends a bookmark registration for one abstract number to the society web service as a form POST,
 * then turns the XML reply into an AbstractLike for a listener. getData stores its arguments in
 * static fields. It then runs requestPost on an AsyncTask (API 11 and up) or directly on the
 * calling thread, and passes the response text to doTopicXMLPerse, which reports through
 * onFinishParse. All state is static, so the class tracks one request at a time, and releaseData
 * cancels that request and drops the listener.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.os.AsyncTask;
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
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PostBookmarkRegisteredParser {
		private static final String dSTR_SOCIETYID = "SocietyId";
		private static final String dInt_AbstractNo = "intAbstractNo";
		private static final String dInt_Like = "BookmarkRegistered";

		// URLサーバー
		private static final String dURL_Server = "Society/postBookmarkRegistered";

	    /**
	     * Parse states that record which element the next TEXT event belongs to; only
	     * dTag_AbstractNo and dTag_LikeCount cause a text value to be stored.
	     */
	    private static final int dTag_None = 0x0000;								// 該当無し
	    private static final int dTag_getAbstractLikeCount = 0x0001;
	    private static final int dTag_AbstractLikeCount = 0x0002;
	    private static final int dTag_AbstractNo = 0x0003;
	    private static final int dTag_LikeCount = 0x0004;


	    private static Context mContext;
	    private static int mCurrentStatus;
	    private static PostBookmarkRegisteredParserLisner mListener;
	    
		/**
		 * Shared by getData, the background task and the parser. getData does not reset mResult,
		 * so until a root element is read it keeps the value from the previous response (0 before
		 * any).
		 */
		private static int mAbstractNo;
		private static AbstractLike mAbstractLike;
		private static int mLike;
		private static int mResult;

	    private static PostBookmarkRegisteredParser.GetXMLTask mGetXMLTask = null;

		/**
		 * 情報を取得する
		 * getData
		 * @param listener
		 * @param context
		 * @param AbstractNo
		 * @param like
		 */
		public static void getData(PostBookmarkRegisteredParserLisner listener, Context context, int AbstractNo, int like) {
			// requestPost and doTopicXMLPerse read these static fields instead of parameters, so
			// they must be set before the request starts. Clearing mAbstractLike makes a failed
			// request report null rather than an earlier object.
			mListener = listener;
			mContext = context;
			mAbstractNo = AbstractNo;
			mAbstractLike = null;
			mLike = like;
	    	
	    	// Any pending task is cancelled first, and a cancelled AsyncTask skips onPostExecute,
	    	// so the replaced request never reaches the listener. Below API 11 the network call
	    	// and the parse both block the caller's thread.
	    	if (android.os.Build.VERSION.SDK_INT >= 11) {
		        if (mGetXMLTask != null) {
		        	mGetXMLTask.cancel(true);
		        	mGetXMLTask = null;
		        }
		        mGetXMLTask = new GetXMLTask();
		        mGetXMLTask.execute("");
	    	}
	    	else {
	    		doTopicXMLPerse(requestPost());
	    	}
	    }
		
		/**
		 * 解放
		 * releaseData
		 */
		public static void releaseData() {
	        if (mGetXMLTask != null) {
	        	mGetXMLTask.cancel(true);
	        	mGetXMLTask = null;
	        }
			// With the listener cleared, every callback in doTopicXMLPerse is skipped by its null
			// check.
			mListener = null;
		}


		
	    /**
	     * POSTする
	     * requestPost
	     * @return レスポンス文字列（失敗時はnull）
	     */
	    private static String requestPost() {
			URI url = null;

	    	try {
				url = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
		    	
			} catch (URISyntaxException e) {
		        Log.v("New_UserID_log_1", e.getMessage());
		        
				e.toString();
			}
	    	
	    	
	    	HttpPost httpRequst = new HttpPost(url);

	    	// LanguageManager.getLanguage returning 0 selects ServerSocietyID, and any other value
	    	// selects ServerSocietyID_EN. The numbers go as decimal text, e.g. mAbstractNo 12 and
	    	// mLike 1 send intAbstractNo=12 and BookmarkRegistered=1.
	    	List<NameValuePair> nvps = new ArrayList<NameValuePair>();

	    	// 学会名
    		if(LanguageManager.getLanguage(mContext) == 0)
			{ 
    			nvps.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID)));
			}
    		else
			{ 
    			nvps.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext.getResources().getString(R.string.ServerSocietyID_EN)));
			}
	    	// 演題番号
    		nvps.add(new BasicNameValuePair(dInt_AbstractNo, String.format("%d", mAbstractNo)));
	    	// ブックマーク登録
    		nvps.add(new BasicNameValuePair(dInt_Like, String.format("%d", mLike)));

	    	try {
	    		httpRequst.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
	    		
			} catch (UnsupportedEncodingException e) {
			}

	    	// UrlEncodedFormEntity encodes the pairs when it is constructed, so clearing the list
	    	// leaves the body intact.
	    	nvps.clear();
	    	


	        DefaultHttpClient httpClient = new DefaultHttpClient();
		    
	        try {
	            // ResponseHandlerを実装
	        	ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

	                @Override
	                public String handleResponse(HttpResponse response)
	                        throws IOException {

	                    // Only HTTP 200 yields text; any other status returns null, which the
	                    // parser handles like a network failure.
	                    StatusLine status = response.getStatusLine();

	                    // ステータスコードを判定
	                    if (status.getStatusCode() == HttpStatus.SC_OK) {
	            	    	// バイト配列
	                		byte[] bytes = EntityUtils.toByteArray(response.getEntity());

		                	// textコード
		                	byte[] textBytes = new byte[bytes.length];
		                	for(int i = 0, k = 0; i < bytes.length; ++i, ++k)
		                	{
	                			textBytes[k] = bytes[i];
		                	}

		                	// XML(String)
		                	return new String(textBytes, StandardCharsets.UTF_8);

	                    } else {
	                        // 取得失敗
	                        return null;
	                    }
	                }
	            };

	            // 生成したResponseHandlerを指定してリクエストを送信
	            return httpClient.execute(httpRequst, responseHandler);

	        } catch (IOException e) {
	            // 通信エラーの場合
	            return null;

	        } finally {
	            httpClient.getConnectionManager().shutdown();
	        }
	    }

	    /**
	     * XMLをパースする
	     * doTopicXMLPerse
	     * @param xmlStr
	     */
	    private static void doTopicXMLPerse(String xmlStr) {

		    // XMLが取得できなかった
	    	if(xmlStr == null)
	    	{
		        // リスナー
		        if (mListener != null) {
				    // With no response text, the listener gets a null AbstractLike and the
				    // constant dTag_AbstractLikeCount (2) as the result.
				    mListener.onFinishParse(mAbstractLike, dTag_AbstractLikeCount);
		        }
	    		return;
	    	}
	    	
			XmlPullParser xpp = Xml.newPullParser();

			if(xpp != null && xmlStr != null) {
				try {
					xpp.setInput(new StringReader(xmlStr));
				} catch (XmlPullParserException e) {
				    // リスナー
			        if (mListener != null) {
					    mListener.onFinishParse(mAbstractLike, mResult);
			        }
					return;
				}

				try {
					int eventType = xpp.getEventType();

					// Trace: for <postBookmarkRegistered
					// result="1"><BookmarkRegistered><AbstractNo>12</AbstractNo><RegisteredCount>5</RegisteredCount></BookmarkRegistered></postBookmarkRegistered>,
					// mResult becomes 1, a new AbstractLike gets 12 and 5, and the closing root
					// tag calls the listener with it and 1.
					while(eventType != XmlPullParser.END_DOCUMENT) {
						switch(eventType) {
							case XmlPullParser.START_DOCUMENT:
							break;

							case XmlPullParser.START_TAG:
								if(xpp.getName().equals("postBookmarkRegistered")) {
									// A missing or non-numeric result attribute throws here and
									// lands in the catch below.
									mResult = Integer.parseInt(xpp.getAttributeValue(null, "result"));
									mCurrentStatus = dTag_getAbstractLikeCount;
								}
								else if(xpp.getName().equals("BookmarkRegistered")) {
									mCurrentStatus = dTag_AbstractLikeCount;
									mAbstractLike = new AbstractLike();
								}
								else if(xpp.getName().equals("AbstractNo")) {
									mCurrentStatus = dTag_AbstractNo;
								}
								else if(xpp.getName().equals("RegisteredCount")) {
									mCurrentStatus = dTag_LikeCount;
								}
							break;

							case XmlPullParser.END_TAG:
								if(xpp.getName().equals("postBookmarkRegistered")) {
								    // リスナー
							        if (mListener != null) {
										// The callback fires only on the closing root tag, so a
										// reply without postBookmarkRegistered produces no
										// callback unless an exception occurs.
										mListener.onFinishParse(mAbstractLike, mResult);
							        }
								}
								break;

							case XmlPullParser.TEXT:
								// Whitespace between tags also arrives as TEXT. Every TEXT event
								// resets the state afterwards, so whitespace stores nothing and
								// only the first text after AbstractNo or RegisteredCount is kept.
								switch(mCurrentStatus)
								{
									case dTag_AbstractNo:
										mAbstractLike.mAbstractNo = Integer.parseInt(xpp.getText());
									break;

									case dTag_LikeCount:
										mAbstractLike.mLikeCount = Integer.parseInt(xpp.getText());
									break;
								}

								// 終了
								mCurrentStatus = dTag_None;
								break;
						}
						eventType = xpp.next();
					}
				} catch (Exception e) {
				    // リスナー
			        if (mListener != null) {
					    // Any exception during the walk, such as a malformed document or a
					    // non-numeric number, stops parsing and reports what was built so far.
					    mListener.onFinishParse(mAbstractLike, mResult);
			        }
				}
			}
			else
			{
			    // リスナー
		        if (mListener != null) {
				    mListener.onFinishParse(mAbstractLike, mResult);
		        }
			}
	    }


	    
	    /**
	     * 取得コールバック
	     */
	    public interface  PostBookmarkRegisteredParserLisner {
	        /**
	         * 取得コールバック
	         * onFinishParse
	         * @param abstractLike
	         * @param like
	         */
	        void onFinishParse(AbstractLike abstractLike, int like);
	    }

		/**
	     * 非同期処理
	     */
	    public static class GetXMLTask extends AsyncTask<String, Void, String> {
    
	        @Override
	        protected String doInBackground(String... string) {
	        	// Runs on a worker thread; onPostExecute then parses on the main thread, so
	        	// asynchronous callbacks arrive on the UI thread.
	        	return requestPost();
	        }
	    
	        @Override
	        protected void onPostExecute(String xmlStr) {
	        	doTopicXMLPerse(xmlStr);
	        }
	    }
}
