/*
 * Lists the signed-in user's comments in a paged, refreshable list. The int given to the
 * constructor picks both the comment endpoint segment and the detail screen a tap opens.
 * requestData builds a GET URL from HttpUrls.Comment, that key and the base class's page suffix,
 * then hands it with a list type token to mCallBackUi. init installs the adapter before the base
 * setup runs and then restyles the list divider.
 */
package com.app.ui.fragment.user;

import com.app.http.HttpUrls;
import android.content.Intent;

import com.android.volley.Request;
import com.app.bean.comment.StudyCommentListBean;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.jgkc.StudyKsmDetailActivity;
import com.app.ui.adapter.user.StudyUserCommentAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 用户中心评论
 */

public class StudyUserCommentFragment extends MyRefreshFragment<StudyCommentListBean> {


	/**
	 * Category key; set only by the one-argument constructor, so the no-argument constructor
	 * leaves it at 0 and skips noConstructor.
	 */
	private int mKey;

	public StudyUserCommentFragment() {

	}

	public StudyUserCommentFragment(int type) {
		this.mKey = type;
		noConstructor(R.layout.study_hot_remark_fragment_layout);
	}

	@Override
	protected void init() {
		mAdapter = new StudyUserCommentAdapter(getActivity());
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
	}

	@Override
	protected void itemClick(StudyCommentListBean data, int pos) {
		Intent in = new Intent();
		in.putExtra("id", data.getKey());
		Class<?> cls = null;
		// Keys 0 to 3 each map to one detail activity; any other key leaves cls null, and that
		// null is passed on to startMyActivity unchanged.
		switch (mKey) {
		case 0:
			cls = StudyInformationDetailActivity.class;
			break;
		case 1:
			cls = StudyJgDetailActivity.class;
			break;
		case 2:
			cls = StudyKcDetailActivity.class;
			break;
		case 3:
			cls = StudyKsmDetailActivity.class;
			break;
		}
		startMyActivity(in, cls);
		super.itemClick(data, pos);
	}

	@Override
	protected void requestData() {
		newRequest();
		// The token is built on the first request only and reused for every later page, since the
		// element type never changes.
		if (mTypeToken == null) {
			mTypeToken = new TypeToken<List<StudyCommentListBean>>() {
			};
		}
		// For key 2 the URL is HttpUrls.Comment + "/2" followed by whatever getCurrentPage(0)
		// returns.
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Comment + "/" + mKey + getCurrentPage(0), mTypeToken, "FAV_BUS");
		super.requestData();
	}

}
