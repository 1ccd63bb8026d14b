/*
 * Abstract base for list screens that have a search box. onCreate takes the EditText and its hint
 * from the subclass's interface and attaches an editor listener. When the search action or enter
 * arrives with text that differs from the last search, the listener requests a list update and
 * hides the keyboard. Subclasses supply the interface through createSearchListActivityInterface,
 * which must actually return a SearchListActivityInterface, because getListActivityInterface casts
 * to that type.
 */
package jp.draderel.jsh83;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.telvivio.endoscopic.society.base.ArrayListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.BaseListActivity;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;

public abstract class SearchListActivity<TData> extends BaseListActivity<TData>
		{
	/**
	 * 前検索ワード。
	 */
	private String mPreSearchWord = "";


	/**
	 * エディットリスナ。
	 */
	TextView.OnEditorActionListener editListener =

		new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
				
				// IME_NULL is the action id sent for the enter key, so both the keyboard's search
				// button and enter start a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)
					{

					String searchWord = v.getText().toString();
					
					// 同じ文字が入力されたら、リスト更新処理を行わない。
					if (mPreSearchWord.equals(searchWord) == true)
						{
						// Still returns true, so the repeated action is consumed without a reload.
						return true;
						}
					
					// 検索処理を要求
					requireUpdate(true);
					
					// キーボードを隠す
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
							hideSoftInputFromWindow(v.getWindowToken(), 0);

			        // Recorded only after the update request, so a word counts as searched once
			        // the refresh has been asked for.
			        mPreSearchWord = searchWord;					
					
					return true;
					}
				
				// Any other action returns false and falls through to the default editor handling.
				return false;
				}
			};


		/**
		 * エディットテキスト。
		 */
		private EditText mEditTextSearch = null;
			
		
		@Override
		public void onCreate(Bundle savedInstanceState)
			{
			super.onCreate(savedInstanceState);
			
			// 継承先のインターフェースを取得
			SearchListActivityInterface<TData> interf = getListActivityInterface();
			
			// With no interface, the search box is left unwired and the activity skips the rest of
			// the setup.
			if (interf == null)
				{
				return;
				}
			
			mEditTextSearch = interf.getEditText();
			mEditTextSearch.setHint(interf.getSearchHint());
			mEditTextSearch.setOnEditorActionListener(editListener);
			}
		
		@Override
		protected void onPause()
			{
			super.onPause();
			
			if (mEditTextSearch != null)
				{
				InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);	
				}
			}
				
		/**
		 * 以前のワード。
		 * @return 前回検索したワード
		 */
		public String getPreSearchWord()
			{
			return mPreSearchWord;
			}

		
		

		@Override
		public SearchListActivityInterface<TData> getListActivityInterface()
			{
			// Unchecked cast. Calling this throws ClassCastException if the subclass returned a
			// plain ArrayListActivityInterface.
			return (SearchListActivityInterface<TData>)super.getListActivityInterface();
			}
		
		@Override
		protected final ArrayListActivityInterface<TData> createListActivityInterface()
			{
			// Final, so every subclass must go through createSearchListActivityInterface and
			// cannot bypass this hook.
			return createSearchListActivityInterface();
			}
	
		protected abstract ArrayListActivityInterface<TData> createSearchListActivityInterface();
		}
