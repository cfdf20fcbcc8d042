/*
 * Feeds a list of Contact texts to a ListView as TextView rows. The typeface and text size are
 * fixed when the adapter is built, so a later change of the stored font value shows only in an
 * adapter built after it. setData swaps the whole list and asks the view to redraw.
 */
package ir.daldara.sms;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.daldara.alaki.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SMS: each text reshaped, in the byekan font, at the size of the stored font value (1
 * large, 2 medium, 3 small).
 */
public class ListAdapter extends BaseAdapter {

	private static final float[] SIZES = { 24, 18, 14 };
	private final Context context;
	private final Typeface face;
	private final float size;
	private List<Contact> data = new ArrayList<Contact>();

	public ListAdapter(Context context) {
		this.context = context;
		face = Typeface.createFromAsset(context.getAssets(), "fonts/byekan.TTF");
		int font = context.getSharedPreferences(SMS.file, Context.MODE_PRIVATE).getInt(SMS.fontTXT, 2);
		// Stored value 1 picks 24, 2 (the default when nothing is stored) picks 18, and 3 picks
		// 14.
		size = SIZES[font - 1];
	}

	public void setData(List<Contact> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Contact getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; the row layout's root must be a TextView for
		// the cast to hold.
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.row, parent, false));
		// Reshaping runs on every bind, not once per item.
		row.setText(PersianReshape.reshape(getItem(position).getText()));
		row.setTypeface(face);
		row.setTextSize(size);
		return row;
	}

}
