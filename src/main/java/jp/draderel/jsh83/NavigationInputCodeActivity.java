/*
 * Lets the user type a room code into an edit field whose text is mirrored, one character per box,
 * into four display views. Every text change updates mCode and the boxes. At four characters the
 * code is looked up, and either the room's names or a red not-found hint is shown. The enter key
 * and the button both call inputCodeEnter. For a code of at least four characters that matches a
 * room, it writes the code into NavigationSelectActivity's static fields, sets the result
 * ResultNaviInputCode and finishes. Any other case finishes without setting that result.
 */
package jp.draderel.jsh83;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.logic.KeyboardUtils;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.StringManager;

//NaviInputCodeActivity
public class NavigationInputCodeActivity extends DOLActivity {
	
	/**
	 * Display boxes for code positions one to four; each shows its typed character or "-" while
	 * that position is still empty.
	 */
	TextView twInput1;  
	TextView twInput2;  
	TextView twInput3;  
	TextView twInput4;
	TextView tvHint;
	/**
	 * Two lines for the matched room's names; shown only while a four-character code matches a
	 * room, otherwise hidden in favour of tvHint.
	 */
	TextView ttRoom1;
	TextView ttRoom2;
	
	/**
	 * Latest full text of etNumber, kept up to date by watchHandler and read by inputCodeEnter. It
	 * starts empty, so pressing enter before typing simply finishes.
	 */
	String mCode = "";

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ini
        if (LanguageManager.getLanguage(this.getBaseContext()) == 0)
        {
        	this.setContentView(R.layout.navigation_inputcode);
        }else{
        	this.setContentView(R.layout.navigation_inputcode);
        }
        
        /* 初期化 */
        twInput1 = (TextView)this.findViewById(R.id.twInput1);
        twInput2 = (TextView)this.findViewById(R.id.twInput2);
        twInput3 = (TextView)this.findViewById(R.id.twInput3);
        twInput4 = (TextView)this.findViewById(R.id.twInput4);
        tvHint = (TextView)this.findViewById(R.id.tvHint);
        ttRoom1 = (TextView)this.findViewById(R.id.ttRoom1);
        ttRoom2 = (TextView)this.findViewById(R.id.ttRoom2);
        
		// 選択部品定義
		final EditText etNumber = (EditText)this.findViewById(R.id.etNumber);
		final Button btnEnter =(Button)this.findViewById(R.id.btnEnter);

		etNumber.setFocusableInTouchMode(true);
		etNumber.addTextChangedListener(watchHandler);
		// Asks for the soft keyboard to be shown as soon as the window opens, since the code is
		// only entered through etNumber.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        
		etNumber.setOnKeyListener(new View.OnKeyListener(){
           	public boolean  onKey(View v, int keyCode, KeyEvent event){
           		// BACK finishes but returns false, so default handling still runs. SEARCH is
           		// consumed by returning true. ENTER submits and then falls through to return
           		// false.
           		switch(keyCode){
           		case KeyEvent.KEYCODE_BACK:
           			//back then quit
           			finish();
           			return false;
           		case KeyEvent.KEYCODE_ENTER:
           			inputCodeEnter();
           			break;
           		case KeyEvent.KEYCODE_SEARCH:
           			return true;
           		}
           		return false;
           	}
        });
		
	        // 決定ボタン押下/クリック
		btnEnter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				inputCodeEnter();
			}
		});
		
		//keyboard show if user want to rewrite code
		twInput1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each box reopens the keyboard on the shared edit field, because the boxes only
				// display the code and never take input themselves.
				KeyboardUtils.show(NavigationInputCodeActivity.this,etNumber);
			}
		});
		twInput2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				KeyboardUtils.show(NavigationInputCodeActivity.this,etNumber);
			}
		});
		twInput3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				KeyboardUtils.show(NavigationInputCodeActivity.this,etNumber);
			}
		});
		twInput4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				KeyboardUtils.show(NavigationInputCodeActivity.this,etNumber);
			}
		});
    }
	
	//room_name or code input enter
	public void inputCodeEnter() {
		// A code shorter than four, e.g. "12", finishes without calling setResult, so the caller
		// receives the activity's default canceled result.
		if(mCode.length()<4){
			//num error
			finish();
		}else if(LibraryManager.getRoomInfoRoomId(this, mCode)!=null){
			// The code is handed back through static fields rather than result data. The caller
			// must read them after it sees ResultNaviInputCode.
			NavigationSelectActivity.tmpLocationCode = mCode;
			NavigationSelectActivity.tmpGoalLocation = 1;
			// The result is set before finish so that it is delivered with the close.
			NavigationInputCodeActivity.this.setResult(NavigationSelectActivity.ResultNaviInputCode);
			NavigationInputCodeActivity.this.finish();
			
		}else{
			//room num error
			finish();
		}
	}
	
	//change text edit
	private final TextWatcher watchHandler = new TextWatcher(){
		public void afterTextChanged(Editable s) {

		}

		public void beforeTextChanged(CharSequence s, int st, int count, int after) {
		}

		// s is always the whole current text, so mCode tracks deletions too. Example: typing "123"
		// and then deleting one character gives length 2, so the boxes show "1", "2", "-", "-" and
		// the hint returns to its default colour.
		public void onTextChanged(CharSequence s, int st, int before, int count) {
			mCode = s.toString();
			if(s.length() == 0){
				 twInput1.setText("-");
				 twInput2.setText("-");
				 twInput3.setText("-");
				 twInput4.setText("-");
				 tvHint.setText(getString(R.string.NAVI_INPUT_TEXT));
				 tvHint.setTextColor(getResources().getColor(R.color.NaviText));
				 tvHint.setVisibility(View.VISIBLE);
				 ttRoom1.setVisibility(View.GONE);
				 ttRoom2.setVisibility(View.GONE);
			}else if(s.length() == 1){
				 twInput1.setText(String.valueOf(s.charAt(0)));
				 twInput2.setText("-");
				 twInput3.setText("-");
				 twInput4.setText("-");
				 tvHint.setText(getString(R.string.NAVI_INPUT_TEXT));
				 tvHint.setTextColor(getResources().getColor(R.color.NaviText));
				 tvHint.setVisibility(View.VISIBLE);
				 ttRoom1.setVisibility(View.GONE);
				 ttRoom2.setVisibility(View.GONE);
			}else if(s.length() == 2){
				 twInput1.setText(String.valueOf(s.charAt(0)));
				 twInput2.setText(String.valueOf(s.charAt(1)));
				 twInput3.setText("-");
				 twInput4.setText("-");
				 tvHint.setText(getString(R.string.NAVI_INPUT_TEXT));
				 tvHint.setTextColor(getResources().getColor(R.color.NaviText));
				 tvHint.setVisibility(View.VISIBLE);
				 ttRoom1.setVisibility(View.GONE);
				 ttRoom2.setVisibility(View.GONE);
			}else if(s.length() == 3){
				 twInput1.setText(String.valueOf(s.charAt(0)));
				 twInput2.setText(String.valueOf(s.charAt(1)));
				 twInput3.setText(String.valueOf(s.charAt(2)));
				 twInput4.setText("-");
				 tvHint.setText(getString(R.string.NAVI_INPUT_TEXT));
				 tvHint.setTextColor(getResources().getColor(R.color.NaviText));
				 tvHint.setVisibility(View.VISIBLE);
				 ttRoom1.setVisibility(View.GONE);
				 ttRoom2.setVisibility(View.GONE);
			}else if(s.length() == 4){
				 twInput1.setText(String.valueOf(s.charAt(0)));
				 twInput2.setText(String.valueOf(s.charAt(1)));
				 twInput3.setText(String.valueOf(s.charAt(2)));
				 twInput4.setText(String.valueOf(s.charAt(3)));
				 //check code and show room name
				 Room room = LibraryManager.getRoomInfoRoomId(NavigationInputCodeActivity.this, mCode);
		    	 if (room != null) {
		    		 // tvHint gets the combined name but is hidden right after; the two name lines
		    		 // below are what is actually shown.
		    		 tvHint.setText(room.mRoomName+" "+StringManager.NewLineAfterErasure(room.mRoomName2));
			    	 tvHint.setVisibility(View.GONE);
			    	 ttRoom1.setVisibility(View.VISIBLE);
			    	 ttRoom2.setVisibility(View.VISIBLE);
			    	 ttRoom1.setText(room.mRoomName);
			    	 ttRoom2.setText(room.mRoomName2);
				 }else{
					 // The hint turns red here; the shorter-length branches set its colour back to
					 // the normal navigation text colour.
					 tvHint.setText("会場が見つかりませんでした");
					 tvHint.setTextColor(Color.RED);
					 tvHint.setVisibility(View.VISIBLE);
					 ttRoom1.setVisibility(View.GONE);
					 ttRoom2.setVisibility(View.GONE);
				 }
			}
		}
	};
	
	@Override
	public void onStart() {
	    // No extra start-up work; everything is set up in onCreate.
	    super.onStart();
	}
}
