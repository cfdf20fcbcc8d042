/*
 * Robolectric tests of the launcher, the category list SMSlist, its settings filter, its back
 * handling, the notifications its launches post, and PersianReshape's joining.
 */
package ir.daldara.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import ir.daldara.alaki.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSlistTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Clicks the button and returns the class name of the activity the click started; if nothing
	 * was started, getNextStartedActivity gives null and this throws.
	 */
	private static String started(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launcherOpensTheList() {
		// The manifest's launcher intent must resolve to MainActivity.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertEquals(SMSlist.class.getName(), started(Robolectric.setupActivity(MainActivity.class), R.id.start));
	}

	@Test
	public void listOpensTheTextsOfATappedCategory() {
		SMSlist list = Robolectric.setupActivity(SMSlist.class);
		ListView rows = list.findViewById(R.id.listView1);
		String[] names = context.getResources().getStringArray(R.array.list_sms);
		assertEquals(names.length, rows.getCount());
		// Position 2 gives now 102, which is 100 plus the position when nothing is hidden, and the
		// list_sms name at that position as title.
		rows.performItemClick(null, 2, 2);
		Intent texts = shadowOf(list).getNextStartedActivity();
		assertEquals(SMS.class.getName(), texts.getComponent().getClassName());
		assertEquals(102, texts.getIntExtra("now", 0));
		assertEquals(names[2], texts.getStringExtra("title"));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		SMSlist list = Robolectric.setupActivity(SMSlist.class);
		assertEquals(setwallpaper.class.getName(), started(list, R.id.wall));
		assertEquals(SettingsActivity.class.getName(), started(list, R.id.setting));
		assertEquals(AboutMa.class.getName(), started(list, R.id.about));
		assertEquals(androidlove.class.getName(), started(list, R.id.love));
		// share wraps a send intent in a chooser, and the text it sends is the call string.
		list.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(context.getString(R.string.call),
				chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		// CLEAR_TOP brings back the MainActivity already below instead of stacking a new one, and
		// the list finishes as well.
		list.findViewById(R.id.back).performClick();
		Intent home = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(list.isFinishing());
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		SMSlist list = Robolectric.setupActivity(SMSlist.class);
		// The first back only shows the toast; the second, straight after, finishes the list.
		list.onBackPressed();
		assertFalse(list.isFinishing());
		assertEquals("برای خروج دوباره فشار دهید", ShadowToast.getTextOfLatestToast());
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingHidesACategory() {
		// setChecked saves the change to the default preferences, which the SMSlist built next
		// reads.
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		((CheckBoxPreference) settings.findPreference("itemKey1")).setChecked(false);
		SMSlist list = Robolectric.setupActivity(SMSlist.class);
		ListView rows = list.findViewById(R.id.listView1);
		assertEquals(3, rows.getCount());
		// Row 1 opens 102, so the number follows the category's place in the full list, not the
		// row's position among the shown ones.
		rows.performItemClick(null, 1, 1);
		assertEquals(102, shadowOf(list).getNextStartedActivity().getIntExtra("now", 0));
	}

	@Test
	public void launchesPostRateUsFirstAndTheOtherAppThird() {
		// Three launches in one test: the first posts id 2560 with one title, the second posts
		// nothing, and the third posts another title; cancelAll in between makes the null check
		// mean the second launch posted nothing.
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Robolectric.setupActivity(SMSlist.class);
		assertEquals("نظربه برنامه", shadowOf(shadowOf(manager).getNotification(2560)).getContentTitle());
		manager.cancelAll();
		Robolectric.setupActivity(SMSlist.class);
		assertNull(shadowOf(manager).getNotification(2560));
		Robolectric.setupActivity(SMSlist.class);
		assertEquals("بانک سرگرمی شادی ومذهبی", shadowOf(shadowOf(manager).getNotification(2560)).getContentTitle());
	}

	@Test
	public void reshapeJoinsPersianLetters() {
		// keheh initial, teh medial, alef final; alef ends the joining, so beh stands alone.
		assertEquals("\uFB90\uFE98\uFE8E\uFE8F", PersianReshape.reshape("کتاب"));
		// seen initial, lam with alef as one final ligature, meem alone.
		assertEquals("\uFEB3\uFEFC\uFEE1", PersianReshape.reshape("سلام"));
	}

}
