/*
 * publish stores a message on the local server under a path, starting the server on first use;
 * await polls a condition.
 */
package payam;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubs.NotificationServer;

/** Starts the stubs/ server once and points the JVM's proxy at it, as the README runs the app. */
public class TestServer {

	private static int port;

	public static void publish(String path, String message) throws Exception {
		// port 0 means not started; start(0) lets the system pick the port, and the server lives
		// for the rest of the JVM.
		if (port == 0) {
			port = NotificationServer.start(0).getAddress().getPort();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		}
		HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(message.getBytes("UTF-8"));
		}
		// Reading the status sends the POST and waits for the reply, so the message is stored
		// before publish returns.
		post.getResponseCode();
	}

	/** Waits up to five seconds for what a request off the main thread brings. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		// 100 passes of 50 ms give the five seconds; the final check counts a condition that came
		// true during the last sleep.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return done.getAsBoolean();
	}

}
