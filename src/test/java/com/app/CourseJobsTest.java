/*
 * Robolectric tests for category lists, course list sorting, search, the course, institution and
 * certificate detail pages, college majors, coupon claims, phoning and the map. Small helpers wrap
 * common steps. titles reads course beans out of a list, follow checks and starts the last started
 * intent, pick taps a header and a row of its popup list, and course opens a course and waits for
 * its title. Tests wait on row counts or on pending()==0 before asserting, because every screen
 * loads from the stub server asynchronously. One test rewrites the seed file and resets
 * StubServer, restoring both afterwards.
 */
package com.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.bean.sort.StudyKcListBean;
import com.app.bean.sort.StudySortBigItemBean;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.collegestudent.StudyCollegtStudentMainActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.jgkc.StudyKsmDetailActivity;
import com.app.ui.activity.map.AppBaiDuMapActivity;
import com.app.ui.activity.search.StudySearchMainActivity;
import com.app.ui.activity.sort.StudyAllSortMainActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shangc.studytwo.R;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;
import stubserver.StubServer;

/** C1-C10: categories, course lists, search, detail pages, coupon, phone and map. */
public class CourseJobsTest extends AppTestCase {

	static List<String> titles(ListView lv) {
		// Each row's bean, taken through AppTestCase's rows and row, is cast to StudyKcListBean,
		// so this works only on lists bound to that bean type.
		List<String> l = new ArrayList<>();
		for (int i = 0; i < rows(lv); i++)
			l.add(((StudyKcListBean) row(lv, i)).getTitle());
		return l;
	}

	static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	/** Starts the activity that the given one started last. */
	static <A extends Activity> A follow(Activity from, Class<A> type) {
		// Checking the target class first makes a wrong navigation fail here, with the expected
		// name, instead of later inside start.
		Intent in = nextStarted(from);
		assertEquals(type.getName(), in.getComponent().getClassName());
		return start(type, in);
	}

	/** Opens a header's popup list and picks row i in it. */
	static void pick(Activity a, int header, int i) {
		click(a, header);
		// The popup list lives in a fragment of the same activity, found by its container id. The
		// fragment must be attached by the time the header click returns, or getView() here
		// throws.
		ListView popup = ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.popu_list_all_sort_id)
				.getView().findViewById(R.id.app_listview);
		clickRow(popup, i);
	}

	static StudyKcDetailActivity course(String id) {
		StudyKcDetailActivity kc = start(StudyKcDetailActivity.class, intent(StudyKcDetailActivity.class, id));
		// A non-empty course title is the sign that the detail request has answered.
		waitFor("the course", () -> !text(kc, R.id.kc_detail_txt_1).isEmpty());
		return kc;
	}

	@Test
	public void c1_allCategoriesOpenTheCourseListOfTheTappedSubGroup() {
		StudyAllSortMainActivity all = start(StudyAllSortMainActivity.class);
		ListView left = list(all, R.id.app_listview), right = list(all, R.id.right_app_listview);
		// The four rows include the 全部分类 entry at index 0.
		waitFor("the groups", () -> rows(left) == 4);
		assertEquals("全部分类", ((StudySortBigItemBean) row(left, 0)).getName());
		// a reused row draws only its own icon: the "all" icon, or the group's picture
		ImageView all0 = reused(left, 1, 0).findViewById(R.id.sort_list_item_img_id);
		assertNull(all0.getDrawable());
		assertEquals(R.drawable.sort_all, shadowOf(all0.getBackground()).getCreatedFromResId());
		assertNull(((ImageView) reused(left, 0, 1).findViewById(R.id.sort_list_item_img_id)).getBackground());
		// Tapping a group only fills the right-hand list with its two sub-groups and starts
		// nothing; only a sub-group tap navigates.
		clickRow(left, 1);
		assertEquals(2, rows(right));
		assertNull(shadowOf(all).getNextStartedActivity());
		clickRow(right, 1);
		Intent in = nextStarted(all);
		assertEquals(StudyBigSortActivity.class.getName(), in.getComponent().getClassName());
		// "12" is the tapped sub-group's id, and the opened list titles itself with that
		// sub-group's name.
		assertEquals("12", in.getStringExtra("id"));
		StudyBigSortActivity list = start(StudyBigSortActivity.class, in);
		waitFor("the sub-group's course", () -> rows(list(list, R.id.app_listview)) == 1);
		assertEquals("日语", text(list, R.id.big_sort_txt_1));
	}

	@Test
	public void c2_courseListOfACategoryShowsItsSubGroupTagsAndOpensACourse() {
		StudyBigSortActivity list = start(StudyBigSortActivity.class, intent(StudyBigSortActivity.class, "2"));
		ListView lv = list(list, R.id.app_listview);
		waitFor("the courses", () -> rows(lv) == 2);
		assertEquals(List.of("初级会计职称精讲班", "教师资格证面试班"), titles(lv));
		assertEquals("职业资格", text(list, R.id.big_sort_txt_1));
		TagGroup tags = list.findViewById(R.id.tag_group);
		assertArrayEquals(new String[] { "会计", "教师资格" }, tags.getTags());
		// The second tag narrows the list to its sub-group, leaving one course whose tap opens
		// course id "4".
		click(tags.getChildAt(1));
		waitFor("the sub-group", () -> rows(lv) == 1);
		assertEquals("教师资格证面试班", titles(lv).get(0));
		clickRow(lv, 0);
		assertEquals("4", follow(list, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));

		// This id has a different form, and the title shows the text after "b:" while three
		// courses are listed.
		StudyBigSortActivity tag = start(StudyBigSortActivity.class, intent(StudyBigSortActivity.class, "a:1&b:热门推荐"));
		waitFor("the tag's courses", () -> rows(list(tag, R.id.app_listview)) == 3);
		assertEquals(List.of("雅思7分冲刺班", "初级会计职称精讲班", "考研政治全程班"), titles(list(tag, R.id.app_listview)));
		assertEquals("热门推荐", text(tag, R.id.big_sort_txt_1));
	}

	@Test
	public void priceAndDistanceSortOrderTheCourseList() {
		StudyBigSortActivity list = start(StudyBigSortActivity.class);
		ListView lv = list(list, R.id.app_listview);
		waitFor("all courses", () -> rows(lv) == 6);
		// Popup row 1 sorts by price ascending, row 2 descending and row 0 restores the server
		// order; the header text follows the choice.
		pick(list, R.id.big_sort_txt_2_root, 1);
		assertEquals("由低到高", text(list, R.id.big_sort_txt_2));
		waitFor("cheapest first", () -> titles(lv).get(0).equals("专升本英语基础班"));
		assertEquals(List.of("专升本英语基础班", "教师资格证面试班", "初级会计职称精讲班", "考研政治全程班", "日语N2全程班", "雅思7分冲刺班"), titles(lv));
		pick(list, R.id.big_sort_txt_2_root, 2);
		waitFor("dearest first", () -> titles(lv).get(0).equals("雅思7分冲刺班"));
		pick(list, R.id.big_sort_txt_2_root, 0);
		// Waiting for no outstanding request lets the unsorted reload finish, so its answer cannot
		// arrive after the distance sort and overwrite it.
		waitFor("the unsorted list", () -> pending() == 0);
		// from Nanchang (the location stand-in) the accountancy centre is the nearest, the exam school the farthest
		pick(list, R.id.big_sort_txt_3_root, 1);
		waitFor("nearest first", () -> titles(lv).get(0).equals("初级会计职称精讲班"));
		assertEquals(List.of("初级会计职称精讲班", "教师资格证面试班", "雅思7分冲刺班", "日语N2全程班", "考研政治全程班", "专升本英语基础班"), titles(lv));
		pick(list, R.id.big_sort_txt_3_root, 2);
		waitFor("farthest first", () -> titles(lv).get(0).equals("考研政治全程班"));
		assertEquals("由远到近", text(list, R.id.big_sort_txt_3));
	}

	@Test
	public void c3_searchFindsCoursesThenInstitutionsByKeyword() {
		StudySearchMainActivity s = start(StudySearchMainActivity.class);
		ListView lv = list(s, R.id.app_listview);
		waitFor("the first load", () -> rows(lv) == 6);
		// the second course has no tags: the row that showed the first one's tag keeps no icon
		assertEquals(0, ((ViewGroup) reused(lv, 0, 1).findViewById(R.id.certificate_item_statu_img_id)).getChildCount());
		setText(s, R.id.search_txt_id, "外语");
		click(s, R.id.search_click_id);
		waitFor("the courses found", () -> rows(lv) == 2);
		assertEquals(List.of("雅思7分冲刺班", "日语N2全程班"), titles(lv));
		// Popup row 1 switches the search to institutions. The price sort header is disabled then,
		// and rows are read by name instead of title.
		pick(s, R.id.big_sort_txt_1_root, 1);
		assertEquals("机构", text(s, R.id.big_sort_txt_1));
		assertFalse(s.findViewById(R.id.big_sort_txt_2_root).isEnabled());
		waitFor("the institution found", () -> rows(lv) == 1);
		assertEquals("启航外语学校", ((StudyKcListBean) row(lv, 0)).getName());
		clickRow(lv, 0);
		assertEquals("1", follow(s, StudyJgDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void anEmptyKeywordIsRefused() {
		StudySearchMainActivity s = start(StudySearchMainActivity.class);
		waitFor("the first load", () -> rows(list(s, R.id.app_listview)) == 6);
		setText(s, R.id.search_txt_id, "");
		click(s, R.id.search_click_id);
		// An empty keyword only raises a toast, without starting a search.
		waitForToast("搜索关键字不能为空！");
	}

	@Test
	public void c4_courseDetailShowsTheCourseItsInstitutionCommentsAndNews() {
		StudyKcDetailActivity kc = course("1");
		assertEquals("雅思7分冲刺班", text(kc, R.id.kc_detail_txt_1));
		assertEquals("￥4800", text(kc, R.id.kc_detail_txt_2));
		assertEquals("启航外语学校", text(kc, R.id.kc_detail_txt_6));
		assertEquals("共2课程（点击进入机构首页）", text(kc, R.id.kc_detail_txt_7));
		// This label marks a coupon still open to claim; c8 checks how it changes.
		assertEquals("有可领券", text(kc, R.id.kc_detail_lq_id));
		ListView comments = list(kc, R.id.news_detail_pl_list_id), news = list(kc, R.id.news_detail_xg_list_id);
		waitFor("the comments", () -> rows(comments) == 1);
		assertEquals(1, rows(news));
		// A related-news row starts a screen whose id extra is the news item's id, "1".
		clickRow(news, 0);
		assertEquals("1", nextStarted(kc).getStringExtra("id"));
		// The institution block opens institution "1", the one course 1 belongs to.
		click(kc, R.id.kc_detail_ck_click_root_id);
		StudyJgDetailActivity jg = follow(kc, StudyJgDetailActivity.class);
		assertEquals("1", jg.getIntent().getStringExtra("id"));
	}

	@Test
	public void c5_institutionDetailShowsItsCoursesAndOpensOne() {
		StudyJgDetailActivity jg = start(StudyJgDetailActivity.class, intent(StudyJgDetailActivity.class, "2"));
		waitFor("the institution", () -> !text(jg, R.id.detail_jg_name_id).isEmpty());
		assertEquals("华信会计培训中心", text(jg, R.id.detail_jg_name_id));
		assertEquals("北京市朝阳区建国路88号", text(jg, R.id.detail_jg_area_id));
		ListView courses = list(jg, R.id.news_detail_xg_list_id);
		assertEquals(List.of("初级会计职称精讲班", "教师资格证面试班"), titles(courses));
		// Row 1 of institution 2's courses is course "4", the same course that c2 reaches through
		// its tag.
		clickRow(courses, 1);
		assertEquals("4", follow(jg, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void c6_certificateDetailShowsItsCoursesAndTakesAComment() throws Exception {
		String token = logIn();
		StudyKsmDetailActivity ksm = start(StudyKsmDetailActivity.class, intent(StudyKsmDetailActivity.class, "1"));
		// The certificate's name fills the title bar once it has loaded, and its course list is
		// filled by then.
		waitFor("the certificate", () -> "会计学".equals(text(ksm, R.id.app_title_back)));
		ListView courses = list(ksm, R.id.news_detail_xg_list_id), comments = list(ksm, R.id.news_detail_pl_list_id);
		assertEquals(List.of("初级会计职称精讲班"), titles(courses));
		waitFor("the comments", () -> comments.getAdapter() != null);
		// With the box still empty, sending is refused with a toast.
		click(ksm, R.id.pl_send_clikc_id);
		waitForToast("评论内容不能为空");
		setText(ksm, R.id.pl_send_edittext_id, "考过了，推荐");
		click(ksm, R.id.pl_send_clikc_id);
		waitForToast("评论成功！");
		// The posted comment is the only row, and the send box is cleared afterwards.
		assertEquals(1, rows(comments));
		assertEquals("", text(ksm, R.id.pl_send_edittext_id));
		JsonElement stored = call("GET", "/Comment/3", token, null).getAsJsonArray().get(0);
		assertEquals("考过了，推荐", stored.getAsJsonObject().get("Content").getAsString());
		clickRow(courses, 0);
		assertEquals("3", follow(ksm, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void aCommentSentBeforeTheCommentListHasLoadedIsListedOnce() throws Exception {
		logIn();
		// The course, institution and certificate pages are each tested in turn; the arrays below
		// are indexed in step with this list.
		List<Class<? extends MyBaseActivity<?>>> pages = List.of(StudyKcDetailActivity.class, StudyJgDetailActivity.class, StudyKsmDetailActivity.class);
		String[] types = { "Course", "Business", "Certificate" }, ids = { "2", "3", "2" };
		// A 0 marks the certificate page, which has the send box on the page itself rather than a
		// write button that opens a separate form.
		int[] write = { R.id.kc_detail_xpl, R.id.jg_detail_xpl, 0 };
		for (int i = 0; i < ids.length; i++) {
			// one comment already, so the page's count shows the comment header
			NewsJobsTest.comment(types[i], ids[i], 1);
			MyBaseActivity<?> a;
			// the server holds its answers while the page opens and the comment is sent, so the
			// comment's answer comes before the comment list
			synchronized (StubServer.class) {
				a = start(pages.get(i), intent(pages.get(i), ids[i]));
				// Pages with a write button open the form and send the text through
				// NewsJobsTest.send. The certificate page types into its own box and presses send.
				if (write[i] != 0) {
					click(a, write[i]);
					NewsJobsTest.send(a, "第一条");
				} else {
					setText(a, R.id.pl_send_edittext_id, "第一条");
					click(a, R.id.pl_send_clikc_id);
				}
			}
			ListView comments = list(a, R.id.news_detail_pl_list_id);
			waitFor("the comment and the list", () -> pending() == 0 && comments.getAdapter() != null);
			// Two rows, the seeded comment and the new one, show the sent comment is listed once
			// even though the comment list loaded after it. The one header view is the count
			// header.
			assertEquals(2, rows(comments));
			assertEquals(1, comments.getHeaderViewsCount());
		}
	}

	@Test
	public void c7_aLongListOfMajorsIsLoadedOnce() throws Exception {
		// twenty majors, a full page's worth: the list still has no second page
		JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/data/seed.json"))).getAsJsonObject();
		// The loop adds ids 4 to 20, seventeen majors that bring the seed's total to twenty.
		for (int i = 4; i <= 20; i++)
			seed.getAsJsonArray("Specialties").add(JsonParser.parseString("{\"ID\":\"" + i + "\",\"Name\":\"专业" + i + "\",\"CourseIDs\":[],\"Certificates\":[]}"));
		Path file = Files.createTempFile("seed", ".json");
		Files.writeString(file, seed.toString());
		// Pointing the seed property at the temp file and then calling reset makes StubServer load
		// the enlarged data.
		System.setProperty("studytwo.seed", file.toString());
		try {
			StubServer.reset();
			StudyCollegtStudentMainActivity c = start(StudyCollegtStudentMainActivity.class);
			click(c, R.id.student_zy_select_id);
			ListView majors = c.getSupportFragmentManager().findFragmentById(R.id.college_popu_fragment_id).getView().findViewById(R.id.app_listview);
			waitFor("the majors", () -> rows(majors) == 20);
			// The wrapping adapter's last position is the footer, and tapping it would ask for
			// another page. The count stays 20 once no request is pending, so nothing extra or
			// duplicated was loaded.
			click(majors.getAdapter().getView(majors.getCount() - 1, null, majors));
			waitFor("no request left", () -> pending() == 0);
			assertEquals(20, rows(majors));
		} finally {
			// The property is cleared before the final reset, so the server goes back to the
			// default seed for later tests even if an assertion failed.
			System.clearProperty("studytwo.seed");
			Files.delete(file);
			StubServer.reset();
		}
	}

	@Test
	public void c7_collegeMajorFindsItsCertificatesAndCourses() {
		StudyCollegtStudentMainActivity c = start(StudyCollegtStudentMainActivity.class);
		click(c, R.id.student_start_img_id);
		// Starting before a major is chosen only raises a toast.
		waitForToast("请选择您的专业！");
		click(c, R.id.student_zy_select_id);
		ListView majors = c.getSupportFragmentManager().findFragmentById(R.id.college_popu_fragment_id).getView().findViewById(R.id.app_listview);
		waitFor("the majors", () -> rows(majors) == 3);
		clickRow(majors, 1);
		assertEquals("英语", text(c, R.id.college_select_txt_id));
		click(c, R.id.student_start_img_id);
		idle(3000);
		ListView lv = list(c, R.id.app_listview);
		ViewGroup grid = c.findViewById(R.id.college_grid_id);
		// Three certificate cells in the grid and two courses are expected for the chosen major.
		waitFor("the certificates and courses", () -> grid.getChildCount() == 3 && rows(lv) == 2);
		assertEquals(List.of("雅思7分冲刺班", "专升本英语基础班"), titles(lv));
		// Tapping a certificate cell narrows the courses to that certificate's single course.
		click(grid.getChildAt(1).findViewById(R.id.item_hot_root_id));
		waitFor("the certificate's course", () -> rows(lv) == 1);
		assertEquals("雅思7分冲刺班", titles(lv).get(0));
		clickRow(lv, 0);
		assertEquals("1", follow(c, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
		// the home's 大学生 cell opens it with the major: its tags and courses load at once
		StudyCollegtStudentMainActivity major = start(StudyCollegtStudentMainActivity.class, intent(StudyCollegtStudentMainActivity.class, "1"));
		waitFor("the major's certificates and courses", () -> ((ViewGroup) major.findViewById(R.id.college_grid_id)).getChildCount() == 3
				&& titles(list(major, R.id.app_listview)).equals(List.of("初级会计职称精讲班")));
	}

	@Test
	public void c8_claimingTheCouponMarksItTakenAndStoresIt() throws Exception {
		String token = logIn();
		StudyKcDetailActivity kc = course("1");
		click(kc, R.id.kc_detail_lq_id);
		// A successful claim turns the label into 已领完 and disables it.
		waitFor("the claim", () -> "已领完".equals(text(kc, R.id.kc_detail_lq_id)));
		assertFalse(kc.findViewById(R.id.kc_detail_lq_id).isEnabled());
		assertTrue(get("/User/Coupon", token).toString().contains("雅思7分冲刺班优惠券"));
		// A freshly opened course 1 also shows the coupon as claimed, so the state comes from the
		// server, not only from the old screen.
		assertEquals("已领完", text(course("1"), R.id.kc_detail_lq_id));
	}

	@Test
	public void aGuestClaimIsSentToLogin() {
		StudyKcDetailActivity kc = course("1");
		click(kc, R.id.kc_detail_lq_id);
		waitForToast("请先登录");
		// A guest's claim raises a toast, opens the login screen and finishes the course page.
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(kc).getComponent().getClassName());
		assertTrue(kc.isFinishing());
	}

	@Test
	public void c9_phoningTheInstitutionOpensTheDialler() {
		StudyKcDetailActivity kc = course("3");
		click(kc, R.id.call_root_id);
		Intent dial = nextStarted(kc);
		// ACTION_DIAL with a tel: URI only fills in the dialler; the call itself is left to the
		// user.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65000002", dial.getDataString());
	}

	@Test
	public void c10_theMapMarksThePlaceFromTheCourseAndTheInstitution() {
		StudyKcDetailActivity kc = course("1");
		click(kc, R.id.kc_detail_txt_8);
		LatLng p = ((MapView) follow(kc, AppBaiDuMapActivity.class).findViewById(R.id.app_baidu_map_id)).getMarker();
		// Course 1 and institution 1 must put the marker on the same point, and the 1e-9 tolerance
		// makes the check effectively exact.
		assertEquals(39.983, p.latitude, 1e-9);
		assertEquals(116.316, p.longitude, 1e-9);

		StudyJgDetailActivity jg = start(StudyJgDetailActivity.class, intent(StudyJgDetailActivity.class, "1"));
		waitFor("the institution", () -> !text(jg, R.id.detail_jg_name_id).isEmpty());
		click(jg, R.id.detail_jg_area_id);
		p = ((MapView) follow(jg, AppBaiDuMapActivity.class).findViewById(R.id.app_baidu_map_id)).getMarker();
		assertEquals(39.983, p.latitude, 1e-9);
		assertEquals(116.316, p.longitude, 1e-9);
	}
}
