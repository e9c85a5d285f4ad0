/*
 * Shows each college entry's name as one text row of a popup list. The row's text view is kept in
 * a holder attached to the row's tag, so recycled rows skip the lookup.
 */
package com.app.ui.adapter.college;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.college.StudyCollegeListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

public class StudyCollegePopuAdapter extends MyBaseAdapter<StudyCollegeListBean>{

	public StudyCollegePopuAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.study_college_student_popuwindow_item_layout, null);
			// The holder is tagged before its field is filled, which works because the tag holds
			// the same object that is filled next.
			convertView.setTag(holderView);
			holderView.title = (TextView) convertView
					.findViewById(R.id.college_student_popuwindows_txt_id);

		} else
			holderView = (HolderView) convertView.getTag();
		holderView.title.setText(mData.get(position).getName());
		return convertView;
	}

	private class HolderView {
		private TextView title;
	}

}
