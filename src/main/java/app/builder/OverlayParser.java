/*
 * Turns one overlay element into a map overlay of the kind named by its type attribute. Each
 * branch creates the widget through JsUtils with that kind's script class, mostly stores the
 * element name as label, attaches the host map, and copies attributes as raw strings. The host is
 * the parent only when that parent is a map view. An unrecognised type yields null, which
 * BmapParser drops. The itemized kind also builds its item children through parseItem.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsBmapArcOverlay;
import cn.brinelin.msm.javascript.JsBmapBusLineOverlay;
import cn.brinelin.msm.javascript.JsBmapCircleOverlay;
import cn.brinelin.msm.javascript.JsBmapDotOverlay;
import cn.brinelin.msm.javascript.JsBmapGeocodeOverlay;
import cn.brinelin.msm.javascript.JsBmapGeometryOverlay;
import cn.brinelin.msm.javascript.JsBmapGroundOverlay;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlay;
import cn.brinelin.msm.javascript.JsBmapItemizedOverlayItem;
import cn.brinelin.msm.javascript.JsBmapLocationOverlay;
import cn.brinelin.msm.javascript.JsBmapMarkerOverlay;
import cn.brinelin.msm.javascript.JsBmapPoiOverlay;
import cn.brinelin.msm.javascript.JsBmapPolygonOverlay;
import cn.brinelin.msm.javascript.JsBmapPolylineOverlay;
import cn.brinelin.msm.javascript.JsBmapRouteOverlay;
import cn.brinelin.msm.javascript.JsBmapTextOverlay;

import java.util.Iterator;
import java.util.List;

import app.ui.ArcOverlay;
import app.ui.BaiduMapView;
import app.ui.CircleOverlay;
import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.DotOverlay;
import app.ui.GeoCodeSearch;
import app.ui.GroundOverlay2;
import app.ui.ItemizedOverlay;
import app.ui.LocationOverlay;
import app.ui.MarkerOverlay;
import app.ui.Overlay;
import app.ui.OverlayItem;
import app.ui.Page;
import app.ui.PoiBusLineSearch;
import app.ui.PoiSearchOverlay;
import app.ui.PolygonOverlay;
import app.ui.PolylineOverlay;
import app.ui.RouteOverlay;
import app.ui.ShapeOverlay;
import app.ui.TextOverlay;
import app.util.JsUtils;

import org.dom4j.Element;

public class OverlayParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		Overlay overlay = null;
		// This stays null when the parent is not a map view; the branches then pass null as host
		// or as constructor argument.
		BaiduMapView mapView = null;
		if (parent instanceof BaiduMapView)
		{
			mapView = (BaiduMapView) parent;
		}
		String type = e.attributeValue("type");
		// Matching is case-insensitive, so Marker and MARKER both take the marker branch. A
		// missing type, text or normal gives a text overlay, and any type not listed leaves
		// overlay null.
		if (type == null || "text".equalsIgnoreCase(type)
				|| "normal".equalsIgnoreCase(type))
		{// default type: text
			TextOverlay textOverlay = (TextOverlay) JsUtils.createElement(page,
					"TextOverlay", JsBmapTextOverlay.class);
			overlay = textOverlay;
			// The label is the element's tag name, not an attribute; when reached through
			// BmapParser's overlay search this is overlay.
			textOverlay.setLabel(e.getName());
			textOverlay.setHost(mapView);
			textOverlay.setId(e.attributeValue("id"));
			textOverlay.setText(e.attributeValue("label"));
			textOverlay.setText(e.attributeValue("text"));
			// For text and marker, point is the anchor position. Other branches read the same
			// attribute as a center, a corner set or a point list.
			textOverlay.setPosition(e.attributeValue("point"));
			textOverlay.setZIndex(e.attributeValue("zindex"));

			textOverlay.setFontSize(e.attributeValue("fontSize"));
			textOverlay.setFontColor(e.attributeValue("fontColor"));
			textOverlay.setBgColor(e.attributeValue("bgColor"));
			textOverlay.setRotate(e.attributeValue("rotate"));
		} else if ("marker".equalsIgnoreCase(type))
		{
			MarkerOverlay markerOverlay = (MarkerOverlay) JsUtils
					.createElement(page, "MarkerOverlay", JsBmapMarkerOverlay.class);
			overlay = markerOverlay;
			markerOverlay.setLabel(e.getName());
			markerOverlay.setHost(mapView);
			markerOverlay.setId(e.attributeValue("id"));
			markerOverlay.setPosition(e.attributeValue("point"));
			markerOverlay.setZIndex(e.attributeValue("zindex"));
			// Here icon is passed as a key to setIconKey. The rotate attribute goes to
			// setRotation, unlike setRotate in the text branch.
			markerOverlay.setIconKey(e.attributeValue("icon"));
			markerOverlay.setDraggable(e.attributeValue("draggable"));
			markerOverlay.setTitle(e.attributeValue("title"));
			markerOverlay.setFlat(e.attributeValue("flat"));
			markerOverlay.setPerspective(e.attributeValue("perspective"));
			markerOverlay.setPeriod(e.attributeValue("period"));
			markerOverlay.setRotation(e.attributeValue("rotate"));
			markerOverlay.setOnClickHandler(e.attributeValue("onclick"));
			markerOverlay.setOnDragHandler(e.attributeValue("ondrag"));
			markerOverlay.setOnDragStartHandler(e.attributeValue("ondragstart"));
			markerOverlay.setOnDragEndHandler(e.attributeValue("ondragend"));
		} else if ("dot".equalsIgnoreCase(type))
		{
			DotOverlay dotOverlay = (DotOverlay) JsUtils.createElement(page,
					"DotOverlay", JsBmapDotOverlay.class);
			overlay = dotOverlay;
			dotOverlay.setLabel(e.getName());
			dotOverlay.setHost(mapView);
			dotOverlay.setId(e.attributeValue("id"));
			// Dot and circle both read point as their center and radius from the radius attribute.
			dotOverlay.setCenter(e.attributeValue("point"));
			dotOverlay.setZIndex(e.attributeValue("zindex"));

			dotOverlay.setColor(e.attributeValue("color"));
			dotOverlay.setRadius(e.attributeValue("radius"));
		} else if ("circle".equalsIgnoreCase(type))
		{
			CircleOverlay circleOverlay = (CircleOverlay) JsUtils
					.createElement(page, "CircleOverlay", JsBmapCircleOverlay.class);
			overlay = circleOverlay;
			circleOverlay.setLabel(e.getName());
			circleOverlay.setHost(mapView);
			circleOverlay.setId(e.attributeValue("id"));
			circleOverlay.setCenter(e.attributeValue("point"));
			circleOverlay.setZIndex(e.attributeValue("zindex"));

			// The color attribute is the stroke colour here, while fillColor and strokeWidth are
			// read as separate attributes.
			circleOverlay.setStrokeColor(e.attributeValue("color"));
			circleOverlay.setFillColor(e.attributeValue("fillColor"));
			circleOverlay.setStrokeWidth(e.attributeValue("strokeWidth"));
			circleOverlay.setRadius(e.attributeValue("radius"));
		} else if ("polyline".equalsIgnoreCase(type))
		{
			PolylineOverlay polylineOverlay = (PolylineOverlay) JsUtils
					.createElement(page, "PolylineOverlay", JsBmapPolylineOverlay.class);
			overlay = polylineOverlay;
			polylineOverlay.setLabel(e.getName());
			polylineOverlay.setHost(mapView);
			polylineOverlay.setId(e.attributeValue("id"));
			// The point attribute is handed whole to parsePoints here, to addPoints for polygons
			// and to setPoints for arcs.
			polylineOverlay.parsePoints(e.attributeValue("point"));
			polylineOverlay.setZIndex(e.attributeValue("zindex"));

			polylineOverlay.setColor(e.attributeValue("color"));
			// The "width" attribute goes to setLineWidth here, unlike the arc branch, which uses
			// setWidth.
			polylineOverlay.setLineWidth(e.attributeValue("width"));
			polylineOverlay.setDotted(e.attributeValue("dotLine"));
		} else if ("polygon".equalsIgnoreCase(type))
		{
			PolygonOverlay polygonOverlay = (PolygonOverlay) JsUtils
					.createElement(page, "PolygonOverlay", JsBmapPolygonOverlay.class);
			overlay = polygonOverlay;
			polygonOverlay.setLabel(e.getName());
			polygonOverlay.setHost(mapView);
			polygonOverlay.setId(e.attributeValue("id"));
			polygonOverlay.addPoints(e.attributeValue("point"));
			polygonOverlay.setZIndex(e.attributeValue("zindex"));

			polygonOverlay.setStrokeColor(e.attributeValue("color"));
			polygonOverlay.setFillColor(e.attributeValue("fillColor"));
			polygonOverlay.setStrokeWidth(e.attributeValue("strokeWidth"));
		} else if ("arc".equalsIgnoreCase(type))
		{
			ArcOverlay arcOverlay = (ArcOverlay) JsUtils.createElement(page,
					"ArcOverlay", JsBmapArcOverlay.class);
			overlay = arcOverlay;
			arcOverlay.setLabel(e.getName());
			arcOverlay.setHost(mapView);
			arcOverlay.setId(e.attributeValue("id"));
			arcOverlay.setPoints(e.attributeValue("point"));
			arcOverlay.setZIndex(e.attributeValue("zindex"));

			arcOverlay.setColor(e.attributeValue("color"));
			arcOverlay.setWidth(e.attributeValue("width"));
		} else if ("ground".equalsIgnoreCase(type))
		{
			GroundOverlay2 groundOverlay = (GroundOverlay2) JsUtils
					.createElement(page, "GroundOverlay", JsBmapGroundOverlay.class);
			overlay = groundOverlay;
			groundOverlay.setLabel(e.getName());
			groundOverlay.setHost(mapView);
			groundOverlay.setId(e.attributeValue("id"));
			// The ground overlay reads point as its corners and icon as an image path, and takes
			// transparency as given.
			groundOverlay.setCorners(e.attributeValue("point"));
			groundOverlay.setZIndex(e.attributeValue("zindex"));

			groundOverlay.setImagePath(e.attributeValue("icon"));
			groundOverlay.setTransparency(e.attributeValue("transparency"));
		} else if ("location".equalsIgnoreCase(type))
		{
			LocationOverlay locationOverlay = (LocationOverlay) JsUtils
					.createElement(page, "LocationOverlay",
							JsBmapLocationOverlay.class);
			overlay = locationOverlay;
			locationOverlay.setLabel(e.getName());
			locationOverlay.setHost(mapView);
			locationOverlay.setId(e.attributeValue("id"));
			// The location overlay reads no position or z-index; only the myLocation and compass
			// attributes are passed on.
			locationOverlay.setTrackingEnabled(e.attributeValue("myLocation"));
			locationOverlay.setShowAccuracy(e.attributeValue("compass"));
		} else if ("poi".equalsIgnoreCase(type))
		{
			// The poi branch sets no host and passes no constructor argument. The range attribute
			// becomes the search radius and method the search mode.
			PoiSearchOverlay searchOverlay = (PoiSearchOverlay) JsUtils
					.createElement(page, "PoiOverlay", JsBmapPoiOverlay.class);
			overlay = searchOverlay;
			searchOverlay.setLabel(e.getName());
			searchOverlay.setId(e.attributeValue("id"));
			searchOverlay.setRadius(e.attributeValue("range"));
			searchOverlay.setCenter(e.attributeValue("point"));
			searchOverlay.setKeyword(e.attributeValue("keyword"));
			searchOverlay.setCity(e.attributeValue("city"));
			searchOverlay.setSearchMode(e.attributeValue("method"));
		} else if ("route".equalsIgnoreCase(type))
		{
			// Route and transit receive the map as a constructor argument rather than through
			// setHost, and both use the RouteOverlay script name.
			RouteOverlay routeOverlay = (RouteOverlay) JsUtils.createElementWithArgs(
					page, "RouteOverlay", new Object[]{mapView}, JsBmapRouteOverlay.class);
			overlay = routeOverlay;
			routeOverlay.setLabel(e.getName());
			routeOverlay.setId(e.attributeValue("id"));
			routeOverlay.setStartPlace(e.attributeValue("start"));
			routeOverlay.setEndPlace(e.attributeValue("end"));
			routeOverlay.setStartCity(e.attributeValue("startCity"));
			routeOverlay.setEndCity(e.attributeValue("endCity"));
			routeOverlay.setMode(e.attributeValue("method"));
		} else if ("transit".equalsIgnoreCase(type))
		{
			RouteOverlay routeOverlay = (RouteOverlay) JsUtils.createElementWithArgs(
					page, "RouteOverlay", new Object[]{mapView}, JsBmapRouteOverlay.class);
			overlay = routeOverlay;
			routeOverlay.setLabel(e.getName());
			routeOverlay.setId(e.attributeValue("id"));
			routeOverlay.setStartPlace(e.attributeValue("start"));
			routeOverlay.setEndPlace(e.attributeValue("end"));
			routeOverlay.setStartCity(e.attributeValue("startCity"));
			routeOverlay.setEndCity(e.attributeValue("endCity"));
			routeOverlay.setMode(e.attributeValue("driving"));
			// Only the transit branch also sets a city.
			routeOverlay.setCity(e.attributeValue("city"));
		} else if ("itemized".equalsIgnoreCase(type))
		{
			ItemizedOverlay itemizedOverlay = (ItemizedOverlay) JsUtils
					.createElementWithArgs(page, "ItemizedOverlay",
							new Object[]{mapView}, JsBmapItemizedOverlay.class);
			overlay = itemizedOverlay;
			itemizedOverlay.setLabel(e.getName());
			itemizedOverlay.setHost(mapView);
			itemizedOverlay.setId(e.attributeValue("id"));
			itemizedOverlay.setDrawLine(e.attributeValue("drawLine"));
			itemizedOverlay.setMarkerColor(e.attributeValue("lineColor"));

			List itemElements = e.elements();
			// ensureMap is called once before the loop, ahead of any addItem.
			itemizedOverlay.ensureMap();
			for (Iterator i = itemElements.iterator(); i.hasNext(); )
			{
				Element oe = (Element) i.next();
				// Only direct children named item are built; other children are skipped, and an
				// element without item children leaves the overlay with no items.
				if (!"item".equals(oe.getName()))
				{
					continue;
				}
				itemizedOverlay.addItem(parseItem(page, mapView, oe));
			}
		} else if ("busSearch".equalsIgnoreCase(type))
		{
			// For bus-line search, the busline attribute becomes the keyword, searched within the
			// city attribute.
			PoiBusLineSearch bmapBusLineOverlay = (PoiBusLineSearch) JsUtils
					.createElementWithArgs(page, "BmapBusLineOverlay", new Object[]{mapView},
							JsBmapBusLineOverlay.class);
			overlay = bmapBusLineOverlay;
			bmapBusLineOverlay.setHost(mapView);
			bmapBusLineOverlay.setId(e.attributeValue("id"));
			bmapBusLineOverlay.setCity(e.attributeValue("city"));
			bmapBusLineOverlay.setKeyword(e.attributeValue("busline"));
		} else if ("graph".equalsIgnoreCase(type))
		{
			ShapeOverlay bmapGeometryOverlay = (ShapeOverlay) JsUtils
					.createElementWithArgs(page, "BmapGeometryOverlay",
							new Object[]{mapView}, JsBmapGeometryOverlay.class);
			overlay = bmapGeometryOverlay;
			bmapGeometryOverlay.setHost(mapView);
			bmapGeometryOverlay.setId(e.attributeValue("id"));

			// Two attributes are distinct here: points feeds setPoints, while point feeds
			// setCenter.
			bmapGeometryOverlay.setPoints(e.attributeValue("points"));
			bmapGeometryOverlay.setCenter(e.attributeValue("point"));
			bmapGeometryOverlay.setShape(e.attributeValue("shape"));
			bmapGeometryOverlay.setRadius(e.attributeValue("radius"));
			bmapGeometryOverlay.loadImage(e.attributeValue("image"));
		} else if ("geocode".equalsIgnoreCase(type))
		{
			GeoCodeSearch bmapGeocodeOverlay = (GeoCodeSearch) JsUtils
					.createElementWithArgs(page, "BmapGeocodeOverlay",
							new Object[]{mapView}, JsBmapGeocodeOverlay.class);
			overlay = bmapGeocodeOverlay;
			bmapGeocodeOverlay.setHost(mapView);
			bmapGeocodeOverlay.setId(e.attributeValue("id"));

			// The reverse attribute selects the mode; road supplies the address, and latitude and
			// longitude the coordinates.
			bmapGeocodeOverlay.setReverseMode(e.attributeValue("reverse"));
			bmapGeocodeOverlay.setCity(e.attributeValue("city"));
			bmapGeocodeOverlay.setAddress(e.attributeValue("road"));
			bmapGeocodeOverlay.setLatitude(e.attributeValue("latitude"));
			bmapGeocodeOverlay.setLongitude(e.attributeValue("longitude"));
		}
		return overlay;
	}

	/**
	 * Creates one item widget and copies point, label, value, icon and the onclick script onto it
	 * as strings; the caller adds it to the itemized overlay.
	 */
	private OverlayItem parseItem(Page page, BaiduMapView host, Element e)
	{
		OverlayItem item = (OverlayItem) JsUtils.createElement(page,
				"ItemizedOverlayItem", JsBmapItemizedOverlayItem.class);
		item.setCoordinate(e.attributeValue("point"));
		item.setMarkerLabel(e.attributeValue("label"));
		item.setMarkerValue(e.attributeValue("value"));
		item.loadIcon(e.attributeValue("icon"));
		// The onclick script is stored through setTag.
		item.setTag(e.attributeValue("onclick"));
		return item;
	}
}
