/*
 * Shows abstracts matching one search as a HashMap of row lists, and opens a detail page when a
 * row is tapped. onCreate reads the search type, session number, text and a serialized argument
 * from the launching Intent before calling the base onCreate. getDatabase chooses DatabaseManager
 * or DatabaseManagerEn by language and a query by search type, stores the result in listAuthor and
 * calls count_list to fill the title. A tap flattens the grouped data, finds the tapped abstract
 * by mAbstractNo, and hands the whole flat list plus its index to DetailActivity through the
 * application's pushData store.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import jp.co.telvivio.endoscopic.society.database.AttendingCategoryList;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class SearchSubActivity extends BaseHashMapActivity<Integer,AbstractBasicData> {

	/**
	 * Query result keyed by an Integer group, each value holding one section's rows. getDatabase
	 * replaces it and the click handler replaces it again; count_list totals its sizes.
	 */
	HashMap<Integer, ArrayList<AbstractBasicData> > listAuthor = new HashMap<Integer, ArrayList<AbstractBasicData> >();
	
	
	public static final String INTENT_SEARCH_NO = "INTENT_SEARCH_NO";
	public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
	public static final String INTENT_SEARCH_ARRAY = "INTENT_SEARCH_ARRAY";
	public static final String INTENT_SEARCH_TEXT = "INTENT_SEARCH_TEXT";
	public static final String INTENT_TITLE_TEXT = "INTENT_TITLE_TEXT";
	/**
	 * Search mode from the Intent: 2 queries by person name, 1 and 11 by session number, 3 by
	 * attending text. getDatabase returns null for any other value.
	 */
	private int mSearchType = 0;
	Button view_session_Map = null;
    Button view_session_Bookmark = null;
    private String mSearchText;

    
    /**
     * Replaced in onCreate for type 2, and read only by the click handler's fallback query.
     */
    PersonInfo PersonsList = new PersonInfo();
    AttendingCategoryList AttendingList = new AttendingCategoryList();
    
    private int mSessionNo;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = this.getIntent();
        // Missing extras fall back to type 3 and session 3, so an Intent without extras runs the
        // attending search with whatever INTENT_SEARCH_TEXT holds, or null if it is absent.
        mSearchType = intent.getIntExtra(INTENT_SEARCH_TYPE , 3);
        mSessionNo = intent.getIntExtra(INTENT_SEARCH_NO , 3);
        mSearchText = intent.getStringExtra(INTENT_SEARCH_TEXT);

        
        
		// The cast must match the type: a type 2 launch must carry a PersonInfo and types 1, 3 and
		// 11 an AttendingCategoryList, or a ClassCastException is thrown. Any other type keeps the
		// default instances.
		switch(mSearchType){
			case 2:
				PersonsList = (PersonInfo) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
				break;
			case 3:
			case 1:
			    AttendingList = (AttendingCategoryList) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			    break;
			

			case 11:
				
			    AttendingList = (AttendingCategoryList) intent.getSerializableExtra(INTENT_SEARCH_ARRAY);
			    break;
		}   
		
        // 一覧のデータは検索条件を設定してから読み込む
        super.onCreate(savedInstanceState);
		
		// Looks up the list view, so it is only set after the base onCreate has run.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
    }
    
    /********************************************************************************
     * リストクリックリスナ
     *******************************************************************************/
    private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
        // Opens DetailActivity at the tapped abstract's position among all hits, not only within
        // its own section.
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            Intent intent = new Intent(v.getContext(), DetailActivity.class);
            
      		//選択されたデータを取得
    		AbstractBasicData aData = (AbstractBasicData)((AbstractBasicData)parent.getAdapter().getItem(position));

            int num = 0;
    		// Reloads only when listAuthor is null. The queries repeat getDatabase's for each
    		// language, except that type 2 searches by the PersonsList received in onCreate
    		// instead of by name.
    		if(listAuthor == null){
    		        			
    			if( LanguageManager.getLanguage(SearchSubActivity.this.getBaseContext()) == 0 ){	
    				
    			    SocietyApplication app = (SocietyApplication)getApplication();
    			    DatabaseManager man = app.getDatabaseManager();
    			    
    				switch(mSearchType){
    				
    				    case 2:
    				      ArrayList<PersonInfo> array = new ArrayList<PersonInfo>();
    				      array.add(PersonsList);
    				      listAuthor = man.selectAbstractAtPersons(array);
    					  break;
    					  
    					case 1:
    					case 11:
    					    String sessionName = String.valueOf(mSessionNo);
    		                listAuthor = man.selectAbstractLikeSearchText(sessionName , mSearchType);
    					    break;
    					    
    					case 3:
    			            ArrayList<PersonInfo> arrayData = man.selectPersonAtAttending(mSearchText);
    		                listAuthor = man.selectAbstractAtPersons(arrayData);
    				        break;  				    
    				         				    
    				}
    		    
    			}else{
    		    
    			    SocietyApplication app = (SocietyApplication)getApplication();
    			    DatabaseManagerEn man = app.getDatabaseManagerEn();
    			    
    				switch(mSearchType){
				
    				    case 2:
    				        ArrayList<PersonInfo> array = new ArrayList<PersonInfo>();
    				        array.add(PersonsList);
    				        listAuthor = man.selectAbstractAtPersons(array);
    					    break;
					
    					case 1:
    					case 11:
    					    String sessionName = String.valueOf(mSessionNo);
    		                listAuthor = man.selectAbstractLikeSearchText(sessionName , mSearchType);
    					    break;
 				
                     	case 3:
                     		ArrayList<PersonInfo> arrayDataEn = man.selectPersonAtAttending(mSearchText);
    		                listAuthor = man.selectAbstractAtPersons(arrayDataEn);
				            break;
    				    
				}
    			}
    		}
    		
    		
        	    // The push then pop through the application replaces listAuthor with the map
        	    // returned by getListData. The cast back is unchecked.
        	    SocietyApplication app = (SocietyApplication)getApplication();
        	    app.pushData(getListData());
        	    listAuthor = (HashMap<Integer, ArrayList<AbstractBasicData>>) app.popData();
        	    
        	    // Flattens the sections in HashMap entry order, and the detail index refers to
        	    // this order. For example, sections of 2 and 3 rows give 5 entries, and the first
        	    // row of the second section iterated gets index 2.
        	    ArrayList<AbstractBasicData> all = new ArrayList<AbstractBasicData>();
        	    //ついでなので全件取得しておく
        	    for(Map.Entry<Integer, ArrayList<AbstractBasicData> > entry: listAuthor.entrySet() ){
        	        
        	    	ArrayList<AbstractBasicData> array = (ArrayList<AbstractBasicData>)entry.getValue();
        	    	for(int i = 0 ; i < array.size() ; i++){
        	    		all.add(array.get(i));
        	    	}
        	    }
    			// Compares by mAbstractNo and stops at the first match. If nothing matches, no
    			// activity is started.
    			for(num = 0; num < all.size(); num++){
    				if(((AbstractBasicData) all.get(num)).mAbstractNo == aData.mAbstractNo){
    					
    					//選択したデータの位置を設定
    					intent.putExtra(INTENT_SEARCH_TYPE, mSearchType);
    					// The start index and flag travel in the Intent, while the row list itself
    					// goes through the application's pushData just before the launch.
    					intent.putExtra("INTENT_START_PAGE_INDEX" , num);
    					intent.putExtra("INTENT_GLOBAL_DATA" , true);
    					
    					//すべてのデータ配列を格納
    					SocietyApplication application = (SocietyApplication)getApplication();
    	        	    application.pushData(all);
    	        	        	
        	        	// Started for a result so this screen stays beneath the detail page.
        	        	startActivityForResult(intent, 0);
            			break;
        			}
        		}
             
        }
    };
    
    /**
     * Gives the base class its layout, list view, query and row adapter, each chosen by language
     * or search type.
     */
    @Override 
    protected HashMapActivityInterface<Integer,AbstractBasicData> createListActivityInterface() {
        return new HashMapActivityInterface<Integer, AbstractBasicData>() {
            @Override
            public int getLayoutID() {
                // Language 0 uses search_sub_list; every other language uses search_sub_list_en.
                if( LanguageManager.getLanguage(SearchSubActivity.this.getBaseContext()) == 0 )
                    return R.layout.search_sub_list;
                else
                    return R.layout.search_sub_list_en;
            }
            
            @Override
            public ListView getListView() {
                return (ListView)SearchSubActivity.this.findViewById(R.id.Sub_ListView);
            }
            
            @Override
            public HashMap<Integer, ArrayList<AbstractBasicData>> getDatabase() {
      
            // Each branch assigns listAuthor before calling count_list, because count_list totals
            // that field; calling it earlier would count the previous result.
            if( LanguageManager.getLanguage(SearchSubActivity.this.getBaseContext()) == 0 ){	
            	
		    SocietyApplication app = (SocietyApplication)getApplication();
		    DatabaseManager man = app.getDatabaseManager();
		    switch(mSearchType){

		    	case 2:
		        
		            // Here type 2 searches people by the mSearchText name, unlike the click
		            // fallback, which uses PersonsList.
		            ArrayList<PersonInfo> users = man.selectPersonAtPersonName(mSearchText);
		            listAuthor = man.selectAbstractAtPersons(users);
		            count_list();
			        return listAuthor;
			        
			    case 1:
			    case 11:
			    	  
			        // The session number is passed as text together with the search type, so 1 and
			        // 11 share this query but can differ in how it matches.
			        String sessionName = String.valueOf(mSessionNo);
			        listAuthor = man.selectAbstractLikeSearchText(sessionName , mSearchType);
			        count_list();
			        return listAuthor; 
			         
			    case 3:
			        
			        // Two steps: first find the people whose attending matches the text, then
			        // fetch the abstracts of those people.
			        ArrayList<PersonInfo> arrayData = man.selectPersonAtAttending(mSearchText);
			        listAuthor = man.selectAbstractAtPersons(arrayData);
			        count_list();
			        return listAuthor; 
				    	        
		    }
	    
	   }else{
       
		    SocietyApplication app = (SocietyApplication)getApplication();
		    DatabaseManagerEn man = app.getDatabaseManagerEn();
		    switch(mSearchType){

		    	case 2:
		        
		            ArrayList<PersonInfo> users = man.selectPersonAtPersonName(mSearchText);
		            listAuthor = man.selectAbstractAtPersons(users);
		            count_list();
			        return listAuthor;
			        
			    case 1:
			    case 11:
			
			        String sessionName = String.valueOf(mSessionNo);
			        listAuthor = man.selectAbstractLikeSearchText(sessionName , mSearchType);
			        count_list();
			        return listAuthor;
				    
			    case 3:
			        		
			        ArrayList<PersonInfo> arrayDataEn = man.selectPersonAtAttending(mSearchText);
			        listAuthor = man.selectAbstractAtPersons(arrayDataEn);
                    count_list();
			        return listAuthor;
			        
		    }
	    
	   }
            	// Reached for any search type other than 1, 2, 3 and 11.
            	return null;
            }
            
            @Override
            public ListAdapter createListAdapter(
                    HashMap<Integer, ArrayList<AbstractBasicData>> map) {
                // Rows come from the list overload below; this map form yields no adapter.
                return null;
            }
            
            @Override
            public ListAdapter createListAdapter(
                    ArrayList<AbstractBasicData> list) {
                    // Copies the rows into an array for AttendingSelectListAdapter, using the
                    // attending_list_item_yaku row layout.
                    return (ListAdapter)new AttendingSelectListAdapter(SearchSubActivity.this, R.layout.attending_list_item_yaku, list.toArray(new AbstractBasicData[0]));
            }
        };
    }
    
    
    @Override
    protected SectionMapInterface<ArrayList<AbstractBasicData>> createSectionListInterface() {
        return new MapSection<ArrayList<AbstractBasicData>>() {
            
            @Override
            public int getSectionIndex(ArrayList<AbstractBasicData> data) {
                // Every list is placed in section 0.
                return 0;
            }
            
            @Override
            public ListAdapter getSectionName(ArrayList<AbstractBasicData> array) {
                
            	SessionListAdapter adapter;
                // Language 0 uses session_list_item and every other language uses
                // session_list_item_en, both over an array copy of the section's rows.
                if( LanguageManager.getLanguage(SearchSubActivity.this.getBaseContext()) == 0 ){	
                	adapter = new SessionListAdapter(SearchSubActivity.this, R.layout.session_list_item, array.toArray(new AbstractBasicData[0]));
                }else{
                	adapter = new SessionListAdapter(SearchSubActivity.this, R.layout.session_list_item_en, array.toArray(new AbstractBasicData[0]));
                }
            	
                // The row buttons report back here with the row's AbstractBasicData.
                adapter.setOnCustomListener(new SessionListAdapter.OnCustomListener() {
    	            
    	            @Override
    	            public void onClickMap(AbstractBasicData aData) {
    	                // The map button hands the tapped row to IntentMap.MapMove, with this
    	                // activity and the application context.
    	                IntentMap.MapMove(SearchSubActivity.this, getApplicationContext(), aData);
    	            }
    	            
    	            @Override
    	            public void onClickMemo(AbstractBasicData aData) {
    	                
    	                // Opens the memo editor for the row's session with SESSIONABSTRUCT set to
    	                // 1. The session name goes as ID, the sub-session name as Title, and the
    	                // category colour as Color.
    	                Intent intent = new Intent(SearchSubActivity.this, MemoEditActivity.class);
    	                intent.putExtra("NO", aData.mSessionNo);
    	                intent.putExtra("SESSIONABSTRUCT", 1);
    	                intent.putExtra("ID" ,aData.mSessionName);
    	                intent.putExtra("Title", aData.mSubSessionName);
    	                intent.putExtra("Color", aData.mCategoryColor);

    	                startActivityForResult(intent, 0);
    	            }
    	            
    	            @Override
    	            public void onClickBookmark(AbstractBasicData aData) {
    	                
    	            }
                });
                
            	return adapter;
            }
        };
    }
    
    
    /*********************************************************************
     * SearchSubデータをカウントする
     * ********************************************************************/
    public void count_list(){
    	// Read once here to choose the language of the count label at the end.
    	int language = LanguageManager.getLanguage(getBaseContext());
    	
        Intent intent = this.getIntent();
        
        
        // Reloads the three search fields from the Intent, so any change made to them since
        // onCreate is reset on every count.
        mSearchType = intent.getIntExtra(INTENT_SEARCH_TYPE , 3);
        mSessionNo = intent.getIntExtra(INTENT_SEARCH_NO , 3);
        mSearchText = intent.getStringExtra(INTENT_SEARCH_TEXT);

        int count = 0;
        
        // Sums the row counts of all sections. For example, sections of 4 and 1 rows give 5, and
        // an empty map gives 0.
        for(Map.Entry<Integer, ArrayList<AbstractBasicData> > entry: listAuthor.entrySet() ){
        	
        	ArrayList<AbstractBasicData> array = (ArrayList<AbstractBasicData>)entry.getValue();
        	count += array.size();
        } 
        
        String title_text =intent.getStringExtra(INTENT_TITLE_TEXT);
        TextView text_view = (TextView)findViewById(R.id.title_text);

        // INTENT_TITLE_TEXT takes priority; without it, the search text becomes the title, which
        // may be null.
        if(title_text != null){
        	text_view.setText(title_text);	
        }else{
        	text_view.setText(mSearchText);
        }
        
        if(count == 0){
        	findViewById(R.id.title_number).setVisibility(View.GONE);
        }else{
        	findViewById(R.id.title_number).setVisibility(View.GONE);
        }
        
    	// Language 0 gets the Japanese result suffix; other languages get, for example, "(5Hit)"
    	// for a count of 5.
    	if(language == 0) 	
    		((TextView)findViewById(R.id.title_number)).setText("(" + String.format("%d",count) + "件の結果)");
    	else
    		((TextView)findViewById(R.id.title_number)).setText("(" + String.format("%d",count) + "Hit)");
    	
    }
    
    
    
  
    @Override
    public void onStart() {
        super.onStart();
        // Records this screen's name in a static field of TopActivity on every start, including
        // returns from DetailActivity or MemoEditActivity.
        TopActivity.mActivetiyName = "SearchSubActivity";
        // A new TabBarHelper is built on each start, replacing the previous one.
        mTabBarHelper = new TabBarHelper(SearchSubActivity.this);
    }
    
    /**
     * Stays null until the first onStart.
     */
    private TabBarHelper mTabBarHelper = null;
}
