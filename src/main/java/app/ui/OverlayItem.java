/*
 * Describes one marker for ItemizedOverlay: a coordinate parsed from "latitude,longitude" text, a
 * label, a tag handed to the page callback as the onclick script, and an icon. loadIcon picks the
 * icon bitmap from the app directory first, then from drawable resources, then from a default
 * drawable. toOverlayOptions turns the coordinate and icon into MarkerOptions and stores the
 * resulting position and descriptor on the item. ItemizedOverlay then sets the marker built from
 * those options and later reads the descriptor to recycle it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.fingersoft.liuan.liuan0001.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import app.location.LatLonParser;
import app.util.AppRequestHelper;
import util.StringUtils;

public class OverlayItem extends MapWidget {
	
	/**
	 * 覆盖物的标签
	 */
	private String label2;
	
	private String description2;
	
	/**
	 * 坐标 
	 */
	private LatLonParser coordinate;
	
	/**
	 * 标记标签
	 */
	private String tag;
	
	/**
	 * 图片
	 */
	private BitmapDrawable drawable;
	
	// -----------------------------
	// 这是属于百度对象的包装
	// -----------------------------
	
	/**
	 * 地理位置
	 */
	private LatLng position;
	
	private Marker marker;
	
	private BitmapDescriptor iconDescriptor;

	// ------------------------------

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}
	
	@Override
	public String getClassName() {
		return "OverlayItem";
	}
	
	public OverlayOptions toOverlayOptions() {
		// Uses the default drawable when loadIcon was never called; coordinate must already have
		// been set through setCoordinate, since it is used directly.
		if (drawable == null) {
			drawable = (BitmapDrawable)page.getContext().getResources().getDrawable(R.drawable.imag_iconmarka);
		}
		// A new descriptor is built on every call and replaces the stored one, and
		// ItemizedOverlay.release recycles that one.
		this.setIconDescriptor(BitmapDescriptorFactory.fromBitmap(drawable.getBitmap()));
		// 1.地理位置
		this.setPosition(coordinate.toLatLng());
		// 2.返回地图原生覆盖物类：图标
		return new MarkerOptions()
				.position(this.getPosition())	
				.icon(this.getIconDescriptor())
				.title("AAA")
				.zIndex(9);
	}
	
	@Override
	public View getView() {
		return null;
	}
	
	@Override
	protected void applyProperties(StyleMap value) {
		// do nothing as yet
	}
	
	public String[] getCoordinateParts() {
		// coordinate has no default, so setCoordinate must have run first.
		return coordinate.asArray();
	}
	
	/**
	 * 格式:  xxx,xxx  (纬度,经度) 
	 * @param value latitude,longitude
	 */
	public void setCoordinate(String value) {
		if (StringUtils.isNotEmpty(value)) {
			coordinate = new LatLonParser(value);
		}
	}
	
	public String getLabel() {
		return label2;
	}
	
	/**
	 * Unlike setCoordinate, the label, value and tag setters store null or empty text as given; a
	 * blank label makes addItem skip its text overlay.
	 */
	public void setMarkerLabel(String value) {
		this.label2 = value;
	}
	
	public String getMarkerValue() {
		return description2;
	}
	
	public void setMarkerValue(String value) {
		this.description2 = value;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String value) {
		this.tag = value;
	}
	
	public void loadIcon(String src) {
		if (StringUtils.isNotEmpty(src)) {
			Bitmap basicBitmap;
			// 1. 从应用目录中读取
			basicBitmap = BitmapFactory.decodeFile(AppRequestHelper.getAppDir(context) + src);
			if (basicBitmap == null) {
				// 2. 从应用资源中读取
				src = src.replaceAll("\\.\\S+", ""); // 去掉扩展名
				int resid = context.getResources().getIdentifier(src, "drawable", context.getPackageName());
				// getIdentifier returns 0 when no drawable has that name, leaving basicBitmap
				// null.
				if (resid != 0) {
					// 找到了
					basicBitmap = BitmapFactory.decodeResource(context.getResources(), resid);
				}
			}
			if (basicBitmap != null) {
				drawable = new BitmapDrawable(context.getResources(), basicBitmap);
			} else {
				// 空图标
				// 取自应用资源目录 /res/drawable 目录下的图片
				drawable = (BitmapDrawable)page.getContext().getResources().getDrawable(R.drawable.imag_iconmarka);
			}
		} else {
			// 空图标
			// 取自应用资源目录 /res/drawable 目录下的图片
			drawable = (BitmapDrawable)page.getContext().getResources().getDrawable(R.drawable.imag_iconmarka);
		}
		// Bounds are set to the drawable's own size in every branch.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}
	
	// ------------------------------
	// (下面是对原生代的包装)
	// ------------------------------

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}
	
	public Marker getMarker() {
		return marker;
	}

	public BitmapDescriptor getIconDescriptor() {
		return iconDescriptor;
	}

	public void setIconDescriptor(BitmapDescriptor iconDescriptor) {
		this.iconDescriptor = iconDescriptor;
	}
	
}
