/*
 * Shows a room's abstracts for a time window, keeps only the bookmarked ones, and opens one on
 * tap. onCreate stores the intent extras first; getDatabase then uses them to query the Japanese
 * or English database, filters by bookmark type, and stores the result in listAuthor. The click
 * listener flattens that same listAuthor to work out which page the detail screen should open on,
 * and hands the list over through the application object. Section rows use SessionListAdapter, and
 * its memo and map callbacks start their own activities.
 */
package jp.draderel.jsh83;

import android.content.Intent;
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
import java.util.Map;
import java.util.Set;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.AttendingSelectListAdapter;
import jp.co.telvivio.endoscopic.society.adapter.SessionListAdapter;
import jp.co.telvivio.endoscopic.society.base.BaseHashMapActivity;
import jp.co.telvivio.endoscopic.society.base.HashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class SearchScheduleSubActivity extends BaseHashMapActivity<Integer, AbstractBasicData> {
	public static final String INTENT_SEARCH_TYPE 				= "INTENT_SEARCH_TYPE";
	public static final String INTENT_BOOKMARK_TYPE 			= "INTENT_BOOKMARK_TYPE";
	public static final String INTENT_SEARCH_TEXT 				= "INTENT_SEARCH_TEXT";
	public static final String INTENT_SEARCH_STARTTIME			= "INTENT_SEARCH_STARTTIME";
	public static final String INTENT_SEARCH_ENDTIME			= "INTENT_SEARCH_ENDTIME";
	public static final String INTENT_TITLE_TEXT 				= "INTENT_TITLE_TEXT";
	private int mSearchType;
	private int mSearchText;
	private int nBookmarkType;
	private String mStartTime;
	private String mEndTime;
	private String mTitle;
	/**
	 * Holds what getDatabase last returned: an empty map, or a single entry under key 0 with every
	 * kept item, so the click listener sees exactly the rows on screen.
	 */
	HashMap<Integer,ArrayList<AbstractBasicData>>					listAuthor = new HashMap<Integer, java.util.ArrayList<AbstractBasicData>>();
	ToggleButton													mButtonFavorite = null;
	private TabBarHelper											mTabBarHelper = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// モードの受け取り
		mSearchType 		= intent.getIntExtra(INTENT_SEARCH_TYPE, 1);
		mSearchText			= intent.getIntExtra(INTENT_SEARCH_TEXT, 1);
		nBookmarkType		= intent.getIntExtra(INTENT_BOOKMARK_TYPE, 1);
		mStartTime			= intent.getStringExtra(INTENT_SEARCH_STARTTIME);
		mEndTime			= intent.getStringExtra(INTENT_SEARCH_ENDTIME);
		mTitle				= intent.getStringExtra(INTENT_TITLE_TEXT);



		// The extras are already stored at this point, so the room, time window and bookmark type
		// are set before the base class runs.
		super.onCreate(savedInstanceState);

		// リストアイテムのクリックリスナー登録
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);

		

	}
	
	/**
	 * リストアイテムがクリックされた時のリスナー
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		// Finds the tapped item in the flattened list by mAbstractNo and opens DetailActivity at
		// that index; if no item matches, nothing is started.
		public void onItemClick (AdapterView <?> parent, View view, int position, long id) {
			final int REQ_SEARCH = 0;
			Intent intent = new Intent(view.getContext(), DetailActivity.class);
			AbstractBasicData data = (AbstractBasicData)parent.getAdapter().getItem(position);
			ArrayList<AbstractBasicData> listData = new ArrayList<AbstractBasicData>();
			// 全セクションの演題を一つのリストにまとめる
			for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet()){
				// This local shadows the listAuthor field inside the loop only.
				ArrayList<AbstractBasicData> listAuthor = entry.getValue();
				for(int i = 0; i < listAuthor.size(); i++){
					listData.add(listAuthor.get(i));
				}
			}

			// The first item with the same abstract number wins. Example: if the list holds [A12,
			// A15, A20] and A15 is tapped, the start page index is 1.
			for(int i = 0; i < listData.size(); i++){
				AbstractBasicData dataSub = (AbstractBasicData)listData.get(i);
				// 演題番号と、選ばれた演題の番号が一緒だったら
				if(dataSub.mAbstractNo == data.mAbstractNo){
					intent.putExtra("INTENT_SEARCH_TYPE", mSearchType);
					intent.putExtra("INTENT_START_PAGE_INDEX", i);
					intent.putExtra("INTENT_GLOBAL_DATA", true);
					
					
					
				    // アプリケーションのオブジェクトに演者データを持たせる。
				    SocietyApplication app = (SocietyApplication) getApplication();
				    // The detail screen receives the whole list through the application object,
				    // not as an intent extra, so it can page to the items around the start index.
				    app.pushData(listData);

					startActivityForResult(intent, REQ_SEARCH);
					// Stops at the first match so only one activity is started per tap.
					break;
				}
			}
		}
	};
	

	
	
	
	
	@Override
	protected HashMapActivityInterface <Integer, AbstractBasicData> createListActivityInterface () {
		return new HashMapActivityInterface <Integer, AbstractBasicData> (){
			@Override
			public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase () {
				final int Database_JP = 0;
				HashMap<Integer, ArrayList<AbstractBasicData>> listTmp;
				int nLanguage = LanguageManager.getLanguage(getBaseContext());
				
				// Language 0 reads from the Japanese database manager, and any other value reads
				// from the English one. Both are queried with the room number held in mSearchText
				// and the start and end times.
				if(nLanguage == Database_JP){
					listAuthor = ((SocietyApplication)getApplication())
							.getDatabaseManager()
							.selectAbstractFromRoomNo(mSearchText,mStartTime,mEndTime);
				}else{
					listAuthor = ((SocietyApplication)getApplication())
							.getDatabaseManagerEn()
							.selectAbstractFromRoomNo(mSearchText,mStartTime,mEndTime);
					
				}
				// ブックマークされたものだけを集める
				Set<Map.Entry<Integer,ArrayList<AbstractBasicData>>> set = listAuthor.entrySet();
				Iterator<Map.Entry<Integer,ArrayList<AbstractBasicData>>> it = set.iterator();
				listTmp = new HashMap<Integer, ArrayList<AbstractBasicData>>();
				ArrayList<AbstractBasicData> dataTmp = new ArrayList<AbstractBasicData>();
				// Merges every section into one list and keeps only the bookmarked items.
				while(it.hasNext()){
					Map.Entry<Integer,ArrayList<AbstractBasicData>> e =(Map.Entry<Integer,ArrayList<AbstractBasicData>>)it.next();
					ArrayList<AbstractBasicData> datas = (ArrayList<AbstractBasicData>)e.getValue();
					for(int i = 0; datas.size() > i; i++){
						// Bookmark type 2 keeps session bookmarks and type 1 keeps abstract
						// bookmarks; any other value keeps nothing. Example: sections of 3 and 2
						// items with two items flagged mIsBookmarked and type 1 give a single list
						// of those 2 items.
						if (datas.get(i).mIsSessionBookmarked && nBookmarkType == 2 ) {
							dataTmp.add(datas.get(i));
						}else if(datas.get(i).mIsBookmarked && nBookmarkType == 1){
							dataTmp.add(datas.get(i));
						}
					}
				}
				// An empty result adds no key, so the returned map is empty and the no-bookmark
				// message can be shown.
				if(dataTmp.size() > 0){
					// int にも意味はない。
					listTmp.put(0, dataTmp);
				}
				// The field is replaced by the filtered map, which is what the click listener
				// flattens later.
				listAuthor = listTmp;
				
				
				
				findViewById(R.id.title_number).setVisibility(View.GONE);
				int no_bookmarkView;
				// The message view stays INVISIBLE rather than GONE when there are rows, so it
				// still keeps its space in the layout.
				if (listAuthor.size() != 0) {
					no_bookmarkView = View.INVISIBLE;
				}else{
					no_bookmarkView = View.VISIBLE;
				}
				TextView view = (TextView) findViewById(R.id.day_textView);
				view.setVisibility(no_bookmarkView);
				if(nLanguage == Database_JP){
					view.setText(R.string.VIEW_NO_BOOKMARK);
				}else{
					view.setText(R.string.VIEW_NO_BOOKMARK_EN);
				}
				// Sets the header title once the data is loaded.
				count_list();
				return listAuthor;
			}
			
			@Override
			public int getLayoutID () {
				final int Database_JP = 0;
				int nLanguage = LanguageManager.getLanguage(getBaseContext());
				
				// Language 0 uses the Japanese layout and any other value uses the English one.
				if(nLanguage == Database_JP){
					return R.layout.bookmarklist;
				}else{
					return R.layout.bookmarklist_en;
					
				}
				
			}
			
			@Override
			public ListView getListView () {
				return (ListView) findViewById(R.id.day_listView_item);
			}
			
			@Override
			public ListAdapter createListAdapter (
					HashMap<Integer, ArrayList<AbstractBasicData>> database) 
			{
				// SectionMapInterface を使う場合はnullを返す。
				return null;
			}

			@Override
			public ListAdapter createListAdapter (ArrayList<AbstractBasicData> subdata) 			
			{
				// Each row list is turned into an array for AttendingSelectListAdapter.
				AttendingSelectListAdapter adapter = new AttendingSelectListAdapter(SearchScheduleSubActivity.this, R.layout.attending_list_item_yaku,
						subdata.toArray(new AbstractBasicData[0]));
				return adapter;
			}
		};
		
		
	}
	
	@Override
	protected SectionMapInterface <ArrayList<AbstractBasicData>> createSectionListInterface () {
		return new MapSection <ArrayList<AbstractBasicData>> () {
			@Override
			public ListAdapter getSectionName (final ArrayList<AbstractBasicData> section) {
				final int Database_JP = 0;
				int nLanguage = LanguageManager.getLanguage(getBaseContext());
				
				SessionListAdapter adapter;
				if(nLanguage == Database_JP){
				 adapter = new SessionListAdapter(SearchScheduleSubActivity.this, R.layout.session_list_item,
						section.toArray(new AbstractBasicData[0]));
				}else{
				 adapter = new SessionListAdapter(SearchScheduleSubActivity.this, R.layout.session_list_item,
							section.toArray(new AbstractBasicData[0]));
				}
				
				// Handles the buttons inside each section row: memo opens the memo editor, map
				// hands the data to IntentMap, and the bookmark callback has an empty body.
				adapter.setOnCustomListener(new SessionListAdapter.OnCustomListener() {
					@Override
					public void onClickMemo(AbstractBasicData data) {
						Intent intent = new Intent(SearchScheduleSubActivity.this, MemoEditActivity.class);
						// The session number, name, sub-session name and color go to the memo
						// editor; SESSIONABSTRUCT is set to 1.
						intent.putExtra("NO", data.mSessionNo);
						intent.putExtra("SESSIONABSTRUCT", 1);
						intent.putExtra("ID", data.mSessionName);
						intent.putExtra("Title", data.mSubSessionName);
						intent.putExtra("Color", data.mCategoryColor);
						startActivityForResult(intent, 0);


					}
					
					@Override
					public void onClickMap(AbstractBasicData data) {
						IntentMap.MapMove(SearchScheduleSubActivity.this, getApplicationContext(), data);
					}
					
					@Override
					public void onClickBookmark(AbstractBasicData data) {
					}
					

				});
				return adapter;

			
			}

			@Override
			public int getSectionIndex (final ArrayList<AbstractBasicData> section) {
				//  If you do not use MapSection, do not use this method and getSectionName () method.
				return 0;
			}
		};
	}
	
	/**
	 * Reads the intent extras again and puts the INTENT_TITLE_TEXT extra into the title view.
	 */
	public void count_list() {
		LanguageManager.getLanguage(getBaseContext());
        
		Intent intent = getIntent();
		mSearchType 		= intent.getIntExtra(INTENT_SEARCH_TYPE, 1);
		nBookmarkType 		= intent.getIntExtra(INTENT_BOOKMARK_TYPE, 1);
		mSearchText			= intent.getIntExtra(INTENT_SEARCH_TEXT, 1);
		mStartTime			= intent.getStringExtra(INTENT_SEARCH_STARTTIME);
		mEndTime			= intent.getStringExtra(INTENT_SEARCH_ENDTIME);
		mTitle				= intent.getStringExtra(INTENT_TITLE_TEXT);
		for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet()){
			entry.getValue().size();
		}
		
		
		String Title = intent.getStringExtra(INTENT_TITLE_TEXT);
		if(Title == null){
			Title = mTitle;
		}
        TextView view_test = (TextView)findViewById(R.id.title_text);
        view_test.setText(Title);
        
        
	
	}
	
	@Override
	public void onStart () {
		super.onStart();
		// Records this screen's name in TopActivity and builds a new TabBarHelper each time the
		// activity starts.
		TopActivity.mActivetiyName="MyScheduleAct";
		mTabBarHelper = new TabBarHelper(this);
	}
	
	/**
	 * The override has an empty body, so focus changes do nothing here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}
	
}
