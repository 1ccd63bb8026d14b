/*
 * Shows a four-page swipeable guide of images, with a page indicator linked to the pager. onCreate
 * keeps an optional room name from the intent in GoalCode, using the empty string when it is
 * absent. Only the last page shows a close button. Tapping it records under "NaviGuide" that the
 * guide has been seen, opens NavigationSelectActivity, passes the room name on when it is
 * non-empty, and finishes this activity. onStart marks the current section as "Navigation" in
 * TopActivity and builds the tab bar.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.SaveManager;
import jp.co.telvivio.endoscopic.society.ui.PageViewIndicator;

public class NavigationGuideActivity extends DOLActivity {

	/**
	 * Extra key for the room name; the value is forwarded unchanged to NavigationSelectActivity.
	 */
	public static final String INTENT_ROOM_NAME = "INTENT_ROOM_NAME";
	String GoalCode = "";
    private TabBarHelper mTabBarHelper = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //language
        if (LanguageManager.getLanguage(this.getBaseContext()) == 0){
        	setContentView(R.layout.navigation_pageview);
        }else{
        	setContentView(R.layout.navigation_pageview);
        }

		Intent intent = getIntent();
		// A null extra becomes "", so the length check in the close handler never sees null.
		GoalCode = (intent.getStringExtra(INTENT_ROOM_NAME)==null ? "":intent.getStringExtra(INTENT_ROOM_NAME));
		
		ViewPager pager = (ViewPager)findViewById(R.id.ViewPager);
		PagerAdapter adapter = new NavigationGuidePageView();
		pager.setAdapter(adapter);
		
		PageViewIndicator indicator = (PageViewIndicator)findViewById(R.id.indicator);
		// The indicator is attached after the adapter is set, so it can read the page count from
		// the pager.
		indicator.setViewPager(pager);
	}
	
	/**
	 * Adapter for a fixed set of pages that inflates each page view when it is needed. The View
	 * itself is returned as the page key, so isViewFromObject only needs to compare the two for
	 * equality.
	 */
	private class NavigationGuidePageView extends PagerAdapter{
		public Object instantiateItem(ViewGroup container, int position){
			LayoutInflater inflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			// All four entries name the same layout; the pages differ only by the image and button
			// set below. position indexes this array, so getCount must not exceed its length.
			int[] ints = {R.layout.navigation_page,R.layout.navigation_page,R.layout.navigation_page,R.layout.navigation_page};
			
			// The view is inflated without a parent and then added to the container, as
			// instantiateItem must do itself.
			View view = inflater.inflate(ints[position]	, null);
			container.addView(view);
			
			/* 各ページの設定 */
			ImageView ivGuide = (ImageView)view.findViewById(R.id.ivGuide);
            switch(position)
            {
	            case 0:
                    ivGuide.setImageResource(R.drawable.navi_guide_1);
	                break;
	            case 1:
                    ivGuide.setImageResource(R.drawable.navi_guide_2);
	                break;
	            case 2:
                    ivGuide.setImageResource(R.drawable.navi_guide_3);
	                break;
	            case 3:
                    ivGuide.setImageResource(R.drawable.navi_guide_4);
	                break;
            }
            /* 最後のページのみ有効なコントロール */
            Button btnClose = (Button)view.findViewById(R.id.btnClose);
            // Position 3 is the last page because getCount returns 4.
            if(position==3){
	            btnClose.setVisibility(View.VISIBLE);
	            btnClose.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//ガイド表示済みを保存
						SaveManager.saveBoolean("NaviGuide", true, NavigationGuideActivity.this);
						Intent intent = new Intent(NavigationGuideActivity.this,NavigationSelectActivity.class);
						// The room name is forwarded only when non-empty, so the next screen gets
						// no extra at all rather than an empty string.
						if(GoalCode.length() > 0){
							intent.putExtra(NavigationSelectActivity.INTENT_ROOM_NAME, GoalCode);
						};
						startActivityForResult(intent,0);
						finish();
					}
				});
            }else{
            	btnClose.setVisibility(View.GONE);
            }
            
	 		return view;
		}
		
		public void destroyItem(ViewGroup container, int position, Object view) {
			// The object here is the view that instantiateItem returned for this position, so it
			// can be removed directly.
			container.removeView((View) view);
	    }
		
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0.equals(arg1);
		}
		
		public int getCount() {
			// Must stay in step with the length of the ints array and with the cases in the
			// switch.
			return 4;
		}
	}
	
    /**
     *Activityがユーザーと対話を開始する直前に呼び出されます。
     * 
     */
    @Override
    public void onStart() {
    	// onStart runs on every return to the foreground, so TopActivity's section name is set
    	// again and a new TabBarHelper is built each time.
    	super.onStart();
        //tabの方からin or out用の設定
        TopActivity.mActivetiyName = "Navigation";
        //タブを初期化（ここではじめてタブが表示）
        mTabBarHelper = new TabBarHelper(this);
    }
}
