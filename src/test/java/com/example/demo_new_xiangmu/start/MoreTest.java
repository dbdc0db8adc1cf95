/*
 * Drives the more tab and the screens it opens through the helper open. The helper taps a view,
 * checks the class of the started activity and builds it, so screens are reached one after another
 * as a user would reach them. The tests cover the share chooser, the update toast, the about and
 * platform pages with their back buttons, and feedback. For feedback they check an empty message,
 * a successful post and a post the backend fails.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.demo_new_xiangmu.Activity.AboutWeActivity;
import com.example.demo_new_xiangmu.Activity.FeiYongShuoMingActivity;
import com.example.demo_new_xiangmu.Activity.FengXianKongZhiActivity;
import com.example.demo_new_xiangmu.Activity.LongWenTiActivity;
import com.example.demo_new_xiangmu.Activity.MoreActivity;
import com.example.demo_new_xiangmu.Activity.PingTaiJianJieActivity;
import com.example.demo_new_xiangmu.Activity.PingTaiJieShaoActivity;
import com.example.demo_new_xiangmu.Activity.RenrenpeiziActivity;
import com.example.demo_new_xiangmu.Activity.SendmessageActivity;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The more tab (MoreActivity) and what it opens: share, about us and the platform pages, feedback, update. */
@RunWith(AppTestRunner.class)
public class MoreTest {

	/** Taps the view and builds the activity it starts; returns it. */
	private static Activity open(Activity from, int view, Class<? extends Activity> expected) {
		from.findViewById(view).performClick();
		// Idling lets any start posted to the looper happen before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The intent is consumed here, so the next call on the same activity sees only what its
		// own tap started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void moreTabMenuAndAboutPages() {
		backend.Backend.start();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// The more tab starts a separate activity instead of showing a fragment.
		Activity more = open(main.get(), R.id.radio_button3, MoreActivity.class);
		main.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// After the main screen resumes, it is expected to have the home tab checked again.
		assertTrue(((RadioButton) main.get().findViewById(R.id.radio_button0)).isChecked());

		more.findViewById(R.id.zhongguo1).performClick();
		Intent share = shadowOf(more).getNextStartedActivity();
		// Sharing goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		more.findViewById(R.id.zhongguo4).performClick();
		// The update row only shows a toast and starts no activity.
		assertEquals("已是最新版本！敬请期待", ShadowToast.getTextOfLatestToast());

		Activity about = open(more, R.id.zhongguo2, AboutWeActivity.class);
		// The started page is not kept, since only its class is checked; about is reused for the
		// next tap.
		open(about, R.id.r_about_r1, RenrenpeiziActivity.class);
		Activity platform = open(about, R.id.r_about_r6, PingTaiJianJieActivity.class);
		// images, backs and pages are paired by index, so each page's back button must sit at the
		// same position as its opener.
		int[] images = { R.id.pingtaijieshao_pingtaijieshao, R.id.pintaijieshao_fengxiankongzhi,
				R.id.pingtaijieshao_feiyongshuoming, R.id.pingtaijiehao_changjanwenti };
		int[] backs = { R.id.pingtaijieshao_fanhui, R.id.fengxiankongzhi_fanhui, R.id.feiyongshuoming,
				R.id.changjianwenti_fanhui };
		Class<?>[] pages = { PingTaiJieShaoActivity.class, FengXianKongZhiActivity.class,
				FeiYongShuoMingActivity.class, LongWenTiActivity.class };
		for (int i = 0; i < 4; i++) {
			Activity page = open(platform, images[i], pages[i].asSubclass(Activity.class));
			page.findViewById(backs[i]).performClick();
			// Each back button finishes its page, and the loop returns to the same platform
			// screen.
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void feedbackIsPostedAndAnEmptyOneRefused() throws Exception {
		backend.Backend.start();
		Activity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		Activity feedback = open(more, R.id.zhongguo3, SendmessageActivity.class);
		((EditText) feedback.findViewById(R.id.sendmessage_edit2)).setText("13900000000");
		feedback.findViewById(R.id.sendmessage_tijiao).performClick();
		assertEquals("您没有输入内容！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		((EditText) feedback.findViewById(R.id.sendmessage_edit1)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.sendmessage_tijiao).performClick();
		// The thanks dialog appears only after the backend answers, so it is awaited.
		TestSupport.waitUntil(() -> "谢谢反馈！".equals(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the positive button's handler finish the screen before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(feedback.isFinishing());
	}

	/** Feedback that the server fails to take closes the loading dialog and says so. */
	@Test
	public void failedFeedbackClosesTheLoadingDialog() throws Exception {
		backend.Backend.start();
		// Makes the backend fail the feedback request, so the screen's failure path runs once both
		// fields are filled.
		backend.Backend.fail("feedback");
		Activity feedback = Robolectric.buildActivity(SendmessageActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.sendmessage_edit1)).setText("希望增加夜间模式");
		((EditText) feedback.findViewById(R.id.sendmessage_edit2)).setText("13900000000");
		feedback.findViewById(R.id.sendmessage_tijiao).performClick();
		// Passing null means that any alert dialog counts as new. The helper also requires the
		// loading dialog to be gone.
		TestSupport.failed(null);
	}
}
