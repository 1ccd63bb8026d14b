/*
 * Shows the society selection screen with one selectable image. Tapping the image starts
 * TopActivity and finishes this screen, so going back does not return here.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.TopImageView;

public class SocietySelectActivity extends Activity{
	
	private final TabBarHelper mTabBarHelper = null;
	TopImageView btnSelectSociety1;
	private int mLang;
	View.OnClickListener onClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Only taps on the first society's button are handled; clicks from any other view do
			// nothing.
			if (v.getId() == R.id.btnSelectSociety1){
				Intent intent = new Intent(SocietySelectActivity.this, TopActivity.class);;
				startActivityForResult(intent, 0);
				// Finishing right after starting TopActivity removes this screen from the back
				// stack.
				finish();
				// トップ画面へfinish()
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		int lang = mLang = LanguageManager.getLanguage(getBaseContext());
		if(lang == 0){
			setContentView(R.layout.society_select);
		}else{
			setContentView(R.layout.society_select);
		}
        
        // The cast requires the view with this id in the layout to be a TopImageView.
        btnSelectSociety1 = (TopImageView)findViewById(R.id.btnSelectSociety1);
        btnSelectSociety1.setOnClickListener(onClickListener);
        

	}

}
