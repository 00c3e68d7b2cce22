/*
 * Groups markers built from OverlayItem objects on one map, and runs each item's script tag when
 * its marker is tapped. addItem calls ensureMap, which takes the page's first map container when
 * no host was set and then caches that container's map. It then adds the item's marker, stores the
 * marker back on the item and keeps the item in items. attach installs its click listener on that
 * cached map, so ensureMap or addItem must have run first. release recycles the icon descriptors
 * of the kept items, and the static line and colour settings are shared by every instance.
 */
package app.ui;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;

import app.util.ErrorDialogs;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	
	public static String markerColor;
	public static boolean drawLineEnabled;
	public static View placeholderView = null;
	
	// ---------------------
	
	private BaiduMap baiduMap2;
	
	/**
	 * 该图层中的所有覆盖物
	 */
	private List<OverlayItem> items = new ArrayList<OverlayItem>();
	
	// ------------------------------

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		setupDefaults();
	}
	
	public void setupDefaults() {
		// do nothing
	}
	
	/**
	 * 确保当前的map对象能够使用；
	 * 未设置地图容器时取页面中的第一个地图
	 */
	public void ensureMap() {
		// Falls back to the page's first map container only when setHost gave none; an empty page
		// list leaves host unchanged.
		if (host == null) {
			List<BaiduMapView> maps = page.getResultHolders();
			if (maps.size() > 0) {
				host = maps.get(0);
			}
		}
		
		// The map is resolved once and cached, so later host changes do not replace it.
		if (baiduMap2 == null) {
			baiduMap2 = host.getBaiduMap();
		}
	}
	
	@Override
	public void attach() {
		// 点击覆盖物时触发其 onclick 事件
		baiduMap2.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// These fields are cleared at the start of each click, so a click on a marker not
			// in items dispatches nothing.
			private OverlayItem clickedItem;
			private String clickedTag;
			
			@Override
			public boolean onMarkerClick(final Marker marker) {
				this.clickedItem = null;
				this.clickedTag = null;
				// Scans every item without stopping at a match, so if two items share one marker
				// the last one wins.
				for (OverlayItem item : items) {
					if (marker == item.getMarker()) {
						this.clickedItem = item;
						this.clickedTag = item.getTag();
					}
				}
				
				// Items without a tag run no script, and neither do clicks on markers that are not
				// in items.
				if (StringUtils.isNotEmpty(clickedTag)) {
					try {
						page.getPageCallback().evaluateString(clickedItem, clickedTag, "onclick", 0, null);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
				
				// Returning true reports the click as consumed by this listener.
				return true;
			}
		});
	}

	@Override
	public String getClassName() {
		return "ItemizedOverlay";
	}
	
	/**
	 * 向地图添加一个覆盖物，有标签时同时添加文字
	 * @param item 添加的的对象
	 */
	public void addItem(OverlayItem item) {
		ensureMap();
		
		OverlayOptions options = item.toOverlayOptions();
        // 在地图上添加Marker，并显示
		Marker marker = (Marker)baiduMap2.addOverlay(options);
		
		// The marker is stored on the item so the click listener can match the tapped marker back
		// to it by identity.
		item.setMarker(marker);
		
		// 这里在添加文字
		LatLng pos = item.getPosition();
		items.add(item);
		
		String label = item.getLabel();
		// A null, empty or whitespace label adds no text overlay; the text overlay is not stored
		// anywhere, so nothing here removes it later.
		if (StringUtils.isNotBlank(label)) {
			OverlayOptions othersOverlayOptions = new TextOptions()
					.bgColor(0xAAFFFF00)
					.fontSize(30)
					.fontColor(0xFFFF00FF)
					.text(label)
					.position(pos);
			
			baiduMap2.addOverlay(othersOverlayOptions);
		}
	}
	
	/**
	 * @param v <code>true</code>或<code>drawLine</code>时划线
	 */
	public void setDrawLine(String v) {
		// Case-insensitive: "TRUE" or "DrawLine" enable it, while anything else, including null,
		// disables it for every instance.
		if ("true".equalsIgnoreCase(v) || "drawLine".equalsIgnoreCase(v)) {
			ItemizedOverlay.drawLineEnabled = true;
		} else {
			ItemizedOverlay.drawLineEnabled = false;
		}
	}
	
	/**
	 * @param color 颜色
	 */
	public void setMarkerColor(String color) {
		// Null or empty input resets the shared colour to "blue".
		if (StringUtils.isNotEmpty(color)) {
			ItemizedOverlay.markerColor = color;
		} else {
			// 设置为蓝色
			ItemizedOverlay.markerColor = "blue";
		}
	}

	@Override
	public void release() {
		// 统一释放图片资源
		for (OverlayItem item : items) {
			// 回收图片资源
			BitmapDescriptor bitmap = item.getIconDescriptor();
			// Items whose descriptor was never built, because toOverlayOptions was not called, are
			// skipped.
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void detach() {
		// 空实现
	}


}
