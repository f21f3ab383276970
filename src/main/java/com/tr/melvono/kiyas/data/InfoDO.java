/*
 * Mirrors the info table's settings row: getInfoTableRow fills it from the database, and
 * updateInfoDBRow writes all six fields back at once, so a changed value reaches the database only
 * through that write.
 */
package com.tr.melvono.kiyas.data;

public class InfoDO {
	/**
	 * The matching column holds translation ids, as updateActiveTranslationForRead writes
	 * TranslationDO.getId into it.
	 */
	private int active_translation = 0;
	private int first_db_check = 0;
	
	private int last_read_point_verse = 0;
	private int last_read_point_sura = 0;
	private int last_read_point_view_mode = 0;
	
	private int active_font = 0;
	
	/**
	 * The read point is passed verse first, then sura, then view mode; swapping the two numbers
	 * gives no compile error since both are int.
	 */
	public InfoDO(int active_translation, int first_db_check,
			int last_read_point_verse,
			int last_read_point_sura, int last_read_point_view_mode,
			int active_font) {
		this.active_translation = active_translation;
		this.first_db_check = first_db_check;
		this.last_read_point_verse = last_read_point_verse;
		this.last_read_point_sura = last_read_point_sura;
		this.last_read_point_view_mode = last_read_point_view_mode;
		this.active_font = active_font;
	}
	
	/**
	 * Leaves every field at 0.
	 */
	public InfoDO(){}
	
	public int getActive_translation() {
		return active_translation;
	}
	public void setActive_translation(int active_translation) {
		this.active_translation = active_translation;
	}
	public int getFirst_db_check() {
		return first_db_check;
	}
	public void setFirst_db_check(int first_db_check) {
		this.first_db_check = first_db_check;
	}
	public int getLast_read_point_verse() {
		return last_read_point_verse;
	}
	public void setLast_read_point_verse(int last_read_point_verse) {
		this.last_read_point_verse = last_read_point_verse;
	}
	public int getLast_read_point_sura() {
		return last_read_point_sura;
	}
	public void setLast_read_point_sura(int last_read_point_sura) {
		this.last_read_point_sura = last_read_point_sura;
	}
	public int getLast_read_point_view_mode() {
		return last_read_point_view_mode;
	}
	public void setLast_read_point_view_mode(int last_read_point_view_mode) {
		this.last_read_point_view_mode = last_read_point_view_mode;
	}

	public int getActive_font() {
		return active_font;
	}

	public void setActive_font(int active_font) {
		this.active_font = active_font;
	}
	
	
	
	
}
