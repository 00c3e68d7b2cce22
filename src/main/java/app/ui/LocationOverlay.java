/*
 * Shows the device position on the host map and keeps it updated from a location client. attach
 * turns on the map's location layer, then creates a client with GPS on, bd09ll coordinates and a
 * 1000 ms scan span, registers receiver and starts it. The receiver pushes each fix into the map
 * and pans to the first one. startLocating, stopLocating, requestLocation, unregisterReceiver and
 * release all act on the client made in attach; only startLocating and stopLocating check it for
 * null, so the others need attach to have run. The mode setters rebuild the map's location
 * configuration with locationIcon.
 */
package app.ui;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public class LocationOverlay extends Overlay
{
	// 定位相关
	private MapView mapView;
	/**
	 * Created anew on each attach call.
	 */
	private LocationClient locationClient;
	/**
	 * Holds the last mode chosen; only setCompassMode and setNormalMode write it.
	 */
	private MyLocationConfiguration.LocationMode locationMode; 
	/**
	 * Only the setters and getters here read or write this flag and showAccuracy.
	 */
	private boolean trackingEnabled = false;
	private boolean showAccuracy = false;
	/**
	 * 定位信息的接收者
	 */
	public LocationReceiver receiver = new LocationReceiver();
	/**
	 * 是否正在定位
	 */
	boolean locatingNow = false;
	/**
	 * Stays true until the first fix arrives; the receiver then clears it so the map centres on
	 * the user only once.
	 */
	boolean firstFix = true;
	/**
	 * 自定义图标
	 */
	BitmapDescriptor locationIcon = null;
	
	@Override
	public String getClassName()
	{
		return "LocationOverlay";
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
	 * 开启定位图层并启动定位
	 */
	@Override
	public void attach()
	{
		// 1.获取地图控件引用
		mapView = host.getMapView();
		
		// 2.开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// 3.定位初始化
		locationClient = new LocationClient(context);
		// Registered before start so that fixes delivered after start reach receiver.
		locationClient.registerLocationListener(receiver); // 注册监听函数
		
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setScanSpan(1000); // 每1秒钟获取一次定位数据
		locationClient.setLocOption(option);
		locationClient.start();
	}
	
	/**
	 * 是否需要实时追踪经纬度
	 * @param v true或者false
	 */
	public void setTrackingEnabled(String v)
	{
		// Only a case-insensitive "true" enables tracking; null or any other text disables it.
		if ("true".equalsIgnoreCase(v))
		{
			trackingEnabled = true;
		}
		else
		{
			trackingEnabled = false;
		}
	}
	
	public boolean getTrackingEnabled()
	{
		return trackingEnabled;
	}
	
	public boolean getShowAccuracy()
	{
		return showAccuracy;
	}
	
	/**
	 * 设置是否显示精确度
	 * @param v
	 */
	public void setShowAccuracy(String v)
	{
		// Same rule as tracking: only a case-insensitive "true" turns it on.
		if ("true".equalsIgnoreCase(v))
		{
			showAccuracy = true;
		}
		else
		{
			showAccuracy = false;
		}
	}
	
	/**
	 * 开始定位
	 */
	public void startLocating()
	{
		if (locationClient != null)
		{
			locationClient.start();
		}
	}
	
	/**
	 * 结束定位
	 */
	public void stopLocating()
	{
		if (locationClient != null)
		{
			locationClient.stop();
		}
	}
	
	/**
	 * 罗盘模式
	 */
	public void setCompassMode()
	{
		// The boolean argument is the SDK's direction-enabled flag, and locationIcon is passed as
		// the custom marker even when it is null.
		locationMode = MyLocationConfiguration.LocationMode.COMPASS;
		baiduMap.setMyLocationConfigeration( 
				new MyLocationConfiguration(locationMode, true , locationIcon)); 
	}
	
	/**
	 * 普通模式
	 */
	public void setNormalMode()
	{
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap.setMyLocationConfigeration( 
				new MyLocationConfiguration(locationMode, true , locationIcon)); 
	}
	
	/**
	 * 请求一次定位
	 */
	public void requestLocation()
	{
		// 1.请求一次定位
		locatingNow = true;
		// The single extra fix arrives through receiver like the periodic ones; the toast shows at
		// once, not when the fix comes in.
		locationClient.requestLocation();
		Toast.makeText(context, "正在定位…", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 取消定位信息监听接口
	 */
	public void unregisterReceiver()
	{
		// 1.标记结束正在定位
		locatingNow = false;
		// 2.取消监听
		locationClient.unRegisterLocationListener(receiver);
	}

	@Override
	public void release()
	{
		// 停止定位客户端
		locationClient.stop();
	}
	
	@Override
	public void detach()
	{
		
	}
	
	/**
	 * 接收定位信息
	 */
	public class LocationReceiver implements BDLocationListener
	{
		/**
		 * 当定位发生变化时触发本方法
		 */
		@Override
		public void onReceiveLocation(BDLocation loc)
		{
			// 没有位置或地图控件时不处理
			if (loc == null || mapView == null)
				return;
			
			// 构造定位数据
			MyLocationData locData = new MyLocationData.Builder()
				.accuracy(loc.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360-正北为0
				.direction(100)
				.latitude(loc.getLatitude())
				.longitude(loc.getLongitude())
				.build();
			// 设置定位数据
			baiduMap.setMyLocationData(locData);
			
			// Only the first fix animates the map to the position; later fixes move the location
			// dot but leave the view where it is.
			if (firstFix)
			{
				firstFix = false;
				
				// Built from the same fix coordinates just pushed into the map data.
				LatLng ll = new LatLng(loc.getLatitude(), loc.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				
				baiduMap.animateMapStatus(u);
			}
		}
		
	}
	
}
