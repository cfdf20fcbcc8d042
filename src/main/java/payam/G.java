/*
 * Application subclass whose onCreate fills the static context and vibrator; WebService and other
 * classes read them, so they stay null until the application is created. postNotification builds
 * each alert's notification, and sendNotification is the fixed new-message case with id 1 and no
 * vibration pattern.
 */
package payam;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import ir.daldara.alaki.R;
import ir.daldara.sms.MainActivity;

/**
 * The application: keeps its context and vibrator for the alert classes, and posts their
 * notifications.
 */
public class G extends Application {

	public static Context context;
	public static Vibrator vibrator;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	/** Tells of a new message, with the given small icon. */
	public static void sendNotification(int icon, Context context) {
		// Always id 1, so each new-message notification replaces the one before it.
		postNotification(context, 1, icon, context.getString(R.string.app_name), "پیام جدیدی رسیده است", null);
	}

	/** Posts a notification that opens the launcher when tapped and then goes away. */
	@SuppressWarnings("deprecation")
	public static void postNotification(Context context, int id, int icon, String title, String text, long[] vibrate) {
		// Request code 0 and the same intent on every call, so all these notifications share one
		// PendingIntent.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// A null vibrate array gives the notification no pattern of its own; notify with an id
		// already showing replaces that notification.
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(open).setVibrate(vibrate);
		((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).notify(id, builder.build());
	}

}
