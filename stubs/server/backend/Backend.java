package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's backend, which does not exist here: one small server on http port 80 and https
 * port 443 (certificate for the two https host names, made by the build in target/) that answers every
 * path the app calls, whatever the Host header, from one in-memory {@link Store} per JVM. The paths are
 * routed by name, with or without the app's doubled "/api/api/"; the handlers live by area in
 * AccountApi, MoneyApi, MessageApi, StockApi, MarginApi and WealthApi.
 * Tests: {@code Backend.start()} (idempotent), {@code Backend.setMarketOpen(boolean)}, {@code Backend.reset()},
 * {@code Backend.fail(paths...)}.
 */
public final class Backend {
	interface Api {
		JSONObject call(Req r) throws Exception;
	}

	static final Object LOCK = new Object();
	static final Map<String, Api> ROUTES = new HashMap<>();
	static Store store;
	static boolean marketOpen = true;
	private static boolean started;
	private static final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();

	private Backend() {
	}

	/** Starts the server once per JVM (waits while another JVM holds the ports); every path answers again. */
	public static synchronized void start() {
		failing.clear();
		if (started)
			return;
		try {
			reset();
			AccountApi.register();
			MoneyApi.register();
			MessageApi.register();
			StockApi.register();
			MarginApi.register();
			WealthApi.register();
			int http = Integer.getInteger("backend.http.port", 80), https = Integer.getInteger("backend.https.port", 443);
			HttpsConfigurator tls = new HttpsConfigurator(tls());
			for (int tries = 0;; tries++) {
				HttpServer plain = null;
				try {
					plain = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), http), 50);
					HttpsServer secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), https), 50);
					secure.setHttpsConfigurator(tls);
					for (HttpServer s : new HttpServer[] { plain, secure }) {
						s.createContext("/", Backend::serve);
						s.setExecutor(Executors.newCachedThreadPool(r -> {
							Thread t = new Thread(r, "backend");
							t.setDaemon(true);
							return t;
						}));
						s.start();
					}
					break;
				} catch (BindException e) {
					if (plain != null) { // an unstarted server keeps its port through stop()
						plain.start();
						plain.stop(0);
					}
					if (tries > 600)
						throw e;
					Thread.sleep(1000);
				}
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
	}

	/** Drops everything the tests did: a fresh store from the seed, market open. */
	public static void reset() {
		synchronized (LOCK) {
			try {
				store = Store.load();
			} catch (Exception e) {
				throw new IllegalStateException("seed not loaded", e);
			}
			marketOpen = true;
		}
	}

	/** Opens or closes the market; opening a closed market starts a new trading day (T+1 shares unfreeze). */
	public static void setMarketOpen(boolean open) {
		synchronized (LOCK) {
			if (open && !marketOpen)
				store.newTradingDay();
			marketOpen = open;
		}
	}

	/** Until the next start(), these paths (route names, e.g. "getSumData") answer HTTP 500, as a server in trouble. */
	public static void fail(String... paths) {
		failing.addAll(java.util.List.of(paths));
	}

	private static SSLContext tls() throws Exception {
		char[] pass = System.getProperty("backend.keystore.password", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend-keystore.p12"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		c.createSSLEngine(); // initialises the TLS provider now, under the JVM's current provider order
		return c;
	}

	private static void serve(HttpExchange ex) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Req r = new Req(ex);
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/img/")) {
				type = "image/png";
				synchronized (LOCK) {
					out = AccountApi.image(path.substring(5));
				}
			} else {
				String name = path.replaceFirst("^/api(/api)?/?", "");
				Api api = ROUTES.get(name);
				JSONObject reply;
				if (failing.contains(name))
					throw new IllegalStateException("failing on purpose");
				if (api == null) {
					code = 404;
					reply = reply("0", "没有这个接口", null);
				} else
					synchronized (LOCK) {
						reply = api.call(r);
					}
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			out = ("{\"status\":\"0\",\"msg\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static JSONObject reply(String status, String msg, Object data) throws Exception {
		JSONObject o = new JSONObject();
		o.put("status", status);
		o.put("msg", msg);
		if (data != null)
			o.put("data", data);
		return o;
	}

	static JSONObject ok(Object data) throws Exception {
		return reply("1", "success", data);
	}

	static JSONObject fail(String msg) throws Exception {
		return reply("0", msg, null);
	}

	/** A list reply: status "0" and msg "暂无数据" when empty; data stays an array either way. */
	static JSONObject list(org.json.JSONArray a) throws Exception {
		return a.length() == 0 ? reply("0", "暂无数据", a) : ok(a);
	}

	/** A request: its query and form parameters in one map (the form wins), and its raw body. */
	static final class Req {
		final Map<String, String> params = new HashMap<>();
		final byte[] body;
		final String contentType;

		Req(HttpExchange ex) throws IOException {
			body = ex.getRequestBody().readAllBytes();
			contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			parse(ex.getRequestURI().getRawQuery());
			if (contentType.startsWith("application/x-www-form-urlencoded"))
				parse(new String(body, StandardCharsets.ISO_8859_1));
		}

		private void parse(String q) {
			if (q == null)
				return;
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (!kv.isEmpty())
					params.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}

		private static String decode(String s) {
			try {
				return URLDecoder.decode(s, "UTF-8");
			} catch (Exception e) {
				return s;
			}
		}

		/** The parameter, trimmed; "" when absent. */
		String s(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}
	}
}
