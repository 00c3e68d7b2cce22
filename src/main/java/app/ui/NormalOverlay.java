/*
 * Draws a single text label at a position on the host map. setText and setPosition store their
 * values and ignore null or empty input. attach adds a TextOptions overlay built from those values
 * to baiduMap. The added overlay is not kept, so detach and release have nothing to act on.
 */
package app.ui;

import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import util.StringUtils;

public class NormalOverlay extends Overlay
{
	
	private String text3;
	
	/**
	 * 位置 
	 */
	private LatLonParser position = new LatLonParser("39.915,116.404");
	
	// ------------------
	
	@Override
	public String getClassName()
	{
		return "NormalOverlay";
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
	
	public String getText() {
		return text3;
	}

	public void setText(String text3) {
		// Empty input keeps the previous text, which starts out null.
		if (StringUtils.isNotEmpty(text3)) {
			this.text3 = text3;
		}
	}
	
	public String[] getPositionParts() {
		return position.asArray();
	}
	
	/**
	 * 格式:  xxx,xxx  (纬度,经度) 
	 * @param value latitude,longitude
	 */
	public void setPosition(String value) {
		// Stays at 39.915,116.404 until a non-empty value is set.
		if (StringUtils.isNotEmpty(value)) {
			position = new LatLonParser(value);
		}
	}

	// ---------------------
	
	@Override
	public void attach()
	{
		// 经纬度
		LatLng latlng = this.position.toLatLng();
		
		OverlayOptions option = new TextOptions()
				.bgColor(0xAAFFFF00)
				.fontSize(24)
				.fontColor(0xFFFF00FF)
				.text(this.getText())
				.position(latlng);
		
		baiduMap.addOverlay(option);
	}
	
	@Override
	public void release()
	{
		
	}
	
	@Override
	public void detach()
	{
		
	}
	
}
