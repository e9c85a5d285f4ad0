/*
 * Shows one month of calendar entries from either the Examine or the Study feed, chosen by mType,
 * paged through the refresh fragment. setCurrentMoth() stores the month, and a month above 0
 * triggers a reload from page 1 once the list exists. Tapping a row opens a screen keyed by the
 * item's master id.
 */
package com.app.ui.fragment.calendar;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.calendar.StudyCalendarListBean;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.jgkc.StudyKsmDetailActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.adapter.calender.StudyCalendarAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.view.scrollable.CanScrollVerticallyDelegate;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class StudyCalendarFragment extends MyRefreshFragment<StudyCalendarListBean> implements CanScrollVerticallyDelegate {

	/**
	 * "1" selects the Examine URL and "2" makes taps open the sort screen; other values use the
	 * Study URL and the detail screen.
	 */
	private String mType;
	private int mCurrentMoth;

	public StudyCalendarFragment() {}

	/**
	 * Changing the month reloads from page 1; before the list exists, init() loads it.
	 */
	public void setCurrentMoth(int moth) {
		mCurrentMoth = moth;
		if (mLikeListView != null)
			onRefresh();
	}

	public StudyCalendarFragment(int viewId, String type) {
		super(viewId);
		mType = type;
	}

	@Override
	protected void init() {
		// Assigned before super.init() because that call attaches mAdapter to the list.
		mAdapter = new StudyCalendarAdapter(getActivity());
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
		// Overrides the refresh enabled by super.init(); success() disables it again after each
		// response.
		mLikeListView.setCanRefresh(false);
		if (mCurrentMoth > 0)
			onRefresh();
	}

	@Override
	protected void itemClick(StudyCalendarListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("id", data.getMasterID() + "");
		Class<?> clas;
		if (mType.equals("2")) {
			in.putExtra("name", data.getTitle());
			clas = StudyBigSortActivity.class;
		}
		else {
			clas = StudyKsmDetailActivity.class;
		}
		((MyBaseActivity) getActivity()).startMyActivity(in, clas);
		super.itemClick(data, pos);
	}

	@Override
	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyCalendarListBean>>() {
			};
		}
		// For month 5, page 1 and type "1" this builds Calendar +
		// "/Examine/5?pageSize=20&pageIndex=1".
		String url = HttpUrls.Calendar;
		if (mType.equals("1")) {
			url += "/Examine/";
		}
		else {
			url += "/Study/";
		}
		mCallBackUi.cloneRequest(Request.Method.GET, url + mCurrentMoth + getCurrentPage(0), mTypeToken, "CALEDAR_LIST");
		super.requestData();
	}

	@Override
	public void success(List<StudyCalendarListBean> data) {
		super.success(data);
		mLikeListView.setCanRefresh(false);
	}

	@Override
	public boolean canScrollVertically(int direction) {
		// Returns false before init() has created the list.
		return (mLikeListView != null && mLikeListView.canScrollVertically(direction));
	}

}
