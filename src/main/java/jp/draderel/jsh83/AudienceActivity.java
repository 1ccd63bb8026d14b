/*
 * Shows a venue-guide screen with a title bar, an optional map button, a WebView of image files
 * and an optional footer banner. onCreate reads the intent extras and picks the layout by
 * language, and for the file type it calls FileWebView. FileWebView fills an asset HTML template
 * with one img tag for each matching file in the user-info database folder, then wires the map
 * button. The banner comes from a comma-separated text file: its first field names an image in the
 * app's databases directory, and its second is the link opened on tap. onPause clears the WebView
 * state.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.MethodOverApiLevelX;
import jp.co.telvivio.endoscopic.society.logic.GetReadFileText;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/**
 * 機構プログラムアクティビティー
 *
 */
public class AudienceActivity extends Activity{
	Handler handler = new Handler();
	private TabBarHelper mTabBarHelper = null;



	/// 会場案内の種類
	public static final int kTypeFile = 0;
	/**
	 * Values of the INTENT_TYPE extra; onCreate loads content only for kTypeFile, which is also
	 * the default when the extra is absent.
	 */
	public static final int kTypeWeb = 1;

	//Extraキー
	public static final String INTENT_URL = "INTENT_URL";
	/**
	 * Extra keys read in onCreate; INTENT_ISAUDIENCE carries an int where 1 reveals the map
	 * button.
	 */
	public static final String INTENT_FILE_NAME = "FILE_NAME";
	public static final String INTENT_TITLE = "INTENT_TITLE";
	public static final String INTENT_TYPE = "INTENT_TYPE";
	public static final String INTENT_ISAUDIENCE = "INTENT_ISAUDIENCE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		intent.getStringExtra(INTENT_URL);

		String fileName = intent.getStringExtra(INTENT_FILE_NAME);
		String title = intent.getStringExtra(INTENT_TITLE);
		int type = intent.getIntExtra(INTENT_TYPE,0);
		int isAudience = intent.getIntExtra(INTENT_ISAUDIENCE,0);

		// Language 0 uses the hospitality layout and TITLE_MAP, and any other value uses the _en
		// layout and TITLE_MAP_EN. In both branches the theme is set before setContentView, so it
		// applies to the inflated views.
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			this.setTheme(android.R.style.Theme_Black_NoTitleBar);
			setContentView(R.layout.hospitality);

			this.setTitle(getString(R.string.TITLE_MAP));
			TextView titleview = (TextView)findViewById(R.id.title_bar);
			titleview.setText(title);
		}else{
			this.setTheme(android.R.style.Theme_Black_NoTitleBar);
			setContentView(R.layout.hospitality_en);
			this.setTitle(getString(R.string.TITLE_MAP_EN));
			TextView titleview = (TextView)findViewById(R.id.title_bar);
			titleview.setText(title);
		}

		//会場案内Activity
		if(isAudience==1){
			findViewById(R.id.btnMap).setVisibility(View.VISIBLE);
		}

		// ファイルタイプ
		if(type==kTypeFile){

			FileWebView(fileName);

		}

		// Each language has its own banner text file, and the footer stays unset when that file is
		// absent.
		String bannerName;
		if(LanguageManager.getLanguage(this)==0){
			bannerName = "banner2.txt";
		}else{
			bannerName = "en_banner2.txt";
		}
		if(GetReadFileText.isFileExists(bannerName,getApplicationContext())){
			final ImageView footerImg = (ImageView)findViewById(R.id.imageView_footer);

			String bannerImageFile = GetReadFileText.getFileText(bannerName,getApplicationContext());
			// The first field is the image file name and the second is the link; for the text
			// "ad.png,<link>", index 0 is "ad.png".
			final String[] strArrBannar = bannerImageFile.split(",");

			String dbPaht = "/data/data/"+getApplicationContext().getPackageName()+"/databases/";
			// A ___2x variant is preferred when it exists. replaceAll changes every dot, so
			// "ad.png" becomes "ad___2x.png" and "a.b.png" becomes "a___2x.b___2x.png". The check
			// runs on the name without the en_ prefix.
			if(new File(dbPaht+strArrBannar[0].replaceAll("\\.","___2x\\.")).exists()){
				strArrBannar[0] = strArrBannar[0].replaceAll("\\.","___2x\\.");
			}
			File file;
			// For a non-zero language the final path gets an "en_" prefix on the file name, for
			// example "en_ad___2x.png".
			if(LanguageManager.getLanguage(this) == 0){

				file = new File(dbPaht + strArrBannar[0]);
			}else{
				file = new File(dbPaht + "en_"+strArrBannar[0]);
			}
			FileInputStream fileInputStream = null;
			try {
				fileInputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			footerImg.setImageBitmap(BitmapFactory.decodeStream(fileInputStream));

			footerImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// The second banner field is parsed as a URI and handed to ACTION_VIEW, so
					// whichever app handles that URI opens it.
					Uri uri = Uri.parse(strArrBannar[1]);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
					startActivity(intent);
				}
			});
		}

		// Created once the layout and banner are in place.
		mTabBarHelper = new TabBarHelper(this);

	}

	///Fileタイプの会場案内
	public void FileWebView(String imagename){

		// Reads the template from assets line by line, re-adding "\n" to each line; an IOException
		// is swallowed, leaving the page built from whatever was read.
		AssetManager as = this.getResources().getAssets();
		StringBuilder html = new StringBuilder();
		BufferedReader reader = null;
		try {
			InputStream is = as.open("webview/audience/audience.html");
			reader = new BufferedReader(new InputStreamReader(is));
			String str;
			while((str = reader.readLine()) != null){
				html.append( str + "\n");
			}
		} catch (IOException e) {
		} finally {
			try {
				if(reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		// The folder comes from the database manager that matches the current language, so the
		// images and the layout follow the same language choice.
		String folder;
		if(LanguageManager.getLanguage(this.getApplicationContext()) == 0){
			SocietyApplication societyApplication = (SocietyApplication)getApplication();
			folder = societyApplication.getDatabaseManager().GetUserInfoDatabaseFolderPath(true);
		}
		else{
			SocietyApplication societyApplication = (SocietyApplication)getApplication();
			folder  = societyApplication.getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);
		}
		File[] lists = new File(folder).listFiles();

		ArrayList<String> imagelist= new ArrayList<String>();

		// Collects the names that begin with imagename plus "-" or equal imagename. For "map",
		// "map-1.png" and "map-2.png" match; the sort is by string, so "map-10.png" comes before
		// "map-2.png".
		for (int i = 0; i < lists.length; i++) {
			if( lists[i].isFile() && (lists[i].getName().startsWith(imagename+"-")) || (lists[i].getName().equals(imagename)) ){
				imagelist.add(lists[i].getName());
	        }
		}

		Collections.sort(imagelist);

		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < imagelist.size() ; i++) {

			// Each image becomes a full-width img tag whose src is the folder path joined to the
			// file name; "%%" yields a literal "%" in format.
			sb.append( String.format("<img id='mPosterImage' src='%s' class='map_image' width='100%%' style='' /><br/>",folder+imagelist.get(i)));
		}

		// Substitutes the img tags for the ###IMAGE_NAME### placeholder in the template.
		String pageSrc = html.toString().replaceAll("###IMAGE_NAME###" , sb.toString());

		WebViewLayout web = (WebViewLayout)findViewById(R.id.WebViewAbstructImage);

		if(web != null){

			WebView webview = web.getWebView();

			//ウェブ・ビューセッティング
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setSupportZoom(true);
			//画面へのフィット
			if(Build.VERSION.SDK_INT >= 7)
				MethodOverApiLevelX.fitWebView(webview);
			else
				webview.setInitialScale(30);

			webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			webview.getSettings().setAppCacheEnabled(true);


			// The base URL is the poster asset folder, so relative references in the template
			// resolve there.
			webview.loadDataWithBaseURL ("file:///android_asset/webview/poster/", pageSrc, "text/html" , "utf-8" , null);

		}

		//「屋内地図」ボタンの追加
		Button  btn = (Button)findViewById(R.id.btnMap);
		// The listener is attached whether or not the button is visible. A tap opens
		// PosterActivity for room "AA" with the booth image for the current language.
		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0){
				Intent intent = new Intent(AudienceActivity.this, PosterActivity.class );
				intent.putExtra("ROOM_NO", "AA");

				if(LanguageManager.getLanguage(AudienceActivity.this) == 0){
					intent.putExtra("FILE_NAME", "booth_p09.png");
				}else{
					intent.putExtra("FILE_NAME", "en_booth_p09.png");
				}

				startActivity(intent);
			}
		});
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {

		int orientation = newConfig.orientation;

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// On every pause the cache, navigation history and find-in-page matches are cleared.
		WebViewLayout web = (WebViewLayout)findViewById(R.id.WebViewAbstructImage);
		if(web != null){
			WebView webview = web.getWebView();
			webview.clearCache(true);
			webview.clearHistory();
			webview.clearMatches();
		}


	}
}
