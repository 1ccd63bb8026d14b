/*
 * An Activity base class that writes a verbose log line for each lifecycle callback it overrides.
 * Each line is tagged LogActivity and ends with the subclass's local class name. Every call goes
 * through output, which checks the per-instance flag and then DebugLog, so nothing is written
 * unless DebugFlg is in debug mode. Callbacks on the way up log before calling super, and
 * callbacks on the way down log after it.
 */
package jp.co.telvivio.android.debug;

import android.app.Activity;
import android.os.Bundle;

/**
 * ActivityＯ（画面）のログ出力。
 *
 */
public class LogActivity extends Activity {
	/** ログタグ */
	public static final String TAG_NAME = "LogActivity";

	/**  ログ出力フラグ */
	private boolean mOutputLog;

	/** コンストラクタ */
	public LogActivity() {
		// Logging is on for every instance, so whether anything appears depends only on DebugFlg.
		mOutputLog = true;
	}

	/**
	 * 引数のメッセージをデバッグログに出力.
	 * @param message ログメッセージ
	 */
	private void output(final String message) {
		if (mOutputLog) { //ログ出力がONの時だけ出力 デバッグモードがfalseの場合はDebugLog.vでログを出さないようにもしている
			// For example, a subclass ui.MainActivity reaching onStart logs "onStart
			// [ui.MainActivity]".
			DebugLog.v(TAG_NAME, message + " [" + getLocalClassName() + "]");
		}
	}

	/**
	 * 生成時.
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		output("onCreate");
		super.onCreate(savedInstanceState);
	}

	/**
	 * 開始前
	 */
	@Override
	protected void onStart() {
		output("onStart");
		super.onStart();
	}

	/**
	 * 再起動時
	 */
	@Override
	protected void onRestart() {
		output("onRestart");
		super.onRestart();
	}

	/**
	 * 再開.
	 */
	@Override
	protected void onResume() {
		output("onResume");
		super.onResume();
	}

	/**
	 * 一時停止
	 */
	@Override
	protected void onPause() {
		// Teardown callbacks call super first, so the log line comes after the framework has
		// handled the pause.
		super.onPause();
		output("onPause");

	}

	/**
	 * 停止
	 */
	@Override
	protected void onStop() {
		super.onStop();
		output("onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		output("onDestroy");
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		output("onLowMemory");
	}

	/**
	 * ファイナライズ.
	 * @throws Throwable 例外スロー.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		super.finalize();
		output("Finalize");
	}
}
