/*
 * Collects a point list, a line width, a colour and a dotted flag through string setters. attach
 * turns them into a Baidu map polyline, detach removes it, and release does nothing.
 */
package app.ui;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PolylineOverlay extends Overlay {
	private List<LatLng> points = new ArrayList<LatLng>();
	private String label3;
	private String color = "#AA00FF00";
	private boolean dotted;
	private Polyline polyline;
	@Override
	public String getClassName() {
		return "PolylineOverlay";
	}
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}
	
	private void init() {
		
	}

	public List<LatLng> getPoints() {
		return points;
	}
	/**
	 * Points are separated by semicolons and each one is parsed by LatLonParser. Repeated calls
	 * append rather than replace, and an empty string adds nothing.
	 */
	public void parsePoints(String points) {
		if(StringUtils.isNotEmpty(points)){
			StringTokenizer pointTokens = new StringTokenizer(points, ";");
			while(pointTokens.hasMoreElements()){
				LatLonParser position = new LatLonParser(pointTokens.nextToken());
				this.points.add(position.toLatLng());
			}
		}
	}
	public String getLabel() {
		return label3;
	}
	/**
	 * The width text is kept in label3, which getLabel returns and attach parses as a size.
	 */
	public void setLineWidth(String label) {
		if(StringUtils.isNotEmpty(label)){
			this.label3 = label;
		}
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		if(StringUtils.isNotEmpty(color)){
			this.color = color;
		}
	}

	public boolean isDotted() {
		return dotted;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any case; every other value sets false.
	 */
	public void setDotted(String dotted) {
		if(StringUtils.isNotEmpty(dotted)){
			try{
				this.dotted = Boolean.parseBoolean(dotted);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}		
	}

	@Override
	public void attach() {
		// The int default matches the default colour string and is also used when parsing the set
		// colour fails; the width falls back to 1dp.
		int color = 0xAA00FF00;
		try{
			color = ViewStyler.parseColor(this.color);
		}catch (Exception e) {
			e.printStackTrace();
		}
		int lineWidth = ViewStyler.parseSizeOrDefault(context,label3,UiUtils.dpToPx(context, 1));
		PolylineOptions polylineOptions = new PolylineOptions().points(points)
				.width(lineWidth)// 设置折线的粗细
				.color(color)
				.dottedLine(dotted);
		polyline = (Polyline) baiduMap.addOverlay(polylineOptions);
	}

	@Override
	public void release() {
		
		
	}

	@Override
	public void detach() {
		if(polyline!=null)
			polyline.remove();
	}

}
