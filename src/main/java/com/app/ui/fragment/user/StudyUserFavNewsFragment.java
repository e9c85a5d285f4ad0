/*
 * Lists the news items the user has collected, from HttpUrls.Collection + "/News". The adapter
 * gets that same path and is registered through deleteCallBack after the base init. A tap passes
 * the whole bean to StudyInformationDetailActivity rather than an id.
 */
package com.app.ui.fragment.user;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.news.StudyNewsListBean;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.adapter.user.StudyUserFavNewsAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

//解释:用户中心资讯收藏
public class StudyUserFavNewsFragment extends MyRefreshFragment<StudyNewsListBean> {

	public StudyUserFavNewsFragment() {
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	/**
	 * Sets mViewId directly and skips noConstructor.
	 */
	protected StudyUserFavNewsFragment(int viewId) {
		mViewId = viewId;
	}

	@Override
	protected void init() {
		mAdapter = new StudyUserFavNewsAdapter(getActivity(), HttpUrls.Collection + "/News");
		super.init();
		mLikeListView.setSelector(R.drawable.white_gray_select);
		deleteCallBack((StudyUserFavNewsAdapter) mAdapter);
	}

	@Override
	protected void itemClick(StudyNewsListBean data, int pos) {
		Intent in = new Intent();
		// The whole bean goes in under "_data", so StudyNewsListBean must be Serializable or
		// Parcelable for this putExtra overload.
		in.putExtra("_data", data);
		// Unlike the other lists, this does not call super.itemClick, so any base handling of a
		// tap is skipped.
		startMyActivity(in, StudyInformationDetailActivity.class);
	}

	@Override
	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyNewsListBean>>() {
			};
		}
		// 收藏资讯
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Collection + "/News" + getCurrentPage(0), mTypeToken, "FAV_NEWS");
		super.requestData();
	}

}
