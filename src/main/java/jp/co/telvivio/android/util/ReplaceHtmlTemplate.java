/*
 * Rewrites an HTML/XML template as it streams from an XmlPullParser to an XmlSerializer, letting a
 * subclass replace or drop elements that carry an id attribute. Each start tag seen in the
 * unchanged state goes through onFindTag to onFindTagWithId, where the subclass may call modify or
 * remove. These calls record that element's parser depth and the new state in shared fields. Until
 * the end tag at the same depth arrives, nested tags and original text are suppressed. For modify,
 * the new start tag, its attributes and the replacement text are written instead, and the state
 * returns to unchanged at the end tag.
 */
package jp.co.telvivio.android.util;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * テンプレートの置換を実行します.
 * 
 * @param <TData>
 *            パーサに任せる付加情報.
 */
public abstract class ReplaceHtmlTemplate<TData> extends HtmlTemplate {
    /** 対象区間以外 **/
    public static final int PROCESS_NOCHANGE = 0;

    /** 対象区間の処理(中身を変更) **/
    public static final int PROCESS_MODIFY = 1;

    /** 対象区間の処理(タグを削除) **/
    public static final int PROCESS_REMOVE = 2;

    /**
     * データ格納場所.
     */
    private TData mData = null;

    /** 現在の処理状態 **/
    private int mCurrentState = PROCESS_NOCHANGE;

    /** 現在の処理情報(対象のタグの深さ) **/
    private int mStateDepth = -1;

    /** 対象のタグで使用する属性 **/
    private HashMap<String, String> mCurrentAttr = null;

    /** 対象区間で使用するテキスト **/
    private String mCurrentText = null;

    /**
     * Decides whether the replacement text goes to setHTMLText rather than being written as plain
     * text; set by modify.
     */
    private boolean mParseHTML = false;

    private boolean mUseHighResolutionImage = false;

    private boolean mHighResolutionScreen = false;

    /**
     * コンストラクタ.
     * 
     * @param context
     *            コンテキスト
     * @param object
     *            データ格納場所
     */
    public ReplaceHtmlTemplate(Context context, TData object) {
        super(context);
        mData = object;
        // A screen reporting 240 dpi or more counts as high-resolution. The check is made only
        // once, here.
        if (context.getResources().getDisplayMetrics().densityDpi >= 240) {
            mHighResolutionScreen = true;
        }
    }

    /**
     * データ格納場所.
     * 
     * @return データ
     */
    public TData getData() {
        return this.mData;
    }

    public boolean isUseHighResolutionImage() {
        return mUseHighResolutionImage;
    }

    public void setUseHighResolutionImage(boolean high) {
        mUseHighResolutionImage = high;
    }

    /**
     * 子クラス用のフック.
     * 
     * @param parser
     *            XmlPullParser
     * @param tag
     *            タグ名
     * @param id
     *            ターゲットのID
     */
    protected abstract void onFindTagWithId(XmlPullParser parser,
            String tag, String id);

    /**
     * ID指定がされているタグが対象となります.
     */
    protected void onFindTag(XmlPullParser parser) {
        String id;
        // Only tags with a non-null id attribute in the empty namespace reach the subclass hook.
        id = parser.getAttributeValue("", "id");
        if (null != id) {
            onFindTagWithId(parser, parser.getName(), id);
        }
    }

    /**
     * imgタグのsrcオプションを変更します.
     * 
     * @param parser
     *            XmlPullParser
     */
    protected void replaceHighResolutionImage(XmlPullParser parser) {
        if (mUseHighResolutionImage && mHighResolutionScreen) {
            if ("img".equals(parser.getName())) {
                HashMap<String, String> attrs = createAttributes(parser);
                if (attrs.containsKey("src")) {
                    String original = attrs.get("src");
                    String filename = PathUtil.findFileName(original);
                    String replaced = PathUtil.removeSuffix(original) + "@2x."
                            + PathUtil.getSuffix(filename);
                    attrs.put("src", replaced);
                    // Null text means no text is written, so the img is reproduced with its other
                    // attributes and the new src. Like every modify call, it must happen while the
                    // start tag is the current event.
                    modify(parser, attrs, null, false);
                }
            }
        }
    }

    /**
     * 対象区間の中身の変更を設定します.
     * 
     * @param parser
     *            XmlPullParser
     * @param attrib
     *            属性リスト
     * @param text
     *            テキスト
     * @param parseHTML2
     *            テキストをHTMLとして出力するか
     */
    protected void modify(XmlPullParser parser,
            HashMap<String, String> attrib, String text, boolean parseHTML2) {
        mCurrentState = PROCESS_MODIFY;
        // XmlPullParser reports the same depth at an element's end tag as at its start tag. That
        // match is how onEndTag finds where the section closes.
        mStateDepth = parser.getDepth();
        mCurrentText = text;
        mCurrentAttr = attrib;
        mParseHTML = parseHTML2;
    }

    /**
     * 現在のタグの属性を保ったまま、テキストを変更します.
     * 
     * @param parser
     *            XmlPullParser
     * @param text
     *            テキスト
     */
    protected void modify(XmlPullParser parser, String text) {
        modify(parser, text, false);
    }

    /**
     * 現在のタグの属性を保ったまま、テキストを変更します.
     * 
     * @param parser
     *            XmlPullParser
     * @param text
     *            テキスト
     * @param parseHTML2
     *            テキストをHTMLとして出力するか
     */
    protected void modify(XmlPullParser parser, String text, boolean parseHTML2) {
        // Copies the current attributes, so the start tag is rewritten unchanged apart from its
        // text.
        modify(parser, createAttributes(parser), text, parseHTML2);
    }

    /**
     * 属性リストを作成します.
     * 
     * @param parser
     *            XmlPullParser
     * @return 属性リスト、対象ノードに属性が1つも無い場合は長さ0のリストオブジェクト.
     */
    protected HashMap<String, String> createAttributes(XmlPullParser parser) {
        int count = parser.getAttributeCount();

        // A HashMap does not keep attribute order, so rewritten tags may list their attributes in
        // a different order.
        HashMap<String, String> attrib = new HashMap<String, String>(count);

        for (int i = 0; i < count; i++) {
            attrib.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }

        return attrib;
    }

    /**
     * 対象区間のタグを削除します.
     * 
     * @param parser
     *            XmlPullParser
     */
    protected void remove(XmlPullParser parser) {
        mCurrentState = PROCESS_REMOVE;
        // Neither the start tag nor anything up to and including the matching end tag is written.
        mStateDepth = parser.getDepth();
    }

    /**
     * 内部処理用のEndTagを受け取る.
     * 
     * @param parser
     *            パーサ
     * @param serializer
     *            出力結果
     */
    @Override
    protected final void onEndTag(XmlPullParser parser,
            XmlSerializer serializer) throws IllegalArgumentException,
            IllegalStateException, IOException {
        switch (mCurrentState) {
        case PROCESS_MODIFY:
            // End tags of nested elements have a greater depth and are dropped here.
            if (mStateDepth == parser.getDepth()) {
                // If no text event occurred inside the element, as in an empty span with an id,
                // the replacement text is written here, before the end tag.
                if (null != mCurrentText && mCurrentText.length() > 0) {
                    onText(parser, serializer);
                }
                mCurrentState = PROCESS_NOCHANGE;
                mStateDepth = -1;
                // The state is reset before delegating, so later tags are handled normally.
                super.onEndTag(parser, serializer);
            }
            break;
        case PROCESS_REMOVE:
            // The matching end tag is not passed to super, so the removed element leaves nothing
            // in the output.
            if (mStateDepth == parser.getDepth()) {
                mCurrentState = PROCESS_NOCHANGE;
                mStateDepth = -1;
            }
            break;
        case PROCESS_NOCHANGE:
        default:
            super.onEndTag(parser, serializer);
            break;
        }
    }

    /**
     * 内部処理用のStartTagを受け取る.
     * 
     * @param parser
     *            パーサ
     * @param serializer
     *            出力結果
     */
    @Override
    protected final void onStartTag(XmlPullParser parser,
            XmlSerializer serializer) throws IllegalArgumentException,
            IllegalStateException, IOException {
        switch (mCurrentState) {
        case PROCESS_MODIFY:
        case PROCESS_REMOVE:
            // Nested start tags inside a modified or removed section are dropped.
            return;
        case PROCESS_NOCHANGE:
        default:
            // The hook may switch the state, so the switch below reads the state as it is after
            // the call.
            onFindTag(parser);
            switch (mCurrentState) {
            case PROCESS_MODIFY:
                // The tag is written here from the stored map rather than by super, which is how
                // modify's attributes replace the original ones; a null map writes the tag with no
                // attributes.
                serializer.startTag("", parser.getName());
                if (null != mCurrentAttr) {
                    for (Map.Entry<String, String> i : mCurrentAttr.entrySet()) {
                        serializer.attribute("", i.getKey(),
                                i.getValue());
                    }
                    // Cleared so the map is used for only one section.
                    mCurrentAttr = null;
                }
                // ログ出力
                writeLog( "START_TAG " + parser.getName() );

                break;
            case PROCESS_REMOVE:
                break;
            case PROCESS_NOCHANGE:
            default:
                super.onStartTag(parser, serializer);
                break;
            }
            break;
        }
    }

    /**
     * 内部処理用のtextを受け取る.
     * 
     * @param parser
     *            パーサ
     * @param serializer
     *            出力結果
     */
    @Override
    protected final void onText(XmlPullParser parser, XmlSerializer serializer)
            throws IllegalArgumentException, IllegalStateException, IOException {
        switch (mCurrentState) {
        case PROCESS_MODIFY:
            // The replacement is written at the first text event only. Clearing it drops every
            // later text event inside the section, so the original text never appears.
            if (null != mCurrentText) {
                if (mParseHTML) {

                    setHTMLText(serializer, mCurrentText);
                } else {
                    serializer.text(mCurrentText);
                }
                // ログ出力
                writeLog( "TEXT "+mCurrentText );

                mCurrentText = null;
            }
            break;
        case PROCESS_REMOVE:
            return;
        case PROCESS_NOCHANGE:
        default:
            super.onText(parser, serializer);
            break;
        }
    }
}
