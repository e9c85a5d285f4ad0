/*
 * Adapter that shows each string of the option list in a one-text row and inflates a row only when
 * no recycled view is given.
 */
package com.app.ui.adapter.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

/**
 * 弹出窗口的排序选项
 */
public class StudyPopuWindowsAdapter extends MyBaseAdapter<String> {

	public StudyPopuWindowsAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The text is set on every call, so a recycled row always shows the string for its current
		// position.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.study_popu_windows_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.popu_windows_item_txt_id)).setText(mData.get(position));
		return convertView;
	}
}
