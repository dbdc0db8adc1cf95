package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.m;
import static backend.Store.pct;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Req;
import backend.Store.Holding;
import backend.Store.Rec;
import backend.Store.Stock;
import backend.Store.Trade;
import backend.Store.User;

/**
 * Stock and mock-trading paths of the backend stand-in (the real backend does not exist here): quotes,
 * the mock account, holdings and watchlist, buys (need the cash and an open market; shares bought today
 * are frozen until the next trading day) and sells (need the shares), trade records, cash-outs of mock
 * earnings into the real balance, the mock trade and cash-out records, and the rankings (no path in the
 * app's first commit served these two; getMockRecord and getRanking are named here). Whether the market
 * is open is Backend.setMarketOpen's setting.
 */
final class StockApi {
	static void register() {
		Backend.ROUTES.put("getQuote", StockApi::getQuote);
		Backend.ROUTES.put("mockAccount", StockApi::mockAccount);
		Backend.ROUTES.put("getStock", StockApi::getStock);
		Backend.ROUTES.put("getIstrade", r -> ok(Backend.marketOpen ? "1" : "2"));
		Backend.ROUTES.put("getStockDetail", StockApi::getStockDetail);
		Backend.ROUTES.put("addOptional", StockApi::addOptional);
		Backend.ROUTES.put("delOptional", StockApi::delOptional);
		Backend.ROUTES.put("buyStock", StockApi::buyStock);
		Backend.ROUTES.put("saleStock", StockApi::saleStock);
		Backend.ROUTES.put("getTradeRecord", StockApi::getTradeRecord);
		Backend.ROUTES.put("getDiscounting", StockApi::getDiscounting);
		Backend.ROUTES.put("sbuDiscounting", StockApi::sbuDiscounting);
		Backend.ROUTES.put("getMockRecord", StockApi::getMockRecord);
		Backend.ROUTES.put("getRanking", StockApi::getRanking);
	}

	private static Store st() {
		return Backend.store;
	}

	private static JSONObject yes(String msg) throws Exception {
		return reply("1", msg, "1");
	}

	private static JSONObject no(String msg) throws Exception {
		return reply("0", msg, "0");
	}

	private static JSONObject quote(Stock k) throws Exception {
		BigDecimal change = k.last.subtract(k.prev);
		return new JSONObject().put("stockname", k.name).put("stockcode", k.code).put("last_price", m(k.last))
				.put("highLow", m(change)).put("highLowRatio", pct(change, k.prev) + "%");
	}

	/** The six index quotes of the home cards. */
	static JSONObject getQuote(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Stock k : st().stocks.values())
			if (k.index)
				a.put(quote(k));
		return ok(a);
	}

	private static BigDecimal profit(Stock k, Holding h, int shares) {
		return k.last.subtract(h.cost).multiply(BigDecimal.valueOf(shares));
	}

	static JSONObject mockAccount(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		BigDecimal pl = BigDecimal.ZERO, earn = st().earnings(u);
		for (String code : u.holdings.keySet()) {
			Holding h = u.holdings.get(code);
			pl = pl.add(profit(st().stock(code), h, h.amount + h.frozen));
		}
		return ok(new JSONObject().put("totalAssets", m(st().totalAssets(u))).put("positions", m(st().positions(u)))
				.put("balance", m(u.cash)).put("assetsPercent", pct(earn, u.mockBase)).put("profitLoss", m(pl))
				.put("chae", m(earn)).put("ranking", String.valueOf(st().ranking(u)))
				.put("earningsRate", pct(earn, u.mockBase) + "%"));
	}

	/** t = 1 holdings, 2 watchlist. */
	static JSONObject getStock(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		JSONArray a = new JSONArray();
		if (u != null && r.s("t").equals("1"))
			for (String code : u.holdings.keySet()) {
				Holding h = u.holdings.get(code);
				Stock k = st().stock(code);
				a.put(quote(k).put("costprice", m(h.cost)).put("profitossprice", m(profit(k, h, h.amount + h.frozen))));
			}
		else if (u != null && r.s("t").equals("2"))
			for (String code : u.watch)
				a.put(quote(st().stock(code)));
		return Backend.list(a);
	}

	/** code, uid (may be unknown): the quote, the user's cash, shares, cost and watch flag. */
	static JSONObject getStockDetail(Req r) throws Exception {
		Stock k = st().stock(r.s("code"));
		User u = st().user(r.s("uid"));
		if (k == null)
			return fail("没有这只股票");
		Holding h = u == null || !u.holdings.containsKey(k.code) ? new Holding() : u.holdings.get(k.code);
		BigDecimal pl = profit(k, h, h.amount + h.frozen);
		return ok(quote(k).put("datetime", Store.dt(LocalDateTime.now()))
				.put("ratio", pct(k.high.subtract(k.low), k.prev) + "%")
				.put("flag", u != null && u.watch.contains(k.code) ? "1" : "2")
				.put("balance", m(u == null ? BigDecimal.ZERO : u.cash)).put("amount", String.valueOf(h.amount))
				.put("frozen_amount", String.valueOf(h.frozen)).put("costprice", m(h.cost)).put("profitossrPrice", m(pl))
				.put("profitossrRate", pct(k.last.subtract(h.cost), h.cost) + "%").put("open_price", m(k.open))
				.put("prev_close_price", m(k.prev)).put("high_price", m(k.high)).put("low_price", m(k.low))
				.put("last_volume", k.volume).put("cjje", k.turnover));
	}

	static JSONObject addOptional(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return no("请先登录");
		if (st().stock(r.s("stockcode")) == null)
			return no("没有这只股票");
		return u.watch.add(r.s("stockcode")) ? yes("添加成功") : no("已在自选中");
	}

	static JSONObject delOptional(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		return u != null && u.watch.remove(r.s("stockcode")) ? yes("删除成功") : no("不在自选中");
	}

	private static void trade(User u, Stock k, boolean buy, int n, BigDecimal profit) {
		Trade t = new Trade();
		t.code = k.code;
		t.buy = buy;
		t.amount = n;
		t.price = k.last;
		t.profit = profit;
		t.time = LocalDateTime.now();
		u.trades.add(t);
	}

	/** uid, stockcode, amount (shares): needs an open market and the cash; the shares stay frozen today. */
	static JSONObject buyStock(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		Stock k = st().stock(r.s("stockcode"));
		int n = Store.integer(r.s("amount"));
		if (u == null || k == null || k.index || n <= 0)
			return no("不能买入");
		if (!Backend.marketOpen)
			return no("已经休市啦");
		BigDecimal cost = k.last.multiply(BigDecimal.valueOf(n));
		if (cost.compareTo(u.cash) > 0)
			return no("余额不足");
		Holding h = u.holdings.computeIfAbsent(k.code, c -> new Holding());
		int held = h.amount + h.frozen;
		h.cost = h.cost.multiply(BigDecimal.valueOf(held)).add(cost).divide(BigDecimal.valueOf(held + n), 4, RoundingMode.HALF_UP);
		h.frozen += n;
		u.cash = u.cash.subtract(cost);
		trade(u, k, true, n, BigDecimal.ZERO);
		return yes("购买成功");
	}

	/** uid, stockcode, amount (shares): needs an open market and that many sellable shares. */
	static JSONObject saleStock(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		Stock k = st().stock(r.s("stockcode"));
		int n = Store.integer(r.s("amount"));
		Holding h = u == null || k == null ? null : u.holdings.get(k.code);
		if (h == null || n <= 0)
			return no("没有持仓");
		if (!Backend.marketOpen)
			return no("已经休市啦");
		if (n > h.amount)
			return no("可卖股数不足");
		h.amount -= n;
		if (h.amount + h.frozen == 0)
			u.holdings.remove(k.code);
		u.cash = u.cash.add(k.last.multiply(BigDecimal.valueOf(n)));
		trade(u, k, false, n, profit(k, h, n));
		return yes("卖出成功");
	}

	/** uid, t = days, d = 1 losing / 2 winning / all: the user's sells. */
	static JSONObject getTradeRecord(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		String d = r.s("d");
		JSONArray a = new JSONArray();
		for (int i = u == null ? -1 : u.trades.size() - 1; i >= 0; i--) {
			Trade t = u.trades.get(i);
			int sign = t.profit.signum();
			if (!t.buy && Store.within(t.time, r.s("t")) && (d.equals("all") || d.equals("1") && sign < 0 || d.equals("2") && sign > 0))
				a.put(new JSONObject().put("stockcode", t.code).put("stockname", st().stock(t.code).name)
						.put("amount", String.valueOf(t.amount)).put("price", m(t.price)).put("profit", m(t.profit))
						.put("created", Store.dt(t.time)));
		}
		return Backend.list(a);
	}

	private static BigDecimal cashable(User u) {
		return st().earnings(u).min(u.cash).max(BigDecimal.ZERO);
	}

	private static BigDecimal poundage(BigDecimal price) throws Exception {
		return Store.r2(price.multiply(new BigDecimal(st().settings.getString("discountFee"))));
	}

	/** The mock earnings that can be cashed out now (at most the mock cash) and the fee on them. */
	static JSONObject getDiscounting(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		BigDecimal earn = st().earnings(u), price = cashable(u);
		return ok(new JSONObject().put("totalAssets", m(st().totalAssets(u))).put("assetsPercent", pct(earn, u.mockBase))
				.put("earningsRate", pct(earn, u.mockBase) + "%").put("earnings", m(earn))
				.put("discountingPrice", m(price)).put("poundage", m(poundage(price))));
	}

	/** uid: moves the cashable earnings, less the fee, from the mock cash to the real balance. */
	static JSONObject sbuDiscounting(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return no("请先登录");
		if (!Backend.marketOpen)
			return no("已经休市啦");
		BigDecimal price = Store.r2(cashable(u));
		if (price.signum() <= 0)
			return no("没有可折现的收益");
		u.cash = u.cash.subtract(price);
		st().record(u, "zx", price.subtract(poundage(price)));
		return yes("折现成功");
	}

	/** uid, t = 1 the mock trades (deal 1 buy, 2 sell), 2 the cash-outs; newest first (MoNiJiLu_Fragment1/2). */
	static JSONObject getMockRecord(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		JSONArray a = new JSONArray();
		if (u != null && r.s("t").equals("1"))
			for (int i = u.trades.size() - 1; i >= 0; i--) {
				Trade t = u.trades.get(i);
				a.put(new JSONObject().put("deal", t.buy ? "1" : "2").put("created", Store.dt(t.time))
						.put("stockname", st().stock(t.code).name).put("costprice", m(t.price))
						.put("amount", String.valueOf(t.amount)));
			}
		else if (u != null && r.s("t").equals("2"))
			for (int i = u.recs.size() - 1; i >= 0; i--) {
				Rec c = u.recs.get(i);
				if (c.type.equals("zx"))
					a.put(new JSONObject().put("account", u.mobile).put("created", Store.dt(c.time))
							.put("money", m(c.money)).put("status", c.status));
			}
		return Backend.list(a);
	}

	/** t = 1 the users by mock total assets, 2 the stocks (not the indexes) by today's rise (RankingListActivity). */
	static JSONObject getRanking(Req r) throws Exception {
		JSONArray a = new JSONArray();
		if (r.s("t").equals("1")) {
			List<User> users = new ArrayList<>(st().users.values());
			users.sort((x, y) -> st().totalAssets(y).compareTo(st().totalAssets(x)));
			for (User u : users)
				a.put(new JSONObject().put("ranking", String.valueOf(st().ranking(u))).put("username", u.username)
						.put("earningsRate", pct(st().earnings(u), u.mockBase) + "%"));
		} else {
			List<Stock> stocks = new ArrayList<>();
			for (Stock k : st().stocks.values())
				if (!k.index)
					stocks.add(k);
			stocks.sort((x, y) -> rise(y).compareTo(rise(x)));
			for (Stock k : stocks)
				a.put(new JSONObject().put("stockname", k.name).put("stockcode", k.code).put("last_price", m(k.last))
						.put("prev_close_price", m(k.prev)));
		}
		return Backend.list(a);
	}

	private static BigDecimal rise(Stock k) {
		return k.last.subtract(k.prev).divide(k.prev, 6, RoundingMode.HALF_UP);
	}
}
