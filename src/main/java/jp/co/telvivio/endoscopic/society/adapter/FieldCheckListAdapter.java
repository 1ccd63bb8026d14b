/*
 * Renders each content item as a checkable row. The row shows the item's name, a checkbox set from
 * its isChecked flag, and a background color that marks checked rows. The adapter only displays
 * the flag; no code here writes isChecked when the box is toggled.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.draderel.jsh83.R;

public class FieldCheckListAdapter extends InflateListAdapter<ContentsInfo> {

    public FieldCheckListAdapter(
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
        TextView textViewName = (TextView) v.findViewById(R.id.tvList);
        if (textViewName != null) {
            textViewName.setText(data.mContentsName);
        }

        // チェック
        CheckBox cb = (CheckBox) v.findViewById(R.id.cbList);
        // The checkbox and background layout are not null-checked, so the row layout must provide
        // both cbList and rlBackground.
        cb.setChecked(data.isChecked);

        RelativeLayout rv = (RelativeLayout) v.findViewById(R.id.rlBackground);

        // Both branches set a color, so a reused row never keeps the previous item's highlight. A
        // true isChecked gives FilterSelect, and false gives WHITE2.
        if (data.isChecked) {
            rv.setBackgroundColor(getContext().getResources().getColor(R.color.FilterSelect));
        } else {
            rv.setBackgroundColor(getContext().getResources().getColor(R.color.WHITE2));
        }

        return v;
    }

}
