/*
 * Lists the available translations, one row per translator name. The row background shows whether
 * each one is downloaded. Recycled row views are reused, and the text size comes from the user
 * settings.
 */
package com.tr.melvono.kiyas.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.List;

public class TranslationListAdapter extends ArrayAdapter<TranslationDO> {
	private Context		mContext;
	private int			id;

	public TranslationListAdapter(Context context, int textViewResourceId,
			List<TranslationDO> list) {
		super(context, textViewResourceId, list);
		mContext = context;
		id = textViewResourceId;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View mView = v;
		// A row is inflated only when no recycled view is given.
		if (mView == null) {
			LayoutInflater vi=(LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			mView = vi.inflate(id, null);
		}

		TranslationDO rowItem = getItem(position);

		TextView text = (TextView) mView.findViewById(R.id.tv_translation_download);
		if (rowItem != null) {
			// Both branches set black text, so only the background selector shows the downloaded
			// state.
			if (rowItem.isDownloaded()) {
				text.setBackgroundResource(R.drawable.selector_downloaded_style);
				text.setTextColor(Color.BLACK);
			} else {
				text.setBackgroundResource(R.drawable.selector_not_downloaded_style);
				text.setTextColor(Color.BLACK);
			}
			int textSize = QuranSettings.getTranslationTextSize(mContext);
			text.setTextSize(textSize);
			// The extra line spacing (1.2x) keeps long translator names readable when they wrap.
			text.setLineSpacing(0, 1.2f);
			text.setText(rowItem.getTranslator());
		}

		return mView;
	}
}
