/*
 * Exposes app details to JavaScript in a WebView under the name in JS_OBJECT_NAME: log output, app
 * name, version, font size, theme colors and image paths. The constructor reads the listing of the
 * webview asset folder and the screen density once. getResourcePath then uses both values to swap
 * a standard image path for its @2x variant when such a file exists in that listing.
 */
package jp.co.telvivio.endoscopic.society.js;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;

import java.io.IOException;

import jp.co.telvivio.android.debug.DebugLog;
import jp.co.telvivio.android.util.PathUtil;
import jp.co.telvivio.android.util.ResourceUtility;
import jp.co.telvivio.endoscopic.society.ui.UIUtility;
import jp.draderel.jsh83.R;

/**
 * JavaScriptからAndroidアプリを制御するためのクラス
 */
public class JSAppBridge {

	/** JavaScript上のオブジェクト名 */
	public static final String JS_OBJECT_NAME = "appInfo";
	/** アプリケーションコンテキスト */
	private final Context mContext;

	/** WebViewフォルダ内のファイルリスト */
	private String[] mAssetsList;
	/** 高解像度端末か */
	private boolean mHighRes;

	/**
	 * コンストラクター
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public JSAppBridge(Context context) {
		mContext = context;
		AssetManager am = context.getResources().getAssets();
		try {
			// Only names directly under the webview asset folder are listed. If listing fails, the
			// empty array means getResourcePath always falls back to the path it was given.
			mAssetsList = am.list("webview");
		}
		catch (IOException e) {
			mAssetsList = new String[0];
		}
		// This call must come after mContext is stored, because the density is read through it.
		setHighResolutionImage();
	}

	/**
	 * ログ出力を行う
	 * 
	 * @param message
	 *            ログ文字列
	 */
	@JavascriptInterface
	public void writeLog(String message) {

		DebugLog.v("JSBridge", message);
	}

	/**
	 * アプリケーション名を取得する
	 * 
	 * @return アプリケーション名
	 */
	@JavascriptInterface
	public String getApplicationName() {

		return mContext.getString(R.string.app_name);
	}

	/**
	 * バージョンを取得する
	 * 
	 * @return アプリケーションのバージョン
	 */
	@JavascriptInterface
	public String getVersion() {

		return ResourceUtility.getVersionName(mContext);
	}

	/**
	 * フォントサイズを取得する
	 * 
	 * @return フォントサイズ
	 */
	@JavascriptInterface
	public String getFontSize() {

		// The px unit is appended so JavaScript can use the value directly as a CSS length.
		return UIUtility.getFontSize(mContext) + "px";
	}

	/**
	 * 端末の解像度にあった画像リソースを返す<br>
	 * 高解像度対応画像は、[ファイル名]@2x.[拡張子]の形でアセットフォルダの【webview】フォルダ直下に置く
	 * 
	 * @param path
	 *            標準解像度画像パス
	 * @return リソースパス
	 */
	@JavascriptInterface
	public String getResourcePath(String path) {

		// 高解像度端末以外は、負荷軽減のため処理を行わない
		if (!mHighRes) {
			// mHighRes is false on low-density screens and whenever resources were null at
			// construction, so the path is returned unchanged.
			return path;
		}

		// 2x画像取得
		String suffix = PathUtil.getSuffix(path);
		// The @2x marker is inserted between the base path and its extension, and only the
		// resulting file name is looked up.
		String highResPath = PathUtil.removeSuffix(path) + "@2x." + suffix;
		String highResFileName = PathUtil.findFileName(highResPath);

		// 対応画像があれば返す
		for (String asset : mAssetsList) {

			// The match is exact and case-sensitive on the file name alone, so any folder part of
			// path is ignored during the search but kept in the returned path.
			if (asset.equals(highResFileName)) {
				return highResPath;
			}
		}

		return path;
	}

	/**
	 * テーマカラーを取得する
	 * 
	 * @return テーマカラー
	 */
	@JavascriptInterface
	public String getThemeColor() {

		return colorToHTMLString(mContext.getResources().getColor(R.color.ThemeColor));
	}

	/**
	 * テーマテキストカラーを取得する
	 * 
	 * @return テーマテキストカラー
	 */
	@JavascriptInterface
	public String getThemeTextColor() {

		return colorToHTMLString(mContext.getResources().getColor(R.color.ThemeTextColor));
	}

	private String colorToHTMLString(int color) {

		// Alpha is dropped and hex is lower case, so 0xFF3366CC becomes #3366cc.
		return String.format("#%02x%02x%02x", Color.red(color), Color.green(color), Color.blue(color));
	}

	/**
	 * 高解像度画像設定
	 */
	private void setHighResolutionImage() {

		if (mContext.getResources() != null) {
			// Densities at or above DENSITY_HIGH (240 dpi) count as high resolution.
			mHighRes = mContext.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
		}
	}
}
