/*
 * Shows the user's orders on five pages in a ViewPagerNoTouch, one StudyOrderFragment for each
 * value of pageType. Tapping a title id in the header jumps to its page. Each page change records
 * the position, refreshes that page and recolors the titles. The recorded position lets onResume
 * refresh the visible page again.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.MyBaseActivity;
import com.app.ui.fragment.MyRefreshFragment;
import com.app.ui.fragment.policy.StudyOrderFragment;
import com.app.ui.view.ViewPagerNoTouch;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的订单
 */
public class StudyUserOrderActivity extends MyBaseActivity<String> {
	
	private ViewPagerNoTouch mViewPager;
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	private FragmentPagerAdapter mAdapter;
	/**
	 * One page is built per value, in this order, and each value goes to the fragment constructor;
	 * page i pairs with the i-th title id in initViewTitle and click.
	 */
	private int[] pageType = new int[] {-1,0,4,3,5,};
	/**
	 * Starts at 0, the pager's first page, and changes only in onPageSelected.
	 */
	private int mSelectPosition;
	
	@Override
	protected int getActivitylayout() {
		return R.layout.study_user_policy_main_layout;
	}

	@Override
	protected String getTitleText() {
		return "我的订单";
	}

	/**
	 * super is not called, as in MainActivity: no fragment state is saved, so the system rebuilds
	 * no page through its no-argument constructor, and a recreated screen builds its pages anew.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {}

	@Override
	protected void init() {
		initViewPager();
	}
	

	/**
	 * Highlights the title at pos with the app color and greys the other four; the order of the
	 * ids must match the page order.
	 */
	private void initViewTitle(int pos) {
		int[] title = new int[] { R.id.policy_all_title_id,
				R.id.policy_wzf_title_id, R.id.policy_ywc_title_id,
				R.id.policy_tk_title_id, R.id.policy_pj_title_id };
		for (int i = 0; i < title.length; i++) {
			TextView txt = (TextView) this.findViewById(title[i]);
			if (pos == i) {
				txt.setTextColor(this.getResources().getColor(R.color.app_color));
			} else {
				txt.setTextColor(this.getResources().getColor(R.color.information_item_txt_color));
			}
		}

	}

	private void initViewPager() {
		mViewPager = (ViewPagerNoTouch) findViewById(R.id.policy_fragment_id);
		// 初始化五个页面
		for (int i : pageType) {
			// Every page uses the same layout and differs only in the type value it is given.
			StudyOrderFragment item = new StudyOrderFragment(
					R.layout.study_hot_remark_fragment_layout, i);
			mTabContents.add(item);
		}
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
				mSelectPosition = position;
				((MyRefreshFragment) mTabContents.get(position)).notifyData();
				initViewTitle(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// A limit of 5 keeps all pages next to the current one alive, so switching tabs does not
		// destroy their views.
		mViewPager.setOffscreenPageLimit(5);
	}

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.policy_all_title_id:// 全部保险按钮
			// false jumps without scroll animation; onPageSelected then fires when the page
			// actually changes.
			mViewPager.setCurrentItem(0, false);
			break;
		case R.id.policy_wzf_title_id:// 未支付按钮
			mViewPager.setCurrentItem(1, false);
			break;
		case R.id.policy_ywc_title_id:// 已完成按钮
			mViewPager.setCurrentItem(2, false);
			break;
		case R.id.policy_tk_title_id:
			mViewPager.setCurrentItem(3, false);
			break;
		case R.id.policy_pj_title_id:
			mViewPager.setCurrentItem(4, false);
			break;
		}
		super.click(v);
	}
	
	/**
	 * On each return to the foreground, changeListStatu and then notifyData run on the page last
	 * selected.
	 */
	@Override
	protected void onResume() {
		((StudyOrderFragment)mTabContents.get(mSelectPosition)).changeListStatu();
		((MyRefreshFragment) mTabContents.get(mSelectPosition)).notifyData();
		super.onResume();
	}

}
