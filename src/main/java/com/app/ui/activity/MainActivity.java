/*
 * Hosts a four-tab home screen whose bottom bar switches fragments inside one container. A tap
 * goes from click to changeRadioGroup, which maps the button id to a position from 0 to 3, has
 * changButtom swap the fragments, then recolours the bar's icons and labels. changButtom creates
 * each tab's fragment on its first visit and caches it in mListFragment; later visits only show
 * and hide it. mBeforeClickPosition is the shared state recording the visible tab, and it also
 * sets the slide direction. Back returns to the first tab or, from there, exits.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ui.fragment.AppFourMainFragment;
import com.app.ui.fragment.AppMainFragment;
import com.app.ui.fragment.AppThreeMainFragment;
import com.app.ui.fragment.AppTwoMainFragment;
import com.app.utils.ExitApplication;
import com.shangc.studytwo.R;

/**
 * @ClassName: MainActivity
 * @Description: 首页
 * 
 */
public class MainActivity extends MyBaseActivity<String> {

	/**
	 * arrayImg, arrayTxt, arrayImgRes1 and arrayImgRes2 are parallel: index i of each belongs to
	 * tab position i, so they must keep the same length and order.
	 */
	private int[] arrayImg = { R.id.img1, R.id.img2,
			R.id.img4, R.id.img5 };
	/**
	 * Selected icons for the active tab; arrayImgRes2 holds the unselected ones.
	 */
	private int[] arrayImgRes1 = { R.drawable.main_buttom_1_s,R.drawable.main_buttom_2_s, R.drawable.main_buttom_3_s, R.drawable.main_buttom_4_s };
	private int[] arrayImgRes2 = { R.drawable.main_buttom_1,R.drawable.main_buttom_2, R.drawable.main_buttom_3, R.drawable.main_buttom_4 };
	private int[] arrayTxt = { R.id.txt1, R.id.txt2, R.id.txt4, R.id.txt5 };
	/**
	 * One fragment per tab, indexed by position, and filled on first visit.
	 */
	private Fragment[] mListFragment;
	/**
	 * Visible tab position; -1 means no fragment is shown yet and no switch animation applies.
	 */
	private int mBeforeClickPosition = -1;

	/**
	 * Layout ids handed to each tab fragment's constructor, indexed by position.
	 */
	private int[] mFragmentViewID = new int[] {
			R.layout.app_main_fragment_layout,
			R.layout.app_main_two_fragment_layout,
			R.layout.app_main_three_fragment_layout,
			R.layout.app_main_four_fragment_layout, };

	@Override
	protected void init() {
		getAppShared();
		initContentView(R.layout.studyday_main_layout);
		// Opens on position 0, which also sets mBeforeClickPosition to 0.
		this.changButtom(0);
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected int getActivitylayout() {
		return R.layout.studyday_main_layout;
	}

	// 切换fragment
	private void changeRadioGroup(int checkid) {
		int position = 0;
		// For example, rbFour maps to position 2, which lines up with img4 and txt4 at index 2 of
		// the bar arrays.
		switch (checkid) {
		case R.id.rbOne:
			this.changButtom(0);
			position = 0;
			break;
		case R.id.rbTwo:
			this.changButtom(1);
			position = 1;
			break;
		case R.id.rbFour:
			this.changButtom(2);
			position = 2;
			break;
		case R.id.rbFive:
			this.changButtom(3);
			position = 3;
			break;
		// Any other id switches no fragment and leaves the bar as it is.
		default:
			return;
		}

		// The tab at position gets its selected icon and app_color; every other tab gets its
		// normal icon and main_txt_not_s.
		for (int i = 0; i < arrayImg.length; i++) {
			ImageView img = (ImageView) findViewById(arrayImg[i]);
			TextView txt = (TextView) findViewById(arrayTxt[i]);

			if (i == position) {
				img.setBackgroundResource(arrayImgRes1[i]);
				txt.setTextColor(getResources().getColor(R.color.app_color));
			} else {
				img.setBackgroundResource(arrayImgRes2[i]);
				txt.setTextColor(getResources().getColor(R.color.main_txt_not_s));
			}

		}
	}

	/**
	 * Empty body: nothing is written to outState and the superclass method is not called.
	 */
	@Override
	protected void onSaveInstanceState(android.os.Bundle outState) {

	};

	/**
	 * 切换fragment
	 */
	private void changButtom(int i) {

		// Reselecting the visible tab returns early, so no transaction or animation runs.
		if (i == mBeforeClickPosition) {
			return;
		}

		if (null == mListFragment) {
			mListFragment = new Fragment[4];
		}
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
				.beginTransaction();

		// Set before add, show and hide so they use it: a move to a higher position slides left, a
		// move to a lower one slides right.
		if (mBeforeClickPosition != -1) {
			if (mBeforeClickPosition < i) {
				mFragmentTransaction.setCustomAnimations(R.anim.push_left_in,
						R.anim.push_left_out);
			} else {
				mFragmentTransaction.setCustomAnimations(R.anim.push_right_in,
						R.anim.push_right_out);
			}

		}

		switch (i) {
		case 0:

			// First visit adds the fragment to main_content; later visits show the cached one and
			// call its childCallMethod.
			if (mListFragment[i] == null) {
				AppMainFragment mMainPlatformHomeFragment = new AppMainFragment(
						mFragmentViewID[i]);
				mListFragment[i] = mMainPlatformHomeFragment;
				mFragmentTransaction.add(R.id.main_content, mListFragment[i]);
			} else {
				mFragmentTransaction.show(mListFragment[i]);
				((AppMainFragment) mListFragment[i]).childCallMethod();
			}
			// Skips hiding while mBeforeClickPosition is -1, as on the first call from init.
			if (mBeforeClickPosition >= 0) {
				mFragmentTransaction.hide(mListFragment[mBeforeClickPosition]);
			}
			break;
		case 1:

			if (mListFragment[i] == null) {
				AppTwoMainFragment mMainPlatformHomeFragment = new AppTwoMainFragment(
						mFragmentViewID[i]);
				mListFragment[i] = mMainPlatformHomeFragment;
				mFragmentTransaction.add(R.id.main_content, mListFragment[i]);
			} else {
				mFragmentTransaction.show(mListFragment[i]);
			}
			mFragmentTransaction.hide(mListFragment[mBeforeClickPosition]);
			break;
		case 2:

			if (mListFragment[i] == null) {
				AppThreeMainFragment mMainPlatformHomeFragment = new AppThreeMainFragment(
						mFragmentViewID[i]);
				mListFragment[i] = mMainPlatformHomeFragment;
				mFragmentTransaction.add(R.id.main_content, mListFragment[i]);
			} else {
				mFragmentTransaction.show(mListFragment[i]);
				((AppThreeMainFragment) mListFragment[i]).childCallMethod();
			}

			mFragmentTransaction.hide(mListFragment[mBeforeClickPosition]);

			break;
		case 3:

			if (mListFragment[i] == null) {
				AppFourMainFragment mMainPlatformHomeFragment = new AppFourMainFragment(
						mFragmentViewID[i]);
				mListFragment[i] = mMainPlatformHomeFragment;
				mFragmentTransaction.add(R.id.main_content, mListFragment[i]);
			} else {
				mFragmentTransaction.show(mListFragment[i]);
				((AppFourMainFragment) mListFragment[i]).childCallMethod();
			}

			mFragmentTransaction.hide(mListFragment[mBeforeClickPosition]);

			break;
		}
		// Recorded before commit, which schedules the transaction instead of running it at once.
		mBeforeClickPosition = i;
		mFragmentTransaction.commit();
	}

	@Override
	public void click(View v) {
		// Tab ids are handled first; the view is then passed on to the base class.
		changeRadioGroup(v.getId());
		super.click(v);
	}

	@Override
	public void onBackPressed() {

		// On tab 0, Back exits through ExitApplication. From any other tab it switches back to tab
		// 0 and highlights it.
		if (mBeforeClickPosition == 0) {
			ExitApplication.exit(this);
		} else {
			changeRadioGroup(R.id.rbOne);
		}

	}

	@Override
	public void finish() {
		// Routed to mainFinish instead of the default finish.
		mainFinish();
	}
}
