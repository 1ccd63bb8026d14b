/*
 * Shows a progress dialog while asking the server which update files are newer than the stored
 * update dates, then downloads them all into the society download directory. onCreate starts the
 * query through SQLParser, and its listener moves to the UI thread, where onFinishCheckFiles
 * either finishes at once (nothing new, or an error) or passes the list to startDownload, which
 * runs a DownloadTaskArray. The task's progress, error and completion listeners drive the dialog,
 * and releaseTask lets only the first final event do the cleanup. On success the activity sets
 * result 1 before finishing. On an error, a cancel or a destroy during the download, it deletes
 * the SQL file and resets the update date to its default.
 */
package jp.draderel.jsh83;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.net.util.DownloadTaskArray;
import jp.co.telvivio.endoscopic.society.database.SQLUpdateData;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.SettingManager;
import jp.co.telvivio.parser.SQLParser;

/**
 * 学会データのダウンロード(更新)画面クラスです
 * サーバーに更新ファイルを問い合わせ(SQLParser)、ダウンロード(DownloadTaskArray)します。
 * 完了時は setResult(1) でトップ画面を作り直させます。
 */
public class TopDownloadActivity extends DOLActivity {

	/** 学会DBのサーバー上のファイル名 */
	private static final String SQL_FILE_NAME = "ConferenceDB.sql";

	/** 更新日時の初期値 */
	private static final String DEFAULT_UPDATE_DATE = "1900/01/01 00:00:00";

	/**
	 * Set to null by dismissProgress, so every later use checks for null first.
	 */
	private ProgressDialog mProgressDialog = null;
	/**
	 * Non-null only while a download runs; releaseTask and onDestroy clear it, and cancelDownload
	 * uses its null value to tell the query phase from the download phase.
	 */
	private DownloadTaskArray mTaskDownload = null;
	/**
	 * Also acts as a "query still pending" flag: onFinishCheckFiles only proceeds while it is
	 * non-null, and onDestroy and cancelDownload clear it so a late parse result is dropped.
	 */
	private SQLParser.NewUserIDParserListenerSQL mDownloadListner = null;

	/** ダウンロード済みバイト数 */
	private double mDownloadedSize = 0;
	/** 学会DBの規定サイズ (一覧に含まれない場合は -1) */
	private long mSqlFileSize = -1;

	/**
	 * 0 selects the Japanese strings and any other value the English ones; read once in onCreate.
	 */
	private int mLanguage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLanguage = LanguageManager.getLanguage(getApplicationContext());

		// 全面ページの表示はここで済んだことにする
		SharedPreferences preferences = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the query starts.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFullPage", false);
		editor.commit();

		// 進捗表示
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Stays indeterminate until startDownload knows the total byte count.
		mProgressDialog.setIndeterminate(true);
		// Hides the "n/max" text under the bar, since the values are raw bytes.
		mProgressDialog.setProgressNumberFormat(null);
		mProgressDialog.setTitle(getString(R.string.app_name));
		if (mLanguage == 0) {
			mProgressDialog.setMessage(getString(R.string.TITLE_CHECK_CURRENT_FILES));
		} else {
			mProgressDialog.setMessage(getString(R.string.TITLE_CHECK_CURRENT_FILES_EN));
		}
		mProgressDialog.setCanceledOnTouchOutside(false);
		// Only the back key can cancel the dialog, because outside touches are disabled above;
		// cancelling routes to cancelDownload for either phase.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelDownload();
			}
		});
		mProgressDialog.show();

		// 更新ファイルの問い合わせ
		createSQLParserListener();
		// The listener must exist before getData, which is handed the current field value.
		SQLParser.getData(mDownloadListner, getApplicationContext(),
				SettingManager.getUpdateDates(getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		// A parse result that arrives after this point finds mDownloadListner null and is ignored.
		SQLParser.releaseData();
		mDownloadListner = null;
		if (mTaskDownload != null) {
			// 途中のダウンロードは破棄する
			mTaskDownload.setOnErrorEventListener(null);
			mTaskDownload.setOnProgressChangedEventListener(null);
			mTaskDownload.cancel(true);
			mTaskDownload = null;
			// A partly finished download gets the same cleanup as the error path, so the next
			// update starts from the default date.
			FileManager.deleteSqlFile(TopDownloadActivity.this, getApplicationContext());
			SettingManager.setUpdateDates(DEFAULT_UPDATE_DATE, getApplicationContext());
		}
		// Dismisses the dialog before the window goes away; this is a no-op if a result path
		// already dismissed it.
		dismissProgress();
		super.onDestroy();
	}

	private void createSQLParserListener() {
		// onFinishParse may be called from the network thread, so it only posts to the UI thread.
		mDownloadListner = new SQLParser.NewUserIDParserListenerSQL() {

			@Override
			public void onFinishParse(final ArrayList<SQLUpdateData> queries, final int result) {
				// 通信スレッドから呼ばれる場合があるためUIスレッドで処理します
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onFinishCheckFiles(queries, result);
					}
				});
			}
		};
	}

	/**
	 * 更新ファイル問い合わせの結果
	 * @param queries 更新ファイル一覧
	 * @param result 0:正常
	 */
	private void onFinishCheckFiles(ArrayList<SQLUpdateData> queries, int result) {
		// 2回目以降の通知は無視します
		if (mDownloadListner == null || isFinishing()) {
			// The listener is null after the first result, after a cancel or after onDestroy, so
			// repeated or late calls end here.
			return;
		}
		// Cleared before branching so that a second callback during startDownload is dropped.
		mDownloadListner = null;

		if (result == 0) {
			// A null or empty list means nothing is newer, which is treated as a finished update
			// rather than an error.
			if (queries != null && queries.size() > 0) {
				startDownload(queries);
			} else {
				// 更新ファイルなし
				SQLParser.releaseData();
				SharedPreferences.Editor editor = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE).edit();
				editor.putBoolean("NEED_UPDATE", false);
				editor.commit();
				// Also called after a completed download, so both successful paths run it.
				LibraryManager.isFilterCheck(getApplicationContext());
				dismissProgress();
				finish();
			}
		} else {
			// 通信エラー
			SQLParser.releaseData();
			// Any non-zero result is shown as a network error; no result code is set.
			showMessage(mLanguage == 0 ? R.string.NETWORK_ERR : R.string.NETWORK_ERR_EN);
			dismissProgress();
			finish();
		}
	}

	/**
	 * ファイルのダウンロードを開始
	 * @param queries 更新ファイル一覧
	 */
	private void startDownload(ArrayList<SQLUpdateData> queries) {
		// Sums the sizes of all files; for example, sizes 1000 and 2500 give a total of 3500,
		// which becomes the bar maximum.
		long total = 0;
		for (SQLUpdateData data : queries) {
			total += data.size;
			// Matched by file name with any query string removed, so an entry whose path ends in
			// "ConferenceDB.sql?v=2" still counts; if several entries match, the last one wins.
			if (SQL_FILE_NAME.equals(getFilenameFromURL(data.mURL))) {
				mSqlFileSize = data.size;
			}
		}

		if (mProgressDialog != null) {
			if (mLanguage == 0) {
				mProgressDialog.setMessage("データをダウンロードしています");
			} else {
				mProgressDialog.setMessage("Downloading data");
			}
			// With a total of 0 the bar stays indeterminate, and onProgressChanged then skips
			// setProgress.
			if (total > 0) {
				mProgressDialog.setIndeterminate(false);
				// Caps the total at Integer.MAX_VALUE so the cast to int cannot wrap to a negative
				// maximum.
				mProgressDialog.setMax((int) Math.min(total, Integer.MAX_VALUE));
				mProgressDialog.setProgress(0);
			}
		}

		// Reset so progress counts only this download.
		mDownloadedSize = 0;
		String directoryPath = FileManager.getSocietyDownloadDirName(TopDownloadActivity.this);
		mTaskDownload = new DownloadTaskArray(queries, directoryPath, getApplicationContext());
		// Both listeners are attached before execute, so no early callback is missed.
		mTaskDownload.setOnProgressChangedEventListener(mProgressListener);
		mTaskDownload.setOnErrorEventListener(mErrorListener);
		mTaskDownload.execute();
	}

	/**
	 * 問い合わせ・ダウンロードの中止
	 */
	private void cancelDownload() {
		// Only the cancel is requested here; no message is shown and finish is not called on this
		// path.
		if (mTaskDownload != null) {
			// エラーリスナーで後始末して終了します
			mTaskDownload.cancel(true);
		} else {
			// Query phase: clearing the listener makes any later result from the parser return
			// early.
			SQLParser.releaseData();
			mDownloadListner = null;
			showMessage(mLanguage == 0 ? R.string.NETWORK_CANCEL : R.string.NETWORK_CANCEL_EN);
			finish();
		}
	}

	// ダウンロードエラーのリスナー
	DownloadTaskArray.OnErrorEventListener mErrorListener = new DownloadTaskArray.OnErrorEventListener() {
		// May run on the download thread, so all work is posted to the UI thread.
		@Override
		public void onError(final int errorId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A false result means completion or an earlier error already handled the
					// task, so this event is dropped.
					if (!releaseTask()) {
						return;
					}

					// 途中までのファイルを削除し、次回は全件を取得し直す
					FileManager.deleteSqlFile(TopDownloadActivity.this, getApplicationContext());
					SettingManager.setUpdateDates(DEFAULT_UPDATE_DATE, getApplicationContext());

					// A cancel from the back key is reported with the cancel message; every other
					// error code gets the network error message.
					if (errorId == DownloadTaskArray.ERROR_CODE_CANCEL) {
						showMessage(mLanguage == 0 ? R.string.NETWORK_CANCEL : R.string.NETWORK_CANCEL_EN);
					} else {
						showMessage(mLanguage == 0 ? R.string.NETWORK_ERR : R.string.NETWORK_ERR_EN);
					}
					dismissProgress();
					finish();
				}
			});
		}
	};

	// 進捗表示のリスナー
	DownloadTaskArray.OnProgressChangedEventListener mProgressListener = new DownloadTaskArray.OnProgressChangedEventListener() {
		// progress is an increment, not a running total; chunks of 400 and 600 add up to 1000 in
		// mDownloadedSize.
		@Override
		public void onProgressChanged(final double progress) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mDownloadedSize += progress;
					// Skipped while the bar is indeterminate, which is the case when the total was
					// 0.
					if (mProgressDialog != null && !mProgressDialog.isIndeterminate()) {
						// Clamped to the maximum so reported bytes beyond the listed sizes cannot
						// push the bar past full.
						mProgressDialog.setProgress((int) Math.min(mDownloadedSize, mProgressDialog.getMax()));
					}
				}
			});
		}

		@Override
		public void onCompleted() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Same single-release guard as the error path.
					if (!releaseTask()) {
						return;
					}

					// 学会DBの規定サイズを保存
					if (mSqlFileSize >= 0) {
						// A value of -1 means the SQL file was not in the list, so the stored size
						// is left unchanged.
						SettingManager.setSqlFileSize(mSqlFileSize, getApplicationContext());
					}

					SharedPreferences sharedPref = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					// Both flags are written in one commit.
					editor.putBoolean("NEED_UPDATE", false);
					editor.putBoolean("isFullPage", false);
					editor.commit();
					SettingManager.setInformationFast(true, TopDownloadActivity.this);

					// フィルターデータを作成
					LibraryManager.isFilterCheck(getApplicationContext());

					// The result code 1 set next tells the caller to rebuild the top screen.
					dismissProgress();
					// トップ画面を作り直す
					setResult(1);
					finish();
				}
			});
		}
	};

	/**
	 * ダウンロードタスクを手放す
	 * @return false:既に手放している
	 */
	private boolean releaseTask() {
		// A null value means the task was already released, so the caller does nothing further.
		if (mTaskDownload == null) {
			return false;
		}
		// Detaching the listeners means that no further progress or error callback from this task
		// reaches the activity.
		mTaskDownload.setOnErrorEventListener(null);
		mTaskDownload.setOnProgressChangedEventListener(null);
		mTaskDownload = null;
		// The parser's data is released here too, so each path that ends the download frees it.
		SQLParser.releaseData();
		return true;
	}

	/**
	 * Safe to call more than once: the field is nulled after the first call.
	 */
	private void dismissProgress() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	private void showMessage(int resId) {
		// Uses the application context so the toast still shows after finish.
		Toast.makeText(getApplicationContext(), getString(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * URLからファイル名を取得(DownloadTaskArrayと同じ規則)
	 */
	private static String getFilenameFromURL(String strUrl) {
		// Null and malformed URLs return "", which never equals SQL_FILE_NAME.
		if (strUrl == null) {
			return "";
		}
		try {
			// getFile keeps the path and query; for "/a/ConferenceDB.sql?v=2", the last "/"
			// segment is "ConferenceDB.sql?v=2", and the query is removed below.
			String[] path = new URL(strUrl).getFile().split("/");
			String file = path[path.length - 1];
			if (file.indexOf("?") > -1) {
				file = file.substring(0, file.indexOf("?"));
			}
			return file;
		} catch (MalformedURLException e) {
			return "";
		}
	}
}
