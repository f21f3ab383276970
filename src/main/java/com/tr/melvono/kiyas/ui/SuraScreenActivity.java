/*
 * Main list screen: builds one row per sura in the order chosen in settings and opens the reader
 * at verse 1 of the tapped sura. Its menu leads to settings, goto, the last read point, downloads,
 * search and bookmarks. The info and bookmark databases are checked before the list is first
 * built. The list is rebuilt on every resume, so changes to sort order, text color or background
 * show on return, and the first visible row saved in onPause is restored at that point.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.data.SuraRow;
import com.tr.melvono.kiyas.database.BookmarkDBHandler;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.helper.SuraListAdapter;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;

public class SuraScreenActivity extends Activity {

	/**
	 * The first visible row, saved on pause and applied by setSelection on the next rebuild; 0
	 * shows the top of the list.
	 */
	private int lastPosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sura_screen);
		checkInfoDatabase();
		// onResume calls showSuraList again right after this, so on first start the list is built
		// twice.
		showSuraList();
		
		ListView suraListView = (ListView) findViewById(R.id.suraListView);
		
		suraListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// Rows are 0-based and suras are 1-based. The revelation and alphabetic orders map
            	// the row to a sura number; any other value keeps row 0 as sura 1.
            	int suraNo = position + 1;
            	
            	int suraOrder = QuranSettings.getSuraOrder(getApplicationContext());
            	
            	if (suraOrder == Constants.REVELATION_ORDER)
            		suraNo = QuranInfo.getInstance().getSuraRevelationOrder(position + 1);
            	else if (suraOrder == Constants.ALPHABETIC_ORDER)
            		suraNo = QuranInfo.getInstance().getSuraAlphabeticOrder(position + 1);
            	
            	int readMode = QuranSettings.getReadMode(getApplicationContext());
            		
            	// Every tap opens verse 1; the view mode comes from settings, not from the last
            	// read point.
            	openGotoReadPoint(suraNo,1,readMode);
            }
        });
	}

	private void openGotoReadPoint(int sura, int verse, int readMode) {
		
		QuranInfo.getInstance().setGotoBasmalaAyah(true); // Should go first basmala ayah.
		QuranPageNavigation.openGotoReadPoint(this, sura, verse, readMode);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		ListView mListView = (ListView) findViewById(R.id.suraListView);
		// Captured here because onResume replaces the adapter, which would otherwise reset the
		// scroll position.
		lastPosition = mListView.getFirstVisiblePosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		showSuraList();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		
		if(item.getItemId() == R.id.settings_menu_item)
			QuranPageNavigation.openSettingsScreen(this);
		else if (item.getItemId() == R.id.goto_ayah_menu_item)
			QuranPageNavigation.openGotoScreen(this);
        else if (item.getItemId() == R.id.goto_lastreadpoint_menu_item)
        {
        	InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
        	// Reopens the reader at the sura, verse and view mode stored in the info row.
        	QuranPageNavigation.openGotoReadPoint(this, info.getLast_read_point_sura(), info.getLast_read_point_verse(), info.getLast_read_point_view_mode());
        }
        else if (item.getItemId() == R.id.download_menu_item)
        	QuranPageNavigation.openDownloadTranslationsScreen(this);
        else if (item.getItemId() == R.id.search_menu_item)
        	QuranPageNavigation.openSearchScreen(this);
        else if (item.getItemId() == R.id.bookmark_menu_item)
            QuranPageNavigation.openBookmarksScreen(this);
		else
			result = super.onOptionsItemSelected(item);
		
		return result; 
	}
	
	private void showSuraList() {

		ArrayList<SuraRow> suraList = new ArrayList<SuraRow>();
		
		String[] suraNames = getBaseContext().getResources().getStringArray(R.array.sura_names);

        // Fill sura infos.
        if (QuranInfo.getInstance().getSuraNames() == null) // means that this value is not initiated yet.
            QuranInfo.getInstance().setSuraNames(suraNames);

		String[] suraMeanings = getBaseContext().getResources().getStringArray(R.array.sura_meanings);
		String[] suraArabicNames = getBaseContext().getResources().getStringArray(R.array.sura_names_arabic);
		
		int suraOrder = QuranSettings.getSuraOrder(getApplicationContext());
		
		// Each resource array must have at least SURAS_COUNT entries.
		for (int i = 1; i <= Constants.SURAS_COUNT; i++)
		{
			int suraNo = i;
			
			// Uses the same row-to-sura mapping as the click listener, so the row shown and the
			// sura opened agree.
			if (suraOrder == Constants.REVELATION_ORDER)
        		suraNo = QuranInfo.getInstance().getSuraRevelationOrder(i);
        	else if (suraOrder == Constants.ALPHABETIC_ORDER)
        		suraNo = QuranInfo.getInstance().getSuraAlphabeticOrder(i);

			// The three string arrays and getSuraIsMakki take suraNo - 1, while getNumAyahs and
			// getSuraPageStart take the 1-based suraNo; for example, sura 2 reads index 1 of each
			// array.
			SuraRow row = new SuraRow(suraNo, suraNames[suraNo - 1], suraMeanings[suraNo - 1], suraArabicNames[suraNo - 1]
							, QuranInfo.getInstance().getSuraIsMakki(suraNo-1), QuranInfo.getInstance().getNumAyahs(suraNo), QuranInfo.getInstance().getSuraPageStart(suraNo)
							);
			suraList.add(row);
		}
		
		ListView mListView = (ListView) findViewById(R.id.suraListView);
		
		// The divider is set again on each rebuild so it follows the current text color.
		setDividerColor(mListView);
		
		mListView.setFastScrollEnabled(true);
		mListView.setSelector(R.drawable.selector_style);
		
		SuraListAdapter arrayAdptr = new SuraListAdapter(this, R.layout.sura_row, suraList);
		mListView.setAdapter(arrayAdptr);
		
		mListView.setSelection(lastPosition);
		
		// The background is set here as well, so a changed background setting shows on resume.
		int bgDrawable = QuranSettings.getBackgroundDrawable(getBaseContext());
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutSuraScreen);
		layout.setBackgroundResource(bgDrawable);
	}
	
	private void setDividerColor(ListView mListView)
	{
		int textColor = QuranSettings.getTextColor(getBaseContext());
    	ColorDrawable divColor = new ColorDrawable(textColor);
    	mListView.setDivider(divColor);
    	// One pixel high, in the current text color.
    	mListView.setDividerHeight(1);
	}
	
	private void checkInfoDatabase(){
		
		InfoDBHandler.getInstance().checkAndCreateDB(this);
        BookmarkDBHandler.getInstance().checkAndCreateDB(this);
	}
}
