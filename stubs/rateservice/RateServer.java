/*
 * Stand-in for the x-rates table service: a small local HTTP server that computes each base's
 * rate table from stubs/rateservice/rates.txt. start() points the JVM's proxy properties at it,
 * so the app's requests for http://www.x-rates.com/table/?from=CODE&amount=N reach it.
 */
package rateservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Reads per-dollar rates from rates.txt once, then answers /table/ with a rate for every other
 * listed currency: amount times its units per dollar over the base's, so 1 of a base at 2 per
 * dollar gives 2.5 of one at 5; other paths or bases get 404.
 */
public class RateServer {

	/** Starts the server on a free local port and routes the JVM's http requests to it. */
	public static HttpServer start() throws IOException {
		Map<String, Double> unitsPerDollar = new LinkedHashMap<String, Double>();
		for (String line : Files.readAllLines(Paths.get("stubs/rateservice/rates.txt"))) {
			String[] parts = line.trim().split("\\s+");
			if (parts.length == 2 && !line.startsWith("#")) {
				unitsPerDollar.put(parts[0], Double.valueOf(parts[1]));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> answer(exchange, unitsPerDollar));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private static void answer(HttpExchange exchange, Map<String, Double> unitsPerDollar)
			throws IOException {
		URI uri = exchange.getRequestURI();
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (uri.getQuery() != null) {
			for (String pair : uri.getQuery().split("&")) {
				String[] keyValue = pair.split("=", 2);
				query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
		}
		String from = query.get("from");
		if (!"/table/".equals(uri.getPath()) || !unitsPerDollar.containsKey(from)) {
			send(exchange, 404, "<html><body>Not found</body></html>");
			return;
		}
		double amount = Double.parseDouble(query.getOrDefault("amount", "1"));
		StringBuilder rows = new StringBuilder();
		for (Map.Entry<String, Double> currency : unitsPerDollar.entrySet()) {
			if (!currency.getKey().equals(from)) {
				rows.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>%.6f</td></tr>",
						currency.getKey(), amount * currency.getValue() / unitsPerDollar.get(from)));
			}
		}
		send(exchange, 200, "<html><body>"
				+ "<table class=\"ratestable\"><tbody></tbody></table>"
				+ "<table class=\"ratestable\"><tbody>" + rows + "</tbody></table>"
				+ "</body></html>");
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
