/*
 * Opens a downloaded PDF in an external viewer. The file name is resolved against the PDF folder
 * from FileManager. A missing file shows a toast in the current language and stops there. An
 * existing file is shared through FileProvider in an ACTION_VIEW intent with read permission, and
 * IntentMap.NoPDF handles the case where no app accepts it.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * PDF表示
 * ダウンロード済みのPDFを外部のビューアで開く
 */
public class PdfManager {

	/** FileProviderのauthority */
	private static final String FILE_PROVIDER_AUTHORITY = "jp.draderel.jsh83.fileprovider";

	/**
	 * PDFを表示する
	 * @param appContext アプリケーションコンテキスト
	 * @param uiContext 表示元のコンテキスト（ビューアの起動元）
	 * @param fileName PDFファイル名（先頭の"/"は無視）
	 */
	public static void showPdf(Context appContext, Context uiContext, String fileName) {
		
		// Only one leading slash is stripped, so "/a.pdf" and "a.pdf" resolve to the same file
		// under the PDF folder.
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1);
		}
		File file = new File(FileManager.getPdfFilePath(appContext) + fileName);
		
		// ファイルが無い場合
		if (!file.exists()) {
			String message;
			if (LanguageManager.getLanguage(appContext) == LanguageManager.LANGUAGE_JP) {
				message = "PDFファイルがありません";
			} else {
				message = "The PDF file is not found.";
			}
			Toast.makeText(uiContext, message, Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the viewer read an app-private
		// file without a raw path.
		Uri uri = FileProvider.getUriForFile(appContext, FILE_PROVIDER_AUTHORITY, file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/pdf");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
		// context, so it is added only then.
		if (!(uiContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		
		try {
			uiContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// PDFビューアが無い場合
			IntentMap.NoPDF(appContext, uiContext);
		}
	}
}
