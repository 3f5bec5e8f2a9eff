/*
 * Answers the SDK's account and pay requests from the loaded data. call decodes the Des head and
 * the path's data parameter through its value object, finds the app by appId, checks md5 against
 * MD5 of the decoded data text plus the appKey, then picks a handler by path suffix and returns
 * its JSON, Des-encoded, in a ReturnObject with a result code. register adds users to the shared
 * users array with ids from nextUserId, which starts at 10001 or above every id in the data, and
 * login, newPassword and the user-center page find users there by id or by "+86" plus phone. SMS
 * and identify codes are made by StandInServer.send and checked with sentCode, so a code must be
 * requested before the register or login that uses it. order keeps each order under its serial in
 * orders, which the pay pages read back. StandInServer calls page before call and holds its own
 * lock around both, so these maps are used by one request at a time.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualatec.sdk.orm.model.PayRequestInfo;
import com.qualatec.sdk.orm.model.UserAttr;
import com.qualatec.sdk.orm.model.UserTerminal;
import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.util.DigestUtil;
import com.qualatec.sdk.vo.BaseVo;
import com.qualatec.sdk.vo.Head;
import com.qualatec.sdk.vo.InitPassword;
import com.qualatec.sdk.vo.Login;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.sdk.vo.ReturnObject;
import com.qualatec.sdk.vo.VerifySMS;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The account and pay part of the stand-in: requests in the project's Des wire, answered with an
 * encoded ReturnObject, and the web pages of the user center and web pay.
 */
class AccountApi {
	private static final String OK = "0000", BAD = "0001", DENIED = "0002", WRONG = "0003", TAKEN = "0004",
			ASK_CODE = "0086", BUSY = "999999";
	/** Path -> name of its data parameter ("" for none) and the value object it holds. */
	private static final Map<String, String> NAMES = new HashMap<String, String>();
	private static final Map<String, BaseVo> VOS = new HashMap<String, BaseVo>();
	static {
		route("/sdk-api/terminal/record", "userTerminal", new UserTerminal());
		route("/sdk-api/user/login", "login", new Login());
		route("/sdk-api/user/register", "registerInfo", new RegisterInfo());
		route("/sdk-api/user/oneKeyRegister", "registerInfo", new RegisterInfo());
		route("/sdk-api/sms/send", "verifySMS", new VerifySMS());
		route("/sdk-api/pay/payWays", "", null);
		route("/sdk-api/pay/request", "payRequest", new PayRequestInfo());
		route("/sdk-api/user/initPassword", "initPassword", new InitPassword());
		route("/sdk-api/user/attr", "userAttr", new UserAttr());
	}

	private final StandInServer server;
	private final JsonObject apps;
	private final JsonArray users;
	private final JsonArray payWays;
	private final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
	private long nextUserId = 10001;
	private int serials;

	AccountApi(StandInServer server, JsonObject data) {
		this.server = server;
		apps = data.getAsJsonObject("apps");
		users = data.getAsJsonArray("users");
		payWays = data.getAsJsonArray("payWays");
		for (JsonElement u : users)
			nextUserId = Math.max(nextUserId, Long.parseLong(str(u.getAsJsonObject(), "userId")) + 1);
	}

	private static void route(String path, String name, BaseVo vo) {
		NAMES.put(path, name);
		VOS.put(path, vo);
	}

	/**
	 * Answers an account or pay request with Des(JSON of ReturnObject), or null for another path.
	 */
	String call(String path, Map<String, String> p) {
		if (!NAMES.containsKey(path))
			return null;
		ReturnObject r;
		try {
			r = answer(path, p);
		} catch (Exception e) {
			e.printStackTrace();
			r = new ReturnObject(BUSY, "server busy");
		}
		return r.encode();
	}

	private ReturnObject answer(String path, Map<String, String> p) throws Exception {
		String name = NAMES.get(path);
		JsonObject head;
		String json = "";
		JsonObject in = new JsonObject();
		try {
			head = fields(new Head(), Des.decrypt(des(p.get("head"))));
			if (name.length() > 0) {
				json = Des.decrypt(des(p.get(name)));
				in = fields(VOS.get(path), json);
			}
		} catch (Exception e) {
			return new ReturnObject(BAD, "bad request");
		}
		JsonObject app = app(str(head, "appId"));
		if (app == null)
			return new ReturnObject(BAD, "unknown app");
		// pay ways carry no data value: json is "" and the md5 is MD5(appKey)
		if (!DigestUtil.encodeByMD5(json + str(app, "appKey")).equals(p.get("md5")))
			return new ReturnObject(BAD, "signature check failed");
		if (path.endsWith("/login"))
			return login(in);
		if (path.endsWith("/register") || path.endsWith("/oneKeyRegister"))
			return register(in, path.endsWith("/register"));
		if (path.endsWith("/send"))
			return sms(in);
		if (path.endsWith("/initPassword"))
			return newPassword(in);
		if (path.endsWith("/payWays")) {
			JsonObject info = new JsonObject();
			info.addProperty("appName", str(app, "appName"));
			JsonObject r = new JsonObject();
			r.add("appInfo", info);
			r.add("paywayInfos", payWays);
			return ok(r);
		}
		if (path.endsWith("/pay/request"))
			return order(in);
		return ok(new JsonObject()); // terminal and attribute reports
	}

	private ReturnObject login(JsonObject in) {
		String who = str(in, "phone");
		JsonObject u = user(who);
		String token = str(in, "token");
		String password = str(in, "password");
		// a password sent is checked; a token alone is enough only without one
		boolean known = u != null && (password.length() > 0 ? password.equals(str(u, "password"))
				: token.length() > 0 && token.equals(str(u, "token")));
		if (!known)
			return new ReturnObject(DENIED, "wrong account or password");
		if (u.has("needIdentifyCode") && u.get("needIdentifyCode").getAsBoolean()) {
			String id = str(u, "userId");
			String code = str(in, "indentifyCode");
			if (code.length() == 0) {
				String phone = str(u, "phone");
				server.send("identify", 4, who, id, phone, phone.length() > 3 ? phone.substring(3) : "");
				return new ReturnObject(ASK_CODE, "identify code required");
			}
			if (!code.equals(server.sentCode(id)))
				return new ReturnObject(WRONG, "wrong identify code");
		}
		return ok(payload(u));
	}

	private ReturnObject register(JsonObject in, boolean byPhone) {
		String phone = str(in, "phone");
		if (str(in, "password").length() == 0)
			return new ReturnObject(WRONG, "password required");
		if (byPhone) {
			if (!phone.matches("1\\d{10}"))
				return new ReturnObject(WRONG, "wrong phone number");
			if (user(phone) != null)
				return new ReturnObject(TAKEN, "phone already registered");
			if (!str(in, "smsVerifyCode").equals(server.sentCode(phone)))
				return new ReturnObject(WRONG, "wrong SMS code");
		}
		JsonObject u = new JsonObject();
		long id = nextUserId++;
		u.addProperty("userId", String.valueOf(id));
		u.addProperty("phone", byPhone ? "+86" + phone : "");
		u.addProperty("password", str(in, "password"));
		u.addProperty("userNick", "Player" + id);
		u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
		users.add(u);
		System.out.println("stand-in: registered user " + id + (byPhone ? " with phone " + phone : ""));
		return ok(payload(u));
	}

	private ReturnObject sms(JsonObject in) {
		String phone = str(in, "phone");
		if (!phone.matches("1\\d{10}"))
			return new ReturnObject(WRONG, "wrong phone number");
		server.send("SMS", 6, phone, "+86" + phone);
		return ok(new JsonObject());
	}

	private ReturnObject newPassword(JsonObject in) {
		JsonObject u = user(str(in, "userId"));
		String token = str(in, "token");
		if (u == null || token.length() == 0 || !token.equals(str(u, "token")))
			return new ReturnObject(DENIED, "wrong account or token");
		if (str(in, "password").length() == 0)
			return new ReturnObject(WRONG, "password required");
		u.addProperty("password", str(in, "password"));
		return ok(new JsonObject());
	}

	private ReturnObject order(JsonObject in) {
		JsonObject way = null;
		for (JsonElement e : payWays) {
			if (str(e.getAsJsonObject(), "payWayId").equals(str(in, "payWayId")))
				way = e.getAsJsonObject();
		}
		BigDecimal amount = in.has("amount") ? in.get("amount").getAsBigDecimal() : BigDecimal.ZERO;
		if (amount.signum() <= 0)
			return new ReturnObject(WRONG, "wrong amount");
		if (way == null)
			return new ReturnObject(WRONG, "unknown pay way");
		String serial = String.format("SN%d%04d", System.currentTimeMillis(), ++serials);
		JsonObject order = new JsonObject();
		order.addProperty("amount", amount.toPlainString());
		order.addProperty("goodName", str(in, "requestdata"));
		order.addProperty("userId", str(in, "userId"));
		orders.put(serial, order);
		String data = "";
		String type = str(way, "payType");
		if (type.equals("4")) {
			JsonObject heepay = new JsonObject();
			heepay.addProperty("token_id", UUID.randomUUID().toString().replace("-", ""));
			heepay.addProperty("agent_id", "standin");
			data = heepay.toString();
		} else if (type.equals("1") || type.equals("3")) {
			data = "out_trade_no=" + serial + "&subject=" + str(in, "requestdata") + "&total_fee=" + amount.toPlainString();
		}
		System.out.println("stand-in: order " + serial + " of " + amount.toPlainString() + " by " + str(way, "payWayName"));
		JsonObject r = new JsonObject();
		r.addProperty("serialNumber", serial);
		r.addProperty("payUrl", server.baseUrl + "/sdk-api/pay/web?serial=" + serial);
		r.addProperty("payRequestData", data);
		return ok(r);
	}

	/**
	 * The web pages (HTML), or null for another path.
	 */
	String page(String path, Map<String, String> p) {
		String appId = p.containsKey("appId") ? p.get("appId") : "";
		JsonObject app = app(appId);
		String key = app == null ? "" : str(app, "appKey");
		if (path.equals("/sdk-api/user/forgetPassword")) {
			if (app == null || !DigestUtil.encodeByMD5(appId + key).equals(p.get("md5")))
				return html("Find password", "Bad request.");
			return html("Find password", "Passwords can't be reset on this server.");
		}
		if (path.equals("/sdk-api/user/openUserCenter")) {
			String token = p.containsKey("token") ? p.get("token") : "";
			JsonObject u = user(p.containsKey("userId") ? p.get("userId") : "");
			if (app == null || u == null || !token.equals(str(u, "token"))
					|| !DigestUtil.encodeByMD5(appId + token + key).equals(p.get("md5")))
				return html("User center", "Bad request.");
			return html("User center", "User " + esc(str(u, "userId")) + ", " + esc(str(u, "userNick"))
					+ (str(u, "phone").length() > 0 ? ", phone " + esc(str(u, "phone")) : ""));
		}
		String serial = p.containsKey("serial") ? p.get("serial") : "";
		JsonObject order = orders.get(serial);
		if (path.equals("/sdk-api/pay/web")) {
			if (order == null)
				return html("Pay", "Unknown order.");
			return html("Pay", "Order " + esc(serial) + ": " + esc(str(order, "goodName")) + ", " + esc(str(order, "amount"))
					+ "<p><a href=\"" + server.baseUrl + "/sdk-api/pay/cardspaysuccess.jsp?serial=" + esc(serial) + "\">Pay</a>");
		}
		if (path.equals("/sdk-api/pay/cardspaysuccess.jsp")) {
			if (order == null)
				return html("Pay", "Unknown order.");
			return html("Pay", "Order " + esc(serial) + " is paid.");
		}
		return null;
	}

	private JsonObject app(String appId) {
		JsonElement app = apps.get(appId);
		return app == null ? null : app.getAsJsonObject();
	}

	/**
	 * The user whose phone is "+86" + who, or whose id is who.
	 */
	private JsonObject user(String who) {
		if (who.length() == 0)
			return null;
		for (JsonElement e : users) {
			JsonObject u = e.getAsJsonObject();
			if (str(u, "userId").equals(who) || str(u, "phone").equals("+86" + who))
				return u;
		}
		return null;
	}

	private static JsonObject payload(JsonObject u) {
		JsonObject r = new JsonObject();
		r.addProperty("userId", str(u, "userId"));
		r.addProperty("userNick", str(u, "userNick"));
		r.addProperty("token", str(u, "token"));
		r.addProperty("phone", str(u, "phone"));
		return r;
	}

	private static ReturnObject ok(JsonObject payload) {
		try {
			return new ReturnObject(OK, Des.encrypt(payload.toString()));
		} catch (Exception e) {
			return new ReturnObject(BUSY, "server busy");
		}
	}

	/**
	 * Reads a request through its value object (formJson, then toJson), so only the wire contract is used.
	 */
	private static JsonObject fields(BaseVo vo, String json) {
		return JsonParser.parseString(((BaseVo) vo.formJson(json)).toJson()).getAsJsonObject();
	}

	/** Des text from a form value; a '+' that was sent unencoded arrives as a space. */
	private static String des(String value) {
		if (value == null)
			throw new IllegalArgumentException("missing parameter");
		return value.replace(' ', '+');
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3><p>" + body + "</p></body></html>";
	}
}
