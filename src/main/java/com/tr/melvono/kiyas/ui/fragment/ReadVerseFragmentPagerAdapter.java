/*
 * Feeds the reading pager one ReadVerseFragment per sura, with Constants.SURAS_COUNT pages in
 * total. Each page is titled with its number and the name from QuranInfo's sura name array.
 */
package com.tr.melvono.kiyas.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.utils.QuranInfo;

public class ReadVerseFragmentPagerAdapter extends FragmentStatePagerAdapter
{
	 public ReadVerseFragmentPagerAdapter(FragmentManager fm) {
	     super(fm);
	 }

	 @Override
	 public Fragment getItem(int position) {
	     ReadVerseFragment myFragment = new ReadVerseFragment();

	     Bundle data = new Bundle();
	     // The fragment gets the one-based sura number: position 0 is sura 1.
	     data.putInt("current_page", position + 1);
	     myFragment.setArguments(data);

	     return myFragment;
	 }

	 @Override
	 public int getCount() {
	     return Constants.SURAS_COUNT;
	 }

	 @Override
	 public CharSequence getPageTitle(int position) {
		 int suraNumber = position + 1;
		 String suraName = QuranInfo.getInstance().getSuraNames()[suraNumber - 1];
		 // Position 0 gives "1. " followed by the first name in the array.
		 return suraNumber + ". " + suraName;
	 }
}
