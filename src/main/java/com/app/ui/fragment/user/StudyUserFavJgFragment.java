/*
 * Lists the institutions the user has collected, paged from HttpUrls.Collection + "/Business". The
 * same path is given to the adapter, and after the base init the adapter is registered through
 * deleteCallBack. A tap opens StudyJgDetailActivity with the item's ID as the "id" extra.
 */
package com.app.ui.fragment.user;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.sort.StudyKcListBean;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.adapter.user.StudyUserFavJgAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

//用户关注机构fragment
public class StudyUserFavJgFragment extends MyRefreshFragment<StudyKcListBean> {

	public StudyUserFavJgFragment() {
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	/**
	 * Sets mViewId directly and does not call noConstructor, unlike the no-argument constructor.
	 */
	protected StudyUserFavJgFragment(int viewId) {
		mViewId = viewId;
	}

	@Override
	protected void init() {
		mAdapter = new StudyUserFavJgAdapter(getActivity(), HttpUrls.Collection + "/Business");
		super.init();
		// The cast holds only because mAdapter was assigned a StudyUserFavJgAdapter at the start
		// of init.
		deleteCallBack((StudyUserFavJgAdapter) mAdapter);
	}

	@Override
	protected void itemClick(StudyKcListBean data, int pos) {
		Intent intentJg = new Intent();
		intentJg.putExtra("id", data.getID());
		startMyActivity(intentJg, StudyJgDetailActivity.class);
		super.itemClick(data, pos);
	}

	@Override
	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyKcListBean>>() {
			};
		}
		// The page suffix from getCurrentPage(0) is appended straight after "/Business", with no
		// separator added here.
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Collection + "/Business" + getCurrentPage(0), mTypeToken, "FAV_BUS");
		super.requestData();
	}

}
