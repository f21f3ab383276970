/*
 * Runs a verse search with the parameters held by the QuranInfo singleton and shows the matches as
 * a list. searchVerses looks up the active translation for the searched translator id and opens a
 * TranslationDBHandler on its database file. It gets VerseDO results through searchWord and wraps
 * each one in an AyahRow in the inherited _versesList, which an AyahListAdapter displays. The
 * handler is kept in a field so that onStop can close its database.
 */
package com.tr.melvono.kiyas.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.data.VerseDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.database.TranslationDBHandler;
import com.tr.melvono.kiyas.ui.base.ReadBaseActivity;
import com.tr.melvono.kiyas.ui.helper.AyahListAdapter;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;

/**
 * list search result. It extends {@link ReadBaseActivity}.
 * 
 * @see {@link AyahListAdapter}
 * 
 */
public class SearchResultScreenActivity extends ReadBaseActivity {

	/**
	 * Stays null when no active translation is found, which is why onStop checks it.
	 */
	private TranslationDBHandler trDbHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_screen);
		searchVerses();
	}

	@Override
	public void onStop() {
		if (trDbHandler != null)
			trDbHandler.closeDatabase();
		super.onStop();
	}

	private void searchVerses() {
		
		TranslationDO tr = InfoDBHandler.getInstance().getActiveTranslation(QuranInfo.getInstance().getSearchedTranslatorId());
		// With no translation, only a toast is shown and the screen keeps its empty layout.
		if (tr == null) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.string_msg_no_translation_exist),
					Toast.LENGTH_LONG).show();
			return;
		}
		
		trDbHandler = new TranslationDBHandler(tr.getDbFileName(), tr.getTranslator(), tr.getId());
		_versesList.clear();

		ArrayList<VerseDO> vdoList = trDbHandler.searchWord(
				QuranInfo.getInstance().getSearchedWord(),
				QuranInfo.getInstance().getSearchedSura(),
				QuranInfo.getInstance().getSearchType());

		
		TextView tv = (TextView) findViewById(R.id.tv_searchResultSummary);
		// The summary reads e.g. "12 <result text> 'light' :", with the number of matches first.
		tv.setText(vdoList.size() + " " + 
				getResources().getString(R.string.string_search_result)
				+" '"+ QuranInfo.getInstance().getSearchedWord() + "' :");
		int textSize = QuranSettings.getTranslationTextSize(getApplicationContext());
		// The summary is drawn three units smaller than the translation text size.
		tv.setTextSize(textSize-3);
		
		int textColor = QuranSettings.getTextColor(getBaseContext());
		tv.setTextColor(textColor);
		
		View mSeparator = findViewById(R.id.vw_separatorLineSearch);
		// The separator takes the same colour as the summary text.
		mSeparator.setBackgroundColor(textColor);
		
		for (VerseDO vdo : vdoList) {
			String suraName = getBaseContext().getResources().getStringArray(
					R.array.sura_names)[vdo.getSuraNo() - 1];

			// Unlike bookmark rows, these titles leave out the translator, and the Arabic flag
			// comes from the handler, so results from the Arabic original database are marked as
			// Arabic.
			AyahRow item = new AyahRow(vdo.getSuraNo() + ":"
					+ vdo.getVerseNo() + " " + suraName, vdo.getText(),trDbHandler.isArabic());
			item.setVerseNo(vdo.getVerseNo());
			item.setSuraNo(vdo.getSuraNo());
			item.setViewMode(Constants.SEARCH_VIEW_MODE);
			item.setTranslatorId(trDbHandler.getTranslatorId());
			item.setTranslator(trDbHandler.getTranslator());
			_versesList.add(item);
		}

		ListView mListView = (ListView) findViewById(R.id.searchResultslistView);

		setDividerColor(mListView);

		// Fast scrolling is enabled because a search can return a long list of rows.
		mListView.setFastScrollEnabled(true);

		mListView.setSelector(R.drawable.selector_style);

		AyahListAdapter arrayAdptr = new AyahListAdapter(this, R.layout.ayah_row,
				this.getWindowManager().getDefaultDisplay().getWidth(), _versesList);

		mListView.setAdapter(arrayAdptr);

		int bgDrawable = QuranSettings.getBackgroundDrawable(getBaseContext());
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayoutSearchScreen);
		layout.setBackgroundResource(bgDrawable);
		
		registerForContextMenu(mListView);
	}

}
