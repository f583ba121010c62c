// Stand-in for the recharge gateway and the statement server, which can't be had here: a small HTTP
// server on 127.0.0.1:6111 that keeps accounts, balances and a ledger in memory, starting from the data
// file beside it, and answers the app's commands and statement queries from that state.
// Start: java stubs/GatewayServer.java [data file]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class GatewayServer {
	public static final int PORT = 6111;
	private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");
	private static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);

	static class Account {
		String mobile, name, pin, type, parent;
		BigDecimal balance;
	}

	/** One change of an account's balance. */
	static class Entry {
		LocalDateTime time;
		String user, kind, against, rechargeId, detail;
		BigDecimal amount, before, after;
	}

	static class Recharge {
		LocalDateTime time;
		String user, number, service, serviceType, status, txid;
		BigDecimal amount;
		int autono;
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final List<Entry> ledger = new ArrayList<>();
	private final List<Recharge> recharges = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws IOException {
		start(Paths.get(args.length > 0 ? args[0] : "stubs/gateway-data.txt"));
		System.out.println("Gateway stand-in listening on 127.0.0.1:" + PORT);
	}

	/** Loads the data file and starts serving; stop the returned server to end. */
	public static HttpServer start(Path data) throws IOException {
		GatewayServer gateway = new GatewayServer();
		gateway.load(Files.readAllLines(data, StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/SmsRechargeRequest", ex -> gateway.reply(ex, q -> gateway.command(q.get("Mob"), q.get("message"))));
		server.createContext("/myDailyStatement", ex -> gateway.reply(ex, q -> wrapped(gateway.daily(q.get("user")))));
		server.createContext("/myDetailStatement", ex -> gateway.reply(ex, q -> wrapped(gateway.detail(q))));
		server.createContext("/RechargeReport", ex -> gateway.reply(ex, gateway::rechargeReport));
		server.createContext("/Credit_Detail", ex -> gateway.reply(ex, q -> wrapped(gateway.refunds(q.get("username")))));
		server.createContext("/myBalanceUpdate", ex -> gateway.reply(ex, q -> wrapped(gateway.topups(q.get("user")))));
		server.start();
		return server;
	}

	private void load(List<String> lines) {
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("account")) {
				Account a = new Account();
				a.mobile = f[1]; a.name = f[2]; a.pin = f[3]; a.type = f[4];
				a.balance = new BigDecimal(f[5]);
				a.parent = f[6];
				accounts.put(a.mobile, a);
			} else if (f[0].equals("recharge")) {
				Recharge r = new Recharge();
				r.time = LocalDateTime.parse(f[1], FILE_TIME);
				r.user = f[2]; r.number = f[3]; r.service = f[4]; r.serviceType = f[5];
				r.amount = new BigDecimal(f[6]);
				r.status = f[7]; r.txid = f[8];
				r.autono = recharges.size() + 1;
				recharges.add(r);
				post(r.time, accounts.get(r.user), "Recharge", r.amount.negate(), r.number, r.txid, r.service + " " + r.number);
			} else if (f[0].equals("refund")) {
				post(LocalDateTime.parse(f[1], FILE_TIME), accounts.get(f[2]), "Refund", new BigDecimal(f[4]), "", f[3], f[5]);
			}
		}
	}

	private void post(LocalDateTime time, Account account, String kind, BigDecimal amount, String against,
			String rechargeId, String detail) {
		Entry e = new Entry();
		e.time = time; e.user = account.mobile; e.kind = kind; e.amount = amount;
		e.against = against; e.rechargeId = rechargeId; e.detail = detail;
		e.before = account.balance;
		account.balance = account.balance.add(amount);
		e.after = account.balance;
		ledger.add(e);
	}

	private void reply(HttpExchange ex, Function<Map<String, String>, String> handler) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] body;
		synchronized (this) {
			body = handler.apply(query).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** Answers one of the app's commands, sent by the user with mobile number mob. */
	String command(String mob, String message) {
		Account user = accounts.get(mob);
		String[] w = message == null ? new String[0] : message.trim().split("\\s+");
		if (user == null || w.length < 2) {
			return "Invalid request.";
		}
		if (!w[w.length - 1].equals(user.pin)) {
			return w[0].equals("Auth") ? "False,Invalid Mobile Number or PIN" : "Invalid PIN.";
		}
		switch (w[0].toUpperCase()) {
		case "AUTH":
			return "True," + user.type + "," + user.name;
		case "GETCHILDNAME": {
			StringBuilder out = new StringBuilder();
			int count = 0;
			for (Account a : accounts.values()) {
				if (a.parent.equals(user.mobile)) {
					out.append(a.name).append("(").append(a.mobile).append(")||");
					count++;
				}
			}
			return out.append(count).toString();
		}
		case "TFR":
		case "RET":
			return w.length == 4 ? move(user, w[0].equalsIgnoreCase("TFR"), w[1], w[2]) : "Invalid format.";
		case "CHKBAL": {
			Account a = w.length == 3 ? accounts.get(w[1]) : null;
			if (a == null || (a != user && !a.parent.equals(user.mobile))) {
				return "Mobile number " + (w.length == 3 ? w[1] : "") + " is not in your downline.";
			}
			return "Balance of " + a.name + " (" + a.mobile + ")</br>" + a.balance.toPlainString();
		}
		case "REG": {
			if (w.length != 4 || !w[2].matches("\\d{10}")) {
				return "Invalid format.";
			}
			if (accounts.containsKey(w[2])) {
				return "Mobile number " + w[2] + " is already registered.";
			}
			Account a = new Account();
			a.mobile = w[2]; a.name = w[1].replace('_', ' '); a.pin = newPin(); a.type = "Retailer";
			a.balance = BigDecimal.ZERO; a.parent = user.mobile;
			accounts.put(a.mobile, a);
			return "User " + a.name + " (" + a.mobile + ") created.</br>PIN: " + a.pin;
		}
		case "RSTPIN": {
			Account a = w.length == 3 ? accounts.get(w[1]) : null;
			if (a == null || !a.parent.equals(user.mobile)) {
				return "Mobile number " + w[1] + " is not in your downline.";
			}
			a.pin = newPin();
			return "PIN of " + a.name + " (" + a.mobile + ") is reset.</br>New PIN: " + a.pin;
		}
		default:
			return "Invalid command.";
		}
	}

	private String newPin() {
		return String.format("%04d", random.nextInt(10000));
	}

	/** A transfer moves money from the user to a downline account; a revert moves it back. */
	private String move(Account user, boolean transfer, String mobile, String amountText) {
		Account child = accounts.get(mobile);
		if (child == null || !child.parent.equals(user.mobile)) {
			return "Mobile number " + mobile + " is not in your downline.";
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(amountText);
		} catch (NumberFormatException e) {
			return "Invalid amount.";
		}
		Account from = transfer ? user : child;
		Account to = transfer ? child : user;
		if (amount.signum() <= 0) {
			return "Invalid amount.";
		}
		if (from.balance.compareTo(amount) < 0) {
			return "Low balance: " + from.name + " has " + from.balance.toPlainString() + ".";
		}
		LocalDateTime now = LocalDateTime.now();
		String kind = transfer ? "Payment" : "Revert";
		post(now, from, kind + "Minus", amount.negate(), to.mobile, "", to.name);
		post(now, to, kind + "Plus", amount, from.mobile, "", from.name);
		return (transfer ? "Payment transferred" : "Payment reverted") + ": " + amount.toPlainString() + " from "
				+ from.name + " to " + to.name + ".</br>" + user.name + " balance: " + user.balance.toPlainString()
				+ "</br>" + child.name + " balance: " + child.balance.toPlainString();
	}

	private List<Entry> entries(String user) {
		List<Entry> out = new ArrayList<>();
		for (Entry e : ledger) {
			if (e.user.equals(user)) {
				out.add(e);
			}
		}
		return out;
	}

	/** True when the time's day is within the query's fromDate..toDate, each where given. */
	private static boolean within(LocalDateTime time, Map<String, String> q) {
		LocalDate day = time.toLocalDate();
		String from = q.get("fromDate"), to = q.get("toDate");
		return (from == null || from.isEmpty() || !day.isBefore(LocalDate.parse(from, APP_DATE)))
				&& (to == null || to.isEmpty() || !day.isAfter(LocalDate.parse(to, APP_DATE)));
	}

	private static String json(Object... pairs) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			String value = String.valueOf(pairs[i + 1] instanceof BigDecimal ? ((BigDecimal) pairs[i + 1]).toPlainString() : pairs[i + 1]);
			out.append(i == 0 ? "" : ",").append('"').append(pairs[i]).append("\":\"")
					.append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return out.append('}').toString();
	}

	/** The app drops the first and last character of these bodies before it parses the array. */
	private static String wrapped(String array) {
		return "\"" + array + "\"";
	}

	private static String array(List<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	/** One row a day: opening and closing balance, and the day's sums of each kind of change. */
	String daily(String user) {
		Map<LocalDate, List<Entry>> days = new LinkedHashMap<>();
		for (Entry e : entries(user)) {
			days.computeIfAbsent(e.time.toLocalDate(), d -> new ArrayList<>()).add(e);
		}
		List<String> rows = new ArrayList<>();
		String[] kinds = { "Recharge", "PaymentPlus", "PaymentMinus", "RevertPlus", "RevertMinus", "Refund" };
		for (Map.Entry<LocalDate, List<Entry>> day : days.entrySet()) {
			BigDecimal[] sums = new BigDecimal[kinds.length];
			Arrays.fill(sums, BigDecimal.ZERO);
			for (Entry e : day.getValue()) {
				int k = Arrays.asList(kinds).indexOf(e.kind);
				sums[k] = sums[k].add(e.amount.abs());
			}
			List<Entry> list = day.getValue();
			rows.add(json("Date", day.getKey().format(APP_DATE), "OpenBalance", list.get(0).before,
					"CloseBalance", list.get(list.size() - 1).after, "RechargeMinus", sums[0], "PaymentPlus", sums[1],
					"PaymentMinus", sums[2], "RevertPlus", sums[3], "RevertMinus", sums[4], "RefundPlus", sums[5],
					"RefundMinus", BigDecimal.ZERO));
		}
		return array(rows);
	}

	String detail(Map<String, String> q) {
		List<String> rows = new ArrayList<>();
		for (Entry e : entries(q.get("user"))) {
			if (within(e.time, q)) {
				rows.add(json("Date", e.time.format(FILE_TIME), "Debit", e.amount.signum() < 0 ? e.amount.abs() : "0",
						"Credit", e.amount.signum() > 0 ? e.amount : "0", "Balance", e.after, "Type", e.kind,
						"Against", e.against, "RechargeId", e.rechargeId, "RechargeDetail", e.detail));
			}
		}
		return array(rows);
	}

	String rechargeReport(Map<String, String> q) {
		List<String> rows = new ArrayList<>();
		for (Recharge r : recharges) {
			if (r.user.equals(q.get("username")) && within(r.time, q)) {
				rows.add(json("autono", r.autono, "mob", r.number, "ser", r.service, "sertyp", r.serviceType,
						"amt", r.amount, "sts", r.status, "txid", r.txid, "usr", r.user,
						"curtimr", "/Date(" + r.time.toInstant(IST).toEpochMilli() + "+0530)/"));
			}
		}
		return array(rows);
	}

	String refunds(String user) {
		List<String> rows = new ArrayList<>();
		for (Entry e : entries(user)) {
			if (e.kind.equals("Refund")) {
				rows.add(json("PaymentType", "Refund", "CreditType", "Credit", "Amount", e.amount, "CurrentBalance",
						e.after, "RechargeId", e.rechargeId, "CreatedDate", e.time.format(CREATED), "Remark", e.detail));
			}
		}
		return array(rows);
	}

	String topups(String user) {
		List<String> rows = new ArrayList<>();
		for (Entry e : entries(user)) {
			if (e.kind.startsWith("Payment") || e.kind.startsWith("Revert")) {
				boolean credit = e.amount.signum() > 0;
				Account other = accounts.get(e.against);
				String self = accounts.get(user).name;
				rows.add(json("Date", e.time.format(FILE_TIME), "UName", other.name, "PaymentType",
						e.kind.startsWith("Payment") ? "Payment" : "Revert", "CreditType", credit ? "Credit" : "Debit",
						"Amount", e.amount.abs(), "CrName", credit ? self : other.name, "DrName", credit ? other.name : self,
						"BeforeBalance", e.before, "AfterBalance", e.after));
			}
		}
		return array(rows);
	}
}
