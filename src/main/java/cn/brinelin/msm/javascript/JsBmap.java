/*
 * Exposes a Baidu map view to scripts as Bmap. Construction runs the base setup, then copies an
 * option object onto the same property setters scripts can call later. Most methods only check
 * that the argument is a script object or array and forward it to the inherited map, search,
 * routing or location code. Geometry helpers parse [latitude, longitude] arrays and call the Baidu
 * utility classes, returning 0, false or null when input is not an array or not numeric. Methods
 * in Rhino's static varargs form choose their behavior from the number of arguments.
 */
package cn.brinelin.msm.javascript;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.AreaUtil;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.mapapi.utils.SpatialRelationUtil;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import app.ui.BaiduMapView;
import app.ui.Overlay;

import java.util.ArrayList;
import java.util.List;

public class JsBmap extends BaiduMapView{

	@Override
	public String getClassName() {
		return "Bmap";
	}
	
	/**
	 * Runs the inherited no-argument setup first, then applies options; a non-object argument gets
	 * only the base setup.
	 */
	public void jsConstructor(Object obj) {
		this.jsConstructor();
		this.applyOptions(obj);
	}
	
	/**
	 * Forwards every listed key whether or not the script set it, so each setter must cope with
	 * whatever get yields for an absent key; click callbacks are set last.
	 */
	private void applyOptions(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject options = (NativeObject) obj;
			this.jsSet_satellite(options.get("satellite"));
			this.jsSet_traffic(options.get("traffic"));
			this.jsSet_heatmap(options.get("heatmap"));
			this.jsSet_center(options.get("center"));
			this.jsSet_zoom(options.get("zoom"));
			this.jsSet_rotate(options.get("rotate"));
			this.jsSet_overlook(options.get("overlook"));
			this.jsSet_zoomable(options.get("zoomable"));
			this.jsSet_scrollable(options.get("scrollable"));
			this.jsSet_rotatable(options.get("rotatable"));
			this.jsSet_overlookable(options.get("overlookable"));
			this.jsSet_compassable(options.get("compassable"));
			this.jsSet_onmapclick(options.get("onmapclick"));
			this.jsSet_onmappoiclick(options.get("onmappoiclick"));
			this.jsSet_onmaplongclick(options.get("onmaplongclick"));
			this.jsSet_onmapdoubleclick(options.get("onmapdoubleclick"));
		}
	}
	
	/**
	 * Alias for addOverlay, so both names behave the same.
	 */
	public void jsFunction_add(Object obj) {
		this.jsFunction_addOverlay(obj);
	}
	
	/**
	 * Values that are not Overlay are silently ignored.
	 */
	public void jsFunction_addOverlay(Object obj) {
		if (obj instanceof Overlay) {
			this.addAndActivateOverlay((Overlay)obj);
		}
	}
	
	/**
	 * Alias for removeOverlay; values that are not Overlay are ignored there.
	 */
	public void jsFunction_remove(Object obj) {
		this.jsFunction_removeOverlay(obj);
	}
	
	public void jsFunction_removeOverlay(Object obj) {
		if (obj instanceof Overlay) {
			this.removeOverlay((Overlay)obj);
		}
	}
	
	public boolean jsFunction_contains(Object obj) {
		// Unlike add and remove, passes any value through without a type check.
		return this.containsOverlay(obj);
	}
	
	public void jsFunction_clear() {
		this.clearAll();
	}
	

	/**
	 * Rhino calls this static form with the script's this object and raw arguments, so it checks
	 * the receiver and branches on argument count. One [lat, lng] array returns a converted
	 * two-element array, or null if the argument is not an array or not numeric. Two separate
	 * values return an object with latitude and longitude. Any other count, or a receiver that is
	 * not a Bmap, returns the receiver unchanged.
	 */
	public static Object jsFunction_convert(
			Context env, Scriptable thisObj, 
			Object[] params, Function funcVar) {
		if (thisObj instanceof JsBmap) {
			JsBmap obj = (JsBmap) thisObj;
			if (params.length == 1) {
				if (params[0] instanceof NativeArray) {
					try {
						Double[] point = obj.convertGpsCoord(
								String.valueOf(((NativeArray) params[0]).get(0)), 
								String.valueOf(((NativeArray) params[0]).get(1)));
						return new NativeArray(new Double[] { point[0], point[1] });
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
				}
				return null;
			} else if (params.length == 2) {
				// No catch wraps this branch, so anything convertGpsCoord throws goes to the
				// caller.
				Double[] point = obj.convertGpsCoord(
						String.valueOf(params[0]), 
						String.valueOf(params[1]));
				NativeObject jObj = new NativeObject();
				// Attribute 1 is Rhino's READONLY flag, so scripts cannot reassign these fields.
				jObj.defineProperty("latitude", point[0], 1);
				jObj.defineProperty("longitude", point[1], 1);
				return jObj;
			}
		}
		return thisObj;
	}
	
	public NativeArray jsGet_center() {
		return new NativeArray(this.getCenter());
	}
	
	/**
	 * Setters like this one turn whatever the script passes into text with String.valueOf and
	 * leave parsing to the inherited setter, while the getters return the parsed value.
	 */
	public void jsSet_center(Object obj) {
		this.setCenter(String.valueOf(obj));
	}
	
	public float jsGet_zoom() {
		return this.getZoom();
	}
	
	public void jsSet_zoom(Object obj) {
		this.setZoom(String.valueOf(obj));
	}
	
	public float jsGet_rotate() {
		return this.getRotate();
	}
	
	public void jsSet_rotate(Object obj) {
		this.setRotate(String.valueOf(obj));
	}
	
	public float jsGet_overlook() {
		return this.getOverlook();
	}
	
	public void jsSet_overlook(Object obj) {
		this.setOverlook(String.valueOf(obj));
	}
	
	public boolean jsGet_traffic() {
		return this.isTrafficEnabled();
	}
	
	public void jsSet_traffic(Object obj) {
		this.setTrafficEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_heatmap() {
		return this.isHeatMapEnabled();
	}
	
	public void jsSet_heatmap(Object obj) {
		this.setHeatMapEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_satellite() {
		return this.isSatelliteMapType();
	}
	
	/**
	 * The satellite flag is written through setMapType, and jsGet_satellite reports it back
	 * through isSatelliteMapType.
	 */
	public void jsSet_satellite(Object obj) {
		this.setMapType(String.valueOf(obj));
	}
	
	public boolean jsGet_zoomable() {
		return this.isZoomGesturesEnabled();
	}
	
	public void jsSet_zoomable(Object obj) {
		this.setZoomGesturesEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_scrollable() {
		return this.isScrollGesturesEnabled();
	}
	
	public void jsSet_scrollable(Object obj) {
		this.setScrollGesturesEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_rotatable() {
		return this.isRotateGesturesEnabled();
	}
	
	public void jsSet_rotatable(Object obj) {
		this.setRotateGesturesEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_overlookable() {
		return this.isOverlookingGesturesEnabled();
	}
	
	public void jsSet_overlookable(Object obj) {
		this.setOverlookingGesturesEnabled(String.valueOf(obj));
	}
	
	public boolean jsGet_compassable() {
		return this.isCompassEnabled();
	}
	
	public void jsSet_compassable(Object obj) {
		this.setCompassEnabled(String.valueOf(obj));
	}
	
	// suggestion
	public void jsFunction_requestSuggestion(Object obj) {
		// Like the search, route, geocode, share and navigation calls below, a non-object argument
		// is dropped with no callback and no error.
		if (obj instanceof NativeObject) {
			this.requestSuggestion((NativeObject) obj);
		}
	}
	
	// poi
	public void jsFunction_searchInCity(Object obj) {
		if (obj instanceof NativeObject) {
			this.searchPoiInCity((NativeObject) obj);
		}
	}
	
	public void jsFunction_searchNearby(Object obj) {
		if (obj instanceof NativeObject) {
			this.searchPoiNearby((NativeObject) obj);
		}
	}
	
	public void jsFunction_searchInBound(Object obj) {
		if (obj instanceof NativeObject) {
			this.searchPoiInBound((NativeObject) obj);
		}
	}
	
	// busLine
	public static Object jsFunction_searchBusLine(
			Context env, Scriptable thisObj, Object[] params,
			Function func) {
		// Chooses the search by argument count: one object searches by city, two values by uid,
		// and three also pass a callback. Other counts, or a single non-object, do nothing, and
		// the receiver is returned in every case.
		if (thisObj instanceof JsBmap) {
			JsBmap obj = (JsBmap) thisObj;
			if (params.length == 1) {
				if (params[0] instanceof NativeObject) {
					obj.searchBusLineByCity((NativeObject) params[0]);
				}
			} else if (params.length == 2) {
				obj.searchBusLineByUid(params[0], params[1]);
			} else if (params.length == 3) {
				obj.searchBusLineByUidWithCallback(params[0], params[1], params[2]);
			}
		}
		return thisObj;
	}
	
	// route
	public void jsFunction_searchTransit(Object obj) {
		if (obj instanceof NativeObject) {
			this.routeTransit((NativeObject) obj);
		}
	}
	
	public void jsFunction_searchDriving(Object obj) {
		if (obj instanceof NativeObject) {
			this.routeDriving((NativeObject) obj);
		}
	}
	
	public void jsFunction_searchWalking(Object obj) {
		if (obj instanceof NativeObject) {
			this.routeWalking((NativeObject) obj);
		}
	}
	
	// geocoder
	public void jsFunction_geocode(Object obj) {
		if (obj instanceof NativeObject) {
			this.geocode((NativeObject) obj);
		}
	}
	
	public void jsFunction_reverseGeoCode(Object obj) {
		if (obj instanceof NativeObject) {
			this.reverseGeocode((NativeObject) obj);
		}
	}
	
	// share
	public void jsFunction_requestLocationShareUrl(Object obj) {
		if (obj instanceof NativeObject) {
			this.requestLocationShare((NativeObject) obj);
		}
	}
	
	public void jsFunction_requestPoiDetailShareUrl(Object obj) {
		if (obj instanceof NativeObject) {
			this.requestPoiDetailShare((NativeObject) obj);
		}
	}
	
	// location
	public static Object jsFunction_startLocation(
			Context env, Scriptable thisObj, Object[] params,
			Function func) {
		// With no arguments, location starts with an empty options object; a single non-object
		// argument is ignored. Returns the receiver.
		if (thisObj instanceof JsBmap) {
			JsBmap obj = (JsBmap) thisObj;
			if (params.length == 0) {
				obj.startLocation(new NativeObject());
			} else if (params.length == 1) {
				if (params[0] instanceof NativeObject) {
					obj.startLocation((NativeObject) params[0]);
				}
			}
		}
		return thisObj;
	}
	
	public void jsFunction_stopLocation() {
		this.stopLocation();
	}
	
	// navigation
	public void jsFunction_openBaiduMapNavi(Object obj) {
		if (obj instanceof NativeObject) {
			this.openNavi((NativeObject) obj);
		}
	}
	
	public void jsFunction_openWebBaiduMapNavi(Object obj) {
		if (obj instanceof NativeObject) {
			this.openWebNavi((NativeObject) obj);
		}
	}
	
	// utils
	public double jsFunction_getDistance(Object p1, Object p2) {
		// Each point must be an array whose elements 0 and 1 parse as latitude and longitude. A
		// non-array point or a non-numeric element gives 0, the same as a true zero distance.
		if (p1 instanceof NativeArray && p2 instanceof NativeArray) {
			try {
				double p1lat = Double.parseDouble(
						String.valueOf(((NativeArray) p1).get(0)));
				double p1lng = Double.parseDouble(
						String.valueOf(((NativeArray) p1).get(1)));
				double p2lat = Double.parseDouble(
						String.valueOf(((NativeArray) p2).get(0)));
				double p2lng = Double.parseDouble(
						String.valueOf(((NativeArray) p2).get(1)));
				return DistanceUtil.getDistance(
						new com.baidu.mapapi.model.LatLng(p1lat, p1lng), 
						new com.baidu.mapapi.model.LatLng(p2lat, p2lng));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}
	
	public double jsFunction_calculateArea(Object p1, Object p2) {
		// Parses two [lat, lng] arrays the same way as getDistance and hands both points to
		// AreaUtil.calculateArea; bad input gives 0.
		if (p1 instanceof NativeArray && p2 instanceof NativeArray) {
			try {
				double p1lat = Double.parseDouble(
						String.valueOf(((NativeArray) p1).get(0)));
				double p1lng = Double.parseDouble(
						String.valueOf(((NativeArray) p1).get(1)));
				double p2lat = Double.parseDouble(
						String.valueOf(((NativeArray) p2).get(0)));
				double p2lng = Double.parseDouble(
						String.valueOf(((NativeArray) p2).get(1)));
				return AreaUtil.calculateArea(
						new com.baidu.mapapi.model.LatLng(p1lat, p1lng), 
						new com.baidu.mapapi.model.LatLng(p2lat, p2lng));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}
	
	public boolean jsFunction_isCircleContainsPoint(Object cp, Object r, Object p) {
		// Only the center and the point are type-checked. The radius is parsed from its text and
		// truncated toward zero, so 150.9 becomes 150; a non-numeric radius gives false.
		if (cp instanceof NativeArray && p instanceof NativeArray) {
			try {
				double cplat = Double.parseDouble(
						String.valueOf(((NativeArray) cp).get(0)));
				double cplng = Double.parseDouble(
						String.valueOf(((NativeArray) cp).get(1)));
				double plat = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(0)));
				double plng = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(1)));
				int rad = (int) Double.parseDouble(
						String.valueOf(r));
				return SpatialRelationUtil.isCircleContainsPoint(
						new com.baidu.mapapi.model.LatLng(cplat, cplng), rad, 
						new com.baidu.mapapi.model.LatLng(plat, plng));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	public boolean jsFunction_isPolygonContainsPoint(Object pg, Object p) {
		if (pg instanceof NativeArray && p instanceof NativeArray) {
			try {
				NativeArray jaPg = (NativeArray) pg;
				List<com.baidu.mapapi.model.LatLng> llpg = 
						new ArrayList<com.baidu.mapapi.model.LatLng>();
				// Entries that are not arrays are skipped, so [[1,2], 'x', [3,4]] gives two
				// vertices; a non-numeric coordinate inside an array entry makes the whole call
				// return false.
				for (int i = 0; i < jaPg.size(); i++) {
					Object ja = jaPg.get(i);
					if (ja instanceof NativeArray) {
						double lat = Double.parseDouble(
								String.valueOf(((NativeArray) ja).get(0)));
						double lng = Double.parseDouble(
								String.valueOf(((NativeArray) ja).get(1)));
						llpg.add(
								new com.baidu.mapapi.model.LatLng(lat, lng));
					}
				}
				double plat = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(0)));
				double plng = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(1)));
				return SpatialRelationUtil.isPolygonContainsPoint(
						llpg, 
						new com.baidu.mapapi.model.LatLng(plat, plng));
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	public NativeArray jsFunction_getNearestPointFromLine(Object pl, Object p) {
		if (pl instanceof NativeArray && p instanceof NativeArray) {
			try {
				NativeArray jaPl = (NativeArray) pl;
				List<com.baidu.mapapi.model.LatLng> llpl = 
						new ArrayList<com.baidu.mapapi.model.LatLng>();
				// Builds the line the same way as the polygon above, skipping entries that are not
				// arrays.
				for (int i = 0; i < jaPl.size(); i++) {
					Object ja = jaPl.get(i);
					if (ja instanceof NativeArray) {
						double lat = Double.parseDouble(
								String.valueOf(((NativeArray) ja).get(0)));
						double lng = Double.parseDouble(
								String.valueOf(((NativeArray) ja).get(1)));
						llpl.add(
								new com.baidu.mapapi.model.LatLng(lat, lng));
					}
				}
				double plat = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(0)));
				double plng = Double.parseDouble(
						String.valueOf(((NativeArray) p).get(1)));
				com.baidu.mapapi.model.LatLng nearest = 
						SpatialRelationUtil.getNearestPointFromLine(
								llpl, 
								new com.baidu.mapapi.model.LatLng(plat, plng));
				// Returns the nearest point as a new [latitude, longitude] array; non-numeric
				// input returns null instead.
				return new NativeArray(new Double[] { nearest.latitude, nearest.longitude});
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * The callback properties pass the script value straight to the inherited callback slots, with
	 * no check here that it is a function.
	 */
	public Object jsGet_onmapclick() {
		return this.getMapClickCallback();
	}
	
	public void jsSet_onmapclick(Object obj) {
		this.setMapClickCallback(obj);
	}
	
	public Object jsGet_onmappoiclick() {
		return this.getMapPoiClickCallback();
	}
	
	public void jsSet_onmappoiclick(Object obj) {
		this.setMapPoiClickCallback(obj);
	}
	
	public Object jsGet_onmaplongclick() {
		return this.getMapLongClickCallback();
	}
	
	public void jsSet_onmaplongclick(Object obj) {
		this.setMapLongClickCallback(obj);
	}
	
	public Object jsGet_onmapdoubleclick() {
		return this.getMapDoubleClickCallback();
	}
	
	public void jsSet_onmapdoubleclick(Object obj) {
		this.setMapDoubleClickCallback(obj);
	}
}
