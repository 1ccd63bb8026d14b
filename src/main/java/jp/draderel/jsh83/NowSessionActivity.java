/*
 * Lists the sessions in progress, grouped by room, and opens a detail search for a session the
 * user taps. Through createListActivityInterface the activity supplies four things: the layout for
 * the active language, the ListView, a loader that fetches LibraryManager.getSessionNow and
 * toggles the empty-state text, and an adapter factory. createSectionListInterface supplies the
 * section adapter. The loaded map is kept in listAuthor, which count_list reads. The refresh
 * button calls updateData, which asks the base class to reload through requireUpdate(true).
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.NowSessionListAdapter;
import jp.co.telvivio.endoscopic.society.adapter.NowSessionSectionAdapter;
import jp.co.telvivio.endoscopic.society.base.BaseHashMapActivity;
import jp.co.telvivio.endoscopic.society.base.HashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * 現在のセッションリスト画面クラスです
 */
public class NowSessionActivity extends BaseHashMapActivity<Integer, SessionInfo> {
	/**
	 * 状態保持インテント
	 */
	public static final String INTENT_ROOM_ID = "INTENT_ROOM_ID";

	/**
	 * The adapter must return SessionInfo items. The tapped session's room number, start time, end
	 * time and name go into the Intent together with search type 10 and the calendar flag, and the
	 * screen is started for a result with request code 0.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 取得する実際のクラス型（SessionInfo）にcastします
			SessionInfo item = (SessionInfo)parent.getAdapter().getItem(position);

			// セッション詳細画面に遷移
			Intent intent = new Intent(view.getContext(), SearchSubListExpandAnimeActivity.class);
			intent.putExtra("INTENT_SEARCH_TEXT", item.mRoomNo);
			intent.putExtra("INTENT_SEARCH_STARTTIME", item.mStartTime);
			intent.putExtra("INTENT_SEARCH_ENDTIME", item.mEndTime);
			intent.putExtra("INTENT_TITLE_TEXT", item.mSessionName);
			intent.putExtra("INTENT_SEARCH_TYPE", 10);
			intent.putExtra("INTENT_CALENDAR", true);

			NowSessionActivity.this.startActivityForResult(intent, 0);
		}
	};

    HashMap<Integer, ArrayList<SessionInfo>> listAuthor = new HashMap<Integer, ArrayList<SessionInfo>>();
	ToggleButton mButtonFavorite = null;

	/** タブバーの下にぶら下がるヘルパ */
	private TabBarHelper mTabBarHelper = null;

	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// リストをクリックしたときのクリックイベント定義
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);

		// ACTIVITY_END フラグを解除します
		SharedPreferences PreferenceManager2 = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor editor2 = PreferenceManager2.edit();
		
		editor2.putBoolean("ACTIVITY_END", false);
		editor2.commit();
		
		((ImageButton)findViewById(R.id.imageButtonRefresh)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NowSessionActivity.this.updateData();
			}
		});

	}
	

	/* (非 Javadoc)
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
		// どのアクティビティが表示されているか判断するために設定
		TopActivity.mActivetiyName = "NowSession";
		// A new TabBarHelper is created on every start and replaces the one from any earlier
		// start.
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("Now Session View",this);
	}

	
	/* (非 Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	
	public void updateData() {
		// 再読み込みの要求
		requireUpdate(true);
	}
	
    @Override
    protected HashMapActivityInterface<Integer, SessionInfo> createListActivityInterface() {
		return new HashMapActivityInterface<Integer, SessionInfo>() {
			@Override
			public ListAdapter createListAdapter(ArrayList<SessionInfo> data) {
                return new NowSessionListAdapter(
                		NowSessionActivity.this,
                		R.layout.nowsession_list_item_icon,
                		data.toArray(new SessionInfo[0])
                		);
			}
			@Override
			public ListAdapter createListAdapter(
					HashMap<Integer, ArrayList<SessionInfo>> list) {
				return null;
			}
			@Override
			public HashMap<Integer, ArrayList<SessionInfo>> getDatabase() {

		        //現在時間を取得します。
		        Locale dlc = Locale.JAPAN;
		        // The calendar reads the clock in the Asia/Tokyo time zone whatever the device's
		        // own setting is.
		        TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
		        
		        Calendar todayTime = Calendar.getInstance(timeZone, dlc);
		        // タイムゾーンをセットします。
		        todayTime.setTimeZone(timeZone);
		        
		        // 今の時間を取得
		        StringConverter.convertDetailStringFromCalendar(todayTime);

				// Loads the selected check items from the default preferences into
				// SettingsActivity before the sessions are fetched.
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				// ここで選択情報のチェック項目を取得します。
				SettingsActivity.setting_select(preferences);
		        
				// Replaces the stored map on each load, so count_list and later loads see only the
				// latest result.
				listAuthor = LibraryManager.getSessionNow(NowSessionActivity.this, 0);
				
				{
					
					// With an empty map the message is shown; otherwise INVISIBLE rather than GONE
					// keeps its space in the layout.
					int Local;
					
					// セッションが無い場合のみメッセージを表示します
					if(listAuthor.size() == 0)
					{
						Local = View.VISIBLE;

					}else {
						Local = View.INVISIBLE;

					}
					
					findViewById(R.id.day_textView).setVisibility(Local);

				}
				
				// カウント数をセットします
				count_list();
				
				return listAuthor;

			}
			
			@Override
			public ListView getListView() {
				return (ListView)NowSessionActivity.this.findViewById(R.id.day_listView_item);
			}
			// Returns now_session for language 0 and now_session_en for any other language value.
			@Override
			public int getLayoutID() {
				// 言語設定の読み出し
				return ((LanguageManager.getLanguage(getBaseContext()) == 0))?
						R.layout.now_session:R.layout.now_session_en;
			}
			
		};
    }

	@Override
	protected SectionMapInterface<ArrayList<SessionInfo>> createSectionListInterface() {
		return new MapSection<ArrayList<SessionInfo>>(){
			@Override
			public ListAdapter getSectionName(ArrayList<SessionInfo> sections) {
				return new NowSessionSectionAdapter(NowSessionActivity.this,
						R.layout.nowsession_section_item,
						sections.toArray(new SessionInfo[0])
						);
			}
			@Override
			public int getSectionIndex(ArrayList<SessionInfo> section) {
				// Every section reports index 0.
				return 0;
			}
		};
	}

	// -----------------------------------------------------------------
	/**
	 * セッションの件数を数えます
	 */
	public void count_list()
	{
	
		// Adds up the session counts of every room in listAuthor; {1:[a,b], 4:[c]} gives 3, and an
		// empty map gives 0.
		int count = 0;
		for(Map.Entry<Integer, ArrayList<SessionInfo>> list : listAuthor.entrySet())
		{
	        count += list.getValue().size();
		}
			
	}

}
