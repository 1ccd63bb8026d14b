/*
 * Supplies the two section headers of a room's session list: position 0 gets the current-sessions
 * title and position 1 the upcoming-sessions title. Language 0 from LanguageManager selects the
 * plain string resources, and any other value selects their _EN variants.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

public class RoomSessionSectionAdapter extends InflateListAdapter<SessionInfo> 
{


	/**
	 * Header strings held for callers through getHeaders and setHeaders; getView does not read
	 * them.
	 */
	ArrayList<String> mListSection = new ArrayList<String>();

	public RoomSessionSectionAdapter(Context context, int resource,
			SessionInfo[] objects)
	{
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
			convertView = super.getView(position, convertView, parent);
		
		TextView sectionView	= (TextView)convertView.findViewById(R.id.tvNowSessionSection);
				
		// Positions above 1 get no text, so a recycled view keeps whatever label it had.
		if( sectionView != null  ){
			if( position == 0 ){
				if( LanguageManager.getLanguage(getContext()) == 0 ){
					sectionView.setText(getContext().getResources().getString(R.string.SESSION_ROOM_NOW_TITLE));
				}
				else{
					sectionView.setText(getContext().getResources().getString(R.string.SESSION_ROOM_NOW_TITLE_EN));
				}
			}
			else if( position == 1 ) {
				if( LanguageManager.getLanguage(getContext()) == 0 ){
					sectionView.setText(getContext().getResources().getString(R.string.SESSION_ROOM_FUTURE_TITLE));
				}
				else{
					sectionView.setText(getContext().getResources().getString(R.string.SESSION_ROOM_FUTURE_TITLE_EN));
				}
			}
		}
			
		return convertView;
	}
	
	public ArrayList<String> getHeaders(){
		return mListSection;
	}
	
	public void setHeaders(ArrayList<String> list){
		mListSection = list;
	}

}
