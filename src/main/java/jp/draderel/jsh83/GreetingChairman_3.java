/*
 * Displays the greeting for the president at index 2 of the per-president lists in the first
 * AppSettingInfo row. The name and profile go into TextViews. The greeting text is merged into an
 * HTML asset template shown in a WebView. A portrait PNG named for the third president is read
 * from the app's databases directory. The language code decides the layout, the title, the
 * database manager and the image file prefix. onStart records the activity name, rebuilds the tab
 * bar helper and sends an analytics view each time the activity starts.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.logic.GreetingHTML;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

////////////////////////////////////////////////////////////
// 会長 Activity
////////////////////////////////////////////////////////////
public class GreetingChairman_3 
extends Activity
{
	/**
	 * Not read here; onStart assigns the same literal to TopActivity.mActivetiyName.
	 */
	public static String mActivetiyName = "GreetingAct";
	
	// タブバーヘルパー
	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		////////////////////////////////////////////////
		// レイアウト取得
		////////////////////////////////////////////////
		super.onCreate(savedInstanceState);
		
		// 0 means Japanese; every other value takes the English branch and the en_ image names.
		int LANGUGAE = LanguageManager.getLanguage(getBaseContext());
		// Assigned in both branches before use, so the file lookup after them always sees a path.
		String SDCARD = null;
		
		
		
		if(LANGUGAE == 0){
			// 日本語
			setContentView(R.layout.greetingchairman_1);
			SocietyApplication application = (SocietyApplication)this.getApplication();
			// Reading get(0) and then index 2 needs at least one row and at least three entries
			// per list; otherwise IndexOutOfBoundsException is thrown.
			ArrayList<AppSettingInfo> data = application.getDatabaseManager().selectAppSettingInfoData();
			
			SDCARD = "/data/data/"+getApplicationContext().getPackageName()+"/databases/";
			this.setTitle(getString(R.string.GREETING_2ND_TITLEBAR));
			
			((TextView)findViewById(R.id.textView_greetingtitle)).setText(data.get(0).mPresidentCnvNames.get(2));
			((TextView)findViewById(R.id.TextViewAffiliation_1)).setText(data.get(0).mPresidentProfiles.get(2));

			// 本文の設定
			WebView wv_message = (WebView) findViewById(R.id.TextViewMassage_1);
			String greetingText = data.get(0).mGreetingTexts.get(2);
			String html = null;
			GreetingHTML isHTML = new GreetingHTML(this, data.get(0));
			try {
				// On IOException html falls back to "", so the later replaceAll calls leave it
				// empty.
				html = isHTML.getAssetsHTMLString("webview/greeting.html", "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
				html = "";
			}
			// Line breaks become <br/> tags; quoteReplacement keeps any $ or \ in the text
			// literal, so "100$\n" is inserted as "100$<br/>" without a regex error.
			html = html.replaceAll("<GREETING_TEXT>",Matcher.quoteReplacement(greetingText.replaceAll("\\n", "<br/>")));
			html = html.replaceAll("##fontsize##", "14");
			// Drops cached resources, including disk cache, before the new HTML is loaded.
			wv_message.clearCache(true);
			// ベースURIを設定することによってwebview/android_asset配下を参照させる
			wv_message.loadDataWithBaseURL("file:///android_asset/webview/", html,  "text/html", "utf-8", null);
		}else{
			// 英語
			setContentView(R.layout.greetingchairman_en);
			SocietyApplication application = (SocietyApplication)this.getApplication();
			// Same steps as the Japanese branch, but the row comes from the English database
			// manager.
			ArrayList<AppSettingInfo> data = application.getDatabaseManagerEn().selectAppSettingInfoData();
			
			SDCARD = "/data/data/"+getApplicationContext().getPackageName()+"/databases/";
			this.setTitle(getString(R.string.GREETING_2ND_TITLEBAR_EN));

			((TextView)findViewById(R.id.textView_greetingtitle)).setText(data.get(0).mPresidentCnvNames.get(2));
			((TextView)findViewById(R.id.TextViewAffiliation_1)).setText(data.get(0).mPresidentProfiles.get(2));

			// 本文の設定
			WebView wv_message = (WebView) findViewById(R.id.TextViewMassage_1);
			String greetingText = data.get(0).mGreetingTexts.get(2);
			String html = null;
			GreetingHTML isHTML = new GreetingHTML(this, data.get(0));
			try {
				html = isHTML.getAssetsHTMLString("webview/greeting.html", "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
				html = "";
			}
			html = html.replaceAll("<GREETING_TEXT>",Matcher.quoteReplacement(greetingText.replaceAll("\\n", "<br/>")));
			html = html.replaceAll("##fontsize##", "14");
			wv_message.clearCache(true);
			// ベースURIを設定することによってwebview/android_asset配下を参照させる
			wv_message.loadDataWithBaseURL("file:///android_asset/webview/", html,  "text/html", "utf-8", null);
		}

		File file = null;
		// Density 240 or higher tries greeting_picture3___2x.png and falls back to
		// greeting_picture3.png; lower densities only look for the plain name.
		if(getApplicationContext().getResources().getDisplayMetrics().densityDpi >= 240) {
			if(LANGUGAE == 0){
				file = new File(SDCARD+"/greeting_picture3___2x.png");
				if(!file.exists()){
					file = new File(SDCARD+"/greeting_picture3.png");
				}				
			}else{
				file = new File(SDCARD+"/en_greeting_picture3___2x.png");
				if(!file.exists()){
					file = new File(SDCARD+"/en_greeting_picture3.png");
				}				
			}
		}else{
			if(LANGUGAE == 0){
				file = new File(SDCARD+"/greeting_picture3.png");
			}else{
				file = new File(SDCARD+"/en_greeting_picture3.png");
			}
		}
		ImageView iv = (ImageView)findViewById(R.id.ImageViewPresident_1); 
		
		FileInputStream inputStream = null;
		try {
			// Failure is only logged and inputStream stays null; exists() below guards the decode.
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

        if(file.exists()){
			// decodeStream yields null on unreadable data, so the view then shows nothing rather
			// than being hidden.
			Bitmap src = BitmapFactory.decodeStream(inputStream);
			iv.setImageBitmap(src);
        }else{
        	// Hidden with GONE, so no empty space is left for the portrait.
        	iv.setVisibility(View.GONE);
        }


	}

	/**
	 * アクティビティ開始
	 */
	@Override
	public void onStart() {
		// Each start re-records the activity name and sends another analytics view.
		super.onStart();

		// アクティビティ名を格納
		TopActivity.mActivetiyName = "GreetingAct";

		// タブバー初期化
		mTabBarHelper = new TabBarHelper(this);
		
		// 会長あいさつの表示をトラッキング.
		AnalyticsManager.sendView("Greeting Chairman View",this);
	}

}
