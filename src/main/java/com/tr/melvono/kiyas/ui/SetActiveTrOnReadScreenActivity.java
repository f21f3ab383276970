/*
 * Lets the user pick one downloaded translation for reading from a single-choice list, and writes
 * the choice through InfoDBHandler when the activity stops. The chosen row is kept as a 1-based
 * number in selectedItemId, and that number is what saveSettings passes on.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;

public class SetActiveTrOnReadScreenActivity extends Activity {

    /**
     * A 1-based list row that defaults to 1, so the first row is saved when no other row is
     * chosen.
     */
    private int selectedItemId = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.set_active_tr_on_read_screen);
        showTranslationsList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        saveSettings();
    }

    private void showTranslationsList() {

        ListView mListView = (ListView) findViewById(R.id.translationForReadRadioListView);

        ArrayAdapter<String> arrayAdptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, InfoDBHandler.getInstance().getDownloadedTranslators());
        mListView.setAdapter(arrayAdptr);
        mListView.setItemsCanFocus(false);

        // Fill active translation.
        InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
        TranslationDO tr = InfoDBHandler.getInstance().getActiveTranslation(info.getActive_translation());

        // With no active translation, no row is checked and no click listener is attached, so
        // onStop still saves 1.
        if (tr == null) {
            selectedItemId = 1;
        } else {
            // The loop counts from 1 while ListView positions count from 0, hence the i - 1; the
            // last row whose text equals the active translator wins.
            for (int i = 1; i <= mListView.getCount(); i++) {
                if (((String) mListView.getItemAtPosition(i - 1)).compareTo(tr.getTranslator()) == 0) {
                    mListView.setItemChecked(i - 1, true);
                    selectedItemId = i;
                }
            }

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ListView list = (ListView) parent;
                    // The previous row is unchecked by hand before the tapped row is checked, and
                    // the position is then stored 1-based; tapping row 0 stores 1.
                    list.setItemChecked(selectedItemId - 1, false);
                    list.setItemChecked(position, true);
                    selectedItemId = position + 1;
                }
            });
        }
    }

    private void saveSettings() {

        InfoDBHandler.getInstance().updateActiveTranslationForRead(selectedItemId);

    }

}
