package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.m;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Req;
import backend.Store.Invest;
import backend.Store.Product;
import backend.Store.User;

/**
 * Wealth (理财) paths of the backend stand-in (the real backend does not exist here): investment plans
 * a/b/c and their products, bids (need the product's remaining room; unpaid until the payment gateway's
 * notice), who invested and the payouts, and the user's investments, records and sums.
 */
final class WealthApi {
	static void register() {
		Backend.ROUTES.put("getInvest", WealthApi::getInvest);
		Backend.ROUTES.put("getInvestList", WealthApi::getInvestList);
		Backend.ROUTES.put("getInvestList2", WealthApi::getInvestList2);
		Backend.ROUTES.put("getInvestDetail", WealthApi::getInvestDetail);
		Backend.ROUTES.put("getInvestInfo", WealthApi::getInvestInfo);
		Backend.ROUTES.put("investBid", WealthApi::investBid);
		Backend.ROUTES.put("getWlc", WealthApi::getWlc);
		Backend.ROUTES.put("getWlcRecord", WealthApi::getWlcRecord);
		Backend.ROUTES.put("getWlcPlan", WealthApi::getWlcPlan);
		Backend.ROUTES.put("getInvestRecord", WealthApi::getInvestRecord);
	}

	private static Store st() {
		return Backend.store;
	}

	/** A whole amount of yuan, as the app parses it with Integer.parseInt. */
	private static String i(BigDecimal v) {
		return v.setScale(0, RoundingMode.DOWN).toPlainString();
	}

	private static String centum(Product p) {
		return i(p.raised.multiply(Store.HUNDRED).divide(p.money, 0, RoundingMode.DOWN));
	}

	private static JSONObject item(Product p) throws Exception {
		return new JSONObject().put("id", p.id).put("title", p.info.getString("title")).put("rate", p.rate.toPlainString())
				.put("period", p.months + "个月").put("money", i(p.money)).put("initialCapital", i(p.initialCapital))
				.put("centum", centum(p)).put("peoNum", String.valueOf(p.people));
	}

	/** t = a, b or c: the plan's products, the one on sale last. */
	static JSONObject getInvest(Req r) throws Exception {
		List<Product> l = new ArrayList<>();
		for (Product p : st().products)
			if (p.type.equals(r.s("t")))
				l.add(p);
		l.sort(Comparator.comparing((Product p) -> p.status).reversed());
		JSONArray a = new JSONArray();
		for (Product p : l)
			a.put(item(p).put("status", p.status));
		return Backend.list(a);
	}

	/** t = a, b or c: the plan's products with what they earn on the money raised. */
	static JSONObject getInvestList(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Product p : st().products)
			if (p.type.equals(r.s("t")))
				a.put(item(p).put("status", Store.PRODUCT_STATES.get(p.status)).put("earnings", m(st().interest(p, p.raised))));
		return Backend.list(a);
	}

	/** num: the first products still on sale, for the home list. */
	static JSONObject getInvestList2(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Product p : st().products)
			if (p.status.equals("1") && a.length() < Math.max(0, Store.integer(r.s("num"))))
				a.put(item(p));
		return Backend.list(a);
	}

	static JSONObject getInvestDetail(Req r) throws Exception {
		Product p = st().product(r.s("id"));
		if (p == null)
			return fail("没有这个项目");
		JSONObject o = item(p).put("surplusMoney", i(p.money.subtract(p.raised))).put("limitMoney", i(p.limitMoney))
				.put("surplusTime", p.daysLeft + "天").put("status", p.status);
		for (String k : new String[] { "safeguardWay", "earningsWay" })
			o.put(k, p.info.getString(k));
		return ok(o);
	}

	/** id; t = 1: the plan's introduction, t = 2: who invested in it, t = 3: its payout schedule. */
	static JSONObject getInvestInfo(Req r) throws Exception {
		Product p = st().product(r.s("id"));
		if (p == null)
			return fail("没有这个项目");
		if (r.s("t").equals("2"))
			return joins(p);
		if (r.s("t").equals("3"))
			return Backend.list(payouts(p, p.raised, "", ""));
		JSONObject o = item(p).put("starttime", Store.day(p.created)).put("locktime", p.months + "个月")
				.put("endtime", Store.day(p.created.plusDays(p.daysLeft).plusMonths(p.months)));
		for (String k : new String[] { "name", "description", "explain", "earningsWay", "cost", "quitWay" })
			o.put(k, p.info.getString(k));
		return ok(o);
	}

	/** The paid investments in the product, in order: the investor's name (masked), the money, the time. */
	private static JSONObject joins(Product p) throws Exception {
		JSONArray a = new JSONArray();
		for (Invest in : st().invests)
			if (in.paid && in.productId.equals(p.id))
				a.put(new JSONObject().put("id", String.valueOf(a.length() + 1))
						.put("name", st().user(in.uid).username.charAt(0) + "***").put("money", i(in.money))
						.put("jointime", in.time.format(Store.DT)));
		return Backend.list(a);
	}

	/**
	 * The payouts of money in the product, in the month given ("yyyy-MM", "" for all): earning starts when
	 * the raising ends; "按月..." pays the interest monthly and the principal with the last, else all at the end.
	 */
	private static JSONArray payouts(Product p, BigDecimal money, String name, String month) throws Exception {
		JSONArray a = new JSONArray();
		int n = p.info.getString("earningsWay").startsWith("按月") ? p.months : 1;
		BigDecimal part = money.multiply(p.rate).multiply(BigDecimal.valueOf(p.months))
				.divide(new BigDecimal(1200L * n), 6, RoundingMode.HALF_UP);
		for (int k = 1; k <= n; k++) {
			LocalDateTime at = p.created.plusDays(p.daysLeft).plusMonths(p.months * k / n);
			if (Store.day(at).startsWith(month))
				a.put(new JSONObject().put("period", name + "第" + k + "/" + n + "期")
						.put("status", at.isAfter(LocalDateTime.now()) ? "待回款" : "已回款").put("money", m(part))
						.put("capital", k == n ? i(money) : "0").put("realitytime", Store.day(at)));
		}
		return a;
	}

	private static JSONObject refuse(String msg) throws Exception {
		return reply("0", msg, new JSONObject().put("cy", "1"));
	}

	/** uid, id, money: an unpaid investment order (cy "2") if the product takes that amount from this user. */
	static JSONObject investBid(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		Product p = st().product(r.s("id"));
		BigDecimal money = Store.num(r.s("money")), mine = BigDecimal.ZERO;
		if (u == null)
			return refuse("请先登录");
		if (!u.realApprove.equals("1"))
			return refuse("请先实名认证");
		if (p == null || !p.status.equals("1"))
			return refuse("该项目不可投资");
		if (money == null || money.signum() <= 0 || money.remainder(Store.HUNDRED).signum() != 0)
			return refuse("投资金额须为100的整数倍");
		for (Invest in : st().invests)
			if (in.paid && in.uid.equals(u.uid) && in.productId.equals(p.id))
				mine = mine.add(in.money);
		if (money.compareTo(p.initialCapital) < 0)
			return refuse("最低投资" + i(p.initialCapital) + "元");
		if (mine.add(money).compareTo(p.limitMoney) > 0)
			return refuse("超过投资上限" + i(p.limitMoney) + "元");
		if (money.compareTo(p.money.subtract(p.raised)) > 0)
			return refuse("项目剩余额度不足");
		Invest in = st().invest(u, p, money);
		return reply("1", "下单成功", new JSONObject().put("cy", "2").put("out_trade_no", in.tradeNo));
	}

	private static List<Invest> of(User u) {
		List<Invest> l = new ArrayList<>();
		for (int k = st().invests.size() - 1; k >= 0; k--)
			if (u != null && st().invests.get(k).paid && st().invests.get(k).uid.equals(u.uid))
				l.add(st().invests.get(k));
		return l;
	}

	/** [principal paid back, interest received, principal outstanding, interest to come] of ended and running products. */
	private static BigDecimal[] split(User u) {
		BigDecimal[] s = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		for (Invest in : of(u)) {
			Product p = st().product(in.productId);
			int k = p.status.equals("3") ? 0 : 2;
			s[k] = s[k].add(in.money);
			s[k + 1] = s[k + 1].add(st().interest(p, in.money));
		}
		return s;
	}

	/** uid: interest received and to come, principal received and outstanding, the balance. */
	static JSONObject getWlc(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		BigDecimal[] s = split(u);
		return ok(new JSONObject().put("yslx", m(s[1])).put("yslx2", m(s[0])).put("dslx", m(s[3])).put("dslx2", m(s[2]))
				.put("kyye", m(u.available)));
	}

	/** uid: the user's paid investments, newest first. */
	static JSONObject getWlcRecord(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Invest in : of(st().user(r.s("uid")))) {
			Product p = st().product(in.productId);
			a.put(new JSONObject().put("name", p.info.getString("title")).put("type", p.info.getString("name"))
					.put("money", i(in.money)).put("period", p.months + "个月"));
		}
		return Backend.list(a);
	}

	/** uid, d = "yyyy-MM": the payouts of the user's paid investments in that month. */
	static JSONObject getWlcPlan(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Invest in : of(st().user(r.s("uid")))) {
			Product p = st().product(in.productId);
			JSONArray l = payouts(p, in.money, p.info.getString("title") + " ", r.s("d"));
			for (int k = 0; k < l.length(); k++)
				a.put(l.get(k));
		}
		return Backend.list(a);
	}

	/**
	 * uid, t = a product state (1 raising, 2 earning, 3 ended): the user's investments in such products, newest
	 * first; an unpaid one (status2 "3", "1" once paid) is listed only while its product still raises.
	 */
	static JSONObject getInvestRecord(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (int k = st().invests.size() - 1; k >= 0; k--) {
			Invest in = st().invests.get(k);
			Product p = st().product(in.productId);
			if (in.uid.equals(r.s("uid")) && p.status.equals(r.s("t")) && (in.paid || p.status.equals("1")))
				a.put(new JSONObject().put("title", p.info.getString("title")).put("rate", p.rate.toPlainString() + "%")
						.put("type", p.info.getString("name")).put("money", i(in.money)).put("starttime", Store.day(in.time))
						.put("status", in.paid ? Store.PRODUCT_STATES.get(p.status) : "待支付").put("status2", in.paid ? "1" : "3")
						.put("out_trade_no", in.tradeNo).put("title2", p.info.getString("title")).put("payPrice", i(in.money)));
		}
		return Backend.list(a);
	}

	/** getSumData t=3: invested in all, interest earned, invested now, and the running share. */
	static JSONObject sums(User u) throws Exception {
		BigDecimal[] s = split(u);
		BigDecimal all = s[0].add(s[2]);
		return new JSONObject().put("ljtz", m(all)).put("ljsy", m(s[1])).put("tzze", m(s[2])).put("jxzb", Store.pct(s[2], all) + "%");
	}
}
