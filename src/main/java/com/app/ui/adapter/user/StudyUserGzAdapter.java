/*
 * Binds followed courses to swipeable rows through BaseSwipeAdapter: generateView inflates a row
 * and fillValues binds an item into it. Each row shows a cover image, title, price, a strip of tag
 * icons and a location line, and its menu view is tagged with the position and item ID. The tag
 * icons are rebuilt on each fill, and each icon takes a copy of the shared lp after its size and
 * margin are written. The location line puts the address or area first, then the distance from
 * StudyTwoApplication.mLatLng when the business has a positive latitude, then the business name.
 */
package com.app.ui.adapter.user;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.shangc.studytwo.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * ClassName：StudyUserGzAdapter
 * Description: 关注课程适配器
 */
public class StudyUserGzAdapter extends BaseSwipeAdapter<StudyKcListBean> {
    /**
     * The tag icons' params: each icon is given its own copy.
     */
    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    public StudyUserGzAdapter(Context c,String url) {
        super(c,url);
        // Vertical centring is set once on the icon params that each icon copies.
        lp.gravity= Gravity.CENTER_VERTICAL;
    }

    /**
     * One id serves all rows, and generateView finds the SwipeLayout with it.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The row is inflated against the parent so the layout params resolve, but it is not
        // attached; the caller adds it.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.study_my_gz_list_item_layout, parent, false);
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
        ImageView itemimg = (ImageView) convertView.findViewById(R.id.my_gz_img_id);
        TextView title = (TextView) convertView.findViewById(R.id.my_gz_title_id);
        TextView area = (TextView) convertView.findViewById(R.id.my_gz_area_id);
        TextView view = (TextView) convertView.findViewById(R.id.certificate_item_statu_num_id);
        TextView price = (TextView) convertView.findViewById(R.id.certificate_item_statu_price_id);
        LinearLayout statu = (LinearLayout) convertView.findViewById(R.id.certificate_item_statu_img_id);

        // Every field below is rewritten on each fill, so a reused row carries nothing over from
        // the item it showed before.
        StudyKcListBean temp = mData.get(position);

        StudyTwoApplication.display(HttpUrls.PRIMARY_URL+temp.getFace(),itemimg);
        title.setText(temp.getTitle());
        // The price is turned into a string and passed through AppConfig.formatStringZero before
        // the currency sign is put in front.
        price.setText("￥"+AppConfig.formatStringZero(temp.getPrice()+""));

        List<String> tag = temp.getTags();
        // The icons are rebuilt from scratch, so a reused view keeps none of the earlier icons.
        statu.removeAllViews();
        if (tag != null && tag.size() > 0) {
            for (int i = 0; i < tag.size(); i++) {
                // Only tags whose extension from StringUtil.getExtensionName is non-empty get an
                // icon; the other tags are skipped.
                String ext= StringUtil.getExtensionName(tag.get(i));
                if (!StringUtil.isEmptyString(ext)) {
                    ImageView img=new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The size comes from dimension resources and is written into lp before the
                    // copy is made, so each icon keeps its own size and margin.
                    lp.width=mContext.getResources().getDimensionPixelSize(R.dimen.space_30);
                    lp.height=mContext.getResources().getDimensionPixelSize(R.dimen.space_14);
                    // Every tag after the first gets a 5-pixel left gap; the first gets none.
                    if (i!=0){
                        lp.setMargins(5,0,0,0);
                    } else {
                        lp.setMargins(0,0,0,0);
                    }
                    img.setLayoutParams(new LinearLayout.LayoutParams(lp));
                    StudyTwoApplication.display(HttpUrls.PRIMARY_URL+tag.get(i),img);
                    statu.addView(img);
                }
            }
        }
        String areaStr = temp.getArea();

        StudyBusinessBean bussi = temp.getBusiness();
        if (bussi != null){
            String sizeSt = "";
            StudyAreaBean areabean = bussi.getCoordinate();

            // A latitude of zero or less is treated as no coordinate and leaves sizeSt empty.
            if (areabean != null&&areabean.getLat()>0) {
                double size = DistanceUtil.getDistance(StudyTwoApplication.mLatLng, new LatLng(areabean.getLat(), areabean.getLong()));
                DecimalFormat dec=new DecimalFormat("###.0");
                // Over 1000 m the distance is shown in kilometres, otherwise in metres, with one
                // decimal and a trailing dash. For example, 2345.6 gives "2.3千米-", 850 gives
                // "850.0米-", and exactly 1000 gives "1000.0米-".
                if (size > 1000) {
                    sizeSt = dec.format((size / 1000)) + "千米-";
                } else {
                    sizeSt = dec.format(size) + "米-";
                }
            }
            // Example: area "B", a distance of 850 m and business "A" give "B|850.0米-A". With no
            // area the business address comes first, or an empty string if there is no coordinate.
            if(StringUtil.isEmptyString(areaStr)){
                areaStr=(areabean != null ? areabean.getAddress() : "")+"|"+sizeSt+bussi.getName();
            }else{
                areaStr=areaStr+"|"+sizeSt+bussi.getName();
            }

        }

        // Without a business, the item's area text is shown unchanged, even when it is empty.
        area.setText(areaStr);


    }
}
