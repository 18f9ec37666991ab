// Stand-in for Instagram's Graph API: serves GET /v12.0/{user-id}/media from stubs/media.json.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphApiStub {

	public static HttpServer start(int port) throws IOException {
		JSONObject account = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/media.json")), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/v12.0/", exchange -> _serve(exchange, account));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	private static void _serve(HttpExchange exchange, JSONObject account) throws IOException {
		Map<String, String> query = new HashMap<>();
		// Only access_token and limit are read from the query, and the reply holds only data, with
		// no paging object, unlike the Graph API, which honours fields and pages its media.
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String path = "/v12.0/" + account.getString("id") + "/media";
		JSONObject body = new JSONObject();
		int status = 400;
		if (!exchange.getRequestURI().getPath().equals(path) || !account.getString("token").equals(query.get("access_token"))) {
			body.put("error", new JSONObject().put("message", "Invalid user or access token"));
		}
		else {
			JSONArray media = account.getJSONArray("media"), data = new JSONArray();
			int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
			for (int i = 0; i < Math.min(limit, media.length()); i++) {
				data.put(media.get(i));
			}
			body.put("data", data);
			status = 200;
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

}
