/*
 * Binds a list of calendar entries to rows of two text views. Each recycled row reuses a holder
 * stored in its tag, so the lookups by id run only when a row is first inflated.
 */
package com.app.ui.adapter.calender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.calendar.StudyCalendarListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

public class StudyCalendarAdapter extends MyBaseAdapter<StudyCalendarListBean> {

	public StudyCalendarAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.study_calendar_list_item_layout, null);
			holderView = new HolderView();
			holderView.time = (TextView) convertView
					.findViewById(R.id.calendar_item_list_time_id);
			holderView.title = (TextView) convertView
					.findViewById(R.id.calendar_item_list_txt_id);
			convertView.setTag(holderView);
		} else
			holderView = (HolderView) convertView.getTag();

		// The view found by the time id shows the entry's description, while the other view shows
		// its title.
		holderView.time.setText(mData.get(position).getDescription());
		holderView.title.setText(mData.get(position).getTitle());

		return convertView;
	}

	private class HolderView {
		private TextView time;
		private TextView title;
	}

}
