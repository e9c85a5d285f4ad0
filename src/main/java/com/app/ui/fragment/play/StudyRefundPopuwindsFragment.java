/*
 * Loads a list from the dictionary's unsubscribe endpoint and shows it in a list with both pull to
 * refresh and load more turned off. Tapping an item passes its id and name to the host activity,
 * when that activity implements OnArticleSelectedListener.
 */
package com.app.ui.fragment.play;

import com.app.http.HttpUrls;
import android.app.Activity;

import com.android.volley.Request.Method;
import com.app.bean.college.StudyCollegeListBean;
import com.app.ui.adapter.college.StudyCollegePopuAdapter;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.fragment.OnArticleSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

/**
 * 退款fragment
 */
public class StudyRefundPopuwindsFragment extends	MyRefreshFragment< StudyCollegeListBean> {

	/**
	 * The host activity, set in onAttach, and null when it does not implement the listener.
	 */
	private OnArticleSelectedListener mListener;
	
	public StudyRefundPopuwindsFragment() {
		super();
		// The no-argument form supplies its own popup layout.
		noConstructor(R.layout.study_college_student_popu_fragment_layout);
	}

	public StudyRefundPopuwindsFragment(int layoutId) {
		super(layoutId);
	}
	
	@Override
	protected void init() {
		// The request is queued before the adapter and list are set up by the base init.
		requestData();
		mAdapter = new StudyCollegePopuAdapter(getActivity());
		super.init();
		mLikeListView.setDivider(getResources().getDrawable(R.drawable.main_fg));
		mLikeListView.setCanLoadMore(false);
		mLikeListView.setCanRefresh(false);
	}
	@Override
	protected void itemClick(StudyCollegeListBean data, int pos) {
		if(mListener!=null){
			mListener.onArticleSelected(data.getID(), data.getName());
		}
		super.itemClick(data, pos);
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// If the cast fails the listener stays null, so item taps are not reported.
			mListener=(OnArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		super.onAttach(activity);
	}
	/**
	 * 发起请求
	 */
	@Override
	protected void requestData(){
		newRequest();
		if(mTypeToken==null){
			mTypeToken=new TypeToken<List<StudyCollegeListBean>>(){};
		}
		// Expects a JSON list of items, matching the list token above.
		mCallBackUi.cloneRequest(Method.GET, HttpUrls.Dictionary + "/Unsubscribe", mTypeToken,"DIC");
		super.requestData();
	}
	
}
