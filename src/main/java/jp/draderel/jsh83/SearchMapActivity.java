/*
 * Shows walk map areas from a Japanese or an English database, picked by
 * LanguageManager.getLanguage, and on a row tap opens SearchSubListExpandAnimeActivity with that
 * area's name and number and search type 1. The search field starts with input type 0 so no
 * keyboard appears at first, any focus change hides the keyboard, and a tap switches the field to
 * text input and shows the keyboard 200 ms later. createSearchListActivityInterface returns the
 * callbacks for layout, list view, data, adapter, hint and edit text. onStart records the activity
 * name in TopActivity and builds a new TabBarHelper.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.MapSelectListAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.AttendingCategoryList;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.WalkMapAreaData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/***************************************************************/
/**
 * マップ検索アクティビティ。 (正しくはマップカテゴリー選択アクティビティ）
 *
 */
public class SearchMapActivity extends SearchListActivity<WalkMapAreaData>
{
	/**
	 * リストクリックリスナ。
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// The item is read from the clicked list's own adapter, so it is the row shown at that
			// position.
			WalkMapAreaData attern = (WalkMapAreaData) parent.getAdapter().getItem(position);

			// インテントを新しく生成する
			Intent intent = new Intent(view.getContext(),
					SearchSubListExpandAnimeActivity.class);

			// The area name is sent twice, as the search text and as the title text.
			intent.putExtra(SearchKeywordActivity.INTENT_SEARCH_TEXT,
					attern.ereaName);
			intent.putExtra("INTENT_TITLE_TEXT",
					attern.ereaName);

			// data.mContentsNoを属性パラメータとして渡したい。
			intent.putExtra("INTENT_SEARCH_NO",
					attern.ereaNo);
			// The receiving activity must read these same literal keys; the search number is
			// paired with search type 1.
			intent.putExtra("INTENT_SEARCH_TYPE",
					1);

			startActivityForResult(intent, 0);
		}
	};

	/**
	 * タブバーヘルパー。
	 */
	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
		{
		super.onCreate(savedInstanceState);

		TextView header = (TextView)findViewById(R.id.title_bar);
		// Language 0 uses the default title string, and any other value uses the _EN variant;
		// getLayoutID makes the same choice of layout.
		if (LanguageManager.getLanguage(getBaseContext()) == 0)
		{
			header.setText(R.string.TITLE_CATEGORY2);
		} else
		{
			header.setText(R.string.TITLE_CATEGORY2_EN);
		}

		getListActivityInterface().getListView().setOnItemClickListener(
				listenerListClicked);

		// 最初はソフトキーボードを表示しない
		getListActivityInterface().getEditText().setInputType(0);

		 // The keyboard is hidden whether focus is gained or lost, so focusing the field never
		 // opens it.
		 getListActivityInterface().getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {		
			
				@Override
				public void onFocusChange(View v, boolean hasFocus)
					{
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(v.getWindowToken(),
							0);
					}

			});

		((EditText) findViewById(R.id.search_editText))
		.setOnClickListener(
				new View.OnClickListener() {

					// Stores the clicked view so the delayed runnable can reach it; it is set
					// before the timer is scheduled.
					private View mView;

					@Override
					public void onClick(View v)
						{
						// Each click creates a new Timer whose task fires once after 200 ms on the
						// Timer's background thread.
						mView = v;
						// 少し待ってからテキスト入力に切り替えてキーボードを出す
						new Timer().schedule(new TimerTask() {

							@Override
							public void run()
								{
								// View changes are posted to the UI thread because the TimerTask
								// does not run on it.
								runOnUiThread(new Runnable() {
									@Override
									public void run()
										{
										// Setting TYPE_CLASS_TEXT undoes the earlier
										// setInputType(0) so typing works, then toggleSoftInput
										// shows the keyboard.
										if (mView != null)
											{
											 ((EditText)mView).setInputType(EditorInfo.TYPE_CLASS_TEXT);
											 ((InputMethodManager) mView.getContext(). getSystemService(Context.INPUT_METHOD_SERVICE)).
											 toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
											}
										}
								});
								}
						}
								, 200);							
						}

				});
		}


	@Override
	protected SearchListActivityInterface<WalkMapAreaData> createSearchListActivityInterface()
		{
		return new SearchListActivityInterface<WalkMapAreaData>() {

			@Override
			public int getLayoutID()
				{
				if (LanguageManager.getLanguage(getBaseContext()) == 0)
				{
					return R.layout.search_category_root;
				} else
				{
					return R.layout.search_category_root_en;
				}
				}

			@Override
			public ListView getListView()
				{
				ListView ret = (ListView) findViewById(R.id.search_listView);
				return ret;
				}


			@Override
			public ArrayList<WalkMapAreaData> getDatabase()
				{
				String searchWord = getListActivityInterface()
						.getEditText().getText().toString();
				int searchWordLen = searchWord.length();
				boolean isSearch = false;
				if (searchWordLen > 0)
					{
					ArrayList<String> converSearchWord = StringConverter
							.convertStringToSearchArray(searchWord, false,
									false);
					if (converSearchWord != null
							&& converSearchWord.size() > 0)
						{
						isSearch = true;
						}
					}

				ArrayList<WalkMapAreaData> list = null;
				// Language 0 reads from DatabaseManager and any other value from
				// DatabaseManagerEn, both taken from SocietyApplication.
				if (LanguageManager.getLanguage(getApplicationContext()) == 0)
					{
					// データベースからデータを取得する
					DatabaseManager db = ((SocietyApplication) getApplication())
							.getDatabaseManager();

					if (isSearch)
						{
						list = db.selectAllWalkMapAreaDatas();
						} else
						{
						list = db.selectAllWalkMapAreaDatas();

						}

					} else
					{
					// データベースからデータを取得する
					DatabaseManagerEn db = ((SocietyApplication) getApplication())
							.getDatabaseManagerEn();

					if (isSearch)
						{
						list = db.selectAllWalkMapAreaDatas();
						} else
						{
						list = db.selectAllWalkMapAreaDatas();

						}
					}

				// 該当なしの表示を切り替える
				View maintainView = findViewById(R.id.no_search_textView);
				// An empty list shows the no-result text; otherwise it is made INVISIBLE, so it
				// keeps its layout space.
				maintainView.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE);

				return list;
				}

			@Override
			public ListAdapter createListAdapter(ArrayList<WalkMapAreaData> list)
				{
				// The list is turned into an array for MapSelectListAdapter, and each row uses
				// walk_list_item.
				ListAdapter ada = new MapSelectListAdapter(SearchMapActivity.this,
						R.layout.walk_list_item, list.toArray(new WalkMapAreaData[] {}));

				return ada;
				}

			@Override
			public String getSearchHint()
				{
				// The same hint string is returned for both languages.
				return getString(R.string.PLACEHOLDER_CATEGORY);
				}

			@Override
			public EditText getEditText()
				{
				return (EditText)findViewById(R.id.search_editText);
				}
			};
		}

	@Override
	public void onStart()
		{
		super.onStart();

		// 共有メニュー用に切り替わったことを記録しておく
		TopActivity.mActivetiyName = "CategoryAct";

		/*
		 *  Tabの作成
		 */
		mTabBarHelper = new TabBarHelper(this);
		}

	@Override
	protected SectionListInterface<WalkMapAreaData> createSectionListInterface()
		{
		return null;
		}

}
