/*
 * Robolectric tests for the complaints list, the complaint form and a complaint's comment thread,
 * checked against what the server stores. complaints() opens the list through an
 * ActivityController from a type-10 intent. That lets a test pause and stop the list while the
 * form is open and then resume it to see it reload. Rows are compared through
 * CalendarChatJobsTest.rowTexts, and results are confirmed with toasts and with complaints and
 * comments fetched by call.
 */
package com.app;

import static com.app.CalendarChatJobsTest.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.app.ui.activity.complaint.StudyComplaintActivity;
import com.app.ui.activity.complaint.StudyComplaintAddActivity;
import com.app.ui.activity.complaint.StudyComplaitCommentActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.utils.AppConfig;
import com.google.gson.JsonArray;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Q1-Q3: the complaints list, filing a complaint, a complaint's thread and a comment on it. */
public class ComplaintJobsTest extends AppTestCase {

	private static ActivityController<StudyComplaintActivity> complaints() {
		Intent pushed = AppConfig.startTypeActivity(10, "", RuntimeEnvironment.getApplication());
		// setup drives the activity through create, start and resume. Keeping the controller lets
		// callers run later lifecycle steps themselves. The wait makes sure at least one complaint
		// has loaded before any row is read.
		ActivityController<StudyComplaintActivity> list = Robolectric.buildActivity(StudyComplaintActivity.class, pushed).setup();
		waitFor("the complaints", () -> rowTexts(list.get().findViewById(R.id.app_listview)).size() > 0);
		return list;
	}

	@Test
	public void q1_complaintsListShowsEachComplaintWithItsAuthorAndComments() throws IOException {
		logIn();
		StudyComplaintActivity list = complaints().get();
		List<String> rows = rowTexts(list.findViewById(R.id.app_listview));
		assertEquals(1, rows.size());
		// The row is author, date, content and comment count, joined with single spaces by
		// rowTexts.
		assertEquals("小明 2015-03-10 上课地点临时变更没有提前通知。 评论 1", rows.get(0));
	}

	@Test
	public void q2_fileAComplaintStoresItAndTheListShowsItOnReturn() throws IOException {
		String token = logIn();
		ActivityController<StudyComplaintActivity> list = complaints();
		click(list.get(), R.id.complaint_main_ts_click_id);
		Intent add = nextStarted(list.get());
		assertEquals(StudyComplaintAddActivity.class.getName(), add.getComponent().getClassName());
		// Pausing and stopping the list mimics the form covering it, so the later restart
		// exercises the return path.
		list.pause().stop();

		StudyComplaintAddActivity form = start(StudyComplaintAddActivity.class, add);
		setText(form, R.id.face_back_edit_id, "退费迟迟没有到账。");
		click(form, R.id.faceback_click_id);
		waitForToast("反馈成功，我们尽快解决您反馈的问题！");
		// After the success toast the form closes itself.
		assertTrue(form.isFinishing());
		JsonArray stored = call("GET", "/Complaint", token, null).getAsJsonArray();
		// Index 0 of the server list is the complaint just filed.
		assertEquals("退费迟迟没有到账。", stored.get(0).getAsJsonObject().get("Content").getAsString());

		// Restarting then resuming mimics coming back from the form; the list is expected to
		// reload with two rows, the new one first.
		list.restart().start().resume();
		ListView rows = list.get().findViewById(R.id.app_listview);
		waitFor("the new complaint on top", () -> rowTexts(rows).size() == 2);
		// The date part is matched with \S+ because it depends on when the complaint was filed.
		assertTrue(rowTexts(rows).get(0).matches("小明 \\S+ 退费迟迟没有到账。 评论 0"));
	}

	@Test
	public void q3_complaintThreadShowsRepliesAndCommentsAndTakesANewComment() throws IOException {
		String token = logIn();
		StudyComplaintActivity list = complaints().get();
		((ListView) list.findViewById(R.id.app_listview)).performItemClick(null, 1, 0);
		Intent thread = nextStarted(list);
		assertEquals(StudyComplaitCommentActivity.class.getName(), thread.getComponent().getClassName());

		StudyComplaitCommentActivity comments = start(StudyComplaitCommentActivity.class, thread);
		ListView view = comments.findViewById(R.id.app_listview);
		// The first row is the complaint itself with its comment count, followed by the two
		// official replies.
		waitFor("the comments", () -> rowTexts(view).size() == 3);
		List<String> rows = rowTexts(view);
		assertEquals("小明 2015-03-10 18:00 上课地点临时变更没有提前通知。 共（2）评论", rows.get(0));
		assertEquals("示例官方 2015-03-11 08:30 您好，已核实，机构将补课一次。", rows.get(1));
		assertEquals("示例官方 2015-03-11 09:00 已联系机构处理，请留意回访电话。", rows.get(2));

		setText(comments, R.id.pl_send_edittext_id, "补课时间定了吗？");
		click(comments, R.id.pl_send_clikc_id);
		waitForToast("评论成功！");
		// The new comment is expected at row 2 under the logged-in user's name.
		assertTrue(rowTexts(view).get(2).startsWith("小明 ") && rowTexts(view).get(2).endsWith("补课时间定了吗？"));
		assertEquals("", text(comments, R.id.pl_send_edittext_id));
		JsonArray stored = call("GET", "/Comment/Complaint/1", token, null).getAsJsonArray();
		assertEquals("补课时间定了吗？", stored.get(0).getAsJsonObject().get("Content").getAsString());
	}

	@Test
	public void q2q3_emptyTextIsRefusedAndAGuestsComplaintOpensTheLogIn() throws IOException {
		// Started with no extras, the form refuses empty text before sending anything.
		StudyComplaintAddActivity form = start(StudyComplaintAddActivity.class);
		click(form, R.id.faceback_click_id);
		assertEquals("投诉内容不能为空哦！", ShadowToast.getTextOfLatestToast());

		StudyComplaitCommentActivity comments = start(StudyComplaitCommentActivity.class,
				AppConfig.startTypeActivity(10, "1", RuntimeEnvironment.getApplication()));
		click(comments, R.id.pl_send_clikc_id);
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

		// a guest's complaint: the server answers 402 with Code 101
		setText(form, R.id.face_back_edit_id, "没有登录也想投诉");
		click(form, R.id.faceback_click_id);
		// waitStarted is used because the redirect to log in only follows the server's answer,
		// after which the form finishes.
		assertEquals(StudyUserLoginActivity.class.getName(), waitStarted(form).getComponent().getClassName());
		assertTrue(form.isFinishing());
		// Queried without a token, the server still holds one complaint, so the guest's complaint
		// was not stored.
		assertEquals(1, call("GET", "/Complaint", null, null).getAsJsonArray().size());
	}
}
