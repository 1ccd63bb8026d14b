/*
 * Shows the user's bookmarks as an expandable list with up to four groups: sessions, abstract
 * titles, authors and, when enabled and downloaded, exhibitors. setBookmarkList queries
 * DatabaseManager or DatabaseManagerEn, depending on the language read in onCreate. It wraps each
 * record in a SearchBookmarkData tagged with one of the type constants and hands the group labels
 * and child lists to MyListAdapter. The list is built in onCreate and rebuilt in every onResume,
 * and the previous adapter's lists are emptied before each rebuild. A child tap goes through
 * intent_list, which picks the next screen from the record's type; the abstract and exhibitor
 * screens get the whole flattened list through the application's pushData plus the tapped index,
 * so those lists must keep the same order as the children shown.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkInfo;
import jp.co.telvivio.endoscopic.society.database.SearchBookmarkData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.AuthorListSessionBackgroundView;

public class SearchBookmarkExpandActivity extends Activity  {
    /**
     * Flattened abstract bookmarks, in the same order as the abstract group's children;
     * intent_list pushes it to the application so that a child position can index it. It is
     * replaced on every rebuild and cleared in onDestroy.
     */
    List <AbstractBasicData> abstract_title_list;
    /**
     * Language code from LanguageManager, read once in onCreate; 0 selects the plain layout,
     * strings and DatabaseManager, and any other value selects the _en / En ones.
     */
    int lang;
	
    /**
     * These values are stored in SearchBookmarkData.mSerachType and as the row view's tag; they
     * choose the child layout, the text bound to it and the screen opened on tap.
     */
    public static final int type_session =0;
    public static final int type_abstract_title =1;	
    public static final int type_exhibitor =2;	
    public static final int type_author =3;	
	/** タブバーのヘルパークラス */
    private TabBarHelper mTabBarHelper = null;
    /**
     * Exhibitor bookmarks in child order, handed to the exhibitor detail screen with the tapped
     * position; it is assigned only when the exhibitor section runs, so otherwise it keeps any
     * earlier value.
     */
    List<ExhibitorInfo> mExhibirotList;
 
	//キーリスナー
	View.OnKeyListener keyListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);	    
	    lang=LanguageManager.getLanguage(getBaseContext());
        // The layout must be set before setBookmarkList runs, because that method looks up
        // list_person and no_result in whichever layout was chosen here.
        if(lang==0){
            setContentView(R.layout.search_bookmark_exphan);
        }else{
            setContentView(R.layout.search_bookmark_exphan_en);            
        }
	    
        // Stores ACTIVITY_END as false in the private preferences file; commit writes it
        // synchronously before the list is built.
        SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("ACTIVITY_END", false);
        editor.commit();

	    // onResume calls setBookmarkList again right after onCreate, so the list is rebuilt from
	    // the database each time the screen comes to the foreground.
	    setBookmarkList();	    	    
	}	
 		
	/**
	 * Rebuilds the whole list from the database. It detaches and empties the old adapter, collects
	 * each bookmark kind into its own child list, and adds a group labelled "name (count)" only
	 * when that kind has entries; then it installs a new adapter and click listeners. Because
	 * empty kinds add no group, a group position does not map to a fixed kind: with no session
	 * bookmarks, for example, the abstract group sits at position 0.
	 */
	public void setBookmarkList(){
	    // グル−プデ−タの準備
        List<String> listgroup = new ArrayList<String>();
        
        // チャイルドデータの準備
        List<List<SearchBookmarkData>> listchild = new ArrayList<List<SearchBookmarkData>>();
		
        ExpandableListView exList =(ExpandableListView)findViewById(R.id.list_person);	    	

        ExpandableListAdapter adapter = exList.getExpandableListAdapter();
		
        // clear empties the group and child lists built by the previous call, and the adapter is
        // then detached before any new data is assembled.
        if(adapter != null &&adapter instanceof MyListAdapter){
            MyListAdapter  myad=(MyListAdapter)adapter;
            myad.clear();
        }

        exList.setAdapter((ExpandableListAdapter)null);
		
        // Dropped here and rebuilt below, so it always matches the abstract children of the
        // adapter about to be installed.
        if(this.abstract_title_list != null){
            this.abstract_title_list.clear();
            this.abstract_title_list = null;
        }
        List <ExhibitorInfo> Exhibitorlist = new ArrayList <ExhibitorInfo>();

        //セッションデータの取得
        List <SessionInfo> Sessionlist;
        // Both language branches apply the default shared preferences through
        // SettingsActivity.setting_select before querying bookmarked sessions.
        if(lang==0){
            DatabaseManager db = ((SocietyApplication) getApplication()).getDatabaseManager();
            SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            Sessionlist = db.selectSessionAtBookmark(false);
        }else{
            DatabaseManagerEn db = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
            SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            Sessionlist = db.selectSessionAtBookmark(false);
        }
        // Counts the groups actually added; it sizes rowids and decides whether the no-result text
        // is shown.
        int group_add=0;
        
        List <SearchBookmarkData> inside_session_data = new ArrayList <SearchBookmarkData>();
        
        //セッションデータをlistchild(childデータ)に追加
        if(Sessionlist != null){
            // Each session becomes one child tagged type_session; the group itself is added only
            // when there is at least one.
            for(int i = 0; Sessionlist.size()>i; i +=1){
                SearchBookmarkData sdata = new SearchBookmarkData();
                sdata.mSessionData=Sessionlist.get(i);
                sdata.mSerachType=type_session;
                inside_session_data.add(sdata);
            }
            if(Sessionlist.size()>0){
                //セッションデータをarray listに追加
                listchild.add(inside_session_data);
                if(lang==0){
                    // The count is appended to the title, so three bookmarked sessions give a
                    // label ending in " (3)".
                    listgroup.add(getString(R.string.TITLE_SESSION) + " (" + Sessionlist.size() + ")");
                }else{
                    listgroup.add(getString(R.string.TITLE_SESSION_EN) + " (" + Sessionlist.size() + ")");
                  }
                group_add=group_add+1;
              } 
        }//セッションデータ完了

        HashMap <Integer, ArrayList<AbstractBasicData>> Sessionlist_map;
        if(lang==0){
            DatabaseManager db = ((SocietyApplication) getApplication()).getDatabaseManager();
            SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            Sessionlist_map = db.selectAbstractAtBookmark(false);
        }else{
            DatabaseManagerEn db = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
            SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
            Sessionlist_map = db.selectAbstractAtBookmark(false);
        }
        //アブストラクトタイトルデータを取得
        List <SearchBookmarkData> inside_abstract_data = new ArrayList <SearchBookmarkData>();
        this.abstract_title_list= new ArrayList <AbstractBasicData>();
        //HashMap<Integer,ArrayList<AbstractBasicData>>を　Listの形に変更
        Iterator<Map.Entry<Integer,ArrayList<AbstractBasicData>>> itr = Sessionlist_map.entrySet().iterator();
        while(itr.hasNext())
        {
            Map.Entry<Integer,ArrayList<AbstractBasicData>> pairs = (Map.Entry<Integer,ArrayList<AbstractBasicData>>)itr.next();
            ArrayList<AbstractBasicData> item = pairs.getValue();              
            for(int i=0;i<item.size();i++){
                this.abstract_title_list.add(item.get(i));                                        
            }
        }         
                    
        for(int i = 0; abstract_title_list.size()>i; i+= 1){
            SearchBookmarkData data= new SearchBookmarkData();
            data.mAbstractData=abstract_title_list.get(i);
            data.mSerachType=type_abstract_title;
            inside_abstract_data.add(data);
        }
        // The group is added whenever the map has at least one key, and its label shows the
        // flattened total: keys holding 2 and 3 entries give " (5)".
        if(Sessionlist_map.size()>0){
            //アブストラクトタイトルデータをarray listに追加
             listchild.add(inside_abstract_data);
             if(lang==0){
                 listgroup.add(getString(R.string.TITLE_ABSTRACT_TITLE) + " (" + abstract_title_list.size() + ")");
             }else{
                 listgroup.add(getString(R.string.TITLE_ABSTRACT_TITLE_EN) + " (" + abstract_title_list.size() + ")");
               }
             group_add=group_add+1;
        }//アブストラクトデータ完了
         
        List <PersonBookmarkInfo> person_data = new ArrayList <PersonBookmarkInfo>();
        // Unlike the session and abstract queries, no setting_select call precedes the author
        // query.
        if(lang==0){
            DatabaseManager db = ((SocietyApplication) getApplication()).getDatabaseManager();
            person_data = db.selectPersonBookmark("",true);
        }else{
            DatabaseManagerEn db = ((SocietyApplication) getApplication()).getDatabaseManagerEn();
            person_data = db.selectPersonBookmark("",true);
        }
        //author data get
        List <SearchBookmarkData> inside_author_data = new ArrayList <SearchBookmarkData>();
        if(person_data != null){
            for(int i=0; person_data.size()>i; i+=1){
                SearchBookmarkData data = new SearchBookmarkData();
                data.mPersonInfo=person_data.get(i);
                data.mSerachType=type_author;
                inside_author_data.add(data);
            }
            if(person_data.size()>0){
                //author dataをarray listにadd
                listchild.add(inside_author_data);
                if(lang==0){
                    listgroup.add(getString(R.string.TITLE_AUTHOR_TITLE) + " (" + person_data.size() + ")");
                }else{
                    listgroup.add(getString(R.string.TITLE_AUTHOR_TITLE) + " (" + person_data.size() + ")");
                  }
                group_add=group_add+1;
              } 
        }//author data完了

        //出展者データ(出展者DB取得済みの場合)
        if(getResources().getBoolean(R.bool.exhibitor_flag) && FileManager.isExhibitorSqlFilesDownload(this, getApplicationContext())){
            Map<Integer, ArrayList<ExhibitorInfo>> exhibitor_map;
            if(lang==0){
                exhibitor_map = ((SocietyApplication) getApplication()).getDatabaseManager().selectExhibitorData(0, new ArrayList<String>(), true, 1);
            }else{
                exhibitor_map = ((SocietyApplication) getApplication()).getDatabaseManagerEn().selectExhibitorData(0, new ArrayList<String>(), true, 1);
            }
            List <SearchBookmarkData> inside_exhibitor_data = new ArrayList <SearchBookmarkData>();
            // All map values are concatenated into Exhibitorlist, which starts empty on each call.
            // The children are built in that same order, so mExhibirotList can be indexed by child
            // position.
            for(ArrayList<ExhibitorInfo> item : exhibitor_map.values()){
                Exhibitorlist.addAll(item);
            }
            for(int i=0; Exhibitorlist.size()>i; i+=1){
                SearchBookmarkData data = new SearchBookmarkData();
                data.mExhibitorInfo=Exhibitorlist.get(i);
                data.mSerachType=type_exhibitor;
                inside_exhibitor_data.add(data);
            }
            mExhibirotList = Exhibitorlist;
            if(Exhibitorlist.size()>0){
                listchild.add(inside_exhibitor_data);
                if(lang==0){
                    listgroup.add(getString(R.string.TITLE_EXBIHITOR_BOOKMARK) + " (" + Exhibitorlist.size() + ")");
                }else{
                    listgroup.add(getString(R.string.TITLE_EXBIHITOR_BOOKMARK_EN) + " (" + Exhibitorlist.size() + ")");
                  }
                group_add=group_add+1;
              }
        }//出展者データ完了
 
        // One entry per group; getRowId reads these, and they stay 0 because the array is only
        // allocated here.
        int[] rowids = new int[group_add];

        TextView textViewNoResult = (TextView) findViewById(R.id.no_result);
        // With no groups at all, the no_result text is shown instead of an empty list.
        if(group_add==0){
            textViewNoResult.setVisibility(View.VISIBLE);
        }else{
            textViewNoResult.setVisibility(View.GONE);
        }
        
        // listgroup was created as an ArrayList above, so this cast holds.
        MyListAdapter mla = new MyListAdapter(rowids,(ArrayList<String>)listgroup,listchild);
		   
        ExpandableListView exlist = (ExpandableListView)findViewById(R.id.list_person);
        exlist.setAdapter(mla);
        registerForContextMenu(exlist);
       
        exlist.setOnGroupClickListener( new OnGroupClickListener()
        {
		public boolean onGroupClick( ExpandableListView parent, View v, int position, long id)
	        {
                    // Returning false lets the list run its default expand or collapse on a group
                    // tap.
                    return false;
	        }
	    }
        );  
	   
	    exlist.setOnChildClickListener( new OnChildClickListener()
	    {
	         public boolean onChildClick( ExpandableListView parent, View v, int groupPosition,int childPosition, long id)
	           { 
	               ExpandableListAdapter ad = parent.getExpandableListAdapter();
	               // The child is read back from the adapter, so it is the SearchBookmarkData
	               // built for that group and position. childPosition is passed on as the start
	               // index for the detail screens.
	               SearchBookmarkData sb =   (SearchBookmarkData) ad.getChild(groupPosition,childPosition);
	               intent_list(sb ,childPosition);
	               // Returning false reports the click as not consumed.
	               return false;
	           }
	    }
	    );
		

	}
	
	/**
	 * Adapter over parallel lists: groups.get(i) is the label and children.get(i) holds the
	 * records of group i, so both lists must have the same length and order.
	 */
	public class MyListAdapter extends BaseExpandableListAdapter {
		private int[] rowId;
		private ArrayList<String> groups;
        private List<List<SearchBookmarkData>> children;
		
		public MyListAdapter(int[] row,ArrayList<String> group,List<List<SearchBookmarkData>> child) {
			rowId = row;
			groups = group;
			children = child;
		}
		
		public int getRowId( int groupPosition ) {
		      return rowId[groupPosition];    	
		}
		
		/**
		 * Positions outside the lists throw IndexOutOfBoundsException, and any call after clear
		 * hits the nulled children field.
		 */
		public Object getChild(int groupPosition, int childPosition) {
		      return children.get(groupPosition).get(childPosition);
		}
		
		public long getChildId(int groupPosition, int childPosition) {
		      return (long)childPosition;
		}
		
		public int getChildrenCount(int groupPosition) {
		      return children.get(groupPosition).size();  
		}
		
		/**
		 * Recycled rows carry the mSerachType they were inflated for as their tag; a session row
		 * reused for an abstract, for example, must be inflated again as session_list_item_detail.
		 * Session, author and exhibitor rows share author_list_item but are still reinflated when
		 * their types differ, because the tag holds the type, not the layout.
		 */
		public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
                SearchBookmarkData child = (SearchBookmarkData) getChild(groupPosition, childPosition);
		        // 再利用ビューの種別が異なる場合は作り直す
		        if (convertView == null || ((Integer) convertView.getTag()).intValue() != child.mSerachType) {		        	
				LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				switch (child.mSerachType){
				case type_session:
				    convertView = inflater.inflate(R.layout.author_list_item, null);
                    break;
				case type_abstract_title:
				    convertView = inflater.inflate(R.layout.session_list_item_detail, null);
				    break;
				case type_author:
				    convertView = inflater.inflate(R.layout.author_list_item, null);
				    break;
				case type_exhibitor:
				    convertView = inflater.inflate(R.layout.author_list_item, null);
				    break;
				}
				// The check above compares against this tag the next time the row is reused.
				convertView.setTag(Integer.valueOf(child.mSerachType));
		        }
		        
		    	// ここからは毎回走る。レイアウトをすでに設定済みでない場合の更新
			switch(child.mSerachType){
			// Binding runs for fresh and recycled rows alike, so the reused row's text is replaced
			// with the current record's.
			case type_session:
				TextView textview_session = (TextView)convertView.findViewById(R.id.author_list_textView);
				// Session rows show both session name fields, separated by two spaces.
				String a = child.mSessionData.mSessionName +"  " + child.mSessionData.mSessionName2;
				textview_session.setText(a);
			    break;
			case type_abstract_title:
				AbstractBasicData ad =child.mAbstractData;
				// Abstract rows are filled by Abstruct_ListView, which looks up the detail
				// layout's views by id.
				Abstruct_ListView(convertView,ad);
				break;
			case type_author: 
			    TextView textview_author = (TextView)convertView.findViewById(R.id.author_list_textView);
	                    textview_author.setText(child.mPersonInfo.mPersonName);
			    break;
			case type_exhibitor:
			    TextView textview_exhibitor =(TextView)convertView.findViewById(R.id.author_list_textView);
			    textview_exhibitor.setText(child.mExhibitorInfo.mExhibitorName);
			    break;    
			}
		        return convertView;
		}
		
		public Object getGroup(int groupPosition) {
		      return groups.get(groupPosition);
		}
		
		public int getGroupCount() {
		      return groups.size();
		}
		
		public long getGroupId(int groupPosition) {
		      return (long)groupPosition;
		}
		
		/**
		 * Group rows are reused whenever one is given; only the label and the open/closed arrow
		 * image, chosen from isExpanded, are set.
		 */
		public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
	        if (convertView == null) {
			LayoutInflater inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listitem_view, null);
		      }
		      TextView textView = (TextView) convertView.findViewById(R.id.list_textView);
	              textView.setText(getGroup(groupPosition).toString());
      
	              ImageView img = (ImageView) convertView.findViewById(R.id.imageView_arrow);
	        if(isExpanded){
	              img.setImageResource(R.drawable.list_openclose_02);
	        }else{
	              img.setImageResource(R.drawable.list_openclose_04);
	        }
		      return convertView;
		}
		
		public boolean hasStableIds() {
		      return true;
		}
		
		public boolean isChildSelectable(int groupPosition, int childPosition) {
		      return true;
		}
	
		/**
		 * Empties the group and child lists in place and drops the references. These are the same
		 * list objects setBookmarkList passed in, so those lists end up empty as well.
		 * setBookmarkList calls this just before detaching the adapter.
		 */
		public void clear(){
                    this.rowId=null;
                    if(this.groups != null){
                        this.groups.clear();
                        this.groups=null;
                    }
                    if(children!=null){
                        children.clear();
                        children=null;
                    }
		}  

	}
	
	/**
	 * Fills an abstract row with the ID, the title, a date/time/room line, the background colour
	 * of the session area and the session name label. A field with an empty value is set to GONE,
	 * so a recycled row does not show the previous record's value there.
	 */
	public void Abstruct_ListView(View view,AbstractBasicData abstruct_data){
	     //アクティビティのViewからウィジェットを呼び出します。  
        TextView textViewSession = (TextView)view.findViewById(R.id.attending_list_textView_session);
        TextView textViewTitle = (TextView)view.findViewById(R.id.attending_list_textView_title);
        TextView textViewDate = (TextView)view.findViewById(R.id.attending_list_textView_dateTime);
        AuthorListSessionBackgroundView sessionTextArea = (AuthorListSessionBackgroundView)view.findViewById(R.id.session_text_area);
           
        // The ID view is hidden both for a null record and for an empty ID.
        if(textViewSession != null){
          if (abstruct_data != null) {
            // セッション番号が存在するかチェックします。存在しない場合は表示しないようにします。
             if(abstruct_data.mAbstractID.length() != 0)
              {
               textViewSession.setVisibility(View.VISIBLE);
                textViewSession.setText(abstruct_data.mAbstractID);
              }
            else{
                 textViewSession.setVisibility(View.GONE);
             }	  
          }
          else{
            textViewSession.setVisibility(View.GONE);
          } 
       }        
        if(textViewTitle != null){
          if (abstruct_data.mAbstractTitle.length()>0) {
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(abstruct_data.mAbstractTitle);
            }
          else{
              textViewTitle.setVisibility(View.GONE);
            } 
       }  
        if(textViewDate != null){
             // 開始日時が存在しない場合は日時を表示しないようにします。
             if (abstruct_data.mStartDate == null || abstruct_data.mStartDate.length() == 0) {
                 textViewDate.setVisibility(View.GONE);
             }
             else{
                 StringBuilder sb=new StringBuilder();
            	 String start_data,end_data;
            	 @SuppressWarnings("unused")
				String start_day;
        		 start_day =abstruct_data.mStartDate.substring(0, 10);
				String start_time_head=abstruct_data.mStartDate.substring(11, 12);
            	 String start_time_sub;
            	 String start_time_sub2 =abstruct_data.mStartDate.substring(0,4);
                 // A leading zero in the hour is dropped. For "YYYY-MM-DD 09:30", index 11 is "0",
                 // so characters 12–16 give "9:30"; for "… 14:00", characters 11–16 give "14:00".
                 if(start_time_head.equals("0")){
                      start_time_sub=abstruct_data.mStartDate.substring(12, 16);
                 }else{
                      start_time_sub=abstruct_data.mStartDate.substring(11, 16);
                 }
                 // For lang 0 the line reads converted date, space, start time and "～"; otherwise
                 // it puts a comma and the first four characters of mStartDate before the start
                 // time. The language is read again here rather than taken from the lang field.
                 if(LanguageManager.getLanguage(getApplicationContext())==0){
                     start_data=StringConverter.convertClenderString(getApplicationContext(), abstruct_data.mStartDate);
                    	 sb.append(start_data+" "+ start_time_sub +	" ～ ");
                 }else{
                    start_data=StringConverter.convertClenderTitle_En(getApplicationContext(), abstruct_data.mStartDate);
                     sb.append(start_data+", "+ start_time_sub2 + " "+ start_time_sub +	" ～ ");
                 }   
                 
                 // The end time, with the same leading-zero rule, is appended only when mEndDate
                 // is non-null and non-empty; otherwise the line ends in "～ ".
                 if(abstruct_data.mEndDate != null){
                  if( abstruct_data.mEndDate.length() != 0){
                     String end_time_sub;
                     String end_time_head=abstruct_data.mEndDate.substring(11, 12);
                     if(end_time_head.equals("0")){
                          end_time_sub=abstruct_data.mEndDate.substring(12, 16);
                         }else{
                          end_time_sub=abstruct_data.mEndDate.substring(11, 16);
                         }
                       sb.append(end_time_sub);
                        }         
                  }
                  // Each non-null room name is appended after a single space.
                  if(abstruct_data.mRoomName1 != null){
                        sb.append(String.format(" %s", abstruct_data.mRoomName1));
                    }
                  if(abstruct_data.mRoomName2 != null){
                        sb.append(String.format(" %s", abstruct_data.mRoomName2));
                    }        
                 String text = sb.toString();
                 textViewDate.setVisibility(View.VISIBLE);
                 textViewDate.setText(text);
             }
             // A value longer than three characters goes straight to Color.parseColor, which
             // expects a form such as "#RRGGBB". Shorter values are parsed as an integer and
             // mapped to SessionColor_0 through SessionColor_7, with any other number falling back
             // to SessionColor_0. A short value that is not a number makes Integer.valueOf throw
             // NumberFormatException.
             if(abstruct_data.mCategoryColor.length() > 3){
                 sessionTextArea.setBackgroundColor(Color.parseColor(abstruct_data.mCategoryColor));
             }
             else{
                 switch(Integer.valueOf(abstruct_data.mCategoryColor)){
                 case 0:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
                     break;
                 case 1:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_1)));
                     break;
                 case 2:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_2)));
                     break;
                 case 3:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_3)));
                     break;
                 case 4:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_4)));
                     break;
                 case 5:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_5)));
                     break;
                 case 6:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_6)));
                     break;
                 case 7:
                     sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_7)));
                     break;
                default:
                    sessionTextArea.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
                     break;
                 }
             }
           // The session label sits inside the coloured area, and invalidate forces a redraw with
           // the new text. This step and the colour step sit inside the date-view check, so they
           // run only when the row has a date view.
           ListSessionTextView view_session = (ListSessionTextView)sessionTextArea.findViewById(R.id.session_text_view);
             view_session.setString(abstruct_data.mSessionName);
           //再描画
            view_session.invalidate();

        }
	}
	
	/**
	 * Opens the screen for a tapped bookmark, chosen by its mSerachType. position is the child
	 * index within its group; the abstract and exhibitor cases use it as the start page. Every
	 * case starts the activity with request code 0.
	 */
	public void intent_list(SearchBookmarkData btn,int position){
	
	    // Only the session case uses this intent; the other cases build their own.
	    Intent intent = new Intent(this, SearchSubListExpandAnimeActivity.class);
	    int state;
	    state = btn.mSerachType;
	    switch (state){
	    case type_session:
	        SessionInfo session_inside= btn.mSessionData;
	            intent.putExtra("INTENT_SEARCH_TEXT", session_inside.mSessionName);
	            intent.putExtra("INTENT_TITLE_TEXT",  session_inside.mSessionName);
	            intent.putExtra("INTENT_SEARCH_NO",   session_inside.mSessionNo);
	            // A session tap searches by the session name, which also serves as the title, plus
	            // the session number, with search type 11.
	            intent.putExtra("INTENT_SEARCH_TYPE",  11);
	            
	            startActivityForResult(intent, 0);
	        break;
	    case type_abstract_title:
	        Intent intent_A = new Intent(this, DetailActivity.class);
	        intent_A.putExtra("INTENT_SEARCH_TYPE", 4);
	        intent_A.putExtra("INTENT_START_PAGE_INDEX", position);
	        intent_A.putExtra("INTENT_GLOBAL_DATA", true);
	        ((SocietyApplication)getApplication()).pushData(this.abstract_title_list);
	        startActivityForResult(intent_A, 0);
	        break;
	        
	    case type_author: 
	        Intent intent_C = new Intent(this, SearchListAuthorActivity.class);	
	        intent_C.putExtra("AUTHORNAME", btn.mPersonInfo.mPersonName);
	        startActivityForResult(intent_C, 0);
	        break;
	    case type_exhibitor:
	        Intent intent_B =new Intent(this, DetailExhibitorActivity.class);
	        // Here INTENT_SEARCH_TYPE is put as an empty string, not as an int as in the abstract
	        // case.
	        intent_B.putExtra("INTENT_SEARCH_TYPE", "");
	        intent_B.putExtra("INTENT_START_PAGE_INDEX", position);
	        intent_B.putExtra("INTENT_GLOBAL_DATA", true);
	        
	        ((SocietyApplication)getApplication()).pushData(mExhibirotList);
	        startActivityForResult(intent_B, 0);
	        break;    
	    }
	}
	
    @Override
    public void onStart() {
        super.onStart();
        // Records this screen's name in a static field of TopActivity and creates a new
        // TabBarHelper on each start; it then sends a "Bookmark View" screen view through
        // AnalyticsManager.
        TopActivity.mActivetiyName = "Bookmark";
        mTabBarHelper = new TabBarHelper(this);
        //GoogleAnaliticsSetUp  
        AnalyticsManager.sendView("Bookmark View",this);

    }
	
    protected void onDestroy() {
        super.onDestroy();
        // Releases the abstract list built by the last setBookmarkList call.
        if(this.abstract_title_list != null){
            this.abstract_title_list.clear();
            this.abstract_title_list = null;
        }
    }
    
    protected void onResume() {
        super.onResume();
        // Rebuilds the list every time the activity comes to the foreground, so bookmarks changed
        // on other screens show up here.
        setBookmarkList();
    }
}
