/*
 * Checks the home tab of MainActivity, logged out and logged in, against Backend. The plan list
 * and the quote card fill from the server, and taps on rows, cards and links must start the
 * expected screens. A failed account request must be reported, and leaving home must stop its
 * background threads. The tests read the started intents through Robolectric's shadow rather than
 * building the target screens, and wait on view state for the asynchronous replies.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Activity.WePeiZiActivity;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.Fragment.PeoplePeiZi;
import com.example.demo_new_xiangmu.HomeGuPiao_XiangQingActivity;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.welicai.MoreLiCaiListActivity;
import com.example.demo_new_xiangmu.welicai.ProjectDetailsActivity;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Home (PeoplePeiZi): the plan list and quotes, the mock account ring, and its links. */
@RunWith(AppTestRunner.class)
public class HomeTest {

	@Before
	public void server() {
		// The backend is only started here, not reset; the logged-in test resets it itself before
		// reading the seeded account.
		backend.Backend.start();
	}

	private static String next(MainActivity main) {
		// getNextStartedActivity takes the intent off the queue, so successive calls see
		// successive starts.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void plansQuotesAndLinks() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.home_listView);
		ViewGroup card = (ViewGroup) main.findViewById(R.id.l6);
		// Two plan rows and one child in the card mean that both the plans and the quote have
		// arrived.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& card.getChildCount() == 1);
		assertNotEquals("", ((TextView) card.findViewById(R.id.home_title)).getText().toString());

		// The row view is built from the adapter, since the ListView may not have laid out any
		// children yet.
		View row = list.getAdapter().getView(0, null, list);
		list.performItemClick(row, 0, 0);
		Intent plan = shadowOf(main).getNextStartedActivity();
		assertEquals(ProjectDetailsActivity.class.getName(), plan.getComponent().getClassName());
		assertEquals("1", plan.getStringExtra("licai_id_a"));

		// While logged out, the quote card toasts a login prompt instead of opening a quote.
		card.performClick();
		assertEquals("请登录！！~", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.home_licai_dianji).performClick();
		assertEquals(MoreLiCaiListActivity.class.getName(), next(main));
		main.findViewById(R.id.home_peizi_dianji).performClick();
		assertEquals(WePeiZiActivity.class.getName(), next(main));
		main.findViewById(R.id.peizi_denglutextview1).performClick();
		assertEquals(RegisterActivity.class.getName(), next(main));
	}

	@Test
	public void loggedInRingAndQuoteCard() throws Exception {
		// the seeded mock account: 108576.00 of 100000.00 capital, so its ring stands at 8.58%
		backend.Backend.reset();
		Accounts.logIn("13800000076", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView total = (TextView) main.findViewById(R.id.shouye_zongzichan);
		ViewGroup card = (ViewGroup) main.findViewById(R.id.l1);
		// The tap comes before the wait, while card l1 has no quote child yet.
		card.performClick(); // before the quotes are in, a tap opens nothing
		assertNull(shadowOf(main).getNextStartedActivity());
		TestSupport.waitUntil(() -> !total.getText().toString().equals("--") && card.getChildCount() == 1);
		assertEquals("108576.00", total.getText().toString());
		// The ring label shows 8%, the whole part of 8576 / 100000 = 8.576%.
		assertEquals("8%", ((TextView) ((ViewGroup) main.findViewById(R.id.rate_progress_bar)).getChildAt(1)).getText().toString());
		// Once logged in, the login link under the plans is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.peizi_denglutextview1).getVisibility());

		card.performClick();
		Intent quote = shadowOf(main).getNextStartedActivity();
		assertEquals(HomeGuPiao_XiangQingActivity.class.getName(), quote.getComponent().getClassName());
		assertNotEquals(null, quote.getStringExtra("code"));
	}

	/** A failed mock-account request closes the loading dialog and says so. */
	@Test
	public void failedAccountSaysSo() throws Exception {
		Accounts.logInNew(false);
		// The failure is armed before MainActivity is built, so its first account request already
		// fails.
		backend.Backend.fail("mockAccount");
		Robolectric.buildActivity(MainActivity.class).setup();
		TestSupport.failedToast();
	}

	/** Another tab replaces home: its quote and scroll timers and its banner thread stop. */
	@Test
	public void leftHomeStopsItsTimersAndBanner() throws Exception {
		// Threads alive before the activity are excluded, so only the threads that home starts are
		// judged.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// radio_button3 switches tabs, which takes home off screen.
		main.findViewById(R.id.radio_button3).performClick();
		// java.util.Timer threads are named Timer-N by default; the banner thread is matched by a
		// Thread class nested in PeoplePeiZi.
		TestSupport.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t))
				.noneMatch(t -> t.getName().startsWith("Timer-") || t.getClass().getEnclosingClass() == PeoplePeiZi.class));
	}
}
