/*
 * A section-header adapter for a person list. It writes an index string, derived from a person's
 * kana reading by KanaIndexString, into the header text view. It also holds a list of header
 * strings that callers read and replace through getHeaders and setHeaders. getView never reads
 * that list; the adapter only stores and returns it.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.android.util.KanaIndexString;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

public class DoctorSectionAdapter extends InflateListAdapter<PersonInfo> {
    // セクションテーブル
    ArrayList<String> mListSection = new ArrayList<String>();

    public DoctorSectionAdapter(Context context, int resource,
                                PersonInfo[] objects) {
        super(context, resource, objects);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // アダプターから表示すべきデータを取り出す
        PersonInfo data = getItem(0);

        // A recycled view is reused as is; only a null convertView is inflated by the base
        // adapter.
        if (convertView == null) {
            // 項目のレイアウトをインフレート
            convertView = super.getView(position, convertView, parent);
        }
        TextView textSection = (TextView) convertView.findViewById(R.id.textExhibitorSection);
        if (textSection != null) {
            // Language 0 uses the kana reading whenever it is non-null. Any other language also
            // requires mPersonNameComma to be non-null, and clears the text when the kana reading
            // is empty.
            if (LanguageManager.getLanguage(getContext()) == 0) {
                if (data.mPersonNameKana != null) {
                    textSection.setText(KanaIndexString
                            .getCharactorForIndexAll(data.mPersonNameKana));
                }
            } else {
                if (data.mPersonNameComma != null) {
                    if (data.mPersonNameKana != null) {
                        if (data.mPersonNameKana.length() > 0) {
                            textSection.setText(KanaIndexString
                                    .getCharactorForIndexAll(data.mPersonNameKana));
                        } else {
                            textSection.setText("");
                        }
                    }
                }
            }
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
