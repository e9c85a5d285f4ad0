/*
 * Binds comment beans to list rows that show an avatar, a nickname, the content and a date. Each
 * row is inflated once, and its child views are kept in a holder stored as the row's tag. New
 * comments go in at index 0, so the latest appears first, and the list is refreshed at once. mData
 * and mLayoutInflater are inherited from MyBaseAdapter.
 */
package com.app.ui.adapter.information;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.comment.StudyCommentUserBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.ui.view.roundimg.RoundedImageView;
import com.app.utils.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shangc.studytwo.R;

public class StudyCommentAdapter extends MyBaseAdapter<StudyCommentListBean>{
	public StudyCommentAdapter(Context c) {
		super(c);
	}
	
	/**
	 * Inserting at the head shows a newly posted comment as the first row, and
	 * notifyDataSetChanged makes the list rebind its visible rows.
	 */
	public void addCommentItem(StudyCommentListBean item){
		mData.add(0, item);
		super.notifyDataSetChanged();
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		// A null convertView means there is no row to recycle, so one is inflated and its children
		// are looked up once; later calls read them back from the tag and skip findViewById.
		if(convertView==null){
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(R.layout.study_comment_list_item_layout, null);
			
			holderView.img = (RoundedImageView)convertView.findViewById(R.id.pl_imageView);
			holderView.name = (TextView)convertView.findViewById(R.id.pl_name_id);
			holderView.content = (TextView)convertView.findViewById(R.id.pl_content_id);
			holderView.time = (TextView) convertView.findViewById(R.id.pl_time_id);
			holderView.plnum = (TextView) convertView.findViewById(R.id.pl_plnum_id);
			holderView.znum = (TextView) convertView.findViewById(R.id.pl_znum_id);
			
			convertView.setTag(holderView);
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		StudyCommentListBean temp = mData.get(position);
		StudyCommentUserBean user = temp.getUser();
		// Avatar and nick are set only when the comment has a user; a recycled row otherwise shows
		// none.
		if(user!=null){
			StudyTwoApplication.display(HttpUrls.PRIMARY_URL + user.getFace(), holderView.img);
			holderView.name.setText(user.getNick());
		}else{
			// Cancelling any pending load aimed at this recycled view stops an earlier row's
			// avatar from arriving after the image is cleared.
			ImageLoader.getInstance().cancelDisplayTask(holderView.img);
			holderView.img.setImageDrawable(null);
			holderView.name.setText("");
		}
		holderView.content.setText(temp.getContent());
		// Only the date part of intime is shown, in yyyy-MM-dd form.
		holderView.time.setText(AppConfig.getFormatTime(temp.getIntime(), "yyyy-MM-dd"));
		
		return convertView;
	}
	
	private class HolderView{
		RoundedImageView img;
		TextView name;
		TextView content;
		TextView time;
		TextView plnum;
		TextView znum;
	}
 
}
