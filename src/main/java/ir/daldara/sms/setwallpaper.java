/*
 * Gives each of the three wallpaper views a listener that saves its position plus one and then
 * finishes.
 */
package ir.daldara.sms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ir.daldara.alaki.R;

/**
 * Shows the three wallpapers of SMS; a tap stores 1, 2 or 3 under "wall", where SMS.setWALLPAPER
 * reads it, and closes the screen.
 */
public class setwallpaper extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpapers);
		int[] ids = { R.id.wall1, R.id.wall2, R.id.wall3 };
		for (int i = 0; i < ids.length; i++) {
			// Copied into a final local on each pass, so each listener keeps its own number: 1 for
			// wall1 through 3 for wall3.
			final int value = i + 1;
			findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// commit writes synchronously, so the value is stored before finish and a SMS
					// screen opened next reads the new choice.
					getSharedPreferences(SMS.file, MODE_PRIVATE).edit().putInt("wall", value).commit();
					finish();
				}
			});
		}
	}

}
