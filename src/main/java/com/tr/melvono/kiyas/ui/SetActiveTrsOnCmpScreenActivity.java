/*
 * Shows downloaded translations as a checkable list for comparison and marks the ones that are
 * currently active. When the screen stops, each row's checked state is copied back onto the
 * translations and saved. The select-all and select-none menu items set every row at once. Row i
 * of the list and element i of getDownloadedTranslations are treated as the same translation, so
 * both calls must return the same order.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;

import java.util.ArrayList;

public class SetActiveTrsOnCmpScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.set_active_trs_on_cmp_screen);
        showTranslationsList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saving in onStop stores changes whenever the screen leaves view, without a separate save
        // action.
        saveSettings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.compare_translations_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        // Both menu items return true to mark the selection as handled; any other item falls
        // through to the superclass.
        if (item.getItemId() == R.id.select_all_menu_item) {
            selectAllItems(true);
        } else if (item.getItemId() == R.id.select_none_menu_item) {
            selectAllItems(false);
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void selectAllItems(boolean checked) {
        ListView mListView = (ListView) findViewById(R.id.translationCheckboxListView);
        // Covers every adapter position, including rows that are not on screen.
        for (int i = 0; i < mListView.getCount(); i++) {
            mListView.setItemChecked(i, checked);
        }
    }

    private void saveSettings() {

        ListView mListView = (ListView) findViewById(R.id.translationCheckboxListView);

        // Fresh rows from the database; only their active flag changes before they are written
        // back.
        ArrayList<TranslationDO> translationsList = InfoDBHandler.getInstance().getDownloadedTranslations();

        SparseBooleanArray checkedInfo = mListView.getCheckedItemPositions();
        for (int i = 0; i < checkedInfo.size(); i++) {
            // Copies the checked state by list position onto the translation at the same index.
            translationsList.get(i).setActive(checkedInfo.get(i));
        }

        InfoDBHandler.getInstance().updateActiveTranslations(translationsList);
    }

    private void showTranslationsList() {

        ListView mListView = (ListView) findViewById(R.id.translationCheckboxListView);

        ArrayAdapter<String> arrayAdptr = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked, InfoDBHandler.getInstance().getDownloadedTranslators());
        mListView.setAdapter(arrayAdptr);
        mListView.setItemsCanFocus(false);

        // Fill active translations.
        ArrayList<TranslationDO> translationsList = InfoDBHandler.getInstance().getDownloadedTranslations();

        // With nothing downloaded, the list stays empty and no click listener is set.
        if (translationsList.size() == 0) // No translation exist.
        {
            return;
        } else {

            for (int i = 0; i < mListView.getCount(); i++) {
                // Seeds each row from its stored isActive flag, so the screen opens showing the
                // saved selection.
                mListView.setItemChecked(i, (translationsList.get(i).isActive()));
            }

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ListView list = (ListView) parent;
                    list.setItemChecked(position, list.isItemChecked(position));
                }
            });
        }
    }
}
