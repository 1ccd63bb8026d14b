/*
 * Fills the greeting tab's HTML template from AppSettingInfo. Each tag with an id gets a 13px font
 * style and is handed to modify together with the "#INFORMATIONTITLE#" marker.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.util.HashMap;

import jp.co.telvivio.android.util.ReplaceHtmlTemplate;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;

import org.xmlpull.v1.XmlPullParser;

/**
 * 挨拶タブの動的コンテンツ生成
 * 
 */
public class GreetingHTML extends ReplaceHtmlTemplate<AppSettingInfo> {

	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 *            コンテキスト
	 * @param info
	 *            アプリ設定
	 */
	public GreetingHTML(Context context, AppSettingInfo info) {
		super(context, info);
	}

	/**
	 * ID付きタグが見つかったとき.
	 * 
	 * @param parser
	 *            XmlPullParser
	 * @param id
	 *            ID
	 */
	@Override
	protected void onFindTagWithId(XmlPullParser parser, String id,
			String start) {
		// put replaces any style the tag already had with "font-size:13px".
		HashMap<String, String> atts = this.createAttributes(parser);
		// 以下のように修飾する。

		// style="font-size:13px"
		atts.put("style", "font-size:13px");
		// タイトル
		this.modify(parser, atts, "#INFORMATIONTITLE#",
				false);
	}

}
