/*
 * Base screen for one instrument. A touched piano key becomes three values: a written pitch for
 * the fingering chart, a sounding pitch for the frequency text and playback, and a name and staff
 * note for the key itself. Subclasses supply the layout and fill the protected fields. They
 * implement show to draw the chart and refresh to re-read settings, which runs again on every
 * restart so options changed on another screen apply on return.
 */
package com.bradavio.android.HowToPlay.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public abstract class HowToPlayInstrumentActivity extends Activity
{
	protected int menuId;
	protected SharedPreferences prefs;
	protected PianoView piano;
	protected TextView noteNameView1;
	protected TextView frequencyView;
	protected NoteView noteView;
	protected ImageView playButton;
	protected PlaySound sound;
	protected Dialog mSplash;
	protected int noteNameStyle;
	// No family has this one, so the first refresh sets the range.
	protected int Transposition = Integer.MIN_VALUE;
	protected int Shift;
	protected boolean concertMode;
	protected Note mNote;
	private boolean mMute;
	private boolean mSharp = true;
	private int mAdViewId;

	public abstract void show(Note note);

	public abstract void refresh();

	/**
	 * Overload for subclasses: adAppIdString is a string resource holding the ad app id, and
	 * adViewId is kept for loadAd, so this must run before loadAd.
	 */
	protected void onCreate(Bundle savedInstanceState, int adAppIdString, int adViewId)
	{
		super.onCreate(savedInstanceState);
		MobileAds.initialize(this, getString(adAppIdString));
		mAdViewId = adViewId;
	}

	protected void loadAd()
	{
		((AdView) findViewById(mAdViewId)).loadAd(new AdRequest());
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		refresh();
	}

	public void onKey(Note note)
	{
		mNote = note;
		forcedPlayUpdate(true);
	}

	public void onPlayClicked(View view)
	{
		forcedPlayUpdate(true);
	}

	// Key n is written pitch n, n - Transposition in concert mode; it sounds written + Transposition.
	public void forcedPlayUpdate(boolean play)
	{
		noteView.setNote(mNote, mSharp);
		noteNameView1.setText("");
		frequencyView.setText("");
		if (mNote == null)
		{
			show(null);
			return;
		}
		// E.g. with Transposition 12, key 78 (F#5) gives written 78 and sounding 90, 1479.98 Hz.
		// In concert mode the same key gives written 66 and sounding 78, so the name and frequency
		// then describe the same pitch.
		int written = mNote.number - (concertMode ? Transposition : 0);
		Note sounding = new Note(mNote.index, written + Transposition);
		noteNameView1.setText(mNote.getName(noteNameStyle, mSharp));
		frequencyView.setText(String.format("%.2f Hz", sounding.getFrequency()));
		show(new Note(mNote.index, written - Shift));
		if (play && !mMute)
			sound.play(sounding);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(menuId, menu);
		return true;
	}

	/**
	 * The framework does not call this signature, so the subclass's own onOptionsItemSelected must
	 * pass its mute and sharp/flat item ids. Any other item goes to Activity's handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item, int muteId, int sharpFlatId)
	{
		if (item.getItemId() == muteId)
			item.setChecked(mMute = !mMute);
		else if (item.getItemId() == sharpFlatId)
		{
			mSharp = !mSharp;
			// Respells the current note and the staff sign but plays nothing.
			forcedPlayUpdate(false);
		}
		else
			return super.onOptionsItemSelected(item);
		return true;
	}
}
