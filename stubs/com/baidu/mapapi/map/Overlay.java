// Stand-in for Baidu map SDK's com.baidu.mapapi.map.Overlay: something added to the map, drawn in order until removed.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Overlay {
	BaiduMap map;
	int zIndex;
	boolean visible = true;

	Overlay(OverlayOptions options) {
		zIndex = options.zIndex;
		visible = options.visible;
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}

	abstract void draw(Canvas canvas, Projection projection, Paint paint);
}
