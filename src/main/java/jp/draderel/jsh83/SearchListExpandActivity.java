/*
 * Runs one typed search against several kinds of conference data (people, attendees, abstract
 * titles, abstract text, sessions, categories and, when enabled, exhibitors) and shows each kind
 * that has hits as a collapsible group whose header carries its hit count, with a second tab
 * listing abstract history. onCreate picks the layout by language, wires the two tab buttons and
 * either shows a one-time guide overlay or goes straight to createSearchEditText, which installs
 * the submit listeners. A submit calls setList_Person, which queries LibraryManager, wraps each
 * hit in a SearchBasicData tagged with its type and hands parallel group and child lists to
 * MyListAdapter. Tapping a child goes through intent_list to a detail or sub-list screen; abstract
 * and exhibitor screens get the whole result list through SocietyApplication.pushData plus the
 * tapped index. mSearchTypeFlg records the visible tab and mPreSearchWord stops the same word from
 * being searched twice in a row.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.HistorySelectListAdapter;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.database.SearchBasicData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.AuthorListSessionBackgroundView;

/**
 * Activity with two tabs sharing one screen: the search field with its expandable result list, and
 * the history list, toggled by createViewHeaderBtn.
 */
public class SearchListExpandActivity extends Activity 
{
	  /**
	   * Type codes stored in SearchBasicData.mSerachType; each one picks the child row layout, how
	   * the row is filled, the recycle tag and the screen opened on tap.
	   */
	  public final static int type_author 			= 0;
	  public final static int type_attend 			= 1;
	  public final static int type_abstract_title 	= 2;
	  public final static int type_abstract_detail 	= 3;
	  public final static int type_session 			= 4;
	  public final static int type_category 		= 5;
	  public final static int type_exhibitor 		= 6;
	
	  /**
	   * 0 selects the layouts and strings without the _en/_EN suffix; any other value selects the
	   * suffixed ones.
	   */
	  int lang;
	  EditText search_editText = null;
	  ExpandableListView mListView = null;
	  ListView mListHistory = null;
	  TextView no_result_text = null;
	  Button btn_Search = null,btn_History = null;
	  /**
	   * Kept as fields, not locals, because intent_list passes the whole list to the detail screen
	   * with the tapped child index as the start page; rebuilt on every search.
	   */
	  List<AbstractBasicData> abstract_detail_list ,abstract_title_list ;
	  /**
	   * Flattened exhibitor hits, kept for the same reason as the abstract lists; only reassigned
	   * when the exhibitor search runs.
	   */
	  ArrayList<ExhibitorInfo> mExhibitorList;
	  /**
	   * 0 means the search tab is showing, 1 the history tab; the tab buttons act only when
	   * switching to the other value.
	   */
	  int mSearchTypeFlg = 0;
	  /**
	   * Search terms split from the input once per search and shared by every LibraryManager query
	   * in setList_Person.
	   */
	  private ArrayList<String> stringArray = new ArrayList<String>() ;
	  /**
	   * Last submitted search text; submitting the identical text again returns before any query
	   * runs.
	   */
	  private String mPreSearchWord = "";
	  private TabBarHelper mTabBarHelper=null;
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    
		// FASTGUIDE_Search defaults to true, so on first use the keyboard is kept hidden and the
		// guide overlay is shown until tapped.
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE",MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();	    
		boolean fastGuide = pref.getBoolean("FASTGUIDE_Search", true);
		if(fastGuide){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
	    
		lang = LanguageManager.getLanguage(getBaseContext());
		if(lang == 0){
			setContentView(R.layout.search_root_exphan);
		}
		else{
			setContentView(R.layout.search_root_exphan_en);
		}

	    mListView = (ExpandableListView) findViewById(R.id.list_person);
	    mListHistory = (ListView) findViewById(R.id.list_history);
	    no_result_text = (TextView) findViewById(R.id.no_result);
	    search_editText = (EditText) findViewById(R.id.search_editText);
	    
	    btn_Search = (Button) findViewById(R.id.btn_Search);
	    btn_History = (Button) findViewById(R.id.btn_History);

	    // Listeners are wired first, then the search tab is drawn, matching the initial
	    // mSearchTypeFlg of 0.
	    changeHeaderBtn();
	    createViewHeaderBtn(0);
	    
	  	// Activity終了用のフラグ入れ込み
	  	editor.putBoolean("ACTIVITY_END", false);
		editor.commit();

		// With the guide showing, createSearchEditText is deferred to the overlay tap, which also
		// stores false so the guide never appears again.
		if(fastGuide){
			final RelativeLayout dialogView = (RelativeLayout)findViewById(R.id.dialogView);
			dialogView.setVisibility(View.VISIBLE);
			dialogView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View arg0) {
					dialogView.setVisibility(View.GONE);
					editor.putBoolean("FASTGUIDE_Search", false);
					editor.commit();

					createSearchEditText();
				}
			});
		}else{
			createSearchEditText();
		}
	  }
	  
	  /**
	   * Focuses the field, asks for the keyboard and installs two listeners that share one submit
	   * path. It runs again each time the search tab is reselected, so the listeners are replaced
	   * each time rather than added.
	   */
	  public void createSearchEditText(){

		    search_editText.setFocusable(true);
			InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(search_editText,0);
			  
		  	editListener = new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Only the search action or IME_NULL submits; the event is consumed even when
					// the field is empty, and any other action returns false so the editor handles
					// it.
					if(actionId == EditorInfo.IME_ACTION_SEARCH ||
						actionId == EditorInfo.IME_NULL ){

						if(search_editText.getText().toString().length() > 0)
						{

				        	InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        	manager.hideSoftInputFromWindow(v.getWindowToken(),0);
				        	String searchext = search_editText.getText().toString();
				        	// Input equal to the single character compared here is not searched;
				        	// any other non-empty text is.
				        	if(searchext.equals("\u3000") || searchext.equals("\u3000"))
				    		{

							}else{
								// Example: submitting "abc" twice runs one query; "abc" then "abd"
								// runs two. The word is recorded before querying, so a repeat is
								// blocked even if the first query returned nothing.
								if(mPreSearchWord.equals(searchext)){
									return true;
								}
								mPreSearchWord = searchext;
								setList_Person(searchext);
				    		}
						}
						return true;
					}
					return false;
				}
			}; 
			
			//EditTextのキーボードのボタンを選択した時のリスナーの作成
			keyListener = new View.OnKeyListener() 
			{
				// Key 66 runs the same submit path as the editor action. The action is not
				// checked, so key down and key up both arrive here, and the editor listener may
				// also fire; the mPreSearchWord check keeps those repeats from querying again.
				public boolean onKey(View v, int keyCode, KeyEvent event) 
				{ 
					//選択したキーのボタンで分岐
					switch(keyCode) 
					{ 
					//Enterボタンを選択時の処理
					case 66:
						if(search_editText.getText().toString().length() > 0)
						{
							//キーボードを消して処理 
				        	InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				        	manager.hideSoftInputFromWindow(v.getWindowToken(),0);
				        	String searchext = search_editText.getText().toString();
				        	if(searchext.equals("\u3000") || searchext.equals("\u3000"))
				    		{
							}else{
								
								if(mPreSearchWord.equals(searchext)){
									return true;
								}
								mPreSearchWord = searchext;
								setList_Person(searchext);
				    		}
						}
						// Key 66 is consumed even with an empty field; any other key returns false
						// so typing reaches the EditText.
						return true;
					}
					return false; 
				} 		
			};
			
			search_editText.setOnEditorActionListener(editListener);
			search_editText.setOnKeyListener(keyListener);
	  }
	  
	  /**
	   * Assigned by createSearchEditText; stay null until the guide overlay is dismissed on first
	   * use.
	   */
	  TextView.OnEditorActionListener editListener;
	  View.OnKeyListener keyListener; 

	  /**
	   * Each button reacts only when the other tab is active, so tapping the current tab does
	   * nothing.
	   */
	  public void changeHeaderBtn()
	  {
		  
		  btn_Search.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mSearchTypeFlg == 1)
				{
					mSearchTypeFlg = 0;
					createViewHeaderBtn(0);
					// Returning to search keeps the previous results in the adapter; only the
					// listeners and keyboard are set up again.
					createSearchEditText();
				}
			}
			  
		  });
		  
		  btn_History.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mSearchTypeFlg == 0)
				{
					mSearchTypeFlg = 1;
					createViewHeaderBtn(1);
					InputMethodManager manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(v.getWindowToken(),0);
					// The keyboard is hidden with the button's window token, then history is
					// reloaded from the database on every switch.
					createListHistrory();
					
				}
			}
			  
		  });		  
	  }
	  
	  /**
	   * 0 shows the search field and result list; any other value shows the history list. Button
	   * backgrounds and text colours swap to mark the active tab.
	   */
	  public void createViewHeaderBtn(int _type)
	  {
		  Resources r = getResources();
		  int btn_on_text = r.getColor(R.color.HeaderColor);
		  int btn_off_text = r.getColor(R.color.WHITE2);
		  
		  // Hidden first so a no-result message from one tab does not carry over; setList_Person
		  // and createListHistrory show it again when needed.
		  no_result_text.setVisibility(View.GONE);
		  
		  if(_type == 0)
		  {
			  	search_editText.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.VISIBLE);
				mListHistory.setVisibility(View.GONE);
				
		  		btn_Search.setBackgroundResource(R.drawable.search_header_left_on);
		  		btn_History.setBackgroundResource(R.drawable.search_header_right_off);

		  		btn_Search.setTextColor(btn_on_text);
		  		btn_History.setTextColor(btn_off_text);
		  		
		  }
		  else
		  {

			  	search_editText.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				mListHistory.setVisibility(View.VISIBLE);
				
			  	btn_Search.setBackgroundResource(R.drawable.search_header_left_off);
			  	btn_History.setBackgroundResource(R.drawable.search_header_right_on);

			  	btn_Search.setTextColor(btn_off_text);
			  	btn_History.setTextColor(btn_on_text);
		  }
	  }
	  
	  
	  /**
	   * groups.get(i) is the header for children.get(i); setList_Person adds both in the same step
	   * so their indexes line up, and getChildrenCount relies on that.
	   */
	  public class MyListAdapter extends BaseExpandableListAdapter {

		  	private int[] rowId;
			private ArrayList<String> groups;
			
			private List<List<SearchBasicData>> children;

			public MyListAdapter(int[] _rowId,ArrayList<String> groups ,  List<List<SearchBasicData>> children){
				this.rowId = _rowId;
				this.groups = groups;
				this.children = children;
			}
			
			/**
			 * rowId holds one slot per group, all zero as built in setList_Person.
			 */
			public int getRowId(int index){
				return rowId[index];
			}
			
			public Object getChild(final int groupPosition, final int childPosition) {
				return children.get(groupPosition).get(childPosition);
			}

			/**
			 * Child ids are their positions, so they are only unique within one group.
			 */
			public long getChildId(final int groupPosition, final int childPosition) {
				return childPosition;
			}

			public View getChildView(final int groupPosition, final int childPosition,final boolean isLastChild, View cView, final ViewGroup parent) {
			    SearchBasicData data = (SearchBasicData) getChild(groupPosition, childPosition);
			    // Recycled rows carry their type code as a tag; a mismatch forces a fresh inflate
			    // because the types use two different layouts. Example: a row tagged 0 (author)
			    // reused for an abstract title child (type 2) is dropped and
			    // session_list_item_detail is inflated instead.
			    if (cView != null) {
			        // Tagデータが一致しなければ再生成指定する
			        if (((Integer)cView.getTag()).intValue() != data.mSerachType) {
			       	cView = null;
			        }
			    }
			    if (cView == null) {
			    	
			    	final LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			       	switch(data.mSerachType){

			       		case type_author:
		        			cView = inflater.inflate(R.layout.author_list_item, null);
			       			break;
		        			
			       		case type_attend:
		        			cView = inflater.inflate(R.layout.author_list_item, null);
			       			break;
		        			
			       		case type_abstract_title:
		        			cView = inflater.inflate(R.layout.session_list_item_detail, null);
			       			break;
		        			
			       		case type_abstract_detail:
		        			cView = inflater.inflate(R.layout.session_list_item_detail, null);
			       			break;
		        			
			       		case type_session :
		        			cView = inflater.inflate(R.layout.author_list_item, null);
			       			break;
		        			
			       		case type_category :
		        			cView = inflater.inflate(R.layout.author_list_item, null);
			       			break;
			       			
			       		case type_exhibitor:
		        			cView = inflater.inflate(R.layout.author_list_item, null);
			       			break;
			       		default:
			       			break;
			       	}
			       	// The tag is set only on fresh inflation, so every recycled row already
			       	// carries the tag read above.
			       	cView.setTag(Integer.valueOf(data.mSerachType));		        
			    }    
			    
		       	switch(data.mSerachType){
		       		case type_author:{
		        		
		        		TextView lText = (TextView) cView.findViewById(R.id.author_list_textView);
		        		PersonInfo personData = data.mPersonaInfo;
		        		
		        		if (lText!=null){	        			
		        			// Japanese shows mPersonName; any other language shows
		        			// mPersonNameComma.
		        			lText.setText((SearchListExpandActivity.this.lang == 0) ? personData.mPersonName:personData.mPersonNameComma );
		        		}
	        			break;
	        		}
	        		case type_attend:{

		        		TextView lText = (TextView) cView.findViewById(R.id.author_list_textView);
		        		ContentsInfo contentsData = data.mAttending;
		        		if (lText!=null){
		        			lText.setText(contentsData.mContentsName);
		        		}
	        			break;
	        		}
	        		case type_abstract_title:
	        		{
	        			AbstractBasicData abstractData = data.mAbstractData;
        			
	        			Abstruct_ListView(cView , abstractData);
	        			
	        			break;
	        		}
		        		
	        		case type_abstract_detail:
	        		{
	        			AbstractBasicData abstractData = data.mAbstractData;
        			
	        			Abstruct_ListView(cView , abstractData);
	        			
	        			break;
	        		}
	        		case type_session:
	        		{
	        			TextView lText = (TextView) cView.findViewById(R.id.author_list_textView);
                        // Session rows join both session name fields with two spaces.
                        String sessionItem = data.mSessionData.mSessionName+"  "+data.mSessionData.mSessionName2;
                        lText.setText(sessionItem);
	        			break;
	        		}
	        		case type_category:
	        		{
	        			TextView lText = (TextView) cView.findViewById(R.id.author_list_textView);
                        // Category hits are SessionInfo too but show only the first name field.
                        String sessionItem = data.mSessionData.mSessionName;
                        lText.setText(sessionItem);
	        			break;
	        		}
	        		case type_exhibitor:
	        		{
	        			TextView lText = (TextView) cView.findViewById(R.id.author_list_textView);
	        			lText.setText(data.mExhibitor.mExhibitorName);
	        			break;
	        		}
	        		default:
		       			break;
		        		
	        	
		        	}
		        	return cView;
			       	
			}

			public int getChildrenCount(final int groupPosition) {
				return children.get(groupPosition).size();
			}

			/**
			 * A placeholder is returned once clear has dropped the groups; getGroupCount then
			 * reports 0, so the list asks for no group views.
			 */
			public Object getGroup(final int groupPosition) {
				if(groups == null){
					return new Object();
				}
				return groups.get(groupPosition);
			}

			public int getGroupCount() {
				if(groups == null){
					return 0;
				}
				return groups.size();
			}

			/**
			 * Empties and releases the data lists so the previous search's data is dropped when
			 * setList_Person swaps in a new adapter.
			 */
			public void clear() {
				rowId = null;
				if(groups!=null)
				{
					groups.clear();
					groups = null;
				}
				
				if (children!=null){
					children.clear();
					children = null;
				}
			}

			public long getGroupId(final int groupPosition) {
				if(groups == null){
					return 0;
				}
				return (long) groupPosition;
			}

			/**
			 * All group rows share one layout, so convertView is reused without a tag check. The
			 * header text is the "title (count)" string built in setList_Person and the arrow icon
			 * follows the expanded state.
			 */
			public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

				if(convertView == null){
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.listitem_view,null);

				}
				
				TextView ltText = (TextView)convertView.findViewById(R.id.list_textView);
				ltText.setText(getGroup(groupPosition).toString());
				
				ImageView imgView = (ImageView)convertView.findViewById(R.id.imageView_arrow);

				if(isExpanded){
					imgView.setImageResource(R.drawable.w_list_openclose_02);
				}
				else{
					imgView.setImageResource(R.drawable.w_list_openclose_04);
				}
				
		        return convertView;
			}
			
			public boolean hasStableIds() { return true;}
			public boolean isChildSelectable(final int groupPosition, final int childPosition) {
				return true;
			}

		}
	  
		/**
		 * Fills an abstract row: the abstract ID, title, a date, time and room line, and the
		 * coloured category band with the session name. Each text view is filled only if the
		 * layout has it.
		 */
		public void Abstruct_ListView(View cView, AbstractBasicData _AbstractData)
		{
			TextView tSessionText = (TextView) cView.findViewById(R.id.attending_list_textView_session);
			TextView tTitleText = (TextView) cView.findViewById(R.id.attending_list_textView_title);			
			TextView tDaytimeText = (TextView) cView.findViewById(R.id.attending_list_textView_dateTime);
			AuthorListSessionBackgroundView sessionArea = (AuthorListSessionBackgroundView)cView.findViewById(R.id.session_text_area);

			if (tSessionText != null){
				
				// The ID view is hidden when there is no data or the ID is empty.
				if(_AbstractData == null || _AbstractData.mAbstractID.length() == 0){
						tSessionText.setVisibility(View.GONE);
				}
				else{
					tSessionText.setVisibility(View.VISIBLE);
        			tSessionText.setText(_AbstractData.mAbstractID);
				}
			}
			if(tTitleText != null) {
				
				// An empty title hides its view; a non-empty one just sets the text.
				if(_AbstractData.mAbstractTitle.length() > 0){
					tTitleText.setText(_AbstractData.mAbstractTitle);
				}
				else{
						tTitleText.setVisibility(View.GONE);
				}
        		}
			
			if (tDaytimeText != null ) {

				// The start value is read by fixed positions: characters 0–3 as the year and 11–15
				// as the time, so it must be at least 16 characters. A leading zero on the hour is
				// dropped: "09:30" at those positions gives "9:30", while "13:30" stays "13:30".
				if(_AbstractData .mStartDate != null && _AbstractData .mStartDate.length() != 0){
					StringBuilder sb = new StringBuilder();
					String Startpub_timeText = null;
					String Endpub_timeText = null;
					
 					Startpub_timeText = _AbstractData.mStartDate.substring(0, 10);
					
					Startpub_timeText = _AbstractData.mStartDate.substring(11, 12);
					String year = _AbstractData.mStartDate.substring(0 , 4);
					
					if(Startpub_timeText.equals("0")){
						Startpub_timeText = _AbstractData.mStartDate.substring(12, 16);
					}
					else{
						Startpub_timeText = _AbstractData.mStartDate.substring(11, 16);
					}
					
					// Japanese: converted calendar string, a space, the start time and the range
					// separator. Other languages: converted title, a comma, the year, then the
					// start time and separator.
					if(LanguageManager.getLanguage(getApplicationContext()) == 0){
						sb.append(StringConverter.convertClenderString(getApplicationContext(), _AbstractData.mStartDate )
											+ " " + Startpub_timeText + " \uff5e ");
					}
					else{
						sb.append(StringConverter.convertClenderTitle_En(getApplicationContext() ,_AbstractData.mStartDate )
								+ ", " + year + " "
											+ Startpub_timeText + " \uff5e ");

					}
					
					// The end time uses the same leading-zero rule; with no end value the line
					// ends at the separator.
					if(_AbstractData.mEndDate != null && _AbstractData.mEndDate.length() != 0){
						Endpub_timeText = _AbstractData.mEndDate.substring(11, 12);
						if(Endpub_timeText.equals("0")){
							Endpub_timeText = _AbstractData.mEndDate.substring(12, 16);
						}
						else{
							Endpub_timeText = _AbstractData.mEndDate.substring(11, 16);
						}
 						sb.append( Endpub_timeText );
					}
					
					// Each non-null room name is added after a single space.
					if(_AbstractData.mRoomName1 != null){
						sb.append( String.format(" %s", _AbstractData.mRoomName1) );
					}

					if(_AbstractData.mRoomName2 != null){
						sb.append( String.format(" %s", _AbstractData.mRoomName2) );
					}
					
					String day_time = sb.toString();
					tDaytimeText.setVisibility(View.VISIBLE);
					tDaytimeText.setText(day_time);
					
				}
				else{
						tDaytimeText.setVisibility(View.GONE);				
				}
		
				// Longer than three characters is parsed as a colour string. Otherwise it is read
				// as an index 0–7 into the SessionColor resources; any other number falls back to
				// SessionColor_0, so "3" gives SessionColor_3 and "12" gives SessionColor_0.
				if(_AbstractData.mCategoryColor.length() > 3){
						sessionArea.setBackgroundColor(Color.parseColor(_AbstractData.mCategoryColor));
				}
				else{
					switch(Integer.valueOf( _AbstractData.mCategoryColor ) ){
						case 0:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
							break;
						case 1:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_1)));
							break;
						case 2:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_2)));
							break;
						case 3:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_3)));
							break;
						case 4:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_4)));
							break;
						case 5:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_5)));
							break;
						case 6:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_6)));
							break;
						case 7:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_7)));
							break;
						default:
							sessionArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
							break;
						
					}
				}

					// The band's custom text view gets the session name, and invalidate asks for a
					// redraw so the new text appears.
					ListSessionTextView textView = (ListSessionTextView) sessionArea.findViewById(R.id.session_text_view);
					textView.setString(_AbstractData.mSessionName);
					textView.invalidate();				
				}						
		}
	  
	  /**
	   * Rebuilds the result list for one search. Groups are added in a fixed order: authors,
	   * attendees, abstract titles, abstract text, sessions, categories, then exhibitors. A kind
	   * with hits adds one header, one child list and one itemCount, so group indexes always match
	   * child indexes.
	   */
	  public void setList_Person(String _text){

		 ArrayList<String> groups = new ArrayList<String>();
		 List<List<SearchBasicData>> children = new ArrayList<List<SearchBasicData>>();
		 stringArray = StringConverter.convertStringToSearchArray(_text,false,false);
		 
		 mListView = (ExpandableListView)findViewById(R.id.list_person);
		 ExpandableListAdapter existingAdapter = mListView.getExpandableListAdapter();

		 // The old adapter is cleared and detached before the new data is built.
		 if (existingAdapter!=null && (existingAdapter instanceof MyListAdapter)) {
		     ((MyListAdapter)existingAdapter).clear();
		 }
		 mListView.setAdapter((ExpandableListAdapter)null);
		 
		 // Both abstract lists are dropped here and rebuilt below from the new query results.
		 if (abstract_detail_list!=null){
			 abstract_detail_list.clear();
			 abstract_detail_list = null;
		 }	
		 if (abstract_title_list!=null){
			 abstract_title_list.clear();
			 abstract_title_list = null;
		 }	
		 
		 int itemCount = 0 ;
		 
		 List<PersonInfo> personList;
		 ArrayList<SearchBasicData> personArray = new ArrayList<SearchBasicData>();		 
		 
		 personList = LibraryManager.selectPersonLikeSearchText(SearchListExpandActivity.this, stringArray);
		 
    	 for(int i = 0; personList.size() > i ; i++){
    		 SearchBasicData data = new SearchBasicData();
    		 data.mPersonaInfo= personList.get(i);
    		 data.mSerachType = type_author;
    		 personArray.add(data);
    	 }		
    	 
		 // The header is the localised title plus the hit count, e.g. 3 people gives "<title>
		 // (3)".
		 if(personList.size() > 0){
				children.add(personArray);
				if(lang == 0){
					groups.add(getString(R.string.TITLE_AUTHORSEARCH)+ " (" +personList.size()+")");
				}
				else{
					groups.add(getString(R.string.TITLE_AUTHORSEARCH_EN)+ " (" +personList.size()+")");
					
				}
	    		 itemCount++;
		}
		 
		 List<ContentsInfo> attendingList;
		 ArrayList<SearchBasicData> attendArray = new ArrayList<SearchBasicData>();
		 
		 attendingList = LibraryManager.selectAttendingLikeSearchText(SearchListExpandActivity.this, stringArray);
		 
    	 for(int i = 0; attendingList.size() > i ; i++){
    		 SearchBasicData data = new SearchBasicData();
    		 data.mAttending = attendingList.get(i);
    		 data.mSerachType = type_attend;
    		 attendArray.add(data);
    	 }
    	 
		 if(attendingList.size() > 0){
				children.add(attendArray);		 
				if(lang == 0){
					groups.add(getString(R.string.TITLE_ATTENDING)+ " (" +attendingList.size()+")");
				}
				else{
	         		groups.add(getString(R.string.TITLE_ATTENDING_EN)+ " (" +attendingList.size()+")");					
				}
	         itemCount++;
		}


		// The query returns lists keyed by an integer; they are flattened into abstract_title_list
		// in the map's iteration order. Example: {1:[a,b], 2:[c]} gives three children and a
		// header count of 3.
		HashMap<Integer,ArrayList<AbstractBasicData>> abstruct_hash_Data = new HashMap<Integer,ArrayList<AbstractBasicData>>();
		ArrayList<SearchBasicData> abstruct_title_array = new ArrayList<SearchBasicData>();
		abstruct_hash_Data = LibraryManager.selectAbstractLikeSearchTextArray(SearchListExpandActivity.this, stringArray);
		abstract_title_list = new ArrayList<AbstractBasicData>();
		for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : abstruct_hash_Data.entrySet()){

			ArrayList<AbstractBasicData> pList = entry.getValue();

        	for(int i =0; i < pList.size();i++){
        		abstract_title_list.add(pList.get(i));
        	}

		}	

    	 for(int i = 0; abstract_title_list.size() > i ; i++){
    		 SearchBasicData data = new SearchBasicData();
    		 data.mAbstractData = abstract_title_list.get(i);
    		 data.mSerachType = type_abstract_title;
    		 abstruct_title_array.add(data);
    		 
    	 }
		 // The group is added whenever the map has any key, and its count is the flattened total.
		 if(abstruct_hash_Data.size() > 0){
			children.add(abstruct_title_array);
			if(lang == 0){
				groups.add(getString(R.string.TITLE_ABSTRACT_TITLE) + " (" +abstract_title_list.size()+")");
			}
			else{
				groups.add(getString(R.string.TITLE_ABSTRACT_TITLE_EN) + " (" +abstract_title_list.size()+")");				
			}
		 itemCount++;
		}
		
		// Abstract text hits go into a separate list, so a tap on either abstract group pushes the
		// list that matches its own child positions.
		HashMap<Integer,ArrayList<AbstractBasicData>> abstruct_hash_detail_Data = new HashMap<Integer,ArrayList<AbstractBasicData>>();
		ArrayList<SearchBasicData> abstruct_detail_array = new ArrayList<SearchBasicData>();		
		abstruct_hash_detail_Data = LibraryManager.selectAbstractDetailLikeSearchTextArray(SearchListExpandActivity.this, stringArray);
		abstract_detail_list = new ArrayList<AbstractBasicData>();
		for(Map.Entry<Integer, ArrayList<AbstractBasicData>> entry : abstruct_hash_detail_Data.entrySet()){

			ArrayList<AbstractBasicData> pList = entry.getValue();

        	for(int i =0; i < pList.size();i++){
        		abstract_detail_list.add(pList.get(i));
        	}

		}
    	 for(int i = 0; abstract_detail_list.size() > i ; i++){
    		 SearchBasicData data = new SearchBasicData();
    		 data.mAbstractData = abstract_detail_list.get(i);
    		 data.mSerachType = type_abstract_detail;
    		 abstruct_detail_array.add(data);
    	 }
		 if(abstruct_hash_detail_Data.size() > 0){
			children.add(abstruct_detail_array);
			if(lang == 0){
				groups.add(getString(R.string.TITLE_ABSTRACT) + " (" +abstract_detail_list.size()+")");
			}
			else{
				groups.add(getString(R.string.TITLE_ABSTRACT_EN) + " (" +abstract_detail_list.size()+")");				
			}
		 itemCount++;
		}
		

		 List<SessionInfo> sessionTextList;
		 ArrayList<SearchBasicData> sessionTextArray = new ArrayList<SearchBasicData>();
		 sessionTextList = LibraryManager.selectSessionAtTexts(SearchListExpandActivity.this, stringArray);
		 // A null session result adds no group; the other queries' results are used without a null
		 // check.
		 if(sessionTextList != null){
	    	 for(int i = 0; sessionTextList.size() > i ; i++){
	    		 SearchBasicData data = new SearchBasicData();
	    		 data.mSessionData = sessionTextList.get(i);
	    		 data.mSerachType = type_session;
	    		 sessionTextArray.add(data);
	    		 
	    	 }
			 if(sessionTextList.size() > 0){
				children.add(sessionTextArray);
	         
				if(lang == 0){
		         	groups.add(getString(R.string.TITLE_SESSION) + " (" +sessionTextList.size()+")");
				}
				else{
		         	groups.add(getString(R.string.TITLE_SESSION_EN) + " (" +sessionTextList.size()+")");					
				}
			 itemCount++;
			}
		 }
		 
		 List<SessionInfo> cateList;
		 ArrayList<SearchBasicData> cateArray = new ArrayList<SearchBasicData>();
		 cateList = LibraryManager.selectCategoryLikeSearchText(SearchListExpandActivity.this, stringArray);
    	 for(int i = 0; cateList.size() > i ; i++){
    		 SearchBasicData data = new SearchBasicData();
    		 data.mSessionData = cateList.get(i);
    		 data.mSerachType = type_category;
    		 cateArray.add(data);
    	 }
    	 
		 if(cateList.size() > 0){
			children.add(cateArray);
			if(lang == 0){
		         	groups.add(getString(R.string.TITLE_CATEGORY) + " (" +cateList.size()+")");
			}
			else{
		         groups.add(getString(R.string.TITLE_CATEGORY_EN) + " (" +cateList.size()+")");				
			}
		 
		 itemCount++;
		 }


		// Exhibitors are searched only when the resource flag is set and the exhibitor data has
		// been downloaded; otherwise mExhibitorList keeps its earlier contents.
		if( getResources().getBoolean(R.bool.exhibitor_flag) && FileManager.isExhibitorSqlFilesDownload(this, getApplicationContext()) ){
				 
			 LinkedHashMap<Integer,ArrayList<ExhibitorInfo>> jesdp_ExhibitorList;
			 ArrayList<SearchBasicData> exhibitorArray = new ArrayList<SearchBasicData>();
			 jesdp_ExhibitorList = LibraryManager.selectExhibitorData(SearchListExpandActivity.this, stringArray);	 
			 mExhibitorList = new ArrayList<ExhibitorInfo>();
	
			for(Map.Entry<Integer, ArrayList<ExhibitorInfo>> entry : jesdp_ExhibitorList.entrySet()){
	
				ArrayList<ExhibitorInfo> pList = entry.getValue();
	
	        	for(int i =0; i < pList.size();i++){
	        		mExhibitorList.add(pList.get(i));
	        	}
			}
			
	
	    	 for(int i = 0; mExhibitorList.size() > i ; i++){
	    		 SearchBasicData data = new SearchBasicData();
	    		 data.mExhibitor = mExhibitorList.get(i);
	    		 data.mSerachType = type_exhibitor;
	    		 exhibitorArray.add(data);
	    	 }
			 if(jesdp_ExhibitorList.size() > 0){
				children.add(exhibitorArray);
				if(lang == 0){
			         	groups.add(getString(R.string.TITLE_EXBIHITOR_LIST_TITLE) + " (" +mExhibitorList.size()+")");
				}
				else{
			         groups.add(getString(R.string.TITLE_EXBIHITOR_LIST_TITLE_EN) + " (" +mExhibitorList.size()+")");					
				}
	         itemCount++;
			}
		}
		 
		 // One zero-filled slot per group.
		 int rowId[] = new int[itemCount];
		 
		 // No group at all means every query came back empty, so the no-result text is shown.
		 if(itemCount == 0){
			 no_result_text.setVisibility(View.VISIBLE);
		 }
		 else{
			 no_result_text.setVisibility(View.GONE);
			
		 }
		 
		final MyListAdapter mAdapter = new MyListAdapter(rowId ,groups,children);
		mListView = (ExpandableListView)findViewById(R.id.list_person);
    	mListView.setAdapter(mAdapter);
	    registerForContextMenu(mListView);
	    
	    mListView.setOnGroupClickListener(new OnGroupClickListener () {

	       @Override	
	       public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

	          // Returning false leaves expand and collapse to the list's default handling.
	          return false;
	       }
	    });
	    mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener () {

	       @Override	
	       public boolean onChildClick(
	          ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

	    	   // childPosition is also the index into the flattened list pushed by intent_list,
	    	   // since each child list was built from that list in the same order.
	    	   SearchBasicData item = (SearchBasicData)parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
	    	   intent_list(item,childPosition);

	          return false;
	       }
	    });
	  }
	
	
	/**
	 * Opens the screen for a tapped hit. The default target, the sub-list screen, is used for
	 * attendees, sessions and categories; the other types replace it. Abstract and exhibitor
	 * screens get the list through SocietyApplication.pushData, INTENT_GLOBAL_DATA set to true and
	 * the child index as the start page. Every start uses request code 0.
	 */
	public void intent_list(SearchBasicData _data, int ChildPostion)
	{

		Intent intent = new Intent(this,SearchSubListExpandAnimeActivity.class);
		switch(_data.mSerachType){
			case type_author:{//著者一覧
				PersonInfo pInfo = _data.mPersonaInfo;

				intent = new Intent(this,SearchListAuthorActivity.class);
				// The author screen receives only the name.
				intent.putExtra("AUTHORNAME",pInfo.mPersonName);
				this.startActivityForResult(intent, 0);
				break;
			}
			case type_attend:{//参加者

				ContentsInfo info = _data.mAttending;
				intent.putExtra("INTENT_SEARCH_ARRAY" , info);
				intent.putExtra("INTENT_TITLE_TEXT" , info.mContentsName);
				intent.putExtra("INTENT_SEARCH_TEXT" , info.mContentsName);
				intent.putExtra("INTENT_SEARCH_NO" , info.contentsNo);
				// The sub-list screen is told which kind of item it got: 3 for attendees, 11 for
				// sessions and 1 for categories.
				intent.putExtra("INTENT_SEARCH_TYPE" , 3);
				this.startActivityForResult(intent, 0);
				break;
			}
			case type_abstract_title:{//入力された文字検索一覧
				
				intent = new Intent(this,DetailActivity.class);
				intent.putExtra("INTENT_SEARCH_TYPE",4);
				intent.putExtra("INTENT_START_PAGE_INDEX",ChildPostion);
				intent.putExtra("INTENT_GLOBAL_DATA",true);
				
				SocietyApplication data = (SocietyApplication)this.getApplication();
				// The whole title hit list is pushed, and ChildPostion indexes into it.
				data.pushData(abstract_title_list);
				this.startActivityForResult(intent, 0);
				break;
			}
			case type_abstract_detail:{//入力された文字検索一覧
				
				intent = new Intent(this,DetailActivity.class);
				intent.putExtra("INTENT_SEARCH_TYPE",4);
				intent.putExtra("INTENT_START_PAGE_INDEX",ChildPostion);
				intent.putExtra("INTENT_GLOBAL_DATA",true);
				
				SocietyApplication data = (SocietyApplication)this.getApplication();
				data.pushData(abstract_detail_list);
				this.startActivityForResult(intent, 0);
				break;
			}
			case type_session:{//セッション名検索一覧

				SessionInfo info = _data.mSessionData;
				intent.putExtra("INTENT_SEARCH_TEXT" , info.mSessionName);
				intent.putExtra("INTENT_TITLE_TEXT" , info.mSessionName);
				intent.putExtra("INTENT_SEARCH_NO" , info.mSessionNo);
				intent.putExtra("INTENT_SEARCH_TYPE" , 11);
				this.startActivityForResult(intent, 0);	
				
				break;
			}
			case type_category:{
				
				SessionInfo info = _data.mSessionData;
				intent.putExtra("INTENT_SEARCH_TEXT" , info.mSessionName);
				intent.putExtra("INTENT_TITLE_TEXT" , info.mSessionName);
				intent.putExtra("INTENT_SEARCH_NO" , info.mSessionNo);
				intent.putExtra("INTENT_SEARCH_TYPE" , 1);
				this.startActivityForResult(intent, 0);
				
				break;
			}
			case type_exhibitor:{
				
				ExhibitorInfo info = _data.mExhibitor;
				intent = new Intent(this,DetailExhibitorActivity.class);
				// Exhibitor details get an empty search type string instead of a number.
				intent.putExtra("INTENT_SEARCH_TYPE","");
				intent.putExtra("INTENT_START_PAGE_INDEX",ChildPostion);
				intent.putExtra("INTENT_GLOBAL_DATA",true);
				
				SocietyApplication data = (SocietyApplication)this.getApplication();
				data.pushData(mExhibitorList);
				this.startActivityForResult(intent, 0);
				
				break;
			}
		}
	}
	
	@Override
	public void onStart(){
		super.onStart();
		// The activity name is recorded in TopActivity's static field on every start.
		TopActivity.mActivetiyName="SearchListExpand";
		
		// A new tab bar helper is created and an analytics view is sent on every start, including
		// returns from detail screens.
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("Batch Search View", this);

	}
	
 	@Override
	protected void onDestroy(){
		// The three result lists are emptied and released when the activity is destroyed.
		super.onDestroy();

		if (abstract_detail_list!=null){
				abstract_detail_list.clear();
				abstract_detail_list = null;
		}
		if (abstract_title_list!=null){
			abstract_title_list.clear();
			abstract_title_list = null;
		}
		if(mExhibitorList != null){
			mExhibitorList.clear();
			mExhibitorList = null;
		}
		
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	 /**
	  * Loads the abstract history, flattens it into one list and shows it with
	  * HistorySelectListAdapter; a tap opens DetailActivity at that position with the same extras
	  * the abstract search results use.
	  */
	 public void createListHistrory(){
		 LinkedHashMap<Integer, ArrayList<AbstractBasicData>> maps = LibraryManager.selectAbstractHistory(this);
			// 履歴が存在しない場合
			if (0 == maps.size()) {
				// With no history the list is made invisible and the no-result text shown; the
				// next switch to this tab makes the list visible again.
				mListHistory.setVisibility(View.INVISIBLE);
				no_result_text.setVisibility(View.VISIBLE);
				return;
			}			
			 final ArrayList<AbstractBasicData> historyList = new ArrayList<AbstractBasicData>();//エントリーを取り出し

			 for(Map.Entry<Integer,ArrayList<AbstractBasicData>> entry : maps.entrySet()) {
				 
			    ArrayList<AbstractBasicData> list = new ArrayList<AbstractBasicData>();

			    // Each key's list is appended in the map's iteration order, so the displayed order
			    // follows the map's key order.
			    list = maps.get((int)entry.getKey());

	         	for(int i =0; i < list.size();i++){
	         		historyList.add(list.get(i));
	         	}		    	
			 }
		    		    
			HistorySelectListAdapter historyListAdapter = new HistorySelectListAdapter(this,
					// 表示するレイアウト設定
	                R.layout.session_list_item_detail,
					// 表示するデータの配列を設定
					(AbstractBasicData[]) historyList.toArray(new AbstractBasicData[] {}));
			
			mListHistory.setAdapter(historyListAdapter);
			
			mListHistory.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position,
						long id) {
					

					Intent intent = new Intent(SearchListExpandActivity.this,DetailActivity.class);
					intent.putExtra("INTENT_SEARCH_TYPE",4);
					intent.putExtra("INTENT_START_PAGE_INDEX",position);
					intent.putExtra("INTENT_GLOBAL_DATA",true);
					
					SocietyApplication data = (SocietyApplication)SearchListExpandActivity.this.getApplication();
					// The same list was turned into the adapter's array, so position indexes both
					// the same way.
					data.pushData(historyList);
					SearchListExpandActivity.this.startActivityForResult(intent, 0);
					
				}
			});
	 }
}
