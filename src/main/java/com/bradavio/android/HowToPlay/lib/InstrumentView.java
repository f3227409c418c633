package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class InstrumentView extends View
{
	public final Rect boundary = new Rect();
	public final RectF picture = new RectF();
	public final RectF window = new RectF();
	public String mFingerprint = "";
	private final InstrumentViewSwitcher mSwitcher;

	public InstrumentView(Context context, InstrumentViewSwitcher switcher)
	{
		super(context);
		mSwitcher = switcher;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (mSwitcher.cache != null)
			mSwitcher.onDraw(canvas, this);
	}
}
