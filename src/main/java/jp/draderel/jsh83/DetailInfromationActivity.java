/*
 * Shows one information item in a WebView. The caller passes the title, publication date string,
 * sender name and body text as Intent extras under the four keys below. onCreate reformats the
 * date for the current language and picks a layout. It then fills an HTML template from assets
 * through InformationHTML, swaps the placeholder tokens for the extras, and loads the page with
 * the asset webview folder as its base URL. onStart reports the screen name to TopActivity and to
 * analytics each time the activity becomes visible.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Matcher;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.InformationData;
import jp.co.telvivio.endoscopic.society.logic.InformationHTML;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.InformationWebViewLayout;

public class DetailInfromationActivity extends DOLActivity {

    /**
     * Keys the launching code must fill; onCreate reads all four with getStringExtra and expects
     * each to be present.
     */
    public static final String INTENT_INFO_TITLE = "INTENT_INFO_TITLE";
    public static final String INTENT_INFO_PUBLICDATE = "INTENT_INFO_PUBLICDATE";
    public static final String INTENT_INFO_SENDERNAME = "INTENT_INFO_SENDERNAME";
    public static final String INTENT_INFO_INFOMATION = "INTENT_INFO_INFOMATION";
    
    /**
     * Language code from LanguageManager; 0 selects the base layouts and SENDER_TITLE, and any
     * other value selects the _en layouts, SENDER_TITLE_EN and the English date form.
     */
    int lang;

	private TabBarHelper mTabBarHelper = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        
        Intent intent = getIntent();
        
        lang = LanguageManager.getLanguage(getBaseContext());
        
        String title = intent.getStringExtra(INTENT_INFO_TITLE);
        
        String publicdate = intent.getStringExtra(INTENT_INFO_PUBLICDATE); // 日付はString
        String viewpublicdate = "";
        String sendertitle = "";
        
        StringBuilder layoutStr = new StringBuilder();
        
        // The date string must have at least 16 characters: indexes 0 to 3 hold the year and 11 to
        // 15 hold the hour and minute.
        String str = publicdate.substring(0, 10);
        String time = publicdate.substring(11, 16);

        String Y = publicdate.substring(0, 4);

        //時間の部分（先頭の0を除く）
        if(publicdate.startsWith("0", 11)){
        	// An hour that starts with 0 loses that digit, so a time part of 09:05 becomes 9:05
        	// while 12:30 stays as it is.
        	time= publicdate.substring(12, 16);
        } else{
        	time= publicdate.substring(11, 16);
        }
        
        // The Japanese form is the converted date, a space and the time; the English form puts a
        // comma, the four-character year and the time after the converted title.
        if (lang == 0) {
        	str = StringConverter.convertClenderString(getBaseContext(), publicdate);
        	layoutStr.append(str  + " " + time);
        	viewpublicdate = layoutStr.toString();

        	sendertitle = getString(R.string.SENDER_TITLE);
        }else{
        	str = StringConverter.convertClenderTitle_En(getBaseContext(), publicdate);
        	layoutStr.append(str  + ", " + Y + " " + time);
        	viewpublicdate = layoutStr.toString();

        	sendertitle = getString(R.string.SENDER_TITLE_EN);
        }
        
        
        String sendername = intent.getStringExtra(INTENT_INFO_SENDERNAME);
        String information = intent.getStringExtra(INTENT_INFO_INFOMATION);
        
        
        if (lang == 0) {
        	// ビューの作成
        	setContentView(R.layout.detail_info);
        }else{
        	// ビューの作成
        	setContentView(R.layout.detail_info_en);
        }
        
        
        // When the layout has no informationWebview view, all of the WebView setup below is
        // skipped and nothing is loaded.
        InformationWebViewLayout layout = (InformationWebViewLayout)findViewById(R.id.informationWebview);
        if (layout != null) {

            // WebView取得
            WebView webview = layout.getWebView();
            
            WebSettings setting = webview.getSettings();
            if (setting != null) {
                setting.setBuiltInZoomControls(false);
                setting.setJavaScriptEnabled(true);
                setting.setAllowFileAccess(true);
            }
            
            // InformationData carries the same values to InformationHTML, which parses the asset
            // template in UTF-8 into the page string.
            InformationData data = new InformationData();
            data.cInformationTitle = title;
            data.cPublicDate = viewpublicdate;
            data.cSenderName = sendername;
            data.cInformation = information;
            
            InformationHTML view = new InformationHTML(this, data);
            String content = view.parse("webview/information.htm", "UTF-8");
            
            // normal text
            content = content.replaceAll("&#185;", "<SMALL><SUP>1</SUP></SMALL>");
            content = content.replaceAll("&#178;", "<SMALL><SUP>2</SUP></SMALL>");
            content = content.replaceAll("&#179;", "<SMALL><SUP>3</SUP></SMALL>");
            
            // atom text
            content = content.replaceAll("&#8308;", "<SMALL><SUP>4</SUP></SMALL>");
            // Each superscript-digit character reference in the page is rewritten as the plain
            // digit wrapped in SMALL and SUP tags, as the replacement strings show.
            content = content.replaceAll("&#8309;", "<SMALL><SUP>5</SUP></SMALL>");
            content = content.replaceAll("&#8310;", "<SMALL><SUP>6</SUP></SMALL>");
            content = content.replaceAll("&#8311;", "<SMALL><SUP>7</SUP></SMALL>");
            content = content.replaceAll("&#8312;", "<SMALL><SUP>8</SUP></SMALL>");
            content = content.replaceAll("&#8313;", "<SMALL><SUP>9</SUP></SMALL>");
            content = content.replaceAll("&#8304;", "<SMALL><SUP>0</SUP></SMALL>");
            
            // $ と \ は置換文字列で特殊な意味を持つため一旦退避する
            information = information.replaceAll("\\$", "###DOLL###");
            // Only the body goes through this swap; the title and sender are wrapped in
            // Matcher.quoteReplacement instead.
            information = information.replaceAll("\\\\", "####YEN####");
           
            content = content.replaceAll("#INFORMATIONTITLE#", Matcher.quoteReplacement(title));
            content = content.replaceAll("#PUBLICDATE#", viewpublicdate);
            content = content.replaceAll("#SENDERTITLE#", sendertitle);
            content = content.replaceAll("#SENDERNAME#", Matcher.quoteReplacement(sendername));
            content = content.replaceAll("#INFORMATION#", information);
            
            // The restore runs over the whole page. The replacement "\\$" yields a literal $ and
            // "\\\\" yields a single backslash wherever the placeholders appear, including text
            // that came from the template or the title.
            content = content.replaceAll("###DOLL###", "\\$");
            content = content.replaceAll("####YEN####", "\\\\");
            
            // WebView表示
            webview.clearCache(true);
            // With the asset webview folder as base URL, relative references in the template
            // resolve to files bundled in assets.
            webview.loadDataWithBaseURL("file:///android_asset/webview/", content, "text/html", "utf-8", null);
        }
        
        
        mTabBarHelper = new TabBarHelper(this);
        
    }
    
	@Override
	public void onStart() {
    	super.onStart();
		// TopActivity.mActivetiyName is a shared static that records which screen is showing; it
		// is rewritten on every start, including when the user returns from another activity.
		TopActivity.mActivetiyName = "Information Detail";

		mTabBarHelper = new TabBarHelper(this);

		//Analytics 
        AnalyticsManager.sendView("Information Detail View", this);

	}

}
