/*
 * Shows one row per surah: its number and name, its Arabic name, and a summary line with its
 * meaning, verse count, Makki or Madani label, and page number. The recycled row view is reused
 * when one is passed in, and colours and text sizes come from the user settings.
 */
package com.tr.melvono.kiyas.ui.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.SuraRow;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.List;

public class SuraListAdapter extends ArrayAdapter<SuraRow> {
	private Context		mContext;
	private int			id;
	private List<SuraRow>	items;

	public SuraListAdapter(Context context, int textViewResourceId,
			List<SuraRow> list) {
		super(context, textViewResourceId, list);
		mContext = context;
		id = textViewResourceId;
		items = list;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View mView = v;
		// A row is inflated only when no recycled view is given; otherwise the old row is
		// refilled.
		if (mView == null) {
			LayoutInflater vi=(LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			mView = vi.inflate(id, null);
		}

		SuraRow rowItem = getItem(position);

		TextView title1 = (TextView) mView.findViewById(R.id.tv_sura_title1);
		TextView title2 = (TextView) mView.findViewById(R.id.tv_sura_title2);
		TextView text = (TextView) mView.findViewById(R.id.tv_sura_text);
		if (items.get(position) != null) {
			int textColor = QuranSettings.getTextColor(mContext);
			text.setTextColor(textColor);
			title1.setTextColor(textColor);
			title2.setTextColor(textColor);
			int textSize = QuranSettings.getTranslationTextSize(mContext);
			title1.setTextSize(textSize);
			title2.setTextSize(textSize);
			// The summary line is 5 units smaller than the titles; a size of 18 gives 13.
			text.setTextSize(textSize - 5);
			String isMakkiString;
			int i;
			// Chooses the string resource for the Makki or Madani label from the row's flag.
			if (rowItem.isMakki()) {
				i = R.string.string_makki;
			} else {
				i = R.string.string_madani;
			}
			isMakkiString = mContext.getResources().getString(i);
			title1.setText(rowItem.getSuraNo() + ". " + rowItem.getName());
			title2.setText(rowItem.getArabicName());
			// The summary reads like "meaning / 7 <ayahs> / <Makki> / <page> 1", with the
			// bracketed words taken from string resources.
			text.setText(rowItem.getMeaning() + " / " + rowItem.getNumberOfVerse()
					+ " " + mContext.getResources().getString(R.string.string_ayahs)
					+ " / " + isMakkiString + " / "
					+ mContext.getResources().getString(R.string.string_page) + " "
					+ rowItem.getPageNo());
		}

		return mView;
	}
}
