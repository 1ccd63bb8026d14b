/*
 * Supplies section header rows for the current-session list, labelled with the room names of the
 * first record. A list of header strings is stored by setHeaders and returned by getHeaders but is
 * not read while drawing.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.draderel.jsh83.R;

public class NowSessionSectionAdapter extends InflateListAdapter<SessionInfo> 
{


	ArrayList<String> mListSection = new ArrayList<String>();

	public NowSessionSectionAdapter(Context context, int resource,
			SessionInfo[] objects)
	{
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		// Every position reads item 0, so all header rows show the first record's rooms.
		SessionInfo record = getItem(0);
	
		if(convertView == null)
			convertView = super.getView(position, convertView, parent);
		
		TextView sectionView	= (TextView)convertView.findViewById(R.id.tvNowSessionSection);
		
		// With no first room name the text is left as it was, so a recycled view keeps its earlier
		// label. The second name has its line breaks turned into spaces and is joined to the first
		// with a space.
		if( sectionView != null  && record.mRoomName1 != null ){
			if(record.mRoomName2 != null) {
				String str = record.mRoomName2.replaceAll("\\n", " ");
				sectionView.setText(record.mRoomName1 + " " + str);
			}
			else {
				sectionView.setText(record.mRoomName1);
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
