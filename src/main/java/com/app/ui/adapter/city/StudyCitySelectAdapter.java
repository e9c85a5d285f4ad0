/*
 * Adapter that shows the name of each StudyCitySelectBean in a one-text row, reusing convertView
 * when one is given.
 */
package com.app.ui.adapter.city;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.city.StudyCitySelectBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

/**
 * 已开通城市列表
 */
public class StudyCitySelectAdapter extends MyBaseAdapter<StudyCitySelectBean> {

	public StudyCitySelectAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and its text is set again on every call, so no old
		// name remains.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.study_city_select_item_layout, null);
		}
		((TextView) convertView.findViewById(R.id.city_select_item_txt_id)).setText(mData.get(position).getName());
		return convertView;
	}
}
