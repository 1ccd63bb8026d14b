/*
 * Renders session rows and handles their map, bookmark and memo buttons. getView fills the title,
 * subtitle, room, date range and category colour from an AbstractBasicData and wires up the
 * buttons. Map and memo clicks go straight to the OnCustomListener, while a bookmark click also
 * starts the calendar flow. Adding goes from a confirm dialog through selectCalendar, which picks
 * a calendar, to addSchedule, which writes an event and then calls changeSessionFavorite; removing
 * goes straight to changeSessionFavorite. changeSessionFavorite owns the bookmark flag: it flips
 * it, stores it in the database for the current language and updates the toggle.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.android.util.CalendarAdapter;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SocietyApplication;

/**
 * セッション用アダプター.
 */
public class SessionListAdapter extends InflateListAdapter <AbstractBasicData>
{
    /**
     * コンストラクタ.
     * @param context アプリケーションコンテキスト
     * @param textViewResourceId リソースビューインデックス
     * @param data ParcelData.
     */
	public SessionListAdapter(Context context, int textViewResourceId, AbstractBasicData[] data) {
		super( context, textViewResourceId, data );
	}
	
    // リスナーオブジェクト.
    public interface OnCustomListener{
        void onClickMap( AbstractBasicData data );      // マップ遷移選択時
        void onClickBookmark( AbstractBasicData data );  // お気に入り選択時
        void onClickMemo( AbstractBasicData data );  // メモ選択時
    }
    
    /**
     * リスナーオブクラスにセット.
     * @param listener　リスナーオブジェクト
     */
   public void setOnCustomListener( OnCustomListener listener ) {
        // A listener must be set before any button is pressed, because the click handlers call it
        // without a null check.
        this.mListener = listener;
    }
    
    // リスナーオブク.
    OnCustomListener mListener;

	public View getView(int position, View convertView, ViewGroup parent)
	{
	    final AbstractBasicData data = getItem(0);
        View v = convertView;

        // A recycled row is rebound as it is and only a missing one is inflated. Every field below
        // sets its visibility in both directions, so values left from another row do not show.
        if (v == null) {
            v = super.getView(0, convertView, parent);
        }
    
        final TextView session_Title = (TextView) v.findViewById( R.id.session_sublist_title );
        final TextView session_SubTitle  = (TextView) v.findViewById( R.id.session_sublist_subtitle );
        final TextView session_Location  = (TextView) v.findViewById( R.id.session_sublite_room );
        final TextView session_datetime  = (TextView) v.findViewById( R.id.session_sublist_date );
        final Button   view_session_Map  = (Button) v.findViewById( R.id.session_sublist_map );            // sublist
        final ToggleButton view_session_Bookmark = (ToggleButton) v.findViewById( R.id.session_sublist_bookmark ); // sublist
        final Button   view_session_memo  = (Button) v.findViewById( R.id.session_sublist_memo );        // sublist
        final RelativeLayout  view_session_layout  = (RelativeLayout) v.findViewById( R.id.relativeLayout1 );        // カテゴリ色のセット用レイアウト.

        if( session_Title != null ){
            if(data.mSessionName==null || data.mSessionName.length()==0){
                session_Title.setVisibility(View.GONE);
            }else{
                session_Title.setVisibility(View.VISIBLE);
                session_Title.setText( data.mSessionName );
            }
        }
        
        if( session_SubTitle != null ){
            if(data.mSubSessionName==null || data.mSubSessionName.length()==0){
                session_SubTitle.setVisibility(View.GONE );
            }else{
                session_SubTitle.setVisibility(View.VISIBLE);
                session_SubTitle.setText( data.mSubSessionName );
            }
        }

        if( session_Location != null ){
            if(data.mRoomName1==null || data.mRoomName1.length()==0){
                session_Location.setVisibility(View.GONE );
            }else{
                // Example: rooms A and B give "A B"; with an empty second room the text is just
                // "A".
                StringBuilder SLText = new StringBuilder();
                SLText.append( data.mRoomName1 );
                if(data.mRoomName2 != null && data.mRoomName2.length()!=0)SLText.append( " "+data.mRoomName2 );
            	String RoomName = SLText.toString();
                session_Location.setVisibility(View.VISIBLE);
                session_Location.setText( RoomName );
            }
        }
        
        if( session_datetime != null ){
            if(data.mStartDate==null || data.mStartDate.length()==0){
                session_datetime.setVisibility(View.GONE );
            }else{

            	StringBuilder SDText = new StringBuilder();
            	// mStartDate is read by position. Characters 0 to 3 are the year and 11 to 15 are
            	// the time, so the string must be at least 16 characters long or substring throws
            	// StringIndexOutOfBoundsException.
            	String day = data.mStartDate.substring( 0, 10 );
            	String twoNumber = data.mStartDate.substring(11, 12); 
            	String year = data.mStartDate.substring(0, 4);            	
            	String oclock;
            	// A leading zero in the hour is dropped: a time part of 09:30 becomes 9:30, while
            	// 14:00 stays as it is.
            	if(twoNumber.equals("0")){
            		oclock = data.mStartDate.substring( 12,16 );
            	}
            	else {
            		oclock = data.mStartDate.substring( 11,16 );
            	}
            		  
            	// Language 0 shows the converted date, the time and ～. Other languages add a comma
            	// and the four-digit year before the time.
            	if( LanguageManager.getLanguage( getContext() ) == 0 ) {
                	SDText.append( StringConverter.convertClenderString( getContext(), data.mStartDate )+" "+ oclock +" ～ " );
            	} else {
                	SDText.append( StringConverter.convertClenderTitle_En( getContext(), data.mStartDate )+", "+ year +" "+ oclock +" ～ " );
            	}
            	// Without an end date the text ends after ～. The end time has its leading zero
            	// trimmed the same way as the start time.
            	if(data.mEndDate != null && data.mEndDate.length()!=0){
	            	twoNumber = data.mEndDate.substring(11, 12); 
	            	if(twoNumber.equals("0")){
	            		oclock = data.mEndDate.substring( 12,16 );
	            	}
	            	else {
	            		oclock = data.mEndDate.substring( 11,16 );
	            	}
	            	SDText.append( oclock );
            	}
            	day = SDText.toString();
                session_datetime.setVisibility(View.VISIBLE);
                session_datetime.setText( day );
            }
        }

        if( view_session_Map != null ){
            // INVISIBLE hides the map button but, unlike GONE, keeps its space in the layout.
            if( data.mRoomInvalidMap == 1 ) {
                view_session_Map.setVisibility( View.INVISIBLE );
            } else {
                view_session_Map.setVisibility( View.VISIBLE );
                view_session_Map.setTag( data );	// Session(Item)情報のセット
            }
            
            // マップボタンイベント
            if( view_session_Map != null ) {
                view_session_Map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The handler takes the data from the button's tag rather than from a
                        // captured variable.
                        AbstractBasicData data =  (AbstractBasicData)view_session_Map.getTag() ; 
                        mListener.onClickMap( data );
                    }
                });
            }            
            
            // Favorite の状態セット.
            if( view_session_Bookmark != null ){
                // The bookmark and memo buttons are bound only inside the map-button check, so a
                // layout without a map button gets neither. The memo button is also nested inside
                // the bookmark check. The toggle starts from the data's bookmark flag, which
                // changeSessionFavorite flips.
                view_session_Bookmark.setTag( data );	// Session(Item)情報のセット
            	view_session_Bookmark.setChecked( data.mIsSessionBookmarked );

            // ボタンイベント
            if( view_session_Bookmark != null ) {
                view_session_Bookmark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        AbstractBasicData bookmark =  
                        		(AbstractBasicData)view_session_Bookmark.getTag() ; 
                        // The listener runs before the flag is tested, so the branch below sees
                        // any change it makes to mIsSessionBookmarked.
                        mListener.onClickBookmark( bookmark );
		            	// An unbookmarked session asks for confirmation before it is registered. A
		            	// bookmarked one is unbookmarked at once, with no dialog.
		            	if( bookmark.mIsSessionBookmarked == false ) {
		            		// スケジュール追加削除 
		            		String TitleScheduleName, TitleCancelName, TitleMessage;
		                    String[] items;

		                    if( LanguageManager.getLanguage( getContext() ) == 0 ) {
		                    	  TitleScheduleName = getContext().getString( R.string.ACTIONTITLE_SESSION );
		                          TitleCancelName = getContext().getString( R.string.BTN_CANCEL );
		                          TitleMessage = getContext().getString( R.string.ACTIONTITLE_TITLE );
		                          // Item 0 registers the session through selectCalendar; item 1
		                          // only closes the dialog.
		                          items = new String[]{TitleScheduleName, TitleCancelName};

		                          new AlertDialog.Builder( getContext() ).setTitle( TitleMessage )
		                      	        .setItems( items, new DialogInterface.OnClickListener() {
		                                 public void onClick(DialogInterface dialog, int whichButton) {
		                                 	switch( whichButton ){
		                                     case 0:	// お気に入り登録 
		                                     	selectCalendar( bookmark, view_session_Bookmark );
		                                     	break;
		                                     case 1:	// 閉じる
		                                         break;
		                                 	}
		                                 }
		                          	}).create().show();
		                          
		                          // show() does not block, so this line runs while the dialog is
		                          // still open and sets the toggle back to the unchanged flag. The
		                          // toggle turns on only after changeSessionFavorite flips the
		                          // flag.
		                          view_session_Bookmark.setChecked( bookmark.mIsSessionBookmarked );
		                    } else {
		                    	TitleScheduleName = getContext().getString( R.string.ACTIONTITLE_SESSION_EN );
		                        TitleCancelName = getContext().getString( R.string.BTN_CANCEL_EN );
		                        TitleMessage = getContext().getString( R.string.ACTIONTITLE_TITLE_EN );
		                        // Same flow as the language 0 branch, using the English strings.
		                        items = new String[]{TitleScheduleName, TitleCancelName};

		                          new AlertDialog.Builder( getContext() ).setTitle( TitleMessage )
		                    	        .setItems( items, new DialogInterface.OnClickListener() {
		                               public void onClick(DialogInterface dialog, int whichButton) {
		                               	switch( whichButton ){
		                                   case 0:	// お気に入り登録 
		                                   	selectCalendar( bookmark, view_session_Bookmark );
		                                   	break;
		                                   case 1:	// 閉じる
		                                       break;
		                               	}
		                               }
		                        	}).create().show();
		                        
		                        view_session_Bookmark.setChecked( bookmark.mIsSessionBookmarked );
		                    }	
		            	}else{
				    		// ブックマークのデータのお気に入り削除
		            		changeSessionFavorite( bookmark, view_session_Bookmark );
		            	}                   
                    }
                });
            }   
            
            // メモボタン
            if( view_session_memo != null ){
                view_session_memo.setTag( data );
                // メモを保持しているかどうかでボタン画像を変える
        		SharedPreferences preferences = getContext().getSharedPreferences( "PREFERENCES_FILE", Context.MODE_PRIVATE );
        		// A memo counts as present when the PREFERENCES_FILE entry keyed by SessionSave
        		// followed by the session number holds a non-empty string. The default empty
        		// string selects the plain memo icon.
        		String value = preferences.getString( String.format( "SessionSave%s", data.mSessionNo ), "" );	// 保存された文字列を復帰.
        		
        		if( value.length() == 0 ) {
                	view_session_memo.setBackgroundResource( R.drawable.list_btn_memo );
                } else {
                    view_session_memo.setBackgroundResource( R.drawable.list_btn_memo_presentation );
                }
                
                // ボタンイベント
        		view_session_memo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                    	// Unlike the map and bookmark handlers, this one uses the captured data,
                    	// not the button's tag.
                    	mListener.onClickMemo( data );
                    }
                });                
            }
            }
        }
        
        // カテゴリ色セット
        if (view_session_layout != null) {
        	// mCategoryColor must be a string that Color.parseColor accepts, such as #RRGGBB;
        	// anything else makes it throw IllegalArgumentException.
        	view_session_layout.setBackgroundColor( Color.parseColor( data.mCategoryColor ) );
        }
        
        return v;
	}
	   
    /**
     * カレンダー選択ダイアログ設定.
     * @param data　：設定対象のモデルデータ
     * @param current : チェックボックス.
     */
    private void selectCalendar( final AbstractBasicData data, final ToggleButton current ) {
        final CalendarAdapter Calender; // カレンダー取得用.
	    
        // 言語判定.
        int LanguageType = LanguageManager.getLanguage( getContext().getApplicationContext() );
        
        // The calendar lookup below casts the adapter's context to Activity, so the context must
        // be one. The number of calendars returned picks one of three paths.
        Calender = new CalendarAdapter( getContext().getApplicationContext() );
        // スケジュールを登録＆削除するカレンダーリスト取得
        final  CalendarAdapter.GoogleCalendarInfo[] calInfos = Calender.getMyCalendars((Activity)getContext() );
        
        // カレンダー数判定
        if( calInfos.length == 1 ) {
        	// With exactly one calendar it is used without asking.
        	Calender.setCalenderId(calInfos[0].id);
       		addSchedule(data, Calender, current);		// スケジュールDBに登録 
        }
        // アカウントなしエラー
        else if( calInfos.length == 0 ) {
        	// With no calendar a toast is shown, and changeSessionFavorite still flips and stores
        	// the bookmark flag, with no calendar event written.
        	String err;
            if( LanguageType == 0 ) {
            	err = getContext().getString( R.string.ACTIONTITLE_NO_CALENDER );
            } else {
            	err = getContext().getString( R.string.ACTIONTITLE_NO_CALENDER_EN );
            }
        	Toast.makeText( getContext().getApplicationContext(), err, Toast.LENGTH_SHORT ).show();
        	// 登録されたブックマークを削除
        	changeSessionFavorite( data, current);
        }
        // 複数あるので選択
        else {
            // 名前のあるカレンダーだけを選択肢にする
        	int selectId = 0;
            ArrayList<String> workArray = new ArrayList<String>(); 
            final ArrayList<Integer> workIds = new ArrayList<Integer>();
            
            // Unnamed calendars are dropped. workArray and workIds grow together, so the index
            // picked in the dialog maps straight to a calendar id, and selectId ends as the id of
            // the last named calendar.
            for( int i = 0; i < calInfos.length; i++ ) {
            	if( calInfos[i].name != null ) {	// nameがあるなら
            		workArray.add( calInfos[i].name );
            		selectId = calInfos[i].id;
            		workIds.add( selectId );
            	}
            }
            // 念のため複数判定.
            if( workArray.size() > 1 ) {
                // リスト用配列のデータ作成
              	String[] items = new String[workArray.size()];
               	for(int i = 0; i < workArray.size(); i++ ) {
              		items[i] = workArray.get(i);
               	}
               	// ダイアログリスト作成
                AlertDialog.Builder builder = new AlertDialog.Builder( getContext() );
                String message;
            	if( LanguageType == 0 ) {
            		message = getContext().getString( R.string.ACTIONTITLE_SELECT_CALENDER );
            	} else {
            		message = getContext().getString( R.string.ACTIONTITLE_SELECT_CALENDER_EN );
            	}
                
                builder.setTitle( message );
                builder.setItems( items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// which indexes workIds. With three calendars of which only the second and
                    	// third are named, which = 1 picks the third calendar's id.
                    	Calender.setCalenderId( workIds.get( which ) );
                    	addSchedule( data, Calender, current );	// スケジュールDBに登録 
                    }
                 });
                 // ダイアログを作成して表示
                 AlertDialog alert = builder.create();
                 alert.show();
            }
            // 一つ
            else if ( workArray.size() == 1 ) {
            	// Only one calendar has a name, and selectId already holds its id from the loop
            	// above.
            	Calender.setCalenderId( selectId );
            	addSchedule( data, Calender, current );	// スケジュールDBに登録 
            }
            // アカウントなしエラー
            else {
            	// Here no calendar has a name. The toast is shown, but unlike the empty-list case
            	// the bookmark flag is left as it is.
            	String err;
                if( LanguageType == 0 ) {
                	err = getContext().getString( R.string.ACTIONTITLE_NO_CALENDER );
                } else {
                	err = getContext().getString( R.string.ACTIONTITLE_NO_CALENDER_EN );
                }
                Toast.makeText( getContext().getApplicationContext(), err, Toast.LENGTH_SHORT ).show();
            }
        }
    }
    
    /**
     * スケジュールDBに登録.
     * @param data : モデルデータ.
     * @param Calender : カレンダーアダプター.
     * @param current : チェックボックス.
     */
    private void addSchedule( AbstractBasicData data, CalendarAdapter Calender, ToggleButton current){
    	
    	// A null data object returns without writing an event or changing the bookmark.
    	if( data == null ) return ;
		// 指定の場所にスケジュールなどを登録
    	Date[] dates = getScheduleDates(data);
    	// The event gets the session name, both room names joined by a space, the start and end
    	// dates, and 0 as the fifth argument. The delete path in changeSessionFavorite makes the
    	// same call with 1 there.
    	Calender.putEventWith10minNotification( data.mSessionName,
    			data.mRoomName1+" "+data.mRoomName2, dates[0], dates[1],
    			0, data.mSessionNo, 1 );
		
		// The flag is flipped only after the event call returns, so the toggle turns on after the
		// calendar write.
		changeSessionFavorite(data, current);
    }
    
    /**
     * セッションの開始終了時間、なければ演題の開始終了時間を取得.
     * @return 開始, 終了
     */
    private static Date[] getScheduleDates( AbstractBasicData data ) {
    	// Dates are parsed with the Date(String) constructor, which throws
    	// IllegalArgumentException for text it cannot read. The exception is swallowed and leaves
    	// the date null.
    	Date startDate = null;
    	Date endDate = null;
    	try {
    		startDate = new Date(data.mStartDate);
        	endDate = new Date(data.mEndDate);
    	} catch (IllegalArgumentException e) {}
    	// If either session date failed, both are replaced by the abstract's times, so a readable
    	// start with an unreadable end still falls back for both. Entries stay null when the
    	// fallback fails too.
    	if(startDate==null || endDate == null) {
    		try {
				startDate = new Date(data.mAbstractStartTime);
			   	endDate = new Date(data.mAbstractEndTime);
			} catch (IllegalArgumentException e) {}
    	}
    	return new Date[] { startDate, endDate };
    }
    
    /**
     * お気に入り状態を反転してDBに保存し、解除時はカレンダーから削除する
     */
    private void changeSessionFavorite( AbstractBasicData data, ToggleButton current ) {
    	// Language 0 writes to DatabaseManager and any other value to DatabaseManagerEn; both
    	// branches run the same steps.
    	if( LanguageManager.getLanguage( getContext() ) == 0 ) {
            DatabaseManager databaseHelper = ((SocietyApplication)getContext().getApplicationContext()).getDatabaseManager(); // DBのセット.
        	Locale locale = Locale.JAPAN;
			TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
			Calendar cl = Calendar.getInstance(tz, locale);
			cl.setTimeZone(tz);
			// The save time is the current moment in the Asia/Tokyo zone, whatever zone the device
			// uses.
			String SaveDate = StringConverter.convertDetailStringFromCalendar(cl);
			
        	data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
            // The flag is flipped before the write, so the database receives the new state.
            databaseHelper.writeBookmarkAtNo( data.mSessionNo, data.mIsSessionBookmarked, "ABC", SaveDate, 1 );
    	} else {
    		DatabaseManagerEn databaseHelper = ((SocietyApplication)getContext().getApplicationContext()).getDatabaseManagerEn(); // DBのセット.
        	Locale locale = Locale.JAPAN;
    		TimeZone tz = TimeZone.getTimeZone("Asia/Tokyo");
    		Calendar cl = Calendar.getInstance(tz, locale);
    		cl.setTimeZone(tz);
    		String SaveDate = StringConverter.convertDetailStringFromCalendar(cl);
    	
        	data.mIsSessionBookmarked = !data.mIsSessionBookmarked;
    		databaseHelper.writeBookmarkAtNo( data.mSessionNo, data.mIsSessionBookmarked, "ABC", SaveDate, 1 );
    	}
    	// Dates are read after the flip; they depend only on the date fields, not on the flag.
    	Date[] dates = getScheduleDates(data);
    	// The toggle is set from the flipped flag on both paths, keeping the button and the data
    	// in step.
    	if( data.mIsSessionBookmarked ) {
    		current.setChecked(true);
    	}
    	else {
    		// スケジュールお気に入り削除.
    		CalendarAdapter Calender;    		
    		Calender = new CalendarAdapter(getContext().getApplicationContext());
    		// The delete call uses a new CalendarAdapter with calendar id 0, not the calendar
    		// chosen when the event was added.
    		Calender.setCalenderId(0);

    		Calender.putEventWith10minNotification( data.mSessionName,
    			data.mRoomName1+" "+data.mRoomName2, dates[0], dates[1],
    			1, data.mSessionNo,
    			1 );
    		current.setChecked(false);
    	}
    } 
}
