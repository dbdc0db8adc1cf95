/*
 * Logs a freshly created account in, opens the my-account tab and checks its header texts and
 * avatar. It then taps each of its thirteen rows and checks the activity each one starts.
 */
package com.example.demo_new_xiangmu.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.Activity.JiaoYiJiLuActivity;
import com.example.demo_new_xiangmu.Activity.PayActivity;
import com.example.demo_new_xiangmu.Activity.PeiZiLieBiaoActivity;
import com.example.demo_new_xiangmu.Activity.PeiZiJiLuActivity;
import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.Activity.WePeiZiActivity;
import com.example.demo_new_xiangmu.Activity.WithdrawDepositActivity;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.LiCaiJiLuActivity;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.MoneyZiLuActivity;
import com.example.demo_new_xiangmu.MoNiJiaoYiActivity;
import com.example.demo_new_xiangmu.MyPeiZiActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.TestSupport;
import com.example.demo_new_xiangmu.WeLiCaiActivity;
import com.example.demo_new_xiangmu.welicai.LiCaiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The my-account tab: the logged-in user's data from what login saved, and the screens its rows open. */
@RunWith(AppTestRunner.class)
public class AccountTabTest {

	@Test
	public void showsUserAndOpensAccountScreens() throws Exception {
		// The backend is started inside the test, since this class has no @Before.
		backend.Backend.start();
		String phone = Accounts.create(false);
		Accounts.logIn(phone, Accounts.PASSWORD);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button2).performClick();
		// MainTest.shown idles the looper first, so the tab's fragment is committed before its
		// view is read.
		View tab = MainTest.shown(main).getView();
		assertEquals(phone, ((TextView) tab.findViewById(R.id.yonghuming_textView)).getText().toString());
		// A newly created account is expected to show a balance of 0.00.
		assertEquals("0.00", ((TextView) tab.findViewById(R.id.two_yuetext)).getText().toString());
		assertEquals("安全等级：1", ((TextView) tab.findViewById(R.id.textView1)).getText().toString());
		ImageView avatar = (ImageView) tab.findViewById(R.id.yonghutouxiang);
		// The avatar is set after a background load, so its drawable is awaited rather than
		// asserted at once.
		TestSupport.waitUntil(() -> avatar.getDrawable() != null);

		// rows and screens are paired by index, so a row added to one array needs its screen at
		// the same place in the other.
		int[] rows = { R.id.wodezhanghu_chakangrenxinxi, R.id.wodezhanghu_chongzhi, R.id.wodezhanghu_tixian,
				R.id.wodezhuanghu_shenqingpeizi, R.id.wodezhanghu_wodepeizi, R.id.wodezhanghu_peizijilu,
				R.id.wodezhanghu_jiaoyijilu, R.id.wodezhanghu_monijiaoyijilu, R.id.mylicai_myzhanghu,
				R.id.zhanghu_xuangoujihua, R.id.chakanlicaijilu, R.id.zijinjilu, R.id.tpp };
		Class<?>[] screens = { UserZhangHuActivity.class, PayActivity.class, WithdrawDepositActivity.class,
				WePeiZiActivity.class, MyPeiZiActivity.class, PeiZiJiLuActivity.class, JiaoYiJiLuActivity.class,
				MoNiJiaoYiActivity.class, WeLiCaiActivity.class, LiCaiMainActivity.class, LiCaiJiLuActivity.class,
				MoneyZiLuActivity.class, PeiZiLieBiaoActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tab.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes each intent, so every tap is checked only against
			// what it started itself. A row that starts nothing yields null here and throws rather
			// than failing the assertion.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
