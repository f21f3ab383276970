/*
 * Carries one saved bookmark; BookmarkDBHandler.getBookmarks creates it empty and fills sura,
 * verse, text, translator id and translator name from each row of the bookmark table.
 */
package com.tr.melvono.kiyas.data;

public class BookmarkDO {
	
	private String text;
	private int suraNo;
	private int verseNo;
	/**
	 * Mirrors the bookmark table's translator_id, which removeBookmark matches along with sura and
	 * ayah.
	 */
	private int translatorId;
	private String translator;
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	
	public int getSuraNo() {
		return suraNo;
	}
	public void setSuraNo(int number) {
		this.suraNo = number;
	}
	public int getVerseNo() {
		return verseNo;
	}
	public void setVerseNo(int number) {
		this.verseNo = number;
	}

	public int getTranslatorId() {
		return translatorId;
	}

	public void setTranslatorId(int translatorId) {
		this.translatorId = translatorId;
	}

	public String getTranslator() {
		return translator;
	}

	public void setTranslator(String translator) {
		this.translator = translator;
	}
}
