/*
 * Lazily builds one shared Arabic Typeface from an asset font whose name comes from the active
 * font id in the info table; callers run changeTypeface after that id changes so the next
 * getTypeface returns the new font.
 */
package com.tr.melvono.kiyas.utils;

import android.content.Context;
import android.graphics.Typeface;

import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;

public class ArabicStyle {

	private static ArabicStyle _instance = null;
	private Typeface mTypeface = null;

	public static ArabicStyle getInstance() {

		if (_instance == null) {
			_instance = new ArabicStyle();
		}

		return _instance;
	}

	public Typeface getTypeface(Context context) {

		if (mTypeface == null) {
			changeTypeface(context);
		}
		return mTypeface;
	}

	public void changeTypeface(Context context) {

		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		// The asset path is fonts/<name>.ttf; an unknown font id falls back to the default name
		// chosen in QuranSettings.getArabicFontFromValue.
		mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
				+ QuranSettings.getArabicFontFromValue(context, info.getActive_font()) + ".ttf");
	}
}
