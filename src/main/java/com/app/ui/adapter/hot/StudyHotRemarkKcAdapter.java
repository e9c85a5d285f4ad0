/*
 * Shows a ranked list of entries with title, join count and view count. Rows are numbered from 1,
 * the top three ranks are coloured apart from the rest, and row views are kept in a holder in the
 * row's tag.
 */
package com.app.ui.adapter.hot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.hot.StudyHotKcListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

public class StudyHotRemarkKcAdapter extends MyBaseAdapter<StudyHotKcListBean> {

	public StudyHotRemarkKcAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.study_hot_kc_item_layout, null);
			holderView.px = (TextView) convertView
					.findViewById(R.id.kc_px_id);
			holderView.name = (TextView) convertView
					.findViewById(R.id.kc_name_id);
			holderView.xx = (TextView) convertView
					.findViewById(R.id.kc_xx_id);
			holderView.po = (TextView) convertView
					.findViewById(R.id.kc_po_id);
			convertView.setTag(holderView);
		} else
			holderView = (HolderView) convertView.getTag();
		// The color is set on every bind, not only at inflation, because a recycled row may move
		// between the top three and the rest.
		if (position > 2)
			holderView.px.setTextColor(mContext.getResources().getColor(
					R.color.information_item_txt_time_color));
		else
			holderView.px.setTextColor(mContext.getResources().getColor(
					R.color.app_color));
		holderView.px.setText(String.valueOf(position + 1));
		holderView.name.setText(mData.get(position).getTitle());
		// The counts are wrapped in String.valueOf so setText does not treat the number as a
		// resource id.
		holderView.xx.setText(String.valueOf(mData.get(position).getJoin()));
		holderView.po.setText(String.valueOf(mData.get(position).getView()));
		return convertView;
	}

	private class HolderView {
		private TextView px;
		private TextView name;
		private TextView xx;
		private TextView po;
	}

}
