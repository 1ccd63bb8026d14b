/*
 * Reads a text file under the app's databases directory into one string, removing a leading byte
 * order mark.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Text形式のファイル 読み込みクラス
 * 
 */
public class GetReadFileText {


	/**
	 * Lines are joined with no separator, so "a\nb" becomes "ab". A missing file, or an
	 * IOException, gives "" or the text read so far.
	 */
	public static String getFileText(String path, Context context){
		String base = "/data/data/" + context.getPackageName() + "/databases/";
		File root = new File(base + path);
		String ret = "";

		if(root.exists()){
			try{
				//ファイル読み込み
				FileInputStream fis = new FileInputStream(base+path);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				int n = 0;
				while (br.ready()) {
					String line = br.readLine();
					if(line != null){
						// Only the first line is checked for the mark.
						if(n == 0){//先頭文字列にBOMが含まれる場合がある為、除去
							line = excludeBOMString(line);
						}
						ret += line;
					}
					n++;
				}
				br.close();
			} catch(IOException e) { }
		}
		
		return ret;
	}	
	private static String excludeBOMString(String line){
		String retStr = "";
		if(line != null){
			String uni = line.length() > 0 ? Integer.toHexString(line.charAt(0)) : "";
			if(uni.equals("feff") == true){//先頭文字列にBOMが含まれる場合、除去
				StringBuilder sb = new StringBuilder();
				for(int i = 1; i < line.length(); i++){ //先頭削除後の文字列
					sb.append(line.charAt(i));
				}
				line = sb.toString();
			}
			retStr = line;
		}
		return retStr;
	}
	
	/**
	 * ファイル存在チェック
	 */
	public static boolean isFileExists(String path, Context context){
		String base = "/data/data/" + context.getPackageName() + "/databases/";
		File root = new File(base + path);
		return root.exists();
	}
}
