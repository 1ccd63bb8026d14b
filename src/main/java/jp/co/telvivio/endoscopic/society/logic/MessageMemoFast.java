/*
 * Shows a long toast once, in Japanese when LanguageManager returns 0 and in English otherwise,
 * then records in the private PREFERENCES_FILE that it was shown.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class MessageMemoFast {
	public static void fastMemo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
	    // A missing key counts as true, so the first call shows the toast; commit stores false
	    // synchronously so later calls show nothing.
	    boolean isFastFlg = prefs.getBoolean("FastMemo", true);
		
		if (isFastFlg) {
			int mode = LanguageManager.getLanguage(context);
			if (mode == 0) {
				String message = "保存したノートはマイスケジュール画面から確認できます";
				Toast toast = Toast.makeText(context, message,
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				String message = "The saved notes can be checked from the My Schedule";
				Toast toast = Toast.makeText(context, message,
						Toast.LENGTH_LONG);
				toast.show();
			}
			// 初回表示済みを保存
			editor.putBoolean( "FastMemo", false );
			editor.commit();
		}
	}
}
