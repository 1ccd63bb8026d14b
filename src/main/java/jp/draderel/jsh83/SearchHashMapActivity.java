/*
 * Base class for search screens backed by a hash map. It hooks the subclass's search field so that
 * a search action or Enter reloads the data, but only when the text differs from the last search.
 * It also hides the keyboard on pause. Subclasses supply their interface through
 * createSearchListActivityInterface, which the final createListActivityInterface passes to the
 * base class.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.telvivio.endoscopic.society.base.BaseHashMapActivity;
import jp.co.telvivio.endoscopic.society.base.HashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SearchHashMapActivityInterface;

public abstract class SearchHashMapActivity<TKey, TValue> extends BaseHashMapActivity<TKey, TValue> {

	protected abstract HashMapActivityInterface<TKey, TValue> createSearchListActivityInterface();

	/**
	 * Because it starts empty, submitting an empty field before any search has been made does
	 * nothing.
	 */
	private String mPreSearchWord = ""; // 前回の検索キーワードを保持

	TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// IME_NULL is the action reported for the Enter key. Any other action returns false,
			// so the default handling still runs.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
				String searchWord = v.getText().toString();
				if (mPreSearchWord.equals(searchWord) == true) {
					// 前と同じワードでの検索の場合は何もしない
					return true;
				}

				//更新させる
				requireUpdate(true);

				// キーボード閉じる
				InputMethodManager inputMethodManager =
						(InputMethodManager) SearchHashMapActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// The word is stored only after the update has been requested, so sending the same
				// text again is consumed without a reload.
				mPreSearchWord = searchWord;

				return true;
			}
			return false;
		}
	};

	// 検索キーワード入力欄
	private EditText mEditTextSearch = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SearchHashMapActivityInterface<TKey, TValue> listActivityInterface = getListActivityInterface();
		// With no interface, mEditTextSearch stays null, and onPause checks for that.
		if (listActivityInterface != null) {
			// EditText
			mEditTextSearch = listActivityInterface.getEditText();
			// Hintを変更
			mEditTextSearch.setHint(listActivityInterface.getSearchHint());
			// リスナーのセット
			mEditTextSearch.setOnEditorActionListener(editListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mEditTextSearch != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
		}
	}

	public String getPreSearchWord() {
		return mPreSearchWord;
	}

	@Override
	public SearchHashMapActivityInterface<TKey, TValue> getListActivityInterface() {
		// This cast requires createSearchListActivityInterface to return a
		// SearchHashMapActivityInterface, even though its declared type is
		// HashMapActivityInterface; any other implementation throws ClassCastException here.
		return (SearchHashMapActivityInterface<TKey, TValue>)super.getListActivityInterface();
	}

	@Override
	protected final HashMapActivityInterface<TKey, TValue> createListActivityInterface() {
		return createSearchListActivityInterface();
	}
}
