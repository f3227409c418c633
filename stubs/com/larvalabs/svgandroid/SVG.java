// Stand-in for svg-android, which no registry here serves: records the <svg>'s <rect> children
// (rx rounds them, fill="none" leaves them out) in black into a Picture, with their bounds.
package com.larvalabs.svgandroid;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class SVG
{
	private final Picture picture;
	private final RectF limits;

	SVG(Picture picture, RectF limits)
	{
		this.picture = picture;
		this.limits = limits;
	}

	public Picture getPicture()
	{
		return picture;
	}

	public RectF getLimits()
	{
		return limits;
	}

	// The whole drawing when id is null, else the element with that id, or null if there is none.
	public static SVG getSVGFromResource(Resources resources, int resId, String id)
	{
		try (InputStream in = resources.openRawResource(resId))
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			parser.nextTag();
			Picture picture = new Picture();
			Canvas canvas = picture.beginRecording((int) number(parser, "width"), (int) number(parser, "height"));
			RectF limits = new RectF();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			for (; parser.nextTag() == XmlPullParser.START_TAG; parser.nextTag())
				if (id == null || id.equals(parser.getAttributeValue(null, "id")))
				{
					RectF shape = new RectF(0, 0, number(parser, "width"), number(parser, "height"));
					shape.offset(number(parser, "x"), number(parser, "y"));
					if (!"none".equals(parser.getAttributeValue(null, "fill")))
						canvas.drawRoundRect(shape, number(parser, "rx"), number(parser, "rx"), paint);
					limits.union(shape);
				}
			picture.endRecording();
			return limits.isEmpty() ? null : new SVG(picture, limits);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	private static float number(XmlPullParser parser, String name)
	{
		String value = parser.getAttributeValue(null, name);
		return value == null ? 0 : Float.parseFloat(value);
	}
}
