/*
 * A settings entry that, when tapped, launches the recorder-type chooser activity instead of
 * opening its own dialog; both constructors keep the context so the click can start that activity.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.content.Context;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class DialogTypeSelect extends DialogPreference
{
	Context mContext;

	public DialogTypeSelect(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
	}

	public DialogTypeSelect(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void onClick() {
		Intent intent = new Intent(mContext, RecorderSelectActivity.class);
		mContext.startActivity(intent);
	}
}
