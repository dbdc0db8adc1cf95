package com.example.demo_new_xiangmu;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.demo_new_xiangmu.Activity.RegisterActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: a user made in the backend stand-in (through its own /api/code, /api/reg and, when asked,
 * /api/realApprove) and logged in through the app's login screen, RegisterActivity. Start the backend first.
 */
public final class Accounts {
	public static final String PASSWORD = "secret123";
	/**
	 * The start is random so runs against the same backend rarely repeat a phone. Numbers begin at
	 * 13910000000 or above.
	 */
	private static int serial = new Random().nextInt(80000000);

	private Accounts() {
	}

	/** A new user's phone (its login name; its user name is "u" + phone), real-name verified or not. */
	public static String create(boolean verified) throws Exception {
		String phone = newPhone();
		// The code comes back in the reply's data field and goes straight into reg.
		String code = call("http://service.example/api/code?s=" + phone + "&z=1").getString("data");
		call("http://service.example/api/reg?t=1&s=" + phone + "&p=" + PASSWORD + "&v=" + code + "&u=u" + phone);
		if (verified) {
			String uid = call("http://app.lending.example/api/login?s=" + phone + "&p=" + PASSWORD)
					.getJSONObject("data").getString("uid");
			// The identity number is built from the phone, so each user gets a distinct one. For
			// example, 13912345678 gives 11010113912345678X, 18 characters.
			call("http://api-server.example/api/realApprove?uid=" + uid + "&realName="
					+ URLEncoder.encode("张三", "UTF-8") + "&identity=110101" + phone + "X");
		}
		return phone;
	}

	/** A new user, logged in through the login screen; returns its uid. */
	public static String logInNew(boolean verified) throws Exception {
		return logIn(create(verified), PASSWORD);
	}

	/**
	 * Logs in through RegisterActivity and waits until the login is saved; returns the uid. The screens the
	 * login opens (gesture setup, real-name form or main screen) are dropped from the started list.
	 */
	public static String logIn(String name, String password) throws Exception {
		final SharedPreferences shiming = RuntimeEnvironment.getApplication().getSharedPreferences("shiming", 0);
		// This is removed first so the wait below sees this login's uid, not one left by an
		// earlier test.
		shiming.edit().remove("uid_1").commit();
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) login.findViewById(R.id.denglu_yonghuming)).setText(name);
		((EditText) login.findViewById(R.id.denglu_mima)).setText(password);
		login.findViewById(R.id.dengludeanniu).performClick();
		TestSupport.waitUntil(() -> shiming.getString("uid_1", null) != null);
		// Every started intent is drained so the next caller of getNextStartedActivity sees only
		// its own.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return shiming.getString("uid_1", null);
	}

	/** A phone number no user has. */
	public static synchronized String newPhone() {
		// This is synchronized so concurrent callers never receive the same number.
		return "139" + (10000000 + serial++);
	}

	private static JSONObject call(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream()) {
			JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			// Any status other than "1" fails the call, with the URL and reply in the message.
			if (!reply.getString("status").equals("1")) {
				throw new IllegalStateException(url + ": " + reply);
			}
			return reply;
		}
	}
}
