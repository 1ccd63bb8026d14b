/*
 * Menu that lists up to four presidents as buttons, each opening GreetingChairman_1 to
 * GreetingChairman_4. Labels come from mPresidentBtnTitles in the first AppSettingInfo row of the
 * language's database. Buttons three and four are hidden when the list holds fewer titles.
 * Creation also resets the ACTIVITY_END preference to false, and onStart records
 * "GreetingSelectAct" as the current activity name.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

////////////////////////////////////////////////////////////
// 会長 Activity
////////////////////////////////////////////////////////////
public class GreetingChairman_Select 
extends Activity
{

	// タブバーヘルパー
	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		////////////////////////////////////////////////
		// レイアウト取得
		////////////////////////////////////////////////
		super.onCreate(savedInstanceState);
		
		int LANGUAGE = LanguageManager.getLanguage(getBaseContext());
		// 0 selects the Japanese layout; any other value selects the English one. The same test
		// below picks the database and title.
		if(LANGUAGE == 0){
			// 日本語
			setContentView(R.layout.greetingchairman_select);			
		}else{
			// 英語
			setContentView(R.layout.greetingchairman_select_en);			
		}
		
		// Mode 0 is MODE_PRIVATE; commit() writes synchronously, so the flag is already false on
		// disk when the method continues.
		SharedPreferences preferences = getSharedPreferences("PREFERENCES_FILE", 0);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
		

		ArrayList<AppSettingInfo> appSetting_info = null;
		
		if(LANGUAGE == 0){
			// 日本語
			SocietyApplication application = (SocietyApplication)this.getApplication();
			// get(0) below needs at least one row; buttons one and two also need at least two
			// titles, or IndexOutOfBoundsException is thrown.
			appSetting_info = application.getDatabaseManager().selectAppSettingInfoData();
			this.setTitle(getString(R.string.TITLE_GEETINGCHAIRMAN));
		}else{
			// 英語
			SocietyApplication application = (SocietyApplication)this.getApplication();
			appSetting_info = application.getDatabaseManagerEn().selectAppSettingInfoData();	
			this.setTitle(getString(R.string.TITLE_GEETINGCHAIRMAN_EN));
		}
		
		Button buttnPresident1 = (Button)findViewById(R.id.button_President_Select_1);
		// "%s" formatting gives the title's string form, so a null title shows as "null" instead
		// of throwing.
		buttnPresident1.setText(String.format("%s", appSetting_info.get(0).mPresidentBtnTitles.get(0)));
		buttnPresident1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GreetingChairman_Select.this, GreetingChairman_1.class);
				// All four buttons start their screens with the same request code 0.
				startActivityForResult(intent, 0);
			}
		});

		Button buttnPresident2 = (Button)findViewById(R.id.button_President_Select_2);
		buttnPresident2.setText(String.format("%s", appSetting_info.get(0).mPresidentBtnTitles.get(1)));
		buttnPresident2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GreetingChairman_Select.this, GreetingChairman_2.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Button buttnPresident3 = (Button)findViewById(R.id.button_President_Select_3);
		// With fewer than three titles, for example exactly two, the button is hidden, and get(2)
		// is never called; a GONE button cannot be clicked, so its listener never fires.
		if(appSetting_info.get(0).mPresidentBtnTitles.size() < 3){
			buttnPresident3.setVisibility(View.GONE);
		}else{
			buttnPresident3.setText(String.format("%s", appSetting_info.get(0).mPresidentBtnTitles.get(2)));
		}
		buttnPresident3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GreetingChairman_Select.this, GreetingChairman_3.class);
				startActivityForResult(intent, 0);
			}
		});
		
		Button buttnPresident4 = (Button)findViewById(R.id.button_President_Select_4);
		// The same rule for the fourth title: fewer than four entries hides the button instead of
		// reading get(3).
		if(appSetting_info.get(0).mPresidentBtnTitles.size() < 4){
			buttnPresident4.setVisibility(View.GONE);
		}else{
			buttnPresident4.setText(String.format("%s", appSetting_info.get(0).mPresidentBtnTitles.get(3)));
		}
		buttnPresident4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(GreetingChairman_Select.this, GreetingChairman_4.class);
				startActivityForResult(intent, 0);
			}
		});
		
		
	}

	/**
	 * アクティビティ開始
	 */
	@Override
	public void onStart() {
		// The name is written on every start, so it reflects this menu again after returning from
		// a president screen.
		super.onStart();

		// アクティビティ名を格納
		TopActivity.mActivetiyName = "GreetingSelectAct";

		// タブバー初期化
		mTabBarHelper = new TabBarHelper(this);
		
	}

}
