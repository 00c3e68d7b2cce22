// Stand-in for the ArcMenu library's com.capricorn.RayMenu: items line up in a row or column from the button.
package com.capricorn;

import android.content.Context;
import android.view.View;

/**
 * The direction is "left", "right", "up" or "down"; without one the row runs away from the
 * button's side, or its top or bottom edge when the position ends in "vertical".
 */
public class RayMenu extends BaseMenu {
	private String direction;
	private int childGap;

	public RayMenu(Context context) {
		super(context);
		childGap = dip(10);
	}

	public void setDirection(String direction) {
		this.direction = direction == null ? null : direction.toLowerCase();
	}

	public void setChildGap(int childGap) {
		this.childGap = childGap;
	}

	@Override
	protected float[] itemOffset(int index, int count, View item) {
		String dir = direction;
		if (dir == null || dir.length() == 0) {
			if (position.endsWith("vertical")) {
				dir = atTop() ? "down" : "up";
			} else {
				dir = atRight() ? "left" : "right";
			}
		}
		float step = (index + 1) * (buttonSize() + childGap);
		if (dir.equals("left")) {
			return new float[] { -step, 0 };
		} else if (dir.equals("right")) {
			return new float[] { step, 0 };
		} else if (dir.equals("down")) {
			return new float[] { 0, step };
		}
		return new float[] { 0, -step };
	}
}
