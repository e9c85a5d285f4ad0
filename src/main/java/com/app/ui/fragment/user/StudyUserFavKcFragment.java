/*
 * Lists the courses the user has collected, paged from HttpUrls.Collection + "/Course" and tagged
 * "MY_GZ". The adapter gets the same path, and after the base init it is registered through
 * deleteCallBack. A tap opens StudyKcDetailActivity with the item ID.
 */
package com.app.ui.fragment.user;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.adapter.user.StudyUserGzAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

//用户关注课程Fragment
public class StudyUserFavKcFragment extends MyRefreshFragment<StudyKcListBean> {

	public StudyUserFavKcFragment() {
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	/**
	 * Sets mViewId directly and skips noConstructor, so no layout is chosen here.
	 */
	protected StudyUserFavKcFragment(int viewId) {
		mViewId = viewId;
	}

	@Override
	protected void init() {
		mAdapter = new StudyUserGzAdapter(getActivity(), HttpUrls.Collection + "/Course");
		super.init();

		// The cast matches the StudyUserGzAdapter that was assigned just above.
		deleteCallBack((StudyUserGzAdapter) mAdapter);
	}

	@Override
	protected void itemClick(StudyKcListBean data, int pos) {
		Intent intentJg = new Intent();
		intentJg.putExtra("id", data.getID());
		startMyActivity(intentJg, StudyKcDetailActivity.class);
		super.itemClick(data, pos);
	}

	@Override
	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {
			};
		}
		// The page suffix from getCurrentPage(0) follows "/Course" directly.
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Collection + "/Course" + getCurrentPage(0), mTypeToken, "MY_GZ");
		super.requestData();
	}

}
