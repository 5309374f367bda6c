package com.mitaria.dict.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Read-only access to the dictionary table; open() must run before query().
 */
public class DBAdapter {

	protected DBAdapterHelper DBHelper; // represents the database

	protected SQLiteDatabase db; // used for opening the database

	public DBAdapter(Context ctx) {
		DBHelper = new DBAdapterHelper(ctx);
	}

	// opens the database
	public synchronized DBAdapter open() throws SQLException {
		db = DBHelper.openDataBase();
		return this;
	}

	// closes the database
	public synchronized void close() {
		if (db != null) {
			db.close();
		}
		DBHelper.close();
	}

	/**
	 * Runs a query to the dictionary database.
	 * 
	 * @param queryText text to be searched
	 * @param searchType one of the QUERY_TYPE_* constants
	 * @param isLang1 search language is language 1
	 * @return Cursor object returned from the database
	 */
	public Cursor query(final String queryText, final int searchType, final boolean isLang1) {

		String whereString;
		// Doubling single quotes lets the text sit inside the single-quoted literal built below,
		// e.g. it's becomes it''s.
		final String escapedQueryText = queryText.replaceAll("'",
				"''");
		
		// Exact and word-start searches use MATCH; every other value, including unknown ones, uses
		// LIKE.
		if (searchType == DBConstants.QUERY_TYPE_EXACT_MATCH 
			|| searchType == DBConstants.QUERY_TYPE_WORD_START) {
			whereString = getWhereMatch(escapedQueryText, searchType, isLang1);
		} else {
			whereString = getWhereLike(escapedQueryText, searchType, isLang1);
		}

		// Sorts case-insensitively on the normalized column of the search language.
		final String sortString = (isLang1 ?
				DBConstants.COLUMN_LANG1_NORM : DBConstants.COLUMN_LANG2_NORM)
				+ " COLLATE NOCASE";

		return db.query(DBConstants.TABLE_DICT,
				new String[] { DBConstants.COLUMN_LANG1,
						DBConstants.COLUMN_LANG2 }, whereString,
						null, null, null, sortString, null);
	}

	private String getWhereMatch(final String queryText, final int searchType, final boolean isLang1) {
		final String searchTerm = getSearchTermMatch(queryText, searchType);
		final String columnName = isLang1 ? DBConstants.COLUMN_LANG1_NORM
				: DBConstants.COLUMN_LANG2_NORM;
		return columnName + " MATCH '" + searchTerm + "'";
	}
	
	private String getWhereLike(final String queryText, final int searchType, final boolean isLang1) {
		final String searchTerm = getSearchTermLike(queryText, searchType);
		final String columnName = isLang1 ? DBConstants.COLUMN_LANG1_NORM
				: DBConstants.COLUMN_LANG2_NORM;
		return  columnName + " LIKE '" + searchTerm + "'";
	}
	
	private String getSearchTermMatch(final String queryText, final int searchType) {
		// Doubled double quotes keep the MATCH expression's quotes balanced.
		String searchTerm = queryText.replaceAll("\"", "\"\"");
		if (searchType == DBConstants.QUERY_TYPE_WORD_START) {
			// A trailing * makes a prefix term, e.g. haus becomes haus*.
			searchTerm += "*";
		}
		return searchTerm;
	}
	
	private String getSearchTermLike(final String queryText, final int searchType) {
		String searchTerm = queryText;
		if (searchType == DBConstants.QUERY_TYPE_WORD_START) {
			// Pattern haus% for word start, %haus% for any substring; other types keep the bare
			// text.
			searchTerm += "%";
		} else if (searchType == DBConstants.QUERY_TYPE_ANY_SUBSTRING) {
			searchTerm = "%" + searchTerm + "%";
		}
		return searchTerm;
	}

	
}
