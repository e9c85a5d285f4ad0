/*
 * Lists the certificates the user has collected, paged from HttpUrls.Collection + "/Certificate"
 * and tagged "FAV_CERT". The adapter gets the same path and is registered through deleteCallBack
 * after the base init. With no itemClick override, taps get only the base class's handling.
 */
package com.app.ui.fragment.user;

import com.android.volley.Request;
import com.app.http.HttpUrls;
import com.app.bean.calendar.StudyCalendarListBean;
import com.app.ui.adapter.user.StudyUserFavZsAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

//用户关注证书Fragment
public class StudyUserFavZsFragment extends MyRefreshFragment<StudyCalendarListBean> {

	public StudyUserFavZsFragment() {
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	protected StudyUserFavZsFragment(int viewId) {
		mViewId = viewId;
	}

	@Override
	protected void init() {
		mAdapter = new StudyUserFavZsAdapter(getActivity(), HttpUrls.Collection + "/Certificate");
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
		// The cast matches the StudyUserFavZsAdapter that was assigned at the start of init.
		deleteCallBack((StudyUserFavZsAdapter) mAdapter);
	}

	@Override
	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyCalendarListBean>>() {
			};
		}
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Collection + "/Certificate" + getCurrentPage(0), mTypeToken, "FAV_CERT");
		super.requestData();
	}

}
