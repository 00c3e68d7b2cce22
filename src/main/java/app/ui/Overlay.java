/*
 * Base for map overlay widgets: it holds the host map container, that container's map, a z-index
 * and visibility. It declares attach, detach and release, through which subclasses add, remove and
 * free their map objects; overlays have no view of their own.
 */
package app.ui;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;

import util.StringUtils;

/**
 * 地图覆盖物的基类
 */
public abstract class Overlay extends MapWidget
{
	
	/**
	 * 显示地图的容器
	 */
	protected BaiduMapView host;
	
	protected BaiduMap baiduMap;
	
	protected int zIndex = 0;
	
	protected boolean visible = true;
	
	// ----------------------
	
	@Override
	public String getClassName()
	{
		return "Overlay";
	}
	
	@Override
	public void jsConstructor()
	{
		super.jsConstructor();
	}
	
	/**
	 * 设置此地图容器
	 * @param host 地图容器
	 */
	public void setHost(BaiduMapView host)
	{
		this.host = host;
		// A null host clears host but keeps the map taken earlier.
		if(host !=null)
		{
			this.baiduMap = host.getBaiduMap();
		}
	}
	
	public BaiduMapView getHost()
	{
		return host;
	}
	
	@Override
	public View getView()
	{
		return null;
	}
	
	@Override
	protected void applyProperties(StyleMap value) 
	{
		
	}
	
	public int getZIndex() {
		return zIndex;
	}

	public void setZIndex(String zIndex) {
		if (StringUtils.isNotEmpty(zIndex)) {
			try {
				// Non-numeric text is printed and leaves zIndex unchanged.
				this.zIndex = Integer.parseInt(zIndex);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 加到地图上
	 */
	public abstract void attach();
	
	/**
	 * 释放资源
	 */
	public abstract void release();
	
	/**
	 * 删除
	 */
	public abstract void detach();
	
}
