/*
 * Shows the coupons available for one order and returns the user's pick to the caller. init reads
 * the order id from the intent, starts a GET for that id and sets up the list adapter. success
 * feeds the returned coupon list into the adapter, and row taps toggle the selection held there.
 * When the screen closes, finish reads the adapter's selected position and, if there is one, sets
 * result code 102 with the coupon amount and id.
 */
package com.app.ui.activity.order;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.app.bean.redpear.StudyUserRedPearBean;
import com.app.bean.redpear.StudyUserRedPearList;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.adapter.user.StudyUserRedPearAdapter;
import com.app.ui.view.likenetease.LikeNeteasePull2RefreshListView;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

public class StudyPlayReceiveCouponsActivity extends MyBaseActivity<StudyUserRedPearBean> {
	private LikeNeteasePull2RefreshListView mLikeListView;
	private StudyUserRedPearAdapter mStudyUserRedPearAdapter;
	private String mId;

	@Override
	protected int getActivitylayout() {
		return R.layout.study_app_listview_layout;
	}

	@Override
	protected String getTitleText() {
		return "使用优惠券";
	}

	@Override
	protected void requestData() {
		// The tool and type token are built on the first call only and reused for later requests.
		// The token tells the parser to read the response as a StudyUserRedPearBean.
		if (mHttpRequestTool == null) {
			mHttpRequestTool = new HttpRequestTool<StudyUserRedPearBean>();
			mHttpRequestTool.setHttpCallBackUi(this);
			mTypeToken = new TypeToken<StudyUserRedPearBean>() {
			};
		}
		mHttpRequestTool.cloneRequest(
				Method.GET,
				HttpUrls.Order + "/Grab/" + mId,
				mTypeToken,
				"NEWS_LIST");
		// show the loading view
		isVisableView(3);
	}

	@Override
	public void success(StudyUserRedPearBean t) {
		if (t  != null) {
			// loading finished, show the content
			isVisableView(0);
			// Only the bean's coupon list reaches the adapter; a null bean shows the empty state
			// instead.
			mStudyUserRedPearAdapter.addData(t.getCoupon());
		} else
			// no data
			isVisableView(1);
		super.success(t);
	}

	@Override
	public void failed(VolleyError error) {
		// loading failed
		isVisableView(2);
		super.failed(error);
	}

	@Override
	protected void init() {
		// The order id must be read before requestData, because the request URL is built from it.
		mId = getIntent().getStringExtra("id");
		requestData();
		mStudyUserRedPearAdapter = new StudyUserRedPearAdapter(this);
		mLikeListView = findView(this, R.id.app_listview);
		mStudyUserRedPearAdapter = new StudyUserRedPearAdapter(this);
		mLikeListView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		mLikeListView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.space_8));
		mStudyUserRedPearAdapter.setIsPlay(true);
		mLikeListView.setAdapter(mStudyUserRedPearAdapter);
		mLikeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is reduced by one to turn the list row into the adapter's data
				// index, so position 1 toggles item 0.
				mStudyUserRedPearAdapter.changeCheckStatu(position - 1);
			}
		});
	}

	@Override
	public void finish() {
		int pos = mStudyUserRedPearAdapter.getSelectPos();
		// A negative position means nothing was selected, so setResult is never called and the
		// caller gets no result data.
		if (pos >= 0) {
			StudyUserRedPearList item = mStudyUserRedPearAdapter.getItem(pos);
			Intent in = new Intent();
			// If the item at the selected position is no longer checked, amount 0 and an empty id
			// are sent instead.
			if (item.isSelect()) {
				in.putExtra("amount", item.getAmount());
				in.putExtra("redid", item.getID());
			} else {
				in.putExtra("amount", 0);
				in.putExtra("redid", "");
			}
			setResult(102, in);
		}
		super.finish();
	}

}
