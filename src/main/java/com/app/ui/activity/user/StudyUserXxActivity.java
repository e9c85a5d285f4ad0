/*
 * Mailbox screen with two pages, each a StudyUserXxFragment built from the same layout and told
 * apart by the strings "1" and "2". Pages come from a FragmentPagerAdapter over mTabContents.
 * Tapping one of two title views moves the pager, and each page change recolors the titles and
 * calls notifyData on the selected page. The first page is refreshed once during setup, since a
 * ViewPager raises no page-selected event for its starting page.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.uinfo.StudyUserXxFragment;
import com.app.ui.view.ViewPagerNoTouch;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature:用户信息消息
 */
public class StudyUserXxActivity extends MyBaseActivity<String> {
	private ViewPagerNoTouch mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Holds the page instances the adapter hands out, so each position maps to the same fragment
	 * object; indices 0 and 1 match the two title ids.
	 */
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private String[] mDatas = new String[] { "1", "2" };

	@Override
	protected int getActivitylayout() {
		return R.layout.study_user_xx_main_layout;
	}
	
	@Override
	protected String getTitleText() {
		return "信箱";
	}

	/**
	 * super is not called, as in MainActivity: no fragment state is saved, so the system rebuilds
	 * no page through its no-argument constructor, and a recreated screen builds its pages anew.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {}

	protected void init() {
		initViewPager();
	}

	private void initViewTitle(int pos) {
		// Array order must match page positions: index 0 is the hot_kc title, index 1 the hot_jg
		// title.
		int[] title = { R.id.hot_kc_title_id, R.id.hot_jg_title_id};
		for (int i = 0; i < title.length; i++) {
			TextView txt = (TextView) findViewById(title[i]);
			// The selected title gets app_color and the other the regular item color; pos 1 colors
			// only hot_jg_title_id.
			if (pos == i) {
				txt.setTextColor(getResources().getColor(R.color.app_color));
			} else {
				txt.setTextColor(getResources().getColor(R.color.information_item_txt_color));
			}
		}
	}

	private void initViewPager() {
		mViewPager = (ViewPagerNoTouch) findViewById(R.id.two_fragment_id);
		StudyUserXxFragment fragment1 = new StudyUserXxFragment(R.layout.study_hot_remark_fragment_layout, mDatas[0]);
		mTabContents.add(fragment1);
		StudyUserXxFragment fragment2 = new StudyUserXxFragment(R.layout.study_hot_remark_fragment_layout, mDatas[1]);
		mTabContents.add(fragment2);
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mTabContents.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				initViewTitle(position);
				((StudyUserXxFragment) mTabContents.get(position)).notifyData();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		((StudyUserXxFragment) mTabContents.get(0)).notifyData();

	}

	public void click(View v) {
		switch (v.getId()) {
		// Title taps only move the pager; the resulting onPageSelected does the recoloring and the
		// page refresh.
		case R.id.hot_kc_title_id:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.hot_jg_title_id:
			mViewPager.setCurrentItem(1);
			break;
		}
		super.click(v);
	}
}
