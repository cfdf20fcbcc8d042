// Stand-in for the two servers that the app polls and that can't be had here: the alerts url of
// payam and notification.config.websiteurl. Run: java stubs/NotificationServer.java PORT
// POST to a path stores the body as that path's message; GET of a path answers the last message
// stored for it, an empty body when none. It answers by path whatever host a request names, so the
// app reaches it through the JVM's http.proxyHost and http.proxyPort, and its urls stay.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationServer {

	public static HttpServer start(int port) throws IOException {
		Map<String, byte[]> messages = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = new byte[0];
			if (exchange.getRequestMethod().equals("POST")) {
				messages.put(path, exchange.getRequestBody().readAllBytes());
			} else {
				body = messages.getOrDefault(path, body);
			}
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

}
