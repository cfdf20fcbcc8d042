package notification;

import ir.daldara.alaki.R;

/**
 * Shared constants for website notifications. ALARMMANAGER_INTERVAL is 1000 * 60 * 60 = 3,600,000
 * ms, one hour. The fields are static and not final, so any class can change them.
 */
public class config {

    /*
        *
        * WebsiteNotification is the Notification in the Notifiaction Bar which Comes From WebSite
        *
  */

    public static int NOTIFICATIONID_WEBSITENOTIFICATION = 100;
    // a Unique ID for Notification

    protected static int NewWebsiteNotificationIcon = R.drawable.notification;
    //  A icon that Comes in Notification Bar .  Must Be In Drawable Folder

    protected static long[] WebsiteNotificationVibratePattern = new long[]{200, 100, 200, 100};
    //  A Vibration pattern for new notification


    public static long ALARMMANAGER_INTERVAL = 1000 * 60 * 60;
    // is Pooling time in millisecond , 1000 * 3600 = every hour one time


    public static String websiteurl = "http://updates.example/api.php";

}
