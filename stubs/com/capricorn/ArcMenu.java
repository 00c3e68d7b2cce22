// Stand-in for the ArcMenu library's com.capricorn.ArcMenu: items fan out on a quarter circle away from the button's corner.
package com.capricorn;

import android.content.Context;
import android.view.View;

public class ArcMenu extends BaseMenu {
	private float radius = 100;
	private float offset;

	public ArcMenu(Context context) {
		super(context);
	}

	/** radius in dip; offset turns the quarter circle by that many degrees. */
	public void setArc(float radius, float offset) {
		this.radius = radius;
		this.offset = offset;
	}

	@Override
	protected float[] itemOffset(int index, int count, View item) {
		double degrees = offset + (count == 1 ? 45 : 90.0 * index / (count - 1));
		double angle = Math.toRadians(degrees);
		float r = dip(radius);
		float dx = (float) (r * Math.cos(angle)) * (atRight() ? -1 : 1);
		float dy = (float) (r * Math.sin(angle)) * (atTop() ? 1 : -1);
		return new float[] { dx, dy };
	}
}
