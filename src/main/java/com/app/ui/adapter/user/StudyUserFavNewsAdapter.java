/*
 * Binds favourited news items to swipeable rows through BaseSwipeAdapter. generateView inflates
 * each row without attaching it to the parent and finds its SwipeLayout by the id from
 * getSwipeLayoutResourceId; fillValues then binds an item into the row. Each row shows the item's
 * time formatted as yyyy-MM-dd, the title, the comment count and the view count, and its menu view
 * is tagged with the position and item ID.
 */
package com.app.ui.adapter.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bean.news.StudyNewsListBean;
import com.app.utils.AppConfig;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

/**
 * ClassName：StudyUserFavNewsAdapter
 * Description: 收藏新闻列表适配器
 */
public class StudyUserFavNewsAdapter extends BaseSwipeAdapter<StudyNewsListBean> {


    public StudyUserFavNewsAdapter(Context c,String url) {
        super(c,url);
    }

    /**
     * One id serves every row, and generateView looks the SwipeLayout up with it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }
    @Override
    public View generateView(int position, ViewGroup parent) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.study_fav_news_layout, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        return v;
    }
    @Override
    public void fillValues(int position, View convertView) {
        // the delete menu carries "position;id" for its click handler
        convertView.findViewById(R.id.ll_menu).setTag(position+";"+mData.get(position).getID());
        // Views are looked up on every fill rather than cached, and each text field is
        // overwritten, so a reused row shows only this item's values.
        TextView time = (TextView) convertView.findViewById(R.id.information_item_list_time_id);
        TextView title = (TextView) convertView.findViewById(R.id.information_item_list_txt_id);
        TextView pls = (TextView) convertView.findViewById(R.id.information_item_list_pls_id);
        TextView lls = (TextView) convertView.findViewById(R.id.information_item_list_lls_id);
        time.setText(AppConfig.getFormatTime(mData.get(position).getIntime(), "yyyy-MM-dd"));
        title.setText(mData.get(position).getTitle());
        // Appending an empty string turns each count into text before it is passed to setText.
        pls.setText(mData.get(position).getCommentCount()+"");
        lls.setText(mData.get(position).getView()+"");
    }


}
