/*
 * Top-level filter screen that lists up to three filter categories. Each category appears only
 * when its database table exists and its entry in LibraryManager.mScheduleFilterDataSource is
 * non-empty. Tapping a category opens FilterItemListActivity for that index, and the child's
 * result codes drive onActivityResult, which either rebuilds this list or closes this screen. Each
 * path here that changes filters sets result 98, so the activity that opened this screen learns of
 * the change. FilterListAdapter draws each category name with one of two icons, depending on
 * whether a filter is active for it.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.FilterList;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class FilterListActivity extends DOLActivity{
	private TabBarHelper mTabBarHelper = null;

	/**
	 * Keeps its own reference to the list it was given, so getView reads rows from _items
	 * directly.
	 */
	public class FilterListAdapter extends ArrayAdapter<FilterList> {
    	private final Context _context;
    	private final int _textViewResourceId;
    	private final List<FilterList> _items;
    	private final LayoutInflater _inflater;

    	public FilterListAdapter(final Context context, final int textViewResourceId, final List<FilterList> objects) {
    		super(context, textViewResourceId, objects);
    		this._context = context;
    		this._textViewResourceId = textViewResourceId;
    		this._items = objects;
    		this._inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	}

    	@Override
    	public View getView(final int position, final View convertView, ViewGroup parent) {
    		View view;

    		// 受け取った view が null の場合は新しくつくる
    		if (convertView == null) {
    			// New rows are inflated without a parent; rows recycled by the ListView are
    			// reused, and only their text and icon are reset.
    			view = _inflater.inflate(_textViewResourceId, null);
    		} else {
    			view = convertView;
    		}

    		// 表示すべきデータの取得
    		final FilterList filter = _items.get(position);

            // Title
            {
                // 表示すべきデータをセットする
                TextView textView = (TextView)view.findViewById(R.id.tvFilterTitle);
                if (textView != null)
                	textView.setText(filter.name);
            }
            // Image
            {
                // 表示すべきデータをセットする
                ImageView imageView = (ImageView)view.findViewById(R.id.ivFilterImage);
                if (imageView != null) {
                	
            		// isFilter comes from LibraryManager.existFilterAtType, so filter2_off_7 marks
            		// categories with an active filter and ref1_off_7 marks the rest.
            		if (filter.isFilter) {
            			imageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.filter2_off_7));
            		} else {
            			imageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.ref1_off_7));
            		}
                }
            }

    		// 変換した view を返す
    		return view;
    	}
    }
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (LanguageManager.getLanguage(getBaseContext()) == 0) {
        	setContentView(R.layout.filter_list);
        }else{
        	setContentView(R.layout.filter_list_en);
        }

        CreateView();
    }
    
    /**
     * Called again after Clear and after a child reports 98, so each call rebuilds the list,
     * adapter and listeners from the current data source.
     */
    public void CreateView(){
    	
        TextView title = (TextView) findViewById(R.id.title_bar);
        if (LanguageManager.getLanguage(getBaseContext()) == 0) {
        	title.setText("フィルター");
        }else{
        	title.setText("Filter");
        }
        
        Button btnEnter = (Button) findViewById(R.id.btnEnter);
        // This screen uses the same layouts as FilterItemListActivity, and hides the Enter button.
        btnEnter.setVisibility(View.GONE);

        ArrayList<FilterList> filterList = new ArrayList<FilterList>();
        
        FilterList list;

        // Category 0 depends on tblItem, 1 on tblField and 2 on tblUnit. Each entry keeps its own
        // type index even when an earlier category is skipped, so list position and type can
        // differ; for example, if only tblField qualifies, position 0 has type 1.
        if (LibraryManager.checkTable(this, "tblItem")){
        	if (LibraryManager.mScheduleFilterDataSource.get(0).size() >0){

				list = new FilterList();
	            list.type = 0;
	            if (LanguageManager.getLanguage(getBaseContext()) == 0) {
	            	list.name = "発表形式";
	            }else{
	            	list.name = "Type";
	            }
	            list.isFilter = LibraryManager.existFilterAtType(0);
	            filterList.add(list);
        	}
        }
        
        if (LibraryManager.checkTable(this, "tblField")){
        	if (LibraryManager.mScheduleFilterDataSource.get(1).size() >0){
            
        	list = new FilterList();
        	list.type = 1;
        	if (LanguageManager.getLanguage(getBaseContext()) == 0) {
            	list.name = "領域";
            }else{
            	list.name = "Field";
            }
        	list.isFilter = LibraryManager.existFilterAtType(1);
        	filterList.add(list);
        	}
        }

        if (LibraryManager.checkTable(this, "tblUnit")){
        	if (LibraryManager.mScheduleFilterDataSource.get(2).size() >0){
        
        	list = new FilterList();
        	list.type = 2;
        	if (LanguageManager.getLanguage(getBaseContext()) == 0) {
        		list.name = "言語・関連情報";
        	}else{
        		list.name = "Others";
        	}
        	list.isFilter = LibraryManager.existFilterAtType(2);
        	filterList.add(list);
        	}
        }

        final ListView listView = (ListView) findViewById(R.id.pdfList);
        listView.setAdapter(new FilterListAdapter(this,R.layout.filter_list_item,filterList));
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				FilterList filterList = (FilterList) parent.getItemAtPosition(position);
				
				// The request code is always 0; onActivityResult looks only at the result code.
				Intent intent = new Intent(FilterListActivity.this,FilterItemListActivity.class);
				intent.putExtra(FilterItemListActivity.LISTTYPE_INTENT, filterList.type);
				startActivityForResult(intent , 0);
			}
		});
        
        // Both callbacks are empty, so selection changes have no effect.
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			}
		
			public void onNothingSelected(AdapterView<?> parent) {
			}
        });
        
        
		Button btnClear = (Button) findViewById(R.id.btnClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears every category at once, whereas Clear in FilterItemListActivity clears
				// only its own category.
				LibraryManager.scheduleFilterDataSourceClear(getApplicationContext());
				
				setResult(98);
				
				CreateView();
			}
		});

    }

    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
    	
		// 98 from the child means items were toggled or cleared, so the code is passed on and the
		// list is rebuilt to refresh the icons; for example, ticking an item and then pressing
		// Back lands here.
		if (resultCode == 98) {
			setResult(98);
			CreateView();
			
		} else if (resultCode == 97) {
			// 97 means the user pressed Enter in the child, so this screen closes too and reports
			// 98 to its own caller; any other code, such as Back with no change, leaves everything
			// as it is.
			setResult(98);
			finish();
		}
    }
    
    
	@Override
	public void onStart() {
    	super.onStart();
		TopActivity.mActivetiyName = "Filter";

		mTabBarHelper = new TabBarHelper(this);

	}
}
