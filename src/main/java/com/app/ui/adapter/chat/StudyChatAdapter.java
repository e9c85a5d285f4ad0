/*
 * Chat list adapter. addData is overridden to put an older page at the top, and addButtomData
 * calls the base addData to append new messages at the bottom. getView reuses rows through a
 * holder kept in the view tag, formats Intime with AppConfig.getFormatTime, and styles each row by
 * isIsBack: left-aligned with a white background and item text color, or otherwise right-aligned
 * with the app color background and white text.
 */
package com.app.ui.adapter.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.chat.StudyChatBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 在线咨询消息：机构的回复靠左，自己的消息靠右
 */
public class StudyChatAdapter extends MyBaseAdapter<StudyChatBean> {

	public StudyChatAdapter(Context c) {
		super(c);
	}

	/**
	 * 下拉加载的更早一页放在顶部
	 */
	@Override
	public void addData(List<StudyChatBean> data) {
		// Inserting at index 0 keeps the page's own order: adding [m1, m2] to [m3] gives [m1, m2,
		// m3].
		mData.addAll(0, data);
		notifyDataSetChanged();
	}

	/**
	 * 新消息追加在底部
	 */
	public void addButtomData(List<StudyChatBean> data) {
		// Calls the base addData, not this class's override, so the messages go to the end.
		super.addData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.study_chat_item_layout, null);
			holderView = new HolderView();
			holderView.time = (TextView) convertView.findViewById(R.id.chat_item_time_id);
			holderView.root = (LinearLayout) convertView.findViewById(R.id.chat_item_root_id);
			holderView.content = (TextView) convertView.findViewById(R.id.chat_item_content_id);
			// The holder is kept in the view tag so recycled rows skip findViewById.
			convertView.setTag(holderView);
		} else
			holderView = (HolderView) convertView.getTag();
		StudyChatBean temp = mData.get(position);
		holderView.time.setText(AppConfig.getFormatTime(temp.getIntime(), "yyyy-MM-dd HH:mm"));
		holderView.content.setText(temp.getContent());
		// Both branches set gravity, background and text color, so a recycled row never keeps the
		// other side's style.
		if (temp.isIsBack()) {
			holderView.root.setGravity(Gravity.LEFT);
			holderView.content.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
			holderView.content.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_color));
		} else {
			holderView.root.setGravity(Gravity.RIGHT);
			holderView.content.setBackgroundColor(mContext.getResources().getColor(R.color.app_color));
			holderView.content.setTextColor(mContext.getResources().getColor(android.R.color.white));
		}
		return convertView;
	}

	private class HolderView {
		private TextView time;
		private LinearLayout root;
		private TextView content;
	}
}
