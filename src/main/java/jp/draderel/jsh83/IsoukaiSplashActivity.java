/*
 * Splash screen that prepares the user-info databases and then chooses the first screen. onTask
 * creates the Japanese and English user databases if needed and pads the work out to a minimum
 * display time. onFinished records the isFullPage preference and then opens TopActivity directly
 * in login mode. Otherwise it opens the language selector or TopActivity according to resource
 * flags, after storing the default language code.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import jp.co.telvivio.android.debug.DebugFlg;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class IsoukaiSplashActivity extends SplashActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/*
	 * @see jp.co.telvivio.android.customui.SplashActivity#onFinished(boolean)
	 */
	@Override
	protected void onFinished(boolean isFinish) {
		
		LibraryManager.isFilterCheck(this);
		
		if (isFinish) {
			// isFullPage is set to true every time the splash finishes successfully, whatever
			// branch follows.
			SharedPreferences bool = getSharedPreferences("PREFERENCES_FILE",MODE_PRIVATE);
			boolean b = bool.getBoolean("LOGINMODE",false);
			SharedPreferences.Editor edit = bool.edit();//編集する
			
			//データを保存する
			edit.putBoolean("isFullPage", true);//キーを"isFullPage"にして「true」を保存する
			//コミットする
			edit.commit();
			
			
			Intent intent;
    		if (b) {
    			intent = new Intent(this, TopActivity.class);
    			this.startActivityForResult(intent, 0);
    		}
    		else {
        		
        		// The language selector takes priority; pass_flag and the fallback both lead to
        		// TopActivity.
        		if (getResources().getBoolean(R.bool.langage_flag)) {
    				//LANGUAGE_SELECTの呼び出し
    				intent = new Intent(this, Language_Select.class);
    			} 
        		else if(getResources().getBoolean(R.bool.pass_flag)) {
    				intent = new Intent(this, TopActivity.class);
    			}
        		else {
    				intent = new Intent(this, TopActivity.class);
    			}
        		
        		// 既定の言語を設定
        		String loginflagName="";
        		// "1" and "0" are the codes stored as the language; IBeaconService treats 0 as
        		// Japanese and picks its database from it.
        		if(getResources().getBoolean(R.bool.default_english_flag))
        		{
        			loginflagName = "1";
        		}
        		else
        		{
        			loginflagName = "0";
        		}
        		
        		LanguageManager.setLanguageString(getBaseContext(), loginflagName );
        		
    			startActivityForResult(intent, 0);
    		}
		}
    	
	}

	/*
	 * @see jp.co.telvivio.android.customui.SplashActivity#onTask()
	 */
	@Override
	protected boolean onTask() {

		// 最低表示時間
		long timeout;
		// Minimum splash time in milliseconds, shorter in debug mode.
		if (DebugFlg.isDebugMode()) {
			timeout = 250;
		} else {
			timeout = 1500;
		}

		long mBaseTime = System.currentTimeMillis();

		SocietyApplication application = (SocietyApplication)this.getApplication();
		
		// ユーザー情報データベースを必要に応じて作成
		DatabaseManager manager = application.getDatabaseManager();
		manager.createUserInfoDataBaseIfNeeds();
		
		DatabaseManagerEn managerEn = application.getDatabaseManagerEn();
		managerEn.createUserInfoDataBaseIfNeeds();

		// 残りの待ち時間を計算
		long wait = timeout - (System.currentTimeMillis() - mBaseTime);
		// Only the remaining time is slept: if database setup took 400 ms with a 1500 ms minimum,
		// the wait is 1100 ms. When setup overruns, the wait is clamped to 0 and there is no
		// sleep.
		wait = Math.max(wait, 0);
		if (0<wait) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Always reports success, since database creation errors are not caught here.
		return true;
	}
	

	@Override
	protected void onCanceled() {

	}
	
    /**
     * Adds up available() for the 24 asset parts ConferenceDB.000 to ConferenceDB.023, with names
     * zero-padded to three digits. An IOException on any part stops the loop and returns the
     * partial sum.
     */
    public int DB_Size(){
		AssetManager assets = getResources().getAssets();
		InputStream is;
		int sum = 0;
		try {
			for(int i=0;i<=23;i++){
				is = assets.open("ConferenceDB."+String.format("%1$03d",i));
				sum += is.available();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return sum;
    }
}
