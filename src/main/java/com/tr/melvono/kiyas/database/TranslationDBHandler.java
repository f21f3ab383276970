/*
 * Reads verse rows (sura, ayah, text) from one translation or Arabic database and turns them into
 * VerseDO objects. Each list-building method pairs with a Cursor method: searchWord uses
 * searchWordInVerses, getVerseText uses getVerse and getVersesText uses getVerses. The builders
 * read columns by index, 0 sura, 1 ayah and 2 text, matching the projection each query asks for.
 * Before querying, each Cursor method checks the inherited database with validDatabase, tries
 * reopenDatabase if that fails, and returns null when both fail.
 */
package com.tr.melvono.kiyas.database;

import android.database.Cursor;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.VerseDO;

import java.util.ArrayList;
import java.util.List;

public class TranslationDBHandler extends DatabaseHandler
{
	/**
	 * The translator id and name are stored only to be handed back or put into verse titles; they
	 * play no part in the queries.
	 */
	private int _translatorId=0;
	private String _translator;
	private boolean _isArabic = false;
	private boolean _isWordByWord = false;

	/**
	 * The two flags are fixed here by comparing the database name with two constants, so a handler
	 * for the Arabic original reports isArabic true and the word-by-word English one reports
	 * isWordByWord true.
	 */
	public TranslationDBHandler(String databaseName, String translator,int trId)
	{
		super(databaseName);
		_isArabic = databaseName.equals(Constants.ARABIC_ORIGINAL_DB_NAME);
		_isWordByWord = databaseName.equals(Constants.ENGLISH_WORDBYWORD_TRANSLATION_DB_NAME);
		_translator = translator;
		_translatorId = trId;
	}

	public ArrayList<VerseDO> searchWord(String searchWord, int sura,
			Constants.SearchTypes searchType) {

		ArrayList<VerseDO> vdoList = new ArrayList<VerseDO>();
		Cursor c = searchWordInVerses(searchWord, sura, searchType);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			VerseDO vdo = new VerseDO();
			vdo.setText(c.getString(2));
			// Search titles carry only "sura:ayah", e.g. "2:255", without the translator name that
			// getVerseText and getVersesText append.
			vdo.setTitle(c.getInt(0) + ":" + c.getInt(1));
			vdo.setVerseNo(c.getInt(1));
			vdo.setSuraNo(c.getInt(0));

			vdoList.add(vdo);
			c.moveToNext();
		}
		if (c != null) {
			c.close();
		}

		return vdoList;
	}

	public Cursor searchWordInVerses(String searchWord, int sura,
			Constants.SearchTypes searchType) {
		Cursor c = null;

		if (!validDatabase())
			if (!reopenDatabase())
				return c;

		// Splitting on a single space means two spaces in a row give an empty word, whose pattern
		// "%%" matches every row with non-null text.
		String[] words = searchWord.split(" ");

		List<String> queryParams = new ArrayList<String>();
		String queryStr = "";
		switch (searchType) {
		case EXACT_PHRASE:
			queryStr += Constants.COL_TEXT + " like ? ";
			queryParams.add("%" + searchWord + "%");
			break;
		// Example: "light mercy" builds "(COL_TEXT like ? or COL_TEXT like ? )" with "%light%" and
		// "%mercy%"; the parentheses keep the optional sura test below applied to the whole OR
		// group.
		case ANY_WORDS:
			queryStr += "(";
			for (int i = 0; i < words.length; ++i) {
				String w = words[i];
				queryStr += Constants.COL_TEXT + " like ? ";
				queryParams.add("%" + w + "%");
				if (i + 1 != words.length)
					queryStr += " or ";
			}
			queryStr += ")";
			break;
		// The words are joined with AND and need no parentheses, because the optional sura test is
		// also joined with AND.
		case ALL_WORDS:
			for (int i = 0; i < words.length; ++i) {
				String w = words[i];
				queryStr += Constants.COL_TEXT + " like ? ";
				queryParams.add("%" + w + "%");
				if (i + 1 != words.length)
					queryStr += " and ";
			}
			break;
		}

		// A sura of zero or less searches every sura; otherwise the number is bound as a string
		// parameter, e.g. 2 becomes "2".
		if (0 < sura) {
			queryStr += " and " + Constants.COL_SURA + " = ?";
			queryParams.add("" + sura);
		}

		// Rows come back ordered by sura, then ayah, so the list searchWord builds is in reading
		// order.
		c = _mDatabase.query(Constants.TABLE_VERSES, new String[] {
				Constants.COL_SURA, Constants.COL_AYAH, Constants.COL_TEXT },
				queryStr,
				queryParams.toArray(new String[queryParams.size()]), null,
				null, Constants.COL_SURA + "," + Constants.COL_AYAH);

		return c;
	}

	/**
	 * When the cursor is null or has no row, the VerseDO is returned as freshly constructed, with
	 * none of its fields set.
	 */
	public VerseDO getVerseText(int sura, int ayah) {
		VerseDO vdo = new VerseDO();
		Cursor c = getVerse(sura, ayah);
		if (c != null) {
			if (c.moveToFirst()) {
				vdo.setText(c.getString(2));
				vdo.setTitle(c.getInt(0) + ":" + c.getInt(1) + " " + _translator);
				vdo.setVerseNo(c.getInt(1));
				vdo.setSuraNo(c.getInt(0));
			}
			if (c != null) {
				c.close();
			}
		}

		return vdo;
	}

	/**
	 * The ints are concatenated into the selection instead of bound, giving e.g. "(sura=2 and
	 * ayah=255)" with the column names from Constants.
	 */
	public Cursor getVerse(int sura, int ayah) {
		Cursor c = null;
		if (validDatabase() || reopenDatabase())
			c = _mDatabase.query(Constants.TABLE_VERSES, new String[] {
					Constants.COL_SURA, Constants.COL_AYAH, Constants.COL_TEXT },
					"(" + Constants.COL_SURA + "=" + sura + " and "
							+ Constants.COL_AYAH + "=" + ayah + ")", null,
					null, null, null);
		return c;
	}

	public ArrayList<VerseDO> getVersesText(int sura, int ayahMin, int ayahMax) {
		VerseDO vdo;
		ArrayList<VerseDO> vdoList = new ArrayList<VerseDO>();
		Cursor c = getVerses(sura, ayahMin, ayahMax);
		if (c != null) {
			c.moveToFirst();
			while (!c.isAfterLast()) {
				vdo = new VerseDO();
				vdo.setText(c.getString(2));
				vdo.setTitle(c.getInt(0) + ":" + c.getInt(1) + " " + _translator);
				vdo.setVerseNo(c.getInt(1));
				vdo.setSuraNo(c.getInt(0));
				vdoList.add(vdo);
				c.moveToNext();
			}
			if (c != null) {
				c.close();
			}
		}

		return vdoList;
	}

	/**
	 * Both bounds are inclusive, so ayahMin 1 and ayahMax 7 gives at most seven rows; no sort
	 * order is requested here.
	 */
	public Cursor getVerses(int sura, int ayahMin, int ayahMax) {
		Cursor c = null;
		if (validDatabase() || reopenDatabase())
			c = _mDatabase.query(Constants.TABLE_VERSES, new String[] {
					Constants.COL_SURA, Constants.COL_AYAH, Constants.COL_TEXT },
					"(" + Constants.COL_SURA + "=" + sura + " and "
							+ Constants.COL_AYAH + ">=" + ayahMin + " and "
							+ Constants.COL_AYAH + "<=" + ayahMax + ")", null,
					null, null, null);
		return c;
	}
	
	public boolean isArabic() {
		return _isArabic;
	}
	
	public int getTranslatorId() {
		return _translatorId;
	}

	public String getTranslator() {
		return _translator;
	}
	
	public boolean isWordByWord() {
		return _isWordByWord;
	}
}
