/*
 * One sura verse is shown side by side in every active translation, as one page of the compare
 * pager. onCreate keeps the pager position. onCreateView calls showVersesComparison, which opens a
 * TranslationDBHandler per active downloaded translation and fills the inherited verseList with
 * one row per handler. The AyahListAdapter then renders that list. onStop closes every handler,
 * and the next onCreateView reopens them.
 */
package com.tr.melvono.kiyas.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.data.VerseDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.database.TranslationDBHandler;
import com.tr.melvono.kiyas.ui.helper.AyahListAdapter;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;

public class CompareVerseFragment extends ReadVerseTabBaseFragment {
	/**
	 * The handlers opened in showVersesComparison are kept here so that onStop can close them;
	 * each one also supplies the translator name, id and flags for its row.
	 */
	private ArrayList<TranslationDBHandler> trDBList = new ArrayList<TranslationDBHandler>();
	private ArrayList<TranslationDO> translationsList;

	/**
	 * Holds the raw pager position after onCreate, then the verse number once showVersesComparison
	 * has shifted it; 0 means the basmala page.
	 */
	int mCurrentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCurrentPage = getArguments().getInt("current_page", 0);
	}

	@Override
	public void onStop() {
		if (trDBList != null) {
			for (TranslationDBHandler trDbHandler : trDBList) {
				trDbHandler.closeDatabase();
			}
		}

		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.compare_tab_fragment, container,
				false);

		// This must run before the adapter is built, because the adapter is handed verseList,
		// which this call fills.
		showVersesComparison();

		ListView mListView = (ListView) v.findViewById(R.id.compareVersesTabView);
		ColorDrawable divColor = getDividerColor();
		mListView.setDivider(divColor);
		mListView.setDividerHeight(1);
		mListView.setFastScrollEnabled(true);
		mListView.setSelector(R.drawable.selector_style);
		AyahListAdapter arrayAdptr = new AyahListAdapter(getActivity()
				.getBaseContext(), R.layout.ayah_row, getActivity()
				.getWindowManager().getDefaultDisplay().getWidth(), verseList);

		mListView.setAdapter(arrayAdptr);
		registerForContextMenu(mListView);

		int bgDrawable = QuranSettings.getBackgroundDrawable(getActivity()
				.getBaseContext());
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.linearLayoutCompareVersesTabScreen);
		layout.setBackgroundResource(bgDrawable);

		return v;
	}

	private void showVersesComparison() {
		translationsList = InfoDBHandler.getInstance()
				.getDownloadedTranslations();

		// If there is no translation file then show toast
		if (translationsList.size() == 0) {
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.string_msg_no_translation_exist),
					Toast.LENGTH_LONG).show();
		} else {
			// The view can be created again for the same fragment, so both lists are emptied
			// first; otherwise a rebuild would repeat each translation's row.
			trDBList.clear();
			for (TranslationDO tr : translationsList) {
				// Check if the translation is activated
				if (tr.isActive()) {
					TranslationDBHandler trDBHandler = new TranslationDBHandler(
							tr.getDbFileName(), tr.getTranslator(), tr.getId());
					trDBList.add(trDBHandler);
				}
			}

			verseList.clear();

			int suraNumber = QuranInfo.getInstance().getSuraNumber();

			// Sura fatiha (1) & tawbah(9) is not having extra basmala verse, so there mCurrentPage
			// is the pager position plus one, taken afresh however often the view is made
			mCurrentPage = getArguments().getInt("current_page", 0)
					+ (QuranInfo.getInstance().hasBasmalaAyah() ? 0 : 1);
			for (TranslationDBHandler dbHandler : trDBList) {
				VerseDO vdo;
				// Worked example: in a sura with a basmala ayah, position 0 gives 0 and takes text
				// 1:1 relabelled as verse 0 of this sura, while position 3 gives verse 3. Without
				// one, position 0 gives verse 1.
				if (mCurrentPage == 0) {
					vdo = dbHandler.getVerseText(1, 1);
					vdo.setVerseNo(0);
					vdo.setSuraNo(suraNumber);
				} else {
					vdo = dbHandler.getVerseText(suraNumber, mCurrentPage);
				}
				
				// The label joins the sura, verse and translator, so verse 3 of sura 2 reads "2:3
				// " followed by the translator name; the basmala row shows verse 0.
				AyahRow item = new AyahRow(suraNumber + ":" + vdo.getVerseNo() + " "
						+ dbHandler.getTranslator(),
						vdo.getText(), dbHandler.isArabic());
				item.setVerseNo(vdo.getVerseNo());
				item.setSuraNo(vdo.getSuraNo());
				item.setEnglishWordByWord(dbHandler.isWordByWord());
				item.setTranslatorId(dbHandler.getTranslatorId());
				item.setTranslator(dbHandler.getTranslator());
				
				if (mCurrentPage == 0) {
					item.setViewMode(Constants.BASMALA_VIEW_MODE);
				}
				else {
					item.setViewMode(Constants.COMPARE_VIEW_MODE);
				}
				verseList.add(item);
			}
		}
	}
}
