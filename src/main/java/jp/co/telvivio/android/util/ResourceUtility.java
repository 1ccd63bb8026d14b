/*
 * Static helpers that read bundled assets as text or bytes, copy them to files, place a bundled
 * database into the app's databases directory, and report version, OS level and storage folder. An
 * asset may be stored as pieces with a three-digit suffix; copyFileFromAssets and
 * getDataFromAssets both join such pieces in sorted order, falling back to the plain name when
 * there are none. copyDatabase builds on copyFileFromAssets, and getAppFolder builds on
 * isFroyoOrLater. Those two joining methods pass IOException to the caller, while the others catch
 * failures and return a default or partial result.
 */
package jp.co.telvivio.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ResourceUtility {
	/* 文字列関連 */
	/**
	 * アセットファイルを文字列として読み込む
	 * @param resources
	 * @param fname ファイル名 
	 * @return String 
	 */
	public static String getTextFromAssets(Resources resources, String fname, String charset) {
	    StringBuilder builder = new StringBuilder();
	    AssetManager as = resources.getAssets();
	    BufferedReader input = null;
	    try{
	    	InputStream stream = as.open(fname);
	    	input = new BufferedReader(new InputStreamReader(stream));
	    	// readLine strips any line terminator, so each line is rejoined with the platform
	    	// separator.
	    	String line_sep = System.getProperty("line.separator");
	    	String line;
	    	while((line = input.readLine()) != null) {
	    		builder.append(line);
	    		builder.append(line_sep);
	    	}
	    	// 末尾の改行を取り除く
	    	if (builder.length() > 0) {
	    		builder.deleteCharAt(builder.length() - 1);
	    	}
	    } catch(IOException e) {
			// A failed open or read is only logged, and the text read so far, possibly empty, is
			// still returned.
			e.printStackTrace();
		} finally {
			if(input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	    return builder.toString();
	}
	/**
	 * アセットファイルを指定パスにコピーする
	 * @param resources
	 * @param file ファイル名
	 * @param path コピー先のパス
	 */
	public static void copyFileFromAssets(Resources resources, String file, String path) throws IOException {

		InputStream input = null;
		OutputStream output = null;
		try {
			// アプリに内包されたアセットファイルにアクセス
			AssetManager as = resources.getAssets();
			String files_dir[] = as.list("");

			// ^<file>[0-9]{3,3}$ にマッチするファイル名を files に追加する
			ArrayList<String> files = new ArrayList<String>();
			for (String filename: files_dir) {
				// Accepts the name plus exactly three digits: for "data", the names "data000" and
				// "data012" match, but "data" and "data1" do not.
				if (filename.matches("^" + file + "[0-9]{3,3}$")) {
					files.add(filename);
				}
			}

			// name000 等がない場合は name のみ、ある場合は name000, name001, ... の順に並べる
			String[] names;
			if (files.size() == 0) {
				names = new String[]{file};
			} else {
				names = files.toArray(new String[0]);
				// Fixed-width suffixes make string order equal numeric order, so data009 sorts
				// before data010.
				Arrays.sort(names);
			}

			// ファイルに書き込みする
			byte[] buf = new byte[4096];
			// The target is created or truncated before any piece is read, so a failure midway
			// leaves a partial file at path.
			output = new FileOutputStream(path);
			for (String name: names) {
				input = as.open(name);
				int len;
				while ((len = input.read(buf)) != -1) {
					output.write(buf, 0, len);
				}
				input.close ();
				// Nulling each stream after closing it leaves the finally block to close only a
				// stream that an exception left open.
				input = null;
			}
			output.close();
			output = null;
		}	finally {
			if(input != null) {
				input.close();
			}
			if(output != null) {
				output.close();
			}
		}
	}
	
	/**
	 * assets/dfile 等から複数のファイルを順に読んでくる
	 * @param resources
	 * @param file dfile
	 * @return dfile、または dfile000, dfile001,... を全部合わせたバイト配列
	 */
	public static byte[] getDataFromAssets(Resources resources, String file) throws IOException {
		// アプリに内包されたアセットファイルにアクセス
		byte[] buf = null;
		AssetManager as = resources.getAssets();
		String files_dir[] = as.list("");
		
		// ^<file>[0-9]{3,3}$ にマッチするファイル名を files に追加する
		ArrayList<String> files = new ArrayList<String>();
		for (String filename: files_dir) {
			if (filename.matches("^" + file + "[0-9]{3,3}$")) {
				files.add(filename);
			}
		}
			
		// name000 等がない場合は name のみ、ある場合は name000, name001, ... の順に並べる
		String[] names;
		if (files.size() == 0) {
			names = new String[]{file};
		} else {
			names = files.toArray(new String[0]);
			Arrays.sort(names);
		}
	
		InputStream input = null;
		try {
			// バッファのサイズを計算する
			int size = 0;
			// First pass sums the size each piece reports; for example, pieces of 4096 and 1000
			// bytes give a 5096-byte array.
			for (String name: names) {
				input = as.open(name);
				size += input.available();
				input.close();
			}
			
			// 計算したサイズに従ってバイト配列を用意する
			buf = new byte[size];

			// ファイルから読み込みする
			int offset = 0;
			for (String name: names) {
				input = as.open(name);
				// Second pass reads each piece right after the previous one, advancing offset by
				// the count actually read.
				offset += input.read(buf, offset, input.available());
				input.close();
			}
		} finally {
			if(input != null) {
				input.close();
			}
		}
		return buf;
	}
	
	/**
	 * アセットのデータベースファイルをデータベースフォルダにコピーする。
	 * @param context アクティビティのコンテキスト
	 * @param fname ファイル名
	 * @return true：成功、false：失敗
	 */
	public static boolean copyDatabase(Context context, String fname) {
		String outPath = "";
		boolean result = false;
		outPath = "/data/data/" + context.getPackageName() + "/databases/";
		File outFile = new File(outPath);
		try {
			if (!outFile.exists()) {
				outFile.mkdirs(); // ディレクトリが存在しない場合は作成する
			}

			String ofname = outPath + fname;
			File ofile = new File(ofname);
			// An existing file is never overwritten; the call just reports success.
			if (ofile.exists()) {
				// すでにDBファイルが存在するならコピーしない
				return true;
			} else {
				ResourceUtility.copyFileFromAssets(context.getResources(), fname, ofname);
				result = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Any caught I/O or security failure leaves result false.
		return result;
	}
	
	/**
	 * アプリのバージョン名を取得する
	 * @param context
	 * @return String 取得できない場合は "0"
	 */
	public static String getVersionName(Context context) {
		String version = "0";
		PackageManager pManager = context.getPackageManager();
		try {
			// If the package is not found, version keeps its "0" default.
			version = pManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}
	
	/**
	 * 起動しているOSがFroyo以上か判断
	 * @return true または false
	 */
	public static boolean isFroyoOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
	}
	
	public static String getAppFolder(Context context) {
		String path = null;
        // 2.2以上かどうかで条件分岐
        try{
        	if (ResourceUtility.isFroyoOrLater()) {
        		// getExternalFilesDir can return null, and the NullPointerException from getPath
        		// is caught, so that case, like pre-Froyo devices, falls back to a path built
        		// under the external storage root.
        		path = context.getExternalFilesDir(null).getPath();
        		if (path != null && path.length() > 0) {
        			return path;
       			}
          	}
       	} catch(Exception e) {
       		e.printStackTrace();
       	}
        return Environment.getExternalStorageDirectory().getPath() 
        		+ "/Android/data/" + context.getPackageName() + "/files";
	}	
	
	/* ファイル関連 */
	/**
	 * 指定ファイルを文字列として読み込む
	 * @param fileName ファイル名
	 * @param context
	 * @return ArrayList<String> 
	 */
	public static ArrayList<String> fileRead(String fileName, Context context) {
		ArrayList<String> strList = new ArrayList<String>();
		File file;
		FileReader fr = null;
		BufferedReader br = null;
		try {
			// Reads from the same databases directory that copyDatabase fills; each line, without
			// its terminator, becomes one element, and a missing file gives an empty list.
			String path = "/data/data/" + context.getPackageName() + "/databases/";
			file = new File(path + fileName);
			fr = new FileReader(file);
			br = new BufferedReader(fr);

			String str;
			while((str = br.readLine()) != null){
				strList.add(str);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();                                              
		} finally {
			try{
				if (br != null) {
					br.close();
				}
				if (fr != null) {
					fr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return strList;
	}
}
