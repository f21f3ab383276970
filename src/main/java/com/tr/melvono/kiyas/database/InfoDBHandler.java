/*
 * Manages the versioned settings database, which has two tables. A single info row holds the
 * active translation, first-check flag, last read point and font. The prop table lists
 * translations with their file names, sizes and active and downloaded flags. checkAndCreateDB
 * installs the current file from assets, deleting older versions and flagging translations whose
 * files are already present. Prop rows are parsed once into a cached list that the translation
 * getters share until updateDownloadedTranslation clears _isParsed; getInstance hands out one
 * shared handler.
 */
package com.tr.melvono.kiyas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.utils.FileOperations;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InfoDBHandler extends DatabaseHandler {
	private static InfoDBHandler _instance = null;
	/**
	 * Cache of the prop rows; the same ArrayList object is cleared and refilled by each parse, so
	 * a reference returned by getTranslations sees later reparses.
	 */
	private ArrayList<TranslationDO> list =new ArrayList<TranslationDO>();
	private boolean _isParsed = false;
	
	public InfoDBHandler() {
		super(Constants.NEW_INFO_DB_NAME);
	}

	public void checkAndCreateDB(Context c) {
		String db_dir = FileOperations.getQuranDatabaseDirectory();
		boolean isDatabaseExist = checkDatabaseFileOnDisk(db_dir,
				Constants.NEW_INFO_DB_NAME);
		/*
		 * If database not exist on disk, copy database file
		 */
		if (!isDatabaseExist) {
			// The install steps run only when makeQuranDatabaseDirectory returns true; otherwise
			// nothing is copied and a later call checks again.
			boolean is_directory_created = FileOperations
					.makeQuranDatabaseDirectory();
			/*
			 * If database directory not exist, create database directory and
			 * copy file
			 */
			if (is_directory_created) {
				// Old files go first because the match is a plain substring test: the new name
				// "meal_info4.db" also contains "meal_info", so deleting after the copy would
				// remove the new file.
				removeOldInfoDatabases(db_dir);
				formDatabaseFile(c, db_dir, Constants.NEW_INFO_DB_NAME);
				// Runs after the copy because it reads the new file's prop table and flags the
				// translation files already in the directory as downloaded.
				registerTranslationsOnDirectory(db_dir);
			}
		}
	}

	private void removeOldInfoDatabases(String db_dir) {
		File f = new File(db_dir);
		File[] files = f.listFiles();

		for (int i = 0; i < files.length; i++) {
			if (files[i].getName().contains(Constants.INFO_DB_NAME)) {
				files[i].delete();
			}
		}
	}

	private void registerTranslationsOnDirectory(String db_dir) {

		List<String> file_names = new ArrayList<String>();
		File f = new File(db_dir);
		File[] files = f.listFiles();

		// Only bare names are collected, so a translation counts as present only when its
		// db_file_name equals one of them exactly.
		for (int i = 0; i < files.length; i++) {
			file_names.add(files[i].getName());
		}
		
		getTranslations();

		for (TranslationDO item : list) {
			if (file_names.contains(item.getDbFileName())) {
				item.setDownloaded(true);
				updateDownloadedTranslation(item);
			}
		}

	}
	public List<String> getDownloadedTranslators(){
		if(!_isParsed){
			parseTranslations();
		}	
		
		List<String> translatorList = new ArrayList<String>();
		for(TranslationDO trObject: list){
			if(trObject.isDownloaded()){
				translatorList.add(trObject.getTranslator());
			}
		}
		return translatorList;
	}

	public static InfoDBHandler getInstance() {

		if (_instance == null)
			_instance = new InfoDBHandler();

		return _instance;
	}

	/**
	 * Returns null when the database cannot be opened and an all-zero InfoDO when the table is
	 * empty; only the first row is read. Indexes follow the projection, where 2 is verse and 3 is
	 * sura.
	 */
	public InfoDO getInfoTableRow() {
		InfoDO row = null;
		if (validDatabase() || reopenDatabase()) {

			row = new InfoDO();
			Cursor c = retrieveInfoDBRow();

			c.moveToFirst();
			if (!c.isAfterLast()) {
				row.setActive_translation(c.getInt(0));
				row.setFirst_db_check(c.getInt(1));
				row.setLast_read_point_sura(c.getInt(3));
				row.setLast_read_point_verse(c.getInt(2));
				row.setLast_read_point_view_mode(c.getInt(4));
				row.setActive_font(c.getInt(5));
			}
			if (c != null)
				c.close();

		}
		return row;
	}

	/**
	 * If translator downloaded, return active translation, otherwise return last added translation
	 * @param id Active translation id
	 * @return translation or NULL if none downloaded
	 */
	public TranslationDO getActiveTranslation(int id) {
		if (validDatabase() || reopenDatabase()) {
			
			ArrayList<TranslationDO> list = getDownloadedTranslations();

			for (TranslationDO item : list) {
				if (item.getId() == id) {
					return item;
				}
			}
			
			TranslationDO item = null;
			// Worked case: the downloaded ids are 3, 8 and 12, and id 5 is asked for. Nothing
			// matches, so the item with id 12 is returned and position 3 is passed on;
			// updateActiveTranslationForRead turns that back into id 12 and stores it.
			if(list.size() > 0){
				item = list.get(list.size()-1);
				//Update database for active status
				updateActiveTranslationForRead(list.size());
				
			}
			return item;
		}
		return null;
	}
	
	/**
	 * Returns the cached list itself, ordered downloaded rows first, then by translator name
	 * ascending.
	 */
	public ArrayList<TranslationDO> getTranslations() {
		
		if (!_isParsed) {
			parseTranslations();
		}
		return list;
	}
	
	/**
	 * A new list, but its elements are the cached objects, so changing one changes the cache.
	 */
	public ArrayList<TranslationDO> getDownloadedTranslations() {
		if (!_isParsed) {
			parseTranslations();
		}
		
		ArrayList<TranslationDO> translationsList = new ArrayList<TranslationDO>();
		for (TranslationDO translationDO : list) {
			if(translationDO.isDownloaded()){
				translationsList.add(translationDO);
			}
		}
		return translationsList;
	}

	public void parseTranslations() {

		Cursor c = retrieveTranslations();
		list.clear();

		c.moveToFirst();
		while (!c.isAfterLast()) {
			TranslationDO object = new TranslationDO();
			object.setId(c.getInt(0));
			object.setTranslator(c.getString(1));
			object.setDbFileName(c.getString(2));
			object.setActive(c.getInt(3) == 1);
			object.setDownloaded(c.getInt(4) == 1);
			object.setSize(c.getInt(5));
			list.add(object);

			c.moveToNext();

		}

		if (c != null)
			c.close();

		_isParsed = true;

	}
	
	private Cursor retrieveInfoDBRow(){
		Cursor cursor= null;
		if(validDatabase() || reopenDatabase()){

			cursor = _mDatabase.query(Constants.TABLE_INFO,
					new String[]{Constants.COL_ACTIVE_TRANSLATION, Constants.COL_FIRST_DB_CHECK, Constants.COL_READ_POINT_VERSE, Constants.COL_READ_POINT_SURA, Constants.COL_READ_POINT_VIEW_MODE, Constants.COL_ACTIVE_FONT},
					null, 
					null, 
					null, 
					null, 
					null);
		}
		return cursor;
	}
	
	
	private Cursor retrieveTranslations(){
		Cursor cursor= null;
		if(validDatabase() || reopenDatabase()){

			cursor = _mDatabase.query(Constants.TABLE_PROPERTIES,
					new String[]{Constants.COL_ID, Constants.COL_TRANSLATOR, Constants.COL_DB_FILE_NAME, Constants.COL_IS_ACTIVE, Constants.COL_IS_DOWNLOADED, Constants.COL_SIZE},
					Constants.COL_ID + ">0", 
					null, 
					null, 
					null, 
					Constants.COL_IS_DOWNLOADED + " DESC, " + Constants.COL_TRANSLATOR + " ASC");
		}
		return cursor;
	}
	
	
	
	
	/**
	 * Writes is_active for each given item by id; rows not in the list keep their value. It uses
	 * _mDatabase without a check, needs an open connection and leaves _isParsed as it is.
	 */
	public void updateActiveTranslations(ArrayList<TranslationDO> list){
		for(TranslationDO translationDO : list){
			ContentValues values = new ContentValues();
			values.put(Constants.COL_IS_ACTIVE, translationDO.isActive() ? 1 : 0);
			_mDatabase.update(Constants.TABLE_PROPERTIES, values , Constants.COL_ID + "=" + translationDO.getId(), null);
		}
	}
	
	/**
	 * Also uses the connection unchecked; in registerTranslationsOnDirectory, getTranslations has
	 * just opened it.
	 */
	public void updateDownloadedTranslation(TranslationDO item){
		ContentValues values = new ContentValues();
		values.put(Constants.COL_IS_DOWNLOADED, item.isDownloaded() ? 1 : 0);
		_mDatabase.update(Constants.TABLE_PROPERTIES, values , Constants.COL_ID + "=" + item.getId(), null);
		_isParsed = false;
	}
	
	/**
	 * Takes a 1-based position in the downloaded list and stores that item's id; with nothing
	 * downloaded the number itself is written. The update has no where clause, so every info row
	 * changes.
	 */
	public void updateActiveTranslationForRead(int activeTranslation){
		
		ArrayList<TranslationDO> list = getDownloadedTranslations();
		if(list.size() > 0){
			TranslationDO item = list.get(activeTranslation-1);
			activeTranslation = item.getId();
		}

		ContentValues values = new ContentValues();
		values.put(Constants.COL_ACTIVE_TRANSLATION, activeTranslation);
		_mDatabase.update(Constants.TABLE_INFO, values , null, null);
	}
	
	/**
	 * Writes all six columns, so an InfoDO from the no-argument constructor sets every setting to
	 * 0; changing one setting needs a row first read by getInfoTableRow.
	 */
	public void updateInfoDBRow(InfoDO row){
		if(validDatabase() || reopenDatabase()){
			ContentValues values = new ContentValues();
			
			values.put(Constants.COL_FIRST_DB_CHECK, row.getFirst_db_check());
			values.put(Constants.COL_ACTIVE_TRANSLATION, row.getActive_translation());
			values.put(Constants.COL_READ_POINT_SURA, row.getLast_read_point_sura());
			values.put(Constants.COL_READ_POINT_VERSE, row.getLast_read_point_verse());
			values.put(Constants.COL_READ_POINT_VIEW_MODE, row.getLast_read_point_view_mode());
			values.put(Constants.COL_ACTIVE_FONT, row.getActive_font());
			
			_mDatabase.update(Constants.TABLE_INFO, values , null ,null);
		}
	}
	

}
