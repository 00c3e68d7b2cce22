// Stand-in for Baidu map SDK's com.baidu.mapapi.map.MapView: a plain View showing its BaiduMap (no tiles, no engine).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map;
	boolean paused;

	public MapView(Context context) {
		super(context);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	/** Stops redrawing for animated marker icons until onResume. */
	public void onPause() {
		paused = true;
	}

	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		map.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return map.onTouch(event);
	}
}
