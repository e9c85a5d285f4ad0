package com.app.ui.view.scrollable;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 给 ScrollableLayout 里的 ViewPager 用的 FragmentPagerAdapter，子类给出每页 Fragment 的 tag
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

	public FragmentPagerAdapterExt(FragmentManager fm) {
		super(fm);
	}

	public abstract String makeFragmentTag(int position);
}
