package com.tr.melvono.kiyas.utils;

import com.tr.melvono.kiyas.common.Constants;

/**
 * The state shared by the screens (current sura and ayah, search inputs, read flags) and the fixed
 * facts of the 114 suras. One instance for the whole process.
 */
public class QuranInfo {

	private static QuranInfo _instance = null;

	/**
	 * Ayah count of each sura, index 0 is sura 1.
	 */
	private static final int[] SURA_NUM_AYAHS = { 7, 286, 200, 176, 120, 165, 206, 75, 129, 109,
			123, 111, 43, 52, 99, 128, 111, 110, 98, 135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60,
			34, 30, 73, 54, 45, 83, 182, 88, 75, 85, 54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49,
			62, 55, 78, 96, 29, 22, 24, 13, 14, 11, 11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56,
			40, 31, 50, 40, 46, 42, 29, 19, 36, 25, 22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5,
			8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3, 5, 4, 5, 6 };

	/**
	 * Page of the standard 604-page print where each sura starts, index 0 is sura 1.
	 */
	private static final int[] SURA_PAGE_START = { 1, 2, 50, 77, 106, 128, 151, 177, 187, 208,
			221, 235, 249, 255, 262, 267, 282, 293, 305, 312, 322, 332, 342, 350, 359, 367, 377, 385,
			396, 404, 411, 415, 418, 428, 434, 440, 446, 453, 458, 467, 477, 483, 489, 496, 499, 502,
			507, 511, 515, 518, 520, 523, 526, 528, 531, 534, 537, 542, 545, 549, 551, 553, 554, 556,
			558, 560, 562, 564, 566, 568, 570, 572, 574, 575, 577, 578, 580, 582, 583, 585, 586, 587,
			587, 589, 590, 591, 591, 592, 593, 594, 595, 595, 596, 596, 597, 597, 598, 598, 599, 599,
			600, 600, 601, 601, 601, 602, 602, 602, 603, 603, 603, 604, 604, 604 };

	/**
	 * The suras revealed in Madinah; every other sura is Makki.
	 */
	private static final int[] MADANI_SURAS = { 2, 3, 4, 5, 8, 9, 13, 22, 24, 33, 47, 48, 49, 55,
			57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 76, 98, 99, 110 };

	/**
	 * Sura numbers in the order of revelation.
	 */
	private static final int[] SURA_REVELATION_ORDER = { 96, 68, 73, 74, 1, 111, 81, 87, 92, 89,
			93, 94, 103, 100, 108, 102, 107, 109, 105, 113, 114, 112, 53, 80, 97, 91, 85, 95, 106,
			101, 75, 104, 77, 50, 90, 86, 54, 38, 7, 72, 36, 25, 35, 19, 20, 56, 26, 27, 28, 17, 10,
			11, 12, 15, 6, 37, 31, 34, 39, 40, 41, 42, 43, 44, 45, 46, 51, 88, 18, 16, 71, 14, 21,
			23, 32, 52, 67, 69, 70, 78, 79, 82, 84, 30, 29, 83, 2, 8, 3, 33, 60, 4, 99, 57, 47, 13,
			55, 76, 65, 98, 59, 24, 22, 63, 58, 49, 66, 64, 61, 62, 48, 5, 9, 110 };

	/**
	 * Sura numbers in the alphabetic order of the sura_names resource.
	 */
	private static final int[] SURA_ALPHABETIC_ORDER = { 80, 93, 44, 51, 100, 46, 33, 87, 96, 6, 21, 8, 29, 7, 103, 90, 2, 98, 85, 89, 113, 48, 1,
			105, 25, 88, 57, 22, 69, 59, 15, 49, 104, 112, 82, 76, 84, 17, 45, 72, 62, 109, 18, 108, 92,
			70, 5, 111, 107, 74, 58, 67, 23, 60, 63, 77, 83, 73, 97, 68, 54, 101, 28, 75, 56, 3, 78, 16,
			53, 27, 114, 110, 79, 4, 24, 13, 55, 30, 61, 37, 32, 91, 94, 26, 42, 64, 66, 102, 81, 65,
			86, 9, 95, 52, 99, 43, 39, 35, 41, 40, 11, 14, 31, 19, 47, 71, 50, 106, 34, 38, 20, 36, 10,
			12 };

	private int suraNumber = 1;
	private int ayahNumber = 1;
	private String[] suraNames = null;

	private String searchedWord = "";
	private int searchedSura = 0;
	private int searchedTranslatorId = 0;
	private Constants.SearchTypes searchType = Constants.SearchTypes.EXACT_PHRASE;

	private int activeTranslationForRead = -1;
	private boolean lastReadPointSelected = false;
	private boolean gotoBasmalaAyah = false;

	public static QuranInfo getInstance() {

		if (_instance == null)
			_instance = new QuranInfo();

		return _instance;
	}

	/**
	 * @param sura 1-based sura number
	 */
	public int getNumAyahs(int sura) {
		return SURA_NUM_AYAHS[sura - 1];
	}

	/**
	 * @param sura 1-based sura number
	 */
	public int getSuraPageStart(int sura) {
		return SURA_PAGE_START[sura - 1];
	}

	/**
	 * @param suraIndex 0-based index, sura number minus 1
	 */
	public boolean getSuraIsMakki(int suraIndex) {
		for (int madani : MADANI_SURAS) {
			if (madani == suraIndex + 1)
				return false;
		}
		return true;
	}

	/**
	 * @param position 1-based position in the order of revelation
	 * @return the sura number at that position
	 */
	public int getSuraRevelationOrder(int position) {
		return SURA_REVELATION_ORDER[position - 1];
	}

	/**
	 * @param position 1-based position in the alphabetic order
	 * @return the sura number at that position
	 */
	public int getSuraAlphabeticOrder(int position) {
		return SURA_ALPHABETIC_ORDER[position - 1];
	}

	/**
	 * Suras 1 and 9 have no extra basmala row or tab; the basmala of sura 1 is its first ayah.
	 */
	public boolean hasBasmalaAyah() {
		return suraNumber != 1 && suraNumber != 9;
	}

	/**
	 * The ayah number holds a compare page position here: it moves forward by
	 * NO_OF_FRAGMENTS_TO_FAST_NAVIGATION, no further than the last page of the sura.
	 */
	public void moveToNextVerseFast() {
		int lastPage = getNumAyahs(suraNumber) - (hasBasmalaAyah() ? 0 : 1);
		ayahNumber = Math.min(ayahNumber + Constants.NO_OF_FRAGMENTS_TO_FAST_NAVIGATION, lastPage);
	}

	/**
	 * Moves the page position back by NO_OF_FRAGMENTS_TO_FAST_NAVIGATION, no further than the first
	 * page.
	 */
	public void moveToPreviousVerseFast() {
		ayahNumber = Math.max(ayahNumber - Constants.NO_OF_FRAGMENTS_TO_FAST_NAVIGATION, 0);
	}

	public int getSuraNumber() {
		return suraNumber;
	}

	public void setSuraNumber(int suraNumber) {
		this.suraNumber = suraNumber;
	}

	public int getAyahNumber() {
		return ayahNumber;
	}

	public void setAyahNumber(int ayahNumber) {
		this.ayahNumber = ayahNumber;
	}

	public String[] getSuraNames() {
		return suraNames;
	}

	public void setSuraNames(String[] suraNames) {
		this.suraNames = suraNames;
	}

	public String getSearchedWord() {
		return searchedWord;
	}

	public void setSearchedWord(String searchedWord) {
		this.searchedWord = searchedWord;
	}

	/**
	 * 0 means every sura.
	 */
	public int getSearchedSura() {
		return searchedSura;
	}

	public void setSearchedSura(int searchedSura) {
		this.searchedSura = searchedSura;
	}

	public int getSearchedTranslatorId() {
		return searchedTranslatorId;
	}

	public void setSearchedTranslatorId(int searchedTranslatorId) {
		this.searchedTranslatorId = searchedTranslatorId;
	}

	public Constants.SearchTypes getSearchType() {
		return searchType;
	}

	public void setSearchType(Constants.SearchTypes searchType) {
		this.searchType = searchType;
	}

	public int getActiveTranslationForRead() {
		return activeTranslationForRead;
	}

	public void setActiveTranslationForRead(int activeTranslationForRead) {
		this.activeTranslationForRead = activeTranslationForRead;
	}

	public boolean isLastReadPointSelected() {
		return lastReadPointSelected;
	}

	public void setLastReadPointSelected(boolean lastReadPointSelected) {
		this.lastReadPointSelected = lastReadPointSelected;
	}

	public boolean isGotoBasmalaAyah() {
		return gotoBasmalaAyah;
	}

	public void setGotoBasmalaAyah(boolean gotoBasmalaAyah) {
		this.gotoBasmalaAyah = gotoBasmalaAyah;
	}
}
