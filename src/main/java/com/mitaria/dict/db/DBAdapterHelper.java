package com.mitaria.dict.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

/**
 * Provides the read-only dictionary database, which is unzipped from the
 * application assets into the databases folder on first use.
 */
public class DBAdapterHelper extends SQLiteOpenHelper {

	/**
	 * Absolute file path; the copy, the existence check and the open all use it.
	 */
	private final static String DB_PATH = DBConstants.DB_BASEPATH
			+ DBConstants.DB_NAME;

    private Context ctx;

    /**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DBAdapterHelper(Context context) {
		super(context, DBConstants.DB_NAME, null, DBConstants.DB_VERSION);
		this.ctx = context;
	}

	/**
	 * Creates a empty database on the system and rewrites it with your own
	 * database.
	 */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {
			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are gonna be able to overwrite that
			// database with our database.
			this.getReadableDatabase();
			try {
				copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				// The IOException becomes an Error, so openDataBase's IOException handler never
				// sees it.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exists to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			// Any SQLiteException, such as a missing or unreadable file, counts as absent and
			// triggers a fresh copy.
			checkDB = SQLiteDatabase.openDatabase(DB_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null;
	}

	/**
	 * Unzips database in res/assets into application data directory
	 */
	private void copyDataBase() throws IOException {
		InputStream is = ctx.getAssets().open(DBConstants.DB_ZIP_FILE);
		BufferedInputStream bis = new BufferedInputStream(is);
		ZipInputStream zis = new ZipInputStream(bis);

		try {
			// Every entry is written to the same DB_PATH and truncates it, so the archive should hold
			// a single entry.
			while (zis.getNextEntry() != null) {

				byte[] buffer = new byte[16384];

				OutputStream fout = new FileOutputStream(DB_PATH);

				try {
					int count;
					// read returns -1 at the end of an entry, which ends this loop.
					while ((count = zis.read(buffer)) > 0) {
						fout.write(buffer, 0, count);
					}

					fout.flush();
				} finally {
					fout.close();
				}
				zis.closeEntry();
			}
		} finally {
			zis.close();
			is.close();
		}
	}

	/**
	 * Opens the database and attempts to create it if it doesn't exists of it
	 * has been deleted
	 * 
	 * @return SQLiteDatabase database
	 */
	public SQLiteDatabase openDataBase() throws SQLException {
		try {
			createDataBase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}
		// Returns a fresh read-only handle, separate from the one SQLiteOpenHelper keeps.
		return SQLiteDatabase.openDatabase(DB_PATH, null,
				SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Empty because the schema comes with the copied file; raising DB_VERSION does not replace an
	 * existing file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
