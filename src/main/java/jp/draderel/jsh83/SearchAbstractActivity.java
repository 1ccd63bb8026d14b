/*
 * Runs the abstract search screen and keeps the results in listAuthor, a map of sections to
 * abstract lists. getDatabase splits the edit text into terms and queries the Japanese or English
 * database manager, filtered by the user's settings. It then updates the title's hit count and the
 * no-result label, and hides the edit box once there are results. The item click listener reads
 * listAuthor again: it flattens every section into one list, finds the clicked abstract by its
 * number, gives that list to the application and opens the detail screen at that index.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.AttendingSelectListAdapter;
import jp.co.telvivio.endoscopic.society.adapter.SessionListAdapter;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SearchHashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * 検索タブの検索画面AbstractActivityクラス.
 * 検索タブ検索画面の内、”抄録・演題”を選択した場合のアクティビティ。
 */
public class SearchAbstractActivity extends SearchHashMapActivity<Integer, AbstractBasicData> {

	/** DB情報本体.*/
	HashMap<Integer, ArrayList<AbstractBasicData> > listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData> >();

	/**
	 * リストアイテムクリック時のイベント.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener()
	{
		// If listAuthor is missing, this reruns the same query that getDatabase uses, so the
		// flattening below always has a map to walk.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// 次のActivityを起動する
			Intent intent = new Intent(view.getContext(), DetailActivity.class);

			//選択したaut情報の論文番号(No)と文章を取得する
			String text = getListActivityInterface().getEditText().getText().toString();
			if(listAuthor == null)
			{
				// A null split result is treated as no terms, so the query still runs with an
				// empty term list.
				ArrayList<String> tmpTag = StringConverter.convertStringToSearchArray(text, false, false);
				if(tmpTag == null)
					tmpTag = new ArrayList<String>();

				DatabaseManager databaseManager;
				DatabaseManagerEn databaseManagerMin;
	    		//データベースからリストIDとリストの文字列を取得し配列に格納
	    		if(LanguageManager.getLanguage(getBaseContext()) == 0)
	    		{
	    			databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
	    			// The settings filter is read fresh from the default shared preferences on
	    			// each query, so a changed setting applies to the next search.
	    			ArrayList<Integer> setting_select = SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext() ));
	    			listAuthor = databaseManager.selectAbstractLikeSearchTextArray(tmpTag, 4, setting_select);
	    		}
	    		else
	    		{
	    			databaseManagerMin = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
	    			ArrayList<Integer> setting_select = SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
	    			listAuthor = databaseManagerMin.selectAbstractLikeSearchTextArray(tmpTag, 4, setting_select);
	    		}
			}

            // The clicked item comes from the adapter at the tapped position. Below it is matched
            // against the flattened list by abstract number, not by object identity.
            AbstractBasicData item = (AbstractBasicData)parent.getAdapter().getItem(position);
            ArrayList <AbstractBasicData> arrList = new ArrayList<AbstractBasicData> ();

            // 全セクションの抄録を一つのリストにまとめる
            for (Map.Entry<Integer, ArrayList<AbstractBasicData> > pair : listAuthor.entrySet()) {
            	// Sections are appended in the map's iteration order. For example, {1:[a,b],
            	// 2:[c]} flattens to [a,b,c], so clicking c gives start index 2.
            	ArrayList<AbstractBasicData> arrListTemp = (ArrayList<AbstractBasicData> ) pair.getValue();
                for (int i = 0; i < arrListTemp.size(); i++) {
					arrList.add(arrListTemp.get(i));
				}
            }

            // Only the first entry whose mAbstractNo matches is used. If no entry matches, no
            // activity is started.
            for (int i = 0; i < arrList.size(); i++) {
				if(arrList.get(i).mAbstractNo != item.mAbstractNo)
					continue;

				intent.putExtra("INTENT_SEARCH_TYPE", 4);
				intent.putExtra("INTENT_START_PAGE_INDEX", i);
				intent.putExtra("INTENT_GLOBAL_DATA", true);
				((SocietyApplication) getApplication()).pushData(arrList);
				startActivityForResult(intent, 0);
				break;
			}

		}
	};

	/** お気に入りボタン */
	ToggleButton mButtonFavorite = null;

	/**
	 * Recreated on each onStart; nothing else in this class reads it.
	 */
	private TabBarHelper mTabBarHelper = null;

	/**
	 * Clears the ACTIVITY_END flag, sets the title for the current language, and attaches the
	 * click listener to the result list.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        //判定対象SharedPreferences
        SharedPreferences myPref = getSharedPreferences("PREFERENCES_FILE",
                       MODE_PRIVATE);
        // commit writes the flag synchronously, so it is stored before the title and listener are
        // set up.
        SharedPreferences.Editor editor = myPref.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();

        TextView titleTextView = (TextView) findViewById(R.id.title_bar);
        if(LanguageManager.getLanguage(getBaseContext()) == 0)
            titleTextView.setText(R.string.TITLE_ABSTRACT2);
        else
        	titleTextView.setText(R.string.TITLE_ABSTRACT2_EN);

        // リスナー登録　click
        getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);

	}

	/**
	 * Turns each section's abstract list into a SessionListAdapter. The item layout follows the
	 * current language, and map and memo taps on a row are wired to their handlers.
	 */
	@Override
	protected
	SectionMapInterface<ArrayList<AbstractBasicData>>
	createSectionListInterface()
	{
		return new MapSection<ArrayList<AbstractBasicData>>()
		{
			@Override
			public ListAdapter getSectionName(ArrayList<AbstractBasicData> array)
			{
				SessionListAdapter ppp;

		        //設定ファイルを参照しそれによってレイアウトファイルを変える
		        if(LanguageManager.getLanguage(getBaseContext()) == 0)
		        {
		        	ppp = new SessionListAdapter(SearchAbstractActivity.this, R.layout.session_list_item, array.toArray(new AbstractBasicData[0]));
		        }
		        else
		        {
		        	ppp = new SessionListAdapter(SearchAbstractActivity.this, R.layout.session_list_item_en, array.toArray(new AbstractBasicData[0]));
		        }
		        // A map tap hands the item to IntentMap.MapMove. A memo tap opens MemoEditActivity
		        // with the session's fields. A bookmark tap does nothing.
		        ppp.setOnCustomListener(new SessionListAdapter.OnCustomListener()
		        {
		        	@Override
		        	public void onClickMap(AbstractBasicData item)
		        	{
		        		IntentMap.MapMove(SearchAbstractActivity.this, getApplicationContext(), item);
		        	}

		        	@Override
		        	public void onClickMemo(AbstractBasicData item)
		        	{
		        		Intent intent = new Intent(SearchAbstractActivity.this, MemoEditActivity.class);
        		        // SESSIONABSTRUCT is always 1 from this screen; NO, ID, Title and Color
        		        // come from the tapped item's session data.
        		        intent.putExtra("NO",item.mSessionNo );
        		        intent.putExtra("SESSIONABSTRUCT",1);
        		        intent.putExtra("ID",item.mSessionName );
        		        intent.putExtra("Title",item.mSubSessionName );
        		        intent.putExtra("Color", item.mCategoryColor);
						startActivityForResult(intent,0);
		        	}

		        	@Override
		        	public void onClickBookmark(AbstractBasicData item)
		        	{
		        	}
		        });
		    	return ppp;
			}

			@Override
			public int getSectionIndex(ArrayList<AbstractBasicData> data)
			{
				// Every section reports index 0, whatever its data.
				return 0;
			}
		};
	}

	/**
	 * Records this screen's name in TopActivity's static field, builds a new tab bar helper and
	 * sends an analytics view on every start.
	 */
	@Override
	public void onStart() {
		super.onStart();

		//アクティビティの管理用
		TopActivity.mActivetiyName = "AbstractAct";

		mTabBarHelper = new TabBarHelper(this);
		//Google分析用
		AnalyticsManager.sendView("Abstract Search View", this);
	}

	@Override
	protected SearchHashMapActivityInterface<Integer, AbstractBasicData> createSearchListActivityInterface() {

		return new SearchHashMapActivityInterface<Integer, AbstractBasicData>()
		{
			@Override
			public ListView getListView()
			{
				return (ListView) findViewById(R.id.search_listView);
			}

			// Picks the root layout by language: 0 selects the Japanese layout, and any other
			// value selects the English one.
			@Override
			public int getLayoutID()
			{
		        //設定ファイルを参照しそれによってレイアウトファイルを変える
		        if(LanguageManager.getLanguage(getBaseContext()) == 0)
		        {
		        	return R.layout.abstruct_search_root;
		        }
		        return R.layout.abstruct_search_root_en;
			}

			// Three cases are handled. Empty text returns an empty map without touching listAuthor
			// or the title. Text equal to either compared literal skips the query and leaves n at
			// 0. Any other text queries the database and sums the section sizes into n.
			@Override
			public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase()
			{
				//EditTextから文字列を取得
				String text = getListActivityInterface().getEditText().getText().toString();

				//全文がヒットした情報のリスト
				ArrayList<AbstractBasicData> listAllAbstruct = new ArrayList<AbstractBasicData>();

				int nowLanguage = LanguageManager.getLanguage(getBaseContext());

				//単語で探した時、nにその数が映し出される
				int n = 0;

				//何も入力されてない状態では結果を表示しない
				if(text.length() == 0)
				{
					// Returns before the title and label code, so clearing the box leaves the
					// previous hit count in the title.
					return new HashMap<Integer, ArrayList<AbstractBasicData>> ();
				}
				else if(text.equals("　") || text.equals("　"))
				{
					TextView vww = (TextView) findViewById(R.id.no_search_textView);
	            	//設定ファイルを参照しそれによって表示する言語を変える
	                if(nowLanguage == 0)
	                {
	                	vww.setText(getString(R.string.VIEW_SEARCH_NO_RESULT) );
	                }
	                else
	                {
	                	vww.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN) );
	                }
	    			// This check uses the listAuthor left by the previous search, because no query
	    			// runs in this branch.
	    			int visible = listAuthor.size() == 0 ? View.VISIBLE : View.INVISIBLE;
	    			vww.setVisibility(visible);
				}
				else
				{
					//全角スペースで文字列を分割し、空文字列"" を削除する。
					ArrayList<String> tmpTag = StringConverter.convertStringToSearchArray(text, false, false);
					if(tmpTag == null)
						tmpTag = new ArrayList<String>();

					DatabaseManager databaseManager;
					DatabaseManagerEn databaseManagerMin;
		    		//データベースからリストIDとリストの文字列を取得し配列に格納
		    		if(nowLanguage == 0)
		    		{
		    			databaseManager = ((SocietyApplication) getApplication()).getDatabaseManager();
		    			ArrayList<Integer> setting_select = SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		    			listAuthor = databaseManager.selectAbstractLikeSearchTextArray(tmpTag, 4, setting_select);
		    		}
		    		else
		    		{
		    			databaseManagerMin = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
		    			ArrayList<Integer> setting_select = SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
		    			listAuthor = databaseManagerMin.selectAbstractLikeSearchTextArray(tmpTag, 4, setting_select);
		    		}
	    			// n counts abstracts, not sections. With sections of 3 and 2 entries, n is 5
	    			// and the title reads the title string, then "(5", then the hit suffix.
	    			for (Map.Entry<Integer, ArrayList<AbstractBasicData> >pair : listAuthor.entrySet()) {
	                    ArrayList<AbstractBasicData> arrList = (ArrayList<AbstractBasicData> )pair.getValue();
	    				n += arrList.size();
	    			}
				}

		    	TextView vII = (TextView) findViewById(R.id.title_bar);
		    	// The title is updated only when the query returned a map. A null result keeps the
		    	// old title.
		    	if(listAuthor != null)
		    	{
		        	//設定ファイルを参照しそれによって表示する言語を変える
		            if(nowLanguage == 0)
		            {
		            	vII.setText(getString(R.string.TITLE_ABSTRACT2) + "(" + n + getString(R.string.SERCHI_HIT));
		            }
		            else
		            {
		            	vII.setText(getString(R.string.TITLE_ABSTRACT2_EN) + "(" + n + getString(R.string.SERCHI_HIT_EN));
		            }
		    	}

		    	TextView vw = (TextView) findViewById(R.id.no_search_textView);
		        //設定ファイルを参照しそれによって表示する言語を変える
		        if(nowLanguage == 0)
		        {
		        	if(listAuthor != null)
		        		vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT) );
		        	else
		        	{
		        		// A null result shows the SQL error message, and listAuthor is reset to an
		        		// empty map so the size checks below and the click listener have a map to
		        		// use.
		        		vw.setText(getString(R.string.TITLE_SQL_ERR_LARGE) );
		        		listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData> > ();
		        	}
		        }
		        else
		        {
		        	if(listAuthor != null)
		        		vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN) );
		        	else
		        	{
		        		vw.setText(getString(R.string.TITLE_SQL_ERR_LARGE_EN) );
		        		listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData> > ();
		        	}
		        }
				// The no-result label is visible only when there are zero sections.
				int visible = listAuthor.size() == 0 ? View.VISIBLE : View.INVISIBLE;
				vw.setVisibility(visible);

				// Once any section is found, the search box is removed from the layout with GONE
				// and is not made visible again here.
				if(listAuthor.size() != 0)
				{
					EditText editText = (EditText ) findViewById(R.id.search_editText);
					editText.setVisibility(View.GONE);
				}
				return listAuthor;
			}

			@Override
			public String getSearchHint()
			{
				if(LanguageManager.getLanguage(getBaseContext()) == 0)
				{
					return getString(R.string.PLACEHOLDER_ABSTRACT);
				}
				else
				{
					return getString(R.string.PLACEHOLDER_ABSTRACT_EN);
				}
			}

			@Override
			public EditText getEditText()
			{
				return (EditText)findViewById(R.id.search_editText);
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<AbstractBasicData> list)
			{
				// Each flat list of abstracts is shown with the participant-style row layout.
				AttendingSelectListAdapter adapter = new AttendingSelectListAdapter(SearchAbstractActivity.this,
				                                                                    R.layout.attending_list_item_yaku,
				                                                                    list.toArray(new AbstractBasicData[0]));
				return adapter;
			}

			@Override
			public ListAdapter createListAdapter(
					HashMap<Integer, ArrayList<AbstractBasicData>> list) {
				// The map overload returns no adapter.
				return null;
			}

		};
	}

}
