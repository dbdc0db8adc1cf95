/*
 * Covers the message flow. MainActivity starts MessageService, whose notification opens
 * MessageActivity, and a tapped row opens XiangQingActivity with the same title. The more tab's
 * icon shows unread messages until every message has been read. Each test starts and resets the
 * backend first, so messages read in one test stay unread for the next.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.MessageActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.XiangQingActivity;
import com.example.demo_new_xiangmu.service.MessageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Messages: MainActivity's service notifies, the notification opens the list, a message its detail; the unread icon. */
@RunWith(AppTestRunner.class)
public class MessageTest {

	@Before
	public void server() {
		backend.Backend.start();
		backend.Backend.reset();
	}

	private static int moreIcon(MainActivity main) {
		// Index 1 of the compound drawables is the top one, the icon above the tab's label.
		Drawable top = ((RadioButton) main.findViewById(R.id.radio_button3)).getCompoundDrawables()[1];
		return shadowOf(top).getCreatedFromResId();
	}

	@Test
	public void notificationOpensListAndMessageItsDetail() throws Exception {
		// Building MainActivity only records the service start, so the test reads that intent and
		// builds the service itself.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
		// startCommand is given flags 0 and start id 1, which runs the service's start path once.
		Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification comes after a background request, so it is awaited under the id the
		// service uses.
		TestSupport.waitUntil(() -> shadowOf(manager).getNotification(9) != null);
		Notification notification = shadowOf(manager).getNotification(9);
		// The intent saved in the notification's PendingIntent is what a tap on the notification
		// would open.
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

		MessageActivity list = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		ListView messages = (ListView) list.findViewById(R.id.message_listView);
		// The adapter is set only once the list reply arrives.
		TestSupport.waitUntil(() -> messages.getAdapter() != null && messages.getAdapter().getCount() > 0);
		// A null convertView makes the adapter build the first row afresh, and its title is
		// compared later with the detail heading.
		View row = messages.getAdapter().getView(0, null, messages);
		String title = ((TextView) row.findViewById(R.id.t1)).getText().toString();
		messages.performItemClick(row, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(XiangQingActivity.class.getName(), detail.getComponent().getClassName());

		XiangQingActivity shown = Robolectric.buildActivity(XiangQingActivity.class, detail).setup().get();
		TextView heading = (TextView) shown.findViewById(R.id.xiangqing_t1);
		// The heading is visible only once the detail has loaded, which is when its text can be
		// compared.
		TestSupport.waitUntil(() -> heading.getVisibility() == View.VISIBLE);
		assertEquals(title, heading.getText().toString());

		// one message read, one not: a reused row takes the color of its own message
		MessageActivity again = Robolectric.buildActivity(MessageActivity.class, open).setup().get();
		ListView both = (ListView) again.findViewById(R.id.message_listView);
		TestSupport.waitUntil(() -> both.getAdapter() != null);
		// Each row's title color is compared between a fresh view and a reused one.
		TestSupport.reusedRowsLookFresh(both, r -> ((TextView) r.findViewById(R.id.t1)).getCurrentTextColor());
	}

	/** A message detail that the server fails to send closes the loading dialog and says so. */
	@Test
	public void aFailedMessageDetailSaysSo() throws Exception {
		// Makes the backend fail the getInformDetail request, so the detail screen's error path
		// runs.
		backend.Backend.fail("getInformDetail");
		Robolectric.buildActivity(XiangQingActivity.class, new Intent().putExtra("message_id", "1")).setup();
		// Passing null means that any alert dialog counts as new.
		TestSupport.failed(null);
	}

	@Test
	public void moreTabIconFollowsUnreadMessages() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// A newly started backend holds unread messages, so the icon is expected to change to
		// xiaoxi_two.
		TestSupport.waitUntil(() -> moreIcon(main.get()) == R.drawable.xiaoxi_two);

		// reading every message through the list restores the plain icon on the next resume
		MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
		ListView messages = (ListView) list.findViewById(R.id.message_listView);
		TestSupport.waitUntil(() -> messages.getAdapter() != null);
		for (int i = 0; i < messages.getAdapter().getCount(); i++) {
			// Each item is clicked with a null view and its position as the id, which is enough to
			// start the detail.
			messages.performItemClick(null, i, i);
			XiangQingActivity shown = Robolectric.buildActivity(XiangQingActivity.class,
					shadowOf(list).getNextStartedActivity()).setup().get();
			// Waiting for each detail to load before the next click makes sure the message is
			// read.
			TestSupport.waitUntil(() -> shown.findViewById(R.id.xiangqing_t1).getVisibility() == View.VISIBLE);
		}
		// The icon is checked again only on resume, so the main screen is paused and resumed.
		main.pause().resume();
		TestSupport.waitUntil(() -> moreIcon(main.get()) == R.drawable.zhujiemian_gengduo);
	}
}
