/*
 * Binds each AttendingCategoryList entry to a list row by writing its contents title into the
 * row's text view. Inflation and reuse of the row are left to the superclass, which is always
 * called first.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.AttendingCategoryList;
import jp.draderel.jsh83.R;

/**
 * 
 * "One or more Attendingプログラム" 用のアダプター
 *
 */
public class SearchAttendingAdapter extends InflateListAdapter<AttendingCategoryList> {

    /**
     * コンストラクタ
     * 
     * @param context : 設定
     * @param layoutResourceId : Viewレイアウト
     * @param objects : ArrayAdapter用データ
     */
    public SearchAttendingAdapter(Context context, int layoutResourceId,
            AttendingCategoryList[] objects) {
        super(context, layoutResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        AttendingCategoryList list = getItem(position);
        
        TextView ContentsTitle = (TextView) v.findViewById(R.id.author_list_textView);
        // The title gets a newline on each side, so the row shows a blank line above and below it.
        // A layout without this text view is returned as the superclass produced it.
        if (ContentsTitle != null) ContentsTitle.setText("\n" + list.mContentsTitle + "\n");

        return v;
    }

}
