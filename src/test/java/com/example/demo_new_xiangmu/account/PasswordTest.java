/*
 * Covers the password screens: resetting a forgotten password with the SMS code, changing the
 * login password, confirming the phone with the code and an ID number, and redrawing the gesture
 * after the password is entered again. The SMS code is read by reflection from the activity's
 * smsCode field once the reply sets it. Success tests end by logging in through Accounts with the
 * new password, so a change the server did not store fails there. Failure cases name requests to
 * Backend.fail and compare dialogs through TestSupport.failed.
 */
package com.example.demo_new_xiangmu.account;

import static com.example.demo_new_xiangmu.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.XiuGaiDengLuMiMaActivity;
import com.example.demo_new_xiangmu.XiuGaiShouShiMiMaActivity;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Activity.XiuGaiYouXiangActivity;
import com.example.demo_new_xiangmu.Activity.ZhaoHuiMiMaActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureEditActivity;
import com.example.demo_new_xiangmu.utils.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class PasswordTest {

	@Before
	public void startBackend() {
		Backend.start();
	}

	/** Asks the screen for the SMS code and waits for it (the stand-in's SMS is its reply). */
	private static String code(Activity a, int button) throws Exception {
		a.findViewById(button).performClick();
		// Polls until the reply sets the field; a reply that never comes fails the test after
		// waitUntil's ten seconds.
		TestSupport.waitUntil(() -> ReflectionHelpers.getField(a, "smsCode") != null);
		return ReflectionHelpers.getField(a, "smsCode");
	}

	@Test
	public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
		String phone = Accounts.create(false);
		ZhaoHuiMiMaActivity reset = Robolectric.buildActivity(ZhaoHuiMiMaActivity.class).setup().get();
		type(reset, R.id.zhaohuimima_shoujihao, phone);
		// The code is fetched between typing the phone and typing the passwords, so the phone is
		// already in its field when the code button is tapped.
		type(reset, R.id.zhaohuimima_shuruyanzhengma, code(reset, R.id.zhaohuimima_yanzhengma));
		type(reset, R.id.zhaohuimima_newmima, "newpass1");
		type(reset, R.id.zhaohuimima_querenmima, "newpass1");
		reset.findViewById(R.id.zhaohuimima_queding).performClick();
		// peek leaves the intent queued so the next line can pop it; its appearance is how the
		// test knows the reply arrived.
		TestSupport.waitUntil(() -> shadowOf(reset).peekNextStartedActivity() != null);
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
		// Logging in with the new password checks that the server stored it.
		Accounts.logIn(phone, "newpass1");
	}

	/**
	 * Types the old password, then the fixed new password changed1 twice, and taps confirm without
	 * waiting; theLoginPasswordIsChanged later logs in with changed1.
	 */
	private static XiuGaiDengLuMiMaActivity changePassword(String old) {
		XiuGaiDengLuMiMaActivity change = Robolectric.buildActivity(XiuGaiDengLuMiMaActivity.class).setup().get();
		type(change, R.id.xiugaidenglumima_dangqianmima, old);
		type(change, R.id.xiugaidenglumima_newmima, "changed1");
		type(change, R.id.xiugaidenglumima_queren_newmima, "changed1");
		change.findViewById(R.id.xiugaidenglumima_queren_xiugai).performClick();
		return change;
	}

	/** The gesture-redraw screen, with the login's name and password entered and checked. */
	private static XiuGaiShouShiMiMaActivity redraw(String phone) {
		XiuGaiShouShiMiMaActivity redo = Robolectric.buildActivity(XiuGaiShouShiMiMaActivity.class).setup().get();
		type(redo, R.id.xiugaishoushi_yonghuming, phone);
		type(redo, R.id.xiugaishoushi_mima, Accounts.PASSWORD);
		redo.findViewById(R.id.xiugaishoushi_yanzheng).performClick();
		return redo;
	}

	@Test
	public void theLoginPasswordIsChanged() throws Exception {
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		XiuGaiDengLuMiMaActivity change = changePassword(Accounts.PASSWORD);
		// The screen finishing is the sign that the change succeeded.
		TestSupport.waitUntil(change::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		Accounts.logIn(phone, "changed1");
	}

	@Test
	public void aWrongOldPasswordIsRefused() throws Exception {
		Accounts.logInNew(false);
		XiuGaiDengLuMiMaActivity change = changePassword("not" + Accounts.PASSWORD);
		TestSupport.waitUntil(() -> TestSupport.message() != null);
		// The wrong old password is the right one with a prefix, so it cannot match.
		assertEquals("原密码错误", TestSupport.message());
		assertFalse(change.isFinishing());
		// The refusal must also close the loading dialog, not only show the message.
		assertFalse(TestSupport.loading());
	}

	/** A password change and the password check before a gesture redraw that the server fails close the loading dialog and say so. */
	@Test
	public void failedPasswordRequestsSaySo() throws Exception {
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		// Both requests are set to fail up front, so the change and the later redraw check each
		// meet a failure.
		Backend.fail("editPasswd", "login");
		changePassword(Accounts.PASSWORD);
		TestSupport.failed(null);
		// The first failure dialog is kept so the second wait needs a newer one; with null, the
		// dialog already on screen would satisfy it at once.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		redraw(phone);
		TestSupport.failed(before);
	}

	@Test
	public void thePhoneIsConfirmedWithTheSmsCodeAndIdNumber() throws Exception {
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		XiuGaiYouXiangActivity check = Robolectric.buildActivity(XiuGaiYouXiangActivity.class).setup().get();
		type(check, R.id.xiugaiyouxiang_shoujihaoma, phone);
		String code = code(check, R.id.xiugaiyouxiang_huoquyanzhengma);
		type(check, R.id.xiugaiyouxiangyuanshenfenzhenghaoma, "11010119900101123X");
		// A leading x makes the code wrong but not empty. The toast is checked right after the
		// tap, with no wait.
		type(check, R.id.xiugaiyouxiang_yanzhengma, "x" + code);
		check.findViewById(R.id.xiugaiyouxiang_queding).performClick();
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		type(check, R.id.xiugaiyouxiang_yanzhengma, code);
		check.findViewById(R.id.xiugaiyouxiang_queding).performClick();
		// No wait is needed here either: the screen is already finishing right after the tap once
		// the code matches.
		assertTrue(check.isFinishing());
	}

	@Test
	public void theGestureIsRedrawnAfterThePasswordIsReentered() throws Exception {
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		// The saved gesture flag is set to true first, so the last assertion shows that the redraw
		// cleared it.
		UserInfo.saveShoushi(RuntimeEnvironment.getApplication(), true);
		XiuGaiShouShiMiMaActivity redo = redraw(phone);
		TestSupport.waitUntil(() -> shadowOf(redo).peekNextStartedActivity() != null);
		assertEquals(GestureEditActivity.class.getName(),
				shadowOf(redo).getNextStartedActivity().getComponent().getClassName());
		assertFalse(UserInfo.getShoushi(redo));
	}
}
