/*
 * Runs the launch screen in one of two modes, chosen by the stored first-start flag from
 * SharedPreferencesUtil. While the flag is false, it shows a three-page swipe guide whose dot
 * indicators follow the selected page, and a button that appears only on the last page. Otherwise
 * it shows a splash image, either a cached advert banner or a bundled drawable, and opens
 * MainActivity after a delay. Both modes end in startMainAcitity, which sets the flag and finishes
 * this screen, so later launches take the splash path. The guide path returns early, so only the
 * splash path schedules the timed jump on mHandler.
 */
package com.app.ui.activity;

import com.app.http.HttpUrls;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.StudyTwoApplication;
import com.app.bean.advert.AdvertListBean;
import com.app.utils.AppConfig;
import com.app.utils.SerializeUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.shangc.studytwo.R;

import java.util.ArrayList;
import java.util.List;

public class StudyWelcomeActivity extends MyBaseActivity<String> {

    private final Handler mHandler = new Handler();

    /**
     * Android requires requestWindowFeature to run before any content is added, so the no-title
     * and fullscreen settings are applied before super.onCreate passes control to the base class.
     */
    protected void onCreate(Bundle savedInstanceState) {
        isSetSystemBar = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.study_welcome_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void init() {

        if (!SharedPreferencesUtil.getInstance().getFirstStartApp()) {
            // The bottom strip takes a quarter of the screen height; on a 1920 px tall screen it
            // is 480 px.
            findViewById(R.id.welcome_buttom_root_id).getLayoutParams().height = AppConfig.getScreenHeight() / 4;
            findViewById(R.id.welcom_page_root_id).setVisibility(View.VISIBLE);
            int imgs[] = {R.drawable.yd_1, R.drawable.yd_2, R.drawable.yd_3};
            ViewPager viewpager = findView(this, R.id.welcome_page_id);
            LinearLayout imgroot = findView(this, R.id.welcome_yd_y_click);
            List<ImageView> pageImages = new ArrayList<>();
            final List<ImageView> indicators = new ArrayList<>();
            // One LayoutParams object is shared by every indicator, so each dot gets the same
            // space_5 left margin.
            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imgLp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_5);
            for (int i = 0; i < imgs.length; i++) {
                ImageView img = new ImageView(this);
                StudyTwoApplication.displayResource("drawable://" + imgs[i], img);
                pageImages.add(img);
                ImageView indicator = new ImageView(this);
                // The first dot starts in the selected style because the pager opens on page 0,
                // and onPageSelected does not fire for that initial page.
                if (i == 0) {
                    indicator.setBackgroundResource(R.drawable.yd_select_1);
                } else {
                    indicator.setBackgroundResource(R.drawable.yd_select_2);
                }
                indicator.setLayoutParams(imgLp);
                indicators.add(indicator);
                imgroot.addView(indicator);
            }
            ViewPagerAdapter adapter = new ViewPagerAdapter(pageImages);
            viewpager.setAdapter(adapter);
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Index 2 is the last of the three guide images, so the enter button shows
                    // only there; adding or removing images means changing this index too.
                    if (position == 2) {
                        findViewById(R.id.welcome_yd_bt_click).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.welcome_yd_bt_click).setVisibility(View.GONE);
                    }
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == position) {
                            indicators.get(i).setBackgroundResource(R.drawable.yd_select_1);
                        } else {
                            indicators.get(i).setBackgroundResource(R.drawable.yd_select_2);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Returning here skips the splash and its timer, so the guide stays until the enter
            // button is tapped.
            return;
        }
        findViewById(R.id.welcom_img_root_id).setVisibility(View.VISIBLE);
        ImageView img = findView(this, R.id.welcom_img_buttom_id);
        ImageView load = findView(this, R.id.welcome_loadimg_img_id);
        img.getLayoutParams().width = AppConfig.getScreenWidth();
        img.getLayoutParams().height = AppConfig.imgScreenScale(200, 750);
        SerializeUtil<List<AdvertListBean>> loading = new SerializeUtil<>();
        String path;
        // A null or empty cache falls back to the bundled image; otherwise the first cached banner
        // path is appended to PRIMARY_URL.
        List<AdvertListBean> loadTemp = loading.readyDataToFile(AppConfig.mLoadingCachePath);
        if (loadTemp != null && loadTemp.size() > 0) {
            path = HttpUrls.PRIMARY_URL + loadTemp.get(0).getBanner();
        } else {
            path = "drawable://" + R.drawable.welcom_loading_img;
        }
        StudyTwoApplication.displayWelcom(path, load);
        // After 3000 ms the main screen opens on its own, unless the splash is gone by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startMainAcitity();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A back press during the splash leaves the app: the timed jump must not open it again.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Setting the flag to true makes the next launch take the splash branch. finish() keeps this
     * screen off the back stack, and both the timer and the guide button arrive here.
     */
    private void startMainAcitity() {
        SharedPreferencesUtil.getInstance().setFirstStartApp(true);
        startMyActivity(MainActivity.class);
        finish();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            // This button is only visible on the last guide page, so the flag is set only after
            // the whole guide has been paged through.
            case R.id.welcome_yd_bt_click:
                startMainAcitity();
                break;
            default:
                super.click(v);
                break;
        }
    }

    /**
     * Serves a fixed list of ImageViews. instantiateItem adds the same view object it returns as
     * the page key, so the identity check in isViewFromObject matches it, and destroyItem detaches
     * that same instance so it can be added again later.
     */
    class ViewPagerAdapter extends PagerAdapter {
        List<ImageView> pages = null;

        ViewPagerAdapter(List<ImageView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }
    }

}
