/*
 * Shows the static about screen from the about layout, logging once when the activity is created.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AboutActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d("WorldFinalCountDownAbout", "on create about");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
