/*
 * Shows session categories as a searchable list, built on SearchListActivity through the interface
 * that createSearchListActivityInterface returns, which supplies the layout, list view, search
 * box, hint, adapter and data. onCreate clears a shared end flag, sets the title for the current
 * language and wires the list and search box. getDatabase loads categories from the Japanese or
 * English database manager depending on LanguageManager, and shows the empty-list message when
 * nothing comes back. Tapping a row opens SearchSubListExpandAnimeActivity with that category's
 * name and number. onStart records the current screen name, builds the tab bar helper and sends an
 * analytics view.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.CategorySelectListAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/*
 * セッション＞セッションカテゴリー
 */
public class SearchCategoryActivity extends SearchListActivity<ContentsInfo> {
	private TabBarHelper mTabBarHelper;
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

	    // 各アクティビティ終了フラグをfalseにする
	    SharedPreferences sp = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
	    // commit writes the flag synchronously, so it is stored before the rest of setup runs.
	    SharedPreferences.Editor editor = sp.edit();
	    editor.putBoolean("ACTIVITY_END", false);
	    editor.commit();
		
		TextView tview2 = (TextView)findViewById(R.id.title_bar);
		// Language 0 picks the Japanese title; any other value picks the English one.
		if(LanguageManager.getLanguage(getBaseContext()) == 0){
			tview2.setText(R.string.TITLE_CATEGORY2);
		}
		else{
			tview2.setText(R.string.TITLE_CATEGORY2_EN);
		}
		// The listener field is initialised when the object is built, so it is already set by the
		// time onCreate runs.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		
		// TYPE_NULL stops the soft keyboard from opening on focus; the click listener below
		// switches the box to TYPE_CLASS_TEXT once the user taps it.
		getListActivityInterface().getEditText().setInputType(InputType.TYPE_NULL);  
		EditText et = (EditText) findViewById(R.id.search_editText);

		//ソフトキーボードを非表示に設定
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	        @Override
	        public void onFocusChange(View v, boolean hasFocus) {
	        	//ソフトウェアキーボードを非表示にする
	            InputMethodManager inputmethodmanager =
	                (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	            // hasFocus is not checked, so the keyboard is hidden both when focus arrives and
	            // when it leaves.
	            inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	        }
	    });
		
		//ソフトキーボードを表示する（タッチ時のみ）
	    et.setOnClickListener(new View.OnClickListener() {
	    	// Holds the last clicked view; it stays null until the first click finishes.
	    	private View mView;
	        @Override
	        public void onClick(View v) {
	 
	            // Each click creates its own Timer, and the task runs about 200 ms later on the
	            // timer thread before posting back to the UI thread.
	            Timer timer = new Timer();
	            timer.schedule(new TimerTask() {
	                @Override
	                public void run() {
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            // mView is assigned right after scheduling, so it is normally set
	                            // by the time this runs; the check covers the case where it is
	                            // not.
	                            if (mView != null) {
	                            	((EditText)mView).setInputType(InputType.TYPE_CLASS_TEXT);	
	                                //ソフトウェアキーボードを表示
	                                InputMethodManager inputmethodmanager =
	                                    (InputMethodManager)mView.getContext().getSystemService(INPUT_METHOD_SERVICE);
	                                // toggleSoftInput flips the keyboard state, so a second tap
	                                // while the keyboard is open can hide it.
	                                inputmethodmanager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
	                            }
	                        }
	                    });
	                }
	            }, 200);
	            mView = v;
	        }
	    });
	
	}
	
	private final AdapterView.OnItemClickListener listenerListClicked
		= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
			ContentsInfo contentsInfo = (ContentsInfo) parent.getAdapter().getItem(position);
			Intent intent
					= new Intent(v.getContext(), SearchSubListExpandAnimeActivity.class);
			// The category name is used both as the search text and as the title of the next
			// screen.
			intent.putExtra("INTENT_SEARCH_TEXT", contentsInfo.mContentsName);
			intent.putExtra("INTENT_TITLE_TEXT", contentsInfo.mContentsName);
			intent.putExtra("INTENT_SEARCH_NO", contentsInfo.contentsNo);
			intent.putExtra("INTENT_SEARCH_TYPE", 1);

			// Started for a result with request code 0.
			SearchCategoryActivity.this.startActivityForResult(intent, 0);
		}
	};

	@Override
	protected SectionListInterface<ContentsInfo> createSectionListInterface() {
		// No section list interface is supplied for this screen.
		return null;
	}

	@Override
	protected SearchListActivityInterface<ContentsInfo> createSearchListActivityInterface() {
		return new SearchListActivityInterface<ContentsInfo>() {
			@Override
			public android.widget.ListView getListView() {
				return (android.widget.ListView) findViewById(R.id.search_listView);
			}
			@Override
			public int getLayoutID() {
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					return R.layout.search_category_root;
				}
				else{
					return R.layout.search_category_root_en;
				}
			}
			@Override
			public ArrayList<ContentsInfo> getDatabase() {
				String str = getListActivityInterface().getEditText().getText().toString();
				boolean serchFlag = false;
				// serchFlag becomes true only when the text is non-empty and the converter returns
				// at least one term; for example, an empty box leaves it false and the default
				// categories are loaded.
				if(str.length() > 0){
					ArrayList<String> convertString = StringConverter.convertStringToSearchArray(str, false, false);
					if(convertString != null && 0 < convertString.size() ){
						serchFlag = true;
					}
				}
				
				ArrayList<ContentsInfo> category = new ArrayList<ContentsInfo>();
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					//日本語
					DatabaseManager dbMgr = ((SocietyApplication)getApplication()).getDatabaseManager();
					// When serchFlag is true, category stays the empty list, so the no-results
					// message is shown.
					if(serchFlag == false){
						category = dbMgr.selectCategoryDefault();
					}
				}
				else{
					DatabaseManagerEn dbMgr = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
					if(serchFlag == false){
						category = dbMgr.selectCategoryDefault();
					}
				}
				
				// TODO: キーワードを使った検索

				// リストが０件の時のみ表示
				View noSearchView = findViewById(R.id.no_search_textView);
				// INVISIBLE keeps the message's layout space while it is hidden.
				noSearchView.setVisibility(category.size() != 0 ? View.INVISIBLE : View.VISIBLE);

				return category;
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<ContentsInfo> data) {
				// The adapter takes an array, so the list is copied into one.
				return new CategorySelectListAdapter(SearchCategoryActivity.this, R.layout.category_list_item, data.toArray(new ContentsInfo[0]));
			}

			@Override
			public EditText getEditText() {
				return (EditText) findViewById(R.id.search_editText);
			}
			@Override
			public String getSearchHint() {
				return getString(R.string.PLACEHOLDER_CATEGORY);
			}

		};
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Sets a static screen name on TopActivity each time this screen starts.
		TopActivity.mActivetiyName = "CategoryAct";
		// A new helper is built on every onStart.
		mTabBarHelper = new TabBarHelper( this );	// 初期化
        AnalyticsManager.sendView("Session Search View", this);
	}
	
}
