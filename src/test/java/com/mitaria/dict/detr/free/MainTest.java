/*
 * Drives Main under Robolectric the way a user would. search() types text, clicks the button and
 * reads the rows back from the list adapter's maps. The tests check that the dictionary copy is
 * made on first use, that text is lower-cased per language, that the spinner persists across
 * launches, and that the search type comes from Settings. They also check ad timing across
 * launches, counted through the stub SDKs' log lines. Before each test, setUp makes the data
 * folder and zeroes the static search counter, because all tests share one process.
 */
package com.mitaria.dict.detr.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;

import com.mitaria.ads.AdsListActivity;
import com.mitaria.dict.db.DBConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * This is the installed dictionary file; deleting it makes the next launch behave as a fresh
	 * install.
	 */
	private static final File DB_COPY = new File(DBConstants.DB_BASEPATH + DBConstants.DB_NAME);

	@Before
	public void setUp() throws Exception {
		// The app's data folder, which a device has and Robolectric does not.
		new File(DBConstants.DB_BASEPATH).mkdirs();
		resetSearchCounter();
	}

	/** The search counter is static, so it lasts from one test and launch to the next. */
	private static void resetSearchCounter() throws Exception {
		// The private static field is reached by reflection, so its name here must match
		// AdsListActivity exactly.
		final Field searches = AdsListActivity.class.getDeclaredField("mNumSearchSession");
		searches.setAccessible(true);
		// The receiver is null because the field is static.
		searches.setInt(null, 0);
	}

	private static ActivityController<Main> launch() {
		// setup() takes the activity through create, start and resume, so its views exist and are
		// laid out.
		return Robolectric.buildActivity(Main.class).setup();
	}

	/** Types the text, clicks Search and returns the rows shown, as "word = translation". */
	static List<String> search(Main main, String text) {
		((EditText) main.findViewById(R.id.search_text)).setText(text);
		// The click handler runs synchronously, so the list adapter is already replaced when the
		// next line reads it.
		main.findViewById(R.id.search_button).performClick();
		final ListAdapter adapter = main.getListAdapter();
		final List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is the row map that onSearch built, keyed "word" and "translation".
			final Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			rows.add(row.get("word") + " = " + row.get("translation"));
		}
		return rows;
	}

	private static int adMobShows() {
		// Each InterstitialAd stub show logs once under this tag, so the log count is the number
		// of AdMob shows.
		return ShadowLog.getLogsForTag("AdMob").size();
	}

	@Test
	public void germanLookupInstallsTheDictionaryAndShowsSortedRows() {
		DB_COPY.delete();
		final Main main = launch().get();
		// " Haus " is trimmed and lower-cased to "haus", and the default search type returns five
		// rows, in the order the query gives.
		assertEquals(Arrays.asList("Haus = ev", "Hausaufgabe = ev ödevi", "Hausfrau = ev hanımı",
				"Hausschlüssel = ev anahtarı", "Haustür = ev kapısı"), search(main, " Haus "));
		assertTrue(DB_COPY.isFile());
		// Lower-casing in the German locale turns "STRAßE" into "straße", which matches the stored
		// word.
		assertEquals(Arrays.asList("Straße = cadde"), search(main, "STRAßE"));
	}

	@Test
	public void turkishLookupIsPickedWithTheSpinnerWhichComesBackAtTheNextLaunch() {
		final ActivityController<Main> controller = launch();
		((Spinner) controller.get().findViewById(R.id.direction)).setSelection(1);
		// Idling runs the queued selection callback, which commits position 1 before the activity
		// is destroyed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("ev = Haus", "ev anahtarı = Hausschlüssel", "ev hanımı = Hausfrau",
				"ev kapısı = Haustür", "ev ödevi = Hausaufgabe"), search(controller.get(), "ev"));
		controller.destroy();
		final Main main = launch().get();
		assertEquals(1, ((Spinner) main.findViewById(R.id.direction)).getSelectedItemPosition());
		// Lower-cased in Turkish: KAPI becomes kapı.
		assertEquals(Arrays.asList("ev kapısı = Haustür", "kapı = Tür"), search(main, "KAPI"));
	}

	@Test
	public void emptyFieldShowsNoRows() {
		final Main main = launch().get();
		search(main, "haus");
		// Two spaces trim to empty, so no query runs and the earlier five rows are cleared.
		assertEquals(0, search(main, "  ").size());
	}

	@Test
	public void searchTypeChosenOnTheSettingsScreenIsUsedByTheNextSearch() {
		final Main main = launch().get();
		assertEquals(5, search(main, "haus").size());
		// The options menu's one item opens the settings screen.
		shadowOf(main).clickMenuItem(0);
		final Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		// Settings is built from the started intent, and its ListPreference writes the same
		// preferences that Main reads on each search.
		final ListPreference searchType = (ListPreference) Robolectric.buildActivity(Settings.class, settings)
				.setup().get().findPreference(Constants.PREF_SEARCH_TYPE);
		searchType.setValue(Constants.SEARCH_TYPE_EXACT_MATCH);
		assertEquals(Arrays.asList("Haus = ev"), search(main, "haus"));
		searchType.setValue(Constants.SEARCH_TYPE_ANY_SUBSTRING);
		// Any-substring finds two more rows than word-start, such as words that end in "haus".
		assertEquals(7, search(main, "haus").size());
		assertTrue(search(main, "haus").contains("Krankenhaus = hastane"));
	}

	@Test
	public void backClosesMainUntilTheSixthLaunchShowsTheExitInterstitialOnce() {
		// Back finishes the activity on each of the first five launches.
		for (int launch = 1; launch <= 5; launch++) {
			final ActivityController<Main> controller = launch();
			controller.get().onBackPressed();
			assertTrue(controller.get().isFinishing());
			controller.destroy();
		}
		final Main main = launch().get();
		main.onBackPressed();
		// On the sixth launch, the first back shows the AppBrain exit interstitial instead of
		// finishing; the stub shows it only once per activity, so the second back finishes.
		assertFalse(main.isFinishing());
		assertEquals(1, ShadowLog.getLogsForTag("AppBrain").size());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void fromTheSixthLaunchEverySixthSearchShowsTheAdmobInterstitial() {
		// The first five launches show no AdMob interstitial, even after six searches on the fifth
		// launch.
		for (int launch = 1; launch <= 4; launch++) {
			launch().destroy();
		}
		final ActivityController<Main> fifth = launch();
		for (int search = 1; search <= 6; search++) {
			search(fifth.get(), "haus");
		}
		assertEquals(0, adMobShows());
		fifth.destroy();
		final Main main = launch().get();
		for (int search = 1; search <= 5; search++) {
			search(main, "haus");
		}
		assertEquals(0, adMobShows());
		search(main, "haus");
		// On the sixth launch, the sixth search is the first to show the AdMob interstitial.
		assertEquals(1, adMobShows());
	}

	@Test
	public void hoursSinceMainClosedBringTheAdmobInterstitialForward() throws Exception {
		final long hour = 60 * 60 * 1000L;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Five stored launches make the coming launch the sixth, with the last interstitial dated
		// 13 hours back.
		prefs.edit().putInt("num_execs", 5)
				.putLong("mLastInterstitialTime", System.currentTimeMillis() - 13 * hour).commit();
		final Main after13Hours = launch().get();
		search(after13Hours, "haus");
		search(after13Hours, "haus");
		assertEquals(0, adMobShows());
		search(after13Hours, "haus");
		// Thirteen hours since the last interstitial bring the show forward to the third search
		// instead of the sixth.
		assertEquals(1, adMobShows());
		// The counter is static and would otherwise carry the three searches into the next launch.
		resetSearchCounter();
		prefs.edit().putLong("mLastInterstitialTime", System.currentTimeMillis() - 25 * hour).commit();
		search(launch().get(), "haus");
		// At 25 hours the first search of the launch already shows the interstitial.
		assertEquals(2, adMobShows());
	}
}
