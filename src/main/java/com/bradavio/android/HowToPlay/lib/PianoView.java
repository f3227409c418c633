package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PianoView extends View
{
	public interface OnKeyListener
	{
		void onKey(Note note);
	}

	private final Paint paint = new Paint();
	private OnKeyListener mListener;
	// No keys until setRange.
	private Note mLowest;
	private int mKeys;

	public PianoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(OnKeyListener listener)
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

	// Black keys are 60 percent high, between two white ones.
	private RectF keyRect(int i)
	{
		float w = (float) getWidth() / (key(mKeys - 1).getStep(true) - mLowest.getStep(true) + 1);
		float x = (key(i).getStep(true) - mLowest.getStep(true)) * w;
		return key(i).isBlack() ? new RectF(x + w * 0.7f, 0, x + w * 1.3f, getHeight() * 0.6f) : new RectF(x, 0, x + w, getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.GRAY);
		for (int i = 0; i < 2 * mKeys; i++)
			if (key(i % mKeys).isBlack() == i >= mKeys)
			{
				paint.setColor(i < mKeys ? Color.WHITE : Color.BLACK);
				RectF rect = keyRect(i % mKeys);
				rect.inset(1, 1);
				canvas.drawRect(rect, paint);
			}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Black keys first, as they lie over the white ones.
		for (int i = 2 * mKeys - 1; event.getAction() == MotionEvent.ACTION_DOWN && i >= 0; i--)
			if (key(i % mKeys).isBlack() == i >= mKeys && keyRect(i % mKeys).contains(event.getX(), event.getY()))
			{
				mListener.onKey(key(i % mKeys));
				break;
			}
		return true;
	}
}
