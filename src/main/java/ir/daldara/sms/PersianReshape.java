/*
 * Maps each character found in LETTERS to a presentation form chosen by whether its neighbours
 * join to it, and fuses a lam followed by an alef into one ligature. Characters outside LETTERS
 * pass through unchanged and also break the joining on both sides. fa wraps the reshaped text in a
 * span of the byekan font.
 */
package ir.daldara.sms;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

/**
 * Joins Persian and Arabic letters into their presentation forms, for text drawn without shaping.
 */
public class PersianReshape {

	/** The letters, and beside each the first of its forms: isolated, final, initial, medial. */
	private static final String LETTERS = "\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629\u062A\u062B"
			+ "\u062C\u062D\u062E\u062F\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637\u0638\u0639\u063A"
			+ "\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u0649\u064A\u067E\u0686\u0698\u06A9\u06AF\u06CC";
	/**
	 * Each entry matches the LETTERS entry at the same index, so the two strings must keep the
	 * same length and order; the offsets 0 to 3 added in reshape assume each letter's four forms
	 * are consecutive code points starting here.
	 */
	private static final String FORMS = "\uFE81\uFE83\uFE85\uFE87\uFE89\uFE8D\uFE8F\uFE93\uFE95\uFE99"
			+ "\uFE9D\uFEA1\uFEA5\uFEA9\uFEAB\uFEAD\uFEAF\uFEB1\uFEB5\uFEB9\uFEBD\uFEC1\uFEC5\uFEC9\uFECD"
			+ "\uFED1\uFED5\uFED9\uFEDD\uFEE1\uFEE5\uFEE9\uFEED\uFEEF\uFEF1\uFB56\uFB7A\uFB8A\uFB8E\uFB92\uFBFC";
	/** Letters that join only to the one before them, so they end the joining. */
	private static final String RIGHT_ONLY = "\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631\u0632\u0648\u0649\u0698";
	/** Alefs that lam takes into a ligature, and the isolated form of each ligature. */
	private static final String ALEFS = "\u0622\u0623\u0625\u0627";
	/**
	 * Indexed like ALEFS; a ligature's final form is the next code point, which reshape reaches by
	 * adding 1.
	 */
	private static final String LAM_ALEFS = "\uFEF5\uFEF7\uFEF9\uFEFB";

	public static String reshape(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int k = LETTERS.indexOf(c);
			if (k < 0) {
				out.append(c);
				continue;
			}
			// A letter joins back only if the previous character joins forward, that is, it is in
			// LETTERS but not in RIGHT_ONLY; at the start of the text there is nothing to join.
			boolean before = i > 0 && joinsNext(text.charAt(i - 1));
			// 0 marks the end of the text.
			char next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
			if (c == '\u0644' && next != 0 && ALEFS.indexOf(next) >= 0) {
				// The ligature stands for both characters and has just two forms: isolated (+0),
				// or final (+1) when the character before joins.
				out.append((char) (LAM_ALEFS.charAt(ALEFS.indexOf(next)) + (before ? 1 : 0)));
				// Skips the alef, which the ligature already holds.
				i++;
				continue;
			}
			// Every letter joins back, so after needs only that this letter joins forward and the
			// next character is a letter.
			boolean after = joinsNext(c) && next != 0 && LETTERS.indexOf(next) >= 0;
			// Offsets: neither side 0, only before 1, only after 2, both 3. For the middle of
			// three joining letters, before and after are both true, so it takes FORMS.charAt(k) +
			// 3, its medial form.
			out.append((char) (FORMS.charAt(k) + (before ? (after ? 3 : 1) : (after ? 2 : 0))));
		}
		return out.toString();
	}

	private static boolean joinsNext(char c) {
		return LETTERS.indexOf(c) >= 0 && RIGHT_ONLY.indexOf(c) < 0;
	}

	/** The reshaped text in the app's byekan font, as a title. */
	public static CharSequence fa(String text, Context context) {
		// Loads the font from assets on every call.
		SpannableString title = new SpannableString(reshape(text));
		title.setSpan(new TypefaceSpan(Typeface.createFromAsset(context.getAssets(), "fonts/byekan.TTF")), 0,
				title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return title;
	}

}
