/*
 * Collects search criteria (words, sura, translator and search type) from a form, stores them in
 * the QuranInfo singleton and then opens the results screen. onCreate fills the spinners before it
 * wires the button. A click stores the inputs before it navigates, so the values are in QuranInfo
 * when the results screen opens. The translator list is fetched from InfoDBHandler both when the
 * form is filled and when it is read, and the two are matched by translator name rather than by
 * position.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.data.InfoDO;
import com.tr.melvono.kiyas.data.TranslationDO;
import com.tr.melvono.kiyas.database.InfoDBHandler;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchScreenActivity extends Activity {

    /**
     * Downloaded translations, reloaded on each fill and on each search, so every lookup uses the
     * database rows current at that moment.
     */
    private ArrayList<TranslationDO> translationsList;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_input);

        fillSuraAndTranslators();

        ImageButton searchButton = (ImageButton) findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() // Store the search inputs and open the results screen.
                {
                    @Override
                    public void onClick(View v) {

                        setSearchInputs();
                        openSearchResultScreen();
                    }
                }
        );
    }

    private void openSearchResultScreen() {

        QuranPageNavigation.openSearchResultScreen(this);
    }

    private void setSearchInputs() {

        // The text is stored exactly as typed, including an empty string.
        EditText words = (EditText) findViewById(R.id.searchedWordsTextInput);
        QuranInfo.getInstance().setSearchedWord(words.getText().toString());

        Spinner suraSpinner = (Spinner) findViewById(R.id.spinnerSearchedSura);
        // Position 0 is the extra "all suras" entry added in fillSuraAndTranslators, so position k
        // stands for sura k; for example, the third name after that entry gives 3.
        QuranInfo.getInstance().setSearchedSura(suraSpinner.getSelectedItemPosition());

        Spinner translatorSpinner = (Spinner) findViewById(R.id.spinnerSearchedTranslator);
        // Stays 0 when no translator name equals the selected item; when names are duplicated, the
        // last match wins.
        int selectedTranslatorId = 0;
        translationsList = InfoDBHandler.getInstance().getDownloadedTranslations();
        for (TranslationDO tr : translationsList) {
            // The compared string comes from the same getTranslator values that filled this
            // spinner.
            if (tr.getTranslator().equals(translatorSpinner.getSelectedItem())) {
                selectedTranslatorId = tr.getId();
            }
        }
        QuranInfo.getInstance().setSearchedTranslatorId(selectedTranslatorId);

        Spinner searchTypeSpinner = (Spinner) findViewById(R.id.spinnerSearchType);
        // The spinner position indexes the enum directly, so the three strings added in
        // fillSuraAndTranslators must stay in the same order as the SearchTypes constants;
        // position 1 picks the second constant.
        Constants.SearchTypes type = Constants.SearchTypes.values()[searchTypeSpinner.getSelectedItemPosition()];
        QuranInfo.getInstance().setSearchType(type);
    }

    /**
     * With no active translation, only a toast is shown, none of the three spinners get an
     * adapter and the search button is disabled.
     */
    private void fillSuraAndTranslators() {

        // The active translation id in the info row decides whether the form can be used at all.
        InfoDO info = InfoDBHandler.getInstance().getInfoTableRow();
        TranslationDO activeTr = InfoDBHandler.getInstance().getActiveTranslation(info.getActive_translation());

        if (activeTr == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.string_msg_no_translation_exist), Toast.LENGTH_LONG).show();
            // Disabling the button keeps setSearchInputs from running against spinners that have
            // no adapter.
            findViewById(R.id.search_button).setEnabled(false);
        } else {
            translationsList = InfoDBHandler.getInstance().getDownloadedTranslations();

            List<String> list = new ArrayList<String>();
            for (TranslationDO tr : translationsList) {
                list.add(tr.getTranslator());
            }

            Spinner translatorsSpinner = (Spinner) findViewById(R.id.spinnerSearchedTranslator);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            translatorsSpinner.setAdapter(dataAdapter);
            // Preselects the active translation; getPosition returns the first entry equal to its
            // translator name.
            translatorsSpinner.setSelection(dataAdapter.getPosition(activeTr.getTranslator()));

            // Fill sura names.
            List<String> suraNames = new ArrayList<String>();
            // This must stay the first entry so that sura positions line up with 1-based sura
            // numbers.
            suraNames.add(getBaseContext().getResources().getString(R.string.string_search_allSura));

            Collections.addAll(suraNames, getBaseContext().getResources().getStringArray(R.array.sura_names));

            Spinner suraSpinner = (Spinner) findViewById(R.id.spinnerSearchedSura);
            ArrayAdapter<String> suraDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, suraNames);
            suraDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            suraSpinner.setAdapter(suraDataAdapter);

            // Fill search types.
            List<String> searchTypes = new ArrayList<String>();

            searchTypes.add(getBaseContext().getResources().getString(R.string.string_search_exactWord));
            searchTypes.add(getBaseContext().getResources().getString(R.string.string_search_anyWords));
            searchTypes.add(getBaseContext().getResources().getString(R.string.string_search_allWords));

            Spinner searchTypeSpinner = (Spinner) findViewById(R.id.spinnerSearchType);
            ArrayAdapter<String> typeDataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, searchTypes);
            typeDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);
            searchTypeSpinner.setAdapter(typeDataAdapter);

        }
    }
}
