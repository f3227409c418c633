/*
 * One of the switcher's two pages: it holds its fingering string and drawing rectangles, and
 * leaves all drawing to its parent switcher, drawing nothing until that switcher has loaded its
 * shapes.
 */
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
	public String mFingering = "";

	public InstrumentView(Context context)
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		InstrumentViewSwitcher switcher = (InstrumentViewSwitcher) getParent();
		if (switcher.cache != null)
			switcher.onDraw(canvas, this);
	}
}
