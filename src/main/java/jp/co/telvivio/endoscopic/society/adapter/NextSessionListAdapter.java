/*
 * Builds the room rows of the navigation selection screen, pairing each Room with its session from
 * the list passed in. Each row shows the room names, time range, titles, a category-coloured
 * backdrop and a select button. Pressing the button stores the room ID in static fields of
 * NavigationSelectActivity, sets the result code and finishes the hosting activity, so the
 * adapter's context must be that Activity. localGoal decides whether the choice becomes the
 * current location or the goal, and the code passed in marks the room already chosen, whose button
 * is disabled. Every bind also replays a slide-in animation.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.Room;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.NavigationSelectActivity;
import jp.draderel.jsh83.R;

public class NextSessionListAdapter extends InflateListAdapter<Room> 
{
	/**
	 * 1 when choosing the current location and any other value when choosing the goal; it picks
	 * both the disabled button image and which static code receives the room ID.
	 */
	int mLocalGoal = 0;
	/**
	 * 0 makes an empty row say no session is in progress; any other value makes it say none is
	 * scheduled.
	 */
	int mNowNext = 0;
	ArrayList<SessionInfo> mSessionList;
	/**
	 * Room ID already selected; the row whose mRoomID equals it gets a disabled button.
	 */
	String mCode;
	public NextSessionListAdapter(Context context, int resource,
			Room[] objects,ArrayList<SessionInfo> _sessionList,int localGoal,int _nownext,String _code)
	{
		super(context, resource, objects);
		mSessionList = _sessionList;
		mLocalGoal = localGoal;
		mNowNext = _nownext;
		mCode = _code;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		final Room mRoom = getItem(position);
		if(convertView == null)
			convertView = super.getView(position, convertView, parent);
		
		SessionInfo roomSession = null;
		// The whole list is scanned and a later match overwrites an earlier one, so with several
		// sessions in one room the last in list order wins. No match leaves roomSession null, and
		// the row is drawn as empty.
		for(int j = 0; mSessionList.size()>j;j++) {
			if(mRoom.mRoomNo == mSessionList.get(j).mRoomNo) {
				roomSession = mSessionList.get(j);
			}
		}
		
		TextView textView	    = (TextView)convertView.findViewById(R.id.tvRoomName);
		TextView textView2	    = (TextView)convertView.findViewById(R.id.tvRoomName2);
		TextView timeView		= (TextView)convertView.findViewById(R.id.tvTimeDate);
		TextView sessionName	= (TextView)convertView.findViewById(R.id.tvSessionName);
		TextView sessionName2	= (TextView)convertView.findViewById(R.id.tvSessionSubTitle);
		TextView ivSection		= (TextView)convertView.findViewById(R.id.tvNosession);
		Button selectBtn        = (Button)convertView.findViewById(R.id.btnRoomSelect);
		RelativeLayout cbg      = (RelativeLayout)convertView.findViewById(R.id.rlMain);
		RelativeLayout frame    = (RelativeLayout)convertView.findViewById(R.id.rlBGFrame);
		// The first row gets the top frame, the last row the bottom frame and all others the
		// middle frame, each in a bookmarked variant when mBookmarked is 1. A one-row list takes
		// the top frame because position 0 is tested first.
		if( frame != null ){
			if(position == 0 ){
				if( roomSession != null && roomSession.mBookmarked == 1 ){
					frame.setBackgroundResource(R.drawable.navi_first_bmbg);
				}
				else{
					frame.setBackgroundResource(R.drawable.navi_first_bg);
				}
			}
			else if( position == (getCount() - 1)){
				if( roomSession != null && roomSession.mBookmarked == 1 ){
					frame.setBackgroundResource(R.drawable.navi_bottom_bmbg);
				}
				else{
					frame.setBackgroundResource(R.drawable.navi_bottom_bg);
				}
			}
			else{
				if( roomSession != null && roomSession.mBookmarked == 1 ){
					frame.setBackgroundResource(R.drawable.navi_second_bmbg);
				}
				else{
					frame.setBackgroundResource(R.drawable.navi_second_bg);
				}
			}
		}

		if( textView != null )
		{
			// Line breaks in room names become spaces. Empty names are made INVISIBLE rather than
			// GONE, so the row layout keeps its shape.
			if(mRoom != null && mRoom.mRoomName != null && mRoom.mRoomName.length() > 0 )
			{
				textView.setVisibility(View.VISIBLE);
				textView.setText(mRoom.mRoomName.replaceAll("\n", " "));
			}
			else{
				textView.setVisibility(View.INVISIBLE);
			}
			
		}
		if( textView2 != null )
		{
			if(mRoom != null && mRoom.mRoomName2 != null && mRoom.mRoomName2.length() > 0 )
			{
				textView2.setVisibility(View.VISIBLE);
				textView2.setText(mRoom.mRoomName2.replaceAll("\n", " "));
			}
			else{
				textView2.setVisibility(View.INVISIBLE);
			}
			
		}
		if(timeView != null )
		{
			// Both times go through StringConverter.HourMinutFormat; only the start time is
			// checked for emptiness.
			if( roomSession != null && roomSession.mStartTime != null && roomSession.mStartTime.length() != 0)
			{
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(StringConverter.HourMinutFormat(roomSession.mStartTime) + " ～ " + StringConverter.HourMinutFormat(roomSession.mEndTime));
			}
			else{
				timeView.setVisibility(View.INVISIBLE);
			}
		}
		
		if( sessionName != null ){
			if( roomSession != null && roomSession.mSessionName.length() > 0){
				sessionName.setVisibility(View.VISIBLE);
				sessionName.setText(roomSession.mSessionName);
			}
			else{
				sessionName.setVisibility(View.INVISIBLE);
			}
		}
		if( sessionName2 != null ){
			if( roomSession != null && roomSession.mSessionName2.length() > 0){
				sessionName2.setVisibility(View.VISIBLE);
				sessionName2.setText(roomSession.mSessionName2);
			}
			else{
				sessionName2.setVisibility(View.INVISIBLE);
			}
		}
		// The button is disabled only for a non-empty room ID equal to mCode, and its image
		// depends on mLocalGoal.
		if(mRoom != null && mRoom.mRoomID.equals(mCode) && mRoom.mRoomID.length() > 0) {
			if(mLocalGoal == 1){
				selectBtn.setBackgroundResource(R.drawable.navi_select_disable_2);
			}
			else{
				selectBtn.setBackgroundResource(R.drawable.navi_select_disable_1);
			}
			selectBtn.setEnabled(false);
		}
		else{
			// A recycled row may come from a disabled row, so the enabled state, image and
			// listener are reset on every bind.
			selectBtn.setEnabled(true);
			selectBtn.setBackgroundResource(R.drawable.navi_btn_select);
			selectBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					((Activity)getContext()).setResult(NavigationSelectActivity.ResultNaviSession);
					if(mLocalGoal == 1){
						NavigationSelectActivity.tmpLocationCode = mRoom.mRoomID;
					}
					else{
						NavigationSelectActivity.tmpGoalCode = mRoom.mRoomID;
					}
					NavigationSelectActivity.tmpGoalLocation = mLocalGoal;
					((Activity)getContext()).finish();
					
				}
			});
		}
		// With no session, placeholder text stands in for the session details, and its wording
		// follows mNowNext.
		if( ivSection != null ){
			if( roomSession != null && roomSession.mSessionName.length() > 0){
				ivSection.setVisibility(View.GONE);
			}
			else {
				if(mNowNext == 0) {
					ivSection.setText("開催中セッションはありません");
				}
				else{
					ivSection.setText("開催予定のセッションはありません");
				}
				ivSection.setVisibility(View.VISIBLE);
			}
				
		}
		// 画面密度を取得
	    Resources r =  getContext().getApplicationContext().getResources();
	    // The slide distance is given in dp and multiplied by the screen density, so 30 dp moves
	    // 60 pixels at density 2.0.
	    float scale = r.getDisplayMetrics().density;
		// The set runs for 500 ms with deceleration and keeps its end state. Because it starts on
		// every getView call, rows replay it whenever they are rebound, for example while
		// scrolling.
		final AnimationSet ani = new AnimationSet(false);
		ani.setFillEnabled(true);
		ani.setFillAfter(true);
		ani.setDuration(500);
		ani.setInterpolator(new DecelerateInterpolator());
	    // 右からスライドしつつフェードイン
		AlphaAnimation _alpha = new AlphaAnimation(0.2f,1f);
		TranslateAnimation _tran = new TranslateAnimation(30 * scale,0, 0, 0);		
		ani.addAnimation(_tran);
		ani.addAnimation(_alpha);
		convertView.startAnimation(ani);	
		if( cbg != null ){
			if( roomSession != null ){
				// Replacing "#" with "#80" adds an alpha byte of 0x80, about half opacity, so
				// "#336699" becomes "#80336699". Short values are indexes into the SessionColor
				// resources, unknown indexes fall back to SessionColor_0, and those colours get no
				// added alpha.
				if(roomSession.mCategoryColor.length() > 3) {
					String str = roomSession.mCategoryColor.replace("#", "#80");
					cbg.setBackgroundColor(Color.parseColor(str));
				}
				else {
					int color = Integer.valueOf(roomSession.mCategoryColor);
					switch( color ){
						case 0:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_0)));
							break;
						case 1:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_1)));
							break;
						case 2:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_2)));
							break;
						case 3:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_3)));
							break;
						case 4:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_4)));
							break;
						case 5:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_5)));
							break;
						case 6:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_6)));
							break;
						case 7:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_7)));
							break;
						default:
							cbg.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_0)));
							break;
					}
				}
			}
			else {
				// A room without a session gets half-transparent white.
				cbg.setBackgroundColor(Color.parseColor("#80FFFFFF"));				
			}
		}
		return convertView;
		
	}
	

}
