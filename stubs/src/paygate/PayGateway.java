package paygate;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the third-party payment gateways (Alipay, Tenpay, Kuaiqian), a billing service that does
 * not exist here. It answers unpaid: only a test's own call to {@link #setPaid(boolean)} (no app code
 * calls it) makes it pay, and only then does it tell the backend, server to server, so that the backend
 * marks the order paid or credits the top-up. Calls block on the network: make them off the main thread.
 */
public final class PayGateway {
	public static final String ALIPAY = "alipay", TENPAY = "tenpay", KUAIQIAN = "kuaiqian";
	private static final String NOTIFY = "http://paygate.example/gateway/notify";
	private static volatile boolean paid;

	private PayGateway() {
	}

	/** For tests only: whether the gateway pays from now on. */
	public static void setPaid(boolean p) {
		paid = p;
	}

	/** Pays order outTradeNo of amount yuan through channel; true only if it was paid and the backend took it. */
	public static boolean payOrder(String channel, String outTradeNo, String amount) {
		return pay(channel, "out_trade_no", outTradeNo, amount);
	}

	/** Tops up the balance of user uid by amount yuan through channel; true only if paid and credited. */
	public static boolean topUp(String channel, String uid, String amount) {
		return pay(channel, "uid", uid, amount);
	}

	private static boolean pay(String channel, String key, String value, String amount) {
		if (!paid || !(ALIPAY.equals(channel) || TENPAY.equals(channel) || KUAIQIAN.equals(channel)) || value == null
				|| amount == null)
			return false;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(NOTIFY).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write((key + "=" + URLEncoder.encode(value, "UTF-8") + "&total_fee=" + URLEncoder.encode(amount, "UTF-8")
						+ "&channel=" + channel).getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return c.getResponseCode() == 200
						&& new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\"");
			}
		} catch (Exception e) {
			return false;
		}
	}
}
