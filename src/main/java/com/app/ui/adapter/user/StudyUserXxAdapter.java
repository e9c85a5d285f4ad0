/*
 * Renders message rows inside swipe layouts through BaseSwipeAdapter. generateView inflates a row
 * and finds its SwipeLayout, and fillValues binds the icon, title colour and subject for each
 * position. The menu view carries a "position;ID" tag so whoever handles the menu can find both
 * the row and the message.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bean.user.StudyUserXxBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

/**
 * 信息消息
 */
public class StudyUserXxAdapter extends BaseSwipeAdapter<StudyUserXxBean> {


    public StudyUserXxAdapter(Context c, String url) {
        super(c, url);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // This id must match the SwipeLayout inside the row layout, because generateView looks the
        // layout up through this same method.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.study_user_xx_list_item_layout, parent, false);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Example: position 3 with ID "abc" gives the tag "3;abc", which can be split on ';'.
        convertView.findViewById(R.id.ll_menu).setTag(position + ";" + mData.get(position).getID());
        ImageView statu = (ImageView) convertView.findViewById(R.id.xx_statu_img_id);
        TextView title = (TextView) convertView.findViewById(R.id.xx_statu_title_id);
        // Reset to the read look first because rows are reused; the branches below then override
        // it where needed.
        statu.setBackgroundResource(R.drawable.xx_read);
        title.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_time_color));

        StudyUserXxBean bean = mData.get(position);
        boolean isImportant = bean.isImportant();
        boolean IsRead = bean.isIsRead();
        // An important message keeps its own icon and colour, read or not.
        if (isImportant) {
            statu.setBackgroundResource(R.drawable.xx_mportant);
            title.setTextColor(mContext.getResources().getColor(R.color.user_xx_import_color));
        }
        else if (IsRead)
        {
            statu.setBackgroundResource(R.drawable.xx_read);
            title.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_time_color));
        } else {
            statu.setBackgroundResource(R.drawable.xx_uread);
            title.setTextColor(mContext.getResources().getColor(R.color.user_txt_color));
        }
        title.setText(bean.getSubject());
    }
}
