/*
 * Feeds a cover-flow gallery twelve drawable images that repeat without end. The count reports
 * Integer.MAX_VALUE and every position is reduced modulo the twelve entries, so scrolling keeps
 * cycling the same pictures.
 */
package com.app.ui.adapter.calender;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.app.ui.view.fancycoverflow.FancyCoverFlowAdapter;
import com.app.utils.TDevice;
import com.shangc.studytwo.R;

public class StudyCalenderImgAdapter extends FancyCoverFlowAdapter<Integer> {

	public StudyCalenderImgAdapter(Context cxt) {
		super(cxt);
		// The colors field is initialised before this body runs, so addData can copy all twelve
		// ids into mData.
		addData();
	}
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public long getItemId(int position) {
		// Ids cycle with the data; for example, position 25 with twelve items gives id 1.
		return position % mData.size();
	}

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
		HolderView holderView;
		if (reusableView == null) {
			holderView = new HolderView();
			reusableView = mLayoutInflater.inflate(R.layout.study_calendar_item_list_layout, null);
			holderView.img = (ImageView) reusableView.findViewById(R.id.image);
		    // Each row is a square a 3.5th of the screen width, for example 308 px on a 1080 px
		    // screen. The size is set here because the row is inflated without a parent.
		    reusableView.setLayoutParams(new Gallery.LayoutParams((int)(TDevice.getScreenWidth()/3.5), (int)(TDevice.getScreenWidth()/3.5)));
			reusableView.setTag(holderView);
		}else
			holderView = (HolderView) reusableView.getTag();
		holderView.img.setBackgroundResource(colors[position%12]);
		return reusableView;
	}

	private int[] colors = {R.drawable.time_1,R.drawable.time_2,R.drawable.time_3,R.drawable.time_4,R.drawable.time_5,R.drawable.time_6,R.drawable.time_7,R.drawable.time_8,R.drawable.time_9,R.drawable.time_10,R.drawable.time_11,R.drawable.time_12};
	
	private class HolderView {
		private ImageView img;
	}

	private void addData() {
		for (int i = 0; i < colors.length; i++) {
			mData.add(colors[i]);
		}
	}

}
