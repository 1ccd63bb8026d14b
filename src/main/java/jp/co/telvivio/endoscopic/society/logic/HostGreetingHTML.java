/*
 * Fills a greeting-page HTML template from one AbstractBasicData record. For each element id the
 * template parser reports, the matching branch builds an inline font-size style from the user's
 * font setting and replaces the element's content through modify. The post name and host name come
 * from the record. The greeting element gets a fixed marker string instead of data.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.util.HashMap;

import jp.co.telvivio.android.util.ReplaceHtmlTemplate;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;

import org.xmlpull.v1.XmlPullParser;

/**
 * 会長挨拶表示用のHTMLファイル編集
 *
 */
public class HostGreetingHTML extends ReplaceHtmlTemplate<AbstractBasicData>{

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public HostGreetingHTML(Context context,AbstractBasicData data) {
		super(context,data);
	}

	@Override
	protected void onFindTagWithId(XmlPullParser parser, String tag, String id) {
		AbstractBasicData data = getData();
		// フォントサイズ取得
		int size = FontSizeManager.getSize(FontSizeManager.getFontSize(getContext()));
		
		if("mPostName".equals(id)) {
			// A post name of X comes out as "X：", with a full-width colon after it.
			String name = String.format("%s：",data.mPostName);
			HashMap<String,String> attr = createAttributes(parser);
			attr.put("style", "font-size:"+size+"px");
			modify(parser,attr,name,false);
		} else if("mHostName".equals(id)) {
			
			String name = getHostString(data);
			HashMap<String,String> attr = createAttributes(parser);
			attr.put("style", "font-size:"+size+"px");
			modify(parser,attr,name,false);
		} else if("mHostGreeting".equals(id)){
			HashMap<String,String> attr = createAttributes(parser);
			attr.put("style", "font-size:"+(size)+"px");
			// The greeting body is not read from the record here; only this literal marker is
			// written into the element.
			modify(parser,attr,"####HOSTGREETING#####",false);
		}
	}
	
	/**
	 * Appends a <BR> after mAsteriskHost so the host name ends its own line; for example, "A"
	 * becomes "A<BR>".
	 */
	private String getHostString(AbstractBasicData data){
		String hostName = "";
		// 会長名
		hostName += String.format("%s<BR>",data.mAsteriskHost);
		return hostName;
	}

}
