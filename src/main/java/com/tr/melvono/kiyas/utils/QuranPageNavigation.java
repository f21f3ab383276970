/*
 * Starts the app's screens from the calling activity, using explicit intents that carry no extras.
 * Each open method targets one activity class and launches it on top of the caller.
 * openGotoReadPoint writes the position into the shared QuranInfo singleton before choosing a
 * screen, so the read and compare screens depend on that shared state and not on the intent.
 */
package com.tr.melvono.kiyas.utils;

import android.app.Activity;
import android.content.Intent;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.ui.BookmarksActivity;
import com.tr.melvono.kiyas.ui.GotoScreenActivity;
import com.tr.melvono.kiyas.ui.SearchResultScreenActivity;
import com.tr.melvono.kiyas.ui.SearchScreenActivity;
import com.tr.melvono.kiyas.ui.SettingsActivity;
import com.tr.melvono.kiyas.ui.TranslationDownloadScreenActivity;
import com.tr.melvono.kiyas.ui.fragment.CompareVerseTabActivity;
import com.tr.melvono.kiyas.ui.fragment.ReadVerseTabActivity;

public class QuranPageNavigation {

	/**
	 * Opens settings screen activity from current activity
	 * 
	 * @param currentActivity
	 *            Current activity
	 */
	public static void openSettingsScreen(Activity currentActivity) {
		// The target is resolved by class, so the activity must be declared in the app manifest or
		// startActivity throws ActivityNotFoundException.
		Intent settingsScreen = new Intent(currentActivity,
				SettingsActivity.class);
		currentActivity.startActivity(settingsScreen);
	}

	public static void openSearchScreen(Activity currentActivity) {
		Intent searchScreen = new Intent(currentActivity,
				SearchScreenActivity.class);
		currentActivity.startActivity(searchScreen);
	}

	public static void openSearchResultScreen(Activity currentActivity) {
		Intent searchResultScreen = new Intent(currentActivity,
				SearchResultScreenActivity.class);
		currentActivity.startActivity(searchResultScreen);
	}

	public static void openDownloadTranslationsScreen(Activity currentActivity) {
		Intent downloadTranslationsScreen = new Intent(currentActivity,
				TranslationDownloadScreenActivity.class);
		currentActivity.startActivity(downloadTranslationsScreen);
	}

	public static void openCompareTranslationsScreen(Activity currentActivity) {
		Intent compareTranslationsScreen = new Intent(currentActivity,
				CompareVerseTabActivity.class);
		currentActivity.startActivity(compareTranslationsScreen);
	}

	/**
	 * Called directly, this opens the read screen at whatever position QuranInfo already holds,
	 * without the last-read flag that openGotoReadPoint sets.
	 */
	public static void openReadVersesScreen(Activity currentActivity) {
		Intent readVersesScreen = new Intent(currentActivity,
				ReadVerseTabActivity.class);
		currentActivity.startActivity(readVersesScreen);
	}

	public static void openBookmarksScreen(Activity currentActivity) {
		Intent bookmarkScreen = new Intent(currentActivity,
				BookmarksActivity.class);
		currentActivity.startActivity(bookmarkScreen);
	}

	public static void openGotoScreen(Activity currentActivity) {
		Intent gotoScreen = new Intent(currentActivity,
				GotoScreenActivity.class);
		currentActivity.startActivity(gotoScreen);
	}

	/**
	 * The sura and ayah are stored in QuranInfo before any screen starts, so the target reads them
	 * from there, not from the intent. readPoint COMPARE_VIEW_MODE opens the compare screen and
	 * READ_VIEW_MODE the read screen. Any other value only updates the stored position.
	 */
	public static void openGotoReadPoint(Activity currentActivity,
			int suraNumber, int ayahNumber, int readPoint) {

		QuranInfo.getInstance().setSuraNumber(suraNumber);
		QuranInfo.getInstance().setAyahNumber(ayahNumber);

		switch (readPoint) {
		case Constants.COMPARE_VIEW_MODE:
			QuranPageNavigation.openCompareTranslationsScreen(currentActivity);
			break;
		case Constants.READ_VIEW_MODE:
			// Only the read branch sets this flag; the compare branch leaves it as it was.
			QuranInfo.getInstance().setLastReadPointSelected(true);
			QuranPageNavigation.openReadVersesScreen(currentActivity);
			break;
		default:
			break;
		}
	}
}
