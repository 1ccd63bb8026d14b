/*
 * Reads an HTML or XHTML asset as text, parses it with a namespace-aware XmlPullParser, and writes
 * each event back out through an XmlSerializer, returning the output as a string. parse drives the
 * work: getAssetsHTMLString loads the text, and onEvent loops over parser events and dispatches
 * them to the start, tag, text and end hooks, each of which copies the event unchanged. Subclasses
 * override those hooks to change the output, and can call setHTMLText to insert an HTML fragment
 * as markup. The input must be well-formed XML.
 */
package jp.co.telvivio.android.util;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 *  アセットのXHTMLまたはHTML を解析して、XmlSerializer に書き出すクラス。<br>
 *  各イベントの処理はサブクラスで置き換えられる。<br>
 */
public class HtmlTemplate {

	public static final boolean DEBUG_WRITE = true;

	private final Context mContext;

	public HtmlTemplate( Context context ) {
		mContext = context;
	}

	/**
	 * @return the mContext
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * @param fileName
	 *
	 * @param encoding
	 *
	 * @return
	 */
	public String parse( String fileName, String encoding ) {

		// If loading fails, this first writer is the one returned, so the result is an empty
		// string.
		StringWriter writer = new StringWriter();
		String htmlTemplate;

		try {
			// 1.ソースファイルの変換
			htmlTemplate = getAssetsHTMLString( fileName, encoding );

			// 2.変換したHTMLを解析
			// htmlTemplate の内容を、writer へ書き込み。
			XmlSerializer serializer = Xml.newSerializer();
			writer = new StringWriter();
			serializer.setOutput( writer );

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware( true ); // 名前空間を有効

			XmlPullParser parser = factory.newPullParser();
			parser.setInput( new StringReader( htmlTemplate ) );

			// onEvent runs until END_DOCUMENT, so the whole document has been serialized before
			// the flush.
			onEvent( parser, serializer );

			writer.flush();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// After a parse or serializer error, whatever was written before the failure is returned.
		return writer.toString();
	}

	public String getAssetsHTMLString( String fileName, String encoding ) throws IOException {
		InputStream is = null;
		String htmlString;
		try {
			is = mContext.getAssets().open( fileName );
			// The buffer is sized by available() and filled by a single read, so the whole asset
			// must be reported and delivered in one call.
			byte[] buf = new byte[ is.available() ];
			is.read( buf );
			htmlString = new String( buf, encoding );
		} catch (IOException e) {
			// The exception is rethrown to parse, while the finally block still closes the stream.
			throw e;
		} finally {
			if ( is != null ) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return htmlString;
	}

	/**
	 * @param parser
	 * @param serializer
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 */
	protected void onEvent(XmlPullParser parser, XmlSerializer serializer) throws XmlPullParserException,
			IllegalArgumentException, IllegalStateException, IOException {

		// Starts from the current event, so the parser must not have been advanced yet. next()
		// reports only tags, text and end of document, so comments and processing instructions
		// never reach the switch.
		int eventType = parser.getEventType(); // イベントの取得
		while (true) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					onStartDocument( parser, serializer );
					break;
				case XmlPullParser.END_DOCUMENT:
					onEndDocument( parser, serializer );
					// END_DOCUMENT returns instead of breaking, which is the only way out of the
					// loop.
					return;
				case XmlPullParser.START_TAG:
					onStartTag( parser, serializer );
					break;
				case XmlPullParser.END_TAG:
					onEndTag( parser, serializer );
					break;
				case XmlPullParser.TEXT:
					onText( parser, serializer );
					break;
			}

			eventType = parser.next();
		}
	}

	/**
	 *
	 * @param parser
	 * @param serializer
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	protected void onStartDocument(XmlPullParser parser, XmlSerializer serializer) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// 出力
		serializer.startDocument( parser.getInputEncoding(), true );
		writeLog( "START_DOCUMENT" );
	}

	/**
	 *
	 * @param parser
	 * @param serializer
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	protected void onEndDocument(XmlPullParser parser, XmlSerializer serializer) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// 出力
		serializer.endDocument();
		writeLog( "END_DOCUMENT" );
	}

	/**
	 *
	 * @param parser
	 * @param serializer
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	protected void onStartTag(XmlPullParser parser, XmlSerializer serializer) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// 出力
		serializer.startTag( "", parser.getName() );
		// Attributes are copied in source order with an empty namespace. Because the parser is
		// namespace-aware, any prefixes are dropped from tag and attribute names.
		for ( int i = 0, length = parser.getAttributeCount(); i < length; i++ ) {
			serializer.attribute( "", parser.getAttributeName( i ), parser.getAttributeValue( i ) );
		}
		writeLog( "START_TAG " + parser.getName() );
	}

	/**
	 *
	 * @param parser
	 * @param serializer
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	protected void onEndTag(XmlPullParser parser, XmlSerializer serializer) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// 出力
		serializer.endTag( "", parser.getName() );
		writeLog( "END_TAG " + parser.getName() );
	}

	/**
	 * テキストイベント。テキストタグの要素が勝手にもってくるわけではなく、タグに囲まれたものがまとめて一つのノードとして渡されるみたい。
	 *
	 * @param parser
	 * @param serializer
	 * @throws IllegalStateException
	 * @throws IllegalArgumentException
	 * @throws IOException
	 */
	protected void onText(XmlPullParser parser, XmlSerializer serializer) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// serializer.text escapes markup characters, so text that looks like HTML is written as
		// literal text; setHTMLText is the way to emit real markup.
		serializer.text( parser.getText() );
		writeLog( "TEXT " + parser.getText() );
	}

	/**
	 * setText に HTMLのテキストを追加するときに使う
	 *
	 * @param serializer
	 * @param htmlString
	 * @throws IllegalArgumentException
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	protected void setHTMLText(XmlSerializer serializer, String htmlString) throws IllegalArgumentException,
			IllegalStateException, IOException {

		try {
			// This parser is not namespace-aware. An XmlPullParserException is printed after any
			// part of the fragment already written, so malformed input can leave partial output.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput( new StringReader( htmlString ) );

			// The first START_DOCUMENT event falls through the switch, so no second XML
			// declaration appears inside the surrounding output.
			for ( int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next() ) {

				switch (eventType) {
					case XmlPullParser.START_TAG:
						serializer.startTag( "", parser.getName() );
						for ( int i = 0, length = parser.getAttributeCount(); i < length; i++ ) {
							serializer.attribute( "", parser.getAttributeName( i ), parser.getAttributeValue( i ) );
						}
						break;

					case XmlPullParser.END_TAG:
						serializer.endTag( "", parser.getName() );
						break;

					case XmlPullParser.TEXT:
						serializer.text( parser.getText() );				// タグは属性値を漏れなく追加する。式展開しないぜ
						break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param message
	 */
	protected void writeLog(String message) {
	}
}
