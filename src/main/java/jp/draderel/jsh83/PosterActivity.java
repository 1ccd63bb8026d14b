/*
 * Builds a floor-map page by filling placeholders in an HTML template bundled in assets, then
 * shows it in a WebView. onCreate reads the intent extras and chooses the poster-session template
 * (type 0, pin positions from the room-point table) or the exhibitor-map template (type 1,
 * position and labels from the extras). Every value is put in with String.replaceAll, so the
 * replacement strings follow regex replacement rules. The page can call back through the
 * ExhibitorLink bridge, which opens the exhibitor detail for the mExhibitorNo stored in onCreate.
 * onPause clears the WebView's cache and history.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.MethodOverApiLevelX;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.RoomPosition;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

public class PosterActivity extends Activity {
	public static final String INTENT_BOOTH_NAME = "BOOTH_NAME";
	public static final String INTENT_LOGO_URL = "INTENT_LOGO_URL";
	public static final String INTENT_EXHIBITOR_NAME = "INTENT_EXHIBITOR_NAME";
	public static final String INTENT_FILE_NAME = "FILE_NAME";
	public static final String INTENT_ROOM_POINT = "INTENT_ROOM_POINT";
	public static final String INTENT_EXHIBITOR_NO = "EXHIBITOR_NO";
	public static final String INTENT_SESSION_NO = "INTENT_SESSION_NO";
	public static final String INTENT_ROOM_NAME = "ROOM_NO";
	public static final String INTENT_ROOM_TYPE = "ROOM_TYPE";
	/**
	 * Holds the comma-split pieces of the point string last parsed in onCreate: the matched room
	 * point for type 0, or the roompoint extra for type 1.
	 */
	String [] strPointXY;
	int type = 0;
	Handler handler = new Handler();
	/**
	 * Set in onCreate and read later by ExhibitorLink when the page calls back, so it must be set
	 * before the page loads.
	 */
	int mExhibitorNo = 0;
	/**
	 * 0 selects the Japanese layout, titles and database; any other value selects the English
	 * ones, which also adds the "en_" prefix to room image names.
	 */
	int lang = 0;
	boolean isFast = true;

	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		lang = LanguageManager.getLanguage(getApplicationContext());
		if(lang==0){
			setTheme(android.R.style.Theme_Black_NoTitleBar);
			setContentView(R.layout.abstructimage);
			// タイトル設定
			setTitle(getString(R.string.TITLE_MAP));
			((TextView)findViewById(R.id.title_bar)).setText(getString(R.string.TITLE_MAP));
		}
		else{
			setTheme(android.R.style.Theme_Black_NoTitleBar);
			setContentView(R.layout.abstructimage_en);
			//set Title
			setTitle(getString(R.string.TITLE_MAP_EN));
			((TextView)findViewById(R.id.title_bar)).setText(getString(R.string.TITLE_MAP_EN));
		}

		//Intentから取得します
		Intent intent = getIntent();
		// An absent extra gives 0, so the poster-session branch is the default.
		type = intent.getIntExtra(INTENT_ROOM_TYPE, 0);
		//type:0 ポスターセッション
		//type:1 展示会場

		mExhibitorNo = intent.getIntExtra(INTENT_EXHIBITOR_NO, 0);
		int SessionNo = intent.getIntExtra(INTENT_SESSION_NO, 0);
		String roomname = intent.getStringExtra(INTENT_ROOM_NAME);
		String roompoint = intent.getStringExtra(INTENT_ROOM_POINT);
		String filename = intent.getStringExtra(INTENT_FILE_NAME);
		String logourl = intent.getStringExtra(INTENT_LOGO_URL);
		String exhibitorname = intent.getStringExtra(INTENT_EXHIBITOR_NAME);
		String boothname = intent.getStringExtra(INTENT_BOOTH_NAME);

		BufferedReader reader = null;
		AssetManager am = getResources().getAssets();

		StringBuilder builder = new StringBuilder();
		RoomPosition roompos = null;
		// True means a single position in roompos gets the pin; false means every row of the room
		// becomes a pin, built in the else branch below.
		boolean isNull = true;
		// HTML読み込み
		try {
			if(type ==0){
				if(LibraryManager.checkTable(this, "tblRoomPoint"))
				{
					// A missing or non-numeric room extra makes parseInt throw
					// NumberFormatException, which the IOException handler below does not catch.
					ArrayList<RoomPosition> lstRooms = LibraryManager.getRoomPointList(this, Integer.parseInt(roomname));
					if (lstRooms.size() > 1)
					{
						// 一致するセッションが無い場合は最後の部屋を使い、全ピンを表示する
						isNull = false;
						// roompos is reassigned on each pass, so with no match it ends on the last
						// row; with three rows and no matching sub number, isNull stays false and
						// roompos is the third row.
						for(int i=0;lstRooms.size()>i;i++)
						{
							roompos = lstRooms.get(i);
							if (roompos.mRoomSubNo ==SessionNo)
							{
								isNull = true;
								break;
							}

						}
					}
					else if(lstRooms.size() == 1)
					{
						isNull = true;
						roompos = lstRooms.get(0);
					}
				}
				// An empty room list, or a missing tblRoomPoint table, still loads the template
				// but leaves roompos null, which the type 0 branch below handles.
				InputStream is = am.open("webview/poster/poster.html");
				reader = new BufferedReader(new InputStreamReader(is));
			}
			else{
				if(boothname!=null){
					setTitle(boothname);
					((TextView)findViewById(R.id.title_bar)).setText(boothname);
				}
				InputStream is = am.open("webview/poster/exhibitorMap.html");
				reader = new BufferedReader(new InputStreamReader(is));
			}

			// readLine drops line terminators, so "\n" puts them back; without them a single-line
			// // comment in the template's script would swallow the code after it.
			for(String ln; (ln = reader.readLine()) != null; ) {
				builder.append(ln + "\n");
			}
		} catch (IOException e) {
			// 読み込めない場合はそこまでの内容で続行
		} finally {
			try {
				if(reader != null) reader.close();
			} catch (IOException e) {
				// 閉じる際のエラーは無視
			}
		}
		// ダウンロードファイル保存先フォルダー取得
		String fileFolder = "";
		// Downloaded map images sit under this folder, and their file names are appended to it
		// directly.
		if(lang==0)
			fileFolder = ((SocietyApplication)getApplication()).getDatabaseManager().GetUserInfoDatabaseFolderPath(true);
		else
			fileFolder = ((SocietyApplication)getApplication()).getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);

		String html = builder.toString();

		if(type==0)
		{
			if (roompos == null)
			{
				// finish() only schedules the close, so the rest of onCreate still runs and loads
				// the unfilled template before the map screen opens.
				finish();
				IntentMap.MapMove(this, getApplicationContext(),null);
			}
			else
			{
				if(isNull)
				{
					// mRoomPoint is "x,y"; a missing part falls back to -50, so "30" gives X 30
					// and Y -50.
					String [] strwords = roompos.mRoomPoint.split(",");
					strPointXY = strwords;
					if(strwords.length>=1)
					{
						html = html.replaceAll("ANDROID_POINT_X", strwords[0]);
					}
					else
					{
						html = html.replaceAll("ANDROID_POINT_X", "-50");
					}

					if(strwords.length>=2)
					{
						html = html.replaceAll("ANDROID_POINT_Y", strwords[1]);
					}
					else
					{
						html = html.replaceAll("ANDROID_POINT_Y", "-50");
					}

				}
				else
				{
					//マップHTMLの準備：マップの下準備
					StringBuilder strPoint = new StringBuilder();
					// The four builders fill four template slots: POINT1 sets each extra pin's
					// hidden start position, POINT2 shows and animates it to its target, PINSIZE
					// scales each pin, and POINT3 adds each pin's div.
					StringBuilder strPoint2 = new StringBuilder();
					StringBuilder strPointSize = new StringBuilder();
					StringBuilder strMapPosition = new StringBuilder();
					if(LibraryManager.checkTable(this, "tblRoomPoint"))
					{
						// Row 0 fills the main ANDROID_POINT placeholders; each later row i gets
						// generated elements numbered i.
						ArrayList<RoomPosition> lstRooms = LibraryManager.getRoomPointList(this, Integer.parseInt(roomname));
						for(int i=0;lstRooms.size()>i;i++)
						{
							if (i ==0)
							{
								String [] strwords = lstRooms.get(i).mRoomPoint.split(",");
								if(strwords.length>=1)
								{
									html = html.replaceAll("ANDROID_POINT_X", strwords[0]);
								}
								else
								{
									html = html.replaceAll("ANDROID_POINT_X", "-50");
								}

								if(strwords.length>=2)
								{
									html = html.replaceAll("ANDROID_POINT_Y", strwords[1]);
								}
								else
								{
									html = html.replaceAll("ANDROID_POINT_Y", "-50");
								}
							}
							else
							{
								String [] strwords = lstRooms.get(i).mRoomPoint.split(",");
								String X = "-50";
								String Y = "-50";
								if(strwords.length>=1)
								{
									X = strwords[0];
								}
								if(strwords.length>=2)
								{
									Y = strwords[1];
								}

								// Coordinates become CSS percentages, so row 2 with "30,40" yields
								// mapX2 = "30%" and mapY2 = "40%"; LANDSCAPE is read by the page's
								// script.
								strPoint.append("mapX"+ i + " = \""+ X +"%\";");
								strPoint.append("mapY"+ i + " = \""+ Y +"%\";");
								strPoint.append("initPosX"+ i + " = LANDSCAPE ? mapX"+ i + " : initPos;") ;
								strPoint.append("initPosY"+ i + " = LANDSCAPE ? initPos : mapY"+ i + ";");
								// The Java literal "\\$" is \$, which replaceAll turns into a
								// literal $; a bare $ would be read as a group reference and make
								// replaceAll throw.
								strPoint.append("\\$('#mMapPosition"+ i + "').hide();");
								strPoint.append("\\$('#mMapPosition"+ i + "').css('left', initPosX"+ i + ");");
								strPoint.append("\\$('#mMapPosition"+ i + "').css('top', initPosY"+ i + ");");

								strPoint2.append("\\$('#mMapPosition"+ i + "').show();");
								strPoint2.append("\\$('#mMapPosition"+ i + "').animate({");
								strPoint2.append("'top': mapY"+ i + ",");
								strPoint2.append("'left': mapX"+ i + ",");
								strPoint2.append("}, {");
								strPoint2.append("duration: animDuration,");
								strPoint2.append("easing: 'swing',");
								strPoint2.append("});");

								strPointSize.append("var pinObject"+ i + " = \\$('#mPin"+ i + "');");
								// Pin width and height swap with orientation: 88 by 132 in
								// landscape and 132 by 88 in portrait, both scaled by the page's
								// r.
								strPointSize.append("pinObject"+ i + ".width((LANDSCAPE ? 88 : 132) * r);");
								strPointSize.append("pinObject"+ i + ".height((LANDSCAPE ? 132 : 88) * r);");

								strMapPosition.append("<div style=\"position: absolute;\" id=\"mMapPosition"+ i + "\">");
								strMapPosition.append("<img id=\"mPin"+ i + "\" src=\"img/marker.png\" class=\"maker_img\" />");
								strMapPosition.append("</div>");
							}
						}
						html = html.replaceAll("//==POINT1==//", strPoint.toString());
						html = html.replaceAll("//==POINT2==//", strPoint2.toString());
						html = html.replaceAll("//PINSIZE//", strPointSize.toString());
						html = html.replaceAll("<!--//==POINT3==//-->", strMapPosition.toString());
					}

				}
				// The PDF name is mapped to its PNG image, so with English "room1.pdf" becomes
				// fileFolder + "en_room1.png".
				if(lang==0)
					html = html.replaceAll("###IMAGE_NAME###",fileFolder + roompos.mRoomFileName.replaceAll(".pdf", ".png"));
				else
					html = html.replaceAll("###IMAGE_NAME###",fileFolder + "en_" + roompos.mRoomFileName.replaceAll(".pdf", ".png"));
			}
		}
		else if(type==1)
		{
			//展示データを表示します。
			filename = filename.replace("pdf", "png");
			// Only lang 1 adds the prefix here, while the type 0 branch prefixes for any non-zero
			// lang.
			if(lang==1)
				filename = "en_" + filename;
			
			// When the map image has not been downloaded, the map screen opens instead and return
			// skips the WebView setup and the TabBarHelper.
			if(!(new File(fileFolder + filename)).exists())
			{
				IntentMap.MapMove(PosterActivity.this, getApplicationContext(),null);
				finish();
				return;
			}

			html = html.replaceAll("###IMAGE_NAME###",fileFolder + filename);
			// "DataOfNotting" in an extra stands for an empty value.
			if(roomname.equals("DataOfNotting")) roomname="";
			if(roompoint.equals("DataOfNotting")) roompoint="";
			if(filename.equals("DataOfNotting")) filename="";

			// An empty logo falls back to the bundled building icon below.
			if(logourl.equals("DataOfNotting") || logourl.length()<1) logourl="";
			if(exhibitorname.equals("DataOfNotting")) exhibitorname="";

			String booth = roomname;
			if (null != booth) {
				try {
					// Names arrive URL-encoded, so "A%20B" or "A+B" becomes "A B";
					// quoteReplacement then keeps any $ or \ in the name literal.
					booth = URLDecoder.decode(booth, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			html = html.replaceAll("##BOOTH_NAME##", Matcher.quoteReplacement(booth));
			if(!logourl.equals("")){
				html = html.replaceAll("###EXHIBOTOR_LOGO###", LibraryManager.getExhibitorDataUrl(this) + logourl);
			}else{
				html = html.replaceAll("###EXHIBOTOR_LOGO###", "../exhibitor_image/icon_bldg.png");
			}
			String exhibitor = exhibitorname;

			if (null != exhibitor) {
				try {
					exhibitor = URLDecoder.decode(exhibitor, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			html = html.replaceAll("##EXHIBITOR_NAME##", Matcher.quoteReplacement(exhibitor));

			// roompoint is "x,y[,arrow[,padX[,padY]]]"; with fewer than two parts the page gets
			// the scroll view and the pin is placed off-screen.
			strPointXY = roompoint.split(",");
			if(strPointXY.length>1)
			{
				Float X = Float.parseFloat(strPointXY[0]);
				Float Y = Float.parseFloat(strPointXY[1]);
				// The pin is nudged right by 1.2 and up by 0.3, so "10,20" is written as roughly
				// 11.2 and 19.7.
				X = X +(float) 1.2;
				Y = Y -(float) 0.3;

				html = html.replaceAll("isAndroid=false", "isAndroid=true");
				html = html.replaceAll("ANDROID_POINT_X", X.toString());
				html = html.replaceAll("ANDROID_POINT_Y", Y.toString());

				if(strPointXY.length>2)
				{
					// The arrow type defaults to "0" when the third part is missing.
					html = html.replaceAll("##ArrowType##", strPointXY[2]);
				}
				else
				{
					html = html.replaceAll("##ArrowType##", "0");
				}
				if(strPointXY.length>3)
				{
					html = html.replaceAll("PointX-pddingX", strPointXY[3]);
				}
				if(strPointXY.length>4)
				{
					html = html.replaceAll("PointY-pddingY", strPointXY[4]);
				}
			}
			else
			{

				// These flips and the removal of the viewport tag only take effect if the template
				// holds exactly these strings.
				html = html.replaceAll("isView=false", "isView=true");
				html = html.replaceAll("isScroll=false", "isScroll=true");
				html = html.replaceAll("<meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=0.60\" />", "");
				html = html.replaceAll("ANDROID_POINT_X", "-100");
				html = html.replaceAll("ANDROID_POINT_Y", "-100");
			}
		}

		WebViewLayout abLayout = ( WebViewLayout ) findViewById( R.id.WebViewAbstructImage );
		if(abLayout != null) {
			WebView webview = abLayout.getWebView();

			// JavaScript runs the template's pin code and the bridge; file access lets the page
			// load the map image from the download folder.
			webview.getSettings().setJavaScriptEnabled(true);
			webview.getSettings().setAllowFileAccess(true);
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setSupportZoom(true);

			// The page reaches this object as ExhibitorLink; on newer platforms only methods
			// marked @JavascriptInterface can be called from it.
			webview.addJavascriptInterface(new ExhibitorLink(), "ExhibitorLink");


			// fitWebView is used from API level 7 upward.
			if (Build.VERSION.SDK_INT >= 7){
				MethodOverApiLevelX.fitWebView(webview);
			}else {
				// 古い端末向けの初期倍率
				webview.setInitialScale(30);
			}


			// The asset base URL lets relative paths such as img/marker.png and
			// ../exhibitor_image/icon_bldg.png resolve inside assets.
			webview.loadDataWithBaseURL("file:///android_asset/webview/poster/" , html, "text/html", "utf-8", null);
		}

		mTabBarHelper = new TabBarHelper(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs only for the exhibitor map while isFast is set; it looks up the WebView but does
		// not change it.
		if(type==1 && isFast){
			WebViewLayout abLayout = ( WebViewLayout ) findViewById( R.id.WebViewAbstructImage );
			if(abLayout != null) {
				WebView webview = abLayout.getWebView();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int nowOrientation = newConfig.orientation;
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause clears the cache, including disk files, plus the back history and
		// find-in-page highlights.
		WebViewLayout abLayout = ( WebViewLayout ) findViewById( R.id.WebViewAbstructImage );
		if(abLayout != null) {
			WebView webview = abLayout.getWebView();
			webview.clearCache(true);
			webview.clearHistory();
			webview.clearMatches();
		}
	}


	/**
	 * Runs the page's scrollTo function in the given view, passing the stored index.
	 */
	class JsInterface {
		int mIndexNo = 0;
		WebView mView;

		public JsInterface(WebView view, int indexNo) {
			mView = view;
			mIndexNo = indexNo;
		}

		public void onLoad() {
			mView.loadUrl("javascript:scrollTo("+mIndexNo+")");
		}
	}

	class ExhibitorLink {
		public ExhibitorLink(){
		}
		 @JavascriptInterface
		public void ExhibitorIntent(){
			 new Handler().post(new Runnable() {

				 public void run() {
					 // Every list in the query result is flattened into one list, in the map's
					 // insertion order, and handed to the application through pushData. The detail
					 // screen is then opened at page 0, with INTENT_GLOBAL_DATA set to true.
					 ArrayList<ExhibitorInfo> lstResultBuf = new ArrayList<ExhibitorInfo>();
					 Intent bootIntent = new Intent(PosterActivity.this, DetailExhibitorActivity.class);
					 LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> lstSelectBuf = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
					 if(LanguageManager.getLanguage(getBaseContext())==0)
					 {
						 lstSelectBuf = ((SocietyApplication)getApplication()).getDatabaseManager().selectExhibitorDataAtNo(mExhibitorNo);
					 }
					 else
					 {
						 lstSelectBuf = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectExhibitorDataAtNo(mExhibitorNo);
					 }
					 Iterator<Map.Entry<Integer, ArrayList<ExhibitorInfo>>> it = lstSelectBuf.entrySet().iterator();
					 while (it.hasNext()){
						 Map.Entry entry = (Map.Entry)it.next();
						 ArrayList<ExhibitorInfo> lstBuf = (ArrayList<ExhibitorInfo>)entry.getValue();
						 for(int intCount = 0; intCount < lstBuf.size(); intCount++){
							 lstResultBuf.add(lstBuf.get(intCount));
						 }
					 }
					 int startPage = 0;
					 bootIntent.putExtra("INTENT_START_PAGE_INDEX", startPage);
					 bootIntent.putExtra("INTENT_GLOBAL_DATA", true);
					 ((SocietyApplication)getApplication()).pushData(lstResultBuf);
					 startActivityForResult(bootIntent, 0);

				 }
			 });

		}
	}

	public void posterPostion(int nPosition)
	{
	}
}
