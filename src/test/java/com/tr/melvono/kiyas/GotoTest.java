package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.Spinner;

import com.tr.melvono.kiyas.ui.GotoScreenActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;
import com.tr.melvono.kiyas.utils.QuranInfo;

import org.junit.Test;

/**
 * The go-to screen fills its sura spinner in the chosen order and sizes the ayah spinner to the
 * chosen sura. Its button opens compare by default, or read once the mode spinner is changed.
 */
public class GotoTest extends AppTestBase {

	@Test
	public void gotoOpensReadOrCompareAtChosenAyah() {
		SuraScreenActivity start = launch();
		shadowOf(start).clickMenuItem(R.id.goto_ayah_menu_item);
		GotoScreenActivity go = next(start, GotoScreenActivity.class);

		// Order position 1 lists suras by revelation, and that order begins with sura 96.
		select(go, R.id.spinnerGotoSuraOrders, 1);
		Spinner suras = (Spinner) go.findViewById(R.id.spinnerGotoSuraNames);
		assertEquals("96-Al-Alaq", suras.getItemAtPosition(0));
		select(go, R.id.spinnerGotoSuraNames, 0);
		// Sura 96 has 19 ayahs, and ayah spinner position 4 is ayah 5.
		assertEquals(19, ((Spinner) go.findViewById(R.id.spinnerGotoAyahNumber)).getCount());
		select(go, R.id.spinnerGotoAyahNumber, 4);
		go.findViewById(R.id.show_verses_button).performClick();

		CompareVerseTabActivity compare = next(go, CompareVerseTabActivity.class);
		assertEquals(96, QuranInfo.getInstance().getSuraNumber());
		// Compare tab 5 is ayah 5, because sura 96 has its basmala tab at 0.
		assertEquals(5, ((ViewPager) compare.findViewById(R.id.compare_pager)).getCurrentItem());

		select(go, R.id.spinnerGotoReadMode, 1);
		go.findViewById(R.id.show_verses_button).performClick();
		ReadVerseTabActivity read = next(go, ReadVerseTabActivity.class);
		// Read pages are 0-based by sura, so page 95 is sura 96; the ayah number stays at 5.
		assertEquals(95, ((ViewPager) read.findViewById(R.id.read_pager)).getCurrentItem());
		assertEquals(5, QuranInfo.getInstance().getAyahNumber());
	}

	private static void select(GotoScreenActivity go, int spinner, int position) {
		((Spinner) go.findViewById(spinner)).setSelection(position);
		idle();
	}
}
