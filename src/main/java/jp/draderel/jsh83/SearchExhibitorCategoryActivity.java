/*
 * Lists exhibitor categories and returns the one the user taps to the activity that started this
 * screen. The SearchListActivity base gets this screen's behaviour from the interface object built
 * in createSearchListActivityInterface. That object gives the layout, the list view, the search
 * field and the category rows, and it wraps those rows in an adapter. The language value picks
 * every layout, title and database: 0 picks the plain variant and any other value picks the _EN
 * variant. A tap packs the category number into a result Intent and closes the screen. The search
 * field is typed only after it has been clicked.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.adapter.ExhibitorCategoryListAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.ExhibitCategory;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

public class SearchExhibitorCategoryActivity extends SearchListActivity<ExhibitCategory> {

	List<ExhibitCategory> listExhibitorCategory;

	/**
	 * Finishes the screen with the tapped category as an OK result, so the caller gets it through
	 * onActivityResult.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adpView, View v, int position, long id) {
			// The cast holds because createListAdapter builds the adapter from an ExhibitCategory
			// array.
			ExhibitCategory item = (ExhibitCategory) adpView.getAdapter().getItem(position);

			// 呼び出し元に対して選択した項目番号を返して終了
			Intent resultIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("categoryNo", item.categoryNo);
			// retType tells the caller that this result is a category pick, so it can tell it
			// apart from other return types.
			bundle.putInt("retType", SearchExhibitorActivity.kReturnTypeCategory);
			resultIntent.putExtras(bundle);

			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the ACTIVITY_END flag in the private preferences file to false each time the screen
		// is created; commit writes it synchronously.
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
		Editor ed = pref.edit();
		ed.putBoolean("ACTIVITY_END", false);
		ed.commit();

		// 言語に合わせてタイトルを変更
		TextView txtTitleName = (TextView) findViewById(R.id.title_bar);
		int language = LanguageManager.getLanguage(getBaseContext());
		// 0 gives the plain title string; any other language value gives the _EN string.
		if (language == 0) {
			txtTitleName.setText(R.string.TITLE_EXBIHITOR_CATEGORY);

		} else {
			txtTitleName.setText(R.string.TITLE_EXBIHITOR_CATEGORY_EN);
		}

		// リストアイテムクリック時のイベント
		ListView xxxListView = getListActivityInterface().getListView();
		xxxListView.setOnItemClickListener(listenerListClicked);
		// EditText等を書き込み不可に（デフォルトの仮想キーボードが上がらないように）

		EditText searchEdit = getListActivityInterface().getEditText();
		// TYPE_NULL stops the soft keyboard from rising when the field first gets focus; the click
		// handler below makes the field typeable again.
		searchEdit.setInputType(InputType.TYPE_NULL);

		final EditText edittext = (EditText) findViewById(R.id.search_editText);

		// Any focus change, gained or lost, hides the keyboard for this field's window.
		edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// キーボード閉じる
				InputMethodManager inputMethodManager = (InputMethodManager) SearchExhibitorCategoryActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});

		edittext.setOnClickListener(new View.OnClickListener() {
			private View mView;
			@Override
			public void onClick(View view) {

				// After a 200 ms delay the input type becomes TYPE_CLASS_TEXT and the keyboard is
				// toggled, on the UI thread because views may only be changed there; each click
				// starts a new Timer.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mView != null) {
									//EditTextを編集可に
									((EditText) mView).setInputType( InputType.TYPE_CLASS_TEXT);
									//ソフトキーボードを表示
									final InputMethodManager imm =(InputMethodManager)
											mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
								}
							}
						});
					}
				}, 200);

				// mView is set just after the task is scheduled, and the task reads it 200 ms
				// later, so by then it holds the clicked view.
				mView = view;
			}
		});
	}

	@Override
	protected SectionListInterface<ExhibitCategory> createSectionListInterface() {
		// Returns null, so no section interface is handed to the base class.
		return null;
	}

	@Override
	protected SearchListActivityInterface<ExhibitCategory> createSearchListActivityInterface() {
		return new SearchListActivityInterface<ExhibitCategory>() {
			@Override
			public ListView getListView() {
				return (ListView) findViewById(R.id.search_listView);
			}

			@Override
			public int getLayoutID() {
				// The layout follows the same language rule as the title, so the inflated views
				// match the language.
				int languageID = LanguageManager.getLanguage(getBaseContext());
				if(languageID == 0)
				{
					return R.layout.search_category_root;

				}else{
					return R.layout.search_category_root_en;

				}

			}

			@Override
			public ArrayList<ExhibitCategory> getDatabase() {
				ArrayList<ExhibitCategory> listExhibitCategory = new ArrayList<ExhibitCategory>();


				final SocietyApplication app = ((SocietyApplication)getApplication());
				int languageID = LanguageManager.getLanguage(getBaseContext());
				// The query ignores the search text and always reads the whole category table of
				// the database for the current language.
				if(languageID == 0)
				{
					listExhibitCategory = app.getDatabaseManager().selectCategoryData();

				}else{
					listExhibitCategory = app.getDatabaseManagerEn().selectCategoryData();

				}

				// データが無い事を知らせるテキストを表示する
				int visibility = (listExhibitCategory.size() == 0) ? View.VISIBLE : View.INVISIBLE;
				// The "no data" text shows only when the query returns zero rows; otherwise it is
				// INVISIBLE, which still keeps its layout space.
				findViewById(R.id.no_search_textView).setVisibility(visibility);

				return listExhibitCategory;
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<ExhibitCategory> itemList) {
				// The list is copied into an array for the adapter, so later changes to itemList
				// do not reach the adapter.
				return new ExhibitorCategoryListAdapter(SearchExhibitorCategoryActivity.this, R.layout.categoryexhibitor_list_item, itemList.toArray(new ExhibitCategory[0]));
			}

			@Override
			public EditText getEditText() {
				return (EditText) findViewById(R.id.search_editText);
			}

			@Override
			public String getSearchHint() {
				return getString(R.string.PLACEHOLDER_CATEGORY);
			}

		};
	}

	private TabBarHelper mTabBarHelper = null;


	@Override
	public void onStart() {
		super.onStart();

		// タブバーの設定
		TopActivity.mActivetiyName = "CategoryExhibitorAct";
		// Records this screen's name in TopActivity's static field and builds a new tab bar helper
		// on every start.
		mTabBarHelper = new TabBarHelper(this);
	}

}
