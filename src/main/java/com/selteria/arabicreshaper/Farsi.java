package com.selteria.arabicreshaper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Arabic text for display: shaped by ArabicReshaper and drawn with the font in the app's assets.
 */
public class Farsi {
	private static final String FONT = "farsi.ttf";

	public static String Convert(String text) {
		return new ArabicReshaper(text, true).getReshapedWord();
	}

	public static Typeface GetFarsiFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), FONT);
	}
}
