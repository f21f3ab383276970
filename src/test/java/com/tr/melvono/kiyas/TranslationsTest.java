/*
 * Drives the translation download screen and the two translation chooser screens. A download is
 * checked by the bytes written to disk, the list of downloaded translators and the row
 * backgrounds. A removal is checked by the deleted file and the cleared row flag. One test holds
 * background tasks in a list, showing that a finished download marks the row it was started for
 * rather than a row tapped in the meantime. The chooser tests store a choice and then open the
 * read, search and compare screens to see it used.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.SetActiveTrOnReadScreenActivity;
import com.tr.melvono.kiyas.ui.SearchScreenActivity;
import com.tr.melvono.kiyas.ui.SetActiveTrsOnCmpScreenActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.TranslationDownloadScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TranslationsTest extends AppTestBase {

	@Test
	public void downloadFetchesFileAndMarksItDownloaded() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");

		// After a download, the latest dialog shown is a progress dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The saved file must match the fixture byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/files/meal_001.db").toPath()),
				Files.readAllBytes(dbFile("meal_001.db").toPath()));
		assertEquals(Arrays.asList("English (plain)"), InfoDBHandler.getInstance().getDownloadedTranslators());

		ListView list = downloadList(start);
		// The downloaded translation sits at row 0, and downloaded and not-downloaded rows get
		// different selector backgrounds.
		assertEquals(0, position(list, "English (plain)"));
		assertEquals(R.drawable.selector_downloaded_style, background(list, 0));
		assertEquals(R.drawable.selector_not_downloaded_style, background(list, 1));
	}

	@Test
	public void downloadMarksItsOwnTranslationWhenAnotherRowIsTapped() throws Exception {
		SuraScreenActivity start = launch();
		ListView list = downloadList(start);
		TranslationDO english = row(list, "English (plain)");
		int turkish = position(list, "Turkish (plain)");
		View turkishRow = list.getAdapter().getView(turkish, null, list);

		List<Runnable> background = new ArrayList<Runnable>();
		// Background tasks are collected instead of run, so the download stays pending while
		// another row is tapped.
		ShadowPausedAsyncTask.overrideExecutor(background::add);

		click(list, position(list, "English (plain)"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The Turkish row is tapped while the English download is still queued; running the task
		// afterwards must still flag English.
		list.performItemClick(turkishRow, turkish, turkish);
		// The single queued task runs on the test thread, and idle follows so its posted results
		// are handled before the asserts.
		background.get(0).run();
		idle();

		assertTrue(english.isDownloaded());
		assertFalse(row(list, "Turkish (plain)").isDownloaded());
		assertEquals(Arrays.asList("English (plain)"), InfoDBHandler.getInstance().getDownloadedTranslators());
	}

	@Test
	public void removeDeletesFileAndUnmarksIt() throws Exception {
		SuraScreenActivity start = launch();
		TranslationDownloadScreenActivity screen = download(start, "English (plain)");
		ListView list = (ListView) screen.findViewById(R.id.translationDownloadListView);

		click(list, position(list, "English (plain)"));
		// For a row that is already downloaded, the confirm dialog's positive button reads Delete.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.string_btn_delete), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertFalse(dbFile("meal_001.db").exists());
		assertTrue(InfoDBHandler.getInstance().getDownloadedTranslators().isEmpty());
		assertFalse(row(list, "English (plain)").isDownloaded());
	}

	@Test
	public void translationForReadingIsSavedAndUsed() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Turkish (plain)");

		ActivityController<SetActiveTrOnReadScreenActivity> chooser = fromSettings(start,
				R.string.prefs_title_tr_for_read, SetActiveTrOnReadScreenActivity.class);
		ListView list = (ListView) chooser.get().findViewById(R.id.translationForReadRadioListView);
		assertEquals(2, list.getCount());
		// The test does not rely on the chooser's row order, so it looks up where English is.
		int english = list.getItemAtPosition(0).equals("English (plain)") ? 0 : 1;
		click(list, english);
		assertEquals(english, list.getCheckedItemPosition());
		chooser.pause().stop();

		// Choosing English stores active translation 3, the same number passed for English to
		// TranslationDBHandler in SearchTest.
		assertEquals(3, InfoDBHandler.getInstance().getInfoTableRow().getActive_translation());
		ReadVerseTabActivity read = open(start, 112, 1, 2);
		// Row 1 is verse 1; row 0 holds verse 0.
		assertEquals("112:1 Say: He is God, the One and Only.",
				rows((ListView) read.findViewById(R.id.readVersesTabView)).get(1));
		// The search spinner opens on the translation chosen for reading.
		shadowOf(start).clickMenuItem(R.id.search_menu_item);
		assertEquals("English (plain)", ((Spinner) next(start, SearchScreenActivity.class)
				.findViewById(R.id.spinnerSearchedTranslator)).getSelectedItem());
	}

	@Test
	public void translationsToCompareAreSavedAndShown() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Turkish (plain)");

		ActivityController<SetActiveTrsOnCmpScreenActivity> chooser = fromSettings(start,
				R.string.prefs_title_trs_for_compare, SetActiveTrsOnCmpScreenActivity.class);
		ListView list = (ListView) chooser.get().findViewById(R.id.translationCheckboxListView);
		// Both downloaded translations start checked, and the select-none and select-all menu
		// items clear and check every row.
		assertEquals(2, list.getCheckedItemCount());
		shadowOf(chooser.get()).clickMenuItem(R.id.select_none_menu_item);
		assertEquals(0, list.getCheckedItemCount());
		shadowOf(chooser.get()).clickMenuItem(R.id.select_all_menu_item);
		assertEquals(2, list.getCheckedItemCount());
		int turkish = list.getItemAtPosition(0).equals("Turkish (plain)") ? 0 : 1;
		// Tapping Turkish unchecks it, leaving English as the only translation to compare.
		click(list, turkish);
		chooser.pause().stop();

		CompareVerseTabActivity compare = open(start, 114, 2, 1);
		// The compare list shows one row per chosen translation for 114:2, so only the English row
		// remains.
		assertEquals(Arrays.asList("114:2 English (plain) the King of humankind,"),
				rows((ListView) compare.findViewById(R.id.compareVersesTabView)));
	}

	/**
	 * Opens the download screen from the sura screen menu and returns its list.
	 */
	private static ListView downloadList(SuraScreenActivity start) {
		shadowOf(start).clickMenuItem(R.id.download_menu_item);
		return (ListView) next(start, TranslationDownloadScreenActivity.class).findViewById(R.id.translationDownloadListView);
	}

	/**
	 * Returns the drawable resource id a row's background was created from.
	 */
	private static int background(ListView list, int position) {
		return shadowOf(list.getAdapter().getView(position, null, list).getBackground()).getCreatedFromResId();
	}
}
