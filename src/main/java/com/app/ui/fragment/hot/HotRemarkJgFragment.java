/*
 * Shows a paged list of StudyKcListBean items fetched by GET from HttpUrls.Business + "/Hot" plus
 * the current page, using a StudyHotRemarkJgAdapter. Tapping an item opens StudyJgDetailActivity
 * with the item's ID under the extra "id", and then passes the tap on to the base class. The
 * second constructor also takes a layout id.
 */
package com.app.ui.fragment.hot;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.adapter.hot.StudyHotRemarkJgAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 热门评论机构
 */
public class HotRemarkJgFragment extends MyRefreshFragment<StudyKcListBean> {

    private String mkey;

    public HotRemarkJgFragment() {

    }

    public HotRemarkJgFragment(int id, String data) {
        super(id);
        mkey = data;
    }

    @Override
    protected void init() {
        // getView() is dereferenced here, so init must run after the fragment's view has been
        // created.
        this.getView().setBackgroundColor(getResources().getColor(R.color.main_item_bg_color));
        mAdapter = new StudyHotRemarkJgAdapter(getActivity());
        super.init();
        notifyData();
    }

    @Override
    protected void itemClick(StudyKcListBean data, int pos) {
        Intent in = new Intent();
        in.putExtra("id", data.getID());
        // Only the ID travels in the intent; the detail screen has to load everything else itself.
        startMyActivity(in, StudyJgDetailActivity.class);
        super.itemClick(data, pos);
    }

    @Override
    protected void requestData() {
        newRequest();
        if (mTypeToken == null) {
            mTypeToken = new TypeToken<List<StudyKcListBean>>() {
            };
        }
        // The string returned by getCurrentPage(0) is appended directly after "/Hot", with no
        // separator added here.
        mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Business + "/Hot" + getCurrentPage(0), mTypeToken, "JG_HOT");
        super.requestData();
    }
}
