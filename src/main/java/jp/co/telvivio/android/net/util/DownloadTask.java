/*
 * An AsyncTask that downloads one URL to a given file path and reports progress, completion or an
 * error code through optional listeners. doInBackground sends a GET, requires status 200, copies
 * the body in 4096-byte chunks and passes on the fraction received after each chunk. The run ends
 * in onCompleted or in onError with an ERROR_CODE value chosen by exception type. A cancelled run
 * deletes the partial file. Listener callbacks run on the background thread.
 */
package jp.co.telvivio.android.net.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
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
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
	/**
	 * プログレッシブにダウンロード中のイベントを受け取るためのイベントリスナ．
	 */
	public interface OnProgressChangedEventListener {
		public void onProgressChanged(double progress);
		public void onCompleted();
	}

	/**
	 * ダウンロード中にエラー発生時に受け取るためのイベントリスナ．
	 */
	public interface OnErrorEventListener {
		public void onError(int code);
	}

	/** タグ */
	private static final String TAG = "DownloadTask";

	/** コンテキスト */
	private final Context mContext;

	/** URL */
	private final String mUrl;

	/** 保存先ファイル名 */
	private final String mSaveFileName;

	/** 進捗を通知するイベントリスナ */
	private OnProgressChangedEventListener onProgressChangedListener = null;

	/** エラーを受け取るイベントリスナ */
	private OnErrorEventListener onErrorListener = null;

	/** ダウンロード中断フラグ */
	private boolean mCancel;

	public DownloadTask(final String url, final String saveFileName, final Context c) {
		mContext = c;
		mUrl = url;
		mSaveFileName = saveFileName;
	}

	/**
	 * 常に0を返す．
	 * 終了時に以下のコードを通知する．
	 * 1 - ユーザキャンセル
	 * 2 - 未定義エラー
	 * 3 - HTTPエラー
	 * 4 - ファイルIOエラー
	 * 5 - URLチェックエラー
	 */
	@Override
	protected Integer doInBackground(String... data) {
		try {
			URL url = new URL(mUrl);
			final String urlFileName = getFilenameFromURL(url);
			// The derived name is only logged; the data is written to mSaveFileName.
			Log.d(TAG, urlFileName);

			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setAllowUserInteraction(false);
			con.setInstanceFollowRedirects(true);
			con.setRequestMethod("GET");
			con.setConnectTimeout(3000);
			// The 3000 ms limit covers connecting only.
			con.connect();

			// HTTPの応答ステータス
			int responseCode = con.getResponseCode();

			if (responseCode != 200) { // 成功でない場合
				// A non-200 status is turned into HttpException so that it is reported as
				// ERROR_CODE_HTTP (3).
				throw new HttpException();
			}
			int totalFileSize = con.getContentLength();
			InputStream iStr = con.getInputStream();
			FileOutputStream outputStream = new FileOutputStream(mSaveFileName);
			DataInputStream reader = new DataInputStream(iStr);
			DataOutputStream writer = new DataOutputStream(
			new BufferedOutputStream(outputStream));

			byte[] bufferArray = new byte[4096];
			int progress = 0;
			int total=0;
			double pro = 0.;
			while (true) {
				progress = reader.read(bufferArray);
				if (-1 == progress) {
					break;
				}

				if (isCancelled()) {
					mCancel = true;
					break;
				}

				writer.write(bufferArray, 0, progress);
				total += progress;
				// For example, 4096 of 10240 bytes gives 0.4. With Content-Length unknown (-1),
				// the values are negative until the final 1.0 below.
				pro = (double)total/(double)totalFileSize;
				Log.d(TAG, pro+"");
				onProgressChanged(pro);

			}
			reader.close();
			writer.close();

			// This also runs on cancel, so a cancelled download without Content-Length still
			// reports 1.0 before the error.
			if (totalFileSize < 0) {
				onProgressChanged(1.0);
			}

			// On cancel the partial file is removed first, then code 1 is reported.
			if (mCancel) {
				new File(mSaveFileName).delete();
				onError(ERROR_CODE_CANCEL);
			} else {
				onCompleted();
			}
		} catch (UnknownHostException e1) {
			// UnknownHostException is a subclass of IOException, so this catch must stay before
			// the IOException one to report code 5 rather than 4.
			Log.d(TAG, "UnknownHostException");
			onError(ERROR_CODE_UNKNOWNHOST);
			// URLチェックエラー
		} catch (IOException e2) {
			Log.d(TAG, "IOException");
			// A malformed URL throws MalformedURLException, which is an IOException, so it reports
			// 4, not 2.
			onError(ERROR_CODE_FILEIO);
			// IOエラー
		} catch (HttpException e3) {
			Log.d(TAG, "HttpException");
			onError(ERROR_CODE_HTTP);
			// HTTPエラー
		} catch (Exception e4) {
			Log.d(TAG, "Exception");
			onError(ERROR_CODE_UNKNOWN);
			// その他のエラー
		}

		return 0;
	}

	private void onProgressChanged(double progress) {
		if (onProgressChangedListener != null) {
			onProgressChangedListener.onProgressChanged(progress);
		}
	}
	private void onCompleted() {
		if (onProgressChangedListener != null) {
			onProgressChangedListener.onCompleted();
		}
	}

	private void onError(int code) {
		if (onErrorListener != null) {
			onErrorListener.onError(code);
		}
	}

	@Override
	protected void onPreExecute() {
		// do nothing
	}

	@Override
	protected void onPostExecute(Integer file) {
		// do nothing
	}

	@Override
	protected void onCancelled() {
		// AsyncTask calls this on the main thread only after doInBackground returns, so the loop
		// depends on isCancelled instead.
		super.onCancelled();
		mCancel = true;
	}

	/**
	 * URLからファイル名を取得する
	 * @param url
	 * @return URLのファイル名
	 */
	protected String getFilenameFromURL(URL url) {
		// The query is cut off the last path segment: /a/b/ gives b, and /a/logo.png?v=2 gives
		// logo.png.
		String[] segments = url.getFile().split("/");
		String fileName = segments[segments.length - 1];
		if (fileName.indexOf("?") > -1) {
			return fileName.substring(0, fileName.indexOf("?"));
		}
		return fileName;
	}

	/** Code 1 - ユーザキャンセル */
	public static final int ERROR_CODE_CANCEL = 1;

	/** Code 2 - 未定義エラー */
	public static final int ERROR_CODE_UNKNOWN = 2;

	/** Code 3 - HTTPエラー */
	public static final int ERROR_CODE_HTTP = 3;

	/** Code 4 - ファイルIOエラー */
	public static final int ERROR_CODE_FILEIO = 4;

	/** Code 5 - URLチェックエラー */
	public static final int ERROR_CODE_UNKNOWNHOST = 5;


	/**
	 * ダウンロードの進捗イベントを取得する
	 * OnProgressChangedEventListener を追加する．
	 */
	public void setOnProgressChangedEventListener(
			OnProgressChangedEventListener listener) {
		// A later call replaces the listener, and passing null silences progress and completion
		// events.
		onProgressChangedListener = listener;
	}

	/**
	 * エラーイベントを取得する OnErrorEventListener を追加する．
	 */
	public void setOnErrorEventListener(OnErrorEventListener listener) {
		onErrorListener = listener;
	}
}
