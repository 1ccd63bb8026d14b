/*
 * Fills each information list row from an InformationData record with its title, publication date
 * and time, sender and a read or unread icon. Rows whose nIsDelete flag is not 0 are returned as
 * the base class produced them, with no fields set. The date uses fixed character positions and
 * drops a leading zero from the hour, then takes the Japanese or English calendar form by language
 * code.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.InformationData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.R;

public class InfomationSelectListAdapter extends InflateListAdapter<InformationData> 
{


	public InfomationSelectListAdapter(Context context, int resource,
			InformationData[] objects)
	{
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		Context cont = getContext();
		int lng = LanguageManager.getLanguage(cont);
		// The base class is always called here, with the recycled view passed through, so any
		// reuse of views happens there.
		View v = super.getView(position, convertView, parent);
		InformationData newsData = getItem(position);
		
		
		if(newsData.nIsDelete == 0)
		{
			TextView title	= (TextView)v.findViewById(R.id.info_list_item_title);
			if (title != null)
			{
				title.setText(newsData.cInformationTitle);
			}
	
			
			// 公開日
			TextView date = (TextView)v.findViewById(R.id.info_list_item_date);
			if (date != null)
			{
				// cPublicDate must have at least 16 characters with the time at indices 11 to 15;
				// startsWith("0", 11) tests the first hour digit, so "08:05" shows as "8:05". No
				// end time is appended.
				String time = newsData.cPublicDate;
				StringBuilder getfrontSum = new StringBuilder();
				time = newsData.cPublicDate.substring(0 , 10 );
				time = newsData.cPublicDate.substring(11 , 16 );
				String startTime;
				String dateYear = newsData.cPublicDate.substring(0, 4);
				if(newsData.cPublicDate.startsWith("0",11) == true)
				{
					startTime = newsData.cPublicDate.substring(12, 16);
				}
				else
				{
					startTime = newsData.cPublicDate.substring(11, 16);
				}
				if( lng == 0 ){
					String convdate = StringConverter.convertClenderString(cont, newsData.cPublicDate);	
					getfrontSum.append( convdate + " "+ startTime );
				}
				else{
					String engdate = StringConverter.convertClenderTitle_En(cont, newsData.cPublicDate);	
					getfrontSum.append( engdate + ", " + dateYear + " " + startTime);		
				}
				date.setText(getfrontSum.toString());
			}
	
	
			// 差出人
			TextView sender = (TextView)v.findViewById(R.id.info_list_item_sender);
			if (sender != null)
			{
				String	sendBy = null;
				// The label prefix is fixed Japanese text and does not change with the language
				// code.
				sendBy = "送信者： " + newsData.cSenderName;
				sender.setText(sendBy);
			}
	
			
			// 既読アイコン
			ImageView read	= (ImageView)v.findViewById(R.id.info_list_item_read);
			// Any nIsRead value other than 1 shows the unread icon; the image view is used without
			// a null check, so the layout must contain it.
			if (newsData.nIsRead == 1)
				read.setImageResource(R.drawable.icon_kidoku);
			else
				read.setImageResource(R.drawable.icon_midoku);

		}
		
		
		return v;

	}

}
