/*
 * Shows the exam calendar screen. It combines a horizontal strip of months, two
 * StudyCalendarFragment pages in a pager that does not respond to touch, and a header filled from
 * a GET request to the calendar "/About" endpoint. The selected month is kept in mCurrentMoth and
 * the shown page in mCurrentPosition. Each month selection or page change pushes the month into
 * the visible fragment only, so the other page catches up when it is selected. ScrollableLayout
 * asks the current fragment whether it can scroll vertically, and on each scroll it shifts the
 * month strip and the header. The title labels switch pages through click, and initViewTitle
 * recolours them.
 */
package com.app.ui.activity.calendar;

import com.app.http.HttpUrls;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.app.bean.abort.StudyAbortBean;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.adapter.calender.StudyCalenderImgAdapter;
import com.app.ui.fragment.calendar.StudyCalendarFragment;
import com.app.ui.view.ViewPagerNoTouch;
import com.app.ui.view.fancycoverflow.FancyCoverFlow;
import com.app.ui.view.scrollable.CanScrollVerticallyDelegate;
import com.app.ui.view.scrollable.FragmentPagerAdapterExt;
import com.app.ui.view.scrollable.OnScrollChangedListener;
import com.app.ui.view.scrollable.ScrollableLayout;
import com.app.utils.AppConfig;
import com.app.utils.TDevice;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

public class StudyCalendarMainActivity extends MyBaseActivity<StudyAbortBean> {
    private ScrollableLayout mScrollableLayout;
    private ViewPagerNoTouch mViewPager;
    private List<StudyCalendarFragment> mTabContents;
    private ViewPagerAdapter mAdapter;
    private int mCurrentPosition;
    /**
     * One-based like the value onItemSelected derives: the adapter item id or getCurrentMoth()
     * plus one.
     */
    private int mCurrentMoth = AppConfig.getCurrentMoth() + 1;

    private FancyCoverFlow mFancyCoverFlow;
    private StudyCalenderImgAdapter mStudyCalenderImgAdapter;
    /**
     * Page 0 is built with mDatas[1] and page 1 with mDatas[0], so the array order is the reverse
     * of the page order.
     */
    private String[] mDatas = new String[]{"1", "2"};
    private TextView mheader;

    @Override
    protected int getActivitylayout() {
        return R.layout.study_calendar_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "考试日历";
    }

    /**
     * super is not called, as in MainActivity: no fragment state is saved, so the system rebuilds
     * no page through its no-argument constructor, and a recreated screen builds its pages anew.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void init() {
        requestData();
        mScrollableLayout = findView(this, R.id.scrollable_layout);
        mFancyCoverFlow = findView(this, R.id.placeholder);
        mheader = findView(this, R.id.header);
        mScrollableLayout.setDraggableView(mFancyCoverFlow);
        // mAdapter and mViewPager are assigned only in initViewPager at the end of init, so this
        // delegate depends on scrolling happening after init returns.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                return mAdapter.canScrollVertically(mViewPager.getCurrentItem(), direction);
            }
        });
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                float tabsTranslationY;
                // The month strip stays still until the scroll passes maxY and then moves by the
                // overshoot; with y=300 and maxY=250 it moves 50 px. The header moves at half the
                // scroll using integer division, so y=301 gives 150.
                if (y < maxY) {
                    tabsTranslationY = 0;
                } else {
                    tabsTranslationY = y - maxY;
                }
                mFancyCoverFlow.setTranslationY(tabsTranslationY);
                mheader.setTranslationY(y / 2);
            }
        });

        mFancyCoverFlow.setSpacing(-50);
        mStudyCalenderImgAdapter = new StudyCalenderImgAdapter(this);
        mFancyCoverFlow.setAdapter(mStudyCalenderImgAdapter);
        // 选中当前月份
        mFancyCoverFlow.setSelection(AppConfig.getCurrentMoth() + 72);

        mFancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrentMoth = (int) (mStudyCalenderImgAdapter.getItemId(position) + 1l);
                // Selection can be reported before initViewPager has built the pages, so the null
                // guard skips the push until the list exists.
                if (mTabContents != null) {
                    mTabContents.get(mCurrentPosition).setCurrentMoth(mCurrentMoth);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mFancyCoverFlow.setCallbackDuringFling(false);
        initViewPager();
    }

    /**
     * Works out the pager height as the screen height minus the status bar, 1.4 × space_45, the
     * toolbar's unconstrained measured height and header_height. For example, 1920 − 72 − 189 (135
     * × 1.4) − 168 − 450 = 1041 px.
     */
    private int setViewHeight() {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        findViewById(R.id.toolbar).measure(w, h);
        int height = findViewById(R.id.toolbar).getMeasuredHeight();
        int buttom = (int) (getResources().getDimensionPixelOffset(R.dimen.space_45) * 1.4);
        int header = getResources().getDimensionPixelOffset(R.dimen.header_height);
        height = (int) (TDevice.getScreenHeight() - TDevice.getStatusBarHeight() - buttom
                - height-header
        );
        System.out.println("height-->>" + height);
        return height;
    }

    private void initViewPager() {
        mTabContents = new ArrayList<>();
        mViewPager = findViewById(R.id.view_pager);
        // The height is fixed before the adapter is set, so the fragments are laid out at that
        // size from the start.
        mViewPager.getLayoutParams().height = setViewHeight();
        StudyCalendarFragment fragment1 = new StudyCalendarFragment(R.layout.study_hot_remark_fragment_layout, mDatas[1]);
        mTabContents.add(fragment1);
        StudyCalendarFragment fragment2 = new StudyCalendarFragment(R.layout.study_hot_remark_fragment_layout, mDatas[0]);
        mTabContents.add(fragment2);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mTabContents);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repeated selection of the current page is ignored. Page 0 is the starting value,
                // so its month is pushed separately at the end of initViewPager.
                if (position != mCurrentPosition) {
                    mCurrentPosition = position;
                    mTabContents.get(mCurrentPosition).setCurrentMoth(mCurrentMoth);
                    initViewTitle(mCurrentPosition);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
        // onPageSelected does not fire for the initial page, so the first fragment gets the
        // starting month here.
        mTabContents.get(mCurrentPosition).setCurrentMoth(mCurrentMoth);
    }

    private void initViewTitle(int pos) {
        // The label order matches the page indices: the label at pos gets app_color and the others
        // get the grey item colour.
        int[] title = new int[]{R.id.calender_txt_1_id, R.id.calender_txt_2_id};
        for (int i = 0; i < title.length; i++) {
            TextView txt = findViewById(title[i]);
            if (pos == i) {
                txt.setTextColor(getResources().getColor(R.color.app_color));
            } else {
                txt.setTextColor(getResources().getColor(R.color.information_item_txt_color));
            }
        }
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.calender_txt_1_id:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.calender_txt_2_id:
                mViewPager.setCurrentItem(1);
                break;
        }
        // super.click runs for every click, after any page switch above, including the two
        // calendar labels.
        super.click(v);
    }

    @Override
    protected void requestData() {
        // The request tool and type token are created once, and later calls reuse them with the
        // same callback target.
        if (mHttpRequestTool == null) {
            mHttpRequestTool = new HttpRequestTool<>();
            mHttpRequestTool.setHttpCallBackUi(this);
            mTypeToken = new TypeToken<StudyAbortBean>() {
            };
        }
        mHttpRequestTool.cloneRequest(Request.Method.GET, HttpUrls.Calendar + "/About", mTypeToken, "CALEDAR_SM");
    }

    @Override
    public void success(StudyAbortBean data) {
        // A null response leaves the header text as it was, but super.success still runs.
        if (data != null) {
            mheader.setText(data.getContent());
        }
        super.success(data);
    }

    /**
     * Wraps the activity's fragment list without copying it. getCount returns 0 for a null list,
     * and canScrollVertically forwards the scroll question to the fragment at the given position.
     */
    private static class ViewPagerAdapter extends FragmentPagerAdapterExt {
        private final List<StudyCalendarFragment> mFragments;

        public ViewPagerAdapter(FragmentManager fm, List<StudyCalendarFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public StudyCalendarFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments != null ? mFragments.size() : 0;
        }

        @Override
        public String makeFragmentTag(int position) {
            return mFragments.get(position).getTag();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are left empty because the two TextView labels act as the tabs.
            return "";
        }

        boolean canScrollVertically(int position, int direction) {
            return getItem(position).canScrollVertically(direction);
        }
    }
}
