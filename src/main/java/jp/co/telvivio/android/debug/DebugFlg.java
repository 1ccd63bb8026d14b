/*
 * Holds the one constant that DebugLog and TrackerDebugLog check before they log or show a toast.
 */
package jp.co.telvivio.android.debug;

/**
 * デバッグ用フラグ
 */
public class DebugFlg {
	// リリース時はfalseとする
	private static final boolean DEBUG_MODE = false;

	/**
	 * デバッグモードか
	 * @return
	 */
	public static boolean isDebugMode(){
		return DEBUG_MODE;
	}
}
