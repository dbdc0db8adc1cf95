/*
 * Exercises the mock-trading tab of MainActivity and the screens it leads to: stock and index
 * detail with watchlist add and delete, buying and selling on a stock's panels, search with its
 * history, cash-out of earnings, rankings and trade records. Static helpers build a screen with
 * Robolectric, wait until its server data and market state are in, then type amounts and tap
 * views. call sets up a user's holdings, watchlist or cash-outs directly through the HTTP API, as
 * other screens would. Tests that close the market reopen it, in a finally block where assertions
 * follow, so that later tests find it open.
 */
package com.example.demo_new_xiangmu.trading;

import static com.example.demo_new_xiangmu.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.demo_new_xiangmu.Accounts;
import com.example.demo_new_xiangmu.AppTestRunner;
import com.example.demo_new_xiangmu.GeGuXiangQingActivity;
import com.example.demo_new_xiangmu.HomeGuPiao_XiangQingActivity;
import com.example.demo_new_xiangmu.MainActivity;
import com.example.demo_new_xiangmu.MoNiJiaoYiActivity;
import com.example.demo_new_xiangmu.R;
import com.example.demo_new_xiangmu.RankingListActivity;
import com.example.demo_new_xiangmu.SearchActivity;
import com.example.demo_new_xiangmu.ZheXianActivity;
import com.example.demo_new_xiangmu.Activity.YiDongJiaoYiActivity;
import com.example.demo_new_xiangmu.Adapter.GuPiaoBangAdapter;
import com.example.demo_new_xiangmu.Beans.GuPiaoBangBeans;
import com.example.demo_new_xiangmu.Beans.HuanCunDeGuPiao;
import com.example.demo_new_xiangmu.Beans.MoNiJiLu_JiaoYi_Beans;
import com.example.demo_new_xiangmu.Beans.ZongShouYiBang;
import com.example.demo_new_xiangmu.Fragment.RateTextCircularProgressBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/** The mock-trading tab and the screens it opens, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class TradingTest {

	@Before
	public void startBackend() {
		Backend.start();
	}

	/** A call to the stand-in that sets up a user's state, as other screens would. */
	static void call(String path) throws Exception {
		// Reading the whole body makes the test wait until the server has handled the request;
		// try-with-resources closes the stream afterwards.
		try (InputStream in = new URL("http://demo.stockapp.example/api/" + path).openStream()) {
			in.readAllBytes();
		}
	}

	/** MainActivity with its mock-trading tab chosen, once the holdings and watchlist are in. */
	static MainActivity openTab(final int holdings, final int watchlist) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button1).performClick();
		// Both counts are adapter sizes, so a caller passing -1 waits for a list that is missing
		// or has no adapter.
		waitUntil(() -> count(main, R.id.monilist2) == holdings && count(main, R.id.monilist3) == watchlist);
		return main;
	}

	/** A new user's mock-trading tab: taps one of its views; the screen it opens. */
	static Activity fromTab(int view) throws Exception {
		// A new user is logged in first, so callers start from that user's empty state.
		Accounts.logInNew(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button1).performClick();
		// The tab's views appear only after the tab is chosen, so the tap waits for the view to
		// exist.
		waitUntil(() -> main.findViewById(view) != null);
		main.findViewById(view).performClick();
		return open(main);
	}

	static int count(Activity a, int list) {
		ListView l = (ListView) a.findViewById(list);
		// -1 marks a missing list or adapter, distinct from the 0 of an empty adapter.
		return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	/** Taps a row of a list and returns the screen it starts. */
	static Intent tapRow(Activity a, int list, int position) {
		ListView l = (ListView) a.findViewById(list);
		// The row view comes from the adapter rather than the ListView's children, so the click
		// works before layout; the position doubles as the id.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		return shadowOf(a).getNextStartedActivity();
	}

	static void pull(View v) {
		// The three events form a downward drag at x=100 from y=10 to y=400 over 100 ms, which the
		// tab's scroll view takes as a pull to refresh.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	static Object row(Activity a, int list, int position) {
		// The adapter's data object is returned, so tests can read bean fields rather than view
		// text.
		return ((ListView) a.findViewById(list)).getAdapter().getItem(position);
	}

	/** A stock's screen, as the tab and the search open it, once its detail and market state are in. */
	static GeGuXiangQingActivity stock(String code) throws Exception {
		// The extra key is the same one that a holdings row's intent carries in the first test.
		Intent i = new Intent().putExtra("gupiao_code1_chicnag", code);
		GeGuXiangQingActivity a = Robolectric.buildActivity(GeGuXiangQingActivity.class, i).setup().get();
		// tradeStatus is a private field read by reflection, non-null once the market state is in;
		// renaming the field would break this wait.
		waitUntil(() -> ReflectionHelpers.getField(a, "tradeStatus") != null
				&& a.getSupportFragmentManager().findFragmentById(R.id.geguxiangqing_rongqi_rongqi) != null);
		return trading(a);
	}

	/** Waits until the buy or sell panel shown has the market state. */
	static GeGuXiangQingActivity trading(GeGuXiangQingActivity a) throws Exception {
		waitUntil(() -> {
			// The panel is whatever fragment sits in the container now, so after a switch to
			// selling this waits on the sell fragment's own tradeStatus.
			Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.geguxiangqing_rongqi_rongqi);
			return f != null && f.getView() != null && ReflectionHelpers.getField(f, "tradeStatus") != null;
		});
		return a;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** An index's screen, as the tab opens it, once its detail is in. */
	static HomeGuPiao_XiangQingActivity index(String code) throws Exception {
		Intent i = new Intent().putExtra("code", code);
		HomeGuPiao_XiangQingActivity a = Robolectric.buildActivity(HomeGuPiao_XiangQingActivity.class, i).setup().get();
		// A matching title code with no loading dialog left means the detail reply was applied.
		waitUntil(() -> text(a, R.id.xinjia_xiangqingdebiaoti_code).equals(code) && !loading());
		return a;
	}

	/** Taps the watchlist button and leaves the screen before the reply: no dialog shows over the closed screen. */
	static void leaveWhileAdding(Activity a, int button, int back) throws Exception {
		// The latest dialog is kept, and assertSame proves that no newer dialog was shown after
		// the back tap.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(button).performClick();
		// Back is tapped straight after the button, before any reply, so the reply lands on a
		// closing screen.
		a.findViewById(back).performClick();
		waitUntil(() -> !loading());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	static void ok() {
		// getLatestAlertDialog returns null when no dialog was shown, so ok must follow a dialog;
		// idling runs the button's handler.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabShowsTheAccountRefreshesAndOpensAStock() throws Exception {
		Backend.reset();
		Accounts.logIn("13800000076", "123456");
		// The seeded account has two holdings and three watchlist entries.
		MainActivity main = openTab(2, 3);
		assertEquals("108576.00", text(main, R.id.chanlianggaogaode_moni));
		assertEquals("79500.00", text(main, R.id.keyongyue_moni_o));

		// The stock is added on the server behind the tab's back, so only the pull can make it
		// show: 3 entries become 4.
		call("addOptional?uid=76&stockcode=000002");
		pull(main.findViewById(R.id.monijiaoyi_scroll));
		waitUntil(() -> count(main, R.id.monilist3) == 4);

		Intent stock = tapRow(main, R.id.monilist2, 0);
		assertEquals(GeGuXiangQingActivity.class.getName(), stock.getComponent().getClassName());
		// Row 0 of the holdings carries 600029 under the same extra key that stock() uses.
		assertEquals("600029", stock.getStringExtra("gupiao_code1_chicnag"));
	}

	@Test
	public void searchFindsByCodeOrNameAndKeepsTheLastStock() throws Exception {
		Activity search = fromTab(R.id.op2);
		type(search, R.id.et_search, "600000");
		// A code finds one stock; a name fragment shared by two stocks finds both, and row 1 is
		// 601318.
		assertEquals(1, count(search, R.id.moni_list_sousuo_1));
		type(search, R.id.et_search, "平安");
		assertEquals(2, count(search, R.id.moni_list_sousuo_1));
		assertEquals("601318", tapRow(search, R.id.moni_list_sousuo_1, 1).getStringExtra("gupiao_code1_chicnag"));
		// Idling a simulated second lets delayed main-looper work from the typing and the tap run
		// before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		type(search, R.id.et_search, "zzz");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, ((ListView) search.findViewById(R.id.moni_list_sousuo_1)).getChildCount());

		// A second SearchActivity built from the same intent shows the history rather than
		// results: the one stock tapped.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup().get();
		assertEquals(1, count(again, R.id.moni_list_sousuo_1));
		assertEquals("601318", ((HuanCunDeGuPiao) row(again, R.id.moni_list_sousuo_1, 0)).getStockcode());

		// a second stock joins the history, which keeps both however often it is shown
		type(again, R.id.et_search, "600000");
		tapRow(again, R.id.moni_list_sousuo_1, 0);
		// Shown twice, the list must still hold 2 rows, so showing the history adds no entries to
		// it.
		for (int shown = 0; shown < 2; shown++) {
			SearchActivity history = Robolectric.buildActivity(SearchActivity.class, search.getIntent()).setup().get();
			assertEquals(2, count(history, R.id.moni_list_sousuo_1));
		}
	}

	@Test
	public void stockShowsItsDetailAndGoesOnAndOffTheWatchlist() throws Exception {
		Accounts.logInNew(false);
		GeGuXiangQingActivity stock = stock("601318");
		assertEquals("中国平安", text(stock, R.id.xiangqingdebiaoti_gegu));
		assertEquals("50.12", text(stock, R.id.geguxiangqing_text1));
		stock.findViewById(R.id.tianjiazixuan).performClick();
		// The reply's message dialog must be dismissed with ok before the button text is read.
		waitUntil(() -> "添加成功~".equals(message()));
		ok();
		assertEquals("删除自选", text(stock, R.id.tianjiazixuan));
		stock.findViewById(R.id.tianjiazixuan).performClick();
		waitUntil(() -> "删除成功~".equals(message()));
		ok();
		assertEquals("添加自选", text(stock, R.id.tianjiazixuan));
		// After the delete the button adds again, and the screen is left before that add's reply.
		leaveWhileAdding(stock, R.id.tianjiazixuan, R.id.geguxiangqing_fanhui);
	}

	@Test
	public void buyTakesTheCashAndShowsTheShares() throws Exception {
		Accounts.logInNew(false);
		GeGuXiangQingActivity stock = stock("601318");
		type(stock, R.id.shurukuang_gegu, "100");
		stock.findViewById(R.id.gegu_mairu_btn).performClick();
		waitUntil(() -> "购买成功!".equals(message()));
		ok();
		// A successful buy finishes the screen, so the holding is checked on a freshly built one.
		assertTrue(stock.isFinishing());

		GeGuXiangQingActivity again = stock("601318");
		assertEquals("100", text(again, R.id.xinjia_shuliang));
		assertEquals(View.VISIBLE, again.findViewById(R.id.dayujiuxianshi).getVisibility());
	}

	@Test
	public void buyBeyondTheCashIsCutToWhatTheCashBuys() throws Exception {
		Accounts.logInNew(false);
		GeGuXiangQingActivity stock = stock("601318");
		type(stock, R.id.shurukuang_gegu, "5000");
		// At the shown price of 50.12, 1995 shares cost 99989.40 and 1996 would cost 100039.52, so
		// the amount is cut to 1995.
		assertEquals("最多可以买1995股", message());
		assertEquals("1995", text(stock, R.id.shurukuang_gegu));
		assertTrue(stock.findViewById(R.id.gegu_mairu_btn).isClickable()); // what the cash buys can be bought
		stock.findViewById(R.id.jiahao_gegu).performClick(); // 100 more is cut back too
		assertEquals("1995", text(stock, R.id.shurukuang_gegu));
		assertTrue(stock.findViewById(R.id.gegu_mairu_btn).isClickable());
	}

	@Test
	public void emptyAmountIsRefused() throws Exception {
		Accounts.logInNew(false);
		GeGuXiangQingActivity stock = stock("601318");
		stock.findViewById(R.id.gegu_mairu_btn).performClick();
		// With nothing typed, the tap shows a message instead of trading.
		assertEquals("请输入股数！", message());
	}

	@Test
	public void closedMarketRefusesToTrade() throws Exception {
		Accounts.logInNew(false);
		// The market is closed before the screen opens, so the screen's own market state refuses
		// the trade; finally reopens it for later tests.
		Backend.setMarketOpen(false);
		try {
			GeGuXiangQingActivity stock = stock("601318");
			type(stock, R.id.shurukuang_gegu, "100");
			stock.findViewById(R.id.gegu_mairu_btn).performClick();
			assertTrue(message().startsWith("已经休市啦"));
		} finally {
			Backend.setMarketOpen(true);
		}
	}

	/** A new user holding 300 shares of 600029 bought on an earlier day, on the sell panel. */
	static GeGuXiangQingActivity sellPanel() throws Exception {
		// logInNew returns the user id that the API calls need.
		String uid = Accounts.logInNew(false);
		call("buyStock?uid=" + uid + "&stockcode=600029&amount=300");
		// The market is closed and reopened after the buy and before the screen opens.
		Backend.setMarketOpen(false);
		Backend.setMarketOpen(true);
		GeGuXiangQingActivity stock = stock("600029");
		// geguxiangqing_btn2 swaps in the sell panel; trading then waits on that new fragment.
		stock.findViewById(R.id.geguxiangqing_btn2).performClick();
		waitUntil(() -> stock.findViewById(R.id.btn_maichu) != null);
		return trading(stock);
	}

	@Test
	public void sellSellsSharesHeld() throws Exception {
		GeGuXiangQingActivity stock = sellPanel();
		type(stock, R.id.maichu_shurukuang, "200");
		stock.findViewById(R.id.btn_maichu).performClick();
		waitUntil(() -> "卖出成功!".equals(message()));
		ok();
		GeGuXiangQingActivity again = stock("600029");
		assertEquals("100", text(again, R.id.xinjia_shuliang));
		assertEquals("0.00", text(again, R.id.xinjia_jine)); // bought at today's price
		assertEquals("0.00%", text(again, R.id.xinjia_lilv));
	}

	/** Refresh reads the holding again: shares bought since the screen opened show with their cost. */
	@Test
	public void refreshShowsTheHoldingBoughtSinceTheScreenOpened() throws Exception {
		String uid = Accounts.logInNew(false);
		GeGuXiangQingActivity stock = stock("600029");
		// The buy goes through the API after the screen opened, so only the refresh can show it.
		call("buyStock?uid=" + uid + "&stockcode=600029&amount=300");
		stock.findViewById(R.id.geguxiangqing_shuaxin).performClick();
		waitUntil(() -> "300".equals(text(stock, R.id.xinjia_shuliang)));
		// Bought at the current price, the cost per share equals the price shown.
		assertEquals(text(stock, R.id.geguxiangqing_text1), text(stock, R.id.xinjia_chengben));
	}

	@Test
	public void sellBeyondTheSharesHeldIsCutToThem() throws Exception {
		GeGuXiangQingActivity stock = sellPanel();
		type(stock, R.id.maichu_shurukuang, "500");
		// 300 is the whole holding from sellPanel, so 500 is cut to it.
		assertEquals("最多可以卖300股", message());
		assertEquals("300", text(stock, R.id.maichu_shurukuang));
		assertTrue(stock.findViewById(R.id.btn_maichu).isClickable()); // the whole holding can be sold
	}

	/** A buy and a sale that the server refuses (the market closed since the screen opened) close the loading dialog and say why. */
	@Test
	public void tradesRefusedByTheServerSayWhy() throws Exception {
		// Both screens open while the market is open and keep that state, so once the market
		// closes only the server refuses.
		GeGuXiangQingActivity sell = sellPanel();
		GeGuXiangQingActivity buy = stock("601318");
		Backend.setMarketOpen(false);
		try {
			type(sell, R.id.maichu_shurukuang, "100");
			sell.findViewById(R.id.btn_maichu).performClick();
			// The refusal must both show the server's reason and close the loading dialog.
			waitUntil(() -> "已经休市啦".equals(message()) && !loading());
			ok();
			type(buy, R.id.shurukuang_gegu, "100");
			buy.findViewById(R.id.gegu_mairu_btn).performClick();
			waitUntil(() -> "已经休市啦".equals(message()) && !loading());
		} finally {
			Backend.setMarketOpen(true);
		}
	}

	/** With no lists and no market state from the server, the tab closes its loading dialog and the buy panel's taps do not crash. */
	@Test
	public void failedTabAndMarketStateLeaveNoSpinnerAndNoCrash() throws Exception {
		Accounts.logInNew(false);
		// getStock and getIstrade fail, so the tab gets no lists and the stock screen never gets a
		// market state.
		Backend.fail("getStock", "getIstrade");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_button1).performClick();
		failedToast();
		GeGuXiangQingActivity stock = Robolectric.buildActivity(GeGuXiangQingActivity.class,
				new Intent().putExtra("gupiao_code1_chicnag", "601318")).setup().get();
		waitUntil(() -> stock.findViewById(R.id.gegu_mairu_btn) != null);
		// maiyiban_mairu_buju and the buy button are tapped with no market state; the test passes
		// if nothing throws and no loading dialog stays.
		stock.findViewById(R.id.maiyiban_mairu_buju).performClick();
		type(stock, R.id.shurukuang_gegu, "100");
		stock.findViewById(R.id.gegu_mairu_btn).performClick();
		assertFalse(loading());
	}

	@Test
	public void indexRowOpensTheIndexDetail() throws Exception {
		String uid = Accounts.logInNew(false);
		// 399005 is an index code, so its watchlist row opens the index screen rather than a
		// stock's.
		call("addOptional?uid=" + uid + "&stockcode=399005");
		// A new user has no holdings, so the holdings list reports -1 while the watchlist holds
		// the one index.
		MainActivity main = openTab(-1, 1);
		Intent i = tapRow(main, R.id.monilist3, 0);
		assertEquals(HomeGuPiao_XiangQingActivity.class.getName(), i.getComponent().getClassName());
		HomeGuPiao_XiangQingActivity index = Robolectric.buildActivity(HomeGuPiao_XiangQingActivity.class, i).setup().get();
		waitUntil(() -> text(index, R.id.xinjia_xiangqingdebiaoti_gegu).equals("中小板指"));
		assertEquals("6131.02", text(index, R.id.xinjia_chengben));
		// The index is on the watchlist, so its button offers delete first.
		assertEquals("删除自选", text(index, R.id.zuixiamian_tianjia));
		index.findViewById(R.id.zuixiamian_tianjia).performClick();
		waitUntil(() -> "删除成功~".equals(message()));
		ok();
		leaveWhileAdding(index, R.id.zuixiamian_tianjia, R.id.xinjia_geguxiangqing_fanhui);
	}

	/** A stock's detail and its refresh, and watchlist adds and deletes on a stock's and an index's screen, that the server fails close the loading dialog and say so. */
	@Test
	public void failedStockAndWatchlistRequestsSaySo() throws Exception {
		String uid = Accounts.logInNew(false);
		call("addOptional?uid=" + uid + "&stockcode=399005");
		call("addOptional?uid=" + uid + "&stockcode=600029");
		// 399005 and 600029 were added to the watchlist above, so the first and third taps delete
		// while the other two add.
		Activity[] screens = { index("399005"), index("601318"), stock("600029"), stock("601318") };
		int[] buttons = { R.id.zuixiamian_tianjia, R.id.zuixiamian_tianjia, R.id.tianjiazixuan, R.id.tianjiazixuan };
		// The failures are armed after all four screens have loaded, so only the taps, the refresh
		// and the rebuilt screen meet them.
		Backend.fail("getStockDetail", "addOptional", "delOptional");
		for (int k = 0; k < screens.length; k++) {
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			screens[k].findViewById(buttons[k]).performClick();
			failed(before);
		}
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screens[3].findViewById(R.id.geguxiangqing_shuaxin).performClick();
		failed(before);
		before = ShadowAlertDialog.getLatestAlertDialog();
		// A new screen built from screens[3]'s intent meets the failing getStockDetail on its
		// first load.
		Robolectric.buildActivity(GeGuXiangQingActivity.class, screens[3].getIntent()).setup();
		failed(before);
	}

	/** An index detail and the cash-out page that the server fails to send close the loading dialog and say so. */
	@Test
	public void failedIndexAndCashOutPagesSaySo() throws Exception {
		Backend.fail("getStockDetail", "getDiscounting");
		Intent i = new Intent().putExtra("code", "399005");
		HomeGuPiao_XiangQingActivity index = Robolectric.buildActivity(HomeGuPiao_XiangQingActivity.class, i).setup().get();
		// No dialog has been shown before this screen, so null stands as the earlier dialog.
		failed(null);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		index.findViewById(R.id.xinjia_geguxiangqing_shuaxin).performClick();
		failed(before);
		before = ShadowAlertDialog.getLatestAlertDialog();
		// ZheXianActivity is built after both failures are armed, and its failure must come as a
		// dialog newer than the index's.
		Robolectric.buildActivity(ZheXianActivity.class).setup();
		failed(before);
	}

	@Test
	public void cashOutTakesTheEarnings() throws Exception {
		Backend.reset();
		Accounts.logIn("13800000076", "123456");
		MainActivity main = openTab(2, 3);
		main.findViewById(R.id.zhexian_jiemian).performClick();
		ZheXianActivity cash = Robolectric.buildActivity(ZheXianActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// 8576.0 is 108576.00 − 100000.00, the account's earnings; a non-null tradeStatus means
		// the market state is in too.
		waitUntil(() -> text(cash, R.id.zhexiandejinqian).equals("8576.0") && ReflectionHelpers.getField(cash, "tradeStatus") != null);
		assertEquals("8576.0", text(cash, R.id.o3));
		Backend.fail("sbuDiscounting"); // a cash-out that fails says so, and can be tried again
		cash.findViewById(R.id.zhexian_button_one).performClick();
		// The confirmation is captured before ok, so that failed can tell the error dialog apart
		// from it.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		ok();
		failed(confirm);
		// Backend.start() is called again before the retry, which then succeeds.
		Backend.start();
		cash.findViewById(R.id.zhexian_button_one).performClick();
		ok();
		waitUntil(() -> "折现成功！".equals(message()));
		ok();
		// With the earnings taken, the amount text turns to the no-earnings message.
		waitUntil(() -> text(cash, R.id.zhexiandejinqian).equals("亏损中....没钱折现"));
		// The seeded account has been cashed out, so the backend is reset for the tests that
		// follow.
		Backend.reset();
	}

	@Test
	public void cashOutRingShowsNoEarningsAsZero() throws Exception {
		Accounts.logInNew(false);
		ZheXianActivity cash = Robolectric.buildActivity(ZheXianActivity.class).setup().get();
		// A new user has no earnings, so the ring label reads 0%.
		waitUntil(() -> text(cash, R.id.zhexiandejinqian).equals("亏损中....没钱折现"));
		RateTextCircularProgressBar ring = (RateTextCircularProgressBar) cash.findViewById(R.id.rate_progress_bar);
		assertEquals("0%", ((TextView) ring.getChildAt(1)).getText().toString());
	}

	@Test
	public void rankingsListTopEarnersThenStocks() throws Exception {
		Backend.reset();
		Accounts.logIn("13800000076", "123456");
		MainActivity main = openTab(2, 3);
		main.findViewById(R.id.chakanpaihang_main).performClick();
		RankingListActivity ranks = Robolectric.buildActivity(RankingListActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		waitUntil(() -> count(ranks, R.id.panghangbang_list_gupiao) > 0);
		ZongShouYiBang top = (ZongShouYiBang) row(ranks, R.id.panghangbang_list_gupiao, 0);
		assertEquals("demo076", top.getUsername());
		// 8.58% is 8576 / 100000 rounded to two decimal places.
		assertEquals("8.58%", top.getEarningsRate());

		ranks.findViewById(R.id.paihangbangliebiao_btn2).performClick();
		waitUntil(() -> count(ranks, R.id.panghangbang_list_gupiao) == 5);
		assertEquals("南方航空", ((GuPiaoBangBeans) row(ranks, R.id.panghangbang_list_gupiao, 0)).getStockname());
		// (7.02 − 6.95) / 6.95 = 1.007%, shown as 1.01%.
		assertEquals("1.01%", text(firstRow(ranks.findViewById(R.id.panghangbang_list_gupiao)), R.id.gupiaobang_title_t3)); // 6.95 to 7.02

		// a stock with no previous close (0.00) shows no change, and the list goes on
		ListView stocks = ranks.findViewById(R.id.panghangbang_list_gupiao);
		ArrayList<GuPiaoBangBeans> fresh = new ArrayList<>();
		// The last argument is the previous close, 0.00 here, which would make the change a
		// division by zero.
		fresh.add(new GuPiaoBangBeans("新股", "603999", "7.02", "0.00"));
		((GuPiaoBangAdapter) stocks.getAdapter()).setList(fresh);
		// getView builds the row straight after setList, without waiting on layout; the change
		// shows as 0.0%.
		assertEquals("0.0%", text(stocks.getAdapter().getView(0, null, stocks), R.id.gupiaobang_title_t3));
	}

	@Test
	public void recordsListTradesAndCashOuts() throws Exception {
		Backend.reset();
		Accounts.logIn("13800000076", "123456");
		// A cash-out and a buy of 100 shares of 600000 are made for uid 76 before the records
		// open.
		call("sbuDiscounting?uid=76");
		call("buyStock?uid=76&stockcode=600000&amount=100");
		Activity records = accountRow(R.id.wodezhanghu_monijiaoyijilu);
		assertEquals(MoNiJiaoYiActivity.class, records.getClass());
		waitUntil(() -> count(records, R.id.monijiaoyijilu_jiaoyi) == 1);
		MoNiJiLu_JiaoYi_Beans trade = (MoNiJiLu_JiaoYi_Beans) row(records, R.id.monijiaoyijilu_jiaoyi, 0);
		// The trade row's stock name, cost price and amount are joined so that one assertion
		// checks all three.
		assertEquals("浦发银行 8.46 100", trade.getStockname() + " " + trade.getCostprice() + " " + trade.getAmount());

		records.findViewById(R.id.moniliebiao_btn2).performClick();
		waitUntil(() -> count(records, R.id.monijilu_zhexian) == 1);
		ListView cash = (ListView) records.findViewById(R.id.monijilu_zhexian);
		View cashRow = cash.getAdapter().getView(0, null, cash);
		assertEquals("8490.24", ((TextView) cashRow.findViewById(R.id.monijilu_zhexian_money)).getText().toString());
		assertEquals("成功", ((TextView) cashRow.findViewById(R.id.monijilu_zhexian_zhuangtai)).getText().toString());
		// Reset again, since this test changed the seeded account.
		Backend.reset();
	}

	@Test
	public void mobileTradingPageIsBeingPrepared() throws Exception {
		Activity page = fromTab(R.id.op1);
		assertEquals(YiDongJiaoYiActivity.class, page.getClass());
		// The download button answers with a toast.
		page.findViewById(R.id.xiazaiyingyong).performClick();
		assertEquals("正在准备中！", ShadowToast.getTextOfLatestToast());
	}
}
