package backend;

import static backend.Backend.fail;
import static backend.Backend.ok;
import static backend.Backend.reply;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import backend.Backend.Req;
import backend.Store.Msg;

/**
 * Message paths of the backend stand-in (the real backend does not exist here). Messages go to every
 * device; the store keeps, per device id f, which ones it was sent and which ones it has read.
 */
final class MessageApi {
	static void register() {
		Backend.ROUTES.put("getInform", MessageApi::getInform);
		Backend.ROUTES.put("getInformHistory", MessageApi::getInformHistory);
		Backend.ROUTES.put("getInformDetail", MessageApi::getInformDetail);
	}

	private static Set<String> of(java.util.Map<String, Set<String>> m, String device) {
		return m.computeIfAbsent(device, k -> new HashSet<>());
	}

	private static JSONObject item(Msg m, String device) throws Exception {
		return new JSONObject().put("id", m.id).put("title", m.title).put("content", m.content)
				.put("datatime", Store.dt(m.time)).put("status", of(Backend.store.read, device).contains(m.id) ? "2" : "1");
	}

	/** f = device id: the messages not sent to it yet (the service's notifications), now marked sent. */
	static JSONObject getInform(Req r) throws Exception {
		String f = r.s("f");
		JSONArray a = new JSONArray();
		if (f.isEmpty())
			return reply("0", "没有设备标识", a);
		for (Msg m : Backend.store.msgs)
			if (of(Backend.store.pushed, f).add(m.id))
				a.put(item(m, f));
		return ok(a);
	}

	/** f = device id: every message, status "1" unread, "2" read. */
	static JSONObject getInformHistory(Req r) throws Exception {
		JSONArray a = new JSONArray();
		for (Msg m : Backend.store.msgs)
			a.put(item(m, r.s("f")));
		return ok(a);
	}

	/** id, f = device id: the message, now read on that device. */
	static JSONObject getInformDetail(Req r) throws Exception {
		for (Msg m : Backend.store.msgs)
			if (m.id.equals(r.s("id"))) {
				of(Backend.store.read, r.s("f")).add(m.id);
				return ok(item(m, r.s("f")));
			}
		return fail("没有这条消息");
	}
}
