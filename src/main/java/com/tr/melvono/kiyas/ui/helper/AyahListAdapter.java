/*
 * Builds the list rows for verses, with the title and text coloured and sized from the user
 * settings. getView inflates a fresh row and trims it to its title and text. It then changes the
 * row by type: Arabic rows get the Arabic typeface, and English word-by-word rows have their text
 * rebuilt by showWordByWordView. In search mode, matches of the searched words kept in QuranInfo
 * are shown in red. showWordByWordView packs word/translation pairs into right-aligned horizontal
 * strips, wrapping them against the width given to the constructor.
 */
package com.tr.melvono.kiyas.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.utils.ArabicStyle;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AyahListAdapter extends ArrayAdapter<AyahRow> {
	private Context		mContext;
	private int			id;
	private List<AyahRow>	items;
	/**
	 * Available row width in pixels for word-by-word wrapping; 7 pixels of margin per side is
	 * subtracted from it.
	 */
	private int			_width;
	
	public AyahListAdapter(Context context, int textViewResourceId, int width, List<AyahRow> list) {
		super(context, textViewResourceId, list);
		mContext = context;
		id = textViewResourceId;
		items = list;
		_width = width;
	}


    /**
     * Set as the row's tag, but a new holder is built on every getView call.
     */
    static class ViewHolder {
        TextView text;
        TextView title;
        AyahRow rowItem;
    }
	
	@Override
	public View getView(int position, View mView, ViewGroup parent) {
		LayoutInflater vi=(LayoutInflater)mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Because a new row is inflated each time, the trimming below only removes extra children
		// from the layout itself, not leftovers from an earlier row.
		View view = vi.inflate(id, null);
		
		ViewHolder holder = new ViewHolder();
		
		// Create a view holder for the row
		view.setTag(holder);
		holder.text = (TextView) view.findViewById(R.id.tv_translation_text);
		holder.title = (TextView) view.findViewById(R.id.tv_translation_title);

		holder.rowItem = items.get(position);

		if (holder.rowItem != null) {
			int textColor = QuranSettings.getTextColor(mContext);
			holder.text.setTextColor(textColor);
			holder.title.setTextColor(textColor);
			holder.title.setText(holder.rowItem.getTitle());
			int arabicTextSize = QuranSettings.getArabicTextSize(mContext);
			int textSize = QuranSettings.getTranslationTextSize(mContext);
			holder.text.setTextSize(textSize);
			// The title is 3 units smaller than the text; a size of 18 gives a title of 15.
			holder.title.setTextSize(textSize-3);
			holder.text.setText(holder.rowItem.getText());
			
			// Keep only the first two children (title and text)
			LinearLayout mainLL = (LinearLayout)view;
			// Removing index 2 repeatedly keeps two children; with 5 children, count is 3 and
			// three removals leave 2. With two or fewer children, count is zero or negative and
			// the loop does nothing.
			int count = mainLL.getChildCount()-2;
			for(int i=0;i<count;i++){
				mainLL.removeViewAt(2);
			}
			
			// The text view is emptied so that the word-by-word pairs, added as extra children,
			// are the only text shown.
			if(holder.rowItem.isEnglishWordByWord()){
				holder.text.setText("");
				
				showWordByWordView(view, holder.rowItem.getText(),textColor, textSize, arabicTextSize);			
			}
			if (holder.rowItem.isArabic()) {
				holder.text.setTypeface(ArabicStyle.getInstance().getTypeface(mContext));
				holder.text.setTextSize(arabicTextSize);
				holder.text.setLineSpacing(0, 1.2f);
			}
			// Highlight searched words in search results
			if (holder.rowItem.getViewMode() == Constants.SEARCH_VIEW_MODE) {
		        char[] chars = holder.rowItem.getText().toCharArray();
		        String searchedWord = QuranInfo.getInstance().getSearchedWord();
		        Constants.SearchTypes type = QuranInfo.getInstance().getSearchType();
		        List<String> words = new ArrayList<String>();
		        // EXACT_PHRASE highlights the whole search string, while ANY_WORDS and ALL_WORDS
		        // split it on single spaces. Any other type highlights nothing.
		        switch (type) {
				case EXACT_PHRASE:
					words.add(searchedWord);
					break;
				case ANY_WORDS:								
				case ALL_WORDS:
					Collections.addAll(words, searchedWord.split(" "));
					break;
				default:
					break;							
				}

		        SpannableString st = new SpannableString(holder.rowItem.getText());
		        for (String word : words) {
		            // Double spaces in the search string give empty words after the split; they
		            // are skipped here.
		            if (word.length() == 0) {
		                continue;
		            }
		            for (int i = 0; i < chars.length; i++) {
		                int j = 0;
		                while (j < word.length()) {
		                    // Each character is compared with both the lower and upper case of the
		                    // search character, so "Al" matches "al", "AL" and "aL".
		                    if (i + j >= chars.length || ((chars[i + j] != word.toLowerCase().charAt(j)) && (chars[i + j] != word.toUpperCase().charAt(j)))) {
		                        break;
		                    }
		                    j++;
		                }
		                if (j == word.length()) {
		                    st.setSpan(new ForegroundColorSpan(Color.RED), i, i + j, 0);
		                    // Skips past a match, so overlapping matches are not highlighted; "aa"
		                    // in "aaa" colours only the first two characters.
		                    i = i + j - 1;
		                }
		            }
		        }
				holder.text.setText(st, TextView.BufferType.SPANNABLE);
			}		
		}

		return view;
	}


// Lays out word/translation pairs right to left, wrapping into new rows when the width is exceeded
private void showWordByWordView(View v, String text, int textColor, int textSize,
		int arabicTextSize) {
	// Lines alternate Arabic word and translation, and pairs are read at i and i+1, so the text
	// must hold an even number of lines.
	String[] wordAndTranslationList = text.split("\n");
	LinearLayout mainLL = (LinearLayout)v;
	
	int margin_leftright = 7;
	int maxWidth = _width-(margin_leftright*2);
	int widthSoFar = 0;

	LinearLayout newLL = new LinearLayout(mContext);
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	// These params, aligned right, are shared by every strip.
	params.gravity = Gravity.RIGHT;
	newLL.setLayoutParams(params);
	newLL.setOrientation(LinearLayout.HORIZONTAL);

	ArrayList<LinearLayout> llList = new ArrayList<LinearLayout>();
	for (int i = 0; i < wordAndTranslationList.length; i+=2) {

		LinearLayout LL = new LinearLayout(mContext);
		LL.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		
		p1.leftMargin=margin_leftright;
		p1.rightMargin=margin_leftright;
		
		LL.setLayoutParams(p1);

		TextView tv1 = new TextView(mContext);

		tv1.setText(wordAndTranslationList[i]);
		tv1.setTextSize(arabicTextSize);
		tv1.setTypeface(ArabicStyle.getInstance().getTypeface(mContext));
		tv1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		tv1.setLineSpacing(0, 1.2f);
		tv1.setSingleLine(true);
		tv1.setTextColor(textColor);

		TextView tv2 = new TextView(mContext);
		
		tv2.setText(wordAndTranslationList[i+1]); 
		tv2.setTextSize(textSize-2);
		tv2.setSingleLine(true);
		tv2.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		tv2.setTextColor(textColor);
		
		LL.addView(tv1);
		LL.addView(tv2);

		// measure(0, 0) uses unspecified specs, so getMeasuredWidth gives the pair's natural
		// width.
		LL.measure(0, 0);
		// Each pair adds its width plus four margins (28 pixels); with _width 480, maxWidth is
		// 466.
		widthSoFar = widthSoFar+LL.getMeasuredWidth()+(margin_leftright*4);
		// On overflow, the pending pairs are added in reverse so the first word sits rightmost,
		// and a new strip is started. The overflowing pair goes into the next strip, whose running
		// width restarts at that pair's width without margins.
		if(widthSoFar>maxWidth){
			for(int j = llList.size();j>0;j--){
				newLL.addView(llList.get(j-1));
			}
			llList.clear();
			mainLL.addView(newLL);
			newLL = new LinearLayout(mContext);
			newLL.setLayoutParams(params);
			newLL.setOrientation(LinearLayout.HORIZONTAL);
			widthSoFar=LL.getMeasuredWidth();
		}
    	llList.add(LL);
	}
	// Flushes the remaining pairs in the same reversed order; the last strip is added even when it
	// is empty.
	if(llList.size()>0){
		for(int j = llList.size();j>0;j--){
			newLL.addView(llList.get(j-1));
		}
		llList.clear();
	}
	mainLL.addView(newLL);
	
}

}
