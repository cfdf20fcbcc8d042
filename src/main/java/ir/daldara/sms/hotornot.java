/*
 * Wraps a SQLiteOpenHelper for data.db and reads one category's texts into Contact objects in _id
 * order. open must run before getdataToSMS, since db stays null until then; close releases the
 * helper's connection.
 */
package ir.daldara.sms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The texts database, data.db: table sms, one row a text of category cat (100 + the row of
 * list_sms). SMS copies the full file from assets over the one that onCreate makes.
 */
public class hotornot {

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase db;

	public hotornot(Context context) {
		helper = new SQLiteOpenHelper(context, "data.db", null, 1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				// Runs only when no database file exists yet.
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, cat INTEGER, text TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		db = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public List<Contact> getdataToSMS(int now) {
		List<Contact> list = new ArrayList<Contact>();
		// The category is bound as a parameter, never spliced into the SQL; a category with no
		// rows gives an empty list.
		Cursor c = db.rawQuery("SELECT text FROM sms WHERE cat = ? ORDER BY _id",
				new String[] { String.valueOf(now) });
		while (c.moveToNext()) {
			Contact contact = new Contact();
			contact.setText(c.getString(0));
			list.add(contact);
		}
		c.close();
		return list;
	}

}
