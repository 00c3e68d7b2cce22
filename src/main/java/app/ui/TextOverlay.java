/*
 * Holds text, font size, colours, rotation and position set from strings. attach turns them into a
 * Baidu map text label, detach removes it, and release does nothing.
 */
package app.ui;

import app.location.LatLonParser;
import app.util.UiUtils;
import app.util.ViewStyler;
import com.baidu.mapapi.map.Text;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import util.StringUtils;

public class TextOverlay extends Overlay {
	private String text4;
	/**
	 * fontSize is in dp; attach converts it to pixels.
	 */
	private int fontSize = 24;
	private String fontColor = "#FFFF00FF";
	private String bgColor = "#AAFFFF00";
	/**
	 * This fixed coordinate pair is used until setPosition receives a non-empty value.
	 */
	private LatLonParser position = new LatLonParser("39.915,116.404");
	private int zIndex2 = 0;
	private float rotate = 0;
	private Text overlay;
	
	@Override
	public String getClassName() {
		return "TextOverlay";
	}
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}
	
	private void init() {
		
	}

	public String getText() {
		return text4;
	}
	/**
	 * As with the other setters here, an empty or null value is ignored and the previous value is
	 * kept.
	 */
	public void setText(String text4) {
		if(StringUtils.isNotEmpty(text4)){
			this.text4 = text4;
		}
	}
	public int getFontSize() {
		return fontSize;
	}
	public void setFontSize(String fontSize) {
		if(StringUtils.isNotEmpty(fontSize)){
			try{
				// An unparsable number is logged and leaves the previous size.
				this.fontSize = Integer.parseInt(fontSize);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}		
	}
	public String getFontColor() {
		return fontColor;
	}
	public void setFontColor(String fontColor) {
		if(StringUtils.isNotEmpty(fontColor)){
			this.fontColor = fontColor;
		}	
	}
	public String getBgColor() {
		return bgColor;
	}
	public void setBgColor(String bgColor) {
		if(StringUtils.isNotEmpty(bgColor)){
			this.bgColor = bgColor;
		}	
	}

	public float getRotate() {
		return rotate;
	}

	public void setRotate(String rotate) {
		if(StringUtils.isNotEmpty(rotate)){
			try{
				this.rotate = Float.parseFloat(rotate);
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	public String[] getPosition() {
		return position.asArray();
	}

	public void setPosition(String position) {
		if(StringUtils.isNotEmpty(position)){
			this.position = new LatLonParser(position);
		}
	}

	@Override
	public void attach() {
		// Each colour string is parsed separately; if parsing fails, the matching int default,
		// equal to the field's default string, is used.
		int bgColor = 0xAAFFFF00;
		try{
			bgColor = ViewStyler.parseColor(this.bgColor);
		}catch (Exception e) {
			e.printStackTrace();
		}
		int fontColor = 0xFFFF00FF;
		try{
			fontColor = ViewStyler.parseColor(this.fontColor);
		}catch (Exception e) {
			e.printStackTrace();
		}
		LatLng point = position.toLatLng();
		// zIndex2 is never changed in this class, so the label always gets z-index 0; visibility
		// comes from the inherited visible field.
		TextOptions textOptions = new TextOptions().position(point).text(text4).bgColor(bgColor)
				.fontColor(fontColor)
				.fontSize(UiUtils.dpToPx(context, fontSize))
				.rotate(rotate)
				.zIndex(zIndex2)
				.visible(visible);
		overlay = (Text) baiduMap.addOverlay(textOptions);
	}

	@Override
	public void release() {
		
		
	}

	@Override
	public void detach() {
		if(overlay!=null)
			overlay.remove();
	}

}
