/*
 * Hosts the compare pager for the current sura and opens it at the verse held in QuranInfo.
 * onCreate builds the pager and styles its tab strip. The next and previous menu items move
 * QuranInfo's ayah number and turn the pager to match. QuranInfo is shared state, read here and by
 * the adapter and fragments, so the sura and ayah must be set before this activity starts.
 */
package com.tr.melvono.kiyas.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranSettings;

public class CompareVerseTabActivity extends FragmentActivity 
{
	CompareVerseFragmentPagerAdapter mPagerAdapter;
	ViewPager mPager;
	FragmentManager mFragMan;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compare_tab_main);
		
		showTabbedView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sura names are stored only when QuranInfo has none yet, so an array that is already
		// there is kept; the adapter's getPageTitle indexes this array.
		String[] suraNames = getBaseContext().getResources()
				.getStringArray(R.array.sura_names);
		if(QuranInfo.getInstance().getSuraNames() == null) {
			QuranInfo.getInstance().setSuraNames(suraNames);
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
    	
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.compare_nav_menu, menu); 
        return true; 
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
    	// The visible page index is stored as the ayah number before stepping, so navigation
    	// starts from what is on screen rather than from the ayah the activity opened with.
    	QuranInfo.getInstance().setAyahNumber(mPager.getCurrentItem());
    	
    	if(item.getItemId() == R.id.nav_next_menu_item) {
    		QuranInfo.getInstance().moveToNextVerseFast();
    	}
    	else if(item.getItemId() == R.id.nav_previous_menu_item) {
    		QuranInfo.getInstance().moveToPreviousVerseFast();
    	}    	
    	
    	// The ayah number left by the step is used directly as a page index.
    	mPager.setCurrentItem(QuranInfo.getInstance().getAyahNumber());
        return super.onOptionsItemSelected(item);
    }

	private void showTabbedView()
	{
		mPager = (ViewPager)findViewById(R.id.compare_pager);
        mFragMan = getSupportFragmentManager();
        mPagerAdapter = new CompareVerseFragmentPagerAdapter(mFragMan);
        mPager.setAdapter(mPagerAdapter);  
        
        // Maps the ayah number to a page, the reverse of the fragment's shift. For example, ayah 5
        // of sura 2 stays page 5, and ayah 5 without a basmala ayah becomes page 4.
        int ayahPosOnList = QuranInfo.getInstance().getAyahNumber();
		
		// Without a basmala ayah, step back one position
		if (!QuranInfo.getInstance().hasBasmalaAyah()) {
			--ayahPosOnList;
		}
		
		// To view the basmala verse, step back one more position
		if (QuranInfo.getInstance().isGotoBasmalaAyah()) {
			--ayahPosOnList;
    		// The flag is cleared so that it applies only to this one opening of the pager.
    		QuranInfo.getInstance().setGotoBasmalaAyah(false);
		}
    	
        mPager.setCurrentItem(ayahPosOnList);
        
        hideActionBar();
        setTitleBackgroundColor();
	}
	
    private void setTitleBackgroundColor() {
        int bgColor = QuranSettings.getTabBackgroundDrawable(this);
        int textColor = QuranSettings.getTextColor(this);
        int textSize = QuranSettings.getTranslationTextSize(this);

        PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.compare_pager_title_strip);
        tabStrip.setBackgroundResource(bgColor);
        tabStrip.setTextColor(textColor);

        // Tab titles use a text size 3sp smaller than the translation text
        tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 3);
        
        tabStrip.setTabIndicatorColor(textColor);
        
    }

    @SuppressLint("NewApi")
	private void hideActionBar() {
        // The action bar API only exists from Honeycomb on, and getActionBar can return null,
        // hence both checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar mActionBar = getActionBar();
            if (mActionBar != null) {
				mActionBar.hide();
            }
        }
    }
}
