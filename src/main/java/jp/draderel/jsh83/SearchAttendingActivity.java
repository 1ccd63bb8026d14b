/*
 * Runs the participant search screen with a flat list of AttendingCategoryList results.
 * getDatabase reads the edit text and handles empty text and the two compared literals separately.
 * It splits any other text into terms, then writes the hit count into the title and sets the
 * no-result label. createListAdapter wraps the list in a SearchAttendingAdapter. Clicking a row
 * opens SearchSubListExpandAnimeActivity with the chosen item.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.SearchAttendingAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.AttendingCategoryList;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * 検索タブの検索画面AttendingActivityクラス.
 * 検索タブ検索画面の内、”参加者”を選択した場合のアクティビティ。
 */
public class SearchAttendingActivity extends SearchListActivity<AttendingCategoryList> {

	/** リストアイテムクリック時のイベント */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		// Passes the whole item plus its title and number as extras, with search type 3, and
		// starts the sub-list screen with request code 0.
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 次のActivityを起動する
			AttendingCategoryList item = (AttendingCategoryList)parent.getAdapter().getItem(position);
	        Intent intent = new Intent(view.getContext(), SearchSubListExpandAnimeActivity.class);
	        intent.putExtra("INTENT_SEARCH_ARRAY", item);
	        intent.putExtra("INTENT_SEARCH_TEXT", item.mContentsTitle);
	        intent.putExtra("INTENT_SEARCH_NO", item.mContentsNo);
	        intent.putExtra("INTENT_SEARCH_TYPE", 3);
			startActivityForResult(intent, 0);
		}
	};

	/**
	 * Recreated on each onStart; nothing else in this class reads it.
	 */
	private TabBarHelper mTabBarHelper = null;

	/**
	 * Clears the ACTIVITY_END flag with a synchronous commit, sets the title for the current
	 * language, and attaches the row click listener.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

	    //判定対象SharedPreferences
	    SharedPreferences myPref = getSharedPreferences("PREFERENCES_FILE",
			    MODE_PRIVATE);
	    SharedPreferences.Editor editor = myPref.edit();
	    editor.putBoolean("ACTIVITY_END", false);
	    editor.commit();

		TextView titleTextView = (TextView) findViewById(R.id.title_bar);
        if(LanguageManager.getLanguage(getBaseContext()) == 0)
		titleTextView.setText(R.string.TITLE_ATTENDING2);
        else
    		titleTextView.setText(R.string.TITLE_ATTENDING2_EN);

        // リスナー登録　click
        getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
    }

	@Override
	protected SearchListActivityInterface<AttendingCategoryList> createSearchListActivityInterface() {
		return new SearchListActivityInterface<AttendingCategoryList>() {

			@Override
			public ListView getListView() {
				return (ListView) findViewById(R.id.search_listView);
			}

			@Override
			public int getLayoutID() {
		        //設定ファイルを参照しそれによってレイアウトファイルを変える
			    if(LanguageManager.getLanguage(getBaseContext()) == 0)
			    {
				    return R.layout.search_root;
			    }
				return R.layout.search_root_en;
			}

			// listAuthor starts empty and n starts at 0. Each path that reaches the end writes
			// "(n" plus the hit suffix into the title and shows the no-result label exactly when
			// the list is empty.
			@Override
			public ArrayList<AttendingCategoryList> getDatabase() {
				ArrayList<AttendingCategoryList> listAuthor = new ArrayList<AttendingCategoryList> ();
				int nowLanguage = LanguageManager.getLanguage(getBaseContext());

				//EditTextから文字列を取得
				EditText vv = getListActivityInterface().getEditText();
				String text = vv.getText().toString();
				//単語で探した時、nにその数が映し出される
				int n = 0;
				//何も入力されてない状態では結果を表示しない
				if(text.length() == 0)
				{
					// Empty text returns at once, so the title and label keep their previous
					// state.
					return new ArrayList<AttendingCategoryList> ();
				}
				else if(text.equals("　") || text.equals("　"))
				{
	    			TextView vww = (TextView) findViewById(R.id.no_search_textView);
		        	//設定ファイルを参照しそれによって表示する言語を変える
		            if(nowLanguage == 0)
		            {
		                vww.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
		            }
		            else
		            {
		                vww.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));
		            }
	                // listAuthor is still the fresh empty list here, so the label is made visible.
	                int visible = listAuthor.size() != 0 ? View.INVISIBLE : View.VISIBLE;
	    			vww.setVisibility(visible);
				}
				else
				{					//全角スペースで文字列を分割し、空文字列"" を削除する。
					ArrayList<String> tmpTag = StringConverter.convertStringToSearchArray(text, false, false);

					// A null split result ends the search early with an empty list, a title
					// showing 0 hits, and a visible no-result label.
					if(tmpTag == null)
					{
						listAuthor = new ArrayList<AttendingCategoryList> ();

						TextView vII = (TextView) findViewById(R.id.title_bar);
				        //設定ファイルを参照しそれによって表示する言語を変える
				        if(nowLanguage == 0)
				        {
				    		vII.setText(getString(R.string.TITLE_ATTENDING2) + "("  + "0" + getString(R.string.SERCHI_HIT));
				        }
				        else
				        {
				    		vII.setText(getString(R.string.TITLE_ATTENDING2_EN) + "("  + "0" + getString(R.string.SERCHI_HIT_EN));
				        }
						TextView vw = (TextView) findViewById(R.id.no_search_textView);
			        	//設定ファイルを参照しそれによって表示する言語を変える
			            if(nowLanguage == 0)
			                vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
			            else
			                vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));

		                int visible = listAuthor.size() != 0 ? View.INVISIBLE : View.VISIBLE;
		    			vw.setVisibility(visible);
						return listAuthor;
					}
					if(nowLanguage == 0)
					{
						((SocietyApplication) getApplication()).getDatabaseManager();
						SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
					}
					else
					{
						((SocietyApplication) getApplication()).getDatabaseManagerEn();
						SettingsActivity.setting_select(PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
					}
					n = listAuthor.size();
				}

				TextView vII = (TextView) findViewById(R.id.title_bar);
		        //設定ファイルを参照しそれによって表示する言語を変える
		        if(nowLanguage == 0)
		        {
		    		vII.setText(getString(R.string.TITLE_ATTENDING2) + "("  + n + getString(R.string.SERCHI_HIT));
		        }
		        else
		        {
		    		vII.setText(getString(R.string.TITLE_ATTENDING2_EN) + "("  + n + getString(R.string.SERCHI_HIT_EN));
		        }
		        //既に存在するTextViewを取得する
				TextView vw = (TextView) findViewById(R.id.no_search_textView);
	        	//設定ファイルを参照しそれによって表示する言語を変える
	            if(nowLanguage == 0)
	            {
	                vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT));
	            }
	            else
	            {
	                vw.setText(getString(R.string.VIEW_SEARCH_NO_RESULT_EN));
	            }
                // An empty result list makes the label visible; any entries hide it.
                int visible = listAuthor.size() != 0 ? View.INVISIBLE : View.VISIBLE;
    			vw.setVisibility(visible);
				return listAuthor;
			}

			@Override
			public String getSearchHint()
			{
				if(LanguageManager.getLanguage(getBaseContext()) == 0)
				{
					return getString(R.string.PLACEHOLDER_ATTENDING);
				}
				return getString(R.string.PLACEHOLDER_ATTENDING_EN);
			}

			@Override
			public EditText getEditText()
			{
				return (EditText)findViewById(R.id.search_editText);
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<AttendingCategoryList> list)
			{
			    // リスト項目のレイアウトファイルとデータの関連付けを行う
			        SearchAttendingAdapter adapter = new SearchAttendingAdapter(SearchAttendingActivity.this, R.layout.attending_list_item, list.toArray(new AttendingCategoryList[0]));
				return adapter;
			}
		};
	}

	@Override
	public void onStart() {
		// Records this screen's name in TopActivity's static field, builds a new tab bar helper
		// and sends an analytics view on each start.
		super.onStart();

		//アクティビティの管理用
		TopActivity.mActivetiyName = "SerchAttending";

		mTabBarHelper = new TabBarHelper(this);
		//Google分析用
		AnalyticsManager.sendView("Attending Search View", this);
	}

	@Override
	protected SectionListInterface<AttendingCategoryList> createSectionListInterface() {
		// No section interface is created for this screen.
		return null;
	}
}
