/*
 * Language picker: the Japanese or English button stores language code 0 or 1 through
 * LanguageManager and sets Lang_Flg in the default preferences. The pass_flag resource then picks
 * the next screen: PasswordActivity when it is true, otherwise TopActivity with LOGINMODE set to
 * true in PREFERENCES_FILE. Either way this activity then finishes. When beacon_flag is set,
 * onCreate first asks the user to turn Bluetooth on if the device supports Bluetooth LE and the
 * adapter is off.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class Language_Select extends Activity {

	/** Bluetooth有効化リクエストコード */
	private static final int REQUEST_ENABLE_BT = 1234;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select);
        
		// ビーコンフラグがtrueで、BLE対応端末のBluetoothが無効であれば有効化を要求する
		if(getResources().getBoolean(R.bool.beacon_flag)) {
			final PackageManager pm = this.getPackageManager();
			boolean status = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
			// Needs both an adapter and the LE feature; a device without Bluetooth gives a null
			// adapter, which skips the prompt.
			if ((BluetoothAdapter.getDefaultAdapter() != null) && status) {
				if(!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
					final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
	        		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
				}
            }
		}
		
		
        // ボタン１のインスタンス
        Button button1 = (Button) findViewById(R.id.button_Language_Select_jp);
        
        // ボタン１のクリックリスナーを登録
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Code 0 selects Japanese; the English button below stores 1.
            	LanguageManager.setLanguageString(getBaseContext(), "0");
            	PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putBoolean( "Lang_Flg", true  ).commit();
            	// When pass_flag is set, LOGINMODE is not written here, and the password screen
            	// comes next.
            	if(getResources().getBoolean(R.bool.pass_flag)) {
                	// Start sub menu activity
            		Intent intent = new Intent(Language_Select.this, PasswordActivity.class);
            		startActivityForResult(intent, 0);
            		finish();        		
            	}else{
            		// Start sub menu activity
            		Intent intent = new Intent(Language_Select.this, TopActivity.class);
            		startActivityForResult(intent, 0);
            		// ログイン済みを記録
            		SharedPreferences mSettings = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
            		SharedPreferences.Editor editor = mSettings.edit();
            		editor.putBoolean( "LOGINMODE" , true);
            		editor.commit();
            		
                	// End of menu activity
                	finish();
            	}
            }
        });

        // ボタン２のインスタンス
        Button button2 = (Button) findViewById(R.id.button_Language_Select_us);
        
        // ボタン２のクリックリスナーを登録
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Same flow as the Japanese button; only the stored language code differs.
            	LanguageManager.setLanguageString(getBaseContext(), "1");
            	PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit().putBoolean( "Lang_Flg", true  ).commit();
            	if(getResources().getBoolean(R.bool.pass_flag)) {
                	// Start sub menu activity
            		Intent intent = new Intent(Language_Select.this, PasswordActivity.class);
            		startActivityForResult(intent, 0);
            		finish();        		
            	}else{
                	// Start sub menu activity
            		Intent intent = new Intent(Language_Select.this, TopActivity.class);
            		startActivityForResult(intent, 0);
            		// ログイン済みを記録
            		SharedPreferences mSettings = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
            		SharedPreferences.Editor editor = mSettings.edit();
            		editor.putBoolean( "LOGINMODE" , true);
            		editor.commit();
            		
                	// End of menu activity
                	finish();
            	}
            }
        });
        
    }
}
