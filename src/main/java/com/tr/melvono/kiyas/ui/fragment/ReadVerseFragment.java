/*
 * One sura is shown as a scrolling list in the reading translation chosen in QuranInfo, as one
 * page of the reading pager. onCreateView looks up that translation and getVersesForRead fills the
 * inherited verseList through addToVerseList. The method then binds the list and, when a last-read
 * point is pending for this sura, scrolls to it. The database handler opened for the list is
 * closed in onStop.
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

public class ReadVerseFragment extends ReadVerseTabBaseFragment {
	private TranslationDBHandler trDbHandler;
	/**
	 * Holds the sura number of this page, which the pager adapter passes as position plus one.
	 */
	private int mCurrentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mCurrentPage = getArguments().getInt("current_page", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.read_tab_fragment, container, false);
		TranslationDO tr = InfoDBHandler.getInstance().getActiveTranslation(
				QuranInfo.getInstance().getActiveTranslationForRead());
		
		// If there is no translation file then show toast
		if (tr == null) {
			Toast.makeText(getActivity().getApplicationContext(),
					getResources().getString(R.string.string_msg_no_translation_exist),
					Toast.LENGTH_LONG).show();
		}
		else {
			getVersesForRead(tr);
			
			ListView mListView = (ListView) v.findViewById(R.id.readVersesTabView);
			ColorDrawable divColor = getDividerColor();
			mListView.setDivider(divColor);
			mListView.setDividerHeight(1);
			mListView.setSelector(R.drawable.selector_style);
			mListView.setFastScrollEnabled(true);
			AyahListAdapter arrayAdptr = new AyahListAdapter(getActivity(), R.layout.ayah_row,
					getActivity().getWindowManager().getDefaultDisplay().getWidth(), verseList);

			mListView.setAdapter(arrayAdptr);
			int bgDrawable = QuranSettings.getBackgroundDrawable(getActivity());
			LinearLayout layout = (LinearLayout) v
					.findViewById(R.id.linearLayoutReadVersesTabScreen);
			layout.setBackgroundResource(bgDrawable);

			// Select the last read position when it belongs to this sura
			if (QuranInfo.getInstance().isLastReadPointSelected()
					&& mCurrentPage == QuranInfo.getInstance().getSuraNumber()) {
				// Turns an ayah number into a list row. For example, ayah 10 of sura 2 is row 10
				// because row 0 is the basmala; without a basmala ayah, ayah 10 is row 9.
				int ayahPosOnList = QuranInfo.getInstance().getAyahNumber();
				
				// Without a basmala ayah, step back one position
				if (!QuranInfo.getInstance().hasBasmalaAyah()) {
					--ayahPosOnList;
				}
				
				// To view the basmala verse, step back one more position
				if (QuranInfo.getInstance().isGotoBasmalaAyah()) {
					--ayahPosOnList;
	        		QuranInfo.getInstance().setGotoBasmalaAyah(false);
				}
				
				mListView.setSelection(ayahPosOnList);
				QuranInfo.getInstance().setLastReadPointSelected(false);
			}

			registerForContextMenu(mListView);
		}

		return v;
	}

	@Override
	public void onStop() {
		if (trDbHandler != null) {
			trDbHandler.closeDatabase();
		}
		super.onStop();
	}

	private void getVersesForRead(TranslationDO tr) {
		// The handler is kept in the field, because addToVerseList reads its flags and translator
		// and onStop closes it; it must therefore be assigned before any row is added.
		trDbHandler = new TranslationDBHandler(tr.getDbFileName(),
				tr.getTranslator(), tr.getId());

		verseList.clear();

		int suraNumber = mCurrentPage;
		int numberOfAyah = QuranInfo.getInstance().getNumAyahs(suraNumber);
		VerseDO vdo;

		// Add the basmala verse (1:1) for suras other than Fatiha(1) & Tawbah(9)
		if (suraNumber != 1 && suraNumber != 9) {
			vdo = trDbHandler.getVerseText(1, 1);
			vdo.setVerseNo(0);
			vdo.setSuraNo(suraNumber);
			addToVerseList(vdo);
		}

		// Verses 1 to the sura's count are fetched in a single call and appended in the order
		// returned.
		ArrayList<VerseDO> vdoList = trDbHandler.getVersesText(suraNumber, 1,
				numberOfAyah);
		for (VerseDO verseDO : vdoList) {
			addToVerseList(verseDO);
		}
	}

	private void addToVerseList(VerseDO vdo) {
		// Row labels are "sura:verse", for example "2:0" for the basmala and "2:7" for verse 7.
		AyahRow item = new AyahRow(vdo.getSuraNo() + ":" + vdo.getVerseNo(),
				vdo.getText(), trDbHandler.isArabic());
		item.setVerseNo(vdo.getVerseNo());
		item.setSuraNo(vdo.getSuraNo());
		item.setEnglishWordByWord(trDbHandler.isWordByWord());
		item.setTranslatorId(trDbHandler.getTranslatorId());
		item.setTranslator(trDbHandler.getTranslator());

		// Set ViewMode for ListItem
		if (vdo.getVerseNo() == 0) {
			item.setViewMode(Constants.BASMALA_VIEW_MODE);
		}
		else {
			item.setViewMode(Constants.READ_VIEW_MODE);
		}
		verseList.add(item);
	}
}
