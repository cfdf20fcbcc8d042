/*
 * A plain holder: hotornot.getdataToSMS fills it and ListAdapter.getView reads it.
 */
package ir.daldara.sms;

/**
 * One text of a category.
 */
public class Contact {

	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
