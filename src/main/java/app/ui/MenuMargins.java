/*
 * Holds four pixel offsets, a start and an end on each axis, which the static parse method reads
 * from a margin string. The string has up to four whitespace-separated tokens in top, right,
 * bottom, left order, and missing sides are filled from the ones given. Horizontal tokens go
 * through the horizontal size parser and vertical ones through the vertical parser, so one token
 * can give a different pixel value on each axis.
 */
package app.ui;

import android.content.Context;

import app.util.ViewStyler;
import util.StringUtils;

import java.util.StringTokenizer;

public class MenuMargins {

	private int startX;

	private int startY;

	private int endX;

	private int endY;

	public int getStartX() {
		return startX;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public int getStartY() {
		return startY;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}

	public int getEndX() {
		return endX;
	}

	public void setEndX(int endX) {
		this.endX = endX;
	}

	public int getEndY() {
		return endY;
	}

	public void setEndY(int endY) {
		this.endY = endY;
	}

	/**
	 * Returns null for null or empty input, and also when any size parse throws, since the
	 * exception is caught and printed. Example: "10 20" takes startX and endX from "20" and startY
	 * and endY from "10"; "10 20 30" keeps that X pair but takes endY from "30".
	 */
	public static MenuMargins parse(Context context, String margins) {
		if (StringUtils.isEmpty(margins)) {
			return null;
		}
		try {
			StringTokenizer st = new StringTokenizer(margins);
			String top = st.hasMoreTokens() ? st.nextToken() : null;
			String rightHor = st.hasMoreTokens() ? st.nextToken() : null;
			String bottom = st.hasMoreTokens() ? st.nextToken() : null;
			String leftHor = st.hasMoreTokens() ? st.nextToken() : null;

			MenuMargins mm = new MenuMargins();
			// A single token sets all four sides, parsed once for each axis.
			if (StringUtils.isEmpty(rightHor)) {
				mm.setStartX(ViewStyler.parseHorizontalSize(context, top));
				mm.setEndX(ViewStyler.parseHorizontalSize(context, top));
				mm.setStartY(ViewStyler.parseVerticalSize(context, top));
				mm.setEndY(ViewStyler.parseVerticalSize(context, top));
				return mm;
			}
			if (StringUtils.isEmpty(bottom)) {
				mm.setStartX(ViewStyler.parseHorizontalSize(context, rightHor));
				mm.setEndX(ViewStyler.parseHorizontalSize(context, rightHor));
				mm.setStartY(ViewStyler.parseVerticalSize(context, top));
				mm.setEndY(ViewStyler.parseVerticalSize(context, top));
				return mm;
			}
			if (StringUtils.isEmpty(leftHor)) {
				mm.setStartX(ViewStyler.parseHorizontalSize(context, rightHor));
				mm.setEndX(ViewStyler.parseHorizontalSize(context, rightHor));
				mm.setStartY(ViewStyler.parseVerticalSize(context, top));
				mm.setEndY(ViewStyler.parseVerticalSize(context, bottom));
				return mm;
			}
			// Reached only with all four tokens present: the fourth token becomes startX and the
			// second becomes endX.
			if (StringUtils.isNotEmpty(leftHor)) {
				mm.setStartX(ViewStyler.parseHorizontalSize(context, leftHor));
				mm.setStartY(ViewStyler.parseVerticalSize(context, top));
				mm.setEndX(ViewStyler.parseHorizontalSize(context, rightHor));
				mm.setEndY(ViewStyler.parseVerticalSize(context, bottom));
				return mm;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after a caught parse exception, because each branch above returns.
		return null;
	}

}
