/*
 * Interest screen titled "兴趣" that only shows study_interest_main_layout; init sets nothing up.
 */
package com.app.ui.activity.user;

import com.app.ui.activity.MyBaseActivity;
import com.shangc.studytwo.R;

public class StudyUseryInterestActivity extends MyBaseActivity<String>{

	protected void init() {
	}

	protected int getActivitylayout() {
		return R.layout.study_interest_main_layout;
	}
	@Override
	protected String getTitleText() {
		return "兴趣";
	}
}
