/*
 * Robolectric shadow for Toast whose makeText first lets ShadowToast build the toast, then
 * attaches a TextView that carries the text under android.R.id.message, so tests can read the
 * message view's colour. It takes effect only where the test configuration lists it as a shadow.
 */
package ir.daldara.sms;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * A text toast holds its text in a view with id android.R.id.message, as on a device at the app's
 * target; Robolectric's own shadow gives it no view.
 */
@Implements(Toast.class)
public class ToastWithView extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = ShadowToast.makeText(context, text, duration);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(text);
		toast.setView(message);
		return toast;
	}

}
