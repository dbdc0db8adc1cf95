/*
 * Drives the margin-plan screens under Robolectric against Backend and PayGateway. A margin order
 * goes from the account tab's wizard through a confirmation dialog to a payment screen, then shows
 * in the records and in my margin. Each test logs in a new or seeded account through Accounts,
 * opens screens from the account tab or builds them directly, taps views and waits for the
 * server's replies. Backend is started and reset before every test and the gateway's paid flag is
 * cleared after, so no order or payment crosses tests. Of the private helpers, fill completes step
 * one through choose, and confirm then orders on step two.
 */
package com.example.demo_new_xiangmu.margin;

import static com.example.demo_new_xiangmu.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.PayMoneyActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.ZhiFuActivity;
import com.example.demo_new_xiangmu.Activity.PayActivity;
import com.example.demo_new_xiangmu.Activity.PeiZiMoRen_xiangqing_Activity;
import com.example.demo_new_xiangmu.Activity.RegisterActivity;
import com.example.demo_new_xiangmu.Activity.WePeiZiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import paygate.PayGateway;

/** Margin plans: apply and pay, the plan lists and a plan's detail, my margin, margin records. */
@RunWith(AppTestRunner.class)
public class MarginTest {

	@Before
	public void start() {
		// Reset follows start so each test begins from the seeded accounts and orders, whatever an
		// earlier test ordered or paid.
		Backend.start();
		Backend.reset();
	}

	@After
	public void unpaid() {
		// A test that switches the gateway to paid would otherwise leave later payment attempts
		// succeeding.
		PayGateway.setPaid(false);
	}

	@Test
	public void applyFromAccountTabAndPayTheOrder() throws Exception {
		Accounts.logInNew(true);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		// The agreement link starts its own screen, whose WebView must load the plan terms page.
		wizard.findViewById(R.id.peizixieyi).performClick();
		Activity agreement = open(wizard);
		assertEquals("http://www.tradesite.example/peizi/Pzjysm", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
		// The amount 10 is in units of 10000, so the plan is 100000 at 12% over three months, as
		// fill sets it.
		fill(wizard, "10");
		// 1:2 of 100000: margin 50000 + a month's interest at 12% 1000 + fee 450
		assertEquals("51450.0", text(wizard, R.id.wepeizifragment2_peiziyingfujine));
		Activity pay = confirm(wizard);
		assertEquals(ZhiFuActivity.class, pay.getClass());
		assertTrue(wizard.isFinishing());
		// The same 51450 shows with two decimals here, against one decimal on the wizard's step
		// two.
		assertEquals("51450.00", text(pay, R.id.money_anniu_zuihou));

		// The gateway must report paid before the tap; with option b3 chosen, success finishes the
		// payment screen and toasts.
		PayGateway.setPaid(true);
		((android.widget.RadioButton) pay.findViewById(R.id.b3)).setChecked(true);
		pay.findViewById(R.id.zhufu_anniu_zuihou).performClick();
		waitUntil(pay::isFinishing);
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidOrderStaysUnpaidInTheRecords() throws Exception {
		Accounts.logInNew(true);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		fill(wizard, "10");
		// The order number is read off the payment screen so that the records' payment link can be
		// checked against the same order.
		String order = text(confirm(wizard), R.id.dingdanhaoma);

		Activity records = accountRow(R.id.wodezhanghu_peizijilu);
		// While unpaid, the newest record's status cell is a payment link rather than a state.
		TextView toPay = firstRow(records.findViewById(R.id.peizijilu_listView)).findViewById(R.id.peizijilu_youmeiyoufuqian);
		assertEquals("去支付", toPay.getText().toString());
		toPay.performClick();
		Activity pay = open(records);
		assertTrue(pay instanceof PayMoneyActivity);
		assertEquals(order, text(pay, R.id.dingdanhaoma));
		// No step of this test sets the gateway to paid, so this attempt reports the order as
		// still unpaid.
		pay.findViewById(R.id.zhufu_anniu_zuihou).performClick();
		waitUntil(() -> "支付未完成，订单仍未支付".equals(message()));

		// Filtering to the last week and to repaying orders must empty the list, since this order
		// is unpaid; switching the second filter to unpaid margin brings the order back.
		pick(records, R.id.peizijilu_leixing_shijian, 1); // 一周以内
		pick(records, R.id.peizijilu_leixing2_fangshi, 2); // 还款中
		records.findViewById(R.id.peizijilu_sousu).performClick();
		waitUntil(() -> "无数据".equals(message()));
		ListView list = records.findViewById(R.id.peizijilu_listView);
		assertEquals(0, list.getChildCount());
		pick(records, R.id.peizijilu_leixing2_fangshi, 0); // 未付保证金
		records.findViewById(R.id.peizijilu_sousu).performClick();
		waitUntil(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.peizijilu_youmeiyoufuqian).equals("去支付"));
	}

	/** The records close the loading dialog once they show, though the summary above them fails; my margin's failed summary says so. */
	@Test
	public void recordsShowWhenTheSummaryFails() throws Exception {
		Accounts.logIn("13800000076", "123456");
		// getSumData and getWpz stay failed for the rest of the test, so the same failure reaches
		// the records' summary and my margin.
		Backend.fail("getSumData", "getWpz");
		Activity records = accountRow(R.id.wodezhanghu_peizijilu);
		// The records' list must still fill; only after that is the loading dialog checked.
		firstRow(records.findViewById(R.id.peizijilu_listView));
		waitUntil(() -> !loading());
		accountRow(R.id.wodezhanghu_wodepeizi);
		failedToast();
	}

	/** A rate or an amount that is no whole int leaves the monthly interest and the fee as they were. */
	@Test
	public void noWholeNumberLeavesTheFigures() throws Exception {
		Accounts.logInNew(true);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		EditText amount = wizard.findViewById(R.id.shurujine_edittext), rate = wizard.findViewById(R.id.shurulilv_edit);
		amount.setText("10");
		// A valid amount and rate first produce the interest and fee that the bad inputs must
		// leave untouched.
		rate.setText("12");
		String interest = text(wizard, R.id.meiyuehuanxi), fee = text(wizard, R.id.fuwufei);
		// 1.5 is not a whole number, and 99999999999 is past the int maximum of 2147483647, so
		// neither parses as an int.
		rate.setText("1.5");
		amount.setText("99999999999");
		assertEquals(interest, text(wizard, R.id.meiyuehuanxi));
		assertEquals(fee, text(wizard, R.id.fuwufei));
	}

	/** The plan detail survives its screen closing before the reply, and says so when the server fails. */
	@Test
	public void planDetailClosedEarlyOrFailing() throws Exception {
		Accounts.logInNew(false);
		Activity lists = accountRow(R.id.tpp);
		waitUntil(() -> firstTitle(lists).equals("期货配资50万元(1:8)")); // nothing raised: its progress is "0"
		ListView list = lists.findViewById(R.id.peizilist1);
		// The click only records the detail intent; the screen is then built by hand so that its
		// lifecycle can be driven.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(lists).getNextStartedActivity();
		// The screen goes from setup to destroy at once, so its detail request is still out when
		// it is gone; the reply must land without a crash.
		Robolectric.buildActivity(PeiZiMoRen_xiangqing_Activity.class, detail).setup().pause().stop().destroy();
		waitUntil(() -> !loading());
		// With getDetail failing, a second screen built from the same intent must close its
		// loading dialog and toast the failure.
		Backend.fail("getDetail");
		Robolectric.buildActivity(PeiZiMoRen_xiangqing_Activity.class, detail).setup();
		failedToast();
	}

	/** Step one's view built again, as on a return from the back stack, lists each choice once. */
	@Test
	public void rebuiltStepOneListsEachChoiceOnce() throws Exception {
		Accounts.logInNew(true);
		WePeiZiActivity wizard = (WePeiZiActivity) accountRow(R.id.wodezhuanghu_shenqingpeizi);
		FragmentManager fm = wizard.getSupportFragmentManager();
		Fragment step = fm.findFragmentById(R.id.wepeizi_content);
		// Detaching and reattaching the step-one fragment destroys and recreates its view;
		// executePendingTransactions runs each commit at once, so the view is rebuilt before the
		// tap.
		fm.beginTransaction().detach(step).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(step).commit();
		fm.executePendingTransactions();
		wizard.findViewById(R.id.wepeizi_lin1).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.search_listView);
		assertEquals(2, items.getAdapter().getCount());
	}

	/** An order back after step two closed is kept, and asks no confirmation on the closed screen. */
	@Test
	public void orderBackAfterTheWizardClosed() throws Exception {
		Accounts.logInNew(true);
		// The wizard is built directly so the test holds its controller and can destroy it itself.
		ActivityController<WePeiZiActivity> wizard = Robolectric.buildActivity(WePeiZiActivity.class).setup();
		fill(wizard.get(), "10");
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		wizard.get().findViewById(R.id.wepeizifragment2_woyaopeizi_button).performClick();
		// The wizard is destroyed right after the order tap, before the reply can come back.
		wizard.pause().stop().destroy();
		// The late reply must still store the order number under dingdanhao in the dingdan
		// preferences.
		waitUntil(() -> wizard.get().getSharedPreferences("dingdan", 0).contains("dingdanhao"));
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void repaymentRowPicksTheRepaymentStyle() throws Exception {
		Accounts.logInNew(true);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		choose(wizard, R.id.wepeizi_lin5, 0);
		assertEquals("到期还款", text(wizard, R.id.huankuanfangshi_text));
	}

	@Test
	public void orderOutOfRangeIsRefused() throws Exception {
		Accounts.logInNew(true);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		// 20000 units of 10000 is 200000000; the refusal must come as a toast, with no
		// confirmation dialog, no stored order and no record.
		fill(wizard, "20000");
		wizard.findViewById(R.id.wepeizifragment2_woyaopeizi_button).performClick();
		waitUntil(() -> "金额、利率或期限不对".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(wizard.getSharedPreferences("dingdan", 0).getString("dingdanhao", null));
		accountRow(R.id.wodezhanghu_peizijilu);
		waitUntil(() -> "无数据".equals(message()));
	}

	@Test
	public void loggedOutWizardLogsInAndComesBack() throws Exception {
		// The account exists but is not logged in, so next on step one sends the user to log in.
		String phone = Accounts.create(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_peizi_dianji).performClick();
		Activity wizard = open(main);
		fill(wizard, "10");
		// fill's tap on next finishes the wizard and starts the login screen instead of step two.
		assertTrue(wizard.isFinishing());
		Intent intent = shadowOf(wizard).getNextStartedActivity();
		assertEquals(1, intent.getFlags());
		Activity login = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.denglu_yonghuming)).setText(phone);
		((EditText) login.findViewById(R.id.denglu_mima)).setText(Accounts.PASSWORD);
		login.findViewById(R.id.dengludeanniu).performClick();
		// A successful login starts another screen, and open(login) must give a new wizard.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		Activity again = open(login);
		assertTrue(again instanceof WePeiZiActivity);
		fill(again, "10");
		assertEquals("51450.0", text(again, R.id.wepeizifragment2_peiziyingfujine));
	}

	@Test
	public void unverifiedUserIsToldToVerify() throws Exception {
		Accounts.logInNew(false);
		Activity wizard = accountRow(R.id.wodezhuanghu_shenqingpeizi);
		// An unverified user is stopped at step one's next: the toast shows and step two's order
		// button never appears.
		fill(wizard, "10");
		assertEquals("请先实名认证！！~", ShadowToast.getTextOfLatestToast());
		assertNull(wizard.findViewById(R.id.wepeizifragment2_woyaopeizi_button));
	}

	@Test
	public void planListsInThreeSortsOpenThePlanDetail() throws Exception {
		Accounts.logInNew(false);
		Activity lists = accountRow(R.id.tpp);
		waitUntil(() -> firstTitle(lists).equals("期货配资50万元(1:8)")); // newest first
		// Each sort reads its row's progress background from its own view id (biansedexiangdui,
		// _two, _three), handed to reusedRowsLookFresh through progress.
		reusedRowsLookFresh(lists.findViewById(R.id.peizilist1), row -> progress(row, R.id.biansedexiangdui));
		lists.findViewById(R.id.peiziliebiao_btn2).performClick();
		waitUntil(() -> firstTitle(lists).equals("股票配资20万元(1:4)")); // shortest term first
		reusedRowsLookFresh(lists.findViewById(R.id.peizilist1), row -> progress(row, R.id.biansedexiangdui_two));
		lists.findViewById(R.id.peiziliebiao_btn3).performClick();
		waitUntil(() -> firstTitle(lists).equals("股票配资20万元(1:4)")); // highest rate first
		reusedRowsLookFresh(lists.findViewById(R.id.peizilist1), row -> progress(row, R.id.biansedexiangdui_three));
		ListView list = lists.findViewById(R.id.peizilist1);
		// After the third sort the first row is the 1:4 stock plan, so that plan's detail opens.
		list.performItemClick(list.getChildAt(0), 0, 0);

		Activity detail = open(lists);
		assertTrue(detail instanceof PeiZiMoRen_xiangqing_Activity);
		waitUntil(() -> text(detail, R.id.one_xiangqiang_biaoti).equals("股票配资20万元(1:4)"));
		assertEquals("45%", text(detail, R.id.one_xiangqing_jindu));
		detail.findViewById(R.id.peiziixangqing_huankuanbiaoxian).performClick();
		// Idling the main looper lets the repayment tab's list fill before its first row is read.
		shadowOf(Looper.getMainLooper()).idle();
		View first = firstRow(detail.findViewById(R.id.peizixiangqing_three_listView));
		assertEquals("第1期", text(first, R.id.peizixiangqing_three_1));
		assertEquals("第1期", text(first, R.id.peizixiangqing_three_5)); // not yet repaid: its period stands in
		assertEquals("2000.00", text(first, R.id.peizixiangqing_three_3));
		assertEquals(3, ((ListView) detail.findViewById(R.id.peizixiangqing_three_listView)).getAdapter().getCount());
	}

	@Test
	public void myMarginShowsWhatIsOwedAndTopUpOpensPay() throws Exception {
		Accounts.logIn("13800000076", "123456");
		Activity mine = accountRow(R.id.wodezhanghu_wodepeizi);
		// 100000 at 12% for 3 months: the principal and two more months' interest
		waitUntil(() -> text(mine, R.id.mypeizi_daihuanjine).equals("102000.00"));
		// 1000.00 is one month's interest at 12% on 100000: 100000 × 0.12 / 12.
		assertEquals("1000.00", text(mine, R.id.mypeizi_xiaqi));
		View row = firstRow(mine.findViewById(R.id.my_peizi_listView));
		// The row shows the principal alone, without the two months' interest in the total above
		// it.
		assertEquals("100000.00", text(row, R.id.mypeizi_yinghuan));
		assertEquals("还款中", text(row, R.id.mypeizi_zhuangtai));
		mine.findViewById(R.id.mypeizi_chongzhi).performClick();
		assertEquals(PayActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	/** Fills the wizard's first step (股票, 1:2, 3个月, the amount in 10000s, 12%) and taps next. */
	private static void fill(Activity wizard, String amount) {
		choose(wizard, R.id.wepeizi_lin1, 0);
		choose(wizard, R.id.wepeizi_lin3, 0);
		choose(wizard, R.id.wepeizi_lin4, 2);
		((EditText) wizard.findViewById(R.id.shurujine_edittext)).setText(amount);
		((EditText) wizard.findViewById(R.id.shurulilv_edit)).setText("12");
		((CheckBox) wizard.findViewById(R.id.cb)).setChecked(true);
		wizard.findViewById(R.id.wepeizi_fragment_xiayibu).performClick();
		// Idling the main looper lets the move to step two, or the redirect to login, finish
		// before callers read the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a picker row and the item in the popup it shows. */
	private static void choose(Activity wizard, int row, int item) {
		// The popup that this tap shows is the latest one, so the item lookup below reads the list
		// from it.
		wizard.findViewById(row).performClick();
		ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.search_listView);
		// performItemClick passes a null view, so the picker's listener must work from the
		// position alone.
		items.performItemClick(null, item, 0);
	}

	/** Orders on step two and confirms, after the order's reply if one comes; the payment screen. */
	private static Activity confirm(Activity wizard) throws Exception {
		// The dialog from before the tap is kept, so the wait ends only on a new dialog and never
		// on one left from an earlier step.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		wizard.findViewById(R.id.wepeizifragment2_woyaopeizi_button).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// the confirmation shows once the order is back, so payment gets this order
		assertTrue(wizard.getSharedPreferences("dingdan", 0).contains("dingdanhao"));
		// Confirming and then idling runs the dialog's handler, which starts the payment screen
		// that open returns.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return open(wizard);
	}

	/** The drawable resource of a plan row's progress background. */
	private static int progress(View row, int id) {
		// getCreatedFromResId gives the drawable resource the background was inflated from, so
		// rows can be compared by resource id.
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String firstTitle(Activity lists) {
		ListView l = lists.findViewById(R.id.peizilist1);
		// An empty string comes back while the list is missing or has no rows, so the waits that
		// compare titles never meet a null.
		return l == null || l.getChildCount() == 0 ? "" : text(l.getChildAt(0), R.id.peizi_moren_t1, R.id.peizi_qixian_t1, R.id.peizi_nianlilv_t1);
	}

}
