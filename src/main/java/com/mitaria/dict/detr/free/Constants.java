/*
 * Holds app-wide intent names, locales, preference keys, search-type labels and backup and
 * text-to-speech settings shared by the dictionary code.
 */
package com.mitaria.dict.detr.free;

import java.util.Locale;

public class Constants {

	/**
	 * Resolved from Main's package when the class loads. DBConstants builds the database folder
	 * path from it, so moving Main changes where the database file is read and written.
	 */
	public static final String PACKAGE_NAME = Main.class.getPackage().getName();

	public static final String INTENT_ACTION_SEARCH = "com.mitaria.dict.intent.ACTION_SEARCH";
	public static final String INTENT_EXTRA_LANGUAGE = "com.mitaria.dict.intent.extra.LANGUAGE";
	public static final String INTENT_EXTRA_QUERY = "com.mitaria.dict.intent.extra.QUERY";

	/** Languages */
	public static final Locale LANG1_LOCALE = new Locale("de", "DE");
	public static final Locale LANG2_LOCALE = new Locale("tr", "TR");
	/**
	 * Both the default and the collator locale resolve to LANG1, which is de_DE.
	 */
	public static final Locale DEFAULT_LOCALE = LANG1_LOCALE;
	public static final Locale COLLATOR_LOCALE = DEFAULT_LOCALE;

	/** Preference keys */
	public static final String PREF_HISTORY = "PREF_HISTORY";
	public static final String PREF_FAVORITES = "PREF_FAVORITES";
	public static final String PREF_SPINNER_POS = "PREF_SPINNER_POS";
	public static final String PREF_SEARCH_TYPE = "pref_search_type";
	public static final String PREF_ENABLE_TTS = "enable_tts";
	public static final String PREF_TTS_LOCALE = "tts_locale";

	/** Search types */
	public static final String SEARCH_TYPE_EXACT_MATCH = "Exact match";
	public static final String SEARCH_TYPE_WORD_START = "Word start";
	public static final String SEARCH_TYPE_ANY_SUBSTRING = "Any substring";

	/** Constant values */
	public static final String SEARCH_TYPE_DEFAULT = SEARCH_TYPE_WORD_START;

	/** Back-up */
	public static final String SD_BACKUP_DIR = "/com.mitaria.dict/";
	public static final String BACKUP_FILE_NAME = "de-tr.txt";

	/** Text-to-Speech */
	public final static String LOCALE_NAME_LANG1 = "de-DE";
	public final static String LOCALE_NAME_LANG2 = "tr-TR";
	/**
	 * Resolves to de-DE, matching DEFAULT_LOCALE.
	 */
	public final static String DEFAULT_LOCALE_NAME = LOCALE_NAME_LANG1;
	public static final int TTS_DATA_CHECK_CODE = 1;

}
