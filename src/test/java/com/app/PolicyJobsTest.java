/*
 * Runs the guaranteed-course policy flow on screen and against the test server. paidOrder creates
 * and pays an order, so its policy waits for the holder's data. fill then enters that data row by
 * row through the bottom input dialog, and the saved policy is read back both from the server and
 * on its detail screen. The tests also cover the policy list on the main tab and from the profile,
 * and a finished policy's detail and links. Both helpers need a token from logIn, and several
 * helpers come from OrderJobsTest as statics.
 */
package com.app;

import static com.app.OrderJobsTest.loaded;
import static com.app.OrderJobsTest.newOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.StudyNlWebActivity;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.order.StudyPerfectInformationActivity;
import com.app.ui.activity.order.StudyPolicyDetailActivity;
import com.app.ui.activity.user.StudyUserPolicyActivity;
import com.google.gson.JsonObject;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** P9-P11: the policy holder's information, my policies and a policy's detail. */
public class PolicyJobsTest extends AppTestCase {

	/** An order of a guaranteed course, paid through the billing stand-in's paid answer: its policy waits for the holder's data. */
	static String paidOrder(String token) throws IOException {
		String id = newOrder("3", token);
		// Mode 0 asks the server for a payment string under PlayInfo, which PayTask.pay below
		// takes as its order info.
		String payInfo = call("PUT", "/Order/Payment", token, "{\"OrderID\":\"" + id + "\",\"Mode\":0}").getAsJsonObject().get("PlayInfo").getAsString();
		// The paid answer is switched on only around this one pay call and then switched off
		// again. It is static state on PayTask, so leaving it on would make later pay calls in
		// other tests succeed too.
		PayTask.answerPaidForTest(true);
		new PayTask(null).pay(payInfo, false);
		PayTask.answerPaidForTest(false);
		return id;
	}

	/** Fills a row through its bottom input dialog, as the user types it; returns what the row shows. */
	static String fill(StudyPerfectInformationActivity a, int row, String value) {
		// Tapping a row opens a DialogFragment under the tag "COMMENT"; the cast fails if the
		// fragment is missing or of another type.
		click(a, row);
		DialogFragment input = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("COMMENT");
		((TextView) input.getDialog().findViewById(R.id.pl_edittext_id)).setText(value);
		click(input.getDialog().findViewById(R.id.pl_send_clikc_id));
		// Child 1 of the row is the value it shows after the screen has handled the input, so
		// callers can check what was kept rather than what was typed.
		return ((TextView) ((ViewGroup) a.findViewById(row)).getChildAt(1)).getText().toString();
	}

	@Test
	public void p9_completeThePolicyHoldersInformation() throws IOException {
		String token = logIn();
		String id = paidOrder(token);
		StudyPerfectInformationActivity a = start(StudyPerfectInformationActivity.class,
				intent(StudyPerfectInformationActivity.class).putExtra("id", id));
		// Submitting with every row still empty must show the required-information toast and keep
		// the screen open.
		click(a, R.id.change_prc_click_id);
		assertEquals("信息必填哦！", ShadowToast.getTextOfLatestToast());
		fill(a, R.id.perfect_click_root_1_id, "小明");
		fill(a, R.id.perfect_click_root_2_id, "110101199001011234");
		// The 13-character input "1380000000099" comes back as "13800000000", its first 11
		// characters, so the mobile row keeps at most 11.
		assertEquals("13800000000", fill(a, R.id.perfect_click_root_3_id, "1380000000099"));
		fill(a, R.id.perfect_click_root_4_id, "xm@study.example");
		fill(a, R.id.perfect_click_root_5_id, "北京市海淀区");
		fill(a, R.id.perfect_click_root_6_id, "6222000000000001");
		fill(a, R.id.perfect_click_root_7_id, "小明");
		// This radio choice is what the CardType 0 check below reads back from the server.
		click(a, R.id.perfect_rbt_1);
		click(a, R.id.change_prc_click_id);
		// Saving answers asynchronously, so the toast is awaited before the finishing check can
		// pass.
		waitForToast("信息保存成功");
		assertTrue(a.isFinishing());
		JsonObject policy = get("/Policy/" + id, token);
		assertTrue(policy.get("Perfect").getAsBoolean());
		assertEquals(0, policy.get("CardType").getAsInt());
		assertEquals("13800000000", policy.getAsJsonObject("PolicyHolder").get("Mobile").getAsString());
		// Status 2 together with Perfect true is the server's state once the holder's data is
		// complete.
		assertEquals(2, policy.get("Status").getAsInt());
		// the refund account (row 6) and its holder (row 7) come back where the policy's detail shows them
		StudyPolicyDetailActivity detail = start(StudyPolicyDetailActivity.class, intent(StudyPolicyDetailActivity.class).putExtra("id", id));
		// The detail loads asynchronously; its labels carry a fixed prefix, so whole strings are
		// compared.
		waitFor("the policy", () -> text(detail, R.id.order_detail_tkzhh_id).equals("退款账号：6222000000000001"));
		assertEquals("开  户  名：小明", text(detail, R.id.order_detail_khm_id));
	}

	@Test
	public void p10_myPoliciesOnTheThirdTabAndFromTheProfile() throws IOException {
		logIn();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFour);
		View tab = main.findViewById(R.id.main_content);
		// The policy list lives inside the tab's content view, not in a separate activity.
		ListView list = loaded(tab, 1);
		View card = OrderJobsTest.rowView(list, 0);
		assertEquals("考研政治全程班", OrderJobsTest.text(card, R.id.policy_title_id));
		assertEquals("保单状态：已投保", OrderJobsTest.text(card, R.id.policy_statu_id));
		assertEquals("BD201503020900002", OrderJobsTest.text(card, R.id.policy_bdh_txt_id));
		assertEquals("40%保单", OrderJobsTest.text(card, R.id.policy_bdbl_center_id));
		// The course area inside a card is its own click target and opens course 5, apart from the
		// row's item click.
		click(card.findViewById(R.id.policy_kc_detail_root_id));
		Intent course = nextStarted(main);
		assertEquals(StudyKcDetailActivity.class.getName(), course.getComponent().getClassName());
		assertEquals("5", course.getStringExtra("id"));
		// Item position 1 starts a screen with id "2", the same policy p11 opens by id.
		list.performItemClick(null, 1, 0);
		assertEquals("2", nextStarted(main).getStringExtra("id"));

		click(main, R.id.rbFive);
		// Each profile row is an included layout whose inner user_root_id view takes the click.
		click(main.findViewById(R.id.user_center_item_4_root).findViewById(R.id.user_root_id));
		Intent mine = nextStarted(main);
		assertEquals(StudyUserPolicyActivity.class.getName(), mine.getComponent().getClassName());
		// The captured intent is started as is, so the policy screen gets exactly the extras the
		// profile sent.
		StudyUserPolicyActivity policies = start(StudyUserPolicyActivity.class, mine);
		idle(350);
		assertEquals("我的保单", text(policies, R.id.app_title_txt_id));
		loaded(policies.findViewById(R.id.policy_content_id), 1);
	}

	@Test
	public void p11_aPolicysDetail() throws IOException {
		String token = logIn();
		StudyPolicyDetailActivity a = start(StudyPolicyDetailActivity.class, intent(StudyPolicyDetailActivity.class).putExtra("id", "2"));
		waitFor("the policy", () -> text(a, R.id.order_detail_kc_name_id).equals("课程名称：考研政治全程班"));
		assertEquals("保  单  号：BD201503020900002", text(a, R.id.order_detail_bdh_id));
		assertEquals("投  保  人：小明", text(a, R.id.order_detail_tbr_id));
		assertEquals("投保周期：10个月", text(a, R.id.order_detail_tbzq_id));
		assertEquals("投保金额：2660", text(a, R.id.order_detail_tbje_id));
		assertEquals("投  保  率：40%", text(a, R.id.order_detail_tbfe_id));
		assertEquals("退款账号：6222000000000000", text(a, R.id.order_detail_tkzhh_id));
		assertEquals("开  户  名：小明", text(a, R.id.order_detail_khm_id));
		assertEquals("退款人身份：本人", text(a, R.id.order_detail_tkrsf_id));
		assertEquals("400-800-0001", text(a, R.id.order_detail_mobil_id));
		click(a, R.id.order_detail_kc_name_click_id);
		assertEquals("5", nextStarted(a).getStringExtra("id"));
		// The policy query opens the web screen, passing the full page address in its "id" extra.
		click(a, R.id.order_detail_bdcx_click_id);
		Intent query = nextStarted(a);
		assertEquals(StudyNlWebActivity.class.getName(), query.getComponent().getClassName());
		assertEquals(URL + "/page/policy-query.html", query.getStringExtra("id"));

		// a policy whose holder's data is still missing sends the user to fill it in
		String id = paidOrder(token);
		StudyPolicyDetailActivity open = start(StudyPolicyDetailActivity.class, intent(StudyPolicyDetailActivity.class).putExtra("id", id));
		// The detail screen finishes itself instead of showing such a policy, and then starts the
		// fill screen with the same id.
		waitFor("the policy", () -> open.isFinishing());
		Intent perfect = nextStarted(open);
		assertEquals(StudyPerfectInformationActivity.class.getName(), perfect.getComponent().getClassName());
		assertEquals(id, perfect.getStringExtra("id"));
	}
}
