/*
 * Draws a recorder showing the fingering of the current note. The constructor fills in the
 * inherited settings: the SVG with the hole shapes, the hole and label keys, and a table of
 * fingerings for each note. onDraw fits the recorder image into the view, adds a patch for the
 * baroque model, and writes the signature and the model name rotated into their SVG boxes. It then
 * draws every closed hole of the selected fingering that the SVG cache holds.
 */
package com.bradavio.android.HowToPlay.Recorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.larvalabs.svgandroid.SVG;
import com.bradavio.android.HowToPlay.lib.InstrumentView;
import com.bradavio.android.HowToPlay.lib.InstrumentViewSwitcher;

public class RecorderViewSwitcher extends InstrumentViewSwitcher {
	private Paint sigPaint = new Paint();

	public RecorderViewSwitcher(Context context, AttributeSet attrs) {
		super(context,attrs);

		SVG_keys = R.raw.recorder_holes;
		flags = "GB";
		keys = "h0,h0.5,h1,h2,h2.5,h3,h4,h5,h5b,h6,h6.5,h7,h7.5,hb,signature,fingering,zoom";
		// Same value as referenceNote in HowToPlayRecorderActivity.
		offset = 60;
		// one row per note; the first char of each entry is a flag (' ', 'G' or 'B'), the rest the closed holes
		fingering = new String[][] {
				{" h0,h1,h2,h3,h4,h5,h6,h7"},
				{" h0,h1,h2,h3,h4,h5,h6,h7.5"},
				{" h0,h1,h2,h3,h4,h5,h6"},
				{" h0,h1,h2,h3,h4,h5,h6.5"},
				{" h0,h1,h2,h3,h4,h5"},
				{"Gh0,h1,h2,h3,h4", "Bh0,h1,h2,h3,h4,h6,h7"},
				{"Gh0,h1,h2,h3,h5,h6,h7", "Bh0,h1,h2,h3,h5,h6"},
				{" h0,h1,h2,h3"},
				{" h0,h1,h2,h4,h5,h6.5"},
				{" h0,h1,h2"},
				{" h0,h1,h3,h4", " h0,h2,h3,h4"},
				{" h0,h1", " h0,h2,h3"},
				{" h0,h2"},
				{" h1,h2", " h0"},
				{" h2"},
				{" h2,h3,h4,h5,h6"},
				{" h0.5,h1,h2,h3,h4,h5"},
				{"Gh0.5,h1,h2,h3,h4", "Bh0.5,h1,h2,h3,h4,h6"},
				{"Gh0.5,h1,h2,h3,h5,h7", "Gh0.5,h1,h2,h3,h5,h6.5", "Bh0.5,h1,h2,h3,h5" },
				{" h0.5,h1,h2,h3"},
				{"Gh0.5,h1,h2,h3,h5,h6,h7", "Bh0.5,h1,h2,h4"},
				{" h0.5,h1,h2"},
				{" h0.5,h1,h2,h4,h5,h6"},
				{" h0.5,h1,h2,h4,h5"},
				{" h0.5,h1,h4,h5"},
				{" h0.5,h1,h2.5,h3,h4,h6,h7"},
				{" h0.5,h1,h3,h4,h6,h7.5"}
		};
	}

	@Override
	public void onDraw(Canvas canvas, InstrumentView iView)
	{
		super.onDraw(canvas);
		if (isInEditMode())
			return;

		canvas.drawColor(Color.WHITE);

		boolean baroque = model > 0;

		Drawable recorder = getResources().getDrawable(R.drawable.recorder);
		SVG svg = cache.get("boundary");
		// The bounds come from the size of the SVG's boundary picture, so the drawables line up
		// with the hole shapes.
		iView.boundary.set(0, 0, svg.getPicture().getWidth(), svg.getPicture().getHeight());
		recorder.setBounds(iView.boundary);
		iView.picture.set(recorder.getBounds());

		int h = getHeight();
		int w = getWidth();
		// Leaves a 5-pixel margin on each side before bestFit scales the picture into the window,
		// mirrored if that is set.
		iView.window.set(5f, 5f, w-5, h-5);
		bestFit(canvas, iView.picture, iView.window, mMirrored);

		recorder.draw(canvas);

		// The baroque patch is drawn over the base image with the same bounds.
		if (baroque) {
			final Drawable m6_patch = getResources().getDrawable(R.drawable.recorder_patch);
			m6_patch.setBounds(iView.boundary);
			m6_patch.draw(canvas);
		}

		drawSignature(canvas, cache.get("signature").getLimits(), mSignature);
		drawSignature(canvas, cache.get("fingering").getLimits(),
				getResources().getString(baroque?R.string.Baroque:R.string.German));

		// Draw the fingering
		String[] holes = iView.mFingering.split(",");
		for (int i = 0; i <  holes.length; i++)  {
			String key = holes[i];
			// Baroque models draw hole h5 from the h5b picture instead; keys missing from the
			// cache are skipped.
			if (baroque && key.equals("h5"))
				key = "h5b";
			if (cache.containsKey(key))
				canvas.drawPicture(cache.get(key).getPicture());
		}
	}

	private void drawSignature(Canvas canvas, RectF limits, String txt)
	{
		Paint paint = sigPaint;
		paint.setColor(Color.BLACK);
		paint.setTextAlign(Align.CENTER);
		paint.setTextSize(20);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);

		// The 0.1 added to each size keeps the divisions below from dividing by zero when the text
		// is empty.
		float txtW = paint.measureText(txt) + 0.1f;
		float txtH = paint.getFontSpacing() + 0.1f;
		// The text is rotated 90 degrees, so the box width is measured against the text height and
		// the box height against the text width; for example, a 40 by 200 box with text 100 wide
		// and 25 high gives 1.6 and 2, for a scale of 1.6.
		float fltW = limits.width() / txtH;
		float fltH = limits.height() / txtW;
		float scale =  Math.min(fltW, fltH);

		// save and restore keep this transform from affecting later drawing.
		canvas.save();
		Matrix matrix = canvas.getMatrix();
		// move origin to middle of right side
		matrix.preTranslate(limits.right, limits.centerY());
		// fit text in rectangle
		matrix.preScale(scale, scale);
		// counter clock wise 90 degree rotate
		matrix.preRotate(-90);

		if (mMirrored)
		{
			// flip the text for the mirrored view
			matrix.preTranslate(0, -limits.width() / 2 );
			matrix.preScale(1, -1);
		}

		// set the transform for the canvas
		canvas.setMatrix(matrix);
		// draw the text centered at the origin
		canvas.drawText(txt, 0, 0, paint);
		canvas.restore();
	}
}
