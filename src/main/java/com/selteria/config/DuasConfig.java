/*
 * Loads the dua titles, translations, call-to-prayer lines and extra texts from string-array
 * resources into one process-wide instance, and looks up thumbnail, photo and recitation ids by
 * name. Screens share that instance along with its language flags. getInstance(Context) must run
 * first; the no-argument getInstance returns what it built, or null before then and after
 * onDestory.
 */
package com.selteria.config;

import android.content.Context;
import android.content.res.Resources;

import com.osratouna.dailydua.R;

/**
 * The one holder of the dua content and of the chosen language. Every per-entry array holds entry
 * i at index i; drawables and recitations are found by name, entry i under prefix + (i + 1).
 */
public class DuasConfig {
	/**
	 * Null until getInstance(Context) runs, and null again after onDestory; each new instance
	 * starts back at English.
	 */
	private static DuasConfig instance;

	public boolean isEnglish = true;
	public boolean isFrench = false;
	public boolean isArabic = false;

	public String[] English, French, ForArabic, EnglishTranslation, FrenchTranslation;
	public String[] azanEnglish, azanFrench, englishpart22, frenchpart22;
	public String[] messageEnglishpart22, messagefrenchpart22, messageArabicpart22;
	public int[] mThumbIds, mThumbIdsArabic, lessonPhoto, lessonPhotoArabic, SoundFiles,
			SoundFilesArabic;

	private DuasConfig(Context context) {
		Resources res = context.getResources();
		// English must be loaded before any call to ids, because ids sizes its arrays by
		// English.length.
		English = res.getStringArray(R.array.english);
		French = res.getStringArray(R.array.french);
		ForArabic = res.getStringArray(R.array.arabic);
		EnglishTranslation = res.getStringArray(R.array.english_translation);
		FrenchTranslation = res.getStringArray(R.array.french_translation);
		azanEnglish = res.getStringArray(R.array.azan_english);
		azanFrench = res.getStringArray(R.array.azan_french);
		englishpart22 = res.getStringArray(R.array.english_part22);
		frenchpart22 = res.getStringArray(R.array.french_part22);
		messageEnglishpart22 = res.getStringArray(R.array.message_english_part22);
		messagefrenchpart22 = res.getStringArray(R.array.message_french_part22);
		messageArabicpart22 = res.getStringArray(R.array.message_arabic_part22);
		mThumbIds = ids(context, "drawable", "thumb");
		mThumbIdsArabic = ids(context, "drawable", "thumbarabic");
		lessonPhoto = ids(context, "drawable", "photo");
		lessonPhotoArabic = ids(context, "drawable", "photoarabic");
		SoundFiles = ids(context, "raw", "dua");
		SoundFilesArabic = ids(context, "raw", "arabicdua");
	}

	private int[] ids(Context context, String type, String prefix) {
		// Names are 1-based: with prefix thumb, index 0 looks up thumb1 and index 35 looks up
		// thumb36. getIdentifier returns 0 for a name with no resource, so such a slot holds 0.
		int[] ids = new int[English.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = context.getResources().getIdentifier(prefix + (i + 1), type,
					context.getPackageName());
		}
		return ids;
	}

	public static DuasConfig getInstance(Context context) {
		if (instance == null) {
			instance = new DuasConfig(context);
		}
		return instance;
	}

	public static DuasConfig getInstance() {
		return instance;
	}

	public static void onDestory() {
		instance = null;
	}
}
