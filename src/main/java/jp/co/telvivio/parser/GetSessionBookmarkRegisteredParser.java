/*
 * Asks a server how many bookmark registrations one session has and hands the parsed result to a
 * listener. The caller creates a GetSessionBookmarkTask and runs it. doInBackground POSTs the
 * society id and session number as a form and returns the HTTP 200 body as a UTF-8 string, or
 * null. onPostExecute then walks the XML with a pull parser on the UI thread, fills a SessionLike,
 * and calls onFinishParse together with the caller's TextView and its tag. The static
 * mCurrentStatus records the last start tag seen so that the next TEXT event knows which field it
 * holds.
 */
package jp.co.telvivio.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.endoscopic.society.database.SessionLike;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GetSessionBookmarkRegisteredParser {

	/**
	 * Form field names, and the path appended to the APP_WEBUP_URL resource to build the endpoint.
	 */
	private static final String dInt_SessionNo = "intSessionNo";
	private static final String dSTR_SOCIETYID = "SocietyId";
	private static final String dURL_Server = "Society/getSessionBookmarkRegisteredCount";

	/**
	 * 結果コード保存用。
	 */
	private static int mResult;

	/**
	 * 現在の解析タグを保存しておく。
	 */
	private static int mCurrentStatus;
	/**
	 * Only dTag_AbstractNo and dTag_LikeCount make the TEXT handler store a value; the other
	 * states only mark that no field text is expected.
	 */
	private static final int dTag_None = 0;
	private static final int dTag_getAbstractLikeCount = 1;
	private static final int dTag_AbstractLikeCount = 2;
	private static final int dTag_AbstractNo = 3;
	private static final int dTag_LikeCount = 4;

	/**
	 * session is null when no SessionBookmarkRegisteredCount element was parsed; result is 2 after
	 * a network failure or a non-200 reply, and otherwise the parsed result attribute.
	 */
	public static interface GetSessionBookmarkRegisteredParserLisner {
		public void onFinishParse(SessionLike session, int result, TextView view, String tag);
	}

	/**
	 * セッションデータのブックマーク数を取得するクラス
	 * 
	 */
	public class GetSessionBookmarkTask extends AsyncTask<String, Void, String> {
		/**
		 * データ取得終了時のイベントを受け取るリスナー。
		 */
		private final GetSessionBookmarkRegisteredParserLisner mListener;

		/**
		 * 結果コード保存用。
		 */
		private int mResult;

		/**
		 * Android側のリソースへアクセスする為に必要なコンテキスト。
		 */
		private final Context mContext;

		/**
		 * 内部で保持しているTextViewを保持する。
		 */
		private final TextView mTextView;

		/**
		 * 取得したブックマーク数を格納しておくセッションコード。
		 */
		private int mSessionNo = 0;

		/**
		 * ブックマークデータを保持しておくクラス。
		 */
		private SessionLike mSessionLike = null;

		/**
		 * TextViewに設定されているタグ。
		 */
		private String tag = null;

		/**
		 * textView must be non-null and carry a non-null tag, because the tag is turned into a
		 * string here; the view and tag are passed back untouched so the listener can tell which
		 * view the count belongs to.
		 */
		public GetSessionBookmarkTask(
				final GetSessionBookmarkRegisteredParserLisner Lisner,
				final Context context, final int sessionNo,
				final TextView textView) {
			super();
			mListener = Lisner;
			mContext = context;
			mTextView = textView;
			mSessionNo = sessionNo;
			tag = textView.getTag().toString();
		}

		@Override
		protected String doInBackground(final String... params) {
			URI uri = null;
			try {
				uri = new URI(mContext.getString(R.string.APP_WEBUP_URL) + dURL_Server);
			} catch (final URISyntaxException e) {
				Log.v("New_UserID_log_1", e.getMessage());
				e.toString();
			}

			// POST 送信の設定
			final HttpPost httpPost = new HttpPost(uri);

			final List<NameValuePair> pair = new ArrayList<NameValuePair>();
			// Language 0 sends ServerSocietyID; any other language sends ServerSocietyID_EN.
			if (LanguageManager.getLanguage(mContext) == 0) {
				pair.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext
						.getResources().getString(R.string.ServerSocietyID)));
			} else {
				pair.add(new BasicNameValuePair(dSTR_SOCIETYID, mContext
						.getResources().getString(R.string.ServerSocietyID_EN)));
			}
			// For example, session 42 is sent as intSessionNo=42.
			pair.add(new BasicNameValuePair(dInt_SessionNo, String.format("%d",
					mSessionNo)));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
			} catch (final UnsupportedEncodingException e1) {
				// UTF-8は常にサポートされている。
			}
			// The entity has already encoded the pairs into its body, so clearing the list does
			// not change the request.
			pair.clear();

			final DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				// Both a non-200 status (the handler returns null) and an IOException return null,
				// which onPostExecute reports as result 2.
				return httpClient.execute(httpPost,
						new ResponseHandler<String>() {
							@Override
							public String handleResponse(
									final HttpResponse response)
											throws IOException {

								final int statusCode = response.getStatusLine()
										.getStatusCode();
								String strResult = null;
								// 通信が異常終了した場合
								if (statusCode != HttpStatus.SC_OK) {
									strResult = null;
									// 通信が正常終了した場合
								} else {
									final byte[] tmpByte = EntityUtils
											.toByteArray(response.getEntity());
									// i and j advance together, so nByte ends up as a
									// byte-for-byte copy of the body before UTF-8 decoding.
									final byte[] nByte = new byte[tmpByte.length];
									int i = 0;
									for (int j = 0; i < tmpByte.length; j++) {
										nByte[j] = tmpByte[i];
										i++;
									}

									strResult = new String(nByte,
											StandardCharsets.UTF_8);
								}
								return strResult;
							}

						});
			} catch (final IOException e) {
				return null;
			} finally {
				if (httpClient != null) {
					// Runs in finally, so connections are released whether execute returned or
					// threw.
					httpClient.getConnectionManager().shutdown();
				}
			}
		}

		@Override
		protected void onPostExecute(final String data) {
			// Null means no usable reply: the listener gets result 2 and a null session.
			if (data == null) {
				if (mListener != null) {
					mListener.onFinishParse(mSessionLike, 2, mTextView, tag);
				}
				return;
			}

			// XMLPullParserのインスタンスを取得
			final XmlPullParser parser = Xml.newPullParser();
			if (parser == null || data == null) {
				if (mListener != null) {
					mListener.onFinishParse(mSessionLike, mResult, mTextView,
							tag);
				}
				return;
			}

			// If the input cannot be set, this task's mResult still holds its default 0; the field
			// shadows the outer static of the same name.
			try {
				parser.setInput(new StringReader(data));
			} catch (final XmlPullParserException e1) {
				if (mListener != null) {
					mListener.onFinishParse(mSessionLike, mResult, mTextView,
							tag);
				}
				return;
			}

			try {
				// イベントの種類を取得
				int eventType = parser.getEventType();
				// A start tag sets mCurrentStatus, and the following TEXT event consumes it.
				// Whitespace between tags also arrives as TEXT and just resets the state.
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						// XMLドキュメント始まり
						break;

					case XmlPullParser.START_TAG:
						// タグ始まり
						if (parser.getName().equals("getSessionBookmarkRegisteredCount")) {
							// A missing or non-numeric result attribute makes parseInt throw; the
							// catch below then reports the earlier mResult.
							mResult = Integer.parseInt(parser.getAttributeValue(null, "result"));
							mCurrentStatus = dTag_getAbstractLikeCount;
						} else if (parser.getName().equals("SessionBookmarkRegisteredCount")) {
							mCurrentStatus = dTag_AbstractLikeCount;

							// Each SessionBookmarkRegisteredCount element replaces mSessionLike,
							// so when there are several only the last one reaches the listener.
							mSessionLike = new SessionLike();
						} else if (parser.getName().equals("SessionNo")) {
							mCurrentStatus = dTag_AbstractNo;
						} else if (parser.getName().equals("RegisteredCount")) {
							mCurrentStatus = dTag_LikeCount;
						}

						break;

					case XmlPullParser.TEXT:
						// タグのテキスト
						switch (mCurrentStatus) {
						case dTag_AbstractNo:
							mSessionLike.mSessionNo = Integer.parseInt(parser
									.getText());
							break;

						case dTag_LikeCount:
							mSessionLike.mLikeCount = Integer.parseInt(parser
									.getText());
							break;
						}

						// Reset after every text node so that only the first text after a field
						// tag is stored.
						mCurrentStatus = dTag_None;
						break;

					case XmlPullParser.END_TAG:
						// The normal delivery point is the end of the root element, after all
						// child fields have been read.
						if (parser.getName().equals("getSessionBookmarkRegisteredCount")) {
							if (mListener != null) {
								mListener.onFinishParse(mSessionLike, mResult,
										mTextView, tag);
							}
						}
						break;
					}

					eventType = parser.next();
				}
			} catch (final Exception e) {
				// Any parse or number error reports whatever was collected up to that point.
				if (mListener != null) {
					mListener.onFinishParse(mSessionLike, mResult, mTextView, tag);
				}
				return;
			}
		}
	}
}
