/*
 * Shows a ranked list of items with image, name, description and star rating. When setType(true)
 * is in effect, the rank column is hidden and left unfilled. Otherwise each row shows its
 * one-based rank, with the first three coloured differently from the rest.
 */
package com.app.ui.adapter.hot;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

public class StudyHotRemarkJgAdapter extends MyBaseAdapter<StudyKcListBean> {

	/**
	 * Read when a row is inflated and on every bind, so setType should be called before the list
	 * creates rows; rows inflated earlier keep a visible rank view.
	 */
	private boolean isType = false;

	public void setType(boolean b) {
		isType = b;
	}

	public StudyHotRemarkJgAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(
					R.layout.study_hot_jg_item_layout, null);
			holderView.px = (TextView) convertView
					.findViewById(R.id.kc_px_id);
			holderView.img = (ImageView) convertView.findViewById(R.id.jg_item_img_id);
			holderView.statu = (ImageView)convertView.findViewById(R.id.jg_item_statu_id);
			holderView.title = (TextView)convertView.findViewById(R.id.jg_item_title_id);
			holderView.sm = (TextView)convertView.findViewById(R.id.jg_item_sm_id);
			holderView.bar = (RatingBar)convertView.findViewById(R.id.jg_item_bar_id);
			convertView.setTag(holderView);
			if (isType) {
				holderView.px.setVisibility(View.GONE);
			}
		} else
			holderView = (HolderView) convertView.getTag();
		if (!isType) {
			// Positions 0 to 2, which are ranks 1 to 3, use app_color; from rank 4 on, the other
			// color applies.
			if (position > 2)
				holderView.px.setTextColor(mContext.getResources().getColor(
						R.color.information_item_txt_time_color));
			else
				holderView.px.setTextColor(mContext.getResources().getColor(
						R.color.app_color));
			holderView.px.setText(String.valueOf(position + 1));
		}
		StudyKcListBean item = mData.get(position);
		// The item's image path gets the base URL prefixed before it is loaded into the row.
		StudyTwoApplication.display(HttpUrls.PRIMARY_URL+item.getFace(),holderView.img);
		holderView.title.setText(item.getName());
		holderView.sm.setText(item.getDescription());
		holderView.bar.setRating(item.getStar());
		return convertView;
	}

	private class HolderView {
		private TextView px;
		private TextView title;
		private TextView sm;
		private ImageView img;
		private ImageView statu;
		private RatingBar bar;
	}

}
