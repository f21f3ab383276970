/*
 * Dialog preference that lets the user pick the Arabic text size on a seek bar and saves it
 * through QuranSettings instead of the preference's own persist calls. Seek bar progress is an
 * offset from mMin, and getValue adds mMin back to turn progress into a size. When the dialog
 * opens, onCreateDialogView builds the label and bar and loads the stored offset, and
 * onBindDialogView then applies it. onProgressChanged keeps the label in step, and only a positive
 * close writes the size.
 */
package com.tr.melvono.kiyas.widgets;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.utils.QuranSettings;

public class SeekBarArabicPreference 
extends DialogPreference 
       implements SeekBar.OnSeekBarChangeListener {

	private Context mContext;
	
	private SeekBar mSeekBar;
	private TextView mValueText;
	private int mDefault;
	private int mMax;
	private int mMin;
	/**
	 * Seek bar position used by onBindDialogView; onCreateDialogView and a restored initial value
	 * set it to stored size minus mMin, while onProgressChanged sets it to mMin plus progress.
	 */
	private int mValue;
	
	public SeekBarArabicPreference(Context context, AttributeSet attrs) {
		super(context,attrs); 
		mContext = context;
		
		mDefault = Constants.DEFAULT_ARABIC_TEXT_SIZE;
		// Upper bound of progress, so selectable sizes run from mMin to mMin plus mMax.
		mMax = Constants.MAX_TEXT_SIZE;
		mMin = Constants.MIN_TEXT_SIZE;
		mValue = Constants.DEFAULT_ARABIC_TEXT_SIZE;
	}
	
	@Override 
	protected View onCreateDialogView() 
	{
	  LinearLayout.LayoutParams params;
	  LinearLayout layout = new LinearLayout(mContext);
	  layout.setOrientation(LinearLayout.VERTICAL); 
	  layout.setPadding(6,6,6,6);
	 
	  mValueText = new TextView(mContext); 
	  mValueText.setGravity(Gravity.CENTER_HORIZONTAL); 
	  mValueText.setTextSize(28); 
	  params = new LinearLayout.LayoutParams(
	    LinearLayout.LayoutParams.FILL_PARENT, 
	    LinearLayout.LayoutParams.WRAP_CONTENT); 
	  layout.addView(mValueText, params); 
	
	  mSeekBar = new SeekBar(mContext); 
	  mSeekBar.setOnSeekBarChangeListener(this); 
	  layout.addView(mSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
	                                                         LinearLayout.LayoutParams.WRAP_CONTENT)); 
	  // Set view state 
	  mSeekBar.setMax(mMax); 
	  mSeekBar.setProgress(mValue); 
	  // This runs after the setProgress above, so it replaces what onProgressChanged just stored;
	  // with a minimum of 10, a stored size of 20 yields offset 10.
	  mValue = QuranSettings.getArabicTextSize(mContext) - mMin;
	  return layout; 
	}
	
	@Override 
	protected void onBindDialogView(View v) 
	{ 
	  super.onBindDialogView(v);   
	  // Set view state 
	  mSeekBar.setMax(mMax); 
	  // Moves the bar to the offset loaded in onCreateDialogView, which the framework runs before
	  // this bind step.
	  mSeekBar.setProgress(mValue); 
	  // setProgress fires no change for an unchanged progress, so the label is set here too.
	  mValueText.setText(String.valueOf(getValue(mSeekBar.getProgress())));
	} 
	
	@Override 
	protected void onSetInitialValue(boolean restore, Object defaultValue)
	{
	    super.onSetInitialValue(restore, defaultValue);
	    if (restore)
	    {
	    	// When persisting, the stored size is turned into an offset; otherwise the constructor
	    	// default is kept.
	    	mValue = shouldPersist() ? QuranSettings.getArabicTextSize(mContext) - mMin : mDefault;
	    }
	    else
	    {
	      mValue = mDefault;
	    }
	}
	
	@Override 
	protected void onDialogClosed(boolean positiveResult)
	{
	    super.onDialogClosed(positiveResult); 
	    // Return if change was cancelled 
	    if (!positiveResult)
	    { 
	    	return; 
	    } 
	    // Persist the text size shown by the seek bar 
	    QuranSettings.setArabicTextSize(mContext, getValue(mSeekBar.getProgress()));
	}
	
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch)
	{
	    String t = String.valueOf(getValue(value)); 
	    mValueText.setText(t);
	    mValue = getValue(value);
	    // The listener's return value is ignored, so a listener cannot block the label or mValue
	    // update.
	    callChangeListener(getValue(value)); 
	}

	public void onStartTrackingTouch(SeekBar seek) 
	{

	}

	public void onStopTrackingTouch(SeekBar seek) 
	{

	}

	public int getValue(int value)
	{
		// Maps progress to a size; with mMin 10, progress 8 is shown and saved as 18.
		return mMin + value;
	}
}
