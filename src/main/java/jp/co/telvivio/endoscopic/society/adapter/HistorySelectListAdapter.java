/*
 * Builds each history list row from an AbstractBasicData record: an ID label, a title, a date line
 * with start and end times and room names, a category-coloured background and a session name drawn
 * by a custom view. Rows are recycled, so every field's visibility is set on each call, not only
 * when the field is shown. The date line follows the language code from LanguageManager: 0 selects
 * the StringConverter calendar form, and any other value selects the English title form followed
 * by the year.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.AuthorListSessionBackgroundView;
import jp.draderel.jsh83.R;

public class HistorySelectListAdapter extends InflateListAdapter<AbstractBasicData> 
{

	public HistorySelectListAdapter(Context context, int resource,
			AbstractBasicData[] objects)
	{
		super(context, resource, objects);
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
		AbstractBasicData mdata = getItem(position); 
		
		// The base class view is requested only when there is no view to reuse; a recycled row
		// keeps its inflated layout and is refilled below.
		if(convertView == null)
			convertView = super.getView(position, convertView, parent);
		
		TextView sessionTextView    = (TextView)convertView.findViewById(R.id.attending_list_textView_session);
		TextView titleTextView      = (TextView)convertView.findViewById(R.id.attending_list_textView_title);
		TextView dateTime           = (TextView)convertView.findViewById(R.id.attending_list_textView_dateTime);
		ListSessionTextView session = null;
		AuthorListSessionBackgroundView ab = (AuthorListSessionBackgroundView)convertView.findViewById(R.id.session_text_area);	

		if( sessionTextView != null )
		{
			// An empty or missing ID hides the label, so a recycled row does not keep showing the
			// previous record's ID.
			if( mdata != null  && mdata.mAbstractID.length() != 0 ){
				sessionTextView.setVisibility(View.VISIBLE);
				sessionTextView.setText(mdata.mAbstractID);
			}
			else{
				sessionTextView.setVisibility(View.GONE);
			}
		}
		
		if( titleTextView != null )
		{
			if( mdata.mAbstractTitle.length() > 0 )
			{
				titleTextView.setVisibility(View.VISIBLE);
				titleTextView.setText(mdata.mAbstractTitle);
			}else{
				titleTextView.setVisibility(View.GONE);
			}
			
		}
		
		if( dateTime != null )
		{
			// mStartDate is read by fixed positions, so it needs at least 16 characters with the
			// hour starting at index 11, as in "yyyy-MM-dd HH:mm"; a shorter string throws
			// StringIndexOutOfBoundsException.
			if( mdata.mStartDate != null && mdata.mStartDate.length() != 0 )
			{
				StringBuilder getfrontSum = new StringBuilder();
				String time = mdata.mStartDate.substring(0, 10);	
				// Index 11 is the first hour digit, and a leading "0" is dropped, so "09:30" is
				// shown as "9:30" while "13:00" keeps all five characters.
				time = mdata.mStartDate.substring(11 , 12);
				String dateYear = mdata.mStartDate.substring(0, 4);
				String startTime;
				if( time.equals("0") ){
					startTime = mdata.mStartDate.substring( 12, 16 );	
				}
				else{
					startTime = mdata.mStartDate.substring( 11, 16 );	
				}
				// The Japanese form is the converted date, the start time and a wave dash; the
				// English form inserts ", " and the four-digit year taken from the first four
				// characters.
				if( LanguageManager.getLanguage(getContext().getApplicationContext()) == 0 ){
					String convdate = StringConverter.convertClenderString(getContext().getApplicationContext(), mdata.mStartDate);	
					getfrontSum.append( convdate + " "+ startTime +" ～ " );
				}
				else{
					String engdate = StringConverter.convertClenderTitle_En(getContext().getApplicationContext(), mdata.mStartDate);	
					getfrontSum.append( engdate + ", " + dateYear + " " + startTime + " ～ " );		
				}
				// The end time is trimmed by the same leading-zero rule and appended after the
				// dash; without an end time the line ends with the dash, as in "9:30 ～ ".
				if( mdata.mEndDate != null && mdata.mEndDate.length() != 0 )
				{
					time = mdata.mEndDate.substring( 11 , 12 );
					String endTime;
					if( time.equals("0") ){
						endTime = mdata.mEndDate.substring( 12, 16 );	
					}
					else{
						endTime = mdata.mEndDate.substring( 11, 16 );	
					}
					getfrontSum.append(endTime);
					
				}

				// Each non-null room name is appended after one space; an empty name still adds
				// the space.
				if( mdata.mRoomName1 != null ) {
					getfrontSum.append(String.format(" %s", mdata.mRoomName1));
				}
				if( mdata.mRoomName2 != null ) {
					getfrontSum.append(String.format(" %s", mdata.mRoomName2));
				}
				String str = getfrontSum.toString();
				dateTime.setVisibility(View.VISIBLE);
				dateTime.setText(str);
			}
			else{
				dateTime.setVisibility(View.GONE);
			}
			// This runs only when the row has a date view. A category colour longer than three
			// characters goes straight to Color.parseColor, as in "#336699". Shorter values are
			// read as an integer index 0 to 7 into the SessionColor resources, and any other
			// integer falls back to SessionColor_0. A non-numeric short value makes
			// Integer.valueOf throw NumberFormatException.
			if( mdata.mCategoryColor.length() > 3 ){
				ab.setBackgroundColor(Color.parseColor(mdata.mCategoryColor));
			}
			else{
				int color = Integer.valueOf(mdata.mCategoryColor);
				switch(color){
					case 0:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_0)));
						break;
					case 1:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_1)));
						break;
					case 2:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_2)));
						break;
					case 3:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_3)));
						break;
					case 4:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_4)));
						break;
					case 5:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_5)));
						break;
					case 6:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_6)));
						break;
					case 7:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_7)));
						break;
					default:
						ab.setBackgroundColor(Color.parseColor(getContext().getString(R.color.SessionColor_0)));
						break;
				}
			}
			// The session name is handed to the custom text view inside the coloured area, and
			// invalidate makes it redraw with the new string.
			session = (ListSessionTextView)ab.findViewById(R.id.session_text_view);
			session.setString(mdata.mSessionName);
			session.invalidate();

			
		}

		return convertView;
		
	}

}
