/*
 * Renders each Arabic font choice as a checkable list row that shows a fixed sample text, drawn in
 * that font at the user's Arabic text size. Each call to getView inflates a new row, loads the
 * font from the app's assets by the item's font name, and styles the row's text view with it.
 */
package com.tr.melvono.kiyas.ui.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.tr.melvono.kiyas.data.ArabicFontDO;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.List;

public class ArabicFontAdapter extends ArrayAdapter<ArabicFontDO> {
	private Context		mContext;
	private int			id;
	private List<ArabicFontDO>	items;

	public ArabicFontAdapter(Context context, int textViewResourceId,
			List<ArabicFontDO> list) {
		super(context, textViewResourceId, list);
		mContext = context;
		id = textViewResourceId;
		items = list;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		LayoutInflater vi=(LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// A fresh row is inflated on every call; the recycled view passed in is not reused.
		View mView = vi.inflate(id, null);

		ArabicFontDO rowItem = getItem(position);
	
		// The cast requires the row layout's root view to be a CheckedTextView.
		CheckedTextView tv = (CheckedTextView) mView;
		if (rowItem != null) {
			int arabicTextSize = QuranSettings.getArabicTextSize(mContext);
			// The asset path is built from the font name, so a font named Abc must ship as
			// fonts/Abc.ttf.
			Typeface typeface  = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + rowItem.getFontName()+".ttf");
			tv.setText("\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u064e\u0651\u0647\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u064e\u0651\u062d\u0650\u064a\u0645\u0650");
			tv.setTextSize(arabicTextSize);
	        tv.setTypeface(typeface);
		}

		return mView;
	}
}
