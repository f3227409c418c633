/*
 * Settings screen built from the preferences XML. It listens for any preference change and then
 * rewrites the summaries of the note-name, recorder-family and recorder-type entries so they show
 * the current values.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.bradavio.android.HowToPlay.lib.Note;

public class OptionsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registering here means edits made elsewhere, such as in the type chooser, also refresh
		// the summaries.
		prefs.registerOnSharedPreferenceChangeListener(this);
		updateSummaries();
	}

	private void updateSummaries()
	{
		ListPreference scaleListPreference = (ListPreference) findPreference("NoteNames");
        // The summary shows the chosen entry plus the scale that Note.getScala builds for that
        // style number, on two lines.
        String scala = Note.getScala(Integer.parseInt(scaleListPreference.getValue()));
		scaleListPreference.setSummary(scaleListPreference.getEntry() + "\n" + scala );

		ListPreference recorderFamilyPreference = (ListPreference) findPreference("RecorderFamily");
		recorderFamilyPreference.setSummary(recorderFamilyPreference.getEntry());

		Preference recorderTypePreference = findPreference("RecorderType");
		// The recorder-type summary is taken from the Baroque flag, with baroque assumed while the
		// flag is unset.
		recorderTypePreference.setSummary(getResources().getText(prefs.getBoolean("Baroque", true) ? R.string.Baroque : R.string.German));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key){
		updateSummaries();
	}
}
