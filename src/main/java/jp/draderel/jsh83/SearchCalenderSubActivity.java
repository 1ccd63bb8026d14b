/*
 * Shows the abstracts held for one room within a start and end time, grouped into sections, and
 * opens a detail pager when a row is tapped. The room number, times and title arrive as intent
 * extras, and the base activity gets the data through getDatabase. getDatabase picks the Japanese
 * or English database by language and stores the result in listAuthor. count_list then writes the
 * hit count into the title bar. The click listener flattens that same map so DetailActivity can
 * page through every abstract, starting at the tapped one.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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

/*
 * カレンダー検索画面で部屋をクリックした時の一覧画面
 */
public class SearchCalenderSubActivity extends BaseHashMapActivity<Integer, AbstractBasicData> {

	/**
	 * Intent extra keys read in onCreate and count_list; callers must use these names for the room
	 * query to get its values.
	 */
	public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
	public static final String INTENT_SEARCH_TEXT = "INTENT_SEARCH_TEXT";
	public static final String INTENT_SEARCH_STARTTIME = "INTENT_SEARCH_STARTTIME";
	public static final String INTENT_SEARCH_ENDTIME = "INTENT_SEARCH_ENDTIME";
	public static final String INTENT_TITLE_TEXT = "INTENT_TITLE_TEXT";
	private TabBarHelper mTabBarHelper;
	private int mSearchType;
	/**
	 * Despite the name, this is the integer room number passed to selectAbstractFromRoomNo, and it
	 * defaults to 1 when the extra is absent.
	 */
	private int mSearchText;
	private String mStartTime;
	private String mEndTime;
	private String mTitle;
	
	/**
	 * Latest query result, keyed by section. getDatabase replaces it, and count_list and the click
	 * listener read it, so both see only the most recent load.
	 */
	HashMap<Integer, ArrayList<AbstractBasicData>> listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData>>();
	
	ToggleButton mButtonFavorite=null;	// お気に入りボタン
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		Intent intent = this.getIntent();

		// The extras are read before super.onCreate so the query fields are already set if the
		// base class calls getDatabase while creating.
		mSearchType = intent.getIntExtra(INTENT_SEARCH_TYPE, 1);
		mSearchText = intent.getIntExtra(INTENT_SEARCH_TEXT, 1);
		mStartTime = intent.getStringExtra(INTENT_SEARCH_STARTTIME);
		mEndTime = intent.getStringExtra(INTENT_SEARCH_ENDTIME);
		mTitle = intent.getStringExtra(INTENT_TITLE_TEXT);
		
		super.onCreate( savedInstanceState );
		
		// Set after super.onCreate, which is where the layout holding Sub_ListView gets inflated.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		

	}
	
	private final AdapterView.OnItemClickListener listenerListClicked
		= new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
			Intent intent = new Intent(v.getContext(), DetailActivity.class);
			AbstractBasicData contentsInfo = (AbstractBasicData)parent.getAdapter().getItem(position);
			
			// The sections are flattened in the map's iteration order, so the start index below
			// counts positions in this combined list, not in the visible section.
			ArrayList<AbstractBasicData> nowData = new ArrayList<AbstractBasicData>();
			for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet()){
				ArrayList<AbstractBasicData> DayList = entry.getValue();
				for(int i=0; i<DayList.size(); i++){
					nowData.add(DayList.get(i));
				}
			}
			
			// Matching is by mAbstractNo, and the first hit wins. For sections of sizes 2 and 3,
			// tapping the second row of the second section iterated gives index 3. With no match,
			// nothing is started.
			for(int i=0; i<nowData.size(); i++){
				if(nowData.get(i).mAbstractNo == contentsInfo.mAbstractNo){
					intent.putExtra(INTENT_SEARCH_TYPE, mSearchType);
					intent.putExtra("INTENT_START_PAGE_INDEX", i);
					intent.putExtra("INTENT_GLOBAL_DATA", true);

					((SocietyApplication)getApplication()).pushData( nowData );
					SearchCalenderSubActivity.this.startActivityForResult(intent, 0);
					break;
				}
			}
		}
	};

	@Override
	protected HashMapActivityInterface<Integer, AbstractBasicData> createListActivityInterface() {
		return new HashMapActivityInterface<Integer, AbstractBasicData>() {

			// The map overload returns no adapter; rows are built per section through the list
			// overload and getSectionName.
			@Override
			public ListAdapter createListAdapter(HashMap<Integer, ArrayList<AbstractBasicData>> listAuthor) {
				return null;
			}
			
			@Override
			public ListAdapter createListAdapter( ArrayList<AbstractBasicData> listAuthor ) {
				return new AttendingSelectListAdapter(SearchCalenderSubActivity.this, R.layout.attending_list_item_yaku, listAuthor.toArray(new AbstractBasicData[0]));
			}

			@Override
			public android.widget.ListView getListView() {
				return (android.widget.ListView) findViewById(R.id.Sub_ListView);
			}

			@Override
			public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase() {
			//抄録
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					//日本語
					DatabaseManager dbMgr = ((SocietyApplication)getApplication()).getDatabaseManager();

					listAuthor = dbMgr.selectAbstractFromRoomNo(mSearchText, mStartTime, mEndTime);
				}
				else{
					DatabaseManagerEn dbMgr = ((SocietyApplication)getApplication()).getDatabaseManagerEn();

					listAuthor = dbMgr.selectAbstractFromRoomNo(mSearchText, mStartTime, mEndTime);
				}
				
				//タイトルバーを設定
				count_list();
				return listAuthor;
			}
			
			@Override
			public int getLayoutID() {
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					return R.layout.search_sub_list;
				}
				else{
					return R.layout.search_sub_list_en;
				}
			}
			
			
		};
	}

	@Override
	protected SectionMapInterface<ArrayList<AbstractBasicData>> createSectionListInterface() {
		return new MapSection<ArrayList<AbstractBasicData>>() {
			
			@Override
			public ListAdapter getSectionName(ArrayList<AbstractBasicData> section) {
				SessionListAdapter listArray;
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					//日本語
					listArray = new SessionListAdapter(SearchCalenderSubActivity.this, R.layout.session_list_item, section.toArray(new AbstractBasicData[0]));
				}
				else{
					listArray = new SessionListAdapter(SearchCalenderSubActivity.this, R.layout.session_list_item_en, section.toArray(new AbstractBasicData[0]));
				}
				
				listArray.setOnCustomListener(new SessionListAdapter.OnCustomListener() {
					@Override
					public void onClickMap(AbstractBasicData session) {
						IntentMap.MapMove(SearchCalenderSubActivity.this, getApplicationContext(), session);
					}
					@Override
					public void onClickMemo(AbstractBasicData session) {
						// The memo editor gets the session number, name, sub-name and colour, plus
						// SESSIONABSTRUCT set to 1.
						Intent memo = new Intent(SearchCalenderSubActivity.this, MemoEditActivity.class);
						memo.putExtra("NO", session.mSessionNo);
						memo.putExtra("SESSIONABSTRUCT", 1);
						memo.putExtra("ID", session.mSessionName);
						memo.putExtra("Title", session.mSubSessionName);
						memo.putExtra("Color", session.mCategoryColor);
						SearchCalenderSubActivity.this.startActivityForResult(memo, 0);
					}
					@Override
					public void onClickBookmark(AbstractBasicData session) {
					}
				});
				return listArray;
			}
			
			@Override
			public int getSectionIndex(ArrayList<AbstractBasicData> section) {
				return 0;
			}
		};
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	//**********************************
	//一覧画面の画面タイトル設定
	//**********************************
	public void count_list(){
		
		int cnt=0;
		int language;
		
		language = LanguageManager.getLanguage(getBaseContext());
		
		//前の画面から情報を分解
		Intent intent = this.getIntent();
		mSearchType = intent.getIntExtra(INTENT_SEARCH_TYPE, 1);
		mSearchText = intent.getIntExtra(INTENT_SEARCH_TEXT, 1);
		mStartTime = intent.getStringExtra(INTENT_SEARCH_STARTTIME);
		mEndTime = intent.getStringExtra(INTENT_SEARCH_ENDTIME);
		mTitle = intent.getStringExtra(INTENT_TITLE_TEXT);
		
		for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : listAuthor.entrySet()){
			ArrayList<AbstractBasicData> DayList = entry.getValue();
			cnt+= DayList.size();
		}
		
		//TitleText
		String title_text = intent.getStringExtra(INTENT_TITLE_TEXT);
		TextView tview1 = (TextView)findViewById(R.id.title_text);
		// If the extra is missing, the title falls back to mTitle, which was just read from the
		// same extra.
		if (title_text == null) {
			title_text=mTitle;
		}
		tview1.setText(title_text);
		View tmpview = findViewById(R.id.title_number);
		// The count view is hidden first; the text set below is updated but stays hidden unless
		// something makes the view visible again.
		tmpview.setVisibility( View.GONE );

		if(language==0){
			//日本語
			
			TextView tview = (TextView)findViewById(R.id.title_number);
			String str = "(" + String.format("%d", cnt) + "件の結果)";
			tview.setText(str);
					
		}
		else{
			//英語
			String str = "(" + String.format("%d", cnt) + "Hit)";
			TextView tview = (TextView)findViewById(R.id.title_number);
			tview.setText(str);
			
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Records this screen's name in the shared static field and builds a fresh tab bar helper
		// each time the activity starts.
		TopActivity.mActivetiyName = "CalenderAct";
		mTabBarHelper = new TabBarHelper( this );	// 初期化
	}
	
}
