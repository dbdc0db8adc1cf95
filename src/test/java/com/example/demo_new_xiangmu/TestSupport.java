package com.example.demo_new_xiangmu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: waiting for the app's background replies, and driving its screens as a user does. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Idles the main looper until the condition holds. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** Opens the my-account tab of the main screen and taps one of its rows; the screen it opens. */
	public static Activity accountRow(int row) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return open(main);
	}

	/** Starts the screen that the given one started last, as Android would. */
	public static Activity open(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** Taps the view that opens a picker, then one of the picker's items. */
	public static void pick(Activity a, int opener, int item) {
		a.findViewById(opener).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The first row that a list shows, once loaded. */
	public static View firstRow(View list) throws Exception {
		ListView l = (ListView) list;
		waitUntil(() -> l.getChildCount() > 0);
		return l.getChildAt(0);
	}

	/** The message of the dialog on top, or null. */
	public static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Waits until a dialog newer than the given one (or null) says that the request failed, and no loading dialog shows. */
	public static void failed(AlertDialog before) throws Exception {
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !loading());
		org.junit.Assert.assertEquals("网络请求失败~请稍后再试~", message());
	}

	/** Waits until a toast says that the request failed, and no loading dialog shows. */
	public static void failedToast() throws Exception {
		waitUntil(() -> "网络请求失败~请稍后再试~".equals(ShadowToast.getTextOfLatestToast()) && !loading());
	}

	/** Every row built on another row's reused view looks (by the given look) as the row built afresh. */
	public static void reusedRowsLookFresh(View list, java.util.function.Function<View, Object> look) {
		ListView l = (ListView) list;
		android.widget.ListAdapter a = l.getAdapter();
		for (int reuse = 0; reuse < a.getCount(); reuse++)
			for (int i = 0; i < a.getCount(); i++)
				org.junit.Assert.assertEquals(look.apply(a.getView(i, null, l)), look.apply(a.getView(i, a.getView(reuse, null, l), l)));
	}

	/** Whether a loading dialog (any shown dialog but an AlertDialog) still shows. */
	public static boolean loading() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> !(d instanceof AlertDialog) && d.isShowing());
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of the first of these views that the view holds. */
	public static String text(View v, int... ids) {
		for (int id : ids) {
			if (v.findViewById(id) != null) {
				return ((TextView) v.findViewById(id)).getText().toString();
			}
		}
		return null;
	}
}
