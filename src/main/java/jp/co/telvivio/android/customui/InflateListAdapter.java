package jp.co.telvivio.android.customui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** LayoutInflaterによるViewの作成をテンプレライブラリ化したAdapter
 * 配列を利用してデータを保持します.
 *
 * @param <T> 任意の型を指定します.
 */
public class InflateListAdapter<T> extends BaseAdapter {
	/**
	 * The caller's array is used directly and is not copied. Element changes show after
	 * notifyDataSetChanged, and the length is fixed.
	 */
	private final T[] mArray;
	private final Context mContext;
	private final int mID;
	private LayoutInflater mLayoutInflater = null;

	/**
	 * @param   context     The current context
	 * @param   textViewResourceId  A constant ID pointing to the row layout file
	 * @param   array       An array of any Object type
	 */
	public InflateListAdapter(Context context, int textViewResourceId, T[] array)
	{
		mContext = context;
		mID = textViewResourceId;
		mArray = array;

		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * リストの要素数を返します.
	 * @return リストの要素数
	 */
	public int getCount() {
		return mArray.length;
	}
	/**
	 * リストの指定されたインデックス番号の要素を取得します.
	 * @param   position    The row being created for the ListView
	 * @return      The element specified by position
	 */
	@Override
	public T getItem(int position)
	{
		return mArray[position];
	}

	public Context getContext(){
		return mContext;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	View newView = convertView;
		if (newView==null) {
			// Inflated without a parent. A reused view is returned unchanged, and no item is bound
			// here.
			newView = mLayoutInflater.inflate(mID,null);
		}

		return newView;
	}
    @Override
	public long getItemId(int position) {
		// The id is the position.
		return position;
	}
}
