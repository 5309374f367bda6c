/*
 * Shows the preferences from R.xml.preferences; a value chosen there is saved, and Main reads it
 * at its next search.
 */
package com.mitaria.dict.detr.free;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the search type (Constants.PREF_SEARCH_TYPE).
 */
public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
