package cn.brinelin.msm.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import cn.brinelin.msm.application.MSMApplication;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.bouncycastle.util.encoders.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import util.StringUtils;
import util2.ApiClient;
import app.util.DateFormatter;
import app.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定位处理类
 * 按定位模式使用gps或网络(百度)定位
 * 外部调用 startLocating 方法，传入 LocationCallback 在定位过程中处理
 */
public class LocationProvider {
	/**
	 * Registered with the application as its location listener in the constructor, and with the
	 * Baidu client when that client is started.
	 */
	public BaiduLocationReceiver receiver = new BaiduLocationReceiver();
	/** 静默模式 **/
	private boolean silent = false;
	/** 记录gps定位时间 **/
	private String gpsTime;
	/** 记录network定位时间 **/
	private String networkTime;
	/** Baidu服务客户端 **/
	private LocationClient baiduClient;
	/** Context对象 **/
	private Context context;
	/** 服务对象 **/
	private Service service;
	/** 定位管理器 **/
	private LocationManager locationManager;
	/** 定位模式 **/
	private LocationMode mode;
	/** 超时时间(毫秒) **/
	private int timeout; 
	private LocationListener gpsListener;
	protected GpsStatus gpsStatus;
	private TimerTask timeoutTask;
	private LocationCallback callback;
	/** 定位标志 **/
	private boolean located;
	private Timer timer = new Timer();
	
	public enum LocationMode {
		GPSFIRST("gpsFirst"), GPS("gps"), NETWORK("network"), NETWORKFIRST("networkFirst");
		private String label;
	    private LocationMode(String label) { this.label=label; }
	    public String toString() { return label; }
	}

	private GpsStatus.Listener statusListener;
	/** 监听卫星状态 **/
	private final GpsStatus.Listener gpsStatusListener = new GpsStatus.Listener() {
		public void onGpsStatusChanged(int event) {
			gpsStatus = locationManager.getGpsStatus(null);
			switch (event) {
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:					//定位中的卫星
					LogUtil.info(this, "搜到卫星");
					break;
				case GpsStatus.GPS_EVENT_STARTED:							//定位启动
					break;
				case GpsStatus.GPS_EVENT_STOPPED:							//定位结束
					break;
				case GpsStatus.GPS_EVENT_FIRST_FIX:							//第一次锁定
					break;
			}
		}
	};
	
	public LocationProvider(Context context, String locMode, Service service, boolean silent) {
		LogUtil.info(this, "创建定位-" + locMode);
		this.context = context;
		this.service = service;
		this.silent = silent;
		// Default timeout is 180 s; a non-empty stored interval in seconds replaces it, so "60"
		// gives 60000 ms. A non-numeric value makes parseInt throw out of the constructor.
		timeout = 180 * 1000;
		String time = ScreenUtils.getLocationInterval(context);
		if (StringUtils.isNotEmpty(time)) {
			timeout = Integer.parseInt(time) * 1000;
		}
		
		// Without a service, context must be an Activity whose application is MSMApplication, or
		// the cast fails.
		if (service != null) {
			((MSMApplication) service.getApplication()).setMyLocationListener(receiver);
			locationManager = ((MSMApplication) service.getApplication()).locationManager;
		} else {
			((MSMApplication) ((Activity) context).getApplication()).setMyLocationListener(receiver);
			locationManager = ((MSMApplication) ((Activity) context).getApplication()).locationManager;
		}
		
		// Matching is case-insensitive; any other value, including null, falls back to GPSFIRST.
		if ("gps".equalsIgnoreCase(locMode)) {
			mode = LocationMode.GPS;
		} else if ("network".equalsIgnoreCase(locMode)) {
			mode = LocationMode.NETWORK;
		} else if ("networkFirst".equalsIgnoreCase(locMode)) {
			mode = LocationMode.NETWORKFIRST;
		} else {
			mode = LocationMode.GPSFIRST;
		}
	}
	
	/** 判断gps状态 **/
	public boolean isGpsEnabled() {
		// A null setting is treated as empty, so the result is then false.
		String provider = Settings.System.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
		if (provider == null) {
			provider = "";
		}
		return provider.contains("gps");
	}
	
	/**
	 * If starting fails, every mode falls back to network locating.
	 */
	public void startLocating(LocationCallback locCallback) {
		try {
			LogUtil.info(this, "开始定位-"+ mode);
			callback = locCallback;
			located = false;
			if (LocationMode.GPSFIRST.equals(mode) || LocationMode.GPS.equals(mode)) {
				LogUtil.info(this, "调用GPS定位");
				startGps();
			} else if (LocationMode.NETWORK.equals(mode) || LocationMode.NETWORKFIRST.equals(mode)) {
				startNetwork();
			}
		} catch (Exception e) {
			 e.printStackTrace();
			 LogUtil.info(this, "调用定位异常");
			 if (LocationMode.GPSFIRST.equals(mode) || LocationMode.GPS.equals(mode)) {
				 startNetwork();
			 } else if (LocationMode.NETWORK.equals(mode) || LocationMode.NETWORKFIRST.equals(mode)) {
				 startNetwork();
			 }
		 }
	}
	
	private void startGps() {
		LogUtil.info(this, "开始调用GPS定位");
		// Reuses the network start time when one exists, so a GPS retry after network locating
		// reports the same start time.
		if (StringUtils.isNotEmpty(networkTime)) {
			gpsTime = networkTime;
		} else {
			gpsTime = getCurrentTime();
		}
		// Silent mode skips every prompt: the settings screen is shown only in GPS mode, while
		// GPSFIRST and NETWORKFIRST only show a toast.
		if (!silent) {
			if (!isGpsEnabled()) {
				openGpsSettings();
				if (!isGpsEnabled()) {
					if (context instanceof Activity) {
						if (LocationMode.GPS == mode) {
							Intent inten = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							((Activity) context).startActivityForResult(inten, 0);
						} else {
							Toast.makeText(context, "打开GPS失败,请开启GPS定位功能...", Toast.LENGTH_SHORT).show();
						}
					} else {
						if (LocationMode.GPS == mode) {
							Intent inten = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK.
							service.startActivity(inten);
						} else {
							Toast.makeText(context, "打开GPS失败,请开启GPS定位功能...", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		}
		
		LogUtil.info(this, "GPS定位");
		gpsListener = new LocationListener(){
			// The first fix stops the listeners and the timer before the callback, so later fixes
			// are not delivered.
			public void onLocationChanged(Location location) {
				located = true;
				stopAll(timer);
				LogUtil.info(this, "GPS定位成功");
				callback.onLocated(location, gpsTime, countSatellites(true), 0, 0);
			}
			public void onProviderDisabled(String provider) {
				
			}
			public void onProviderEnabled(String provider) {
				
			}
			public void onStatusChanged(String provider, int status, Bundle extras) {
				
			}
		};
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
		statusListener = gpsStatusListener;
		locationManager.addGpsStatusListener(statusListener);
		timer = new Timer();
		LogUtil.info(this, "gps增加监听");
		// Above 75 s the checks use fixed delays of 30 s, 15 s and 30 s. Otherwise they use
		// fractions of timeout; for 60000 ms that is 23999, 11999 and 23999 ms.
		if (timeout > 75000) {
			timeoutTask = new TimerTask(){
				public void run() {
					// First check: with no usable satellites (SNR 10 to 50) GPSFIRST moves to
					// network and GPS mode fails. Otherwise located is cleared and a second check
					// is scheduled.
					if (!located || LocationMode.NETWORKFIRST.equals(mode)) {
						int count = countSatellites(false);
						if (count <= 0) {
							stopAll(timer);
							LogUtil.info(this, "第一次GPS定位卫星" + count);
							if (LocationMode.GPSFIRST.equals(mode)) {
								startNetwork();
							} else {
								LogUtil.info(this, "第一次GPS定位失败");
								callback.onFailure(gpsTime, countSatellites(true));
							}
						} else {
							located = false;
							timeoutTask = new TimerTask(){
								public void run() {
									if (!located) {
										int count = countSatellites(false);
										LogUtil.info(this, "第二次GPS定位卫星" + count);
										// At least three satellites earn one more wait before
										// giving up; fewer end GPS now.
										if (count >= 3) {
											timeoutTask = new TimerTask(){
												public void run() {
													if (!located) {
														stopAll(timer);
														if (LocationMode.GPSFIRST.equals(mode)) {
															LogUtil.info(this, "第三次GPS定位失败");
															startNetwork();
														} else {
															LogUtil.info(this, "第三次GPS定位失败");
															callback.onFailure(gpsTime, countSatellites(true));
														}
													}
												}
											};
											if (timer != null) {
												timer.schedule(timeoutTask, 1000 * 30);
											}
										} else {
											stopAll(timer);
											if (LocationMode.GPSFIRST.equals(mode)) {
												startNetwork();
											} else {
												LogUtil.info(this, "第二次GPS定位失败");
												callback.onFailure(gpsTime, countSatellites(true));
											}
										}
									}
								}
							};
							if (timer != null) {
								timer.schedule(timeoutTask, 1000 * 15);
							}
						}
					}
				}
			};
			
			if (timer != null) {
				timer.schedule(timeoutTask, 1000 * 30);
			}
			LogUtil.info(this, "Timer发送消息");
		} else {
			timeoutTask = new TimerTask(){
				public void run() {
					if (!located || LocationMode.NETWORKFIRST.equals(mode)) {
						int count = countSatellites(false);
						if (count <= 0) {
							stopAll(timer);
							LogUtil.info(this, "第一次GPS定位卫星" + count);
							if (LocationMode.GPSFIRST.equals(mode)) {
								startNetwork();
							} else {
								LogUtil.info(this, "第一次GPS定位失败");
								callback.onFailure(gpsTime, countSatellites(true));
							}
						} else {
							located = false;
							timeoutTask = new TimerTask(){
								public void run() {
									if (!located) {
										int count = countSatellites(false);
										LogUtil.info(this, "第二次GPS定位卫星" + count);
										if (count >= 3) {
											timeoutTask = new TimerTask(){
												public void run() {
													if (!located) {
														stopAll(timer);
														if (LocationMode.GPSFIRST.equals(mode)) {
															LogUtil.info(this, "第三次GPS定位失败");
															startNetwork();
														} else {
															LogUtil.info(this, "第三次GPS定位失败");
															callback.onFailure(gpsTime, countSatellites(true));
														}
													}
												}
											};
											if (timer != null) {
												timer.schedule(timeoutTask, timeout * 2 / 5 - 1);
											}
										} else {
											stopAll(timer);
											if (LocationMode.GPSFIRST.equals(mode)) {
												startNetwork();
											} else {
												LogUtil.info(this, "第二次GPS定位失败");
												callback.onFailure(gpsTime, countSatellites(true));
											}
										}
									}
								}
							};
							if (timer != null) {
								timer.schedule(timeoutTask, timeout * 1 / 5 - 1);
							}
						}
					}
				}
			};
			
			if (timer != null) {
				timer.schedule(timeoutTask, timeout * 2 / 5 - 1);
			}
			LogUtil.info(this, "Timer发送消息");
		}
	}
	
	/**
	 * Both branches stop GPS and the timer first, so no timeout task fires after network locating
	 * starts.
	 */
	private void startNetwork() {
		if (ApiClient.isNetworkAvailable(context)) {
			stopAll(timer);
			LogUtil.info(this, "调用NetWork定位");
			if (StringUtils.isNotEmpty(gpsTime)) {
				networkTime = gpsTime;
			} else {
				networkTime = getCurrentTime();
			}
			startBaidu();
		} else {
			stopAll(timer);
			LogUtil.info(this, "GPS定位网络不可用");
			// With no network, failure reports networkTime, which may still be null on a first
			// attempt.
			callback.onFailure(networkTime, countSatellites(true));
		}
	}
	
	private void startBaidu() {
		LogUtil.info(this, "调用baidu定位");
		if (service != null) {
			baiduClient = ((MSMApplication) service.getApplication()).mLocationClient;
		} else {
			baiduClient = ((MSMApplication) ((Activity) context).getApplication()).mLocationClient;
		}
		// Uses the application's shared client when present. An already running client just gets a
		// new request; otherwise the listener is registered and the client is started.
		if (baiduClient == null) {
			baiduClient = new LocationClient(context);
		}
		if (baiduClient != null) {
			if (baiduClient.isStarted()) {
				configBaiduOption();
				String runCode = String.valueOf(baiduClient.requestLocation());
				LogUtil.info("requestLocation", runCode);
			} else {
				configBaiduOption();
				baiduClient.registerLocationListener(receiver);
				baiduClient.start();
				LogUtil.info(this, "开启百度定位服务");
			}
		}
	}
	
	/**
	 * Upload counts only SNR 20 to 50; timeout checks accept 10 to 50. The result is 0 until the
	 * status listener has stored a GpsStatus.
	 */
	protected int countSatellites(boolean isUpload) {
		List<GpsSatellite> list = new ArrayList<GpsSatellite>();
		int count = 0;
		if (gpsStatus != null) {
			for(GpsSatellite gs : gpsStatus.getSatellites()){
				list.add(gs);
			}
			for (int i = 0; i < list.size(); i++) {
				GpsSatellite gs = list.get(i);
				LogUtil.info(this, gs.getSnr() + "");
				if (isUpload) {
					if (gs.getSnr() >= 20 && gs.getSnr() <= 50) {
						count++;
						LogUtil.info(this, "解析upload卫星数量-" + String.valueOf(count));
					}
				} else {
					if (gs.getSnr() >= 10 && gs.getSnr() <= 50) {
						count++;
						LogUtil.info(this, "解析卫星数量-" + String.valueOf(count));
					}
				}
			}
		}
		return count;
	}
	/**
	 * 获取当前系统时间
	 */
	public String getCurrentTime(){
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);
	}
	
	/**
	 * 尝试通过系统设置小部件打开GPS
	 */
	public void openGpsSettings() {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory("android.intent.category.ALTERNATIVE");
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent pb = PendingIntent.getBroadcast(context, 0, intent, 0);
			pb.send();
		} catch (PendingIntent.CanceledException e) {
			LogUtil.info("openGps", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Scan span 0 asks for a single fix, and the receiver stops the client after success.
	 */
	private void configBaiduOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setScanSpan(0);//设置发起定位请求的间隔时间
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		baiduClient.setLocOption(option);
	}
	
	/**
	 * 停止定位相关监听及计时器
	 */
	private void stopAll(Timer timer) {
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
			gpsListener = null;
			LogUtil.info(this, "移除gpsListener");
		}
		if (statusListener != null) {
			locationManager.removeGpsStatusListener(statusListener);
			statusListener = null;
			LogUtil.info(this, "移除statusListener");
		}
		if (timer != null) {
			try {
				timer.cancel();
				LogUtil.info(this, "移除timer");
			} catch (Exception e) {
				
			}
		}
	}
	
	/** Baidu定位回调处理服务 **/
	public class BaiduLocationReceiver implements BDLocationListener {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only type 161 is treated as success; a null location or any other type is reported
			// as failure.
			if (location != null && (location == null || "161".equalsIgnoreCase(String.valueOf(location.getLocType())))) {
				LogUtil.info(this, location.getLocType()+"");
				Location loc = new Location("network");
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				LogUtil.info(this, latitude + "--" + longitude);
				double[] cnt = convertCoordinate(latitude, longitude);
				loc.setLatitude(cnt[0]);
				loc.setLongitude(cnt[1]);
				Date time = DateFormatter.toDate(location.getTime());
				loc.setTime(time.getTime());
				DateFormatter.recycle(time);
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation){
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					loc.setSpeed(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
					sb.append("\n省：");
					sb.append(location.getProvince());
					sb.append("\n市：");
					sb.append(location.getCity());
					sb.append("\n区/县：");
					sb.append(location.getDistrict());
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				sb.append("\nsdk version : ");
				sb.append(baiduClient.getVersion());
				LogUtil.info(this, sb.toString());
				sb.setLength(0);
				// In NETWORKFIRST mode GPS is started after the network result, whether it
				// succeeded or failed.
				if (LocationMode.NETWORKFIRST.equals(mode)) {
					callback.onLocated(loc, networkTime, countSatellites(true), latitude, longitude);
					startGps();
				} else {
					callback.onLocated(loc, networkTime, countSatellites(true), latitude, longitude);
				}
				if (baiduClient != null && baiduClient.isStarted()) {
					baiduClient.stop();
					baiduClient.unRegisterLocationListener(this);
					LogUtil.info(this, "停止百度定位服务");
				}
			} else {
				if (LocationMode.NETWORKFIRST.equals(mode)) {
					callback.onFailure(networkTime, countSatellites(true));
					startGps();
				} else {
					callback.onFailure(networkTime, countSatellites(true));
				}
			}
		}
	}
	
	/**
	 * Asks Baidu to convert the raw coordinates, then mirrors the offset: a result of 2*raw -
	 * converted. For example, raw 30.0 and converted 30.006 give 29.994. On any error the input is
	 * returned unchanged.
	 */
	private double[] convertCoordinate(double wgLat, double wgLon) {
		double[] cts = new double[2]; 
		try {
			String url = "https://api.map.baidu.com/ag/coord/convert?x="+wgLon+"&y="+wgLat+"&from=0&to=4&mode=1";
			String result = ApiClient.request(context, null, url, null, 0);
			LogUtil.info(this, result);
			JSONArray json = new JSONArray(result);
			System.out.println(json);
			JSONObject val = json.getJSONObject(0);
			System.out.println(val);
			// Converted values come back Base64-encoded as strings.
			Double blon = Double.parseDouble(new String(Base64.decode(val.getString("x").getBytes())));
			Double blat = Double.parseDouble(new String(Base64.decode(val.getString("y").getBytes())));
			cts[0] = wgLat * 2 - blat;
			cts[1] = wgLon * 2 - blon;
		} catch (Exception e) {
			e.printStackTrace();
			cts[0] = wgLat;
			cts[1] = wgLon;
			return cts;
		}
		return cts;
	}
}
