/*
 * Shows the rows of one category, chosen by the "now" extra of the starting intent and read
 * through hotornot, and adds controls for screen brightness, keep-screen-on, text size and
 * background. onCreate runs a fixed sequence: apply the stored wallpaper, wire the back view,
 * replace a small database file with the asset copy, load the rows, then attach the other buttons.
 * The preferences file named by file is shared state: it holds the keep-screen-on flag and the
 * font value. The font buttons write to it and then reload the list by calling checktoopendb
 * again.
 */
package ir.daldara.sms;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ir.daldara.alaki.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SMS extends Activity implements View.OnClickListener {

	
	/**
	 * file names the preferences file this activity opens. scrTXT keys the keep-screen-on flag in
	 * it and fontTXT keys the font value, which stays between 1 and 3 here.
	 */
	public static String colorTXT = "colorvalue", fontTXT = "fontvalue", scrTXT = "scrvalue",
			wall = "wallvalue", file = "settings";
	private ListAdapter adapter;
	private List<Contact> list;
	private ListView listView;
	RelativeLayout rl;
	View back;
	Cursor cursor;
	SimpleCursorAdapter cursorAdapter;
	EditText inputSearch;
	/**
	 * Step 1 → 2 → 3 → 1 on each tap: lamps for the brightness lamp, fonts for the font button.
	 */
	int lamps = 1, fonts = 1;
	int limit;
	TextView txtb;
	SharedPreferences data;

	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jok);
		limit = 25;

		setWALLPAPER();
		
		setupclick();
		// This must run before checktoopendb so that the read goes to the copied database rather
		// than the small file it replaces.
		copydatabase();
		checktoopendb();
		// goup relies on the adapter and list that checktoopendb has just assigned, so the two
		// calls cannot swap places.
		goup();
		settoringBTN();
		settb();
		setnaORyes();
		sethomeBTN();
		lampaction();

		
	
	}


	/**
	 * Brightness is set only for this window, as a fraction of the maximum. lamps lives in the
	 * field alone, so a recreated activity starts the cycle again from 1.
	 */
	private void lampaction() {
		ImageView lamp = (ImageView) findViewById(R.id.lamp);
		lamp.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Trace from a fresh start: lamps is 1, so the first tap sets 0.9 with the lampon
				// icon. The second tap sets 0.5 with lampcenter, and the third sets 0.1 with
				// lampoff and returns lamps to 1.
				if (lamps == 1) {
					lamps = 2;
					WindowManager.LayoutParams layout = getWindow().getAttributes();
					layout.screenBrightness = 0.9F;
					getWindow().setAttributes(layout);
					lamp.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.lampon));

				} else if (lamps == 2) {
					lamps = 3;
					WindowManager.LayoutParams layout = getWindow().getAttributes();
					layout.screenBrightness =0.5F;
					getWindow().setAttributes(layout);
					lamp.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.lampcenter));

				} else if (lamps == 3) {
					lamps = 1;
					WindowManager.LayoutParams layout = getWindow().getAttributes();
					layout.screenBrightness =.1F;
					getWindow().setAttributes(layout);
					lamp.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.lampoff));

				}
			}
		});

	}

	
	
	private void sethomeBTN() {

		Button btnhome = (Button) findViewById(R.id.btnhome);
		btnhome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishthis();
			}
		});

	}

	/**
	 * Restores the keep-screen-on flag to the layout and the toggle, then saves each later change
	 * and applies it to the layout.
	 */
	private void settb() {

		
		rl = (RelativeLayout) findViewById(R.id.rv);
		ToggleButton tb = (ToggleButton) findViewById(R.id.toggleButton1);
		data = getSharedPreferences(file, MODE_PRIVATE);
		Boolean sVal = data.getBoolean(scrTXT, false);
		
		// The toggle is set before its listener is attached, so restoring the saved state does not
		// save it again or show a toast.
		if (sVal == true) {
			rl.setKeepScreenOn(true);
			tb.setChecked(true);
		} else  {
			rl.setKeepScreenOn(false);
			tb.setChecked(false);
		}
		
		
		tb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// commit writes synchronously, so the value read back on the next line is the one
				// just stored.
				SharedPreferences.Editor editor = data.edit();
				editor.putBoolean(scrTXT, isChecked);
				editor.commit();
				Boolean sVal = data.getBoolean(scrTXT, false);
				if (sVal==true) {
					rl.setKeepScreenOn(true);
					Toast toast = Toast.makeText(SMS.this, "حالت مطالعه روشن شد", Toast.LENGTH_SHORT);
					View view = toast.getView();
					TextView text = (TextView) view.findViewById(android.R.id.message);
					text.setTextColor(Color.YELLOW);
					toast.show();
				}
				else
				{
					rl.setKeepScreenOn(false);
					Toast toast = Toast.makeText(SMS.this, "غیرفعال شد", Toast.LENGTH_SHORT);
					View view = toast.getView();
					TextView text = (TextView) view.findViewById(android.R.id.message);
					text.setTextColor(Color.RED);
					toast.show();
				}
			}

		});

	}


	


	/**
	 * The key read here is the literal "wall", not the static field wall. When nothing is stored
	 * the default is 3, which selects w5. A stored value outside 1 to 3 leaves the layout's own
	 * background in place.
	 */
	private void setWALLPAPER() {
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rv);

		String wallpaper = "wall";
		
		data = getSharedPreferences(file, MODE_PRIVATE);
		int WIV = data.getInt(wallpaper, 3);
	
		switch (WIV) {
		case 1:
			rl.setBackgroundResource(R.drawable.d3);
			break;

		case 2:
			rl.setBackgroundResource(R.drawable.d4);
			break;

		case 3:
			rl.setBackgroundResource(R.drawable.w5);
			break;
		}

	}

	private void setupclick() {

		back = findViewById(R.id.backtohome);
		txtb = (TextView) findViewById(R.id.txtback);
		back.setOnClickListener(this);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/byekan.TTF");
		// The string resource is passed through PersianReshape before display with the bundled
		// byekan font.
		txtb.setText(PersianReshape.reshape(getResources().getString(R.string.back)));
		txtb.setTypeface(face);
		
	}

	
	
	private void finishthis() {
		finish();

	}

	private void settoringBTN() {

		Button b1 = (Button) findViewById(R.id.settoring);
		b1.setOnClickListener(this);

	}

	/**
	 * Puts the same list into the same adapter that checktoopendb already installed.
	 */
	private void goup() {
		listView = (ListView) findViewById(R.id.contentlist);

		adapter.setData(list);
		listView.setAdapter(adapter);

	
	}

	/**
	 * Builds a new adapter on every call. That is why the font handlers can call this method again
	 * to redraw the rows with the new stored value.
	 */
	private void checktoopendb() {
	
		// The starting intent must carry extras, because bundle is dereferenced below. getInt
		// returns 0 when "now" is missing.
		Bundle bundle = getIntent().getExtras();
	
		adapter = new ListAdapter(this);
		listView = (ListView) findViewById(R.id.contentlist);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.requestFocus(0);

		// The database stays open only for the single getdataToSMS read, then it is closed.
		hotornot info = new hotornot(this);
		info.open();
		System.out.println(bundle.getInt("now"));
		list = info.getdataToSMS(
				bundle.getInt("now"));
		adapter.setData(list);
		listView.setAdapter(adapter);
		info.close();
	}

	/**
	 * Wires the about and love images to their activities. It also wires three font controls that
	 * all share one editor, created once here.
	 */
	private void setnaORyes() {
		ImageView about = (ImageView) findViewById(R.id.ae);
		about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),AboutMa.class));
			}
		});
		ImageView love = (ImageView) findViewById(R.id.love);
		love.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),androidlove.class));
			}
		});
		data = getSharedPreferences(file, MODE_PRIVATE);
		final SharedPreferences.Editor editor = data.edit();
		ImageView font = (ImageView) findViewById(R.id.fontss);
		font.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				System.out.println("print");
				// fonts is a separate counter from the stored value. Tap one stores 3 with
				// fontlow, tap two stores 2 with fontmedium, and tap three stores 1 with fontlarg,
				// whatever the are and na buttons have set.
				if (fonts==1){
					fonts=2;
					editor.putInt(fontTXT, 3);
					editor.commit();
					checktoopendb();
					font.setBackgroundDrawable(getResources().getDrawable(R.drawable.fontlow));
				}
				else if (fonts==2){
					fonts=3;
					editor.putInt(fontTXT, 2);
					editor.commit();
					checktoopendb();
					font.setBackgroundDrawable(getResources().getDrawable(R.drawable.fontmedium));
				}
				else if(fonts==3)
				{
					fonts=1;
					editor.putInt(fontTXT, 1);
					editor.commit();
					checktoopendb();
					font.setBackgroundDrawable(getResources().getDrawable(R.drawable.fontlarg));
				}

			}
		});
		Button are = (Button) findViewById(R.id.are);
		Button no = (Button) findViewById(R.id.na);
		
		are.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raises the value by one, up to a limit of 3. With nothing stored the default is
				// 2, so the first press stores 3 and any further press does nothing.
				if (data.getInt(fontTXT, 2)<3)
				{
					int plus=data.getInt(fontTXT, 2)+1;
					Log.d("yes no", plus+"");
					editor.putInt(fontTXT, plus);
					editor.commit();
					checktoopendb();
				}
				
			}
		});
		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lowers the value by one, stopping at 1. With nothing stored, 2 becomes 1.
				if (data.getInt(fontTXT, 2)>1)
				{
					int nagative=data.getInt(fontTXT, 2)-1;
					Log.d("yes no", nagative+"");
					editor.putInt(fontTXT, nagative);
					editor.commit();
					checktoopendb();
				}
				
			}
		});
		
		
	
	}
	/**
	 * Opening and closing the helper first makes sure the database file exists before its size is
	 * checked.
	 */
	private void copydatabase() {
		hotornot info = new hotornot(this);
		info.open();
		info.close();
		// The helper's own path for data.db, wherever the app's data directory lies.
		String destPath = getDatabasePath("data.db").getPath();
		File f = new File(destPath);

		// An existing database smaller than the bundled one is replaced by the copy from assets
		if (f.exists() && f.length() < 100000) {
			f.delete();
			Log.v("TAG", "File IS DELETE");
			try {

				InputStream in = getAssets().open("data.db");
				OutputStream out = new FileOutputStream(destPath);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at the end of the stream, which ends the loop. Each chunk copies
				// only the length bytes actually read.
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				in.close();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				Log.v("TAG", "ioexeption");
				e.printStackTrace();
			}
		}

	}



	@Override
	public void onClick(View v) {
		// The back view finishes the activity. The settoring button scrolls the list to its first
		// row.
		switch (v.getId()) {

		case R.id.backtohome: {
			finish();
		}
			break;
		case R.id.settoring: {
			listView.setSelection(0);
		}
			break;

		}

	}

}
