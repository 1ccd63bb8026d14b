/*
 * A search screen for presenters that lists the persons matching the search box text, grouped
 * under integer keys, and opens SearchListAuthorActivity for the tapped person.
 * SearchDoctorBaseActivity drives the flow through two callback objects: the search interface
 * supplies the layout, views, hint and the query result (getDatabase), and the section interface
 * builds one adapter per section. getDatabase keeps both the converted query (stringArray) and its
 * result (listPerson) in fields. The tap handler uses listPerson, or re-runs the same query if it
 * is null, and flattens the sections before starting the next screen.
 */
package jp.draderel.jsh83;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.DoctorSectionAdapter;
import jp.co.telvivio.endoscopic.society.adapter.SearchNameAdapter;
import jp.co.telvivio.endoscopic.society.base.MapSection;
import jp.co.telvivio.endoscopic.society.base.SearchDoctorBaseActivity;
import jp.co.telvivio.endoscopic.society.base.SearchHashMapActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionMapInterface;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

/**
 * 演者 検索 一覧クラス
 *
 */
public class SearchDoctorActivity extends SearchDoctorBaseActivity<Integer,PersonInfo>{
	//リストの文字列部分
	LinkedHashMap<Integer, ArrayList<PersonInfo>> listPerson = new LinkedHashMap<Integer, ArrayList<PersonInfo>>();
	/**
	 * Created anew on every onStart.
	 */
	private TabBarHelper mTabBarHelper = null;
	//クエリ用
	private ArrayList<String> stringArray = new ArrayList<String>();
	
	/*
	 * onCreate(アクティビティ生成)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		//状態保存
		SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
		// commit writes synchronously, so ACTIVITY_END is already stored as false when
		// super.onCreate runs.
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("ACTIVITY_END", false);
		editor.commit();
		//アクティビティ生成
		super.onCreate(savedInstanceState);
        //イベントリスナー登録
		getListActivityInterface().getListView().setOnItemClickListener(listenerListClicked);
		//入力タイプを無効にする
		getListActivityInterface().getEditText().setInputType(InputType.TYPE_NULL);
		//フォーカス移動
		EditText et = (EditText)findViewById(R.id.editTextSearch);
		// The box starts as TYPE_NULL, so focusing it raises no keyboard, and any focus change
		// hides the keyboard for this view's window.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				//フォーカス変化時にキーボードを閉じる
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);				
			}
		});
		// A click schedules a task 200 ms later that makes the box editable and toggles the
		// keyboard; mView carries the clicked view to that task.
		et.setOnClickListener(new View.OnClickListener() {
			
			private View mView;

			@Override
			public void onClick(View v) {
				//Editクリック時
				Timer timer = new Timer();
				TimerTask timerTask = new TimerTask() {
					
					@Override
					public void run() {
						// Timer tasks run on a background thread, so changing the view and the
						// keyboard is posted to the UI thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// mView is null until a first click has assigned it.
								if(mView != null){
									//文字編集可能にする
									((EditText)mView).setInputType(InputType.TYPE_CLASS_TEXT);
									//キーボード表示
									InputMethodManager imm = (InputMethodManager)mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
									// This toggles the keyboard, so a keyboard that is already
									// shown is hidden rather than shown again.
									imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
								}
							}
						});
					}
				};
				timer.schedule(timerTask, 200);
				// The task fires 200 ms later, so it reads the view assigned here.
				mView = v;
			}
		});
	}
	@Override
	protected SearchHashMapActivityInterface<Integer, PersonInfo> createSearchListActivityInterface() {
		return new SearchHashMapActivityInterface<Integer, PersonInfo>(){

			@Override
			public ListAdapter createListAdapter(ArrayList<PersonInfo> list) {
				// Flat-list adapter showing one author_list_item row per PersonInfo, in list
				// order.
				return new SearchNameAdapter(SearchDoctorActivity.this,R.layout.author_list_item,list.toArray(new PersonInfo[0]));
			}

			@Override
			public int getLayoutID() {
				// Language 0 selects the Japanese layout; any other value selects the English one.
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					return R.layout.doctor_search_list;
				}else{
					return R.layout.doctor_search_list_en;
				}
			}
			
			@Override
			public ListView getListView() {
				return (ListView)findViewById(R.id.search_listView);
			}

			@Override
			public HashMap<Integer, ArrayList<PersonInfo>> getDatabase() {
		        //表示設定を取得
		        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		        // Selected display settings, passed to the query so that results follow them.
		        ArrayList<Integer> item_select = SettingsActivity.setting_select(sharedPreferences);
		        //クエリの文字列
			    String getText = getListActivityInterface().getEditText().getText().toString();
			    //全角スペースの時対応
			    if(getText.equals("\u3000") || (getText.equals("\u3000") ) ){getText = "";}
			    //文字列をクエリように変換
			    stringArray = StringConverter.convertStringToSearchArray(
			    		getText,false,false);
		        //英語対応
		        if(LanguageManager.getLanguage(getBaseContext()) == 0){
					//ListActivityに表示する内容をセット（日本語の時）
			        SocietyApplication mgr = (SocietyApplication)SearchDoctorActivity.this.getApplication();
			        // The result is stored in listPerson as well as returned, so the tap handler
			        // can reuse it without querying again.
			        listPerson = mgr.getDatabaseManager().selectPersonDictionaryLikeSearchText(
			        		stringArray, false, item_select);
					return listPerson;
		        }else{
					//ListActivityに表示する内容をセット（英語の時）
			        SocietyApplication mgr = (SocietyApplication)SearchDoctorActivity.this.getApplication();
			        // Same query against the English database manager, with the same terms and
			        // settings.
			        listPerson = mgr.getDatabaseManagerEn().selectPersonDictionaryLikeSearchText(
			        		stringArray, false, item_select);
					return listPerson;
		        }
			}

			@Override
			public String getSearchHint() {
				String strHint = "";
				// The hint language follows the same language value as the layout choice.
				if(LanguageManager.getLanguage(getBaseContext()) == 0){
					strHint = getString(R.string.TITLE_DOCTOR_LIST_SEARCH);
				}else{
					strHint = getString(R.string.TITLE_DOCTOR_LIST_SEARCH_EN);
				}
				return strHint;
			}

			@Override
			public EditText getEditText() {
				return (EditText)findViewById(R.id.editTextSearch);
			}

			@Override
			public ListAdapter createListAdapter(HashMap<Integer, ArrayList<PersonInfo>> map) {
				return null;
			}
		};
	}
	
	@Override
	protected SectionMapInterface<ArrayList<PersonInfo>> createSectionListInterface() {
		return new MapSection<ArrayList<PersonInfo>>() {

			@Override
			public int getSectionIndex(ArrayList<PersonInfo> data) {
				// Every section list maps to index 0, whatever it contains.
				return 0;
			}

			@Override
			public ListAdapter getSectionName(ArrayList<PersonInfo> sectionlist) {
				// One adapter per section, built from that section's persons with
				// doctor_section_item rows.
				return new DoctorSectionAdapter(SearchDoctorActivity.this,R.layout.doctor_section_item,sectionlist.toArray(new PersonInfo[0]));
			}
		};
	}


	/*
	 * 外部アクティビティから終了及びリザルトを受け取った場合
	 */
	@Override
    protected void onActivityResult(int requestCode , int resultCode , Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

	/*
	 * onStart（アクティビティ開始）
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Records the current screen name in a static field of TopActivity.
		TopActivity.mActivetiyName = "DoctorSearch";
        mTabBarHelper = new TabBarHelper(this);
        //解析サーバー対応
        AnalyticsManager.sendView("Name Search View", this);
	}
	

	/*
	 * onDestroy(アクティビティ終了時)
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/*
	 * Listの項目選択ボタン
	 *  選択した演者の一覧画面へ遷移する
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
	        //表示設定を取得
	        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
	        ArrayList<Integer> item_select = SettingsActivity.setting_select(sharedPreferences);
            Intent intent = new Intent(view.getContext(),SearchListAuthorActivity.class);
            // The tapped person is taken from whatever adapter is currently attached, and is later
            // found in the flattened list with indexOf, which relies on PersonInfo.equals.
            PersonInfo personInfo = (PersonInfo)adapterView.getAdapter().getItem(position);
            // With no stored result, the query is re-run from the saved stringArray and the
            // current settings, with the database manager chosen by language as in getDatabase.
            if(listPerson == null){
            	//リストが無いので再クエリする
                if(LanguageManager.getLanguage(getBaseContext()) == 0){
        			//ListActivityに表示する内容をセット（日本語の時）
                    SocietyApplication mgr = (SocietyApplication)SearchDoctorActivity.this.getApplication();
                    listPerson = mgr.getDatabaseManager().selectPersonDictionaryLikeSearchText(
                    		stringArray, false, item_select);                    
                }else{
        			//ListActivityに表示する内容をセット（英語の時）
                    SocietyApplication mgr = (SocietyApplication)SearchDoctorActivity.this.getApplication();
                    listPerson = mgr.getDatabaseManagerEn().selectPersonDictionaryLikeSearchText(
                    		stringArray, false, item_select);
                }
		        //インデックス検索実行
		        ArrayList<PersonInfo> listSectionedPerson;
		        // getListData() is pushed onto the application stack and popped straight back into
		        // listPerson, so the base class's current list data replaces the map just queried.
		        SocietyApplication pushClass = (SocietyApplication)getApplication();
			    //スタックにプッシュ
				pushClass.pushData(getListData());
			    //スタックからプッシュ先にポップ
				listPerson = (LinkedHashMap<Integer, ArrayList<PersonInfo>>)pushClass.popData();
		        //フィルター後のarrayListを作る
		        listSectionedPerson = new ArrayList<PersonInfo>();
		        // Sections are appended in the LinkedHashMap's iteration order, so {1:[A,B],
		        // 2:[C]} flattens to [A,B,C].
		        for(Map.Entry<Integer, ArrayList<PersonInfo>> set:listPerson.entrySet()){
		        	ArrayList<PersonInfo> listBaseList = set.getValue();
		        	//各セクションの要素をすべて追加する
		        	for(int i = 0;i < listBaseList.size();i++){
			            listSectionedPerson.add(listBaseList.get(i));
		        	}
		        }
		        //インデックス検索
		        int index = listSectionedPerson.indexOf(personInfo);
            	// The next screen receives the person's name under the AUTHORNAME key.
            	intent.putExtra("AUTHORNAME", personInfo.mPersonName);
	            //アクティビティ情報をスタックにプッシュ
				pushClass.pushData(listSectionedPerson);
            	// Request code 0; onActivityResult only hands the result on to the base class.
            	startActivityForResult(intent, 0);
            }else{
            	//既存リストが有る場合
                SocietyApplication pushClass = (SocietyApplication)getApplication();
            	//インデックス検索実行
            	ArrayList<PersonInfo> listSectionedPerson;
	            //スタックにプッシュ
				pushClass.pushData(getListData());
            	//スタックからプッシュ先にポップ
            	listPerson = (LinkedHashMap<Integer, ArrayList<PersonInfo>>)pushClass.popData();
	            //フィルター後のarrayListを作る
	            listSectionedPerson = new ArrayList<PersonInfo>();
	            // Same flattening as in the re-query branch, applied to listPerson after the push
	            // and pop.
	            for(Map.Entry<Integer, ArrayList<PersonInfo>> set:listPerson.entrySet()){
	            	ArrayList<PersonInfo> listBaseList = set.getValue();
	            	//各セクションの要素をすべて追加する
	            	for(int i = 0;i < listBaseList.size();i++){
			            listSectionedPerson.add(listBaseList.get(i));
	            	}
	            }
	            //インデックス検索
	            int index = listSectionedPerson.indexOf(personInfo);
            	// The name is passed the same way whether listPerson was re-queried or reused.
            	intent.putExtra("AUTHORNAME", personInfo.mPersonName);
	            //アクティビティ情報をスタックにプッシュ
				pushClass.pushData(listSectionedPerson);
            	startActivityForResult(intent, 0);
            }
		}
	};
}
