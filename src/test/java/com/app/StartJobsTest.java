/*
 * Drives the app's start-up and main screens under Robolectric against the stub server. It covers
 * the first-run guide versus the splash, the application's one-time location lookup, tab switching
 * and back handling, and the home feed drawn from saved files and then the server. It also checks
 * promoted items, the chosen city sent as a request header, the hot lists, and the profile for a
 * logged-in user and for a guest. Tests first reset statics on StudyTwoApplication and AppConfig,
 * or delete files under AppConfig paths, because these outlive a single activity. Blocks held
 * under StubServer's class lock see only what screens draw before the server answers.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bean.advert.AdvertListBean;
import com.app.http.GsonRequest;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.StudyWelcomeActivity;
import com.app.ui.activity.city.StudyCitySelectActivity;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.redpear.StudyRedPearActivity;
import com.app.ui.activity.setting.StudySettingMainActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.activity.user.StudyUserAreaActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.fragment.AppFourMainFragment;
import com.app.ui.fragment.AppMainFragment;
import com.app.ui.fragment.AppTwoMainFragment;
import com.app.utils.AppConfig;
import com.app.utils.SerializeUtil;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URL;
import java.util.List;

import stubserver.StubServer;

/** S1-S8: start-up, the main tabs and the profile dashboard. */
public class StartJobsTest extends AppTestCase {

	/**
	 * Throws if element i is not an object or has no "Title".
	 */
	static String title(JsonArray a, int i) {
		return a.get(i).getAsJsonObject().get("Title").getAsString();
	}

	/**
	 * Returns the first attached fragment of the type that is not hidden, or null. A hidden
	 * fragment counts as absent, so the null checks in s3 pass whether a tab is hidden or removed.
	 */
	static <F extends Fragment> F tab(MainActivity main, Class<F> type) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (type.isInstance(f) && !f.isHidden())
				return type.cast(f);
		return null;
	}

	/**
	 * Asks the package manager for the launch intent, so the tests start whatever the manifest
	 * marks as launcher rather than naming it.
	 */
	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void s2_firstRunGuideThenSplashOpenTheHomeTab() {
		Intent launch = launcher();
		assertEquals(StudyWelcomeActivity.class.getName(), launch.getComponent().getClassName());
		StudyWelcomeActivity guide = start(StudyWelcomeActivity.class, launch);
		ViewPager pages = guide.findViewById(R.id.welcome_page_id);
		// The guide has three pages, and the enter button stays GONE until the last one (index 2)
		// is current.
		assertEquals(3, pages.getAdapter().getCount());
		View enter = guide.findViewById(R.id.welcome_yd_bt_click);
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		click(enter);
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		// Once the guide has been left, the stored first-start flag reads true, and the next
		// launch below shows the splash instead.
		assertTrue(SharedPreferencesUtil.getInstance().getFirstStartApp());

		StudyWelcomeActivity splash = start(StudyWelcomeActivity.class, launcher());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.welcom_img_root_id).getVisibility());
		// The splash waits before starting MainActivity; idling 3000 ms lets that delayed start
		// fire.
		idle(3000);
		Intent main = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity home = start(MainActivity.class, main);
		assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof AppMainFragment);
		waitFor("the home news", () -> ((android.view.ViewGroup) home.findViewById(R.id.main_information_root_id)).getChildCount() > 0);
	}

	@Test
	public void s2_backDuringTheSplashLeavesTheApp() {
		// The flag is set so this launch goes to the splash rather than the guide.
		SharedPreferencesUtil.getInstance().setFirstStartApp(true);
		ActivityController<StudyWelcomeActivity> splash = Robolectric.buildActivity(StudyWelcomeActivity.class, launcher()).setup();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		// After back and destroy, the same 3000 ms pass with nothing started, so the splash's
		// delayed start must not outlive it.
		idle(3000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void s1_startUpLocatesThePhoneOnce() {
		// Clearing both statics and idling the main looper lets the application's location answer
		// fill them again.
		StudyTwoApplication.mAppArea = "";
		StudyTwoApplication.mLatLng = null;
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("南昌", StudyTwoApplication.mAppArea);
		assertEquals(28.6837, StudyTwoApplication.mLatLng.latitude, 1e-6);
		assertTrue(ImageLoader.getInstance().isInited());
		// Clearing the area again and idling 30 s leaves it empty, so the location lookup does not
		// repeat.
		StudyTwoApplication.mAppArea = "";
		idle(30000);
		assertEquals("", StudyTwoApplication.mAppArea);
	}

	@Test
	public void s3_tabsSwitchAndBackLeavesTheApp() {
		// mSharedData is filled by MainActivity's own request, so it is cleared first to prove
		// that start set it.
		AppConfig.mSharedData = null;
		MainActivity main = start(MainActivity.class);
		waitFor("the share text", () -> AppConfig.mSharedData != null);
		assertEquals("学习找课", AppConfig.mSharedData.getTitle());
		click(main, R.id.rbTwo);
		assertTrue(tab(main, AppTwoMainFragment.class) != null && tab(main, AppMainFragment.class) == null);
		click(main, R.id.rbFive);
		assertTrue(tab(main, AppFourMainFragment.class) != null && tab(main, AppTwoMainFragment.class) == null);
		// Back from a non-home tab returns to the home tab without finishing; only a second back
		// leaves.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab(main, AppMainFragment.class) != null && tab(main, AppFourMainFragment.class) == null);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void s4_homeFeedDrawsItsCachesFirstThenTheServersFeed() throws Exception {
		// All four cache files are deleted so this first start has nothing saved and must use the
		// server's feed.
		for (String f : new String[] { AppConfig.mMainAd, AppConfig.mMainLike, AppConfig.mMainInfo, AppConfig.mLoadingCachePath })
			new File(f).delete();
		// The same feeds are fetched directly to know what the screens should show.
		JsonArray news = call("GET", "/News?pageSize=5&pageIndex=1", null, null).getAsJsonArray(), like = call("GET", "/Course/Like", null, null).getAsJsonArray();
		MainActivity main = start(MainActivity.class);
		ViewGroup rows = main.findViewById(R.id.main_information_root_id);
		ViewGroup hots = main.findViewById(R.id.main_rm_grid_id);
		waitFor("the home feed", () -> rows.getChildCount() > 0 && hots.getChildCount() > 0
				&& ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter() != null
				&& "搜索课程、机构".equals(text(main, R.id.main_search_click_txt_id)));
		assertEquals(title(news, 0), ((TextView) rows.getChildAt(0).findViewById(R.id.information_item_list_txt_id)).getText().toString());
		// The news request asks for 5 rows, so fewer rows appear only when the server has fewer.
		assertEquals(Math.min(5, news.size()), rows.getChildCount());
		assertEquals(like.size(), ((ViewPager) main.findViewById(R.id.main_pager)).getAdapter().getCount());
		assertEquals(3, hots.getChildCount());
		// The ticker turns between its adverts, so either title may be showing when it is read.
		assertTrue(List.of("2015年雅思考试时间公布", "分享领红包，学费抵现金").contains(text(main, R.id.main_txt_advert_id)));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.grid_pager)).getAdapter().getCount());
		// The feed answer also saves the launch adverts to their own file, read back here through
		// SerializeUtil.
		List<AdvertListBean> loading = new SerializeUtil<List<AdvertListBean>>().readyDataToFile(AppConfig.mLoadingCachePath);
		assertEquals("启动页", loading.get(0).getTitle());

		// the next start draws the saved feed while the server has not answered yet
		synchronized (StubServer.class) {
			MainActivity again = start(MainActivity.class);
			// These counts are compared with the first start's, so they come from the files that
			// start saved.
			assertEquals(rows.getChildCount(), ((ViewGroup) again.findViewById(R.id.main_information_root_id)).getChildCount());
			assertEquals(like.size(), ((ViewPager) again.findViewById(R.id.main_pager)).getAdapter().getCount());
			assertEquals(3, ((ViewGroup) again.findViewById(R.id.main_rm_grid_id)).getChildCount());
		}
	}

	@Test
	public void s4_withNoSavedFeedTheCategoryGridShowsItsDefaults() {
		// Only the advert cache is removed, so the grid has nothing saved to draw from.
		new File(AppConfig.mMainAd).delete();
		// the server has not answered yet
		synchronized (StubServer.class) {
			MainActivity main = start(MainActivity.class);
			ViewPager grid = main.findViewById(R.id.grid_pager);
			waitFor("the category grid", () -> grid.getChildCount() > 0);
			assertEquals(1, grid.getAdapter().getCount());
			ViewGroup page = (ViewGroup) grid.getChildAt(0);
			// Without saved or fresh data the one grid page holds 8 default categories.
			assertEquals(8, page.getChildCount());
			assertEquals("学艺术", ((TextView) page.getChildAt(0).findViewById(R.id.sort_item_txt_id)).getText().toString());
		}
	}

	@Test
	public void s5_promotedItemsOpenTheirScreens() {
		new File(AppConfig.mMainAd).delete();
		MainActivity main = start(MainActivity.class);
		// the ticker starts with the server's answer; a tap opens the advert shown, also before the ticker's first turn
		waitFor("the ticker", () -> !text(main, R.id.main_txt_advert_id).isEmpty());
		// The title showing at tap time decides which screen the tap opens, news detail or the
		// red-packet screen.
		boolean first = text(main, R.id.main_txt_advert_id).equals("2015年雅思考试时间公布");
		click(main, R.id.main_txt_advert_id);
		assertEquals((first ? StudyInformationDetailActivity.class : StudyRedPearActivity.class).getName(), nextStarted(main).getComponent().getClassName());
		ViewPager grid = main.findViewById(R.id.grid_pager);
		waitFor("the adverts", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
		// The tap goes to the first item's inner item_root_id view on the first grid page.
		click(((ViewGroup) grid.getChildAt(0)).getChildAt(0).findViewById(R.id.item_root_id));
		idle(500);
		Intent sort = nextStarted(main);
		assertEquals(StudyBigSortActivity.class.getName(), sort.getComponent().getClassName());
		// The sort screen gets the advert's target "x:11" and its name as extras.
		assertEquals("x:11", sort.getStringExtra("id"));
		assertEquals("英语", sort.getStringExtra("name"));

		// The banner's pages sit under the first child of infinite_anim_circle; page 0 opens
		// course 1.
		ViewGroup banner = (ViewGroup) ((ViewGroup) main.findViewById(R.id.infinite_anim_circle)).getChildAt(0);
		click(banner.getChildAt(0));
		Intent course = nextStarted(main);
		assertEquals(StudyKcDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("1", course.getStringExtra("id"));
	}

	@Test
	public void s6_theChosenCityGoesOutAsTheCityHeaderAndShowsOnHome() throws Exception {
		// A controller is kept so home can be paused and resumed after the city changes.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		assertEquals("南昌", text(main, R.id.main_select_city_txt_id));
		click(main, R.id.main_select_city_id);
		StudyCitySelectActivity city = start(StudyCitySelectActivity.class, nextStarted(main));
		ListView list = city.findViewById(R.id.app_listview);
		int cities = call("GET", "/City", null, null).getAsJsonArray().size();
		// Rows are awaited until they match the server's city count.
		waitFor("the cities", () -> rows(list) == cities);
		assertEquals("当前定位城市：南昌市", text(city, R.id.city_not_open_id));
		list.performItemClick(null, 2, 0);
		assertTrue(city.isFinishing());
		// A newly built GsonRequest shows the City header it will send; list position 2 chosen
		// above gives "125".
		assertEquals("125", new GsonRequest<String>(0, URL, null, null).getHeaders().get("City"));
		// Resuming home makes it read the chosen city's name again.
		home.pause().resume();
		assertEquals("北京", text(main, R.id.main_select_city_txt_id));

		StudyCitySelectActivity again = start(StudyCitySelectActivity.class, new Intent(main, StudyCitySelectActivity.class));
		waitFor("the cities", () -> rows(again.findViewById(R.id.app_listview)) == cities);
		// Tapping the located-city line chooses that city, stored as id "124" with its short name.
		click(again, R.id.city_not_open_id);
		assertTrue(again.isFinishing());
		assertEquals("124", SharedPreferencesUtil.getInstance().getCityId());
		assertEquals("南昌", SharedPreferencesUtil.getInstance().getCityName());
	}

	@Test
	public void aLocatedCityThatIsNotOpenCannotBeChosen() {
		// The system property sets the city the location lookup reports; it is cleared in finally
		// so other tests locate normally.
		System.setProperty("studytwo.location.city", "伊宁市");
		try {
			StudyTwoApplication.mAppArea = "";
			StudyCitySelectActivity city = start(StudyCitySelectActivity.class);
			waitFor("the located city", () -> text(city, R.id.city_not_open_id).equals("当前定位城市：伊宁（未开通）"));
			// A located city that has not been opened disables its line, so the tap below neither
			// finishes the screen nor changes the stored id "124".
			assertFalse(city.findViewById(R.id.city_not_open_id).isEnabled());
			click(city, R.id.city_not_open_id);
			assertFalse(city.isFinishing());
			assertEquals("124", SharedPreferencesUtil.getInstance().getCityId());
		} finally {
			System.clearProperty("studytwo.location.city");
		}
	}

	@Test
	public void s7_hotCoursesAndInstitutionsOpenTheirDetails() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbTwo);
		AppTwoMainFragment hot = tab(main, AppTwoMainFragment.class);
		ViewPager pages = hot.getView().findViewById(R.id.two_fragment_id);
		idle(500);
		ListView courses = pages.getChildAt(0).findViewById(R.id.app_listview);
		JsonArray hotCourses = call("GET", "/Course/Hot?pageSize=20&pageIndex=1", null, null).getAsJsonArray();
		waitFor("the hot courses", () -> rows(courses) == hotCourses.size());
		// Item position 1 maps to the first hot course, so position 0 of the list is not a data
		// row.
		courses.performItemClick(null, 1, 0);
		Intent course = nextStarted(main);
		assertEquals(StudyKcDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals(hotCourses.get(0).getAsJsonObject().get("ID").getAsString(), course.getStringExtra("id"));

		// Tapping the institutions title switches the pager to page 1, where that list lives.
		click(hot.getView().findViewById(R.id.hot_jg_title_id));
		assertEquals(1, pages.getCurrentItem());
		ListView institutions = pages.getChildAt(1).findViewById(R.id.app_listview);
		JsonArray hotInstitutions = call("GET", "/Business/Hot?pageSize=20&pageIndex=1", null, null).getAsJsonArray();
		waitFor("the hot institutions", () -> rows(institutions) == hotInstitutions.size());
		institutions.performItemClick(null, 1, 0);
		Intent institution = nextStarted(main);
		assertEquals(StudyJgDetailActivity.class.getName(), institution.getComponent().getClassName());
		assertEquals(hotInstitutions.get(0).getAsJsonObject().get("ID").getAsString(), institution.getStringExtra("id"));
	}

	@Test
	public void s8_profileShowsTheUsersFiguresAndOpensItsRows() throws Exception {
		logIn();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		waitFor("the user's figures", () -> text(main, R.id.user_dyj_id).equals("抵佣金：20元"));
		assertEquals("昵称：小明", text(main, R.id.user_name_id));
		assertEquals("退出登录", text(main, R.id.user_center_item_11_root));
		// The coupon count is read from the server's /User with the stored token, so the check
		// follows whatever the data holds.
		assertEquals("优惠券：" + get("/User", SharedPreferencesUtil.getInstance().getToken()).get("Coupon").getAsInt() + "张",
				text(main, R.id.user_yhq_id));
		click(main.findViewById(R.id.user_center_item_7_root).findViewById(R.id.user_root_id));
		assertEquals(StudyUserAreaActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void aGuestsProfileRowsOpenTheLoginScreenButSettingsOpens() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		assertEquals("昵称：游客", text(main, R.id.user_name_id));
		assertEquals("点击登录", text(main, R.id.user_center_item_11_root));
		int[] rows = { R.id.user_center_item_1_root, R.id.user_center_item_9_root, R.id.user_center_item_12_root };
		// Each of these three rows sends a guest to the login screen instead of its own screen.
		for (int row : rows) {
			click(main.findViewById(row).findViewById(R.id.user_root_id));
			assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		}
		// For a guest, the logout row reads as a login prompt and opens the login screen.
		click(main, R.id.user_center_item_11_root);
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		// Row 10 opens settings even for a guest.
		click(main.findViewById(R.id.user_center_item_10_root).findViewById(R.id.user_root_id));
		assertEquals(StudySettingMainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}
}
