/*
 * Draws one polygon on the host map from a list of points, with stroke and fill settings kept as
 * text. addPoints appends parsed points, and the setters store colour and width strings. attach
 * parses those strings, falling back to fixed values when a colour cannot be read, and adds the
 * polygon to baiduMap. detach removes the polygon that attach stored.
 */
package app.ui;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 绘制多边形覆盖物
 */
public class PolygonOverlay extends Overlay
{
	
	// -----------------------------
	// 数据来源(本类需要应用的属性)
	// -----------------------------
	
	/**
	 * 经纬度的集合
	 */
	private List<LatLng> points = new ArrayList<LatLng>();
	
	/**
	 * 线宽
	 */
	private String strokeWidthValue;
	
	/**
	 * 多边形-线的颜色
	 * #ARGB
	 * #AARRGGBB
	 */
	private String strokeColorText = "#AA00FF00";
	
	/**
	 * 填充色
	 * #ARGB
	 * #AARRGGBB
	 */
	private String fillColorText = "#00FFFFFF";

	// -----------------------------
	// 生成内部对象
	// -----------------------------
	
	private Polygon polygon;
	
	// --------------------
	
	@Override
	public String getClassName()
	{
		return "PolygonOverlay";
	}
	
	@Override
	public void jsConstructor()
	{
		super.jsConstructor();
		setupDefaults();
	}
	
	private void setupDefaults()
	{
		
	}

	public List<LatLng> getPoints() {
		// Returns the live list, so changes made by the caller alter what attach draws.
		return points;
	}

	/**
	 * 添加经纬度，多个以分号分隔
	 * @param value 格式:  xxx,xxx  (纬度,经度) 
	 */
	public void addPoints(String value) {
		if (StringUtils.isNotEmpty(value)) {
			// Points add up across calls: "39.9,116.4;39.8,116.5" adds two points, and empty
			// pieces between semicolons are skipped.
			StringTokenizer tokenizer = new StringTokenizer(value, ";");
			while (tokenizer.hasMoreElements()) {
				String item = tokenizer.nextToken();
				LatLonParser llp = new LatLonParser(item);
				LatLng llnew = llp.toLatLng();
				points.add(llnew);
			}
		}
	}

	public String getStrokeWidth() {
		return strokeWidthValue;
	}

	/**
	 * 多边形的线宽
	 * @param value 宽度
	 */
	public void setStrokeWidth(String value) {
		// Kept as text and converted only in attach.
		if (StringUtils.isNotEmpty(value)) {
			this.strokeWidthValue = value;
		}
	}

	/**
	 * @return "#ARGB"/"#AARRGGBB"
	 */
	public String getStrokeColor() {
		return strokeColorText;
	}

	/**
	 * 颜色
	 * @param value ( "#ARGB"/"#AARRGGBB")
	 */
	public void setStrokeColor(String value) {
		if (StringUtils.isNotEmpty(value)) {
			this.strokeColorText = value;
		}
	}

	/**
	 * @return "#ARGB"/"#AARRGGBB"
	 */
	public String getFillColor() {
		return fillColorText;
	}

	/**
	 * 颜色
	 * @param value ( "#ARGB"/"#AARRGGBB")
	 */
	public void setFillColor(String value) {
		if (StringUtils.isNotEmpty(value)) {
			this.fillColorText = value;
		}
	}

	// -------------------
	
	@Override
	public void attach()
	{
		int strokeColor, fillColor;
		
		try {
			strokeColor = ViewStyler.parseColor(strokeColorText);
		} catch (Exception e) {
			// A colour text that fails to parse is replaced by this fixed value and the error is
			// printed; the fill colour below is handled the same way.
			strokeColor = 0xAA00FF00;
			e.printStackTrace();
		}
		
		try {
			fillColor = ViewStyler.parseColor(fillColorText);
		} catch (Exception e) {
			fillColor = 0xFFFFFF;
			e.printStackTrace();
		}
		
		// The third argument is 1 dp converted to pixels for this context.
		int strokeWidth = ViewStyler.parseDimension(context
				, this.strokeWidthValue, UiUtils.dpToPx(context, 1));
		
		OverlayOptions polygonOption = new PolygonOptions()
				.points(this.points)
				.stroke(new Stroke(strokeWidth, strokeColor))
				.fillColor(fillColor)
				.zIndex(this.zIndex)
				.visible(this.visible);
		// The reference is kept so detach can remove the polygon; a second attach adds another
		// polygon and keeps only the newest.
		this.polygon = (Polygon) baiduMap.addOverlay(polygonOption);
	}
	
	@Override
	public void release()
	{
		
	}
	
	@Override
	public void detach()
	{
		if (polygon != null) {
			// polygon stays referenced after removal, so a later detach calls remove on it again.
			polygon.remove();
		}
	}
	
}
