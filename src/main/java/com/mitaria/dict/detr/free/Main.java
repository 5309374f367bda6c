/*
 * Looks up words in the dictionary database and lists the matches. onCreate opens the DBAdapter
 * and restores the direction spinner from the inherited mSharedPrefs, and every later selection
 * writes the position back there. onSearch lower-cases the trimmed text and queries with the
 * search type that the settings screen stores. It copies the cursor rows into maps and shows them
 * through a SimpleAdapter. The adapter opened in onCreate stays open until onDestroy closes it.
 */
package com.mitaria.dict.detr.free;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.mitaria.ads.AdsListActivity;
import com.mitaria.dict.db.DBAdapter;
import com.mitaria.dict.db.DBConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dictionary screen: a word typed in the search language, and the matching entries.
 */
public class Main extends AdsListActivity {

	/**
	 * These are the row map keys, bound in this order to text1 and text2 of the two-line list
	 * item, so the searched word is shown above its translation.
	 */
	private static final String[] ROW_KEYS = { "word", "translation" };

	private DBAdapter mDBAdapter;
	private Spinner mSpinner;
	private EditText mSearchText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		mDBAdapter = new DBAdapter(this).open();
		mSearchText = findViewById(R.id.search_text);
		mSpinner = findViewById(R.id.direction);
		// With no stored value this is position 0, the LANG1 direction.
		mSpinner.setSelection(mSharedPrefs.getInt(Constants.PREF_SPINNER_POS, 0));
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// commit writes at once, so a relaunch straight after a selection gets this
				// position back.
				mSharedPrefs.edit().putInt(Constants.PREF_SPINNER_POS, position).commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** The Search button's handler. */
	public void onSearch(View view) {
		// Position 0 searches LANG1 words, and any other position searches LANG2 words.
		final boolean isLang1 = mSpinner.getSelectedItemPosition() == 0;
		// Lower-cased in the search language's locale, as the _norm columns hold the words.
		final String queryText = mSearchText.getText().toString().trim()
				.toLowerCase(isLang1 ? Constants.LANG1_LOCALE : Constants.LANG2_LOCALE);
		final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		if (queryText.length() > 0) {
			// The cursor has no _id column, so its rows are copied for a SimpleAdapter.
			final Cursor cursor = mDBAdapter.query(queryText, getQueryType(), isLang1);
			while (cursor.moveToNext()) {
				final Map<String, String> row = new HashMap<String, String>();
				// Column 0 holds the LANG1 word and column 1 the LANG2 word, so the searched
				// language always comes first; a Turkish search for "ev" gives the row "ev =
				// Haus".
				row.put(ROW_KEYS[0], cursor.getString(isLang1 ? 0 : 1));
				row.put(ROW_KEYS[1], cursor.getString(isLang1 ? 1 : 0));
				rows.add(row);
			}
			cursor.close();
			// Only a search with non-empty text reaches the interstitial check.
			maybeShowAdmobInterstitial();
		}
		// Empty text still sets an adapter over an empty list, which clears the previous results.
		setListAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				ROW_KEYS, new int[] { android.R.id.text1, android.R.id.text2 }));
	}

	/**
	 * Any stored value other than exact or any-substring, including an unknown one, gives a
	 * word-start query.
	 */
	private int getQueryType() {
		final String searchType = mSharedPrefs.getString(Constants.PREF_SEARCH_TYPE,
				Constants.SEARCH_TYPE_DEFAULT);
		if (Constants.SEARCH_TYPE_EXACT_MATCH.equals(searchType)) {
			return DBConstants.QUERY_TYPE_EXACT_MATCH;
		} else if (Constants.SEARCH_TYPE_ANY_SUBSTRING.equals(searchType)) {
			return DBConstants.QUERY_TYPE_ANY_SUBSTRING;
		}
		return DBConstants.QUERY_TYPE_WORD_START;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu has a single item, so every selection opens Settings.
		startActivity(new Intent(this, Settings.class));
		return true;
	}

	@Override
	protected void onDestroy() {
		// The database opened in onCreate is closed before the activity is torn down.
		mDBAdapter.close();
		super.onDestroy();
	}
}
