/*
 * Supplies the compare pager with one CompareVerseFragment per verse of the current sura, plus a
 * leading basmala page in most suras. The page count and titles are computed from QuranInfo's
 * current sura each time they are asked for.
 */
package com.tr.melvono.kiyas.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.tr.melvono.kiyas.utils.QuranInfo;

public class CompareVerseFragmentPagerAdapter extends FragmentStatePagerAdapter
{
	 public CompareVerseFragmentPagerAdapter(FragmentManager fm) {
	     super(fm);
	 }

	 @Override
	 public Fragment getItem(int position) {
	     CompareVerseFragment myFragment = new CompareVerseFragment();

	     Bundle data = new Bundle();
	     data.putInt("current_page", position);
	     myFragment.setArguments(data);

	     return myFragment;
	 }

	 @Override
	 public int getCount() {
		 int suraNumber = QuranInfo.getInstance().getSuraNumber();
		 // Counts the verses plus one basmala page; a sura of 7 verses gives 8 pages, or 7 when it
		 // is sura 1 or 9.
		 int numberOfAyah = QuranInfo.getInstance().getNumAyahs(suraNumber) + 1;
		 
		 // Sura fatiha (1) & tawbah(9) have no extra basmala tab
		 numberOfAyah = (suraNumber == 1) || (suraNumber == 9) ? --numberOfAyah : numberOfAyah;
		 
		 return numberOfAyah;
	 }

	 @Override
	 public CharSequence getPageTitle(int position) {
		 
		 int suraNumber = QuranInfo.getInstance().getSuraNumber();
		 int totalAyahNumber = QuranInfo.getInstance().getNumAyahs(suraNumber);		 
		 String suraName = QuranInfo.getInstance().getSuraNames()[suraNumber - 1];
		 
		 // Sura fatiha (1) & tawbah(9) is not having extra basmala verse, so increment position by 1
		 position = (suraNumber == 1) || (suraNumber == 9) ? ++position : position;
		 
		 return suraName + " " + position + " / " + totalAyahNumber;
	 }
}
