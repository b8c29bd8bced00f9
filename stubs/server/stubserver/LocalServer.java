/*
 * LocalServer: a small local stand-in for the app's own server (the hosts in WebService.java,
 * service-host.example and www.feedback-site.example, which cannot be reached here).
 *
 * It answers the form posts WebService sends to /iPhone/*.php with JSON objects holding errcode
 * (100 on success) and errstr, plus the fields the app's screens read, and keeps accounts, gift
 * codes, bookmarks and feedback in memory while it runs. Codes a real server would mail
 * (activation and reset codes) and gift codes it creates are printed on the console.
 *
 * Run:   java stubs/server/stubserver/LocalServer.java 8080
 * App:   system property ixvivex.server=http://127.0.0.1:8080 points WebService at it.
 * Tests: LocalServer server = LocalServer.start(0); server.port(); ... server.stop();
 * No dependencies beyond the JDK.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LocalServer {

	/** One account. */
	public static class User {
		public final int id;
		public String name, email, password, gender, age, country;
		public boolean activated;
		/** Last activation code issued (null once used). */
		public String activationCode;
		/** Last password reset code issued (null once used). */
		public String resetCode;
		/** Bookmark per package id ("1", "2", "4", ...). */
		public final Map<String, String> bookmarks = new LinkedHashMap<>();

		User(int id) {
			this.id = id;
		}
	}

	/** One gift code, created by a purchase. */
	public static class Code {
		public String offercode, pacId, amount, txnref, expiryDate;
		public int boughtBy;
		/** 0 while unused. */
		public int usedBy;
		public String usedDate = "0000-00-00 00:00:00";
	}

	/** The packages package.php lists: pac_id -> package_name. */
	public static final Map<String, String> PACKAGES = new LinkedHashMap<>();
	static {
		PACKAGES.put("1", "365 quotes");
		PACKAGES.put("2", "27 extra quotes");
		PACKAGES.put("3", "400 quotes");
	}

	// State, readable by tests (lock on the server while reading if requests may be running).
	public final Map<String, User> users = new LinkedHashMap<>(); // by email
	public final List<Code> codes = new ArrayList<>();
	/** Each feedback form as posted. */
	public final List<Map<String, String>> feedback = new ArrayList<>();

	private final HttpServer http;
	private final Random random = new Random();

	private LocalServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/iPhone/", this::handle);
	}

	/** Starts a server on the loopback port (0 = any free port). */
	public static LocalServer start(int port) {
		try {
			LocalServer server = new LocalServer(port);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized User user(String email) {
		return users.get(email);
	}

	public static void main(String[] args) {
		LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("LocalServer (stand-in for the app's server) on http://127.0.0.1:" + server.port()
				+ "  -- point the app at it with -Dixvivex.server=http://127.0.0.1:" + server.port());
	}

	// ------------------------------------------------------------------ requests

	private void handle(HttpExchange ex) throws IOException {
		String answer;
		try {
			Map<String, String> p = form(ex);
			String path = ex.getRequestURI().getPath();
			synchronized (this) {
				answer = answer(path.substring(path.lastIndexOf('/') + 1), p);
			}
		} catch (RuntimeException e) {
			answer = json(reply(500, "Server error: " + e));
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(answer.startsWith("{") ? 200 : 404, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private String answer(String page, Map<String, String> p) {
		switch (page) {
		case "json_register.php":
			return json(register(p));
		case "json_login.php":
			return json(login(p));
		case "resendactivation.php":
			return json(activation(p));
		case "json_forgotpassword.php":
			return json(forgotPassword(p));
		case "json_ResetPassword.php":
			return json(resetPassword(p));
		case "offercode.php":
			return json(offercode(p));
		case "package.php":
			return json(packages());
		case "json_bookmark.php":
			return json(bookmark(p));
		case "json_feedback.php":
			return json(feedback(p));
		default:
			return "not found: " + page;
		}
	}

	private Map<String, Object> register(Map<String, String> p) {
		String email = p.getOrDefault("email", "").trim();
		if (email.isEmpty() || p.getOrDefault("password", "").isEmpty())
			return reply(101, "Email and password are required.");
		if (users.containsKey(email))
			return reply(102, "This email is already registered.");
		User u = new User(users.size() + 1);
		u.email = email;
		u.name = p.get("name");
		u.password = p.get("password");
		u.gender = p.get("gender");
		u.age = p.get("age");
		u.country = p.get("country");
		users.put(email, u);
		issueActivationCode(u);
		return reply(100, "Registration successful. An activation code has been sent to " + email + ".");
	}

	private Map<String, Object> login(Map<String, String> p) {
		User u = users.get(p.getOrDefault("email", ""));
		if (u == null || !u.password.equals(p.get("password")))
			return reply(103, "Invalid email or password.");
		if (!u.activated)
			return reply(-100, "Your account is not activated yet. Press OK to get an activation code by email.");
		Map<String, Object> r = reply(100, "Login successful.");
		r.put("userid", String.valueOf(u.id));
		Map<String, Object> user = new LinkedHashMap<>();
		user.put("name", u.name);
		user.put("email", u.email);
		r.put("user", user);
		List<Object> applied = new ArrayList<>();
		for (Code c : codes)
			if (c.usedBy == u.id)
				applied.add(row(c));
		r.put("offercodedetails", applied);
		List<Object> marks = new ArrayList<>();
		for (Map.Entry<String, String> e : u.bookmarks.entrySet()) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("package_id", e.getKey());
			m.put("bookmark", e.getValue());
			marks.add(m);
		}
		r.put("bookmarks", marks);
		return r;
	}

	private Map<String, Object> activation(Map<String, String> p) {
		User u = users.get(p.getOrDefault("email", ""));
		if (u == null)
			return reply(104, "This email is not registered.");
		if ("sendactivation".equals(p.get("mode"))) {
			if (u.activated)
				return reply(105, "Your account is already activated.");
			issueActivationCode(u);
			return reply(100, "An activation code has been sent to " + u.email + ".");
		}
		if ("check".equals(p.get("mode"))) {
			if (u.activationCode == null || !u.activationCode.equals(p.get("activationcode")))
				return reply(106, "Invalid activation code.");
			u.activated = true;
			u.activationCode = null;
			return reply(100, "Your account has been activated.");
		}
		return reply(107, "Unknown mode.");
	}

	private Map<String, Object> forgotPassword(Map<String, String> p) {
		User u = users.get(p.getOrDefault("email", ""));
		if (u == null)
			return reply(104, "This email is not registered.");
		u.resetCode = newCode();
		System.out.println("[LocalServer] password reset code for " + u.email + ": " + u.resetCode);
		return reply(100, "A password reset code has been sent to " + u.email + ".");
	}

	private Map<String, Object> resetPassword(Map<String, String> p) {
		String code = p.getOrDefault("activationcode", "");
		if ("check".equals(p.get("mode"))) {
			User u = users.get(p.getOrDefault("email", ""));
			if (u == null || u.resetCode == null || !u.resetCode.equals(code))
				return reply(108, "Invalid reset code.");
			return reply(100, "Code accepted. Please enter your new password.");
		}
		if ("resetpass".equals(p.get("mode"))) {
			// The code alone names the user (the app does not send the email reliably here).
			for (User u : users.values())
				if (u.resetCode != null && u.resetCode.equals(code)) {
					if (p.getOrDefault("newpassword", "").isEmpty())
						return reply(109, "Please enter a new password.");
					u.password = p.get("newpassword");
					u.resetCode = null;
					return reply(100, "Your password has been changed. Please login.");
				}
			return reply(108, "Invalid reset code.");
		}
		return reply(107, "Unknown mode.");
	}

	private Map<String, Object> offercode(Map<String, String> p) {
		String mode = p.getOrDefault("mode", "");
		switch (mode) {
		case "buy": {
			User u = byId(p.get("userid"));
			if (u == null)
				return reply(110, "Please login first.");
			if (!PACKAGES.containsKey(p.get("pac_id")))
				return reply(111, "Unknown package.");
			Code c = new Code();
			do {
				c.offercode = giftCode();
			} while (find(c.offercode) != null);
			c.pacId = p.get("pac_id");
			c.amount = p.getOrDefault("amount", "");
			c.txnref = p.getOrDefault("txnref", "");
			c.boughtBy = u.id;
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, 1);
			c.expiryDate = stamp(cal.getTime());
			codes.add(c);
			System.out.println("[LocalServer] gift code bought by " + u.email + ": " + c.offercode
					+ " (" + PACKAGES.get(c.pacId) + ")");
			Map<String, Object> r = reply(100, "Thank you for your purchase. Your gift code is " + c.offercode + ".");
			r.put("offercode", c.offercode);
			return r;
		}
		case "getoffercodes":
		case "reciveoffercodes": {
			User u = byId(p.get("userid"));
			if (u == null)
				return reply(110, "Please login first.");
			List<Object> rows = new ArrayList<>();
			for (Code c : codes)
				if (mode.equals("getoffercodes") ? c.boughtBy == u.id : c.usedBy == u.id)
					rows.add(row(c));
			Map<String, Object> r = reply(100, rows.isEmpty() ? "No gift codes found." : "Success.");
			r.put("getoffercodes", rows);
			return r;
		}
		case "verifyoffercodes": {
			Code c = find(p.getOrDefault("offercode", ""));
			if (c == null)
				return reply(112, "Invalid gift code.");
			if (c.usedBy != 0)
				return reply(113, "This gift code has already been used.");
			Map<String, Object> r = reply(100, "Valid gift code for " + PACKAGES.get(c.pacId) + ".");
			List<Object> rows = new ArrayList<>();
			rows.add(row(c));
			r.put("getoffercodes", rows);
			return r;
		}
		case "usegiftcode": {
			User u = byId(p.get("usedbyuserid"));
			if (u == null)
				return reply(110, "Please login first.");
			Code c = find(p.getOrDefault("offercode", ""));
			if (c == null)
				return reply(112, "Invalid gift code.");
			if (c.usedBy != 0)
				return reply(113, "This gift code has already been used.");
			c.usedBy = u.id;
			c.usedDate = stamp(new Date());
			return reply(100, "Your gift code has been applied.");
		}
		default:
			return reply(107, "Unknown mode.");
		}
	}

	private Map<String, Object> packages() {
		List<Object> rows = new ArrayList<>();
		for (Map.Entry<String, String> e : PACKAGES.entrySet()) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("pac_id", e.getKey());
			m.put("package_name", e.getValue());
			rows.add(m);
		}
		Map<String, Object> r = reply(100, "Success.");
		r.put("package", rows);
		return r;
	}

	private Map<String, Object> bookmark(Map<String, String> p) {
		User u = byId(p.get("userid"));
		if (u == null)
			return reply(110, "Please login first.");
		if (p.getOrDefault("pac_id", "").isEmpty() || p.getOrDefault("bookmark", "").isEmpty())
			return reply(114, "Nothing to bookmark.");
		u.bookmarks.put(p.get("pac_id"), p.get("bookmark"));
		return reply(100, "Your bookmark has been saved on the server.");
	}

	private Map<String, Object> feedback(Map<String, String> p) {
		if (p.getOrDefault("feedback", "").trim().isEmpty())
			return reply(115, "Please enter your feedback.");
		feedback.add(p);
		return reply(100, "Thank you for your feedback.");
	}

	// ------------------------------------------------------------------ helpers

	private Map<String, Object> row(Code c) {
		Map<String, Object> m = new LinkedHashMap<>();
		User buyer = byId(String.valueOf(c.boughtBy));
		m.put("name", buyer == null ? "" : buyer.name);
		m.put("amount", c.amount);
		m.put("offercode", c.offercode);
		m.put("usedbyuserid", String.valueOf(c.usedBy));
		m.put("boughtbyuserid", String.valueOf(c.boughtBy));
		m.put("code_status", c.usedBy == 0 ? "0" : "1");
		m.put("usedbydate", c.usedDate);
		m.put("offercode_expireydate", c.expiryDate);
		m.put("package_name", PACKAGES.get(c.pacId));
		m.put("pac_id", c.pacId);
		return m;
	}

	private void issueActivationCode(User u) {
		u.activationCode = newCode();
		System.out.println("[LocalServer] activation code for " + u.email + ": " + u.activationCode);
	}

	private String newCode() {
		return String.valueOf(100000 + random.nextInt(900000));
	}

	private String giftCode() {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 8; i++)
			b.append(letters.charAt(random.nextInt(letters.length())));
		return b.toString();
	}

	private User byId(String id) {
		for (User u : users.values())
			if (String.valueOf(u.id).equals(id))
				return u;
		return null;
	}

	private Code find(String offercode) {
		for (Code c : codes)
			if (c.offercode.equals(offercode))
				return c;
		return null;
	}

	private static String stamp(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	private static Map<String, Object> reply(int errcode, String errstr) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("errcode", errcode);
		r.put("errstr", errstr);
		return r;
	}

	/** Form fields of a POST body (or the query string). */
	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String charset = "ISO-8859-1"; // commons-httpclient's default for form bodies
		if (type != null && type.toLowerCase().contains("charset="))
			charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
		}
		String body = buf.toString("ISO-8859-1");
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			body = body.isEmpty() ? query : query + "&" + body;
		Map<String, String> p = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(k, charset), URLDecoder.decode(v, charset));
		}
		return p;
	}

	/** Writes maps, lists, strings and numbers as JSON. */
	static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first)
					b.append(',');
				first = false;
				write(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof List) {
			b.append('[');
			boolean first = true;
			for (Object v : (List<?>) o) {
				if (!first)
					b.append(',');
				first = false;
				write(b, v);
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) {
			b.append(o);
		} else if (o == null) {
			b.append("null");
		} else {
			b.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					b.append('\\').append(c);
				else if (c < 0x20)
					b.append(String.format("\\u%04x", (int) c));
				else
					b.append(c);
			}
			b.append('"');
		}
	}
}
