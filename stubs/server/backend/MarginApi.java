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
import backend.Store.Plan;
import backend.Store.User;

/**
 * Margin (配资) paths of the backend stand-in (the real backend does not exist here): the plan list and
 * details, new orders (figures computed from amount, ratio, rate and term as We_peizi_fragment2 shows
 * them; unpaid until the payment gateway's notice), the user's orders, trading accounts and summaries.
 */
final class MarginApi {
	static void register() {
		Backend.ROUTES.put("getPz", MarginApi::getPz);
		Backend.ROUTES.put("getDetail", MarginApi::getDetail);
		Backend.ROUTES.put("addPz", MarginApi::addPz);
		Backend.ROUTES.put("getFintheircingRecord", MarginApi::getFintheircingRecord);
		Backend.ROUTES.put("getTradeAccount", MarginApi::getTradeAccount);
		Backend.ROUTES.put("getWpz", MarginApi::getWpz);
		Backend.ROUTES.put("getWpzRecord", MarginApi::getWpzRecord);
	}

	private static Store st() {
		return Backend.store;
	}

	private static int centum(Plan p) {
		return p.raised.multiply(Store.HUNDRED).divide(p.money, 0, RoundingMode.DOWN).intValue();
	}

	private static List<Plan> of(User u, String... states) {
		List<Plan> l = new ArrayList<>();
		for (int i = st().plans.size() - 1; i >= 0; i--) {
			Plan p = st().plans.get(i);
			if (u != null && p.uid.equals(u.uid) && (states.length == 0 || List.of(states).contains(p.status)))
				l.add(p);
		}
		return l;
	}

	/** sort = 1 newest first, 2 by term, 3 by annual rate: every plan but unpaid orders. */
	static JSONObject getPz(Req r) throws Exception {
		List<Plan> l = new ArrayList<>();
		for (Plan p : st().plans)
			if (!p.status.equals("1"))
				l.add(p);
		l.sort(r.s("sort").equals("2") ? Comparator.comparingInt((Plan p) -> p.months)
				: r.s("sort").equals("3") ? Comparator.comparingInt((Plan p) -> -p.rate)
						: Comparator.comparing((Plan p) -> p.created).reversed());
		JSONArray a = new JSONArray();
		for (Plan p : l)
			a.put(new JSONObject().put("id", p.id).put("title", st().title(p)).put("money", m(p.money))
					.put("annualRate", String.valueOf(p.rate)).put("period", p.months + "个月")
					.put("centum", String.valueOf(centum(p))).put("status", Store.PLAN_STATES.get(p.status)));
		return Backend.list(a);
	}

	/** pid, type = 1 the plan, 2 its owner, 3 its repayments due (a month's interest each, the principal with the last; none repaid yet). */
	static JSONObject getDetail(Req r) throws Exception {
		Plan p = st().plan(r.s("pid"));
		if (p == null)
			return fail("没有这个配资");
		if (r.s("type").equals("3")) {
			JSONArray a = new JSONArray();
			for (int i = 1; i <= p.months; i++)
				a.put(new JSONObject().put("period", "第" + i + "期").put("status", "待还")
						.put("bx_money", m(i == p.months ? p.interest.add(p.money) : p.interest)).put("fx_money", "0.00")
						.put("realPeriod", " "));
			return ok(a);
		}
		if (r.s("type").equals("2")) {
			User u = st().user(p.uid);
			String real = u.realApprove.equals("1") ? "已认证" : "未认证";
			return ok(new JSONObject().put("name", u.username).put("created", Store.day(p.created))
					.put("pcount", String.valueOf(st().plans.stream().filter(o -> o.uid.equals(u.uid) && !o.status.equals("1")).count()))
					.put("ranking", String.valueOf(st().ranking(u))).put("realName", real).put("identity", real)
					.put("phone", "已认证"));
		}
		int c = centum(p);
		return ok(new JSONObject().put("money", m(p.money)).put("remainingMoney", m(p.money.subtract(p.raised)))
				.put("remainingTime", p.daysLeft + "天").put("peopleNum", String.valueOf(p.people))
				.put("title", st().title(p)).put("period", p.months + "个月").put("annualRate", String.valueOf(p.rate))
				.put("centum", c == 0 ? "0" : c + "%"));
	}

	/**
	 * variety (股票 up to 1:5, 期货 up to 1:10), money (units of 10000 yuan), annualRate, period ("3个月"),
	 * lever ("" for 1:1), style, uid. serviceFee and pledge are the app's own figures; the store computes its own.
	 */
	static JSONObject addPz(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		String v = r.s("variety");
		int max = v.equals("股票") ? 5 : v.equals("期货") ? 10 : 0, lever = r.s("lever").isEmpty() ? 1 : Store.integer(r.s("lever")),
				wan = Store.integer(r.s("money")), rate = Store.integer(r.s("annualRate")),
				months = Store.integer(r.s("period").replace("个月", ""));
		if (u == null)
			return fail("请先登录");
		if (!u.realApprove.equals("1"))
			return fail("请先实名认证");
		if (max == 0 || lever < 1 || lever > max)
			return fail("品种或配资比例不对");
		if (wan <= 0 || wan > 10000 || rate <= 0 || !List.of(1, 2, 3, 6, 12).contains(months))
			return fail("金额、利率或期限不对");
		Plan p = st().plan(u, v, wan, rate, months, lever, r.s("style"));
		return reply("1", "下单成功", new JSONObject().put("title", st().title(p)).put("out_trade_no", p.tradeNo)
				.put("price", m(p.price)).put("pid", p.id));
	}

	/** uid, t = all or a state code (1, 4, 5, 6), d = days; data "无数据" when none. */
	static JSONObject getFintheircingRecord(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Plan p : of(st().user(r.s("uid"))))
			if ((r.s("t").equals("all") || p.status.equals(r.s("t"))) && Store.within(p.created, r.s("d")))
				a.put(new JSONObject().put("datetime", Store.dt(p.created)).put("money", m(p.money))
						.put("period", p.months + "个月").put("ratio", "1:" + p.lever)
						.put("status", Store.PLAN_STATES.get(p.status)).put("title", st().title(p))
						.put("payPrice", m(p.price)).put("out_trade_no", p.tradeNo));
		return a.length() == 0 ? reply("0", "暂无数据", "无数据") : ok(a);
	}

	/** uid: the trading accounts of the user's running orders, newest three. */
	static JSONObject getTradeAccount(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Plan p : of(st().user(r.s("uid")), "5"))
			if (a.length() < 3)
				a.put(new JSONObject().put("account", p.tradeNo).put("balance", m(p.money.add(p.margin)))
						.put("money", m(p.money)).put("status", Store.PLAN_STATES.get(p.status)));
		return Backend.list(a);
	}

	static LocalDateTime due(Plan p) {
		return p.paidAt.plusMonths(1);
	}

	/** uid: what the running orders still owe, the next instalment and its date, the balance. */
	static JSONObject getWpz(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		BigDecimal owe = BigDecimal.ZERO, next = BigDecimal.ZERO;
		LocalDateTime date = null;
		for (Plan p : of(u, "5")) {
			owe = owe.add(p.money).add(p.interest.multiply(BigDecimal.valueOf(p.months - 1)));
			next = next.add(p.interest);
			date = date == null || due(p).isBefore(date) ? due(p) : date;
		}
		return ok(new JSONObject().put("dhje", m(owe)).put("xqdh", m(next)).put("hkrq", date == null ? "无" : Store.day(date))
				.put("kyye", m(u.available)));
	}

	/** uid: the user's paid orders. */
	static JSONObject getWpzRecord(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Plan p : of(st().user(r.s("uid")), "5", "6"))
			a.put(new JSONObject().put("money", m(p.money)).put("fx", m(p.interest)).put("hyr", Store.day(due(p)))
					.put("status", Store.PLAN_STATES.get(p.status)).put("realPeriod", p.months + "个月"));
		return Backend.list(a);
	}

	/** getSumData t=1: margin taken in all, principal and interest still owed, interest overdue. */
	static JSONObject sums(User u) throws Exception {
		BigDecimal all = BigDecimal.ZERO, principal = BigDecimal.ZERO, interest = BigDecimal.ZERO, overdue = BigDecimal.ZERO;
		for (Plan p : of(u, "5", "6")) {
			all = all.add(p.money);
			if (p.status.equals("5")) {
				principal = principal.add(p.money);
				interest = interest.add(p.interest.multiply(BigDecimal.valueOf(p.months - 1)));
				if (p.paidAt.plusMonths(p.months).isBefore(LocalDateTime.now()))
					overdue = overdue.add(p.interest);
			}
		}
		return new JSONObject().put("ljpz", m(all)).put("dhbj", m(principal)).put("dhlx", m(interest)).put("yqlx", m(overdue));
	}
}
