// Stands in for the account, pay, order, save, redeem and push servers (sign-in, billing and game servers that can't be had here).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One small HTTP server on 127.0.0.1, answering from the data file /standin/data.json.
 * Account and pay requests (and their web pages) go to {@link AccountApi}; the online order,
 * the offline save and redeem, and push answer plain JSON. Every code it sends is printed.
 */
public class StandInServer {
	final String baseUrl;
	private final HttpServer server;
	private final JsonObject data;
	private final AccountApi account;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> saves = new HashMap<String, String>();
	private final Set<String> redeemed = new HashSet<String>();

	private StandInServer(int port) throws IOException {
		InputStream in = StandInServer.class.getResourceAsStream("/standin/data.json");
		if (in == null)
			throw new IOException("/standin/data.json not on the class path");
		try {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		account = new AccountApi(this, data);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					answer(exchange);
				} finally {
					exchange.close();
				}
			}
		});
	}

	/**
	 * Starts a server on the port (0: any free port).
	 */
	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The last SMS or identify code sent for that phone or user, or null.
	 */
	public synchronized String sentCode(String user) {
		return codes.get(user);
	}

	/**
	 * Makes a code of the given digits, prints it and keeps it for each of the users named.
	 */
	synchronized String send(String what, int digits, String... users) {
		String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
		System.out.println("stand-in: " + what + " code for " + users[0] + " is " + code);
		for (String user : users) {
			if (user.length() > 0)
				codes.put(user, code);
		}
		return code;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String type = "application/json; charset=UTF-8";
		int status = 200;
		String body;
		try {
			Map<String, String> p = params(exchange);
			synchronized (this) {
				if ((body = account.page(path, p)) != null) {
					type = "text/html; charset=UTF-8";
				} else if ((body = account.call(path, p)) != null) {
					type = "text/plain; charset=UTF-8";
				} else {
					body = plain(path, p);
				}
			}
			if (body == null) {
				status = 404;
				type = "text/plain; charset=UTF-8";
				body = "not found: " + path;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			type = "text/plain; charset=UTF-8";
			body = "stand-in error: " + e;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Query and form parameters (URL-encoded, UTF-8); a missing one reads as null.
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String text : new String[] { query, form }) {
			if (text == null || text.length() == 0)
				continue;
			for (String pair : text.split("&")) {
				int i = pair.indexOf('=');
				String key = i < 0 ? pair : pair.substring(0, i);
				String value = i < 0 ? "" : pair.substring(i + 1);
				p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	/**
	 * Online order, offline save and redeem, push: plain JSON, or null for an unknown path or action.
	 */
	private String plain(String path, Map<String, String> p) {
		JsonObject r = new JsonObject();
		if (path.equals("/online/order")) {
			JsonElement good = data.getAsJsonObject("goods").get(arg(p, "goodId"));
			r.addProperty("code", good == null ? "0001" : "0000");
			r.addProperty("content", good == null ? "unknown good" : good.toString());
		} else if (path.equals("/offline/storage/set")) {
			String key = arg(p, "userId") + "\n" + arg(p, "key");
			String held = saves.get(key);
			if (held != null && !held.equals(arg(p, "base"))) {
				r.addProperty("code", 1);
				r.addProperty("remote", held);
			} else {
				saves.put(key, arg(p, "value"));
				r.addProperty("code", 0);
			}
		} else if (path.equals("/offline/storage/get")) {
			String held = saves.get(arg(p, "userId") + "\n" + arg(p, "key"));
			r.addProperty("code", held == null ? 2 : 0);
			if (held != null)
				r.addProperty("value", held);
		} else if (path.equals("/offline/redeem")) {
			String code = arg(p, "code");
			JsonElement product = data.getAsJsonObject("redeem").get(code);
			if (product == null) {
				r.addProperty("code", 4);
				r.addProperty("msg", "unknown code");
			} else if (!redeemed.add(code)) {
				r.addProperty("code", 3);
				r.addProperty("msg", "code already used");
			} else {
				r.addProperty("code", 0);
				r.addProperty("product", product.getAsString());
			}
		} else if (path.equals("/push")) {
			JsonElement config = data.getAsJsonObject("push").get(arg(p, "action"));
			return config == null ? null : config.toString();
		} else {
			return null;
		}
		return r.toString();
	}

	private static String arg(Map<String, String> p, String name) {
		String value = p.get(name);
		return value == null ? "" : value;
	}

	/**
	 * Starts on port 18765 (or args[0]) and waits.
	 */
	public static void main(String[] args) throws Exception {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18765);
		System.out.println("stand-in: listening on " + s.baseUrl);
		Thread.currentThread().join();
	}
}
