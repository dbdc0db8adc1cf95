/*
 * Checks which fragment the main screen shows as its tabs are clicked, logged out and logged in.
 * It also checks what the moni_p2p broadcast does in each state. shown is also used by
 * AccountTabTest to reach the fragment of the current tab.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.Fragment.MoNiJiaoYiFragment;
import com.example.demo_new_xiangmu.Fragment.PeoplePeiZi;
import com.example.demo_new_xiangmu.Fragment.WeZhangHuFragment;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs: home first; mock trading and my account only when logged in; the moni_p2p broadcast. */
@RunWith(AppTestRunner.class)
public class MainTest {

	@Before
	public void server() {
		backend.Backend.start();
	}

	/**
	 * Idles the main looper first so that pending fragment transactions are committed, then
	 * returns the fragment in container_main.
	 */
	static Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container_main);
	}

	@Test
	public void loggedOutTabsAskForLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main) instanceof PeoplePeiZi);
		for (int tab : new int[] { R.id.radio_button1, R.id.radio_button2 }) {
			main.findViewById(tab).performClick();
			// Each of these two tabs answers a logged-out tap with the login prompt dialog.
			assertEquals("请登录~~", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			// The tap must leave the home fragment in place.
			assertTrue(shown(main) instanceof PeoplePeiZi);
		}
		// When no one is logged in, the broadcast opens RegisterActivity instead of switching
		// tabs.
		main.sendBroadcast(new Intent("moni_p2p"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInTabsAndHomeMockTradingLink() throws Exception {
		// Logs a new account in before MainActivity is built, so the screen starts logged in.
		Accounts.logInNew(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		assertTrue(shown(main) instanceof WeZhangHuFragment);
		main.findViewById(R.id.radio_button0).performClick();
		assertTrue(shown(main) instanceof PeoplePeiZi);

		// home's mock-trading block sends moni_p2p, which switches to the mock-trading tab
		shown(main).getView().findViewById(R.id.lin4).performClick();
		// The tab switch happens through the broadcast, so the fragment and the checked radio
		// button are both checked.
		assertTrue(shown(main) instanceof MoNiJiaoYiFragment);
		assertTrue(((RadioButton) main.findViewById(R.id.radio_button1)).isChecked());
	}
}
