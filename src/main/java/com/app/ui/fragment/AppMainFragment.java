/*
 * Builds the app's home screen: a banner slider, a category grid, a hot keyword grid, a paged
 * course list, a news list, a scrolling text advert and a search hint. On start it first renders
 * whatever was cached in files by earlier runs, then requests fresh data, and each successful
 * response is both rendered and written back to the cache. A single scheduled timer thread
 * advances the text advert and course pager indices every five seconds and posts a message to a
 * Handler, which applies the change to the views. Category taps play a shrink and grow animation
 * before opening the target screen.
 */
package com.app.ui.fragment;

import com.app.http.HttpUrls;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lightsky.infiniteindicator.InfiniteIndicatorLayout;
import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.DefaultSliderView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.app.StudyTwoApplication;
import com.app.bean.abort.StudyAbortBean;
import com.app.bean.advert.AdvertListBean;
import com.app.bean.advert.StudyMainAdvertListBean;
import com.app.bean.news.StudyNewsListBean;
import com.app.bean.sort.StudyAreaBean;
import com.app.bean.sort.StudyBusinessBean;
import com.app.bean.sort.StudyKcListBean;
import com.app.http.HttpCallBackUi;
import com.app.http.HttpRequestTool;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.calendar.StudyCalendarMainActivity;
import com.app.ui.activity.city.StudyCitySelectActivity;
import com.app.ui.activity.collegestudent.StudyCollegtStudentMainActivity;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.infomation.StudyInformationMainActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.redpear.StudyRedPearActivity;
import com.app.ui.activity.search.StudySearchMainActivity;
import com.app.ui.activity.sort.StudyAllSortMainActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.activity.user.StudyUseryInterestActivity;
import com.app.ui.view.ImagePagerIndicator;
import com.app.utils.AppConfig;
import com.app.utils.SerializeUtil;
import com.app.utils.StringUtil;
import com.app.utils.TDevice;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.reflect.TypeToken;
import com.shangc.studytwo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppMainFragment extends MyBaseFragment<List<StudyMainAdvertListBean>> implements BaseSliderView.OnSliderClickListener, View.OnClickListener,
        Animator.AnimatorListener {

    /**
     * Banner slider filled from group 0 of the main feed by setIndicatorLayoutView.
     */
    private InfiniteIndicatorLayout mIndicatorLayout;
    /**
     * True only after the main feed request last succeeded; childCallMethod refetches every
     * section while it is false.
     */
    private boolean isSuccess;
    /**
     * Created once by startPlay and shut down in onDestroy; it drives SlideShowTask.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private GridLayout mGridLayoutRm;
    private ViewPager mViewPager, mViewPagerGrid;
    private LinearLayout mInformatationRoot;
    /**
     * Parallel to defaultStrs: entry i supplies the icon for label i, so both arrays must keep the
     * same length because getDefaultData indexes this one by the other's length.
     */
    private int[] defaultImgs = new int[] { R.drawable.main_default_1, R.drawable.main_default_2,
            R.drawable.main_default_3, R.drawable.main_default_4, R.drawable.main_default_5, R.drawable.main_default_6,
            R.drawable.main_default_7, R.drawable.main_default_8 };

    /**
     * Labels for the eight fallback categories, in the order testStart maps positions 0 to 7 to
     * screens.
     */
    private String[] defaultStrs = new String[] { "学艺术", "学文化", "学语言", "大学生", "教育资讯", "考试日历", "赚红包", "全部分类" };
    /**
     * Titles cycled by the text ticker. Volatile because SlideShowTask reads it on the timer
     * thread while initData replaces it on the calling thread.
     */
    private volatile List<AdvertListBean> mTextAdvert;
    private TextView mTxtAdavet;
    /**
     * Index into mTextAdvert of the title to show next, advanced on the timer thread and read in
     * the animation listener.
     */
    private volatile int mSeelctText;
    /**
     * Current page of the course pager, written both by the page change listener on swipe and by
     * SlideShowTask, so automatic advancing continues from the page the user left.
     */
    private volatile int mSelectViewPager;

    public AppMainFragment() {

    }

    /**
     * Passes the layout resource id to the base fragment, which inflates it into mView before init
     * runs.
     */
    public AppMainFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Looks up the views and wires the click listeners, then fills the screen in three steps. It
     * fetches the search hint, renders the cached data so the screen is not empty, and starts the
     * network requests whose answers replace the cached content.
     */
    @Override
    protected void init() {
        mIndicatorLayout = (InfiniteIndicatorLayout) mView.findViewById(R.id.infinite_anim_circle);
        mViewPagerGrid = (ViewPager) mView.findViewById(R.id.grid_pager);
        mGridLayoutRm = (GridLayout) mView.findViewById(R.id.main_rm_grid_id);
        mInformatationRoot = (LinearLayout) mView.findViewById(R.id.main_information_root_id);

        mView.findViewById(R.id.main_gz_id).setOnClickListener(this);
        mTxtAdavet = (TextView) mView.findViewById(R.id.main_txt_advert_id);
        mTxtAdavet.setOnClickListener(this);

        mView.findViewById(R.id.main_search_click_txt_id).setOnClickListener(this);
        mView.findViewById(R.id.main_search_click_id).setOnClickListener(this);
        mView.findViewById(R.id.main_close_advert_id).setOnClickListener(this);
        mView.findViewById(R.id.main_select_city_id).setOnClickListener(this);

        getEditTextNetData();
        addCacheData();
        getNetWorkData();

    }

    /**
     * Fires the news, course and main feed requests together and asks the hosting activity to
     * check for an app update; it is reused by childCallMethod when an earlier feed request
     * failed.
     */
    private void getNetWorkData() {
        getNewsNetData();
        getLikeNetData();
        requestData();

        ((MyBaseActivity) getActivity()).getVersionUpdate(true);
    }

    /**
     * 请求缓存数据
     */
    private void addCacheData() {

        // Each section reads its own cache file; the list sections return early on null or empty
        // data, so a missing file leaves that section as laid out.
        SerializeUtil<List<StudyMainAdvertListBean>> su = new SerializeUtil<List<StudyMainAdvertListBean>>();
        List<StudyMainAdvertListBean> saved = su.readyDataToFile(AppConfig.mMainAd);
        initData(saved);
        // no saved feed yet: the category grid shows its defaults until the server answers
        if (saved == null)
            initSortView(null);

        // A null result leaves the course section hidden, since initLikeView returns before making
        // it visible.
        SerializeUtil<List<StudyKcListBean>> like = new SerializeUtil<List<StudyKcListBean>>();
        initLikeView(like.readyDataToFile(AppConfig.mMainLike));

        SerializeUtil<List<StudyNewsListBean>> info = new SerializeUtil<List<StudyNewsListBean>>();

        initInformationView(info.readyDataToFile(AppConfig.mMainInfo));
    }

    /**
     * Builds the eight placeholder categories from the parallel arrays, setting only the local
     * drawable and label, with no banner, type or param.
     */
    private List<AdvertListBean> getDefaultData() {

        List<AdvertListBean> list = new ArrayList<AdvertListBean>();
        for (int i = 0; i < defaultStrs.length; i++) {
            AdvertListBean temp = new AdvertListBean();
            temp.setDefaultImg(defaultImgs[i]);
            temp.setDefaultTxt(defaultStrs[i]);
            list.add(temp);
        }
        return list;
    }

    /**
     * 分类
     * 
     * @param data
     */
    private synchronized void initSortView(List<AdvertListBean> data) {
        // Clears the old pages first, because this runs once for the cached feed and again for the
        // network feed.
        mViewPagerGrid.removeAllViews();
        LayoutInflater lay = LayoutInflater.from(getActivity());

        boolean isNotData = false;
        if (data == null || data.size() == 0) {
            isNotData = true;
        }

        final List<GridLayout> viewPagerView = new ArrayList<>();
        // Pages of 8 items, shown as 2 rows of 4. For example, 19 items give pages of 8, 8 and 3.
        // Without data the eight default entries fill one page.
        List<List<AdvertListBean>> arrayList = AppConfig.splitList(isNotData ? getDefaultData() : data, 8);
        // The pager height is set below to 3.2 icon sides plus four space_5 margins. For example,
        // a 1080 px wide screen gives an icon side of 108 px, and (int)(108 * 3.2) = 345 px plus
        // the margins.
        int size = arrayList.size();
        // 每个分类图标的边长
        int viewHw = (int) TDevice.getScreenWidth() / 10;

        ((MyBaseActivity) getActivity()).setRelaitaveLayoutViewHeight(mViewPagerGrid, (int) (viewHw * 3.2)
                + (int) getResources().getDimension(R.dimen.space_5) * 4, ViewGroup.LayoutParams.MATCH_PARENT);
        // One GridLayout is built per page of up to eight items and kept in viewPagerView for the
        // adapter.
        for (int k = 0; k < size; k++) {

            GridLayout gridlayout = new GridLayout(getActivity());
            List<AdvertListBean> item = arrayList.get(k);
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < 4; j++) {

                    // Maps row i and column j to the item's position in the page: row 1, column 2
                    // is 2 + 4 = 6. Breaking when past the end stops a short last page after its
                    // last item.
                    int temp = j + i * 4;
                    if (temp >= item.size()) {
                        break;
                    }

                    View v = lay.inflate(R.layout.studay_main_sort_item_include_layout, null);
                    ImageView img = (ImageView) v.findViewById(R.id.sort_item_img_id);
                    ((MyBaseActivity) getActivity()).setLinearLayoutViewHeight(img, viewHw, viewHw);

                    TextView txt = (TextView) v.findViewById(R.id.sort_item_txt_id);

                    LinearLayout root = (LinearLayout) v.findViewById(R.id.item_root_id);

                    root.setOnClickListener(AppMainFragment.this);

                    // Placeholder cells carry their Integer position as the tag and real cells
                    // carry the AdvertListBean. onAnimationEnd tells them apart by the tag's type,
                    // sending integers to testStart.
                    if (isNotData) {
                        root.setTag(temp);

                        img.setBackgroundResource(item.get(temp).getDefaultImg());
                        txt.setText(item.get(temp).getDefaultTxt());
                    } else {
                        root.setTag(item.get(temp));

                        StudyTwoApplication.display(HttpUrls.PRIMARY_URL + item.get(temp).getBanner(), img);
                        txt.setText(item.get(temp).getTitle());
                    }
                    GridLayout.Spec rowSpec = GridLayout.spec(i);
                    GridLayout.Spec columnSpec = GridLayout.spec(j);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
                    // Each cell takes a quarter of the screen width, so the four columns span the
                    // full width.
                    params.width = (int) TDevice.getScreenWidth() / 4;
                    params.topMargin = (int) getResources().getDimension(R.dimen.space_5);
                    params.bottomMargin = (int) getResources().getDimension(R.dimen.space_5);
                    params.setGravity(Gravity.CENTER);
                    gridlayout.addView(v, params);
                }
            }

            viewPagerView.add(gridlayout);
        }
        // Every page view is built up front. instantiateItem adds the stored view and returns it
        // as its own key, which is why isViewFromObject compares by identity; destroyItem only
        // detaches the view, so it can be attached again later.
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return viewPagerView.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(viewPagerView.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(viewPagerView.get(position), 0);
                return viewPagerView.get(position);
            }
        };
        mViewPagerGrid.setAdapter(adapter);
        ImagePagerIndicator imagePagerIndicator = (ImagePagerIndicator) mView.findViewById(R.id.grid_pager_indicator);
        imagePagerIndicator.setViewPager(mViewPagerGrid);
    }

    /**
     * 热门
     * 
     * @param data
     */
    private void initHotsView(List<AdvertListBean> data) {
        // Empty or null data leaves the previous hot grid in place rather than clearing it.
        if (data == null || data.size() == 0) {
            return;
        }
        mGridLayoutRm.removeAllViews();
        int size = data.size();
        LayoutInflater lay = LayoutInflater.from(getActivity());
        // Up to three rows of four keywords, so at most 12 items are shown and any further ones
        // are ignored.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 4; j++) {

                int temp = j + i * 4;
                if (temp >= size) {
                    break;
                }
                View v = lay.inflate(R.layout.studay_main_hot_item_include_layout, null);
                TextView txt = (TextView) v.findViewById(R.id.hots_item_txt_id);
                LinearLayout root = (LinearLayout) v.findViewById(R.id.item_hot_root_id);
                root.setOnClickListener(AppMainFragment.this);

                txt.setText(data.get(temp).getTitle());
                root.setTag(data.get(temp));

                GridLayout.Spec rowSpec = GridLayout.spec(i);
                GridLayout.Spec columnSpec = GridLayout.spec(j);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);

                // The outer columns get a space_8 edge margin and the gaps between columns are
                // space_16. The width below shares what remains equally. For example, if space_8
                // is 16 px and space_16 is 32 px on a 1080 px screen, each cell is (1080 - (32 +
                // 96)) / 4 = 238 px.
                int left = (int) this.getResources().getDimension(R.dimen.space_8);
                int center = (int) this.getResources().getDimension(R.dimen.space_16);
                if (j == 0) {
                    params.leftMargin = left;

                } else if (j == 3) {
                    params.rightMargin = left;
                    params.leftMargin = center;
                } else {
                    params.leftMargin = center;
                }
                params.topMargin = left;
                params.width = ((int) TDevice.getScreenWidth() - (left * 2 + center * 3)) / 4;
                params.setGravity(Gravity.LEFT);
                mGridLayoutRm.addView(v, params);
            }
        }
    }

    /**
     * Empty or null data keeps the current news rows; otherwise all rows are rebuilt from the list
     * in order.
     */
    private void initInformationView(List<StudyNewsListBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Removing the old rows first prevents duplicates when fresh news replaces the cached
        // list.
        mInformatationRoot.removeAllViews();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.studay_information_list_item_layout, null);

            v.findViewById(R.id.information_root_id).setOnClickListener(AppMainFragment.this);
            v.setTag(data.get(i));

            TextView title = (TextView) v.findViewById(R.id.information_item_list_txt_id);
            TextView time = (TextView) v.findViewById(R.id.information_item_list_time_id);
            TextView pls = (TextView) v.findViewById(R.id.information_item_list_pls_id);
            TextView lls = (TextView) v.findViewById(R.id.information_item_list_lls_id);
            // The publish time is formatted as a date only; the two counters show the comment
            // count and the view count as plain numbers.
            time.setText(AppConfig.getFormatTime(data.get(i).getIntime(), "yyyy-MM-dd"));
            title.setText(data.get(i).getTitle());
            pls.setText(String.valueOf(data.get(i).getCommentCount()));
            lls.setText(String.valueOf(data.get(i).getView()));
            mInformatationRoot.addView(v);
        }
    }

    /**
     * 广告
     * 
     * @param data
     */
    private void setIndicatorLayoutView(List<AdvertListBean> data) {

        // Slides are cleared before adding, so a network response replaces the cached slides
        // instead of appending to them.
        mIndicatorLayout.removeAllSlider();
        for (AdvertListBean name : data) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView.showImageResForEmpty(R.drawable.default_main_advert_bg);
            textSliderView.showImageResForError(R.drawable.default_main_advert_bg);
            textSliderView.image(HttpUrls.PRIMARY_URL + name.getBanner()).setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            // add your extra information
            textSliderView.getBundle().putString("id", name.getID());
            // The type and param stored here are what onSliderClick reads to build the target
            // screen's intent; the id travels along in the bundle.
            textSliderView.getBundle().putInt("type", name.getType());
            textSliderView.getBundle().putString("param", name.getParam());
            mIndicatorLayout.addSlider(textSliderView);
        }
        mIndicatorLayout.setIndicatorPosition(InfiniteIndicatorLayout.IndicatorPosition.Right_Bottom);
        mIndicatorLayout.setStopScrollWhenTouch(true);
        mIndicatorLayout.setScrollDurationFactor(2);
        // Slides advance every 5000 ms, pause while touched, and each transition is drawn out by a
        // duration factor of 2.
        mIndicatorLayout.setInterval(5000);

        mIndicatorLayout.startAutoScroll();
    }

    private void initLikeView(List<StudyKcListBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // The course section becomes visible only once there is at least one course to show.
        getActivity().findViewById(R.id.main_like_root_id).setVisibility(View.VISIBLE);

        mViewPager = (ViewPager) mView.findViewById(R.id.main_pager);
        final List<View> tabContents = new ArrayList<View>();

        for (int i = 0; i < data.size(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.studay_certificate_item_layout, null);

            initViewData(data.get(i), v);

            tabContents.add(v);
        }
        // The page count is stored as the pager's tag. SlideShowTask and the Handler treat a
        // non-null tag as the sign that the pager exists, and use it as the modulus for
        // auto-advancing.
        mViewPager.setTag(data.size());
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return tabContents.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(tabContents.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(tabContents.get(position), 0);
                return tabContents.get(position);
            }
        };
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Records a manual swipe so the next timer tick advances from this page.
            @Override
            public void onPageSelected(int position) {
                mSelectViewPager = position;

            }
        });
        ImagePagerIndicator imagePagerIndicator = (ImagePagerIndicator) mView.findViewById(R.id.main_indicator);
        imagePagerIndicator.setViewPager(mViewPager);
    }

    /**
     * Shared template for tag icon sizes and margins; each icon receives its own copy, so later
     * changes to this object do not move icons already added.
     */
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Fills one course card and tags its root with the bean, so onClick can open the course detail
     * screen by the bean's ID.
     */
    public void initViewData(StudyKcListBean bean, View v) {
        lp.gravity = Gravity.CENTER_VERTICAL;
        v.findViewById(R.id.certificate_root_id).setOnClickListener(this);
        v.findViewById(R.id.certificate_root_id).setTag(bean);

        ImageView img = (ImageView) v.findViewById(R.id.certificate_item_img_id);
        TextView title = (TextView) v.findViewById(R.id.certificate_item_title_id);
        TextView areatxt = (TextView) v.findViewById(R.id.certificate_item_area_id);
        TextView num = (TextView) v.findViewById(R.id.certificate_item_statu_num_id);
        TextView price = (TextView) v.findViewById(R.id.certificate_item_statu_price_id);
        LinearLayout root = (LinearLayout) v.findViewById(R.id.certificate_item_statu_img_id);

        StudyTwoApplication.display(HttpUrls.PRIMARY_URL + bean.getFace(), img);
        title.setText(bean.getTitle());
        // The price comes from AppConfig.formatStringZero and is shown with a yuan sign; the
        // booking count is followed by a fixed suffix.
        price.setText("￥" + AppConfig.formatStringZero(String.valueOf(bean.getPrice())));
        num.setText(bean.getJoin() + "人预约");
        StudyBusinessBean bussi = bean.getBusiness();

        if (bussi != null) {
            String sizeSt = "";
            StudyAreaBean area = bussi.getCoordinate();
            // The distance is computed only when the business has a coordinate with a positive
            // latitude. It is measured from the app's stored location in metres and shown in
            // kilometres above 1000.
            if (area != null && area.getLat() > 0) {

                double size = DistanceUtil.getDistance(StudyTwoApplication.mLatLng,
                        new LatLng(area.getLat(), area.getLong()));
                // The pattern keeps one decimal place: 2534 m becomes "2.5千米-" and 830 m becomes
                // "830.0米-".
                DecimalFormat dec = new DecimalFormat("###.0");
                if (size > 1000) {
                    sizeSt = dec.format(size / 1000) + "千米-";
                } else {
                    sizeSt = dec.format(size) + "米-";

                }
            }

            // Without a coordinate the address is empty, so the line reads "|" followed by the
            // business name.
            String address = area != null ? area.getAddress() : "";
            areatxt.setText(address + "|" + sizeSt + bussi.getName());
        }

        List<String> tag = bean.getTags();
        if (tag != null && tag.size() > 0) {
            root.removeAllViews();
            for (int i = 0; i < tag.size(); i++) {
                // Tag entries whose extension name is empty are skipped, so only entries that look
                // like image file names become icons.
                if (StringUtil.isEmptyString(StringUtil.getExtensionName(tag.get(i)))) {
                    continue;
                }
                ImageView stu = new ImageView(getActivity());
                stu.setScaleType(ScaleType.FIT_XY);
                lp.width = getActivity().getResources().getDimensionPixelSize(R.dimen.space_30);
                lp.height = getActivity().getResources().getDimensionPixelSize(R.dimen.space_14);
                // Every icon except the one at list position 0 gets a 5 px left gap to separate it
                // from the icon before.
                if (i != 0)
                    lp.setMargins(5, 0, 0, 0);
                else
                    lp.setMargins(0, 0, 0, 0);
                stu.setLayoutParams(new LinearLayout.LayoutParams(lp));

                StudyTwoApplication.display(HttpUrls.PRIMARY_URL + tag.get(i), stu);

                root.addView(stu);
            }
        }

    }

    /**
     * Opens whatever screen AppConfig.startTypeActivity builds from the slide's stored type and
     * param; a null intent means the tap does nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        Intent in = AppConfig.startTypeActivity(slider.getBundle().getInt("type"), slider.getBundle().getString("param"), getActivity());
        if (in != null)
            startMyActivity(in);
    }

    /**
     * Dispatches every click wired in this fragment by view id; each card type carries its data
     * bean in the view tag set when it was built.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.main_select_city_id:
                startMyActivity(StudyCitySelectActivity.class);
                break;
            case R.id.main_gz_id:
                startMyActivity(StudyUseryInterestActivity.class);
                break;
            // Hides the text advert bar for the rest of this view's life; nothing here shows it
            // again.
            case R.id.main_close_advert_id:
                getActivity().findViewById(R.id.main_advert_root_id).setVisibility(View.GONE);
                break;
            case R.id.main_txt_advert_id:
                // The tag is the advert whose title is shown, set with the first title and
                // again when the text animation ends.
                AdvertListBean testad = (AdvertListBean) v.getTag();
                if (testad != null) {
                    Intent testAda = AppConfig.startTypeActivity(testad.getType(), testad.getParam(), getActivity());
                    startMyActivity(testAda);
                }
                break;
            // Course cards carry a StudyKcListBean tag, whose ID is passed as the "id" extra to
            // the detail screen.
            case R.id.certificate_root_id:
                StudyKcListBean bean = (StudyKcListBean) v.getTag();
                Intent kc = new Intent();
                kc.putExtra("id", bean.getID());
                startMyActivity(kc, StudyKcDetailActivity.class);
                break;
            case R.id.information_root_id:

                Intent news = new Intent();
                news.putExtra("id", ((StudyNewsListBean) v.getTag()).getID());
                startMyActivity(news, StudyInformationDetailActivity.class);
                break;
            // Hot keyword cells pass the advert's param as "id" and its title as "name" to the
            // category screen.
            case R.id.item_hot_root_id:
                if (v.getTag() != null) {
                    AdvertListBean advert = (AdvertListBean) v.getTag();
                    Intent in = new Intent();
                    String tag = advert.getParam();
                    in.putExtra("id", tag);
                    in.putExtra("name", advert.getTitle());
                    startMyActivity(in, StudyBigSortActivity.class);
                }
                break;
            // Category cells do not navigate here. The view is remembered and animated, and
            // navigation happens in onAnimationEnd when the grow animation finishes.
            case R.id.item_root_id:
                mClickView = v;
                refreshUI();
                break;
            case R.id.main_search_click_id:
            case R.id.main_search_click_txt_id:
                startMyActivity(StudySearchMainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the eight placeholder categories by position. Positions 0 to 2 open the category
     * screen with the label as "title", and 3 to 7 open their own screens, matching the order of
     * defaultStrs.
     */
    private void testStart(int pos) {
        switch (pos) {
            case 0:
                Intent in = new Intent();
                in.putExtra("title", "学艺术");
                startMyActivity(in, StudyBigSortActivity.class);
                break;
            case 1:
                Intent in1 = new Intent();
                in1.putExtra("title", "学文化");
                startMyActivity(in1, StudyBigSortActivity.class);
                break;
            case 2:
                Intent in2 = new Intent();
                in2.putExtra("title", "学语言");
                startMyActivity(in2, StudyBigSortActivity.class);
                break;
            case 3:
                startMyActivity(StudyCollegtStudentMainActivity.class);
                break;
            case 4:
                startMyActivity(StudyInformationMainActivity.class);
                break;
            case 5:
                startMyActivity(StudyCalendarMainActivity.class);
                break;
            case 6:
                startMyActivity(StudyRedPearActivity.class);
                break;
            case 7:
                startMyActivity(StudyAllSortMainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the first page of five news items; failures are ignored, so the cached list stays
     * on screen.
     */
    private void getNewsNetData() {
        HttpRequestTool<List<StudyNewsListBean>> httpTool = new HttpRequestTool<List<StudyNewsListBean>>();
        TypeToken<List<StudyNewsListBean>> token = new TypeToken<List<StudyNewsListBean>>() {
        };
        httpTool.setHttpCallBackUi(new HttpCallBackUi<List<StudyNewsListBean>>() {
            @Override
            public void success(List<StudyNewsListBean> data) {
                // Only non-null responses are cached, so a null answer never overwrites the last
                // good file; initInformationView then ignores null or empty lists.
                if (data != null) {
                    SerializeUtil<List<StudyNewsListBean>> info = new SerializeUtil<List<StudyNewsListBean>>();
                    info.writeDataToFile(data, AppConfig.mMainInfo);
                }
                initInformationView(data);
            }

            @Override
            public void failed(VolleyError error) {

            }

            @Override
            public void requestType(String Type) {

            }
        });
        httpTool.cloneRequest(Request.Method.GET, HttpUrls.NEWS + "?pageSize=5&pageIndex=1", token, "main_news");
    }

    /**
     * Fetches the course list; on success it is cached and shown, and on failure the cached pages
     * stay.
     */
    private void getLikeNetData() {
        HttpRequestTool<List<StudyKcListBean>> httpTool = new HttpRequestTool<List<StudyKcListBean>>();
        TypeToken<List<StudyKcListBean>> token = new TypeToken<List<StudyKcListBean>>() {
        };
        httpTool.setHttpCallBackUi(new HttpCallBackUi<List<StudyKcListBean>>() {
            @Override
            public void success(List<StudyKcListBean> data) {
                if (data != null) {
                    SerializeUtil<List<StudyKcListBean>> ul = new SerializeUtil<List<StudyKcListBean>>();
                    ul.writeDataToFile(data, AppConfig.mMainLike);
                }
                initLikeView(data);
            }

            @Override
            public void failed(VolleyError error) {

            }

            @Override
            public void requestType(String Type) {

            }
        });
        httpTool.cloneRequest(Request.Method.GET, HttpUrls.Course + "/Like", token, "main_like");
    }

    /**
     * Fetches the text shown in the search bar; on failure the bar keeps its layout text.
     */
    private void getEditTextNetData() {
        HttpRequestTool<StudyAbortBean> httpTool = new HttpRequestTool<StudyAbortBean>();
        TypeToken<StudyAbortBean> token = new TypeToken<StudyAbortBean>() {
        };
        httpTool.setHttpCallBackUi(new HttpCallBackUi<StudyAbortBean>() {
            @Override
            public void success(StudyAbortBean data) {
                if (data != null) {
                    TextView searchText = (TextView) getActivity()
                            .findViewById(R.id.main_search_click_txt_id);
                    searchText.setText(data.getContent());
                }
            }

            @Override
            public void failed(VolleyError error) {
                System.out.println("");
            }

            @Override
            public void requestType(String Type) {

            }
        });
        httpTool.cloneRequest(Request.Method.GET, HttpUrls.Helps + "/Search", token, "Search");
    }

    /**
     * Main feed request: newRequest prepares the inherited callback tool, and the type token is
     * created once and reused on later refreshes.
     */
    @Override
    protected void requestData() {
        newRequest();
        if (mTypeToken == null) {
            mTypeToken = new TypeToken<List<StudyMainAdvertListBean>>() {
            };
        }
        // The five keys request five advert groups, which initData reads by position 0 to 4.
        mCallBackUi.cloneRequest(Request.Method.GET, HttpUrls.Ad + "?key=Home,Loading,nav,HomeRoll,HotKeyword", mTypeToken, "sort");
    }

    /**
     * The flag is set before rendering so childCallMethod will not refetch. The cache is written
     * only for non-null data, and the base class is informed last.
     */
    @Override
    public void success(List<StudyMainAdvertListBean> data) {
        isSuccess = true;
        initData(data);

        if (data != null) {
            SerializeUtil<List<StudyMainAdvertListBean>> su = new SerializeUtil<List<StudyMainAdvertListBean>>();
            su.writeDataToFile(data, AppConfig.mMainAd);
        }
        super.success(data);
    }

    /**
     * Marking failure makes the next childCallMethod call run all requests again.
     */
    @Override
    public void failed(VolleyError error) {
        isSuccess = false;
        super.failed(error);
    }

    /**
     * Reads the five groups by position. Group 4 fills the hot grid, 3 the text ticker, 1 is only
     * cached as loading adverts, 2 fills the category grid and 0 the banner slider. Null data
     * renders nothing.
     */
    private void initData(List<StudyMainAdvertListBean> data) {
        if (data != null) {
            initHotsView(data.get(4).getAds());
            List<AdvertListBean> textAdvert = data.get(3).getAds();
            // The ticker starts only with at least one title, which keeps the modulo in
            // SlideShowTask from dividing by zero. A list without titles keeps the running one; a
            // new list starts again from its first title.
            if (textAdvert != null && textAdvert.size() > 0) {
                mSeelctText = 0;
                mTextAdvert = textAdvert;
                mTxtAdavet.setText(mTextAdvert.get(0).getTitle());
                mTxtAdavet.setTag(mTextAdvert.get(0));
                initAnimation();
                startPlay();
            }
            // Loading adverts are written to their own cache file only when the group has entries,
            // so an empty group keeps the previous file.
            List<AdvertListBean> loadData = data.get(1).getAds();
            if (loadData != null && loadData.size() > 0) {
                SerializeUtil<List<AdvertListBean>> loading = new SerializeUtil<List<AdvertListBean>>();
                loading.writeDataToFile(data.get(1).getAds(), AppConfig.mLoadingCachePath);
            }

            // An empty or null group here makes initSortView fall back to the eight default
            // categories.
            initSortView(data.get(2).getAds());

            setIndicatorLayoutView(data.get(0).getAds());
        }
    }

    /**
     * Runs on the timer thread. It advances the ticker index, and the course page index when the
     * pager exists, then hands the visible change to the Handler because views may only be touched
     * on the UI thread.
     */
    public class SlideShowTask implements Runnable {
        @Override
        public void run() {

            // Wraps around at the end: with three titles, index 2 becomes 0.
            mSeelctText = (mSeelctText + 1) % mTextAdvert.size();
            if (mViewPager != null && mViewPager.getTag() != null) {
                int size = (Integer) mViewPager.getTag();
                mSelectViewPager = (mSelectViewPager + 1) % size;
            }
            // Sends an empty message; the Handler reads the updated indices directly from the
            // fields.
            mHander.obtainMessage().sendToTarget();
        }

    }

    /**
     * The executor is created only once, so further feeds do not start a second timer. The first
     * tick comes after one second and then every five seconds.
     */
    private void startPlay() {
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            mScheduledExecutorService.scheduleAtFixedRate(new SlideShowTask(), 1, 5, TimeUnit.SECONDS);
        }

    }

    /**
     * Shutting down stops further ticks; the field stays set afterwards, so startPlay would not
     * create a new timer.
     */
    private void stopPlay() {
        if (mScheduledExecutorService != null)
            mScheduledExecutorService.shutdown();
    }

    Animation animation;

    /**
     * Loads the push-up animation once and attaches the listener that swaps the ticker text when
     * the animation ends.
     */
    private void initAnimation() {
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
            animation.setAnimationListener(an);
        }
    }

    /**
     * Stops the timer before the fragment goes away so no more ticks post to the Handler.
     */
    @Override
    public void onDestroy() {
        stopPlay();
        super.onDestroy();
    }

    Animation.AnimationListener an = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        // The title and tag are set together, so a tap on the ticker opens the advert whose title
        // is shown.
        @Override
        public void onAnimationEnd(Animation animation) {
            mTxtAdavet.setText(mTextAdvert.get(mSeelctText).getTitle());
            mTxtAdavet.setTag(mTextAdvert.get(mSeelctText));
        }
    };

    /**
     * Created with the looper of the thread that constructs the fragment, so messages from the
     * timer thread are handled there.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves the course pager to the page chosen by SlideShowTask and replays the text
            // animation; the text itself changes when that animation ends.
            if (mViewPager != null && mViewPager.getTag() != null) {
                mViewPager.setCurrentItem(mSelectViewPager);
            }
            mTxtAdavet.startAnimation(animation);
            super.handleMessage(msg);
        }
    };

    /* =========================动画展示=========================== */

    private ObjectAnimator mShowAnimator;
    private ObjectAnimator mDisAnimator;
    /**
     * The category cell most recently tapped, used by both animation steps and by the navigation
     * that follows them.
     */
    private View mClickView;

    /**
     * First step of the tap feedback: scales the tapped cell to half size over 100 ms, and
     * onAnimationEnd continues from there.
     */
    private void refreshUI() {
        PropertyValuesHolder smallHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f);
        PropertyValuesHolder smallHolder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f);
        mDisAnimator = ObjectAnimator.ofPropertyValuesHolder(mClickView, smallHolder1, smallHolder2);
        mDisAnimator.addListener(this);
        mDisAnimator.setDuration(100);
        mDisAnimator.start();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Handles both animators by identity. When the shrink ends, the view is grown back to full
     * size. When the grow ends, the screen is opened, so navigation starts only after about 200 ms
     * of animation.
     */
    @Override
    public void onAnimationEnd(Animator animator) {

        if (animator == mDisAnimator) {
            if (mClickView != null) {
                mDisAnimator.cancel();
                PropertyValuesHolder bigHolder1 = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
                PropertyValuesHolder bigHolder2 = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
                mShowAnimator = ObjectAnimator.ofPropertyValuesHolder(mClickView, bigHolder1, bigHolder2);
                mShowAnimator.addListener(this);
                mShowAnimator.setDuration(100);
                mShowAnimator.start();
            }
        } else {
            mShowAnimator.cancel();
            // An Integer tag marks a placeholder category, handled by position in testStart.
            // Otherwise the tag is a server advert, whose intent also gets the title as "name" and
            // is started only when not null.
            if (mClickView.getTag() instanceof Integer) {
                testStart((Integer) mClickView.getTag());
            } else {
                AdvertListBean temp = (AdvertListBean) mClickView.getTag();
                Intent in = AppConfig.startTypeActivity(temp.getType(), temp.getParam(), getActivity());
                if (in != null) {
                    in.putExtra("name", temp.getTitle());
                    ((MyBaseActivity) getActivity()).startMyActivity(in);
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    /**
     * Refreshes the city label from the saved preference on every resume, so a city chosen on the
     * city screen shows on return.
     */
    @Override
    public void onResume() {

        TextView city = (TextView) mView.findViewById(R.id.main_select_city_txt_id);
        city.setText(SharedPreferencesUtil.getInstance().getCityName());

        super.onResume();
    }

    /**
     * Runs all the requests again only when the last main feed request failed, then lets the base
     * class continue.
     */
    @Override
    public void childCallMethod() {
        if (!isSuccess) {
            getNetWorkData();
        }
        super.childCallMethod();
    }
}
