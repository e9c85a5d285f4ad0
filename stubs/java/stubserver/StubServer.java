package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's backend server (HttpUrls.PRIMARY_URL, set with -Dstudytwo.url=...):
 * the HTTP side; Api holds the store and the calls. It binds 127.0.0.1, answers the API from an in-memory store seeded from
 * stubs/data/seed.json (or -Dstudytwo.seed=path), and serves the files under the seed's
 * files/ directory and uploaded avatars. SMS codes are printed, as there is no SMS gateway.
 */
public class StubServer {

	private static HttpServer server;
	private static Api api;
	private static String url;
	private static boolean log;

	/**
	 * Starts the server on the port (0 = a free one) and returns its base URL. While it runs, a call
	 * with port 0 or its own port only resets the data and returns the same URL.
	 */
	public static synchronized String start(int port) throws IOException {
		if (server != null && (port == 0 || port == server.getAddress().getPort())) {
			reset();
			return url;
		}
		stop();
		api = new Api(load());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		return url;
	}

	/** Puts the data back to the seed (users, orders, tokens and codes made since are gone). */
	public static synchronized void reset() throws IOException {
		api = new Api(load());
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** The last SMS code sent to this mobile number, as printed on the console. */
	public static synchronized String smsCode(String mobile) {
		String c = api == null ? null : api.codes.get(mobile);
		return c == null ? null : c.substring(c.indexOf(':') + 1);
	}

	public static void main(String[] args) throws IOException {
		log = true;
		String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in backend running at " + base + " (point the app at it with -Dstudytwo.url=" + base + ")");
	}

	private static Path seed() {
		return Paths.get(System.getProperty("studytwo.seed", "stubs/data/seed.json"));
	}

	private static JsonObject load() throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(seed()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
			byte[] file;
			synchronized (StubServer.class) {
				file = api.uploads.get(path);
			}
			Path f = seed().toAbsolutePath().getParent().resolve("files").normalize();
			Path p = f.resolve(path.replaceFirst("^/+", "")).normalize();
			if (file == null && p.startsWith(f) && Files.isRegularFile(p))
				file = Files.readAllBytes(p);
			if (file != null && (method.equals("GET") || method.equals("HEAD"))) {
				sendFile(ex, file, path);
				return;
			}
			Map<String, String> query = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null)
				for (String kv : raw.split("&"))
					if (!kv.isEmpty()) {
						String[] s = kv.split("=", 2);
						query.put(URLDecoder.decode(s[0], "UTF-8"), s.length > 1 ? URLDecoder.decode(s[1], "UTF-8") : "");
					}
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Object result;
			int status = 200;
			try {
				synchronized (StubServer.class) {
					result = api.call(method, path, query, body, ex.getRequestHeaders().getFirst("Authorization"),
							ex.getRequestHeaders().getFirst("Host"));
				}
			} catch (Api.Fail e) {
				status = e.status;
				// 505 carries the message as text (the app shows it), the rest {Code, Message}
				result = status == 505 ? e.getMessage() : Api.o("Code", e.code, "Message", e.getMessage());
			}
			if (log)
				System.out.println(method + " " + ex.getRequestURI() + " -> " + status);
			if (status == 505)
				send(ex, status, "text/plain; charset=utf-8", result.toString().getBytes(StandardCharsets.UTF_8));
			else
				send(ex, status, "application/json; charset=utf-8", result == null ? new byte[0] : Api.G.toJson(result).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Serves a file, with byte ranges for the multi-thread update download. */
	private static void sendFile(HttpExchange ex, byte[] data, String path) throws IOException {
		String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		String range = ex.getRequestHeaders().getFirst("Range");
		if (range == null || !range.startsWith("bytes=")) {
			send(ex, 200, type, data);
			return;
		}
		String[] r = range.substring(6).split(",")[0].split("-", -1);
		int len = data.length, from, to = len - 1;
		if (r[0].trim().isEmpty()) {
			from = Math.max(0, len - Integer.parseInt(r[1].trim()));
		} else {
			from = Integer.parseInt(r[0].trim());
			if (!r[1].trim().isEmpty())
				to = Math.min(to, Integer.parseInt(r[1].trim()));
		}
		if (from > to) {
			ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
			send(ex, 416, type, new byte[0]);
			return;
		}
		ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
		send(ex, 206, type, Arrays.copyOfRange(data, from, to + 1));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Cache-Control", "no-cache");
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
