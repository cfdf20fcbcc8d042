/*
 * Inflates the about layout and nothing else; the screen keeps no state of its own.
 */
package ir.daldara.sms;

import android.app.Activity;
import android.os.Bundle;

import ir.daldara.alaki.R;

public class AboutMa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}

}
