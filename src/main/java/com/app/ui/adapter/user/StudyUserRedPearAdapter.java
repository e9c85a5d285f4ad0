/*
 * Binds coupon items into list rows: title, amount with a yuan suffix, a type label chosen from
 * the type code, an image loaded from PRIMARY_URL plus the item's face path, and a validity range
 * whose background marks whether the coupon has lapsed. When isPlay is set, each row also shows a
 * check image for the item's selection flag. changeCheckStatu flips one item and clears the item
 * touched before it, then redraws the list.
 */
package com.app.ui.adapter.user;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.redpear.StudyUserRedPearList;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.shangc.studytwo.R;

/**
 * 用户的优惠卷
 *
 */
public class StudyUserRedPearAdapter extends MyBaseAdapter<StudyUserRedPearList> {

    /**
     * Index last passed to changeCheckStatu. It stays -1 until the first call, which stops that
     * call from clearing any other item.
     */
    private int mSelectPosition = -1;
    private boolean isPlay;

    public StudyUserRedPearAdapter(Context c) {
        super(c);
    }

    public void setIsPlay(boolean bool) {
        this.isPlay = bool;
    }

    public int getSelectPos() {
        return mSelectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.study_red_pear_list_item_layout, null);
            holderView = new HolderView();
            holderView.title = (TextView) convertView.findViewById(R.id.user_redpear_txt_title_id);
            holderView.price = (TextView) convertView.findViewById(R.id.user_redpear_price_id);
            holderView.time = (TextView) convertView.findViewById(R.id.user_redpear_txt_time_id);
            holderView.state = (TextView) convertView.findViewById(R.id.user_redpear_price_lx_id);
            holderView.img = (ImageView) convertView.findViewById(R.id.user_redpear_img_id);
            holderView.color = (LinearLayout) convertView.findViewById(R.id.user_redpear_price_root_id);
            holderView.check = (ImageView) convertView.findViewById(R.id.select_dyj_checkbox_id);
            // Visibility is set only when a row is first inflated, so setIsPlay(true) must come
            // before rows are created or those rows keep the layout's default visibility.
            if (isPlay) {
                holderView.check.setVisibility(View.VISIBLE);
            }
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        StudyUserRedPearList item = mData.get(position);
        // Stores the row index on the check view so code handling the check can find which item
        // was touched.
        holderView.check.setTag(position);
        if (isPlay) {
            if (item.isSelect()) {
                holderView.check.setBackgroundResource(R.drawable.user_redpear_green);
            } else {
                holderView.check.setBackgroundResource(R.drawable.user_redpear_green_not);
            }
        }

        holderView.title.setText(item.getTitle());
        holderView.price.setText(item.getAmount() + "元");
        int type = item.getType();
        String tyStr = "";
        // Type 0 gives the platform label and 1 gives the institution label; every other value,
        // including negatives, falls to the course label.
        if (type == 0) {
            tyStr = "（平台券）";
        } else if (type == 1) {
            tyStr = "（机构券）";
        } else {
            tyStr = "（课程券）";
        }
        holderView.state.setText(tyStr);
        StudyTwoApplication.display(HttpUrls.PRIMARY_URL + item.getFace(), holderView.img);
        // tyStr is reused here to hold the raw expiry string.
        tyStr = item.getOverdue();
        // With no expiry the coupon never expires, so it is drawn as valid.
        if (StringUtil.isEmptyString(tyStr)) {
            holderView.time.setText("永不过期");
            holderView.color.setBackgroundResource(R.drawable.user_redpear_item_yx);
        } else {
            // The shown range runs from today's date to the expiry date, both formatted as
            // yyyy.MM.dd, not from the coupon's start date.
            String now = AppConfig.getNowTimeFormat("yyyy.MM.dd"), overdue = AppConfig.getFormatTime(tyStr, "yyyy.MM.dd");
            holderView.time.setText("使用期限：" + now + "-" + overdue);
            boolean time = AppConfig.expiredTime(now, overdue, "yyyy.MM.dd");
            // A true result picks the wx background, and false picks the yx background that
            // coupons with no expiry also use.
            if (time) {
                holderView.color.setBackgroundResource(R.drawable.user_redpear_item_wx);
            } else {
                holderView.color.setBackgroundResource(R.drawable.user_redpear_item_yx);
            }
        }
        return convertView;
    }

    /**
     * Example: touching row 2 sets it selected and stores 2; touching row 5 next selects 5 and
     * clears 2; touching 5 again only unselects 5, because tag equals mSelectPosition.
     */
    public void changeCheckStatu(int tag) {
        boolean st = mData.get(tag).isSelect();
        mData.get(tag).setSelect(!st);
        if (tag != mSelectPosition && mSelectPosition >= 0) {
            mData.get(mSelectPosition).setSelect(false);
        }
        this.mSelectPosition = tag;
        notifyDataSetChanged();
    }

    private class HolderView {
        ImageView img, check;
        TextView title, time, price, state;
        LinearLayout color;
    }
}
