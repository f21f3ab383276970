/*
 * Checks that preference changes made in the settings screen are stored and change what later
 * screens show. After the preferences are changed, each test launches a fresh sura screen, so the
 * values are read back on creation. The font test works through an activity controller, pausing
 * and stopping the chooser before checking the stored value. Helpers set a list preference
 * directly and move the seek bar inside a text size dialog. Others read a view's background
 * resource or typeface family through Robolectric shadows.
 */
package com.tr.melvono.kiyas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.view.PagerTabStrip;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.SetArabicFontActivity;
import com.tr.melvono.kiyas.ui.SettingsActivity;
import com.tr.melvono.kiyas.ui.SuraScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTestBase {

	@Test
	public void settingsAreSavedAndShown() {
		SuraScreenActivity start = launch();
		shadowOf(start).clickMenuItem(R.id.settings_menu_item);
		SettingsActivity settings = next(start, SettingsActivity.class);
		// Colour style 5 is the fifth row of the table in the next test: a black background with
		// white text, which the asserts after the relaunch check.
		choose(settings, R.string.prefs_color_style, "5");
		choose(settings, R.string.prefs_sura_order, "2");
		choose(settings, R.string.prefs_read_mode, "2");
		// The progress values 7 and 10 are checked only through their effect: size 22 on the sura
		// title and 25 on the Arabic font rows.
		slide(settings, R.string.prefs_translation_text_size, 7);
		slide(settings, R.string.prefs_arabic_text_size, 10);

		// A new sura screen is launched so the stored preferences are read when it is created.
		start = launch();
		assertEquals(R.drawable.black_bg_drawable, background(start.findViewById(R.id.linearLayoutSuraScreen)));
		ListView list = (ListView) start.findViewById(R.id.suraListView);
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sura_title1);
		// Sura order 2 puts sura 96 first.
		assertEquals("96. Al-Alaq", title.getText().toString());
		assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		assertEquals(22f, title.getTextSize(), 0.01f);
		// With read mode 2, tapping a row opens the read screen rather than the compare screen.
		click(list, 0);
		next(start, ReadVerseTabActivity.class);

		ActivityController<SetArabicFontActivity> fonts = fromSettings(start,
				R.string.prefs_title_arabic_font, SetArabicFontActivity.class);
		ListView fontList = (ListView) fonts.get().findViewById(R.id.arabicFontRadioListView);
		assertEquals(25f, ((TextView) fontList.getAdapter().getView(0, null, fontList)).getTextSize(), 0.01f);
	}

	@Test
	public void colourStylesGiveBackgroundTabAndText() {
		// One row per colour style, 1 to 7: the sura screen background, the compare tab strip
		// background and the text colour. The same colour is also expected as the tab indicator.
		int[][] styles = {
				{ R.drawable.yellow_bg_drawable, R.drawable.orange_tab_bg_drawable, R.color.black_color },
				{ R.drawable.white_bg_drawable, R.drawable.lightgray_tab_bg_drawable, R.color.black_color },
				{ R.drawable.grey_bg_drawable, R.drawable.lightgray_tab_bg_drawable, R.color.black_color },
				{ R.drawable.grey_bg_drawable, R.drawable.lightgray_tab_bg_drawable, R.color.blue_text_color },
				{ R.drawable.black_bg_drawable, R.drawable.gray_tab_bg_drawable, R.color.white_color },
				{ R.drawable.black_bg_drawable, R.drawable.gray_tab_bg_drawable, R.color.green_text_color },
				{ R.drawable.green_bg_drawable, R.drawable.green_tab_bg_drawable, R.color.white_color } };
		for (int style = 1; style <= 7; style++) {
			// The style is stored as a string, so "" + style turns 1..7 into "1".."7".
			setPref(R.string.prefs_color_style, "" + style);
			SuraScreenActivity start = launch();
			// Styles count from 1 and table rows from 0, hence style - 1.
			int[] expected = styles[style - 1];
			assertEquals(expected[0], background(start.findViewById(R.id.linearLayoutSuraScreen)));
			ListView list = (ListView) start.findViewById(R.id.suraListView);
			assertEquals(start.getResources().getColor(expected[2]), ((TextView) list.getAdapter()
					.getView(0, null, list).findViewById(R.id.tv_sura_text)).getCurrentTextColor());
			// The last argument of open selects the screen: 1 gives the compare screen here, and 2
			// gives the read screen in other tests.
			CompareVerseTabActivity compare = open(start, 2, 1, 1);
			assertEquals(expected[1], background(compare.findViewById(R.id.compare_pager_title_strip)));
			assertEquals(start.getResources().getColor(expected[2]),
					((PagerTabStrip) compare.findViewById(R.id.compare_pager_title_strip)).getTabIndicatorColor());
		}
	}

	@Test
	public void arabicFontIsSavedAndUsedByArabicRows() throws Exception {
		SuraScreenActivity start = launch();
		download(start, "Arabic (original)");
		ActivityController<SetArabicFontActivity> fonts = fromSettings(start,
				R.string.prefs_title_arabic_font, SetArabicFontActivity.class);
		ListView list = (ListView) fonts.get().findViewById(R.id.arabicFontRadioListView);
		// There are 11 fonts, and before any choice the row at position 4 is checked.
		assertEquals(11, list.getCount());
		assertEquals(4, list.getCheckedItemPosition());
		CheckedTextView row = (CheckedTextView) list.getAdapter().getView(10, null, list);
		assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf", family(row));

		// Choosing row 2 leads to a stored font of 3, one more than the position, once the chooser
		// has been paused and stopped.
		click(list, 2);
		fonts.pause().stop();

		assertEquals(3, InfoDBHandler.getInstance().getInfoTableRow().getActive_font());
		// Arabic rows on the read screen take the chosen typeface, so row 2's
		// DejaVuSans-ExtraLight shows up there.
		ListView verses = (ListView) ((ReadVerseTabActivity) open(start, 1, 1, 2)).findViewById(R.id.readVersesTabView);
		assertEquals("fonts/DejaVuSans-ExtraLight.ttf",
				family((TextView) verses.getAdapter().getView(0, null, verses).findViewById(R.id.tv_translation_text)));
	}

	/**
	 * Sets the value straight on the ListPreference found by its key string, without opening its
	 * dialog.
	 */
	private static void choose(SettingsActivity settings, int key, String value) {
		((ListPreference) settings.findPreference(settings.getString(key))).setValue(value);
	}

	/** Moves a text size preference's seek bar by progress and confirms the dialog. */
	private static void slide(SettingsActivity settings, int key, int progress) {
		// Clicking the preference shows its dialog, which then becomes the latest dialog
		// Robolectric has recorded.
		Preference preference = settings.findPreference(settings.getString(key));
		preference.performClick(settings.getPreferenceScreen());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The seek bar is found by walking the dialog's decor view tree.
		seekBar(dialog.getWindow().getDecorView()).setProgress(progress);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Depth-first search that returns the first SeekBar found, or null when the tree holds none. A
	 * view that is neither a SeekBar nor a ViewGroup fails the loop's instanceof check at once.
	 */
	private static SeekBar seekBar(View view) {
		if (view instanceof SeekBar)
			return (SeekBar) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = seekBar(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Returns the drawable resource id the background was created from, so it can be compared with
	 * R.drawable ids.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/**
	 * Reads the font description's family name from the typeface shadow; the asserts compare it
	 * with a font file path.
	 */
	private static String family(TextView text) {
		return shadowOf(text.getTypeface()).getFontDescription().getFamilyName();
	}
}
