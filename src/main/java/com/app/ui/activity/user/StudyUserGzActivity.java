/*
 * Lists the courses the user follows through the list base class MyRefreshActivity. init sets up
 * the adapter and fetches at once, requestData builds a GET for the current page that the base
 * class sends, and tapping an item opens that course's detail screen.
 */
package com.app.ui.activity.user;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.user.StudyUserGzAdapter;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/***
 * 说明：用户关注的课程
 */
public class StudyUserGzActivity extends MyRefreshActivity<StudyKcListBean> {

    @Override
    protected int getActivitylayout() {
        return R.layout.study_app_listview_layout;
    }

    /***
     * 初始化布局
     */
    @Override
    protected void init() {
        // isRefresh and mAdapter are set before super.init runs, and the first fetch follows right
        // after it.
        isRefresh = true;
        mAdapter = new StudyUserGzAdapter(this, HttpUrls.Collection + "/Course");
        super.init();
        requestData();
    }

    /***
     * 获取数据
     */
    @Override
    protected void requestData() {
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<List<StudyKcListBean>>() {
            };
        }
        // The page part comes from getCurrentPage(0) and is appended directly to the path.
        mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Collection + "/Course" + getCurrentPage(0),
                mTypeToken, "MY_GZ");
        super.requestData();
    }

    /***
     * 子条目点击
     */
    @Override
    protected void itemClick(StudyKcListBean data) {
        Intent in = new Intent();
        // The detail screen receives the course ID under the "id" extra.
        in.putExtra("id", data.getID());
        startMyActivity(in, StudyKcDetailActivity.class);
        super.itemClick(data);
    }

    @Override
    protected String getTitleText() {
        return "关注";
    }
}
