/*
 * Chooser for the recorder type: tapping either layout stores the Baroque flag and closes the
 * screen. If a type was stored before, the chosen layout is highlighted red and the other white
 * when the screen opens.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

public class RecorderSelectActivity extends Activity
{
	private View mLayoutBaroque;
	private View mLayoutGerman;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.type_select);

		mLayoutBaroque = findViewById(R.id.select_baroque);
		mLayoutGerman = findViewById(R.id.select_german);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// With no stored flag, neither background is set, so both layouts keep the colours defined
		// in the layout.
		if (prefs.contains("Baroque"))
		{
			swtch(prefs.getBoolean("Baroque", true));
		}
	}

    private void swtch(boolean baroque)
    {
		mLayoutBaroque.setBackgroundColor((baroque?Color.RED:Color.WHITE));
		mLayoutGerman.setBackgroundColor((baroque?Color.WHITE:Color.RED));
    }

	private void click(boolean baroque)
	{
        swtch(baroque);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("Baroque", baroque);
		// commit writes synchronously before the screen closes, and OptionsActivity's listener
		// updates its summary on this change.
		editor.commit();

        finish();
    }

    public void onBaroqueClicked(View view)
    {
		Log.d("recorderSelect", "baroque clicked");
        click(true);
    }
	public void onGermanClicked(View view)
	{
		Log.d("recorderSelect", "german clicked");
        click(false);
	}
}
