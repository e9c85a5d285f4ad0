/*
 * Shows a complaint as a header row followed by its replies and comments in one list. setTopData
 * keeps the complaint for the header and appends its replies to mData as entries with no user;
 * addCommentItem then inserts new comments right after those replies. Every list position is
 * shifted by one: position 0 is the header and position n shows mData item n - 1, so the count is
 * the data size plus one.
 */
package com.app.ui.adapter.complaint;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.bean.complaint.StudyComplaintBean;
import com.app.bean.complaint.StudyComplaintReply;
import com.app.bean.user.StudyUserInfo;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.ui.view.CircleImageView;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyComplaintCommentAdapter extends MyBaseAdapter<StudyCommentListBean> {

	private static final int TYPE_ONE = 0;
	private static final int TYPE_TWO = 1;
	/**
	 * Complaint shown in the header; until it is set, the header row is inflated but left
	 * unfilled.
	 */
	private StudyComplaintBean topData;
	/**
	 * Number of replies copied by the last setTopData call that had any; addCommentItem uses it as
	 * the insert index.
	 */
	private int mSize;

	public void setTopData(StudyComplaintBean topData) {
		this.topData = topData;
		if (topData != null) {
			List<StudyComplaintReply> temp = topData.getReply();
			if (temp != null && temp.size() > 0) {
				mSize = temp.size();
				for (int i = 0; i < mSize; i++) {
					StudyCommentListBean item = new StudyCommentListBean();
					item.setContent(temp.get(i).getContent());
					item.setID(temp.get(i).getID());
					item.setIntime(temp.get(i).getIntime());
					// A null user marks the entry as a reply, which getView draws with the logo
					// and the fixed name.
					item.setUser(null);
					mData.add(item);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public void addCommentItem(StudyCommentListBean item){
		// With two replies mSize is 2, so the comment goes to index 2 and appears at list position
		// 3, under the replies; before any replies it goes first.
		mData.add(mSize, item);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types keep header and comment rows from being recycled into each other, since
		// each inflates a different layout and holder.
		return position == 0 ? TYPE_ONE : TYPE_TWO;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return mData.size() + 1;
	}

	public StudyComplaintCommentAdapter(Context cxt) {
		super(cxt);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_ONE) {
			HolserViewTop top;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.study_complaint_user_top_layout, null);
				top = new HolserViewTop();
				top.face = (CircleImageView) convertView
						.findViewById(R.id.complaint_user_face_img_id);
				top.name = (TextView) convertView
						.findViewById(R.id.complaint_user_name_id);
				top.time = (TextView) convertView
						.findViewById(R.id.complaint_list_time_id);
				top.title = (TextView) convertView
						.findViewById(R.id.complaint_list_title_id);
				top.num = (TextView) convertView
						.findViewById(R.id.interest_list_xg_txt_id);
				convertView.setTag(top);
			} else
				top = (HolserViewTop) convertView.getTag();
			if (topData != null) {
				StudyUserInfo user = topData.getUser();
				if (user != null) {
					top.name.setText(user.getNick());
					StudyTwoApplication.displayUserDefalue(HttpUrls.PRIMARY_URL
							+ user.getFace(), top.face);
				}
				top.time.setText(AppConfig.getFormatTime(topData.getIntime(),
						"yyyy-MM-dd HH:mm"));
				top.title.setText(topData.getContent());
				// getCount() - 1 equals mData.size(), so the count includes the replies as well as
				// the comments.
				top.num.setText("共（" + (getCount() - 1) + "）评论");
			}
		} else {
			HolderViewUser user;
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.study_complaint_user_comment_layout, null);
				user = new HolderViewUser();
				user.img = (CircleImageView) convertView
						.findViewById(R.id.complaint_user_face_img_id);
				user.name = (TextView) convertView
						.findViewById(R.id.pl_name_id);
				user.time = (TextView) convertView
						.findViewById(R.id.pl_time_id);
				user.title = (TextView) convertView
						.findViewById(R.id.pl_content_id);
				convertView.setTag(user);
			} else
				user = (HolderViewUser) convertView.getTag();
			// Minus one skips the header row at position 0.
			StudyCommentListBean temp = mData.get(position - 1);
			StudyCommentUserBean useritem = temp.getUser();
			if (useritem != null) {
				user.name.setText(useritem.getNick());
				StudyTwoApplication.displayUserDefalue(HttpUrls.PRIMARY_URL
						+ useritem.getFace(), user.img);
				// The color is set in both branches because a recycled row may last have shown the
				// other kind of entry.
				user.name.setTextColor(mContext.getResources().getColor(
						R.color.complaint_user_name_bg));
			} else {
				// replies without a user come from the official account
				StudyTwoApplication.displayResource("drawable://" + R.drawable.app_logo_smail, user.img);
				user.name.setText("示例官方");
				user.name.setTextColor(mContext.getResources().getColor(
						R.color.red));
			}
			user.time.setText(AppConfig.getFormatTime(temp.getIntime(),
					"yyyy-MM-dd HH:mm"));
			user.title.setText(temp.getContent());
		}
		return convertView;
	}

	private class HolserViewTop {
		private CircleImageView face;
		private TextView name;
		private TextView title;
		private TextView time;
		private TextView num;
	}

	private class HolderViewUser {
		private CircleImageView img;
		private TextView name;
		private TextView title;
		private TextView time;
	}

}
