package jp.co.telvivio.android.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/** LayoutInflaterによるViewの作成をテンプレライブラリ化したAdapter
 * LinkedListを利用してデータを保持します.
 *
 * @param <T> 任意の型を指定します.
 */
public class InflateLinkedListAdapter<T> extends BaseAdapter {
	/**
	 * Holds its own LinkedList built from the given array, so add, remove and sort never touch the
	 * caller's array.
	 */
	private final LinkedList<T> mList;
	private final Context mContext;
	private final int mID;
	private LayoutInflater mLayoutInflater = null;

	/**
	 * @param   context     The current context
	 * @param   textViewResourceId  A constant ID pointing to the row layout file
	 * @param   objects     An array of any Object type
	 */
	public InflateLinkedListAdapter(Context context, int textViewResourceId, T[] objects)
	{
		mContext = context;
		mID = textViewResourceId;
		mList = new LinkedList<T>();
		// Copies element references. Later changes to the array itself are not seen.
		for (T object : objects) {
			mList.add(object);
		}

		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * リストの要素数を返します.
	 * @return リストの要素数
	 */
	public int getCount() {
		return mList.size();
	}
	/**
	 * リストに要素を追加します.
	 * @param object 追加する要素
	 */
	public void add(T object)
	{
		// None of the mutators call notifyDataSetChanged. After a change it has to be called so
		// the list view refreshes.
		mList.add(object);
	}
	/**
	 * リストを整列します.
	 * @param comp 整列に利用するComparator
	 */
	public void sort(Comparator<T> comp)
	{
		Collections.sort(mList, comp );
	}
	/**
	 * リストから要素を削除します.
	 * @param object 削除する要素
	 */
	public void remove(T object)
	{
		mList.remove(object);
	}
	/**
	 * リストから要素を削除します.
	 * @param index 削除する要素のインデックス
	 */
	public void removeAt(int index)
	{
		mList.remove(index);
	}

	/**
	 * リストの指定されたインデックス番号の要素を取得します.
	 * @param   position    The row being created for the ListView
	 * @return      The element specified by position
	 */
	@Override
	public T getItem(int position)
	{
		// LinkedList.get walks the list, so this costs time linear in position.
		return mList.get(position);
	}

	public Context getContext(){
		return mContext;
	}

	/**
	 * 行のViewを返します。
	 * 再利用できるViewが無ければレイアウトから生成します。
	 *
	 * @param   position    The row
	 * @param   convertView The old view to reuse, if possible
	 * @return      newView
	 */
    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	View newView = convertView;
		if (newView==null) {
			// Inflated without a parent. A reused view is returned as it is, and no item is bound
			// to it here.
			newView = mLayoutInflater.inflate(mID,null);
		}

		return newView;
	}
    @Override
	public long getItemId(int position) {
		// Ids are positions, so they change when items are added, removed or sorted.
		return position;
	}
}
