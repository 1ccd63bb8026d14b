/*
 * Returns the last path segment of a URL with any query removed, or an empty string when the path
 * has no segments.
 */
package jp.co.telvivio.endoscopic.society.logic;

import java.net.URL;

public class UrlManger{


	/**
	 * URLからファイル名だけ取得
	 * @param url
	 */
	public static String getFileName(URL url) {

		//スラッシュで区切って配列にいれる
		String[] ret = url.getFile().split("/");

		//配列の最後がファイル名なのでとりだす
		String fileName = ret.length == 0 ? "" : ret[ret.length - 1];

		//「?」があるとき
		if (-1 < fileName.indexOf("?")) {

			//「?」から前までがファイル名
			fileName = fileName.substring(0, fileName.indexOf("?"));
		}

		return fileName;
	}
}
