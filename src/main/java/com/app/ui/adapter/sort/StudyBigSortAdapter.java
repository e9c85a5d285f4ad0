/*
 * Binds first-level category items to list rows and tracks one selected row, which is drawn in the
 * highlight colour while every other row is white. A caller changes the selection through
 * setmPosition, which stores the index and calls notifyDataSetChanged so the visible rows redraw;
 * getPosition reads the index back. Row 0 shows a fixed icon and a total summed across all items.
 * Every other row loads its icon from the server and shows its own count.
 */
package com.app.ui.adapter.sort;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudySortBigItemBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shangc.studytwo.R;

/**
 * ClassName：StudyBigSortAdapter
 * Description: 分类一级列表适配器
 */
public class StudyBigSortAdapter extends MyBaseAdapter<StudySortBigItemBean> {

    /**
     * Any index is accepted without a range check; an index outside the list simply matches no
     * row, so nothing is highlighted.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
        notifyDataSetChanged();
    }

    /**
     * Index of the highlighted row. It starts at 0, so the first row is selected before
     * setmPosition is ever called.
     */
    private int mPosition = 0;

    public StudyBigSortAdapter(Context c) {
        super(c);
    }

    public int getPosition() {
        return mPosition;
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

            // Colours and visibility are set once per inflated view, because no later bind changes
            // them and a reused view keeps them.
            holderView.title.setTextColor(mContext.getResources().getColor(R.color.user_txt_color));
            holderView.num.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_time_color));
            holderView.img.setVisibility(View.VISIBLE);
            holderView.statu.setVisibility(View.VISIBLE);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Both branches set the background, because a reused view may still carry the highlight of
        // the row it last showed.
        if (position == mPosition) {
            holderView.root.
                    setBackgroundColor(mContext.getResources().getColor(R.color.main_item_bg_color));
        } else {
            holderView.root.
                    setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        holderView.title.setText(mData.get(position).getName());
        // A reused view drops the previous row's icon, and any load still on its way for it.
        ImageLoader.getInstance().cancelDisplayTask(holderView.img);
        holderView.img.setImageDrawable(null);
        holderView.img.setBackgroundResource(0);
        if (position == 0) {
            // the first row is "all": its count is the sum over every row
            holderView.img.setBackgroundResource(R.drawable.sort_all);
            int num = 0;
            // The loop uses the adapter's getCount and getItem and includes row 0's own count.
            // Example: items with counts 0, 4 and 6 give 10.
            for (int i = 0; i < getCount(); i++) {
                num = num + getItem(i).getCount();
            }
            holderView.num.setText(num+"");

        } else {
            // An empty face path skips the load, so the icon stays cleared from the step above.
            if (!StringUtil.isEmptyString(mData.get(position).getFace())) {
                StudyTwoApplication.display(HttpUrls.PRIMARY_URL + mData.get(position).getFace(), holderView.img);
            }
            holderView.num.setText(mData.get(position).getCount()+"");
        }

        return convertView;
    }


    private class HolderView {
        ImageView img, statu;
        TextView title, num;
        LinearLayout root;
    }
}
