/*
 * Draws a five-line staff whose lowest line is E4 and, once a note is set, its head, ledger lines
 * and sharp or flat sign. init must run first, because drawing stops while paint is null.
 */
package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NoteView extends View
{
	// The step of E4, on the lowest line.
	private static final int BOTTOM_STEP = 37;
	private Paint paint;
	private Note mNote;
	private boolean mSharp;

	public NoteView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void init()
	{
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(2);
	}

	public void setNote(Note note, boolean sharp)
	{
		mNote = note;
		mSharp = sharp;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (paint == null)
			return;
		// 24 half spaces: 6 below the staff, its 8 and 10 above.
		float half = getHeight() / 24f;
		float y = getHeight() - 6 * half;
		float x = getWidth() / 2f;
		for (int line = 0; line <= 8; line += 2)
			canvas.drawLine(0, y - half * line, 2 * x, y - half * line, paint);
		if (mNote == null)
			return;
		// pos counts half spaces above the bottom line, so even values are lines and 8 is the top
		// one. E.g. C4 is step 35, giving pos -2. The loop then starts at -2, draws one ledger
		// line there and stops at 0. For odd pos, the pos % 2 subtraction steps to the nearest
		// line toward the staff.
		int pos = mNote.getStep(mSharp) - BOTTOM_STEP;
		for (int line = pos - pos % 2; line < 0 || line > 8; line += line < 0 ? 2 : -2)
			canvas.drawLine(x - 2 * half, y - half * line, x + 2 * half, y - half * line, paint);
		canvas.drawOval(x - 1.3f * half, y - half * (pos + 1), x + 1.3f * half, y - half * (pos - 1), paint);
		paint.setTextSize(3 * half);
		if (mNote.isBlack())
			canvas.drawText(mSharp ? "#" : "b", x - 4 * half, y - half * (pos - 1), paint);
	}
}
