/*
 * Draws mKeys equal-width keys in a row, black or white by pitch, starting from the lowest note
 * given to setRange. Each touch-down is reported to the listener as the key under the finger,
 * where key i is a Note with index i and number lowest + i.
 */
package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PianoView extends View
{
	private final Paint paint = new Paint();
	private HowToPlayInstrumentActivity mListener;
	private Note mLowest;
	private int mKeys;

	public PianoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(HowToPlayInstrumentActivity listener)
	{
		mListener = listener;
	}

	public void setRange(Note lowest, int keys)
	{
		mLowest = lowest;
		mKeys = keys;
		invalidate();
	}

	private Note key(int i)
	{
		return new Note(i, mLowest.number + i);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		float w = (float) getWidth() / mKeys;
		canvas.drawColor(Color.GRAY);
		for (int i = 0; i < mKeys; i++)
		{
			paint.setColor(key(i).isBlack() ? Color.BLACK : Color.WHITE);
			canvas.drawRect(i * w + 1, 0, (i + 1) * w - 1, getHeight(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN && mKeys > 0)
			mListener.onKey(key((int) (event.getX() * mKeys / getWidth())));
		return true;
	}
}
