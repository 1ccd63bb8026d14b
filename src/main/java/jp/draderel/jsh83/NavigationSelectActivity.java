/*
 * Lets the user pick a current location and a destination room, then starts navigation between
 * them. Two areas, each driven by an ExpandAnimator, fold open to show a list of ways to pick a
 * room. The list items start picker screens for a result, and onActivityResult reads static fields
 * to learn which code was chosen and for which side. setLocationText and setGoalText check the
 * code with LibraryManager's room lookup, fill in the names, collapse the area and re-run
 * btnNavigationEnable, which enables the start button only when both codes are set and differ. A
 * room code passed in the launch Intent preselects the destination.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.dip.sys1.yagi.android.expandanimator.ExpandAnimator;

public class NavigationSelectActivity extends Activity {

	// 挿入パラメータ
	public static String INTENT_ROOM_NAME = "INTENT_ROOM_NAME";
	
	// 遷移先画面からの戻り値
	public static int ResultNaviSession = 1; // セッションから選択
	public static int ResultNaviInputCode = 2; // 入力
	/**
	 * onActivityResult acts only on ResultNaviSession and ResultNaviInputCode, so a result equal
	 * to this value leaves the screen unchanged.
	 */
	public static int ResultNaviBookmark = 3; // ブックマークから

	RelativeLayout AreaLocation;
	RelativeLayout AreaGoal;
	
	TextView tvLocationHint;
	TextView tvLocation;
	TextView tvLocation2;
	Button btnLocationChange;
	ExpandAnimator animLocation;
	
	TextView tvGoalHint;
	TextView tvGoal;
	TextView tvGoal2;
	Button btnGoalChange;
	ExpandAnimator animGoal;
	ImageView btnNavigation;
	
	/**
	 * Shared by the listeners of both animators: while either area is opening or closing, taps on
	 * both areas and both change buttons are ignored.
	 */
	boolean isExpanAnime = false; // アニメーション中
	
	// リストボタン用の文字列
	String ListString1 = "セッションから選択";
	String ListString2 = "ブックマークから選択";
	String ListString3 = "4桁の会場IDを入力";
	
	// 現在地に選択された会場
	String LocationCode="";
	/**
	 * No code in this class assigns tmpLocationCode or tmpGoalCode; onActivityResult reads
	 * whichever one tmpGoalLocation selects and passes it to setLocationText or setGoalText.
	 */
	public static String tmpLocationCode="";
	// 目的地に選択された会場
	String GoalCode="";
	public static String tmpGoalCode="";
	
	/**
	 * A value of 1 sends the next accepted result to the location side; any other value sends it
	 * to the goal side.
	 */
	public static int tmpGoalLocation=1;		// 現在地か目的地かの判別用

	/**
	 * Set when the launch Intent supplied a goal code; the next window focus change collapses the
	 * goal area once and then clears this flag.
	 */
	boolean isOpen = false;
	/**
	 * Set whenever the location is cleared; the next focus change expands the location area so its
	 * list is visible, and this flag is checked before isOpen.
	 */
	boolean isLocalOpen = false;

	AlertDialog CodeDialog;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both branches of the language check below load the same layout, so the language value
        // does not change what is shown here.
        super.onCreate(savedInstanceState);
        
        // 言語設定(アプリ内の言語を英語/日本語か切り替える)
        if(LanguageManager.getLanguage(getApplicationContext())==0){
        	// 日本語
	        setContentView(R.layout.navigation_select);
        }else{
        	// 英語
        	setContentView(R.layout.navigation_select);
        }
        
        // アクティビティネーム設定
        TopActivity.mActivetiyName="Navigation"; 
       
        mTabBarHelper = new TabBarHelper(this);	// タブバーの生成
	        
        AreaLocation = (RelativeLayout)findViewById(R.id.AreaLocation);
        AreaGoal = (RelativeLayout)findViewById(R.id.AreaGoal);
        
        // 現在地
        tvLocationHint = (TextView)findViewById(R.id.tvHint);
        tvLocation = (TextView)findViewById(R.id.tvLocation);
        tvLocation2 = (TextView)findViewById(R.id.tvLocation2);
        btnLocationChange = (Button)findViewById(R.id.btnLocationChange);
        
        // 目的地
        tvGoalHint = (TextView)findViewById(R.id.tvGoalHint);
        tvGoal = (TextView)findViewById(R.id.tvGoal);
        tvGoal2 = (TextView)findViewById(R.id.tvGoal2);
        btnGoalChange = (Button)findViewById(R.id.btnGoalChange);
        
        // ナビボタン
        btnNavigation = (ImageView)findViewById(R.id.btnNavigation);
        
        //------------------------------------------
        // 現在地領域
        // 展開アニメーション
        animLocation = new ExpandAnimator(findViewById(R.id.container), 
		new ExpandAnimator.OnAnimationListener() {
        	@Override
        	public void onUnexpanded(ExpandAnimator animator) {
        		isExpanAnime = false;
        	}
		
        	@Override
        	public void onStartUnexpand(ExpandAnimator animator) {
        		isExpanAnime = true;
        	}
		
        	@Override
        	public void onStartExpand(ExpandAnimator animator) {
        		isExpanAnime = true;
        	}
		
        	@Override
        	public void onExpanded(ExpandAnimator animator) {
        		isExpanAnime = false;
        	}
        });
        
        // The goal area below uses the same 200 ms decelerating setup.
        animLocation.setDuration(200);
        animLocation.setInterpolator(new DecelerateInterpolator());
        
        // タップで展開縮小
        AreaLocation.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		// Collapsing needs both an idle animation and a chosen location, so an area with
        		// no location stays open showing its list; expanding needs only an idle animation.
        		if (animLocation.isExpand()) {
        			if(!isExpanAnime&&LocationCode.length()>0){
        				animLocation.unexpand();
        			}
        		} else {
        			if(!isExpanAnime){
        				animLocation.expand();
        			}
        		}
        	}
        });
        
        // 変更ボタン
        btnLocationChange.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		// Same toggle rule as tapping the location area itself.
        		if (animLocation.isExpand()) {
        			if(!isExpanAnime&&LocationCode.length()>0){
        				animLocation.unexpand();
        			}
        		} else {
        			if(!isExpanAnime){
        				animLocation.expand();
        			}
        		}
        	}
        });

        //------------------------------------------
        // 目的地領域
        // 展開アニメーション
        animGoal = new ExpandAnimator(findViewById(R.id.llGoal), 
        		new ExpandAnimator.OnAnimationListener() {
        			@Override
        			public void onUnexpanded(ExpandAnimator animator) {
        				isExpanAnime = false;
        			}
			
        			@Override
        			public void onStartUnexpand(ExpandAnimator animator) {
        				isExpanAnime = true;
        			}
			
        			@Override
        			public void onStartExpand(ExpandAnimator animator) {
        				isExpanAnime = true;
        			}
			
        			@Override
        			public void onExpanded(ExpandAnimator animator) {
        				isExpanAnime = false;
        			}
        		});
        animGoal.setDuration(200);
        animGoal.setInterpolator(new DecelerateInterpolator());
        
        // タップで展開縮小
        AreaGoal.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		// Same rule as the location area, keyed on GoalCode: the goal area cannot be
        		// collapsed until a goal is chosen.
        		if (animGoal.isExpand()) {
        			if(!isExpanAnime&&GoalCode.length()>0){
        				animGoal.unexpand();
        			}
        		} else {
        			if(!isExpanAnime){
        				animGoal.expand();
        			}
        		}
        	}
        });
        // 変更ボタン
        btnGoalChange.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {
        		// Same toggle rule as tapping the goal area itself.
        		if (animGoal.isExpand()) {
        			if(!isExpanAnime &&GoalCode.length()>0){
        				animGoal.unexpand();
        			}
        		} else {
        			if(!isExpanAnime){
        				animGoal.expand();
        			}
        		}
        	}
        });

        //------------------------------------------
        // 現在地のリスト
        ListView lv_location = (ListView) findViewById(R.id.lvLocation);
               
        // The switch in the click listener depends on this order: position 0 opens session
        // selection and position 1 opens four-digit ID entry. ListString2 is not added to this
        // list.
        final List<String> items = new ArrayList<String>();
        items.add(ListString1);
        items.add(ListString3);

        LocationAdapter adapter = new LocationAdapter(this, android.R.layout.simple_list_item_1, items);
        lv_location.setAdapter(adapter);
        lv_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		switch (position) {
        		case 0: // セッションから選択
                	Intent goSessionIntent = new Intent(NavigationSelectActivity.this, NavigationSessionActivity.class);
                	
                	// 現在地(1)か目的地(2)かを渡す
                	goSessionIntent.putExtra("INTENT_LOCATION_GOAL", 1);
                	// Side 1 is sent together with the goal's code, so the picker receives the
                	// opposite side's current choice.
                	goSessionIntent.putExtra("INTENT_CODE", GoalCode);
                	// Request code 0 is used for every launch on this screen; onActivityResult
                	// ignores it and goes by resultCode and the static fields.
                	startActivityForResult(goSessionIntent,0);
        			break;
        		case 1: // 4桁の会場IDを入力
    				// Inputを別途起動する
    				Intent intent = new Intent(NavigationSelectActivity.this, NavigationInputCodeActivity.class);
    				intent.putExtra("INTENT_LOCATION_GOAL", 1);
    				intent.putExtra("INTENT_CODE", GoalCode);
    				// Like the session picker, the code-entry screen gets side 1 and the current
    				// goal code.
    				startActivityForResult(intent,0);
        			break;
        		}
            }
        });
        
        //------------------------------------------
        // 目的地のリスト
        ListView lv_goal = (ListView) findViewById(R.id.lvGoal);
               
        // The goal list holds only the session entry, so position 0 is the only case handled.
        final List<String> items2 = new ArrayList<String>();
        items2.add(ListString1);

        LocationAdapter adapter2 = new LocationAdapter(this, android.R.layout.simple_list_item_1, items2);
        lv_goal.setAdapter(adapter2);
        lv_goal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		switch (position) {
        			case 0:	// セッションから選択
        				Intent goSessionIntent = new Intent(NavigationSelectActivity.this, NavigationSessionActivity.class);
        		
        				// 現在地(1)か目的地(2)かを渡す
        				goSessionIntent.putExtra("INTENT_LOCATION_GOAL", 2);
        				// Mirrors the location list: side 2 is sent together with the location's
        				// code.
        				goSessionIntent.putExtra("INTENT_CODE", LocationCode);
        				startActivityForResult(goSessionIntent,0);
        				break;
        		}
        	}
        });
        //------------------------------------------
        // ナビボタン
        // 初期は非活性状態
        btnNavigation.setImageResource(R.drawable.navi_btn_start_disable);
        // Stays disabled until btnNavigationEnable finds two different codes.
        btnNavigation.setEnabled(false);
        
        // タップでナビゲーション開始
        btnNavigation.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View view) {

        		// ルートの確認
        		String route = String.format("%s-%s", LocationCode, GoalCode);

                // 結果を取得
                List<?> route_ary = LibraryManager.getNavigationList(NavigationSelectActivity.this, route, true);

                // The route key joins the two codes with a hyphen, so for example location 1234
                // and goal 5678 give "1234-5678". An empty list means LibraryManager has no route
                // for that pair, and the user stays on this screen.
                if(route_ary.size()==0){
                    // ルートが見つからない
                	Toast.makeText(NavigationSelectActivity.this, "ルートが見つかりませんでした。もう一度会場を選択してください。", Toast.LENGTH_SHORT).show();
                	return;
                }
            	
        		// 現在地と目的地の確認
        		if(LocationCode.equals(GoalCode)){
        			// 同じ場合
        			Toast.makeText(NavigationSelectActivity.this, "現在地と目的地が同じものが指定されています。", Toast.LENGTH_SHORT).show();
        			return;
        		}
        		
                // Reached only when a route exists and the two codes differ; each code goes to
                // NavigationActivity under its own extra.
                Intent intent = new Intent(NavigationSelectActivity.this, NavigationActivity.class);
                intent.putExtra("INTENT_LOCATION_CODE", LocationCode);
                intent.putExtra("INTENT_GOAL_CODE", GoalCode);
                startActivityForResult(intent,0);
        	}
        });
        
        // 入力されたルームID
        String rid_code="";
        Intent result_intent = getIntent();
        // A missing extra becomes an empty string, so GoalCode never holds null for the length()
        // calls elsewhere.
        rid_code = null == result_intent.getStringExtra(INTENT_ROOM_NAME) ? "" : result_intent.getStringExtra(INTENT_ROOM_NAME);

        GoalCode=rid_code;
        
        // 目的地を設定ができたら設定する
        if(GoalCode.length()>0){
        	setGoalText(GoalCode);
        	isOpen=true;
        }
        
    }
    
    /**
     * List Adapter
     */
    public class LocationAdapter extends ArrayAdapter<String> {
    	/**
    	 * Taken from the Context at construction and used for every row.
    	 */
    	private final LayoutInflater layoutInflater_;
    	
    	public LocationAdapter(Context context, int textViewResourceId, List<String> objects) {
    		super(context, textViewResourceId, objects);
    		layoutInflater_ = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}
    	
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
    		String item = getItem(position);
    		
    		// A fresh navigation_list_item row is inflated on each call instead of reusing
    		// convertView, and the item string is written into its audienceText view.
    		convertView = layoutInflater_.inflate(R.layout.navigation_list_item, null);
    		((TextView)convertView.findViewById(R.id.audienceText)).setText(item);
    		
    		return convertView;
    	}
    }
    
    /**
     * 現在地の入力
     */
    public void setLocationText(String code){
    	// A non-empty code is accepted only when LibraryManager returns a Room for it; otherwise a
    	// toast is shown and LocationCode keeps its old value. An empty code clears the selection
    	// instead.
    	if(code.length()>0){
    		// 存在チェック
            Room lRoom;
            lRoom = LibraryManager.getRoomInfoRoomId(this, code);  
            if(lRoom!=null){
                LocationCode=code;
                
               	tvLocation.setText(lRoom.mRoomName);
               	String rm2=lRoom.mRoomName2;
               	// Line breaks in the second room name are flattened, so "Hall A\nFloor 2" is shown
               	// as "Hall A Floor 2".
               	rm2=rm2.replaceAll("\n", " ");
            	tvLocation2.setText(rm2);
            	
            	// ヒントテキストは不要なので消す
            	tvLocationHint.setVisibility(View.GONE);
            	tvLocation.setVisibility(View.VISIBLE);
            	tvLocation2.setVisibility(View.VISIBLE);
            	btnLocationChange.setVisibility(View.VISIBLE);
            	
            	// 閉じる
            	animLocation.unexpand();
            	
            	// Runs after LocationCode is updated so the check sees the new value. If it equals
            	// GoalCode, btnNavigationEnable calls back into this method with an empty code.
            	btnNavigationEnable();
            	
            }else{
                Toast.makeText(this, "会場IDが不正です。", Toast.LENGTH_SHORT).show();
            }
    	}else{
    		// 空文字で渡された場合、タップの必要性を求めるために表示しておく
    		LocationCode=code;
    		
    		// ヒントテキストを表示する
    		tvLocationHint.setVisibility(View.VISIBLE);
        	// The name views and the change button are hidden so that only the hint remains to
        	// prompt a tap.
        	tvLocation.setVisibility(View.GONE);
        	tvLocation2.setVisibility(View.GONE);
        	btnLocationChange.setVisibility(View.GONE);

        	// フォーカス取得時に開く
            isLocalOpen=true;
    	}

    }
    
    /**
     * 目的地の入力
     */
    public void setGoalText(String code){

    	// Follows setLocationText, except that an empty code does nothing: the goal is never
    	// cleared here and no area is queued to reopen.
    	if(code.length()>0){
    		Room lRoom;
            lRoom = LibraryManager.getRoomInfoRoomId(this, code);
            if(lRoom!=null){
                GoalCode=code;
            	tvGoal.setText(lRoom.mRoomName);
            	String rm2=lRoom.mRoomName2;
               	// Line breaks are flattened into spaces, as on the location side.
               	rm2=rm2.replaceAll("\n", " ");
            	tvGoal2.setText(rm2);
            	
            	// ヒントテキストは不要なので消す
            	tvGoalHint.setVisibility(View.GONE);
            	tvGoal.setVisibility(View.VISIBLE);
            	tvGoal2.setVisibility(View.VISIBLE);
            	btnGoalChange.setVisibility(View.VISIBLE);
            	
            	// 閉じる
            	animGoal.unexpand();
            	
            	btnNavigationEnable();
            }else{
                Toast.makeText(this, "会場IDが不正です。", Toast.LENGTH_SHORT).show();
            }
    	}
    }
    
    /**
     * ナビゲーションボタンの有効化判定
     */
    public boolean btnNavigationEnable(){
    	// Called after each accepted pick. Equal codes reject the location through
    	// setLocationText(""), which clears it and queues its area to reopen, while the goal is
    	// kept. Distinct codes enable the button, and a missing code disables it. Returns whether
    	// the button was enabled.
    	if(LocationCode.length()>0&&GoalCode.length()>0){
    		// 双方が選択されたら判定
    		if(LocationCode.equals(GoalCode)){
    			// 一致していたらエラーを吐いて戻す
    			Toast.makeText(this, "両方とも同じ会場が選択されています。", Toast.LENGTH_SHORT).show();
    			setLocationText("");
    			btnNavigation.setImageResource(R.drawable.navi_btn_start_disable);
    			return false;
    		}else{
            	btnNavigation.setImageResource(R.drawable.navi_btn_start);
            	btnNavigation.setEnabled(true);
    			return true;
    		}
        }else{
        	btnNavigation.setImageResource(R.drawable.navi_btn_start_disable);
        	btnNavigation.setEnabled(false);
        	return false;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only session and code-entry results are applied. The chosen code comes from the static
        // fields rather than from data, and tmpGoalLocation decides which side receives it.
        if(resultCode==ResultNaviSession||resultCode==ResultNaviInputCode){
        	if(tmpGoalLocation==1){
        		setLocationText(tmpLocationCode);
        	}else{
        		setGoalText(tmpGoalCode);
        	}
        }
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	// Runs when focus is gained and when it is lost. Each flag is cleared after its one
    	// animation; when both are set, only the location area is handled, and isOpen waits for
    	// the following focus change.
    	super.onWindowFocusChanged(hasFocus);
    	
    	// 選択時の引数があれば
    	if(isLocalOpen){
    		animLocation.expand();
    		isLocalOpen = false;
    	}else if(isOpen){
    		animGoal.unexpand();
    		isOpen = false;
    	}
    }

    
    @Override
    protected void onPause() {
        super.onPause();
    }


	private TabBarHelper mTabBarHelper = null;
}
