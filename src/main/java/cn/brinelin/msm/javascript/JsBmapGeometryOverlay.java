/*
 * Exposes a shape overlay to scripts as BmapGeometryOverlay; the constructor runs base setup and
 * does nothing with its argument.
 */
package cn.brinelin.msm.javascript;

import app.ui.ShapeOverlay;

public class JsBmapGeometryOverlay extends ShapeOverlay{

	@Override
	public String getClassName() {
		return "BmapGeometryOverlay";
	}
	
	public void jsConstructor(Object obj) {
		super.jsConstructor();
		this.applyGeometryOptions(obj);
	}
	
	private void applyGeometryOptions(Object obj) {
	}
}
