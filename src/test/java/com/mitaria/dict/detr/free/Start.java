/*
 * Runs Main by hand under Robolectric from lines read on standard input. ":de" and ":tr" pick the
 * direction, and ":exact", ":start" and ":any" store the search type. Every other line, including
 * an empty one, is searched through MainTest.search, and its rows are printed. The main looper is
 * idled after each line so queued callbacks run before the next line. When input ends, the window
 * is drawn into a PNG.
 */
package com.mitaria.dict.detr.free;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.mitaria.dict.db.DBConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The start, run by the README's command: opens Main under Robolectric as a fresh install and
 * does the user's part from the lines typed on stdin; at the end of input saves target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		// The device's data folder, which Robolectric does not have; a fresh install has no copy.
		new File(DBConstants.DB_BASEPATH).mkdirs();
		// Without this copy, Main installs the dictionary anew, as on a first launch.
		new File(DBConstants.DB_BASEPATH + DBConstants.DB_NAME).delete();
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		final Spinner direction = main.findViewById(R.id.direction);
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (line.equals(":de") || line.equals(":tr")) {
				// The spinner's listener only stores this position when the looper is idled below.
				direction.setSelection(line.equals(":de") ? 0 : 1);
			} else if (line.equals(":exact") || line.equals(":start") || line.equals(":any")) {
				final String searchType = line.equals(":exact") ? Constants.SEARCH_TYPE_EXACT_MATCH
						: line.equals(":start") ? Constants.SEARCH_TYPE_WORD_START : Constants.SEARCH_TYPE_ANY_SUBSTRING;
				// This writes the same default preferences that Settings uses, and the new type
				// applies from the next search.
				PreferenceManager.getDefaultSharedPreferences(main).edit()
						.putString(Constants.PREF_SEARCH_TYPE, searchType).commit();
			} else {
				final List<String> rows = MainTest.search(main, line);
				System.out.println(rows.size() + " rows for \"" + line + "\"");
				for (String row : rows) {
					System.out.println("  " + row);
				}
			}
			// Pending main-thread work, such as the selection callback, runs before the next line
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
		}
		final View screen = main.getWindow().getDecorView();
		// The decor view already has a size from setup(), and NATIVE graphics mode makes draw
		// produce real pixels.
		final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and the target folder must
		// already exist.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as target/main.png");
	}
}
