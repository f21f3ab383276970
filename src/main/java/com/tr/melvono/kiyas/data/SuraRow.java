/*
 * Describes one sura for listings: number, name, meaning, Arabic name, verse count, page number
 * and whether it is makki. It is a plain holder with getters and setters, and nothing in it checks
 * the values.
 */
package com.tr.melvono.kiyas.data;

public class SuraRow {
	
	private int suraNo;
	private String name;
	private String meaning;
	private String arabicName;
	private int numberOfVerse;
	private int PageNo;
	private boolean isMakki;
	
	/**
	 * Defaults are empty strings rather than null, zero numbers and isMakki true.
	 */
	public SuraRow(){
		name="";
		meaning="";
		arabicName="";
		numberOfVerse=0;
		PageNo=0;
		suraNo=0;
		isMakki=true;
	}
	
	/**
	 * Parameters come in a different order from the fields: makki precedes verse count and page
	 * number, as in (number, name, meaning, arabicName, makki, verseNumber, pageNumber).
	 */
	public SuraRow(int number, String name, String meaning, String arabicName, boolean makki, int verseNumber, int pageNumber){
	
		this.suraNo=number;
		this.name=name;
		this.meaning=meaning;
		this.numberOfVerse=verseNumber;
		this.PageNo=pageNumber;
		this.arabicName = arabicName;
		this.isMakki = makki;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getMeaning() {
		return meaning;
	}
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	public int getNumberOfVerse() {
		return numberOfVerse;
	}
	public void setNumberOfVerse(int numberOfVerse) {
		this.numberOfVerse = numberOfVerse;
	}
	public int getPageNo() {
		return PageNo;
	}
	public void setPageNo(int pageNo) {
		PageNo = pageNo;
	}
	
	public int getSuraNo() {
		return suraNo;
	}
	
	public void setSuraNo(int suraNo) {
		this.suraNo = suraNo;
	}

	public String getArabicName() {
		return arabicName;
	}

	public void setArabicName(String arabicName) {
		this.arabicName = arabicName;
	}

	public boolean isMakki() {
		return isMakki;
	}

	public void setMakki(boolean isMakki) {
		this.isMakki = isMakki;
	}
}
