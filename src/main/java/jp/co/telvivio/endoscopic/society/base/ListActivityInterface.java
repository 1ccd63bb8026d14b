/*
 * Contract for an activity that shows a list: it exposes its ListView, layout ID and data, and
 * builds an adapter from that data.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * リストビューを伴うアクティビティのインターフェイス。
 *
 */
public interface ListActivityInterface<TData> {

	/**
	 * リストビューの取得。
	 */
	ListView getListView();

	int getLayoutID();


	/**
	 * 個別のリストアダプタを生成
	 * @param data
	 */
	ListAdapter createListAdapter(TData data);

	TData getDatabase();
}
