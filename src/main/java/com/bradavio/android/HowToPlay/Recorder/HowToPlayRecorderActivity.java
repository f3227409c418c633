/*
 * Main screen for recorder fingerings: a piano view picks notes, and each note is passed to the
 * recorder view switcher for drawing. onCreate wires up the views and sends the user to the type
 * chooser if no type is stored yet. It then shows a non-cancelable splash while a background
 * thread initialises the note view, the switcher and the sound. When that work ends, the UI thread
 * dismisses the splash and calls refresh, which reads the shared preferences into the switcher and
 * the piano range. The options and about menu items open their own activities, and other items go
 * to the base class.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;

import com.bradavio.android.HowToPlay.lib.HowToPlayInstrumentActivity;
import com.bradavio.android.HowToPlay.lib.Note;
import com.bradavio.android.HowToPlay.lib.PlaySound;

public class HowToPlayRecorderActivity extends HowToPlayInstrumentActivity
{
	public static final String TAG = "HowToPlayRecorder";
	private RecorderViewSwitcher recorderViewSwitcher;
	/**
	 * Base MIDI note for the piano range; in MIDI numbering, 60 is middle C.
	 */
	private final int referenceNote = 60;

	public HowToPlayRecorderActivity() {
		super();
		menuId = R.menu.mainmenu;
	}

	@Override
	public void show(Note note ) {
		recorderViewSwitcher.show(note);
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.string.ADMOB_APP_ID,R.id.adView);

		Log.d ("create", "start");

		setContentView(R.layout.main);

		Log.d ("create", "stop");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The Baroque key is written only by RecorderSelectActivity, so its absence means no type
		// has been chosen; the setup below still continues.
		if (!prefs.contains("Baroque"))
		{	// Ask for the recorder type until one has been selected
		    Intent settingsActivity = new Intent(this,
                RecorderSelectActivity.class);

			startActivity(settingsActivity);
		}

		piano = findViewById(R.id.PianoView);
		piano.setListener(this);
		noteNameView1 = findViewById(R.id.NoteNameView1);
		frequencyView = findViewById(R.id.FrequencyView);
		noteView = findViewById(R.id.NoteView);
		recorderViewSwitcher = findViewById(R.id.RecorderViewSwitcher);
		playButton = findViewById(R.id.PlayButton);
		sound = new PlaySound(this, R.raw.recorder880hz,
				880, 0, 0);

		recorderViewSwitcher.bindToSeekbar(findViewById(R.id.SeekBar),
				findViewById(R.id.VariantView),findViewById(R.id.VariantViewHdr));

		mSplash = new Dialog(this, R.style.Theme_Splash);
		mSplash.setContentView(R.layout.splash);
		mSplash.setCancelable(false);
		mSplash.show();

		// Initialisation runs off the UI thread while the splash covers the screen; the dismiss
		// and the refresh are posted back because they touch views.
		Thread thread = new Thread(new Runnable()
		  {
			    @Override
				public void run()
				{
					Log.d ("create", "async task start");

					noteView.init();
					recorderViewSwitcher.init();
					sound.init();   // Allocate audio buffer

					Log.d ("create", "async task finish");

					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							try
							{
								mSplash.dismiss();
							}
							catch (IllegalArgumentException e)
							{
								// Handle case of user scrubbing the activity
							}
							refresh();
						}
					});
				}
		  });
		  thread.start();

		loadAd();

		Log.d ("create", "onCreate finish");
	}

	@Override
	public void refresh()
	{
		// List preferences store their values as strings, hence the parse; the default is style 0.
		noteNameStyle = Integer.parseInt(	prefs.getString("NoteNames", "0"));

		recorderViewSwitcher.setMirror(prefs.getBoolean("Mirror", false));

		// Model 1 means baroque and 0 means German; the switcher's onDraw treats any model above 0
		// as baroque.
		recorderViewSwitcher.setModel(prefs.getBoolean("Baroque", true) ? 1 : 0);

		int family = Integer.parseInt(prefs.getString("RecorderFamily", "2"));

		// Each entry of this array is a comma-separated pair, with the transposition first and
		// then the shift.
		String[] instruments = getResources().getStringArray(R.array.RecorderTransposeValues)[family].split(",");
		int newTransposition = Integer.parseInt(instruments[0]);
		int newShift = Integer.parseInt(instruments[1]);
		boolean newConcertMode = prefs.getBoolean("ConcertMode", false);

		// Only a change of transposition, shift or concert mode clears the current note and
		// recomputes the piano range and signature; for example, a shift of 12 with concert mode
		// off starts the range at 60 + 12 = 72.
		if ( (Transposition != newTransposition  || Shift != newShift || concertMode != newConcertMode))
		{
			mNote = null;
			Transposition = newTransposition;
			Shift = newShift;
			concertMode = newConcertMode;
			piano.setRange(new Note(0, referenceNote + Shift  + ( concertMode?Transposition:0)), recorderViewSwitcher.getRange());
			String signature = getResources().getStringArray(R.array.RecorderFamilyItems)[family];
			Log.d("signature", signature);
			recorderViewSwitcher.setSignature(signature);
		}
		forcedPlayUpdate(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();

		if (itemId == R.id.item_about)
		{
			showAbout();
			return true;
		} else if (itemId == R.id.item_options)
		{
			Intent settingsActivity = new Intent(this,
					OptionsActivity.class);
			startActivity(settingsActivity);
			return true;
		} else
		{
			// Forward to HowToPlayInstrumentActivity
			return super.onOptionsItemSelected(item, R.id.item_mute, R.id.item_sharp_flat);
		}
	}

	void showAbout()
	{
		Intent aboutActivity = new Intent(this, AboutActivity.class);
		startActivity(aboutActivity);
	}


}
