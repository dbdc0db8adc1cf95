/*
 * Covers the real-name form, NameRenZhengActivity, and the account page it leads back to. A valid
 * name and ID pass through the success screen, whose back key opens the account page; that page
 * must show the verified name and the phone. A malformed or empty ID is refused on the form
 * itself. An ID the server refuses, or a failed request, leaves the form open with no screen
 * started. A last test taps each row of the account page and checks which screen each one starts.
 */
package com.example.demo_new_xiangmu.account;

import static com.example.demo_new_xiangmu.TestSupport.*;
import static com.example.demo_new_xiangmu.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.NameRenZhengActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.WeBankActivity;
import com.example.demo_new_xiangmu.XiuGaiDengLuMiMaActivity;
import com.example.demo_new_xiangmu.XiuGaiShouShiMiMaActivity;
import com.example.demo_new_xiangmu.YanZhengChengGongActivity;
import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.Activity.XiuGaiYouXiangActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class RealNameTest {

	@Before
	public void startBackend() {
		Backend.start();
	}

	/**
	 * Pops the next started intent, so repeated calls walk through the started screens in order;
	 * if nothing was started it fails with a NullPointerException.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theRealNameIsVerifiedAndShownOnTheAccountPage() throws Exception {
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		NameRenZhengActivity form = Robolectric.buildActivity(NameRenZhengActivity.class).setup().get();
		type(form, R.id.shenfengyanzhneg_edit_name, "李四");
		// The ID is built from the phone, so it changes with each new account; the success screen
		// must show it exactly as typed.
		type(form, R.id.shenfengyangzheng_edit_namenumber, "110101" + phone + "X");
		form.findViewById(R.id.shenfenyanzheng_button).performClick();
		TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent done = shadowOf(form).getNextStartedActivity();
		// The success screen is built from the intent the form started, so it receives the extras
		// the form put there.
		YanZhengChengGongActivity success = Robolectric.buildActivity(YanZhengChengGongActivity.class, done).setup().get();
		assertEquals("李四", text(success, R.id.shenfengyanzhneg_edit_name_chenggong));
		assertEquals("110101" + phone + "X", text(success, R.id.shenfengyangzheng_edit_namenumber_chenggong));
		// onKeyDown is called directly, not through dispatchKeyEvent; the screen answers by
		// starting the account page.
		success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent page = shadowOf(success).getNextStartedActivity();
		assertEquals(UserZhangHuActivity.class.getName(), page.getComponent().getClassName());
		// The account page is also built from its own intent, as Android would build it.
		UserZhangHuActivity account = Robolectric.buildActivity(UserZhangHuActivity.class, page).setup().get();
		assertEquals("已认证 李四", text(account, R.id.shifourenzheng));
		assertEquals(phone, text(account, R.id.yonghumingzi_shouji));
	}

	/** A malformed and an empty ID number are refused. */
	@Test
	public void aMalformedIdNumberIsRefused() {
		NameRenZhengActivity form = Robolectric.buildActivity(NameRenZhengActivity.class).setup().get();
		type(form, R.id.shenfengyanzhneg_edit_name, "李四");
		for (String id : new String[] { "1101011990", "" }) {
			// Taken before each tap, so each pass must show a dialog of its own; without it, the
			// second pass could pass on the first pass's dialog.
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			type(form, R.id.shenfengyangzheng_edit_namenumber, id);
			form.findViewById(R.id.shenfenyanzheng_button).performClick();
			assertNotSame(before, ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("身份证不合法", message());
		}
		// Neither refused ID may start a screen.
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** An ID the server refuses, and a request that fails, leave the form usable. */
	@Test
	public void anIdTheServerRefusesLeavesTheFormUsable() throws Exception {
		Accounts.logInNew(false);
		NameRenZhengActivity form = Robolectric.buildActivity(NameRenZhengActivity.class).setup().get();
		type(form, R.id.shenfengyanzhneg_edit_name, "李四");
		type(form, R.id.shenfengyangzheng_edit_namenumber, "110101199001011237"); // the seeded user's
		form.findViewById(R.id.shenfenyanzheng_button).performClick();
		// The server's refusal comes as a toast, not a dialog, so the wait is on the toast text.
		TestSupport.waitUntil(() -> "信息有误!".equals(ShadowToast.getTextOfLatestToast()));
		// The latest dialog here is the loading dialog; it must be closed after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The request is set to fail only now, so the same form, still filled in, is tapped a
		// second time.
		Backend.fail("realApprove");
		form.findViewById(R.id.shenfenyanzheng_button).performClick();
		TestSupport.failedToast();
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void theAccountPageOpensTheAccountScreens() throws Exception {
		Accounts.logInNew(false);
		UserZhangHuActivity account = Robolectric.buildActivity(UserZhangHuActivity.class).setup().get();
		// A fresh account from logInNew has no real name yet.
		assertEquals("未认证", text(account, R.id.shifourenzheng));
		// rows and screens are parallel arrays: the row at each index must start the screen at the
		// same index.
		int[] rows = { R.id.shimingrenzheng_xiangdui, R.id.xiugaishoujihaoma, R.id.tianjiayinhangka,
				R.id.xiugaidenglumima, R.id.xiugaishoushimima };
		Class<?>[] screens = { NameRenZhengActivity.class, XiuGaiYouXiangActivity.class, WeBankActivity.class,
				XiuGaiDengLuMiMaActivity.class, XiuGaiShouShiMiMaActivity.class };
		for (int i = 0; i < rows.length; i++) {
			account.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(account));
		}
	}
}
