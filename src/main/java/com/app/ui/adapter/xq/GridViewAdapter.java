/*
 * Shows a category's child items as grid cells and caps how many appear. A list of 12 or fewer
 * shows in full. Longer lists show 8 cells when the adapter's position is 0, and 12 otherwise,
 * with the twelfth cell labelled as a "more" entry until setClickAll(true) expands the grid.
 * getCount also switches isClickAll on for short lists, so getView and outside click handling
 * treat those lists as already expanded.
 */
package com.app.ui.adapter.xq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.bean.sort.StudySortSmallItemBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.shangc.studytwo.R;

public class GridViewAdapter extends MyBaseAdapter<StudySortSmallItemBean> {

    /**
     * True once every item is shown; it is set by setClickAll or forced by getCount when the list
     * holds 12 or fewer items.
     */
    private boolean isClickAll;
    /**
     * Position of the owning row; only the value 0 selects the smaller cap.
     */
    private int mPosition;
    private int ontCount = 8;

    public void setClickAll(boolean isClickAll) {
        this.isClickAll = isClickAll;
        notifyDataSetChanged();
    }

    public boolean getIsClickAll() {
        return isClickAll;
    }

    public GridViewAdapter(Context context, int pos) {
        super(context);
        mPosition = pos;
    }

    @Override
    public int getCount() {
        int size = mData.size();
        // Example: 10 items give a count of 10 and set isClickAll; 20 items give 12 while
        // collapsed, and 20 after setClickAll(true).
        if (size <= 12) {
            isClickAll = true;
        } else {
            if (mPosition == 0) {
                size = ontCount;
            } else {
                if (!isClickAll) {
                    size = 12;
                } else {
                    isClickAll = true;
                    size = mData.size();
                }
            }
        }
        return size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mLayoutInflater.inflate(R.layout.study_interest_gridview_item, null);
            holderView.txt = (TextView) convertView.findViewById(R.id.interest_grid_txt_id);
            holderView.root = (RelativeLayout) convertView.findViewById(R.id.interest_grid_root_id);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        if (!isClickAll) {
            // Index 11 is the last cell when the count is capped at 12, so it shows the "more"
            // label in the app colour instead of an item name.
            if (position == 11) {
                holderView.txt.setTextColor(mContext.getResources().getColor(R.color.app_color));
                holderView.txt.setText("更多...");
            } else {
                holderView.txt.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_color));
                holderView.txt.setText(mData.get(position).getName());
            }
        } else {
            holderView.txt.setTextColor(mContext.getResources().getColor(R.color.information_item_txt_color));
            holderView.txt.setText(mData.get(position).getName());
        }

        // The background follows the item's select flag; for the "more" cell this is the flag of
        // the hidden item at index 11.
        if (mData.get(position).isSelect()) {
            holderView.root.setBackgroundColor(mContext.getResources().getColor(R.color.interest_select_fg_bg));
        } else {
            holderView.root.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
        }
        return convertView;
    }

    private class HolderView {
        TextView txt;
        RelativeLayout root;
    }
}
