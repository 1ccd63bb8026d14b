/*
 * Renders exhibitor rows with a logo, update time, name, booth, bookmark and memo markers, and two
 * buttons that open the booth map or the detail screen. Widget lookups are cached in a ViewHolder
 * stored as the row's tag, so recycled rows skip findViewById. The detail button flattens the
 * grouped exhibitor map from the constructor into one list and finds the clicked exhibitor's index
 * in it. It then passes that list through the application object, so the detail screen receives
 * every exhibitor plus a start index. Language code 0 selects Japanese text and images; other
 * codes select the English variants.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.android.util.GetTaskImage;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.draderel.jsh83.DetailExhibitorActivity;
import jp.draderel.jsh83.PosterActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SocietyApplication;

public class ExhibitorSelectListAdapter extends InflateListAdapter<ExhibitorInfo> {

    /**
     * Groups of exhibitors keyed by an integer, kept in insertion order. The constructor replaces
     * this initial empty map with the caller's map by reference. The map is read only when the
     * detail button is clicked, so changes the caller makes before then are included.
     */
    LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> listExhibitor = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

    public ExhibitorSelectListAdapter(
            Context context,
            int resource,
            ExhibitorInfo[] objects, LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> listExhibitor) {
        super(context, resource, objects);
        this.listExhibitor = listExhibitor;
    }

    // ビューを設定するとき
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listeners below can capture it. Each bind installs new
        // listeners for this row's current item, replacing those left by the row's previous item.
        final ExhibitorInfo data = getItem(position);

        ViewHolder holder;
        // A holder is created only together with a freshly inflated view. Any reused view must
        // have come from this adapter, so that its tag is a ViewHolder.
        if (convertView == null) {
            convertView = super.getView(position, convertView, parent);
            holder = new ViewHolder();

            // 出展者ロゴ
            holder.iconExhibitorLogo = (ImageView) convertView.findViewById(R.id.iconExhibitorLogo);
            // 更新日付
            holder.textExhibitorUpdate = (TextView) convertView.findViewById(R.id.textExhibitorUpdate);
            // 企業名
            holder.textExhibitorName = (TextView) convertView.findViewById(R.id.textExhibitorName);
            // ブース
            holder.textExhibitorBooth = (TextView) convertView.findViewById(R.id.textExhibitorBooth);
            // ブックマーク
            holder.bookmark_img = (ImageView) convertView.findViewById(R.id.bookmark_img);
            // メモ
            holder.memo_img = (ImageView) convertView.findViewById(R.id.memo_img);
            // 展示会場
            holder.btnBooth = (Button) convertView.findViewById(R.id.btnExhibitorBooth);
            // 詳細
            holder.btnDetail = (Button) convertView.findViewById(R.id.btnExhibitorDetail);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // 出展者ロゴ
        if (holder.iconExhibitorLogo != null) {
            holder.iconExhibitorLogo.setTag(data.mExhibitorLogo);
            // The placeholder building icon is set before GetTaskImage starts, so a recycled row
            // does not keep the previous exhibitor's logo. The URL is the exhibitor data base URL
            // followed by the logo file name. mExhibitorLogo is not null-checked and must be
            // non-null.
            if (data.mExhibitorLogo.length() > 0) {
                String logoUrl = LibraryManager.getExhibitorDataUrl(getContext()) + data.mExhibitorLogo;
                // ロゴURLが設定されている場合のみ
                holder.iconExhibitorLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_bldg));
                new GetTaskImage(
                        holder.iconExhibitorLogo,
                        getContext()
                ).execute(logoUrl);
            } else {
                holder.iconExhibitorLogo.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_bldg));
            }
        }

        // 更新日付
        if (holder.textExhibitorUpdate != null) {
            if (data.mUpdate != null
                    && data.mUpdate.length() != 0) {
                // Removes the last three characters; for example, "10:15:30" becomes "10:15". A
                // value of one or two characters makes substring throw
                // StringIndexOutOfBoundsException.
                String date = data.mUpdate.substring(0, data.mUpdate.length() - 3);

                if (LanguageManager.getLanguage(getContext()) == 0) {
                    holder.textExhibitorUpdate.setText(String.format("更新日：%s", date));
                } else {
                    holder.textExhibitorUpdate.setText(String.format("Update：%s", date));
                }
            }
        }

        // 企業名
        if (holder.textExhibitorName != null) {
            if (data.mExhibitorName != null
                    && data.mExhibitorName.length() != 0) {

                holder.textExhibitorName.setText(data.mExhibitorName);

            }
        }

        // 展示会場
        if (holder.textExhibitorBooth != null) {
            if (data.mBooth != null
                    && data.mBooth.length() != 0) {
                if (LanguageManager.getLanguage(getContext()) == 0) {
                    holder.textExhibitorBooth.setText(String.format("%s", data.mBooth));
                } else {
                    holder.textExhibitorBooth.setText(String.format("%s", data.mBooth));
                }
            }
        }

        // ブックマーク有り
        if (holder.bookmark_img != null) {
            // Visibility is set in both branches, so a recycled row reflects this item's bookmark
            // state.
            if (data.exhibitorBookmark) {
                holder.bookmark_img.setVisibility(View.VISIBLE);
            } else {
                holder.bookmark_img.setVisibility(View.GONE);
            }
        }

        // メモ有り
        if (holder.memo_img != null) {
            // Unlike the attending list, memo presence here comes from the item's own field rather
            // than from shared preferences.
            if (data.mExhibitorMemo != null
                    && data.mExhibitorMemo.length() != 0) {
                holder.memo_img.setVisibility(View.VISIBLE);
            } else {
                holder.memo_img.setVisibility(View.GONE);
            }
        }


        if (holder.btnBooth != null) {
            // The background is chosen again on every bind. Language 0 uses
            // list_btn_exhibitor_map; any other value uses the _en drawable.
            if (LanguageManager.getLanguage(getContext()) == 0) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.list_btn_exhibitor_map);
                holder.btnBooth.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.list_btn_exhibitor_map_en);
                holder.btnBooth.setBackgroundDrawable(drawable);
            }


            // ブースガイド
            if (data.mBooth != null
                    && data.mBooth.length() != 0) {
                // Only rows with a booth show the map button. For other rows it is hidden, so a
                // listener left from a recycled row cannot be clicked.
                holder.btnBooth.setVisibility(View.VISIBLE);
                holder.btnBooth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The booth is sent twice, as ROOM_NO and as BOOTH_NAME, and ROOM_TYPE is
                        // fixed at 1. The logo extra is the bare file name, not the full URL built
                        // above.
                        Intent intent = new Intent(getContext(), PosterActivity.class);
                        intent.putExtra("EXHIBITOR_NO", data.mExhibitorNo);
                        intent.putExtra("ROOM_TYPE", 1);
                        intent.putExtra("ROOM_NO", data.mBooth);
                        intent.putExtra("INTENT_ROOM_POINT", data.mBoothPoint);
                        intent.putExtra("FILE_NAME", data.mBoothFileName);
                        intent.putExtra("INTENT_LOGO_URL", data.mExhibitorLogo);
                        intent.putExtra("BOOTH_NAME", data.mBooth);
                        intent.putExtra("INTENT_EXHIBITOR_NAME", data.mExhibitorName);
                        getContext().startActivity(intent);
                    }
                });
            } else {
                holder.btnBooth.setVisibility(View.GONE);
            }
        }

        // 詳細
        if (holder.btnDetail != null) {
            if (LanguageManager.getLanguage(getContext()) == 0) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.list_btn_exhibitor_info);
                holder.btnDetail.setBackgroundDrawable(drawable);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.list_btn_exhibitor_info_en);
                holder.btnDetail.setBackgroundDrawable(drawable);
            }

            // This button's visibility is never changed, and a listener is set for every item,
            // whatever the item's fields.
            holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailIntent = new Intent(getContext(), DetailExhibitorActivity.class);

                    // データを橋渡し
                    ArrayList<ExhibitorInfo> cop = new ArrayList<ExhibitorInfo>();
                    // Groups are visited in map insertion order, then items in list order. For
                    // example, groups {A:[a1,a2], B:[b1]} flatten to [a1,a2,b1], and clicking b1
                    // gives a start index of 2.
                    for (Map.Entry<Integer, ArrayList<ExhibitorInfo>> entry : listExhibitor.entrySet()) {
                        ArrayList<ExhibitorInfo> listData = entry.getValue();
                        for (int i = 0; i < listData.size(); i++) {
                            cop.add(listData.get(i));
                        }
                    }
                    // スタートインデックス
                    int cursol = cop.indexOf(data);

                    detailIntent.putExtra("INTENT_SEARCH_TYPE", "");
                    detailIntent.putExtra(
                            "INTENT_START_PAGE_INDEX",
                            cursol
                    );
                    detailIntent.putExtra(
                            "INTENT_GLOBAL_DATA",
                            true
                    );
                    // パラメータをApplicationにばら撒いておく
                    SocietyApplication app = (SocietyApplication) getContext()
                            .getApplicationContext();
                    // The flattened list travels through the application object, not through the
                    // intent. The INTENT_GLOBAL_DATA extra is set to true alongside it.
                    app.pushData(cop);

                    getContext().startActivity(detailIntent);
                }
            });

        }


        return convertView;

    }

    /**
     * Caches one row's widget references. Any of them is null when the layout lacks that id, which
     * is why each block in getView checks before use.
     */
    private class ViewHolder {
        ImageView iconExhibitorLogo; // 出展者ロゴ
        TextView textExhibitorUpdate; // 更新日付
        TextView textExhibitorName; // 企業名
        TextView textExhibitorBooth; // ブース
        ImageView bookmark_img; // ブックマーク
        ImageView memo_img;     // メモ
        Button btnBooth; // 展示会場
        Button btnDetail; // 詳細
    }

}
