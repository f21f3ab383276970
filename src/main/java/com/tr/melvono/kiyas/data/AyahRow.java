/*
 * Holds one verse as it is shown, with its title, text, sura and verse numbers, translator and
 * view flags. BookmarkDBHandler copies its verse, sura, text and translator fields into a bookmark
 * row, and deletes bookmarks that match its verse, sura and translator id.
 */
package com.tr.melvono.kiyas.data;

/**
 * Simple data class for verses
 *
 */
public class AyahRow {
	
	private String text;
	private String title;
	private int verseNo;
	private int suraNo;
	private boolean isArabic;
	private String searchWord;
	private int translatorId;
	private int viewMode;
	private String translator;
	private boolean isEnglishWordByWord;
	
	/**
	 * Sets only title, text and the Arabic flag; the numbers stay 0, the translator null and the
	 * other flags false until their setters run.
	 */
	public AyahRow(String name, String text, boolean arabic){
		title = name;
		this.text = text;
		this.isArabic = arabic;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public int getVerseNo() {
		return verseNo;
	}
	
	public void setVerseNo(int verseNo) {
		this.verseNo = verseNo;
	}
	
	public int getSuraNo() {
		return suraNo;
	}
	
	public void setSuraNo(int suraNo) {
		this.suraNo = suraNo;
	}
	
	public boolean isArabic() {
		return isArabic;
	}
	
	public void setArabic(boolean isArabic) {
		this.isArabic = isArabic;
	}

	public int getViewMode() {
		return viewMode;
	}

	public void setViewMode(int viewMode) {
		this.viewMode = viewMode;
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
	
	public boolean isEnglishWordByWord() {
		return isEnglishWordByWord;
	}

	public void setEnglishWordByWord(boolean isEnglishWordByWord) {
		this.isEnglishWordByWord = isEnglishWordByWord;
	}
	/**
	 * Title and text on separate lines: title "A" and text "B" give "A\nB".
	 */
	@Override
	public String toString(){
		return this.title + "\n" + this.text;
	}

}
