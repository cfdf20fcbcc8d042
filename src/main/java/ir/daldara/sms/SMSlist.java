/*
 * Shows the category menu and starts the app's background work. onCreate starts
 * NotificationServices, applies preference defaults, asks AndroidAppRequestManager for new
 * notifications and sets its alarm, and builds the list from R.array.list_sms minus any hidden
 * items. It then wires the buttons and row taps and runs two of the counter-driven notification
 * methods. A row tap opens SMS with the category's full index plus 100 in the "now" extra. Leaving
 * the screen takes two back presses within two seconds.
 */
package ir.daldara.sms;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.alaki.R;

import notification.AndroidAppRequestManager;

import payam.NotificationServices;

import java.util.Arrays;

public class SMSlist extends Activity implements View.OnClickListener {

	/**
	 * filename holds the same "settings" name that SMS.file uses, so both activities read one
	 * preferences file.
	 */
	public static String filename = "settings", dolmeNum = "dolmeNum";
	/**
	 * Being static, the time of the last back press, in milliseconds, is kept across instances for
	 * the life of the process.
	 */
	private static long back_pressed = 0;
	private ListView dolmelist;
	SharedPreferences data;
	View share, love, about, back, setting, wall;
	String[] itemNames;
	TextView backtxt;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yek);
		startService(new Intent(this, NotificationServices.class));

		// With readAgain set to false, the XML defaults are written only on the first run and
		// later runs leave user changes intact.
		PreferenceManager.setDefaultValues(this, R.xml.internal, false);

		AndroidAppRequestManager.GetNewNotification(this);
		AndroidAppRequestManager.SetAlarmManager(this);
		// setParameter must come first, because the next two calls use the views and the list it
		// finds.
		setParameter();
		setClickListaner();
		setlistviewClick();
		NotifyOtherApp();
		NotifyRateUs();

	}

	/**
	 * Uses the "arshiv" counter in the "as" preferences. Every call adds one, and only the call
	 * that finds 3, which is the fourth, posts the notification.
	 */
	private void NotifyArchive() {

		data = getSharedPreferences("as", MODE_PRIVATE);
		int count = data.getInt("arshiv", 0);
		if (count != 3) {
			SharedPreferences.Editor editor = data.edit();
			editor.putInt("arshiv", count + 1);
			editor.commit();
		} else {

			Intent nazarint = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://collection?slug=by_author&aid=example_author"));
			// FLAG_CANCEL_CURRENT cancels any earlier matching pending intent. With request code 0
			// in all three methods, a new notification's tap target replaces the old one.
			PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, nazarint,
					PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager nmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Resources ress = this.getResources();

			NotificationCompat.Builder builderr = new NotificationCompat.Builder(getApplicationContext());
			builderr.setContentIntent(cointent).setSmallIcon(R.drawable.bobo)
					.setLargeIcon(BitmapFactory.decodeResource(ress, R.drawable.bobo)).setTicker("آرشیو کامل برنامه های ما")
					.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle("آرشیو کامل برنامه های ما")
					.setContentText("جهت مشاهده لمس کنید");

			Notification noti = builderr.getNotification();
			// All three methods post under id 2560, so a newer one replaces any of them still
			// showing.
			nmanager.notify(2560, noti);

			SharedPreferences.Editor editor = data.edit();
			editor.putInt("arshiv", count + 1);
			editor.commit();

		}
	}

	/**
	 * Shows its notification on the third call only. Counts 0 and 1 just increment; the call that
	 * finds 2 posts the notification and stores 3.
	 */
	private void NotifyOtherApp() {

		data = getSharedPreferences("as", MODE_PRIVATE);
		int count = data.getInt("sargarmi", 0);
		if (count != 2) {
			SharedPreferences.Editor editor = data.edit();
			editor.putInt("sargarmi", count + 1);
			editor.commit();
		} else {

			Intent nazarint = new Intent(Intent.ACTION_INSERT, Uri.parse("bazaar://details?id=ir.daldara.sargarmi"));
			PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, nazarint,
					PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager nmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Resources ress = this.getResources();

			NotificationCompat.Builder builderr = new NotificationCompat.Builder(getApplicationContext());
			builderr.setContentIntent(cointent).setSmallIcon(R.drawable.bobo)
					.setLargeIcon(BitmapFactory.decodeResource(ress, R.drawable.bobo)).setTicker("یک برنامه ای شگفت انگیز")
					.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle("بانک سرگرمی شادی ومذهبی")
					.setContentText("برای دریافت اینجا کلیک کنید");

			Notification noti = builderr.getNotification();
			nmanager.notify(2560, noti);

			SharedPreferences.Editor editor = data.edit();
			editor.putInt("sargarmi", count + 1);
			editor.commit();

		}
	}

	/**
	 * The opposite pattern to the others: the first call ever, with the count still 0, posts the
	 * notification. Every later call only increments the counter.
	 */
	private void NotifyRateUs() {

		data = getSharedPreferences("as", MODE_PRIVATE);
		int count = data.getInt("nazar", 0);
		if (count != 0) {
			SharedPreferences.Editor editor = data.edit();
			editor.putInt("nazar", count + 1);
			editor.commit();
		} else {

			Intent nazarint = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.daldara.alaki"));
			PendingIntent cointent = PendingIntent.getActivity(getApplicationContext(), 0, nazarint,
					PendingIntent.FLAG_CANCEL_CURRENT);
			NotificationManager nmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Resources ress = this.getResources();

			NotificationCompat.Builder builderr = new NotificationCompat.Builder(getApplicationContext());
			builderr.setContentIntent(cointent).setSmallIcon(R.drawable.bobo)
					.setLargeIcon(BitmapFactory.decodeResource(ress, R.drawable.bobo)).setTicker("پنج ستاره")
					.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle("نظربه برنامه")
					.setContentText("منتظرنظراتتان هستیم");

			Notification noti = builderr.getNotification();
			nmanager.notify(2560, noti);

			SharedPreferences.Editor editor = data.edit();
			editor.putInt("nazar", count + 1);
			editor.commit();

		}
	}

	/**
	 * Both branches build the same intent, so the "lite" flag makes no difference to the screen
	 * that opens.
	 */
	private void setlistviewClick() {

		data = getSharedPreferences(filename, MODE_PRIVATE);

		dolmelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				// Hidden categories leave gaps, so the row's own name gives its category.
				position = Arrays.asList(itemNames).indexOf(parent.getItemAtPosition(position));

				
				if (data.getBoolean("lite", false)) {
					Intent i = new Intent(SMSlist.this, SMS.class);
					// The key depends on the category, so the third category gets "j3", with the
					// value "sss".
					i.putExtra("j" + (position + 1), "sss");
					// This is the number of rows shown, which is fewer than itemNames.length when
					// some categories are hidden.
					i.putExtra("all", dolmelist.getCount());
					// SMS reads "now" to choose its rows. The first category sends 100, the second 101,
					// and so on.
					i.putExtra("now", position + 100);
					i.putExtra("title", itemNames[position]);
					startActivity(i);
					
				}
				else{

					Intent i = new Intent(SMSlist.this, SMS.class);
					i.putExtra("j" + (position + 1), "sss");
					i.putExtra("all", dolmelist.getCount());
					i.putExtra("now", position + 100);
					i.putExtra("title", itemNames[position]);
					startActivity(i);

				}
				}
		});

	}

	private void setClickListaner() {
		back.setOnClickListener(this);
		love.setOnClickListener(this);
		about.setOnClickListener(this);
		setting.setOnClickListener(this);
		share.setOnClickListener(this);
		wall.setOnClickListener(this);

	}

	/**
	 * Finds the buttons, sets the reshaped back label in the bundled font, and fills the list with
	 * the category names that are enabled.
	 */
	private void setParameter() {
		back = findViewById(R.id.back);
		love = findViewById(R.id.love);
		about = findViewById(R.id.about);
		setting = findViewById(R.id.setting);
		share = findViewById(R.id.share);
		wall = findViewById(R.id.wall);
		Typeface tm = Typeface.createFromAsset(getAssets(), "fonts/byekan.TTF");
		backtxt = (TextView) findViewById(R.id.txtback);
		backtxt.setText(PersianReshape.reshape("بازگشت"));
		backtxt.setTypeface(tm);

		dolmelist = (ListView) findViewById(R.id.listView1);

		// This local variable hides the prefs field, which stays unassigned.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

		ArrayAdapter<String> itemsArrayList = new ArrayAdapter<String>(getBaseContext(), R.layout.list_row);

		itemNames = getResources().getStringArray(R.array.list_sms);

		for (int i = 0; i < itemNames.length; i++) {

			// Each item shows unless its "itemKey" plus index preference is false. If "itemKey1"
			// is false, row 1 displays the third name, and the click handler maps it back to index
			// 2, which sends "now" 102.
			if (prefs.getBoolean("itemKey" + i, true)) {

				itemsArrayList.add(itemNames[i]);

			}

		}
		dolmelist.setAdapter(itemsArrayList);

	}

	/**
	 * Each button opens its activity. share offers the R.string.call text through the system
	 * chooser.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wall:
			startActivity(new Intent(getApplicationContext(), setwallpaper.class));
			break;
		case R.id.share: {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "   ");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.call));
			startActivity(Intent.createChooser(sharingIntent,
					PersianReshape.fa("معرفی به دوستان از طریق", getApplicationContext())));
			}
			break;
		case R.id.setting:
			startActivity(new Intent(getApplicationContext(), SettingsActivity.class));
			break;
		case R.id.about:

			startActivity(new Intent(getApplicationContext(), AboutMa.class));
			break;
		case R.id.love:
			startActivity(new Intent(getApplicationContext(), androidlove.class));
			break;
		case R.id.back:
			Intent intent = new Intent(getApplicationContext(),MainActivity.class); 
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // drop activities above MainActivity from the back stack
			startActivity(intent);
			// Finishes this activity after MainActivity has been brought to the front.
			finish();
			break;

		}

	}

	public void onBackPressed() {
		// A first press only records the time and shows the toast. A second press within 2000 ms,
		// for example 1500 ms later, reaches super and leaves the screen.
		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), "برای خروج دوباره فشار دهید", Toast.LENGTH_SHORT).show();
		back_pressed = System.currentTimeMillis();
		// Each back press also turns on JavaScript for the webView2 view in this layout.
		WebView webView = (WebView) findViewById(R.id.webView2);

		webView.getSettings().setJavaScriptEnabled(true);
	}

}
