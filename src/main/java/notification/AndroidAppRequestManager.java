/*
 * Fetches a JSON reply on a WebService thread, parses it, and posts it as a notification unless
 * its id equals the one saved in the notification preferences. onReceive and the static
 * GetNewNotification share this path, and SetAlarmManager schedules the repeating broadcast that
 * reaches onReceive. The saved id is the only state, so a reply whose id is unchanged stays silent
 * however often it is fetched.
 */
package notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import payam.G;
import payam.WebService;

/**
 * Website notifications: the reply of config.websiteurl, {"id": n, "title": "...", "text": "..."},
 * is shown once for each new id. As a receiver it takes the repeating alarm that SetAlarmManager
 * sets.
 */
public class AndroidAppRequestManager extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		GetNewNotification(context);
	}

	public static void GetNewNotification(final Context context) {
		WebService.OnDataReceivedListener data = new WebService.OnDataReceivedListener() {

			@Override
			public void OnDataReceived(String res) {
				// WebService passes null for an empty body.
				if (res == null) {
					return;
				}
				try {
					JSONObject reply = new JSONObject(res);
					SharedPreferences shown = context.getSharedPreferences("notification", Context.MODE_PRIVATE);
					int id = reply.getInt("id");
					String title = reply.getString("title"), text = reply.getString("text");
					// contains is checked so that a first reply is shown even when its id is 0,
					// the getInt default.
					if (shown.contains("id") && shown.getInt("id", 0) == id) {
						return;
					}
					// The id is saved before posting, so a repeat fetch of the same reply never
					// posts twice; a reply lacking id, title or text throws JSONException and is
					// only logged.
					shown.edit().putInt("id", id).commit();
					G.postNotification(context, config.NOTIFICATIONID_WEBSITENOTIFICATION,
							config.NewWebsiteNotificationIcon, title, text, config.WebsiteNotificationVibratePattern);
				} catch (JSONException e) {
					Log.e("LOG", "Not a notification: " + res);
				}
			}

			@Override
			public void OnFailed(String reason) {
				Log.e("LOG", "Receiving Data is Broken Because : " + reason);
			}
		};
		// No interval is set, so WebService's zero default lets every call through; the timeout is
		// 12000 * 10 = 120000 ms, for connect and for read alike.
		new WebService().listener(data).timeOut(12000 * 10).url(config.websiteurl).connect();
	}

	public static void SetAlarmManager(Context context) {
		// The same request code and explicit intent are used on every call, so later calls match
		// the same PendingIntent and setRepeating replaces the earlier alarm rather than adding
		// one; the first fire comes one interval from now, waking the device.
		PendingIntent alarm = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AndroidAppRequestManager.class), 0);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + config.ALARMMANAGER_INTERVAL, config.ALARMMANAGER_INTERVAL, alarm);
	}

}
