/*
 * Hosts two child fragments in a ViewPagerNoTouch and switches between them from two title views.
 * Tapping a title selects its page, and page changes recolor the titles, so the highlighted title
 * follows the current page through onPageSelected.
 */
package com.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.ui.fragment.hot.HotRemarkJgFragment;
import com.app.ui.fragment.hot.HotRemarkKcFragment;
import com.app.ui.view.ViewPagerNoTouch;
import com.app.ui.view.ZoomOutPageTransformer;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

public class AppTwoMainFragment extends MyBaseFragment<String> implements
		View.OnClickListener
{
	private FragmentPagerAdapter mAdapter;
	private ViewPagerNoTouch mViewPager;
	private List<Fragment> mTabContents = new ArrayList<Fragment>();
	/**
	 * Passed to the child fragments in page order: "1" to page 0 and "2" to page 1.
	 */
	private String[] mDatas = new String[] { "1", "2" };

	public AppTwoMainFragment()
	{
		super();
	}

	public AppTwoMainFragment(int layoutId)
	{
		super(layoutId);
	}

	@Override
	protected void init()
	{
		mView.findViewById(R.id.hot_kc_title_id).setOnClickListener(this);
		mView.findViewById(R.id.hot_jg_title_id).setOnClickListener(this);
		initViewPager();
	}

	private void initViewTitle(final int pos)
	{
		// Title order must match page order. For pos 1, the first title gets the grey item color
		// and the second the app color.
		int[] title = new int[] { R.id.hot_kc_title_id, R.id.hot_jg_title_id };
		int i = 0;
		for (int id : title)
		{
			TextView txt = (TextView) mView.findViewById(id);
			if (pos == i)
				txt.setTextColor(getResources().getColor(R.color.app_color));
			else
				txt.setTextColor(getResources().getColor(
						R.color.information_item_txt_color));
			i++;
		}
	}

	private void initViewPager()
	{
		mViewPager = (ViewPagerNoTouch) mView.findViewById(R.id.two_fragment_id);
		// Both pages use one layout and differ only by fragment type and data string.
		HotRemarkKcFragment fragment1 = new HotRemarkKcFragment(
				R.layout.study_hot_remark_fragment_layout, mDatas[0]);
		mTabContents.add(fragment1);
		HotRemarkJgFragment fragment2 = new HotRemarkJgFragment(
				R.layout.study_hot_remark_fragment_layout, mDatas[1]);
		mTabContents.add(fragment2);
		// Built on the child fragment manager so the pages are nested in this fragment. The list
		// is filled before the adapter reads it.
		mAdapter = new FragmentPagerAdapter(getChildFragmentManager())
		{
			@Override
			public int getCount()
			{
				return mTabContents.size();
			}

			@Override
			public Fragment getItem(int position)
			{
				return mTabContents.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
			}

			// Also fires after title taps, since setCurrentItem changes the page. No code colors
			// the titles at start, so the first highlight comes from the layout.
			public void onPageSelected(int position)
			{
				initViewTitle(position);
			}

			public void onPageScrollStateChanged(int state)
			{
			}
		});
		// true reverses the pages' drawing order while ZoomOutPageTransformer animates them.
		mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.hot_kc_title_id:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.hot_jg_title_id:
			mViewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

}
