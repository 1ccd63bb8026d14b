/*
 * Base activity that loads an ArrayList into a ListView, either as a flat list or grouped into
 * sections under headers. Subclasses return a mandatory list interface (layout, ListView, data,
 * item adapters) and an optional section interface from the two factory methods called in
 * onCreate. On every onStart the data is reloaded, a fresh adapter is installed, and the scroll
 * position recorded in onPause is restored. Sections are built by bucketing items by index and
 * pairing a header adapter with an item adapter for each bucket.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import jp.co.telvivio.endoscopic.society.adapter.SeparatedListAdapter;

public abstract class BaseListActivity<TDATA> extends Activity{

	private ArrayList<TDATA> mListData = null;

	private ArrayListActivityInterface<TDATA> 	mActivityAdapter = null;
	private SectionListInterface<TDATA>			mSectionListInterface = null;
	
	/**
	 * First visible row and its top offset in pixels, recorded at pause and reapplied at start;
	 * both are 0 before the first pause.
	 */
	private int mLastPosition = 0;
	private int mLastDistance = 0;

	public BaseListActivity() {
		super();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivityAdapter = createListActivityInterface();
        // The list interface is used unchecked in every later step, so null is rejected at
        // creation.
        if(mActivityAdapter == null) {
        	throw new RuntimeException();
        }
        
        // Null here is valid and means the list is shown without sections.
        mSectionListInterface = createSectionListInterface();
        
        setContentView(mActivityAdapter.getLayoutID() );
    }
	
	@Override
	protected void onStart() {
	    super.onStart();
	    requireUpdate(true);
	    
	    // Must follow requireUpdate so the position refers to the freshly set adapter.
	    mActivityAdapter.getListView().setSelectionFromTop(mLastPosition, mLastDistance);
	}
	
	@Override
	protected void onPause() {
		// Recorded only if a row view exists; an empty list leaves the earlier values.
		if( mActivityAdapter != null && 
			mActivityAdapter.getListView() != null &&
			mActivityAdapter.getListView().getChildAt(0) != null) {
			mLastPosition	= mActivityAdapter.getListView().getFirstVisiblePosition();
			mLastDistance	= mActivityAdapter.getListView().getChildAt(0).getTop();
		}
		
		super.onPause();
	}
	
	public void requireUpdate(boolean  refresh) {
		
		ArrayList<TDATA> allData = mActivityAdapter.getDatabase();
		// On null the old data and adapter are kept.
		if( allData != null ) {
			mListData = allData;
			
			updateList(mListData, refresh);
		}
	}

	public ArrayList<TDATA> getListData() {
		return mListData;
	}
	
	public boolean hasSection() {
		return mSectionListInterface != null ? true : false;
	}
	
	protected void updateList(ArrayList<TDATA> allData, boolean refresh) {

		ListView listView = mActivityAdapter.getListView();
		
		if( refresh ) {
			ListAdapter adapter = null;
			
			if( hasSection() == true ) {
				
				int count = allData.size();
				
				// A TreeMap keeps section indices ascending. Items with indices 3, 1, 3 yield
				// section 1 first, then section 3 holding both of its items in arrival order.
				Map<Integer, ArrayList<TDATA> > sectionList = new TreeMap<Integer, ArrayList<TDATA> >();
				ArrayList<TDATA> list;
				TDATA work;
				int section;
				
				SeparatedListAdapter sepAdp = new SeparatedListAdapter(this, mSectionListInterface.getSectionLayoutID());

				for( int i = 0; i < count; i++) {
					work = allData.get(i);
					section = mSectionListInterface.getSectionIndex(work);
					
					if( sectionList.containsKey(section) == true ) {
						sectionList.get(section).add(work);
					} else {
						list = new ArrayList<TDATA>();
						list.add(work);
						sectionList.put(section, list);
					}
				}
				
				for(Map.Entry<Integer, ArrayList<TDATA>> entry : sectionList.entrySet()) {
					Adapter  headerAdp	= mSectionListInterface.getSectionNameAdp(entry.getKey());
					ListAdapter adp		= mActivityAdapter.createListAdapter(entry.getValue());
					sepAdp.addSection(headerAdp, adp);
				}
				
				adapter = sepAdp;
				
			} else {
				adapter = mActivityAdapter.createListAdapter(allData);
			}
			
			// If the factory returns null, the ListView keeps its existing adapter.
			if( adapter != null ) {
				listView.setAdapter(adapter);
			}

		} else {
			ListAdapter adapter = listView.getAdapter();
		}
	}
	
	protected void updateAdapter(ListAdapter adapter, HashMap<Integer, ArrayList<TDATA> > allData ) {
		
		ArrayList<TDATA> list = new ArrayList<TDATA>();
		for(Map.Entry<Integer, ArrayList<TDATA>> sectionList : allData.entrySet()) {
			list.addAll(sectionList.getValue());
		}
		
		int count = adapter.getCount();
		boolean hasSection = hasSection();	
		for( int i = 0; i < count; i++) {
			if(hasSection == true) {
				adapter.getItemViewType(i);
				
			}
		}
	}

	public ArrayListActivityInterface<TDATA> getListActivityInterface() {
		return mActivityAdapter;
	}
	
	public SectionListInterface<TDATA> getSectionListInterface() {
		return mSectionListInterface;
	}
	
	
	/**
	 * Both factories run once in onCreate, before the layout is set; this one must not return
	 * null.
	 */
	protected abstract ArrayListActivityInterface<TDATA>	createListActivityInterface();
	protected abstract SectionListInterface<TDATA>			createSectionListInterface();
	
}
