package com.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.app.utils.sharepreferences.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the backend stand-in runs in-process on a free local port, HttpUrls points
 * at it through the studytwo.url setting, and each test starts from the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static final String DEMO_MOBILE = "13800000000";
	protected static final String DEMO_PASSWORD = "123456";
	protected static final String URL;

	static {
		try {
			URL = StubServer.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("studytwo.url", URL);
	}

	/**
	 * Each test starts from the seed on the server, and, as a new process would, with no preferences
	 * and no Volley queue: the app keeps both in statics that outlive a test.
	 */
	@Before
	public void freshStart() throws Exception {
		StubServer.reset();
		Field prefs = SharedPreferencesUtil.class.getDeclaredField("mSharedPreferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
	}

	/** No answer to a request of this test may reach the next one. */
	@After
	public void cancelRequests() throws Exception {
		Field queue = StudyTwoApplication.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		RequestQueue requests = (RequestQueue) queue.get(null);
		if (requests != null) {
			requests.cancelAll(request -> true);
			requests.stop();
		}
		queue.set(null, null);
	}

	/** Runs the main looper until the condition holds (Volley answers on it), or fails after 10 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static <A extends Activity> A start(Class<A> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <A extends Activity> A start(Class<A> type) {
		return start(type, intent(type));
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	protected static Intent intent(Class<?> type, String id) {
		return intent(type).putExtra("id", id);
	}

	/** Runs the main looper's clock forward by ms. */
	protected static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits until the given activity has started another, and returns its intent. */
	protected static Intent waitStarted(Activity a) {
		waitFor("a started screen", () -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The activity that the given one started last, or fails. */
	protected static Intent nextStarted(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		return intent;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void setText(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	/** Logs the demo user in on the server and stores the token as the login screen does. */
	protected static String logIn() throws IOException {
		JsonObject user = get("/User?mobile=" + DEMO_MOBILE + "&password=" + DEMO_PASSWORD, null);
		String token = user.get("Token").getAsString();
		SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
		prefs.setToken(token);
		prefs.setIsLogin(true);
		prefs.setUserNick(user.has("Nick") ? user.get("Nick").getAsString() : "");
		return token;
	}

	/** A call on the stand-in, as another phone of the same user would make it, for setting up what
	 * the app then shows and checking what it stored there. */
	protected static JsonElement call(String method, String path, String token, String json) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
		c.setRequestMethod(method);
		if (token != null)
			c.setRequestProperty("Authorization", "Token " + token);
		if (json != null) {
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(json.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	protected static JsonObject get(String path, String token) throws IOException {
		return call("GET", path, token, null).getAsJsonObject();
	}

	/** The requests sent and not yet answered. */
	protected static int pending() {
		int[] n = { 0 };
		StudyTwoApplication.getRequestQueue().cancelAll(request -> n[0]++ < 0);
		return n[0];
	}

	/** Rows of a list without its header and footer views. */
	protected static int rows(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	protected static Object row(ListView lv, int i) {
		return lv.getItemAtPosition(i + lv.getHeaderViewsCount());
	}

	/** Data row to as the list draws it in the view that showed row from, as a scrolled list reuses it. */
	protected static View reused(ListView lv, int from, int to) {
		int h = lv.getHeaderViewsCount();
		return lv.getAdapter().getView(to + h, lv.getAdapter().getView(from + h, null, lv), lv);
	}

	/** Taps data row i as the user does. */
	protected static void clickRow(ListView lv, int i) {
		int p = i + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getItemIdAtPosition(p));
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String encode(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
