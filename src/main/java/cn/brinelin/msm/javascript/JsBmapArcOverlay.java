/*
 * Exposes an arc overlay to scripts as ArcOverlay. Construction runs base setup, then copies
 * point, zindex, color and width from an options object through the same setters scripts use.
 * remove calls detach.
 */
package cn.brinelin.msm.javascript;

import com.baidu.mapapi.model.LatLng;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import app.ui.ArcOverlay;

public class JsBmapArcOverlay extends ArcOverlay{

	@Override
	public String getClassName() {
		return "ArcOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyArcOptions(obj);
	}
	
	private void applyArcOptions(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject options = (NativeObject) obj;
			this.jsSet_point(options.get("point"));
			this.jsSet_zindex(options.get("zindex"));
			this.jsSet_color(options.get("color"));
			this.jsSet_width(options.get("width"));
		}
	}
	
	/**
	 * Builds one [latitude, longitude] array per stored point inside an outer array of the same
	 * length, so three points give [[lat,lng],[lat,lng],[lat,lng]].
	 */
	public NativeArray jsGet_point() {
		LatLng[] latLngs = this.getPoints();
		NativeArray point = new NativeArray(latLngs.length);
		for (int i = 0; i < latLngs.length; i++) {
			LatLng pt = latLngs[i];
			point.put(i, point, new NativeArray(new Double[] { pt.latitude, pt.longitude }));
		}
		return point;
	}
	
	public void jsSet_point(Object obj) {
		// The value is turned into text with String.valueOf and handed to setPoints to parse, so
		// the setter never sees the script array itself.
		this.setPoints(String.valueOf(obj));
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
	
	public String jsGet_width() {
		return this.getWidth();
	}
	
	public void jsSet_width(Object obj) {
		this.setWidth(String.valueOf(obj));
	}
	
	public void jsFunction_remove() {
		this.detach();
	}
}
