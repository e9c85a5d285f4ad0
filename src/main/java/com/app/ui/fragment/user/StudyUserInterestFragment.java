/*
 * Shows interest groups in two chained requests. init first fetches the user's own interests
 * ("MY_INTEREST"), and success puts those at the top of the adapter. success then fetches all
 * groups ("GROUP") and appends them. Pull-to-refresh and load-more are off, so the list is filled
 * only by this chain.
 */
package com.app.ui.fragment.user;

import com.app.http.HttpUrls;

import com.android.volley.Request;
import com.app.bean.sort.StudySortBigItemBean;
import com.app.ui.adapter.xq.StudyInterestAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

//用户所有所有兴趣
public class StudyUserInterestFragment extends MyRefreshFragment<StudySortBigItemBean> {

	public StudyUserInterestFragment(int layoutId) {
		super(layoutId);
	}

	public StudyUserInterestFragment() {
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	@Override
	protected void init() {
		// Type 1 starts with the user's own interests; the request for all groups is made only
		// from success.
		requestNetData(1);
		mAdapter = new StudyInterestAdapter(getActivity());
		super.init();
		//关闭刷新
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(false);
		mLikeListView.setSelector(android.R.color.transparent);
		isVisableView(0);
	}

	private void requestNetData(int type) {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudySortBigItemBean>>() {};
		}
		//获取兴趣组
		if (type == 0) {
			mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Course + "/Group", mTypeToken,"GROUP");
		} else {
			mCallBackUi.cloneRequest(Request.Method.GET,HttpUrls.Interest, mTypeToken,"MY_INTEREST");
		}
		// This calls the base requestData directly, because this class does not override it.
		super.requestData();
	}

	@Override
	public void success(List<StudySortBigItemBean> data) {
		// A null response is ignored for both request types, so a null "MY_INTEREST" result never
		// triggers the "GROUP" request.
		if (data != null) {
			if (mRequestType.equals("GROUP")) {// 获取所有兴趣组
				// The first two groups are flagged visible only when more than two arrive. With
				// three groups, items 0 and 1 are flagged; with exactly two, none are.
				if (data.size()>2) {
					data.get(0).setVisable(true);
					data.get(1).setVisable(true);
				}
				mAdapter.addData(data);
			} else {// 获取自己收藏的兴趣组
				((StudyInterestAdapter) mAdapter).addTopData(data);
				requestNetData(0);//再次请求一次所有兴趣
			}
		}
	}

}
