/*
 * Robolectric tests that drive the wealth-plan screens against a Backend started before each test,
 * clicking views and checking the activity each click starts or the text it loads. Most tests
 * reach plan 1's detail page through details(), then invest through invest(), or read refusals
 * through refusal(). row() waits for a list's first data row, and pull() fakes a pull-down
 * gesture. PayGateway's paid flag is set by some tests and cleared after every test, so one test's
 * payment outcome never carries into the next.
 */
package com.example.demo_new_xiangmu.wealth;

import static com.example.demo_new_xiangmu.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AgreementActivity;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.JiHuaXiangQing_LongWenTiActivity;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.PayMoneyActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.WeLiCaiActivity;
import com.example.demo_new_xiangmu.Activity.WithdrawDepositActivity;
import com.example.demo_new_xiangmu.welicai.LiCaiMainActivity;
import com.example.demo_new_xiangmu.welicai.MoreLiCaiListActivity;
import com.example.demo_new_xiangmu.welicai.ProjectDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import paygate.PayGateway;

/** Wealth plans: the landing page, the lists, a plan's pages, investing and paying, my wealth, the records. */
@RunWith(AppTestRunner.class)
public class WealthTest {

	@Before
	public void start() {
		Backend.start();
	}

	@After
	public void unpaid() {
		// Cleared here rather than in each test, so a test that fails after setting the flag still
		// leaves unpaid as the default for the next test.
		PayGateway.setPaid(false);
	}

	@Test
	public void landingPageOpensEachPlan() throws Exception {
		Accounts.logInNew(false);
		// Waits for all three rates because they may arrive separately; checking only C could pass
		// before A and B are filled.
		Activity main = accountRow(R.id.zhanghu_xuangoujihua);
		waitUntil(() -> text(main, R.id.A_lilv).length() > 0 && text(main, R.id.B_lilv).length() > 0
				&& text(main, R.id.C_lilv).length() > 0);
		assertEquals("12.0", text(main, R.id.C_lilv));
		main.findViewById(R.id.licai_xiangqing_two).performClick();
		// The second plan's button puts id "2" into the started intent, so the intent is read
		// without opening that page.
		assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("licai_id_a"));
		main.findViewById(R.id.licai_xiangqing_three).performClick();
		Activity c = open(main);
		waitUntil(() -> text(c, R.id.title).length() > 0);
		assertEquals("稳盈C计划第5期", text(c, R.id.title));
	}

	@Test
	public void homeOpensTheListsInThreeTabs() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_licai_dianji).performClick();
		Activity lists = open(main);
		assertEquals("稳盈A计划第12期", text(row(lists, R.id.licailist1), R.id.licai_list_a_title));
		lists.findViewById(R.id.licailiebiao_btn3).performClick();
		// Runs the tab switch's posted work on the main looper before the third list is read.
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView c = lists.findViewById(R.id.licailist3);
		String people = text(row(lists, R.id.licailist3), R.id.licai_list_c_renshu);
		assertEquals("稳盈C计划第5期", text(row(lists, R.id.licailist3), R.id.licai_list_c_title));

		// Someone else invests in plan c and pays; pulling the list down shows one investor more.
		String bid = read("http://lending.example/api/investBid?uid=78&id=3&money=10000");
		PayGateway.setPaid(true);
		// With paid set to true, payOrder reports success for that order and amount.
		assertTrue(PayGateway.payOrder(PayGateway.ALIPAY, new JSONObject(bid).getJSONObject("data").getString("out_trade_no"), "10000"));
		pull(c);
		// Waits only for the count to change, then checks it rose by exactly one, e.g. "4" becomes
		// "5".
		waitUntil(() -> !text(row(lists, R.id.licailist3), R.id.licai_list_c_renshu).equals(people));
		assertEquals(Integer.parseInt(people) + 1, Integer.parseInt(text(row(lists, R.id.licailist3), R.id.licai_list_c_renshu)));

		ListView list = c.getRefreshableView();
		// Position 1 rather than 0, because the first position belongs to the list's header; the
		// started intent must carry plan 3's id.
		list.performItemClick(null, 1, 1);
		assertEquals("3", shadowOf(lists).getNextStartedActivity().getStringExtra("licai_id_a"));
	}

	/** A pulled list keeps its rows until new ones come (a tap meanwhile opens a plan); offline, the pull ends at once. */
	@Test
	public void pullingAListKeepsItsRows() throws Exception {
		Activity lists = Robolectric.buildActivity(MoreLiCaiListActivity.class).setup().get();
		ConnectivityManager manager = (ConnectivityManager) lists.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the real network can be restored after each offline pull.
		NetworkInfo online = manager.getActiveNetworkInfo();
		ShadowConnectivityManager net = shadowOf(manager);
		for (int[] tab : new int[][] { { R.id.licailiebiao_btn1, R.id.licailist1 }, { R.id.licailiebiao_btn2, R.id.licailist2 },
				{ R.id.licailiebiao_btn3, R.id.licailist3 } }) {
			lists.findViewById(tab[0]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Waits for the tab's rows to load so the pull starts from a filled list.
			row(lists, tab[1]);
			PullToRefreshListView list = lists.findViewById(tab[1]);
			// With no active network, the pull must end at once with the offline toast and no
			// request.
			net.setActiveNetworkInfo(null);
			pull(list);
			assertEquals("当前无网路连接~请稍后再试~", ShadowToast.getTextOfLatestToast());
			net.setActiveNetworkInfo(online);
			pull(list);
			// The online pull is still loading when the row is tapped, which shows that the old
			// rows stay in place and still open a plan.
			assertTrue(loading());
			list.getRefreshableView().performItemClick(null, 1, 1);
			assertNotNull(shadowOf(lists).getNextStartedActivity().getStringExtra("licai_id_a"));
			// Waits for the load to end before the next tab, so two tabs' loads never overlap.
			waitUntil(() -> !loading());
		}
	}

	@Test
	public void aPlansPages() throws Exception {
		Activity details = details();
		details.findViewById(R.id.zhongguo1).performClick();
		Activity intro = open(details);
		waitUntil(() -> text(intro, R.id.biao_mingzi).length() > 0);
		assertEquals("A计划", text(intro, R.id.biao_mingzi));
		intro.findViewById(R.id.biao_xieyi).performClick();
		assertEquals(AgreementActivity.class.getName(), open(intro).getClass().getName());

		details.findViewById(R.id.zhongguo2).performClick();
		Activity joined = open(details);
		assertEquals("10000", text(row(joined, R.id.jiarujilulist), R.id.licai_jiaru_qian));
		details.findViewById(R.id.zhongguo3).performClick();
		View payout = row(open(details), R.id.jiarujilulist_shouyibiaoxian);
		assertEquals("第1/1期", text(payout, R.id.xian_1));
		// The amount raised is the total minus what is left, e.g. 100000 total with 90000 left
		// gives 10000, which the single payout row must show.
		int raised = Integer.parseInt(text(details, R.id.licaixiangqing_zonge)) - Integer.parseInt(text(details, R.id.licaixiangqing_money));
		assertEquals(String.valueOf(raised), text(payout, R.id.xian_4));
		details.findViewById(R.id.zhongguo4).performClick();
		assertEquals(JiHuaXiangQing_LongWenTiActivity.class, open(details).getClass());
	}

	/** A plan's introduction, an investment, a plan's page, the plan lists, my wealth's summary and the landing page that the server fails close the loading dialog and say so. */
	@Test
	public void failedWealthPagesSaySo() throws Exception {
		Accounts.logInNew(true);
		Activity details = details();
		// Every call named here now fails; the landing page's getInvest is failed only later, just
		// before that page is built.
		Backend.fail("getInvestInfo", "investBid", "getInvestDetail", "getInvestList", "getWlc", "getWlcRecord");
		details.findViewById(R.id.zhongguo1).performClick();
		open(details);
		// Null because no dialog was shown before the introduction page was opened.
		failed(null);
		details.findViewById(R.id.licaixiangqing_tou).performClick();
		Activity tou = open(details);
		// The last dialog is recorded first, so failed() can tell a new dialog from the one
		// already seen.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) tou.findViewById(R.id.tou_jine)).setText("1000");
		tou.findViewById(R.id.tou_mashangtou).performClick();
		failed(before);
		before = ShadowAlertDialog.getLatestAlertDialog();
		// Rebuilt from the same intent so the detail page loads plan 1 again, this time from the
		// failing call.
		Robolectric.buildActivity(ProjectDetailsActivity.class, details.getIntent()).setup();
		failed(before);
		Robolectric.buildActivity(MoreLiCaiListActivity.class).setup();
		failedToast();
		ShadowToast.reset();
		Robolectric.buildActivity(WeLiCaiActivity.class).setup();
		failedToast();
		ShadowToast.reset();
		Backend.fail("getInvest");
		Robolectric.buildActivity(LiCaiMainActivity.class).setup();
		failedToast();
	}

	@Test
	public void investThenPay() throws Exception {
		Accounts.logInNew(true);
		Activity details = details();
		details.findViewById(R.id.licaixiangqing_tou).performClick();
		Intent pay = invest(open(details), "1000");
		assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
		// The payment intent must carry exactly these flags, and the same value is checked again
		// when the records page reopens a payment.
		assertEquals(2, pay.getFlags());
		assertEquals("1000", pay.getStringExtra("liwei_qianshu"));
		assertEquals(text(details, R.id.title), pay.getStringExtra("liwei_title"));

		Activity paying = Robolectric.buildActivity(PayMoneyActivity.class, pay).setup().get();
		PayGateway.setPaid(true);
		paying.findViewById(R.id.zhufu_anniu_zuihou).performClick();
		waitUntil(() -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void investRefusesBelowTheMinimumNotAMultipleOrPastTheRoom() throws Exception {
		Accounts.logInNew(true);
		Activity details = details();
		// The plan's remaining room, read before investing; room + 100 goes past it.
		int room = Integer.parseInt(text(details, R.id.licaixiangqing_money));
		details.findViewById(R.id.licaixiangqing_tou).performClick();
		Activity tou = open(details);
		// 900 is below the 1000 minimum, and 1050 is above it but not a multiple of 1000.
		assertEquals("最低金额1000~~", refusal(tou, "900"));
		assertEquals("必须是起投金额的倍数~~", refusal(tou, "1050"));
		assertEquals("投资金额大于剩余金额~", refusal(tou, String.valueOf(room + 100)));
	}

	@Test
	public void myWealthWithdrawAndRepaymentPlan() throws Exception {
		// An existing account that already holds investments, a bank card and a repayment plan.
		Accounts.logIn("13800000076", "123456");
		Activity mine = accountRow(R.id.mylicai_myzhanghu);
		waitUntil(() -> text(mine, R.id.mylicai_five).length() > 0);
		assertEquals("稳盈A计划第12期", text(row(mine, R.id.my_licai_listView_ok), R.id.licaijilu_o1));
		// A one-element array lets the lambda hand the started intent back out.
		Intent[] next = new Intent[1];
		// Clicks again on each check, since the withdraw button starts nothing until the account
		// data has loaded.
		waitUntil(() -> {
			mine.findViewById(R.id.mylicai_tixian).performClick();
			return (next[0] = shadowOf(mine).getNextStartedActivity()) != null;
		});
		assertEquals(WithdrawDepositActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("6222020200001234567", next[0].getStringExtra("yinhangka_card"));

		// Plan a's 12th issue (raising for two more days, three months) pays out three months after that.
		mine.findViewById(R.id.huikuanyulanrili).performClick();
		Activity plan = open(mine);
		// Two days of raising, then three months, cut to the first seven characters, the year and
		// month as tvCurrentMonth shows them.
		String month = LocalDate.now().plusDays(2).plusMonths(3).toString().substring(0, 7);
		// At most four steps forward, enough for a target about three months ahead; the loop stops
		// early once the month matches.
		for (int k = 0; k < 4 && !text(plan, R.id.tvCurrentMonth).equals(month); k++)
			plan.findViewById(R.id.btnNextMonth).performClick();
		assertEquals(month, text(plan, R.id.tvCurrentMonth));
		assertTrue(text(row(plan, R.id.vp_calendar), R.id.xian_1).startsWith("稳盈A计划第12期"));
	}

	@Test
	public void recordsPayAnUnpaidInvestment() throws Exception {
		Accounts.logIn("13800000076", "123456");
		Activity details = details();
		details.findViewById(R.id.licaixiangqing_tou).performClick();
		// The new order stays unpaid because the paid flag is false, so the records list offers to
		// pay it.
		Intent order = invest(open(details), "1000");

		Activity records = accountRow(R.id.chakanlicaijilu);
		waitUntil(() -> text(records, R.id.licai_leiji).length() > 0);
		TextView pay = row(records, R.id.licaijilu_listView_one).findViewById(R.id.licaijilu_one_6);
		assertEquals("去支付", pay.getText().toString());
		pay.performClick();
		Intent again = shadowOf(records).getNextStartedActivity();
		assertEquals(PayMoneyActivity.class.getName(), again.getComponent().getClassName());
		// Paying from the records page must reuse the order number of the investment just made.
		assertEquals(order.getStringExtra("liwei_dingdanhao"), again.getStringExtra("liwei_dingdanhao"));
		assertEquals(2, again.getFlags());
		// Rows rebuilt from recycled views must show the pay button's colour and clickability just
		// as freshly built rows do.
		reusedRowsLookFresh(records.findViewById(R.id.licaijilu_listView_one), r -> {
			TextView t = r.findViewById(R.id.licaijilu_one_6);
			return t.getCurrentTextColor() + " " + t.hasOnClickListeners();
		});

		records.findViewById(R.id.licaijilu_btn3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("稳盈A计划第11期", text(row(records, R.id.licaijilu_listView_three), R.id.licaijilu_three_1));
	}

	/** Plan 1's detail page as home opens it from its list of plans on sale. */
	private static Activity details() throws Exception {
		// Plan 1 is reached as a user reaches it: home's list of plans on sale, first entry.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.home_listView);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
		Activity details = open(main);
		// The remaining amount is filled only after the plan's data loads, so later reads see real
		// values.
		waitUntil(() -> text(details, R.id.licaixiangqing_money).length() > 0);
		return details;
	}

	/** Invests the amount on the invest screen; the payment it opens. */
	private static Intent invest(Activity tou, String amount) throws Exception {
		((EditText) tou.findViewById(R.id.tou_jine)).setText(amount);
		// Returns the first activity started after the tap, waiting for it because the server is
		// called first.
		tou.findViewById(R.id.tou_mashangtou).performClick();
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(tou).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String refusal(Activity tou, String amount) {
		((EditText) tou.findViewById(R.id.tou_jine)).setText(amount);
		tou.findViewById(R.id.tou_mashangtou).performClick();
		// A refused amount starts nothing, so the returned message is the refusal and not a later
		// screen's.
		assertNull(shadowOf(tou).getNextStartedActivity());
		return message();
	}

	/** The first row of a list on the screen, once loaded. */
	private static View row(Activity a, int list) throws Exception {
		View v = a.findViewById(list);
		// A pull-to-refresh list wraps a plain ListView, and its rows live in that inner view.
		ListView l = v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
		// Header views take the first positions, so the first data row sits at the header count;
		// the adapter must hold more items than that.
		int first = l.getHeaderViewsCount();
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() > first);
		// A null convertView makes the adapter build a fresh row view instead of reusing one.
		return l.getAdapter().getView(first, null, l);
	}

	/** Pulls the list down from its top, far enough to refresh. */
	private static void pull(View list) {
		// Every event shares one down time and event time; the finger goes down at y 10, moves to
		// 100 and 300, and lifts at 300, all at x 50, far enough past the top to trigger a
		// refresh.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
	}

	private static String read(String url) throws Exception {
		// Reads the whole response and decodes it as UTF-8, so the JSON text can be parsed
		// directly.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}
}
