package jp.co.telvivio.android.debug;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * デバッグ用ログ出力 デバッグモードがtrueの場合のみログを出力
 */
public class DebugLog {
	/** デバッグ用のログタグキー */
	private static final String DEBUG_LOG_TAG = "DEBUG_LOG";

	/**
	 * ログ出力
	 * @param msg ログ
	 *
	 */
	public static void v(String msg) {
		// Every method here does nothing unless DebugFlg reports debug mode.
		if (DebugFlg.isDebugMode()) {
			Log.v(DEBUG_LOG_TAG, msg);
		}
	}

	/**
	 * ログ出力
	 * @param tag ログのタグ
	 * @param msg ログ
	 */
	public static void v(String tag, String msg) {
		if (DebugFlg.isDebugMode()) {
			Log.v(tag, msg);
		}
	}

	/**
	 * Toast表示
	 * @param context
	 * @param msg確認したいメッセージ
	 */
	public static void toastShort(Context context, String msg){
		// A Toast must be shown from a thread with a Looper, normally the UI thread.
		if (DebugFlg.isDebugMode()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}


}
