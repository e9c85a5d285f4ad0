/*
 * Binds second-level category items to plain text rows and tracks one selected row, which is drawn
 * in the highlight colour while the others are white. setmPosition stores the index and calls
 * notifyDataSetChanged so the visible rows redraw, and getPosition reads the index back. The
 * adapter reuses the first-level row layout but hides its icon and arrow.
 */
package com.app.ui.adapter.sort;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bean.sort.StudySortSmallItemBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

/**
 * ClassName：StudySmailSortAdapter
 * Description: 分类2级适配器
 */
public class StudySmailSortAdapter extends MyBaseAdapter<StudySortSmallItemBean> {
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }
    public int getPosition() {
        return mPosition;
    }
    /**
     * Starts at 0, so the first row is highlighted until setmPosition is called.
     */
    private int mPosition=0;
    public StudySmailSortAdapter(Context c) {
        super(c);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mLayoutInflater.inflate(R.layout.study_all_sort_list_item_layout, null);
            holderView.img = ((ImageView) convertView.findViewById(R.id.sort_list_item_img_id));
            holderView.statu = ((ImageView) convertView.findViewById(R.id.sort_list_item_jt_id));
            holderView.title = ((TextView) convertView.findViewById(R.id.sort_list_item_title_id));
            holderView.num = ((TextView) convertView.findViewById(R.id.sort_list_item_num_id));
            holderView.root = ((LinearLayout) convertView.findViewById(R.id.list_root));
            convertView.setTag(holderView);
            // Styling is applied once per inflated view; no bind changes it, so a reused view
            // keeps it.
            holderView.title.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_time_color));
            holderView.num.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_time_color));

            // GONE rather than INVISIBLE, so the hidden icon and arrow take up no space in the
            // shared row layout.
            holderView.img.setVisibility(View.GONE);
            holderView.statu.setVisibility(View.GONE);
            holderView.root.setBackgroundColor(mContext.getResources().getColor(R.color.main_item_bg_color));
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        holderView.title.setText(mData.get(position).getName());
        // Both branches set the background, because a recycled view may still carry the highlight
        // from another position.
        if (position==mPosition){
            holderView.root.
                    setBackgroundColor(mContext.getResources().getColor(R.color.main_item_bg_color));
        }else{
            holderView.root.
                    setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        return convertView;
    }

    private class HolderView {
        ImageView img, statu;
        TextView title, num;
        LinearLayout root;
    }
}
