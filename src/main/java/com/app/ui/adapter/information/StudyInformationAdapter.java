/*
 * Binds news beans to list rows that show a title, a date, a comment count and a view count. Each
 * row is inflated once, and its child views are cached in a holder stored as the row's tag.
 */
package com.app.ui.adapter.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.news.StudyNewsListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

public class StudyInformationAdapter extends MyBaseAdapter<StudyNewsListBean>{

	public StudyInformationAdapter(Context c) {
		super(c);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if(convertView==null){
			holderView = new HolderView();
			convertView = mLayoutInflater.inflate(R.layout.studay_information_list_item_layout, null); 
			
			// The tag can be set before the holder is filled because the same holder object is
			// stored and then filled in place.
			convertView.setTag(holderView);
			
			holderView.title = (TextView) convertView.findViewById(R.id.information_item_list_txt_id);
			holderView.time = (TextView) convertView.findViewById(R.id.information_item_list_time_id);
			holderView.pls = (TextView) convertView.findViewById(R.id.information_item_list_pls_id);
			holderView.lls = (TextView) convertView.findViewById(R.id.information_item_list_lls_id);
			
		}else{
			holderView = (HolderView) convertView.getTag();
		}
		holderView.time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd"));
		holderView.title.setText(mData.get(position).getTitle());
		// Appending an empty string turns the count into a String, so setText receives text.
		holderView.pls.setText(mData.get(position).getCommentCount()+"");
		holderView.lls.setText(mData.get(position).getView()+"");
		return convertView;
	}
	
	private class HolderView{
		TextView title;
		TextView time;
		TextView pls;
		TextView lls;
	}
	

}
