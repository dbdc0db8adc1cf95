/*
 * Walks the money screens reached from the my-account tab: the bank card list, withdrawals,
 * top-ups through PayGateway, the fund records with their day-range and type pickers, and the
 * trade-account records. Most tests log in as the seeded CARD_USER and expect its card number and
 * records. Top-up tests use a new account instead, so the balance starts at zero. Screens are
 * opened as a user opens them, through accountRow and open, so each screen gets the intent the app
 * itself sent. Failure tests name requests to Backend.fail and check the dialog each request
 * leaves.
 */
package com.example.demo_new_xiangmu.funds;

import static com.example.demo_new_xiangmu.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.MoneyZiLuActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.WeBankActivity;
import com.example.demo_new_xiangmu.Adapter.JiLu_Adapter;
import com.example.demo_new_xiangmu.Adapter.ZiJinJiLu_listView_Adapter;
import com.example.demo_new_xiangmu.Activity.JiaoYiJiLuActivity;
import com.example.demo_new_xiangmu.Activity.UserZhangHuActivity;
import com.example.demo_new_xiangmu.Beans.JiaoYiJuLu_zhanghu_item_beans;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import paygate.PayGateway;

/** Bank cards, withdraw, top-up, fund records and trade-account records, from the my-account tab. */
@RunWith(AppTestRunner.class)
public class FundsTest {
	/** The seeded user with a bank card, a balance, capital records and a running margin order. */
	private static final String CARD_USER = "13800000076", CARD_PASS = "123456";

	@Before
	public void start() {
		Backend.start();
	}

	/**
	 * Runs after every test, so the paid flag that paidTopUpGrowsTheBalance turns on does not
	 * carry into later tests.
	 */
	@After
	public void unpaid() {
		PayGateway.setPaid(false);
	}

	@Test
	public void bankCardShowsItsImageAndConfirmOpensAccount() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Activity user = accountRow(R.id.wodezhanghu_chakangrenxinxi);
		user.findViewById(R.id.tianjiayinhangka).performClick();
		Activity bank = open(user);
		// Waits for the first row of the list. The second card list built next checks that
		// confirming on one list finishes only its own screen.
		View row = firstRow(bank.findViewById(R.id.webank_listView));
		Activity newer = Robolectric.buildActivity(WeBankActivity.class).setup().get(); // a second card list
		firstRow(newer.findViewById(R.id.webank_listView));
		assertEquals("6222020200001234567", text(row, R.id.webank_kahao));
		ImageView image = row.findViewById(R.id.bank_ImageView);
		// The card image shows up after the row's text, so the test polls for a drawable before
		// tapping.
		waitUntil(() -> image.getDrawable() != null);

		row.findViewById(R.id.webank_btn).performClick();
		// confirm idles the main looper, so the dialog's listener has already run and started the
		// account screen before the assertions.
		confirm();
		assertEquals(UserZhangHuActivity.class.getName(), shadowOf(bank).getNextStartedActivity().getComponent().getClassName());
		assertTrue(bank.isFinishing());
		// The other card list must stay open; only the list whose button was tapped finishes.
		assertFalse(newer.isFinishing());
	}

	@Test
	public void withdrawFromMyWealthThenShowsFundRecords() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Activity bank = Robolectric.buildActivity(WeBankActivity.class).setup().get();
		firstRow(bank.findViewById(R.id.webank_listView));
		Activity wealth = accountRow(R.id.mylicai_myzhanghu);
		// The withdraw button is tapped again on each round of the poll until one tap starts a
		// screen.
		waitUntil(() -> {
			wealth.findViewById(R.id.mylicai_tixian).performClick();
			return shadowOf(wealth).peekNextStartedActivity() != null;
		});
		Activity withdraw = open(wealth);
		assertEquals("6222020200001234567", text(withdraw, R.id.tixian_kahao));
		// The balance is read before the withdraw, so the records screen can be checked against it
		// minus 100.
		float before = balance(withdraw);
		((EditText) withdraw.findViewById(R.id.tixian_shurujine)).setText("100");
		withdraw.findViewById(R.id.tixian_anniu).performClick();
		waitUntil(() -> "提现成功".equals(message()));
		confirm();

		Activity records = open(withdraw);
		assertTrue(records instanceof MoneyZiLuActivity);
		waitUntil(() -> text(records, R.id.moneyjilu_keyongzijin).length() > 0);
		// For example, a balance of 1000.0 before the withdraw must show 900.0 here; the 0.001
		// tolerance covers float rounding.
		assertEquals(before - 100, Float.parseFloat(text(records, R.id.moneyjilu_keyongzijin)), 0.001);
		View newest = firstRow(records.findViewById(R.id.zijinjilu_listView));
		// The newest record is the first row. It must be the withdraw, with its amount shown to
		// two decimals.
		assertEquals("提现", text(newest, R.id.zijinjilu_baozhengjin));
		assertEquals("100.00", text(newest, R.id.zijinjilu_jine));
	}

	@Test
	public void withdrawFromTheAccountTabUsesTheCardOfTheLogin() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Activity withdraw = accountRow(R.id.wodezhanghu_tixian);
		assertEquals("6222020200001234567", text(withdraw, R.id.tixian_kahao));
		((EditText) withdraw.findViewById(R.id.tixian_shurujine)).setText("100");
		withdraw.findViewById(R.id.tixian_anniu).performClick();
		waitUntil(() -> "提现成功".equals(message()));
		confirm();
		// open builds the records screen that confirm started; its first row must show the 100.00
		// just withdrawn.
		assertEquals("100.00", text(firstRow(open(withdraw).findViewById(R.id.zijinjilu_listView)), R.id.zijinjilu_jine));
	}

	@Test
	public void withdrawRefusesEmptyAmountAndMoreThanBalance() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		// a bound card flags the screen, which then hides its add-card button
		RuntimeEnvironment.getApplication().getSharedPreferences("saveBank", 0).edit().putBoolean("isBank", true).commit();
		Activity withdraw = accountRow(R.id.wodezhanghu_tixian);
		assertEquals(View.GONE, withdraw.findViewById(R.id.tianjiayinhangka).getVisibility());
		float before = balance(withdraw);

		withdraw.findViewById(R.id.tixian_anniu).performClick();
		assertEquals("输入金额不能为空!", message());
		((EditText) withdraw.findViewById(R.id.tixian_shurujine)).setText(String.valueOf((int) before + 1));
		withdraw.findViewById(R.id.tixian_anniu).performClick();
		assertEquals("输入金额大于余额~~", message());
		// Reopening the screen shows that neither refused tap changed the balance.
		assertEquals(before, balance(accountRow(R.id.wodezhanghu_tixian)), 0.001);
	}

	/** With no balance from the server, a withdraw is refused as more than the balance, and nothing crashes. */
	@Test
	public void withdrawWithoutTheBalanceIsRefused() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		// With the account request failed, the screen has no balance to compare against, and the
		// test expects the same too-much message that a real overrun gives.
		Backend.fail("getAccount");
		Activity withdraw = accountRow(R.id.wodezhanghu_tixian);
		((EditText) withdraw.findViewById(R.id.tixian_shurujine)).setText("100");
		withdraw.findViewById(R.id.tixian_anniu).performClick();
		assertEquals("输入金额大于余额~~", message());
	}

	/**
	 * The bank cards, the trade accounts, and a fund-record or trade-record search, that the server fails to send
	 * close the loading dialog and say so.
	 */
	@Test
	public void failedCardsAndRecordSearchSaySo() throws Exception {
		// All four requests are set to fail at once. Each later step records the latest dialog
		// first, so that its wait needs a newer failure.
		Backend.fail("getBank", "getCapitalRecord", "getTradeAccount", "getTradeRecord");
		// Building the card list sends its request on creation, with no tap needed.
		Robolectric.buildActivity(WeBankActivity.class).setup();
		failed(null);
		Activity records = Robolectric.buildActivity(MoneyZiLuActivity.class).setup().get();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		records.findViewById(R.id.zijinjilu_sousu).performClick();
		failed(before);
		before = ShadowAlertDialog.getLatestAlertDialog();
		// The trade-record screen's own load fails as soon as it is created.
		Activity trades = Robolectric.buildActivity(JiaoYiJiLuActivity.class).setup().get();
		failed(before);
		before = ShadowAlertDialog.getLatestAlertDialog();
		trades.findViewById(R.id.r3).performClick();
		failed(before);
	}

	/** A withdraw that the server fails to answer closes the loading dialog and says so. */
	@Test
	public void aFailedWithdrawSaysSo() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Backend.fail("withdraw");
		Activity withdraw = accountRow(R.id.wodezhanghu_tixian);
		// The balance is waited for first, so the amount check passes and the tap reaches the
		// withdraw request.
		balance(withdraw);
		((EditText) withdraw.findViewById(R.id.tixian_shurujine)).setText("100");
		// The dialog on top before the tap, so the wait needs a newer one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		withdraw.findViewById(R.id.tixian_anniu).performClick();
		failed(before);
	}

	/** More trade accounts than the three rows the list builds show as three rows, none of them missing. */
	@Test
	public void moreThanThreeTradeAccountsShowThreeRows() throws Exception {
		// A bare Activity is enough to host the list, since the adapter is tested on its own with
		// four beans.
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<JiaoYiJuLu_zhanghu_item_beans> four = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
			four.add(new JiaoYiJuLu_zhanghu_item_beans());
			four.get(i).setAccount("PZ" + i);
		}
		ListView list = new ListView(screen);
		list.setAdapter(new JiLu_Adapter(screen, four));
		// Four beans give a count of three, so the fourth account, PZ3, is never requested as a
		// row.
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			assertEquals("PZ" + i, text(list.getAdapter().getView(i, null, list), R.id.jiaoyijilu_zhanghu_1));
	}

	@Test
	public void paidTopUpGrowsTheBalance() throws Exception {
		Accounts.logInNew(false);
		PayGateway.setPaid(true);
		assertEquals("充值成功", topUp("500"));
		// A new account starts at zero, as the unpaid test's 0 shows, so the balance after paying
		// 500 is 500.
		assertEquals(500, balance(accountRow(R.id.wodezhanghu_tixian)), 0.001);
	}

	@Test
	public void unpaidTopUpLeavesTheBalance() throws Exception {
		Accounts.logInNew(false);
		assertEquals("支付未完成，余额没有变化", topUp("500"));
		assertEquals(0, balance(accountRow(R.id.wodezhanghu_tixian)), 0.001);
	}

	@Test
	public void fundRecordsByDayRangeAndType() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Activity records = accountRow(R.id.zijinjilu);
		// The summary field and the list both fill after loading. The test waits for both, so the
		// picks apply to a loaded screen.
		waitUntil(() -> text(records, R.id.moneyjilu_payzijin).length() > 0);
		firstRow(records.findViewById(R.id.zijinjilu_listView));

		pick(records, R.id.zijinjilu_leixing_shijian, 2); // 一月之内
		pick(records, R.id.zijinjilu_leixing2_fangshi, 5); // 提现
		records.findViewById(R.id.zijinjilu_sousu).performClick();
		ListView list = records.findViewById(R.id.zijinjilu_listView);
		// Waits until the list has an adapter of this type and at least one row.
		waitUntil(() -> list.getAdapter() instanceof ZiJinJiLu_listView_Adapter && list.getChildCount() > 0);
		boolean seeded = false;
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals("提现", text(list.getChildAt(i), R.id.zijinjilu_baozhengjin));
			// Every row must be a withdraw, and the seeded 8000.00 record must be among them.
			seeded |= text(list.getChildAt(i), R.id.zijinjilu_jine).equals("8000.00");
		}
		assertTrue(seeded);

		pick(records, R.id.zijinjilu_leixing_shijian, 0); // 三天以内
		pick(records, R.id.zijinjilu_leixing2_fangshi, 4); // 追加资金
		records.findViewById(R.id.zijinjilu_sousu).performClick();
		// This range and type match no records, so the screen shows its no-data dialog and the
		// list is empty.
		waitUntil(() -> "无数据".equals(message()));
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void tradeAccountsPickedAndSearched() throws Exception {
		Accounts.logIn(CARD_USER, CARD_PASS);
		Activity trades = accountRow(R.id.wodezhanghu_jiaoyijilu);
		// The first trade-account row: its account must start with PZ, and its balance column must
		// not be empty.
		View row = firstRow(trades.findViewById(R.id.jiaoyijilu_zhanghu_id));
		String account = text(row, R.id.jiaoyijilu_zhanghu_1);
		assertTrue(account.startsWith("PZ"));
		assertFalse(text(row, R.id.jiaoyijilu_yue_4).isEmpty());

		// Picking item 0 in the account picker must put that account's number in the
		// chosen-account field.
		pick(trades, R.id.jiaoyijilu_xuanzezhanghu, 0);
		assertEquals(account, text(trades, R.id.jiaoyijilu_jiaoyizhanghu_xuanze));
		pick(trades, R.id.r1, 0); // 三天以内
		pick(trades, R.id.r2, 1); // 赢
		trades.findViewById(R.id.r3).performClick();
		// With these picks the search returns nothing for the seeded user, so the no-data dialog
		// shows.
		waitUntil(() -> "无数据".equals(message()));
	}

	/** Tops up from the my-account tab through the first payment choice; the message shown at the end. */
	private static String topUp(String amount) throws Exception {
		Activity pay = accountRow(R.id.wodezhanghu_chongzhi);
		((EditText) pay.findViewById(R.id.et_amount)).setText(amount);
		// The typed amount must show in the amount-to-pay field right away, with no tap.
		assertEquals(amount, text(pay, R.id.chongzhi_shiji));
		pay.findViewById(R.id.chongzhi_queren).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(choice).clickOnItem(0);
		// Waits for a dialog other than the choice list; that newer dialog's message is the
		// result.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != choice);
		return message();
	}

	/** The available balance that the withdraw screen loads. */
	private static float balance(Activity withdraw) throws Exception {
		// The field has no text until the balance arrives, so the test polls before parsing it.
		waitUntil(() -> text(withdraw, R.id.text456_keyongyue).length() > 0);
		return Float.parseFloat(text(withdraw, R.id.text456_keyongyue));
	}

	/** Taps the positive button of the dialog on top; its listener runs from the main looper. */
	private static void confirm() {
		// Assumes a dialog has been shown; with none, getLatestAlertDialog returns null and this
		// line fails.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
