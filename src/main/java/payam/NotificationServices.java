/*
 * An unbound service that, on each start, runs the receiver's web request with the same URL,
 * timeout and interval, posting a pen-icon notification with a vibration for a non-null response
 * and logging failures.
 */
package payam;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import ir.daldara.alaki.R;

public class NotificationServices extends Service {

	@Override
	public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only through start
        // requests.
        return null;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public void onStart(Intent intent, int startId) {
		
        final WebService.OnDataReceivedListener data = new WebService.OnDataReceivedListener() {
            @Override
            public void OnDataReceived(String res) {
                // A null response is skipped, so no notification or vibration follows.
                if (res != null) {
                    Log.i("LOG", "Data is Received");
					G.sendNotification(R.drawable.pen, G.context);
					G.vibrator.vibrate(66);
                }
            }

            @Override
            public void OnFailed(String reason) {
                Log.e("LOG", "Receiving Data is Broken Because : " + reason);
            }

        };
        WebService app = new WebService();
        app.listener(data).timeOut(12000 * 10).url("http://alerts.example/index.php/").interval(8 * 3600 * 1000L).connect();
        super.onStart(intent, startId);
    }

}
