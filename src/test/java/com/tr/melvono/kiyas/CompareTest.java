package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;

import org.junit.Test;

import java.util.Arrays;

/**
 * Checks the compare pager. It has one tab per ayah plus a basmala tab where the sura has one,
 * each tab lists every downloaded translation, and the next and previous menu items jump by a
 * fixed step clamped to the sura's tabs. It also checks that a Fatihah tab keeps its ayah when its
 * view is rebuilt.
 */
public class CompareTest extends AppTestBase {

	@Test
	public void compareShowsEveryActiveTranslationAndMovesTenAyahs() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)", "Turkish (plain)");
		CompareVerseTabActivity compare = open(start, 114, 1, 1);

		ViewPager pager = (ViewPager) compare.findViewById(R.id.compare_pager);
		// An-Nas has 6 ayahs plus a basmala tab at 0, giving 7 tabs; tab 1 is ayah 1.
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("An-Nas 1 / 6", pager.getAdapter().getPageTitle(1));
		assertEquals(Arrays.asList("114:1 English (plain) Say: I seek refuge with the Lord of humankind,",
				"114:1 Turkish (plain) De ki: \u0130nsanlar\u0131n Rabbine s\u0131\u011f\u0131n\u0131r\u0131m,"),
				rows((ListView) compare.findViewById(R.id.compareVersesTabView)));
		shadowOf(compare).clickMenuItem(R.id.nav_next_menu_item);
		// From tab 1 a step of 10 would reach 11, but it is clamped to the last tab, 6 - 0 = 6.
		assertEquals(6, pager.getCurrentItem());

		CompareVerseTabActivity baqarah = open(start, 2, 1, 1);
		pager = (ViewPager) baqarah.findViewById(R.id.compare_pager);
		shadowOf(baqarah).clickMenuItem(R.id.nav_next_menu_item);
		shadowOf(baqarah).clickMenuItem(R.id.nav_next_menu_item);
		// In Al-Baqarah the tab goes 1 → 11 → 21, which shows a step of 10.
		assertEquals(21, pager.getCurrentItem());
		shadowOf(baqarah).clickMenuItem(R.id.nav_previous_menu_item);
		shadowOf(baqarah).clickMenuItem(R.id.nav_previous_menu_item);
		shadowOf(baqarah).clickMenuItem(R.id.nav_previous_menu_item);
		// Going back runs 21 → 11 → 1 → max(-9, 0) = 0, so the lower clamp lands on the basmala
		// tab.
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void fatihahPageKeepsItsAyahWhenItsViewIsMadeAgain() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "English (plain)");
		CompareVerseTabActivity compare = open(start, 1, 2, 1);
		ViewPager pager = (ViewPager) compare.findViewById(R.id.compare_pager);
		// Sura 1 has no basmala tab, so tab 1 is ayah 2.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
		FragmentManager fragments = compare.getSupportFragmentManager();

		// Detaching and attaching the fragment destroys and rebuilds its view, which must still
		// show 1:2.
		fragments.beginTransaction().detach(page).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(page).commit();
		fragments.executePendingTransactions();

		// The first 19 characters are "1:2 " followed by the 15-character translator name.
		assertEquals("1:2 English (plain)", rows((ListView) page.getView()
				.findViewById(R.id.compareVersesTabView)).get(0).substring(0, 19));
	}
}
