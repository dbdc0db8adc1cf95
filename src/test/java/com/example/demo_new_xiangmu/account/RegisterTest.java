/*
 * Covers registration on LoginActivity: asking for the SMS code, registering with it, and the
 * refusals for a wrong code, a phone already taken, a user name already taken and a failed code
 * request. type and askCode have package access, and the other account tests import type. The code
 * is read from the activity's smsCode field by reflection, so the test can type a correct code or
 * a deliberately wrong one without any message.
 */
package com.example.demo_new_xiangmu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.Activity.LoginActivity;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class RegisterTest {

	@Before
	public void startBackend() {
		Backend.start();
	}

	/**
	 * Sets the text directly, with no key events. The id must name an EditText; any other view
	 * fails with a ClassCastException, and a missing one with a NullPointerException.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Opens the registration screen, asks for the SMS code and waits for it (the stand-in's SMS is its reply). */
	static LoginActivity askCode(String phone) throws Exception {
		LoginActivity reg = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(reg, R.id.zhuce_edit_phone, phone);
		reg.findViewById(R.id.zhuce_getYan).performClick();
		// The reply has arrived once smsCode is no longer null.
		TestSupport.waitUntil(() -> ReflectionHelpers.getField(reg, "smsCode") != null);
		return reg;
	}

	/** The password, with a space, an ampersand and a hash sign, registers as typed. */
	@Test
	public void registersWithTheSmsCodeThenLogsIn() throws Exception {
		String phone = Accounts.newPhone();
		LoginActivity reg = askCode(phone);
		type(reg, R.id.zhuce_edit_phonecode, (String) ReflectionHelpers.getField(reg, "smsCode"));
		type(reg, R.id.zhuce_edit_username, "u" + phone);
		// A space, an ampersand and a hash sign change meaning in a URL query or form body if sent
		// unescaped; logging in later with the same string shows they reached the server intact.
		type(reg, R.id.zhuce_edit_password, "my pass&1#");
		reg.findViewById(R.id.zhuce).performClick();
		TestSupport.waitUntil(() -> shadowOf(reg).peekNextStartedActivity() != null);
		Intent next = shadowOf(reg).getNextStartedActivity();
		// After registering, the screen starts RegisterActivity, the login screen.
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

		// Logging in with the new name and the same password proves both were stored as typed.
		String uid = Accounts.logIn("u" + phone, "my pass&1#");
		assertTrue(uid.length() > 0);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("saveInfo", 0).getBoolean("isLogin", false));
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		String phone = Accounts.newPhone();
		LoginActivity reg = askCode(phone);
		// A leading x makes the code wrong. The toast is checked right after the tap, with no
		// wait.
		type(reg, R.id.zhuce_edit_phonecode, "x" + ReflectionHelpers.getField(reg, "smsCode"));
		type(reg, R.id.zhuce_edit_username, "u" + phone);
		type(reg, R.id.zhuce_edit_password, "mypass1");
		reg.findViewById(R.id.zhuce).performClick();
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void aTakenPhoneIsRefusedWithTheServersMessage() throws Exception {
		LoginActivity reg = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The phone of an account that already exists, so the code request is refused.
		type(reg, R.id.zhuce_edit_phone, Accounts.create(false));
		reg.findViewById(R.id.zhuce_getYan).performClick();
		TestSupport.waitUntil(() -> TestSupport.message() != null);
		assertEquals("该手机号已注册", TestSupport.message());
	}

	/** A code request that the server fails to answer says so, though the toast said the code was sent. */
	@Test
	public void aFailedCodeRequestSaysSo() throws Exception {
		// The failure is set before the screen is built, so the first code request meets it.
		Backend.fail("code");
		LoginActivity reg = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(reg, R.id.zhuce_edit_phone, Accounts.newPhone());
		reg.findViewById(R.id.zhuce_getYan).performClick();
		TestSupport.failed(null);
	}

	/** A refused registration (here a taken user name) shows the server's message. */
	@Test
	public void aRefusedRegistrationShowsTheServersMessage() throws Exception {
		String taken = Accounts.create(false);
		LoginActivity reg = askCode(Accounts.newPhone());
		type(reg, R.id.zhuce_edit_phonecode, (String) ReflectionHelpers.getField(reg, "smsCode"));
		// The phone is new, but u plus an existing account's phone is a name already taken, so
		// only the name is refused.
		type(reg, R.id.zhuce_edit_username, "u" + taken);
		type(reg, R.id.zhuce_edit_password, "mypass1");
		reg.findViewById(R.id.zhuce).performClick();
		TestSupport.waitUntil(() -> TestSupport.message() != null);
		assertEquals("用户名已存在", TestSupport.message());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}
}
