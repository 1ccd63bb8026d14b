/*
 * Renders one schedule row from a ScheduleItem: a time range with room names, a session title and
 * a subtitle, each hidden when it has nothing to show. Every field sets its visibility in both
 * directions, so a recycled row never keeps the previous item's state.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.telvivio.android.customui.InflateListAdapter;
import jp.co.telvivio.endoscopic.society.database.ScheduleItem;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.R;

public class ScheduleListAdapter extends InflateListAdapter<ScheduleItem>{

    public ScheduleListAdapter(Context context, int textViewResourceId,
            ScheduleItem[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleItem workingItem = getItem(position);
        // Only a missing row is inflated through the superclass; a row passed in for reuse is
        // rebound in place.
        if (convertView == null) {
            convertView = super.getView(position, convertView, parent);
        }
        TextView tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvSessionTitle);
        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tvSessionSubTitle);

        if (tvDateTime != null) {
            // A null or empty start time hides the whole line, room names included. Otherwise the
            // line reads the formatted start, ～, the formatted end, then both room names, each
            // separated by a space.
            if (workingItem.mStartTime == null || workingItem.mStartTime.length() == 0) {
                tvDateTime.setVisibility(View.GONE);
            } else {
                tvDateTime.setVisibility(View.VISIBLE);
                String strHourMinute = StringConverter.HourMinutFormat(workingItem.mStartTime) +
                        " ～ " + StringConverter.HourMinutFormat(workingItem.mEndTime) + " " +
                        workingItem.mRoomName1 + " " + workingItem.mRoomName2;

                tvDateTime.setText(strHourMinute);
            }
        }

        if (tvTitle != null) {
            // mSessionName and mSessionSubName must be non-null, since length() is called on them
            // without a check.
            if (workingItem.mSessionName.length() > 0) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(workingItem.mSessionName);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        }
        if (tvSubTitle != null) {
            if (workingItem.mSessionSubName.length() > 0) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(workingItem.mSessionSubName);
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
