/*
 * Lists bookmarked abstracts grouped in a HashMap keyed by Integer. The map is fetched with
 * selectAbstractLikeSearchText("1", 6) from the Japanese or English database manager, chosen by
 * LanguageManager. getDatabase refreshes the shared listAuthor field, shows or hides the
 * no-bookmark label, and updates the hit count through count_list. The section interface builds a
 * SessionListAdapter for each group, with map and memo actions. A tap flattens every group into
 * one list, finds the tapped abstract by number, hands the list to the application, and opens
 * DetailActivity at that index.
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
import java.util.Iterator;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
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

public class SearchBookMarkActivity extends BaseHashMapActivity<Integer,AbstractBasicData>
{
	////////////////////////////////////////////////////////////////////////////////////////////
	// find_event_listeners
	////////////////////////////////////////////////////////////////////////////////////////////

	/*
		タップ処理を行う
	*/
	private final int mSearchType = 6;
	
    /**
     * Opens DetailActivity at the tapped abstract, paging through all bookmarked abstracts
     * together.
     */
    private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> a , View v , int position , long id)
		{
			
			Intent intent = new Intent( v.getContext() , DetailActivity.class );
			int language= LanguageManager.getLanguage(SearchBookMarkActivity.this.getBaseContext());
			// listAuthor starts as an empty map and is reassigned by getDatabase, so this reload
			// runs only if the field has become null.
			if (listAuthor == null){
				if (language == 0){
					DatabaseManager manager = ((SocietyApplication)getApplication()).getDatabaseManager();
					listAuthor = manager.selectAbstractLikeSearchText("1",mSearchType);
				} else {
					DatabaseManagerEn manager = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
					listAuthor = manager.selectAbstractLikeSearchText("1",mSearchType);
				}
			}

			AbstractBasicData info = (AbstractBasicData)a.getAdapter().getItem(position);
			// 全セクションのデータを一つのリストにまとめる
			ArrayList<AbstractBasicData> list = new ArrayList<AbstractBasicData>();
			// Flattens the groups in the map's iteration order. The start index found below is an
			// index into this same flattened list, which is the list handed to the application.
			Iterator it = listAuthor.entrySet().iterator();
			while (it.hasNext()) {
				ArrayList<AbstractBasicData> map = (ArrayList<AbstractBasicData>) ((HashMap.Entry) it.next()).getValue();
				for(int j = 0; j < map.size(); j++) {
					list.add(map.get(j));
				}
			}
			// Linear search by mAbstractNo, where the first match wins. If no entry matches,
			// nothing is started.
			for(int i = 0, max = list.size();i < max;i ++) {
				if(list.get(i).mAbstractNo == info.mAbstractNo){
					intent.putExtra("INTENT_SEARCH_TYPE", 6);
					intent.putExtra( "INTENT_START_PAGE_INDEX" , i );					
					intent.putExtra("INTENT_GLOBAL_DATA", true);
					((SocietyApplication)getApplication()).pushData(list);
					startActivityForResult( intent , 0 );
					break;
				}
			}
		}
	};
	ToggleButton mButtonFavorite = null;
	////////////////////////////////////////////////////////////////////////////////////////////
	// override_activity_methods
	////////////////////////////////////////////////////////////////////////////////////////////

	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
		// 復帰機能無効
		SharedPreferences prefs = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
		// The list view comes from createListActivityInterface, so the base onCreate must have
		// built that interface already.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		// Null when the starting intent carries no INTENT_ROOM_ID extra.
		mSearchRoom = getIntent().getStringExtra(INTENT_ROOM_ID);
    }
	@Override
	public void onStart() {
		super.onStart();
        TopActivity.mActivetiyName = "Bookmark";
		// A new TabBarHelper is built on each start.
		mTabBarHelper = new TabBarHelper(this);
        AnalyticsManager.sendView("Bookmark View", this);        
    }   
	/**
	 * Asks the base class to refresh through requireUpdate(true); it can be called from outside
	 * this class.
	 */
	public void updateData(){
		requireUpdate(true);
	}

	/**
	 * The body is empty, so focus changes do no work here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	};
	
	////////////////////////////////////////////////////////////////////////////////////////////
	// implement_abstract_methods
	////////////////////////////////////////////////////////////////////////////////////////////

	HashMap<Integer, ArrayList<AbstractBasicData>> listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData>>();
	
	@Override
	protected HashMapActivityInterface<Integer, AbstractBasicData> createListActivityInterface()
	{
		/*
			ブックマーク一覧Interfaceの作成
		*/
		return new HashMapActivityInterface<Integer, AbstractBasicData>()
		{
			@Override    
			public ListView getListView()
			{
				return (ListView)findViewById( R.id.day_listView_item );
			}

			@Override
			public int getLayoutID()
			{
				int language= LanguageManager.getLanguage(SearchBookMarkActivity.this.getBaseContext());
				if (language == 0){
					return R.layout.bookmarklist;
				} else {
					return R.layout.bookmarklist_en;
				}
			}
			
			@Override
			public ListAdapter createListAdapter( HashMap<Integer, ArrayList<AbstractBasicData>> map )
			{
				return null;
			}

			@Override
			public ListAdapter createListAdapter( ArrayList<AbstractBasicData> list )
			{
				   // The flat-list adapter uses the attending_list_item_yaku row layout with an
				   // array copy of the list.
				   return new AttendingSelectListAdapter( SearchBookMarkActivity.this , R.layout.attending_list_item_yaku , list.toArray( new AbstractBasicData[0] ));
			}

			@Override
			public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase()
			{

				int language= LanguageManager.getLanguage(SearchBookMarkActivity.this.getBaseContext());
				if (language == 0){
					DatabaseManager manager = ((SocietyApplication)getApplication()).getDatabaseManager();
					// Both branches replace listAuthor with the query result before the label and
					// the count below read it.
					listAuthor = manager.selectAbstractLikeSearchText("1",mSearchType);
				} else {
					DatabaseManagerEn manager = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
					listAuthor = manager.selectAbstractLikeSearchText("1",mSearchType);
				}
				int bookmarkflag;
				// Only a map with no groups at all shows the label; a map that holds only empty
				// groups still hides it.
				if (listAuthor.size()==0){
					bookmarkflag=View.VISIBLE;
				}else{
					bookmarkflag=View.INVISIBLE;
				}
				TextView bookmarktext =(TextView)findViewById(R.id.day_textView);
				bookmarktext.setVisibility(bookmarkflag);
				if (language == 0){

					bookmarktext.setText(R.string.VIEW_NO_BOOKMARK);
				}else{

					bookmarktext.setText(R.string.VIEW_NO_BOOKMARK_EN);
				}
				// Must run after listAuthor is reassigned above, because count_list reads the
				// field rather than a parameter.
				count_list();

				return listAuthor;
			}
		};
	}

	@Override
	protected SectionMapInterface<ArrayList<AbstractBasicData>> createSectionListInterface() {

		return new MapSection<ArrayList<AbstractBasicData>>(){
			@Override
			public int getSectionIndex(ArrayList<AbstractBasicData> list)
			{
				// Every group reports section index 0.
				return 0;
			}

			@Override
			public ListAdapter getSectionName(ArrayList<AbstractBasicData> list)
			{
				SessionListAdapter adapter;
				int language= LanguageManager.getLanguage(SearchBookMarkActivity.this.getBaseContext());
				if (language == 0){
					// Only the row layout differs by language; both adapters get an array copy of
					// the group.
					adapter= new SessionListAdapter(SearchBookMarkActivity.this, R.layout.session_list_item, list.toArray(new AbstractBasicData[0]));

				} else {
					adapter= new SessionListAdapter(SearchBookMarkActivity.this, R.layout.session_list_item_en, list.toArray(new AbstractBasicData[0]));
				}

				adapter.setOnCustomListener(new SessionListAdapter.OnCustomListener() {
					@Override
					public void onClickMap(AbstractBasicData data) {
						// Map taps are handed to IntentMap.MapMove with this activity, its
						// application context and the tapped data.
						IntentMap.MapMove(SearchBookMarkActivity.this, SearchBookMarkActivity.this.getApplicationContext(), data);
						return;
					}

					@Override
					public void onClickMemo(AbstractBasicData data) {
						Intent intent = new Intent(SearchBookMarkActivity.this, MemoEditActivity.class);
						int sessionabstruct;
						// MemoEditActivity receives the fixed value 1 under SESSIONABSTRUCT.
						sessionabstruct = 1;
						int category = data.mSessionNo;       //セッション番号
						String str = data.mSessionName;     //セッション名
						String str2 = data.mSubSessionName; //セッションサブ名
						String strclr = data.mCategoryColor;//カテゴリーカラー

						// Sends the session number, session name, sub-session name and category
						// color under the keys NO, ID, Title and Color.
						intent.putExtra("NO", category);
						intent.putExtra("SESSIONABSTRUCT", sessionabstruct);
						intent.putExtra("ID", str);
						intent.putExtra("Title", str2);
						intent.putExtra("Color", strclr);

						startActivityForResult(intent, 0);
					}

					@Override
					public void onClickBookmark(AbstractBasicData data) {

					}
				});
				return adapter;
			}			
		};
	}

	/**
	 * Sums the sizes of all groups in listAuthor and writes the total into title_number. For
	 * example, groups of 2 and 3 give "(5件の結果)" in Japanese or "(5Hit)" otherwise.
	 */
	public void count_list(){
		int language= LanguageManager.getLanguage(this.getBaseContext());
		Iterator it;
		ArrayList<AbstractBasicData> list;
		it = listAuthor.entrySet().iterator();
		int count=0;
		while (it.hasNext()) {
			list = (ArrayList<AbstractBasicData>) ((HashMap.Entry) it.next()).getValue();
			
				count=count+list.size();
		}
		if (language == 0){
			TextView count_title =(TextView)findViewById(R.id.title_number);
			count_title.setText("(" + String.format("%d", count) + "件の結果)");
		}else{
			TextView count_title =(TextView)findViewById(R.id.title_number);
			count_title.setText("(" + String.format("%d", count) + "Hit)");
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////
	// fields
	////////////////////////////////////////////////////////////////////////////////////////////

	private TabBarHelper mTabBarHelper = null;

	private String mSearchRoom;
	/**
	 * Extra key read in onCreate to fill mSearchRoom.
	 */
	public static final String INTENT_ROOM_ID = "INTENT_ROOM_ID";
}
