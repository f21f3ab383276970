/*
 * Lets the user pick a sura order, a sura, a verse and a read mode through four spinners, then
 * opens the reading screen at that point. The selections chain: choosing an order refills the sura
 * spinner, a sura selection maps its position to a real sura number and refills the verse spinner,
 * and the verse and mode spinners only store 1-based positions. The three fields hold this state
 * until the button copies sura and verse into the QuranInfo singleton. openReadScreen then reads
 * them back from there, so the copy must come first.
 */
package com.tr.melvono.kiyas.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.tr.melvono.kiyas.R;
import com.tr.melvono.kiyas.common.Constants;
import com.tr.melvono.kiyas.utils.QuranInfo;
import com.tr.melvono.kiyas.utils.QuranPageNavigation;

import java.util.ArrayList;
import java.util.List;

/**
 * helps user to navigate to the Quran reading screen
 */
public class GotoScreenActivity extends Activity {

	/**
	 * All three start at 1, so pressing the button before any spinner reports a selection opens
	 * sura 1, verse 1, in the first read mode.
	 */
	private int selectedSuraNumber = 1;
	private int selectedVerseNumber = 1;
	/**
	 * Value 1 is the compare mode and 2 the whole-sura mode, following the order in which
	 * initializeSpinners adds them.
	 */
	private int selectedReadMode = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goto_screen);
		
		Button showVersesButton = (Button) findViewById(R.id.show_verses_button);
		showVersesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order matters: openReadScreen takes sura and ayah from QuranInfo, not from
				// the fields.
				setAyahAndSuraNumber();
				openReadScreen();
			}
		});

		final Spinner spinnerSuraOrders = (Spinner) findViewById(R.id.spinnerGotoSuraOrders);
		spinnerSuraOrders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Positions 0, 1 and 2 become 1, 2 and 3 for number, revelation and alphabetical
				// order, the order initializeSpinners lists them in, and these values are compared
				// with the order constants.
				fillSuraNames(pos + 1);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		final Spinner spinnerSuraNames = (Spinner) findViewById(R.id.spinnerGotoSuraNames);
		spinnerSuraNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Reads the order spinner's current position so the same mapping that built the
				// labels turns this position into a sura number. For example, position 0 in
				// revelation order gives getSuraRevelationOrder(1), the number shown in that
				// label.
				setSelectedSuraNumber(
						spinnerSuraOrders.getSelectedItemPosition() + 1,
						pos + 1);
				// The verse list depends on the sura just chosen, so it is rebuilt only after
				// selectedSuraNumber is set.
				fillVerseNumbers();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Spinner spinnerAyahNumber = (Spinner) findViewById(R.id.spinnerGotoAyahNumber);
		spinnerAyahNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// Verse labels start at 1, so position 0 stores verse 1.
				selectedVerseNumber = pos + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		Spinner spinnerReadMode = (Spinner) findViewById(R.id.spinnerGotoReadMode);
		spinnerReadMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				selectedReadMode = pos+1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// Runs after every listener is attached, so the selections that follow from the new
		// adapters reach those listeners.
		initializeSpinners();
	}

	/*
	 * start the reading screen
	 */
	private void openReadScreen() {
		// Uses the values setAyahAndSuraNumber stored, together with the chosen read mode.
		QuranPageNavigation.openGotoReadPoint(this, QuranInfo.getInstance().getSuraNumber(), QuranInfo.getInstance().getAyahNumber(), 
				selectedReadMode);
	}

	public void setAyahAndSuraNumber() {
		int suraNo = selectedSuraNumber;
		QuranInfo.getInstance().setSuraNumber(suraNo);

		int verseNo = selectedVerseNumber;
		QuranInfo.getInstance().setAyahNumber(verseNo);
	}

	/**
	 * Builds the labels "1" up to the sura's verse count. Each add at index i - 1 appends, since
	 * the list already holds i - 1 items, and subList(0, maxVerseNo) covers the whole list.
	 * selectedVerseNumber keeps its old value until the verse spinner reports a selection from the
	 * new adapter.
	 */
	protected void fillVerseNumbers() {
		ArrayList<String> verseNumbersList = new ArrayList<String>();
		int maxVerseNo = QuranInfo.getInstance().getNumAyahs(
				selectedSuraNumber);

		for (int i = 1; i <= maxVerseNo; i++) {

			verseNumbersList.add(i - 1, String.valueOf(i));
		}

		Spinner spinnerAyahNumber = (Spinner) findViewById(R.id.spinnerGotoAyahNumber);
		ArrayAdapter<String> suraDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				verseNumbersList.subList(0, maxVerseNo));
		suraDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		spinnerAyahNumber.setAdapter(suraDataAdapter);
	}

	/**
	 * Number order, or any value other than the revelation or alphabetic order, keeps the position
	 * itself as the sura number.
	 */
	protected void setSelectedSuraNumber(int selectedSuraOrder, int suraPosition) {
		selectedSuraNumber = suraPosition;
		if (selectedSuraOrder == Constants.REVELATION_ORDER) {
			selectedSuraNumber = QuranInfo.getInstance()
					.getSuraRevelationOrder(suraPosition);
		} else if (selectedSuraOrder == Constants.ALPHABETIC_ORDER) {
			selectedSuraNumber = QuranInfo.getInstance()
					.getSuraAlphabeticOrder(suraPosition);
		}
	}

	/**
	 * Replaces the sura spinner's adapter for the chosen order; the sura spinner's listener then
	 * handles the resulting selection.
	 */
	protected void fillSuraNames(int selectedSuraOrder) {
		ArrayList<String> suraNameList = new ArrayList<String>();
		String[] suraNames = getBaseContext().getResources().getStringArray(
				R.array.sura_names);

		// Always lists SURAS_COUNT entries. Each label uses the real sura number, so in revelation
		// or alphabetical order the numbers appear out of sequence, e.g. "2-" followed by the name of
		// sura 2.
		for (int i = 1; i <= Constants.SURAS_COUNT; i++) {
			int suraNo = i;
			if (selectedSuraOrder == Constants.REVELATION_ORDER) {
				suraNo = QuranInfo.getInstance().getSuraRevelationOrder(i);
			} else if (selectedSuraOrder == Constants.ALPHABETIC_ORDER) {
				suraNo = QuranInfo.getInstance().getSuraAlphabeticOrder(i);
			}

			suraNameList.add(i - 1, suraNo + "-" + suraNames[suraNo - 1]);
		}

		Spinner suraSpinner = (Spinner) findViewById(R.id.spinnerGotoSuraNames);

		ArrayAdapter<String> suraDataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				suraNameList.subList(0, Constants.SURAS_COUNT));
		suraDataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);

		suraSpinner.setAdapter(suraDataAdapter);
	}

	/**
	 * Only fills the order and read-mode spinners; the sura and verse spinners are filled later
	 * through the listeners set in onCreate.
	 */
	private void initializeSpinners() {
		List<String> searchTypes = new ArrayList<String>();
		searchTypes.add(getBaseContext().getResources().getString(
				R.string.prefs_sura_order_number));
		searchTypes.add(getBaseContext().getResources().getString(
				R.string.prefs_sura_order_revelation));
		searchTypes.add(getBaseContext().getResources().getString(
				R.string.prefs_sura_order_alphabetical));

		Spinner suraOrderSpinner = (Spinner) findViewById(R.id.spinnerGotoSuraOrders);

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, searchTypes);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);

		suraOrderSpinner.setAdapter(dataAdapter);
		
		List<String> readModes = new ArrayList<String>();
		readModes.add(getBaseContext().getResources().getString(
				R.string.prefs_read_mode_compare));
		readModes.add(getBaseContext().getResources().getString(
				R.string.prefs_read_mode_whole_sura));
		
		Spinner readModeSpinner = (Spinner) findViewById(R.id.spinnerGotoReadMode);

		ArrayAdapter<String> readModeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, readModes);
		readModeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_item);

		readModeSpinner.setAdapter(readModeAdapter);
	}
}
