/*
 * Robolectric tests of the payam alerts: the NotificationServices service, the connectivity
 * receiver, and WebService's interval and failure paths. Replies come from the local TestServer or
 * from raw sockets. listener puts each callback's result into replies as text, so a test can wait
 * on the queue across WebService's thread.
 */
package payam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import ir.daldara.alaki.R;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

	/**
	 * G.context is set in G.onCreate, so this needs the test application to be G, created before
	 * the test instance.
	 */
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) G.context.getSystemService(Context.NOTIFICATION_SERVICE));
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
	private final WebService.OnDataReceivedListener listener = new WebService.OnDataReceivedListener() {

		@Override
		public void OnDataReceived(String res) {
			replies.add("data " + res);
		}

		@Override
		public void OnFailed(String reason) {
			replies.add("failed " + reason);
		}
	};

	@Test
	public void serviceAlertsWhenAMessageIsPublished() throws Exception {
		TestServer.publish("/index.php/", "سلام");
		Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
		// The notification goes out before the vibration, on the request's thread.
		assertTrue(TestServer.await(() -> shadowOf(G.vibrator).getMilliseconds() == 66));
		// Index 0 is the only notification posted.
		assertEquals(R.drawable.pen, notifications.getAllNotifications().get(0).icon);
	}

	@Test
	public void serviceStaysSilentOnAnEmptyReply() throws Exception {
		// An empty body reaches OnDataReceived as null.
		TestServer.publish("/index.php/", "");
		Robolectric.buildService(NotificationServices.class).create().startCommand(0, 1);
		// The sleep lets the request finish before the check that nothing was posted.
		Thread.sleep(1000);
		assertEquals(0, notifications.size());
	}

	@Test
	public void receiverAlertsOnConnectivityEvenForAnEmptyReply() throws Exception {
		TestServer.publish("/index.php/", "");
		// The broadcast is queued on the main looper, which idleMainLooper runs.
		G.context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertTrue(TestServer.await(() -> notifications.size() == 1));
	}

	@Test
	public void noSecondRequestWithinTheInterval() throws Exception {
		TestServer.publish("/once", "a");
		// alerts.example is reached through the proxy that TestServer set on its first publish.
		WebService service = new WebService().listener(listener).url("http://alerts.example/once").interval(60000);
		service.connect();
		assertEquals("data a", replies.poll(5, TimeUnit.SECONDS));
		// Still within the 60000 ms interval, so there is no request and the queue stays empty for
		// a second.
		service.connect();
		assertNull(replies.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void errorStatusAndTimeOutFail() throws Exception {
		// Port 0 lets the system pick free ports. silent never accepts, but the backlog completes
		// the connection, so only the read timeout can end the request.
		ServerSocket error = new ServerSocket(0), silent = new ServerSocket(0);
		new Thread(() -> {
			try (Socket client = error.accept()) {
				// A bare status line and blank line end the headers, then the socket closes.
				client.getOutputStream().write("HTTP/1.0 500 Error\r\n\r\n".getBytes());
			} catch (Exception e) {
			}
		}).start();
		// Java's default http.nonProxyHosts covers 127.*, so these requests go straight to the
		// sockets even when TestServer has set a proxy.
		new WebService().listener(listener).url("http://127.0.0.1:" + error.getLocalPort() + "/").connect();
		assertEquals("failed HTTP 500", replies.poll(5, TimeUnit.SECONDS));
		// A 300 ms read timeout; without it the reply would never come.
		new WebService().listener(listener).timeOut(300).url("http://127.0.0.1:" + silent.getLocalPort() + "/").connect();
		assertTrue(replies.poll(5, TimeUnit.SECONDS).contains("SocketTimeoutException"));
		error.close();
		silent.close();
	}

}
