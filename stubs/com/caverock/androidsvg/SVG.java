// Stand-in for AndroidSVG's com.caverock.androidsvg.SVG: reads an <svg> of filled <path> elements (path commands M, L, H, V, Z) and renders it to a Picture.
package com.caverock.androidsvg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SVG {
	private static final Pattern TOKEN = Pattern
			.compile("[MmLlHhVvZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

	public static class Colour {
		final int colour;

		public Colour(int argb) {
			this.colour = argb;
		}
	}

	public static class Style {
		/** null for fill="none". */
		public Colour fill;
	}

	public static class Path {
		public final Style style = new Style();
		String id;
		final android.graphics.Path path = new android.graphics.Path();
	}

	private float documentWidth;
	private float documentHeight;
	private float[] viewBox;
	private final List<Path> paths = new ArrayList<Path>();

	public static SVG getFromResource(Context context, int resourceId) throws SVGParseException {
		InputStream in = context.getResources().openRawResource(resourceId);
		try {
			SVG svg = new SVG();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser
					.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				// Only svg and path elements are read; AndroidSVG also draws rect, circle, groups
				// and more.
				if (parser.getName().equals("svg")) {
					svg.documentWidth = length(parser.getAttributeValue(null, "width"));
					svg.documentHeight = length(parser.getAttributeValue(null, "height"));
					String box = parser.getAttributeValue(null, "viewBox");
					if (box != null) {
						String[] v = box.trim().split("[\\s,]+");
						svg.viewBox = new float[] { Float.parseFloat(v[0]), Float.parseFloat(v[1]),
								Float.parseFloat(v[2]), Float.parseFloat(v[3]) };
					}
				} else if (parser.getName().equals("path")) {
					Path element = new Path();
					element.id = parser.getAttributeValue(null, "id");
					// Only the fill attribute counts here; AndroidSVG also reads fill from a style
					// attribute.
					String fill = parser.getAttributeValue(null, "fill");
					if (fill == null) {
						element.style.fill = new Colour(Color.BLACK);
					} else if (!fill.equals("none")) {
						element.style.fill = new Colour(Color.parseColor(fill));
					}
					parsePathData(parser.getAttributeValue(null, "d"), element.path);
					svg.paths.add(element);
				}
			}
			return svg;
		} catch (Exception e) {
			throw new SVGParseException("cannot read SVG resource " + resourceId, e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				// nothing left to read
			}
		}
	}

	private static float length(String value) {
		// Only bare or px numbers parse here; AndroidSVG also accepts units such as pt, em and %.
		return value == null ? 0 : Float.parseFloat(value.replace("px", "").trim());
	}

	private static void parsePathData(String d, android.graphics.Path path) {
		Matcher m = TOKEN.matcher(d == null ? "" : d);
		List<String> tokens = new ArrayList<String>();
		while (m.find()) {
			tokens.add(m.group());
		}
		char command = 'M';
		float x = 0, y = 0, startX = 0, startY = 0;
		int i = 0;
		while (i < tokens.size()) {
			String t = tokens.get(i);
			if (Character.isLetter(t.charAt(0))) {
				command = t.charAt(0);
				i++;
				if (command == 'Z' || command == 'z') {
					path.close();
					x = startX;
					y = startY;
				}
				continue;
			}
			boolean relative = Character.isLowerCase(command);
			switch (Character.toUpperCase(command)) {
			case 'M':
			case 'L':
				float nx = Float.parseFloat(tokens.get(i++));
				float ny = Float.parseFloat(tokens.get(i++));
				x = relative ? x + nx : nx;
				y = relative ? y + ny : ny;
				if (Character.toUpperCase(command) == 'M') {
					path.moveTo(x, y);
					startX = x;
					startY = y;
					// further pairs after a moveto are linetos
					command = relative ? 'l' : 'L';
				} else {
					path.lineTo(x, y);
				}
				break;
			case 'H':
				float h = Float.parseFloat(tokens.get(i++));
				x = relative ? x + h : h;
				path.lineTo(x, y);
				break;
			case 'V':
				float v = Float.parseFloat(tokens.get(i++));
				y = relative ? y + v : v;
				path.lineTo(x, y);
				break;
			default:
				i++;
			}
		}
	}

	public void setDocumentWidth(float width) {
		documentWidth = width;
	}

	public void setDocumentHeight(float height) {
		documentHeight = height;
	}

	public Path getElementById(String id) {
		for (Path element : paths) {
			if (id.equals(element.id)) {
				return element;
			}
		}
		return null;
	}

	/** Draws the paths at the document size, the view box scaled to fill it. */
	public Picture renderToPicture() {
		int width = (int) Math.ceil(documentWidth);
		int height = (int) Math.ceil(documentHeight);
		Picture picture = new Picture();
		Canvas canvas = picture.beginRecording(width, height);
		if (viewBox != null && viewBox[2] > 0 && viewBox[3] > 0) {
			// Each axis scales on its own; AndroidSVG keeps the aspect ratio (xMidYMid meet) by
			// default.
			canvas.scale(documentWidth / viewBox[2], documentHeight / viewBox[3]);
			canvas.translate(-viewBox[0], -viewBox[1]);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		for (Path element : paths) {
			if (element.style.fill != null) {
				paint.setColor(element.style.fill.colour);
				canvas.drawPath(element.path, paint);
			}
		}
		picture.endRecording();
		return picture;
	}
}
