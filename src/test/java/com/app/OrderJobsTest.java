/*
 * Covers enrolment and payment, coupons and the commission balance, order detail for each status,
 * cancelling, refunds, reviews, the my-orders tabs, coupons, red packets, and orders an
 * institution pays for. StudyPlayDetailActivity swaps among fragments whose views reuse the same
 * ids. shown picks the visible one, and paymentShown waits until the balance and coupon answers
 * have filled it. PayTask.answerPaidForTest sets whether payment reports success, and unpaid
 * resets it after each test. Results are checked on the server by numeric Status: 0 unpaid, 1
 * paid, 3 refund applied for, 5 reviewed, 6 cancelled.
 */
package com.app;

import static com.app.CourseJobsTest.course;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.app.bean.policy.StudyOrderDownBean;
import com.app.bean.redpear.StudyUserRedPearList;
import com.app.ui.activity.jgkc.StudyKcDetailActivity;
import com.app.ui.activity.order.StudyOrderSuccessActivity;
import com.app.ui.activity.order.StudyPerfectInformationActivity;
import com.app.ui.activity.order.StudyPlayCommentActivity;
import com.app.ui.activity.order.StudyPlayDetailActivity;
import com.app.ui.activity.order.StudyPlayReceiveCouponsActivity;
import com.app.ui.activity.order.StudyPlayRefundActivity;
import com.app.ui.activity.redpear.StudyRedPearActivity;
import com.app.ui.activity.redpear.StudyUserRedPearActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.activity.user.StudyUserOrderActivity;
import com.app.ui.fragment.play.StudyPlayFailedFragment;
import com.app.ui.shared.StudyRedPearCustomSharedDialog;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shangc.studytwo.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** P1-P8, P12-P16: enrolment, payment, coupons, order detail, cancel, refund, review, my orders, red packets. */
public class OrderJobsTest extends AppTestCase {

	@After
	public void unpaid() {
		// Resets the paid answer after every test so a true set in p2 cannot make a later payment
		// succeed.
		PayTask.answerPaidForTest(false);
	}

	/** P1 as the user does it: the course page's enrol button; returns the payment screen's intent. */
	static Intent enrol(String courseId) {
		StudyKcDetailActivity course = course(courseId);
		click(course, R.id.kc_detail_zxbm);
		// waitStarted returns the intent of the screen the enrol click started once it appears.
		return waitStarted(course);
	}

	/** The payment screen for the intent, once its balance and coupon answers have arrived. */
	static StudyPlayDetailActivity payScreen(Intent in) {
		return paymentShown(start(StudyPlayDetailActivity.class, in));
	}

	/** Waits until the payment view that the screen shows has its balance and coupon answers. */
	static StudyPlayDetailActivity paymentShown(StudyPlayDetailActivity pay) {
		// Lets the fragment switch settle before waiting, so the texts are read from the payment
		// view.
		idle(350);
		// Both texts are read from the visible fragment, so the wait follows a fragment switch
		// rather than a hidden view with the same id.
		waitFor("balance and coupons", () -> text(shown(pay), R.id.order_sf_price_id).startsWith("使用")
				&& !text(shown(pay), R.id.order_yh_price_id).isEmpty());
		return pay;
	}

	/** The view of the payment screen's fragment now shown (its three views share ids). */
	static View shown(StudyPlayDetailActivity pay) {
		// The first visible fragment is used; if none is visible, the test fails instead of
		// returning null.
		for (Fragment f : pay.getSupportFragmentManager().getFragments())
			if (f.isVisible())
				return f.getView();
		throw new AssertionError("no view shown");
	}

	static String text(View root, int id) {
		// Searches under the given view instead of the whole activity, which is needed when hidden
		// fragments hold the same ids.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The intent of the screen started last for a result (for handing its result back). */
	static Intent nextStartedFor(Activity a) {
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	static String orderId(Activity pay) {
		// Orders reach the payment screen by the orderId extra.
		return pay.getIntent().getStringExtra("orderId");
	}

	@Test
	public void p1_enrolCreatesTheOrderAndOpensItsPayment() throws IOException {
		String token = logIn();
		Intent in = enrol("3");
		assertEquals(StudyPlayDetailActivity.class.getName(), in.getComponent().getClassName());
		// Enrolling opens the payment screen with type 0.
		assertEquals(0, in.getIntExtra("type", -1));
		StudyPlayDetailActivity pay = payScreen(in);
		assertEquals("订单详细", text(pay, R.id.app_title_txt_id));
		assertEquals("初级会计职称精讲班", text(pay, R.id.order_title_id));
		assertEquals("实付金额1782元", text(pay, R.id.play_detail_sf_id));
		JsonObject order = get("/Order/" + orderId(pay), token);
		assertEquals(0, order.get("Status").getAsInt());
		// The new order is unpaid (Status 0) and its total matches the 1782 shown.
		assertEquals(1782, order.get("Total").getAsInt());
	}

	@Test
	public void p2_payWithAddressCouponAndBalanceMakesTheOrderPaid() throws IOException {
		String token = logIn();
		StudyPlayDetailActivity pay = payScreen(enrol("3"));
		assertEquals("小明 13800000000", text(pay, R.id.play_name_id));
		// Child 1 of the area selector picks the paper policy, which shows the address row.
		click(((ViewGroup) pay.findViewById(R.id.order_select_area_id)).getChildAt(1)); // a paper policy, posted to this address
		assertEquals(View.VISIBLE, pay.findViewById(R.id.order_area_click_id).getVisibility());
		assertEquals("使用20元低佣金", text(pay, R.id.order_sf_price_id));
		assertEquals("点击选择优惠券", text(pay, R.id.order_yh_price_id));
		// Row 1 of the coupon list is the 30 coupon; chooseCoupon hands the choice back as a
		// result.
		chooseCoupon(pay, 1);
		assertEquals("使用一张30.0元优惠券", text(pay, R.id.order_yh_price_id));
		((CheckBox) pay.findViewById(R.id.play_dyj_checkbox_id)).setChecked(true);
		// The 1782 total minus the 30 coupon and minus the 20 balance gives 1732.0.
		assertEquals("实付金额1732.0元", text(pay, R.id.play_detail_sf_id));

		// The next payment is answered as paid, which leads to the policy form and the finished
		// order.
		PayTask.answerPaidForTest(true);
		click(pay, R.id.play_click_id);
		Intent perfect = waitStarted(pay);
		assertEquals(StudyPerfectInformationActivity.class.getName(), perfect.getComponent().getClassName());
		assertEquals(orderId(pay), perfect.getStringExtra("id"));
		waitFor("the paid order", () -> text(pay, R.id.order_statu_id).equals("订单状态：订单完成"));
		View paid = shown(pay);
		assertEquals("使用一张30.0元优惠券", text(paid, R.id.order_yh_price_id));
		// After payment the total is shown in whole units with a currency sign, as ￥1732.
		assertEquals("￥1732", text(paid, R.id.order_sf_price_id));
		JsonObject order = get("/Order/" + orderId(pay), token);
		assertEquals(1, order.get("Status").getAsInt());
		// The server records the 20 balance used as Grab, and the user's balance drops to 0.
		assertEquals(20, order.get("Grab").getAsInt());
		assertEquals(0, get("/User/Coupon", token).get("Balance").getAsInt());
	}

	/** P3: picks the row of the coupon list (0-based) and hands the result back to the payment screen. */
	static void chooseCoupon(StudyPlayDetailActivity pay, int row) {
		click(pay, R.id.play_detail_select_yhq_click_id);
		Intent in = nextStarted(pay);
		assertEquals(StudyPlayReceiveCouponsActivity.class.getName(), in.getComponent().getClassName());
		StudyPlayReceiveCouponsActivity coupons = start(StudyPlayReceiveCouponsActivity.class, in);
		ListView list = coupons.findViewById(R.id.app_listview);
		waitFor("the coupons", () -> rows(list) > 0);
		// List positions are offset by one from data rows, so data row 1 is position 2.
		list.performItemClick(null, row + 1, 0);
		coupons.finish();
		// receiveResult delivers the coupon screen's code and intent to the payment screen for the
		// intent it started, as if that screen had returned.
		shadowOf(pay).receiveResult(in, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
	}

	@Test
	public void p3_aCouponTappedTwiceIsDroppedAndTheSumFollows() throws IOException {
		logIn();
		StudyPlayDetailActivity pay = payScreen(enrol("3"));
		chooseCoupon(pay, 1);
		assertEquals("使用一张30.0元优惠券", text(pay, R.id.order_yh_price_id));
		// 1782 minus the 30 coupon gives 1752.0.
		assertEquals("实付金额1752.0元", text(pay, R.id.play_detail_sf_id)); // the balance is not ticked
		click(pay, R.id.play_detail_select_yhq_click_id);
		StudyPlayReceiveCouponsActivity coupons = start(StudyPlayReceiveCouponsActivity.class, nextStarted(pay));
		ListView list = coupons.findViewById(R.id.app_listview);
		waitFor("the coupons", () -> rows(list) > 0);
		assertEquals(2, rows(list)); // the platform's and this institution's
		list.performItemClick(null, 2, 0);
		// Tapping the same coupon a second time deselects it.
		list.performItemClick(null, 2, 0);
		coupons.finish();
		assertEquals(102, shadowOf(coupons).getResultCode());
		// The result still uses code 102, but the empty redid means no coupon is chosen.
		assertEquals("", shadowOf(coupons).getResultIntent().getStringExtra("redid"));
		// The result is matched to the request the payment screen started for a result.
		shadowOf(pay).receiveResult(nextStartedFor(pay), 102, shadowOf(coupons).getResultIntent());
		assertEquals("点击选择优惠券", text(pay, R.id.order_yh_price_id));
		// With no coupon and no balance the sum is back to 1782.0; ticking the balance then gives
		// 1782 − 20 = 1762.0.
		assertEquals("实付金额1782.0元", text(pay, R.id.play_detail_sf_id));
		((CheckBox) pay.findViewById(R.id.play_dyj_checkbox_id)).setChecked(true);
		assertEquals("实付金额1762.0元", text(pay, R.id.play_detail_sf_id));
	}

	@Test
	public void p4_anUnpaidAnswerShowsTheFailedViewAndWithdrawsThePayment() throws IOException {
		String token = logIn();
		StudyPlayDetailActivity pay = payScreen(enrol("3"));
		String orderNo = pay.getIntent().getStringExtra("orderNo");
		List<String> done = new CopyOnWriteArrayList<>();
		// Records each finished Volley request as its method number and URL. The copy-on-write
		// list lets the request thread add entries while the waitFor condition reads them.
		RequestQueue.RequestFinishedListener<Object> finished = r -> done.add(r.getMethod() + " " + r.getUrl());
		StudyTwoApplication.getRequestQueue().addRequestFinishedListener(finished);
		// The paid answer is false by default, so this payment fails.
		click(pay, R.id.play_click_id);
		waitFor("the failed view", () -> pay.findViewById(R.id.play_failed_ddh_id) != null);
		idle(350);
		// The failed view clears the screen title.
		assertEquals("", text(pay, R.id.app_title_txt_id));
		assertEquals(orderNo, text(pay, R.id.play_failed_ddh_id));
		assertEquals("1782元", text(pay, R.id.play_failed_fkze_id));
		String payment = pay.getIntent().getStringExtra("zf_id");
		// Volley's method 3 is DELETE, so this waits for the payment record to be deleted.
		waitFor("the payment withdrawn", () -> done.contains("3 " + URL + "/Order/Payment/" + payment));
		StudyTwoApplication.getRequestQueue().removeRequestFinishedListener(finished);
		// so a late notice from the payment service can no longer pay it
		assertEquals(1004, call("POST", "/Order/Payment/Notify/" + payment, token, null).getAsJsonObject().get("Code").getAsInt());
		assertEquals(0, get("/Order/" + orderId(pay), token).get("Status").getAsInt());

		// From the failed view, viewing the order shows it as unpaid; retrying returns to the
		// payment view with its pay button.
		click(pay, R.id.play_failed_ckdd_click_id);
		waitFor("the order", () -> text(pay, R.id.order_statu_id).equals("订单状态：未支付"));
		click(pay, R.id.play_failed_click_id);
		idle(350);
		assertEquals("订单详细", text(pay, R.id.app_title_txt_id));
		assertTrue(shown(pay).findViewById(R.id.play_click_id) != null);
	}

	/** P5 as my orders opens it. */
	static StudyPlayDetailActivity detail(String orderId) {
		StudyPlayDetailActivity a = start(StudyPlayDetailActivity.class,
				intent(StudyPlayDetailActivity.class).putExtra("orderId", orderId).putExtra("type", 2));
		// The data extra is present once the order answer has been stored in the intent.
		waitFor("the order", () -> a.getIntent().hasExtra("data"));
		return a;
	}

	static String newOrder(String courseId, String token) throws IOException {
		// Creates an unpaid order for the course through the API and returns its ID.
		return call("POST", "/Order", token, "{\"CourseID\":\"" + courseId + "\"}").getAsJsonObject().get("ID").getAsString();
	}

	@Test
	public void p5_orderDetailShowsTheStatusAndWhatEachStatusOffers() throws IOException {
		String token = logIn();
		// Order 2 is finished with a 40% policy, so it offers a refund and hides the confirm
		// button.
		View v = shown(detail("2"));
		assertEquals("订单状态：订单完成", text(v, R.id.order_statu_id));
		assertEquals("保单", text(v, R.id.order_state_id));
		assertEquals("保单号：BD201503020900002", text(v, R.id.play_detail_bdh1_id));
		assertEquals("保单比例：40%", text(v, R.id.play_detail_bdh_bl_id));
		assertEquals("使用一张20.0元优惠券", text(v, R.id.order_yh_price_id));
		assertEquals("申请退款", text(v, R.id.play_detail_qx_click_id));
		assertEquals(View.VISIBLE, v.findViewById(R.id.play_success_buttom_id).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.play_detail_qd_click_id).getVisibility());

		// Order 1 is graduated, so it offers a review instead of the bottom bar.
		v = shown(detail("1"));
		assertEquals("结业", text(v, R.id.order_state_id));
		assertEquals(View.GONE, v.findViewById(R.id.play_success_buttom_id).getVisibility());
		assertTrue(v.findViewById(R.id.play_detail_qd_click_id).isShown());
		assertEquals("结业评价", text(v, R.id.play_detail_qd_click_id));

		String id = newOrder("3", token);
		StudyPlayDetailActivity unpaid = detail(id);
		v = shown(unpaid);
		assertEquals("订单状态：未支付", text(v, R.id.order_statu_id));
		assertEquals("订单号：" + get("/Order/" + id, token).get("OrderNo").getAsString(), text(v, R.id.play_detail_ddh_id));
		assertEquals("取消订单", text(v, R.id.play_detail_qx_click_id));
		assertTrue(v.findViewById(R.id.play_detail_qd_click_id).isShown());
		// On an unpaid order the confirm button goes to payment, switching the shown view to the
		// payment one.
		click(v.findViewById(R.id.play_detail_qd_click_id));
		idle(350);
		assertEquals("实付金额1782元", text(shown(unpaid), R.id.play_detail_sf_id));
	}

	@Test
	public void p6_cancelAnUnpaidOrder() throws IOException {
		String token = logIn();
		String id = newOrder("3", token);
		StudyPlayDetailActivity a = detail(id);
		// 去支付, the payment fails, 查看订单: the cancel button is on the order shown again
		click(shown(a).findViewById(R.id.play_detail_qd_click_id));
		click(shown(paymentShown(a)).findViewById(R.id.play_click_id));
		waitFor("the failed view", () -> a.findViewById(R.id.play_failed_ddh_id) != null);
		click(a, R.id.play_failed_ckdd_click_id);
		waitFor("the order", () -> text(shown(a), R.id.order_statu_id).equals("订单状态：未支付"));
		click(shown(a).findViewById(R.id.play_detail_qx_click_id));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定取消订单吗？", shadowOf(confirm).getTitle().toString());
		// The negative button confirms the cancel; the screen finishes and the order moves to
		// Status 6.
		click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
		waitForToast("订单取消成功！");
		assertTrue(a.isFinishing());
		assertEquals(6, get("/Order/" + id, token).get("Status").getAsInt());
	}

	@Test
	public void p7_applyForARefund() throws IOException {
		String token = logIn();
		StudyPlayDetailActivity a = detail("2");
		click(shown(a).findViewById(R.id.play_detail_qx_click_id));
		Intent in = nextStarted(a);
		// The policy share of 40 reaches the refund screen as the protect extra.
		assertEquals(40, in.getIntExtra("protect", 0));
		StudyPlayRefundActivity refund = start(StudyPlayRefundActivity.class, in);
		assertEquals("1064.0", text(refund, R.id.play_refund_je_id)); // 40% of the 2660 paid
		setText(refund, R.id.play_refund_edittext_id, "时间冲突");
		click(refund, R.id.play_refund_confirm_id);
		// A reason typed into the box is not enough; a reason must also be picked from the list.
		assertEquals("理由跟退保说明不能为空！", ShadowToast.getTextOfLatestToast());
		// Opens the reasons popup fragment, whose list has three reasons.
		click(refund, R.id.play_refund_root_id);
		ListView reasons = refund.getSupportFragmentManager().findFragmentById(R.id.play_refund_popu_fragment_id).getView()
				.findViewById(R.id.app_listview);
		waitFor("the reasons", () -> rows(reasons) == 3);
		// Position 1 picks the reason shown as 课程时间不合适.
		reasons.performItemClick(null, 1, 0);
		assertEquals("课程时间不合适", text(refund, R.id.play_refund_ly_id));
		click(refund, R.id.play_refund_confirm_id);
		waitForToast("退保申请成功，等待审核!");
		assertTrue(refund.isFinishing());
		JsonObject order = get("/Order/2", token);
		// The refund application moves order 2 to Status 3.
		assertEquals(3, order.get("Status").getAsInt());
	}

	@Test
	public void p8_reviewAFinishedCourse() throws IOException {
		String token = logIn();
		StudyPlayDetailActivity a = detail("1");
		click(shown(a).findViewById(R.id.play_detail_qd_click_id));
		Intent in = nextStarted(a);
		assertEquals(StudyPlayCommentActivity.class.getName(), in.getComponent().getClassName());
		StudyPlayCommentActivity review = start(StudyPlayCommentActivity.class, in);
		assertEquals("教师资格证面试班", text(review, R.id.order_title_id));
		click(review, R.id.pay_comment_confirm_click_id);
		// A review with no text is refused; the rating alone does not count.
		assertEquals("评价内容不能为空哦！", ShadowToast.getTextOfLatestToast());
		((RatingBar) review.findViewById(R.id.ratingbar_Indicator)).setRating(3.5f);
		setText(review, R.id.play_comment_edit_id, "老师讲得很清楚");
		click(review, R.id.pay_comment_confirm_click_id);
		waitForToast("评价成功");
		assertTrue(review.isFinishing());
		// A sent review moves order 1 to Status 5.
		assertEquals(5, get("/Order/1", token).get("Status").getAsInt());
	}

	static View tab(StudyUserOrderActivity orders, int page) {
		// FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so the
		// tab's page is looked up by position.
		return orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.policy_fragment_id + ":" + page).getView();
	}

	/** Waits for a list screen's answer: n rows, or its empty view when n is 0. */
	static ListView loaded(View screen, int n) {
		ListView list = screen.findViewById(R.id.app_listview);
		ViewGroup empty = screen.findViewById(R.id.error_layout);
		// For n of 0 it waits for the error layout to be visible with its no-data text, since the
		// list then has no rows to count.
		waitFor(n + " rows", () -> n > 0 ? rows(list) == n
				: empty.getVisibility() == View.VISIBLE && ((TextView) empty.getChildAt(1)).getText().toString().equals("暂无数据，点击刷新"));
		return list;
	}

	/** A row as the list shows it. */
	static View rowView(ListView list, int index) {
		// Builds a fresh view for a data row, offset past the header views.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void leavingAFailedPaymentAtOnceIsSafe() throws Exception {
		String token = logIn();
		// Built with a controller so the lifecycle can be driven by hand below.
		ActivityController<StudyPlayDetailActivity> c = Robolectric.buildActivity(StudyPlayDetailActivity.class,
				intent(StudyPlayDetailActivity.class).putExtra("orderId", newOrder("3", token)).putExtra("type", 2)).setup();
		StudyPlayDetailActivity a = c.get();
		waitFor("the order", () -> a.getIntent().hasExtra("data"));
		click(shown(a).findViewById(R.id.play_detail_qd_click_id));
		click(shown(paymentShown(a)).findViewById(R.id.play_click_id));
		// one task at a time, so that the user leaves as soon as the failed view is added, before
		// its delayed request
		long end = System.currentTimeMillis() + 10000;
		// Runs main-looper tasks one at a time until the failed fragment is added, with a
		// ten-second limit, so the user can leave before any later task runs.
		while (a.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof StudyPlayFailedFragment)) {
			assertTrue("the failed view", System.currentTimeMillis() < end);
			// Sleeps while the looper is idle, to give the payment answer time to arrive.
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(20);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The screen is destroyed before the failed view's delayed request. The idle that follows
		// runs that request, and the test passes if nothing throws.
		c.pause().stop().destroy();
		idle(300);
	}

	@Test
	public void p12_myOrdersInTheirFiveTabs() throws IOException {
		String token = logIn();
		// One new unpaid order plus the user's two existing orders give three rows in the all tab.
		newOrder("3", token);
		StudyUserOrderActivity orders = start(StudyUserOrderActivity.class);
		idle(500);
		ListView all = loaded(tab(orders, 0), 3);
		assertEquals("初级会计职称精讲班", text(rowView(all, 0), R.id.order_title_id));
		assertEquals("待支付", text(rowView(all, 0), R.id.order_state_id));
		assertEquals("已投保", text(rowView(all, 1), R.id.order_state_id));
		int[] titles = { R.id.policy_wzf_title_id, R.id.policy_ywc_title_id, R.id.policy_tk_title_id, R.id.policy_pj_title_id };
		// Expected row counts for tabs 1 to 4, matching titles by index; 0 means the empty view.
		int[] counts = { 1, 1, 0, 0 }; // unpaid, finished, refunding, reviewed
		for (int i = 0; i < titles.length; i++) {
			click(orders, titles[i]);
			idle(500);
			loaded(tab(orders, i + 1), counts[i]);
		}
		assertEquals("完成", text(rowView(loaded(tab(orders, 2), 1), 0), R.id.order_state_id));
		// Position 2 is data row 1, the paid order 2, which opens its detail with type 2.
		all.performItemClick(null, 2, 0);
		Intent in = nextStarted(orders);
		assertEquals(StudyPlayDetailActivity.class.getName(), in.getComponent().getClassName());
		assertEquals("2", in.getStringExtra("orderId"));
		assertEquals(2, in.getIntExtra("type", 0));
	}

	@Test
	public void p13_deleteAnUnpaidOrderBySwipe() throws IOException {
		String token = logIn();
		String id = newOrder("3", token);
		StudyUserOrderActivity orders = start(StudyUserOrderActivity.class);
		idle(500);
		ListView all = loaded(tab(orders, 0), 3);
		// A paid order cannot be swiped, so only unpaid ones can be deleted.
		assertFalse(((SwipeLayout) rowView(all, 1).findViewById(R.id.swipe)).isSwipeEnabled()); // a paid one stays
		View unpaid = rowView(all, 0);
		assertTrue(((SwipeLayout) unpaid.findViewById(R.id.swipe)).isSwipeEnabled());
		// Clicking the menu behind the swipe deletes the order; the server then answers code 1004
		// for it.
		click(unpaid.findViewById(R.id.ll_menu));
		waitFor("the row gone", () -> rows(all) == 2);
		assertEquals(1004, get("/Order/" + id, token).get("Code").getAsInt());
	}

	@Test
	public void p14_myCouponsAndCommissionBalance() throws Exception {
		logIn();
		StudyUserRedPearActivity mine = start(StudyUserRedPearActivity.class);
		// The coupon list is searched from the activity's content root.
		ListView list = loaded(mine.findViewById(android.R.id.content), 2);
		assertEquals("抵用金额20元", text(mine, R.id.user_redpear_list_num_id));
		// The balance line reads 20, and the count reads 2 for the platform and institution
		// coupons.
		assertEquals("2", text(mine, R.id.user_redpear_num_id));
		View platform = rowView(list, 0), business = rowView(list, 1);
		assertEquals("平台通用券", text(platform, R.id.user_redpear_txt_title_id));
		assertEquals("20元", text(platform, R.id.user_redpear_price_id));
		assertEquals("（平台券）", text(platform, R.id.user_redpear_price_lx_id));
		assertTrue(text(platform, R.id.user_redpear_txt_time_id).endsWith("-2030.12.31"));
		assertEquals("（机构券）", text(business, R.id.user_redpear_price_lx_id));
		assertEquals("永不过期", text(business, R.id.user_redpear_txt_time_id));
		// a coupon still valid is drawn as valid, one that has expired as expired
		assertEquals(R.drawable.user_redpear_item_yx, shadowOf(platform.findViewById(R.id.user_redpear_price_root_id).getBackground()).getCreatedFromResId());
		// Sets the private Overdue field on row 0's bean to a past date, so redrawing the row
		// gives the expired background.
		Field overdue = StudyUserRedPearList.class.getDeclaredField("Overdue");
		overdue.setAccessible(true);
		overdue.set(row(list, 0), "2015-03-01T00:00:00");
		assertEquals(R.drawable.user_redpear_item_wx, shadowOf(rowView(list, 0).findViewById(R.id.user_redpear_price_root_id).getBackground()).getCreatedFromResId());
		// the never-expiring coupon drawn in the row that showed the expired one is valid
		assertEquals(R.drawable.user_redpear_item_yx, shadowOf(reused(list, 0, 1).findViewById(R.id.user_redpear_price_root_id).getBackground()).getCreatedFromResId());
	}

	@Test
	public void p15_earnARedPacketBySharing() throws IOException {
		String token = logIn();
		// Built with a controller so pause and resume can be called after sharing.
		ActivityController<StudyRedPearActivity> c = Robolectric.buildActivity(StudyRedPearActivity.class, intent(StudyRedPearActivity.class)).setup();
		StudyRedPearActivity red = c.get();
		waitFor("the packet", () -> red.findViewById(R.id.red_pear_first_root_scroll_id).getVisibility() == View.VISIBLE);
		idle(350);
		click(red, R.id.app_title_right_root);
		// The title bar's right button opens the user's coupons.
		assertEquals(StudyUserRedPearActivity.class.getName(), nextStarted(red).getComponent().getClassName());
		click(red, R.id.red_pear_qn_click_id);
		// the share text is fetched again first if it has not come yet
		waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof StudyRedPearCustomSharedDialog);
		Dialog share = ShadowDialog.getLatestDialog();
		click(share.findViewById(R.id.shared_wx_id));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming the screen is the return from the share target, after which the
		// packet is opened.
		c.pause().resume();
		idle(2000);
		waitFor("the opened packet", () -> red.findViewById(R.id.red_pear_root_id).getVisibility() == View.VISIBLE);
		assertEquals("5", text(red, R.id.red_pear_account_txt_id));
		assertEquals("红包已存入抵佣金，报名时可抵扣学费", text(red, R.id.red_pear_webview_2));
		// The 5 from the packet is added to the demo balance of 20, giving 25.
		assertEquals(25, get("/User/Coupon", token).get("Balance").getAsInt());
	}

	@Test
	public void p16_theOrderSummaryShowsAnOrderHandedToIt() throws IOException {
		String token = logIn();
		// The summary screen takes the order as a bean built from the server's JSON.
		StudyOrderDownBean order = new Gson().fromJson(get("/Order/2", token), StudyOrderDownBean.class);
		StudyOrderSuccessActivity summary = start(StudyOrderSuccessActivity.class, intent(StudyOrderSuccessActivity.class).putExtra("data", order));
		assertEquals("订单状态：保单", text(summary, R.id.order_statu_id));
		assertEquals("考研政治全程班", text(summary, R.id.order_title_id));
		assertEquals("使用一张20元优惠券", text(summary, R.id.order_yh_price_id));
		assertEquals("￥2660", text(summary, R.id.order_sf_price_id));
		// The 2680 price minus the 20 coupon gives the 2660 paid.
		assertEquals("￥2680", text(summary, R.id.order_price_id));
		// a cancelled order, the last of the seven states
		JsonObject cancelled = get("/Order/2", token);
		// Only the local copy is changed to Status 6; the server order stays as it was.
		cancelled.addProperty("Status", 6);
		StudyOrderSuccessActivity last = start(StudyOrderSuccessActivity.class, intent(StudyOrderSuccessActivity.class)
				.putExtra("data", new Gson().fromJson(cancelled, StudyOrderDownBean.class)));
		assertEquals("订单状态：已取消", text(last, R.id.order_statu_id));
	}

	@Test
	public void aGuestWhoEnrolsIsSentToLogIn() {
		StudyKcDetailActivity course = course("3");
		click(course, R.id.kc_detail_zxbm);
		waitForToast("请先登录");
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(course).getComponent().getClassName());
		// A guest is sent to log in with a toast, and the course screen finishes.
		assertTrue(course.isFinishing());
	}

	@Test
	public void anOrderTheInstitutionPaysForGoesStraightToThePolicyForm() throws IOException {
		String token = logIn();
		StudyPlayDetailActivity pay = payScreen(enrol("3"));
		click(pay, R.id.play_item_root_other_id);
		// Tapping the other-payment row ticks its check box.
		assertTrue(((CheckBox) pay.findViewById(R.id.play_item_root_other_id).findViewById(R.id.play_zfb_checkbox_id)).isChecked());
		click(pay, R.id.play_click_id);
		waitForToast("机构代购等待确认！");
		assertEquals(StudyPerfectInformationActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
		// This path shows its own toast, starts the policy form and finishes the payment screen.
		assertTrue(pay.isFinishing());
		// no payment was made: the order stays unpaid, and a notice without the payment's secret is refused
		assertEquals(0, get("/Order/" + orderId(pay), token).get("Status").getAsInt());
		// Opens a payment with Mode 3 through the API, then sends its notice without a token.
		String payment = call("PUT", "/Order/Payment", token, "{\"OrderID\":\"" + orderId(pay) + "\",\"Mode\":3}").getAsJsonObject().get("ID").getAsString();
		assertEquals(1011, call("POST", "/Order/Payment/Notify/" + payment, null, null).getAsJsonObject().get("Code").getAsInt());
		assertEquals(0, get("/Order/" + orderId(pay), token).get("Status").getAsInt());
	}
}
