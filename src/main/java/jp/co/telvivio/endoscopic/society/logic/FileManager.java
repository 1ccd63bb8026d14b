/*
 * Static helpers that read text from files or packaged assets and build file paths under the app's
 * databases directory. Most path methods go through getSocietyDownloadDirName, which creates that
 * directory when it is absent. File names are chosen from the value returned by
 * LanguageManager.getLanguage. Most checks treat 0 as the base name and any other value as the
 * English variant, but getResourcesFilePath adds its prefix only for 1.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.draderel.jsh83.R;

/**
 * ファイル管理.
 * 
 */
public class FileManager {

	/**
	 * ファイル文字列取得.
	 * @param path パス
	 * @return 取得文字列
	 */
	public static String getHTMLStr(Context cont,String path){
		// Returns "" when the file does not exist; otherwise the whole file content.
		File htmlFile = new File(path);
		String htmlStr = "";
		if(htmlFile.exists() == false)
		{
			return htmlStr;
		}
		
		try {
			FileInputStream f = new FileInputStream(htmlFile); //ファイル読み取り 
			// The buffer is sized by available() and filled with one read call. The bytes are
			// decoded with the platform default charset. An IOException leaves the result as "".
			byte[] b= new byte[f.available()]; 
			f.read(b);
			htmlStr	= new String(b);
		} catch(IOException e) {
		}
		
		return htmlStr;
	}
	
	/**
	 * ファイル文字列取得.
	 * @param path パス
	 * @return 取得文字列
	 */
	public static String getHTMLStrAtAsset(Context cont,String path){
		
		//HTML取得
		AssetManager as = cont.getResources().getAssets();

		//HTML
		String str = "";
		// readLine strips each line ending and "\n" is appended back, so "a\r\nb" comes out as
		// "a\nb\n". On a read failure, whatever was collected so far is returned.
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(as.open(path)));
			while( (str = reader.readLine()) != null) {
				sb.append(str +"\n");// 行ごとに改行コードをつける
			}
		} catch (IOException e) {
			// 読み込みに失敗した場合はそれまでに読めた分を返す
		} finally {
			// The reader is closed in finally, so the asset stream is released on both success and
			// failure.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				
			}
		}
		str = sb.toString();
		
		return str;
	}
	
	/**
	 * 接尾辞を取得.
	 * ピリオド自体は含まれません.
	 * @param fileName ファイル名
	 * @return 接尾辞
	 */
	public static String getSuffix(String fileName) {
	    // A null name gives null. Otherwise the text after the last period is returned:
	    // "report.pdf" gives "pdf", "a.tar.gz" gives "gz", "name." gives "", and a name with no
	    // period is returned whole.
	    if (fileName == null) return null;
	    int point = fileName.lastIndexOf(".");
	    if (point != -1) {
	        return fileName.substring(point + 1);
	    }
	    return fileName;
	}
	
	/**
	 * SQLファイルの有無を確認.
	 * @param context コンテキスト
	 * @return true(存在する)、false(存在しない)
	 */
	public static boolean isSqlFilesDownload(Context context, Context dbBaseContext){
		String path = getSocietyDownloadDirName(dbBaseContext);
		// Both names end in a period with nothing after it, so the path checked is exactly
		// "ConferenceDB." or "ConferenceDB_en.".
		String name = LanguageManager.getLanguage(context) == 0 ?  "ConferenceDB." : "ConferenceDB_en.";
		
		File sql = new File(path + name);
		return sql.exists();
	}
	
	/**
	 * SQLファイルのサイズが規定バイト以上か.
	 * @param context コンテキスト
	 * @return true(規定バイト以上)
	 */
	public static boolean checkSqlFileSize(Context context, Context dbBaseContext) {
		String path = getSocietyDownloadDirName(dbBaseContext);
		String name = LanguageManager.getLanguage(context) == 0 ?  "ConferenceDB." : "ConferenceDB_en.";
		
		File sql = new File(path + name);
		// The file length is compared with the size kept by SettingManager. A missing file has
		// length 0, so it passes only if the stored size is 0 or less.
		long fileSize = SettingManager.getSqlFileSize(context);
		if (sql.length() >= fileSize) {
			return true;
		}
		return false;
	}
	
	/**
	 * SQLファイルを削除
	 * @param context コンテキスト
	 */
	public static void deleteSqlFile(Context context, Context dbBaseContext){
		String path = getSocietyDownloadDirName(dbBaseContext);
		String name = LanguageManager.getLanguage(context) == 0 ?  "ConferenceDB." : "ConferenceDB_en.";
		
		File sql = new File(path + name);
		// The boolean result of delete is ignored, so a failed or unneeded delete goes unreported.
		sql.delete();
	}
	
	/**
	 * 展示会情報SQLファイルの有無を確認.
	 * @param context コンテキスト
	 * @return true(存在する)、false(存在しない)
	 */
	public static boolean isExhibitorSqlFilesDownload(Context context, Context dbBaseContext){
		String path = getSocietyDownloadDirName(dbBaseContext);
		String name = LanguageManager.getLanguage(context) == 0 ?  "ExhibitorDB.sql" : "ExhibitorDB_en.sql";
		
		File sql = new File(path + name);
		return sql.exists();
	}
	
	public static String getSocietyDownloadDirName(Context context){
		// The path is built from the package name and ends with "/", so callers append a file name
		// directly. mkdirs runs only when the directory is missing.
		String path = String.format("/data/data/%s/databases/" , context.getPackageName());
		File DirFile = new File(path);
		if(DirFile.exists() == false)
			DirFile.mkdirs();
		return path;
	}
	
	public static String getSocietySqlFileName(Context context){
		return LanguageManager.getLanguage(context) == 0 ?  "ConferenceDB." : "ConferenceDB_en.";
	}
	
	public static String getExhibitorSqlFileName(Context context){
		return LanguageManager.getLanguage(context) == 0 ?  "ExhibitorDB.sql" : "ExhibitorDB_en.sql";
	}
	
	public static boolean isFileExists(String name, Context context){
		String path = getResourcesFilePath(name, context);
		File fi = new File(path);
		return fi.exists();
	}
	
	public static String getPdfFilePath(Context cont){
		// The folder name is the app name prefixed with a period, placed under the app's external
		// Downloads directory, with a trailing "/".
		String path = cont.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/." + cont.getString(R.string.app_name) + "/";
		return path;
	}
	
	public static File getFile(String name, Context context){
		String path = getResourcesFilePath(name, context);
		File fi = new File(path);
		return fi;
	}
	
	//リソースファイルのフルパスを取得
	public static String getResourcesFilePath(String name, Context context){
		String prefix = "";
		// Only language 1 adds the "en_" prefix. For example, "info.txt" becomes
		// ".../databases/en_info.txt" for 1, and stays "info.txt" for 0 or any other value.
		if(LanguageManager.getLanguage(context) == 1) {
			prefix = "en_";
		}
		String path = FileManager.getSocietyDownloadDirName(context) + prefix + name;
		return path;
	}

	/**
	 * Same choice as getExhibitorSqlFileName, but the language is passed in rather than read from
	 * the context.
	 */
	public static String getExhibitorSqlFileNameAtLanguage(int lang) {
		return lang == 0 ?  "ExhibitorDB.sql" : "ExhibitorDB_en.sql";
	}

	// SQLファイル名を返す
	public static String getSocietySqlFileNameAtLanguage(int lang) {
		return lang == 0 ?  "ConferenceDB." : "ConferenceDB_en.";
	}
}
