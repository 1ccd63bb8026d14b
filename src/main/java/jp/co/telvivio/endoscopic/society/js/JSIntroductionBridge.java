/*
 * Defines the JavaScript object name introductionInfo and creates one AbstractBasicData when
 * constructed.
 */
package jp.co.telvivio.endoscopic.society.js;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;

/**
 * JavaScriptからAndroidアプリを制御するためのクラス
 */
public class JSIntroductionBridge {

	/** JavaScript上のオブジェクト名 */
	public static final String JS_OBJECT_NAME = "introductionInfo";

	private final AbstractBasicData test;

	/**
	 * コンストラクター
	 */
	public JSIntroductionBridge() {
		test = new AbstractBasicData();
	}

	/**
	 * JS側から呼び出す側
	 * 
	 */
	public void onHostGreeting() {

	}

}
