package com.tr.melvono.kiyas.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.ArabicFontDO;

import java.util.ArrayList;
import java.util.List;

/**
 * Every setting is stored as a string and parsed with Integer.valueOf. A non-numeric stored value
 * throws NumberFormatException.
 */
public class QuranSettings {

    /**
     * Filled once by getAllArabicFonts and then reused for the rest of the process.
     */
    private static List<ArabicFontDO> fontsList;

    /**
     * Returns the drawable resource for the background of this application
     * based on the selected color style in Settings screen
     * 
     * @param context layout needed for retrieve saved data
     * @return Drawable resource
     */
    public static int getBackgroundDrawable(Context context) {
        String colorStyleKey = context.getResources().getString(R.string.prefs_color_style);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Style 1 applies when the preference has never been set.
        int colorStyle = Integer.valueOf(sharedPrefs.getString(colorStyleKey, "1"));
        return getBackgroundDrawableFromValue(context, colorStyle);
    }

    /**
     * Returns the drawable resource for the TAB background
     * 
     * @param context layout needed for retrieve saved data
     * @return Drawable resource
     */
    public static int getTabBackgroundDrawable(Context context) {
        String colorStyleKey = context.getResources().getString(R.string.prefs_color_style);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Uses the same key and default as getBackgroundDrawable, so the tab, background and text
        // color all follow one style value.
        int colorStyle = Integer.valueOf(sharedPrefs.getString(colorStyleKey, "1"));
        return getTabBackgroundDrawableFromValue(context, colorStyle);
    }

    /**
     * Returns the color resource for the text color of this application based
     * on the selected color style in Settings screen
     * 
     * @param context Layout needed for retrieve saved data
     * @return Color value in resource int format
     */
    public static int getTextColor(Context context) {
        String colorStyleKey = context.getResources().getString(R.string.prefs_color_style);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Same key and default as the background getters, so the text color always matches them.
        int colorStyle = Integer.valueOf(sharedPrefs.getString(colorStyleKey, "1"));
        return getTextColorFromValue(context, colorStyle);
    }

    /**
     * Returns the selected read mode from Settings screen
     * 
     * @return Read mode value
     */
    public static int getReadMode(Context context) {
        String readModeKey = context.getResources().getString(R.string.prefs_read_mode);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read mode 1 applies when the preference is unset.
        int readMode = Integer.valueOf(sharedPrefs.getString(readModeKey, "1"));
        return readMode;
    }

    /**
     * Returns the selected sura order from Settings screen
     * 
     * @return Sura order value
     */
    public static int getSuraOrder(Context context) {
        String suraOrderKey = context.getResources().getString(R.string.prefs_sura_order);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Sura order 1 applies when the preference is unset.
        int suraOrder = Integer.valueOf(sharedPrefs.getString(suraOrderKey, "1"));
        return suraOrder;
    }

    /**
     * Returns the translation text size from Settings screen
     * 
     * @return Translation text size
     */
    public static int getTranslationTextSize(Context context) {
        String translationTextSizeKey = context.getResources().getString(
                R.string.prefs_translation_text_size);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of 18 matches SeekBarPreference: default progress 3 plus minimum 15.
        int textSize = Integer.valueOf(sharedPrefs.getString(translationTextSizeKey, "18"));

        return textSize;
    }

    /**
     * Saves the translation text size in the settings
     * 
     * @param textSize Translation text size
     */
    public static void setTranslationTextSize(Context context, int textSize) {

        String translationTextSizeKey = context.getResources().getString(
                R.string.prefs_translation_text_size);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Written as a string so the getter's Integer.valueOf parse can read it back, e.g. 22 is
        // saved as "22".
        editor.putString(translationTextSizeKey, "" + textSize);
        // commit writes before returning, so a read right after this sees the new size.
        editor.commit();
    }

    /**
     * Returns the arabic text size from Settings screen
     * 
     * @return Arabic text size
     */
    public static int getArabicTextSize(Context context) {
        String arabicTextSizeKey = context.getResources().getString(R.string.prefs_arabic_text_size);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default of 20 matches SeekBarArabicPreference: default progress 5 plus minimum 15.
        int textSize = Integer.valueOf(sharedPrefs.getString(arabicTextSizeKey, "20"));

        return textSize;
    }

    /**
     * Saves the arabic text size in the settings
     * 
     * @param textSize Arabic text size
     */
    public static void setArabicTextSize(Context context, int textSize) {

        String arabicTextSizeKey = context.getResources().getString(R.string.prefs_arabic_text_size);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(arabicTextSizeKey, "" + textSize);
        editor.commit();
    }

    /**
     * Returns the drawable resource based on style value
     * 
     * @param styleType Color style value
     * @return Drawable resource
     */
    private static int getBackgroundDrawableFromValue(Context context, int styleType) {
        // Values outside 1..7 keep the style-1 yellow background.
        int colorStyleResource = R.drawable.yellow_bg_drawable;
        switch (styleType) {
            case 1:
                colorStyleResource = R.drawable.yellow_bg_drawable;
                break;
            case 2:
                colorStyleResource = R.drawable.white_bg_drawable;
                break;
            // Styles 3 and 4 share the grey background and differ only in text color. Styles 5 and
            // 6 share the black one.
            case 3:
                colorStyleResource = R.drawable.grey_bg_drawable;
                break;
            case 4:
                colorStyleResource = R.drawable.grey_bg_drawable;
                break;
            case 5:
                colorStyleResource = R.drawable.black_bg_drawable;
                break;
            case 6:
                colorStyleResource = R.drawable.black_bg_drawable;
                break;
            case 7:
                colorStyleResource = R.drawable.green_bg_drawable;
                break;
            default:
                break;
        }
        return colorStyleResource;
    }

    /**
     * Returns the drawable resource of the TAB based on style value
     * 
     * @param styleType Color style value
     * @return Drawable resource
     */
    private static int getTabBackgroundDrawableFromValue(Context context, int styleType) {
        // Values outside 1..7 fall back to the orange tab, as style 1 does. Styles 2 to 4 share
        // light gray, and 5 and 6 share gray.
        int colorStyleResource = R.drawable.orange_tab_bg_drawable;
        switch (styleType) {
            case 1:
                colorStyleResource = R.drawable.orange_tab_bg_drawable;
                break;
            case 2:
                colorStyleResource = R.drawable.lightgray_tab_bg_drawable;
                break;
            case 3:
                colorStyleResource = R.drawable.lightgray_tab_bg_drawable;
                break;
            case 4:
                colorStyleResource = R.drawable.lightgray_tab_bg_drawable;
                break;
            case 5:
                colorStyleResource = R.drawable.gray_tab_bg_drawable;
                break;
            case 6:
                colorStyleResource = R.drawable.gray_tab_bg_drawable;
                break;
            case 7:
                colorStyleResource = R.drawable.green_tab_bg_drawable;
                break;
            default:
                break;
        }
        return colorStyleResource;
    }

    /**
     * Returns the text color based on style value
     * 
     * @param styleType Color style value
     * @return Color value
     */
    private static int getTextColorFromValue(Context context, int styleType) {
        // Unknown styles get black text, the same as styles 1 to 3.
        int textColor = context.getResources().getColor(R.color.black_color);
        switch (styleType) {
            case 1:
                textColor = context.getResources().getColor(R.color.black_color);
                break;
            case 2:
                textColor = context.getResources().getColor(R.color.black_color);
                break;
            case 3:
                textColor = context.getResources().getColor(R.color.black_color);
                break;
            case 4:
                textColor = context.getResources().getColor(R.color.blue_text_color);
                break;
            case 5:
                textColor = context.getResources().getColor(R.color.white_color);
                break;
            case 6:
                textColor = context.getResources().getColor(R.color.green_text_color);
                break;
            case 7:
                textColor = context.getResources().getColor(R.color.white_color);
                break;
            default:
                break;
        }
        return textColor;
    }

    /**
     * Returns the arabic font name based on font value
     * 
     * @param fontValue Font id
     * @return Font name
     */
    public static String getArabicFontFromValue(Context context, int fontValue) {
        // Values outside 1..11 fall back to font 5's name, not font 1's.
        String fontType = context.getResources().getString(R.string.prefs_arabic_font_5);
        switch (fontValue) {
            case 1:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_1);
                break;
            case 2:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_2);
                break;
            case 3:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_3);
                break;
            case 4:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_4);
                break;
            case 5:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_5);
                break;
            case 6:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_6);
                break;
            case 7:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_7);
                break;
            case 8:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_8);
                break;
            case 9:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_9);
                break;
            case 10:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_10);
                break;
            case 11:
                fontType = context.getResources().getString(R.string.prefs_arabic_font_11);
                break;

            default:
                break;
        }
        return fontType;
    }

    /**
     * Builds entries for ids 1..11 once, using the resources of the first context passed. Later
     * calls return that same list instance, so a change to it is seen by every caller.
     */
    public static List<ArabicFontDO> getAllArabicFonts(Context context) {

        if (fontsList == null) {
            fontsList = new ArrayList<ArabicFontDO>();

            // The bound must match the last case in getArabicFontFromValue. An id beyond it would
            // be named as font 5.
            for (int fontId = 1; fontId <= 11; fontId++) {
                ArabicFontDO font = new ArabicFontDO();
                font.setFontId(fontId);
                font.setFontName(getArabicFontFromValue(context, fontId));
                fontsList.add(font);
            }
        }
        return fontsList;
    }

}
