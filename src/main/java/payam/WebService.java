/*
 * Chained setters collect the listener, timeout, url and interval; connect then checks the stored
 * time of the last request and, if enough time has passed, fetches on a new thread. The listener
 * is called on that thread, not the main one, with the body or with the reason for failing.
 * G.context must be set before connect runs.
 */
package payam;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * One GET of a url, off the main thread, at most once in each interval; the time of the last
 * request to each url is kept in the app's preferences, so it holds across restarts.
 */
public class WebService {

	public interface OnDataReceivedListener {
		void OnDataReceived(String res);

		void OnFailed(String reason);
	}

	private OnDataReceivedListener listener;
	/**
	 * 0 when unset, which HttpURLConnection takes as no timeout.
	 */
	private int timeOut;
	private String url;
	/**
	 * 0 when unset, so only a stored time later than now blocks a call.
	 */
	private long interval;

	public WebService listener(OnDataReceivedListener listener) {
		this.listener = listener;
		return this;
	}

	public WebService timeOut(int timeOut) {
		this.timeOut = timeOut;
		return this;
	}

	public WebService url(String url) {
		this.url = url;
		return this;
	}

	public WebService interval(long interval) {
		this.interval = interval;
		return this;
	}

	public void connect() {
		SharedPreferences last = G.context.getSharedPreferences("WebService", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// Keyed by url, so services with the same url share one limit. With interval 60000 and a
		// last request 10000 ms ago, 10000 < 60000, so the call returns without a request and the
		// listener is never called.
		if (now - last.getLong(url, 0) < interval) {
			return;
		}
		// The time is stored before the request runs, so a failed request also starts the
		// interval.
		last.edit().putLong(url, now).commit();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(timeOut);
					connection.setReadTimeout(timeOut);
					// Any status other than 200, including other 2xx codes, goes to OnFailed with
					// its code.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						listener.OnFailed("HTTP " + connection.getResponseCode());
						return;
					}
					// The \A delimiter makes next return the whole stream as one token; an empty
					// body has no token and gives null.
					Scanner body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
					listener.OnDataReceived(body.hasNext() ? body.next() : null);
					body.close();
				} catch (IOException e) {
					// Timeouts arrive here too, as SocketTimeoutException, an IOException.
					listener.OnFailed(e.toString());
				}
			}
		}).start();
	}

}
