/*
 * Holds a verse's title, text, verse number and sura number, without the translator and display
 * flags that AyahRow carries.
 */
package com.tr.melvono.kiyas.data;

/**
 * Simple data class for verses
 *
 */
public class VerseDO {
	
	private String text;
	private String title;
	private int verseNo;
	private int suraNo;
	
	public VerseDO(){}
	
	/**
	 * Arguments run title, text, then verse before sura; the no-argument form leaves the strings
	 * null and the numbers 0.
	 */
	public VerseDO(String title, String text, int verseNo,
									int suraNo){
		this.title = title;
		this.text = text;
		this.verseNo = verseNo;
		this.suraNo = suraNo;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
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

}
