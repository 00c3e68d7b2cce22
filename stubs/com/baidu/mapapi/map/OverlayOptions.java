// Stand-in for Baidu map SDK's com.baidu.mapapi.map.OverlayOptions: what an overlay is made from when added to the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	int zIndex;
	boolean visible = true;

	abstract Overlay newOverlay();
}
