package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.m;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import backend.Backend.Req;
import backend.Store.User;

/**
 * Account paths of the backend stand-in (the real backend does not exist here): login, SMS codes,
 * registration, password reset and change, real-name check, feedback, avatar upload, and the images
 * (avatars, bank logos) that the other replies link to.
 */
final class AccountApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	static void register() {
		Backend.ROUTES.put("login", AccountApi::login);
		Backend.ROUTES.put("code", AccountApi::code);
		Backend.ROUTES.put("reg", AccountApi::reg);
		Backend.ROUTES.put("resetReq", AccountApi::resetReq);
		Backend.ROUTES.put("editPasswd", AccountApi::editPasswd);
		Backend.ROUTES.put("realApprove", AccountApi::realApprove);
		Backend.ROUTES.put("feedback", AccountApi::feedback);
		Backend.ROUTES.put("uploadicon", AccountApi::uploadicon);
	}

	private static Store st() {
		return Backend.store;
	}

	private static User byMobile(String phone) {
		for (User u : st().users.values())
			if (u.mobile.equals(phone))
				return u;
		return null;
	}

	/** s = user name or phone, p = password. */
	static JSONObject login(Req r) throws Exception {
		User u = st().byLogin(r.s("s"));
		if (u == null || !u.password.equals(r.s("p")))
			return fail("用户名或密码错误");
		JSONObject d = new JSONObject();
		d.put("uid", u.uid);
		d.put("mobile", u.mobile);
		d.put("avatar", u.avatar);
		d.put("banke", u.cards.isEmpty() ? "" : u.cards.get(0)[1]);
		d.put("frost", m(u.frost));
		d.put("available", m(u.available));
		d.put("balance", m(u.available.add(u.frost)));
		d.put("grade", u.grade);
		d.put("realApprove", u.realApprove);
		d.put("realName", u.realName);
		d.put("identity", u.identity);
		return reply("1", "登录成功", d);
	}

	/** s = phone, z = 1 (register: phone must be new) or 2 (reset: phone must be registered). */
	static JSONObject code(Req r) throws Exception {
		String phone = r.s("s"), z = r.s("z");
		if (!phone.matches("1[3578]\\d{9}"))
			return fail("手机号不合法");
		if (!z.equals("1") && !z.equals("2"))
			return fail("验证码类型不对");
		if (z.equals("1") && byMobile(phone) != null)
			return fail("该手机号已注册");
		if (z.equals("2") && byMobile(phone) == null)
			return fail("该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		st().codes.put(phone + "/" + z, code);
		return reply("1", "验证码已发送", code);
	}

	/** s = phone, p = password, v = the code /api/code issued for that phone, u = user name. */
	static JSONObject reg(Req r) throws Exception {
		String phone = r.s("s"), pass = r.s("p"), name = r.s("u"), key = phone + "/1";
		if (r.s("v").isEmpty() || !r.s("v").equals(st().codes.get(key)))
			return fail("验证码错误");
		if (byMobile(phone) != null)
			return fail("该手机号已注册");
		if (name.isEmpty() || st().byLogin(name) != null)
			return fail("用户名已存在");
		if (pass.length() < 6)
			return fail("密码长度不合法");
		st().codes.remove(key);
		st().newUser(st().next(""), phone, name, pass);
		return reply("1", "注册成功", null);
	}

	/** m = phone, p = new password; needs a reset code issued for the phone. The app reads the status from data. */
	static JSONObject resetReq(Req r) throws Exception {
		User u = byMobile(r.s("m"));
		String why = u == null ? "该手机号未注册"
				: !st().codes.containsKey(u.mobile + "/2") ? "请先获取验证码" : r.s("p").length() < 5 ? "密码长度不合法" : null;
		if (why != null)
			return reply("0", why, "0");
		st().codes.remove(u.mobile + "/2");
		u.password = r.s("p");
		return reply("1", "找回成功", "1");
	}

	/** u = uid, p1 = current password, p2 = new password. */
	static JSONObject editPasswd(Req r) throws Exception {
		User u = st().user(r.s("u"));
		if (u == null)
			return fail("请先登录");
		if (!u.password.equals(r.s("p1")))
			return fail("原密码错误");
		if (r.s("p2").isEmpty())
			return fail("新密码不能为空");
		u.password = r.s("p2");
		return reply("1", "修改成功", null);
	}

	/** realName, identity (15 or 18 characters), uid. */
	static JSONObject realApprove(Req r) throws Exception {
		User u = st().user(r.s("uid"));
		String name = r.s("realName"), id = r.s("identity");
		if (u == null)
			return fail("请先登录");
		if (name.isEmpty() || !id.matches("\\d{14}[0-9a-zA-Z]|\\d{17}[0-9a-zA-Z]"))
			return fail("姓名或身份证号不合法");
		if (u.realApprove.equals("1"))
			return fail("已实名认证");
		for (User o : st().users.values())
			if (o.identity.equalsIgnoreCase(id))
				return fail("该身份证号已被认证");
		u.realApprove = "1";
		u.realName = name;
		u.identity = id;
		JSONObject d = new JSONObject();
		d.put("realName", name);
		d.put("identity", id);
		return reply("1", "认证成功", d);
	}

	/** n = contact, con = content. */
	static JSONObject feedback(Req r) throws Exception {
		if (r.s("n").isEmpty() || r.s("con").isEmpty())
			return fail("请填写反馈内容和联系方式");
		st().feedback.add(new String[] { r.s("n"), r.s("con") });
		return reply("1", "谢谢反馈", null);
	}

	/** The avatar image: a multipart form (uid field, file part) or a raw body with ?uid=. */
	static JSONObject uploadicon(Req r) throws Exception {
		byte[] img = r.body;
		String ct = r.contentType;
		if (ct.startsWith("multipart/form-data")) {
			img = new byte[0];
			String sep = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
			for (String part : new String(r.body, StandardCharsets.ISO_8859_1).split(sep)) {
				int head = part.indexOf("\r\n\r\n");
				if (head < 0)
					continue;
				String h = part.substring(0, head), v = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
				if (h.contains("filename="))
					img = v.getBytes(StandardCharsets.ISO_8859_1);
				else if (h.contains("name=\"uid\""))
					r.params.put("uid", v);
			}
		}
		User u = st().user(r.s("uid"));
		if (u == null)
			return fail("请先登录");
		if (img.length == 0)
			return fail("没有图片");
		st().avatars.put("avatar/" + u.uid, Arrays.copyOf(img, img.length));
		JSONObject d = new JSONObject();
		d.put("avatar", u.avatar);
		return ok(d);
	}

	/** /img/NAME.png: an uploaded avatar, or a plain square in a colour of its own. */
	static byte[] image(String name) throws Exception {
		byte[] own = st().avatars.get(name.replaceFirst("\\.png$", ""));
		if (own != null)
			return own;
		BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				im.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}
}
