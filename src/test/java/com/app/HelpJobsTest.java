/*
 * Exercises the settings screen and what it opens: the help page, the update check and download,
 * feedback, cache clearing, sharing and the in-app web page. It also covers the screens opened by
 * a tapped push notification. Tests start activities under Robolectric, click through them and
 * read results from shadows: the latest showing alert dialog, the latest toast, and the next
 * activity started by an activity or by the application. The version-comparison tests call
 * AppUpdateUtils.showUpdateRemark directly with Gson-built beans. Push tests send the JPush
 * notification-opened broadcast and idle the main looper before checking what was started.
 */
package com.app;

import static com.app.CalendarChatJobsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.app.bean.abort.StudyUpdateBean;
import com.app.ui.activity.StudyNlWebActivity;
import com.app.ui.activity.complaint.StudyComplaitCommentActivity;
import com.app.ui.activity.help.StudyHelpMainActivity;
import com.app.ui.activity.jgkc.StudyJgDetailActivity;
import com.app.ui.activity.setting.StudyFaceBackActivity;
import com.app.ui.activity.setting.StudySettingMainActivity;
import com.app.utils.AppConfig;
import com.app.utils.AppUpdateUtils;
import com.google.gson.Gson;
import com.shangc.studytwo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.jpush.android.api.JPushInterface;

/** G1-G7 help, settings, update, feedback, cache, sharing, web pages; R1 a tapped push notification. */
public class HelpJobsTest extends AppTestCase {

	private static Application app() {
		// The application context is used for activities started outside any activity, such as the
		// installer or push targets, and to send broadcasts.
		return RuntimeEnvironment.getApplication();
	}

	private static String row(StudySettingMainActivity settings, int root) {
		// Joins all text under a settings row, then trims it and collapses each whitespace run to
		// one space. Label and value then compare as one string, for example 检查更新 V1.0.
		return texts(settings.findViewById(root)).trim().replaceAll("\\s+", " ");
	}

	private static AlertDialog alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that was dismissed earlier in the test reads as null, so alert() only reports
		// one that is still on screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private static String button(AlertDialog dialog, int which) {
		// Reads a dialog button's label by its DialogInterface constant, such as BUTTON_POSITIVE.
		return dialog.getButton(which).getText().toString();
	}

	@Test
	public void g1_helpPageShowsTheServersTitleAndPage() {
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		click(settings, R.id.setting_item_1_root);
		// The intent fired by the settings row is started as a real activity so its loaded page
		// can be read.
		StudyHelpMainActivity help = start(StudyHelpMainActivity.class, nextStarted(settings));
		waitFor("the page title", () -> text(help, R.id.app_title_txt_id).equals("关于我们"));
		// Reads the HTML that the help screen handed to loadDataWithBaseURL.
		String page = shadowOf((WebView) help.findViewById(R.id.news_detail_webview)).getLastLoadDataWithBaseURL().data;
		String logo = URL + "/img/logo.png";
		// The page's image address must be made absolute against URL. The image must also get an
		// onClick that passes that same address to imgclick.onImageClick.
		assertTrue(page, page.contains("<p>帮你找到合适的课程。</p><img src=\"" + logo + "\" onClick=\"javascript:imgclick.onImageClick('" + logo + "')\""));
	}

	@Test
	public void g2_settingsShowsItsRowsAndOpensFeedback() {
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		assertEquals("关于我们", row(settings, R.id.setting_item_1_root));
		assertEquals("检查更新 V1.0", row(settings, R.id.setting_item_2_root));
		assertEquals("意见反馈", row(settings, R.id.setting_item_3_root));
		assertEquals("给我们评分", row(settings, R.id.setting_item_4_root));
		// The cache size depends on what is on disk, so only the format is checked: a number
		// followed by one unit letter.
		assertTrue(row(settings, R.id.setting_item_5_root).matches("清除缓存 [0-9.]+[BKMG]"));
		click(settings, R.id.setting_item_4_root);
		// The rating row starts no activity in this environment.
		assertNull(shadowOf(settings).peekNextStartedActivity());
		click(settings, R.id.setting_item_3_root);
		assertEquals(StudyFaceBackActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
	}

	@Test
	public void g3_updateIsOfferedDownloadedAndHandedToTheInstaller() throws IOException {
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		click(settings, R.id.setting_item_2_root);
		waitFor("the update dialog", () -> alert() != null);
		AlertDialog offer = alert();
		assertEquals("1. 修复已知问题\n2. 优化报名流程", shadowOf(offer).getMessage().toString());
		// Cancel sits on the positive button here, so the negative button is the one that starts
		// the download.
		assertEquals("取消", button(offer, DialogInterface.BUTTON_POSITIVE));
		click(offer.getButton(DialogInterface.BUTTON_NEGATIVE));

		// The installer is started from the application context, so its shadow is checked rather
		// than the activity's.
		waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
		Intent install = shadowOf(app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("studytwo-1.0.1.apk", apk.getName());
		// The saved APK must match the served file byte for byte, which proves the download wrote
		// the whole file.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/download/studytwo-1.0.1.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void g3_newVersionComparison() {
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		Gson gson = new Gson();
		// the same version: said only on a manual check
		new AppUpdateUtils().showUpdateRemark(gson.fromJson("{Version:'1.0',Link:'/a.apk'}", StudyUpdateBean.class), true, settings);
		assertNull(alert());
		assertNull(ShadowToast.getTextOfLatestToast());
		// With false for the third argument, the same version gives the already-latest toast, and
		// still no dialog is shown.
		new AppUpdateUtils().showUpdateRemark(gson.fromJson("{Version:'1.0',Link:'/a.apk'}", StudyUpdateBean.class), false, settings);
		assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
		assertNull(alert());

		// another minor version forces the update
		new AppUpdateUtils().showUpdateRemark(gson.fromJson("{Version:'1.1.0',Link:'/a.apk'}", StudyUpdateBean.class), true, settings);
		AlertDialog forced = alert();
		// A newer minor version offers closing the app instead of cancel, and the dialog cannot be
		// cancelled.
		assertEquals("关闭程序", button(forced, DialogInterface.BUTTON_POSITIVE));
		assertFalse(shadowOf(forced).isCancelable());
		// Dismissed so that the next alert() call finds only the dialog opened next.
		forced.dismiss();

		// another patch only may be put off; an empty link is a broken update
		new AppUpdateUtils().showUpdateRemark(gson.fromJson("{Version:'1.0.2',Link:''}", StudyUpdateBean.class), true, settings);
		AlertDialog optional = alert();
		assertEquals("新版本：V1.0.2", shadowOf(optional).getTitle().toString());
		assertEquals("取消", button(optional, DialogInterface.BUTTON_POSITIVE));
		// Choosing update with an empty Link shows the broken-file toast instead of starting a
		// download.
		click(optional.getButton(DialogInterface.BUTTON_NEGATIVE));
		assertEquals("更新文件损坏！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void g3_aFailedDownloadClosesItsProgressSoTheUpdateCanBeTriedAgain() {
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		// A forced update whose link points to a file the server does not have, so the download
		// fails.
		new AppUpdateUtils().showUpdateRemark(new Gson().fromJson("{Version:'1.1.0',Link:'" + URL + "/download/missing.apk'}", StudyUpdateBean.class), true, settings);
		AlertDialog forced = alert();
		click(forced.getButton(DialogInterface.BUTTON_NEGATIVE));
		Dialog progress = ShadowDialog.getLatestDialog();
		// Pressing update shows a ProgressDialog while the download runs.
		assertTrue(progress instanceof ProgressDialog);
		waitForToast("更新下载失败，请重试！");
		assertFalse(progress.isShowing());
		// After the failure the progress dialog is gone but the forced dialog is still up, so the
		// user can press update again.
		assertTrue(forced.isShowing());
	}

	@Test
	public void g4_feedbackIsRefusedWhenEmptyAndSentOtherwise() {
		StudyFaceBackActivity feedback = start(StudyFaceBackActivity.class);
		click(feedback, R.id.faceback_click_id);
		// An empty box is refused at once with a toast and no request; the screen stays open.
		assertEquals("反馈内容不能为空哦！", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		setText(feedback, R.id.face_back_edit_id, "希望增加夜间模式");
		click(feedback, R.id.faceback_click_id);
		waitForToast("反馈成功，我们尽快解决您反馈的问题！");
		// A sent feedback finishes the screen after the success toast.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void g5_clearCacheEmptiesItAndShowsTheNewSize() throws IOException {
		File cached = new File(AppConfig.getDiskCacheDir(), "cached.dat");
		// Writes 2048 bytes into the disk cache before the screen opens, so the size shown is
		// non-zero and formatted with two decimals and K or M.
		Files.write(cached.toPath(), new byte[2048]);
		StudySettingMainActivity settings = start(StudySettingMainActivity.class);
		assertTrue(row(settings, R.id.setting_item_5_root).matches("清除缓存 \\d+\\.\\d\\d[KM]"));
		click(settings, R.id.setting_item_5_root);
		AlertDialog ask = alert();
		assertEquals("确认删除缓存么", shadowOf(ask).getTitle().toString());
		// The negative button confirms the clearing; afterwards the row must read 0B and the file
		// must be gone.
		click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
		waitFor("the new size", () -> row(settings, R.id.setting_item_5_root).equals("清除缓存 0B"));
		assertFalse(cached.exists());
	}

	@Test
	public void g6_sharingAPageReportsTheOutcome() {
		StudyJgDetailActivity business = start(StudyJgDetailActivity.class,
				new Intent(app(), StudyJgDetailActivity.class).putExtra("id", "1"));
		// Sharing is tested only once the institution's name has loaded.
		waitFor("the institution", () -> !text(business, R.id.detail_jg_name_id).isEmpty());
		click(business, R.id.shared_click_id);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// Picking the WeChat target reports success with a toast and closes the share dialog.
		click(share.findViewById(R.id.shared_wx_id));
		waitForToast("分享成功");
		assertFalse(share.isShowing());
	}

	@Test
	public void g7_webPageOpensItsAddressAndHandsPhoneLinksToTheSystem() {
		String url = URL + "/page/guide.html";
		// AppConfig.startTypeActivity with type 1 builds the intent that opens the web screen on
		// url.
		StudyNlWebActivity web = start(StudyNlWebActivity.class, AppConfig.startTypeActivity(1, url, app()));
		WebView view = web.findViewById(R.id.study_nl_web_id);
		assertEquals(url, shadowOf(view).getLastLoadedUrl());
		// The page title is fed in through the chrome client the activity installed, and it
		// becomes the screen title.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "新手指南");
		assertEquals("新手指南", text(web, R.id.app_title_txt_id));

		// A tel: link is not loaded in the view; it is handed to the system as an ACTION_VIEW
		// intent with the same URI.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000");
		Intent call = nextStarted(web);
		assertEquals(Intent.ACTION_VIEW, call.getAction());
		assertEquals(Uri.parse("tel:4000000000"), call.getData());

		String next = URL + "/page/policy-query.html";
		// An ordinary link is loaded in the same web view.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
		assertEquals(next, shadowOf(view).getLastLoadedUrl());
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "保单查询");
		// The title stays the first page's title even after the second page reports its own.
		assertEquals("新手指南", text(web, R.id.app_title_txt_id));
		// the page history as the browser engine keeps it
		shadowOf(view).pushEntryToHistory(url);
		shadowOf(view).pushEntryToHistory(next);
		// With two history entries, Back returns the view to the first page instead of finishing
		// the activity.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(url, view.getUrl());
		assertFalse(web.isFinishing());
	}

	private static void push(String extra) {
		// The broadcast is limited to this app's package and carries the package name as its
		// category. The payload goes in the JPush extra as a string.
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra);
		app().sendBroadcast(opened);
		// Idling the main looper lets the receiver run before the caller checks what it started.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void r1_tappedPushOpensTheScreenOfItsType() {
		// Type 10 with Param 1 opens the comments of complaint 1.
		push("{\"Type\":10,\"Param\":\"1\"}");
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(StudyComplaitCommentActivity.class.getName(), opened.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP and NEW_TASK, which lets the screen start from a
		// receiver's context.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags());
		StudyComplaitCommentActivity thread = start(StudyComplaitCommentActivity.class, opened);
		waitFor("the complaint's comments", () -> CalendarChatJobsTest.rowTexts(thread.findViewById(R.id.app_listview))
				.contains("示例官方 2015-03-11 09:00 已联系机构处理，请留意回访电话。"));
	}

	@Test
	public void r1_pushPayloadThatIsNotJsonOpensNothing() {
		// A payload that is not JSON and one without a Type both start nothing.
		push("打开投诉");
		push("{\"Param\":\"1\"}");
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Type 5 opens the calendar even with an empty Param.
		push("{\"Type\":5,\"Param\":\"\"}");
		assertEquals("com.app.ui.activity.calendar.StudyCalendarMainActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// a notification with no extra data at all
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
				.addCategory(app().getPackageName()).putExtra("cn.jpush.android.NOTIFICATION_ID", 7));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// A broadcast carrying no JPush extra starts nothing either.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void r1_anInstitutionPushWithoutAnIdOpensTheHomeScreen() {
		// An institution push (Type 3) with an empty Param falls back to the home screen.
		push("{\"Type\":3,\"Param\":\"\"}");
		assertEquals("com.app.ui.activity.MainActivity", shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
