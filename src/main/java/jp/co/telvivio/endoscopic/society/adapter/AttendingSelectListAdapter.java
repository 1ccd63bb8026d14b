/*
 * Binds each abstract record to a list row. The row's id, title, author, commentator, bookmark and
 * memo widgets are looked up, and each one is either shown with its value or set to GONE when the
 * value is empty. Author text is converted to HTML so that superscript digits render as small
 * raised numbers. The memo icon depends on a string stored in private shared preferences under a
 * key built from the abstract number, not on a field of the record. Each block is guarded by a
 * null check on its main view, so a layout without that widget skips the block.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.draderel.jsh83.R;

public class AttendingSelectListAdapter extends InflateListAdapter<AbstractBasicData> {


    public AttendingSelectListAdapter(
            Context context,
            int resource,
            AbstractBasicData[] objects
    ) {
        super(context, resource, objects);
    }

    // ビューを設定するとき
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AbstractBasicData data = getItem(position);
        // A recycled row is reused without re-inflating. Every branch below sets visibility
        // explicitly, so a reused row does not keep the previous item's shown or hidden state.
        if (convertView == null) {
            // 各項目のレイアウトを生成
            convertView = super.getView(position, convertView, parent);
        }

        // 座長番号
        TextView textViewId = (TextView) convertView.findViewById(R.id.attending_list_textView_session);

        // 著者
        TextView textViewSession = (TextView) convertView.findViewById(R.id.attending_list_textView_author);

        // タイトル
        TextView textViewTitle = (TextView) convertView.findViewById(R.id.attending_list_textView_title);

        //ブックマークイメージ
        ImageView bookmarkImg = (ImageView) convertView.findViewById(R.id.bookmark_img);

        // メモイメージ
        ImageView memoImeg = (ImageView) convertView.findViewById(R.id.memo_img);

        // ディスカッサント
        TextView textViewDis = (TextView) convertView.findViewById(R.id.attending_list_textView_Discussant);

        // ディスカッサントメンバー
        TextView textViewDisMember = (TextView) convertView.findViewById(R.id.attending_list_textView_DisMember);

        // 演題号・座長番号
        if (textViewId != null) {
            // A null id and an empty id both hide the view. The title and author checks below call
            // length() directly, so those fields must be non-null.
            if (data.mAbstractID != null && data.mAbstractID.length() != 0) {
                textViewId.setVisibility(View.VISIBLE);
                textViewId.setText(data.mAbstractID);
            } else {
                textViewId.setVisibility(View.GONE);
            }
        }

        // タイトル
        if (textViewTitle != null) {
            if (data.mAbstractTitle.length() > 0) {
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(data.mAbstractTitle);
            } else
                textViewTitle.setVisibility(View.GONE);
        }

        // 著者
        if (textViewSession != null) {
            // The threshold is more than one character, so a single-character author string is
            // hidden just like an empty one.
            if (data.mAsteriskAuthor.length() > 1) {
                // replaceAll takes a regex, but these superscript characters have no special regex
                // meaning and match literally. For example, "Sato¹²" becomes
                // "Sato<SMALL><SUP>1</SUP></SMALL><SMALL><SUP>2</SUP></SMALL>".
                String author = "" + data.mAsteriskAuthor;
                author = author.replaceAll("¹", "<SMALL><SUP>1</SUP></SMALL>");
                author = author.replaceAll("²", "<SMALL><SUP>2</SUP></SMALL>");
                author = author.replaceAll("³", "<SMALL><SUP>3</SUP></SMALL>");
                author = author.replaceAll("⁴", "<SMALL><SUP>4</SUP></SMALL>");
                author = author.replaceAll("⁵", "<SMALL><SUP>5</SUP></SMALL>");
                author = author.replaceAll("⁶", "<SMALL><SUP>6</SUP></SMALL>");
                author = author.replaceAll("⁷", "<SMALL><SUP>7</SUP></SMALL>");
                author = author.replaceAll("⁸", "<SMALL><SUP>8</SUP></SMALL>");
                author = author.replaceAll("⁹", "<SMALL><SUP>9</SUP></SMALL>");
                author = author.replaceAll("⁰", "<SMALL><SUP>0</SUP></SMALL>");

                // Html.fromHtml turns the markup into styled spans. Any other HTML-like text
                // already in the author string is interpreted as markup too.
                Spanned formatAuthor = Html.fromHtml(author);
                textViewSession.setVisibility(View.VISIBLE);
                textViewSession.setText(formatAuthor);
            } else {

                textViewSession.setVisibility(View.GONE);

            }
        }

        // 座長・ディスカッサント
        if (textViewDis != null) {
            // The label and member views are shown or hidden together. textViewDisMember is used
            // without its own null check, so it must exist whenever textViewDis does.
            if (data.mCommentatorFlag.length() < 1) {
                textViewDis.setVisibility(View.GONE);
                textViewDisMember.setVisibility(View.GONE);
            } else {
                textViewDis.setVisibility(View.VISIBLE);
                textViewDisMember.setVisibility(View.VISIBLE);
                textViewDisMember.setText(data.mCommentatorFlag + " / " + data.mCommentatorFlag);
            }
        }

        // ブックマーク有り
        if (bookmarkImg != null) {
            if (data.mIsBookmarked) {
                bookmarkImg.setVisibility(View.VISIBLE);
            } else {
                bookmarkImg.setVisibility(View.GONE);
            }
        }

        // メモ有り
        if (memoImeg != null) {
            // The preferences are read on every bind. For example, mAbstractNo 15 gives the key
            // "AbstructSave15". A missing key returns "", which hides the icon.
            SharedPreferences pref = getContext().getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
            String memo = String.format("AbstructSave%s", data.mAbstractNo);
            String strMemo = pref.getString(memo, "");

            if (strMemo.length() == 0) {
                memoImeg.setVisibility(View.GONE);
            } else {
                memoImeg.setVisibility(View.VISIBLE);
            }


        }


        return convertView;

    }

}
