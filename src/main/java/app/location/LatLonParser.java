/*
 * Parses comma-separated latitude and longitude text into coordinates. It keeps the raw texts and
 * falls back to fixed defaults when a part is missing or is not a number.
 */
package app.location;

import com.baidu.mapapi.model.LatLng;

import java.util.StringTokenizer;

/**
 * 经纬度解析服务
 *
 */
public class LatLonParser {

	private String latText;
	private String lonText;
	
	/**
	 * 根据格式化好的经纬度文本进行解析
	 * @param text
	 */
	public LatLonParser(String text){
		// Empty tokens are skipped, so ",116.4" gives latitude text 116.4 and the default
		// longitude; any third part is ignored.
		StringTokenizer st = new StringTokenizer(text, ",");
		latText = st.hasMoreTokens() ? st.nextToken().trim() : "39.915";
		lonText = st.hasMoreTokens() ? st.nextToken().trim() : "116.404";
	}

	public double getLatitude(){
		double lat = 39.915d;
		try{
			lat = Double.parseDouble(latText);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return lat;
	}
	public double getLongitude(){
		double lon = 116.404d;
		try{
			lon = Double.parseDouble(this.lonText);
		}catch(NumberFormatException e){
			e.printStackTrace();
		}
		return lon;
	}
	public String[] asArray(){
		// Returns the raw texts, so input that cannot be parsed appears here unchanged even though
		// the getters return defaults.
		return new String[]{latText, lonText};
	}
	public LatLng toLatLng(){
		return new LatLng(getLatitude(), getLongitude());
	}
	@Override
	public String toString() {
		return "lat:"+ latText + ", lon:" + lonText;
	}
}
