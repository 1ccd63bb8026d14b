/*
 * A section-header adapter for the exhibitor list. The header text is the index character that
 * KanaIndexString derives from an exhibitor's kana name, and the flag given at construction can
 * hide the header block. It also keeps a list of header strings that callers read and replace.
 * getView does not read that list.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.android.util.KanaIndexString;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.draderel.jsh83.R;

/**
 * 企業展示リストで使われるセクションリストのアダプタ。
 */
public class ExhibitorSectionAdapter extends InflateListAdapter<ExhibitorInfo> {
    ArrayList<String> mListSection;

    /**
     * When false, getView hides relativeLayout1 in the row, yet still returns the row view.
     */
    boolean isViewFlg;

    /**
     * コンストラクタ
     */
    public ExhibitorSectionAdapter(Context context, int resource,
                                   ExhibitorInfo[] objects, boolean isViewFlg) {
        super(context, resource, objects);

        this.isViewFlg = isViewFlg;
        // Created here, so getHeaders returns a non-null list unless setHeaders is later given
        // null.
        mListSection = new ArrayList<>();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // アダプターから表示すべきデータを取り出す
        ExhibitorInfo data = getItem(0);

        if (convertView == null) {
            // 項目のレイアウトをインフレート
            convertView = super.getView(position, convertView, parent);
        }
        TextView textSection = (TextView) convertView.findViewById(R.id.textExhibitorSection);
        if (textSection != null) {
            // When the kana name is null, the text is left unchanged, so a recycled row keeps its
            // earlier header text.
            if (data.mExhibitorNameKana != null) {
                textSection.setText(KanaIndexString
                        .getCharactorForIndex(data.mExhibitorNameKana));
            }
        }

        if (!isViewFlg) {
            RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
            rootLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    public ArrayList<String> getHeaders() {
        return mListSection;
    }

    public void setHeaders(ArrayList<String> list) {
        mListSection = list;
    }
}
