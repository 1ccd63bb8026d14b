/*
 * Runs an author-name search screen on top of SearchListActivity. The interface returned by
 * createSearchListActivityInterface supplies the layout, the edit text and the list view. Its
 * getDatabase reads the typed text and splits it into search terms with StringConverter. It then
 * queries the Japanese or English database manager chosen by LanguageManager, and writes the hit
 * count into the title and the result into the empty-result label. Tapping a result opens
 * SearchSubActivity for that person. A language value of 0 picks the Japanese resources; any other
 * value picks the _EN ones.
 */
package jp.draderel.jsh83;

import android.content.Context;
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

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.SearchNameAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

public class SearchAuthorActivity extends SearchListActivity<PersonInfo>
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// find_event_listeners
	////////////////////////////////////////////////////////////////////////////////////////////

	/*
		タップ時に詳細画面を表示
	*/
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener()
	{
		// Reads the tapped PersonInfo from the adapter at the tapped position. It passes that
		// object whole, plus its name and number, to SearchSubActivity, together with the fixed
		// search type 2.
		@Override
		public void onItemClick(AdapterView<?> a , View v , int position , long id){
			PersonInfo data = (PersonInfo)a.getAdapter().getItem(position);
			Intent intent = new Intent(v.getContext(), SearchSubActivity.class);

			intent.putExtra( "INTENT_SEARCH_ARRAY" , data );
			intent.putExtra( "INTENT_SEARCH_TEXT" , data.mPersonName );
			intent.putExtra( "INTENT_SEARCH_NO" , data.mPersonNo );

			intent.putExtra("INTENT_SEARCH_TYPE", 2);
			startActivityForResult( intent , 0 );
		}
	};

	////////////////////////////////////////////////////////////////////////////////////////////
	// override_activity_methods
	////////////////////////////////////////////////////////////////////////////////////////////

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs first because the views looked up below, such as title_bar, must already be in the
        // layout for findViewById to find them.
        super.onCreate(savedInstanceState);
        // 復帰機能無効
		SharedPreferences prefs = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Stores false under ACTIVITY_END in the private PREFERENCES_FILE; commit() writes it
		// synchronously before the screen goes on.
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
        TextView TitleBar = (TextView)findViewById(R.id.title_bar);
        // Language 0 gives the Japanese title string, and any other value gives the English one.
        int language= LanguageManager.getLanguage(this.getBaseContext());
		if (language == 0){
			TitleBar.setText(R.string.TITLE_AUTHORSEARCH2);
		} else {
			TitleBar.setText(R.string.TITLE_AUTHORSEARCH2_EN);
		}

		// The list view comes from the interface below, so getListActivityInterface must already
		// be set up by the base onCreate.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		// A TabBarHelper is also built in onStart, so each start replaces this one with a fresh
		// helper.
		mTabBarHelper = new TabBarHelper(this);

    }
	@Override
	public void onStart() {
		super.onStart();
        // Stores this screen's name in a static field on each start, so the field holds the name
        // of the screen started most recently.
        TopActivity.mActivetiyName = "AuthorAct";
		mTabBarHelper = new TabBarHelper(this);
        // Reports the view to analytics on every onStart, not only on first creation.
        AnalyticsManager.sendView("Name Search View", this);        
    }  

	////////////////////////////////////////////////////////////////////////////////////////////
	// implement_abstract_methods
	////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected SearchListActivityInterface<PersonInfo> createSearchListActivityInterface()
	{
		/*
			Member Name Interfaceの作成
		*/
		return new SearchListActivityInterface<PersonInfo>()
		{
			@Override
			public String getSearchHint()
			{
				String search_hint = "";
				int language= LanguageManager.getLanguage(SearchAuthorActivity.this.getBaseContext());
				if (language == 0){
					// The hint text follows the language setting current at the time of the call.
					search_hint = SearchAuthorActivity.this.getString(R.string.PLACEHOLDER_AUTHOR);
				} else {
					search_hint = SearchAuthorActivity.this.getString(R.string.PLACEHOLDER_AUTHOR_EN);
				}

				return search_hint;
			}

			@Override
			public EditText getEditText()
			{
				return (EditText)findViewById(R.id.search_editText);

			}

			@Override
			public ListView getListView()
			{
				return (ListView)findViewById(R.id.search_listView);
			}

			@Override 
			public int getLayoutID()
			{
				// The layout is chosen by language each time this is called; the view IDs used in
				// this file are looked up in whichever layout was inflated.
				int language= LanguageManager.getLanguage(SearchAuthorActivity.this.getBaseContext());
				if (language == 0){
					return R.layout.search_root;
				} else {
					return R.layout.search_root_en;
				}
				
			}
			
			@Override
			public ArrayList<PersonInfo> getDatabase()
			{
				ArrayList<PersonInfo> list = new ArrayList<PersonInfo>();

				int language= LanguageManager.getLanguage(SearchAuthorActivity.this.getBaseContext());

				// Reads the query text fresh on every call. An empty string returns a new empty
				// list at once, leaving the title and the empty-result label as they were.
				String input = getListActivityInterface().getEditText().getText().toString();
				ArrayList<String> search_list = new ArrayList<String>();
				if(input.length() == 0) return new ArrayList<PersonInfo>();
				if (!input.equals("　") && !input.equals("　")) {
					// The two false flags are passed through as given. A null result is treated as
					// "nothing searchable": the label gets the no-result text, and the empty list
					// is returned.
					search_list = StringConverter.convertStringToSearchArray(input, false, false);

					if( search_list == null ) {

						search_list = new ArrayList<String>();
						TextView no_search = (TextView)findViewById(R.id.no_search_textView);
						if (language == 0){
							no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
						} else {
							no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));
						}

						// At this point list is still the empty list created above, so this always
						// makes the label visible.
						no_search.setVisibility( list.size() == 0 ? View.VISIBLE : View.INVISIBLE );

						return list;
					}
				} else {
					// In this branch the label is shown with the no-result text. The second check
					// below then takes its else branch too, so list ends up empty.
					TextView no_search = (TextView)findViewById(R.id.no_search_textView);
					if (language == 0){
						no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
					} else {
						no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));
					}
					no_search.setVisibility(list.size() == 0 ? View.VISIBLE : View.INVISIBLE );
				}
				if (!input.equals("　") && !input.equals("　")) {
					//　指定文字の名前を含むデータを検索
					if (language == 0){
						DatabaseManager manager = ((SocietyApplication)getApplication()).getDatabaseManager();
						// The third argument is the value SettingsActivity.setting_select derives
						// from the default shared preferences. A null list from either manager is
						// handled further down.
						list = manager.selectPersonLikeSearchText(search_list, false , SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext())));

					} else {
						DatabaseManagerEn manager = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
						list = manager.selectPersonLikeSearchText(search_list, false , SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext())));

					}
				} else {
					list = new ArrayList<PersonInfo>();
				}
				// The title is rewritten only for a non-null list. For example, 3 hits in Japanese
				// gives TITLE_AUTHORSEARCH2 + "(" + 3 + SERCHI_HIT.
				TextView title =(TextView)findViewById(R.id.title_bar);
				int count=0;
				if (language == 0){
					if(list!=null) {
						count=list.size();
						title.setText(getString(R.string.TITLE_AUTHORSEARCH2) + "(" + count + getString(R.string.SERCHI_HIT) );
					}
				} else {
					if(list!=null) {
						count=list.size();
						title.setText(getString(R.string.TITLE_AUTHORSEARCH2_EN) + "(" + count + getString(R.string.SERCHI_HIT_EN) );
					}

				}

				// 検索結果なし／エラーの表示
				TextView no_search = (TextView)findViewById(R.id.no_search_textView);
				// A null list selects the SQL-error message instead of the no-result one, in
				// either language.
				if (language == 0){
					if(list!=null) {
						no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
					} else {
						no_search.setText(getString(R.string.TITLE_SQL_ERR_LARGE));
					}
				} else {
					if(list!=null) {
						no_search.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));
					} else {
						no_search.setText(getString(R.string.TITLE_SQL_ERR_LARGE_EN));
					}

				}
				// Replacing null with an empty list keeps the label visible and gives the caller a
				// non-null list.
				if (list==null){
					list = new ArrayList<PersonInfo>();

				}
				no_search.setVisibility( list.size() == 0 ? View.VISIBLE : View.INVISIBLE );



								return list;
			}

			@Override
			public ListAdapter createListAdapter( ArrayList<PersonInfo> list )
			{
				// Copies the list into a PersonInfo array for SearchNameAdapter, using the
				// info_list_item row layout.
				return new SearchNameAdapter( SearchAuthorActivity.this , R.layout.info_list_item , (PersonInfo[])list.toArray( new PersonInfo[0] ) );
			}
		};
	}

	@Override
	protected SectionListInterface<PersonInfo> createSectionListInterface()
	{
		// No section interface is supplied for this screen.
		return null;
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// fields
	////////////////////////////////////////////////////////////////////////////////////////////

	private TabBarHelper mTabBarHelper = null;
}
