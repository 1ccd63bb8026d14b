/*
 * Shows exhibitor pages in a full-size WebView with a centred progress bar, and turns clicks on
 * specially marked links into app screens. Every constructor builds the two children in code. The
 * WebViewClientProgress client switches visibility between the two children on page start and
 * finish, and forwards both events to an optional OnLoadListener. Its shouldOverrideUrlLoading
 * looks for the marker texts Mail_, CategoryLink_, SessionLink_ and BoothLink_, pulls values out
 * of delimited parts of the URL, and starts a mail composer, an exhibitor search, a session search
 * or a poster screen. Other http links go to an outside viewer. setBoothName should be called
 * before a booth link can be clicked, because its value is passed along with the link's data.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.draderel.jsh83.PosterActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SearchExhibitorActivity;
import jp.draderel.jsh83.SearchSubListExpandAnimeActivity;
import jp.draderel.jsh83.SocietyApplication;

/**
 * Web表示レイアウト
 *
 */
public class ExhibitorWebViewLayout extends RelativeLayout
{
	/** WebView */
	private WebView mWebView = null;
	
	/** プログレスバー */
	private ProgressBar mProgressBar = null;
	
	/** オンロードリスナー */
	private OnLoadListener mOnLoadListener = null;
	
	/** ブース名 */
	private String mBoothname = null;

	private ArrayList<AbstractBasicData> mListAll = null;
	private int mIndex = 0;

	/** アドバタイズダイアログ */
	private AlertDialog			m_dlg;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public ExhibitorWebViewLayout(Context context)
	{
		super(context);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param attrs アトリビュート
	 */
	public ExhibitorWebViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param attrs アトリビュート
	 * @param defStyle スタイル
	 */
	public ExhibitorWebViewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * WebViewの設定
	 */
    private final void initWebViewLayout()
	{
		// 親レイアウトに対するレイアウト設定(WebViewのレイアウトとして使用)
		LayoutParams webViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// 親レイアウトに対するレイアウト設定(プログレスバーのレイアウトとして使用)
		LayoutParams progressBarLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// プログレスバーの設定
		int padding = getResources().getDimensionPixelSize(R.dimen.web_progress_padding); // パディング量
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		// Gives the bar a dialog-style background; the padding set next keeps the spinner inset
		// from the edges of that background.
		mProgressBar.setBackgroundResource(R.drawable.dialog);
		mProgressBar.setPadding(padding, padding, padding, padding); // パディング
		
		// WebViewの設定
		mWebView = createWebView();
		// The client is installed before any load can start, so the first page already toggles the
		// bar and sees the link routing.
		mWebView.setWebViewClient(createWebViewClient());
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// 子レイアウトを追加
		addView(mWebView, webViewLayout); // WebView
		// The bar is added after the WebView, so it is drawn on top of it.
		addView(mProgressBar, progressBarLayout); // プログレスバー
	}
	
	/**
	 * オンロードリスナーの設定
	 * @param onLoadListener オンロードリスナー
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener)
	{
		mOnLoadListener = onLoadListener;
	}
	
	/**
	 * WebViewを生成
	 * @return WebView
	 */
	protected WebView createWebView()
	{
		return new WebView(getContext());
	}
	
	/**
	 * WebViewClientを生成
	 * @return WebViewClient
	 */
	protected WebViewClient createWebViewClient()
	{
		return new WebViewClientProgress();
	}
	
	/**
	 * WebViewを取得
	 * @return WebView
	 */
	public WebView getWebView()
	{
		return mWebView;
	}
	
	/**
	 * ブース名の設定
	 */
	public void setBoothName(String name) {
		// The name is only stored here. It is sent as BOOTH_NAME when a BoothLink_ URL is clicked,
		// so the value sent is null if this was never called.
		mBoothname = name;
	}

	public void setIntentData(ArrayList<AbstractBasicData> list , int index)
	{
		mListAll = list;
		mIndex = index;
	}

	
	/**
	* プログレスバーを取得
	* @return ProgressBar
	*/
	public ProgressBar getProgressBar()
	{
		return mProgressBar;
	}
	

	/**
	 * プログレスつきWevViewClient
	 *
	 */
	public class WebViewClientProgress extends WebViewClient
	{

		/**
		 * The markers are tested in the order Mail_, CategoryLink_, SessionLink_, BoothLink_, then
		 * http. The first marker found anywhere in the URL wins, because each pattern has .* on
		 * both sides. Every path returns true, so the WebView never navigates to a clicked link
		 * itself, and a URL that matches none of the tests is ignored.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url)
		{
			{
				// メール起動
				if (url.matches(".*Mail_.*") == true)
				{
					String mail_address = "";

					// 文字列内の（）を抽出
					String         target  = url;
					List<String> allMatches = new ArrayList<>();
					// The lazy group takes the text between the first '(' and the next ')'; for a
					// URL ending in Mail_(name) the address is name. With no such pair, the
					// address stays empty and the composer opens with a bare mailto: URI.
					Pattern        pattern = Pattern.compile("\\((.+?)\\)");
					Matcher        matcher = pattern.matcher(target);

					while(matcher.find()) {
						allMatches.add(matcher.group(1));
					}

					if ( allMatches.size() > 0 ) {
						mail_address = allMatches.get(0);
					}

					Intent intent = new Intent(android.content.Intent.ACTION_SENDTO,
							Uri.parse(String.format("mailto:%s", mail_address)));
					getContext().startActivity(intent);

					return true;
					// カテゴリーリンク処理
				} else if(url.matches(".*CategoryLink_.*") == true) {
					String category_no = "";

					// 文字列内の（）を抽出
					String         target  = url;
					List<String> allMatches = new ArrayList<>();
					Pattern        pattern = Pattern.compile("\\((.+?)\\)");
					Matcher        matcher = pattern.matcher(target);

					while(matcher.find()) {
						allMatches.add(matcher.group(1));
					}

					if ( allMatches.size() > 0 ) {
						category_no = allMatches.get(0);
					}

					Intent intent = new Intent(getContext(), SearchExhibitorActivity.class);
					// CategoryLink_(12) passes 12. If the bracket text is missing or is not a
					// whole number, Integer.valueOf throws NumberFormatException and no screen
					// opens.
					intent.putExtra("INTENT_SEARCH_CATEGORY", Integer.valueOf(category_no));
					getContext().startActivity(intent);
					return true;
				}
				// セッション処理
				else if(url.matches(".*SessionLink_.*") == true) {
					String session_no = "";

					// 文字列内の（）を抽出
					String         target1  = url;
					List<String> allMatches1 = new ArrayList<>();
					Pattern        pattern1 = Pattern.compile("\\((.+?)\\)");
					Matcher        matcher1 = pattern1.matcher(target1);

					while(matcher1.find()) {
						allMatches1.add(matcher1.group(1));
					}

					if ( allMatches1.size() > 0 ) {
						session_no = allMatches1.get(0);
					}

					// The session number parsed from the brackets is looked up through the
					// database manager held by the SocietyApplication instance. The session name
					// found serves as both the search text and the title, and a non-numeric number
					// throws before the lookup is made.
					SessionInfo session = ((SocietyApplication)getContext().getApplicationContext()).getDatabaseManager()
							.selectSessionAtSessionNo(Integer.valueOf(session_no));

					Intent intent = new Intent(getContext(), SearchSubListExpandAnimeActivity.class);
					intent.putExtra("INTENT_SEARCH_TEXT", session.mSessionName); // 検索用テキスト
					intent.putExtra("INTENT_TITLE_TEXT", session.mSessionName); // タイトル表示用テキスト
					intent.putExtra("INTENT_SEARCH_NO",   session.mSessionNo);   // 検索用No
					intent.putExtra("INTENT_SEARCH_TYPE", 11);                   // 検索種別
					intent.putExtra("INTENT_GLOBAL_DATA", true); // グローバル発言フラグ

					getContext().startActivity(intent);
					return true;
				}
				else if(url.matches(".*BoothLink_.*") == true) {
					String booth_position = "";
					String room = "";

					// 文字列内の（）を抽出
					String         target1  = url;
					List<String> allMatches1 = new ArrayList<>();
					// A booth URL carries three kinds of delimited fields: the booth position in
					// (), then file name, logo URL, exhibitor name and exhibitor number each
					// wrapped in its own pair of #, then the room in ~~.
					Pattern        pattern1 = Pattern.compile("\\((.+?)\\)");
					Matcher        matcher1 = pattern1.matcher(target1);

					while(matcher1.find()) {
						allMatches1.add(matcher1.group(1));
					}

					if ( allMatches1.size() > 0 ) {
						booth_position = allMatches1.get(0);
					}

					String         target2  = url;
					List<String> allMatches2 = new ArrayList<>();
					// Matches do not overlap, so neighbouring fields cannot share a '#':
					// #a.pdf##logo.png##Name##42# yields a.pdf, logo.png, Name and 42, while
					// #a.pdf#logo.png# yields only a.pdf.
					Pattern        pattern2 = Pattern.compile("\\#(.+?)\\#");
					Matcher        matcher2 = pattern2.matcher(target2);

					while(matcher2.find()) {
						allMatches2.add(matcher2.group(1));
					}

					String fileName = "";
					String logoUrl = "";
					String exhibitorName = "";
					String exhibitorNo = "";
					if ( allMatches2.size() > 0 ) {
						fileName = allMatches2.get(0);
					}

					if ( allMatches2.size() > 1 ) {
						logoUrl = allMatches2.get(1);
					}

					if ( allMatches2.size() > 2 ) {
						exhibitorName = allMatches2.get(2);
					}

					if ( allMatches2.size() > 3 ) {
						exhibitorNo = allMatches2.get(3);
					}

					String         target3  = url;
					List<String> allMatches3 = new ArrayList<>();
					Pattern        pattern3 = Pattern.compile("\\~(.+?)\\~");
					Matcher        matcher3 = pattern3.matcher(target3);

					while(matcher3.find()) {
						allMatches3.add(matcher3.group(1));
					}

					if ( allMatches3.size() > 0 ) {
						room = allMatches3.get(0);
					}

					Intent intent = new Intent(getContext(), PosterActivity.class);
					// exhibitorNo stays empty when fewer than four # fields are found, and
					// Integer.valueOf then throws NumberFormatException before the poster screen
					// opens.
					intent.putExtra("EXHIBITOR_NO", Integer.valueOf(exhibitorNo));
					intent.putExtra("ROOM_TYPE", 1);
					intent.putExtra("ROOM_NO", room);
					intent.putExtra("INTENT_ROOM_POINT", booth_position);
					intent.putExtra("FILE_NAME", fileName);
					intent.putExtra("BOOTH_NAME", mBoothname);
					intent.putExtra("INTENT_LOGO_URL", logoUrl);
					intent.putExtra("INTENT_EXHIBITOR_NAME", exhibitorName);
					getContext().startActivity(intent);
					return true;
				}
				else if(url.matches("http.*") == true){
					// Matches https as well as http. The link opens in whatever outside app the
					// system picks for ACTION_VIEW, and this branch then falls through to the
					// final return true.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					getContext().startActivity(intent);
				}
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			
			// The WebView is made invisible rather than gone, so it keeps its layout space while
			// the bar shows on its own.
			view.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			
			// オンロードリスナーがあればイベント起動
			if (mOnLoadListener != null)
			{
				mOnLoadListener.onPageStarted(view);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			
			// Reverses the start state once loading ends, including loads that end in an error
			// page.
			view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			
			// オンロードリスナーがあればイベント起動
			if (mOnLoadListener != null)
			{
				mOnLoadListener.onPageFinished(view);
			}
		}
		
	}
	
	/**
	 * オンロードリスナー
	 *
	 */
	public interface OnLoadListener
	{

		/**
		 * ページ読み込み開始イベント
		 * @param view WebView
		 */
		public void onPageStarted(WebView view);

		/**
		 * ページ読み込み終了イベント
		 * @param view WebView
		 */
		public void onPageFinished(WebView view);

	}

}
