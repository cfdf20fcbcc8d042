/*
 * Builds its screen from the internal preference XML; unchecking itemKey1 there removes a category
 * from SMSlist.
 */
package ir.daldara.sms;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import ir.daldara.alaki.R;

public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.internal);
	}

}
