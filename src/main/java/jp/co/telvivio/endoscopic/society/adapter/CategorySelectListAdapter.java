/*
 * Fills each category row with the item's contents name, padded with a newline before and after.
 * The name goes into whichever of two possible text views the row layout contains. The row view
 * comes from the base adapter on every call; no holder is used here.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.draderel.jsh83.R;

public class CategorySelectListAdapter extends InflateListAdapter<ContentsInfo> {


    public CategorySelectListAdapter(
            Context context,
            int resource,
            ContentsInfo[] objects
    ) {
        super(context, resource, objects);
    }

    // ビューを設定するとき
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 各項目のレイアウトを生成
        View v = super.getView(position, convertView, parent);

        // アダプターから表示すべきデータを取り出す
        ContentsInfo data = getItem(position);

        // 名称
        TextView textViewName = (TextView) v.findViewById(R.id.category_list_textView);
        TextView textNotView = (TextView) v.findViewById(R.id.keyword_list_textView);

        // The padding adds an empty line above and below the name, so "Liver" is shown as
        // "\nLiver\n". Both text views receive the same padded string.
        String space = "\n";
        if (textViewName != null) {
            textViewName.setText(space + data.mContentsName + space);
        }
        if (textNotView != null) {
            textNotView.setText(space + data.mContentsName + space);
        }


        return v;

    }

}
