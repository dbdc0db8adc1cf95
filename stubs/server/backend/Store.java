package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The in-memory store of the backend stand-in (the app's real backend does not exist here), seeded from
 * stubs/server/seed.json: users, cards, balances and capital records, mock-trading accounts, stock quotes,
 * margin plans and orders, investment products and investments, messages. Callers hold Backend.LOCK.
 */
final class Store {
	static final BigDecimal ZERO = BigDecimal.ZERO, HUNDRED = new BigDecimal(100);
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"),
			DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	/** Capital record types: the codes getCapitalRecord filters by, and the labels it shows. */
	static final Map<String, String> REC_TYPES = Map.of("t1", "保证金", "t2", "月息", "t3", "服务费", "3", "追加资金",
			"4", "提现", "inv", "投资", "zx", "折现");
	/** Margin order states: getFintheircingRecord's type codes and the labels the app shows. */
	static final Map<String, String> PLAN_STATES = Map.of("1", "未付保证金", "4", "筹集中", "5", "还款中", "6", "已结束");
	static final Map<String, String> PRODUCT_STATES = Map.of("1", "募集中", "2", "收益中", "3", "已结束");

	static final class User {
		String uid, mobile, username, password, realApprove = "2", realName = "", identity = "", avatar, grade = "1";
		BigDecimal available = ZERO, frost = ZERO, mockBase, cash;
		final List<String[]> cards = new ArrayList<>(); // id, card number, image url
		final List<Rec> recs = new ArrayList<>();
		final Map<String, Holding> holdings = new LinkedHashMap<>();
		final Set<String> watch = new LinkedHashSet<>();
		final List<Trade> trades = new ArrayList<>();
	}

	static final class Rec {
		String type, flow, status = "成功";
		BigDecimal money;
		LocalDateTime time;
	}

	static final class Holding {
		int amount, frozen;
		BigDecimal cost = ZERO;
	}

	static final class Trade {
		String code;
		boolean buy;
		int amount;
		BigDecimal price, profit = ZERO;
		LocalDateTime time;
	}

	static final class Stock {
		String code, name, volume, turnover;
		boolean index;
		BigDecimal last, prev, open, high, low;
	}

	/** A margin plan: a seeded one, or a user's order (addPz), which is listed once paid. */
	static final class Plan {
		String id, uid, tradeNo, variety, status, style;
		int wan, rate, months, lever, people, daysLeft;
		BigDecimal money, margin, interest, fee, price, raised = ZERO;
		LocalDateTime created, paidAt;
	}

	static final class Product {
		String id, type;
		JSONObject info;
		String status;
		int people, daysLeft, months;
		BigDecimal money, raised, rate, initialCapital, limitMoney;
		LocalDateTime created;
	}

	static final class Invest {
		String uid, productId, tradeNo;
		BigDecimal money;
		boolean paid;
		LocalDateTime time;
	}

	static final class Msg {
		String id, title, content;
		LocalDateTime time;
	}

	final JSONObject settings;
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Stock> stocks = new LinkedHashMap<>();
	final List<Plan> plans = new ArrayList<>();
	final List<Product> products = new ArrayList<>();
	final List<Invest> invests = new ArrayList<>();
	final List<Msg> msgs = new ArrayList<>();
	/** SMS codes issued by /api/code, by phone + "/" + purpose z (1 register, 2 reset). */
	final Map<String, String> codes = new HashMap<>();
	/** Per device id (f): ids of the messages it has been sent (getInform) and has read (getInformDetail). */
	final Map<String, Set<String>> pushed = new HashMap<>(), read = new HashMap<>();
	final List<String[]> feedback = new ArrayList<>();
	final Map<String, byte[]> avatars = new HashMap<>();
	int serial = 1000;
	/** While seeding: the time that records and payments get instead of now. */
	private LocalDateTime at;

	Store(JSONObject seed) throws Exception {
		settings = seed.getJSONObject("settings");
		LocalDateTime now = LocalDateTime.now();
		for (JSONObject s : list(seed, "stocks")) {
			Stock k = new Stock();
			k.code = s.getString("code");
			k.name = s.getString("name");
			k.index = s.optBoolean("index");
			k.last = dec(s.getString("last"));
			k.prev = dec(s.getString("prev"));
			k.open = dec(s.getString("open"));
			k.high = dec(s.getString("high"));
			k.low = dec(s.getString("low"));
			k.volume = s.getString("volume");
			k.turnover = s.getString("turnover");
			stocks.put(k.code, k);
		}
		for (JSONObject s : list(seed, "users")) {
			User u = newUser(s.getString("uid"), s.getString("mobile"), s.getString("username"), s.getString("password"));
			u.realApprove = s.optString("realApprove", "2");
			u.realName = s.optString("realName");
			u.identity = s.optString("identity");
			u.grade = s.optString("grade", "1");
			u.frost = dec(s.optString("frost", "0"));
			for (JSONObject c : list(s, "cards"))
				u.cards.add(new String[] { c.getString("id"), c.getString("card"), img("bank/" + c.getString("img")) });
			for (JSONObject r : list(s, "records")) {
				at = now.minusDays(r.getInt("daysAgo"));
				record(u, r.getString("type"), dec(r.getString("money")));
			}
			JSONObject m = s.optJSONObject("mock");
			if (m != null) {
				u.cash = dec(m.getString("cash"));
				for (JSONObject h : list(m, "holdings")) {
					Holding hd = new Holding();
					hd.amount = h.getInt("amount");
					hd.cost = dec(h.getString("cost"));
					u.holdings.put(h.getString("code"), hd);
				}
				JSONArray w = m.optJSONArray("watch");
				for (int i = 0; w != null && i < w.length(); i++)
					u.watch.add(w.getString(i));
			}
		}
		for (JSONObject s : list(seed, "products")) {
			Product p = new Product();
			p.id = s.getString("id");
			p.type = s.getString("type");
			p.info = s;
			p.status = s.getString("status");
			p.money = dec(s.getString("money"));
			p.raised = dec(s.getString("raised"));
			p.rate = dec(s.getString("rate"));
			p.months = s.getInt("months");
			p.initialCapital = dec(s.getString("initialCapital"));
			p.limitMoney = dec(s.getString("limitMoney"));
			p.people = s.getInt("people");
			p.daysLeft = s.getInt("daysLeft");
			p.created = now.minusDays(s.getInt("daysAgo"));
			products.add(p);
		}
		for (JSONObject s : list(seed, "invests")) {
			at = now.minusDays(s.getInt("daysAgo"));
			Invest in = invest(users.get(s.getString("uid")), product(s.getString("product")), dec(s.getString("money")));
			payInvest(in);
		}
		for (JSONObject s : list(seed, "plans")) {
			Plan p = plan(users.get(s.getString("uid")), s.getString("variety"), s.getInt("wan"), s.getInt("rate"),
					s.getInt("months"), s.getInt("lever"), s.getString("style"));
			at = p.created = now.minusDays(s.getInt("daysAgo"));
			if (s.has("raised")) {
				p.status = "4";
				p.paidAt = p.created;
				p.raised = dec(s.getString("raised"));
				p.people = s.getInt("people");
				p.daysLeft = s.getInt("daysLeft");
			} else
				payPlan(p);
		}
		for (JSONObject s : list(seed, "messages")) {
			Msg m = new Msg();
			m.id = s.getString("id");
			m.title = s.getString("title");
			m.content = s.getString("content");
			m.time = now.minusDays(s.getInt("daysAgo"));
			msgs.add(m);
		}
		at = null;
	}

	static Store load() throws Exception {
		String path = System.getProperty("backend.seed", "stubs/server/seed.json");
		return new Store(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
	}

	static List<JSONObject> list(JSONObject o, String key) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	// ---- numbers and dates as the app reads them: numeric strings ----

	static BigDecimal dec(String s) {
		return new BigDecimal(s.trim());
	}

	/** A decimal from a request parameter, or null if it is not a number. */
	static BigDecimal num(String s) {
		try {
			return dec(s);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** A whole number from a request parameter, or -1. */
	static int integer(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String m(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static BigDecimal r2(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP);
	}

	/** part / whole * 100, two places ("0.00" for a zero whole). */
	static String pct(BigDecimal part, BigDecimal whole) {
		return whole.signum() == 0 ? "0.00" : m(part.multiply(HUNDRED).divide(whole, 6, RoundingMode.HALF_UP));
	}

	static String dt(LocalDateTime t) {
		return t.format(DT);
	}

	static String day(LocalDateTime t) {
		return t.format(DAY);
	}

	/** Whether t falls within the last `days` days; days must be a positive number. */
	static boolean within(LocalDateTime t, String days) {
		try {
			int d = Integer.parseInt(days);
			return d > 0 && !t.isBefore(LocalDateTime.now().minusDays(d));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	LocalDateTime now() {
		return at != null ? at : LocalDateTime.now();
	}

	String img(String name) throws Exception {
		return settings.getString("imgHost") + "/img/" + name + ".png";
	}

	String next(String prefix) {
		return prefix + (++serial);
	}

	// ---- users and money ----

	User newUser(String uid, String mobile, String username, String password) throws Exception {
		User u = new User();
		u.uid = uid;
		u.mobile = mobile;
		u.username = username;
		u.password = password;
		u.avatar = img("avatar/" + uid);
		u.mockBase = dec(settings.getString("mockCapital"));
		u.cash = u.mockBase;
		users.put(uid, u);
		return u;
	}

	User user(String uid) {
		return users.get(uid);
	}

	User byLogin(String name) {
		for (User u : users.values())
			if (u.mobile.equals(name) || u.username.equals(name))
				return u;
		return null;
	}

	/** Books a capital record and moves the user's available balance by it (money in or out). */
	Rec record(User u, String type, BigDecimal money) {
		Rec r = new Rec();
		r.type = type;
		r.money = r2(money);
		r.time = now();
		boolean in = type.equals("3") || type.equals("zx");
		r.flow = in ? "收入" : "支出";
		if (in)
			u.available = u.available.add(r.money);
		else if (type.equals("4"))
			u.available = u.available.subtract(r.money);
		u.recs.add(r);
		return r;
	}

	BigDecimal sum(User u, String type) {
		BigDecimal s = ZERO;
		for (Rec r : u.recs)
			if (r.type.equals(type))
				s = s.add(r.money);
		return s;
	}

	// ---- stocks and mock accounts ----

	Stock stock(String code) {
		return stocks.get(code);
	}

	BigDecimal positions(User u) {
		BigDecimal v = ZERO;
		for (Map.Entry<String, Holding> e : u.holdings.entrySet())
			v = v.add(stock(e.getKey()).last.multiply(BigDecimal.valueOf(e.getValue().amount + e.getValue().frozen)));
		return v;
	}

	BigDecimal totalAssets(User u) {
		return u.cash.add(positions(u));
	}

	/** Mock earnings: total assets over the account's base capital. */
	BigDecimal earnings(User u) {
		return totalAssets(u).subtract(u.mockBase);
	}

	/** The user's place among all users by mock total assets, 1 for the richest. */
	int ranking(User u) {
		BigDecimal mine = totalAssets(u);
		int rank = 1;
		for (User o : users.values())
			if (totalAssets(o).compareTo(mine) > 0)
				rank++;
		return rank;
	}

	/** A new trading day: shares bought on earlier days may be sold. */
	void newTradingDay() {
		for (User u : users.values())
			for (Holding h : u.holdings.values()) {
				h.amount += h.frozen;
				h.frozen = 0;
			}
	}

	// ---- margin plans ----

	/** A new unpaid margin order, with the figures We_peizi_fragment2 shows for it. */
	Plan plan(User u, String variety, int wan, int rate, int months, int lever, String style) {
		Plan p = new Plan();
		p.id = String.valueOf(plans.size() + 1);
		p.uid = u.uid;
		p.tradeNo = next("PZ");
		p.variety = variety;
		p.wan = wan;
		p.rate = rate;
		p.months = months;
		p.lever = lever;
		p.style = style;
		p.status = "1";
		p.money = BigDecimal.valueOf(wan * 10000L);
		p.margin = r2(p.money.divide(BigDecimal.valueOf(lever), 6, RoundingMode.HALF_UP));
		p.interest = r2(p.money.multiply(BigDecimal.valueOf(rate)).divide(new BigDecimal(1200), 6, RoundingMode.HALF_UP));
		p.fee = r2(new BigDecimal(200).add(p.money.multiply(new BigDecimal("0.0025"))));
		p.price = r2(p.margin.add(p.interest).add(p.fee));
		p.created = now();
		plans.add(p);
		return p;
	}

	Plan plan(String id) {
		for (Plan p : plans)
			if (p.id.equals(id))
				return p;
		return null;
	}

	String title(Plan p) {
		return p.variety + "配资" + p.wan + "万元(1:" + p.lever + ")";
	}

	/** The margin is paid: the order is funded by the platform and is being repaid. */
	void payPlan(Plan p) {
		User u = user(p.uid);
		p.status = "5";
		p.paidAt = now();
		p.raised = p.money;
		p.people = 1;
		record(u, "t1", p.margin);
		record(u, "t2", p.interest);
		record(u, "t3", p.fee);
	}

	// ---- investment products ----

	Product product(String id) {
		for (Product p : products)
			if (p.id.equals(id))
				return p;
		return null;
	}

	Invest invest(User u, Product p, BigDecimal money) {
		Invest in = new Invest();
		in.uid = u.uid;
		in.productId = p.id;
		in.money = money;
		in.tradeNo = next("LC");
		in.time = now();
		invests.add(in);
		return in;
	}

	Invest invest(String tradeNo) {
		for (Invest in : invests)
			if (in.tradeNo.equals(tradeNo))
				return in;
		return null;
	}

	/** The investment is paid: it takes its room in the product, which starts earning once full. */
	void payInvest(Invest in) {
		Product p = product(in.productId);
		in.paid = true;
		p.raised = p.raised.add(in.money);
		p.people++;
		if (p.raised.compareTo(p.money) >= 0 && p.status.equals("1"))
			p.status = "2";
		record(user(in.uid), "inv", in.money);
	}

	/** Interest that money in the product earns over the product's whole term. */
	BigDecimal interest(Product p, BigDecimal money) {
		return r2(money.multiply(p.rate).multiply(BigDecimal.valueOf(p.months)).divide(new BigDecimal(1200), 6,
				RoundingMode.HALF_UP));
	}
}
