package com.tr.melvono.kiyas.data;

/**
 * One Arabic font: its 1-based id, as stored in the info table, and its name.
 */
public class ArabicFontDO {
	
	private int fontId;
	private String fontName;
	
	public int getFontId() {
		return fontId;
	}
	
	public void setFontId(int fontId) {
		this.fontId = fontId;
	}
	
	public String getFontName() {
		return fontName;
	}
	
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
}
