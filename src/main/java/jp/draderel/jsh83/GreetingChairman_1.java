/*
 * Shows the greeting page: the president's name, profile, greeting text and portrait. All of these
 * come from the first AppSettingInfo row of the Japanese or English database, depending on the
 * current language. The greeting text is merged into an HTML template from assets and shown in a
 * WebView, and the portrait is decoded from a PNG file in the app's databases directory. onCreate
 * also stores ACTIVITY_END as false in PREFERENCES_FILE, and onStart reports the screen name to
 * TopActivity and to analytics.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.SharedPreferences;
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

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.logic.GreetingHTML;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class GreetingChairman_1 extends Activity {

	private TabBarHelper mTabBarHelper = null;

	//★ ActivityNameをセット Start
	public static String mActivetiyName = "GreetingAct";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//起動フラグをセット（判定用）
		SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor e = settings.edit();
		// commit writes synchronously, so the flag is saved before the rest of onCreate runs.
		e.putBoolean("ACTIVITY_END", false);
		e.commit();
        
        int lang = LanguageManager.getLanguage(getBaseContext());
        
       ArrayList<AppSettingInfo> settingInfoList = null;
       String directory = null;
        
        // Language 0 reads through getDatabaseManager and uses the base layout; any other value
        // uses getDatabaseManagerEn and the _en layout, and both branches use the same directory.
        if (lang == 0) {
        	setContentView(R.layout.greetingchairman_1);
        	SocietyApplication application = (SocietyApplication)getApplication();
            settingInfoList = application.getDatabaseManager().selectAppSettingInfoData();
            directory = "/data/data/" + getApplicationContext().getPackageName() + "/databases/";

            setTitle(getString(R.string.GREETING_1ST_TITLEBAR));

        }else{
        	setContentView(R.layout.greetingchairman_en);
        	SocietyApplication application = (SocietyApplication)getApplication();
            settingInfoList = application.getDatabaseManagerEn().selectAppSettingInfoData();
            directory = "/data/data/" + getApplicationContext().getPackageName() + "/databases/";
            
            setTitle(getString(R.string.GREETING_1ST_TITLEBAR_EN));

        }
        
        TextView textView = (TextView) findViewById(R.id.textView_greetingtitle);
        // Only index 0 of the settings list, and of its name, profile and greeting lists, is
        // shown, so each list must hold at least one element.
        textView.setText(settingInfoList.get(0).mPresidentCnvNames.get(0));
        
        
        // 会長（理事長挨拶）
        textView = (TextView) findViewById(R.id.TextViewAffiliation_1);
        textView.setText(settingInfoList.get(0).mPresidentProfiles.get(0));
        
        // 会長（理事長挨拶）
        WebView webview = (WebView)findViewById(R.id.TextViewMassage_1);
        String greetingText = settingInfoList.get(0).mGreetingTexts.get(0);
        
        GreetingHTML view = new GreetingHTML(this, settingInfoList.get(0));
        String greeting = "";
        try {
        	// If reading the template fails, the exception is only printed and greeting stays
        	// empty, so the WebView gets a page with no content.
        	greeting = view.getAssetsHTMLString("webview/greeting.html", "UTF-8");			 
        } catch (IOException e1) {
			e1.printStackTrace();
		}
        
        // The pattern \n matches a newline character, so every line break in the stored text
        // becomes <br/> in the page.
        greetingText   = greetingText.replaceAll("\\n", "<br/>");
        greeting = greeting.replaceAll("<GREETING_TEXT>", greetingText);
        // The template's font size placeholder is always filled with 14.
        greeting = greeting.replaceAll("##fontsize##", "14");
        
        webview.clearCache(true);
        webview.loadDataWithBaseURL("file:///android_asset/webview/", greeting, "text/html", "utf-8", null);
        
        
        File imagePresident;
        
        float density = getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        // 高解像度端末では ___2x 画像を優先する
        if (density >= 240) {
            // At 240 dpi and above, the ___2x file is tried first and the plain file is used when
            // it is missing; lower densities use only the plain file. More than one president name
            // selects picture1 instead of picture, and any language other than 0 adds the en_
            // prefix. For example, an English screen at 320 dpi with two names tries
            // en_greeting_picture1___2x.png, then en_greeting_picture1.png.
            if (lang == 0) {
                if (settingInfoList.get(0).mPresidentCnvNames.size() > 1) {
                    imagePresident = new File(directory + "/greeting_picture1___2x.png");
                    if (!imagePresident.exists())
                        imagePresident = new File(directory + "/greeting_picture1.png");
                } else {
                    imagePresident = new File(directory + "/greeting_picture___2x.png");
                    if (!imagePresident.exists())
                        imagePresident = new File(directory + "/greeting_picture.png");
                }
            } else {
                if (settingInfoList.get(0).mPresidentCnvNames.size() > 1) {
                    imagePresident = new File(directory + "/en_greeting_picture1___2x.png");
                    if (!imagePresident.exists())
                        imagePresident = new File(directory + "/en_greeting_picture1.png");
                } else {
                    imagePresident = new File(directory + "/en_greeting_picture___2x.png");
                    if (!imagePresident.exists())
                        imagePresident = new File(directory + "/en_greeting_picture.png");
                }
            }
        } else {
            if (lang == 0) {
            	if ( settingInfoList.get(0).mPresidentCnvNames.size() > 1 ){
            		imagePresident = new File(directory + "/greeting_picture1.png");
            	}else{
            		imagePresident = new File(directory + "/greeting_picture.png");
            	}
            } else {
            	if ( settingInfoList.get(0).mPresidentCnvNames.size() > 1 ){
            		imagePresident = new File(directory + "/en_greeting_picture1.png");
            	}else{
            		imagePresident = new File(directory + "/en_greeting_picture.png");
            	}
            }
        }
        
        ImageView imageView_1 = (ImageView)findViewById(R.id.ImageViewPresident_1);
        FileInputStream imagePresidentFileInputStream = null;
		try {
			// When the chosen file is missing, opening it throws and the exception is only
			// printed; the exists check below then hides the image view instead.
			imagePresidentFileInputStream = new FileInputStream(imagePresident);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		}
        if ( imagePresident.exists() ){
        	Bitmap image = BitmapFactory.decodeStream(imagePresidentFileInputStream);
        	imageView_1.setImageBitmap(image);

        }
        else{
        	imageView_1.setVisibility(View.GONE);
        }
        
        
	}

	@Override
	public void onStart() {
    	super.onStart();

		//★ ActivityNameをセット Start
		TopActivity.mActivetiyName = "GreetingAct";

		// The screen name is written to TopActivity's shared field, not to the static field of
		// this class.
		mTabBarHelper = new TabBarHelper(this);
		
		//Analytics 
        AnalyticsManager.sendView("Greeting Chairman View", this);

	}
}
