/*
 * Inflates the main layout and wires its start button to open SMSlist.
 */
package ir.daldara.sms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.daldara.alaki.R;

/**
 * Launcher screen: one button that opens the category list.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// MainActivity is not finished here, so it stays below the list; SMSlist's back
				// button returns to it with CLEAR_TOP.
				startActivity(new Intent(MainActivity.this, SMSlist.class));
			}
		});
	}

}
