/*
 * Shows a paged list of user messages. A type of "1" loads system messages, and any other type
 * loads notices. Tapping a message marks it read locally and opens its detail screen with the
 * message id.
 */
package com.app.ui.fragment.uinfo;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.user.StudyUserXxBean;
import com.app.ui.activity.user.StudyUserXxDetailActivity;
import com.app.ui.adapter.user.StudyUserXxAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StudyUserXxFragment extends MyRefreshFragment<StudyUserXxBean> {

	private String mType;

	public StudyUserXxFragment() {
		super();
	}

	/**
	 * The view id is stored in mViewId directly rather than passed to super(viewId).
	 */
	public StudyUserXxFragment(int viewId, String type) {
		super();
		mViewId = viewId;
		mType = type;
	}

	protected void init() {
		mAdapter = new StudyUserXxAdapter(getActivity(), HttpUrls.Message);
		super.init();
	}

	protected void itemClick(StudyUserXxBean data, int pos) {
		// The read flag is changed only locally, and the list is redrawn before the detail screen
		// opens.
		mAdapter.getItem(pos).setIsRead(true);
		mAdapter.notifyDataSetChanged();
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		startMyActivity(in, StudyUserXxDetailActivity.class);
		super.itemClick(data, pos);
	}

	protected void requestData() {
		newRequest();
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyUserXxBean>>() {
			};
		}
		String url = HttpUrls.Message;
		// For example, type "1" requests HttpUrls.Message + "/System" plus the page suffix, while
		// "2" requests "/Notice".
		if (mType.equals("1")) {
			url += "/System";
		} else {
			url += "/Notice";
		}
		mCallBackUi.cloneRequest(Request.Method.GET, url + getCurrentPage(0), mTypeToken, "USER_XX");
		super.requestData();
	};
}
