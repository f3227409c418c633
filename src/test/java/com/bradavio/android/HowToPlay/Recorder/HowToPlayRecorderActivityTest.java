package com.bradavio.android.HowToPlay.Recorder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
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
	private ActivityController<HowToPlayRecorderActivity> controller;
	private HowToPlayRecorderActivity activity;
	private int soundBytes;

	private void start(String family) throws InterruptedException
	{
		prefs.edit().putString("RecorderFamily", family).commit();
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> soundBytes += data.length);
		controller = Robolectric.buildActivity(HowToPlayRecorderActivity.class).setup();
		activity = controller.get();
		while (ShadowDialog.getLatestDialog().isShowing())
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void comeBack(String key, boolean value)
	{
		prefs.edit().putBoolean(key, value).commit();
		controller.pause().stop().restart().start().resume();
	}

	// Touches the piano x white keys from its left and y of its height down; tells what shows.
	private String touch(float x, float y)
	{
		View piano = activity.findViewById(R.id.PianoView);
		piano.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, x * piano.getWidth() / 16, y * piano.getHeight(), 0));
		return text(R.id.NoteNameView1) + " " + text(R.id.FrequencyView) + " " + holes();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String holes()
	{
		return ((InstrumentView) ((RecorderViewSwitcher) activity.findViewById(R.id.RecorderViewSwitcher)).getCurrentView()).mFingerprint;
	}

	private void assertNext(Class<?> expected, Activity from)
	{
		assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startOpensTypeScreenOnFirstRunThenShowsKeys() throws Exception
	{
		start("2");
		assertNext(RecorderSelectActivity.class, activity);
		assertEquals("C4 523.25 Hz h0,h1,h2,h3,h4,h5,h6,h7", touch(0.5f, 0.9f));
	}

	@Test
	public void typeSelectStoresChoiceAndFinishes()
	{
		RecorderSelectActivity select = Robolectric.buildActivity(RecorderSelectActivity.class).setup().get();
		select.findViewById(R.id.select_german).performClick();
		assertFalse(prefs.getBoolean("Baroque", true));
		assertEquals(0xFFFF0000, ((ColorDrawable) select.findViewById(R.id.select_german).getBackground()).getColor());
		assertTrue(select.isFinishing());
	}

	@Test
	public void keyPlaysResampledSound() throws Exception
	{
		start("3");
		assertEquals("A4 440.00 Hz h0,h1,h2,h3,h4,h5", touch(2.5f, 0.9f));
		assertEquals(2 * 11025 * 880 / 440, soundBytes);
	}

	@Test
	public void variantsFollowModelAndSeekBar() throws Exception
	{
		start("2");
		assertEquals("F4 698.46 Hz h0,h1,h2,h3,h4,h6,h7", touch(3.5f, 0.9f));
		touch(11, 0.3f);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.SeekBar).getVisibility());
		comeBack("Baroque", false);
		assertEquals("h0.5,h1,h2,h3,h5,h7", holes());
		((SeekBar) activity.findViewById(R.id.SeekBar)).setProgress(1);
		assertEquals("2/2 h0.5,h1,h2,h3,h5,h6.5", text(R.id.VariantView) + " " + holes());
		touch(8, 0.3f);
		((SeekBar) activity.findViewById(R.id.SeekBar)).setProgress(1);
		assertEquals("h0", holes());
	}

	@Test
	public void optionsShowSummariesAndApplyOnReturn() throws Exception
	{
		start("2");
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
		assertEquals("English\nC D E F G A B", options.findPreference("NoteNames").getSummary());
		((ListPreference) options.findPreference("RecorderFamily")).setValue("3");
		assertEquals("Alto (F)", options.findPreference("RecorderFamily").getSummary());
		shadowOf((ListView) options.findViewById(android.R.id.list)).performItemClick(2);
		assertNext(RecorderSelectActivity.class, options);
		comeBack("Mirror", false);
		assertEquals("F4 349.23 Hz h0,h1,h2,h3,h4,h5,h6,h7", touch(0.5f, 0.9f));
	}

	@Test
	public void menuOpensScreensMutesAndTogglesFlats() throws Exception
	{
		start("2");
		shadowOf(activity).clickMenuItem(R.id.item_about);
		assertNext(AboutActivity.class, activity);
		shadowOf(activity).clickMenuItem(R.id.item_options);
		assertNext(OptionsActivity.class, activity);
		shadowOf(activity).clickMenuItem(R.id.item_mute);
		assertEquals("C#4 554.37 Hz h0,h1,h2,h3,h4,h5,h6,h7.5", touch(1, 0.3f));
		assertEquals(0, soundBytes);
		shadowOf(activity).clickMenuItem(R.id.item_sharp_flat);
		assertEquals("Db4", text(R.id.NoteNameView1));
	}

	@Test
	public void aboutShowsText()
	{
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getText(R.string.about), ((TextView) shadowOf(about).getContentView()).getText());
	}

	@Test
	public void playButtonPlaysCurrentNoteAgain() throws Exception
	{
		start("2");
		touch(0.5f, 0.9f);
		activity.findViewById(R.id.PlayButton).performClick();
		assertEquals(2 * 2 * (int) (11025 / (523.2511306011972 / 880)), soundBytes);
	}

	@Test
	public void rangeAndNoteChangeOnlyWithPitch() throws Exception
	{
		start("5");
		assertEquals("F4 174.61 Hz h0,h1,h2,h3,h4,h5,h6,h7", touch(0.5f, 0.9f));
		comeBack("Mirror", true);
		assertEquals("F4", text(R.id.NoteNameView1));
		comeBack("ConcertMode", true);
		assertEquals("", text(R.id.NoteNameView1));
		assertEquals("F3 174.61 Hz h0,h1,h2,h3,h4,h5,h6,h7", touch(0.5f, 0.9f));
	}
}
