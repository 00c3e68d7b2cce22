/*
 * Exposes a dot overlay to scripts as DotOverlay. After base setup, point, zindex, color and
 * radius are copied from an options object through the property setters, each of which turns its
 * value into text first.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;

import app.ui.DotOverlay;

public class JsBmapDotOverlay extends DotOverlay{

	@Override
	public String getClassName() {
		return "DotOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyDotOptions(obj);
	}
	
	private void applyDotOptions(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject options = (NativeObject) obj;
			this.jsSet_point(options.get("point"));
			this.jsSet_zindex(options.get("zindex"));
			this.jsSet_color(options.get("color"));
			this.jsSet_radius(options.get("radius"));
		}
	}
	
	/**
	 * point is the dot's center, returned as a new script array.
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
	
	public String jsGet_color() {
		return this.getColor();
	}
	
	public void jsSet_color(Object obj) {
		this.setColor(String.valueOf(obj));
	}
	
	/**
	 * Unlike the circle overlay, radius is read back as text rather than an int.
	 */
	public String jsGet_radius() {
		return this.getRadius();
	}
	
	public void jsSet_radius(Object obj) {
		this.setRadius(String.valueOf(obj));
	}
	
	public void jsFunction_remove() {
		this.detach();
	}
}
