/*
 * Shows a fixed, non-refreshing list of option labels. If the host activity implements
 * OnArticleSelectedListener, it receives each tapped position, label and current type as strings.
 * changeData(type) replaces the labels and records the type reported by later taps. It uses
 * mAdapter, so it needs init() to have run first.
 */
package com.app.ui.fragment.popuwindows;

import android.app.Activity;

import com.app.ui.adapter.popu.StudyPopuWindowsAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

public class StudyPopuListFragment extends MyRefreshFragment<String> {

	/**
	 * Stays null when the host activity does not implement the interface; taps are then not
	 * reported.
	 */
	private OnArticleSelectedListener mListener;
	private int mType;
	
	public StudyPopuListFragment() {
		super();
		noConstructor(R.layout.study_popu_list_fragment_layout);
	}

	public StudyPopuListFragment(int viewId) {
		super(viewId);
	}

	protected void init() {
		mAdapter = new StudyPopuWindowsAdapter(getActivity());
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
		// Refresh and load-more are disabled because the labels are built locally and never
		// fetched.
		mLikeListView.setCanRefresh(false);
		mLikeListView.setCanLoadMore(false);
	}
	
	protected void itemClick(String data, int pos) {
		if (mListener != null) {
			// For example, a tap on position 2 while mType is 1 reports ("2", label, "1").
			mListener.onArticleSelected(pos + "", data, mType + "");
		}
		super.itemClick(data, pos);
	}
	
	public void onAttach(Activity activity) {
		try {
			// A failed cast is caught and logged, and mListener stays null.
			mListener = (OnArticleSelectedListener) activity;
		} catch (ClassCastException c) {
			c.printStackTrace();
		}
		super.onAttach(activity);
	};
	public void changeData(int type){
		mType = type;
		List<String> mlist  = new ArrayList<String>();
		// Type 1 and type 2 each give three labels; any other type gives two.
		if (type == 1) {
			mlist.add("全部价格");
			mlist.add("由低到高");
			mlist.add("由高到低");
		}else if (type == 2) {
			mlist.add("不限距离");
			mlist.add("由近到远");
			mlist.add("由远到近");
		}else {
			mlist.add("课程");
			mlist.add("机构");
		}
		// The adapter is cleared first, so the new labels replace the old ones instead of being
		// appended.
		mAdapter.clearAll();
		mAdapter.addData(mlist);
	}
}
