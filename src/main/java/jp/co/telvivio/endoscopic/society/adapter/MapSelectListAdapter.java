/*
 * Fills each walking-map area row with the area name and the calorie figure from a WalkMapAreaData
 * record. A view missing from the layout is skipped.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.WalkMapAreaData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.draderel.jsh83.R;

public class MapSelectListAdapter extends InflateListAdapter<WalkMapAreaData> 
{


	public MapSelectListAdapter(Context context, int resource,
			WalkMapAreaData[] objects)
	{
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
	{
		
		View v = super.getView(position, convertView, parent);
		
		WalkMapAreaData newsData = getItem(position);
		Context cont = getContext();
		int lng = LanguageManager.getLanguage(cont);

		TextView textView	= (TextView)v.findViewById(R.id.mapitem_list_textView);
		TextView textCaloryView = (TextView)v.findViewById(R.id.text_calorie);
		if (textView != null)
		{
			textView.setText(newsData.ereaName);
		}
		
		if (textCaloryView != null)
		{
			// Both language branches build the same text: the calorie value followed by a newline,
			// so a value of 120 becomes "120\n".
			String contents ="";
			if (lng == 0)
			{
				String str = "\n";
				contents = newsData.calorie + str;
			}
			else
			{
				String str = "\n";
				contents = newsData.calorie + str;
			}
			textCaloryView.setText(contents);
		}

		return v;

	}

}
