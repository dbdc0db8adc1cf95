/*
 * Robolectric tests of FirstActivity's two launch paths. The first run shows a three-page guide
 * whose last page has a start button that opens MainActivity and clears the "isFirst" flag in the
 * "First" preferences. A later run, with that flag already false, has no pager and moves on to
 * MainActivity by itself. visibleStart finds the button among the pages the pager has built.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.FirstActivity;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher: three guide pages on a first run, then the welcome screen, each leading to MainActivity. */
@RunWith(AppTestRunner.class)
public class StartTest {

	@Test
	public void firstRunGuideEndsInMain() throws Exception {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		ViewPager pager = (ViewPager) first.findViewById(R.id.viewPagerId);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last page; the wait polls until the pager has built a page whose start
		// button is visible.
		pager.setCurrentItem(2);
		TestSupport.waitUntil(() -> visibleStart(pager) != null);

		visibleStart(pager).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		// The default of true makes this fail unless the click actually stored false.
		assertFalse(first.getSharedPreferences("First", 0).getBoolean("isFirst", true));
	}

	@Test
	public void laterRunShowsWelcomeThenMain() throws Exception {
		// commit() writes synchronously, so setup() below already reads false.
		RuntimeEnvironment.getApplication().getSharedPreferences("First", 0).edit()
				.putBoolean("isFirst", false).commit();
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertEquals(null, first.findViewById(R.id.viewPagerId));
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		TestSupport.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	/** The "start" button of the guide page that shows one (the last page). */
	private static View visibleStart(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View start = pager.getChildAt(i).findViewById(R.id.startId);
			if (start != null && start.getVisibility() == View.VISIBLE) {
				return start;
			}
		}
		return null;
	}
}
