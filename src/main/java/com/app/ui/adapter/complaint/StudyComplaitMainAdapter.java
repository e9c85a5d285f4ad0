/*
 * Lists complaints, one row each with content, comment count, date and author. Views are looked up
 * once per inflated row and kept in a holder in the row's tag. Each bind then fills every view
 * from mData at that position, so nothing from the previous item stays on a recycled row.
 */
package com.app.ui.adapter.complaint;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.complaint.StudyComplaintBean;
import com.app.bean.user.StudyUserInfo;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shangc.studytwo.R;

public class StudyComplaitMainAdapter extends
		MyBaseAdapter<StudyComplaintBean> {

	public StudyComplaitMainAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.study_complaint_list_item_layout, null);
			holderView = new HolderView();
			holderView.title = (TextView) convertView
					.findViewById(R.id.complaint_list_title_id);
			holderView.name = (TextView) convertView
					.findViewById(R.id.complaint_user_name_id);
			holderView.time = (TextView) convertView
					.findViewById(R.id.complaint_list_time_id);
			holderView.pl = (TextView) convertView
					.findViewById(R.id.complaint_list_pl_num_id);
			holderView.face = (ImageView)convertView.findViewById(R.id.complaint_user_face_img_id);
			convertView.setTag(holderView);
		} else
			holderView = (HolderView) convertView.getTag();
		StudyComplaintBean temp = mData.get(position);
		holderView.title.setText(temp.getContent());
		// The count is an int, so it is turned into a string; passing the int itself to setText
		// would be read as a resource id.
		holderView.pl.setText(String.valueOf(temp.getCommentCount()));
		// Only the date is shown here, unlike the minute-level format used for the comment
		// screen's header and rows.
		holderView.time.setText(AppConfig.getFormatTime(temp.getIntime(), "yyyy-MM-dd"));
		StudyUserInfo user = temp.getUser();
		// Without a user, a recycled row shows no name and no face.
		if(user != null){
			holderView.name.setText(user.getNick());
			StudyTwoApplication.displayUserDefalue(HttpUrls.PRIMARY_URL+user.getFace(), holderView.face);
		}else{
			holderView.name.setText("");
			// Cancelling first stops an image load started for an earlier item from landing on
			// this row after it is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holderView.face);
			holderView.face.setImageDrawable(null);
		}
		return convertView;
	}

	private class HolderView {
		private TextView title;
		private TextView name;
		private TextView time;
		private TextView pl;
		private ImageView face;
	}

}
