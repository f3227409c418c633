/*
 * Drives the recorder screen end to end. Each test stores a family preference, launches the app
 * past its splash, then touches piano keys. It reads back the note name, frequency, shown
 * fingering and bytes written to audio tracks. The expected strings join these values, so a test
 * fails on any change in transposition, fingering tables, sample length or mute handling.
 */
package com.bradavio.android.HowToPlay.Recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradavio.android.HowToPlay.lib.InstrumentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayRecorderActivityTest
{
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	private ActivityController<? extends Activity> controller;
	private Activity activity;
	private int soundBytes;

	/**
	 * The listener adds every byte written to any AudioTrack, so soundBytes is the running total
	 * of all sound played in the test.
	 */
	private void start(String family) throws Exception
	{
		prefs.edit().putString("RecorderFamily", family).commit();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> soundBytes += data.length);
		controller = Start.launch();
		activity = controller.get();
	}

	/**
	 * Changes a setting while the screen is away, then runs the restart sequence, whose refresh
	 * applies the new value.
	 */
	private void comeBack(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).commit();
		controller.pause().stop().restart().start().resume();
	}

	// Touches the piano's key-th key of its 27; tells what shows and plays.
	private String touch(int key)
	{
		View piano = activity.findViewById(R.id.PianoView);
		// Touches the horizontal centre of the key at y 1 with action 0, ACTION_DOWN, the only
		// action the piano reacts to.
		piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, (key + 0.5f) * piano.getWidth() / 27, 1, 0));
		return text(R.id.NoteNameView1) + " " + text(R.id.FrequencyView) + " " + holes() + " " + soundBytes;
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String holes()
	{
		return ((InstrumentView) ((RecorderViewSwitcher) activity.findViewById(R.id.RecorderViewSwitcher)).getCurrentView()).mFingering;
	}

	@Test
	public void firstRunOpensTypeScreenWhichStoresChoice() throws Exception
	{
		start("2");
		// The splash has closed, and with no type chosen yet the main screen has started the
		// select screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Activity select = Robolectric.buildActivity(RecorderSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		select.findViewById(R.id.select_german).performClick();
		assertFalse(prefs.getBoolean("Baroque", true));
		assertTrue(select.isFinishing());
	}

	@Test
	public void variantsFollowModelAndSeekBar() throws Exception
	{
		start("2");
		// Family 2 sounds an octave above its keys: key 18 is F#5 (number 78) but plays F#6 at
		// 1479.98 Hz. Only one fingering fits the default model, so the bar stays hidden.
		assertEquals("F#5 1479.98 Hz h0.5,h1,h2,h3,h5 13110", touch(18));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.SeekBar).getVisibility());
		// Turning Baroque off changes the model, and refresh re-shows the note with a second
		// variant for the bar to reach.
		comeBack("Baroque", false);
		((SeekBar) activity.findViewById(R.id.SeekBar)).setProgress(1);
		assertEquals("2/2 h0.5,h1,h2,h3,h5,h6.5", text(R.id.VariantView) + " " + holes());
		// A new key resets the bar to 0, so setting 1 again picks this note's second variant.
		touch(13);
		((SeekBar) activity.findViewById(R.id.SeekBar)).setProgress(1);
		assertEquals("h0", holes());
	}

	@Test
	public void optionsShowSummariesAndApplyOnReturn() throws Exception
	{
		start("2");
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertEquals("English\nC D E F G A B", options.findPreference("NoteNames").getSummary());
		((ListPreference) options.findPreference("RecorderFamily")).setValue("5");
		assertEquals("Bass (F)", options.findPreference("RecorderFamily").getSummary());
		shadowOf(options.getListView()).performItemClick(2);
		assertEquals(".RecorderSelectActivity", shadowOf(options).getNextStartedActivity().getComponent().getShortClassName());
		comeBack("ConcertMode", true);
		// In concert mode the keys show sounding pitch, so for the bass key 0 is F3 at 174.61 Hz.
		assertEquals("F3 174.61 Hz h0,h1,h2,h3,h4,h5,h6,h7 111124", touch(0));
	}

	@Test
	public void menuAndPlayButton() throws Exception
	{
		start("2");
		shadowOf(activity).clickMenuItem(R.id.item_about);
		Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals(about.getText(R.string.about), ((TextView) shadowOf(about).getContentView()).getText());
		shadowOf(activity).clickMenuItem(R.id.item_options);
		assertEquals(".OptionsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
		shadowOf(activity).clickMenuItem(R.id.item_mute);
		// Muted: key 1, C#4, is shown sounding an octave up at 554.37 Hz, but nothing is written
		// to audio.
		assertEquals("C#4 554.37 Hz h0,h1,h2,h3,h4,h5,h6,h7.5 0", touch(1));
		shadowOf(activity).clickMenuItem(R.id.item_sharp_flat);
		// Respells the same key as a flat without playing it.
		assertEquals("Db4", text(R.id.NoteNameView1));
		shadowOf(activity).clickMenuItem(R.id.item_mute);
		// Earlier steps wrote no sound, so this one replay alone accounts for the 35002 bytes.
		activity.findViewById(R.id.PlayButton).performClick();
		assertEquals(35002, soundBytes);
	}
}
