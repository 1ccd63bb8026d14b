/*
 * Narrows the list-activity contract to ArrayList data: it supplies the full item list and builds
 * a ListAdapter for any given list of items.
 */
package jp.co.telvivio.endoscopic.society.base;

import android.widget.ListAdapter;

import java.util.ArrayList;

public interface ArrayListActivityInterface<TDATA> extends ListActivityInterface<ArrayList<TDATA>>{

	public ArrayList<TDATA> getDatabase();
	
	public ListAdapter createListAdapter(ArrayList<TDATA> allData);
	
}
