/*
 * Checks the verse context menu actions on the read and compare screens. Copy and share produce
 * the same text: the verse followed by the sura name, reference and translator. Setting the last
 * read point stores sura, verse and view mode in the info database, and the sura screen menu then
 * reopens that screen at the stored place. The last test closes and deletes the info database
 * first, then expects no info row afterwards.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ListView;

import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;

import org.junit.Test;

public class VerseActionsTest extends AppTestBase {

	@Test
	public void copyAndShareGiveVerseWithItsSource() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		ReadVerseTabActivity read = open(start, 112, 1, 2);
		String expected = "Say: He is God, the One and Only. (Al-Ikhlas 112:1, English (plain))";

		// Passing FEATURE_CONTEXT_MENU routes the item to the context menu handling; position 1 is
		// verse 1.
		read.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.copy_context_menu_item, 1));
		ClipboardManager clipboard = (ClipboardManager) read.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		read.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.share_context_menu_item, 1));
		// Share wraps a SEND intent in a chooser, so the intent that carries the text is the
		// chooser's EXTRA_INTENT.
		Intent chooser = shadowOf(read).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lastReadPointIsStoredAndReopened() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		CompareVerseTabActivity compare = open(start, 114, 3, 1);
		// On the compare screen, row 0 is the open verse 114:3, and the stored mode 1 is the
		// compare mode.
		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.setlastreadpoint_context_menu_item, 0));

		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		assertEquals("114:3 mode 1", info.getLast_read_point_sura() + ":" + info.getLast_read_point_verse()
				+ " mode " + info.getLast_read_point_view_mode());
		shadowOf(start).clickMenuItem(R.id.goto_lastreadpoint_menu_item);
		compare = next(start, CompareVerseTabActivity.class);
		// The compare pager page matches the stored verse number, 3.
		assertEquals(3, ((ViewPager) compare.findViewById(R.id.compare_pager)).getCurrentItem());

		ReadVerseTabActivity read = open(start, 1, 1, 2);
		// Read mode stores mode 2; reopening shows sura 1 at pager page 0, with the list scrolled
		// so that row 5 is visible.
		read.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.setlastreadpoint_context_menu_item, 5));
		assertEquals(2, InfoDBHandler.getInstance().getInfoTableRow().getLast_read_point_view_mode());
		shadowOf(start).clickMenuItem(R.id.goto_lastreadpoint_menu_item);
		read = next(start, ReadVerseTabActivity.class);
		assertEquals(0, ((ViewPager) read.findViewById(R.id.read_pager)).getCurrentItem());
		ListView verses = (ListView) read.findViewById(R.id.readVersesTabView);
		assertTrue(verses.getFirstVisiblePosition() > 0);
		assertTrue(verses.getLastVisiblePosition() >= 5);
	}

	@Test
	public void lastReadPointIsNotSetWhenInfoDatabaseCannotBeOpened() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		CompareVerseTabActivity compare = open(start, 114, 3, 1);
		// The info database is closed and its file deleted before the context action runs.
		InfoDBHandler.getInstance().closeDatabase();
		assertTrue(dbFile("meal_info4.db").delete());

		compare.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextItem(R.id.setlastreadpoint_context_menu_item, 0));
		// With the file gone, getInfoTableRow returns null, so no last read point was written.
		assertNull(InfoDBHandler.getInstance().getInfoTableRow());
	}
}
