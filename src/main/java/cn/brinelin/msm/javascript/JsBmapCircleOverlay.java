/*
 * Exposes a circle overlay to scripts as CircleOverlay. Construction runs base setup, then applies
 * point, zindex, color, fillColor, strokeWidth and radius from an options object through the
 * property setters. Each setter passes its value on as text.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.CircleOverlay;

public class JsBmapCircleOverlay extends CircleOverlay{

	@Override
	public String getClassName() {
		return "CircleOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyCircleOptions(obj);
	}
	
	private void applyCircleOptions(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject options = (NativeObject) obj;
			this.jsSet_point(options.get("point"));
			this.jsSet_zindex(options.get("zindex"));
			this.jsSet_color(options.get("color"));
			this.jsSet_fillColor(options.get("fillColor"));
			this.jsSet_strokeWidth(options.get("strokeWidth"));
			this.jsSet_radius(options.get("radius"));
		}
	}
	
	/**
	 * point reads and writes the circle's center, returned as a new script array.
	 */
	public NativeArray jsGet_point() {
		return new NativeArray(this.getCenter());
	}
	
	public void jsSet_point(Object obj) {
		this.setCenter(String.valueOf(obj));
	}
	
	public int jsGet_zindex() {
		return this.getZIndex();
	}
	
	public void jsSet_zindex(Object obj) {
		this.setZIndex(String.valueOf(obj));
	}
	
	/**
	 * color maps to the stroke color and is kept apart from fillColor.
	 */
	public String jsGet_color() {
		return this.getStrokeColor();
	}
	
	public void jsSet_color(Object obj) {
		this.setStrokeColor(String.valueOf(obj));
	}
	
	public String jsGet_fillColor() {
		return this.getFillColor();
	}
	
	public void jsSet_fillColor(Object obj) {
		this.setFillColor(String.valueOf(obj));
	}
	
	public String jsGet_strokeWidth() {
		return this.getStrokeWidth();
	}
	
	public void jsSet_strokeWidth(Object obj) {
		this.setStrokeWidth(String.valueOf(obj));
	}
	
	/**
	 * radius is set from text but read back as an int.
	 */
	public int jsGet_radius() {
		return this.getRadius();
	}
	
	public void jsSet_radius(Object obj) {
		this.setRadius(String.valueOf(obj));
	}
	
	public void jsFunction_remove() {
		this.detach();
	}
}
