/*
 * Shows the user's favourites in three pages, the news, jg and kc fragments in that order,
 * supplied to a ViewPager by a FragmentPagerAdapter over a fixed list. Clicking a title jumps to
 * its page, and the page-change listener then calls notifyData on that fragment and recolours the
 * titles. Page 0 is notified directly once the adapter is set, because the starting page raises no
 * selection event.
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
import com.app.ui.fragment.user.StudyUserFavJgFragment;
import com.app.ui.fragment.user.StudyUserFavKcFragment;
import com.app.ui.fragment.user.StudyUserFavNewsFragment;
import com.app.ui.view.ViewPagerNoTouch;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 说明：我的收藏
 */
public class StudyUserFavActivity extends MyBaseActivity<String> {

    private ViewPagerNoTouch mViewPager;

    private FragmentPagerAdapter mAdapter;

    /**
     * Fixed list of page fragments; the adapter hands out these instances, and the listener casts
     * them to MyRefreshFragment to call notifyData.
     */
    private List<Fragment> mTabContents = new ArrayList<Fragment>();

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    /***
     * 布局文件
     */
    @Override
    protected int getActivitylayout() {
        return R.layout.study_fav_main_layout;
    }

    /**
     * super is not called, as in MainActivity: no fragment state is saved, so the system rebuilds
     * no page through its no-argument constructor, and a recreated screen builds its pages anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    /***
     * 初始化布局
     */
    @Override
    protected void init() {
        initViewPager();
    }

    /**
     * Title id i maps to pager page i; the title at pos gets the app colour and the rest get the
     * plain text colour, so pos 2 highlights fav_zs_title_id.
     */
    private void initViewTitle(int pos) {
        int[] title = new int[]{R.id.fav_news_title_id, R.id.fav_jg_title_id,
                                R.id.fav_zs_title_id};
        for(int i = 0;i < title.length;i++){
            TextView txt = (TextView) findViewById(title[i]);
            if(pos == i)
                txt.setTextColor(getResources().getColor(R.color.app_color));
            else
                txt.setTextColor(getResources().getColor(R.color.information_item_txt_color));
        }
    }

    private void initViewPager() {
        mViewPager = (ViewPagerNoTouch) findViewById(R.id.two_fragment_id);

        // The order in which fragments are added fixes the page order: 0 news, 1 jg, 2 kc.
        StudyUserFavNewsFragment fragment1 = new StudyUserFavNewsFragment();
        mTabContents.add(fragment1);

        StudyUserFavJgFragment fragment2 = new StudyUserFavJgFragment();
        mTabContents.add(fragment2);

        StudyUserFavKcFragment fragment3 = new StudyUserFavKcFragment();
        mTabContents.add(fragment3);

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
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((MyRefreshFragment)mTabContents.get(position)).notifyData();
                initViewTitle(position);
            }
        });

        ((MyRefreshFragment)mTabContents.get(0)).notifyData();
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.fav_news_title_id:
                // Jumps without animation; a change of index triggers onPageSelected above.
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.fav_jg_title_id:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.fav_zs_title_id:
                mViewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
        // Runs after every click, whether handled above or not.
        super.click(v);
    }
}
