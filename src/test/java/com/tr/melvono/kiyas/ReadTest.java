package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.SearchScreenActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseFragmentPagerAdapter;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;
import com.tr.melvono.kiyas.utils.QuranInfo;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Checks the read screen. It has one pager page per sura and rows with a basmala row outside suras
 * 1 and 9. Translations switch from the options menu, whose item ids are translation ids.
 * Word-by-word and Arabic rows have their own layouts. A stored translation that is not downloaded
 * falls back to another one, and a message shows when nothing is downloaded.
 */
public class ReadTest extends AppTestBase {

	@Test
	public void readScreenShowsSuraAndSwitchesTranslation() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Arabic (original)");
		ReadVerseTabActivity read = open(start, 112, 1, 2);

		ViewPager pager = (ViewPager) read.findViewById(R.id.read_pager);
		// There are 114 pages, and page index = sura - 1.
		assertEquals(114, pager.getAdapter().getCount());
		assertEquals("112. Al-Ikhlas", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
		List<String> rows = rows((ListView) read.findViewById(R.id.readVersesTabView));
		// Five rows: the basmala row 112:0 plus 4 ayahs.
		assertEquals(5, rows.size());
		assertEquals("112:0 In the name of God, the All-Compassionate, the Ever-Merciful.", rows.get(0));
		assertEquals("112:4 And there is nothing at all comparable to Him.", rows.get(4));

		Menu menu = new RoboMenu(read);
		read.onPrepareOptionsMenu(menu);
		// The menu holds one item per downloaded translation, two here. Item id 1 picks Arabic
		// (original), which stays on page 111, sura 112.
		assertEquals(2, menu.size());
		read.onOptionsItemSelected(new RoboMenuItem(1));
		idle();

		assertEquals(111, pager.getCurrentItem());
		rows = rows((ListView) read.findViewById(R.id.readVersesTabView));
		assertTrue(rows.get(0), rows.get(0).startsWith("112:0 \u0628\u0650\u0633\u0652\u0645\u0650"));
	}

	@Test
	public void switchingTranslationKeepsTheFirstVisibleAyah() throws Exception {
		setPref(R.string.prefs_translation_text_size, "45");
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Turkish (plain)");
		ReadVerseTabActivity read = open(start, 1, 1, 2);
		ViewPager pager = (ViewPager) read.findViewById(R.id.read_pager);
		ListView list = shownList(pager);
		// Sura 1 has no basmala row, so position 1 is 1:2. Switching to 4 and then back to 3 must
		// keep it first.
		list.setSelection(1);
		idle();

		for (int translation : new int[] { 4, 3 }) {
			read.onOptionsItemSelected(new RoboMenuItem(translation));
			idle();

			list = shownList(pager);
			assertEquals("1:2", rows(list).get(list.getFirstVisiblePosition()).split(" ")[0]);
		}
	}

	private static ListView shownList(ViewPager pager) {
		// For a page that is already added, the adapter returns the existing fragment rather than
		// a new one, so its live list is read.
		Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
		return (ListView) shown.getView().findViewById(R.id.readVersesTabView);
	}

	@Test
	public void arabicAndWordByWordRows() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "Arabic (original)", "English (word by word)");

		ListView words = (ListView) ((ReadVerseTabActivity) open(start, 1, 1, 2)).findViewById(R.id.readVersesTabView);
		// Word-by-word rows leave the text view empty. Child 2 holds the first line of word cells,
		// and its last cell, the rightmost, pairs the first Arabic word with its gloss.
		LinearLayout row = (LinearLayout) words.getAdapter().getView(0, null, words);
		assertEquals("", text(row, R.id.tv_translation_text));
		LinearLayout firstLine = (LinearLayout) row.getChildAt(2);
		LinearLayout rightmost = (LinearLayout) firstLine.getChildAt(firstLine.getChildCount() - 1);
		assertEquals("\u0628\u0650\u0633\u0652\u0645\u0650", ((TextView) rightmost.getChildAt(0)).getText().toString());
		assertEquals("In the name", ((TextView) rightmost.getChildAt(1)).getText().toString());

		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		// Making Arabic (id 1) the stored active translation means the next read screen uses it.
		info.setActive_translation(1);
		InfoDBHandler.getInstance().updateInfoDBRow(info);
		ListView arabic = (ListView) ((ReadVerseTabActivity) open(start, 1, 1, 2)).findViewById(R.id.readVersesTabView);
		TextView text = (TextView) arabic.getAdapter().getView(0, null, arabic).findViewById(R.id.tv_translation_text);
		assertEquals("fonts/DejaVuSansMono.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		// Arabic rows use the DejaVuSansMono asset at size 20.
		assertEquals(20f, text.getTextSize(), 0.01f);
	}

	@Test
	public void basmalaRowAndTabOnlyOutsideSuras1And9() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");

		List<String> fatiha = rows((ListView) ((ReadVerseTabActivity) open(start, 1, 1, 2)).findViewById(R.id.readVersesTabView));
		// Fatihah has 7 rows starting at 1:1, since it has no basmala row. An-Nas has 7 rows: the
		// basmala plus 6 ayahs.
		assertEquals(7, fatiha.size());
		assertTrue(fatiha.get(0).startsWith("1:1 "));
		List<String> nas = rows((ListView) ((ReadVerseTabActivity) open(start, 114, 1, 2)).findViewById(R.id.readVersesTabView));
		assertEquals(7, nas.size());
		assertTrue(nas.get(0).startsWith("114:0 In the name of God"));

		// A null fragment manager is enough here, because getCount and getPageTitle only read
		// QuranInfo. Sura 1 gives 7, sura 9 gives 129, and sura 2 gives 286 + 1 = 287.
		CompareVerseFragmentPagerAdapter tabs = new CompareVerseFragmentPagerAdapter(null);
		int[][] suraTabsFirstTitle = { { 1, 7 }, { 9, 129 }, { 2, 287 } };
		for (int[] c : suraTabsFirstTitle) {
			QuranInfo.getInstance().setSuraNumber(c[0]);
			assertEquals(c[1], tabs.getCount());
		}
		// Al-Baqarah's tab 0 is the basmala tab, while At-Tawbah's tab 0 is ayah 1.
		assertEquals("Al-Baqarah 0 / 286", tabs.getPageTitle(0));
		QuranInfo.getInstance().setSuraNumber(9);
		assertEquals("At-Tawbah 1 / 129", tabs.getPageTitle(0));
	}

	@Test
	public void storedTranslationNotDownloadedFallsBackToLastDownloaded() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "Arabic (original)", "English (plain)");
		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		// Id 4 is not downloaded, so the read screen falls back to English (plain), id 3, and
		// writes 3 back to the info row.
		info.setActive_translation(4);
		InfoDBHandler.getInstance().updateInfoDBRow(info);

		List<String> rows = rows((ListView) ((ReadVerseTabActivity) open(start, 113, 1, 2)).findViewById(R.id.readVersesTabView));

		assertTrue(rows.get(1), rows.get(1).startsWith("113:1 Say: I seek refuge"));
		assertEquals(3, InfoDBHandler.getInstance().getInfoTableRow().getActive_translation());
	}

	@Test
	public void messageWhenNoTranslationIsDownloaded() {
		SuraScreenActivity start = launch();
		String message = start.getString(R.string.string_msg_no_translation_exist);

		// Read shows the toast and sets no adapter on its list.
		ReadVerseTabActivity read = open(start, 1, 1, 2);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) read.findViewById(R.id.readVersesTabView)).getAdapter());

		// The toast is reset between steps, so each check sees only the toast its own step raised.
		ShadowToast.reset();
		open(start, 1, 1, 1);
		assertEquals(message, ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		shadowOf(start).clickMenuItem(R.id.search_menu_item);
		SearchScreenActivity search = next(start, SearchScreenActivity.class);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		// Search shows its button but keeps it disabled.
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_button).getVisibility());
		assertFalse(search.findViewById(R.id.search_button).isEnabled());
	}
}
