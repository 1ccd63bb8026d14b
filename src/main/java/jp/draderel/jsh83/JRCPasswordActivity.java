/*
 * Puts a detail page behind a password dialog. onCreate reads the expected passwords from the
 * common list table (type 130). It restores the detail list from the Application object or from
 * the saved state, then reads the society number of the page at the start index. dialog_pass shows
 * a dialog that cannot be cancelled; its Login button and the Enter key both check the input
 * against the password that the society number selects. A match stores a LOGINMODE_n flag and
 * opens DetailActivity; a mismatch shows a toast and a new dialog.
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
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;

public class JRCPasswordActivity extends Activity {
	
	// あるページ詳細から開かれた、という事を表す定数 -----------------------------------------------------
	public static final String SOCIETY_NO = "SOCIETY_NO";
	public static final String ABSTRACT = "ABSTRACT";
	public static final String INTENT_GLOBAL_DATA = "INTENT_GLOBAL_DATA";
	public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
	// ---------------------------------------------------------------------------------

	// 開かれたページの番号
	public static final String INTENT_START_PAGE_INDEX = "INTENT_START_PAGE_INDEX";
	
	/**
	 * Expected passwords for society numbers 2, 3 and 4 in turn; onCreate fills all three from
	 * getPassword, so they hold the same value.
	 */
	String password_1;
	String password_2;
	String password_3;

	/**
	 * Set to 1 by saveLoginStatus once a correct password has been stored.
	 */
	int trylogin = 0;
	
	// 詳細情報リスト
	private ArrayList<AbstractBasicData> mDetailDataArray;
	
	/**
	 * Society number of the entry at mPageIndex; both dialog handlers switch on it to choose the
	 * password and the LOGINMODE key.
	 */
	private int mSociety_No;		// 学会No
	
	// ページのインデックス
	private int mPageIndex = 0;
	
	/**
	 * Passed unchanged to DetailActivity together with the page index.
	 */
	boolean globalData;
	
	/**
	 * Returns the Information text of the first type-130 row, or the PASSWORD_1 string when that
	 * text is null or empty, the list is empty or the table is missing. An empty list also starts
	 * CommonListActivity for list type 130, but the fallback is returned at once without waiting
	 * for its result. A missing table shows a toast, in Japanese for language code 0 and in
	 * English otherwise.
	 */
	private String getPassword(){
	    if(LibraryManager.checkTable(this, "tblCommonList")){
		    // 共通テーブル取得
		    ArrayList<CommonListData> CommonListDataArray = LibraryManager.selectCommonListAtType( this, 130, true );
		    
		    // データがある場合は先頭の要素を使用
		    if ((CommonListDataArray.size() > 0)) {
		    	CommonListData data = CommonListDataArray.get(0);
		    	if(data.mInformation==null || data.mInformation.length()==0){
		    		return this.getString(R.string.PASSWORD_1);
		    	}
		    	return data.mInformation;
		    } else {
		    	// テーブルにデータがない場合
				Intent Page = new Intent(this, CommonListActivity.class);
				Page.putExtra("TITLE", "");
				Page.putExtra("LISTTYPE", 130);
				startActivityForResult(Page, 0);
			}
	    }else{
	    	//エラー表示
	    	String msg;
	    	if (LanguageManager.getLanguage(this.getBaseContext()) == 0) {
				msg = this.getString(R.string.MESSAGE_SQL_NOFILE);
			} else {
				msg = this.getString(R.string.MESSAGE_SQL_NOFILE_EN);
			}
		    Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		    toast.show();
	    }
		
		return this.getString(R.string.PASSWORD_1);

	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Three separate database reads; if the list is empty, each call starts its own
		// CommonListActivity.
		password_1 = getPassword();
		password_2 = getPassword();
		password_3 = getPassword();
		
		// コンテンツIDを設定
		setContentView(R.layout.password);
				
		// インテントを取得
		Intent intent = getIntent();
		
		// ページインデックスを取得
		mPageIndex = intent.getIntExtra(INTENT_START_PAGE_INDEX, 0);
				
		// グローバルデータ？
		if (globalData = intent.getBooleanExtra( INTENT_GLOBAL_DATA, false ) == true) {
			
			// Application サブクラスのオブジェクトを取得
			SocietyApplication application = (SocietyApplication)this.getApplication();

			// 詳細情報保存配列を復旧
			mDetailDataArray = (ArrayList<AbstractBasicData>)application.popData();
			
			// 解放
			application = null;
			
		} else {
			// 詳細情報保存配列を復旧
			mDetailDataArray = (ArrayList<AbstractBasicData>)savedInstanceState.getSerializable("mDetailDataArray");
		}
		
		// mPageIndex must be a valid index into the restored list; the society number read here
		// decides which password the dialog accepts.
		mSociety_No = mDetailDataArray.get(mPageIndex).nSocietyNo;
		
		/*パス表示*/
		dialog_pass();
		
	}

	//エディットテキストダイアログを表示するメソッド
	public void dialog_pass() {
		// エディットテキストを読み込む
		View IEdit = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
		//端末の言語を取得
		final int lang = LanguageManager.getLanguage( this.getApplicationContext() ); 
		final String msg_title;
		final String msg_button;
		
		// Language code 0 gives Japanese labels and any other value gives English; the hint and
		// the error toasts below follow the same rule.
		if( lang == 0 ){  
			msg_title = "パスワード入力";
			msg_button = "ログイン";
		}else{
			msg_title = "Password";
			msg_button = "Login";
		}
		
		// Declared final so both listeners can read its text when they fire.
		final EditText editText = (EditText)IEdit.findViewById(R.id.editText_ADD_TITLE);
		if(lang==0){
			editText.setHint(R.string.PLACEHOLDER_PASSWORD);
		}else{
			editText.setHint(R.string.PLACEHOLDER_PASSWORD_EN);
		}
		editText.setFocusableInTouchMode(true);
		
		
		//ダイアログ生成
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle( msg_title )
		.setView(IEdit)
		.setCancelable(false)
		.setPositiveButton(msg_button, new DialogInterface.OnClickListener(){
		// Society numbers 2, 3 and 4 map to password_1/LOGINMODE_1, password_2/LOGINMODE_2 and
		// password_3/LOGINMODE_3; any other number matches no case, so neither a login nor an
		// error message follows.
		@Override
	    public void onClick(DialogInterface dialog, int id) {
			//入力処理
			String   val = editText.getText().toString();
			
			switch (mSociety_No){
			case 2:
	    		if (val.equals(password_1)) {
					saveLoginStatus("LOGINMODE_1");
	    		}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					// A wrong entry calls dialog_pass again to show a fresh dialog, because
					// pressing the button closes the current one.
					dialog_pass();
				}
	    		break;
				
			case 3:
				if (val.equals(password_2)) {
					saveLoginStatus("LOGINMODE_2");
				}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					dialog_pass();
				}
				break;
				
			case 4:
				if (val.equals(password_3)) {
					saveLoginStatus("LOGINMODE_3");
				}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					dialog_pass();
				}
				break;
				
			}
		}
		}).setOnKeyListener(new DialogInterface.OnKeyListener(){
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
		// Back finishes the whole activity, since the dialog itself cannot be cancelled; returning
		// false leaves the key event unconsumed.
		if (keyCode == (KeyEvent.KEYCODE_BACK)){
			finish();
			return false;
		}else if (keyCode == (KeyEvent.KEYCODE_ENTER)){
			//入力処理
			String   val =  editText.getText().toString();
			// Enter runs the same check as the Login button; for example, society 3 with input
			// equal to password_2 saves LOGINMODE_2 and opens DetailActivity.
			switch (mSociety_No){
    		case 2:
	    		if (val.equals(password_1)) {
					saveLoginStatus("LOGINMODE_1");
	    		}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					dialog_pass();
				}
	    		break;
				
			case 3:
				if (val.equals(password_2)) {
					saveLoginStatus("LOGINMODE_2");
				}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					dialog_pass();
				}
				break;
				
			case 4:
				if (val.equals(password_3)) {
					saveLoginStatus("LOGINMODE_3");
				}else{
					//エラー表示
					if(lang==0){
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR), Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(JRCPasswordActivity.this, getText(R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();						
					}
					dialog_pass();
				}
				break;
				
			}
			// Runs after every Enter, whether or not the password matched, so the activity closes
			// in both cases.
			finish();
            return false;
	
		}else if (keyCode == (KeyEvent.KEYCODE_SEARCH)){
			// The search key is consumed, so it has no effect while the dialog is open.
			return true;
		}else {
			return false;
		}
	}
	}).create();
		// The keyboard is requested only once the dialog is on screen, when the field can take
		// input.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
		@Override
		public void onShow(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput( editText, 0);
		}
		});
		dialog.show();
	}


	/**
	 * Sets the given flag to true in PREFERENCES_FILE with a synchronous commit. It then opens
	 * DetailActivity with the same global-data flag and page index and finishes this activity.
	 */
	private void saveLoginStatus(String key) {
	    SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();
	    editor.putBoolean(key, true);
	    editor.commit();
	    trylogin = 1;
		
		// DetailActivityへ遷移
		Intent intent = new Intent(JRCPasswordActivity.this, DetailActivity.class);
		intent.putExtra(INTENT_GLOBAL_DATA, globalData);
		intent.putExtra(INTENT_START_PAGE_INDEX, mPageIndex);
		startActivityForResult(intent, 0);
		finish();
	}
	

}
