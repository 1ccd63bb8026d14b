/*
 * Base activity for a sectioned ListView built from a map of item lists, one header per entry,
 * with a side index view of the doctor-section type. Subclasses provide the list interface
 * (layout, ListView, data, adapters) and a section interface that makes a header adapter from each
 * section's list. Each onStart fetches the map, rebuilds a SeparatedListAdapter and returns to the
 * row and offset captured in onPause. The index view is shown or hidden after every refreshing
 * rebuild.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telvivio.android.customui.ListViewIndexDoctorSection;
import jp.co.telvivio.endoscopic.society.adapter.SeparatedListAdapter;
import jp.draderel.jsh83.R;

public abstract class BaseHashMapDoctorActivity<TKEY, TVALUE> extends Activity{

	// Member =====================================
	private HashMap<TKEY, ArrayList<TVALUE>>		mListData = null;
	
	private HashMapActivityInterface<TKEY, TVALUE> 	mActivityAdapter = null;
	private SectionMapInterface<ArrayList<TVALUE>>	mSectionListInterface = null;

	/**
	 * Row index and top offset captured at pause and reapplied at start; both begin at 0.
	 */
	private int mLastPosition = 0;
	private int mLastDistance = 0;

	/**
	 * Read on each refreshing rebuild to decide whether a non-empty list shows its side index.
	 */
	private boolean mIsIndexView = true;
	
	// Class =====================================
	public BaseHashMapDoctorActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivityAdapter = createListActivityInterface();
		// Later steps use this interface without checks, so a null one throws at creation.
		if( mActivityAdapter == null ) {
			throw new RuntimeException();
		}

		// Never null-checked. The sectioned path dereferences it, and hasSection ignores it.
		mSectionListInterface = createSectionListInterface(); 
		
		setContentView(mActivityAdapter.getLayoutID() );
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		requireUpdate(true);

		// Runs once requireUpdate has installed the new adapter; a negative offset keeps the top
		// row partly scrolled off.
		mActivityAdapter.getListView().setSelectionFromTop(mLastPosition, mLastDistance);
	}

	@Override
	protected void onPause() {
		// When no row is laid out, as with an empty list, the previously saved values stay.
		if( mActivityAdapter != null && 
			mActivityAdapter.getListView() != null &&
			mActivityAdapter.getListView().getChildAt(0) != null) {
			mLastPosition	= mActivityAdapter.getListView().getFirstVisiblePosition();
			mLastDistance	= mActivityAdapter.getListView().getChildAt(0).getTop();
		}

		super.onPause();
	}

	
	// Public =====================================
	public void requireUpdate(boolean  refresh) {
		HashMap<TKEY, ArrayList<TVALUE>> allData = mActivityAdapter.getDatabase();
	
		// If the interface returns null, the current data and adapter remain.
		if( allData != null ) {
			mListData = allData;
			updateList(mListData, refresh);
		}
	}	
	
	public HashMap<TKEY, ArrayList<TVALUE>> getListData() {
		return mListData;
	}
	
	// Protected =====================================
	protected void updateList(HashMap<TKEY, ArrayList<TVALUE>> allData, boolean refresh) {

		ListView listView = mActivityAdapter.getListView();
		if( refresh ) {
			ListAdapter adapter	= null;
			
		
			if( hasSection() == true ) {
				int keyCount = 0;
				
				SeparatedListAdapter sepAdp = new SeparatedListAdapter(this, mSectionListInterface.getSectionLayoutID());
				
				// Sections are taken by running index (0, 1, 2, ...), one per map entry
				for(Map.Entry<TKEY, ArrayList<TVALUE>> items : allData.entrySet()) {
					// The key is cast to Integer, so TKEY must be Integer in practice or this
					// throws ClassCastException.
					Integer i = (Integer)items.getKey();
					
					ArrayList<TVALUE> list = allData.get(i.intValue());
					ArrayList<TVALUE> push = null;
					
					// Each pass fetches the list keyed by the pass count, whatever the entry's own
					// key is. Sections therefore appear as keys 0, 1, 2, ... in order; with keys
					// 0, 2, 5, only keys 0 and 2 are fetched.
					if(i.intValue() != keyCount) {
					
						push = allData.get(keyCount);
						
					} else {
						push = allData.get(i.intValue());
					}
					
					// A null list is skipped with no header, while keyCount still moves on.
					if( push != null ) {
						
					
						ListAdapter  headerAdp	= mSectionListInterface.getSectionName(push);
						ListAdapter adp			= mActivityAdapter.createListAdapter(push);
						sepAdp.addSection(headerAdp, adp);
					}
					keyCount++;
				}
	
				adapter = sepAdp;
			} else {
				// Used only when a subclass turns hasSection off; the adapter factory receives the
				// whole map.
				adapter = mActivityAdapter.createListAdapter(allData);
			}
			
			if( adapter != null ) {
				listView.setAdapter(adapter);
				
			    // The layout used with this class must contain a view with id listViewIndex of
			    // this type, since the result is used directly.
			    ListViewIndexDoctorSection listViewIndex = (ListViewIndexDoctorSection)findViewById(R.id.listViewIndex);

			    // With no rows the index is hidden; otherwise mIsIndexView decides, and a shown
			    // index is bound to the ListView.
			    if(adapter.getCount() == 0) {
			    	listViewIndex.setVisibility(View.GONE);
			    	
			    } else if(mIsIndexView == true) {
			    	listViewIndex.setVisibility(View.VISIBLE);
			    	listViewIndex.setListView(listView);
			    	
			    } else {
			    	listViewIndex.setVisibility(View.GONE);
			    }
			}
		} else {
			listView.getAdapter();
		}
	}
	
	protected void setIsIndexView(boolean isIndexView) {
		mIsIndexView = isIndexView;
	}
		
	protected void updateAdapter(ListAdapter adapter, HashMap<Integer, HashMap<TKEY, TVALUE> > allData ) {
		
		HashMap<TKEY, TVALUE> list = new HashMap<TKEY, TVALUE>();
		for(Map.Entry<Integer, HashMap<TKEY, TVALUE>> sectionList : allData.entrySet()) {
		}

		int count = adapter.getCount();
		boolean hasSection = hasSection();	

		for( int i = 0; i < count; i++) {
			if(hasSection == true) {
				adapter.getItemViewType(i);
			}
		}
	}

	// Public =====================================
	public HashMapActivityInterface<TKEY, TVALUE> getListActivityInterface() {
		return mActivityAdapter;
	}
	
	public SectionMapInterface<ArrayList<TVALUE>> getSectionListInterface() {
		return mSectionListInterface;
	}

	/**
	 * Always true here, so a section interface is needed unless a subclass overrides this.
	 */
	public boolean hasSection() {
		return true;
	}
	
	// Protected Interface =====================================
	protected abstract HashMapActivityInterface<TKEY, TVALUE>	createListActivityInterface();
	/**
	 * Invoked once in onCreate; its result is dereferenced without checking.
	 */
	protected abstract SectionMapInterface<ArrayList<TVALUE>>	createSectionListInterface();
}
