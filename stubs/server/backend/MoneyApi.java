package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.m;
import static backend.Store.num;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Req;
import backend.Store.Invest;
import backend.Store.Plan;
import backend.Store.Product;
import backend.Store.Rec;
import backend.Store.User;

/**
 * Money paths of the backend stand-in (the real backend does not exist here): balance, withdrawals, bank
 * cards, the sums of the record screens, capital records, and the payment gateway's server-to-server
 * notice (/gateway/notify, sent only by the payment stand-in paygate.PayGateway once it has been paid).
 */
final class MoneyApi {
	static void register() {
		Backend.ROUTES.put("getAccount", MoneyApi::getAccount);
		Backend.ROUTES.put("withdraw", MoneyApi::withdraw);
		Backend.ROUTES.put("getBank", MoneyApi::getBank);
		Backend.ROUTES.put("getSumData", MoneyApi::getSumData);
		Backend.ROUTES.put("getCapitalRecord", MoneyApi::getCapitalRecord);
		Backend.ROUTES.put("/gateway/notify", MoneyApi::paid);
	}

	private static Store st() {
		return Backend.store;
	}

	static JSONObject getAccount(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		JSONObject d = new JSONObject();
		d.put("balance", m(u.available));
		return ok(d);
	}

	/** uid, money, bank = the id of one of the user's cards, or empty for the card bound first; needs the balance. */
	static JSONObject withdraw(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		BigDecimal money = num(r.s("money"));
		if (u == null)
			return fail("请先登录");
		if (money == null || money.signum() <= 0)
			return fail("提现金额不合法");
		boolean card = r.s("bank").isEmpty() && !u.cards.isEmpty();
		for (String[] c : u.cards)
			card |= c[0].equals(r.s("bank"));
		if (!card)
			return fail("请先绑定银行卡");
		if (money.compareTo(u.available) > 0)
			return fail("余额不足");
		st().record(u, "4", money);
		return reply("1", "提现成功", null);
	}

	static JSONObject getBank(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		JSONArray a = new JSONArray();
		for (int i = 0; u != null && i < u.cards.size(); i++) {
			String[] c = u.cards.get(i);
			a.put(new JSONObject().put("id", c[0]).put("card", c[1]).put("img", c[2]));
		}
		return Backend.list(a);
	}

	/** t = 1 margin sums, 2 money sums, 3 investment sums. */
	static JSONObject getSumData(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		switch (r.s("t")) {
		case "1":
			return ok(MarginApi.sums(u));
		case "2":
			return ok(new JSONObject().put("kyzj", m(u.available)).put("djzj", m(u.frost))
					.put("cz", m(st().sum(u, "3"))).put("tx", m(st().sum(u, "4"))));
		case "3":
			return ok(WealthApi.sums(u));
		default:
			return fail("参数错误");
		}
	}

	/** uid, t = all or a record type, d = days; newest first, data "无数据" when none. */
	static JSONObject getCapitalRecord(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		String t = r.s("t");
		JSONArray a = new JSONArray();
		List<Rec> recs = u == null ? new ArrayList<>() : new ArrayList<>(u.recs);
		recs.sort(Comparator.comparing((Rec c) -> c.time).reversed());
		for (Rec c : recs) {
			if ((t.equals("all") || c.type.equals(t)) && Store.within(c.time, r.s("d")))
				a.put(new JSONObject().put("money", m(c.money)).put("datetime", Store.dt(c.time)).put("flow", c.flow)
						.put("status", c.status).put("type", Store.REC_TYPES.get(c.type)));
		}
		return a.length() == 0 ? reply("0", "暂无数据", "无数据") : ok(a);
	}

	/**
	 * The gateway's notice that it was paid: out_trade_no (a margin order or an investment) or, for a top-up,
	 * uid; total_fee; channel. The order must be unpaid and the amount its price; an investment must still fit.
	 */
	static JSONObject paid(Req r) throws Exception {
		BigDecimal fee = num(r.s("total_fee"));
		String no = r.s("out_trade_no");
		if (fee == null || fee.signum() <= 0)
			return fail("金额不对");
		if (no.isEmpty()) {
			User u = st().user(r.s("uid"));
			if (u == null)
				return fail("没有这个用户");
			st().record(u, "3", fee);
			return ok("1");
		}
		for (Plan p : st().plans)
			if (p.tradeNo.equals(no)) {
				if (!p.status.equals("1"))
					return fail("订单已支付");
				if (fee.compareTo(p.price) != 0)
					return fail("金额不对");
				st().payPlan(p);
				return ok("1");
			}
		Invest in = st().invest(no);
		if (in == null)
			return fail("没有这个订单");
		Product p = st().product(in.productId);
		if (in.paid)
			return fail("订单已支付");
		if (fee.compareTo(in.money) != 0)
			return fail("金额不对");
		if (!p.status.equals("1") || p.money.subtract(p.raised).compareTo(in.money) < 0)
			return fail("项目剩余额度不足");
		st().payInvest(in);
		return ok("1");
	}
}
