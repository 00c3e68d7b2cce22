/*
 * Places one marker on the host map, with either a single icon or a cycling group of icons chosen
 * by iconKey. The setters store position, icon key, title and display flags from string values and
 * ignore null or empty input. attach builds MarkerOptions from these values and adds the marker to
 * baiduMap, which setHost provides. Keys A to J select ten preloaded built-in descriptors, and any
 * other key is loaded through BaiduMapView.loadMarkerBitmap and kept in loadedBitmaps. detach
 * removes the marker, release recycles the loaded bitmaps and all ten built-in descriptors, and
 * the click and drag handlers are only stored and returned here.
 */
package app.ui;

import android.graphics.Bitmap;

import cn.fingersoft.liuan.liuan0001.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 在地图上添加一个标记点，本类提供了很多图标以选择
 * (可以设置独立的图标，也可以设置循环图标组)
 */
public class MarkerOverlay extends Overlay
{
	
	/**
	 * 位置 
	 */
	private LatLonParser position = new LatLonParser("39.915,116.404");
	
	/**
	 * 图标键值；格式：( "A"|"B"|"C" )
	 */
	private String iconKey;
	
	/**
	 * 标题。
	 */
	private String title;
	
	/**
	 * 是否可拖动。
	 */
	private boolean draggable = false;
	
	/**
	 * 是否平贴地图,true 平贴，false 朝上面。
	 */
	private boolean flat = true;
	
	/**
	 * 是否展示3D视图,true 展示3D视图，false不展示。
	 */
	private boolean perspective = true;

	/**
	 * 显示循环图标时两组图标的时间间隔。
	 */
	private int period = 20;

	/**
	 * 图标旋转角度
	 */
	private int rotation = 0;
	
	/**
	 * Set by attach; detach removes it only when it is non-null.
	 */
	private Marker marker;
	
	private Object onClickHandler;
	private Object onDragHandler;
	private Object onDragStartHandler;
	private Object onDragEndHandler;
	
	/**
	 * 内置的A—J图标
	 */
	BitmapDescriptor iconA = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
	/**
	 * Each built-in descriptor is loaded when the instance is created, so all ten exist even when
	 * the marker uses a custom image.
	 */
	BitmapDescriptor iconB = BitmapDescriptorFactory.fromResource(R.drawable.icon_markb);
	BitmapDescriptor iconC = BitmapDescriptorFactory.fromResource(R.drawable.icon_markc);
	BitmapDescriptor iconD = BitmapDescriptorFactory.fromResource(R.drawable.icon_markd);
	BitmapDescriptor iconE = BitmapDescriptorFactory.fromResource(R.drawable.icon_marke);
	BitmapDescriptor iconF = BitmapDescriptorFactory.fromResource(R.drawable.icon_markf);
	BitmapDescriptor iconG = BitmapDescriptorFactory.fromResource(R.drawable.icon_markg);
	BitmapDescriptor iconH = BitmapDescriptorFactory.fromResource(R.drawable.icon_markh);
	BitmapDescriptor iconI = BitmapDescriptorFactory.fromResource(R.drawable.icon_marki);
	BitmapDescriptor iconJ = BitmapDescriptorFactory.fromResource(R.drawable.icon_markj);

	/**
	 * 加载的自定义图标位图，释放时回收
	 */
	private List<Bitmap> loadedBitmaps = new ArrayList<Bitmap>();
	
	// -------------------------

	@Override
	public String getClassName()
	{
		return "MarkerOverlay";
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
	
	/**
	 * Until setPosition receives text, these are the parts of the default 39.915,116.404.
	 */
	public String[] getPositionParts() {
		return position.asArray();
	}
	
	/**
	 * 格式:  xxx,xxx  (纬度,经度) 
	 * @param value latitude,longitude
	 */
	public void setPosition(String value) {
		// Null or empty input keeps the previous position rather than clearing it.
		if (StringUtils.isNotEmpty(value)) {
			position = new LatLonParser(value);
		}
	}
	
	public String getIconKey() {
		return iconKey;
	}
	
	/**
	 * 使用内置的A—J图标，或者自定义图片；多个以逗号分隔时为循环图标组
	 * @param value
	 */
	public void setIconKey(String value) {
		// Empty input keeps the old key, and with no key at all attach falls back to icon A.
		if (StringUtils.isNotEmpty(value)) {
			this.iconKey = value;
		}
	}
	
	public boolean isDraggable() {
		return draggable;
	}
	
	public void setDraggable(String value) {
		if (StringUtils.isNotEmpty(value)) {
			try {
				// Any text other than a case-insensitive "true" sets false, so "yes" gives false.
				this.draggable = Boolean.parseBoolean(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String value) {
		if (StringUtils.isNotEmpty(value)) {
			this.title = value;
		}
	}
	
	public boolean isFlat() {
		return flat;
	}
	
	/**
	 * "true"/"false"
	 * @param value true/false
	 */
	public void setFlat(String value) {
		if (StringUtils.isNotEmpty(value)) {
			try {
				// Same rule as draggable: only a case-insensitive "true" gives true.
				this.flat = Boolean.parseBoolean(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isPerspective() {
		return perspective;
	}
	
	/**
	 * "true"/"false"
	 * @param value true/false
	 */
	public void setPerspective(String value) {
		if (StringUtils.isNotEmpty(value)) {
			try {
				// Same rule again: "false", "no" or any other text turn perspective off.
				this.perspective = Boolean.parseBoolean(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getRotation() {
		return rotation;
	}
	
	/**
	 * 图标旋转角度
	 * @param rotation 角度
	 */
	public void setRotation(String rotation) {
		if (StringUtils.isNotEmpty(rotation)) {
			try {
				// Non-integer text such as "45.5" throws NumberFormatException, which is printed,
				// and the previous angle stays.
				this.rotation = Integer.parseInt(rotation);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public int getPeriod() {
		return period;
	}
	
	/**
	 * 显示循环图标时两组图标的时间间隔。
	 * @param value
	 */
	public void setPeriod(String value) {
		if (StringUtils.isNotEmpty(value)) {
			try {
				// Parsed like rotation; the value reaches the marker only when iconKey lists more
				// than one icon.
				this.period = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	public Marker getMarker() {
		return marker;
	}
	
	public Object getOnClickHandler() {
		return onClickHandler;
	}

	/**
	 * The handlers are held as plain objects; attach registers none of them with the marker.
	 */
	public void setOnClickHandler(Object onClickHandler) {
		this.onClickHandler = onClickHandler;
	}
	
	public Object getOnDragHandler() {
		return onDragHandler;
	}

	public void setOnDragHandler(Object onDragHandler) {
		this.onDragHandler = onDragHandler;
	}
	
	public Object getOnDragStartHandler() {
		return onDragStartHandler;
	}

	public void setOnDragStartHandler(Object onDragStartHandler) {
		this.onDragStartHandler = onDragStartHandler;
	}

	public Object getOnDragEndHandler() {
		return onDragEndHandler;
	}

	public void setOnDragEndHandler(Object onDragEndHandler) {
		this.onDragEndHandler = onDragEndHandler;
	}

	// -----------------------
	// (Overlay方法)
	// -----------------------
	
	/**
	 * 添加到地图
	 */
	@Override
	public void attach()
	{
		// 经纬度
		LatLng latlng = this.position.toLatLng();
		
		MarkerOptions option = null;
		// Picks the branch: no key gives icon A, one comma-separated token gives a single icon,
		// and several tokens give a cycling group. For example, "A,pin.png" yields [iconA, the
		// loaded pin bitmap], switching every period.
		if (StringUtils.isNotEmpty(this.iconKey)) {
			StringTokenizer tokenizer = new StringTokenizer(this.iconKey, ",");
			// countTokens skips empty pieces, so "A,,B" counts as two tokens.
			if (tokenizer.countTokens() == 1) {
				BitmapDescriptor icon = resolveIcon(this.iconKey.trim());
				if (icon == null) {
					// 自定义的资源
					Bitmap bitmap = BaiduMapView.loadMarkerBitmap(context, this.iconKey.trim());
					// A null result is added too; release skips null entries.
					loadedBitmaps.add(bitmap);
					
					// When loading fails, the built-in A icon is used instead.
					icon = (bitmap != null) ? BitmapDescriptorFactory.fromBitmap(bitmap) : iconA;
				}
				// 独立的图标
				option = new MarkerOptions()
						.position(latlng)
						.title(title) 
						.icon(icon)
						.flat(this.flat)
						.perspective(this.perspective)
						.draggable(this.draggable)
						.rotate(rotation)
						.zIndex(this.zIndex)
						.visible(this.visible);
			} else {
				// Token order sets the order in which the icons cycle.
				ArrayList<BitmapDescriptor> iconGroups = new ArrayList<BitmapDescriptor>();
				while (tokenizer.hasMoreElements()) {
					String s = tokenizer.nextToken();
					BitmapDescriptor icon = resolveIcon(s.trim());
					if (icon == null) {
						// 自定义的资源
						Bitmap bitmap = BaiduMapView.loadMarkerBitmap(context, s.trim());
						loadedBitmaps.add(bitmap);
						
						// Same fallback as the single-icon branch, so a failed image still leaves
						// one entry per token.
						icon = (bitmap != null) ? BitmapDescriptorFactory.fromBitmap(bitmap) : iconA;
					}
					iconGroups.add(icon);
				}
				// 循环复用图标
				option = new MarkerOptions()
						.position(latlng)
						.title(title)
						.icons(iconGroups)
						.period(this.period)
						.flat(this.flat)
						.perspective(this.perspective)
						.draggable(this.draggable)
						.rotate(rotation)
						.zIndex(this.zIndex)
						.visible(this.visible);
			}
		} else {
			// With no key, the marker gets the built-in A icon and the stored flags.
			option = new MarkerOptions()
					.position(latlng)
					.title(title)
					.icon(iconA)
					.flat(this.flat)
					.perspective(this.perspective)
					.draggable(this.draggable)
					.rotate(rotation)
					.zIndex(this.zIndex)
					.visible(this.visible);
		}
		
		// The reference is kept so detach can remove the marker; a second attach adds another
		// marker and keeps only the newest reference.
		this.marker = (Marker) baiduMap.addOverlay(option);
	}
	
	/**
	 * 释放图标资源
	 */
	@Override
	public void release()
	{
		// 已自定义的图标，进行回收。
		for (Bitmap bitmap : loadedBitmaps) {
			// The isRecycled check keeps a repeated release from recycling a custom bitmap twice.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		
		// 内置图标统一回收
		iconA.recycle();
		iconB.recycle();
		iconC.recycle();
		iconD.recycle();
		iconE.recycle();
		iconF.recycle();
		iconG.recycle();
		iconH.recycle();
		iconI.recycle();
		iconJ.recycle();
	}
	
	@Override
	public void detach()
	{
		// 从地图上移除
		if (marker != null) {
			// The field is not cleared afterwards, so a later detach calls remove on the same
			// marker again.
			marker.remove();
		}
	}
	
	/**
	 * 根据图标键值返回内置图标
	 * @param iconKey 图标KEY
	 * @return 图标，不是内置图标时为 null
	 */
	private BitmapDescriptor resolveIcon(String iconKey) {
		// Matches are exact and case-sensitive, so "a" returns null and is treated as a custom
		// image name.
		return "A".equals(iconKey) ? iconA : 
			("B".equals(iconKey) ? iconB : 
				("C".equals(iconKey) ? iconC : 
					("D".equals(iconKey) ? iconD : 
						("E".equals(iconKey) ? iconE : 
							("F".equals(iconKey) ? iconF : 
								("G".equals(iconKey) ? iconG : 
									("H".equals(iconKey) ? iconH : 
										("I".equals(iconKey) ? iconI : 
											("J".equals(iconKey) ? iconJ : null)))))))));
	}
	
}
