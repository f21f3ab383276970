/*
 * Builds the app's directory paths on external storage and creates the database directory under
 * them. Both path getters return null while storage is not mounted, and makeQuranDatabaseDirectory
 * then returns false, so callers must check before using a path.
 */
package com.tr.melvono.kiyas.utils;

import android.os.Environment;

import com.tr.melvono.kiyas.common.Constants;

import java.io.File;

public class FileOperations {

	public static boolean isSDCardMounted() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static boolean makeQuranDatabaseDirectory() {

		boolean dirCreated = false;
		String dbDirectory = getQuranDatabaseDirectory();
		if (dbDirectory != null) {
			File directory = new File(dbDirectory);
			// An existing directory counts as success; mkdirs returns false if creation fails or a
			// plain file already occupies that path.
			if (directory.exists() && directory.isDirectory()) {
				dirCreated = true;
			} else {
				dirCreated = directory.mkdirs();
			}
		}
		return dirCreated;
	}

	public static String getQuranBaseDirectory() {
		String baseDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			baseDir = Environment.getExternalStorageDirectory()
					+ Constants.QURAN_DB_BASE_DIR;
		}
		return baseDir;
	}

	public static String getQuranDatabaseDirectory() {
		String dbDir = getQuranBaseDirectory();
		if (dbDir != null) {
			dbDir = dbDir + Constants.QURAN_DB_DIR;
		}
		return dbDir;
	}

}
