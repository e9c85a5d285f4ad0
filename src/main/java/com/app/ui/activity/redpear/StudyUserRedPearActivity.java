/*
 * Shows the user's coupon list: init starts a GET tagged "USER_REDPEAR" and wires the list
 * adapter, and success fills that adapter, shows the balance with its number highlighted, and
 * shows the coupon count. A null response or a failed request switches the view state instead.
 */
package com.app.ui.activity.redpear;

import com.app.http.HttpUrls;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.bean.redpear.StudyUserRedPearBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.adapter.user.StudyUserRedPearAdapter;
import com.app.ui.view.likenetease.LikeNeteasePull2RefreshListView;
import com.app.utils.AppConfig;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyUserRedPearActivity extends MyBaseActivity<StudyUserRedPearBean> {


    private LikeNeteasePull2RefreshListView mLikeListView;
    private StudyUserRedPearAdapter mStudyUserRedPearAdapter;
    private TextView mTextNum;
    private TextView mTextYhqNum;

    @Override
    protected int getActivitylayout() {
        return R.layout.study_user_redpear_lisy_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的红包";
    }

    @Override
    protected void init() {
        requestData();
        mLikeListView = findView(this, R.id.app_listview);
        mTextNum = findView(this, R.id.user_redpear_list_num_id);
        mTextYhqNum = findView(this, R.id.user_redpear_num_id);
        mStudyUserRedPearAdapter = new StudyUserRedPearAdapter(this);
        mLikeListView.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        mLikeListView.setDividerHeight(this.getResources().getDimensionPixelOffset(R.dimen.space_8));
        mLikeListView.setAdapter(mStudyUserRedPearAdapter);
    }

    @Override
    protected void emptyLayoutClick() {
        requestData();
        super.emptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Creates the request tool once; retries from emptyLayoutClick reuse it and its callback.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<StudyUserRedPearBean>();
            mTypeToken = new TypeToken<StudyUserRedPearBean>() {
            };
            mHttpRequestTool.setHttpCallBackUi(this);
        }

        mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.User + "/Coupon", mTypeToken, "USER_REDPEAR");
        isVisableView(3);
    }

    @Override
    public void success(StudyUserRedPearBean data) {
        if (data != null) {
            isVisableView(0);
            mStudyUserRedPearAdapter.addData(data.getCoupon());

            //处理拥有数字颜色显示
            String num = AppConfig.formatStringZero(data.getBalance() + "");
            String temp = "抵用金额" + num + "元";
            // Highlights from index 4, just after the four-character prefix "抵用金额", up to
            // num.length() + 4; for example, num "12.5" spans characters 4 to 8.
            mTextNum.setText(AppConfig.textViewColorAndBold(this, temp, R.color.user_redpear_ky_color, 4, (num.length() + 4), R.dimen.text_size_14));


            // The count is read from the adapter after addData rather than taken from the
            // response.
            num = mStudyUserRedPearAdapter.getCount() + "";
            mTextYhqNum.setText(num + "");
        } else {
            // A null body counts as a distinct view state from a failed request (2).
            isVisableView(1);
        }

        super.success(data);
    }

    @Override
    public void failed(VolleyError error) {
        isVisableView(2);
        super.failed(error);
    }
}
