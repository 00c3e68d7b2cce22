// Stand-in for Baidu map SDK's com.baidu.mapapi.map.BaiduMap: keeps the map's status and overlays, draws them on its MapView in order, and reports gestures to the listeners set.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLongClickListener {
		void onMapLongClick(LatLng point);
	}

	public interface OnMapDoubleClickListener {
		void onMapDoubleClick(LatLng point);
	}

	public interface OnMapTouchListener {
		void onTouch(MotionEvent event);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMarkerDragListener {
		void onMarkerDrag(Marker marker);

		void onMarkerDragEnd(Marker marker);

		void onMarkerDragStart(Marker marker);
	}

	final MapView view;
	/** Starts where the app's own map view puts its default centre. */
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0, 0);
	private final List<Overlay> overlays = new ArrayList<>();
	private final UiSettings uiSettings = new UiSettings();
	private int mapType = 1;
	private boolean traffic;
	private boolean heatMap;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	private OnMapClickListener mapClickListener;
	private OnMapLongClickListener mapLongClickListener;
	private OnMapDoubleClickListener mapDoubleClickListener;
	private OnMapTouchListener mapTouchListener;
	private OnMapStatusChangeListener statusChangeListener;
	private OnMarkerClickListener markerClickListener;
	private OnMarkerDragListener markerDragListener;

	private final Paint paint = new Paint();
	private final GestureDetector gestures;
	private final ScaleGestureDetector scaleGestures;
	/** The marker being dragged, or null. */
	private Marker dragged;
	/** Whether a gesture is changing the status, so its end is reported. */
	private boolean moving;

	BaiduMap(MapView view) {
		this.view = view;
		// Only pan, pinch zoom, taps and long press are handled; the rotate and overlook gestures
		// of Baidu's map do nothing here.
		gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Marker marker = markerAt(e.getX(), e.getY());
				if (marker != null && markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				} else if (mapClickListener != null) {
					mapClickListener.onMapClick(projection().fromScreen(e.getX(), e.getY()));
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mapDoubleClickListener != null) {
					mapDoubleClickListener.onMapDoubleClick(projection().fromScreen(e.getX(), e.getY()));
				}
				if (uiSettings.isZoomGesturesEnabled()) {
					animateMapStatus(MapStatusUpdateFactory.zoomTo(status.zoom + 1));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				Marker marker = markerAt(e.getX(), e.getY());
				if (marker != null && marker.draggable) {
					dragged = marker;
					if (markerDragListener != null) {
						markerDragListener.onMarkerDragStart(marker);
					}
				} else if (mapLongClickListener != null) {
					mapLongClickListener.onMapLongClick(projection().fromScreen(e.getX(), e.getY()));
				}
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (dragged == null && uiSettings.isScrollGesturesEnabled() && e2.getPointerCount() == 1) {
					LatLng target = projection().fromScreen(view.getWidth() / 2f + dx, view.getHeight() / 2f + dy);
					move(new MapStatus(target, status.zoom, status.rotate, status.overlook));
				}
				return true;
			}
		});
		scaleGestures = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float zoom = status.zoom + (float) (Math.log(detector.getScaleFactor()) / Math.log(2));
				move(new MapStatus(status.target, zoom, status.rotate, status.overlook));
				return true;
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.invalidate();
	}

	/** Removes every overlay. */
	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
		dragged = null;
		view.invalidate();
	}

	/** No info window is ever shown by this map, so there is none to hide. */
	public void hideInfoWindow() {
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	/** Applied at once, as setMapStatus; the stand-in doesn't animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		apply(update);
	}

	private void apply(MapStatusUpdate update) {
		MapStatus next = update.change.apply(status, view.getWidth(), view.getHeight());
		if (next.target == null) {
			next = new MapStatus(status.target, next.zoom, next.rotate, next.overlook);
		}
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(status);
		}
		status = next;
		view.invalidate();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	/** A step of a pan or pinch; the first step reports the start, the finger's lifting the finish. */
	private void move(MapStatus next) {
		if (!moving) {
			moving = true;
			if (statusChangeListener != null) {
				statusChangeListener.onMapStatusChangeStart(status);
			}
		}
		status = next;
		view.invalidate();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChange(status);
		}
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/** 1 normal, 2 satellite. */
	public void setMapType(int type) {
		mapType = type;
		view.invalidate();
	}

	/**
	 * Traffic and the heat map show only as words in the status line, not as layers drawn over the
	 * map as on Baidu's map.
	 */
	public void setTrafficEnabled(boolean enabled) {
		traffic = enabled;
		view.invalidate();
	}

	public void setBaiduHeatMapEnabled(boolean enabled) {
		heatMap = enabled;
		view.invalidate();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
		view.invalidate();
	}

	/** In the following and compass modes the map moves to the fix (and, for compass, turns with it). */
	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
		if (myLocationEnabled && data != null && myLocationConfiguration != null
				&& myLocationConfiguration.locationMode != MyLocationConfiguration.LocationMode.NORMAL) {
			float rotate = myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.COMPASS
					? data.direction : status.rotate;
			apply(MapStatusUpdateFactory.newMapStatus(new MapStatus(
					new LatLng(data.latitude, data.longitude), status.zoom, rotate, status.overlook)));
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener) {
		mapLongClickListener = listener;
	}

	public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
		mapDoubleClickListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		mapTouchListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMarkerDragListener(OnMarkerDragListener listener) {
		markerDragListener = listener;
	}

	private Projection projection() {
		return new Projection(status, view.getWidth(), view.getHeight());
	}

	/** The topmost visible marker under the point, or null. */
	private Marker markerAt(float x, float y) {
		List<Overlay> drawn = inDrawingOrder();
		for (int i = drawn.size() - 1; i >= 0; i--) {
			Overlay overlay = drawn.get(i);
			if (overlay instanceof Marker && overlay.visible && ((Marker) overlay).contains(x, y)) {
				return (Marker) overlay;
			}
		}
		return null;
	}

	/** Overlays by zIndex, those with the same zIndex in the order they were added. */
	private List<Overlay> inDrawingOrder() {
		List<Overlay> sorted = new ArrayList<>(overlays);
		sorted.sort(Comparator.comparingInt(o -> o.zIndex));
		return sorted;
	}

	boolean onTouch(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
		if (uiSettings.isZoomGesturesEnabled()) {
			scaleGestures.onTouchEvent(event);
		}
		gestures.onTouchEvent(event);
		int action = event.getActionMasked();
		// After a long press the gesture detector reports no more moves, so a drag is followed here.
		if (action == MotionEvent.ACTION_MOVE && dragged != null) {
			dragged.position = projection().fromScreen(event.getX(), event.getY());
			view.invalidate();
			if (markerDragListener != null) {
				markerDragListener.onMarkerDrag(dragged);
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (dragged != null) {
				Marker marker = dragged;
				dragged = null;
				if (markerDragListener != null) {
					markerDragListener.onMarkerDragEnd(marker);
				}
			}
			if (moving) {
				moving = false;
				if (statusChangeListener != null) {
					statusChangeListener.onMapStatusChangeFinish(status);
				}
			}
		}
		return true;
	}

	void draw(Canvas canvas) {
		int width = view.getWidth(), height = view.getHeight();
		Projection projection = projection();
		float density = view.getResources().getDisplayMetrics().density;
		paint.reset();
		paint.setAntiAlias(true);

		// Ground: light for the normal map, dark green for satellite, with the tile grid.
		canvas.drawColor(mapType == 2 ? 0xFF2F4F3A : 0xFFF2EFE9);
		paint.setColor(mapType == 2 ? 0xFF456B52 : 0xFFDAD5CB);
		paint.setStrokeWidth(1);
		float reach = (float) Math.hypot(width, height);
		float stepX = (float) Projection.TILE, stepY = projection.gridStepY();
		canvas.save();
		canvas.rotate(projection.screenRotation(), width / 2f, height / 2f);
		for (float x = width / 2f - projection.gridOffsetX() - (int) (reach / stepX) * stepX; x < width / 2f + reach; x += stepX) {
			canvas.drawLine(x, height / 2f - reach, x, height / 2f + reach, paint);
		}
		for (float y = height / 2f - projection.gridOffsetY() - (int) (reach / stepY) * stepY; y < height / 2f + reach; y += stepY) {
			canvas.drawLine(width / 2f - reach, y, width / 2f + reach, y, paint);
		}
		canvas.restore();

		boolean animated = false;
		for (Overlay overlay : inDrawingOrder()) {
			if (overlay.visible) {
				paint.reset();
				paint.setAntiAlias(true);
				overlay.draw(canvas, projection, paint);
				animated |= overlay instanceof Marker && ((Marker) overlay).animated();
			}
		}

		paint.reset();
		paint.setAntiAlias(true);
		if (myLocationEnabled && myLocationData != null) {
			drawMyLocation(canvas, projection, density);
		}
		if (uiSettings.isCompassEnabled()) {
			// A needle pointing north.
			float cx = 24 * density, cy = 24 * density, r = 14 * density;
			canvas.save();
			canvas.rotate(projection.screenRotation(), cx, cy);
			paint.setColor(0xCCFFFFFF);
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(0xFFD32F2F);
			canvas.drawRect(cx - 2 * density, cy - r + 3 * density, cx + 2 * density, cy, paint);
			paint.setColor(0xFF616161);
			canvas.drawRect(cx - 2 * density, cy, cx + 2 * density, cy + r - 3 * density, paint);
			canvas.restore();
		}

		// The status in words along the bottom.
		String line = String.format(Locale.US, "%.5f, %.5f  zoom %.1f", status.target.latitude,
				status.target.longitude, status.zoom)
				+ (status.rotate != 0 ? String.format(Locale.US, "  rotate %.0f", status.rotate) : "")
				+ (status.overlook != 0 ? String.format(Locale.US, "  overlook %.0f", status.overlook) : "")
				+ (mapType == 2 ? "  satellite" : "") + (traffic ? "  traffic" : "") + (heatMap ? "  heat map" : "");
		paint.setTextSize(12 * density);
		paint.setColor(0xAA000000);
		canvas.drawRect(0, height - 18 * density, paint.measureText(line) + 8 * density, height, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawText(line, 4 * density, height - 5 * density, paint);

		if (animated && !view.paused) {
			view.postInvalidateDelayed(16);
		}
	}

	private void drawMyLocation(Canvas canvas, Projection projection, float density) {
		LatLng here = new LatLng(myLocationData.latitude, myLocationData.longitude);
		PointF p = projection.toScreen(here);
		paint.setColor(0x221E88E5);
		canvas.drawCircle(p.x, p.y, projection.pixels(myLocationData.accuracy, here.latitude), paint);
		MyLocationConfiguration config = myLocationConfiguration;
		if (config != null && config.enableDirection) {
			canvas.save();
			canvas.rotate(projection.screenRotation() + myLocationData.direction, p.x, p.y);
			paint.setColor(0xFF1E88E5);
			canvas.drawRect(p.x - 2 * density, p.y - 16 * density, p.x + 2 * density, p.y, paint);
			canvas.restore();
		}
		Bitmap icon = config == null || config.customMarker == null ? null : config.customMarker.getBitmap(view.getContext());
		if (icon != null) {
			canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, paint);
		} else {
			paint.setColor(0xFFFFFFFF);
			canvas.drawCircle(p.x, p.y, 8 * density, paint);
			paint.setColor(0xFF1E88E5);
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
	}
}
