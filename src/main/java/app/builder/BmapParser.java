/*
 * Builds a map view from a map element. The view is created through JsUtils and registered with
 * the page as a result holder. The element's attributes are then copied onto it as raw strings.
 * Each nested overlay element is parsed and attached, and only then is the view activated.
 */
package app.builder;

import cn.brinelin.msm.javascript.JsBmap;

import java.util.Iterator;
import java.util.List;

import app.ui.BaiduMapView;
import app.ui.MapWidget;
import app.ui.ItemContainer;
import app.ui.Overlay;
import app.ui.Page;
import app.util.JsUtils;

import org.dom4j.Element;

public class BmapParser extends BaseInputFactory
{
	@Override
	public MapWidget parse(Page page, ItemContainer parent, Element e)
			throws Exception
	{
		BaiduMapView mapView = (BaiduMapView) JsUtils.createElement(page,
				"Bmap", JsBmap.class);
		// Registration comes before any attribute is applied, so the page already holds the view
		// if a later setter or overlay parse throws.
		page.addResultHolder(mapView);
		applyCommonAttributes(mapView, parent, e);
		mapView.setZoom(e.attributeValue("zoom"));
		mapView.setRotate(e.attributeValue("rotate"));
		mapView.setOverlook(e.attributeValue("overlook"));
		mapView.setCenter(e.attributeValue("center"));
		mapView.setTrafficEnabled(e.attributeValue("traffic"));
		// The satellite attribute goes to setMapType unchanged; dom4j returns null for any
		// attribute the element lacks.
		mapView.setMapType(e.attributeValue("satellite"));
		mapView.setHeatMapEnabled(e.attributeValue("heatmap"));
		mapView.setZoomGesturesEnabled(e.attributeValue("zoomable"));
		mapView.setScrollGesturesEnabled(e.attributeValue("scrollable"));
		mapView.setRotateGesturesEnabled(e.attributeValue("rotatable"));
		mapView.setCompassEnabled(e.attributeValue("compassable"));
		mapView.setOverlookingGesturesEnabled(e.attributeValue("overlookable"));
		// ".//overlay" is relative to this element, so it matches only the overlay elements
		// beneath this map.
		List nl = e.selectNodes(".//overlay");
		for (Iterator i = nl.iterator(); i.hasNext(); )
		{
			parseOverlay(mapView, (Element) i.next());
		}
		// Activation happens only after every overlay has been added; an exception from any
		// overlay skips it and propagates.
		mapView.activate();
		return mapView;
	}

	private void parseOverlay(BaiduMapView parent, Element e) throws Exception
	{
		// A fresh OverlayParser gets this view as parent, so overlays that take a host receive it.
		// A result that is not an Overlay, including null for an unrecognised type, is dropped.
		MapWidget item = new OverlayParser().parse(parent.getPage(), parent, e);
		if (item instanceof Overlay)
		{
			Overlay overlay = (Overlay) item;
			parent.addOverlay(overlay);
		}
	}
}
