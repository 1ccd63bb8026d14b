/*
 * Shows a list of sessions with their time range, title and subtitle, and treats records with
 * session number 0 as non-session rows. Those rows hide the date and session icons and use a
 * smaller, padded title. isEnabled reports them as disabled, so the list does not let them be
 * selected; all other positions defer to the base class.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.R;

public class NowSessionListAdapter extends InflateListAdapter<SessionInfo> 
{


	public NowSessionListAdapter(Context context, int resource,
			SessionInfo[] objects){
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		SessionInfo record = getItem(position);	
		
		View v = super.getView(position, convertView, parent);

		TextView timeView		= (TextView)v.findViewById(R.id.tvDateTime);
		TextView sessionName	= (TextView)v.findViewById(R.id.tvSessionTitle);
		TextView sessionName2	= (TextView)v.findViewById(R.id.tvSessionSubTitle);
		ImageView ivSession		= (ImageView)v.findViewById(R.id.ivSessionIcon);
		ImageView ivDate		= (ImageView)v.findViewById(R.id.ivDateIcon);

		if(timeView != null )
		{
			// An empty start time hides the whole time line; the end time is formatted without its
			// own check.
			if( record.mStartTime != null && record.mStartTime.length() != 0)
			{
				timeView.setVisibility(View.VISIBLE);
				timeView.setText(StringConverter.HourMinutFormat(record.mStartTime) + " ～ " + StringConverter.HourMinutFormat(record.mEndTime));
			}
			else{
				timeView.setVisibility(View.GONE);
			}
		}
		
		if( sessionName != null ){
			if( record.mSessionName != null && record.mSessionName.length() > 0){
				sessionName.setVisibility(View.VISIBLE);
				sessionName.setText(record.mSessionName);
			}
			else{
				sessionName.setVisibility(View.GONE);
			}
		}
		if( sessionName2 != null ){
			if( record.mSessionName2 != null && record.mSessionName2.length() > 0){
				sessionName2.setVisibility(View.VISIBLE);
				sessionName2.setText(record.mSessionName2);
			}
			else{
				sessionName2.setVisibility(View.GONE);
			}
		}
		
		// Text size 12 is in scaled pixels and padding 20 is in raw pixels; both are set only on
		// session number 0 rows. ivDate and ivSession must exist in the layout.
		if( record.mSessionNo == 0 ) {
			ivDate.setVisibility(View.GONE);
			ivSession.setVisibility(View.GONE);

			sessionName.setTextSize(12.0f);
			sessionName.setPadding(20, 20, 0, 20);
		}
		else{
			ivDate.setVisibility(View.VISIBLE);
			ivSession.setVisibility(View.VISIBLE);
		}

		return v;

	}

	@Override
	public boolean isEnabled(int position) {
		// Session number 0 marks a row that cannot be clicked, matching how getView draws it.
		SessionInfo record = getItem(position);	
		if( record.mSessionNo == 0 ) {
			return false;
		}
		else{
			return super.isEnabled(position);
		}
	}
	



}
