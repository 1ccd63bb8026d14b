/*
 * A minimal adapter that shows each item's mListTitle in a single text view of the row layout
 * passed to the constructor.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.draderel.jsh83.R;

public class CommonListAdapter extends InflateListAdapter<CommonListData> {

    public CommonListAdapter(
            Context context,
            int resource,
            CommonListData[] objects
    ) {
        super(context, resource, objects);
    }

    // ビューを設定するとき
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 各項目のレイアウトを生成
        View v = super.getView(position, convertView, parent);

        // アダプターから表示すべきデータを取り出す
        CommonListData data = getItem(position);

        // 名称
        TextView textViewName = (TextView) v.findViewById(R.id.common_list_item_title);
        // Unlike the other adapters, there is no null check here. The row layout must contain
        // common_list_item_title, or this line throws.
        textViewName.setText(data.mListTitle);
        return v;
    }

}
