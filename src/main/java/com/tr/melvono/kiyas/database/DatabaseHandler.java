/*
 * Base for handlers of SQLite files in the Quran database directory. The constructor only fixes
 * the file path. The connection in _mDatabase opens lazily through reopenDatabase, which
 * subclasses call whenever validDatabase finds it null or closed, and closeDatabase nulls it so
 * the next access reopens. The two protected helpers let subclasses copy a missing file from the
 * app assets.
 */
package com.tr.melvono.kiyas.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tr.melvono.kiyas.utils.FileOperations;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHandler {
	protected SQLiteDatabase _mDatabase = null;
	protected String _mDatabasePath = null;

	public DatabaseHandler(String databaseName) throws SQLException {
		String base_dir = FileOperations.getQuranDatabaseDirectory();
		String path = base_dir + File.separator + databaseName;
		_mDatabasePath = path;
	}
	
	public boolean validDatabase() {
		if(_mDatabase == null) return false;
		
		return _mDatabase.isOpen();
	}

	/**
	 * Opens read-write without creating the file, so a missing or unreadable file throws. The
	 * exception is swallowed, false is returned and _mDatabase keeps its previous value.
	 */
	public boolean reopenDatabase() {
		boolean result = false;
		try {
			_mDatabase = SQLiteDatabase.openDatabase(_mDatabasePath, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			result = _mDatabase != null;

		} catch (Exception e) {
			
		}
		return result;
	}
	
	public void closeDatabase(){
		if(_mDatabase != null){
			_mDatabase.close();
		}
		_mDatabase = null;
	}
	
	/**
	 * Copies an asset of the same name into dbDir in 1 KB chunks. An IOException is only printed,
	 * and the caller gets no result; a partly written file is deleted so the next check copies it
	 * again.
	 */
	protected void formDatabaseFile(Context c,String dbDir, String fileName) {
		InputStream myinput;
		try {
			myinput = c.getAssets().open(fileName);
			String outfilename = dbDir + File.separator + fileName;
			OutputStream myoutput = new FileOutputStream(outfilename);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myinput.read(buffer)) > 0) {
				myoutput.write(buffer, 0, length);
			}

			myoutput.flush();
			myoutput.close();
			myinput.close();


		} catch (IOException e) {
			e.printStackTrace();
			new File(dbDir + File.separator + fileName).delete();
		}

	}
	
	/**
	 * Tests only that the path exists; a file of any size or content counts as present.
	 */
	protected boolean checkDatabaseFileOnDisk(String dbDir, String fileName) {
		boolean checkdb = false;
		try {
			String myPath = dbDir + File.separator + fileName;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();

		} catch (Exception e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

}
