/*
 * Robolectric tests of AndroidAppRequestManager against the local server that TestServer starts. A
 * reply posts a notification with config's icon and vibration once per id, and the scheduled alarm
 * leads to the same fetch. The fetch runs on a WebService thread, so the tests poll with
 * TestServer.await or sleep.
 */
package notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import payam.TestServer;

@RunWith(RobolectricTestRunner.class)
public class WebsiteNotificationTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final NotificationManager manager = (NotificationManager) context
			.getSystemService(Context.NOTIFICATION_SERVICE);
	private final ShadowNotificationManager notifications = shadowOf(manager);

	private Notification shown() throws Exception {
		// Waits up to five seconds for exactly one notification, then cancels all so the next wait
		// starts from zero.
		TestServer.await(() -> notifications.size() == 1);
		Notification notification = notifications.getNotification(config.NOTIFICATIONID_WEBSITENOTIFICATION);
		manager.cancelAll();
		return notification;
	}

	@Test
	public void eachNewIdIsShownOnce() throws Exception {
		// Publishing first also sets the proxy, which the fetch of config.websiteurl needs to
		// reach the local server.
		TestServer.publish("/api.php", "{\"id\": 7, \"title\": \"خبر\", \"text\": \"نسخه تازه\"}");
		AndroidAppRequestManager.GetNewNotification(context);
		Notification notification = shown();
		assertEquals("خبر", shadowOf(notification).getContentTitle());
		assertEquals(config.NewWebsiteNotificationIcon, notification.icon);
		assertArrayEquals(config.WebsiteNotificationVibratePattern, notification.vibrate);

		// Same reply, same id 7: the saved id matches, so nothing is posted; the sleep gives the
		// request time to finish.
		AndroidAppRequestManager.GetNewNotification(context);
		Thread.sleep(1000);
		assertEquals(0, notifications.size());

		// A new id, 8, posts again.
		TestServer.publish("/api.php", "{\"id\": 8, \"title\": \"دوباره\", \"text\": \"نسخه دیگر\"}");
		AndroidAppRequestManager.GetNewNotification(context);
		assertEquals("دوباره", shadowOf(shown()).getContentTitle());
	}

	@Test
	public void theAlarmFetchesEveryInterval() throws Exception {
		TestServer.publish("/api.php", "{\"id\": 9, \"title\": \"هشدار\", \"text\": \"تازه\"}");
		AndroidAppRequestManager.SetAlarmManager(context);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// SetAlarmManager uses config's interval both as the first delay and as the repeat.
		assertEquals(config.ALARMMANAGER_INTERVAL, alarm.getIntervalMs());
		// Sending the PendingIntent broadcasts to AndroidAppRequestManager; idling the main looper
		// delivers it to onReceive, which starts the fetch.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals("هشدار", shadowOf(shown()).getContentTitle());
	}

}
