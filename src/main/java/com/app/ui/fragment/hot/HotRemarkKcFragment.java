/*
 * Shows a paged list of StudyHotKcListBean items fetched by GET from HttpUrls.Course + "/Hot" plus
 * the current page, using a StudyHotRemarkKcAdapter. Tapping an item opens StudyKcDetailActivity
 * with the item's ID under the extra "id", and then passes the tap on to the base class.
 */
package com.app.ui.fragment.hot;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.hot.StudyHotKcListBean;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.hot.StudyHotRemarkKcAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 热门评论课程
 */
public class HotRemarkKcFragment extends MyRefreshFragment<StudyHotKcListBean> {
    private String mkey;

    public HotRemarkKcFragment() {

    }

    public HotRemarkKcFragment(int id, String data) {
        super(id);
        mkey = data;
    }

    @Override
    protected void init() {
        mAdapter = new StudyHotRemarkKcAdapter(getActivity());
        super.init();
        notifyData();
    }

    @Override
    protected void itemClick(StudyHotKcListBean data, int pos) {
        Intent in = new Intent();
        in.putExtra("id", data.getID());
        // The intent carries only the ID under "id"; the detail activity reads it from there.
        startMyActivity(in, StudyKcDetailActivity.class);
        super.itemClick(data, pos);
    }

    @Override
    protected void requestData() {
        newRequest();
        if (mTypeToken == null) {
            mTypeToken = new TypeToken<List<StudyHotKcListBean>>() {
            };
        }
        // The string returned by getCurrentPage(0) is appended directly after "/Hot", and
        // mTypeToken makes Gson parse the response as List<StudyHotKcListBean>.
        mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Course + "/Hot" + getCurrentPage(0), mTypeToken, "KC_HOT");
        super.requestData();
    }
}
