/*
 * Plain holder for one translation's id, translator name, database file name, active and
 * downloaded flags and size, with no checks in its getters or setters.
 */
package com.tr.melvono.kiyas.data;

/**
 * One row of the prop table, filled by InfoDBHandler.parseTranslations in projection order.
 */
public class TranslationDO {
	
	private int id;
	private String translator;
	private String dbFileName;
	private boolean isActive;
	/**
	 * AppTestBase.download polls this flag on the same object the download list holds, so the
	 * download path has to set it on that instance.
	 */
	private boolean isDownloaded;
	private int size;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getTranslator() {
		return translator;
	}
	
	public void setTranslator(String translator) {
		this.translator = translator;
	}
	
	public String getDbFileName() {
		return dbFileName;
	}
	
	public void setDbFileName(String dbFileName) {
		this.dbFileName = dbFileName;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	public boolean isDownloaded() {
		return isDownloaded;
	}
	
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	
	/**
	 * The file's size in KB.
	 */
	public int getSize() {
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
}
