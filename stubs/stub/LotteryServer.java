/*
 * Stand-in for the lottery server, the shop server and the crash server that the app talks to,
 * which can't be had here. It is a small JDK HTTP server on 127.0.0.1, reached through the JVM's
 * HTTP proxy setting (http.proxyHost/http.proxyPort): it receives the app's absolute URLs and
 * routes by path. HTTPS requests come through the https.proxyHost/https.proxyPort setting, a
 * CONNECT tunnel to the same handler behind TLS, with a certificate that keytool makes at start
 * for the two server names; socketFactory() trusts it. It keeps accounts, orders, schemes and
 * draws in memory. Sign-in and payment are plain stand-ins: any non-empty name and password
 * sign in, and orders stay unpaid unless a test marks them paid through this class's Java API.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryServer {
	/** Lotteries offered: id, name, minutes per issue. */
	private static final Object[][] LOTTERIES = { { "61", "江西时时彩", 10 },
			{ "49", "山东快乐扑克3", 10 }, { "62", "快乐十分", 10 } };
	/** Betting closes this many seconds before an issue ends. */
	private static final int CLOSE_SECONDS = 30;
	private static final String[] TEAMS = { "北京国安", "上海申花", "广州队", "山东泰山", "天津津门虎",
			"河南队", "长春亚泰", "成都蓉城", "武汉三镇", "浙江队", "大连人", "青岛海牛" };
	private static final String[] GAMES = { "中超", "足协杯" };
	private static final String[] WEEKDAYS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static class Account {
		public final String uid;
		public final String name;
		public double balance;
		public double freeze;

		Account(String uid, String name) {
			this.uid = uid;
			this.name = name;
		}
	}

	public static class Order {
		public final int id;
		public final String uid;
		public final double money;
		public final String bankId;
		public boolean paid;

		Order(int id, String uid, double money, String bankId) {
			this.id = id;
			this.uid = uid;
			this.money = money;
			this.bankId = bankId;
		}
	}

	public static class Scheme {
		public final int id;
		public final String uid;
		public final String lotteryId;
		public final JSONArray rows;
		public final int bei;
		public final int qi;
		public final long money;
		/** What the buyer paid: the whole money, or the share of a joint scheme. */
		public final long paid;
		public final int chaseTaskId;

		Scheme(int id, String uid, String lotteryId, JSONArray rows, int bei, int qi, long money,
				long paid, int chaseTaskId) {
			this.id = id;
			this.uid = uid;
			this.lotteryId = lotteryId;
			this.rows = rows;
			this.bei = bei;
			this.qi = qi;
			this.money = money;
			this.paid = paid;
			this.chaseTaskId = chaseTaskId;
		}
	}

	/** One packet received by the crash endpoint, with the type it came with. */
	public static class CrashPacket {
		public final String type;
		public final String body;

		CrashPacket(String type, String body) {
			this.type = type;
			this.body = body;
		}
	}

	private final HttpServer server;
	private HttpsServer tls;
	private ServerSocket tunnel;
	private SSLContext tlsContext;
	private final Random random = new Random();
	private final Map<String, Account> accountsByName = new LinkedHashMap<String, Account>();
	private final Map<String, Account> accountsByUid = new HashMap<String, Account>();
	private final List<Order> orders = new ArrayList<Order>();
	private final List<Scheme> schemes = new ArrayList<Scheme>();
	private final Map<String, String> draws = new HashMap<String, String>();
	private final List<CrashPacket> crashPackets = new ArrayList<CrashPacket>();
	private int chaseTasks;

	private LotteryServer(HttpServer server) {
		this.server = server;
	}

	/**
	 * Starts a server on 127.0.0.1 at a free port.
	 */
	public static LotteryServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final LotteryServer lotteryServer = new LotteryServer(http);
		http.createContext("/", exchange -> lotteryServer.handle(exchange));
		http.start();
		lotteryServer.startTls();
		return lotteryServer;
	}

	private void startTls() throws IOException {
		char[] password = "stand-in".toCharArray();
		File store = File.createTempFile("stub", ".p12");
		store.delete();
		store.deleteOnExit();
		try {
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", new String(password),
					"-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
					"-dname", "CN=m.lottery.example", "-ext", "SAN=dns:m.lottery.example,dns:m.shop.example")
					.redirectErrorStream(true).start();
			read(keytool.getInputStream());
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool failed");
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(store)) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(keys);
			tlsContext = SSLContext.getInstance("TLS");
			tlsContext.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		} catch (GeneralSecurityException | InterruptedException e) {
			throw new IOException(e);
		}
		tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext));
		tls.createContext("/", exchange -> handle(exchange));
		tls.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(() -> {
			while (!tunnel.isClosed()) {
				try {
					Socket client = tunnel.accept();
					new Thread(() -> connect(client)).start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** Answers one CONNECT request and then passes bytes both ways to the TLS server. */
	private void connect(Socket client) {
		try (Socket c = client; Socket target = new Socket("127.0.0.1", tls.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			int last = 0;
			for (int b; last != 0x0d0a0d0a && (b = in.read()) != -1;) {
				last = last << 8 | b;
			}
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
			Thread back = new Thread(() -> pipe(target, c));
			back.start();
			pipe(c, target);
			back.join();
		} catch (IOException | InterruptedException e) {
			// the app closed the connection
		}
	}

	private static void pipe(Socket from, Socket to) {
		try {
			byte[] buffer = new byte[4096];
			InputStream in = from.getInputStream();
			for (int n; (n = in.read(buffer)) != -1;) {
				to.getOutputStream().write(buffer, 0, n);
			}
			to.shutdownOutput();
		} catch (IOException e) {
			// the other side closed
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Port of the CONNECT tunnel, for the https.proxyPort setting. */
	public int tlsProxyPort() {
		return tunnel.getLocalPort();
	}

	/** Socket factory that trusts this server's certificate. */
	public SSLSocketFactory socketFactory() {
		return tlsContext.getSocketFactory();
	}

	public void stop() {
		server.stop(0);
		tls.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
			// already closed
		}
	}

	// ---------------------------------------------------------------- Java API for tests

	public synchronized Account account(String name) {
		return accountsByName.get(name);
	}

	/** Credits an account, as a paid recharge would. */
	public synchronized void credit(String name, double money) {
		accountsByName.get(name).balance += money;
	}

	/** Marks an order paid and credits its account. */
	public synchronized void markPaid(int orderId) {
		Order order = orders.get(orderId - 1);
		if (!order.paid) {
			order.paid = true;
			accountsByUid.get(order.uid).balance += order.money;
		}
	}

	public synchronized List<Order> orders() {
		return new ArrayList<Order>(orders);
	}

	public synchronized List<Scheme> schemes() {
		return new ArrayList<Scheme>(schemes);
	}

	public synchronized List<CrashPacket> crashPackets() {
		return new ArrayList<CrashPacket>(crashPackets);
	}

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = read(exchange.getRequestBody());
			if (path.equals("/ajax/AppRequest.ashx")) {
				JSONObject answer;
				synchronized (this) {
					answer = request(form(new String(body, "UTF-8")), base(exchange));
				}
				send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
			} else if (path.equals("/cpi/crash")) {
				String query = exchange.getRequestURI().getQuery();
				String type = query == null ? "" : form(query).get("type");
				send(exchange, 200, "application/json; charset=UTF-8", crash(type, new String(body, "UTF-8")).getBytes("UTF-8"));
			} else if (path.startsWith("/pay/qr/") && path.endsWith(".png")) {
				Order order = order(path.substring(8, path.length() - 4));
				if (order == null) {
					send(exchange, 404, "text/plain", "no such order".getBytes("UTF-8"));
				} else {
					send(exchange, 200, "image/png", qrImage(order));
				}
			} else if (path.startsWith("/pay/bank/")) {
				Order order = order(path.substring(10));
				if (order == null) {
					send(exchange, 404, "text/plain", "no such order".getBytes("UTF-8"));
				} else {
					send(exchange, 200, "text/html; charset=UTF-8", bankPage(order).getBytes("UTF-8"));
				}
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** Scheme and host that the request came to, such as https://m.shop.example. */
	private static String base(HttpExchange exchange) {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		}
		return (exchange instanceof HttpsExchange ? "https://" : "http://") + host;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}

	private static JSONObject refuse(String error, String msg) throws JSONException {
		return new JSONObject().put("error", error).put("msg", msg);
	}

	private JSONObject request(Map<String, String> p, String base) throws JSONException {
		String opt = p.get("opt");
		if (opt == null) {
			return recharge(p, base);
		}
		switch (opt) {
		case "login":
			return login(p.get("name"), p.get("pwd"));
		case "lotterys":
			return lotteries();
		case "bet":
			return bet(p, false);
		case "join":
			return bet(p, true);
		case "matches":
			return matches();
		default:
			return refuse("-1", "未知的请求");
		}
	}

	// ---------------------------------------------------------------- sign-in

	private JSONObject login(String name, String password) throws JSONException {
		if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
			return refuse("-1", "用户名和密码不能为空");
		}
		Account account = accountsByName.get(name);
		if (account == null) {
			account = new Account(String.valueOf(accountsByName.size() + 1), name);
			accountsByName.put(name, account);
			accountsByUid.put(account.uid, account);
		}
		return new JSONObject().put("error", "0").put("uid", account.uid).put("name", account.name)
				.put("balance", account.balance).put("freeze", account.freeze);
	}

	// ---------------------------------------------------------------- lotteries and draws

	private JSONObject lotteries() throws JSONException {
		JSONArray list = new JSONArray();
		long now = System.currentTimeMillis();
		for (Object[] lottery : LOTTERIES) {
			String id = (String) lottery[0];
			long period = ((Integer) lottery[2]) * 60000L;
			long start = now - now % period;
			long end = start + period;
			list.put(new JSONObject().put("id", id).put("name", lottery[1])
					.put("isuseId", id + "-" + start / period)
					.put("isuseName", issueName(start, period))
					.put("endSeconds", Math.max(0, (end - CLOSE_SECONDS * 1000L - now) / 1000))
					.put("nextSeconds", (end - now) / 1000)
					.put("lastWinNumber", draw(id, start - period)));
		}
		return new JSONObject().put("error", "0").put("lotterys", list);
	}

	/** The issue name: the day and the issue's number in that day, as 20261216-045. */
	private static String issueName(long start, long period) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start);
		long dayStart = start - (calendar.get(Calendar.HOUR_OF_DAY) * 3600000L
				+ calendar.get(Calendar.MINUTE) * 60000L + calendar.get(Calendar.SECOND) * 1000L);
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime())
				+ String.format(Locale.US, "-%03d", (start - dayStart) / period + 1);
	}

	/** The draw of the issue that started at issueStart, drawn once and kept. */
	private String draw(String id, long issueStart) {
		String key = id + "@" + issueStart;
		String draw = draws.get(key);
		if (draw == null) {
			StringBuilder text = new StringBuilder();
			if (id.equals("61")) {
				for (int i = 0; i < 5; i++) {
					text.append(i > 0 ? " " : "").append(random.nextInt(10));
				}
			} else if (id.equals("49")) {
				List<Integer> cards = pick(52, 3);
				for (int i = 0; i < 3; i++) {
					int card = cards.get(i);
					text.append(i > 0 ? " " : "").append(card / 13 + 1)
							.append(String.format(Locale.US, "%02d", card % 13 + 1));
				}
			} else {
				List<Integer> balls = pick(20, 8);
				Collections.sort(balls);
				for (int i = 0; i < 8; i++) {
					text.append(i > 0 ? " " : "").append(String.format(Locale.US, "%02d", balls.get(i) + 1));
				}
			}
			draw = text.toString();
			draws.put(key, draw);
		}
		return draw;
	}

	/** count different numbers from 0..n-1 */
	private List<Integer> pick(int n, int count) {
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < n; i++) {
			all.add(i);
		}
		Collections.shuffle(all, random);
		return new ArrayList<Integer>(all.subList(0, count));
	}

	// ---------------------------------------------------------------- bets and joint schemes

	private JSONObject bet(Map<String, String> p, boolean join) throws JSONException {
		Account account = accountsByUid.get(p.get("uid"));
		if (account == null) {
			return refuse("-1", "用户不存在");
		}
		String lotteryId = p.get("lotteryId");
		if (!"61".equals(lotteryId) && !"49".equals(lotteryId) && !"62".equals(lotteryId)
				&& !"89".equals(lotteryId)) {
			return refuse("-1", "彩种不存在");
		}
		JSONArray rows;
		int bei, qi;
		long money, buyMoney;
		try {
			rows = new JSONArray(p.get("list"));
			bei = Integer.parseInt(p.get("bei"));
			qi = join ? 1 : Integer.parseInt(p.get("qi"));
			money = Long.parseLong(p.get("money"));
			buyMoney = join ? Long.parseLong(p.get("buyMoney")) : money;
		} catch (RuntimeException e) {
			return refuse("-1", "参数错误");
		}
		long count = 0;
		for (int i = 0; i < rows.length(); i++) {
			count += rows.getJSONObject(i).getLong("count");
		}
		if (rows.length() == 0 || bei < 1 || qi < 1 || money != count * bei * qi * 2) {
			return refuse("-1", "方案金额不符");
		}
		if (buyMoney < 1 || buyMoney > money) {
			return refuse("-1", "认购金额不符");
		}
		if (account.balance < buyMoney) {
			return refuse("-134", "余额不足");
		}
		account.balance -= buyMoney;
		int chaseTaskId = qi > 1 ? ++chaseTasks : 0;
		Scheme scheme = new Scheme(schemes.size() + 1, account.uid, lotteryId, rows, bei, qi, money,
				buyMoney, chaseTaskId);
		schemes.add(scheme);
		return new JSONObject().put("error", "0").put("balance", account.balance)
				.put("freeze", account.freeze).put("schemeids", scheme.id)
				.put("chasetaskids", chaseTaskId);
	}

	// ---------------------------------------------------------------- 四场进球

	private JSONObject matches() throws JSONException {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		// The same day always gives the same four matches.
		Random dayRandom = new Random(day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR));
		List<String> teams = new ArrayList<String>();
		Collections.addAll(teams, TEAMS);
		Collections.shuffle(teams, dayRandom);
		JSONArray list = new JSONArray();
		for (int i = 0; i < 4; i++) {
			list.put(new JSONObject().put("id", String.valueOf(i + 1))
					.put("mainTeam", teams.get(2 * i)).put("guestTeam", teams.get(2 * i + 1))
					.put("game", GAMES[dayRandom.nextInt(GAMES.length)])
					.put("time", date + " " + (17 + i) + ":30")
					.put("matchDate", WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]));
		}
		return new JSONObject().put("error", "0").put("isuseName", date.replace("-", ""))
				.put("matches", list);
	}

	// ---------------------------------------------------------------- recharge

	private JSONObject recharge(Map<String, String> p, String base) throws JSONException {
		Account account = accountsByUid.get(p.get("uid"));
		if (account == null) {
			return refuse("-1", "用户不存在");
		}
		double money;
		try {
			money = Double.parseDouble(p.get("PayMoney"));
		} catch (RuntimeException e) {
			return refuse("-2", "充值金额不正确");
		}
		String bankId = p.get("bank_id");
		if (!"30".equals(bankId) && !"2".equals(bankId) && !"3".equals(bankId)) {
			return refuse("-3", "不支持的支付方式");
		}
		Order order = new Order(orders.size() + 1, account.uid, money, bankId);
		orders.add(order);
		String url = "30".equals(bankId) ? base + "/pay/qr/" + order.id + ".png"
				: base + "/pay/bank/" + order.id;
		return new JSONObject().put("error", "0").put("url", url);
	}

	private synchronized Order order(String id) {
		try {
			int n = Integer.parseInt(id);
			return n >= 1 && n <= orders.size() ? orders.get(n - 1) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** A 21 x 21 grid of dark and light squares made from the order, scaled up. */
	private static byte[] qrImage(Order order) throws IOException {
		int cells = 21, scale = 8;
		BufferedImage image = new BufferedImage(cells * scale, cells * scale, BufferedImage.TYPE_INT_RGB);
		Random pattern = new Random(order.id * 31L + (long) (order.money * 100));
		for (int y = 0; y < cells; y++) {
			for (int x = 0; x < cells; x++) {
				int rgb = pattern.nextBoolean() ? Color.BLACK.getRGB() : Color.WHITE.getRGB();
				for (int dy = 0; dy < scale; dy++) {
					for (int dx = 0; dx < scale; dx++) {
						image.setRGB(x * scale + dx, y * scale + dy, rgb);
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static String bankPage(Order order) {
		String bank = "2".equals(order.bankId) ? "招商银行" : "中国建设银行";
		return "<html><head><meta charset=\"UTF-8\"><title>" + bank + "网上支付</title></head><body>"
				+ "<h1>" + bank + "网上支付</h1><p>订单号：" + order.id + "</p><p>金额：" + order.money
				+ "元</p><p>状态：" + (order.paid ? "已支付" : "未支付") + "</p></body></html>";
	}

	// ---------------------------------------------------------------- crash reports

	private synchronized String crash(String type, String body) {
		try {
			Object packets = new org.json.JSONTokener(body).nextValue();
			if (packets instanceof JSONArray) {
				JSONArray array = (JSONArray) packets;
				for (int i = 0; i < array.length(); i++) {
					crashPackets.add(new CrashPacket(type, array.get(i).toString()));
				}
			} else if (packets instanceof JSONObject) {
				crashPackets.add(new CrashPacket(type, packets.toString()));
			} else {
				return "{\"en\":1}";
			}
			return "{\"en\":0}";
		} catch (JSONException e) {
			return "{\"en\":1}";
		}
	}
}
