package com.tr.melvono.kiyas.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.tr.melvono.kiyas.R;

/**
 * Settings screen. The preferences are stored under the keys QuranSettings reads, and the last
 * three entries open the translation and font screens.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preferences);
	}
}
