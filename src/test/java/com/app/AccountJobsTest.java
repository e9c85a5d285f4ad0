package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.app.ui.activity.MainActivity;
import com.app.ui.activity.calendar.StudyCalendarMainActivity;
import com.app.ui.activity.user.StudyUserAreaActivity;
import com.app.ui.activity.user.StudyUserChangeNickActivity;
import com.app.ui.activity.user.StudyUserChangePwdActivity;
import com.app.ui.activity.user.StudyUserCommentActivity;
import com.app.ui.activity.user.StudyUserFavActivity;
import com.app.ui.activity.user.StudyUserInfoActivity;
import com.app.ui.activity.user.StudyUserLoginActivity;
import com.app.ui.activity.user.StudyUserOrderActivity;
import com.app.ui.activity.user.StudyUserPolicyActivity;
import com.app.ui.activity.user.StudyUserRegisterActivity;
import com.app.ui.activity.user.StudyUserResetPwdActivity;
import com.app.ui.activity.user.StudyUserXxActivity;
import com.app.ui.activity.user.StudyUserXxDetailActivity;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.shangc.studytwo.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stubserver.StubServer;

/** A1-A10: the account. */
public class AccountJobsTest extends AppTestCase {

	private SharedPreferencesUtil prefs;

	@Before
	public void preferences() {
		prefs = SharedPreferencesUtil.getInstance();
	}

	/** The phone's media store: a file handed to the camera is scanned there first (it keeps its file address). */
	public static class MediaStoreStandIn extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static boolean canLogIn(String mobile, String password) throws Exception {
		return get("/User?mobile=" + mobile + "&password=" + password, null).has("Token");
	}

	/** Asks for an SMS code on the register or reset screen and fills the form with it. */
	private static void fillWithCode(Activity screen, String mobile, String password) {
		setText(screen, R.id.user_register_1_ed, mobile);
		click(screen, R.id.user_register_1_send_click);
		waitForToast("获取成功，请注意查收短信！");
		setText(screen, R.id.user_register_2_ed, StubServer.smsCode(mobile));
		setText(screen, R.id.user_register_3_ed, password);
		setText(screen, R.id.user_register_4_ed, password);
	}

	private static void pickFromDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next picture screen started for a result: writes a real image where it was asked to, and answers OK. */
	private static ShadowActivity.IntentForResult answerWithImage(Activity activity, String action) throws Exception {
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, next.intent.getAction());
		Uri out = next.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(Paths.get("stubs/data/files/img/c1.png"), Paths.get(out.getPath()), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, null);
		return next;
	}

	private static ListView inboxTab(StudyUserXxActivity box, int tab) {
		Fragment page = box.getSupportFragmentManager().getFragments().get(tab);
		return page.getView().findViewById(R.id.app_listview);
	}

	/** Logs the demo user in on the login screen, with 记住密码 left ticked or unticked first. */
	private static StudyUserLoginActivity logInOnTheScreen(boolean keepPassword) {
		StudyUserLoginActivity login = start(StudyUserLoginActivity.class);
		setText(login, R.id.user_login_name_id, DEMO_MOBILE);
		setText(login, R.id.user_login_pwd_id, DEMO_PASSWORD);
		if (!keepPassword)
			click(login, R.id.user_register);
		click(login, R.id.user_login_login_id);
		waitForToast("登入成功！");
		return login;
	}

	@Test
	public void a1_logInStoresTheTokenAndTheUser() throws Exception {
		StudyUserLoginActivity login = logInOnTheScreen(true);
		assertTrue(login.isFinishing());
		assertTrue(prefs.getIsLogin());
		assertEquals("1", prefs.getUserId());
		assertEquals("小明", prefs.getUserNick());
		assertEquals("/img/u1.png", prefs.getUserFace());
		assertEquals(DEMO_PASSWORD, prefs.getPasswd());
		assertEquals("小明", get("/User", prefs.getToken()).get("Nick").getAsString());
	}

	@Test
	public void a1_anUntickedRememberBoxKeepsNoPassword() throws Exception {
		logInOnTheScreen(false);
		assertEquals(DEMO_MOBILE, prefs.getUserName());
		assertEquals("", prefs.getPasswd());
		assertEquals("", text(start(StudyUserLoginActivity.class), R.id.user_login_pwd_id));
	}

	@Test
	public void a2_registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
		StudyUserLoginActivity login = start(StudyUserLoginActivity.class);
		click(login, R.id.user_login_register_id);
		Intent toRegister = shadowOf(login).getNextStartedActivityForResult().intent;
		StudyUserRegisterActivity register = start(StudyUserRegisterActivity.class, toRegister);
		fillWithCode(register, "13900000001", "abc123");
		assertTrue(text(register, R.id.user_register_1_send_txt).endsWith("s重发"));
		click(register, R.id.user_register_click_id);
		waitFor("the registration", register::isFinishing);
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		waitForToast("登入成功！");
		assertEquals("学员0001", prefs.getUserNick());
		assertEquals("13900000001", text(login, R.id.user_login_name_id));
		assertTrue(canLogIn("13900000001", "abc123"));
	}

	@Test
	public void a3_resetAForgottenPasswordRefillsTheLoginScreen() throws Exception {
		prefs.setUserName(DEMO_MOBILE);
		prefs.setPasswd("forgotten");
		StudyUserLoginActivity login = start(StudyUserLoginActivity.class);
		assertEquals("forgotten", text(login, R.id.user_login_pwd_id));
		click(login, R.id.login_reset_click_id);
		Intent toReset = shadowOf(login).getNextStartedActivityForResult().intent;
		StudyUserResetPwdActivity reset = start(StudyUserResetPwdActivity.class, toReset);
		fillWithCode(reset, DEMO_MOBILE, "654321");
		click(reset, R.id.user_register_click_id);
		waitFor("the reset", reset::isFinishing);
		shadowOf(login).receiveResult(toReset, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
		assertEquals("", text(login, R.id.user_login_pwd_id));
		assertEquals(DEMO_MOBILE, text(login, R.id.user_login_name_id));
		assertTrue(canLogIn(DEMO_MOBILE, "654321"));
	}

	@Test
	public void a4_changeThePasswordFromTheUserInfoScreen() throws Exception {
		logIn();
		prefs.setSavePasswd(true);
		StudyUserInfoActivity info = start(StudyUserInfoActivity.class);
		click(info, R.id.user_info_pwd_root_id);
		StudyUserChangePwdActivity change = start(StudyUserChangePwdActivity.class, nextStarted(info));
		setText(change, R.id.change_passwd_old_id, DEMO_PASSWORD);
		setText(change, R.id.change_passwd_1_id, "654321");
		setText(change, R.id.change_passwd_2_id, "654321");
		click(change, R.id.change_passwd_click_id);
		waitForToast("密码更改成功！");
		assertTrue(change.isFinishing());
		assertEquals("654321", prefs.getPasswd());
		assertTrue(canLogIn(DEMO_MOBILE, "654321"));
	}

	@Test
	public void a5_changeTheNickname() throws Exception {
		logIn();
		ActivityController<StudyUserInfoActivity> controller = Robolectric.buildActivity(StudyUserInfoActivity.class).setup();
		StudyUserInfoActivity info = controller.get();
		assertEquals("小明", text(info, R.id.user_info_name_id));
		click(info, R.id.user_info_nick_root_id);
		StudyUserChangeNickActivity nick = start(StudyUserChangeNickActivity.class, nextStarted(info));
		assertEquals("小明", ((EditText) nick.findViewById(R.id.change_nick_old_id)).getHint().toString());
		setText(nick, R.id.change_nick_old_id, "小红");
		click(nick, R.id.change_passwd_click_id);
		waitForToast("昵称更改成功！");
		assertTrue(nick.isFinishing());
		assertEquals("小红", get("/User", prefs.getToken()).get("Nick").getAsString());
		controller.pause().resume();
		assertEquals("小红", text(info, R.id.user_info_name_id));
	}

	@Test
	public void a6_changeTheAvatarFromTheProfileTabAndFromUserInfo() throws Exception {
		String token = logIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		click(main, R.id.user_face_img_id);
		pickFromDialog(0);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		File photo = File.createTempFile("photo", ".png");
		Files.copy(Paths.get("stubs/data/files/img/c1.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		answerWithImage(main, "com.android.camera.action.CROP");
		waitFor("the new avatar", () -> prefs.getUserFace().startsWith("/img/face/"));
		String first = prefs.getUserFace();
		assertEquals(first, get("/User", token).get("Face").getAsString());
		assertEquals(200, ((HttpURLConnection) new URL(URL + first).openConnection()).getResponseCode());

		Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
		StudyUserInfoActivity info = start(StudyUserInfoActivity.class);
		click(info, R.id.user_info_face_root_id);
		pickFromDialog(1);
		answerWithImage(info, MediaStore.ACTION_IMAGE_CAPTURE);
		answerWithImage(info, "com.android.camera.action.CROP");
		waitFor("the second avatar", () -> !prefs.getUserFace().equals(first));
		assertEquals(prefs.getUserFace(), get("/User", token).get("Face").getAsString());
	}

	@Test
	public void a7_logOutAfterConfirming() throws Exception {
		logIn();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		waitFor("the user's figures", () -> text(main, R.id.user_dyj_id).equals("抵佣金：20元"));
		click(main, R.id.user_center_item_11_root);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出登录么！", shadowOf(dialog).getMessage().toString());
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertTrue(prefs.getIsLogin());
		idle(2000);
		assertFalse(prefs.getIsLogin());
		assertEquals("", prefs.getToken());
		assertEquals("昵称：游客", text(main, R.id.user_name_id));
		assertEquals("点击登录", text(main, R.id.user_center_item_11_root));
	}

	@Test
	public void a7_aLogoutConfirmedJustBeforeLeavingStillLogsOut() throws Exception {
		logIn();
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		click(home.get(), R.id.rbFive);
		click(home.get(), R.id.user_center_item_11_root);
		click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
		home.pause().stop().destroy();
		idle(2000);
		assertFalse(prefs.getIsLogin());
		assertEquals("", prefs.getToken());
	}

	@Test
	public void a8_theAddressLoadsAndIsSavedAndHandedBack() throws Exception {
		String token = logIn();
		StudyUserInfoActivity info = start(StudyUserInfoActivity.class);
		click(info, R.id.user_info_wl_root_id);
		StudyUserAreaActivity area = start(StudyUserAreaActivity.class, nextStarted(info));
		waitFor("the address", () -> text(area, R.id.user_area_address_id).equals("中关村大街1号"));
		assertEquals("小明", text(area, R.id.user_area_name_id));
		setText(area, R.id.user_area_province_id, "江西省");
		setText(area, R.id.user_area_city_id, "南昌市");
		setText(area, R.id.user_area_district_id, "东湖区");
		setText(area, R.id.user_area_address_id, "八一大道100号");
		click(area, R.id.user_area_save_id);
		waitForToast("地址保存成功！");
		assertEquals(101, shadowOf(area).getResultCode());
		Intent back = shadowOf(area).getResultIntent();
		assertEquals("江西省 南昌市 东湖区", back.getStringExtra("address"));
		assertEquals("八一大道100号", back.getStringExtra("xxarea"));
		assertEquals(DEMO_MOBILE, back.getStringExtra("mobile"));
		assertEquals("八一大道100号", get("/User/Address", token).get("Address").getAsString());
	}

	@Test
	public void a9_theInboxShowsBothTabsAndAMessagesDetail() throws Exception {
		String token = logIn();
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		click(main.findViewById(R.id.user_center_item_5_root).findViewById(R.id.user_root_id));
		StudyUserXxActivity box = start(StudyUserXxActivity.class, nextStarted(main));
		idle(500);
		ListView system = inboxTab(box, 0);
		waitFor("the system messages", () -> rows(system) == 2);
		click(box, R.id.hot_jg_title_id);
		assertEquals(1, ((ViewPager) box.findViewById(R.id.two_fragment_id)).getCurrentItem());
		idle(500);
		ListView notices = inboxTab(box, 1);
		waitFor("the notices", () -> rows(notices) == 1);
		assertFalse(call("GET", "/Message/Notice", token, null).getAsJsonArray().get(0).getAsJsonObject().get("IsRead").getAsBoolean());
		notices.performItemClick(null, 1, 0);
		Intent open = nextStarted(box);
		assertEquals("3", open.getStringExtra("id"));
		StudyUserXxDetailActivity detail = start(StudyUserXxDetailActivity.class, open);
		waitFor("the message", () -> text(detail, R.id.notification_detail_title_id).equals("结业通知"));
		assertTrue(call("GET", "/Message/Notice", token, null).getAsJsonArray().get(0).getAsJsonObject().get("IsRead").getAsBoolean());
	}

	@Test
	public void screensWithTabsAreBuiltAgainAfterARotation() throws Exception {
		logIn();
		List<Class<? extends FragmentActivity>> screens = List.of(StudyUserXxActivity.class, StudyCalendarMainActivity.class, StudyUserPolicyActivity.class,
				StudyUserOrderActivity.class, StudyUserFavActivity.class, StudyUserCommentActivity.class);
		for (Class<? extends FragmentActivity> type : screens) {
			ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(type).setup();
			idle(600);
			waitFor(type.getSimpleName(), () -> pending() == 0);
			screen.recreate();
			idle(600);
			waitFor(type.getSimpleName() + " again", () -> pending() == 0);
			assertNotNull(type.getSimpleName(), screen.get().getSupportFragmentManager().getFragments().get(0).getView());
		}
		ListView system = inboxTab((StudyUserXxActivity) Robolectric.buildActivity(StudyUserXxActivity.class).setup().recreate().get(), 0);
		idle(600);
		waitFor("the system messages", () -> rows(system) == 2);
	}

	@Test
	public void a10_swipingAMessageDeletesIt() throws Exception {
		String token = logIn();
		StudyUserXxActivity box = start(StudyUserXxActivity.class);
		idle(500);
		ListView system = inboxTab(box, 0);
		waitFor("the system messages", () -> rows(system) == 2);
		String first = call("GET", "/Message/System", token, null).getAsJsonArray().get(0).getAsJsonObject().get("ID").getAsString();
		idle(100);
		SwipeLayout row = system.getChildAt(1).findViewById(R.id.swipe);
		row.open(false);
		click(row.findViewById(R.id.ll_menu));
		waitFor("the deletion", () -> rows(system) == 1);
		JsonArray left = call("GET", "/Message/System", token, null).getAsJsonArray();
		assertEquals(1, left.size());
		assertNotEquals(first, left.get(0).getAsJsonObject().get("ID").getAsString());
	}

	@Test
	public void logInChecksItsFieldsAndShowsTheServersRefusal() {
		StudyUserLoginActivity login = start(StudyUserLoginActivity.class);
		click(login, R.id.user_login_login_id);
		assertEquals("登入信息都必填哦！", ShadowToast.getTextOfLatestToast());
		setText(login, R.id.user_login_name_id, DEMO_MOBILE);
		setText(login, R.id.user_login_pwd_id, "wrong");
		click(login, R.id.user_login_login_id);
		waitForToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(prefs.getIsLogin());
	}

	@Test
	public void registerAndResetCheckTheirFieldsAndTheCode() {
		StudyUserRegisterActivity register = start(StudyUserRegisterActivity.class);
		click(register, R.id.user_register_1_send_click);
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		click(register, R.id.user_register_click_id);
		assertEquals("注册信息都必填哦！", ShadowToast.getTextOfLatestToast());
		setText(register, R.id.user_register_1_ed, "13900000002");
		setText(register, R.id.user_register_2_ed, "000000");
		setText(register, R.id.user_register_3_ed, "abc123");
		setText(register, R.id.user_register_4_ed, "abc124");
		click(register, R.id.user_register_click_id);
		assertEquals("两次密码不相符！", ShadowToast.getTextOfLatestToast());
		setText(register, R.id.user_register_4_ed, "abc123");
		click(register, R.id.user_register_click_id);
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
		setText(register, R.id.user_register_1_ed, DEMO_MOBILE);
		click(register, R.id.user_register_1_send_click);
		waitForToast("该手机号已注册");

		StudyUserResetPwdActivity reset = start(StudyUserResetPwdActivity.class);
		click(reset, R.id.user_register_1_send_click);
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		setText(reset, R.id.user_register_1_ed, "13900000002");
		click(reset, R.id.user_register_click_id);
		assertEquals("注册信息都必填哦！", ShadowToast.getTextOfLatestToast());
		click(reset, R.id.user_register_1_send_click);
		waitForToast("该手机号未注册");
	}

	@Test
	public void passwordNicknameAndAddressFormsCheckTheirFields() throws Exception {
		logIn();
		StudyUserChangePwdActivity pwd = start(StudyUserChangePwdActivity.class);
		click(pwd, R.id.change_passwd_click_id);
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		setText(pwd, R.id.change_passwd_old_id, DEMO_PASSWORD);
		setText(pwd, R.id.change_passwd_1_id, "654321");
		setText(pwd, R.id.change_passwd_2_id, "654322");
		click(pwd, R.id.change_passwd_click_id);
		assertEquals("两次密码不相符！", ShadowToast.getTextOfLatestToast());
		setText(pwd, R.id.change_passwd_1_id, DEMO_PASSWORD);
		setText(pwd, R.id.change_passwd_2_id, DEMO_PASSWORD);
		click(pwd, R.id.change_passwd_click_id);
		assertEquals("旧密码与新密码是一样的！", ShadowToast.getTextOfLatestToast());
		setText(pwd, R.id.change_passwd_old_id, "wrong");
		click(pwd, R.id.change_passwd_click_id);
		waitForToast("原密码错误");
		assertFalse(pwd.isFinishing());
		assertTrue(canLogIn(DEMO_MOBILE, DEMO_PASSWORD));

		StudyUserChangeNickActivity nick = start(StudyUserChangeNickActivity.class,
				new Intent(pwd, StudyUserChangeNickActivity.class).putExtra("nick", "小明"));
		click(nick, R.id.change_passwd_click_id);
		assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
		setText(nick, R.id.change_nick_old_id, "小明");
		click(nick, R.id.change_passwd_click_id);
		assertEquals("昵称正在使用哦！", ShadowToast.getTextOfLatestToast());

		StudyUserAreaActivity area = start(StudyUserAreaActivity.class);
		waitFor("the address", () -> text(area, R.id.user_area_name_id).length() > 0);
		setText(area, R.id.user_area_mobile_id, "");
		click(area, R.id.user_area_save_id);
		assertEquals("收货人、手机号和详细地址不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(area.isFinishing());
	}

	@Test
	public void a402WithCode101OpensTheLoginScreenAnd1004ClosesTheScreen() throws Exception {
		prefs.setIsLogin(true);
		prefs.setToken("expired");
		StudyUserChangeNickActivity nick = start(StudyUserChangeNickActivity.class);
		setText(nick, R.id.change_nick_old_id, "小红");
		click(nick, R.id.change_passwd_click_id);
		waitForToast("请先登录");
		assertEquals(StudyUserLoginActivity.class.getName(), nextStarted(nick).getComponent().getClassName());
		assertTrue(nick.isFinishing());

		MainActivity main = start(MainActivity.class);
		click(main, R.id.rbFive);
		assertEquals(StudyUserLoginActivity.class.getName(), waitStarted(main).getComponent().getClassName());

		logIn();
		StudyUserXxDetailActivity gone = start(StudyUserXxDetailActivity.class,
				new Intent(main, StudyUserXxDetailActivity.class).putExtra("id", "999"));
		waitFor("the screen to close", gone::isFinishing);
		assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void avatarFailuresAreToldAndNothingIsSent() throws Exception {
		String token = logIn();
		StudyUserInfoActivity info = start(StudyUserInfoActivity.class);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(info, R.id.user_info_face_root_id);
		pickFromDialog(1);
		assertEquals("无法保存上传的头像，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(info).clearNextStartedActivities();
		click(info, R.id.user_info_face_root_id);
		pickFromDialog(0);
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("stubs/data/files/img/c1.png").getAbsoluteFile())));
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
		assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());
		idle(1000);
		assertEquals("/img/u1.png", get("/User", token).get("Face").getAsString());
	}
}
