/*
 * Hosts the reading pager, one sura per page, opened at QuranInfo's current sura. onCreate stores
 * the default reading translation in QuranInfo before the pager is built, because each
 * ReadVerseFragment looks that translation up while creating its view. The options menu lists
 * downloaded translations. Choosing one records the sura and the visible ayah as a last-read
 * point, then rebuilds the pager so every page is recreated in the new translation and scrolled
 * back to where it was.
 */
package com.tr.melvono.kiyas.ui.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranSettings;

import java.util.ArrayList;

public class ReadVerseTabActivity extends FragmentActivity {
	private ReadVerseFragmentPagerAdapter mPagerAdapter = null;
	private ViewPager mPager;
	private FragmentManager mFragMan;

	/**
	 * Holds the translation id taken from the info table, or -1 when the table has no row.
	 */
	int activeTranslationForRead = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_tab_main);

		setDefaultActiveTranslation();
		showTabbedView();
	}

	@Override
	protected void onResume() {
		super.onResume();

		String[] suraNames = getBaseContext().getResources()
				.getStringArray(R.array.sura_names);

		if (QuranInfo.getInstance().getSuraNames() == null) {
			QuranInfo.getInstance().setSuraNames(suraNames);
		}
	}

	private void setDefaultActiveTranslation() {
		// Set default active translation
		InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
		if (info != null) {
			activeTranslationForRead = info.getActive_translation();
		} else {
			activeTranslationForRead = -1;
		}
		QuranInfo.getInstance().setActiveTranslationForRead(
				activeTranslationForRead);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it is prepared, so translations downloaded since the last
		// time appear. Each item id is the translation id, which onOptionsItemSelected matches
		// against.
		menu.clear();

		ArrayList<TranslationDO> translationsList;
		translationsList = InfoDBHandler.getInstance()
				.getDownloadedTranslations();
		// Add downloaded translation list into menu
		int order = 1;
		for (TranslationDO translation : translationsList) {
			int id = translation.getId();
			menu.add(Menu.NONE, id, order++, translation.getTranslator());
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The current sura is saved first so that showTabbedView reopens the pager on the same
		// page.
		QuranInfo.getInstance().setSuraNumber(mPager.getCurrentItem() + 1);

		ArrayList<TranslationDO> translationsList = InfoDBHandler
				.getInstance().getDownloadedTranslations();
		for (TranslationDO translation : translationsList) {
			if (item.getItemId() == translation.getId()) {
				QuranInfo.getInstance().setActiveTranslationForRead(
						translation.getId());
				// The shown page's list: the pages beside it hold lists with the same id.
				ListView mListView = (ListView) ((Fragment) mPagerAdapter.instantiateItem(mPager,
						mPager.getCurrentItem())).getView().findViewById(R.id.readVersesTabView);
				// Stores the ayah of the first visible row: row n is ayah n below a basmala row,
				// n + 1 without one. ReadVerseFragment turns it back into a list index.
				QuranInfo.getInstance().setAyahNumber(
						mListView.getFirstVisiblePosition() + (QuranInfo.getInstance().hasBasmalaAyah() ? 0 : 1));
				QuranInfo.getInstance().setLastReadPointSelected(true);
				// Putting in a new adapter recreates the pages, and the matching sura's fragment
				// then uses the last-read point saved above to restore the scroll.
				showTabbedView();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	private void showTabbedView() {
		mPager = (ViewPager) findViewById(R.id.read_pager);
		mFragMan = getSupportFragmentManager();
		mPagerAdapter = new ReadVerseFragmentPagerAdapter(mFragMan);
		mPager.setAdapter(mPagerAdapter);
		// Sura numbers are one-based and pages zero-based, so sura 2 opens page 1.
		mPager.setCurrentItem(QuranInfo.getInstance().getSuraNumber() - 1);

		hideActionBar();
		setTitleBackgroundColor();
	}

	private void setTitleBackgroundColor() {
		int bgColor = QuranSettings.getTabBackgroundDrawable(this);
		int textColor = QuranSettings.getTextColor(this);
		int textSize = QuranSettings.getTranslationTextSize(this);

		PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.read_pager_title_strip);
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
