/*
 * Drives the login screen, RegisterActivity, and checks what a login leaves behind: the
 * shared-preference files it writes, the screens it starts and their order, and the dialog or
 * toast it shows for an empty name, a wrong password or a failing server. Each test creates its
 * own account through Accounts, so no test depends on another's user. The logIn helper only types
 * and taps. Tests that need the reply poll for a saved preference or a dialog through
 * TestSupport.waitUntil, which idles the main looper while it waits.
 */
package com.example.demo_new_xiangmu.account;

import static com.example.demo_new_xiangmu.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.NameRenZhengActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureEditActivity;
import com.example.demo_new_xiangmu.utils.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class LoginTest {

	/**
	 * Runs before every test, so each test calls Backend.fail after a fresh start.
	 */
	@Before
	public void startBackend() {
		Backend.start();
	}

	/**
	 * Does not wait after the tap; each caller polls for the outcome it expects.
	 */
	private static RegisterActivity logIn(String name, String password) {
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(login, R.id.denglu_yonghuming, name);
		type(login, R.id.denglu_mima, password);
		login.findViewById(R.id.dengludeanniu).performClick();
		return login;
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the file names are the ones the assertions expect the app to
	 * write.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void aFirstLoginSavesTheUserThenAsksForAGestureAndTheRealName() throws Exception {
		String phone = Accounts.create(false);
		RegisterActivity login = logIn(phone, Accounts.PASSWORD);
		// The uid_1 key is the sign that the login reply was handled; the assertions after it
		// assume the other values were saved by then.
		TestSupport.waitUntil(() -> prefs("shiming").getString("uid_1", null) != null);
		assertTrue(prefs("saveInfo").getBoolean("isLogin", false));
		assertEquals(phone, UserInfo.getUserName(login));
		assertFalse(prefs("UserInfo").contains("PassWord")); // the password is not kept on the phone
		assertEquals("2", prefs("shiming").getString("renzheng_1_1", null));
		// getNextStartedActivity pops intents in start order, so the real-name screen must have
		// been started before the gesture screen; swapping these two checks would fail.
		assertEquals(NameRenZhengActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		Intent gesture = shadowOf(login).getNextStartedActivity();
		assertEquals(GestureEditActivity.class.getName(), gesture.getComponent().getClassName());
		assertEquals(phone, gesture.getStringExtra("username"));
	}

	@Test
	public void aVerifiedUserWithAGestureGoesToTheMainScreen() throws Exception {
		String phone = Accounts.create(true);
		prefs("shoushi_you").edit().putBoolean("is_shoushi", true).commit();
		// This account logs in with u plus the phone as its name, not with the phone itself.
		RegisterActivity login = logIn("u" + phone, Accounts.PASSWORD);
		TestSupport.waitUntil(() -> prefs("shiming").getString("uid_1", null) != null);
		assertTrue(prefs("saveShenFen").getBoolean("isZhen", false));
		assertEquals("张三", UserInfo.getFactName(login));
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Null here proves the main screen was the only screen started.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** Back closes the login screen that a screen of the app opened (no flag 250), as its back arrow does. */
	@Test
	public void backClosesTheLoginScreen() {
		RegisterActivity login = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Both a down and an up event are sent, as a real key press does; the screen must be
		// finishing after them.
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
	}

	@Test
	public void anEmptyNameIsRefused() {
		RegisterActivity login = logIn("", Accounts.PASSWORD);
		assertEquals("请输入用户名~", ShadowToast.getTextOfLatestToast());
		// An empty name must start no screen at all.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		// The wrong password is the right one with a prefix, so it can never match.
		logIn(Accounts.create(false), "wrong" + Accounts.PASSWORD);
		TestSupport.waitUntil(() -> TestSupport.message() != null);
		assertEquals("用户名或密码错误", TestSupport.message());
		assertFalse(prefs("saveInfo").getBoolean("isLogin", false));
	}

	/** A server in trouble (HTTP 500) closes the loading dialog and says so; nothing is saved. */
	@Test
	public void aFailedLoginClosesTheLoadingDialog() throws Exception {
		String phone = Accounts.create(false);
		Backend.fail("login");
		logIn(phone, Accounts.PASSWORD);
		// Null as the earlier dialog means any failure dialog counts, since this test showed none
		// before.
		TestSupport.failed(null);
		assertFalse(prefs("saveInfo").getBoolean("isLogin", false));
	}
}
