/*
 * Gives reading screens a shared long-press menu for verse rows and the actions behind it. A row's
 * view mode decides which entries appear. The chosen entry then hands the pressed AyahRow to one
 * of four places: page navigation (read or compare), a share intent or the clipboard, the bookmark
 * database, or the info database (last read point). Both menu callbacks look rows up in
 * _versesList by adapter position, so subclasses must fill it in the same order as the list on
 * screen. Subclasses can also style list dividers to match the text color.
 */
package com.tr.melvono.kiyas.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;
import java.util.List;

public class ReadBaseActivity extends Activity {
	
	/**
	 * Rows behind the on-screen list, indexed by adapter position. An empty or out-of-step list
	 * makes the lookups in the menu callbacks fail.
	 */
	protected List<AyahRow> _versesList = new ArrayList<AyahRow>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// The cast assumes the menu was registered on an AdapterView, which supplies
		// AdapterContextMenuInfo.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		AyahRow row = _versesList.get(info.position);

		// Search rows offer bookmarking and bookmark rows offer unbookmarking. All other modes get
		// a shorter menu that includes setting the last read point.
		if (row.getViewMode() == Constants.SEARCH_VIEW_MODE){
			// The fourth argument of menu.add sets each entry's order within the menu.
			menu.add(0, R.id.read_context_menu_item, 1 , R.string.context_menu_read);
			menu.add(0, R.id.compare_context_menu_item, 2, R.string.context_menu_compare);
			menu.add(0, R.id.bookmark_context_menu_item, 3, R.string.context_menu_bookmark);
			menu.add(0, R.id.copy_context_menu_item, 4, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item, 5, R.string.context_menu_share);	
		} else if (row.getViewMode() == Constants.BOOKMARK_VIEW_MODE){
			menu.add(0, R.id.read_context_menu_item, 1, R.string.context_menu_read);
			menu.add(0, R.id.compare_context_menu_item, 2, R.string.context_menu_compare);
			menu.add(0, R.id.unbookmark_context_menu_item, 3, R.string.context_menu_unbookmark);
			menu.add(0, R.id.copy_context_menu_item, 4, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item, 5, R.string.context_menu_share);	
		} else {
			menu.add(0, R.id.bookmark_context_menu_item, 1, R.string.context_menu_bookmark);
			menu.add(0, R.id.copy_context_menu_item, 2, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item, 3, R.string.context_menu_share);
			menu.add(0, R.id.setlastreadpoint_context_menu_item, 4, R.string.context_menu_setlastreadpoint);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		AyahRow row = _versesList.get(info.position);

		// Only ids added in onCreateContextMenu can arrive here, and unknown ids fall through to
		// default. The method returns true in every case, so the selection is always treated as
		// handled.
		switch (item.getItemId()) {

		case R.id.read_context_menu_item:

			QuranPageNavigation.openGotoReadPoint(ReadBaseActivity.this, row.getSuraNo(), row.getVerseNo(), Constants.READ_VIEW_MODE);
			break;

		case R.id.compare_context_menu_item:
			
			QuranPageNavigation.openGotoReadPoint(ReadBaseActivity.this, row.getSuraNo(), row.getVerseNo(), Constants.COMPARE_VIEW_MODE);
			break;	

		case R.id.share_context_menu_item:

			shareVerse(row);
			break;

		case R.id.copy_context_menu_item:

			copyVerseToClipboard(row);			
			break;

		case R.id.bookmark_context_menu_item:

			addBookmark(row);			
			break;
			
		case R.id.unbookmark_context_menu_item:

			removeBookmark(row);			
			break;

		case R.id.setlastreadpoint_context_menu_item:

			setLastReadPoint(row);
			break;

		default:
			break;
		}

		return true;
	}


	private void shareVerse(AyahRow row) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The subject is left empty, so only the verse text and its reference are shared.
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");

		String shareMessage = getVerseText(row);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
		startActivity(Intent.createChooser(shareIntent, getBaseContext().getResources().getString(R.string.context_menu_share)));

	}

	private void setLastReadPoint(AyahRow row) {

		// The single info row is read, changed and written back whole, so its other fields keep
		// their stored values.
		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		// Nothing is stored when the info database cannot be opened.
		if (info == null)
			return;
		
		info.setLast_read_point_sura(row.getSuraNo());
		info.setLast_read_point_verse(row.getVerseNo());		
		// The row's view mode is stored next to sura and verse, so the saved point also records
		// which kind of list it came from.
		info.setLast_read_point_view_mode(row.getViewMode());
		
		InfoDBHandler.getInstance().updateInfoDBRow(info);
	}

	@SuppressLint("ServiceCast")
	private void copyVerseToClipboard(AyahRow row) {

		String copyText = getVerseText(row);

		// Before Honeycomb only the text-only clipboard in android.text is available. Newer
		// versions store a ClipData clip instead.
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB){
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(copyText);
		} else {			
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("text label",copyText);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	protected void addBookmark(AyahRow row) {

		BookmarkDBHandler.getInstance().insertBookmark(row);
	}
	
	private void removeBookmark(AyahRow row) {

		BookmarkDBHandler.getInstance().removeBookmark(row);
	}

	private String getVerseText(AyahRow row) {

			// Sura numbers start at 1 while the name array starts at 0, so sura 2 reads index 1.
			// The resulting text looks like "text (Name 2:7, translator)".
			String suraName = getBaseContext().getResources().getStringArray(R.array.sura_names)[row.getSuraNo()-1];
			String verseText = row.getText() + " ("+suraName +" " + row.getSuraNo() + ":"+ row.getVerseNo() +", "+row.getTranslator()+")";
			
		return verseText;
	}
	
	protected void setDividerColor(ListView mListView) {

		// Drawing the divider in the user's text color keeps it visible on whatever background the
		// settings choose. Footer dividers are enabled so the last row also gets one.
		int textColor= QuranSettings.getTextColor(getBaseContext());

		ColorDrawable divColor = new ColorDrawable(textColor);
		mListView.setDivider(divColor);
		mListView.setDividerHeight(1);		
		mListView.setFooterDividersEnabled(true);
	}

}
