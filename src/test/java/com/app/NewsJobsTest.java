/*
 * Checks the news list, an article with its comment preview and related courses, the full comment
 * list and its paging, posting comments and replies, and the user's own comments. comment seeds
 * comments through the REST API. article opens a detail screen and fires onPageFinished on its web
 * view, because the comment list is requested only after that callback. send reaches into the
 * COMMENT fragment that the activity adds for the comment box. Several tests compare the list on
 * screen with what the server stored.
 */
package com.app;

import static com.app.CourseJobsTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bean.comment.StudyCommentListBean;
import com.app.bean.news.StudyNewsListBean;
import com.app.ui.activity.MyBaseActivity;
import com.app.ui.activity.infomation.StudyInformationDetailActivity;
import com.app.ui.activity.infomation.StudyInformationMainActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.jgkc.StutyAppCommentActivity;
import com.app.ui.activity.user.StudyUserCommentActivity;
import com.google.gson.JsonArray;
import com.shangc.studytwo.R;

import org.junit.Test;

import java.io.IOException;

/** N1-N5: news list and article, comments, posting, my comments. */
public class NewsJobsTest extends AppTestCase {

	/** Adds comments on the stand-in as the demo user (setup for the comment lists). */
	static void comment(String type, String key, int count) throws IOException {
		// Logs in as the demo user directly with GET /User rather than through logIn, so seeding
		// also works in tests that run as a guest.
		String token = get("/User?mobile=" + DEMO_MOBILE + "&password=" + DEMO_PASSWORD, null).get("Token").getAsString();
		// Contents are numbered from 1. With count 6 the last one posted is 第6条, which the
		// newest-first lists show at the top.
		for (int i = 1; i <= count; i++)
			call("POST", "/Comment", token, "{\"Type\":\"" + type + "\",\"Key\":\"" + key + "\",\"Content\":\"第" + i + "条\"}");
	}

	/** Opens an article and lets its web view finish loading, which fetches the comments. */
	static StudyInformationDetailActivity article(String id) {
		StudyInformationDetailActivity a = start(StudyInformationDetailActivity.class, intent(StudyInformationDetailActivity.class, id));
		waitFor("the article", () -> !text(a, R.id.detail_title_id).isEmpty());
		WebView web = a.findViewById(R.id.news_detail_webview);
		// The URL passed is empty; only the callback matters, since it triggers the comment
		// request.
		shadowOf(web).getWebViewClient().onPageFinished(web, "");
		// The adapter is set only once the comment answer has been handled, so a non-null adapter
		// means the comments have arrived.
		waitFor("the comments", () -> ((ListView) a.findViewById(R.id.news_detail_pl_list_id)).getAdapter() != null);
		return a;
	}

	/** Types into the bottom comment box that the activity has opened and sends it. */
	static void send(MyBaseActivity<?> a, String content) {
		// Idles first so the transaction that adds the COMMENT fragment has run; before that,
		// findFragmentByTag would return null.
		shadowOf(Looper.getMainLooper()).idle();
		View box = a.getSupportFragmentManager().findFragmentByTag("COMMENT").getView();
		// With null the box's text is left as the screen set it, as for the reply in n4.
		if (content != null)
			((TextView) box.findViewById(R.id.pl_edittext_id)).setText(content);
		click(box.findViewById(R.id.pl_send_clikc_id));
	}

	static String content(ListView lv, int i) {
		// Reads the comment bean behind a row rather than the drawn text.
		return ((StudyCommentListBean) row(lv, i)).getContent();
	}

	@Test
	public void n1_newsListShowsTheNewestFirstAndOpensAnArticle() {
		StudyInformationMainActivity news = start(StudyInformationMainActivity.class);
		ListView lv = news.findViewById(R.id.app_listview);
		// Four articles in all, with the newest one at row 0.
		waitFor("the news", () -> rows(lv) == 4);
		assertEquals("2015年雅思考试时间公布", ((StudyNewsListBean) row(lv, 0)).getTitle());
		clickRow(lv, 1);
		// Tapping row 1 opens article 2, the id passed in the intent.
		assertEquals("2", follow(news, StudyInformationDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void n2_anArticleShowsItsTextCommentsAndRelatedCourses() {
		StudyInformationDetailActivity a = article("1");
		assertEquals("2015年雅思考试时间公布", text(a, R.id.detail_title_id));
		assertEquals("来源：学习资讯 2015-03-15 浏览：321", text(a, R.id.detail_time_id));
		// The comment count shown for article 1 is 1, matching the one comment row.
		assertEquals("1", text(a, R.id.detail_pl_num));
		ListView comments = a.findViewById(R.id.news_detail_pl_list_id), courses = a.findViewById(R.id.news_detail_xg_list_id);
		assertEquals(1, rows(comments));
		assertEquals(1, rows(courses));
		clickRow(courses, 0);
		assertEquals("1", follow(a, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void n3_commentsOfEachKindAndTheAllCommentsScreen() throws IOException {
		// Six comments on news 2 and two on business 1. The preview must not count the business
		// ones, and the institution screen must show only those two.
		comment("News", "2", 6);
		comment("Business", "1", 2);
		StudyInformationDetailActivity a = article("2");
		ListView preview = a.findViewById(R.id.news_detail_pl_list_id);
		// The preview shows five of the six comments. The last view from the adapter is the link
		// to all of them, with the total in its text.
		assertEquals(5, rows(preview));
		View more = preview.getAdapter().getView(preview.getCount() - 1, null, preview);
		assertEquals("查看全部6条评论", ((TextView) ((ViewGroup) more).getChildAt(0)).getText().toString());
		click(more);
		StutyAppCommentActivity all = follow(a, StutyAppCommentActivity.class);
		// The all-comments screen receives the comment kind as the type extra.
		assertEquals("News", all.getIntent().getStringExtra("type"));
		ListView lv = all.findViewById(R.id.app_listview);
		waitFor("all comments", () -> rows(lv) == 6);
		assertEquals("第6条", content(lv, 0));

		StudyJgDetailActivity jg = start(StudyJgDetailActivity.class, intent(StudyJgDetailActivity.class, "1"));
		ListView jgComments = jg.findViewById(R.id.news_detail_pl_list_id);
		// The institution lists only its own two comments, so comments are filtered by kind and
		// key.
		waitFor("the institution's comments", () -> jgComments.getAdapter() != null && rows(jgComments) == 2);
	}

	@Test
	public void allCommentsLoadTheNextPageFromTheListFooter() throws IOException {
		// Twenty-one comments give one full page of 20 and a second page of one.
		comment("Course", "2", 21);
		StutyAppCommentActivity all = start(StutyAppCommentActivity.class, intent(StutyAppCommentActivity.class, "2").putExtra("type", "Course"));
		ListView lv = all.findViewById(R.id.app_listview);
		waitFor("the first page", () -> rows(lv) == 20);
		// The list's last view is the footer; clicking it asks for the next page.
		click(lv.getAdapter().getView(lv.getCount() - 1, null, lv));
		waitFor("the second page", () -> rows(lv) == 21);
		// The oldest comment, 第1条, arrives alone on the second page at index 20.
		assertEquals("第1条", content(lv, 20));
	}

	@Test
	public void n4_postingACommentAndAReplyAddsThemOnTop() throws IOException {
		logIn();
		// an article with no comments yet: the first comment adds the comment header
		StudyInformationDetailActivity a = article("3");
		ListView comments = a.findViewById(R.id.news_detail_pl_list_id);
		// Tapping the input bar opens the comment box fragment that send fills.
		click(a, R.id.pl_send_edittext_id);
		send(a, "什么时候报名？");
		waitForToast("评论成功！");
		assertEquals(1, rows(comments));
		assertEquals("什么时候报名？", content(comments, 0));
		// Tapping a comment starts a reply to it; the box's text is then sent unchanged.
		clickRow(comments, 0);
		send(a, null);
		waitFor("the reply", () -> rows(comments) == 2);
		// The reply goes on top, prefixed with //@ and the commenter's name in front of the quoted
		// text.
		assertEquals("//@小明：什么时候报名？", content(comments, 0));
		// Reads the stored comments without a token, which checks that both were saved on the
		// server.
		JsonArray stored = call("GET", "/Comment/News/3", null, null).getAsJsonArray();
		assertEquals(2, stored.size());
		assertTrue(stored.toString().contains("//@小明：什么时候报名？"));
	}

	@Test
	public void n4_aCommentBeforeTheCommentsHaveLoadedAndAPageLoadedTwiceKeepOneHeader() throws IOException {
		logIn();
		StudyInformationDetailActivity a = start(StudyInformationDetailActivity.class, intent(StudyInformationDetailActivity.class, "3"));
		waitFor("the article", () -> !text(a, R.id.detail_title_id).isEmpty());
		// the page has not finished loading, so the comments have not been asked for
		ListView comments = a.findViewById(R.id.news_detail_pl_list_id);
		click(a, R.id.pl_send_edittext_id);
		send(a, "什么时候报名？");
		waitForToast("评论成功！");
		assertEquals(1, rows(comments));
		// A comment posted before the list loaded still creates exactly one header.
		assertEquals(1, comments.getHeaderViewsCount());
		WebView web = a.findViewById(R.id.news_detail_webview);
		// Loads the comments twice after the local post; neither load may add a second header or
		// duplicate the row.
		for (int i = 0; i < 2; i++) {
			shadowOf(web).getWebViewClient().onPageFinished(web, "");
			// Waits until pending reports no work left, so each load has finished before the next
			// starts.
			waitFor("the comments", () -> pending() == 0);
		}
		assertEquals(1, rows(comments));
		assertEquals(1, comments.getHeaderViewsCount());
	}

	@Test
	public void n5_myCommentsListsThemByKindAndOpensWhatTheyAreAbout() throws IOException {
		logIn();
		StudyUserCommentActivity c = start(StudyUserCommentActivity.class);
		// The third tab title is hidden on this screen, so only the news and course pages are
		// used.
		assertEquals(View.GONE, c.findViewById(R.id.comment_zs_title_id).getVisibility());
		idle(500);
		// Fragment 0 is the news page; the idle lets its delayed first load start before the list
		// is read.
		ListView news = c.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.app_listview);
		waitFor("my news comments", () -> rows(news) == 1);
		clickRow(news, 0);
		assertEquals("1", follow(c, StudyInformationDetailActivity.class).getIntent().getStringExtra("id"));
		click(c, R.id.comment_kc_title_id);
		idle(500);
		// After switching tabs, fragment 1 is the course page.
		ListView courses = c.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.app_listview);
		waitFor("my course comments", () -> rows(courses) == 1);
		clickRow(courses, 0);
		assertEquals("1", follow(c, StudyKcDetailActivity.class).getIntent().getStringExtra("id"));
	}
}
