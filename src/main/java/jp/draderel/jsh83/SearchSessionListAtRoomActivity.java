/*
 * Lists the sessions in one room in two sections, the current ones (key 0) and the next ones (key
 * 1), and opens a session's abstract list on tap. getDatabase gets both groups from
 * LibraryManager. MapToArray flattens each group into one list, and adds a "no result" placeholder
 * row when a group comes back with no entries. Tapping a real row starts
 * SearchSubListExpandAnimeActivity with that session's room and time window. Tapping a placeholder
 * does nothing, because placeholders have session number 0. The refresh button asks the base class
 * to reload through requireUpdate.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.NowSessionListAdapter;
import jp.co.telvivio.endoscopic.society.adapter.RoomSessionSectionAdapter;
import jp.co.telvivio.endoscopic.society.base.BaseHashMapActivity;
import jp.co.telvivio.endoscopic.society.base.HashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class SearchSessionListAtRoomActivity extends BaseHashMapActivity<Integer, SessionInfo> {
	public static final String INTENT_TITLE_TEXT 				= "INTENT_TITLE_TEXT";
	public static final String INTENT_ROOM_ID 					= "INTENT_ROOM_ID";

	/**
	 * The room number from INTENT_ROOM_ID, defaulting to 0; getDatabase passes it to both
	 * LibraryManager queries.
	 */
	public int mRoomNo = 0;
	ToggleButton													mButtonFavorite = null;
	private TabBarHelper											mTabBarHelper = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		Intent intent = getIntent();
		String Title = intent.getStringExtra(INTENT_TITLE_TEXT);
		mRoomNo = intent.getIntExtra(INTENT_ROOM_ID, 0);
		TextView view = (TextView)findViewById(R.id.title_text);
		view.setText(Title);

		// リストアイテムのクリックリスナー登録
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		
	    // 終了フラグをリセット
	    SharedPreferences		preferences;
	    SharedPreferences.Editor	editor;
	    // Writes ACTIVITY_END as false in PREFERENCES_FILE; commit saves it synchronously before
	    // the screen goes on.
	    preferences = getSharedPreferences("PREFERENCES_FILE", 0);
	    editor = preferences.edit();
	    boolean isEnd = false;
		editor.putBoolean("ACTIVITY_END", isEnd);	    	
		editor.commit();
	    
	    
		// 更新ボタンのクリックリスナー登録
		ImageButton imageButtonRefresh = (ImageButton)findViewById(R.id.imageButtonRefresh);
		// The refresh button reloads both sections through updateData.
		imageButtonRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick (View v) {
				updateData();
			}
		});
	}

	
	
	
	public void onStart () {
		super.onStart();
		TopActivity.mActivetiyName="RoomSession";
		mTabBarHelper = new TabBarHelper(this);
		// Sends a "Now Session View" screen hit to analytics each time the activity starts.
		AnalyticsManager.sendView("Now Session View", this);
	}
	
	
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
	}
	
	
	
	public void updateData () {
		// Passing true asks the base class for an update, which reloads through getDatabase.
		requireUpdate(true);
	}
		
	
	/**
	 * リストアイテムがクリックされた時のリスナー
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
			// Placeholder rows made by MapToArray carry mSessionNo 0, so this check is what stops
			// them opening a screen.
			SessionInfo dataInfo = (SessionInfo)parent.getAdapter().getItem(position);
			// 「該当なし」の行は何もしない
			if(dataInfo.mSessionNo == 0) return;
			Intent intent = new Intent(view.getContext(), SearchSubListExpandAnimeActivity.class);

			intent.putExtra("INTENT_SEARCH_TEXT", dataInfo.mRoomNo);
			intent.putExtra("INTENT_SEARCH_STARTTIME", dataInfo.mStartTime);
			intent.putExtra("INTENT_SEARCH_ENDTIME", dataInfo.mEndTime);
			intent.putExtra("INTENT_TITLE_TEXT", dataInfo.mSessionName);
			// Search type 10 and the calendar flag tell the next activity which mode to run in;
			// the room number travels in the INTENT_SEARCH_TEXT key.
			intent.putExtra("INTENT_SEARCH_TYPE", 10);
			intent.putExtra("INTENT_CALENDAR",true);
			startActivityForResult(intent, 0);

			
		}
		
	};
	
	@Override
	protected HashMapActivityInterface <Integer, SessionInfo> createListActivityInterface () {
		return new HashMapActivityInterface <Integer, SessionInfo> (){
			@Override
			public HashMap<Integer, ArrayList<SessionInfo>> getDatabase () {
				// LinkedHashMap keeps insertion order, so the current sessions always come before
				// the next ones.
				HashMap<Integer, ArrayList<SessionInfo>> dataMap = new LinkedHashMap<Integer, ArrayList<SessionInfo>>() ;

				LinkedHashMap<Integer, ArrayList<SessionInfo>>	selectData = LibraryManager.getSessionNow(SearchSessionListAtRoomActivity.this, mRoomNo);
				// Key 0 holds the sessions running now in this room; mode 0 picks the "now"
				// placeholder text.
				dataMap.put(0, MapToArray(selectData,0) );
				selectData = LibraryManager.getSessionNext(SearchSessionListAtRoomActivity.this, mRoomNo, false, false);
				// Key 1 holds the upcoming sessions; mode 1 picks the "future" placeholder text.
				dataMap.put(1, MapToArray(selectData,1));
				
				return dataMap;
			}
			
			@Override
			public int getLayoutID () {
				final int Database_JP = 0;
				int nLanguage = LanguageManager.getLanguage(getBaseContext());
				
				if(nLanguage == Database_JP){
					return R.layout.now_session;
				}else{
					return R.layout.now_session_en;
					
				}
				
			}
			
			@Override
			public ListView getListView () {
				return (ListView)findViewById(R.id.day_listView_item);
			}
			
			@Override
			public ListAdapter createListAdapter (
					HashMap<Integer, ArrayList<SessionInfo>> database) 
			{
				// SectionMapInterface を使う場合はnullを返す。
				return null;
				
			}

			@Override
			public ListAdapter createListAdapter (ArrayList<SessionInfo> subdata) 			
			{
				NowSessionListAdapter adapter = new NowSessionListAdapter(SearchSessionListAtRoomActivity.this, R.layout.nowsession_list_item_icon,
						subdata.toArray(new SessionInfo[0]));
				return adapter;
			}
		};
	}
	
	@Override
	protected SectionMapInterface <ArrayList<SessionInfo>> createSectionListInterface () {
		return new MapSection <ArrayList<SessionInfo>> () {
			@Override
			public ListAdapter getSectionName (ArrayList<SessionInfo>  section) {
				// Each section list is turned into an array for RoomSessionSectionAdapter.
				RoomSessionSectionAdapter adapter = new RoomSessionSectionAdapter(SearchSessionListAtRoomActivity.this, R.layout.nowsession_section_item,
						section.toArray(new SessionInfo[0]));
				return adapter;
			}

			@Override
			public int getSectionIndex (ArrayList<SessionInfo> section) {
				//  If you do not use MapSection, do not use this method and getSectionName () method.
				return 0;
			}
		};
	}
	
	/**
	 * Concatenates every list in the map in iteration order. Example: {5:[a,b], 7:[c]} gives
	 * [a,b,c]. A map with no entries gives a list with one placeholder; a map whose lists are all
	 * empty gives an empty list.
	 */
	public ArrayList<SessionInfo> MapToArray(LinkedHashMap<Integer, ArrayList<SessionInfo>> map, int MapMode){
		ArrayList<SessionInfo>	selectData = new ArrayList<SessionInfo>();
		Set<Map.Entry<Integer,ArrayList<SessionInfo>>> set = map.entrySet();
		for(Map.Entry<Integer,ArrayList<SessionInfo>> e : set){
			ArrayList<SessionInfo>	dataList = e.getValue();
			for(int i = 0 ; dataList.size() > i; i++){
				selectData.add(dataList.get(i));
			}
		}
		// 結果がない場合は「該当なし」の行を追加する
		if(map.size() == 0){
			// The placeholder has session number 0, which the click listener uses to ignore it.
			SessionInfo dammy = new SessionInfo();
			dammy.mSessionNo = 0;
			// Mode 0 uses the "now" no-result string and any other mode uses the "future" one,
			// each in Japanese for language 0 and in English otherwise.
			if(MapMode == 0){
				if(LanguageManager.getLanguage(this) == 0){
					dammy.mSessionName = getResources().getString(R.string.SESSION_ROOM_NOW_NORESULT);
				}else{
					dammy.mSessionName = getResources().getString(R.string.SESSION_ROOM_NOW_NORESULT_EN);
				}
			}else{
				if(LanguageManager.getLanguage(this) == 0){
					dammy.mSessionName = getResources().getString(R.string.SESSION_ROOM_FUTURE_NORESULT);
				}else{
					dammy.mSessionName = getResources().getString(R.string.SESSION_ROOM_FUTURE_NORESULT_EN);
				}
			}
			selectData.add(dammy);
		}
		
		
		return selectData;
	}
	
}
