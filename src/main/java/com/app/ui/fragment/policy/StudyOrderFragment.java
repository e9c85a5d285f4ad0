/*
 * Shows a paged list of study orders and opens a detail screen for the tapped order. init()
 * assigns the adapter before calling super.init(), and only after that uses mLikeListView. Each
 * request builds its URL from mType.
 */
package com.app.ui.fragment.policy;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.policy.StudyOrderListBean;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.adapter.policy.StudyUserOrderAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyOrderFragment extends MyRefreshFragment<StudyOrderListBean> {

	/**
	 * -1 requests the unfiltered order URL; any other value inserts "/<type>/List" into the path.
	 */
	private int mType;

	public StudyOrderFragment() {
		super();
	}

	public StudyOrderFragment(int viewId, int type) {
		super(viewId);
		mType = type;
	}

	protected void init() {
		// The adapter receives the order removal endpoint.
		mAdapter = new StudyUserOrderAdapter(getActivity(), HttpUrls.Order + "/Remove");
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
	}
	
	protected void itemClick(StudyOrderListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("orderId", data.getID());
		// The detail activity is always opened with type 2 from this list.
		in.putExtra("type", 2);
		startMyActivity(in, StudyPlayDetailActivity.class);
		super.itemClick(data, pos);
	}

	public void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyOrderListBean>>() {
			};
		}
		String url = HttpUrls.Order;
		// For example, mType 3 requests HttpUrls.Order + "/3/List", followed by the page suffix
		// from getCurrentPage(0).
		if (mType != -1) {
			url += "/" + mType + "/List";
		}
		mCallBackUi.cloneRequest(Request.Method.GET, url + getCurrentPage(0), mTypeToken, "ORDER_LIST");
		super.requestData();
	};
	
	public void changeListStatu(){
		isNotify = false;
	}

}
