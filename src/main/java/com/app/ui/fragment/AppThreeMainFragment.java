/*
 * Shows the policy list in a refreshable list. Each load sends a GET for a list of StudyPolicyBean
 * tagged "POLICY", and tapping a row opens that policy's detail screen by its ID.
 */
package com.app.ui.fragment;

import com.app.http.HttpUrls;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request;
import com.app.bean.policy.StudyPolicyBean;
import com.app.ui.activity.order.StudyPolicyDetailActivity;
import com.app.ui.adapter.policy.StudyPolicyAdapter;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.List;

public class AppThreeMainFragment extends
		MyRefreshFragment<StudyPolicyBean>
{
	private boolean isVisable;

	public AppThreeMainFragment()
	{
		super();
	}

	public AppThreeMainFragment(int layoutId)
	{
		super(layoutId);
	}

	public AppThreeMainFragment(int layoutId, boolean visable)
	{
		super(layoutId);
		this.isVisable = visable;
	}

	@Override
	protected void init()
	{
		// The title is shown when the flag is false, which is the case for both constructors that
		// do not take it.
		if (!isVisable)
			mView.findViewById(R.id.policy_title_id).setVisibility(View.VISIBLE);
		notifyData();
		// The adapter must exist before super.init(), which runs last.
		mAdapter = new StudyPolicyAdapter(getActivity());
		super.init();
	}

	@Override
	protected void requestData()
	{
		newRequest();
		if (mTypeToken == null)
			mTypeToken = new TypeToken<List<StudyPolicyBean>>()
			{
			};
		mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Policy,
				mTypeToken, "POLICY");
		super.requestData();
	}

	@Override
	protected void itemClick(StudyPolicyBean data, int pos)
	{
		Intent in = new Intent();
		in.putExtra("id", data.getID());
		startMyActivity(in, StudyPolicyDetailActivity.class);
		super.itemClick(data, pos);
	}

	@Override
	public void childCallMethod()
	{
		// Reloads the list from the server before the base handling.
		requestData();
		super.childCallMethod();
	}
}
