/*
 * Shows a searchable list of exhibitors, loaded from a Japanese or an English database depending
 * on LanguageManager. On creation it resets a preference flag and asks ExhibitorUpdateParser for
 * updates since the stored exhibitor update time. It also wires up the sort, category and refresh
 * buttons. getDatabase turns the search field's text into words and queries the database with the
 * current category and sort order, storing the result in mListExhibitor. When the parser returns
 * queries, a DownloadTaskArray fetches them; on completion the activity clears NEED_UPDATE and
 * calls requireUpdate to reload. The fields categoryType, order and isSectionView are shared state
 * that every query and the section adapter read.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.net.util.DownloadImageTaskArray;
import jp.co.telvivio.android.net.util.DownloadTaskArray;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.android.util.BitmapCache;
import jp.co.telvivio.endoscopic.society.adapter.ExhibitorSectionAdapter;
import jp.co.telvivio.endoscopic.society.adapter.ExhibitorSelectListAdapter;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SearchExhibitorBaseActivity;
import jp.co.telvivio.endoscopic.society.base.SearchHashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.SQLUpdateData;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.SettingManager;
import jp.co.telvivio.endoscopic.society.ui.TopImageView;
import jp.co.telvivio.parser.ExhibitorParser;
import jp.co.telvivio.parser.ExhibitorUpdateParser;
import jp.co.telvivio.parser.SQLParser;

/**
 * The map is keyed by Integer, and each key holds a list of ExhibitorInfo; the base class handles
 * the searching and sectioning.
 */
public class SearchExhibitorActivity extends SearchExhibitorBaseActivity<Integer, ExhibitorInfo> {
	//データ取得 AsyncTask
	DownloadTaskArray mTaskDownload = null;
	DownloadImageTaskArray mTaskImageDownload = null;

	// DB取得
	LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> mListExhibitor = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();

	private TabBarHelper mTabBarHelper = null;

	public final static String INTENT_SEARCH_CATEGORY = "INTENT_SEARCH_CATEGORY";
	/**
	 * Starts from the INTENT_SEARCH_CATEGORY extra (default 0) and is replaced by categoryNo when
	 * the category picker returns. Every selectExhibitorData call receives it.
	 */
	private int categoryType = 0;

	/** 検索対象文字列 */
	private final String serchText = "";
	/** ブックマーク内を対象とするかどうか */
	private final boolean bookmark = false;

	// データ更新ステータス値
	static int kReturnTypeDetail = 1;
	/**
	 * A result whose retType equals 0 carries a new categoryNo; any other retType keeps the
	 * current category but still triggers a refresh.
	 */
	static int kReturnTypeCategory = 0;

	// 並び替え基準値
	private int order = 1;

	/**
	 * Set to true together with order 1 (name button) and false together with order 2 (update
	 * button). It is passed to setIsIndexView and to each new ExhibitorSectionAdapter.
	 */
	private boolean isSectionView = true;

	@Override
	protected SearchHashMapActivityInterface<Integer, ExhibitorInfo> createSearchListActivityInterface() {
		return new SearchHashMapActivityInterface<Integer, ExhibitorInfo>() {

			@Override
			public ListAdapter createListAdapter(
					ArrayList<ExhibitorInfo> exhibitors) {
				// The adapter gets the flattened rows as an array and also the whole grouped map
				// held at that moment.
				ListAdapter adapter = new ExhibitorSelectListAdapter(
						SearchExhibitorActivity.this,
						R.layout.exhibitor_list_item,
						exhibitors.toArray(new ExhibitorInfo[] {}),
						mListExhibitor);
				return adapter;
			}

			@Override
			public int getLayoutID() {

				// Language value 0 selects the Japanese layout; any other value selects the
				// English one.
				if (LanguageManager
						.getLanguage(SearchExhibitorActivity.this
								.getBaseContext()) == 0) {
					// 日本語
					return R.layout.exbihitors_search_list;
				} else {
					return R.layout.exbihitors_search_list_en;
				}
			}

			@Override
			public ListView getListView() {
				ListView listView = (ListView) findViewById(R.id.search_listView);
				return listView;
			}

			@Override
			public HashMap<Integer, ArrayList<ExhibitorInfo>> getDatabase() {
				// Besides loading data, this sets the title text, so the title follows the
				// language on every reload.
				if (LanguageManager
						.getLanguage(SearchExhibitorActivity.this
								.getBaseContext()) == 0) {
					// 日本語
					TextView titleView = (TextView) findViewById(R.id.title_text);
					titleView.setText("出展企業");
				} else {
					TextView titleView = (TextView) findViewById(R.id.title_text);
					titleView.setText("Exhibitor");
				}
				String query = getListActivityInterface().getEditText()
						.getText().toString();
				if (query.equals("　") || query.equals("　")) {
					query = " ";
				}
				// Splitting on single spaces yields empty pieces for repeated spaces, and those
				// are skipped. For example, "abc  def" gives ["abc","","def"], so searchWord
				// becomes [abc, def]. Empty text gives [""], so searchWord stays empty.
				String[] serchChars = query.split(" ");
				ArrayList<String> searchWord = new ArrayList<String>();
				for (int i = 0; i < serchChars.length; i++) {
					if (serchChars[i].length() > 0) {
						searchWord.add(serchChars[i]);
					}

				}
				// Until the exhibitor SQL files are present, the field is reset and an empty map
				// is returned, so the list shows nothing.
				if (!FileManager.isExhibitorSqlFilesDownload(
						SearchExhibitorActivity.this, getApplicationContext())) {
					mListExhibitor = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
					return mListExhibitor;
				}
				if (LanguageManager
						.getLanguage(SearchExhibitorActivity.this
								.getBaseContext()) == 0) {
					// 日本語
					DatabaseManager dbMager = ((SocietyApplication) getApplication())
							.getDatabaseManager();
					// The third argument is false, so this search is not limited to bookmarks.
					mListExhibitor = dbMager.selectExhibitorData(
							categoryType, searchWord, false, order);
					return mListExhibitor;
				} else {
					DatabaseManagerEn dbMager = ((SocietyApplication) getApplication())
							.getDatabaseManagerEn();
					mListExhibitor = dbMager.selectExhibitorData(
							categoryType, searchWord, false, order);
					return mListExhibitor;
				}
			}

			@Override
			public ListAdapter createListAdapter(
					HashMap<Integer, ArrayList<ExhibitorInfo>> map) {
				return null;
			}

			@Override
			public String getSearchHint() {
				if (LanguageManager
						.getLanguage(SearchExhibitorActivity.this
								.getBaseContext()) == 0) {
					// 日本語
					return getString(R.string.PLACEHOLDER_EXHIBITOR);
				} else {
					return getString(R.string.PLACEHOLDER_EXHIBITOR_EN);
				}
			}

			@Override
			public EditText getEditText() {

				return (EditText) findViewById(R.id.editTextSearch);
			}
		};
	}

	@Override
	protected SectionMapInterface<ArrayList<ExhibitorInfo>> createSectionListInterface() {
		// getSectionIndex returns 0 for every input; section adapters are built from the list
		// handed in.
		return new MapSection<ArrayList<ExhibitorInfo>>() {
			@Override
			public ListAdapter getSectionName(
					ArrayList<ExhibitorInfo> exhibitorInfos) {
				ListAdapter adapter;
				// isSectionView is read only when the adapter is created, so changing it takes
				// effect only after requireUpdate rebuilds the view.
				adapter = new ExhibitorSectionAdapter(
						SearchExhibitorActivity.this,
						R.layout.exhibitor_section_item, exhibitorInfos
								.toArray(new ExhibitorInfo[] {}), isSectionView);
				return adapter;
			}

			@Override
			public int getSectionIndex(ArrayList<ExhibitorInfo> exhibitorInfos) {
				return 0;
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Request code 1 is the one the category button uses; results for any other code reach
		// only super. With RESULT_OK, the returned intent's extras are read without a null check.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Bundle extras = intent.getExtras();
			int retType = extras.getInt("retType");

			if (retType == SearchExhibitorActivity.kReturnTypeCategory) {
				// カテゴリ変更
				categoryType = extras.getInt("categoryNo");
			}
			// Re-queries with the possibly new category before requireUpdate(true) asks the base
			// class to reload.
			ArrayList<ExhibitorInfo> listData = updateExhibitorList();
			requireUpdate(true);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Records the current screen name in a static field of TopActivity.
		TopActivity.mActivetiyName = "ExhibitorSearch";
		mTabBarHelper = new TabBarHelper(this);

		AnalyticsManager.sendView("Name Search View", this);
	}

	public void updateData() {

		// Releases earlier parser data and rebuilds the listener before calling getData, because
		// getData receives mDownloadListner. The stored update time limits the request to newer
		// changes.
		ExhibitorParser.releaseData();
		if (mDownloadListner != null)
			mDownloadListner = null;
		String updateTime = (SettingManager
				.getExhibitorUpdateDates(SearchExhibitorActivity.this));
		createExhibitorParserListener();

		ExhibitorUpdateParser.getData(mDownloadListner, getApplicationContext(),
				updateTime);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// ACTIVITY_END is committed as false before super.onCreate runs.
		SharedPreferences sharedPref = getSharedPreferences("PREFERENCES_FILE",
				MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
		super.onCreate(savedInstanceState);
		// The list view itself is made non-clickable.
		getListActivityInterface().getListView().setClickable(false);

		updateData();

		// 検索前のカテゴリを引き継ぐ
		Intent intent = getIntent();
		// Carries over the category chosen before this screen was opened.
		categoryType = intent.getIntExtra(INTENT_SEARCH_CATEGORY, 0);

		// With TYPE_NULL, focusing the field does not open a keyboard, and the focus listener
		// below also hides any keyboard that is showing.
		getListActivityInterface().getEditText().setInputType(
				InputType.TYPE_NULL);
		EditText searchEditView = (EditText) findViewById(R.id.editTextSearch);
		searchEditView.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}

		});

		searchEditView.setOnClickListener(new OnClickListener() {
			private View mView;

			@Override
			public void onClick(View v) {
				// Each click schedules a new Timer that fires after 200 ms and posts to the UI
				// thread. There it switches the field to text input and shows the keyboard. The
				// mView null check skips this step if mView has not been assigned yet.
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mView != null) {
									((EditText) mView)
											.setInputType(InputType.TYPE_CLASS_TEXT);
									InputMethodManager inputManager = (InputMethodManager) mView
											.getContext().getSystemService(
													Context.INPUT_METHOD_SERVICE);
									inputManager.toggleSoftInput(0,
											InputMethodManager.SHOW_IMPLICIT);
								}
							}
						});
					}
				}, 200);

				mView = v;
			}
		});

		TopImageView btnName = (TopImageView) findViewById(R.id.btnName);
		btnName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order 1 with section view on, then a forced reload.
				order = 1;
				isSectionView = true;
				setIsIndexView(isSectionView);

				requireUpdate(true);
			}
		});

		TopImageView btnUpdate = (TopImageView) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order 2 with section view off, then a forced reload.
				order = 2;
				isSectionView = false;
				setIsIndexView(isSectionView);
				requireUpdate(true);
			}
		});

		TopImageView btnCategory = (TopImageView) findViewById(R.id.btnCategory);
		btnCategory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 sends the chosen category back to onActivityResult.
				Intent intent = new Intent(SearchExhibitorActivity.this,
						SearchExhibitorCategoryActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		ImageButton btnRefresh = (ImageButton) findViewById(R.id.imageButtonRefresh);
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears cached bitmaps and runs the update check again.
				BitmapCache.clearCache();
				updateData();

			}
		});
	}

	/**
	 * The listener has three outcomes. If result is 0 and queries is non-null, it downloads the
	 * queries into the society download directory. If queries is null, it only redraws the list.
	 * Any non-zero result only releases the parser data.
	 */
	private void createExhibitorParserListener() {
		mDownloadListner = null;
		mDownloadListner = new ExhibitorUpdateParser.NewUpdateParserListenerExhibitor() {

			@Override
			public void onFinishParse(ArrayList<SQLUpdateData> queries,
					int result) {
				if (result == 0) {
					if (queries != null) {
						String directoryPath = FileManager
								.getSocietyDownloadDirName(SearchExhibitorActivity.this);
						mTaskDownload = null;

						mTaskDownload = new DownloadTaskArray(queries,
								directoryPath, getApplicationContext());
						mTaskDownload
								.setOnProgressChangedEventListener(mProgressListener);
						mTaskDownload.setOnErrorEventListener(mErrorListener);
						mTaskDownload.execute();
						// execute starts the download asynchronously, so the parser data is
						// released while the task is still running.
						ExhibitorParser.releaseData();
					} else {
						ExhibitorParser.releaseData();
						ListView listView = (ListView) findViewById(R.id.search_listView);
						listView.invalidateViews();
					}
				} else {

					ExhibitorParser.releaseData();
				}
			}
		};
	}

	// 情報ダウンロードイベント
	// ダウンロードリスナー//
	DownloadTaskArray.OnErrorEventListener mErrorListener = new DownloadTaskArray.OnErrorEventListener() {
		@Override
		public void onError(int errorId) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

			// Detaches both listeners from the task and drops the task. It then deletes the file
			// at download directory name plus exhibitor SQL file name.
			mTaskDownload.setOnErrorEventListener(null);
			mTaskDownload.setOnProgressChangedEventListener(null);
			mTaskDownload = null;
			new java.io.File(FileManager.getSocietyDownloadDirName(getApplicationContext())
					+ FileManager.getExhibitorSqlFileName(SearchExhibitorActivity.this)).delete();

		}
	};

	// 進捗表示のリスナー
	DownloadTaskArray.OnProgressChangedEventListener mProgressListener = new DownloadTaskArray.OnProgressChangedEventListener() {
		@Override
		public void onProgressChanged(double progress) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}

		@Override
		public void onCompleted() {
			// Runs on the UI thread, detaches and drops the task, and releases SQLParser data. It
			// then commits NEED_UPDATE as false, calls setInformationFast(true) and reloads the
			// list through requireUpdate(true).
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					LanguageManager.getLanguage(getApplicationContext());

					mTaskDownload.setOnErrorEventListener(null);
					mTaskDownload.setOnProgressChangedEventListener(null);
					mTaskDownload = null;
					SQLParser.releaseData();
					SharedPreferences sharedPref = getSharedPreferences(
							"PREFERENCES_FILE", MODE_PRIVATE);
					final SharedPreferences.Editor editor = sharedPref.edit();
					editor.putBoolean("NEED_UPDATE", false);
					editor.commit();
					SettingManager.setInformationFast(true,
							SearchExhibitorActivity.this);
					requireUpdate(true);

				}
			});
		}
	};
	/**
	 * Created by createExhibitorParserListener and passed to ExhibitorUpdateParser.getData.
	 */
	private ExhibitorUpdateParser.NewUpdateParserListenerExhibitor mDownloadListner = null;

	/**
	 * Splits the search text into words the same way getDatabase does, except that the
	 * full-width-space check maps to an empty string here. The query result goes into a local map
	 * that shadows the field, so mListExhibitor is left unchanged. The groups are then flattened
	 * in iteration order; for example, groups {1:[a,b], 2:[c]} give [a,b,c].
	 */
	private ArrayList<ExhibitorInfo> updateExhibitorList() {
		String query = ((EditText) findViewById(R.id.editTextSearch)).getText()
				.toString();
		if (query.equals("　") || query.equals("　")) {
			query = "";
		}
		String[] serchChars = query.split(" ");

		ArrayList<String> searchWord = new ArrayList<String>();

		for (int i = 0; i < serchChars.length; i++) {
			if (serchChars[i].length() > 0) {
				searchWord.add(serchChars[i]);
			}

		}

		LinkedHashMap<Integer, ArrayList<ExhibitorInfo>> mListExhibitor = new LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>();
		if (LanguageManager
				.getLanguage(SearchExhibitorActivity.this.getBaseContext()) == 0) {
			DatabaseManager database = ((SocietyApplication) this
					.getApplication()).getDatabaseManager();
			mListExhibitor = database.selectExhibitorData(categoryType,
					searchWord, bookmark, order);
		} else {
			DatabaseManagerEn database = ((SocietyApplication) this
					.getApplication()).getDatabaseManagerEn();
			mListExhibitor = database.selectExhibitorData(categoryType,
					searchWord, bookmark, order);
		}
		ArrayList<ExhibitorInfo> ExhibitorList = new ArrayList<ExhibitorInfo>();

		for (Map.Entry<Integer, ArrayList<ExhibitorInfo>> entry : mListExhibitor
				.entrySet()) {
			for (int i = 0; entry.getValue().size() > i; i++) {
				ExhibitorList.add(entry.getValue().get(i));
			}
		}
		return ExhibitorList;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public SearchExhibitorActivity() {
		super();
	}

	/**
	 * Opens the detail screen for a tapped row. The search words are built from an empty query, so
	 * they always end up empty. The database is queried only if mListExhibitor is null.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent intent = new Intent(view.getContext(),
					DetailExhibitorActivity.class);

			ExhibitorInfo offerItem = (ExhibitorInfo) parent.getAdapter()
					.getItem(position);

			String query = "";
			String[] serchChars = query.split(" ");

			boolean bookmark = false;
			ArrayList<String> searchWord = new ArrayList<String>();

			for (int i = 0; i < serchChars.length; i++) {
				if (serchChars[i].length() > 0) {
					searchWord.add(serchChars[i]);
				}

			}

			if (mListExhibitor == null) {
				if (LanguageManager.getLanguage(getBaseContext()) == 0) {
					DatabaseManager database = ((SocietyApplication) SearchExhibitorActivity.this
							.getApplication()).getDatabaseManager();
					mListExhibitor = database.selectExhibitorData(categoryType,
							searchWord, bookmark, order);
				} else {
					DatabaseManagerEn database = ((SocietyApplication) SearchExhibitorActivity.this
							.getApplication()).getDatabaseManagerEn();
					mListExhibitor = database.selectExhibitorData(categoryType,
							searchWord, bookmark, order);
				}
			}

			SocietyApplication app = (SocietyApplication) getApplication();

			// getListData() passes through the application's pushData and popData and is then cast
			// to the grouped map type.
			app.pushData(getListData());
			mListExhibitor = (LinkedHashMap<Integer, ArrayList<ExhibitorInfo>>) app
					.popData();

			ArrayList<ExhibitorInfo> ExhibitorList = new ArrayList<ExhibitorInfo>();

			for (Map.Entry<Integer, ArrayList<ExhibitorInfo>> entry : mListExhibitor
					.entrySet()) {
				for (int i = 0; entry.getValue().size() > i; i++) {
					ExhibitorList.add(entry.getValue().get(i));
				}
			}

			// indexOf relies on ExhibitorInfo equality and gives -1 when the tapped item is not in
			// the flattened list.
			int pageIndex = ExhibitorList.indexOf(offerItem);

			// 選択した出展企業の番号を渡す
			intent.putExtra("INTENT_SEARCH_TYPE", "");
			intent.putExtra("INTENT_START_PAGE_INDEX", pageIndex);
			intent.putExtra("INTENT_GLOBAL_DATA", true);
			// The flattened list is pushed onto the application so the detail screen can page
			// through it from pageIndex; request code 0 is not handled in onActivityResult.
			app.pushData(ExhibitorList);

			startActivityForResult(intent, 0);
		}
	};
}
