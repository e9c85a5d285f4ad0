/*
 * Robolectric tests that drive the exam calendar and the consultation chat with an institution,
 * then check what each screen shows, which intents it starts and what the server stores. rowTexts
 * and texts flatten every data row of a list into one single-spaced string, so a whole row can be
 * compared at once; ComplaintJobsTest imports rowTexts too. Each test starts a screen from an
 * intent and waits, through the AppTestCase helpers, until its asynchronous loads have landed.
 * Only then does it tap rows or buttons and assert on the next started intent, a toast or the
 * server's records fetched with call.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ui.activity.calendar.StudyCalendarMainActivity;
import com.app.ui.activity.chat.StudyChatMainActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.jgkc.StudyKsmDetailActivity;
import com.app.ui.activity.sort.StudyBigSortActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.view.fancycoverflow.FancyCoverFlow;
import com.app.utils.AppConfig;
import com.google.gson.JsonArray;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** K1 the exam calendar, H1 the consultation with an institution. */
public class CalendarChatJobsTest extends AppTestCase {

	/** The texts of each row of a list screen (header and footer rows left out). */
	static List<String> rowTexts(ListView list) {
		// The cast requires the list to have a header or footer view, since ListView wraps its
		// adapter in a HeaderViewListAdapter only then; without one it throws ClassCastException.
		// Unwrapping drops the header and footer rows, so the count and the indices here cover
		// data rows only.
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add(texts(a.getView(i, null, list)).trim().replaceAll("\\s+", " "));
		return rows;
	}

	/**
	 * A depth-first walk in child order: a TextView (and so any subclass such as an EditText or
	 * Button) yields its text plus one separating space, a ViewGroup concatenates its children,
	 * and any other view yields an empty string.
	 */
	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText() + " ";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	static String last(List<String> rows) {
		// An empty list gives "" rather than throwing, so a later endsWith check fails as an
		// assertion instead of an IndexOutOfBoundsException.
		return rows.isEmpty() ? "" : rows.get(rows.size() - 1);
	}

	private static ListView page(StudyCalendarMainActivity calendar, int index) {
		// Index 0 is the courses page and index 1 the exams page. The order comes from the
		// fragment manager, so callers first wait until both fragments exist.
		List<Fragment> pages = calendar.getSupportFragmentManager().getFragments();
		return pages.get(index).getView().findViewById(R.id.app_listview);
	}

	@Test
	public void k1_calendarShowsAMonthsCoursesAndExams() {
		// Type 5 builds the same intent a pushed notice of that type would open.
		Intent pushed = AppConfig.startTypeActivity(5, "", RuntimeEnvironment.getApplication());
		StudyCalendarMainActivity calendar = start(StudyCalendarMainActivity.class, pushed);
		waitFor("the about text", () -> text(calendar, R.id.header).equals("按月查看开课与考试安排"));
		// Waiting for both fragments and for no outstanding request keeps page(..) from indexing
		// past the list or reading a half-loaded page.
		waitFor("this month's lists", () -> calendar.getSupportFragmentManager().getFragments().size() == 2 && pending() == 0);

		// the strip turns to March (items run January to December)
		FancyCoverFlow months = calendar.findViewById(R.id.placeholder);
		// 74 mod 12 is 2, which is the third month when January is counted as 0, the March the
		// comment names.
		months.setSelection(72 + 2);
		waitFor("March's courses", () -> rowTexts(page(calendar, 0)).contains("英语 3月开班：雅思冲刺"));
		assertEquals(1, rowTexts(page(calendar, 0)).size());
		// Position 1 is the first data row, because item positions on the ListView itself count
		// the header row that rowTexts leaves out.
		page(calendar, 0).performItemClick(null, 1, 0);
		Intent course = nextStarted(calendar);
		assertEquals(StudyBigSortActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("11", course.getStringExtra("id"));
		assertEquals("英语", course.getStringExtra("name"));

		// The second tab shows the exams page, read through page index 1.
		click(calendar, R.id.calender_txt_2_id);
		waitFor("March's exams", () -> rowTexts(page(calendar, 1)).contains("教育学 3月21日 教师资格证笔试"));
		page(calendar, 1).performItemClick(null, 1, 0);
		Intent exam = nextStarted(calendar);
		assertEquals(StudyKsmDetailActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals("3", exam.getStringExtra("id"));
	}

	@Test
	public void h1_consultationShowsTheNewestPageThenNewerMessagesAndSendsOne() throws IOException {
		String token = logIn();
		// 19 more questions make 21 in all: the first page holds the newest 20
		for (int i = 1; i <= 19; i++)
			call("POST", "/Consultation", token, "{\"BusinessID\":\"1\",\"Content\":\"问题" + i + "\"}");
		// Business id "1" matches the BusinessID the posted questions used.
		StudyJgDetailActivity business = start(StudyJgDetailActivity.class, intent(StudyJgDetailActivity.class, "1"));
		click(business, R.id.detail_zxzx_click_id);
		// Robolectric only records started intents, so the chat is started by hand from the one
		// the consultation button produced.
		StudyChatMainActivity chat = start(StudyChatMainActivity.class, nextStarted(business));
		ListView list = chat.findViewById(R.id.app_listview);
		waitFor("the first page", () -> rowTexts(list).size() == 20);
		// With 21 stored and 20 per page, the oldest message is left out: row 0 is the reply and
		// the last row is the newest question.
		assertTrue(rowTexts(list).get(0).endsWith("有的，周六周日全天。"));
		assertTrue(last(rowTexts(list)).endsWith("问题19"));

		// a message sent meanwhile from elsewhere comes in at the bottom through the footer
		call("POST", "/Consultation", token, "{\"BusinessID\":\"1\",\"Content\":\"另一台手机的问题\"}");
		// Unlike rowTexts, this is the wrapping adapter, so its last position is the footer, and
		// tapping the footer fetches newer messages.
		ListAdapter all = list.getAdapter();
		click(all.getView(all.getCount() - 1, null, list));
		// The count must go from 20 to 21, which shows the newer message is appended rather than
		// the page being reloaded.
		waitFor("the newer message", () -> rowTexts(list).size() == 21);
		assertTrue(last(rowTexts(list)).endsWith("另一台手机的问题"));

		setText(chat, R.id.pl_send_edittext_id, "周日上午有课吗？");
		click(chat, R.id.pl_send_clikc_id);
		waitForToast("发送成功！");
		assertTrue(last(rowTexts(list)).endsWith("周日上午有课吗？"));
		assertEquals("", text(chat, R.id.pl_send_edittext_id));
		JsonArray stored = call("GET", "/Consultation?businessID=1", token, null).getAsJsonArray();
		assertEquals("周日上午有课吗？", stored.get(stored.size() - 1).getAsJsonObject().get("Content").getAsString());
	}

	@Test
	public void h1_emptyMessageIsRefusedAndGuestsAreSentToLogIn() throws IOException {
		Intent detail = intent(StudyJgDetailActivity.class, "1");
		StudyJgDetailActivity guest = start(StudyJgDetailActivity.class, detail);
		click(guest, R.id.detail_zxzx_click_id);
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

		String token = logIn();
		StudyJgDetailActivity business = start(StudyJgDetailActivity.class, detail);
		click(business, R.id.detail_zxzx_click_id);
		StudyChatMainActivity chat = start(StudyChatMainActivity.class, nextStarted(business));
		// Only the two messages already stored for business 1 are listed.
		waitFor("the first page", () -> rowTexts(chat.findViewById(R.id.app_listview)).size() == 2);
		setText(chat, R.id.pl_send_edittext_id, "");
		click(chat, R.id.pl_send_clikc_id);
		assertEquals("内容不能为空~", ShadowToast.getTextOfLatestToast());
		// The count is still 2, so the empty message was never posted.
		assertEquals(2, call("GET", "/Consultation?businessID=1", token, null).getAsJsonArray().size());
	}
}
