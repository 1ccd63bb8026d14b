/*
 * Lets the user tick entries in one filter category and stores the choices back in the shared
 * LibraryManager.mScheduleFilterDataSource. The caller passes the category index under
 * LISTTYPE_INTENT. ViewCreate shows that category's ContentsInfo items with checkboxes and wires
 * the Enter and Clear buttons. Result code 98 tells the caller that the selection changed, and 97
 * tells it that the user confirmed and this screen is closing.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.FieldCheckListAdapter;
import jp.co.telvivio.endoscopic.society.database.ContentsInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class FilterItemListActivity extends DOLActivity {
	public static final String LISTTYPE_INTENT = "LISTTYPE_INTENT";

	/**
	 * Category index from the Intent, 0 when the extra is absent; 0, 1 and 2 each select a filter
	 * list and a title, and any other value leaves the list empty and the title blank.
	 */
	int ListType;

	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        if (LanguageManager.getLanguage(getBaseContext()) == 0) {
        	setContentView(R.layout.filter_list);
        }else{
        	setContentView(R.layout.filter_list_en);
        }
       

		Intent intent = getIntent();

		ListType = intent.getIntExtra(LISTTYPE_INTENT, 0);

		ViewCreate();

	}
	
	/**
	 * Clear calls this again, so each call re-reads the data source and attaches new adapter and
	 * listeners.
	 */
	public void ViewCreate(){
		String title = "";
		TextView liTitle = (TextView)findViewById(R.id.title_bar);
		
		ArrayList<ContentsInfo> conp = new ArrayList<ContentsInfo>();
		
		switch (ListType) {
		case 0:
			conp = LibraryManager.mScheduleFilterDataSource.get(ListType);
			if (LanguageManager.getLanguage(getBaseContext()) == 0) {
				title =  "発表形式" ;
			}else{
				title =  "Type" ;
			}
			
			break;
			
		case 1:
			conp = LibraryManager.mScheduleFilterDataSource.get(ListType);
			if (LanguageManager.getLanguage(getBaseContext()) == 0) {
				title =  "領域" ;
			}else{
				title =  "Filter" ;
			}
			break;
		case 2:
			conp = LibraryManager.mScheduleFilterDataSource.get(ListType);
			if (LanguageManager.getLanguage(getBaseContext()) == 0) {
				title = "言語・関連情報";
			}else{
				title = "Others";
			}

			break;

		default:
			break;
		}
		
		liTitle.setText(title);

		final ListView listView = (ListView) findViewById(R.id.pdfList);
		// The adapter gets an array copy of the list, but its elements are the same ContentsInfo
		// objects returned by the data source, so ticking a row changes that object directly.
		listView.setAdapter(new FieldCheckListAdapter(this,
				R.layout.field_list_item, conp.toArray(new ContentsInfo[0])));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ContentsInfo contents = (ContentsInfo) parent
						.getItemAtPosition(position);

	            CheckBox cb = (CheckBox)view.findViewById(R.id.cbList);
	            // The click toggles the checkbox itself and copies its state into
	            // contents.isChecked, then colours the row FilterSelect when ticked and WHITE2
	            // when not.
	            cb.setChecked(!cb.isChecked());
	            contents.isChecked = cb.isChecked();

		        RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.rlBackground);
		        if (cb.isChecked()){
			        rl.setBackgroundColor(getResources().getColor(R.color.FilterSelect));
		        }else{
			        rl.setBackgroundColor(getResources().getColor(R.color.WHITE2));
		        }
				// Setting 98 on every toggle means the caller still sees a change if the user then
				// leaves with Back instead of Enter.
				setResult(98);

			}
		});

		Button btnSelect = (Button) findViewById(R.id.btnEnter);
		btnSelect.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Every item the adapter holds, ticked or not, is copied into a new list, which
				// replaces the entry stored under the same category index.
				int index = listView.getAdapter().getCount();
				ArrayList<ContentsInfo> listArealist = new ArrayList<ContentsInfo>();
				for (int i = 0; i < index; i++) {
					ContentsInfo ItemList = (ContentsInfo) listView.getAdapter().getItem(i);
					listArealist.add(ItemList);
				}
				
				LibraryManager.mScheduleFilterDataSource.put(ListType, listArealist);
				
				// 97 makes FilterListActivity close as well, so Enter returns past the category
				// list.
				setResult(97);
				finish();
			}
		});
		
		Button btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// After this one category is cleared, the list is rebuilt to show the cleared
				// state, and 98 tells the caller to refresh.
				LibraryManager.FilterDataSourceClear(getApplicationContext(), ListType);
				
				ViewCreate();
				setResult(98);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		TopActivity.mActivetiyName = "Filter";

		mTabBarHelper = new TabBarHelper(this);
	}
}
