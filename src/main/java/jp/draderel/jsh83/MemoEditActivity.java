/*
 * Shows one memo for an item picked by the caller (a general abstract, a session, an exhibitor or
 * a participant) and saves it when the back button is pressed. onCreate reads all of its input
 * from intent extras. It uses the category code to choose the layout and the header colours, fills
 * the editor with the existing memo, and decides whether the keyboard starts open. The back
 * button's listener stores the edited text with a Tokyo-time timestamp in the Japanese or the
 * English database, chosen by the current language. It then sets a result code that says whether
 * the text changed, and closes the screen.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.MessageMemoFast;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;

public class MemoEditActivity extends Activity {


	/**
	 * Key built from the memo number for each category: memoNo 7 gives "AbstructSave7",
	 * "SessionSave7" or "Exhibitor7". Category 3 leaves it null.
	 */
	String mStrSaveID;
	
	/**
	 * Memo text as it stood right after the editor was filled. It is compared with the final text
	 * to choose the result code.
	 */
	String mTempStr;
	
	
	/*
	 *  イベントから引き渡しをうけるパラメータ群
	 */
	public static final String mNo = "NO";
	/**
	 * Category code extra, one of kAbstruct to kAuthor. If it is missing it defaults to 0, and so
	 * does the NO extra.
	 */
	public static final String mSessionAbstruct = "SESSIONABSTRUCT";
	/**
	 * Session colour string: either a colour with a leading "#" or a short numeric palette index,
	 * as decoded in the session branch of onCreate.
	 */
	public static final String mColor = "Color";
	public static final String mID = "ID";
	public static final String mTitle = "Title";
	public static final String mMemo = "Memo";

	/**
	 * Category codes. The switches in onCreate and in the save handler use the literal values 0 to
	 * 3, so those switches must stay in step with these constants.
	 */
	public static final int kAbstruct= 0;   // 一般演題
	public static final int kSession = 1;   // セッション演題
	public static final int kExhibitor = 2; // 展示
	public static final int kAuthor = 3; 	// 参加者

	
	/**
	 * Result code returned when the memo text changed. An unchanged memo returns 0.
	 */
	public static final int kMemoResut = 10; //RESULT 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		
		// Missing int extras default to 0, which gives memo number 0 in the general-abstract
		// category.
		final int memoNo = intent.getIntExtra(mNo, 0);
		final int abstruct = intent.getIntExtra(mSessionAbstruct, 0);
		
		final String colorString = intent.getStringExtra(mColor);

		final String abstructID = intent.getStringExtra(mID);
		final String abstructTitle = intent.getStringExtra(mTitle);
		final String memo = intent.getStringExtra(mMemo);
		
		// Only sessions get their own layout. The view ids looked up below are read from whichever
		// layout is set here.
		if (abstruct == kSession) {
            setContentView(R.layout.memo_session);
		} else {
            setContentView(R.layout.memo);
        }
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.AbstractArea);
		
		final SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
		
		TextView titleText = (TextView)findViewById(R.id.title_text);
		// Language 0 shows Japanese strings and any other value shows English. The same test
		// chooses the back button label and the database used on save.
		if (LanguageManager.getLanguage(getBaseContext()) == 0) {
			titleText.setText(getResources().getString(R.string.TITLE_MEMO));
		}
		else {
			titleText.setText(getResources().getString(R.string.TITLE_MEMO_EN));			
		}
		
		TextView textID = (TextView) findViewById(R.id.textViewAbstractID);
		TextView textTitle = (TextView) findViewById(R.id.textViewAbstractTitle);
		
		switch (abstruct) {
		case 0:
			/*
			 * 通常演題
			 */
			layout.setBackgroundColor(getResources().getColor(R.color.AbstructMemoColor));
			mStrSaveID = String.format("AbstructSave%s", Integer.valueOf(memoNo));
			textID.setTextColor(getResources().getColor(R.color.AbstructMemoTitleColor));
			// An empty ID or title hides its view with GONE instead of showing blank text, so the
			// other row takes up the freed space.
			if (abstructID.length() > 0) {
				textID.setText(abstructID);
			} else {
				textID.setVisibility(android.view.View.GONE);
			}
			if (abstructTitle.length() > 0)
				textTitle.setText(abstructTitle);
			else
				textTitle.setVisibility(android.view.View.GONE);
			break;
		case 1:
			/*
			 * セッション演題
			 */
			mStrSaveID = String.format("SessionSave%s", Integer.valueOf(memoNo));
			// These values are set before the length checks, which then hide an empty field.
			textID.setText(abstructID);
			textTitle.setText(abstructTitle);
			
			textID.setTextColor(getResources().getColor(R.color.BLACK));
			if (abstructID.length() > 0) {
				textID.setText(abstructID);
			} else {
				textID.setVisibility(android.view.View.GONE);
			}
			if (abstructTitle.length() > 0) {
				textTitle.setText(abstructTitle);
			} else {
				textTitle.setVisibility(android.view.View.GONE);
			}
			
			// Strings longer than 3 characters are treated as colours. Replacing "#" with "#80"
			// adds a half-transparent alpha, so "#FF0000" becomes "#80FF0000" before parsing.
			if (colorString.length() > 3) {
				int see = Color.parseColor(colorString.replace("#", "#80"));
				layout.setBackgroundColor(see);
			} else {
				// Shorter strings are palette indexes: "5" selects SessionColor_5, and any index
				// outside 0 to 7 falls back to SessionColor_0. A non-numeric value makes
				// Integer.valueOf throw NumberFormatException.
				switch(Integer.valueOf(colorString)){ 
				case 0: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_0)); break;
		    	case 1: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_1)); break;
		    	case 2: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_2)); break;
		    	case 3: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_3)); break;
		    	case 4: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_4)); break;
		    	case 5: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_5)); break;
		    	case 6: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_6)); break;
		    	case 7: layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_7)); break;
			    default:layout.setBackgroundColor(getResources().getColor(R.color.SessionColor_0)); break;
				};
			}
			break;
		case 2:
			layout.setBackgroundColor(getResources().getColor(R.color.AbstructMemoColor));
			mStrSaveID = String.format("Exhibitor%s", Integer.valueOf(memoNo));
			textID.setTextColor(getResources().getColor(R.color.AbstructMemoTitleColor));
			if (abstructID.length() > 0) {
				textID.setText(abstructID);
			} else {
				textID.setVisibility(android.view.View.GONE);
			}
			if (abstructTitle.length() > 0)
				textTitle.setText(abstructTitle);
			else
				textTitle.setVisibility(android.view.View.GONE);
			break;
		// Participant memos are saved by their ID string, not by memo number, so this branch
		// builds no save key.
		case 3:
			/*
			 * 参加者
			 */
			layout.setBackgroundColor(getResources().getColor(R.color.AbstructMemoColor));
			textID.setTextColor(getResources().getColor(R.color.AbstructMemoTitleColor));
			if (abstructID.length() > 0) {
				textID.setText(abstructID);
			} else {
				textID.setVisibility(android.view.View.GONE);
			}
			if (abstructTitle.length() > 0)
				textTitle.setText(abstructTitle);
			else
				textTitle.setVisibility(android.view.View.GONE);
			break;
		}
		
		final EditText edtMemo = (EditText) findViewById(R.id.editMemo);

		Button button = (Button) findViewById(R.id.detail_button_close);
		if (LanguageManager.getLanguage(getBaseContext()) == 0)
			button.setText("戻る");
		else
			button.setText("< Back");

		edtMemo.setText(memo);
		final InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		// メモの有無で入力画面の初期状態を変える。
		if (memo.length() > 0) {
			// An existing memo opens with the keyboard hidden so it can be read first. An empty
			// memo takes focus at once so typing can start.
			edtMemo.clearFocus();
			inputMethodManager.hideSoftInputFromWindow(edtMemo.getWindowToken(), 0);
		} else {
			edtMemo.setFocusable(true);
			edtMemo.setFocusableInTouchMode(true);
			edtMemo.setEnabled(true);
			edtMemo.requestFocus();
		}

		edtMemo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the editor restores focusability and forces the soft keyboard open,
				// which covers the case where the memo started with the keyboard hidden.
				edtMemo.setFocusableInTouchMode(true);
				edtMemo.setEnabled(true);
				edtMemo.setFocusable(true);
				inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
			}
		});

		// Captured after setText, so it holds the starting memo rather than an empty editor's
		// text.
		mTempStr = edtMemo.getText().toString();
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The memo is written on every back press, even when the text is unchanged.
				String memoString = edtMemo.getText().toString();

				settings.edit();

				Calendar calender;
				
				Locale locale = Locale.JAPAN;
				TimeZone timeZone = TimeZone.getTimeZone("Asia/Tokyo");
				// The timestamp is taken in Tokyo time with the Japanese locale, whatever the
				// device settings are, and StringConverter turns it into the stored string.
				calender = Calendar.getInstance(timeZone, locale);
				calender.setTimeZone(timeZone);
				String dateString = StringConverter.convertDetailStringFromCalendar(calender);
				
				// Categories 0 to 2 update the memo row by memoNo and pass the category code as
				// the last argument. Category 3 updates a participant memo by its ID. Language 0
				// writes to the Japanese database and any other value to the English one. A code
				// outside 0 to 3 saves nothing.
				switch (abstruct) {
				case 0:
                    if (LanguageManager.getLanguage(getApplicationContext())==0) {
                        ((SocietyApplication)getApplication()).getDatabaseManager().updateMemoAtNo(memoNo, memoString, dateString, 0);
                    }
                    else {
                        ((SocietyApplication)getApplication()).getDatabaseManagerEn().updateMemoAtNo(memoNo, memoString, dateString, 0);
                    }
                    break;
				case 1:
                    if (LanguageManager.getLanguage(getApplicationContext())==0) {
                        ((SocietyApplication) getApplication()).getDatabaseManager().updateMemoAtNo(memoNo, memoString, dateString, 1);
                    }
                    else {
                        ((SocietyApplication) getApplication()).getDatabaseManagerEn().updateMemoAtNo(memoNo, memoString, dateString, 1);
                    }
                    break;
				case 2:
                    if (LanguageManager.getLanguage(getApplicationContext())==0) {
                        ((SocietyApplication) getApplication()).getDatabaseManager().updateMemoAtNo(memoNo, memoString, dateString, 2);
                    }
                    else {
                        ((SocietyApplication) getApplication()).getDatabaseManagerEn().updateMemoAtNo(memoNo, memoString, dateString, 2);
                    }
                    break;
                case 3:
                    if (LanguageManager.getLanguage(getApplicationContext())==0) {
                        ((SocietyApplication) getApplication()).getDatabaseManager().updatePersonMemo(abstructID, memoString, dateString);
                    }
                    else {
                        ((SocietyApplication) getApplication()).getDatabaseManagerEn().updatePersonMemo(abstructID, memoString, dateString);
                    }
                    break;
				}
		    	
				// Result 0 is Activity.RESULT_CANCELED, which tells the caller nothing changed.
				// kMemoResut signals an edited memo.
				if (mTempStr.equals(memoString)) {
					setResult(0);
				} else {
					setResult(kMemoResut);
				}
				// The keyboard is hidden before finishing so it is not left open once this screen
				// closes.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				finish();
			}
		});

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus change, both gain and loss, not only when the window first appears.
		MessageMemoFast.fastMemo(this);
	}

}
