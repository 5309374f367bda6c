/*
 * Names the bundled dictionary database, its zipped asset, table and columns, and the search-type
 * codes that DBAdapter branches on.
 */
package com.mitaria.dict.db;

import com.mitaria.dict.detr.free.Constants;

public interface DBConstants {
	
	public final static String DB_BASEPATH = "/data/data/" + Constants.PACKAGE_NAME + "/databases/"; 
	public final static String DB_ZIP_FILE = "dict_de_tr.db.zip.jpg";
	
	final static String DB_NAME = "dict_de_tr.db";
	final static int DB_VERSION = 1;
	
	public final static String TABLE_DICT = "dict_de_tr";

	public final static String COLUMN_ROWID = "rowid";
	
	public final static String COLUMN_LANG1 = "de";
	public final static String COLUMN_LANG2 = "tr";
	/**
	 * DBAdapter searches and sorts case-insensitively on these columns, while returning de and tr.
	 */
	public final static String COLUMN_LANG1_NORM = "de_norm";
	public final static String COLUMN_LANG2_NORM = "tr_norm";

	/**
	 * DBAdapter runs codes 1 and 2 as MATCH queries, with 2 adding a trailing star. Code 3 uses
	 * LIKE with a percent sign on both sides.
	 */
	public final static int QUERY_TYPE_EXACT_MATCH = 1;
	public final static int QUERY_TYPE_WORD_START = 2;
	public final static int QUERY_TYPE_ANY_SUBSTRING = 3;
	
}
