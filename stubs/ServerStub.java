/*
 * Stand-in for the social-messaging server that this helper drives through its REST XML API (the
 * URLs under /a/ in engine/Statics.java); the real server cannot be had here. JDK only, state kept
 * in memory, one line printed for every request served.
 *
 * Start: java stubs/ServerStub.java PORT LOGIN=PASSWORD [LOGIN=PASSWORD ...]
 * It listens on 127.0.0.1:PORT; the users get ids 1, 2, ... in the order given.
 */
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServerStub {

	final Map<String, String> passwords = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>();
	final List<String[]> messages = new ArrayList<>();
	final List<String> subjects = new ArrayList<>();
	final Map<Integer, Set<String>> followers = new HashMap<>();
	final List<String> served = new ArrayList<>();
	final HttpServer http;

	ServerStub(int port, String... users) throws IOException {
		for (String user : users) {
			String[] loginAndPassword = user.split("=", 2);
			passwords.put(loginAndPassword[0], loginAndPassword[1]);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new ServerStub(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
		System.out.println("Server stand-in listening on 127.0.0.1:" + args[0]);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] keyAndValue = pair.split("=", 2);
			query.put(decode(keyAndValue[0]), keyAndValue.length > 1 ? decode(keyAndValue[1]) : "");
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String login = tokens.get(query.get("auth_token"));
		String[] segments = path.split("/");
		int status = 404;
		String xml = null, did = "nothing served at " + path;
		try {
			if (path.equals("/a/users/login.xml") && method.equals("POST")) {
				Document request = parse(body);
				String user = text(request, "login");
				did = "refused the login of " + user;
				if (passwordMatches(user, text(request, "password"))) {
					exchange.getResponseHeaders().add("TIBBR_SERVER_VERSION", "stand-in");
					exchange.getResponseHeaders().add("TIBBR_API_VERSION", "stand-in");
					status = 200;
					xml = user(user, null);
					did = "alive, login of " + user + " accepted";
				} else {
					status = 401;
				}
			} else if (path.equals("/a/users/login.xml") && method.equals("GET")) {
				String user = query.get("params[login]");
				did = "refused the login of " + user;
				status = 401;
				if (passwordMatches(user, query.get("params[password]"))) {
					status = 200;
					xml = user(user, newToken(user));
					did = "logged in " + user;
				}
			} else if (login == null) {
				status = 401;
				did = "no valid auth_token for " + path;
			} else if (path.equals("/a/messages.xml") && method.equals("POST")) {
				String author = query.getOrDefault("impersonate_user_login", login);
				String content = text(parse(body), "content");
				did = "no user " + author + " to post as";
				status = 422;
				if (passwords.containsKey(author)) {
					messages.add(new String[] { author, content });
					status = 201;
					xml = "<message><id type=\"integer\">" + messages.size() + "</id><content>" + escape(content)
							+ "</content><user-id type=\"integer\">" + id(author) + "</user-id></message>";
					did = "message " + messages.size() + " by " + author + ": " + content;
				}
			} else if (path.equals("/a/subjects.xml") && method.equals("POST")) {
				String name = text(parse(body), "name");
				int dot = name.lastIndexOf('.');
				did = "subject " + name + " not created";
				status = 422;
				if (!subjects.contains(name) && (dot < 0 || subjects.contains(name.substring(0, dot)))) {
					subjects.add(name);
					status = 201;
					xml = subject(subjects.size());
					did = "subject " + subjects.size() + " created: " + name;
				}
			} else if (segments.length == 5 && segments[4].equals("subscribe.xml") && method.equals("PUT")) {
				did = "user " + segments[3] + " is not " + login + ", who is logged in";
				if (segments[3].equals(String.valueOf(id(login)))) {
					int subject = Integer.parseInt(query.get("params[subject_id]"));
					List<String> names = Arrays.asList(query.get("params[login_names]").split(","));
					did = "no such subject or user in subject " + subject + " " + names;
					status = 422;
					if (subject >= 1 && subject <= subjects.size() && passwords.keySet().containsAll(names)) {
						followers.computeIfAbsent(subject, key -> new LinkedHashSet<>()).addAll(names);
						status = 200;
						xml = subject(subject);
						did = "followers of subject " + subject + ": " + followers.get(subject);
					}
				}
			} else if (segments.length == 5 && segments[4].equals("impersonate.xml") && method.equals("GET")) {
				String user = query.get("params[user_login]");
				did = "no user " + user + " to impersonate";
				if (passwords.containsKey(user)) {
					status = 200;
					xml = user(user, newToken(user));
					did = login + " impersonated " + user;
				}
			}
		} catch (Exception e) {
			status = 400;
			did = "bad request: " + e;
		}
		served.add(did);
		System.out.println(method + " " + path + " -> " + status + ": " + did);
		byte[] answer = (xml != null ? xml : "<errors><error>" + escape(did) + "</error></errors>")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	private boolean passwordMatches(String user, String password) {
		return user != null && passwords.containsKey(user) && passwords.get(user).equals(password);
	}

	private String newToken(String user) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, user);
		return token;
	}

	private int id(String user) {
		return new ArrayList<>(passwords.keySet()).indexOf(user) + 1;
	}

	private String user(String user, String token) {
		return "<user><id type=\"integer\">" + id(user) + "</id><login>" + escape(user) + "</login>"
				+ (token == null ? "" : "<auth-token>" + token + "</auth-token>") + "</user>";
	}

	private String subject(int subject) {
		StringBuilder xml = new StringBuilder("<subject><id type=\"integer\">" + subject + "</id><name>"
				+ escape(subjects.get(subject - 1)) + "</name><followers>");
		for (String follower : followers.getOrDefault(subject, new LinkedHashSet<>())) {
			xml.append("<follower>").append(escape(follower)).append("</follower>");
		}
		return xml.append("</followers></subject>").toString();
	}

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static String text(Document document, String tag) {
		return document.getElementsByTagName(tag).item(0).getTextContent();
	}

	private static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
