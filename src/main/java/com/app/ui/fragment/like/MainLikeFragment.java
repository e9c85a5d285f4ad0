/*
 * Fills one card for a StudyKcListBean: image, title, price, number of joins, an address line with
 * the distance from StudyTwoApplication.mLatLng, and a row of tag images. Views are looked up with
 * getActivity().findViewById, so the ids are resolved in the activity's whole view hierarchy, not
 * just inside this fragment's view. The item is also stored as the tag of the card root, which is
 * given this fragment as its click listener.
 */
package com.app.ui.fragment.like;

import com.app.http.HttpUrls;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.StudyTwoApplication;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.fragment.MyBaseFragment;
import com.app.utils.AppConfig;
import com.app.utils.DebugUntil;
import com.app.utils.StringUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.shangc.studytwo.R;

import java.text.DecimalFormat;
import java.util.List;

public class MainLikeFragment extends MyBaseFragment<String> implements View.OnClickListener {
    /**
     * This is null when the fragment is built through the no-argument or id-only constructor;
     * initViewData then returns at once.
     */
    private StudyKcListBean mStudyKcListBean;
    /**
     * The tag images' params: each image is given its own copy.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Sets only the layout id; the item stays null, so nothing is bound.
     */
    protected MainLikeFragment(int id) {
        mViewId = id;
    }

    /**
     * For the system, which rebuilds a fragment through a public no-argument constructor; the
     * item is not kept, so nothing is bound.
     */
    public MainLikeFragment() {
        noConstructor(R.layout.studay_certificate_item_layout);
    }

    public MainLikeFragment(StudyKcListBean item) {
        mStudyKcListBean = item;
        noConstructor(R.layout.studay_certificate_item_layout);
        // The gravity is set only on this path, which is the only one that has an item and so
        // builds tag images.
        lp.gravity = Gravity.CENTER_VERTICAL;
    }

    @Override
    protected void init() {
        initViewData();
    }

    public void initViewData() {
        // It also returns when the fragment is not attached, since every lookup goes through the
        // activity.
        if (mStudyKcListBean == null || getActivity() == null) return;
        getActivity().findViewById(R.id.certificate_root_id).setOnClickListener(this);
        getActivity().findViewById(R.id.certificate_root_id).setTag(mStudyKcListBean);
        ImageView img = (ImageView) getActivity().findViewById(R.id.certificate_item_img_id);
        TextView title = (TextView) getActivity().findViewById(R.id.certificate_item_title_id);//机构名字
        TextView areatxt = (TextView) getActivity().findViewById(R.id.certificate_item_area_id);//地址
        TextView num = (TextView) getActivity().findViewById(R.id.certificate_item_statu_num_id);//预约
        TextView price = (TextView) getActivity().findViewById(R.id.certificate_item_statu_price_id);//现价
        LinearLayout root = (LinearLayout) getActivity().findViewById(R.id.certificate_item_statu_img_id);//样式
        StudyTwoApplication.display(HttpUrls.PRIMARY_URL + mStudyKcListBean.getFace(), img);
        title.setText(mStudyKcListBean.getTitle());
        // The price is turned into a string by concatenation, formatted, and given a "￥" prefix.
        price.setText("￥" + AppConfig.formatStringZero(mStudyKcListBean.getPrice() + ""));
        num.setText(mStudyKcListBean.getJoin() + "人预约");
        StudyBusinessBean bussi = mStudyKcListBean.getBusiness();
        if (bussi != null) {
            String sizeSt = "";
            StudyAreaBean area = bussi.getCoordinate();
            // A latitude of 0 or below counts as "no coordinates": no distance is shown, but the
            // address and name still are.
            if (area != null && area.getLat() > 0) {
                // The distance is in meters. With "###.0", 1534.2 becomes "1.5千米-", 850 becomes
                // "850.0米-", exactly 1000 stays "1000.0米-", and 0.4 becomes ".4米-".
                double size = DistanceUtil.getDistance(StudyTwoApplication.mLatLng, new LatLng(area.getLat(), area.getLong()));
                DecimalFormat dec = new DecimalFormat("###.0");
                if (size > 1000) {
                    sizeSt = dec.format(size / 1000d) + "千米-";
                } else {
                    sizeSt = dec.format(size) + "米-";
                }
            }
            // For example, "Road|1.5千米-Name". The address part is empty when there is no
            // coordinate object. When getBusiness() is null, this text view is left unchanged.
            areatxt.setText((area != null ? area.getAddress() : "") + "|" + sizeSt + bussi.getName());
        }
        List<String> tag = mStudyKcListBean.getTags();
        if (tag != null && tag.size() > 0) {
            // Clearing the row stops images from piling up when initViewData runs again. The row
            // is cleared only when the new tag list is non-empty.
            root.removeAllViews();
            for (int i = 0; i < tag.size(); i++) {
                // Entries for which StringUtil.getExtensionName gives an empty string get no
                // image.
                String tx = StringUtil.getExtensionName(tag.get(i));
                if (StringUtil.isEmptyString(tx)) {
                    continue;
                }
                ImageView stu = new ImageView(getActivity());
                stu.setScaleType(ImageView.ScaleType.FIT_XY);
                lp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.space_30);
                lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.space_14);
                // The margin depends on the list index, not on how many images were added. If
                // entry 0 is skipped, the first image shown still gets the 5-pixel left margin.
                if (i != 0)
                    lp.setMargins(5, 0, 0, 0);
                else
                    lp.setMargins(0, 0, 0, 0);
                // lp is changed on every pass, so each image gets a fresh copy taken at this
                // point.
                stu.setLayoutParams(new LinearLayout.LayoutParams(lp));
                StudyTwoApplication.display(HttpUrls.PRIMARY_URL + tag.get(i), stu);
                root.addView(stu);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DebugUntil.createInstance().toastStr("===");

    }

}
