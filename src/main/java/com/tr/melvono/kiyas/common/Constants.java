/*
 * Collects the app-wide constants: the search modes, the number of suras, text size values,
 * integer codes for sura ordering and view modes, and the names of the database files, tables and
 * columns. The database handlers build their paths, queries and content values from these names. A
 * value changed here changes which file or column SQLite reads and writes.
 */
package com.tr.melvono.kiyas.common;

public class Constants {
	
	public enum SearchTypes {
		EXACT_PHRASE,
		ANY_WORDS,
		ALL_WORDS
	}
	
	public final static int SURAS_COUNT = 114;
	public final static int DB_FILE_VERSION = 4;
	public final static int DEFAULT_ARABIC_TEXT_SIZE = 5;
	public final static int DEFAULT_TRANSLATION_TEXT_SIZE = 3;

	public final static int MIN_TEXT_SIZE = 15;
	public final static int MAX_TEXT_SIZE = 30;


	public final static int NO_OF_FRAGMENTS_TO_FAST_NAVIGATION = 10;
	//sura order constants
	public final static int NUMBER_ORDER = 1;
	public final static int REVELATION_ORDER = 2;
	public final static int ALPHABETIC_ORDER = 3;
	
	//view mode constants
	public final static int BASMALA_VIEW_MODE = 0;
	public final static int COMPARE_VIEW_MODE = 1;
	public final static int READ_VIEW_MODE = 2;
	public final static int BOOKMARK_VIEW_MODE = 3;
	public final static int SEARCH_VIEW_MODE = 4;
	public final static int INDEX_VIEW_MODE = 5;
	public final static int ASMAULHUSNA_VIEW_MODE = 6;
	
	
	//Constants for Databases
	public static String DB_FILES_URL = "http://quran-data.example/quran_db";
	
	
	public static String INFO_DB_NAME = "meal_info";
	public static String INFO_DB_NAME_EXT = ".db";
	/**
	 * Built from the three values above, so with DB_FILE_VERSION 4 it reads "meal_info4.db".
	 * Raising the version makes InfoDBHandler.checkAndCreateDB miss the file, delete each file
	 * whose name contains INFO_DB_NAME and copy the new one from assets.
	 */
	public static String NEW_INFO_DB_NAME = INFO_DB_NAME + DB_FILE_VERSION + INFO_DB_NAME_EXT;
		

	
	public static String BOOKMARK_DB_NAME = "bookmark.db";
	
	public static String ARABIC_ORIGINAL_DB_NAME = "meal_000.db";
	public static String ENGLISH_WORDBYWORD_TRANSLATION_DB_NAME = "meal_040.db";
	
	
	public static String QURAN_DB_BASE_DIR = "/kiyas";
	public static String QURAN_DB_DIR = "/databases";
	public static String TABLE_BOOKMARK = "bookmark";
	public static String TABLE_VERSES = "verses";
	
	/**
	 * The bookmark query reads these three as its first columns, in the order sura, ayah, text.
	 */
	public static String COL_SURA = "sura";
	public static String COL_AYAH = "ayah";
	public static String COL_TEXT = "text";
	
	public static String COL_TRANSLATOR_ID = "translator_id";
	public static String TABLE_PROPERTIES = "prop";
	public static String COL_TRANSLATOR = "translator";
	public static String COL_DB_FILE_NAME = "db_file_name";
	public static String COL_ID = "id";
	public static String COL_IS_ACTIVE = "is_active";
	public static String COL_IS_DOWNLOADED = "is_downloaded";
	public static String COL_SIZE = "size";
	
	/**
	 * Settings table read as one row; InfoDBHandler updates it without a where clause, so every
	 * row in it changes.
	 */
	public static String TABLE_INFO = "info";
	public static String COL_ACTIVE_TRANSLATION = "active_translation";
	public static String COL_FIRST_DB_CHECK = "first_db_check";
	
	public static String COL_READ_POINT_VERSE = "last_read_point_verse";
	public static String COL_READ_POINT_SURA = "last_read_point_sura";
	public static String COL_READ_POINT_VIEW_MODE = "last_read_point_view_mode";

	public static String COL_ACTIVE_FONT = "active_font";
	
	
	
}
