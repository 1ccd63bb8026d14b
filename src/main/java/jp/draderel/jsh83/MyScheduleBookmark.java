/*
 * Activity that shows one conference day as a time grid of bookmarked sessions, bookmarked
 * abstracts and user-entered schedule items, and, behind a toggle, an expandable list of every
 * bookmark and note. onCreate builds the hour labels once and wires scroll syncing, the day
 * buttons, the add button and the first-run guide. onStart then calls reflesh, which clamps the
 * static indate into the conference range, rebuilds the grid through view_area and viewupdate, and
 * rebuilds the list through setBookmarkList. view_area must run before viewupdate because it
 * creates the grid container and fills time_even and time_odd, which viewupdate uses to place each
 * block. viewupdate gathers the day's items, sorts them, packs overlapping ones into rows of
 * side-by-side blocks, and gives each block a dialog whose delete actions end in another reflesh.
 */
package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkInfo;
import jp.co.telvivio.endoscopic.society.database.SearchBookmarkData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.DeleteGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.AuthorListSessionBackgroundView;
import jp.co.telvivio.endoscopic.society.ui.DolScrollView;

/**
 * Nearly every data read repeats a branch on LanguageManager.getLanguage: 0 reads through
 * getDatabaseManager and any other value through getDatabaseManagerEn, so both sides of each
 * branch have to be changed together.
 */
public class MyScheduleBookmark extends DOLActivity
{
	/**
	 * Date of the day on screen, shared by every instance because it is static; it is compared
	 * with the first 10 characters of start-date strings, so it must hold just the date part in
	 * that same format.
	 */
	static public String indate;
	public final static String CALENDERDATE = "CALENDERDATE";
	/**
	 * Shorthand layout sizes: WC for wrap-content, FC for fill-parent.
	 */
	private final int  WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private final int  FC = ViewGroup.LayoutParams.FILL_PARENT;
	
	/**
	 * These numbers match the mSerachType codes that setBookmarkList, getChildView and intent_list
	 * use as bare literals (0 session, 1 abstract, 2 exhibitor, 3 author, 4 abstract note, 5
	 * session note).
	 */
	public static final int	type_session	= 0;
	public static final int type_abstract_title   = 1;
	public static final int type_exhibitor = 2;
	public static final int type_author    = 3;
	public static final int type_note_abstract = 4;
	public static final int type_note_session = 5;
	
	View.OnKeyListener keyListener;
	
	DolScrollView  dolscroll = null;
	ScrollView           scroll_time = null;
	LinearLayout         carender_main = null;
	LinearLayout         linearlayout_carender_text = null;
	RelativeLayout       linearlayout_time = null;
	LinearLayout         linearlayout_timetable = null;
	RelativeLayout       linearlayout_calender_main = null; 
	LinearLayout         calender_linear = null;
	boolean     test    = false;
	TextView    scadule_title = null;
	Button      scadule_btn_back = null;
	Button      scadule_btn_next = null;
	Button      scadule_btn_add = null;
	ToggleButton scadule_bookmark = null;
	RelativeLayout.LayoutParams link_view = null;
	RelativeLayout.LayoutParams time_line = null;
	LinearLayout.LayoutParams link_view_2 = null;
	
	Dialog GuideDialog = null;
	
	// タイムテーブル設定
	int   START_TIME                   = 8;       //表示開始時間
	/**
	 * START_TIME and END_TIME start as 8 and 21, but onCreate overwrites both with hours from
	 * AppSettingInfo before any layout reads them; the grid then covers END_TIME - START_TIME + 1
	 * hour blocks.
	 */
	int   END_TIME                     = 21;        // 表示終了時間
	/**
	 * Running y position for the hour labels, advanced by Time_Field after each label; viewupdate
	 * declares its own local variable with this name and does not touch this field.
	 */
	int   main_height              = 10;      //時間テキストの表示位置
	int   text_width               = 180;     //時間テーブルの幅
	int   topy                     = 0;       //Frane layout　表示位置
	/**
	 * Pixel height of one hour across the grid: view_area makes half rows of time_height/2 = 163,
	 * while Time_Field steps its labels by time_height - 1 = 325.
	 */
	int   time_height              = 326;    //時間テーブルの間隔
	float relative_textsize        = 1.3f;    //Spannableテキストの大きさ
	int   room_title1_size         = 13;      //タイムテーブル、ルーム１のテキスト大きさ
	int   room_title2_size         = 10;      //タイムテーブル、ルーム２のテキスト大きさ
	/**
	 * Pixels per minute used to move a row down from its half-hour line; 15 minutes gives (int)(15
	 * * 5.5) = 82.
	 */
	float main_float               = 5.5f;    //1分あたりの表示幅
	/**
	 * Pixels per minute for block heights and in-row offsets under 120 minutes; at 120 minutes or
	 * more viewupdate uses 5.45 instead.
	 */
	float text_area_size           = 5.47f;   //行間の調整
	int   text_size				   = 12;       //テキスト大きさ
	int   time_table_text          = 15;     //スケジュールの時間を表示するテキスト        
	//Spannableテキスト設定
	Spannable.Factory factory = Spannable.Factory.getInstance();
	Spannable spannable;
	/**
	 * One RelativeSizeSpan, built in onCreate with relative_textsize, is reused for the first line
	 * of every block title.
	 */
	RelativeSizeSpan relative;
	
	//30分刻みの行の位置
	int[] time_even;
	/**
	 * Filled by view_area: time_even[k] is the y of the half-hour line in hour block k, and
	 * time_odd[k] is the y where hour block k ends, both counted below the 20-pixel header row.
	 */
	int[] time_odd;
	
	//ブックマーク一覧
	List<ExhibitorInfo>						  mExhibirotList;
	/**
	 * Flattened bookmarked abstracts in the same order as the abstract group's children, so a
	 * child position is a valid index into this list once it is pushed for DetailActivity;
	 * mExhibirotList plays the same role for exhibitors.
	 */
	List<AbstractBasicData>  abstract_title_list;
	/**
	 * Flattened abstract notes that back the abstract-note group.
	 */
	List<AbstractBasicData>  abstractNoteList;
	
	private TabBarHelper mTabBarHelper = null;
	
	/**
	 * Sets up views, clamps the date and wires the listeners; the grid itself is first drawn by
	 * the reflesh call in onStart, not here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	   super.onCreate(savedInstanceState);
	   
	   // Clears the ACTIVITY_END flag in the private preferences file; the same preferences and
	   // editor later drive the first-run guide.
	   SharedPreferences preferences  = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
	   SharedPreferences.Editor editor = preferences.edit();	 
	   editor.putBoolean("ACTIVITY_END",false);
	   editor.commit();
	   
	   //ビューのセッティング
	   if(LanguageManager.getLanguage(getApplicationContext()) == 0)
	   {
		  setContentView(R.layout.my_schedule_bookmark);
	   }else
	   {
		   setContentView(R.layout.my_schedule_bookmark_en);
	   }
	   
	   // The ids looked up below have to exist in both my_schedule_bookmark and
	   // my_schedule_bookmark_en, because the layout is chosen by language.
	   linearlayout_time = (RelativeLayout)findViewById(R.id.linearLayout_time);
	   carender_main = (LinearLayout)findViewById(R.id.scdull_view_main);
	   dolscroll = (DolScrollView)findViewById(R.id.scroll_main);
       scadule_btn_back = (Button)findViewById(R.id.scadule_back);
       scadule_btn_next = (Button)findViewById(R.id.scadule_next);
       scadule_btn_add = (Button)findViewById(R.id.saveButton);
       scadule_title = (TextView)findViewById(R.id.scadule_text);
       scadule_bookmark = (ToggleButton)findViewById(R.id.btn_bookmark);
       scroll_time = (ScrollView)findViewById(R.id.scroll_time);
       
       relative = new RelativeSizeSpan(relative_textsize);
       
       // タブバーのインスタンスを取得
	   mTabBarHelper = new TabBarHelper(this);
	   
	   // The date arrives as the CALENDERDATE extra and is written into the static indate, which
	   // every later step reads.
	   Intent intent = getIntent();
	   //スケジュールの日付取得
	   indate = intent.getStringExtra(CALENDERDATE);
	   
	   // まず、選択された学会のデータを取得する
	   ArrayList<AppSettingInfo> appSettingInfoArray = null;
	   if(LanguageManager.getLanguage(getApplicationContext()) == 0)
	   {
		   appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectAppSettingInfoData();
	   }else
	   {
		   appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectAppSettingInfoData();
	   }  
	   
	   //開催日取得
	   String  mConferenceStartDate = appSettingInfoArray.get(0).mConferenceStartDate;
	   String  mConferenceEndDate   = appSettingInfoArray.get(0).mConferenceEndDate;
	   Calendar start_calen  = StringConverter.convertCalendarFromString(indate);	
	   Calendar StartDateTime = StringConverter.convertCalendarFromString(mConferenceStartDate);
	   Calendar EndDateTime = StringConverter.convertCalendarFromString(mConferenceEndDate);
	   
	   
	   // Moves a date before the conference's first day to the first day, and one after the last
	   // day to the last day, so the grid always shows a conference day.
	   if(start_calen.before(StartDateTime)){
		   indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
	   }else if(start_calen.after(EndDateTime)){
           indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
		 
	   }
	   
	   //タイムテーブル設定
	   if(appSettingInfoArray.get(0).mStartTimeHourOfDay.substring(0,1).equals("0"))
	   {
		   // Only the first two characters of the stored hour are read, dropping a leading zero:
		   // "08:30" gives 8 and "13:00" gives 13.
		   START_TIME = Integer.valueOf(appSettingInfoArray.get(0).mStartTimeHourOfDay.substring(1,2));
	   }else
	   {
		   START_TIME = Integer.valueOf(appSettingInfoArray.get(0).mStartTimeHourOfDay.substring(0,2));
	   }
	   if(appSettingInfoArray.get(0).mEndTimeHourOfDay.substring(0,1).equals("0"))
	   {
		   END_TIME = Integer.valueOf(appSettingInfoArray.get(0).mEndTimeHourOfDay.substring(1,2));
	   }else
	   {
		   END_TIME = Integer.valueOf(appSettingInfoArray.get(0).mEndTimeHourOfDay.substring(0,2));
	   }

	   
	   // Time_Field runs only here, because it appends labels and advances the main_height field;
	   // running it again would stack a second column further down.
	   Time_Field(appSettingInfoArray.get(0));
	   CalenderTime();
	   
	   //左のタイムテーブルロック
	   scroll_time.setOnTouchListener(new View.OnTouchListener(){
			// Consumes every touch so the hour column cannot be scrolled by hand; it only follows
			// the main grid.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
       
		//スケジュールスクロール
       dolscroll = (DolScrollView)findViewById(R.id.scroll_main);
       // Copies the grid's vertical scroll to the hour column so the labels stay aligned with the
       // blocks.
       dolscroll.setOnScrollChangedListener(new DolScrollView.OnScrollChangedListener() {
			
			@Override
			public void onScrollChanged(DolScrollView scrollView, int x, int y, int oldx,
					int oldy) {
				scroll_time.scrollTo(0, scrollView.getScrollY());
			}
		});
       
       // スケジュール追加
       scadule_btn_add.setOnClickListener(new View.OnClickListener() {

    	   // Opens MyScheduleAdd for a new user item, passing the shown day as INTENT_DATE.
    	   public void onClick(View v) {

    		   Intent intent = new Intent(MyScheduleBookmark.this, MyScheduleAdd.class);
    		   //日付送る
    		   intent.putExtra("INTENT_DATE", indate);
    		   startActivityForResult(intent,0);

    	   }
       });
       
       // 一覧のセット
       setBookmarkList();
       
       /* BM/Memo一覧表示かスケジュール表示か切り替え */
       scadule_bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		  // Checked shows the bookmark and note list and hides the schedule grid and its buttons;
		  // unchecked does the reverse, and the header text changes to match.
		  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			  RelativeLayout linearlayoutSchedule = (RelativeLayout)MyScheduleBookmark.this.findViewById(R.id.relativeLayoutSchedule);
			  RelativeLayout relativeLayoutBookmark = (RelativeLayout)MyScheduleBookmark.this.findViewById(R.id.relativeLayoutBookmark);
			  RelativeLayout relativeLayoutBtn = (RelativeLayout)MyScheduleBookmark.this.findViewById(R.id.relativeLayoutBtn);
			  TextView textViewBMTitle = (TextView)MyScheduleBookmark.this.findViewById(R.id.textViewBMTitle);
      		  if(isChecked == true){
      			  //表示 BM-Memo
				  relativeLayoutBookmark.setVisibility(View.VISIBLE);
				  linearlayoutSchedule.setVisibility(View.GONE);
				  relativeLayoutBtn.setVisibility(View.GONE);
				  if(LanguageManager.getLanguage(getApplicationContext()) == 0){
					  // Language 0 uses this escaped literal as the header; any other language
					  // uses the English text.
					  textViewBMTitle.setText("\u30d6\u30c3\u30af\u30de\u30fc\u30af/\u30ce\u30fc\u30c8");
				  }else{
					  textViewBMTitle.setText("Bookmark/Note");
				  }
      		  }else{
      			  //表示　MyScheduleAdd
				  linearlayoutSchedule.setVisibility(View.VISIBLE);
				  relativeLayoutBtn.setVisibility(View.VISIBLE);
				  relativeLayoutBookmark.setVisibility(View.GONE);
      			  if(LanguageManager.getLanguage(getApplicationContext()) == 0){
					  textViewBMTitle.setText("\u30de\u30a4\u30b9\u30b1\u30b8\u30e5\u30fc\u30eb");
				  }else{
					  textViewBMTitle.setText("My Schedule");
				  }
      		  }
		}
		   
	   });
       
     //初回起動時ガイド
		if(preferences.getBoolean("FASTGUIDE_Schedule", true)){
			// While FASTGUIDE_Schedule is true, which is the default, the guide overlay is shown;
			// one tap hides it and stores false, so it appears only until the first dismissal.
			final RelativeLayout dialogView = (RelativeLayout)findViewById(R.id.dialogView);
			dialogView.setVisibility(View.VISIBLE);
			dialogView.setOnClickListener(new RelativeLayout.OnClickListener(){
				public void onClick(View v) {
					dialogView.setVisibility(View.GONE);
					// The editor from the start of onCreate is captured by this listener and
					// committed again here.
					editor.putBoolean("FASTGUIDE_Schedule",false);   
					editor.commit();	
				}
			});
		}
	}
	
	
	/**
	 * スケジュール詳細部分のベースを作る
	 */
	public void view_area()
	{
		// One more block than the hour difference, so the last hour is drawn too: START_TIME 8 and
		// END_TIME 21 give 14 blocks.
		int hour_diff = (END_TIME - START_TIME)+1;
		Drawable background = getResources().getDrawable(R.drawable.schadule_line);
		
		//詳細リニアレイアウトの設定
		linearlayout_calender_main = new RelativeLayout(this);
		linearlayout_calender_main.setBackgroundDrawable(background);
		// The container is time_height * hour_diff + 20 tall, the extra 20 being the header row;
		// with 14 blocks that is 326 * 14 + 20 = 4584.
		LinearLayout.LayoutParams main_param = new LinearLayout.LayoutParams(FC, time_height*hour_diff+20);
		
		carender_main.addView(linearlayout_calender_main,main_param);
		time_even = new int[hour_diff];
		time_odd = new int[hour_diff];
		
		//先頭の行間設定
		TextView view = new TextView(this);
		view.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_2));
		view.setWidth(text_width);
		view.setHeight(20);
		// A 20-pixel row at the very top; every later row and block starts below it at y = 20.
		time_line = new RelativeLayout.LayoutParams(FC,20);
		time_line.topMargin = 0;
		linearlayout_calender_main.addView(view,time_line);
		int time_top = 20;
		int first_offset = 0;
		int second_offset = 0;
		// Stacks 2 * hour_diff half-hour rows of 163 pixels; after row i, time_top is that row's
		// bottom, so i = 0 stores time_even[0] = 183 and i = 1 stores time_odd[0] = 346.
		for(int i= 0; i < hour_diff*2; ++i)
		{
			view = new TextView(this);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.square_2));
			view.setWidth(text_width);
			view.setHeight(time_height/2);
			time_line = new RelativeLayout.LayoutParams(FC,time_height/2);
			time_line.topMargin = time_top;
			time_top = time_top + (time_height/2);
			if(i%2 == 0)
			{
			    time_even[first_offset++] = time_top;
			}else
			{
			    time_odd[second_offset++] = time_top;
			}
			
			linearlayout_calender_main.addView(view,time_line);
		}
			
	

		//スケジュール（空）の設定
		int block_top = 20;
		// Full-hour blocks laid over the same span, with tops at 20, 346, 672 and so on;
		// bookmarked items are added on top of these later by viewupdate.
		for(int i = 0; i < hour_diff; ++i)
		{
			view = new TextView(this);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.square));
			view.setWidth(text_width);
			view.setHeight(time_height);
			time_line = new RelativeLayout.LayoutParams(FC,time_height);
			time_line.topMargin = block_top;
			block_top = block_top + time_height;
			linearlayout_calender_main.addView(view,time_line);
		}
		
		//大きさの再設定
		FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams)carender_main.getLayoutParams();
		// carender_main's layout parameters are cast to FrameLayout.LayoutParams, so its parent in
		// both layouts must be a FrameLayout; the height set here leaves out the 20-pixel header.
		frame.width = FC;
		frame.height = hour_diff*time_height;
		carender_main.setLayoutParams(frame);
		
	}
	/**
	 * スケジュール　タイトル表示
	 */
	public void viewupdate(){
		// Rebuilds the day's blocks on the container made by view_area, in three stages: gather
		// items, sort and group overlaps into rows, then draw each row.
		int language = LanguageManager.getLanguage(getApplicationContext());
		Map<Integer, ArrayList<AbstractBasicData> > SessionList = new LinkedHashMap<Integer, ArrayList<AbstractBasicData> >();
		ArrayList<MyScaduleData> MyScaduleList = null;
		MyScaduleData object = null;
		int groupID = 0;
		
		//マイスケジュール内容の取得
		//セッションの内容
        if(language == 0){
    	    // Each value of the returned map is treated as the abstracts of one session, and its
    	    // first element also stands for the session itself.
    	    SessionList= ((SocietyApplication)getApplication()).getDatabaseManager().selectAbstractLikeSearchText("1",6);
        }else{
    	    SessionList= ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectAbstractLikeSearchText("1",6);
        }
        
        Iterator itr = SessionList.entrySet().iterator();

        //カラムにBookmarkした時間だけ当てはめる
        ArrayList<MyScaduleData>  total = new ArrayList<MyScaduleData>();
        
        while (itr.hasNext()) {
            Map.Entry<Integer, ArrayList<AbstractBasicData>> entry = (Map.Entry<Integer, ArrayList<AbstractBasicData>>)itr.next();
            
            ArrayList<AbstractBasicData> SESSIONEntryList = entry.getValue();
            // An abstract is drawn only if it is bookmarked and the first 10 characters of its
            // start date equal indate.
            for(int cnt1 = 0; cnt1 < SESSIONEntryList.size();++cnt1){
            	if(SESSIONEntryList.get(cnt1).mIsBookmarked){
            		if(SESSIONEntryList.get(cnt1).mStartDate.substring(0,10).equals(indate)){
            			object = new MyScaduleData();
            			object.nNo = SESSIONEntryList.get(cnt1).mAbstractNo;
            			// An abstract with an empty title is shown under its session name.
            			if(SESSIONEntryList.get(cnt1).mAbstractTitle.length() > 0){
                			object.mTitle = SESSIONEntryList.get(cnt1).mAbstractTitle;
            			}else{
                			object.mTitle = SESSIONEntryList.get(cnt1).mSessionName;
            			}
            			// mDBTitle keeps the raw abstract title, even when empty, because
            			// Intent_SubSerach sends it as the search title, while mTitle is what the
            			// block shows.
            			object.mDBTitle =  SESSIONEntryList.get(cnt1).mAbstractTitle;
            			object.mStatDate = SESSIONEntryList.get(cnt1).mAbstractStartTime;
            			object.mEndDate = SESSIONEntryList.get(cnt1).mAbstractEndTime; 
                     	object.mCategoryColor = SESSIONEntryList.get(cnt1).mCategoryColor;
            			object.nRoomNo = SESSIONEntryList.get(cnt1).mRoomNo;
            			object.mRoomName = SESSIONEntryList.get(cnt1).mRoomName1 + SESSIONEntryList.get(cnt1).mRoomName2;
            			// nBookMarkType uses its own codes: 0 for an abstract, 1 for a session, 2
            			// for a user item, which are not the mSerachType codes of the list.
            			object.nBookMarkType = 0;
            		    total.add(object);	
            		}
            	}
            }
            // Only the first element is checked for a session-level bookmark, so each map value
            // yields at most one session block, and each value must hold at least one element.
            if(SESSIONEntryList.get(0).mIsSessionBookmarked){
            	if(SESSIONEntryList.get(0).mStartDate.substring(0,10).equals(indate)){
        			object = new MyScaduleData();
        			object.nNo = SESSIONEntryList.get(0).mSessionNo;
        			object.mTitle = SESSIONEntryList.get(0).mSessionName;
        			object.mDBTitle =  SESSIONEntryList.get(0).mSessionName;
        			object.mStatDate = SESSIONEntryList.get(0).mStartDate;
        			object.mEndDate = SESSIONEntryList.get(0).mEndDate;
        			object.nRoomNo = SESSIONEntryList.get(0).mRoomNo;
        	        object.mCategoryColor = SESSIONEntryList.get(0).mCategoryColor;
        			object.mRoomName = SESSIONEntryList.get(0).mRoomName1 + SESSIONEntryList.get(0).mRoomName2;
        			object.nBookMarkType = 1;
        		    total.add(object);       	
            	}
            }
        }
        
        //ユーザースケジュールの表示
       
        if(language == 0){
        	MyScaduleList = ((SocietyApplication)getApplication()).getDatabaseManager().MyScaduleGet();
        }else{
        	MyScaduleList = ((SocietyApplication)getApplication()).getDatabaseManagerEn().MyScaduleGet();
        }
        // User-entered items for the same day are added after the bookmarks, marked type 2 and
        // given color code 3, which Tag_Color draws with border_4.
        for(int cnt = 0;cnt < MyScaduleList.size();++cnt){
        	if(MyScaduleList.get(cnt).mStatDate.substring(0,10).equals(indate)){
        		MyScaduleList.get(cnt).nBookMarkType = 2;
        		MyScaduleList.get(cnt).mCategoryColor = "3";
        		total.add(MyScaduleList.get(cnt));
        	}
        }
        
        Map<Integer, ArrayList<MyScaduleData>> list = new LinkedHashMap<Integer, ArrayList<MyScaduleData> >();
        ArrayList<MyScaduleData> slot_list =null;
        
        //ソーティング　開始時間が早い順に並べる
        MyScaduleData StrList1,StrList2,StrList3;

        // Adjacent-swap sort by parsed start time; only a strictly later item is swapped back, so
        // items with equal starts keep their gathered order.
        for(int i=0;i<total.size()-1;++i){
            for(int j=(total.size())-1;j>i;j--){
            	StrList1 = total.get(j-1);
            	StrList2 = total.get(j);
            	Calendar StartDateTimeList1 = StringConverter.convertCalendarFromString(StrList1.mStatDate);
                Calendar StartDateTimeList2 = StringConverter.convertCalendarFromString(StrList2.mStatDate);
                if(StartDateTimeList1.compareTo(StartDateTimeList2)>0){
                    StrList3=total.get(j-1);
                    total.set(j-1,total.get(j));
                    total.set(j,StrList3);
                }
            }
        }
        
        Calendar start_Time = null;
        Calendar end_Time = null;
        
        /**
         *  リスト表示する内容整理
         */
        for(int j = 0; j < total.size(); ++j){
        	// Packs the sorted items into rows: start_Time and end_Time hold the span of the row
        	// being built, and an item joins it when it starts inside that span. For 9:00-10:00,
        	// 9:30-9:40 and 10:00-11:00, the first two share row 0 and the third starts row 1.
        	boolean setLinkView = false;
       	   
        	//リストのブロック
       	    if(slot_list == null){
       	    	slot_list = new ArrayList<MyScaduleData>();
       	    }
       	   
       	    if(start_Time != null && end_Time != null){
            	Calendar start_calender = StringConverter.convertCalendarFromString(total.get(j).mStatDate);
            	Calendar end_calender = StringConverter.convertCalendarFromString(total.get(j).mEndDate);
            	// Joins when the row start is not after the item start and the row end is strictly
            	// after it, so an item starting exactly when the row ends begins a new row.
            	if(!(start_Time.after(start_calender)) && end_Time.after(start_calender)){
            		int StartTime = StringConverter.convertTimeStartEnd(indate,total.get(j).mStatDate,total.get(j).mEndDate);
            		 
       			    // An item shorter than 15 minutes counts as 15 minutes longer for overlap,
       			    // matching the minimum height given to blocks below; 9:30-9:40 therefore spans
       			    // to 9:55.
       			    if(StartTime < 15){
       			   	   end_calender.add(Calendar.MINUTE, +15);
       			    }
       			   
       			    if(start_calender.before(start_Time)){
       				    start_Time = start_calender;
       			    }
       			    if(end_calender.after(end_Time)){
       			    	end_Time = end_calender;
       			    }
       		        setLinkView = true;
            	}
       	    }else{
       		    start_Time = StringConverter.convertCalendarFromString(total.get(j).mStatDate);
       		    end_Time = StringConverter.convertCalendarFromString(total.get(j).mEndDate);
       		 
       		    //15分未満のスケジュールには15分プラス
       		    int StartTime = StringConverter.convertTimeStartEnd(indate,total.get(j).mStatDate,total.get(j).mEndDate);
       		    if(StartTime < 15){
       		   	   end_Time.add(Calendar.MINUTE, +15);
       		    }
       		    setLinkView = true;
       	    }
       	    
       	    if(setLinkView){
       		    slot_list.add(total.get(j));
       		    // The last item closes the current row, since no later item will do it.
       		    if(j == total.size()-1){
   		          list.put(groupID++, slot_list);
   		          slot_list = null;
   		          start_Time = null;
   		          end_Time = null;
  			    }
           }else{
    		  // An item that did not fit is not dropped: j is stepped back so the next pass sees
    		  // it again with empty slot_list and span, making it the first item of a new row.
    		  --j;
    		  list.put(groupID++, slot_list);
    		  slot_list = null;
    		  start_Time = null;
    		  end_Time = null;
    	   }
    	   
        }
        
        // Each stored row becomes one horizontal LinearLayout placed at an absolute y inside the
        // grid.
        Iterator itr1 = list.entrySet().iterator();
        
        while (itr1.hasNext()) {
        	
          Map.Entry<Integer, ArrayList<MyScaduleData>> entry = (Map.Entry<Integer, ArrayList<MyScaduleData>>)itr1.next();
           
          ArrayList<MyScaduleData> ENTRY_list = entry.getValue();
          
          //リニアレイアウト設定
          LinearLayout horizontal = new LinearLayout(this);
          horizontal.setOrientation(LinearLayout.HORIZONTAL);
          
          //table_row 創作
          int time = 0;
          // Local y of the row, separate from the field of the same name, with 25 kept only if
          // none of the branches below assigns it.
          int main_height = 25;
          
          //配置計算
          int date = StringConverter.convertDatePudding(indate, ENTRY_list.get(0).mStatDate);
          time = StringConverter.convertTimePudding(indate,ENTRY_list.get(0).mStatDate);
          // With START_TIME 8, a row starting at 10:45 sits at time_even[2] + (int)(15 * 5.5) =
          // 835 + 82 = 917, and one at 10:10 at time_odd[1] + (int)(10 * 5.5) = 672 + 55 = 727;
          // starts in or before the first hour use time_even[0] or y 20 plus the minutes.
          if(date > START_TIME){
        	  if(time >= 30){//30分以上
	        	 // A row whose hour lies past the end of the arrays is skipped and not drawn.
	        	 if(time_even.length <= (date-START_TIME))continue;
	        	 main_height = time_even[(date-START_TIME)] + (int) ((time-30) * main_float);
        		  
        	  }else{//３０分以下
        		
	        	 if(time_odd.length <= (date-START_TIME-1))continue;
	        	 main_height = time_odd[(date-START_TIME)-1]+ (int) ((time) * main_float);
	        		  
        	  } 
          }else{
        	  if(time >= 30){//30分以上
        		 main_height = time_even[0]+ (int) ((time-30) * main_float);
        	  }else{
        	   //３０分以下
        		 main_height = 20+ (int) ((time) * main_float);
        	  }
          }   
          // Every item in the row becomes a colored TextView, positioned by the duration and
          // offset steps below.
          for(int i=0;i < ENTRY_list.size();++i){
        	 //背景色設定
        	 Drawable color = Tag_Color(ENTRY_list.get(i).mCategoryColor);
             //テキストビュー作成
        	  TextView calender_textview = new TextView(this);
        	  // Sets the title text, enlarging the part before its first line break.
        	  Time_SizeUPMyScadule(ENTRY_list.get(i).mTitle,calender_textview,ENTRY_list.get(i));
        	  // The item is stored as the view's tag and read back by the click listener to know
        	  // what was tapped.
        	  calender_textview.setTag(ENTRY_list.get(i));
        	  
        	  calender_textview.setTextColor(Color.BLACK);
        	  calender_textview.setTextSize(text_size);
        	  calender_textview.setWidth(text_width-5); 
        	  calender_textview.setPadding(5, 0, 0, 0);
        	  //テキスト表示はViewの上始まり
        	  calender_textview.setGravity(Gravity.TOP);
        	  calender_textview.setBackgroundDrawable(color);
        	  //TextViewにタグを使って、それぞれのコンテンツがあう
        	  calender_textview.setOnClickListener(new View.OnClickListener(){
        		  public void onClick(View v) {  
          	          MyScaduleData tag = (MyScaduleData)calender_textview.getTag();
          	    
          	          String[] items = null;
          	          String title = null;
          	          int language = LanguageManager.getLanguage(getApplicationContext());
          	          
          	          String btn1 = "";
          	          String btn2 = "";     
          	          String btn3 = "";
          	          String btn4 = "";
          	          
          	          if(language == 0)
          	          {
          	        	  // Language 0 picks the action label by bookmark type; the other language
          	        	  // uses the session label for type 1 and the abstract label otherwise.
          	        	  if(tag.nBookMarkType == 1)
          	        	  {
          	        		  btn1 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_SESSION);
          	        	  }else if(tag.nBookMarkType == 0)
          	        	  {
          	        		  btn1 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_ABSTRACT);
          	        	  }
          	        	  
          	        	  btn2 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_DELETE);
          	        	  btn3 = getBaseContext().getString(R.string.BTN_CANCEL);
          	        	  btn4 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_UPDATE);
          	          }else
          	          {
          	        	  if(tag.nBookMarkType == 1)
          	        	  {
          	        		  btn1 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_SESSION_EN);
          	        	  }else
          	        	  {
          	        		  btn1 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_ABSTRACT_EN);
          	        	  }
          	        	  
          	        	  btn2 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_DELETE_EN);
          	        	  btn3 = getBaseContext().getString(R.string.BTN_CANCEL_EN);
          	        	  
          	        	  btn4 = getBaseContext().getString(R.string.ACTIONMYSCHEDULE_UPDATE_EN);
          	          }
          	      
          	          title = tag.mTitle;
          	     
          	          // Bookmarks (types 0 and 1) get open, delete and cancel; user items (type 2)
          	          // get edit, delete and cancel.
          	          if(tag.nBookMarkType != 2){
          	        	  items = new String[] { btn1 , btn2 , btn3  };
          	        	  
        	        	  AlertDialog dialog = new AlertDialog.Builder(MyScheduleBookmark.this)
        	        	   .setTitle(title) 
        	        	   .setItems(items, new DialogInterface.OnClickListener() {
        	        	                     
        	        	       public void onClick(DialogInterface dialog, int which) {
        	        	                    
        	        	           // which is the position in items: 0 opens the related search
        	        	           // list, 1 removes the bookmark, 2 is cancel.
        	        	           switch (which) {
 	        	                       case 0:
 	        	                    	   Intent_SubSerach(tag);
 	        	                    	   break;
 	        	                       case 1:	     
 	        	                    	   //時間の取得
 	        	                    	   TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
 	        	                           Calendar c1 = Calendar.getInstance(timeZone, Locale.JAPAN);
 	        	                           c1.setTimeZone(timeZone);
 	        	                           String ChangeDate = StringConverter.convertDetailStringFromCalendar(c1);
 	        	    			           if(language == 0){
 	        		    					   // The last argument is 1 for a session bookmark and
 	        		    					   // 0 for an abstract, the same split as
 	        		    					   // nBookMarkType.
 	        		    					   if(tag.nBookMarkType == 1){
 	        		    						   ((SocietyApplication)getApplication()).getDatabaseManager().writeBookmarkAtNo(tag.nNo, false, tag.mStatDate, ChangeDate,1);
 	        		    					   }else{
 		        		    				   ((SocietyApplication)getApplication()).getDatabaseManager().writeBookmarkAtNo(tag.nNo, false, tag.mStatDate, ChangeDate,0);
 	        		    				   }
     		    				       }else{
     		    					       if(tag.nBookMarkType == 1){
     		    					    	   ((SocietyApplication)getApplication()).getDatabaseManagerEn().writeBookmarkAtNo(tag.nNo, false, tag.mStatDate, ChangeDate,1);
 	        		    					   }else{
 		        		    				   ((SocietyApplication)getApplication()).getDatabaseManagerEn().writeBookmarkAtNo(tag.nNo, false, tag.mStatDate, ChangeDate,0);
 	        		    				   }
     		    				       }
 	        	                       
 	        	    			       //Googleカレンダーと同期〜
 	        	            		   SharedPreferences preferences  = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
 	        	                       String calendarID = preferences.getString("CalendarID", "");
 	        	                       // Only when a CalendarID is stored does it look up the sync
 	        	                       // id for this bookmark and hand a delete request to
 	        	                       // DeleteGoogleCalendar.delData; the listener does nothing
 	        	                       // with the result.
 	        	                       if(0 < calendarID.length()){
 	        	                    	   DeleteGoogleCalendar.DeleteCalendarListener deleteListener = new DeleteGoogleCalendar.DeleteCalendarListener(){
 	        	                        	   public void onFinishSync(Boolean error){
	        	                    	       }
	        	                       };
	        	                       
	        	                       //一旦削除
	        	                       String sync_id = "";
	        	                       if(language == 0){
	        	              	           sync_id = ((SocietyApplication)getApplication()).getDatabaseManager().getSyncIDAtBookmarkNo(tag.nNo,tag.nBookMarkType);
	        	                       }else{
	        	              	           sync_id = ((SocietyApplication)getApplication()).getDatabaseManagerEn().getSyncIDAtBookmarkNo(tag.nNo,tag.nBookMarkType);
	        	                       }
	        	                       GoogleCalendarData calendarData = new GoogleCalendarData();
	        	                       calendarData.id = tag.nNo;
	        	                       calendarData.bookmarkType = tag.nBookMarkType;
	        	            	       calendarData.eventId = sync_id;
	    	            	           DeleteGoogleCalendar.delData(deleteListener, MyScheduleBookmark.this, calendarData);
	     		    				   }
	     		    				   // Redraws the day at once, without waiting for the calendar
	     		    				   // request.
	     		    				   reflesh(indate);
 	        	                       break;
        	                       case 2:
        					            break; 
 	        	         
       	        	               default:
          	        	        	  break;
        	        	           }	     		    				     
        	        	       }
        	        	   }).create();
        	        	   dialog.show();
          	          
          	          }else{
          	        	  
          	        	  // Menu for a user item: edit, delete, cancel.
          	        	  items = new String[] { btn4,btn2 , btn3  };
         	        	   
          	        	  AlertDialog dialog = new AlertDialog.Builder(MyScheduleBookmark.this)
        	        	  .setTitle(title) 
        	        	  .setItems(items, new DialogInterface.OnClickListener() {
          	        	                      	        	                     
        	        	      public void onClick(DialogInterface dialog, int which) {
        	        	                	                    
        	        	          switch (which) {
        	        	              case 0:
        	        	            	  // Edit reopens MyScheduleAdd with the item's number as
        	        	            	  // INTENT_MYSCADULE_ID, so the add screen loads that item
        	        	            	  // instead of starting empty.
        	        	            	  Intent intent = new Intent(MyScheduleBookmark.this, MyScheduleAdd.class);
          	        	        	      intent.putExtra("INTENT_DATE", indate);
          	        	        	      intent.putExtra("INTENT_MYSCADULE_ID", tag.nNo);
          	        	          	      startActivityForResult(intent,0);
          	        	        	      break;
        	        	              case 1:     
        	        		    			  // Deletes the user item from the database, then
        	        		    			  // sends the matching calendar delete if a CalendarID
        	        		    			  // is stored, then redraws.
        	        		    			  if(language == 0){
        	        		    				   ((SocietyApplication)getApplication()).getDatabaseManager().DeleteMyScadule(tag.nNo);
        	        		    			  }else{
        	        		    				   ((SocietyApplication)getApplication()).getDatabaseManagerEn().DeleteMyScadule(tag.nNo);
        	        		    			  }
        	        		    				
        	        		    			  //Googleカレンダーと同期〜
        	                                  SharedPreferences preferences  = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
        	                                  String calendarID = preferences.getString("CalendarID", "");
        	                                  if(0 < calendarID.length()){
        	                                      DeleteGoogleCalendar.DeleteCalendarListener deleteListener = new DeleteGoogleCalendar.DeleteCalendarListener(){
    	                                    	    public void onFinishSync(Boolean error){
        	                                     }
       	                                      };
    	                                    	   
        	                                      //一旦削除
        	                                      String sync_id = "";
        	                                      if(language == 0){
        	                        	              // User items are looked up and sent to the calendar
        	                        	              // helper with type 4, not their nBookMarkType of 2.
        	                        	              sync_id = ((SocietyApplication)getApplication()).getDatabaseManager().getSyncIDAtBookmarkNo(tag.nNo,4);
        	                                      }else{
        	                        	              sync_id = ((SocietyApplication)getApplication()).getDatabaseManagerEn().getSyncIDAtBookmarkNo(tag.nNo,4);
        	                                      }
        	                                      GoogleCalendarData calendarData = new GoogleCalendarData();
        	                                      calendarData.id = tag.nNo;
        	                                      calendarData.bookmarkType = 4;
        	                      	              calendarData.eventId = sync_id;
    	                        	              DeleteGoogleCalendar.delData(deleteListener, MyScheduleBookmark.this, calendarData);
        		    				          }
        	        		    			  reflesh(indate);
        	        		    			  break;
        	        	              case 2:
        		    				          break; 
          	        	             default:
        	        	        	         break;
        	        	          }     		    				     
        	        	      }
          	        	  }).create();
        	        	  dialog.show();
          	          }    	
          	      }
        	  
          });
    	  
    	  //時間が決まり
    	  if(language == 0){
      	     time = StringConverter.convertTimeStartEnd(indate,ENTRY_list.get(i).mStatDate,ENTRY_list.get(i).mEndDate);
    	  }else{
    		 time = StringConverter.convertTimeStartEnd(indate,ENTRY_list.get(i).mStatDate,ENTRY_list.get(i).mEndDate);
    	  }
    	  // Any item shorter than 15 minutes is drawn as 15 minutes tall, so short items stay
    	  // tappable.
    	  if(time < 15)
    	     time = 15;
          
    	  //テーブルレイアウトに詳細画面と縦の長さを設定
    	  int high = 0;
    	  // Height is minutes times pixels per minute: 60 minutes gives (int)(60 * 5.47) = 328, 15
    	  // minutes gives 82, and 150 minutes gives (int)(150 * 5.45) = 817.
    	  if(time < 120){
     	     high = (int)(time * text_area_size);
    	  }else{
    		 high = (int)(time * 5.45f);
    	  }
    	    	  
          int top = 0;
          // Later items in a row are pushed down by the minutes between the row's first start and
          // their own start, scaled the same way: 30 minutes gives (int)(30 * 5.47) = 164.
          if(i > 0){
        	 if(language == 0){
        		 time= StringConverter.convertTimeStartEnd(indate,ENTRY_list.get(0).mStatDate,ENTRY_list.get(i).mStatDate);
        	 }else{
        		 time = StringConverter.convertTimeStartEnd(indate,ENTRY_list.get(0).mStatDate,ENTRY_list.get(i).mStatDate);
        	 }
        	 if(time < 120){
            	 top = (int)(time * text_area_size);
        	 }else{
        		 top = (int)(time * 5.45f);
        	 }
          }
          // Weight 1 on every block makes the row's blocks split its width evenly, so overlapping
          // items sit side by side.
          LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(FC,high);
          param.topMargin = top;
          param.height = high;
          param.weight = (float)1.0f;
          horizontal.addView(calender_textview,i,param);
          
          }
          // The row is placed by its top margin alone, at the y computed from its first item's
          // start.
          RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(FC,WC);
          param2.topMargin = main_height;
          param2.height = WC;
          
    	  linearlayout_calender_main.addView(horizontal,param2);
			   
        } 
        //日付タイトルとボタンを再設定
		CalenderTime();
	}
	
	/** {@inheritDoc} */
	@Override
    protected void onResume() {
        super.onResume();
    }

    /** {@inheritDoc} */
    @Override
    protected void onPause() {
    	// System.gc only asks the runtime to collect; it does not ensure memory is freed.
    	super.onPause();
        //ガーベージコレクション実行
    	System.gc();

    }
	/**
	 * スケジュールの詳細画面の更新
	 */
	public void reflesh(String in_date){
	
		//リニアレイアウト　クリア
		carender_main.removeAllViews();
		
		// Works on the static indate, not on its parameter: it empties the grid container, clamps
		// the date into the conference range again, and rebuilds everything.
		ArrayList<AppSettingInfo> appSettingInfoArray = null;
		if(LanguageManager.getLanguage(getBaseContext()) == 0)
		{
			appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectAppSettingInfoData();
		}else
		{
		    appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectAppSettingInfoData();
		}  
		
		//開催日取得
		String  mConferenceStartDate = appSettingInfoArray.get(0).mConferenceStartDate;
		String  mConferenceEndDate   = appSettingInfoArray.get(0).mConferenceEndDate;
		Calendar start_calen  = StringConverter.convertCalendarFromString(indate);	
		Calendar StartDateTime = StringConverter.convertCalendarFromString(mConferenceStartDate);
		Calendar EndDateTime = StringConverter.convertCalendarFromString(mConferenceEndDate);
		
		if(start_calen.before(StartDateTime)){
			   indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
		}else if(start_calen.after(EndDateTime)){
	           indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
		}
		
		//スケジュール再描画
		view_area();
		// viewupdate has to follow view_area, which has just rebuilt linearlayout_calender_main,
		// time_even and time_odd.
		viewupdate();
		
		// 一覧のセット
		setBookmarkList();
	}
	
	/**
	 * カレンダータイトル表示
	 */
	public void CalenderTime(){
		   //スケジュールの日付取得
		   final int language = LanguageManager.getLanguage(getBaseContext());
		   
		   // まず、選択された学会のデータを取得する
		   ArrayList<AppSettingInfo> appSettingInfoArray = null;
		   // Reads the conference range again on each call to decide which day buttons to show.
		   if(language == 0)
		   {
			   appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectAppSettingInfoData();
		   }else
		   {
			   appSettingInfoArray = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectAppSettingInfoData();
		   }  
		   
		   //開催日取得
		   String  mConferenceStartDate = appSettingInfoArray.get(0).mConferenceStartDate;
		   String  mConferenceEndDate   = appSettingInfoArray.get(0).mConferenceEndDate;
		   
		   // A fresh Calendar for the shown day on each call; the listeners below capture it and
		   // move it by one day on a click, and their reflesh ends in another CalenderTime call
		   // that installs new listeners with a fresh Calendar.
		   Calendar start_calen  = StringConverter.convertCalendarFromString(indate);	
		   final Calendar StartDateTime = StringConverter.convertCalendarFromString(mConferenceStartDate);
		   final Calendar EndDateTime = StringConverter.convertCalendarFromString(mConferenceEndDate);
		   
		   
		   String title = "";
		   
		   // Plain string equality, so indate and the stored start and end dates must use the same
		   // format for the first-day and last-day cases to be found.
		   if(indate.equals(mConferenceStartDate)){
			   
			   if(language == 0){
				   title = StringConverter.convertClenderTitle(getBaseContext(), indate);
			   }else{
				   title = StringConverter.convertClenderTitle_En(getBaseContext(), indate);
			   }
			   //スケジュールのタイトル表示
			   scadule_title.setText(title);
			   
			   //スケジュールの変換ボタン備考
			   
			   scadule_btn_next.setVisibility(View.VISIBLE);
			   // On the first day only next is shown; it adds one day, or resets to the first day
			   // if the Calendar were before it. Every day button also sets
			   // TabBarHelper.mSelectedTabNo to 0.
			   scadule_btn_next.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					TabBarHelper.mSelectedTabNo = 0;
			    	 if(!(start_calen.before(StartDateTime))){
			    		 start_calen.add(Calendar.DATE,1);
			    		 indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
			    		 reflesh(indate);
			    	 }else{
			    		 indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
			    		 reflesh(indate);
			    	 }	
				  
				 }
			   });
			   scadule_btn_back.setVisibility(View.GONE);
		   }else if(indate.equals(mConferenceEndDate)){
			   
			   if(language == 0){
				   title = StringConverter.convertClenderTitle(getBaseContext(), indate);
			   }else{
				   title = StringConverter.convertClenderTitle_En(getBaseContext(), indate);
			   }
			   //スケジュールのタイトル表示
			   scadule_title.setText(title);
			   
			   //スケジュールの変換ボタン備考
			   scadule_btn_back.setVisibility(View.VISIBLE);
			   // On the last day only back is shown; it subtracts one day from the shown date.
			   scadule_btn_back.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					TabBarHelper.mSelectedTabNo = 0;
			    	if(!(start_calen.before(StartDateTime))){
			    		start_calen.add(Calendar.DATE,-1);
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
			    		reflesh(indate);
			    	}else{
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(StartDateTime);
			    		reflesh(indate);
			    	}	
				  
				 }
			   });
			   scadule_btn_next.setVisibility(View.GONE);
		   }else{
			   
			   if(language == 0){
				   title = StringConverter.convertClenderTitle(getBaseContext(), indate);
			   }else{
				   title = StringConverter.convertClenderTitle_En(getBaseContext(), indate);
			   }
			   //スケジュールのタイトル表示
			   scadule_title.setText(title);
			   
			   //スケジュールの変換ボタン備考
			   scadule_btn_back.setVisibility(View.VISIBLE);
			   // Between the first and last days both buttons show; each moves one day unless the
			   // Calendar is past the last day, in which case it goes to the last day.
			   scadule_btn_back.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					TabBarHelper.mSelectedTabNo = 0;
			    	if(!(start_calen.after(EndDateTime))){
			    		start_calen.add(Calendar.DATE,-1);
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
			    		reflesh(indate);
			    	}else{
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
			    		reflesh(indate);
			    	}	
				  
				 }
			   });
			   scadule_btn_next.setVisibility(View.VISIBLE);
			   scadule_btn_next.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					TabBarHelper.mSelectedTabNo = 0;
			    	if(!(start_calen.after(EndDateTime))){
			    		start_calen.add(Calendar.DATE,1);
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(start_calen);
			    		reflesh(indate);
			    	}else{
			    		indate = StringConverter.convertDetailStringFromCalendarSchedule(EndDateTime);
			    		reflesh(indate);
			    	}	
				  
				 }
			   });
		   }
	}
	
	/**
	 * カレンダーレイアウトの背景色設定
	 * @param in_color  カラーコードまたは色番号
	 */
	public Drawable Tag_Color(String in_color){
		Drawable background = null;
		int color_number = 0;
		// Strings longer than 3 characters are treated as a color code and the rest as a numeric
		// color number from 0 to 7.
		if(in_color.length() > 3){
			color_number = Color.parseColor("#888888");
			// The alpha 0xA0 (160 of 255) is put after the # sign: "#336699" becomes "#A0336699",
			// a partly see-through fill with a 1-pixel #888888 border.
			String color_hex = in_color.replace("#",  "#A0");
			GradientDrawable gradient = new GradientDrawable();
			gradient.setColor(Color.parseColor(color_hex));
			gradient.setStroke(1, color_number);
			background = gradient;
		}else{
			// Codes 0 to 7 choose border_1 to border_8; any other number leaves the background
			// null, and a short string that is not a number makes Integer.valueOf throw
			// NumberFormatException.
			switch(Integer.valueOf(in_color)){
				case 0:
					background = getResources().getDrawable(R.drawable.border_1);
					break;
				case 1:
					background = getResources().getDrawable(R.drawable.border_2);
					break;
				case 2:
					background = getResources().getDrawable(R.drawable.border_3);
					break;
				case 3:
					background = getResources().getDrawable(R.drawable.border_4);
					break;
				case 4:
					background = getResources().getDrawable(R.drawable.border_5);
					break;
				case 5:
					background = getResources().getDrawable(R.drawable.border_6);
					break;
				case 6:
					background = getResources().getDrawable(R.drawable.border_7);
					break;
				case 7:
					background = getResources().getDrawable(R.drawable.border_8);
					break;
			 }
		}
		
		return background;
	}

	//DBから持ってきた時間を利用して時間テーブルを作る
	public void Time_Field(AppSettingInfo AppSettingInfo){
		//スケジュールテーブル生成
		RelativeLayout.LayoutParams param = null;
		int offset = 0;
		// START_TIME 8 and END_TIME 21 give hour_diff 13 and limit 14, so the loop runs 15 times:
		// labels 8:00 to 21:00, then one empty label.
		int hour_diff = END_TIME-START_TIME;
		int limit = hour_diff + 1;
		
		TextView textView = null;
		for(int i=0;i<(limit+1);++i){
			param = new RelativeLayout.LayoutParams(text_width,WC);
			textView = new TextView(this);
			// The last, empty label only marks where the final hour block ends.
			if(i == limit){
				textView.setText("");
			}else{
				textView.setText(String.format("%d:00",START_TIME+offset));
				offset += 1;
			}
			textView.setTextSize(time_table_text);
			textView.setTextColor(Color.BLACK);
			
			param.topMargin = main_height;
			topy = 300;
			linearlayout_time.addView(textView,param);
			// Labels step down by time_height - 1 = 325 from main_height's start of 10: y 10, 335,
			// 660 and so on.
			main_height += time_height-1;
		}
	}
	
	/**
	 * スケジュール文字の大きさ設定
	 * @param String　Tag_Text
	 * @param TextView
	 */
	public void Time_SizeUP(String in_Text,TextView in_view,AbstractBasicData in_object){

		// Walks the original text until its first real newline: before that, each pass turns every
		// "#BR#" into a line break and sets the text. At the newline it enlarges the characters
		// before it by relative_textsize.
		char[] tag = in_Text.toCharArray();
   	    int stringTag_limit = tag.length;
   	    String S2 = in_Text;
    	
        for(int j=0;j<stringTag_limit;++j){
            Character tag_word = tag[j];
    		if(!(tag_word.equals('\n'))){
    			
    				// In the replacement string the backslash escapes the newline, so each "#BR#"
    				// becomes one line break: "Title#BR#Sub" is shown as two lines.
    				S2 = S2.replaceAll("#BR#", "\\\n");
    				in_view.setText(S2);
    			
    		}else{
    		    in_view.setText(S2);
    			spannable = factory.newSpannable(in_view.getText());
				// The span end comes from the newline's index in the original text; for "AB\nCD",
				// j is 2 and "AB" is drawn 1.3 times larger. If the text has no newline no span is
				// added, and empty text leaves the view unset.
				if(in_Text.indexOf("#BR#") != -1){
       	            spannable.setSpan(relative,0, j-2, spannable.getSpanFlags(relative));
		        }else{
		        	spannable.setSpan(relative,0, j, spannable.getSpanFlags(relative));
	        	}
    			in_view.setText(spannable,TextView.BufferType.SPANNABLE);
    			break;
    		}
    	    
        }
	}
	
	/**
	 * スケジュール文字の大きさ設定(MYスケジュール用)
	 * @param String　Tag_Text
	 * @param TextView
	 */
	public void Time_SizeUPMyScadule(String in_Text,TextView in_view,MyScaduleData in_object){

		// Same steps as Time_SizeUP, for the MyScaduleData items that viewupdate draws.
		char[] tag = in_Text.toCharArray();
   	    int stringTag_limit = tag.length;
   	    String S2 = in_Text;
    	
        for(int j=0;j<stringTag_limit;++j){
            Character tag_word = tag[j];
    		if(!(tag_word.equals('\n'))){
    			
    				S2 = S2.replaceAll("#BR#", "\\\n");
    				in_view.setText(S2);
    			
    		}else{
    		    in_view.setText(S2);
    			spannable = factory.newSpannable(in_view.getText());
				if(in_Text.indexOf("#BR#") != -1){
       	            spannable.setSpan(relative,0, j-2, spannable.getSpanFlags(relative));
		        }else{
		        	spannable.setSpan(relative,0, j, spannable.getSpanFlags(relative));
	        	}
    			in_view.setText(spannable,TextView.BufferType.SPANNABLE);
    			break;
    		}
    	    
        }
	}
	
	/**
	 * 再検索インテント
	 */
	public void Intent_SubSerach(MyScaduleData object){
		// Opens the search list as type 12 for the tapped block, passing its room number, start
		// and end times and bookmark type.
		TabBarHelper.mSelectedTabNo  = 0;
		//タイトルの設定
		String title = object.mDBTitle;
		
   	    Intent  intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
 		//セッション検索
   	    intent.putExtra("INTENT_SEARCH_TEXT",            object.nRoomNo);
   	    intent.putExtra("INTENT_SEARCH_STARTTIME",       object.mStatDate);
        intent.putExtra("INTENT_SEARCH_ENDTIME",         object.mEndDate);
        intent.putExtra("INTENT_BOOKMARK_TYPE",          object.nBookMarkType);
   	    // mDBTitle is sent rather than mTitle, so an abstract with an empty title sends an empty
   	    // title instead of its session name.
   	    intent.putExtra("INTENT_TITLE_TEXT",             title);
		intent.putExtra("INTENT_SEARCH_TYPE",            12);
   	    startActivityForResult(intent,0);	  
	}
	
	/**
	 * PDFを表示する
	 */
	public void Intent_pdf(){
		// Hands a fixed PDF path to PdfManager.showPdf with this activity as host.
		PdfManager.showPdf(getApplicationContext(), this, "/shimin.pdf");
	}
	
	//BMリストをセット
	public void setBookmarkList(){
        // Rebuilds the expandable list in this order: sessions, abstracts, exhibitors (only when
        // exhibitor_flag is set), authors, session notes, abstract notes. Each group's title ends
        // in its item count, as " (3)".
        ArrayList<String> group;
		int[] rowidClm;
		List<List<SearchBookmarkData>> aChild = new ArrayList<List<SearchBookmarkData>>();
		ExpandableListView listview = (ExpandableListView)findViewById(R.id.list_person);
		
		// Empties the old adapter and detaches it before the new data is gathered.
		ExpandableListAdapter ela = listview.getExpandableListAdapter();
		
		if(ela != null && ela instanceof MyListAdapter) {
			((MyListAdapter)ela).clear();
		}
		
		listview.setAdapter((ExpandableListAdapter) null);
		
		if(this.abstract_title_list != null) {
			this.abstract_title_list.clear();
			this.abstract_title_list = null;
		}
		//セッション
		group = new ArrayList<String>();
		List<SessionInfo> session_list = null;
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			DatabaseManager dm = ((SocietyApplication)this.getApplication()).getDatabaseManager();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			// SettingsActivity.setting_select is called with the default preferences before each
			// bookmark query below.
			SettingsActivity.setting_select(pref);
			session_list = dm.selectSessionAtBookmark(false);
		}else{
			DatabaseManagerEn dm = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SettingsActivity.setting_select(pref);
			session_list = dm.selectSessionAtBookmark(false);
		}
		List<SearchBookmarkData> child=new ArrayList<SearchBookmarkData>();
		int count = 0;
		if(null != session_list){
			for(int i=0; session_list.size() > i;++i){
				SearchBookmarkData search_bm = new SearchBookmarkData();
				search_bm.mSessionData = session_list.get(i);
				search_bm.mSerachType  = 0;
				child.add(search_bm);
			}
			// A group is added only when it has items, and the group title and child list are
			// added in the same step so their indexes stay paired.
			if(session_list.size() > 0){
				aChild.add(child);
				if(LanguageManager.getLanguage(getApplicationContext()) == 0){
					group.add(getString(R.string.TITLE_SESSION) + " (" + session_list.size() + ")");
				}else{
					group.add(getString(R.string.TITLE_SESSION_EN) + " (" + session_list.size() + ")");
				}
				++count;
			}
		}
		
		//アブストラクト
		Map<Integer,ArrayList<AbstractBasicData>> abstruct_dict = new HashMap<Integer,ArrayList<AbstractBasicData> >();
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			//DBから持ってくるロジック
			DatabaseManager dm = ((SocietyApplication)this.getApplication()).getDatabaseManager();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SettingsActivity.setting_select(pref);
            abstruct_dict = dm.selectAbstractAtBookmark(false);
		}else{
			DatabaseManagerEn dm = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
			SettingsActivity.setting_select(pref);
            abstruct_dict = dm.selectAbstractAtBookmark(false);
		}
		child=new ArrayList<SearchBookmarkData>();
        // The map is flattened into abstract_title_list in iteration order, and the children below
        // follow the same order, so child position equals list index.
        Iterator itr1 = abstruct_dict.entrySet().iterator();
		this.abstract_title_list = new ArrayList<AbstractBasicData>();
		while(itr1.hasNext()){
			Map.Entry<Integer, ArrayList<AbstractBasicData>> entry = (Map.Entry<Integer, ArrayList<AbstractBasicData>>)itr1.next();
			ArrayList<AbstractBasicData> ArrayC = entry.getValue();
			for(int i=0; i <ArrayC.size();++i){
				this.abstract_title_list.add(ArrayC.get(i));
			}  
		}
		//リストのAdap
		for(int i=0; abstract_title_list.size() > i;++i){
			SearchBookmarkData search_bm = new SearchBookmarkData();
			search_bm.mAbstractData = abstract_title_list.get(i);
			search_bm.mSerachType  = 1;
			child.add(search_bm);
		}
		// The abstract and exhibitor groups are added when their map has any entry, while the
		// others test their list size.
		if(abstruct_dict.size() > 0){
			aChild.add(child);
			if(LanguageManager.getLanguage(getApplicationContext())  == 0){
				group.add(getString(R.string.TITLE_ABSTRACT_TITLE) + " (" + abstract_title_list.size() + ")");
			}else{
				group.add(getString(R.string.TITLE_ABSTRACT_TITLE_EN) + " (" + abstract_title_list.size() + ")");
			}
			++count;
		}
		
		// 出展者情報Bookmark
    	if( getResources().getBoolean(R.bool.exhibitor_flag) ) {
    		// Exhibitors are gathered the same way as abstracts, flattened into mExhibirotList so
    		// that a child position indexes that list.
    		Map<Integer, ArrayList<ExhibitorInfo>> exhibitor_dict = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo> >();
    		
    		//ヘッダーの作成
    		ArrayList<String> headTextList = new ArrayList<String>();
    		
    		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
    			//DBから持ってくるロジック
    			DatabaseManager dm = ((SocietyApplication)this.getApplication()).getDatabaseManager();
    			//一覧リストのデータ取得
    			   exhibitor_dict = dm.selectExhibitorData(
    					0,
    					headTextList,
    					true,
    					1);
    		}else{
    			DatabaseManagerEn dm = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn();
    			//一覧リストのデータ取得
    			 exhibitor_dict = dm.selectExhibitorData(
    					0,
    					headTextList,
    					true,
    					1);
    		}
    		child=new ArrayList<SearchBookmarkData>();
    		
    		Iterator itr1_ex = exhibitor_dict.entrySet().iterator();			
    		this.mExhibirotList = new ArrayList<ExhibitorInfo>();
    		while(itr1_ex.hasNext()){
    			Map.Entry<Integer, ArrayList<ExhibitorInfo>> entryexhibitor = (Map.Entry<Integer, ArrayList<ExhibitorInfo>>)itr1_ex.next();
    			ArrayList<ExhibitorInfo> dataList = entryexhibitor.getValue();
    			//カテゴリーごとのリスト
    			for(int i=0; i < dataList.size();++i){
    				this.mExhibirotList.add(dataList.get(i));
    			}  
    		}
    		//リストのAdap
    		for(int i=0; mExhibirotList.size() > i;++i){
    			final SearchBookmarkData search_bm = new SearchBookmarkData();
    			search_bm.mExhibitorInfo = mExhibirotList.get(i);
    			search_bm.mSerachType  = 2;
    			child.add(search_bm);
    		}
    		if(exhibitor_dict.size() > 0){
    			aChild.add(child);
    			if(LanguageManager.getLanguage(getApplicationContext())  == 0){
					group.add(getString(R.string.TITLE_EXBIHITOR_BOOKMARK) + " (" + mExhibirotList.size() + ")");
    			}else{
        			group.add(getString(R.string.TITLE_EXBIHITOR_BOOKMARK_EN) + " (" + mExhibirotList.size() + ")");
    			}
    			++count;
    	   }
    	}
		// 著者
		List<PersonBookmarkInfo> person_list = null;
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			// Authors are read with an empty string and true, and listed by person name.
			person_list = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectPersonBookmark("", true);
	    }else{
		    person_list = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectPersonBookmark("", true);
	    }
		child=new ArrayList<SearchBookmarkData>();
		if(null != person_list){
			for(int i=0; person_list.size() > i;++i){
				SearchBookmarkData search_bm = new SearchBookmarkData();
				search_bm.mPersonInfo = person_list.get(i);
				search_bm.mSerachType  = 3;
				child.add(search_bm);
			}
			if(person_list.size() > 0){
				aChild.add(child);
				if(LanguageManager.getLanguage(getApplicationContext())  == 0){
					group.add(getString(R.string.TITLE_AUTHOR_TITLE) + " (" + person_list.size() + ")");
				}else{
					group.add(getString(R.string.TITLE_AUTHOR_TITLE_EN) + " (" + person_list.size() + ")");
				}
				++count;
			}
		}
		
		// セッションNote
		List<SessionInfo> session_notelist = null;
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			// The true argument, where the session group used false, gives the session-note list.
			session_notelist = ((SocietyApplication)this.getApplication()).getDatabaseManager().selectSessionAtBookmark(true);
	    }else{
		    session_notelist = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn().selectSessionAtBookmark(true);
	    }
		child=new ArrayList<SearchBookmarkData>();
		if(null != session_notelist){
			for(int i=0; session_notelist.size() > i;++i){
				SearchBookmarkData search_bm = new SearchBookmarkData();
				search_bm.mSessionNoteData = session_notelist.get(i);
				search_bm.mSerachType  = 5;
				child.add(search_bm);
			}
			if(session_notelist.size() > 0){
				aChild.add(child);
				if(LanguageManager.getLanguage(getApplicationContext())  == 0){
					group.add(getString(R.string.TITLE_SESSION_NOTE) + " (" + session_notelist.size() + ")");
				}else{
					group.add(getString(R.string.TITLE_SESSION_NOTE_EN) + " (" + session_notelist.size() + ")");
				}
				++count;
			}
		}
		
		//アブストラクトNote
		Map<Integer,ArrayList<AbstractBasicData>> abstruct_notedict = new HashMap<Integer,ArrayList<AbstractBasicData> >();
		if(LanguageManager.getLanguage(getApplicationContext()) == 0){
			//DBから持ってくるロジック
			DatabaseManager dm = ((SocietyApplication)this.getApplication()).getDatabaseManager();
			// The true argument, where the abstract group used false, gives the abstract-note map.
			abstruct_notedict = dm.selectAbstractAtBookmark(true);
		}else{
			DatabaseManagerEn dm = ((SocietyApplication)this.getApplication()).getDatabaseManagerEn();
			abstruct_notedict = dm.selectAbstractAtBookmark(true);
		}
		child=new ArrayList<SearchBookmarkData>();
        itr1 = abstruct_notedict.entrySet().iterator();
        this.abstractNoteList = new ArrayList<AbstractBasicData>();
		while(itr1.hasNext()){
			Map.Entry<Integer, ArrayList<AbstractBasicData>> entry = (Map.Entry<Integer, ArrayList<AbstractBasicData>>)itr1.next();
			ArrayList<AbstractBasicData> ArrayC = entry.getValue();
			for(int i=0; i <ArrayC.size();++i){
				this.abstractNoteList.add(ArrayC.get(i));
			}  
		}
		//リストのAdap
		for(int i=0; abstractNoteList.size() > i;++i){
			SearchBookmarkData search_bm = new SearchBookmarkData();
			search_bm.mAbstractNoteData = abstractNoteList.get(i);
			search_bm.mSerachType  = 4;
			child.add(search_bm);
		}
		if(abstractNoteList.size() > 0){
			aChild.add(child);
			if(LanguageManager.getLanguage(getApplicationContext())  == 0){
				group.add(getString(R.string.TITLE_ABSTRACT_NOTE) + " (" + abstractNoteList.size() + ")");
			}else{
				group.add(getString(R.string.TITLE_ABSTRACT_NOTE_EN) + " (" + abstractNoteList.size() + ")");
			}
			++count;
		}
		// Row ids are left at zero, one per group shown.
		rowidClm = new int[count];
		//	ブックマーク0件時の表示
		TextView tv = (TextView)findViewById(R.id.no_result);
		// The empty-result text is shown only when no group was added.
		if(count == 0){
			tv.setVisibility(View.VISIBLE);
		}else{
			tv.setVisibility(View.GONE);
		}
		
		listview.setAdapter(new MyListAdapter(rowidClm, group, aChild));
		//LongTap を有効に
		registerForContextMenu(listview);
		
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		        
			public boolean onGroupClick(ExpandableListView expandablelistview, android.view.View view, int groupPos, long id) {
			
				// Returning false lets ExpandableListView expand or collapse the group itself.
				return false;	
			}
		        
		});
	    
		//リスト押し
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener(){
			
			public boolean onChildClick(ExpandableListView expandablelistview, android.view.View view,	int groupPos, int childPos, long id) {
			    // The tapped child and its position go to intent_list, which picks the screen by
			    // mSerachType.
			    Object object = expandablelistview.getExpandableListAdapter().getChild(groupPos, childPos);
			    //着オブジェクトから詳細画面へ
				SearchBookmarkData data = (SearchBookmarkData)object;
				intent_list(data,childPos);
				return false;
			}
			});
		
	}
	/**
	 * groups and children are parallel lists: the title at index i labels the children at index i,
	 * both filled together by setBookmarkList.
	 */
	public class MyListAdapter extends BaseExpandableListAdapter{
		  
		private int[] rowId;
		private ArrayList<String> groups;
		private List<List<SearchBookmarkData>> children;
		   
		public MyListAdapter(int[] rowId, ArrayList<String> groups, List<List<SearchBookmarkData>> children){
			this.rowId=rowId;
			this.groups=groups;
			this.children=children;
		}
		    
		/**
		 * Returns the id stored for the group; setBookmarkList passes all zeros.
		 */
		public int getRowId(int groupPos){
			return rowId[groupPos];
		}
		 
		public Object getChild(int groupPos ,int childPos){
			return children.get(groupPos).get(childPos);
		}
		     
		public int getChildrenCount(int groupPos){
			return children.get(groupPos).size();
		}
		
		/**
		 * Drops the lists so they can be collected; setBookmarkList calls it just before it
		 * detaches this adapter, so nothing reads the adapter afterward.
		 */
		public void clear(){
			this.rowId = null;
			if(this.groups != null) {
				this.groups.clear();
				this.groups = null;
			}
			if(this.children != null) {
				this.children.clear();
				this.children = null;
			}
		}
		  
		/*************************************/
		/** 項目表示内容
		/*************************************/
		public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent){
			//種別ごとにレイアウトを切り替える
			SearchBookmarkData object = null;
			object = (SearchBookmarkData) getChild(groupPos, childPos);
			
			// A recycled view is reused only if its tag holds the same mSerachType, since
			// sessions, authors and exhibitors, abstracts, and notes each use a different layout.
			if(convertView == null || ((Integer)convertView.getTag()).intValue() != object.mSerachType){
				LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				switch(object.mSerachType)
				{
				case 0:
				case 3:
				case 2:
					convertView = inflater.inflate(R.layout.author_list_item, null);
					break;
				case 1:
				    convertView = inflater.inflate(R.layout.session_list_item_detail, null);
				    break;
				case 5:
				case 4:
					convertView = inflater.inflate(R.layout.note_list_item, null);
					break;
				}
				// Every child view made here gets its type as an Integer tag, which the reuse
				// check above relies on.
				convertView.setTag(object.mSerachType);
			}
			
			switch(object.mSerachType)
			{
			case 0:
				TextView text_first = (TextView)convertView.findViewById(R.id.author_list_textView);
				// A session row shows both of its name fields separated by two spaces.
				text_first.setText(object.mSessionData.mSessionName + "  " + object.mSessionData.mSessionName2);
				break;
			case 1:
				
				//初期化
				AbstractBasicData abst = object.mAbstractData;
				Abstruct_ListView(convertView,abst);
                break;
			case 2:
				TextView text_first3 = (TextView)convertView.findViewById(R.id.author_list_textView);
				text_first3.setText(object.mExhibitorInfo.mExhibitorName);
				break;
			case 3:
				TextView text_first2 = (TextView)convertView.findViewById(R.id.author_list_textView);
				text_first2.setText(object.mPersonInfo.mPersonName);
				break;
			case 5:
				TextView tvTitle = (TextView)convertView.findViewById(R.id.tvNoteTitle);
				tvTitle.setText(object.mSessionNoteData.mSessionName);
				TextView tvDate = (TextView)convertView.findViewById(R.id.tvUpdate);
				tvDate.setText(object.mSessionNoteData.mUpdate);
				break;
			case 4:
				TextView tvTitleAbs = (TextView)convertView.findViewById(R.id.tvNoteTitle);
				tvTitleAbs.setText(object.mAbstractNoteData.mAbstractTitle);
				TextView tvDateAbs = (TextView)convertView.findViewById(R.id.tvUpdate);
				tvDateAbs.setText(object.mAbstractNoteData.mAbstractBookMarkUpdate);
				break;
			}
			
			return convertView;
		}
		    
		public Object getGroup(int groupPos){
			return groups.get(groupPos);
		}
		    
		public int getGroupCount(){
			return groups.size();
		}
		 
		public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
		        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	        	convertView = inflater.inflate(R.layout.listitem_view_bm, null);
	     	}
		        
			// Group rows show the title with its count, plus an arrow image that switches with the
			// expanded state.
			TextView tv = (TextView)convertView.findViewById(R.id.list_textView);
			tv.setText(getGroup(groupPos).toString());

			ImageView iv = (ImageView)convertView.findViewById(R.id.imageView_arrow);
			if (isExpanded){
				iv.setImageResource(R.drawable.list_openclose_02);
			} else {
				iv.setImageResource(R.drawable.list_openclose_04);
			}
			
			return convertView;
		}
		    
		/**
		 * Ids are the plain positions, which the list is told are stable.
		 */
		public long getChildId(int groupPos, int childPos)	{
			return childPos;
		}
		
		public long getGroupId(int groupPos){
			return groupPos;
		}
		     
		public boolean hasStableIds(){
			
			return true;
		}
		     
		public boolean isChildSelectable(int groupPos, int childPos)	{
			
			return true;
		}
		
		    
	}
	   
	/**
	 * Abstruct ListView の更新
	 *@param convertView
	 */
	public void Abstruct_ListView(View convertView,AbstractBasicData in_abstruct_list){
	
		//初期化
		TextView first_text = (TextView)convertView.findViewById(R.id.attending_list_textView_session);
		// Fills the abstract row layout; a row view found without one of these text views just
		// skips that part.
		TextView second_text = (TextView)convertView.findViewById(R.id.attending_list_textView_title);
		TextView third_text = (TextView)convertView.findViewById(R.id.attending_list_textView_dateTime);
		AuthorListSessionBackgroundView colorView = (AuthorListSessionBackgroundView)convertView.findViewById(R.id.session_text_area);
		
		//表示内容セッティング
		if(null != first_text){
			// The ID line is hidden when the data is null or the ID is empty.
			if(in_abstruct_list != null && in_abstruct_list.mAbstractID.length() != 0){
		 	    first_text.setVisibility(View.VISIBLE);
		        first_text.setText(in_abstruct_list.mAbstractID);
			}else{
				first_text.setVisibility(View.GONE);
			}
		}
			
		if(second_text != null){
			
			//第二のテキストセッティング
			if(in_abstruct_list.mAbstractTitle.length() > 0){
				
			    second_text.setVisibility(View.VISIBLE);
			    second_text.setText(in_abstruct_list.mAbstractTitle);
			   
			}else{
				second_text.setVisibility(View.GONE);
			}
		}
			
		if(third_text != null){
			
			//セッションの日程
			if(in_abstruct_list.mStartDate != null && in_abstruct_list.mStartDate.length() != 0){
		  	
				// Reads the start string by character position: 0 to 10 is the date, 11 to 16 the
				// time, and 0 to 4 the year.
				StringBuilder dateStringBuilder = new StringBuilder();
				//開始時間のフォマット
				String date_text = in_abstruct_list.mStartDate.substring(0, 10);
				String start_text = "";

				String time_text = in_abstruct_list.mStartDate.substring(11, 12);
				//年
				String calen_number  = in_abstruct_list.mStartDate.substring(0, 4);
				
				//0から始まる時間を調整
				if(time_text.equals("0")){
					// A leading zero on the hour is dropped, so "09:30" shows as "9:30" and
					// "14:00" stays as it is.
					start_text = in_abstruct_list.mStartDate.substring(12, 16);
				}else{
					start_text = in_abstruct_list.mStartDate.substring(11, 16);
				}

		    	int language = LanguageManager.getLanguage(getApplicationContext());
				// Language 0 shows the converted date and start time; other languages add a comma
				// and the year before the time. Both end with a separator, then the end time.
				if(language == 0){
					date_text  = StringConverter.convertClenderString(getApplicationContext(),in_abstruct_list.mStartDate);
				    dateStringBuilder.append( date_text + " "+ start_text+" \uff5e ");
				}else{
					date_text  = StringConverter.convertClenderTitle_En(getApplicationContext(),in_abstruct_list.mStartDate);
				    dateStringBuilder.append( date_text + ", "+ calen_number+" "+ start_text+" \uff5e ");
				}
				
				//終了時間　表示
				if(in_abstruct_list.mEndDate != null && in_abstruct_list.mEndDate.length() != 0){
					time_text = in_abstruct_list.mEndDate.substring(11, 12);
					if(time_text.equals("0")){
						start_text = in_abstruct_list.mEndDate.substring(12, 16);
					}else{
						start_text = in_abstruct_list.mEndDate.substring(11, 16);
					}
					
					dateStringBuilder.append(start_text);
				}
				// Each room name that is not null is appended after a space.
				if(in_abstruct_list.mRoomName1 != null)
				{
					dateStringBuilder.append(String.format(" %s", in_abstruct_list.mRoomName1));
				}
				if(in_abstruct_list.mRoomName2 != null)
				{
					dateStringBuilder.append(String.format(" %s", in_abstruct_list.mRoomName2));
				}
				
				//テキスト表示
				String mDateString = dateStringBuilder.toString();
				third_text.setVisibility(View.VISIBLE);
				third_text.setText(mDateString);
			}else{
				third_text.setVisibility(View.GONE);
			}
				//項目の背景色セット
				String color_flag = in_abstruct_list.mCategoryColor;
				// Here a color code is used directly with no alpha added, unlike Tag_Color; the
				// color and session name are set only when the date view exists, because this code
				// is inside that check.
				if(color_flag.length() > 3){
					//カラーコード直接の場合
					int bc=Color.parseColor(color_flag);
					colorView.setBackgroundColor(bc);
				}else{
				
			    	// Numbers 0 to 7 use SessionColor_0 to SessionColor_7 and any other number
			    	// falls back to SessionColor_0; a short string that is not a number still
			    	// makes Integer.valueOf throw.
			    	switch(Integer.valueOf(color_flag))
				    {
				     case 0:
				    	colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
					    break;
				    
				     case 1:
				    	colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_1)));
					    break;
					 case 2:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_2)));
						break;
					 case 3:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_3)));
						break;
					 case 4:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_4)));
					    break;
					 case 5:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_5)));
					    break;
					 case 6:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_6)));
					    break;
					 case 7:
						colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_7)));
					    break;
					 default:
						 colorView.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
				    	 break;
					}
				}
				// The session name is given to the custom view, and invalidate makes it redraw.
				ListSessionTextView listSessionTextView = (ListSessionTextView)colorView.findViewById(R.id.session_text_view);
				listSessionTextView.setString(in_abstruct_list.mSessionName);
				listSessionTextView.invalidate();  
				}
	}
	
	
	/**
	 * リストにインテント
	 * @param data
	 * @param index
	 */
	public void intent_list(final SearchBookmarkData data, final int index){
		// Opens the screen for the tapped entry by mSerachType; every screen here is started with
		// request code 0.
		Intent  intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
 		//セッション検索
		int type = data.mSerachType;
		
		switch(type)
		{
		// Authors open their own search screen by person name.
		case 3:
			//著者
			Intent autherSearch = new Intent(this,SearchListAuthorActivity.class);
	   		
			autherSearch.putExtra("AUTHORNAME", data.mPersonInfo.mPersonName);
			startActivityForResult(autherSearch, 0);  
			return;
		// Sessions open the search list as type 11 with the session's name and number.
		case 0:
			//セッション
			SessionInfo session_data = data.mSessionData;
			intent.putExtra("INTENT_SEARCH_TEXT", session_data.mSessionName);
			intent.putExtra("INTENT_TITLE_TEXT", session_data.mSessionName);
			intent.putExtra("INTENT_SEARCH_NO", session_data.mSessionNo);
			intent.putExtra("INTENT_SEARCH_TYPE", 11);
			startActivityForResult(intent,0);	
			return;
		// Abstracts open DetailActivity at the tapped position, with abstract_title_list pushed to
		// the application as the pages to browse.
		case 1:
			//アブストラクト
			Intent intent2 = new Intent(this, DetailActivity.class);
			intent2.putExtra("INTENT_SEARCH_TYPE", 4);
			// index is the child position, which matches the entry's index in abstract_title_list
			// because both were built in the same order.
			intent2.putExtra("INTENT_START_PAGE_INDEX", index);
			intent2.putExtra("INTENT_GLOBAL_DATA", true);
            ((SocietyApplication)this.getApplication()).pushData(this.abstract_title_list);
			startActivityForResult(intent2, 0);
			return;
		// Exhibitors open DetailExhibitorActivity the same way, with mExhibirotList pushed and the
		// tapped position as the start page.
		case 2:
			//出展者
			Intent intent3 = new Intent(this,DetailExhibitorActivity.class);
			
			intent3.putExtra("INTENT_SEARCH_TYPE"   , "");
			intent3.putExtra("INTENT_START_PAGE_INDEX", index);
			intent3.putExtra("INTENT_GLOBAL_DATA", true);
	        ((SocietyApplication)this.getApplication()).pushData(this.mExhibirotList);
			startActivityForResult(intent3,0);	
			return;
		// Session notes open MemoEditActivity with SESSIONABSTRUCT 1, sending mSessionName as ID
		// and mSessionName2 as Title.
		case 5:
			Intent intentNote = new Intent(this, MemoEditActivity.class);
			intentNote.putExtra("NO",data.mSessionNoteData.mSessionNo);
			intentNote.putExtra("SESSIONABSTRUCT",1);
			intentNote.putExtra("ID", data.mSessionNoteData.mSessionName);
			intentNote.putExtra("Title", data.mSessionNoteData.mSessionName2);
			intentNote.putExtra("Color", data.mSessionNoteData.mCategoryColor);
			intentNote.putExtra("Memo", data.mSessionNoteData.mMemo);
			startActivityForResult(intentNote,0);	
			return;
		// Abstract notes open the same editor with SESSIONABSTRUCT 0 and the abstract's ID, title
		// and memo.
		case 4:
			Intent intentAN = new Intent(this, MemoEditActivity.class);
			intentAN.putExtra("NO", data.mAbstractNoteData.mAbstractNo);
			intentAN.putExtra("SESSIONABSTRUCT",0);
			intentAN.putExtra("ID", data.mAbstractNoteData.mAbstractID);
			intentAN.putExtra("Title", data.mAbstractNoteData.mAbstractTitle);
			intentAN.putExtra("Memo", data.mAbstractNoteData.mAbstractMemo);
			startActivityForResult(intentAN,0);	
			return;
		}
	    
	}
	
	/**
	 * 結果コードが10の場合はブックマーク一覧を更新
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	   		
	  	// requestCode is not checked, so any screen opened from here that returns 10 refreshes the
	  	// list; only the list is rebuilt here, not the grid.
	  	if(resultCode == 10){
	  		setBookmarkList();
	  	}
	}

	/** {@inheritDoc} */
	@Override
	public void onStart() {
		super.onStart();
	    // Records this screen's name in TopActivity's static field.
	    TopActivity.mActivetiyName = "MyScheduleAct";
		// This call draws the grid for the first time after onCreate, and again each time the
		// activity restarts.
		reflesh(indate);

		// A new TabBarHelper replaces the one made in onCreate on each start.
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("My Schedule View", this);
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// After the framework teardown, releases the abstract list that backs the list view and
		// DetailActivity.
		if(this.abstract_title_list != null) {
			this.abstract_title_list.clear();
			this.abstract_title_list = null;
		}
	}	
}
