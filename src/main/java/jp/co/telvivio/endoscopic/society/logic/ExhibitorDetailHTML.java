/*
 * Binds an ExhibitorInfo record to the template base class, but its element hook is empty, so it
 * removes or rewrites no element itself.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import jp.co.telvivio.android.util.ReplaceHtmlTemplate;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;

import org.xmlpull.v1.XmlPullParser;

public class ExhibitorDetailHTML extends ReplaceHtmlTemplate<ExhibitorInfo> {

	public ExhibitorDetailHTML(Context context, ExhibitorInfo data) {
		super(context, data);
	}

	@Override
	protected void onFindTagWithId(XmlPullParser parser, String tag,String id) {
	}
}
