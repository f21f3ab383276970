package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Window;
import android.widget.ListView;

import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.ui.BookmarksActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;
import com.tr.melvono.kiyas.utils.QuranInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Covers bookmarks end to end. Bookmarks are made from read and compare rows through the context
 * menu, listed as "sura:ayah name / translator text", and reopened in either mode. Unbookmarking
 * empties rows once the context menu closes, and the screen opens empty when its database file is
 * gone.
 */
public class BookmarksTest extends AppTestBase {

	@Test
	public void bookmarksFromReadAndCompareRowsAreListedAndOpened() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		ReadVerseTabActivity read = open(start, 112, 1, 2);
		// Sura 112 has a basmala row at position 0, so position 1 is ayah 1.
		read.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.bookmark_context_menu_item, 1));
		CompareVerseTabActivity compare = open(start, 113, 5, 1);
		// With one translation downloaded, compare position 0 is the English row of 113:5.
		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.bookmark_context_menu_item, 0));

		BookmarksActivity bookmarks = bookmarks(start);
		assertEquals(Arrays.asList("112:1 Al-Ikhlas / English (plain) Say: He is God, the One and Only.",
				"113:5 Al-Falaq / English (plain) and from the harm of an envier when he envies."),
				rows(list(bookmarks)));

		// Row 1 is 113:5, so choosing Read sets QuranInfo to sura 113, ayah 5 before the read
		// screen starts.
		bookmarks.onContextItemSelected(contextItem(R.id.read_context_menu_item, 1));
		next(bookmarks, ReadVerseTabActivity.class);
		assertEquals(113, QuranInfo.getInstance().getSuraNumber());
		assertEquals(5, QuranInfo.getInstance().getAyahNumber());
		bookmarks.onContextItemSelected(contextItem(R.id.compare_context_menu_item, 0));
		next(bookmarks, CompareVerseTabActivity.class);
		assertEquals(112, QuranInfo.getInstance().getSuraNumber());

		bookmarks.onContextItemSelected(contextItem(R.id.unbookmark_context_menu_item, 0));
		// The list only reflects the removal after the context menu closes. The count drops from 2
		// to 1.
		bookmarks.onContextMenuClosed(null);
		assertEquals(1, list(bookmarks).getCount());
	}

	@Test
	public void unbookmarkRemovesOnlyThatTranslatorsBookmark() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Turkish (plain)");
		CompareVerseTabActivity compare = open(start, 114, 1, 1);
		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.bookmark_context_menu_item, 0));
		// Position 1 is the Turkish row, because translations are listed in download order.
		// Bookmarking it twice stores two rows.
		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.bookmark_context_menu_item, 1));
		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.bookmark_context_menu_item, 1));

		BookmarksActivity bookmarks = bookmarks(start);
		assertEquals(Arrays.asList("English (plain)", "Turkish (plain)", "Turkish (plain)"), translators(bookmarks));
		// Unbookmarking the Turkish row at position 1 removes both Turkish rows and keeps the
		// English one, so three rows become one.
		bookmarks.onContextItemSelected(contextItem(R.id.unbookmark_context_menu_item, 1));
		bookmarks.onContextMenuClosed(null);

		assertEquals(Arrays.asList("English (plain)"), translators(bookmarks));
	}

	@Test
	public void bookmarksScreenOpensEmptyWhenItsDatabaseCannotBeOpened() {
		SuraScreenActivity start = launch();
		// The handler is closed before the file is deleted, and the delete must succeed for the
		// test to mean anything.
		BookmarkDBHandler.getInstance().closeDatabase();
		assertTrue(dbFile("bookmark.db").delete());

		// The screen opens with zero rows instead of failing.
		assertEquals(0, list(bookmarks(start)).getCount());
	}

	private static BookmarksActivity bookmarks(SuraScreenActivity start) {
		shadowOf(start).clickMenuItem(R.id.bookmark_menu_item);
		return next(start, BookmarksActivity.class);
	}

	private static ListView list(BookmarksActivity bookmarks) {
		return (ListView) bookmarks.findViewById(R.id.bookmarkVersesListView);
	}

	private static List<String> translators(BookmarksActivity bookmarks) {
		List<String> translators = new ArrayList<String>();
		for (String row : rows(list(bookmarks)))
			translators.add(row.substring(row.indexOf(" / ") + 3, row.indexOf(")") + 1));
		return translators;
	}
}
