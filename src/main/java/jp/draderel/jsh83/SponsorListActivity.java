/*
 * Lists four sponsor sessions in Japanese or English, depending on the saved language. Tapping or
 * selecting a row passes its position to IntentMap.SponserPDF to open that session's document.
 * Because only the position is passed, both language lists must keep the same order. onStart
 * records the screen name in TopActivity and creates a tab bar helper.
 */
package jp.draderel.jsh83;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

/**
 * スポンサードセミナー・ランチョンセミナーのリストActivity.
 *
 */
public class SponsorListActivity extends DOLActivity{
	
	private TabBarHelper mTabBarHelper = null;
	
	/* (非 Javadoc)
	 * @see jp.co.telvivio.android.customui.DOLActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Languageの取得(日本語か英語か)
		int language = LanguageManager.getLanguage(getBaseContext());
		
		// Language 0 uses the Japanese layout and any other value the English one; both layouts
		// must contain title_bar and pdfList.
		if(language == 0){
			setContentView(R.layout.sponsor_list);
		}else{
			setContentView(R.layout.sponsor_list_en);
		}
		
		//ヘッダータイトルを変更する処理
		TextView titleText = (TextView)findViewById(R.id.title_bar);
		String titleline = (language == 0) ? getString(R.string.TITLE_SPONSOR) : getString(R.string.TITLE_SPONSOR_EN);
		titleText.setText(titleline);
		
		//リストの表示を開始する
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		if(language == 0){
			// Rows keep this order, so positions 0 to 3 are what SponserPDF receives; for example,
			// the third row passes 2.
			adapter.add("ホスピタリティブースのご案内");
			adapter.add("ランチョンセミナー3のご案内");
			adapter.add("ランチョンセミナー5のご案内");
			adapter.add("ランチョンセミナー20のご案内");
		}else{
			adapter.add("Hospitality Lounge");
			adapter.add("Luncheon Seminar 3");
			adapter.add("Luncheon Seminar 5");
			adapter.add("Luncheon Seminar 20");
		}
		ListView listView = (ListView) findViewById(R.id.pdfList);
		listView.setAdapter(adapter);
		
		//タップした時もPDFを表示
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//インテント発行
				IntentMap.SponserPDF(SponsorListActivity.this, getApplicationContext(), position);
			}
		});
		
		//選択
		listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {				
				//インテント発行
				IntentMap.SponserPDF(SponsorListActivity.this, getApplicationContext(), position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Records this screen's name in TopActivity's static field on every start.
		TopActivity.mActivetiyName = "Sponsor";
		
		mTabBarHelper = new TabBarHelper(this);
	}
}
