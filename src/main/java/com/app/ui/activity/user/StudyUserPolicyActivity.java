package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.AppThreeMainFragment;
import com.shangc.studytwo.R;

/**
 * 描述： 个人中心的保险列表
 */
public class StudyUserPolicyActivity extends MyBaseActivity<String>{

	@Override
	protected int getActivitylayout() {
		return R.layout.study_user_policy_layout;
	}

	@Override
	protected String getTitleText() {
		return "我的保单";
	}

	/**
	 * super is not called, as in MainActivity: no fragment state is saved, so the system rebuilds
	 * no page through its no-argument constructor, and a recreated screen builds its pages anew.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {}

	@Override
	protected void init() {
		FragmentTransaction mFragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		AppThreeMainFragment mMainPlatformHomeFragment = new AppThreeMainFragment(
				R.layout.app_main_three_fragment_layout,true);
		mFragmentTransaction.add(R.id.policy_content_id,mMainPlatformHomeFragment);
		mFragmentTransaction.commit();
	}

}
