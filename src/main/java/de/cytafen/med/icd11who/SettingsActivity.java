package de.cytafen.med.icd11who;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The switches that the search and the details read from the default shared preferences.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_general);
	}
}
