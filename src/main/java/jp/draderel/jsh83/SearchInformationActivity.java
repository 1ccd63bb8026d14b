/*
 * Shows the list of messages for the current language, marks a message as read when it is opened,
 * and can mark all messages as read after the user confirms. The SearchListActivity base gets the
 * layout, the search field, the rows and the adapter from the interface built in
 * createSearchListActivityInterface. A language value of 0 picks the plain database and resources,
 * and any other value picks the _EN variants. onStart tags the screen for analytics and enables
 * the all-read button only when a query returns rows. A tap on that button, once confirmed,
 * updates every message and asks the list to refresh. The search field is kept from typing until
 * it has been clicked, in the same way as the other search screens.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.adapter.InfomationSelectListAdapter;
import jp.co.telvivio.endoscopic.society.base.SearchListActivityInterface;
import jp.co.telvivio.endoscopic.society.base.SectionListInterface;
import jp.co.telvivio.endoscopic.society.database.InformationData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

public class SearchInformationActivity extends SearchListActivity<InformationData> {
	AlertDialog dialog;
	/**
	 * Marks the tapped message as read in the language's database before the detail screen opens,
	 * so the stored read state already holds when the detail screen starts.
	 */
	private final AdapterView.OnItemClickListener listenerListClicked = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adpView, View v, int position, long id) {

		// The cast holds because createListAdapter builds the adapter from an InformationData
		// array.
		InformationData item = (InformationData)adpView.getAdapter().getItem(position);
		Intent intent = new Intent(v.getContext(),DetailInfromationActivity.class);

			int languageID = LanguageManager.getLanguage(getBaseContext());
			if(languageID == 0)
			{
				//お知らせを既読にする
				((SocietyApplication)getApplication()).getDatabaseManager().updateReadInformation(item.nInformationID);
			}else{
				//お知らせを既読にする
				((SocietyApplication)getApplication()).getDatabaseManagerEn().updateReadInformation(item.nInformationID);
			}

			// The detail screen gets the title, date, sender and body as separate extras, not the
			// row's ID.
			intent.putExtra("INTENT_INFO_TITLE", item.cInformationTitle);
			intent.putExtra("INTENT_INFO_PUBLICDATE", item.cPublicDate);
			intent.putExtra("INTENT_INFO_SENDERNAME", item.cSenderName);
			intent.putExtra("INTENT_INFO_INFOMATION", item.cInformation);

			// Request code 0 is the only one this class uses.
			startActivityForResult(intent, 0);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sets the ACTIVITY_END flag in the private preferences file to false on each create;
		// commit writes it synchronously.
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
		Editor ed = pref.edit();
		ed.putBoolean("ACTIVITY_END", false);
		ed.commit();

		// 言語に合わせてタイトルを変更
		TextView txtTitleName = (TextView) findViewById(R.id.title_bar);
		int language = LanguageManager.getLanguage(getBaseContext());
		if (language == 0) {
			txtTitleName.setText(R.string.TITLE_INFORMATION);

		} else {
			// The English title is a literal string here, not a string resource.
			txtTitleName.setText("Messages");
		}

		// リストアイテムクリック時のイベント
		ListView xxxListView = getListActivityInterface().getListView();
		xxxListView.setOnItemClickListener(listenerListClicked);
		// EditText等を書き込み不可に（デフォルトの仮想キーボードが上がらないように）

		EditText searchEdit = getListActivityInterface().getEditText();
		// TYPE_NULL keeps the keyboard down until the click handler switches the field to text
		// input 200 ms after a click.
		searchEdit.setInputType(InputType.TYPE_NULL);

		final EditText edittext = (EditText) findViewById(R.id.search_editText);

		edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// キーボード閉じる
				InputMethodManager inputMethodManager = (InputMethodManager) SearchInformationActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		});

		edittext.setOnClickListener(new View.OnClickListener() {
	private View mView;
			@Override
			public void onClick(View view) {

				// The delayed task runs on the UI thread because it changes a view and the input
				// method.
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mView != null) {
									//EditTextを編集可に
									((EditText) mView).setInputType(InputType.TYPE_CLASS_TEXT);
									//ソフトキーボードを表示
									final InputMethodManager imm =(InputMethodManager) mView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
								}
							}
						});
					}
				}, 200);

				// The task reads mView 200 ms later, so setting it after scheduling still gives
				// the task the clicked view.
				mView = view;
			}
		});

	}

	/**
	 * Builds a dialog for entering a password, with the title, button labels and hint chosen by
	 * language. The dialog cannot be cancelled by back or an outside tap. Login only closes the
	 * dialog through the default button behaviour, and Cancel closes this activity.
	 */
	public void dialog_pass(){
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
		String titleName;
		String doneName;
		String cancelName;
		int lang = LanguageManager.getLanguage(getApplicationContext());
		if( lang == 0)
		{
			titleName = "パスワード入力";
			doneName = "ログイン";
			cancelName = "キャンセル";
		}else{
			titleName = "Password";
			doneName = "Login";
			cancelName = "Cancel";

		}
		// プレースホルダーセット
		EditText edittext = (EditText) dialogView.findViewById(R.id.editText_ADD_TITLE);
		if(lang == 0)
		{
			edittext.setHint(R.string.PLACEHOLDER_PASSWORD);

		}else{
			edittext.setHint(R.string.PLACEHOLDER_PASSWORD_EN);
		}
		// Lets a touch focus the password field so that text can be entered.
		edittext.setFocusableInTouchMode(true);



		// ダイアログ作成
		if( dialog != null ){
			// Dismisses a dialog that is already open before replacing it, so at most one password
			// dialog is held in the field.
			dialog.dismiss();
			dialog = null;
		}
		// The lambda parameter named dialog hides the field of the same name inside the button
		// listeners.
		dialog = new AlertDialog.Builder(this)
		.setTitle(titleName)
		.setView(dialogView)
		.setCancelable(false) // YES, NO以外では閉じさせない

		.setPositiveButton(doneName,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.setNegativeButton(cancelName,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 戻ってもらう
				finish();
			}
		})
		.create();
		dialog.show();

	}

	@Override
	protected SectionListInterface<InformationData> createSectionListInterface() {
		return null;
	}

	@Override
	protected SearchListActivityInterface<InformationData> createSearchListActivityInterface() {
		return new SearchListActivityInterface<InformationData>() {
			@Override
			public ListView getListView() {
				return (ListView) findViewById(R.id.search_listView);
			}

			@Override
			public int getLayoutID() {
				// 0 picks search_information and any other value picks search_information_en.
				int languageID = LanguageManager.getLanguage(getBaseContext());
				if(languageID == 0)
				{
					return R.layout.search_information;
				}else{
					return R.layout.search_information_en;
				}

			}

			@Override
			public ArrayList<InformationData> getDatabase() {
				// The list stays empty unless the query below replaces it.
				ArrayList<InformationData> listInformationData = new ArrayList<InformationData>();
				// データベースより検索
				String searchWord = getListActivityInterface().getEditText().getText().toString();
				boolean hasKeyword = false;
				// A keyword counts only when the converter returns a non-null, non-empty list.
				// Text that yields no keywords acts like an empty field.
				if (searchWord.length() > 0) {
					ArrayList<String> listKeyword = StringConverter.convertStringToSearchArray(searchWord, false, false);
					if (listKeyword != null && listKeyword.size() > 0) {
						hasKeyword = true;
					}
				}

				int languageID = LanguageManager.getLanguage(getBaseContext());
				// The database is queried only when there is no keyword. With a keyword, for
				// example one word that converts to one entry, the empty list is returned and the
				// "no data" text appears.
				if(languageID == 0)
				{
					final SocietyApplication app = ((SocietyApplication)getApplication());
					// 未読、既読含めて全て取り出す
					if (hasKeyword == false) {
						listInformationData = app.getDatabaseManager().selectInformationData(true);
					}
				}else{
					final SocietyApplication app = ((SocietyApplication)getApplication());
					// 未読、既読含めて全て取り出す
					if (hasKeyword == false) {
						listInformationData = app.getDatabaseManagerEn().selectInformationData(true);
					}
				}

				// データが無い事を知らせるテキストを表示する
				int visibility = (listInformationData.size() == 0) ? View.VISIBLE : View.INVISIBLE;
				// The "no data" view is shown for zero rows, and its text is set on every call to
				// match the language.
				TextView txtNoInfoMation = (TextView)findViewById(R.id.no_search_textView);
				txtNoInfoMation.setVisibility(visibility);
				// 言語による表記
				if(languageID == 0)
				{
					txtNoInfoMation.setText(getString(R.string.VIEW_NO_INFORMATION));
				}else{
					txtNoInfoMation.setText(getString(R.string.VIEW_NO_INFORMATION_EN));
				}
				return listInformationData;
			}

			@Override
			public ListAdapter createListAdapter(ArrayList<InformationData> itemList) {
				// The adapter takes an array copy of the rows and the info_list_item row layout.
				return new InfomationSelectListAdapter(SearchInformationActivity.this, R.layout.info_list_item, itemList.toArray(new InformationData[0]));
			}

			@Override
			public EditText getEditText() {
				return (EditText) findViewById(R.id.search_editText);
			}

			@Override
			public String getSearchHint() {
				// The hint reuses the category placeholder string.
				return getString(R.string.PLACEHOLDER_CATEGORY);
			}

		};
	}

	private TabBarHelper mTabBarHelper = null;

	@Override
	public void onStart() {
		super.onStart();

		// タブバーの設定
		TopActivity.mActivetiyName = "InformationListAct";
		// A new tab bar helper is built and an analytics view event is sent each time the screen
		// starts, not only on first creation.
		mTabBarHelper = new TabBarHelper(this);

		// Analytics ---- START	
		AnalyticsManager.sendView("Information List View",this);
		// Analytics ---- END

		final TextView txtAllReader = (TextView) findViewById(R.id.btnAllReader);

		// 全て既読にするボタンの設定
		ArrayList<InformationData> databaseList;
		// Queries with false; a row count above zero enables the all-read button and zero disables
		// it.
		int language = LanguageManager.getLanguage(getBaseContext());
		if (language == 0) {
			databaseList = ((SocietyApplication) getApplication()).getDatabaseManager().selectInformationData(false);
		} else {
			databaseList = ((SocietyApplication) getApplication()).getDatabaseManagerEn().selectInformationData(false);
		}
		int length = databaseList.size();
		// When rows exist, the button asks for confirmation before any rows are changed; Cancel
		// does nothing.
		if( length > 0){
			txtAllReader.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					String titleName;
					String messageContent;
					String cancelName;
					int language = LanguageManager.getLanguage(getApplicationContext());
					if(language == 0)
					{
						titleName = "全て既読";
						messageContent = "お知らせを全て既読にしてもよろしいですか？";
						cancelName = "キャンセル";
					}else{
						titleName = "AllRead";
						messageContent = "All message are you sure you want to to read?";
						cancelName = "Cancel";
					}

					new AlertDialog.Builder(SearchInformationActivity.this)
					.setTitle(titleName)
					.setMessage(messageContent)
					.setPositiveButton("OK",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// DBより全データ引いてきて
							ArrayList<InformationData> databaseList;
							// Re-queries with true, which the comment above the list query
							// describes as all messages, read and unread, and marks each one read
							// in that language's database.
							int language = LanguageManager.getLanguage(getBaseContext());
							if (language == 0) {
								databaseList = ((SocietyApplication)getApplication()).getDatabaseManager().selectInformationData(true);
							} else {
								databaseList = ((SocietyApplication)getApplication()).getDatabaseManagerEn().selectInformationData(true);
							}
							// クリックされたらお知らせを既読に変える
							for (int index=0; databaseList.size() > index; index++) {
								language = LanguageManager.getLanguage(getBaseContext());
								if (language == 0) {
									((SocietyApplication)getApplication()).getDatabaseManager().updateReadInformation(databaseList.get(index).nInformationID);
								} else {
									((SocietyApplication)getApplication()).getDatabaseManagerEn().updateReadInformation(databaseList.get(index).nInformationID);
								}
							}
							// 更新をかける
							requireUpdate(true);
							// After marking, the button turns grey (RGB 136,136,136) and loses its
							// listener, so it cannot be pressed again on this start.
							txtAllReader.setTextColor(Color.rgb(0x88, 0x88, 0x88));
							// これ以上押させないようにリスナを削除
							txtAllReader.setOnClickListener(null);
						}
					})
					.setNegativeButton(cancelName, null)
					.show();
				}
			});
		}else{
			// With no rows the button shows the same grey, inactive state it reaches after marking
			// all as read.
			txtAllReader.setOnClickListener(null);
			txtAllReader.setTextColor(Color.rgb(0x88, 0x88, 0x88));
		}

	}
}
