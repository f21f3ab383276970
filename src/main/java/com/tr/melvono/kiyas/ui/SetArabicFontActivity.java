/*
 * Lists the available Arabic fonts as single-choice rows and checks the one stored in the info
 * row. When the activity stops, it writes the chosen font back and reloads the typeface. The
 * selection is kept 1-based to match the stored active_font value.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.ui.helper.ArabicFontAdapter;
import com.tr.melvono.kiyas.utils.ArabicStyle;
import com.tr.melvono.kiyas.utils.QuranSettings;

public class SetArabicFontActivity extends Activity {

    private int selectedItemId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.set_arabic_font);
        showFontsList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveSettings();
    }

    private void showFontsList() {

        ListView mListView = (ListView) findViewById(R.id.arabicFontRadioListView);

        ArabicFontAdapter arrayAdptr = new ArabicFontAdapter(this, android.R.layout.simple_list_item_single_choice, QuranSettings.getAllArabicFonts(getBaseContext()));
        mListView.setAdapter(arrayAdptr);
        mListView.setItemsCanFocus(false);

        InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
        // The stored value is 1-based; for example, active_font 2 checks row 1.
        selectedItemId = info.getActive_font();

        mListView.setItemChecked(selectedItemId - 1, true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ListView list = (ListView) parent;
                // Clears the previously checked row, checks the tapped row and stores its position
                // 1-based.
                list.setItemChecked(selectedItemId - 1, false);
                list.setItemChecked(position, true);
                selectedItemId = position + 1;
            }
        });
    }

    private void saveSettings() {

        InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
        info.setActive_font(selectedItemId);
        InfoDBHandler.getInstance().updateInfoDBRow(info);

        // Runs after the row update, so the typeface is rebuilt from the font just saved.
        ArabicStyle.getInstance().changeTypeface(getBaseContext());
    }

}
