/*
 * Stacks a WebView under a centered progress spinner, shows the spinner while a page loads, and
 * turns taps on specially marked links into screen launches instead of page navigation.
 * WebViewClientProgress checks each requested URL for marker substrings and pulls parameters from
 * its parenthesised or #-delimited parts. It looks up people, rooms or sessions in the database
 * for the current language and starts the matching activity with extras. Callers set up state
 * first through setActivity, setIntentData, setPerser and hideProgress, and the client callbacks
 * read that state later. downloadPdf saves a PDF once to app storage through DownloadTaskHttps and
 * then opens it through PdfManager.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telvivio.android.net.util.DownloadTaskHttps;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.parser.GetAbstractLikeParser;
import jp.co.telvivio.parser.GetBookmarkRegisteredParser;
import jp.draderel.jsh83.DetailAbstructImage;
import jp.draderel.jsh83.DetailActivity;
import jp.draderel.jsh83.HostGreetingActivity;
import jp.draderel.jsh83.MapDetailActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SearchListAuthorActivity;
import jp.draderel.jsh83.SearchSessionListAtRoomActivity;
import jp.draderel.jsh83.SearchSubListExpandAnimeActivity;
import jp.draderel.jsh83.SocietyApplication;

/**
 * Every constructor ends in initWebViewLayout, so the child order is fixed: the WebView is added
 * first and the spinner last, which draws the spinner on top of the page.
 */
public class WebViewLayout extends RelativeLayout {
	private Activity mActivity;
	
	/**
	 * Target file of the latest downloadPdf call. It is set before the task starts and read again
	 * in onCompleted, so a second call made before the first finishes changes which file the first
	 * completion checks and opens.
	 */
	File filePdfName;
	/**
	 * Non-null only while a download started by downloadPdf is pending; both listeners below
	 * detach themselves and null this when the task ends.
	 */
	DownloadTaskHttps mDownloadTask = null;
	/**
	 * On failure the listeners are detached and the task reference is dropped; no message is shown
	 * and no file is opened.
	 */
	DownloadTaskHttps.OnErrorEventListener mErrorListener = new DownloadTaskHttps.OnErrorEventListener() {
		public void onError(int errCode) {
			mDownloadTask.setOnErrorEventListener(null);
			mDownloadTask.setOnProgressChangedEventListener(null);
			mDownloadTask = null;
		}
	};
	
	DownloadTaskHttps.OnProgressChangedEventListener mProgressListener = new DownloadTaskHttps.OnProgressChangedEventListener() {
	  	public void onProgressChanged(double progress) {


	  		// Without an Activity from setActivity, a toast appears on every progress update and
	  		// nothing is posted.
	  		if( mActivity == null ){
	 	   		Toast.makeText(WebViewLayout.this.getContext(), "Activity Error", Toast.LENGTH_SHORT).show();
	 	   		return;
	  		}
	  		
	  		mActivity.runOnUiThread(new Runnable() {
	  			@Override
		 	   	public void run() {
	  			}
	  		});
	  	}
	  	
	   	public void onCompleted() {

	   		// Returning here skips the cleanup below, so mDownloadTask and its listeners stay set
	   		// when no Activity was supplied.
	   		if( mActivity == null ){
	 	   		Toast.makeText(WebViewLayout.this.getContext(), "Activity Error", Toast.LENGTH_SHORT).show();
	 	   		return;
	  		}
	   		
	  		// The existence check and the open run as a runnable on the UI thread, and filePdfName
	  		// is read when that runnable executes, not at the moment the download completed.
	  		mActivity.runOnUiThread(new Runnable() {
	  			@Override
	   	  		public void run() {

	   				// The file is opened only if it is now on disk; otherwise the completion
	   				// passes silently.
	   				if(filePdfName.exists()){
	   					intendPdfFile(filePdfName);
	   				}
	  			}
	  		});
	  		
	  		// Cleanup runs right after posting, before the queued runnable has necessarily run;
	  		// the runnable does not use mDownloadTask.
	  		mDownloadTask.setOnErrorEventListener(null);
	  		mDownloadTask.setOnProgressChangedEventListener(null);
	  		mDownloadTask = null;
	  	}
	};
	
	/** Webで読み込み中の表示*/
	private WebView mWebView = null;
	/**
	 * Spinner shown from onPageStarted until onPageFinished or onReceivedError.
	 */
	private ProgressBar mProgressBar = null;
	
	/**
	 * Optional observer told about page start and finish after this layout has switched
	 * visibility.
	 */
	private OnLoadListener mOnLoadListener = null;

	/**
	 * Both parser listeners must be non-null for onPageFinished to call FinishPage; they are set
	 * together by setPerser.
	 */
	private GetAbstractLikeParser.GetAbstractLikeParserLisner mGetAbstractLikeLisner = null;

	private GetBookmarkRegisteredParser.GetBookmarkRegisteredParserLisner mGetAbstractBookmarkRegLisner = null;

	/**
	 * Number passed to both parser requests in FinishPage.
	 */
	private int mAbstractNo = 0;

	/**エラー状態でWebはりがなしの表示*/
	private RelativeLayout mErrorRL = null;

	/**
	 * List and current position supplied by setIntentData; several link branches push the list to
	 * SocietyApplication.pushData and send mIndex as the start page index.
	 */
	private ArrayList<AbstractBasicData> mListAll = null;
	private int mIndex = 0;
	
	/**
	 * Callbacks run from WebViewClientProgress after the WebView and spinner visibility has been
	 * switched.
	 */
	public interface OnLoadListener{
		public void onPageStarted(WebView v);
		public void onPageFinished(WebView v);
	}
	
	public WebViewLayout(Context context) {
		super(context);
		initWebViewLayout();
	}
	
	public WebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebViewLayout();
	}
	
	public WebViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebViewLayout();
	}
	
	/**
	 * Needed by the download callbacks, by intendPdfFile, and by downloadPdf, which reads
	 * mActivity directly to build the save path.
	 */
	public void setActivity( Activity activity ){
		mActivity = activity;
	}
	
	/**
	 * 内部ウェブ作成：Java
	 */
	private final void initWebViewLayout() {
		// The WebView gets full-size params; the spinner gets wrap-content params centered in the
		// parent.
		RelativeLayout.LayoutParams ppParams;
		RelativeLayout.LayoutParams wwParams;
		ppParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wwParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		wwParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The same dimension resource pads all four sides so the dialog background frames the
		// spinner.
		int progressPaddingSize = getResources().getDimensionPixelSize(R.dimen.web_progress_padding);
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		mProgressBar.setBackgroundResource(R.drawable.dialog);
		mProgressBar.setPadding(progressPaddingSize, progressPaddingSize, progressPaddingSize, progressPaddingSize);
		
		// The protected factories let a subclass swap the WebView or its client; reloadView goes
		// through the same factories.
		mWebView = createWebView();
		mWebView.setWebViewClient(createWebViewClient());
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// Adding the WebView before the spinner keeps it at child index 0, which reloadView relies
		// on when it re-inserts a replacement.
		addView(mWebView, ppParams);
		addView(mProgressBar, wwParams);
	}
	
	/**
	 * コールバック関数
	 * @param listener 読み込み時のコールバック
	 */
	public void setOnLoadListener(OnLoadListener listener) {
		// Only one listener is kept; a later call replaces the earlier one, and null turns the
		// callbacks off.
		mOnLoadListener = listener;
	}
	
	/**
	 * WebViewを返す
	 */
	protected WebView createWebView() {
		// Overridable hook used both at construction and by reloadView.
		return new WebView(getContext());
	}
	
	/**
	 * WebViewClientを返す
	 */
	protected WebViewClient createWebViewClient() {
		// Overridable hook; a replacement client loses the link routing and the spinner switching
		// below unless it extends WebViewClientProgress.
		return new WebViewClientProgress();
	}
	
	/**
	 * WebViewを取得
	 * @return WebView
	 */
	public WebView getWebView() {
		// Returns the current instance; after reloadView this is a different object, so any
		// reference kept from an earlier call no longer points to the shown WebView.
		return mWebView;
	}

	
	 /**
	  * Inner, non-static class, so it reads and writes the enclosing layout's fields, such as the
	  * spinner, the listeners, mListAll and mIndex.
	  */
	 public class WebViewClientProgress extends WebViewClient {
	    
        /**
         * Branches are tested in order and the first match wins, because url.matches with leading
         * and trailing .* acts as a substring test. Every path returns true, so the WebView does
         * not load the URL itself. The one exception is a luncheon URL whose last segment lacks
         * SEARCH_SESSION, which returns false. Getting the Context and casting it to Activity
         * requires this layout to sit in an Activity context, or a ClassCastException follows.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //言語判定取得
         	int isLanguage = LanguageManager.getLanguage(getContext());
         			
            // Example: a URL containing HostLink(123)#45# gives codeList ["123"] and hashtagList
            // ["45"]. The lazy patterns capture up to the first closing delimiter. If a URL has no
            // parenthesised part or no #...# part, get(0) throws IndexOutOfBoundsException.
            if (url.matches(".*HostLink.*")) {

				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            List<String> hashtagList = new ArrayList<String>();
	            String ptn = "\\#(.+?)\\#";
	            Pattern ptn2 = Pattern.compile(ptn);
	            Matcher m = ptn2.matcher(url);	            
	            while(m.find()){
	                hashtagList.add(m.group(1));
	            }
	            String hashtagStr = hashtagList.get(0);
	            
	          //DBから値を取り出す
	    		ArrayList<PersonInfo> mPersonList = new ArrayList<PersonInfo>();

	    		// The person number is passed as a string, and only the first returned person's
	    		// name is used. An empty result makes get(0) throw.
	    		if(isLanguage == 0){
		            //人物一覧データベースから人物情報を所得
		    		mPersonList = 
		    			((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManager().selectPersonAtPersonNoList(sendNoStr);
	    		}
	    		else{
		            //人物一覧データベースから人物情報を所得(English)
	    			mPersonList = 
	    			 ((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManagerEn().selectPersonAtPersonNoList(sendNoStr);	   		    				
	    		}

	            // HostLink, AuthorLink and CommentatorLink all end here: the author search screen
	            // opens with only the person's name as the search key.
	            Intent SessionDetail = new Intent(WebViewLayout.this.getContext(), SearchListAuthorActivity.class); 	            
	            SessionDetail.putExtra("AUTHORNAME", mPersonList.get(0).mPersonName); 
	            ((Activity)WebViewLayout.this.getContext()).startActivityForResult(SessionDetail,0);
            }
            else if (url.matches(".*AuthorLink.*")) {

				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            List<String> hashtagList = new ArrayList<String>();
	            String ptn = "\\#(.+?)\\#";
	            Pattern ptn2 = Pattern.compile(ptn);
	            Matcher m = ptn2.matcher(url);	            
	            while(m.find()){
	                hashtagList.add(m.group(1));
	            }
	            String hashtagStr = hashtagList.get(0);
	            
	          //DBから値を取り出す
	    		ArrayList<PersonInfo> mPersonList = new ArrayList<PersonInfo>();

	    		if(isLanguage == 0){
		            //人物一覧データベースから人物情報を所得
		    		mPersonList = 
		    			((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManager().selectPersonAtPersonNoList(sendNoStr);
	    		}
	    		else{
		            //人物一覧データベースから人物情報を所得(English)
	    			mPersonList = 
	    			 ((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManagerEn().selectPersonAtPersonNoList(sendNoStr);	   		    				
	    		}

	            Intent SessionDetail = new Intent(WebViewLayout.this.getContext(), SearchListAuthorActivity.class); 	            
	            SessionDetail.putExtra("AUTHORNAME", mPersonList.get(0).mPersonName); 
	            ((Activity)WebViewLayout.this.getContext()).startActivityForResult(SessionDetail,0);
            }
            else if (url.matches(".*CommentatorLink.*")) {

				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            List<String> hashtagList = new ArrayList<String>();
	            String ptn = "\\#(.+?)\\#";
	            Pattern ptn2 = Pattern.compile(ptn);
	            Matcher m = ptn2.matcher(url);	            
	            while(m.find()){
	                hashtagList.add(m.group(1));
	            }
	            String hashtagStr = hashtagList.get(0);
	            
	          //DBから値を取り出す
	    		ArrayList<PersonInfo> mPersonList = new ArrayList<PersonInfo>();
	    		
	    		if(isLanguage == 0){
		            //人物一覧データベースから人物情報を所得
		    		mPersonList = 
		    			((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManager().selectPersonAtPersonNoList(sendNoStr);
	    		}
	    		else{
		            //人物一覧データベースから人物情報を所得(English)
	    			mPersonList = 
	    			 ((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManagerEn().selectPersonAtPersonNoList(sendNoStr);	   		    				
	    		}

	            Intent SessionDetail = new Intent(WebViewLayout.this.getContext(), SearchListAuthorActivity.class); 	            
	            SessionDetail.putExtra("AUTHORNAME", mPersonList.get(0).mPersonName); 
	            ((Activity)WebViewLayout.this.getContext()).startActivityForResult(SessionDetail,0);
            }
            
            //ルーム名リンク押下時遷移 **********************************************************************            
            else if (url.matches(".*RoomLink.*")) {
            	
				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            // Room links use the parenthesised room number. It must parse as an integer, or
	            // Integer.valueOf throws NumberFormatException.
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            List<String> hashtagList = new ArrayList<String>();
	            String ptn = "\\#(.+?)\\#";
	            Pattern ptn2 = Pattern.compile(ptn);
	            Matcher m = ptn2.matcher(url);	            
	            while(m.find()){
	                hashtagList.add(m.group(1));
	            }
	            String hashtagStr = hashtagList.get(0);
	            
	          //DBから値を取り出す
	    		HashMap<Integer, ArrayList<AbstractBasicData>> mAbstructList = new HashMap<Integer, ArrayList<AbstractBasicData>>();

	    		// The empty start and end time strings are passed as-is. The title is built from
	    		// the first abstract stored under map key 0, so the lookup must return that key
	    		// with a non-empty list.
	    		if(isLanguage == 0){
		            //部屋番号から抄録情報を取得
	    			mAbstructList = 
	    						((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManager().selectAbstractFromRoomNo(Integer.valueOf(sendNoStr), "", "");
	    		}
	    		else{
		            //部屋番号から抄録情報を取得(English)
	    			mAbstructList =
	    						((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManagerEn().selectAbstractFromRoomNo(Integer.valueOf(sendNoStr), "", "");
	    		}
	            

	            Intent SessionDetail = new Intent(WebViewLayout.this.getContext(), SearchSubListExpandAnimeActivity.class); 
	            SessionDetail.putExtra("INTENT_SEARCH_TEXT", Integer.valueOf(sendNoStr));
				SessionDetail.putExtra("INTENT_SEARCH_STARTTIME","");
				SessionDetail.putExtra("INTENT_SEARCH_ENDTIME","");
				SessionDetail.putExtra("INTENT_TITLE_TEXT",mAbstructList.get(0).get(0).mRoomName1 + " " + mAbstructList.get(0).get(0).mRoomName2);
				SessionDetail.putExtra("INTENT_SEARCH_TYPE",10);                
	            // The #...# value is passed as a string extra, unlike the integer room number.
	            SessionDetail.putExtra("INTENT_SEARCH_TMP_NO",hashtagStr);

				SessionDetail.putExtra("INTENT_START_PAGE_INDEX", (int)mIndex);            
				// The list is pushed to the application before the launch, so the target can read
				// it when INTENT_GLOBAL_DATA is true.
				SessionDetail.putExtra("INTENT_GLOBAL_DATA", true);
				((SocietyApplication)WebViewLayout.this.getContext().getApplicationContext()).pushData(mListAll);

    
	            ((Activity)WebViewLayout.this.getContext()).startActivityForResult(SessionDetail,0);
				
	            ((Activity)WebViewLayout.this.getContext()).finish();

            }
            
            //フロアマップ部屋リンク押下時 **********************************************************************
            else if (url.matches(".*list_.*")) {
       	
            	// The asset prefix is stripped and the next two characters become the room number.
            	// Example: .../map/list_07.html gives "07", which becomes 7. Fewer than two
            	// remaining characters make substring throw.
            	String  kaiNo = url.replaceAll("file:///android_asset/webview/map/list_", "").substring(0,2);
	            
	            //ルーム情報取得
	            Room mRoom = new Room();

	    		if(isLanguage == 0){
	    			//ルーム情報データベースから部屋情報を取得
	    			mRoom =  
	    			((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManager().selectRoomInfoAtRoomNo(Integer.valueOf(kaiNo));
	    		}
	    		else{
	    			//ルーム情報データベースから部屋情報を取得(English)
	    			mRoom =  
	 	    		((SocietyApplication)(WebViewLayout.this.getContext().getApplicationContext())).getDatabaseManagerEn().selectRoomInfoAtRoomNo(Integer.valueOf(kaiNo));
	    		}
	    		
	            Intent SessionDetail = new Intent(WebViewLayout.this.getContext(), SearchSessionListAtRoomActivity.class); 
	            SessionDetail.putExtra("INTENT_ROOM_ID", mRoom.mRoomNo);

	    		// Both branches use mRoomName. The language difference comes from which database
	    		// filled mRoom.
	    		if(isLanguage == 0){
	    	        SessionDetail.putExtra("INTENT_TITLE_TEXT", mRoom.mRoomName);
	    		}
	    		else{
	    	        SessionDetail.putExtra("INTENT_TITLE_TEXT", mRoom.mRoomName);
	    		}
	            
	            SessionDetail.putExtra("INTENT_SEARCH_TYPE", 10);

	            ((Activity)WebViewLayout.this.getContext()).startActivityForResult(SessionDetail,0);
                
            }
            //フロアマップフロア階指定押下時 **********************************************************************
            else if (url.matches(".*menu_.*")) {
            	
            	// Everything after the menu_ prefix must be an integer. Example: .../map/menu_3
            	// gives 3, but a trailing .html would make Integer.valueOf throw.
            	int kaiNo = Integer.valueOf(url.replaceAll("file:///android_asset/webview/map/menu_", ""));
                Intent detailMapIntent = new Intent(WebViewLayout.this.getContext(), MapDetailActivity.class);
                detailMapIntent.putExtra("INTENT_MAP_NO", kaiNo);	                	
            	((Activity)WebViewLayout.this.getContext()).startActivityForResult(detailMapIntent,0);
            }
            //会場内マップPDFリンク押下時 **********************************************************************
            else if (url.matches(".*PdfFileLink_.*")) {
            	
				//正規表現でURLと括弧に囲まれたもののみリストに格納                
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }
	            
				// A parameter containing "http" anywhere is treated as remote and shown through an
				// online document viewer with ACTION_VIEW. Any exception from that launch, such as
				// no app to handle it, falls back to IntentMap.NoPDF.
				String SendParam = codeList.get(0);
				
				if(SendParam.indexOf("http") != -1){					
					try {
		        		Intent intent = new Intent(Intent.ACTION_VIEW);
		        		intent.setDataAndType(Uri.parse("https://drive.google.com/viewerng/viewer?embedded=true&url="+ SendParam), "text/html");
		        	    WebViewLayout.this.getContext().startActivity(intent);
					}
	        	    catch (Exception e) {
	        	    	IntentMap.NoPDF(WebViewLayout.this.getContext(), WebViewLayout.this.getContext());
	        	    }
				}
				else{
					// Local names get the same en_ prefix that downloadPdf uses for English files.
					// Example: map.pdf becomes en_map.pdf.
					if(isLanguage == 1){
						SendParam = "en_" + SendParam;
					}
					
					PdfManager.showPdf(WebViewLayout.this.getContext(), WebViewLayout.this.getContext(), SendParam);
				}
			}
        			//ランチョンセミナー遷移処理 **********************************************************************
			else if (url.matches(".*"+getContext().getString(R.string.URL_LUNCHEON)+".*")){
				String[] sendParam = url.split("/");
				if(sendParam[sendParam.length-1].indexOf("SEARCH_SESSION") != -1){
					
					// The session number is whatever follows SEARCH_SESSION in the last path
					// segment. Example: .../SEARCH_SESSION12 gives 12; a non-numeric rest throws
					// NumberFormatException.
					int mSessionNo = Integer.parseInt(sendParam[sendParam.length-1].replace("SEARCH_SESSION", ""));
					
					SessionInfo info = LibraryManager.getSessionDataAtSessionNo(WebViewLayout.this.getContext() ,mSessionNo);
					
					Intent intent = new Intent(WebViewLayout.this.getContext(), SearchSubListExpandAnimeActivity.class); 

					intent.putExtra("INTENT_SEARCH_TEXT", info.mSessionName);
					intent.putExtra("INTENT_TITLE_TEXT", info.mSessionName);
					intent.putExtra("INTENT_SEARCH_NO", mSessionNo);
					intent.putExtra("INTENT_SEARCH_TYPE",11);
					intent.putExtra("INTENT_START_PAGE_INDEX", (int)mIndex);
					intent.putExtra("INTENT_GLOBAL_DATA", true);
					((SocietyApplication)WebViewLayout.this.getContext().getApplicationContext()).pushData(mListAll);
					((Activity)WebViewLayout.this.getContext()).startActivityForResult(intent,0);
					return true;
				}
				else{
					return false;
				}
			}

    		//「詳細画像を見る」押下時 **********************************************************************
			else if (url.matches(".*SHOW_DETAILIMAGE_KEY.*")) {
				// Everything after the last occurrence of the key is forwarded. Example:
				// ...SHOW_DETAILIMAGE_KEYimg/01.png sends "img/01.png".
				int startTagIndex = url.lastIndexOf("SHOW_DETAILIMAGE_KEY");
				int startTagSize = "SHOW_DETAILIMAGE_KEY".length();
				String sendParam = url.substring(startTagIndex + 0 + startTagSize);

        		Intent intent = new Intent(WebViewLayout.this.getContext(), DetailAbstructImage.class);
        		intent.putExtra("URL", sendParam); 
        	    ((Activity)WebViewLayout.this.getContext()).startActivityForResult(intent,0);
			}

			//★セッション名リンク押下時 **********************************************************************
			else if (url.matches(".*SessionLink.*")) {
				
				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            // The parenthesised part is URL-decoded, then split on commas into title, session
	            // number and start page index. Missing fields default to "", 0 and 0. Example:
	            // Opening%2C5%2C2 decodes to "Opening,5,2", which gives title Opening, session 5
	            // and page 2. Only the encoding exception is caught, so non-numeric fields still
	            // throw.
	            try {
	            	String mIntentParam = URLDecoder.decode(sendNoStr, "UTF-8");
	            	String[] sendParam = mIntentParam.split(",");
	            	
	            	String mTitle = "";
	            	int mSearchSessionNo = 0;
					int mSearchTempNo = 0;

					if(sendParam.length > 0){
						mTitle = sendParam[0];
					}

					if(sendParam.length > 1){
						mSearchSessionNo = Integer.parseInt(sendParam[1]);
					}

					if(sendParam.length > 2){
						mSearchTempNo = Integer.parseInt(sendParam[2]);
					}	            	
	            	
					Intent intent = new Intent(WebViewLayout.this.getContext(), SearchSubListExpandAnimeActivity.class); 

					intent.putExtra("INTENT_SEARCH_TEXT", mTitle);
					intent.putExtra("INTENT_TITLE_TEXT", mTitle);
					intent.putExtra("INTENT_SEARCH_NO", mSearchSessionNo);
					intent.putExtra("INTENT_SEARCH_TYPE",11);
					// Here the start page index comes from the link itself, not from mIndex.
					intent.putExtra("INTENT_START_PAGE_INDEX", mSearchTempNo);
					intent.putExtra("INTENT_GLOBAL_DATA", true);
					((SocietyApplication)WebViewLayout.this.getContext().getApplicationContext()).pushData(mListAll);
					((Activity)WebViewLayout.this.getContext()).startActivityForResult(intent,0);
					
	            } catch (UnsupportedEncodingException e) {
	            	
	            }
				return true;
			}

			//ホストより一言リンク押下時 **********************************************************************
			else if (url.matches(".*SHOW_HOSTGREETING.*")) {
				
				//正規表現でURLと括弧に囲まれたもののみリストに格納
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }        	            
	            String sendNoStr = codeList.get(0);
	            
	            

	            try {
	            	String mIntentParam = URLDecoder.decode(sendNoStr, "UTF-8");
	            	String[] SendParam = mIntentParam.split(",");
	            	
	            	int indexNo = 0;

					// The first comma field is an index into mListAll, defaulting to 0. An index
					// past the end of the list throws IndexOutOfBoundsException.
					if(SendParam.length > 0){
						indexNo = Integer.parseInt(SendParam[0]);
					}
					
	            	// Nothing is launched when setIntentData was not called or got an empty list.
	            	// When it does launch, only the selected item is pushed, not the whole list.
	            	if(mListAll != null && mListAll.size() > 0){
					AbstractBasicData mData = mListAll.get(indexNo);
					Intent intent = new Intent(WebViewLayout.this.getContext(), HostGreetingActivity.class); 
					intent.putExtra("INTENT_GLOBAL_DATA", true);
					intent.putExtra("HOST GREETING", mData.mHostGreeting);
					intent.putExtra("HOST GREETINGTITLE", mData.mHostGreetingTitle);
					
	            		 ((SocietyApplication)WebViewLayout.this.getContext().getApplicationContext()).pushData(mData);
	            		((Activity)WebViewLayout.this.getContext()).startActivityForResult(intent,0);
	            	}
					
					
	            } catch (UnsupportedEncodingException e) {
	            	
	            }

			}
			
			//PDFリンク押下時 **********************************************************************
			else if (url.matches(".*PDF_LINK.*")) {

				//正規表現でURLと括弧に囲まれたもののみリストに格納                
	            List<String> codeList = new ArrayList<String>();
	            String ptnCode = "\\((.+?)\\)";
	            Pattern ptnCode2 = Pattern.compile(ptnCode);
	            Matcher mCode2 = ptnCode2.matcher(url);	            
	            while(mCode2.find()){
	                codeList.add(mCode2.group(1));
	            }
	            
				String SendParam = codeList.get(0);
				
				// PDF_LINK always opens a local file through PdfManager; only PdfFileLink_ can go
				// to the online viewer.
				if(isLanguage == 1){
					SendParam = "en_" + SendParam;
				}
			
        		//PDFマネージャ呼び出し
        		PdfManager.showPdf(WebViewLayout.this.getContext(), WebViewLayout.this.getContext(), SendParam);

			}
            // URLs that match no branch are also consumed, so an ordinary link does not navigate
            // the WebView.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The page stays hidden while loading and only the spinner is visible; onPageFinished
			// reverses both.
			view.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			if(mOnLoadListener != null) {
				mOnLoadListener.onPageStarted(view);
			}
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	super.onPageFinished(view, url);
        	
			view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);

			// This runs on every finished load while both parser listeners are set, so each reload
			// or new page requests the data again.
			if(mGetAbstractLikeLisner != null && mGetAbstractBookmarkRegLisner != null){
				FinishPage();
			}
			
			if(mOnLoadListener != null) {
				mOnLoadListener.onPageFinished(view);
			}
        }

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			
			// The WebView is not made visible here. The error layout from hideProgress is shown
			// only when one was supplied.
			mProgressBar.setVisibility(View.INVISIBLE);
			if (mErrorRL != null) {
				mErrorRL.setVisibility(View.VISIBLE);
			}
		}
	 }

	 /**
	  * 前後Index送り
	  * @param list 一覧データ
	  * @param index 表示中のIndex
	  */
	 public void setIntentData(ArrayList<AbstractBasicData> list,int index){
		// The list reference is stored, not copied, so changes the caller makes later are seen by
		// the link branches that push it.
		mListAll = list;
		mIndex = index;
	 }

	/**
	 * 読み込みパーサー情報取得
	 */
	 public void setPerser(GetAbstractLikeParser.GetAbstractLikeParserLisner abstractLisner,GetBookmarkRegisteredParser.GetBookmarkRegisteredParserLisner bookMarkLisnert,int number){
		 // The listeners take effect at the next onPageFinished; setting either one to null stops
		 // FinishPage from running automatically.
		 mGetAbstractLikeLisner = abstractLisner;
		 mGetAbstractBookmarkRegLisner = bookMarkLisnert;
		 mAbstractNo = number;
	 }
	
	/**
	 * プログレスバー返し
	 * @return Progress
	 */
	public ProgressBar getProgressBar() {
		// Exposes the spinner so callers can change it, though the client still sets its
		// visibility on each load and error.
		return mProgressBar;
	}

	 /**
	  * エラー判定時にWebViewだけのVisivility参照
	  * @param v エラー時に表示するレイアウト
	  */
	 public void hideProgress(RelativeLayout v){
		 // Only stores the layout; nothing is hidden or shown until onReceivedError runs.
		 mErrorRL = v;

	 }
	 
	 /**
	  * WebView読み込み再セット
	  */
	 public void reloadView(){
			// The replacement goes back in at index 0 so the spinner stays above it. The new
			// WebView is empty until the caller loads a URL, and getWebView now returns it.
			removeView(mWebView);
			mWebView = createWebView();
			mWebView.setWebViewClient(createWebViewClient());
			mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			addView(mWebView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	 }
	 
	 /**
	  * Web読み込み処理終了後通信開始処理
	  */
	 public void FinishPage(){
		 // Both requests use the same context and mAbstractNo. Being public, this can also be
		 // called directly, even when the listeners are null.
		 GetAbstractLikeParser.getData(mGetAbstractLikeLisner, getContext(), mAbstractNo);
		 GetBookmarkRegisteredParser.getData(mGetAbstractBookmarkRegLisner, getContext(), mAbstractNo);
	 }
	 
	 /**
	  * Requires a prior setActivity call, since the save path comes from mActivity. An empty URL
	  * passes the online check and then does nothing.
	  */
	 public void downloadPdf( String fileUrl ){
			int languageIdx = LanguageManager.getLanguage(getContext());
			
			// オンライン状態を判定
			if( DetailActivity.isConnected(getContext()) ) {
				
				if (fileUrl.length() > 0)
				{
					//保存パスを格納
					String 	mExternalPath = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/." + getContext().getString(R.string.app_name) + "/";

					
					try{
						//保存ファイル名を作成
						URL pdfURL = new URL(fileUrl);
						String[] mSepList = pdfURL.getPath().split("/");
						// The local name is the last segment of the URL path. Example: a path of
						// /docs/a.pdf gives a.pdf, or en_a.pdf for a non-default language.
						String mZipFileName = mSepList[mSepList.length-1];
						
						if(languageIdx == 0){
							mExternalPath = mExternalPath + mZipFileName;
						}
						else{
							//英語
							mExternalPath = mExternalPath + "en_" + mZipFileName;
						}
						
						
						//ディレクトリ作成
						File fileDir = new File(mExternalPath.substring(0,mExternalPath.lastIndexOf("/")));
						filePdfName = new File(mExternalPath);
						fileDir.mkdirs();

						// An existing file is opened without downloading again. Files are matched
						// only by name, so two URLs ending in the same segment share one file.
						if(!filePdfName.exists()){
							// ダウンロード実施
							mDownloadTask = new DownloadTaskHttps(fileUrl, mExternalPath, getContext());
							mDownloadTask.setOnProgressChangedEventListener(mProgressListener);
							mDownloadTask.setOnErrorEventListener(mErrorListener);
							// The task is started with both listeners attached; on success
							// onCompleted opens filePdfName, and on error the task is simply
							// dropped.
							mDownloadTask.execute();
						}
						else{
		    				intendPdfFile(filePdfName);
						}
						

					}
					catch (IOException e) {
						
						String mErrorMessage = getContext().getString(R.string.NETWORK_ERR_URL);
						
						// The language check here is any value other than 0, the same test used
						// for database selection.
						if(languageIdx != 0){
							mErrorMessage = getContext().getString(R.string.NETWORK_ERR_URL_EN);
						}
						
						Toast.makeText(getContext(),
								mErrorMessage, Toast.LENGTH_SHORT).show();

					}
				}
			}
			else{
				
				String mErrorMessage = getContext().getString(R.string.NETWORK_ERR);
				
				if(languageIdx != 0){
					mErrorMessage = getContext().getString(R.string.NETWORK_ERR_EN);
				}
				
				Toast.makeText(this.getContext(),
						mErrorMessage, Toast.LENGTH_SHORT).show();
			}
	 }
	 
	 
	 /**
	  * PDFを開く
	  */
		private void intendPdfFile( File fileName ){
			
	   		// Without an Activity, a toast is shown and no PDF is opened.
	   		if( mActivity == null ){
	 	   		Toast.makeText(WebViewLayout.this.getContext(), "Activity Error", Toast.LENGTH_SHORT).show();
	 	   		return;
	  		}
		
      		// Only the file name is handed to PdfManager.showPdf, not the full path. It uses the
      		// same call form as the in-page PDF links, and any exception falls back to
      		// IntentMap.NoPDF.
      		try {
      			//PDFマネージャ呼び出し
      			PdfManager.showPdf(getContext(), mActivity, fileName.getName());
	  		}
		  	catch (Exception e) {
		  		IntentMap.NoPDF(getContext(), mActivity);
		  	}			
		}
}
