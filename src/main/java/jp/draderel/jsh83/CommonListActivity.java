/*
 * Shows a searchable list whose rows come from LibraryManager for a category number passed in the
 * LISTTYPE extra; the same number also picks the title. The search-list base class drives the
 * screen through the interface built in createSearchListActivityInterface, which supplies the
 * layout, data, adapter, list view and search field; no section list is given. Tapping a row opens
 * its information as an external web link, as an in-app WebActivity page or as a PDF, chosen by
 * the row's content type. The lang field, refreshed in onCreate and getLayoutID, decides both the
 * layout and whether PDF names get an "en_" prefix.
 */
package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.CommonListAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;

/**
 * 共通Listのアクティビティー
 *
 *
 */
public class CommonListActivity extends SearchListActivity<CommonListData>{

	/**
	 * Extra keys: LISTTYPE selects the category, and TITLE is used only for categories without a
	 * fixed title.
	 */
	public static final String LISTTYPE = "LISTTYPE";
	public static final String TITLE = "TITLE";
	AlertDialog dialog;
	int lang =0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On each creation, ACTIVITY_END in PREFERENCES_FILE is reset to false; commit writes it
		// before returning.
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
		TextView title=(TextView)findViewById(R.id.title_bar);
		Intent intent=getIntent();
		ListCategory = intent.getIntExtra(LISTTYPE, 0);
		lang = LanguageManager.getLanguage(getBaseContext());
		String title_txt="";
		// Categories 0, 1, 5, 6 and 24 have fixed titles in either the language-0 or the _EN
		// variant. Any other category takes the TITLE extra, and a missing extra becomes "".
		switch(ListCategory){
		case 0://機構案内
			if(lang==0){
				title_txt=getString(R.string.TITLE_AUDIENCE);
			}else{
				title_txt=getString(R.string.TITLE_AUDIENCE_EN);
			}
			break;
		case 1://会場案内
			if(lang==0){
				title_txt=getString(R.string.TITLE_MAP);
			}else{
				title_txt=getString(R.string.TITLE_MAP_EN);
			}
			break;
		case 5://見どころ
			if(lang==0){
				title_txt=getString(R.string.TITLE_MEETING_HIGHLIGHT);
			}else{
				title_txt=getString(R.string.TITLE_MEETING_HIGHLIGHT_EN);
			}
			break;
		case 6://協賛企業広告
			if(lang==0){
				title_txt=getString(R.string.TITLE_MEETING_ADVERTISING);
			}else{
				title_txt=getString(R.string.TITLE_MEETING_ADVERTISING_EN);
			}
			break;
		case 24://サービスリー
			if(lang==0){
				title_txt=getString(R.string.TITLE_SERVIRY);
			}else{
				title_txt=getString(R.string.TITLE_SERVIRY_EN);
			}
			break;
		default:
			title_txt=intent.getStringExtra(TITLE);
			if(title_txt==null){
				title_txt="";
			}
			break;
		}
		title.setText(title_txt);


		// Rows are handled by listenerListClicked on the list that the interface returns.
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
	}

	@Override
	protected SectionListInterface<CommonListData> createSectionListInterface() {
		// Returning null gives the base class no section list.
		return null;
	}

	@Override
	protected SearchListActivityInterface<CommonListData> createSearchListActivityInterface() {

		return new SearchListActivityInterface<CommonListData> () {

			@Override
			public ListView getListView() {
				return (ListView) findViewById( R.id.search_listView);
			}

			// Also refreshes lang, which the click handler later reads for the PDF prefix.
			public int getLayoutID(){
				lang = LanguageManager.getLanguage(getBaseContext());
				if (lang == 0) {
					return R.layout.common_list;
				} else {
					return R.layout.common_list_en;
				}
			}

			@Override
			public ArrayList<CommonListData> getDatabase() {
				// Rows are fetched for the current ListCategory; the empty-message view is shown
				// only when the result has no rows, and its text is "" in both language branches.
				ArrayList<CommonListData> result =LibraryManager.selectCommonListAtType(CommonListActivity.this, ListCategory, true);

				//何も取得できない場合、メッセージ欄を表示
				final TextView tvEmpty = (TextView)findViewById(R.id.no_search_textView);
				tvEmpty.setVisibility((result.size() == 0)? View.VISIBLE : View.INVISIBLE);
				if(lang==0){
					tvEmpty.setText("");
				}else{
					tvEmpty.setText("");
				}
				return result;
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<CommonListData> database) {

				// The adapter takes an array, so the list is copied into one.
				return new CommonListAdapter(CommonListActivity.this, R.layout.common_list_item, database.toArray(new CommonListData[]{}));
			}

			@Override
			public EditText getEditText() {
				return (EditText)findViewById(R.id.search_editText);
			}

			@Override
			public String getSearchHint() {
				return getString(R.string.PLACEHOLDER_CATEGORY);
			}
		};
	}


	/**
	 * Rows whose information is null or empty are ignored. The content type is matched in two
	 * spellings each, "web"/"Web", "info"/"Info" and "file"/"File", and any other type does
	 * nothing.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			CommonListData data = (CommonListData)parent.getAdapter().getItem(position);

			if (data.mInformation != null
					&& data.mInformation.length() != 0){
				if (data.mContentsType.equals("web")|| data.mContentsType.equals("Web")) {
					Uri uri = Uri.parse(data.mInformation);
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
							uri);
					startActivity(intent);
				} else if (data.mContentsType.equals("info")|| data.mContentsType.equals("Info")) {
					Intent intent = new Intent(CommonListActivity.this, WebActivity.class);
					intent.putExtra("TITLE", data.mListTitle);
					intent.putExtra("URL", data.mInformation);
					startActivity(intent);
				} else if (data.mContentsType.equals("File")|| data.mContentsType.equals("file")) {

					String fileName;
					if (lang == 0) {
						fileName = data.mInformation;
					} else {
						// For a non-zero language, "guide.pdf" becomes "en_guide.pdf".
						fileName = "en_" + data.mInformation;
					}
					PdfManager.showPdf(
							CommonListActivity.this.getApplicationContext(),
							CommonListActivity.this, fileName);

				}
			}
		}
	};
	/**
	 * Stays 0 until onCreate reads LISTTYPE, with 0 as the default when the extra is missing.
	 */
	int ListCategory = 0;//アクティビティモード

	private TabBarHelper mTabBarHelper = null;
	@Override
	public void onStart() {
		super.onStart();
    	// Each start records this screen's name in TopActivity's static field and builds a new tab
    	// bar helper.
    	TopActivity.mActivetiyName = "CommonListActivity";
		mTabBarHelper = new TabBarHelper(this);
	}

}
