/*
 * Drives the favourite, follow and interest screens through the UI and checks each outcome twice:
 * on screen and against the server's collection and interest endpoints. Each test logs in for a
 * token and, where the screen under test only reads favourites, seeds them first with direct POST
 * calls. It then starts the activity and waits for its list to fill before clicking rows. fetch
 * returns a GET answer as JSON text, so assertions can look for a title or an empty array. page
 * finds the list inside a pager fragment.
 */
package com.app;

import static com.app.CourseJobsTest.course;
import static com.app.CourseJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.app.bean.sort.StudyKcListBean;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.user.StudyUserFavActivity;
import com.app.ui.activity.user.StudyUserGzActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.activity.user.StudyUseryInterestActivity;
import com.app.ui.fragment.user.StudyUserFavJgFragment;
import com.app.ui.fragment.user.StudyUserFavKcFragment;
import com.app.ui.fragment.user.StudyUserFavNewsFragment;
import com.shangc.studytwo.R;

import org.junit.Test;

import java.io.IOException;
import java.io.UncheckedIOException;

/** F1-F5: favourites and follows, my favourites, removing one, interests, followed courses. */
public class FavouriteJobsTest extends AppTestCase {

	/**
	 * Returns the answer as JSON text, so an empty collection reads as [] and a title can be found
	 * with contains.
	 */
	static String fetch(String path, String token) {
		try {
			return call("GET", path, token, null).toString();
		} catch (IOException e) {
			// The checked IOException is rethrown unchecked so that fetch can be called inside the
			// waitFor conditions in f4.
			throw new UncheckedIOException(e);
		}
	}

	/** The list of the pager page that shows the given fragment, after its delayed first load. */
	static ListView page(AppCompatActivity a, Class<? extends Fragment> type) {
		// Lets the pager's delayed first load run before searching; if the search ran sooner, the
		// fragment's view or list might not exist yet.
		idle(500);
		// The page is found by fragment class, not by position, and the first attached instance of
		// that class is used.
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView().findViewById(R.id.app_listview);
		// Fails the test here rather than returning null when no page of that class is attached.
		throw new AssertionError("no page " + type);
	}

	@Test
	public void f1_followingACourseAndUndoingItIsStored() throws IOException {
		// Course 2 is followed and unfollowed with the same button, and the server is checked
		// after each toast. Then article 3 is favourited with its own button and the news
		// collection is checked.
		String token = logIn();
		StudyKcDetailActivity kc = course("2");
		click(kc, R.id.detail_fav_id);
		waitForToast("关注成功！");
		assertTrue(fetch("/Collection/Course", token).contains("日语N2全程班"));
		// The second click on the same button removes the follow, which leaves the course
		// collection as an empty array.
		click(kc, R.id.detail_fav_id);
		waitForToast("取消关注成功！");
		assertEquals("[]", fetch("/Collection/Course", token));

		// article returns only after the article's title and its comment list have loaded.
		StudyInformationDetailActivity article = NewsJobsTest.article("3");
		click(article, R.id.detail_fav_root_id);
		waitForToast("收藏成功！");
		assertTrue(fetch("/Collection/News", token).contains("考研政治复习规划"));
	}

	@Test
	public void aGuestFavouriteGoesToLoginWithoutARequest() {
		StudyKcDetailActivity kc = course("2");
		click(kc, R.id.detail_fav_id);
		// Without a login, the click starts the login screen. The button's tag stays false and the
		// course screen is not finished, so the user returns to it.
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(kc).getComponent().getClassName());
		assertEquals(false, kc.findViewById(R.id.detail_fav_id).getTag());
		assertFalse(kc.isFinishing());
	}

	@Test
	public void f2_myFavouritesShowNewsInstitutionsAndCoursesInTheirTabs() throws IOException {
		String token = logIn();
		// Seeds one favourite of each kind, so each of the three tabs should show exactly one row.
		call("POST", "/Collection/News/1", token, null);
		call("POST", "/Collection/Business/2", token, null);
		call("POST", "/Collection/Course/3", token, null);
		StudyUserFavActivity fav = start(StudyUserFavActivity.class);
		ListView news = page(fav, StudyUserFavNewsFragment.class);
		waitFor("the news", () -> rows(news) == 1);
		clickRow(news, 0);
		StudyInformationDetailActivity article = follow(fav, StudyInformationDetailActivity.class);
		waitFor("the article", () -> "2015年雅思考试时间公布".equals(text(article, R.id.detail_title_id)));

		// Switching tabs by tapping the title makes the institution page current before its list
		// is looked up.
		click(fav, R.id.fav_jg_title_id);
		ListView jg = page(fav, StudyUserFavJgFragment.class);
		waitFor("the institutions", () -> rows(jg) == 1);
		clickRow(jg, 0);
		assertEquals("2", follow(fav, StudyJgDetailActivity.class).getIntent().getStringExtra("id"));

		assertEquals("课程", text(fav, R.id.fav_zs_title_id));
		click(fav, R.id.fav_zs_title_id);
		ListView kc = page(fav, StudyUserFavKcFragment.class);
		waitFor("the courses", () -> rows(kc) == 1);
		// The course tab's row is read as the bean behind it, which checks the data rather than
		// the drawn text.
		assertEquals("初级会计职称精讲班", ((StudyKcListBean) row(kc, 0)).getTitle());
		clickRow(kc, 0);
		assertEquals("3", follow(fav, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void f3_swipingAFavouriteAwayDeletesItAndTheLastLeavesTheEmptyView() throws IOException {
		String token = logIn();
		call("POST", "/Collection/News/1", token, null);
		call("POST", "/Collection/News/2", token, null);
		StudyUserFavActivity fav = start(StudyUserFavActivity.class);
		ListView news = page(fav, StudyUserFavNewsFragment.class);
		waitFor("the news", () -> rows(news) == 2);
		// Each pass deletes the first data row. With two favourites, the row count goes from 2 to
		// 1 and then from 1 to 0.
		for (int left = 1; left >= 0; left--) {
			// A fresh view for position getHeaderViewsCount(), the first data row after any
			// headers, is built; clicking its ll_menu child triggers the delete action behind the
			// swipe.
			click(news.getAdapter().getView(news.getHeaderViewsCount(), null, news).findViewById(R.id.ll_menu));
			// Copies the loop counter into an effectively final local so the lambda can capture
			// it.
			int n = left;
			waitFor("the deletion", () -> rows(news) == n);
		}
		assertEquals("[]", fetch("/Collection/News", token));
		// Once the last favourite is gone, the list's parent view is hidden.
		assertEquals(View.GONE, ((View) news.getParent()).getVisibility());
	}

	@Test
	public void f4_tappingInterestsAddsAndRemovesThem() throws IOException {
		String token = logIn();
		StudyUseryInterestActivity a = start(StudyUseryInterestActivity.class);
		ListView lv = a.findViewById(R.id.app_listview);
		// The interest screen shows four group rows; rows 1 and 2 are taken below as the user's
		// own interests and the languages group.
		waitFor("the groups", () -> rows(lv) == 4);
		View mine = lv.getAdapter().getView(1, null, lv), languages = lv.getAdapter().getView(2, null, lv);
		GridView grid = languages.findViewById(R.id.interest_list_gridview_id);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// Clicking grid item 1 adds that interest; the wait polls the server until the name
		// appears.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		waitFor("日语 added", () -> fetch("/Interest", token).contains("日语"));
		ViewGroup chips = mine.findViewById(R.id.interest_list_gridlayout_id);
		// Tapping the first chip in the user's own group removes that interest on the server.
		click(chips.getChildAt(0).findViewById(R.id.interest_grid_root_id));
		waitFor("英语 removed", () -> !fetch("/Interest", token).contains("英语"));
		// Row 1 is rebuilt from the adapter because mine was built before the change; the fresh
		// view must now hold one chip.
		ViewGroup now = lv.getAdapter().getView(1, null, lv).findViewById(R.id.interest_list_gridlayout_id);
		assertEquals(1, now.getChildCount());
	}

	@Test
	public void f5_followedCoursesListOpensACourse() throws IOException {
		String token = logIn();
		// Seeds two followed courses so the list has exactly two rows.
		call("POST", "/Collection/Course/2", token, null);
		call("POST", "/Collection/Course/1", token, null);
		StudyUserGzActivity gz = start(StudyUserGzActivity.class);
		ListView lv = gz.findViewById(R.id.app_listview);
		waitFor("the followed courses", () -> rows(lv) == 2);
		// course 2 has no tags: the row that showed course 1's tag keeps no icon
		int tagged = ((StudyKcListBean) row(lv, 0)).getID().equals("1") ? 0 : 1;
		// The view that drew course 1 with its tag icon is drawn again for course 2, and its icon
		// container must then have no children.
		assertEquals(0, ((ViewGroup) reused(lv, tagged, 1 - tagged).findViewById(R.id.certificate_item_statu_img_id)).getChildCount());
		clickRow(lv, tagged);
		assertEquals("1", follow(gz, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}
}
