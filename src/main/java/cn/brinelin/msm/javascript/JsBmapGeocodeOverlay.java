/*
 * Exposes a geocode search to scripts as BmapGeocodeOverlay; the constructor runs base setup and
 * does nothing with its argument.
 */
package cn.brinelin.msm.javascript;

import app.ui.GeoCodeSearch;

public class JsBmapGeocodeOverlay extends GeoCodeSearch{

	@Override
	public String getClassName() {
		return "BmapGeocodeOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyGeocodeOptions(obj);
	}
	
	private void applyGeocodeOptions(Object obj) {
	}
}
