/*
 * Small helpers for multi-line text: NewLineAfterErasure keeps only the part before the first "\n"
 * and turns null into "", while the other two split on "\n", which drops trailing empty lines.
 */
package jp.co.telvivio.endoscopic.society.logic;

public class StringManager {

	/**
	 * 改行以降を消去する
	 */
	public static String NewLineAfterErasure(String string) {

		String com = "\n";
		int index;

		if(string!=null) {
			index = string.indexOf(com);
			if( index != -1 ){
				string = string.substring(0, index);
			}
		} else
			string = "";


		return string;

	} //NewLineAfterErasure

	/**
	 * 改行で文を区切り、配列に格納する
	 */
	public static String[] NewLineSplit(String string) {

		String[] line = string.split("\n");


		return line;

	} //NewLineSplit

	/**
	 * 改行記号を消去する
	 */
	public static String[] NewLineErace(String string) {

		String[] line = string.split("\n");


		return line;

	} //NewLineErace


}
