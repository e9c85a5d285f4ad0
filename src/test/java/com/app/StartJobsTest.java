package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.StudyWelcomeActivity;
import com.app.ui.fragment.AppMainFragment;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** S1-S8: start-up, the main tabs and the profile dashboard. */
public class StartJobsTest extends AppTestCase {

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
		assertEquals(3, pages.getAdapter().getCount());
		View enter = guide.findViewById(R.id.welcome_yd_bt_click);
		assertEquals(View.GONE, enter.getVisibility());
		pages.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		click(enter);
		assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
		assertTrue(SharedPreferencesUtil.getInstance().getFirstStartApp());

		StudyWelcomeActivity splash = start(StudyWelcomeActivity.class, launcher());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.welcom_img_root_id).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent main = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity home = start(MainActivity.class, main);
		assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof AppMainFragment);
		waitFor("the home news", () -> ((android.view.ViewGroup) home.findViewById(R.id.main_information_root_id)).getChildCount() > 0);
	}
}
