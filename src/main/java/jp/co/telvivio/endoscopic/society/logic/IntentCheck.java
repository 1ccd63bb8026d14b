/*
 * Tells whether any installed activity can handle an implicit intent, so callers can check before
 * starting one that would fail.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class IntentCheck {
	/**
	 * intentの有効性を確認する。
	 * 
	 * <pre>
	 * 指定されたインテントを実際に実行する前に呼び出して下さい。
	 * 戻り値がfalseなら、インテントが有効でないため、
	 * そのまま実行するとExceptionが発生します。
	 * </pre>
	 * 
	 * @param context
	 *            コンテキスト
	 * @param implicit
	 *            チェックするインテント
	 * @return インテントが有効ならtrue、それ以外はfalse
	 */
	public static boolean checkImplicitIntent(Context context, Intent implicit)  {
	    PackageManager packageManager = context.getPackageManager();
	    // Flags of 0 apply no extra match filtering. An empty list means nothing resolves, and the
	    // method returns false.
	    List<ResolveInfo> resolves  = packageManager.queryIntentActivities(implicit, 0);
	    
	    if(resolves.size() > 0) {
	    	return true;
	    }
	    return false;
	}
}
