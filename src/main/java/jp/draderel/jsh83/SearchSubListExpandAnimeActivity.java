/*
 * Shows a grouped, expandable list of abstract records picked by a numeric search type from the
 * launching Intent, reading Japanese or English data depending on the language setting. onCreate
 * reads the extras and inflates the layout. Then databaseSQL fills listAuthor, prepareListData
 * turns it into header/child items plus a flat list, and both go to a new ListExpandAnimeAdapter.
 * The same query, build and set-adapter sequence reruns on refresh, on return from another screen,
 * and in onStart for the bookmark list; there prepareListBack keeps which groups were open and the
 * saved scroll position is reapplied. Back can hand a list held by the application to
 * DetailActivity before finishing.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.ListExpandAnimeAdapter;
import jp.co.telvivio.endoscopic.society.base.ListItem;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.HeaderBasicData;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * Screen state lives in instance fields that the query, list-building and lifecycle methods read
 * and overwrite in turn, so call order matters: databaseSQL must run before prepareListData or
 * prepareListBack, and both before an adapter is built.
 */
public class SearchSubListExpandAnimeActivity extends Activity {
	
	ListView expListView;
	ListAdapter listAdapter;
	/**
	 * Header/child pairs built from listAuthor; the list is replaced, not edited, on each rebuild,
	 * and prepareListBack reads the previous one to carry over open state.
	 */
	List<ListItem <HeaderBasicData, AbstractBasicData > > listDataChild;
	/**
	 * Query result in which each key maps to one group of abstracts; every group must hold at
	 * least one entry because list building reads its first element as the header.
	 */
	HashMap<Integer, ArrayList<AbstractBasicData>> listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData>>();
	public static final String INTENT_START_PAGE_INDEX = "INTENT_START_PAGE_INDEX"; 

	
	/**
	 * Filled from the INTENT_SEARCH_ARRAY extra only by the author search (type 2); AttendingList
	 * is filled from the same extra by types 1, 3, 11 and 12.
	 */
	PersonInfo  PersonsList = new PersonInfo();
	ContentsInfo AttendingList = new ContentsInfo();
	
	public static final String INTENT_BOOKMARK_TYPE = "INTENT_BOOKMARK_TYPE";
	
	public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
	public static final String INTENT_SEARCH_NO = "INTENT_SEARCH_NO";
	public static final String INTENT_SEARCH_TEXT = "INTENT_SEARCH_TEXT";
	public static final String INTENT_SEARCH_ARRAY = "INTENT_SEARCH_ARRAY";

	private int mSearchType;		// 検索タイプ
	private int nBookmarkType;		// しおりタイプ
	private int mSearchTextNo;	// 検索キーワード番号
	private int mSessionNo;			// 選択されたSessionの番号
	private String mStartTime;	// 現在のセッション取得の始まり時間・日にち
	private String mEndTime;		// 現在のセッション取得の終わり時間・日にち
	private String mSearchRoom;		// 現在のセッション取得のRoom
	/**
	 * Non-null only when the Intent carried INTENT_SEARCH_TMP_NO; onKeyDown uses that to decide
	 * whether Back reopens DetailActivity.
	 */
	private String mSearchTmpNo;
	
	private String mSearchText;
	private  String mTitle;
	/**
	 * Page index passed back to DetailActivity when Back is pressed.
	 */
	private int mIndex;
	private boolean isCalendarIntent = false;
	
	int lang; // 言語判別用
	boolean globalData;
	private Intent intent;
	ArrayList<AbstractBasicData> listAll;
	/**
	 * List taken from the application object in onCreate and pushed back to it on Back, so the
	 * reopened DetailActivity can pop it again.
	 */
	ArrayList<AbstractBasicData> mGlobalListAll;
	
	public static final String INTENT_TITLE_TEXT = "INTENT_TITLE_TEXT";
	public static final String INTENT_ROOM_ID = "INTENT_ROOM_ID";
	public static final String INTENT_SEARCH_ENDTIME = "INTENT_SEARCH_ENDTIME";
	public static final String INTENT_SEARCH_STARTTIME = "INTENT_SEARCH_STARTTIME";
	public static final String INTENT_SEARCH_TMP_NO = "INTENT_SEARCH_TMP_NO";
	public static final String INTENT_SEARCH_ROOMNO = "INTENT_SEARCH_ROOMNO";
	public static final String INTENT_GLOBAL_DATA = "INTENT_GLOBAL_DATA";
	public static final String INTENT_CALENDAR = "INTENT_CALENDAR";
	
	private TabBarHelper mTabBarHelper = null;
	
	/**
	 * Static, so it is shared across instances; when set, the next onStart of the bookmark list
	 * (type 6) reloads the data and then clears it.
	 */
	public static boolean sessionBM = false;
	/**
	 * Pixel offset of the first visible row's top edge and, below, its adapter position, both
	 * written by the scroll listener and passed to setSelectionFromTop after a rebuild so the list
	 * reopens where the user left it.
	 */
	public int listY;
	public int position;


	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // インテントを取得
        intent = this.getIntent();
        
        // インテントデータの取得
        mSearchType = intent.getIntExtra(INTENT_SEARCH_TYPE, 3);
        // Absent extras default to search type 3, session 3 and bookmark type 1; the search type
        // picks the query branch in databaseSQL and the per-type behaviour in onStart.
        mSessionNo = intent.getIntExtra(INTENT_SEARCH_NO, 3);
        mSearchText = intent.getStringExtra(INTENT_SEARCH_TEXT);
        nBookmarkType = intent.getIntExtra(INTENT_BOOKMARK_TYPE, 1);
        mSearchTextNo = intent.getIntExtra(INTENT_SEARCH_TEXT, 1);
        
        mStartTime = intent.getStringExtra(INTENT_SEARCH_STARTTIME);
        mEndTime = intent.getStringExtra(INTENT_SEARCH_ENDTIME);
        mSearchRoom = intent.getStringExtra(INTENT_SEARCH_ROOMNO);
        mSearchTmpNo = intent.getStringExtra(INTENT_SEARCH_TMP_NO);	
        
        mIndex = intent.getIntExtra(INTENT_START_PAGE_INDEX, 0);
        globalData = intent.getBooleanExtra(INTENT_GLOBAL_DATA, false);
        // The popped list is kept so the Back path can push the same list back to the application
        // before reopening DetailActivity.
        if(globalData){
        	mGlobalListAll = (ArrayList<AbstractBasicData>)((SocietyApplication)getApplication()).popData();
        }
  
        // title名の取得
        mTitle = intent.getStringExtra(INTENT_TITLE_TEXT);

        //１．言語の判別
 		lang = LanguageManager.getLanguage(getBaseContext());	// 言語を取得
 		
 		// Language 0 means Japanese here; it picks the layout now and later decides which database
 		// manager and which string resources are used.
 		if (lang == 0) {
 		    setContentView(R.layout.search_sub_list);            // 日本語レイアウト
 		}
 		else {
 			setContentView(R.layout.search_sub_list_en);			// 英語レイアウト
 		}
 		
 		// Intentの取得
 		isCalendarIntent = intent.getBooleanExtra(INTENT_CALENDAR, true);
       
        TextView title = (TextView)findViewById(R.id.title_number);
        // 8 is View.GONE, so the number title is hidden.
        title.setVisibility(8);
        
        // get the listview
        expListView = (ListView) findViewById(R.id.Sub_ListView);

        // データを抽出する
 		databaseSQL();
                
        // preparing list data
        prepareListData();
        
        // databaseSQL must run after setContentView because it writes to the title and no-result
        // views; prepareListData then builds listDataChild and listAll from its result for this
        // adapter.
        ListExpandAnimeAdapter adapter = new ListExpandAnimeAdapter(this,listDataChild ,listAll,expListView,isCalendarIntent);
        listAdapter = adapter;
        // setting list adapter
        expListView.setAdapter(adapter);
        
        // Records the scroll position on every scroll so a later rebuild can restore it; the first
        // child is read only when rows exist, so an empty list leaves listY unchanged.
        expListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {

        	@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
        		position = expListView.getFirstVisiblePosition();
    			if( expListView.getChildCount() > 0 ) {
    				listY = expListView.getChildAt(0).getTop();
    			}
			}

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

        });
        expListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

            	
            	}
        });
        
        expListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
			public void onItemSelected(AdapterView<?> parent, View view,
                    int position, long id) {


            	}
            
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ImageButton btn_refresh = (ImageButton)findViewById(R.id.imageButtonRefresh);
        // Only the current-session list (type 7) offers refresh; 8 and 0 are View.GONE and
        // View.VISIBLE.
        if(mSearchType != 7) {
        	btn_refresh.setVisibility(8);
        }
        else {
            btn_refresh.setVisibility(0);
        }
        // リフレッシュ
        btn_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				expListView = (ListView) findViewById(R.id.Sub_ListView);
				// Refresh reruns the current-session query and rebuilds with prepareListData, so
				// every group returns to its default open state, unlike the prepareListBack paths.
				updateData();
				prepareListData();
		        listAdapter = new ListExpandAnimeAdapter(SearchSubListExpandAnimeActivity.this,listDataChild ,listAll, expListView, isCalendarIntent);
		        expListView.setAdapter(listAdapter);
		        
			}
		});
       
        /*
	     	共通処理
	    */
		//保存用SharedPreferencesオブジェクトを取得
		SharedPreferences prefs = this.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		// Clears the ACTIVITY_END flag in the PREFERENCES_FILE store; commit writes it
		// synchronously before onCreate returns.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("ACTIVITY_END", false);		//　アクティビティ終了フラグを解除
		editor.commit();
		

    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Intent intent;

    	// Only Back is handled; any other key returns false so the system's default handling
    	// applies.
    	switch(keyCode){
    	case KeyEvent.KEYCODE_BACK:
        	/* バックスタック処理 */
        	if (mSearchTmpNo != null) {
                // DetailActivityへの遷移
    			intent = new Intent(this, DetailActivity.class);
    			// Rebuilds the DetailActivity Intent with the saved page index and sets
    			// INTENT_GLOBAL_DATA, the same flag this screen reads in onCreate to pop data,
    			// right after pushing mGlobalListAll.
    			intent.putExtra(INTENT_START_PAGE_INDEX, mIndex);
    			intent.putExtra(INTENT_GLOBAL_DATA, true);
    			((SocietyApplication)getApplicationContext()).pushData(mGlobalListAll);
    			// Opens DetailActivity without a transition animation; finish is called first, so
    			// this screen does not remain in the back stack behind it.
    			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                
                SearchSubListExpandAnimeActivity.this.finish();
                startActivityForResult(intent, 0);

    		    // Returns false even though Back was handled here, while the plain path below
    		    // returns true.
    		    return false;
    		}

    		// 通常遷移処理
    		SearchSubListExpandAnimeActivity.this.finish();
    		
    		return true;
    	}
    	return false;
    }
    
    // データ取得
    private void databaseSQL() {

        // キー情報を抽出
		String ListTmp = String.valueOf(mSessionNo);
		// searchText is built only by the current-session branch; ListTmp, the session number as
		// text, feeds the session-based queries of types 1 and 11.
		String searchText = null;
		
		// タイトルの取得
		CharSequence csq = intent.getStringExtra(INTENT_TITLE_TEXT);
        TextView title = (TextView)findViewById(R.id.title_text);
        // The title comes from the Intent extra when present, else from mTitle, which was read
        // from that same extra in onCreate; types 6 and 7 overwrite it below.
        if(csq == null){
            title.setText(mTitle);
        }else{
            title.setText(csq);
        }
		
        // 検索結果なし表示用TextView
        TextView used = (TextView)findViewById(R.id.no_resultText);
		
		// Each search type selects a query, and only types 6, 7 and 12 toggle the no-result text.
		// A type with no case leaves listAuthor as it was, which on the first run is the empty map
		// from the field initializer.
		switch(mSearchType){
		// Sessionに関する情報取得
		case 1:
			// Sessionの内容取得
			if(lang == 0){
				
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText(ListTmp, mSearchType);
		        }
			else {
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText(ListTmp, mSearchType);
			}
			AttendingList = (ContentsInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			break;
		// Authorに関する情報取得
		 case 2:
			
			// Authorの内容取得
			PersonsList = (PersonInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			// Author search looks up persons by the search text, then fetches the abstracts of
			// those persons, from the English manager when lang is not 0.
			if(lang == 0){
	        	DatabaseManager dbManager = ((SocietyApplication)getApplication()).getDatabaseManager();
	        	ArrayList<PersonInfo> personInfo = dbManager.selectPersonAtPersonName(mSearchText);
		        listAuthor = dbManager.selectAbstractAtPersons(personInfo);
	        }
			else {
				DatabaseManagerEn dbManager = ((SocietyApplication)getApplication()).getDatabaseManagerEn();
				ArrayList<PersonInfo> personInfo = dbManager.selectPersonAtPersonName(mSearchText);
				listAuthor = dbManager.selectAbstractAtPersons(personInfo);
			}
			break;
		// Contentsに関する情報取得
		case 3:
			
			// Contents search finds persons by attendance matching the search text, then fetches
			// their abstracts.
			AttendingList = (ContentsInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			// authorの情報抽出
			if(lang == 0){
				DatabaseManager dbManager = ((SocietyApplication)getApplication()).getDatabaseManager();
	        	ArrayList<PersonInfo> personInfo = dbManager.selectPersonAtAttending(mSearchText);
		        listAuthor = dbManager.selectAbstractAtPersons(personInfo);
	        }
			else {
				DatabaseManagerEn dbManager =  ((SocietyApplication)getApplication()).getDatabaseManagerEn();
	        	ArrayList<PersonInfo> personInfo = dbManager.selectPersonAtAttending(mSearchText);
		        listAuthor = dbManager.selectAbstractAtPersons(personInfo);
			}
			
					
			
			break;
		

		// Session番号から情報取得
		case 11:

			AttendingList = (ContentsInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			/* 移動する言語を判別 */
			if (lang == 0){	// 日本語
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText(ListTmp, mSearchType);
			}
			else {
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText(ListTmp, mSearchType);
			}
			break;
			
		// 現在の日付からスケジュールの取得
		case 7:
		    
			// 本日、現在の日付を取得
			Locale jp = Locale.JAPAN;
			// The current time is taken in the Tokyo time zone with the Japanese locale and
			// converted to query text, so "now" means Tokyo time whatever the device's own zone
			// is.
			TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
			Calendar calendar = Calendar.getInstance(tz,jp);
			calendar.setTimeZone(tz);
			searchText = StringConverter.convertDetailStringFromCalendar(calendar);
			
			if (mSearchRoom != null) {
				// With a room set, the query text becomes the room, a comma and the date string;
				// for room 3 it starts with "3,".
				searchText = mSearchRoom + "," + searchText;
			}
			/* 移動する言語を判別 */
			if(lang == 0){
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText(searchText, mSearchType);
			}
			else{
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText(searchText, mSearchType);
			}
			
			if (lang == 0 ) {
				title.setText(getString(R.string.TITLE_NOWSESSION));
			}
			else {
				title.setText(getString(R.string.TITLE_NOWSESSION_EN));
			}
			
			// An empty result shows the no-current-session message and hides the list; otherwise
			// the list is shown and the message hidden.
			if(listAuthor.size() == 0) {
			    used.setVisibility(View.VISIBLE);
			    if (lang == 0 ) {
			    	used.setText(getString(R.string.VIEW_NO_NOW_SESSION));
				}
				else {
					used.setText(getString(R.string.VIEW_NO_NOW_SESSION_EN));
				}
			    expListView.setVisibility(View.GONE);
        	}
        	else{
        		used.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
        	}
			break;
			
	    // Room番号・時間から取得し、しおり登録済みのものに絞り込む
		case 12:

			AttendingList = (ContentsInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			/* 移動する言語を判別 */
			if (lang == 0){	// 日本語
				// Type 12 passes mSearchTextNo as the room number together with the start and end
				// times read from the Intent.
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractFromRoomNo(mSearchTextNo, mStartTime, mEndTime);
			} else {	// English 
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractFromRoomNo(mSearchTextNo, mStartTime, mEndTime);
			}

            // しおり登録済みのものを抽出
            Iterator<Map.Entry<Integer, ArrayList<AbstractBasicData>>> tmpListDataHeader = listAuthor.entrySet().iterator();
            HashMap nListAbs = new HashMap<Integer, ArrayList<AbstractBasicData>>();
            ArrayList<AbstractBasicData> newAbs = new ArrayList<AbstractBasicData>();
            while(tmpListDataHeader.hasNext()) {
                Map.Entry entry = (Map.Entry)tmpListDataHeader.next();
                ArrayList<AbstractBasicData> abstractList = (ArrayList<AbstractBasicData>)entry.getValue();
                for (int i = 0; abstractList.size() > i ; i++) {
                	// nBookmarkType 1 keeps session-bookmarked entries, 0 keeps individually
                	// bookmarked ones, and any other value keeps none.
                	if (abstractList.get(i).mIsSessionBookmarked && nBookmarkType == 1) {
                        newAbs.add(abstractList.get(i));
                	} else if (abstractList.get(i).mIsBookmarked && nBookmarkType == 0) {
                		newAbs.add(abstractList.get(i));
                	}
                }
            }
            // Kept entries from every group are merged into one group under key 0, and no key is
            // added when nothing matched, so an empty result stays an empty map. For example,
            // groups of 3 and 2 entries with one session bookmark each give a single group of 2
            // when nBookmarkType is 1.
            if (newAbs.size() > 0) {
                nListAbs.put(0, newAbs);
            }
            
            
            listAuthor = nListAbs;
            
	        if(listAuthor.size() == 0) {
	        	used.setVisibility(View.VISIBLE);
			    used.setText(getString(R.string.VIEW_NO_BOOKMARK));
			    expListView.setVisibility(View.GONE);
        	}
        	else{
        		used.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
        	}
			
			break;
			
	    // Room番号・時間から取得
		case 10:
			
			/* 移動する言語を判別 */
			if (lang == 0){	// 日本語
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractFromRoomNo(mSearchTextNo, mStartTime, mEndTime);
			} else {	// English 
				listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractFromRoomNo(mSearchTextNo, mStartTime, mEndTime);
			}
			break;
		
		// しおり一覧の取得
        case 6:
            
            /* 移動する言語を判別 */
            if (lang == 0){  // 日本語
                // The bookmark list queries with the fixed text "1" and search type 6.
                listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText("1", mSearchType);
            } else {    // English 
                listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText("1", mSearchType);
            }
            
            /* タイトルを変更 */
            if (lang == 0) {
                title.setText(getString(R.string.TITLE_BOOKMARK));
            } else {
                title.setText(getString(R.string.TITLE_BOOKMARK_EN));
            }
            
            if(listAuthor.size() == 0) {
                used.setVisibility(View.VISIBLE);
                if (lang == 0 ) {
                    used.setText(getString(R.string.VIEW_NO_BOOKMARK));
                }
                else {
                    used.setText(getString(R.string.VIEW_NO_BOOKMARK_EN));
                }
                expListView.setVisibility(View.GONE);
            }
            else{
                used.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
            
            break;
	}
    }
    
    // リスト表示のデータ作成
    private void prepareListData() {

        // Fresh lists are created on every call, so lists built by an earlier call are not
        // modified by a rebuild.
        listDataChild = new ArrayList<ListItem <HeaderBasicData, AbstractBasicData > >();
        
        // Groups follow the map's iteration order; i numbers them 0, 1, 2 in that order and is
        // stored as each header's No.
        Iterator<Map.Entry<Integer, ArrayList<AbstractBasicData>>> items = listAuthor.entrySet().iterator();
        
        listAll = new ArrayList<AbstractBasicData>();

        for (int i = 0; items.hasNext(); i++) {
            Map.Entry entry = (Map.Entry)items.next();
            ArrayList<AbstractBasicData> item = (ArrayList<AbstractBasicData>)entry.getValue();
            HeaderBasicData header = new HeaderBasicData();
            // The first abstract of a group stands for the whole group in its header; an empty
            // group would throw IndexOutOfBoundsException here.
            header.mAbstract = item.get(0);
            for (int ii = 0; item.size() > ii ;ii++) {
            	// listAll collects every abstract of every group in display order; groups of 3 and
            	// 2 entries give it 5 elements.
            	listAll.add(item.get(ii));
            }
            header.No = i;
            listDataChild.add(new ListItem<HeaderBasicData, AbstractBasicData>(header, item));

        }
    }
    
    // 開閉状態を引き継いでリスト表示のデータ作成
    private void prepareListBack() {
    	
        // Holds the previous items, or an empty list if none were built yet, so open/closed state
        // can be copied across the rebuild.
        List<ListItem <HeaderBasicData, AbstractBasicData > > tmpListData = new ArrayList<ListItem <HeaderBasicData, AbstractBasicData > >();
        if (listDataChild != null) {
        	tmpListData = listDataChild;
        }
        listDataChild = new ArrayList<ListItem <HeaderBasicData, AbstractBasicData > >();
        
        Iterator<Map.Entry<Integer, ArrayList<AbstractBasicData>>> items = listAuthor.entrySet().iterator();
        
        listAll = new ArrayList<AbstractBasicData>();

        for (int i = 0; items.hasNext(); i++) {
            Map.Entry entry = (Map.Entry)items.next();
            ArrayList<AbstractBasicData> item = (ArrayList<AbstractBasicData>)entry.getValue();
            HeaderBasicData header = new HeaderBasicData();
            header.mAbstract = item.get(0);
            for (int ii = 0; tmpListData.size() > ii ;ii++) {
            	// A new header takes isOpen from any previous header whose first abstract has the
            	// same session number; if several match the last one wins, and with no match it
            	// keeps HeaderBasicData's default.
            	if (header.mAbstract.mSessionNo == tmpListData.get(ii).getHeader().mAbstract.mSessionNo) {
                    header.isOpen = tmpListData.get(ii).getHeader().isOpen;
            	}
            }
            for (int ii = 0; item.size() > ii ;ii++) {
            	listAll.add(item.get(ii));
            }
            header.No = i;
            listDataChild.add(new ListItem<HeaderBasicData, AbstractBasicData>(header, item));

        }
        
    }
    @Override
	protected void onStart() {
		super.onStart();
    	// onStart runs after onCreate and again whenever the screen comes back to the foreground,
    	// so the list view is looked up again here.
    	expListView = (ListView) findViewById(R.id.Sub_ListView);
    	
		// Analytics送信用の画面名
		String viewName = "CalenderAct";
		switch(mSearchType){
		case 1:						// Sessionに関する情報取得
			TopActivity.mActivetiyName = "SearchSubListExpand";
			viewName = "Batch Search View";
			break;
			
		case 2:						// Authorに関する情報取得
			TopActivity.mActivetiyName = "SearchSubListExpand";
			viewName = "Batch Search View";
			break;
			
		case 3:						// Contentに関する情報取得
			TopActivity.mActivetiyName = "SearchSubListExpand";
			viewName = "Batch Search View";
			break;
			
		case 6:						// しおり一覧
			// When sessionBM is set, the bookmark list is queried and rebuilt with the old open
			// states, the scroll position saved by the scroll listener is restored, and the flag
			// is reset so the reload happens once.
			if (sessionBM) {
		        databaseSQL();
		        prepareListBack();
		        ListExpandAnimeAdapter adapter = new ListExpandAnimeAdapter(this,listDataChild ,listAll, expListView, isCalendarIntent);
		        listAdapter = adapter;
		        expListView.setAdapter(adapter);
		        sessionBM = false;
		        expListView.setSelectionFromTop(position, listY);
			}
			TopActivity.mActivetiyName = "Bookmark";
			viewName = "Bookmark View";
			break;
			
		case 7:
			TopActivity.mActivetiyName = "NowSession";
			viewName = "Now Session View";
			break;
			
		case 10:
			TopActivity.mActivetiyName = "CalenderAct";
			break;
			
		case 11:
		    TopActivity.mActivetiyName = "SearchSubListExpand";
		    viewName = "Batch Search View";
		    break;
		    
		case 12:
            TopActivity.mActivetiyName = "MyScheduleAct";
            viewName = "Batch Search View";
            break;
            
		default:
			viewName = "Batch Search View";
			break;			
		}

		// Initialize Tabs Click Listener
		mTabBarHelper = new TabBarHelper(this);
		
		// After the view is sent, the adapter is notified through a cast to ArrayAdapter, which
		// relies on ListExpandAnimeAdapter being one.
		AnalyticsManager.sendView(viewName, this);
		
		((ArrayAdapter) listAdapter).notifyDataSetChanged();

	}
    
    // 現在のセッションのデータ更新
    public void updateData() {
        // 本日、現在の日付を取得
        Locale jp = Locale.JAPAN;
        // Same Tokyo-time query and empty-result handling as type 7 in databaseSQL, minus the
        // title change; the caller must then rebuild the items and adapter itself.
        TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
        Calendar calendar = Calendar.getInstance(tz,jp);
        calendar.setTimeZone(tz);
        String searchText = StringConverter.convertDetailStringFromCalendar(calendar);
        
        if (mSearchRoom != null) {
            searchText = mSearchRoom + "," + searchText;
        }
        /* 移動する言語を判別 */
        if(lang == 0){
            listAuthor = ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText(searchText, mSearchType);
        }
        else{
        	listAuthor = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText(searchText, mSearchType);
        }
        TextView used = (TextView)findViewById(R.id.no_resultText);
        if(listAuthor.size() == 0) {
            used.setVisibility(View.VISIBLE);
            if (lang == 0 ) {
                used.setText(getString(R.string.VIEW_NO_NOW_SESSION));
            }
            else {
                used.setText(getString(R.string.VIEW_NO_NOW_SESSION_EN));
            }
            expListView.setVisibility(View.GONE);
        }
        else{
            used.setVisibility(View.GONE);
            expListView.setVisibility(View.VISIBLE);
        }

    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list reloads on return when it is the bookmark list or the finished activity
		// reported result code 10; the rebuild keeps open groups through prepareListBack and
		// restores the last scroll position.
		if (mSearchType == 6 || resultCode == 10) {
	        databaseSQL();
	        prepareListBack();
	        ListExpandAnimeAdapter adapter = new ListExpandAnimeAdapter(this,listDataChild ,listAll, expListView, isCalendarIntent);
	        listAdapter = adapter;
	        expListView.setAdapter(adapter);
	        expListView.setSelectionFromTop(position, listY);
		}
				
	}
    
}
