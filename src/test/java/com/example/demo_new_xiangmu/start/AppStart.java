package com.example.demo_new_xiangmu.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.demo_new_xiangmu.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (not a test; the normal test run leaves it out): starts the backend stand-in, launches the
 * manifest's launcher activity as Android would, follows the activities it starts (on a first run it pages
 * through the guide and taps its start button, as a user does) and prints what each screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(AppTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		backend.Backend.start();
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher activity, as the launcher would start it.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Ends when a screen starts nothing within next's wait.
		while (intent != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			show(screen);
			intent = next(screen);
		}
	}

	/** The next activity the screen starts; on a guide pager, after the user pages to the end and taps. */
	private static Intent next(Activity screen) throws Exception {
		// Up to 40 rounds of at least 100 ms, about 4 s, for the screen to start another.
		for (int i = 0; i < 40 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
			idle(100);
			// a screen that is all one pager (the guide)
			View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
			ViewPager pager = content instanceof ViewPager ? (ViewPager) content : null;
			if (pager != null && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
				System.out.println("(swipe to the next page)");
				// Page forward one at a time and print each page as the user would see it.
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				show(screen);
			} else if (pager != null) {
				// The last page's visible button is taken as the start button.
				View start = find(pager, android.widget.Button.class);
				System.out.println("(tap \"" + ((TextView) start).getText() + "\")");
				start.performClick();
			}
		}
		// Null when nothing was started, which ends the loop in start.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Prints the screen's visible texts once they have stopped changing (replies arrive meanwhile). */
	private static void show(Activity screen) throws Exception {
		List<String> texts = texts(screen), last = null;
		// Stops after 15 unchanged samples in a row, about 1.5 s, or after 100 samples, about 10
		// s, if the texts keep changing.
		for (int stable = 0, i = 0; stable < 15 && i < 100; i++) {
			idle(100);
			last = texts;
			texts = texts(screen);
			stable = texts.equals(last) ? stable + 1 : 0;
		}
		System.out.println("== " + screen.getClass().getSimpleName() + " ==");
		for (String t : texts) {
			System.out.println("  " + t);
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
			// Cleared so the next screen does not print the same toast again.
			ShadowToast.reset();
		}
	}

	private static List<String> texts(Activity screen) {
		List<String> out = new ArrayList<>();
		collect(screen.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// A hidden view hides its whole subtree, so none of its texts print.
		if (!v.isShown()) {
			return;
		}
		// An empty field prints its hint in brackets so the input is still visible in the output.
		if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null) {
			out.add("[" + ((EditText) v).getHint() + "]");
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			if (v instanceof ViewPager) {
				// only the page in view
				ViewPager pager = (ViewPager) v;
				for (int i = 0; i < pager.getChildCount(); i++) {
					View page = pager.getChildAt(i);
					// Pages the pager keeps off screen are skipped; only the page at the scroll
					// offset counts.
					if (page.getLeft() == pager.getScrollX()) {
						collect(page, out);
					}
				}
				return;
			}
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static <T> T find(View v, Class<T> type) {
		// Only a shown view matches, so a button on a hidden page is not picked.
		if (type.isInstance(v) && v.isShown()) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void idle(long ms) throws InterruptedException {
		// Idle before and after sleeping, so posted work runs, then replies that came in during
		// the sleep.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
