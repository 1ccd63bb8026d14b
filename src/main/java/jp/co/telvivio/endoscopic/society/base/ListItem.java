/*
 * Pairs one header value with a list of items, and both can be replaced through setters. The list
 * is stored as passed, so changes made outside show through.
 */
package jp.co.telvivio.endoscopic.society.base;

import java.util.List;

public class ListItem<THeader, TValue> {


	private THeader mHeader;
	private List<TValue> mListData;

	public ListItem(THeader header, List<TValue> listData)
	{
		mHeader = header;
		mListData = listData;
	}

	public THeader getHeader() {
		return mHeader;
	}

	public void setHeader(THeader header) {
		mHeader = header;
	}

	public List<TValue> getListData() {
		return mListData;
	}

	public void setListData(List<TValue> listData) {
		mListData = listData;
	}
}
