/*
 * Lists news items page by page: init installs the news adapter and a selector, then requestData
 * sends a GET to HttpUrls.NEWS with the current page appended. Tapping an item opens the detail
 * activity for its id.
 */
package com.app.ui.activity.infomation;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.news.StudyNewsListBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyRefreshActivity;
import com.app.ui.adapter.information.StudyInformationAdapter;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyInformationMainActivity extends MyRefreshActivity<StudyNewsListBean> {
	@Override
	protected void init() {
		mAdapter = new StudyInformationAdapter(this);
		super.init();
		mLikeListView.setSelector(R.drawable.white_gray_select);
		requestData();
	}

	@Override
	protected void requestData() {
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<>();
			mHttpRequestTool.setHttpCallBackUi(this);
			// The token describes a list because this endpoint returns an array of news items; it
			// is built once and reused for later pages.
			mTypeToken = new TypeToken<List<StudyNewsListBean>>() {
			};
		}
		// The value from getCurrentPage(0) is appended directly to the base URL.
		mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.NEWS + getCurrentPage(0), mTypeToken,
				"NEWS_LIST");
		super.requestData();
	}

	@Override
	protected void itemClick(StudyNewsListBean data) {
		Intent in = new Intent();
		// Only the id is passed, so the detail activity uses its "id" extra path, not "_data".
		in.putExtra("id", data.getID());
		startMyActivity(in, StudyInformationDetailActivity.class);
		super.itemClick(data);
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.study_app_listview_layout;
	}

	@Override
	protected String getTitleText() {
		return "教育资讯";
	}
}
