/*
 * Tests the gesture lock by logging in through Accounts and drawing patterns on the pattern view
 * with synthetic touch events. Each test then checks what UserInfo and shared preferences hold and
 * which activity gets started. Backend.start runs before every test, and every test begins with
 * logInAndSetPattern, so the saved pattern is always 1478. Starting from that state, the tests
 * cover saving the pattern, locking after the home key, locking after back, and the
 * forgotten-pattern link.
 */
package com.example.demo_new_xiangmu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureEditActivity;
import com.example.demo_new_xiangmu.ShouShi.GestureVerifyActivity;
import com.example.demo_new_xiangmu.utils.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(AppTestRunner.class)
public class GestureTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startBackend() {
		Backend.start();
	}

	/** Draws through the points of the pattern (1-9, row by row) on the screen's pattern view. */
	private static void draw(Activity a, String pattern) {
		// The pattern view is taken to be the first child of gesture_container, and the drawn
		// points are placed against its width.
		View v = ((ViewGroup) a.findViewById(R.id.gesture_container)).getChildAt(0);
		// Each cell is a third of the view's width. x and y are declared outside the loop so that
		// the closing ACTION_UP lands on the last point drawn; on an empty pattern it lands at
		// 0,0.
		float cell = v.getWidth() / 3f, x = 0, y = 0;
		for (int i = 0; i < pattern.length(); i++) {
			// Points are numbered row by row from 1. For a width of 900 the cell is 300, so point
			// '5' gives p=4 and lands at x=(4%3+0.5)*300=450, y=(4/3+0.5)*300=450, and point '7'
			// gives p=6 and lands at x=150, y=750.
			int p = pattern.charAt(i) - '1';
			x = (p % 3 + 0.5f) * cell;
			y = (p / 3 + 0.5f) * cell;
			// The first point presses down and every later point moves, so one stroke passes
			// through all the cells in order.
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Logs in and sets the pattern 1478 as the first login asks. */
	private Intent logInAndSetPattern() throws Exception {
		Accounts.logInNew(true);
		GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class).setup().get();
		draw(edit, "1478");
		// After the first drawing the editor shows this tip and waits for the same pattern again.
		assertEquals("请再次绘制手势密码", TestSupport.text(edit, R.id.text_tip));
		draw(edit, "1478");
		// The second matching drawing finishes the editor, and the intent it started is what the
		// caller checks.
		assertTrue(edit.isFinishing());
		return shadowOf(edit).getNextStartedActivity();
	}

	@Test
	public void aNewPatternIsDrawnTwiceAndSaved() throws Exception {
		assertEquals(MainActivity.class.getName(), logInAndSetPattern().getComponent().getClassName());
		assertEquals("1478", UserInfo.getShoushiPassword(app));
		assertTrue(UserInfo.getShoushi(app));
		// The flag must also be set in the shoushi_you preferences under is_shoushi, besides what
		// UserInfo reports.
		assertTrue(app.getSharedPreferences("shoushi_you", 0).getBoolean("is_shoushi", false));
	}

	@Test
	public void theAppLocksWhenItComesBackAndOnlyThePatternUnlocksIt() throws Exception {
		logInAndSetPattern();
		ActivityController<UserZhangHuActivity> page = Robolectric.buildActivity(UserZhangHuActivity.class).setup();
		// This broadcast with reason homekey stands for the user pressing Home. Idling delivers it
		// before the page goes through its stop and restart.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		// Cycling the page from pause back to resume is what makes it start the lock screen.
		page.pause().stop().restart().start().resume();
		Intent lock = shadowOf(page.get()).getNextStartedActivity();
		assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());

		ActivityController<GestureVerifyActivity> verify = Robolectric.buildActivity(GestureVerifyActivity.class, lock).setup();
		// 1475 shares its first three points with 1478, so only the last point is wrong.
		draw(verify.get(), "1475");
		assertEquals("手势密码错误，请重新绘制", TestSupport.text(verify.get(), R.id.text_tip));
		assertFalse(verify.get().isFinishing());
		verify.pause().stop().restart().start().resume();
		// Cycling the lock screen itself must not start another one.
		assertNull(shadowOf(app).getNextStartedActivity());
		draw(verify.get(), "1478");
		assertTrue(verify.get().isFinishing());
		assertFalse(UserInfo.IsOpenShoushi(app));
	}

	@Test
	public void leavingWithBackLocksTheAppOnItsNextStart() throws Exception {
		logInAndSetPattern();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(app).getNextStartedActivity());
		// The first build started nothing, so any lock on the next start comes from this back
		// press.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(GestureVerifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aForgottenPatternReopensTheLoginScreen() throws Exception {
		logInAndSetPattern();
		GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
		verify.findViewById(R.id.text_forget_gesture).performClick();
		Intent login = shadowOf(verify).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), login.getComponent().getClassName());
		// The flags are compared as the raw number the screen sets.
		assertEquals(250, login.getFlags());
		assertFalse(UserInfo.getShoushi(app));
	}
}
