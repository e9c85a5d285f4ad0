/*
 * Swipe list of StudyCalendarListBean favourites. generateView inflates the row layout,
 * getSwipeLayoutResourceId returns R.id.swipe for every position, and fillValues binds the title
 * and description and puts the row position and MasterID into the menu view's tag for deletion.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.calendar.StudyCalendarListBean;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

/**
 * ClassName：StudyUserFavZsAdapter
 * Description: 收藏证书适配器
 */
public class StudyUserFavZsAdapter extends BaseSwipeAdapter<StudyCalendarListBean> {

	public StudyUserFavZsAdapter(Context c, String url) {
		super(c, url);
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// This is the same id for every position, so every row layout must contain a view with
		// this id.
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated with the parent but not attached, so the row keeps the layout params from its
		// XML.
		return LayoutInflater.from(mContext).inflate(R.layout.study_fav_zs_layout, parent, false);
	}

	@Override
	public void fillValues(int position, View convertView) {
		// the delete menu carries "position;id"; MasterID is the certificate id of the favourite
		StudyCalendarListBean item = mData.get(position);
		// For example, row 2 with MasterID 57 gets the tag "2;57", and whoever reads it splits on
		// the semicolon.
		convertView.findViewById(R.id.ll_menu).setTag(position + ";" + item.getMasterID());
		((TextView) convertView.findViewById(R.id.fav_zs_item_title_id)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.fav_zs_item_sm_id)).setText(item.getDescription());
	}
}
