/*
 * Downloads a URL to a local path with one GET on the calling thread, returning true on success
 * and false on any failure. FileDownload opens the connection and rejects any status other than
 * 200. It then copies the body in 4096-byte chunks into the file and logs the fraction received
 * after each chunk. getFilenameFromURL only supplies a log line.
 */
package jp.co.telvivio.android.net.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

/**
 * URLからファイルをダウンロードする
 */

public class DownloadFile {
	private static final String TAG = "TAG";

	/**
	 * URLからダウンロード
	 * @param url
	 * @param file_path
	 * @param context
	 */
	public static boolean FileDownload(String url, String file_path, Context context) {
		try{
			// URL URLを変数へ
			URL _Url = new URL(url);
			Log.d(TAG, getFilenameFromURL(_Url));
			// HttpURLConnection URLからネットワーク接続
			HttpURLConnection con = (HttpURLConnection) _Url.openConnection();
			con.setAllowUserInteraction(false);
			con.setInstanceFollowRedirects(true);
			con.setRequestMethod("GET");
			// The 3000 ms limit covers connecting only; reads use the connection's default
			// timeout.
			con.setConnectTimeout(3000);
			con.connect();
			// HTTPの応答ステータス
			int responseCode = con.getResponseCode();

			// 成功でない場合
			if (responseCode != 200) {
				// Any status other than 200, including other 2xx codes, becomes HttpException, so
				// it lands in the matching catch and returns false.
				throw new HttpException();
			}

			// 変数初期化
			int total = 0;
			int progress = 0;
			double pro = 0.;

			// ファイルの合計バイト数
			int totalFileSize = con.getContentLength();
			// InputStream へ
			InputStream iStr = con.getInputStream();
			// OutputStream　へ
			FileOutputStream outputStream = new FileOutputStream(file_path);
			DataInputStream reader = new DataInputStream(iStr);
			DataOutputStream writer = new DataOutputStream(new BufferedOutputStream(outputStream));
			byte[] bufferArray = new byte[4096];
			while (true) {
				progress = reader.read(bufferArray);
				if (-1 == progress) {
					break;
				}
				// outputStreamにbuffferArrayデータの0〜len ﾊﾞｲﾄ分の書き込み
				writer.write(bufferArray, 0, progress);
				total += progress;
				// This is the fraction done: 8192 of 16384 bytes gives 0.5. With no
				// Content-Length, totalFileSize is -1 and the value is negative.
				pro = (double) (total) / (double) (totalFileSize);
				Log.d("", pro + "");
			}
			reader.close();
			writer.close();
			return true;
		} catch (UnknownHostException e1) {
			// Each failure type is only logged, so the caller can tell failures apart only by this
			// log.
			Log.d("", "UnknownHostException");
			// URLチェックエラー
			return false;
		} catch (IOException e2) {
			Log.d("", "IOException");
			// IOエラー
			return false;
		} catch (HttpException e3) {
			Log.d("", "HttpException");
			// HTTPエラー
			return false;
		} catch (Exception e4) {
			Log.d("", "Exception");
			// その他のエラー
			return false;
		}
	}
	/**
	 * Returns the last path segment of the URL's file part with any query cut off. For example,
	 * /a/b/logo.png?v=2 gives logo.png, and /a/b/ gives b because split drops the trailing empty
	 * string.
	 */
	protected static String getFilenameFromURL(URL url) {
		String[] segments = url.getFile().split("/");

		String fileName = segments[segments.length - 1];

		if (fileName.indexOf("?") > -1) {
			return fileName.substring(0, fileName.indexOf("?"));
		}
		return fileName;
	}

}
