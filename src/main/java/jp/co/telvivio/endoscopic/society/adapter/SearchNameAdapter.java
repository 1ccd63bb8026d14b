/*
 * Fills a person-search row with a name whose form depends on the current language: language 0
 * gets mPersonName and any other value gets mPersonNameComma. The row itself comes from the
 * superclass.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

/**
 * 
 * "One or more Name" アダプター
 * 
 */
public class SearchNameAdapter extends InflateListAdapter<PersonInfo> {

    /**
     * コンストラクタ
     * 
     * @param context ：設定
     * @param layoutResourceId　：Viewレイアウト
     * @param objects ：ArrayAdapter用データ
     */
    public SearchNameAdapter(Context context, int layoutResourceId,
            PersonInfo[] objects) {
        super(context, layoutResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        PersonInfo personInfo = getItem(position);

        TextView name = (TextView) v.findViewById(R.id.author_list_textView);
        if (name != null) {
            // 0: 日本語
            if( LanguageManager.getLanguage( getContext() ) == 0 ) {
                // A null name skips setText, so the row keeps whatever text it already carried.
                if(personInfo.mPersonName != null) name.setText(personInfo.mPersonName);
            } else {
                if(personInfo.mPersonNameComma != null) name.setText(personInfo.mPersonNameComma);
            }
        }

        return v;
    }

}
