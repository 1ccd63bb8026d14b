/*
 * Shows the venue's rooms in a list for choosing either the current location or the destination,
 * with the session running now or starting next in each room. onCreate reads the mode and room
 * code from the Intent, loads every room for the active language, and fills the first list from
 * LibraryManager.getSessionNow. NowListView and NextListView then swap between the two ListViews,
 * building a fresh adapter each time and recording the page in pageNo. Horizontal flicks on either
 * list and taps on the header strips drive that swap, and all of them share one set of touch
 * coordinates. On the first launch an animated hint image and an overlay demonstrate the flick
 * gesture.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.endoscopic.society.adapter.NextSessionListAdapter;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.SaveManager;

/**
 * 現在地・目的地選択画面
 * 
 * 会場マップの現在地または目的地選択画面です。
 *　このクラスが呼ばれたときに位置選択なのか目的地選択なのか判断し、
 *　表示を変更します。
 */
public class NavigationSessionActivity extends DOLActivity {
		/** 現在地、目的地選択フラグのインテントキー */
		public static final String INTENT_LOCATION_GOAL = "INTENT_LOCATION_GOAL";
		/** 部屋コードのインテントキー */
		public static final String INTENT_CODE = "INTENT_CODE";
		/** 現在地、目的地選択フラグ */
		int intLocalGoal ;
		/** 部屋コード */
		String RoomCode ;
	    /** 部屋情報 */
	    ArrayList<Room> RoomListData ;
		
	    /** アニメーション時間の指定 */
	    final int fadeinAnimeDua = 700 ;
	    /** フリック量を示す値 */
	    private final int flic_move = 160 ; 
	    /**
	     * Largest vertical drift, in pixels, that a gesture may have and still count as a
	     * horizontal flick; flic_move above is the smallest horizontal travel. With both values, a
	     * swipe from x=300 to x=120 (180 px) that moves 60 px vertically qualifies, while the same
	     * swipe with 120 px of vertical movement does not.
	     */
	    private final int flic_move_y = 100 ;
	    
	    /** 現在のページ */
	    int pageNo = 0 ;
	    
	    /**
	     * Touch coordinates shared by both list listeners: the OLD pair is taken on ACTION_DOWN
	     * and the NEW pair on ACTION_MOVE and ACTION_UP, so each gesture depends on its own DOWN
	     * overwriting whatever the other list left behind.
	     */
	    private float x_view_OLD = 0 ;
	    private float x_view_NEW = 0 ;
	    private float y_view_OLD = 0 ;
	    private float y_view_NEW = 0 ;
	    
	    @Override
		public void onCreate(Bundle savedInstanceState)
	    {
			super.onCreate(savedInstanceState);
			
			// 言語設定の読み出し
			int language = LanguageManager.getLanguage(getBaseContext());
				
			if(language == 0)
			{
				setContentView(R.layout.navigation_session);
			}else {
				setContentView(R.layout.navigation_session);
			}

	        Intent intent = getIntent();
	        // Defaults to 1 when the extra is absent, so the screen falls back to current-location
	        // mode.
	        intLocalGoal = intent.getIntExtra(INTENT_LOCATION_GOAL, 1);
	        // Null when the caller supplied no room code; the value is only passed on to each
	        // adapter.
	        RoomCode = intent.getStringExtra(INTENT_CODE);
	        
	        // 現在地、目的地選択フラグの保存
	        NavigationSelectActivity.tmpGoalLocation =  intLocalGoal;
	        
	        // ヒントテキストと画面タイトルの変更処理
	        TextView tvHint = (TextView)findViewById(R.id.tvHint);
	        ImageView imgNaviTitle = (ImageView)findViewById(R.id.imgNaviTitle);
	        
	        // Only exactly 1 means current-location selection; every other value, including 0,
	        // shows the destination hint and title image.
	        if(intLocalGoal == 1)
	        {
	        	tvHint.setText("現在地を選択してください。");
	        	imgNaviTitle.setImageResource(R.drawable.navi_location);
	        } else {
	        	tvHint.setText(getResources().getString(R.string.NAVI_GAOL_TEXT));
	        	imgNaviTitle.setImageResource(R.drawable.navi_destination);
	        }
	        
	        // ページ切り替えボタン
	    	ImageView imgSessionInfoNext = (ImageView)findViewById(R.id.imgSessionInfoNext);
	    	ImageView imgSessionInfoBack = (ImageView)findViewById(R.id.imgSessionInfoBack);
	    	
	    	// Header strips for the two pages: after NextListView rrSessionInfoNext is visible,
	    	// and after NowListView rrSessionInfoNow is visible.
	    	RelativeLayout rrSessionInfoNow = (RelativeLayout)findViewById(R.id.rrSessionInfoNow); 
	    	RelativeLayout rrSessionInfoNext = (RelativeLayout)findViewById(R.id.rrSessionInfoNext);
	    	
	    	ImageView imgNaviFlip = (ImageView)findViewById(R.id.imgNaviFlip);
	        
	        // Rooms come from getDatabaseManager when the language setting is 0 and from
	        // getDatabaseManagerEn otherwise. They are loaded once here and reused by every later
	        // adapter rebuild.
	        if(language == 0)
	        {
	        	// 全ての部屋情報を取得します
	        	RoomListData = ((SocietyApplication)getApplication()).getDatabaseManager().selectAllRooms();
	        }else{
	        	// 全ての部屋情報を取得します
	            RoomListData = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAllRooms();
	        }

			// Each map groups sessions under a room ID, and the loops below walk the keys in the
			// order LibraryManager inserted them.
			LinkedHashMap<Integer, ArrayList<SessionInfo>> sessionNow = LibraryManager.getSessionNow(this, 0);
			LinkedHashMap<Integer, ArrayList<SessionInfo>> sessionNext = LibraryManager.getSessionNext(this, 0, false, false);
			
			ArrayList<SessionInfo> NowListData = new ArrayList<SessionInfo>();
			ArrayList<SessionInfo> NeltListData = new ArrayList<SessionInfo>();
			 
			
			// Keeps only the first session of each room and skips rooms whose list is empty, so
			// the result can be shorter than RoomListData; for {3:[A,B], 5:[], 7:[C]} NowListData
			// becomes [A, C].
			for(Integer intRoomID : sessionNow.keySet())
			{
				ArrayList<SessionInfo> tmp = sessionNow.get(intRoomID);
				if(tmp.size() > 0) NowListData.add(tmp.get(0));
			}
			
			for(Integer intRoomID : sessionNext.keySet())
			{
				ArrayList<SessionInfo> tmp = sessionNext.get(intRoomID);
				
				if(tmp.size() > 0) NeltListData.add(tmp.get(0));
			}
			
	        NextSessionListAdapter adapNow;
	        // The sixth argument selects the page mode: 0 here and in NowListView for current
	        // sessions, 1 in NextListView for the next ones.
	        adapNow =  new NextSessionListAdapter(this, R.layout.navigation_session_listitem, RoomListData.toArray(new Room[0]), NowListData, intLocalGoal, 0, RoomCode);

	        ListView lvSearchList = (ListView)findViewById(R.id.listRoom);
	        // Only the current-session list receives an adapter at start-up; listRoomNext stays
	        // without one until the first switch.
	        lvSearchList.setAdapter(adapNow);
	        
	        ListView lvSearchListNext = (ListView)findViewById(R.id.listRoomNext);

	        // タッチアクションの取得
	        lvSearchList.setOnTouchListener(
		            new View.OnTouchListener() {
			            @Override
			            public boolean onTouch(View view, MotionEvent event) {
			                // Records the start point on DOWN and the latest point on MOVE, and
			                // judges the gesture only on UP.
			                switch(event.getAction()){
			                case MotionEvent.ACTION_DOWN:
			                	x_view_OLD = event.getX();
			                	y_view_OLD = event.getY();
			                	break;
			                case MotionEvent.ACTION_MOVE:
			                	x_view_NEW = event.getX();
			                	y_view_NEW = event.getY();
			                	break;
			                case MotionEvent.ACTION_UP:
			                	x_view_NEW = event.getX();
			                	y_view_NEW = event.getY();
			                	
			                	// スワイプの動きを読みとる
			                	float comp = x_view_OLD-x_view_NEW ;
			                	// comp is positive for a leftward swipe: going from x=300 to x=100
			                	// gives comp=200, which exceeds flic_move (160), and with a
			                	// vertical drift under 100 px the gesture counts as a left flick.
			                	float compAbs = Math.abs(y_view_OLD-y_view_NEW) ;
			                	
			                	// フリック量の判定
			                	if(x_view_NEW > x_view_OLD && (comp < -flic_move) && (compAbs < flic_move_y))
			                	{
			                		// 右方向へのフリックでは何もしません
			                	}else if(x_view_NEW < x_view_OLD && (comp > flic_move) && (compAbs < flic_move_y)) {
			                		// 左方向へのフリックで次回のセッションへ切り替えます
			                		if(pageNo == 0)
			                		{
					                	// The pageNo check makes a left flick act only while the
					                	// current-session page is shown. These lines zero the x
					                	// coordinates and the new y before switching, and
					                	// y_view_OLD keeps its value until the next ACTION_DOWN
					                	// replaces it.
					                	x_view_OLD = 0 ;
					                	x_view_NEW = 0 ;
					                	y_view_NEW = 0 ;
					                	// Argument order decides the result: the next-session list
					                	// and rrSessionInfoNext are shown, while the
					                	// current-session list loses its adapter and is hidden.
					                	NextListView(lvSearchListNext, lvSearchList, rrSessionInfoNext , rrSessionInfoNow);
			                		}
			                	}
			                	
			                	break;
			                }
			                // ここでfalseにすると、設定したonClickも呼ばれる
			                return false;
			            }
						
		            });

	        // タッチアクションの取得
	        lvSearchListNext.setOnTouchListener(
		            new View.OnTouchListener() {
			            @Override
			            public boolean onTouch(View view, MotionEvent event) {
			                // Mirrors the first listener for the next-session list. Only a
			                // rightward flick of more than flic_move pixels, with under
			                // flic_move_y of vertical drift, while pageNo is 1, returns to the
			                // current-session page.
			                switch(event.getAction()){
			                case MotionEvent.ACTION_DOWN:
			                	x_view_OLD = event.getX();
			                	y_view_OLD = event.getY();
			                	break;
			                case MotionEvent.ACTION_MOVE:
			                	x_view_NEW = event.getX();
			                	y_view_NEW = event.getY();
			                	break;
			                case MotionEvent.ACTION_UP:
			                	x_view_NEW = event.getX();
			                	y_view_NEW = event.getY();
			                	
			                	// スワイプの動きを読みとる
			                	float comp = x_view_OLD-x_view_NEW ;
			                	float compAbs = Math.abs(y_view_OLD-y_view_NEW) ;
			                	
			                	// フリック量の判定
			                	if(x_view_NEW > x_view_OLD && (comp < -(flic_move)) && (compAbs < flic_move_y))
			                	{
			                		// 右方向へのフリックで現在のセッションへ切り替えます
				                	if(pageNo == 1)
				                	{
					                	x_view_OLD = 0 ;
					                	x_view_NEW = 0 ;
					                	y_view_NEW = 0 ;
					                	// Swaps back: lvSearchList gets a newly built
					                	// current-session adapter, and lvSearchListNext is emptied
					                	// and hidden.
					                	NowListView(lvSearchListNext, lvSearchList, rrSessionInfoNext, rrSessionInfoNow);
				                	}
			                	}else if(x_view_NEW < x_view_OLD && (comp > (flic_move)) && (compAbs < flic_move_y)) {
			                		// 左方向へのフリックでは何もしません
			                	}
			                	break;
			                }
			                // ここでfalseにすると、設定したonClickも呼ばれる
			                return false;
			            }
						
					});

	        // スクロールキャッシュを切る
	        lvSearchList.setScrollingCacheEnabled(false);
	        lvSearchListNext.setScrollingCacheEnabled(false);
	        
	        
	        // Taps on the header strips switch pages directly, with no pageNo check:
	        // rrSessionInfoNow leads to the next-session page and rrSessionInfoNext back to the
	        // current one.
	        rrSessionInfoNow.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	NextListView(lvSearchListNext, lvSearchList, rrSessionInfoNext , rrSessionInfoNow);	            		
	            }
	        });
	        
	        rrSessionInfoNext.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
                	NowListView(lvSearchListNext, lvSearchList, rrSessionInfoNext, rrSessionInfoNow);
	            }
	        });
	        
	        /** はじめての起動かチェックする */
	        if(SaveManager.getBoolean("FlickView", NavigationSessionActivity.this) == false)
	        {
		        // アニメーションの開始
	        	// いきなり起動したときのアニメーション 
	    	    final float dpi = getApplicationContext().getResources().getDisplayMetrics().density;
	    	    
	    	    // Onboarding runs only while the FlickView flag is false, and the flag is saved as
	    	    // true before the animation starts, so the hint appears only once. Screen density
	    	    // turns the 100 dp slide into pixels; density 2.0, for example, starts the hint
	    	    // 200 px to the right of its resting place.
	    	    AnimationSet anime = new AnimationSet(false);
	    	    anime.setFillEnabled(true); // アニメーション後の状態を維持する
	    	    anime.setFillAfter(true); //
	    	    // Applies 1000 ms to the slide added below, because an AnimationSet's duration is
	    	    // pushed down to its children.
	    	    anime.setDuration(1000); // アニメーション時間
	    	    
	    	    // 次回以降はチュートリアルを表示しないよう保存します。
	    	    SaveManager.saveBoolean("FlickView", true, NavigationSessionActivity.this);
	    	    
	    	    // 即時アニメーション
	    	    Animation next = new TranslateAnimation(100*dpi, 0, 0, 0);
	    	    
	    		// Each onAnimationEnd builds and starts the following step on imgNaviFlip. The
	    		// hint slides in from the right three times, then fades out over 200 ms, and the
	    		// last step hides the rrMain overlay.
	    		next.setAnimationListener(new Animation.AnimationListener(){	
	    			@Override	
	    			public void onAnimationEnd(Animation arg0) {	
	    				
	    				Animation next = new TranslateAnimation(100*dpi, 0, 0, 0);
	    				
	    	    		next.setAnimationListener(new Animation.AnimationListener(){
		    	    			
		    	    			@Override	
		    	    			public void onAnimationEnd(Animation arg0) {	
		    	    				
		    	    				Animation next = new TranslateAnimation(100*dpi, 0, 0, 0);
		    	    				
		    	        	    	ImageView rrFilterNext = (ImageView)findViewById(R.id.imgNaviFlip); 
		        	    			
		    	        	    		next.setAnimationListener(new Animation.AnimationListener(){
		    	        	    			
		    	        	    			@Override	
		    	        	    			public void onAnimationEnd(Animation arg0) {	
		    	        	    				
		    	        	    				// Final step: fades the hint from opaque to
		    	        	    				// transparent, and its end listener hides the
		    	        	    				// overlay.
		    	        	    				AlphaAnimation next = new AlphaAnimation(1, 0);
		    	        	        	    	ImageView rrFilterNext = (ImageView)findViewById(R.id.imgNaviFlip); 
		    	            	    			
		    	        	    				next.setAnimationListener(new Animation.AnimationListener(){
		    	                	    			@Override	
		    	                	    			public void onAnimationEnd(Animation arg0) {	
		    	                	    				
		    	                	        	    	RelativeLayout llMain = (RelativeLayout)findViewById(R.id.rrMain); 
		    	                	    				
		    	               	    					llMain.setVisibility(View.GONE);
		    	               	    					
		    	               	    				}@Override public void onAnimationRepeat(Animation animation) { }
		    	            	    				@Override public void onAnimationStart(Animation animation) { }
	    	               	    					});
		    	        	    				
		    	        	    				// 時間のセット 
		    	        	    				next.setDuration(200);
		    	                	    		rrFilterNext.startAnimation(next);
		                	    				
	    	               	    				}@Override public void onAnimationRepeat(Animation animation) { }
	    	            	    					@Override public void onAnimationStart(Animation animation) { }
	    	            	    				});
		    	        	    				
		    	        	    				// 時間のセット 
		    	        	    				next.setDuration(1000);
		    	                	    		rrFilterNext.startAnimation(next);
		    	        	    			
		    	        	    	}@Override public void onAnimationRepeat(Animation animation) { }
		    	        	    		@Override public void onAnimationStart(Animation animation) { }
	    	        	    			});
	    	        	    		
	    	                	    	ImageView rrFilterNext = (ImageView)findViewById(R.id.imgNaviFlip); 
	    	    	    				
	    	                		// 時間のセット 
	    	        	    		next.setDuration(1000);
	        	    				rrFilterNext.startAnimation(next);
	    	            	    				
    	    				}@Override public void onAnimationRepeat(Animation animation) { }
    	    					@Override public void onAnimationStart(Animation animation) { }
    	    				});
	    	    	
	    	    // アニメーションセットに追加
	    	    anime.addAnimation(next);
	    	    // アニメーションの開始
	    	    imgNaviFlip.startAnimation(anime);

    			// フリックビューを表示し、タッチで非表示にします。
    	        RelativeLayout llMain = (RelativeLayout)findViewById(R.id.rrMain); 
    	        
    	        // The overlay is shown on the first launch and goes away on a tap here, through
    	        // onTouchEvent, or when the fade-out chain ends, whichever happens first.
    	        llMain.setVisibility(View.VISIBLE);
    	        llMain.setOnClickListener(new View.OnClickListener() {
    	            @Override
                    public void onClick(View v) {
                    	llMain.setVisibility(View.GONE);
                    }
                });
	        }else {
		    	// フリックビューの非表示をします。
		    	imgNaviFlip.setVisibility(View.GONE);
	        }
        
		}
	    
		/** もしタッチしたら、フリックビューを消します。 */
	    @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
	    	// Any touch that reaches the activity itself instead of being consumed by a child view
	    	// hides the flick overlay; repeated calls only set GONE again. The event still goes on
	    	// to the default handling.
	    	RelativeLayout llMain = (RelativeLayout)findViewById(R.id.rrMain); 
	    	llMain.setVisibility(View.GONE);
	    	return super.onTouchEvent(event);
	    	
	    }
	    
	    
	    /**
	     * 現在のセッション情報を表示するListViewに切り替えます。
	     * 
	     * @param lvListNowe 非表示にするListView（次回）
	     * @param lvListNext 現在のセッション情報を表示するListView
	     * @param rrNow 非表示にするRelativeLayout
	     * @param rrNext 表示するRelativeLayout
	     */
	    public void NowListView( ListView lvListNowe, ListView lvListNext, RelativeLayout rrNow ,RelativeLayout rrNext)
	    {
			ArrayList<SessionInfo> NowListData = new ArrayList<SessionInfo>();

			// Fetches the current sessions again on every switch, so the list reflects the time of
			// the swipe rather than of onCreate. It applies the same first-session-per-room
			// reduction as onCreate.
			LinkedHashMap<Integer, ArrayList<SessionInfo>> sessionNow = LibraryManager.getSessionNow(this, 0);
			
			for(Integer intRoomID : sessionNow.keySet())
			{
				ArrayList<SessionInfo> tmp = sessionNow.get(intRoomID);
				if(tmp.size() > 0) NowListData.add(tmp.get(0));
			}
			
	        NextSessionListAdapter adapNow;
	        adapNow =  new NextSessionListAdapter(this, R.layout.navigation_session_listitem, RoomListData.toArray(new Room[0]), NowListData, intLocalGoal, 0, RoomCode);

	        // The page being left gets a null adapter as well as GONE, so only one list holds
	        // session data at a time.
	        lvListNext.setAdapter(adapNow);
	        lvListNowe.setVisibility(View.GONE);	
	        lvListNowe.setAdapter(null);	
	        	

	        lvListNext.setVisibility(View.VISIBLE);
	        
    		// Fades the newly shown list in from alpha 0 to 1 over fadeinAnimeDua (700 ms).
    		AlphaAnimation anime = new AlphaAnimation(0, 1);
    		
    		// 時間のセット 
    		anime.setDuration(fadeinAnimeDua);

    		// フェードインの開始
    		lvListNext.startAnimation(anime);

	        rrNext.setVisibility(View.VISIBLE);
        	rrNow.setVisibility(View.GONE);
	        
	        // pageNo 0 lets the left flick on lvSearchList fire and blocks the right flick on the
	        // other list.
	        pageNo = 0 ;
	        
	    }
	    
	    /**
	     * 次回のセッション情報を表示するListViewに切り替えます。
	     * 
	     * @param lvListNowe 次回のセッション情報を表示するListView
	     * @param lvListNext 非表示にするListView（現在）
	     * @param rrNow 表示するRelativeLayout
	     * @param rrNext 非表示にするRelativeLayout
	     */
	    public void NextListView( ListView lvListNowe, ListView lvListNext, RelativeLayout rrNow ,RelativeLayout rrNext)
	    {
	        // Uses the same per-room reduction as NowListView but on the next-session map, and the
	        // adapter is built in page mode 1.
	        LinkedHashMap<Integer, ArrayList<SessionInfo>> sessionNext = LibraryManager.getSessionNext(this, 0, false, false);

			ArrayList<SessionInfo> NeltListData = new ArrayList<SessionInfo>();
			
			
			for(Integer intRoomID : sessionNext.keySet())
			{
				ArrayList<SessionInfo> tmp = sessionNext.get(intRoomID);
				
				if(tmp.size() > 0) NeltListData.add(tmp.get(0));
			}
			
	        NextSessionListAdapter adapNext;
	        adapNext =  new NextSessionListAdapter(this, R.layout.navigation_session_listitem, RoomListData.toArray(new Room[0]), NeltListData, intLocalGoal, 1, RoomCode);

	        lvListNowe.setAdapter(adapNext);
	        lvListNext.setVisibility(View.GONE);	
	        lvListNext.setAdapter(null);	
	        	

	        lvListNowe.setVisibility(View.VISIBLE);
	        
    		AlphaAnimation anime = new AlphaAnimation(0, 1);
    		
    		// 時間のセット 
    		anime.setDuration(fadeinAnimeDua);

    		// フェードインの開始
    		lvListNowe.startAnimation(anime);

	        rrNext.setVisibility(View.GONE);
        	rrNow.setVisibility(View.VISIBLE);
	        
	        // pageNo 1 allows the right flick back and blocks further left flicks.
	        pageNo = 1;
	    }
	    
	    
	    /* (非 Javadoc)
	     * @see android.app.Activity#onStart()
	     */
	    @Override
		public void onStart() {
	        super.onStart();
	    }
}
