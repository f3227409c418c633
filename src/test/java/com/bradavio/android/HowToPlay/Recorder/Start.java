/*
 * launch is shared with the recorder tests. It resolves the package's launch intent to a class at
 * run time, so they start whichever activity the manifest marks as launcher.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

// The start, not a test: opens the launcher activity, waits for the splash to go, prints the views.
@RunWith(RobolectricTestRunner.class)
public class Start
{
	static ActivityController<? extends Activity> launch() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		// Each pass sleeps 10 ms of real time and runs tasks queued on the main looper. After 1000
		// passes, about ten seconds, it returns even if the dialog is still showing.
		for (int i = 0; i < 1000 && ShadowDialog.getLatestDialog().isShowing(); i++)
		{
			Thread.sleep(10);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}

	@Test
	public void start() throws Exception
	{
		ShadowView.dump(launch().get().getWindow().getDecorView());
	}
}
