/*
 * Shows the stored bookmarks as a list of verse rows, built on the shared reading-screen base
 * class. showBookmarks rebuilds the inherited _versesList from BookmarkDBHandler and attaches a
 * fresh adapter to the list view. It runs on create, on every resume and whenever a context menu
 * closes, so the list is re-read after each of those events.
 */
package com.tr.melvono.kiyas.ui;

import android.os.Bundle;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.BookmarkDO;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.ui.base.ReadBaseActivity;
import com.tr.melvono.kiyas.ui.helper.AyahListAdapter;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;

/**
 * that is where bookmarked verses are shown.
 * @see {@link AyahListAdapter}
 *
 */
public class BookmarksActivity extends ReadBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_screen);
		showBookmarks();
	}

	private void showBookmarks() {
		// The list is inherited and refilled on every call, so clearing it first keeps rows from
		// repeating.
		_versesList.clear();

		ArrayList<BookmarkDO> bkmrkList = BookmarkDBHandler.getInstance()
				.getBookmarks();

		for (BookmarkDO bookmark : bkmrkList) {
			String verseText = bookmark.getText();
			// Sura numbers start at 1 and the name array starts at 0, so sura 2 reads index 1.
			String suraName = getBaseContext().getResources().getStringArray(
					R.array.sura_names)[bookmark.getSuraNo() - 1];
			// Title example: "2:255 <sura name> / <translator>". The third argument is false here,
			// whereas the search screen passes its handler's isArabic value.
			AyahRow item = new AyahRow(bookmark.getSuraNo() + ":"
					+ bookmark.getVerseNo() + " " + suraName + " / " + bookmark.getTranslator(), verseText,false);
			item.setVerseNo(bookmark.getVerseNo());
			item.setSuraNo(bookmark.getSuraNo());
			item.setTranslatorId(bookmark.getTranslatorId());
			item.setTranslator(bookmark.getTranslator());
			item.setViewMode(Constants.BOOKMARK_VIEW_MODE);
			_versesList.add(item);
		}

		ListView mListView = (ListView) findViewById(R.id.bookmarkVersesListView);

		setDividerColor(mListView);

		mListView.setSelector(R.drawable.selector_style);

		AyahListAdapter verseArrayAdptr = new AyahListAdapter(this,
				R.layout.ayah_row, this.getWindowManager().getDefaultDisplay()
						.getWidth(), _versesList);

		mListView.setAdapter(verseArrayAdptr);

		int bgDrawable = QuranSettings.getBackgroundDrawable(getBaseContext());
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutBookmarkScreen);
		layout.setBackgroundResource(bgDrawable);

		// Registration happens on every rebuild, so the context menu stays attached to this list
		// view.
		registerForContextMenu(mListView);
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		super.onContextMenuClosed(menu);
		// Rebuilding here re-reads the bookmarks after any context menu action.
		showBookmarks();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because onResume follows onCreate, the list is built twice when the screen first opens.
		showBookmarks();
	}

}
