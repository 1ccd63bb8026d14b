/*
 * Adds a search field to BaseHashMapActivity. onCreate takes the field and its hint from the
 * search interface, and submitting a word that differs from the last one calls requireUpdate(true)
 * and hides the keyboard. getPreSearchWord exposes the last submitted word, and onPause hides the
 * keyboard again.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 検索欄を持つリストアクティビティの基底クラス。
 *
 * @param <TKey>
 * @param <TValue>
 */
public abstract class SearchExhibitorBaseActivity<TKey, TValue> extends BaseHashMapActivity<TKey, TValue> {

	/**
	 * Holds the last submitted word; because it starts empty, a first submit of an empty field is
	 * ignored.
	 */
	private String mPreSearchWord = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SearchHashMapActivityInterface<TKey, TValue> activity = getListActivityInterface();
		// When no interface is returned, mEditTextSearch stays null and no listener is attached; a
		// non-null interface must give a non-null EditText.
		if(activity != null)
		{
			mEditTextSearch = activity.getEditText();
			mEditTextSearch.setHint(activity.getSearchHint());

			// Edit to search initialize
			mEditTextSearch.setOnEditorActionListener(editListener);
		}
	}

	TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

			// 検索キーまたは改行キーの入力で検索を実行
			if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
			{
				// Returns true without updating when the word matches the last one. The new word
				// is saved after requireUpdate and the keyboard call, so during requireUpdate
				// getPreSearchWord gives the old word.
				String newSearchWord = view.getText().toString();

				if (mPreSearchWord.equals(newSearchWord))
					return true;


				requireUpdate(true);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

				mPreSearchWord = newSearchWord;
				return true;

			}

			// Other actions return false, which leaves them to the default handling.
			return false;
		}
	};

	private EditText mEditTextSearch = null;

	@Override
	protected void onPause() {
		super.onPause();
		// Guards against the case where onCreate attached no field.
		if (mEditTextSearch != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);
		}
	}

	public String getPreSearchWord() {
		return mPreSearchWord;
	}

	@Override
	public SearchHashMapActivityInterface<TKey, TValue> getListActivityInterface() {
		return (SearchHashMapActivityInterface<TKey, TValue>) super.getListActivityInterface();
	}

	@Override
	protected SearchHashMapActivityInterface<TKey, TValue> createListActivityInterface() {
		return createSearchListActivityInterface();
	}

	protected abstract SearchHashMapActivityInterface<TKey, TValue> createSearchListActivityInterface();
}
