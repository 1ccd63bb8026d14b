/*
 * Shows each exhibit category as a row with its name and its exhibitor count. When the count is
 * zero or less, the count view is hidden and the row shows only the name. Recycled rows are reused
 * without re-inflating, and both branches set the count's visibility, so a reused row shows no
 * stale count.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.ExhibitCategory;
import jp.draderel.jsh83.R;

/**
 * 企業展示カテゴリリスト用アダプタ
 */
public class ExhibitorCategoryListAdapter extends InflateListAdapter<ExhibitCategory> {

    /**
     * コンストラクタ
     */
    public ExhibitorCategoryListAdapter(Context context, int resourceId, ExhibitCategory[] categorys) {
        super(context, resourceId, categorys);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExhibitCategory data = getItem(position);
        if (convertView == null) {
            // 項目のレイアウトをインフレート
            convertView = super.getView(position, convertView, parent);
        }
        // カテゴリ
        TextView tvCategoryName = (TextView) convertView.findViewById(R.id.tvCategoryName);
        // Neither text view is null-checked, so the row layout must contain both tvCategoryName
        // and tvCategoryCount.
        tvCategoryName.setText(data.mCategoryName);
        // 件数
        TextView tvCategoryCount = (TextView) convertView.findViewById(R.id.tvCategoryCount);
        if (data.exhibitorCount > 0) {
            tvCategoryCount.setVisibility(View.VISIBLE);
            // String.format without a Locale uses the device's default locale for the digits. A
            // count of 7 is shown as "7".
            tvCategoryCount.setText(String.format("%d", data.exhibitorCount));
        } else {
            tvCategoryCount.setVisibility(View.GONE);
        }

        return convertView;
    }

}
