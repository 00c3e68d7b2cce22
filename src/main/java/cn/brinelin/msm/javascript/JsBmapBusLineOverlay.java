/*
 * Exposes a bus line search to scripts as BmapBusLineOverlay. After base setup it reads id, city
 * and busline from an options object and stores them as id, city and keyword.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;

import app.ui.PoiBusLineSearch;

import app.util.JsUtils;

public class JsBmapBusLineOverlay extends PoiBusLineSearch{

	@Override
	public String getClassName() {
		return "BmapBusLineOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyBusLineOptions(obj);
	}
	
	private void applyBusLineOptions(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject options = (NativeObject) obj;
			this.setId(JsUtils.getString(options, "id"));
			this.setCity(JsUtils.getString(options, "city"));
			this.setKeyword(JsUtils.getString(options, "busline"));
		}
	}
}
