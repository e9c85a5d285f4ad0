/*
 * Binds favourited institutions to swipeable rows through BaseSwipeAdapter, which calls
 * generateView to build a row and fillValues to bind an item into it. generateView inflates the
 * layout against the parent without attaching it, then finds the SwipeLayout by the id that
 * getSwipeLayoutResourceId returns. fillValues tags the menu with the position and item ID, hides
 * one view, and shows the image, name, description and star rating.
 */
package com.app.ui.adapter.user;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyKcListBean;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

/**
 * ClassName：StudyUserFavJgAdapter
 * Description: 收藏机构适配器
 */
public class StudyUserFavJgAdapter extends BaseSwipeAdapter<StudyKcListBean> {

    public StudyUserFavJgAdapter(Context c,String url) {
        super(c,url);
    }
    /**
     * The same id is returned for every position, and generateView uses it to find the swipe
     * layout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.study_fav_jg_layout, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));

        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // the delete menu carries "position;id" for its click handler
        convertView.findViewById(R.id.ll_menu).setTag(position+";"+mData.get(position).getID());
        // Hidden on every fill, so this view stays gone whichever item a reused row shows.
        convertView.findViewById(R.id.kc_px_id).setVisibility(View.GONE);
        ImageView img = ((ImageView) convertView.findViewById(R.id.jg_item_img_id));
        ImageView view = ((ImageView) convertView.findViewById(R.id.jg_item_statu_id));
        TextView title = ((TextView) convertView.findViewById(R.id.jg_item_title_id));
        TextView sm = ((TextView) convertView.findViewById(R.id.jg_item_sm_id));
        RatingBar bar = ((RatingBar) convertView.findViewById(R.id.jg_item_bar_id));
        // Views are looked up by id on each fill rather than cached, and each one is rewritten, so
        // a reused row shows only this item.
        StudyKcListBean item = mData.get(position);
        StudyTwoApplication.display(HttpUrls.PRIMARY_URL + item.getFace(), img);
        title.setText(item.getName());
        sm.setText(item.getDescription());
        // The rating bar takes the item's star value as it is.
        bar.setRating(item.getStar());

    }
}
