/*
 * Downloads a list of files one after another on an AsyncTask worker thread, from the URLs in
 * mArrFileData into local storage, and then moves the stored update date forward for each file
 * that finished. doInBackground picks a save name and folder for each URL from its last path
 * segment and the app language. It copies the body in 4096-byte chunks, reports each chunk to the
 * progress listener and checks isCancelled between chunks. Results go out only through the
 * listeners: onCompleted after the last file, or onError with an ERROR_CODE value on cancel or on
 * the first exception, which stops the remaining items. The worker reads the listeners while it
 * runs, so set them before calling execute.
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
import java.util.ArrayList;
import java.util.Calendar;

import jp.co.telvivio.endoscopic.society.database.SQLUpdateData;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.SettingManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

import org.apache.http.HttpException;

public class DownloadTaskArray extends AsyncTask <String, Integer, Integer> {
	
	private static final String TAG = "DownloadTask";
	
	private final Context mContext;
	private final String mPath;
	/**
	 * Each entry gives the download URL (mURL) and the update date string (update) that is
	 * recorded after its file is saved; the constructor stores the list itself and reads it by
	 * index.
	 */
	private final ArrayList<SQLUpdateData> mArrFileData;
	
	/**
	 * Set when the chunk loop sees isCancelled() or by onCancelled; once it is set, the file loop
	 * stops after closing the current file.
	 */
	private boolean mCancel;
	private OnProgressChangedEventListener onProgressChangedListener = null;
	private OnErrorEventListener onErrorListener = null;
	/**
	 * Codes passed to OnErrorEventListener.onError; each catch in doInBackground maps one kind of
	 * exception to one of them.
	 */
	public static final int ERROR_CODE_CANCEL = 1;
	public static final int ERROR_CODE_UNKNOWN = 2;
	public static final int ERROR_CODE_HTTP = 3;
	public static final int ERROR_CODE_FILEIO = 4;
	public static final int ERROR_CODE_UNKNOWNHOST = 5;
	
	
	
	public DownloadTaskArray(ArrayList<SQLUpdateData> mArrFileData, String path, Context context) {
		this.mContext = context;
		this.mPath = path;
		this.mArrFileData = mArrFileData;
	}

	
	
	@Override
	protected void onPreExecute() {
		
		
	
	}

	@Override
	protected Integer doInBackground(String... params) {
		try {
			// Read once for the whole batch; language code 1 adds an "en_" prefix to ordinary file
			// names below.
			int lang = LanguageManager.getLanguage(this.mContext);
			String path = this.mPath;
			String saveFilename;
			
			for (int i = 0; i < mArrFileData.size(); i++) {
				final URL url = new URL(mArrFileData.get(i).mURL);
				String filename = getFilenameFromURL(url);
				Log.d(TAG, filename);
				
				// The two database names are replaced by names from FileManager; any other name is
				// kept, e.g. "map.png" becomes "en_map.png" for language 1.
				if (filename.equals("ConferenceDB.sql")) {
					saveFilename = FileManager.getSocietySqlFileName(mContext);
				} else if (filename.equals("ExhibitorDB.sql")) {
					saveFilename = FileManager.getExhibitorSqlFileName(mContext);
				} else if (lang == 1) {
					saveFilename = "en_" + filename;
				} else {
					saveFilename = filename;
				}
				
				final HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setAllowUserInteraction(false);
				urlConnection.setInstanceFollowRedirects(true);
				urlConnection.setRequestMethod("GET");
				// Only a 3000 ms connect timeout is set here; reads have no timeout.
				urlConnection.setConnectTimeout(3 * 1000);
				urlConnection.connect();
				
				// Any status other than 200 ends the whole batch with ERROR_CODE_HTTP.
				if (urlConnection.getResponseCode() != 200) {
					throw new HttpException();
				}
				// Used only to detect an unknown size (-1); progress is not computed from it.
				int len = urlConnection.getContentLength();

				final InputStream is = urlConnection.getInputStream();
				FileOutputStream fos;
				
				// The last four characters of the URL name, e.g. "guide.pdf" gives ".pdf"; a name
				// shorter than four characters throws and ends the batch with ERROR_CODE_UNKNOWN.
				String ext = filename.substring(filename.length() - 4);
				
				// PDFs go to FileManager's PDF folder, which is created first if absent, and all
				// other files go under mPath. Neither folder gets a separator added before the
				// name, so both must end with one.
				if (ext.equals(".pdf")) {
					String pdfPath = FileManager.getPdfFilePath(mContext);
					File fFolder = new File(pdfPath);
					fFolder.mkdirs();
					fos = new FileOutputStream(pdfPath + saveFilename);
				} else {
					
					if (saveFilename.equals(FileManager.getSocietySqlFileNameAtLanguage(0))
							|| saveFilename.equals(FileManager.getSocietySqlFileNameAtLanguage(1))
							|| saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(0))
							|| saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(1))) {
						fos = new FileOutputStream(path + saveFilename);
					} else {
						// "%40" is the percent-encoded "@", so "icon%402x.png" is saved as
						// "icon___2x.png".
						if (saveFilename.contains("%402x.")) {
							saveFilename = saveFilename.replaceAll("%402x\\.", "___2x\\.");
							
							if (lang == 0) {
								fos = new FileOutputStream(path + saveFilename);
							} else {
								fos = new FileOutputStream(path + saveFilename);
							}
						} else {
							if (lang == 0) {
								fos = new FileOutputStream(path + saveFilename);
							} else {
								fos = new FileOutputStream(path + saveFilename);
							}
						}
					}
				}
				final DataInputStream dis = new DataInputStream(is);
				final DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(fos));
				
				int current = 0;
				final byte[] buf = new byte[4096];
				// The value passed to the listener is the byte count just read, not a running
				// fraction. Cancellation is checked after a read and before its write, so the
				// chunk read at that moment is not written.
				while (true) {
					current = dis.read(buf);
					if (-1 == current) {
						break;
					}
					if (isCancelled()) {
						mCancel = true;
						break;
					}
					
					dos.write(buf, 0, current);
					
					onProgressChanged(current);
				}
				
				// Both streams are closed before the cancel check, so a cancelled file is left
				// closed but partly written, and its update date is not recorded.
				dis.close();
				dos.close();
				
				if (mCancel) {
					break;
				}
				
				// When the server sends no length, a final 1 is reported once the file is written.
				if (len < 0) {
					onProgressChanged(1);
				}
				
				// Exhibitor files are compared with the exhibitor date and all other files with
				// the general date. The stored date moves forward only when it sorts before this
				// item's date (compareTo < 0); an equal or older item date leaves it unchanged.
				Calendar cDate;
				if (saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(0))
						|| saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(1))) {
					cDate = StringConverter.convertCalendarFromString(SettingManager.getExhibitorUpdateDates(mContext));
				} else {
					cDate = StringConverter.convertCalendarFromString(SettingManager.getUpdateDates(mContext));
				}
				
				if (cDate.compareTo(StringConverter.convertCalendarFromString(mArrFileData.get(i).update)) < 0) {
					if (saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(0))
							|| saveFilename.equals(FileManager.getExhibitorSqlFileNameAtLanguage(1))) {
						SettingManager.setExhibitorUpdateDates(mArrFileData.get(i).update, mContext);
					} else {
						SettingManager.setUpdateDates(mArrFileData.get(i).update, mContext);
					}
				}
				
				
			}
			if (mCancel) {
				onError(ERROR_CODE_CANCEL);
			} else {
				onCompleted();
			}
		} catch(UnknownHostException e) {
			Log.d(TAG, "UnknownHostException");
			onError(ERROR_CODE_UNKNOWNHOST);
		}catch (IOException e) {
			Log.d(TAG, "IOException");
			onError(ERROR_CODE_FILEIO);
		} catch (HttpException e) {
			Log.d(TAG, "HttpException");
			onError(ERROR_CODE_HTTP);
		} catch (Exception e) {
			Log.d(TAG, "Exception");
			onError(ERROR_CODE_UNKNOWN);
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {

	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		mCancel = true;
	}
	
	/**
	 * These three forwarders do nothing when no listener is set, so progress, completion and
	 * errors are then dropped without notice.
	 */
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
	
	/**
	 * Takes the last '/' segment of the path plus query and cuts it at the first '?', e.g.
	 * "/docs/guide.pdf?v=2" gives "guide.pdf".
	 */
	protected String getFilenameFromURL(URL url) {
		String[] path = url.getFile().split("/");
		String file = path[path.length - 1];
		if (file.indexOf("?") > -1) {
			file = file.substring(0, file.indexOf("?"));
		}
		return file;
	}
	/**
	 * Splits on '.' instead, e.g. "/docs/guide.pdf?v=2" gives "pdf"; a path with no dot comes back
	 * whole, cut at '?'.
	 */
	protected String getFileExtentionFromURL(URL url) {
		String[] path = url.getFile().split("\\.");
		String file = path[path.length - 1];
		if (file.indexOf("?") > -1) {
			file = file.substring(0, file.indexOf("?"));
		}
		return file;
	}
	
	/**
	 * In this class progress receives bytes per chunk, plus the value 1 when a file's length is
	 * unknown.
	 */
	public interface OnProgressChangedEventListener {
		public void onProgressChanged(double progress);
		public void onCompleted();
	}

	public interface OnErrorEventListener {
		public void onError(int code);
	}

	public void setOnProgressChangedEventListener(OnProgressChangedEventListener listener) {
		this.onProgressChangedListener = listener;
	}
	public void setOnErrorEventListener(OnErrorEventListener listener) {
		this.onErrorListener = listener;
	}
}
