/*
 * Forwards page JavaScript calls to an Event callback. Both annotated methods post the same
 * onButtonHostGreeting call through a Handler, so the callback runs on the thread that built the
 * bridge rather than on the calling thread. A null event turns both calls into no-ops.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * 詳細画面用のJavaScriptブリッジ
 *
 */
public class JSDetailBridge {
	/** JavaScriptオブジェクト名 */
	public static final String JS_OBJECT_NAME = "detailInfo";

	/** 呼び出し先 */
	private Event mEvent = null;

	/** イベントハンドラ */
	private final Handler mHandler;

	/**
	 * イベントコールバックインタフェース
	 * 
	 */
	public interface Event {

		/**
		 * 会長の挨拶ボタン押下時のイベント
		 */
		public void onButtonHostGreeting();

	}

	/**
	 * コンストラクタ
	 * 
	 * @param event
	 *            呼び出し先
	 */
	public JSDetailBridge(Event event) {
		mEvent = event;
		// new Handler() binds to the current thread's Looper, so the bridge must be created on a
		// thread that has one.
		mHandler = new Handler();
	}

	/**
	 * 会長の挨拶下ボタン押下
	 */
	@JavascriptInterface
	public void onButtonHostGreeting() {
		if(mEvent != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mEvent.onButtonHostGreeting();
				}
			});
		}
	}

	/**
	 * 会長の挨拶下ボタン
	 */
	@JavascriptInterface
	public void onTest() {
		if(mEvent != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mEvent.onButtonHostGreeting();
				}
			});
		}
	}
}
