// Stand-in for the signature SDK's helper of its signature-server clients (vendor code, not in the tree): reply parsing, signature positions as "left,right,top,bottom," and text signature images.
package com.almetix.iapprevision_iwebrevision;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.almetix.iapprevision.iAppRevisionUtil;

import java.util.ArrayList;
import java.util.List;

public class InnerUtil {
	private static InnerUtil instance;

	private int timeWidth = 250;
	private int timeHeight = 40;
	private int timeColor = Color.BLACK;
	private int titleTextSize = 16;
	private int timeTextSize = 14;
	private Paint.Align timeAlign = Paint.Align.RIGHT;

	public static InnerUtil getInstance() {
		if (instance == null) {
			instance = new InnerUtil();
		}
		return instance;
	}

	/** The non-empty items between separators that have at least fieldCount comma-separated fields. */
	public List<String> parseWebString2ItemData(String data, int fieldCount, String separator) {
		List<String> items = new ArrayList<String>();
		for (String item : data.split(separator)) {
			if (item.length() > 0 && item.split(",").length >= fieldCount) {
				items.add(item);
			}
		}
		return items;
	}

	/** The bounds of the bitmap's non-transparent pixels, or "-1,-1,-1,-1," when it has none. */
	public String getXY(Bitmap bitmap) {
		int left = -1, right = -1, top = -1, bottom = -1;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
					left = left < 0 ? x : Math.min(left, x);
					right = Math.max(right, x);
					top = top < 0 ? y : top;
					bottom = y;
				}
			}
		}
		return left + "," + right + "," + top + "," + bottom + ",";
	}

	/** The union of two positions; a missing position or one of -1 gives the other. */
	public String CalcValidPos(String first, String second) {
		int[] a = parsePos(first);
		int[] b = parsePos(second);
		if (a == null) {
			return b == null ? "-1,-1,-1,-1," : second;
		}
		if (b == null) {
			return first;
		}
		return Math.min(a[0], b[0]) + "," + Math.max(a[1], b[1]) + "," + Math.min(a[2], b[2]) + ","
				+ Math.max(a[3], b[3]) + ",";
	}

	private int[] parsePos(String pos) {
		if (pos == null) {
			return null;
		}
		String[] parts = pos.split(",");
		if (parts.length < 4) {
			return null;
		}
		int[] values = new int[4];
		for (int i = 0; i < 4; i++) {
			try {
				values[i] = Integer.parseInt(parts[i].trim());
			} catch (NumberFormatException e) {
				return null;
			}
			if (values[i] < 0) {
				return null;
			}
		}
		return values;
	}

	public String encodeImageToStr(Bitmap bitmap) {
		return iAppRevisionUtil.getBitmapString(bitmap);
	}

	public void setTimeTextInfo(int timeWidth, int timeHeight, int timeColor, int titleTextSize, int timeTextSize,
			Paint.Align timeAlign) {
		this.timeWidth = timeWidth;
		this.timeHeight = timeHeight;
		this.timeColor = timeColor;
		this.titleTextSize = titleTextSize;
		this.timeTextSize = timeTextSize;
		this.timeAlign = timeAlign;
	}

	/**
	 * The text in a width x height box; with addTime, the lines of timeText follow below it, the
	 * first at the title size and the rest at the time size.
	 */
	public Bitmap getFieldTextBitmap(String text, int width, int height, int color, int textSize, Paint.Align align,
			String timeText, boolean addTime) {
		int w = addTime ? Math.max(width, timeWidth) : width;
		int h = addTime ? height + timeHeight : height;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setTextSize(textSize);
		paint.setTextAlign(align);
		canvas.drawText(text, xFor(align, w), textSize, paint);
		if (addTime) {
			paint.setColor(timeColor);
			paint.setTextAlign(timeAlign);
			float y = height;
			String[] lines = timeText.split("\r\n");
			for (int i = 0; i < lines.length; i++) {
				paint.setTextSize(i == 0 ? titleTextSize : timeTextSize);
				y += paint.getTextSize();
				canvas.drawText(lines[i], xFor(timeAlign, w), y, paint);
			}
		}
		return bitmap;
	}

	private float xFor(Paint.Align align, int width) {
		return align == Paint.Align.LEFT ? 0 : align == Paint.Align.CENTER ? width / 2f : width;
	}
}
