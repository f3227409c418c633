/*
 * Shows the fingering chart for a written note. The note picks a row of fingering variants, which
 * is filtered by the current model, and a seek bar picks one variant from it. Each pick writes the
 * fingering into the hidden one of two InstrumentView pages and flips to that page. Subclasses set
 * the SVG resource, key ids, flags, offset and fingering table, call bindToSeekbar before any
 * show, call init once to load the shapes, and draw in onDraw.
 */
package com.bradavio.android.HowToPlay.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.larvalabs.svgandroid.SVG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class InstrumentViewSwitcher extends ViewSwitcher implements SeekBar.OnSeekBarChangeListener
{
	protected int SVG_keys;
	protected String flags;
	protected String keys;
	protected int offset;
	protected String[][] fingering;
	protected Map<String, SVG> cache;
	protected int model;
	protected boolean mMirrored;
	protected String mSignature = "";
	private Note mNote;
	private final List<String> mVariants = new ArrayList<String>();
	private View[] mSeekViews;

	public InstrumentViewSwitcher(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		addView(new InstrumentView(context));
		addView(new InstrumentView(context));
	}

	public abstract void onDraw(Canvas canvas, InstrumentView iView);

	/**
	 * Loads the whole drawing as "boundary" plus one shape per comma-separated id in keys,
	 * skipping ids the resource lacks. Cache is assigned only when complete, and the pages skip
	 * drawing until then.
	 */
	public void init()
	{
		Map<String, SVG> map = new HashMap<String, SVG>();
		map.put("boundary", SVG.getSVGFromResource(getResources(), SVG_keys, null));
		for (String key : keys.split(","))
		{
			SVG svg = SVG.getSVGFromResource(getResources(), SVG_keys, key);
			if (svg != null)
				map.put(key, svg);
		}
		cache = map;
		redraw();
	}

	public void bindToSeekbar(SeekBar seekBar, TextView variantView, TextView variantViewHdr)
	{
		mSeekViews = new View[] { seekBar, variantView, variantViewHdr };
		seekBar.setOnSeekBarChangeListener(this);
	}

	public int getRange()
	{
		return fingering.length;
	}

	/**
	 * Each variant's first character is a tag: a space keeps it for every model; otherwise it must
	 * equal flags' character at index model. The tag is stripped. The row is fingering[number -
	 * offset], so a written pitch must lie from offset to offset + getRange() - 1.
	 */
	public void show(Note note)
	{
		mNote = note;
		mVariants.clear();
		if (note != null)
			for (String variant : fingering[note.number - offset])
				if (variant.charAt(0) == ' ' || variant.charAt(0) == flags.charAt(model))
					mVariants.add(variant.substring(1));
		for (View view : mSeekViews)
			view.setVisibility(mVariants.size() > 1 ? View.VISIBLE : View.INVISIBLE);
		SeekBar seekBar = (SeekBar) mSeekViews[0];
		// Max is the count minus one, clamped to 0 when nothing matches. Calling onProgressChanged
		// directly updates the chart even when progress was already 0 and the bar reports no
		// change.
		seekBar.setMax(Math.max(mVariants.size() - 1, 0));
		seekBar.setProgress(0);
		onProgressChanged(seekBar, 0, false);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		((TextView) mSeekViews[1]).setText((progress + 1) + "/" + mVariants.size());
		// Not getNextView, which Robolectric keeps on the second child.
		((InstrumentView) getChildAt(1 - getDisplayedChild())).mFingering = mVariants.isEmpty() ? "" : mVariants.get(progress);
		// Flips to the page just written, so getCurrentView now holds the chosen fingering.
		showNext();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	/**
	 * Re-filters the stored note's variants for the new model and goes back to the first one.
	 */
	public void setModel(int model)
	{
		this.model = model;
		show(mNote);
	}

	public void setMirror(boolean mirrored)
	{
		mMirrored = mirrored;
		redraw();
	}

	public void setSignature(String signature)
	{
		mSignature = signature;
		redraw();
	}

	private void redraw()
	{
		getCurrentView().postInvalidate();
	}

	/**
	 * Scales picture into window keeping its aspect ratio, centred. When mirrored, it flips
	 * horizontally about window's centre. The result is concatenated onto the canvas's current
	 * matrix, so it adds to any transform already there.
	 */
	public void bestFit(Canvas canvas, RectF picture, RectF window, boolean mirrored)
	{
		Matrix matrix = new Matrix();
		matrix.setRectToRect(picture, window, Matrix.ScaleToFit.CENTER);
		matrix.postScale(mirrored ? -1 : 1, 1, window.centerX(), window.centerY());
		canvas.concat(matrix);
	}
}
