/*
 * Covers the first launch: the database files on disk, and the 114-row sura list with its default
 * background. It also checks the three sura orders set through preferences and whether a row tap
 * opens compare or read mode. The last test covers an info database upgrade: an older info file
 * present before launch is removed and the newer one created. A translation file already on disk
 * is still listed as downloaded.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;
import com.tr.melvono.kiyas.utils.FileOperations;
import com.tr.melvono.kiyas.utils.QuranInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class StartTest extends AppTestBase {

	@Test
	public void firstStartCopiesDatabasesAndListsSuras() {
		SuraScreenActivity activity = launch();

		// Both database files must exist after the first launch alone, before any download.
		assertTrue(dbFile("meal_info4.db").isFile());
		assertTrue(dbFile("bookmark.db").isFile());
		ListView list = (ListView) activity.findViewById(R.id.suraListView);
		assertEquals(114, list.getCount());
		// Row index 1 is sura 2, whose number and name, Arabic name and summary line sit in
		// separate text views.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2. Al-Baqarah", text(row, R.id.tv_sura_title1));
		assertEquals("\u0627\u0644\u0628\u0642\u0631\u0629", text(row, R.id.tv_sura_title2));
		assertEquals("The Cow / 286 ayahs / Madani / page 2", text(row, R.id.tv_sura_text));
		// Without a stored colour style the yellow background is used, matching style 1 in
		// SettingsTest's table.
		assertEquals(R.drawable.yellow_bg_drawable, shadowOf(activity
				.findViewById(R.id.linearLayoutSuraScreen).getBackground()).getCreatedFromResId());
	}

	@Test
	public void suraOrdersFromSettings() {
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.sura_names);
		// A sorted copy of the plain names; in alphabetical order each row title must end with the
		// same name at that index.
		List<String> sorted = new ArrayList<String>(Arrays.asList(names));
		Collections.sort(sorted);

		// Order 2 starts with sura 96, puts sura 1 at index 4 and ends with sura 110.
		setPref(R.string.prefs_sura_order, "2");
		List<String> revelation = titles(launch());
		assertEquals("96. Al-Alaq", revelation.get(0));
		assertEquals("1. Al-Fatihah", revelation.get(4));
		assertEquals("110. An-Nasr", revelation.get(113));

		setPref(R.string.prefs_sura_order, "3");
		List<String> alphabetic = titles(launch());
		for (int i = 0; i < 114; i++)
			assertTrue(alphabetic.get(i), alphabetic.get(i).endsWith(". " + sorted.get(i)));
		// The set size shows that no title repeats, so the 114 rows cover every sura once.
		assertEquals(114, new HashSet<String>(alphabetic).size());
	}

	@Test
	public void tappingRowOpensReadModeAtBasmala() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		ListView list = (ListView) start.findViewById(R.id.suraListView);

		// In the default order, position 111 is sura 112; the compare pager opens on page 0.
		click(list, 111);
		CompareVerseTabActivity compare = next(start, CompareVerseTabActivity.class);
		assertEquals(112, QuranInfo.getInstance().getSuraNumber());
		assertEquals(0, ((ViewPager) compare.findViewById(R.id.compare_pager)).getCurrentItem());

		setPref(R.string.prefs_read_mode, "2");
		// In read mode the pager page is the zero-based sura index, 112 for sura 113, and the
		// first row is verse 0.
		click(list, 112);
		ReadVerseTabActivity read = next(start, ReadVerseTabActivity.class);
		assertEquals(112, ((ViewPager) read.findViewById(R.id.read_pager)).getCurrentItem());
		ListView verses = (ListView) read.findViewById(R.id.readVersesTabView);
		assertTrue(rows(verses).get(0).startsWith("113:0 In the name of God"));
	}

	@Test
	public void infoDatabaseUpgradeKeepsTranslationsOnDisk() throws Exception {
		assertTrue(FileOperations.makeQuranDatabaseDirectory());
		// A one-byte file under the older info name is enough for launch to delete it.
		Files.write(dbFile("meal_info3.db").toPath(), new byte[] { 1 });
		// This translation file is on disk before launch, and afterwards it is the only
		// translation listed as downloaded.
		Files.copy(new File("stubs/files/meal_001.db").toPath(), dbFile("meal_001.db").toPath());

		launch();

		assertFalse(dbFile("meal_info3.db").exists());
		assertTrue(dbFile("meal_info4.db").isFile());
		assertEquals(Arrays.asList("English (plain)"), InfoDBHandler.getInstance().getDownloadedTranslators());
	}

	/**
	 * Collects every sura row title in list order.
	 */
	private static List<String> titles(SuraScreenActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.suraListView);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(text(list.getAdapter().getView(i, null, list), R.id.tv_sura_title1));
		return titles;
	}
}
