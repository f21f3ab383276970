/*
 * Stores the user's bookmarks in a SQLite file in the Quran database directory; checkAndCreateDB
 * copies that file from the app assets when it is absent. getBookmarks turns every row into a
 * BookmarkDO, while insertBookmark and removeBookmark work from an AyahRow. Each call first uses
 * the inherited validDatabase, then reopenDatabase. If both fail, writes do nothing and reads
 * return an empty list.
 */
package com.tr.melvono.kiyas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.AyahRow;
import com.tr.melvono.kiyas.data.BookmarkDO;
import com.tr.melvono.kiyas.utils.FileOperations;

import java.util.ArrayList;

public class BookmarkDBHandler extends DatabaseHandler{
		
	private static BookmarkDBHandler _instance = null;
	
	public BookmarkDBHandler(String databaseName) throws SQLException 
	{
		super(databaseName);
	}
	
	public static BookmarkDBHandler getInstance()
	{
		if(_instance == null)
			_instance = new BookmarkDBHandler(Constants.BOOKMARK_DB_NAME);
	
		return _instance;
	}
	/*
	 * Checks database file on directory, creates database file if not exist
	 */
	public void checkAndCreateDB(Context c){
	
			// This does not create the directory; if it is missing, the asset copy fails, the
			// partial file is deleted and a later call tries again.
			String db_dir = FileOperations.getQuranDatabaseDirectory();
			boolean isDatabaseExist = checkDatabaseFileOnDisk(db_dir, Constants.BOOKMARK_DB_NAME);
			/*
			 * If database not exist on disk, copy database file
			 */
			if(!isDatabaseExist){
					formDatabaseFile(c,db_dir, Constants.BOOKMARK_DB_NAME);
			}
	}

	public ArrayList<BookmarkDO> getBookmarks(){
		BookmarkDO bookmark;
		ArrayList<BookmarkDO> bookmark_list = new ArrayList<BookmarkDO>();
		Cursor c = retrieveBookmarks();
		// A database that cannot be opened gives no cursor and so no bookmarks.
		if(c == null)
			return bookmark_list;
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
		// run and an empty list comes back.
		c.moveToFirst();
		
		while(!c.isAfterLast()){
			
			bookmark = new BookmarkDO();
			// Indexes follow the projection in retrieveBookmarks: 0 sura, 1 ayah, 2 text, 3
			// translator_id, 4 translator.
			bookmark.setSuraNo(c.getInt(0));
			bookmark.setVerseNo(c.getInt(1));
			bookmark.setText(c.getString(2));
			bookmark.setTranslatorId(c.getInt(3));
			bookmark.setTranslator(c.getString(4));
			bookmark_list.add(bookmark);
			c.moveToNext();
		}
		c.close();
		
		return bookmark_list;
	}
	
	private Cursor retrieveBookmarks(){
		Cursor cursor= null;
		if(validDatabase() || reopenDatabase()){
			cursor = _mDatabase.query(Constants.TABLE_BOOKMARK,
					new String[]{Constants.COL_SURA, Constants.COL_AYAH, Constants.COL_TEXT,Constants.COL_TRANSLATOR_ID,Constants.COL_TRANSLATOR},
					null, 
					null, 
					null, 
					null, 
					null);
		}
		return cursor;
	}
	
	 public void insertBookmark(AyahRow row)
	    {
			if(validDatabase() || reopenDatabase()){
				ContentValues initialValues = new ContentValues();
				initialValues.put(Constants.COL_AYAH, row.getVerseNo());
				initialValues.put(Constants.COL_SURA, row.getSuraNo());
				initialValues.put(Constants.COL_TEXT, row.getText());
				initialValues.put(Constants.COL_TRANSLATOR_ID, row.getTranslatorId());
				initialValues.put(Constants.COL_TRANSLATOR, row.getTranslator());
				_mDatabase.insert(Constants.TABLE_BOOKMARK, null, initialValues);
			}
	    }
	
	 public void removeBookmark(AyahRow row)
	    {
		 if(validDatabase() || reopenDatabase()){
			 // Numbers are concatenated into the where clause: verse 5 of sura 2 with translator 7
			 // gives "ayah=5 and sura=2 and translator_id=7", and every matching row is removed
			 // whatever its text.
			 _mDatabase.delete(Constants.TABLE_BOOKMARK, Constants.COL_AYAH + "=" + 
					 row.getVerseNo() + " and " +
					 Constants.COL_SURA + "=" + 
					 row.getSuraNo() + " and " +
					 Constants.COL_TRANSLATOR_ID + "=" +
					 row.getTranslatorId(), 
					 null);
		 }
	    }
	
		
}
