/*
 * Defines a list-activity contract whose data is a HashMap from each key to an ArrayList of
 * values. Implementers must supply this per-list adapter overload as well as the inherited one
 * that takes the whole map.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * キーごとに値のリストを持つHashMapをデータとするリストアクティビティのインターフェイス。
 * @param <TKey>
 * @param <TValue>
 */
public interface HashMapActivityInterface<TKey, TValue> extends ListActivityInterface<HashMap<TKey, ArrayList<TValue>>>{

	/**
	 * 個別のリストアダプタを生成
	 * @param data
	 */
	ListAdapter createListAdapter(ArrayList<TValue> data);

	HashMap<TKey, ArrayList<TValue>> getDatabase();
}
