package com.tr.melvono.kiyas.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;
import java.util.List;

// Base class for verse tab fragments
public class ReadVerseTabBaseFragment extends Fragment {
	

	// Fragments list of verses that are shown in UI
	protected List<AyahRow>		verseList	= new ArrayList<AyahRow>();
	

	/** Called when the fragment is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	// Prepares context menu for verses. 
	// It prepares for simple view, read/compare view and bookmarked menus separately
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Each row's view mode decides which menu it gets. Order values set display order, so
		// Read/Compare come first where present.
		super.onCreateContextMenu(menu, v, menuInfo);
		
		AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) menuInfo; 

		// info.position indexes verseList directly, so the list on screen must be backed by
		// verseList in the same order, with no header rows to shift positions.
		AyahRow row=verseList.get(info.position); 
		
		// Search, index and asmaulhusna rows share one menu. Bookmark rows get the same menu with
		// Unbookmark in place of Bookmark. Every other mode has no Read/Compare but has Set last
		// read point.
		if(row.getViewMode() == Constants.SEARCH_VIEW_MODE || row.getViewMode() == Constants.INDEX_VIEW_MODE
				|| row.getViewMode() == Constants.ASMAULHUSNA_VIEW_MODE){
			menu.add(0, R.id.read_context_menu_item,  1, R.string.context_menu_read);
			menu.add(0, R.id.compare_context_menu_item,  2, R.string.context_menu_compare);
			menu.add(0, R.id.bookmark_context_menu_item,  3, R.string.context_menu_bookmark);
			menu.add(0, R.id.copy_context_menu_item,  4, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item,  5, R.string.context_menu_share);
		}else if(row.getViewMode() == Constants.BOOKMARK_VIEW_MODE){
			menu.add(0, R.id.read_context_menu_item,  1, R.string.context_menu_read);
			menu.add(0, R.id.compare_context_menu_item,  2, R.string.context_menu_compare);
			menu.add(0, R.id.unbookmark_context_menu_item,  3, R.string.context_menu_unbookmark);
			menu.add(0, R.id.copy_context_menu_item,  4, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item,  5, R.string.context_menu_share);
		}else{
			menu.add(0, R.id.bookmark_context_menu_item,  1, R.string.context_menu_bookmark);
			menu.add(0, R.id.copy_context_menu_item,  2, R.string.context_menu_copy);
			menu.add(0, R.id.share_context_menu_item,  3, R.string.context_menu_share);
			menu.add(0, R.id.setlastreadpoint_context_menu_item,  4, R.string.context_menu_setlastreadpoint);
		}
	}


	// This is used when user selects a context menu item.
	// Responses the selected action.
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// A context item selection is offered to every attached fragment in turn. Only the visible
		// tab handles it; hidden tabs return false so the event passes on, rather than indexing
		// their own verseList with the visible list's position.
		if(getUserVisibleHint()){
			AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
			AyahRow row = verseList.get(info .position);

			switch (item.getItemId()) {
				case R.id.bookmark_context_menu_item:
					addBookmark(row);
					break;
				case R.id.unbookmark_context_menu_item:
					removeBookmark(row);
					break;
				case R.id.copy_context_menu_item:
					copyVerseToClipboard(row);
					break;
				case R.id.read_context_menu_item:
					// Read and Compare differ only in the view mode passed; the surah and verse
					// are the same.
					QuranPageNavigation.openGotoReadPoint(getActivity(), row.getSuraNo(), row.getVerseNo(), Constants.READ_VIEW_MODE);
					break;
				case R.id.compare_context_menu_item:
					QuranPageNavigation.openGotoReadPoint(getActivity(), row.getSuraNo(), row.getVerseNo(), Constants.COMPARE_VIEW_MODE);
					break;
				case R.id.share_context_menu_item:
					shareVerse(row);
					break;
				case R.id.setlastreadpoint_context_menu_item:
					setLastReadPoint(row);
					break;
			}
			// Returning true stops the selection reaching other fragments, even for an item id not
			// matched above.
			return true;
		}
		return false;
	}


	// This is intent to share the verse
	private void shareVerse(AyahRow row) {

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
		// Add data to the intent, the receiving app will decide what to do with
		// it.

		String shareMessage = getVerseText(row);

		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);

		// The chooser is titled with the same string as the Share menu item.
		startActivity(Intent.createChooser(shareIntent, getActivity().getResources()
				.getString(R.string.context_menu_share)));
	}

	// Sets last read point
	private void setLastReadPoint(AyahRow row) {
		// Reads the single info row, changes only the last-read fields and writes it back, so its
		// other fields keep their stored values.
		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		// Nothing is stored when the info database cannot be opened.
		if (info == null)
			return;
		info.setLast_read_point_sura(row.getSuraNo());
		info.setLast_read_point_verse(row.getVerseNo());
		info.setLast_read_point_view_mode(row.getViewMode());

		InfoDBHandler.getInstance().updateInfoDBRow(info);
	}

	@SuppressLint("NewApi")
	private void copyVerseToClipboard(AyahRow row) {
		String copyText = getVerseText(row);
		// ClipData and android.content.ClipboardManager exist only from API 11, so older devices
		// use the text-only clipboard. The version check is why NewApi is suppressed.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard =
					(android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(copyText);
		} else {
			android.content.ClipboardManager clipboard =
					(android.content.ClipboardManager)
					getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

			// The label is the clip's description, not part of the copied text.
			ClipData clip= ClipData.newPlainText("text label",copyText);
			clipboard.setPrimaryClip(clip);
		}
	}

	// Adds verse to the bookmarks
	private void addBookmark(AyahRow row ) {
		BookmarkDBHandler.getInstance().insertBookmark(row); 
	}

	// Removes verse from the bookmarks
	private void removeBookmark(AyahRow row) {
		BookmarkDBHandler.getInstance().removeBookmark(row);
	}

	// Creates and returns text for copy to the clipboard and share
	private String getVerseText( AyahRow row) {
		// Surah numbers are 1-based and the names array is 0-based, so surah 2 reads index 1. A
		// number outside 1..length throws.
		String suraName = QuranInfo.getInstance().getSuraNames()[row.getSuraNo() - 1];
		// Example: surah 2, verse 255 gives "<verse text> (<name> 2:255, <translator>)".
		String verseText =	row.getText()
				+" " + "("
				+suraName
				+" " +row.getSuraNo() 
				+":" +row.getVerseNo() 
				+", "
				+row.getTranslator()+")";
		return verseText;
	}

	protected ColorDrawable getDividerColor() {
		// Dividers take the user's text colour so they follow the same colour setting as the verse
		// text.
		int textColor = QuranSettings.getTextColor(getActivity());
		ColorDrawable divColor = new ColorDrawable(textColor);
		return divColor;
	}
}
