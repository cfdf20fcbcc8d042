/*
 * Robolectric tests of the SMS text screen and of setwallpaper. Each test opens SMS through open
 * with a category number in the now extra and checks its list, its buttons and what it stores
 * under SMS.file. Robolectric gives each test fresh preferences, so the font, screen and wallpaper
 * values start unset.
 */
package ir.daldara.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import ir.daldara.alaki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = context.getSharedPreferences(SMS.file, Context.MODE_PRIVATE);

	private static SMS open(int now) {
		// setup drives create, start and resume, so the list is filled when get returns.
		return Robolectric.buildActivity(SMS.class, new Intent().putExtra("now", now)).setup().get();
	}

	private static TextView row(SMS sms, int position) {
		ListView list = sms.findViewById(R.id.contentlist);
		// Builds a fresh row from the current adapter with no view to recycle, so it shows the
		// size that adapter holds now.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	@Test
	public void showsTheTextsOfItsCategory() {
		SMS sms = open(100);
		assertEquals(3, ((ListView) sms.findViewById(R.id.contentlist)).getCount());
		// Compares with reshape's own output, so the test does not depend on the joining rules;
		// category 100 must hold three texts in data.db.
		assertEquals(PersianReshape.reshape("دلم برایت تنگ شده است"), row(sms, 0).getText().toString());
		assertEquals(PersianReshape.reshape("دوست خوب گنج است"), row(open(101), 0).getText().toString());
	}

	@Test
	public void fontControlsStepTheStoredValueAndTheRowSize() {
		SMS sms = open(100);
		// Nothing is stored yet, so ListAdapter reads 2, the 18 size.
		float medium = row(sms, 0).getTextSize();
		// Across these clicks the stored value goes 2, 1, 3, 2, 1, 1, 2: na lowers it and stays at
		// 1, fontss takes 1 to 3, and are takes 1 to 2.
		sms.findViewById(R.id.na).performClick();
		assertEquals(1, settings.getInt(SMS.fontTXT, 0));
		sms.findViewById(R.id.fontss).performClick();
		assertEquals(3, settings.getInt(SMS.fontTXT, 0));
		// 3 maps to 14 in ListAdapter, below the 18 of 2.
		assertTrue(row(sms, 0).getTextSize() < medium);
		sms.findViewById(R.id.na).performClick();
		assertEquals(medium, row(sms, 0).getTextSize(), 0);
		sms.findViewById(R.id.na).performClick();
		sms.findViewById(R.id.na).performClick();
		assertEquals(1, settings.getInt(SMS.fontTXT, 0));
		// 1 maps to 24, above 18.
		assertTrue(row(sms, 0).getTextSize() > medium);
		sms.findViewById(R.id.are).performClick();
		assertEquals(2, settings.getInt(SMS.fontTXT, 0));
	}

	@Test
	public void lampStepsTheBrightness() {
		SMS sms = open(100);
		// Each click steps to the next value; three clicks in a row give these three.
		for (float brightness : new float[] { 0.9f, 0.5f, 0.1f }) {
			sms.findViewById(R.id.lamp).performClick();
			assertEquals(brightness, sms.getWindow().getAttributes().screenBrightness, 0);
		}
	}

	@Test
	public void toggleKeepsTheScreenOn() {
		SMS sms = open(100);
		// The first click stores true and keeps the screen on; the yellow check needs the toast to
		// have a view, which the ToastWithView shadow adds.
		sms.findViewById(R.id.toggleButton1).performClick();
		assertTrue(settings.getBoolean(SMS.scrTXT, false));
		assertTrue(sms.findViewById(R.id.rv).getKeepScreenOn());
		TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		assertEquals(Color.YELLOW, message.getCurrentTextColor());
		sms.findViewById(R.id.toggleButton1).performClick();
		// A newly opened screen reads the stored flag, so after the second click it no longer
		// keeps the screen on.
		assertFalse(open(100).findViewById(R.id.rv).getKeepScreenOn());
	}

	@Test
	public void chosenWallpaperIsTheBackground() {
		setwallpaper chooser = Robolectric.setupActivity(setwallpaper.class);
		chooser.findViewById(R.id.wall2).performClick();
		assertTrue(chooser.isFinishing());
		// The choice of wall2 shows as the d4 drawable behind rv on a screen opened afterwards.
		assertEquals(R.drawable.d4, shadowOf(open(100).findViewById(R.id.rv).getBackground()).getCreatedFromResId());
	}

	@Test
	public void buttonsScrollCloseAndOpen() {
		SMS sms = open(100);
		ListView list = sms.findViewById(R.id.contentlist);
		// settoring brings the selection from 2 back to 0.
		list.setSelection(2);
		sms.findViewById(R.id.settoring).performClick();
		assertEquals(0, list.getSelectedItemPosition());
		sms.findViewById(R.id.ae).performClick();
		assertEquals(AboutMa.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
		sms.findViewById(R.id.love).performClick();
		assertEquals(androidlove.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
		sms.findViewById(R.id.btnhome).performClick();
		assertTrue(sms.isFinishing());
		// A second screen is needed because sms is already finishing.
		SMS other = open(100);
		other.findViewById(R.id.backtohome).performClick();
		assertTrue(other.isFinishing());
	}

}
