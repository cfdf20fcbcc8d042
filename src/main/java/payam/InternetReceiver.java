/*
 * On each broadcast it receives, this builds a callback and starts a web request configured
 * through chained setters; a failure is logged with its reason, and received data posts a
 * notification with the pen icon plus a short vibration.
 */
package payam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import ir.daldara.alaki.R;

public class InternetReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        WebService.OnDataReceivedListener data = new WebService.OnDataReceivedListener() {
            @Override
            public void OnFailed(String resontext) {
                Log.e("LOG", "Receiving Data is Broken Because : " + resontext);
            }

            @Override
            public void OnDataReceived(String res) {
                G.sendNotification(R.drawable.pen, G.context);
                G.vibrator.vibrate(66);
            }
        };
        WebService app = new WebService();
        // The interval uses long arithmetic, so 8 * 3600 * 1000L = 28,800,000 cannot overflow int;
        // the timeout 12000 * 10 = 120,000.
        app.listener(data).timeOut(12000 * 10).url("http://alerts.example/index.php/").interval(8 * 3600 * 1000L).connect();
    }
}
