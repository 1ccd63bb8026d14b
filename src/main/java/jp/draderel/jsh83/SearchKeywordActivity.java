/*
 * Shows the abstracts that match a keyword passed in the intent, grouped under integer keys in a
 * hash map. The map comes from the Japanese or the English database, chosen by the LanguageManager
 * language, and getDatabase stores it in listAuthor. A tap flattens listAuthor to find the tapped
 * abstract's position, pushes the flattened list to the application and opens DetailActivity at
 * that index. Each group gets a SessionListAdapter header whose memo and map buttons open further
 * screens, plus an AttendingSelectListAdapter for its abstracts.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.AttendingSelectListAdapter;
import jp.co.telvivio.endoscopic.society.adapter.SessionListAdapter;
import jp.co.telvivio.endoscopic.society.base.BaseHashMapActivity;
import jp.co.telvivio.endoscopic.society.base.HashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

/* ****************************************************************** */
/**
 * 
 *         キーワード検索、サブリストアクティビティ。
 * 
 */
public class SearchKeywordActivity extends BaseHashMapActivity<Integer, AbstractBasicData>
		{

	/**
	 * 検索テキストインテントパラメータ。
	 */
	public static final String INTENT_SEARCH_TEXT = "INTENT_SEARCH_TEXT";
	
	/**
	 * 検索テキスト。
	 */
	private String mSearchText;

	/**
	 * Latest keyword search result, replaced on each getDatabase call. The click listener reads
	 * it, so a tap always sees the most recently loaded data.
	 */
	HashMap<Integer, ArrayList<AbstractBasicData>> listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData>>();
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{

			// 次遷移
			Intent intent = new Intent(view.getContext(), DetailActivity.class);

			// Item taken from the adapter of the list that was tapped, not from listAuthor
			// directly. Its mAbstractNo is the key used to locate it in the flattened list.
			AbstractBasicData abs = (AbstractBasicData) parent.getAdapter().getItem(position);

			// 表示するページがある場所を算出する。
			int ind = -1;
			ArrayList<AbstractBasicData> alldata = new ArrayList<AbstractBasicData>();
			// Flattens every group in the map's own iteration order. The index found below refers
			// to this same alldata list that is pushed, so index and data stay consistent even if
			// that order differs from the screen's order.
			for (Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet())
				{
					ArrayList<AbstractBasicData> data = entry.getValue();
					for (int j = 0; j < data.size(); j++)
						{
							alldata.add(data.get(j));
						}
				}
			for (int i = 0; i < alldata.size(); i++)
				{
					// The first entry with a matching mAbstractNo wins. Later duplicates are never
					// reached because of the break.
					if (alldata.get(i).mAbstractNo == abs.mAbstractNo)
						{
							ind = i;
							break;
						}

				}

			// 該当するページが無ければ遷移しない
			if (ind < 0)
				{
					// Nothing is pushed to the application and no screen opens when the tapped
					// abstract is not in listAuthor.
					return;
				}

			// Example: groups of sizes 3 and 2 in iteration order, with the tapped item second in
			// the second group, give ind 4.
			intent.putExtra("INTENT_START_PAGE_INDEX", ind);
			intent.putExtra("INTENT_GLOBAL_DATA", true);

			// アプリ変数にデータプッシュ
			((SocietyApplication) getApplication()).pushData(alldata);

			startActivityForResult(intent, 0);

		}

	};

	/**
	 * お気に入りボタン。
	 */
	ToggleButton mButtonFavorite = null;

	/**
	 * タブバーヘルパー。
	 */
	private TabBarHelper mTabBarHelper = null;

    @Override
	public void onCreate(Bundle savedInstanceState)
    	{
		// インテントからキーワード文字列を取得する。
		Intent intent = getIntent();

		// SPに情報を保存しておく
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so the false flag is stored before the rest of onCreate
		// runs.
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();

		// Read before super.onCreate, so mSearchText is already set if the base class loads data
		// during creation.
		mSearchText = intent.getStringExtra(INTENT_SEARCH_TEXT);

		
		super.onCreate(savedInstanceState);

		// get listener
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
    	}

	@Override
	protected HashMapActivityInterface<Integer, AbstractBasicData> createListActivityInterface()
		{

		return new HashMapActivityInterface<Integer, AbstractBasicData>() {

			@Override
			public int getLayoutID()
				{
				return R.layout.search_sub_list;
				}

			@Override
			public ListView getListView()
				{

				ListView ret = (ListView) findViewById(R.id.Sub_ListView);

				return ret;
				}

			@Override
			public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase()
				{

				// Language 0 uses DatabaseManager; any other value uses DatabaseManagerEn. Both
				// expose the same keyword query.
				if (LanguageManager.getLanguage(getBaseContext()) == 0)
					{
					// データベースからデータを取得する
					DatabaseManager db = ((SocietyApplication) getApplication())
							.getDatabaseManager();

					// キーワードでDBを検索する
					listAuthor = db.selectAbstractAtKeyword(mSearchText);
					}
				else
					{
					// データベースからデータを取得する
					DatabaseManagerEn db = ((SocietyApplication) getApplication())
							.getDatabaseManagerEn();

					// キーワードでDBを検索する
					listAuthor = db.selectAbstractAtKeyword(mSearchText);
					}

				// Puts the keyword into the title and hides the count view, right after each fresh
				// query.
				count_list();

				// list -> listviewへ

				return listAuthor;
				}

			// The map overload returns null. Rows are built per group by the ArrayList overload
			// below.
			@Override
			public ListAdapter createListAdapter(HashMap<Integer, ArrayList<AbstractBasicData>> list)
				{
				// 使用しない
				return null;
				}

			@Override
			public ListAdapter createListAdapter(ArrayList<AbstractBasicData> list)
				{

				// Copies the group's list into an array for the adapter, with the
				// attending_list_item_yaku row layout.
				ListAdapter ada = new AttendingSelectListAdapter(SearchKeywordActivity.this,
						R.layout.attending_list_item_yaku, list.toArray(new AbstractBasicData[] {}));

				return ada;
				}
			};
		}

	@Override
	protected SectionMapInterface<ArrayList<AbstractBasicData>> createSectionListInterface()
		{
		return new MapSection<ArrayList<AbstractBasicData>>() {

			@Override
			public ListAdapter getSectionName(ArrayList<AbstractBasicData> list)
				{

				SessionListAdapter sa;
				// Picks the header row layout by language, in the same way getDatabase picks the
				// database.
				if (LanguageManager.getLanguage(getBaseContext()) == 0)
				{
					sa = new SessionListAdapter(SearchKeywordActivity.this, R.layout.session_list_item, list.toArray(new AbstractBasicData[] {}));						
				} else
				{
					sa = new SessionListAdapter(SearchKeywordActivity.this, R.layout.session_list_item_en, list.toArray(new AbstractBasicData[] {}));
				}
				sa.setOnCustomListener(new jp.co.telvivio.endoscopic.society.adapter.SessionListAdapter.OnCustomListener() {

					@Override
					public void onClickBookmark(AbstractBasicData session)
						{

					}

					@Override
					public void onClickMemo(AbstractBasicData session)
						{

						Intent intent = new Intent(SearchKeywordActivity.this, MemoEditActivity.class);
						// The memo editor receives the session number, a SESSIONABSTRUCT flag of
						// 1, the session name as ID, the sub-session name as Title and the
						// category colour.
						intent.putExtra("NO", session.mSessionNo);
						intent.putExtra("SESSIONABSTRUCT", 1);
						intent.putExtra("ID", session.mSessionName);
						intent.putExtra("Title", session.mSubSessionName);
						intent.putExtra("Color", session.mCategoryColor);
						startActivityForResult(intent, 0);

					}

					@Override
					public void onClickMap(AbstractBasicData session)
						{
						// ﾏｯﾌﾟのボタンが押された
						// マップ表示するアクティビティーを始動する
						IntentMap.MapMove(SearchKeywordActivity.this,getApplicationContext(),session);
						}
					});

				return sa;
					}

			@Override
			public int getSectionIndex(ArrayList<AbstractBasicData> list)
				{
				// Every group reports section index 0.
				return 0;
					}
				};
			}

		@Override
		public void onWindowFocusChanged(boolean hasFocus)
			{
			}

		/** 件数カウント  */
		public void count_list()
			{
			Intent intent = getIntent();
			// Re-reads the keyword from the intent, so mSearchText matches the intent each time
			// the title is refreshed.
			mSearchText = intent.getStringExtra(INTENT_SEARCH_TEXT);

			for (Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet())
				{
					entry.getValue().size();
				}

			// 検索テキストをタイトルに表示する
			String txt = intent.getStringExtra(INTENT_SEARCH_TEXT);
			// A missing keyword shows an empty title instead of the text null.
			if (txt == null)
				{
					txt = "";
				}

			((TextView) findViewById(R.id.title_text)).setText("" + txt);

			// GONE also removes the count view's space from the title bar layout.
			findViewById(R.id.title_number).setVisibility(View.GONE);
			}

		@Override
		public void onStart()
			{
			// Runs on every start, not only the first. The activity name and a new TabBarHelper
			// are therefore set again whenever the screen returns to the foreground.
			super.onStart();

			// 共有メニュー用にsubactに切り替わったことを記録しておく
			TopActivity.mActivetiyName = "CalenderSubAct";

			/*
			 *  Tabの作成
			 */
			mTabBarHelper = new TabBarHelper(this);
			}

	}
