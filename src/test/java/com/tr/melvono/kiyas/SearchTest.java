/*
 * Exercises word search end to end through the screens and directly against the translation
 * database handler. The first test goes from the sura list through the search screen to the
 * results list. It checks the summary, the row titles and the single highlight span, then uses the
 * results context menu to bookmark one row and compare another. The second test copies a
 * translation database file into place and calls searchWord with each search type, once across all
 * suras with 0 and once limited to one sura. It compares the returned "sura:verse" titles in
 * order.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tr.melvono.kiyas.common.Constants.SearchTypes;
import com.tr.melvono.kiyas.data.BookmarkDO;
import com.tr.melvono.kiyas.data.VerseDO;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.database.TranslationDBHandler;
import com.tr.melvono.kiyas.ui.SearchResultScreenActivity;
import com.tr.melvono.kiyas.ui.SearchScreenActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.utils.QuranInfo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestBase {

	@Test
	public void searchListsHighlightedMatches() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "Arabic (original)", "English (plain)");
		// The search screen is opened from the sura screen's options menu and then taken as the
		// next started activity.
		shadowOf(start).clickMenuItem(R.id.search_menu_item);
		SearchScreenActivity search = next(start, SearchScreenActivity.class);

		// Both Arabic and English were downloaded, yet the spinner is expected to start on the
		// English translation.
		assertEquals("English (plain)", ((Spinner) search.findViewById(R.id.spinnerSearchedTranslator)).getSelectedItem());
		((EditText) search.findViewById(R.id.searchedWordsTextInput)).setText("refuge");
		search.findViewById(R.id.search_button).performClick();
		SearchResultScreenActivity results = next(search, SearchResultScreenActivity.class);

		// "refuge" occurs in one verse of each of the last two suras, so the summary counts 2.
		assertEquals("2 results for 'refuge' :", ((TextView) results.findViewById(R.id.tv_searchResultSummary)).getText().toString());
		ListView list = (ListView) results.findViewById(R.id.searchResultslistView);
		// Results come in sura order, so 113:1 is row 0 and 114:1 is row 1.
		assertEquals("113:1 Al-Falaq", text(list.getAdapter().getView(0, null, list), R.id.tv_translation_title));
		assertEquals("114:1 An-Nas", text(list.getAdapter().getView(1, null, list), R.id.tv_translation_title));
		Spanned found = (Spanned) ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.tv_translation_text)).getText();
		ForegroundColorSpan[] spans = found.getSpans(0, found.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		// The one span covers just the word: it starts where "refuge" starts and ends six
		// characters later, the word's length. If the word sits at index 30, the span runs from 30
		// to 36.
		assertEquals(found.toString().indexOf("refuge"), found.getSpanStart(spans[0]));
		assertEquals(found.toString().indexOf("refuge") + 6, found.getSpanEnd(spans[0]));

		// Row position 1 is 114:1, so the stored bookmark carries that sura and verse and the
		// translator the search ran on.
		results.onContextItemSelected(contextItem(R.id.bookmark_context_menu_item, 1));
		BookmarkDO bookmark = BookmarkDBHandler.getInstance().getBookmarks().get(0);
		assertEquals("114:1 English (plain)", bookmark.getSuraNo() + ":" + bookmark.getVerseNo() + " " + bookmark.getTranslator());
		// Compare on row 0 opens the compare screen and leaves the shared QuranInfo on sura 113,
		// the sura of that row.
		results.onContextItemSelected(contextItem(R.id.compare_context_menu_item, 0));
		next(results, CompareVerseTabActivity.class);
		assertEquals(113, QuranInfo.getInstance().getSuraNumber());
	}

	@Test
	public void searchTypesWithAndWithoutSura() throws Exception {
		launch();
		// The file is copied in before the handler that opens it by this file name is constructed.
		Files.copy(new File("stubs/files/meal_001.db").toPath(), dbFile("meal_001.db").toPath());
		TranslationDBHandler english = new TranslationDBHandler("meal_001.db", "English (plain)", 3);

		// A sura argument of 0 searches every sura, while a sura number limits the results to that
		// sura. "harm of the" matches 113:3 and 114:4 overall, but only 113:3 within 113.
		assertEquals(Arrays.asList("113:3", "114:4"), titles(english.searchWord("harm of the", 0, SearchTypes.EXACT_PHRASE)));
		assertEquals(Arrays.asList("113:3"), titles(english.searchWord("harm of the", 113, SearchTypes.EXACT_PHRASE)));
		// ANY_WORDS returns verses with either word: "daybreak" in 113:1 and "humankind" in four
		// verses of 114.
		assertEquals(Arrays.asList("113:1", "114:1", "114:2", "114:3", "114:6"),
				titles(english.searchWord("daybreak humankind", 0, SearchTypes.ANY_WORDS)));
		assertEquals(Arrays.asList("113:1"), titles(english.searchWord("daybreak humankind", 113, SearchTypes.ANY_WORDS)));
		// ALL_WORDS needs both words in one verse, in any order.
		assertEquals(Arrays.asList("113:1", "114:1"), titles(english.searchWord("refuge Lord", 0, SearchTypes.ALL_WORDS)));
		assertEquals(Arrays.asList("114:1"), titles(english.searchWord("refuge Lord", 114, SearchTypes.ALL_WORDS)));
		// EXACT_PHRASE keeps word order, so the reversed phrase finds nothing even though
		// ALL_WORDS found both words.
		assertTrue(english.searchWord("Lord refuge", 0, SearchTypes.EXACT_PHRASE).isEmpty());
	}

	/**
	 * Maps verses to their titles in list order, so whole result lists can be compared with
	 * Arrays.asList.
	 */
	private static List<String> titles(List<VerseDO> verses) {
		List<String> titles = new ArrayList<String>();
		for (VerseDO verse : verses)
			titles.add(verse.getTitle());
		return titles;
	}
}
