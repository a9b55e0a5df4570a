// Stand-in for the app's rates server, which can't be had here: a small JDK HttpServer on
// localhost:8642 that answers the app's two requests from rates.csv beside it.
//   ?action=codes                  -> {"codes":[{"code":"{\"COUNTRY\":..,\"CODE\":..}"},...]}
//   ?action=rates&currency=CODE    -> {"rates":[{"rate":"{\"source\":..,\"rate\":..,\"name\":..,\"vendor\":..,\"updated_at\":..}"},...]}
// Run by itself from the project root: java stubs/server/RateServer.java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RateServer {

	public static final int PORT = 8642;

	public static void main(String[] args) throws IOException {
		start(PORT);
		System.out.println("Rates server stand-in on http://localhost:" + PORT + "/");
	}

	public static HttpServer start(int port) throws IOException {
		final List<String[]> rows = new ArrayList<String[]>();
		List<String> lines = Files.readAllLines(Paths.get("stubs/server/rates.csv"), StandardCharsets.UTF_8);
		for (String line : lines.subList(1, lines.size())) {
			if (!line.trim().isEmpty()) {
				rows.add(line.split(",", -1)); // country, code, vendor, source, rate, updated_at
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> answer(exchange, rows));
		server.start();
		return server;
	}

	static void answer(HttpExchange exchange, List<String[]> rows) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		StringBuilder items = new StringBuilder();
		String list;
		if ("codes".equals(query.get("action"))) {
			list = "codes";
			List<String> seen = new ArrayList<String>();
			for (String[] row : rows) {
				if (!seen.contains(row[1])) {
					seen.add(row[1]);
					item(items, "code", "{" + pair("COUNTRY", row[0]) + "," + pair("CODE", row[1]) + "}");
				}
			}
		} else if ("rates".equals(query.get("action"))) {
			list = "rates";
			for (String[] row : rows) {
				if (row[1].equals(query.get("currency"))) {
					item(items, "rate", "{" + pair("source", row[3]) + "," + pair("rate", row[4]) + ","
							+ pair("name", row[1]) + "," + pair("vendor", row[2]) + "," + pair("updated_at", row[5]) + "}");
				}
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = ("{\"" + list + "\":[" + items + "]}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// Each list item holds its record as JSON text, which the app parses a second time.
	static void item(StringBuilder items, String key, String json) {
		items.append(items.length() == 0 ? "" : ",").append("{").append(pair(key, json)).append("}");
	}

	static String pair(String key, String value) {
		return quote(key) + ":" + quote(value);
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
