/*
 * Binds a user's comments to list rows. Each row shows the comment text and its time, formatted as
 * a date through AppConfig.getFormatTime with the yyyy-MM-dd pattern.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.comment.StudyCommentListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.shangc.studytwo.R;

/**
 * ClassName：StudyUserCommentAdapter
 * Description: 个人评论列表适配器
 */
public class StudyUserCommentAdapter extends MyBaseAdapter<StudyCommentListBean> {


    public StudyUserCommentAdapter(Context c) {
        super(c);
    }

    /**
     * The holder is inflated and cached only for a new view, and reused views get it back from
     * their tag. Both text fields are rewritten on every call, so a recycled row shows no stale
     * comment.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_comment_user_list_layout, null);
            holderView = new HolderView();
            holderView.title = (TextView) convertView.findViewById(R.id.information_item_list_txt_id);
            holderView.time = (TextView) convertView.findViewById(R.id.information_item_list_time_id);
            holderView.num = (TextView) convertView.findViewById(R.id.user_comment_right_num_id);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.title.setText(mData.get(position).getContent());
        holderView.time.setText("评论时间："+AppConfig.getFormatTime(mData.get(position).getIntime(),"yyyy-MM-dd"));
        return convertView;
    }
    /**
     * Keeps the views found at inflation, so a reused row needs no further findViewById lookups.
     */
    private class HolderView {
        TextView time, title, num;
    }
}
