/*
 * Guards the app with a password dialog before TopActivity opens. The expected password is read
 * once in onCreate from the first common-list row of type 130, and otherwise falls back to the
 * PASSWORD_1 string resource. dialog_pass builds a dialog that cannot be cancelled; a match stores
 * LOGINMODE true in shared preferences, opens TopActivity and finishes this screen. A mismatch
 * shows a toast and calls dialog_pass again, so a new dialog appears for each try. A language
 * value of 0 from LanguageManager selects Japanese texts, and any other value selects English.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class PasswordActivity extends Activity{
	//ログイン画面のパスワード表示
	String password = null;
	TextView editView = null;
	/**
	 * Set to 1 by tryLogin just before this activity finishes.
	 */
	int trylogin=0;
	public void onCreate(Bundle savedInstanceState){
		//現在のパスワードを取得
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		password = getPassword();
		//ダイアログ入力へ変更
		dialog_pass();
	}

	
	
	/**
	 * Has three outcomes. If the table exists and holds a type-130 row, it returns that row's
	 * text, or PASSWORD_1 when the text is null or empty. If the table exists but has no rows, it
	 * starts the import screen and still returns PASSWORD_1. If the table is missing, it shows a
	 * toast and returns PASSWORD_1.
	 */
	private String getPassword() {
		if(LibraryManager.checkTable(PasswordActivity.this, "tblCommonList")){
			//インポート済
			ArrayList<CommonListData> commonListAry = LibraryManager.selectCommonListAtType(this, 130, true);
			if (commonListAry.size() > 0) {
				//	CSVからのデータインポートとなるのでエラーは出さない
				CommonListData cData = commonListAry.get(0);   //タイプは一種類の前提
				if(cData.mInformation == null || cData.mInformation.length() == 0){ 
					return getString(R.string.PASSWORD_1);
				}else{
					return cData.mInformation;
				}
			}else{
				//CSVからのデータインポート
				Intent intent = new Intent(PasswordActivity.this, CommonListActivity.class);
				intent.putExtra("TITLE", "");
				intent.putExtra("LISTTYPE", 130);
				// startActivityForResult returns at once, so onCreate goes on to show the dialog
				// with the fallback password while the import screen opens.
				startActivityForResult(intent, 0);
			}
		}else{
			//MESSAGE_SQL_NOFILE
			//LanguageManager
			int language = LanguageManager.getLanguage(getBaseContext());
			String msgSqlNoFile;
			if(language == 0){
				msgSqlNoFile = getString(R.string.MESSAGE_SQL_NOFILE);
			}else{
				msgSqlNoFile = getString(R.string.MESSAGE_SQL_NOFILE_EN);
			}
			Toast.makeText(getApplicationContext() , msgSqlNoFile, Toast.LENGTH_SHORT).show();
		}
		return getString(R.string.PASSWORD_1);
	}

	/**
	 * Inflates a fresh view and builds a new dialog on each call; the lang value captured here
	 * also picks the error toast text inside both listeners.
	 */
	public void dialog_pass(){
		// レイアウトファイルよりビューを作成
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
		String dialogTitleText;   //ダイアログのタイトル
		String loginText;
		int lang = LanguageManager.getLanguage(getApplicationContext());
		if(lang==0){
			//日本語
			dialogTitleText = "パスワード入力";   //パスワード入力
			loginText = "ログイン";
		}else{
			dialogTitleText = "Password";   //Please input password
			loginText = "Login";
		}
		
		// レイアウトファイルより入力項目ビューを作成
		final EditText editText = (EditText)view.findViewById(R.id.editText_ADD_TITLE);
		if(lang==0){
			//日本語
			editText.setHint(R.string.PLACEHOLDER_PASSWORD);
		}else{
			//英語
			editText.setHint(R.string.PLACEHOLDER_PASSWORD_EN);
		}
		
		//入力項目にフォーカスあたったらキーボードを自動で表示したかったら
		editText.setFocusableInTouchMode(true);
		
		// setCancelable(false) stops back or outside taps from dismissing it by default; the key
		// listener below handles the back key by finishing the activity instead.
		AlertDialog dialog = new AlertDialog.Builder(PasswordActivity.this)
		.setTitle(dialogTitleText)
		.setView(view)
		.setCancelable(false)
		.setPositiveButton(loginText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Case-sensitive exact match; for example, typing "Abc" against "abc" fails, shows
				// the error toast and opens a new dialog.
				if(editText.getText().toString().equals(password)){
					tryLogin();
				}
				else{
					if(lang==0){
						Toast.makeText(PasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(PasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();
					}
					dialog_pass();
				}
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER: //enterキーが押されたか判定
					String inPass = editText.getText().toString();
					// Empty input on Enter only reopens the dialog, without an error toast.
					if (inPass.length() <= 0){
						dialog_pass();
						return false;
					}
					if(inPass.equals(password))
					{
						tryLogin();
					}
					else{
						if(lang==0){
							Toast.makeText(PasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
						}
						else{
							Toast.makeText(PasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();
						}
						dialog_pass();
					}
					return false;   //trueとかけば次の処理(OnClickListner)に進まなくなる(はず)
				// Returning true consumes the search key so it has no effect while the dialog is
				// up.
				case KeyEvent.KEYCODE_SEARCH:
					return true;
				// Back closes this screen without logging in and without saving the login flag.
				case KeyEvent.KEYCODE_BACK:
					PasswordActivity.this.finish();
					return false;
				}
				return false; //上記以外のキーの場合イベント消費せずに次の処理に渡す
			}
		})
		.create();

		// The keyboard is requested in onShow because the EditText only has a window to receive
		// focus once the dialog is showing.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				//キーボード表示を制御するためのオブジェクト
				InputMethodManager inputMethodManager =
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(editText, 0);
			}
		});

		dialog.show();

	}

	/**
	 * Saves the flag first, then starts TopActivity, then finishes, so that back from TopActivity
	 * does not return to the password screen.
	 */
	private void tryLogin()
	{
		saveLoginStatus();
		trylogin = 1;
		Intent intent = new Intent(PasswordActivity.this, TopActivity.class);
		startActivityForResult(intent, 0);
		finish(); 
	}
	private void saveLoginStatus(){
		SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// commit writes synchronously, so the flag is stored before TopActivity starts.
		editor.putBoolean("LOGINMODE", true); //ログイン中
		editor.commit();

	}
	
}
