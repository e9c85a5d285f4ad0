/*
 * Binds course items to list rows, each showing a cover image, title, price, booking count, a
 * strip of tag icons and a location line. The tag strip is rebuilt on every bind. Each icon's size
 * and left margin are first written into the shared lp, and the icon then gets its own copy of lp.
 * The location line joins the business name with either the item's area text or the business
 * address. It adds the straight-line distance from StudyTwoApplication.mLatLng when the business
 * has a positive latitude.
 */
package com.app.ui.adapter.sort;

import com.app.http.HttpUrls;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.adapter.MyBaseAdapter;
import com.app.utils.AppConfig;
import com.app.utils.StringUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.shangc.studytwo.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * ClassName：StudyCourseAdapter
 * Description: 课程列表适配器
 */
public class StudyCourseAdapter extends MyBaseAdapter<StudyKcListBean> {

    public StudyCourseAdapter(Context c) {
        super(c);
        // Vertical centring is set once on the icon params that each icon copies.
        lp.gravity= Gravity.CENTER_VERTICAL;
    }
    /**
     * The tag icons' params: each icon is given its own copy.
     */
    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * A holder is built only when convertView is null; a reused view brings its holder back
     * through its tag. Every field below is written on each call, so no value from the previous
     * row is left showing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mLayoutInflater.inflate(R.layout.studay_certificate_item_layout, null);
            holderView.img = ((ImageView) convertView.findViewById(R.id.certificate_item_img_id));
            holderView.statu = ((LinearLayout) convertView.findViewById(R.id.certificate_item_statu_img_id));
            holderView.vv = ((ImageView) convertView.findViewById(R.id.certificate_item_statu_v_id));
            holderView.title = ((TextView) convertView.findViewById(R.id.certificate_item_title_id));
            holderView.area = ((TextView) convertView.findViewById(R.id.certificate_item_area_id));
            holderView.num = ((TextView) convertView.findViewById(R.id.certificate_item_statu_num_id));
            holderView.price = ((TextView) convertView.findViewById(R.id.certificate_item_statu_price_id));
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        StudyKcListBean temp = mData.get(position);
        StudyTwoApplication.display(HttpUrls.PRIMARY_URL+temp.getFace(),holderView.img);
        holderView.title.setText(temp.getTitle());
        // The price is turned into a string and passed through AppConfig.formatStringZero before
        // the currency sign is put in front.
        holderView.price.setText("￥"+ AppConfig.formatStringZero(temp.getPrice()+""));
        holderView.num.setText(temp.getJoin()+"人预约");

        List<String> tag = temp.getTags();
        // The icons are rebuilt from scratch, so a reused row keeps none of the previous row's
        // icons.
        holderView.statu.removeAllViews();
        if (tag != null && tag.size() > 0) {
            for (int i = 0; i < tag.size(); i++) {
                // Only tags whose extension, as given by StringUtil.getExtensionName, is non-empty
                // get an icon; the other tags are skipped.
                String ext= StringUtil.getExtensionName(tag.get(i));
                if (!StringUtil.isEmptyString(ext)) {
                    ImageView img=new ImageView(mContext);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Width and height are read from dimension resources and written into lp
                    // before it is copied, so later edits to lp never reach icons already added.
                    lp.width=mContext.getResources().getDimensionPixelSize(R.dimen.space_30);
                    lp.height=mContext.getResources().getDimensionPixelSize(R.dimen.space_14);
                    if (i!=0){
                        lp.setMargins(5,0,0,0);
                    } else {
                        lp.setMargins(0,0,0,0);
                    }
                    img.setLayoutParams(new LinearLayout.LayoutParams(lp));
                    StudyTwoApplication.display(HttpUrls.PRIMARY_URL+tag.get(i),img);
                    holderView.statu.addView(img);
                }
            }
        }
        String areaStr = temp.getArea();

        StudyBusinessBean bussi = temp.getBusiness();
        if (bussi != null){
            String sizeSt = "";
            StudyAreaBean area = bussi.getCoordinate();

            // A latitude of zero or less counts as no coordinate, so no distance is shown.
            if (area != null&&area.getLat()>0) {
                double size = DistanceUtil.getDistance(StudyTwoApplication.mLatLng, new LatLng(area.getLat(), area.getLong()));
                DecimalFormat dec=new DecimalFormat("###.0");
                // Distances over 1000 m are shown in kilometres and the rest in metres, with one
                // decimal. For example, 2345.6 gives "2.3千米" and 850 gives "850.0米", while exactly
                // 1000 stays "1000.0米".
                if (size > 1000) {
                    sizeSt = dec.format((size / 1000)) + "千米";
                } else {
                    sizeSt = dec.format(size) + "米";
                }
                // The dash is added only when a distance was computed; otherwise sizeSt stays
                // empty.
                sizeSt="-"+sizeSt;
            }
            // Example: business "A", area "B" and a distance of 850 m give "A|B-850.0米". With an
            // empty area the business address takes B's place, or an empty string if there is no
            // coordinate.
            if(StringUtil.isEmptyString(areaStr)){
                areaStr=bussi.getName()+"|"+(area != null ? area.getAddress() : "")+sizeSt;
            }else{
                areaStr=bussi.getName()+"|"+areaStr +sizeSt;
            }

        }

        // Without a business, the row shows the item's area text unchanged.
        holderView.area.setText(areaStr);
        return convertView;
    }

    private class HolderView {
        ImageView img, vv;
        LinearLayout statu;
        TextView title, area, num, price;
    }
}
