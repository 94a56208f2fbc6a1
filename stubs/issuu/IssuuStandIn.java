/*
 * Stand-in for the Issuu API (api.issuu.com/1_0), which can't be reached here. It holds a few
 * documents in memory and answers two actions in the API's rsp/_content JSON shape:
 * issuu.documents.list (the documents, each with only the fields named in responseParams) and
 * issuu.document_embed.add (a new embed for the given documentId). A request whose signature is not
 * the MD5 hex of the secret followed by the sorted name+value pairs of every other parameter is
 * refused with error 009. Plain JDK, no dependencies:
 *   java stubs/issuu/IssuuStandIn.java PORT SECRET
 * then point Constant.ISSUU_HOST at http://127.0.0.1:PORT/1_0?
 */
package com.belnevia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class IssuuStandIn {
	private final String secret;
	private final List<Map<String, String>> documents = new ArrayList<>();
	private int embeds;
	private HttpServer server;

	public IssuuStandIn(String secret) {
		this.secret = secret;
		documents.add(document("120415101238-fall", "fall-catalog", "Fall Catalog", "Class rings for the fall"));
		documents.add(document("120415101239-spring", "spring-catalog", "Spring Catalog", "New stones and metals"));
	}

	private static Map<String, String> document(String id, String name, String title, String description) {
		Map<String, String> document = new LinkedHashMap<>();
		document.put("username", "sampleaccount");
		document.put("name", name);
		document.put("documentId", id);
		document.put("title", title);
		document.put("description", description);
		document.put("pageCount", "24");
		return document;
	}

	/** Listens on the loopback address; port 0 picks a free one. Returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::answer);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> params = new TreeMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		StringBuilder signed = new StringBuilder(secret);
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (!param.getKey().equals("signature")) {
				signed.append(param.getKey()).append(param.getValue());
			}
		}
		String action = String.valueOf(params.get("action"));
		String content;
		if (!md5(signed.toString()).equals(params.get("signature"))) {
			content = "{\"error\":{\"code\":\"009\",\"message\":\"Invalid signature\"}}";
		} else if (action.equals("issuu.documents.list")) {
			content = list(String.valueOf(params.get("responseParams")).split(","));
		} else if (action.equals("issuu.document_embed.add")) {
			content = "{\"documentEmbed\":{\"id\":" + quote(String.valueOf(++embeds)) + ",\"documentId\":"
					+ quote(params.get("documentId")) + ",\"dataConfigId\":" + quote("cfg" + embeds) + "}}";
		} else {
			reply(exchange, 400, "unknown action " + action);
			return;
		}
		boolean ok = !content.startsWith("{\"error\"");
		reply(exchange, 200, "{\"rsp\":{\"_content\":" + content + ",\"stat\":\"" + (ok ? "ok" : "fail") + "\"}}");
	}

	private String list(String[] fields) {
		StringBuilder items = new StringBuilder();
		for (Map<String, String> document : documents) {
			StringBuilder item = new StringBuilder();
			for (String field : fields) {
				if (document.containsKey(field)) {
					item.append(item.length() == 0 ? "" : ",").append(quote(field)).append(':').append(quote(document.get(field)));
				}
			}
			items.append(items.length() == 0 ? "" : ",").append("{\"document\":{").append(item).append("}}");
		}
		// Paging is fixed in this stub: startIndex 0, pageSize 10 and more false come back
		// whatever the request asks, and every held document is listed at once, unlike Issuu,
		// whose documents list honours the startIndex and pageSize parameters.
		return "{\"result\":{\"totalCount\":" + documents.size() + ",\"startIndex\":0,\"pageSize\":10,\"more\":false,\"_content\":["
				+ items + "]}}";
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private static String quote(String text) {
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = new IssuuStandIn(args[1]).start(Integer.parseInt(args[0]));
		System.out.println("Issuu stand-in on http://127.0.0.1:" + port + "/1_0?");
	}
}
