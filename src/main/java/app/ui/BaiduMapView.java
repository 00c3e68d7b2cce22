package app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapDoubleClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMapTouchListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerDragListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineResult.BusStation;
import com.baidu.mapapi.search.busline.BusLineResult.BusStep;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiInfo.POITYPE;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine.DrivingStep;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption.DrivingPolicy;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.search.share.LocationShareURLOption;
import com.baidu.mapapi.search.share.OnGetShareUrlResultListener;
import com.baidu.mapapi.search.share.PoiDetailShareURLOption;
import com.baidu.mapapi.search.share.ShareUrlResult;
import com.baidu.mapapi.search.share.ShareUrlSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;

import app.location.LatLonParser;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.JsUtils;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.StringTokenizer;

/**
 * For a Baidu map view.
 */
public class BaiduMapView extends BaseFormItem
		implements BDLocationListener, OnGetBusLineSearchResultListener,
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnGetRoutePlanResultListener, OnGetShareUrlResultListener,
		OnGetSuggestionResultListener, ItemContainer {

	/**
	 * The map view
	 */
	public MapView mapView;

	/**
	 * The map controller
	 */
	private BaiduMap baiduMap;

	/**
	 * The map UI settings
	 */
	private UiSettings uiSettings;

	/**
	 * Default center
	 */
	private LatLonParser defaultCenter;

	/**
	 * The map overlays
	 */
	private List<Overlay> overlays = new ArrayList<>();

	/**
	 * <p>
	 * 1 sets a base map of normal street view, 2 sets a base map of
	 * satellite.
	 * </p>
	 * <p>
	 * 若值为1， 设置百度地图的地图底图为普通地图(即街景图)
	 * 若值为2，  设置百度地图的地图底图为卫星图
	 * </p>
	 */
	private int mapType = 1;

	/**
	 * Set true to show real time traffic conditions for map. Default is false.
	 */
	private boolean trafficEnabled = false;

	/**
	 * Set true to show heat map for map. Default is false.
	 */
	private boolean heatMapEnabled = false;

	/**
	 * Called while suggestion search returns
	 */
	private Queue<Function> suggestionCallbacks = new LinkedList<>();

	/**
	 * A class used to store the POI request information.
	 */
	class PoiRequest {
		/**
		 * Can be busLine
		 */
		String type;

		/**
		 * String, the city to search in
		 */
		String city;

		/**
		 * String, the search keyword
		 */
		String keyword;

		/**
		 * int, optional, default is 10
		 */
		int pageCapacity;

		/**
		 * int, optional, default is 0
		 */
		int pageNum;

		/**
		 * int, optional, default is 1000
		 */
		int radius;

		/**
		 * LatLng, required
		 */
		LatLng location;

		/**
		 * PoiSortType, optional, default is PoiSortType.comprehensive
		 */
		PoiSortType sortType;

		/**
		 * LatLngBounds, required
		 */
		LatLngBounds bounds;

		/**
		 * Called when POIs are retrieved
		 */
		Function poiCallback;

		/**
		 * Called when POI detail is retrieved
		 */
		Function detailCallback;

		/**
		 * Called when bus lines are retrieved
		 */
		Function busLineCallback;

		public String getType() {
			return type;
		}

		public void setType(String value) {
			type = value;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String value) {
			city = value;
		}

		public void setKeyword(String value) {
			keyword = value;
		}

		public void setPageCapacity(int value) {
			pageCapacity = value;
		}

		public void setPageNum(int value) {
			pageNum = value;
		}

		public void setRadius(int value) {
			radius = value;
		}

		public void setSortType(PoiSortType value) {
			sortType = value;
		}

		public void setLocation(LatLng value) {
			location = value;
		}

		public void setBounds(LatLngBounds value) {
			bounds = value;
		}

		public Function getPoiCallback() {
			return poiCallback;
		}

		public void setPoiCallback(Function value) {
			poiCallback = value;
		}

		public Function getDetailCallback() {
			return detailCallback;
		}

		public void setDetailCallback(Function value) {
			detailCallback = value;
		}

		public Function getBusLineCallback() {
			return busLineCallback;
		}

		public void setBusLineCallback(Function value) {
			busLineCallback = value;
		}
	}

	/**
	 * Called while POI search returns
	 */
	private Queue<PoiRequest> poiRequests = new LinkedList<>();

	/**
	 * Called while transit route plan search returns
	 */
	private Queue<Function> transitCallbacks = new LinkedList<>();

	/**
	 * Called while driving route plan search return.
	 */
	private Queue<Function> drivingCallbacks = new LinkedList<>();

	/**
	 * Called while walking direction return
	 */
	private Queue<Function> walkingCallbacks = new LinkedList<>();

	/**
	 * Called when geocode search return
	 */
	private Queue<Function> geoCallbacks = new LinkedList<>();

	/**
	 * Called when reverse geocode search return
	 */
	private Queue<Function> reverseGeoCallbacks = new LinkedList<>();

	/**
	 * Search help class
	 */
	private SuggestionSearch suggestionSearch;

	/**
	 * Search help class
	 */
	private PoiSearch poiSearch;

	/**
	 * Search help class
	 */
	private BusLineSearch busLineSearch;

	/**
	 * Search help class
	 */
	private RoutePlanSearch routePlanSearch;

	/**
	 * Search help class
	 */
	private GeoCoder geoCoder;

	/**
	 * Search help class
	 */
	private ShareUrlSearch shareUrlSearch;

	/**
	 * Store the share content
	 */
	private Queue<String> shareTexts = new LinkedList<>();

	/**
	 * Default POI detail callback. It is called when the details of a
	 * clicked POI are retrieved.
	 */
	private Function poiDetailCallback = null;

	/**
	 * Default bus line callback. It will be called when a bus line is
	 * retrieved.
	 */
	private Function busLineCallback = null;

	/**
	 * Called while a location is retrieved.
	 */
	private Function locationCallback = null;

	/**
	 * Loaded bitmaps for location marker image.
	 */
	private List<Bitmap> bitmaps = new ArrayList<>();

	/**
	 * A reference of the location client
	 */
	private LocationClient locationClient;

	/**
	 * Called when the map is clicked
	 */
	private Function mapClickCallback;

	/**
	 * Called when a POI is clicked
	 */
	private Function mapPoiClickCallback;

	/**
	 * Called when the map is long clicked
	 */
	private Function mapLongClickCallback;

	/**
	 * Called when a map is double clicked
	 */
	private Function mapDoubleClickCallback;

	/**
	 * The marker click listener that runs script handlers
	 */
	private OnMarkerClickListener markerClickListener;

	/**
	 * The constructor
	 */
	@Override
	public void jsConstructor() {
		super.jsConstructor();

		initDefaultCenter();
	}

	/**
	 * Initializes default center
	 */
	private void initDefaultCenter() {
		// The default center is given as a "latitude,longitude" string.
		defaultCenter = new LatLonParser("39.915,116.404");
	}

	/**
	 * Creates <code>MapView</code>
	 */
	@Override
	protected View createView() {
		// Init mapView
		mapView = new MapView(context);
		// The width and height of -1 make the map fill its parent in both directions.
		mapView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mapView.setClickable(true);

		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(markerClickListener = new OnMarkerClickListener() {

			/**
			 * Event for clicking onto a marker
			 */
			@Override
			public boolean onMarkerClick(Marker marker) {
				Overlay overlay;
				Object userData = null;
				MarkerOverlay markerOverlay = null;

				// This is a linear search for the MarkerOverlay that owns the clicked marker. If
				// nothing matches, userData stays null and no script runs.
				for (Iterator<Overlay> it = overlays.iterator(); it.hasNext();) {
					overlay = it.next();

					if (overlay instanceof MarkerOverlay) {
						markerOverlay = (MarkerOverlay) overlay;

						if (marker == markerOverlay.getMarker()) {
							userData = markerOverlay.getOnClickHandler();
							break;
						}
					}
				}

				// Marker user data can be script source or a Function. Other types are
				// ignored.
				if (userData instanceof String) {
					String script = String.valueOf(userData);

					if (StringUtils.isNotEmpty(script)) {
						try {
							callback.evaluateString(markerOverlay, script, "onclick", 0,
									null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else if (userData instanceof Function) {
					Function function = (Function) userData;

					try {
						function.call(callback, page, BaiduMapView.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				// Returning true marks the click as handled.
				return true;
			}

		});

		/**
		 * Event for dragging a marker
		 */
		baiduMap.setOnMarkerDragListener(new OnMarkerDragListener() {
			@Override
			public void onMarkerDrag(Marker marker) {
				Overlay overlay;
				Object userData = null;
				MarkerOverlay markerOverlay = null;

				for (Iterator<Overlay> it = overlays.iterator(); it.hasNext();) {
					overlay = it.next();

					if (overlay instanceof MarkerOverlay) {
						markerOverlay = (MarkerOverlay) overlay;

						if (marker == markerOverlay.getMarker()) {
							// The drag handlers each use their own user data slot: 2 for drag, 3
							// for drag end and 4 for drag start. Slot 1 is used for click.
							userData = markerOverlay.getOnDragHandler();
							break;
						}
					}
				}

				if (userData instanceof String) {
					String script = String.valueOf(userData);

					if (StringUtils.isNotEmpty(script)) {
						try {
							callback.evaluateString(markerOverlay, script, "onclick", 0,
									null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else if (userData instanceof Function) {
					Function function = (Function) userData;

					try {
						function.call(callback, page, BaiduMapView.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				Overlay overlay;
				Object userData = null;
				MarkerOverlay markerOverlay = null;

				for (Iterator<Overlay> it = overlays.iterator(); it.hasNext();) {
					overlay = it.next();

					if (overlay instanceof MarkerOverlay) {
						markerOverlay = (MarkerOverlay) overlay;

						if (marker == markerOverlay.getMarker()) {
							userData = markerOverlay.getOnDragStartHandler();
							break;
						}
					}
				}

				if (userData instanceof String) {
					String script = String.valueOf(userData);

					if (StringUtils.isNotEmpty(script)) {
						try {
							callback.evaluateString(markerOverlay, script, "onclick", 0,
									null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else if (userData instanceof Function) {
					Function function = (Function) userData;

					try {
						function.call(callback, page, BaiduMapView.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}

			@Override
			public void onMarkerDragStart(Marker marker) {
				Overlay overlay;
				Object userData = null;
				MarkerOverlay markerOverlay = null;

				for (Iterator<Overlay> it = overlays.iterator(); it.hasNext();) {
					overlay = it.next();

					if (overlay instanceof MarkerOverlay) {
						markerOverlay = (MarkerOverlay) overlay;

						if (marker == markerOverlay.getMarker()) {
							userData = markerOverlay.getOnDragEndHandler();
							break;
						}
					}
				}

				if (userData instanceof String) {
					String script = String.valueOf(userData);

					if (StringUtils.isNotEmpty(script)) {
						try {
							callback.evaluateString(markerOverlay, script, "onclick", 0,
									null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else if (userData instanceof Function) {
					Function function = (Function) userData;

					try {
						function.call(callback, page, BaiduMapView.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});

		/**
		 * Event for clicking onto a map or POI
		 */
		baiduMap.setOnMapClickListener(new OnMapClickListener() {
			@Override
			public void onMapClick(LatLng point) {
				if (mapClickCallback != null) {
					try {
						NativeObject coor = new NativeObject();
						coor.put("latitude", coor, point.latitude);
						coor.put("longitude", coor, point.longitude);

						mapClickCallback.call(callback, page, BaiduMapView.this, new Object[]{coor});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}

			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				if (mapPoiClickCallback != null) {
					try {
						NativeObject mapPoi = new NativeObject();
						mapPoi.put("name", mapPoi, poi.getName());

						if (poi.getPosition() != null) {
							mapPoi.put("latitude", mapPoi,
									poi.getPosition().latitude);
							mapPoi.put("longitude", mapPoi,
									poi.getPosition().longitude);
						}

						mapPoiClickCallback.call(callback, page,
								BaiduMapView.this, new Object[]{mapPoi});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				// Returning true consumes the POI click.
				return true;
			}
		});

		/**
		 * Event for long clicking onto a map
		 */
		baiduMap.setOnMapLongClickListener(new OnMapLongClickListener() {
			@Override
			public void onMapLongClick(LatLng point) {
				if (mapLongClickCallback != null) {
					try {
						NativeObject coor = new NativeObject();
						coor.put("latitude", coor, point.latitude);
						coor.put("longitude", coor, point.longitude);

						mapLongClickCallback.call(callback, page, BaiduMapView.this,
								new Object[]{coor});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});

		/**
		 * Event for double clicking onto a map
		 */
		baiduMap.setOnMapDoubleClickListener(new OnMapDoubleClickListener() {
			@Override
			public void onMapDoubleClick(LatLng point) {
				if (mapDoubleClickCallback != null) {
					try {
						NativeObject coor = new NativeObject();
						coor.put("latitude", coor, point.latitude);
						coor.put("longitude", coor, point.longitude);

						mapDoubleClickCallback.call(callback, page, BaiduMapView.this,
								new Object[]{coor});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});

		/**
		 * Event for touching onto a map
		 */
		baiduMap.setOnMapTouchListener(new OnMapTouchListener() {
			@Override
			public void onTouch(MotionEvent event) {
			}
		});

		baiduMap.setOnMapStatusChangeListener(new OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus status) {
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus status) {
			}

			@Override
			public void onMapStatusChange(MapStatus status) {
			}
		});

		// Sets UI settings
		uiSettings = baiduMap.getUiSettings();
		// Enable all gestures by default.
		uiSettings.setAllGesturesEnabled(true);

		// Sets POI searching
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);

		// Sets suggestion searching
		suggestionSearch = SuggestionSearch.newInstance();
		suggestionSearch.setOnGetSuggestionResultListener(this);

		// Sets bus line searching
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);

		// Sets route plan searching
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		// Sets geocoding
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);

		// Sets share url searching
		shareUrlSearch = ShareUrlSearch.newInstance();
		shareUrlSearch.setOnGetShareUrlResultListener(this);

		// Sets location client
		locationClient = new LocationClient(getContext());
		locationClient.registerLocationListener(this);

		return mapView;
	}

	/**
	 * Activates this map
	 */
	public void activate() {
		activateOverlays();
	}

	/**
	 * Resumes the map view
	 */
	public void resumeMap() {
		// Resumes baidu map
		mapView.onResume();
	}

	/**
	 * Pauses the map view
	 */
	public void pauseMap() {
		// Pauses baidu map
		mapView.onPause();
	}

	/**
	 * Releases the searches, the overlays and the map view.
	 */
	public void buildLayout() {
		// Location display is turned off before the searches are destroyed.
		baiduMap.setMyLocationEnabled(false);

		// Release all the resources.
		poiSearch.destroy();
		suggestionSearch.destroy();
		busLineSearch.destroy();
		routePlanSearch.destroy();
		shareUrlSearch.destroy();
		geoCoder.destroy();

		// Each overlay is released before the list is cleared and the map view is destroyed.
		for (Overlay ol : overlays) {
			// Release all the overlays
			ol.release();
		}

		// Release overlay list
		overlays.clear();

		// Stops locating and removes the location listener
		locationClient.stop();
		locationClient.unRegisterLocationListener(this);

		// Releases baidu map
		mapView.onDestroy();

		// Recycles the loaded marker bitmaps
		for (Bitmap bmp : bitmaps) {
			if (bmp != null) {
				bmp.recycle();
			}
		}

		bitmaps.clear();
	}

	/**
	 * Activates all the overlays in this map
	 */
	private void activateOverlays() {
		// Loops through all the overlays in this array
		for (Overlay overlay : overlays) {
			overlay.attach();
		}
	}

	/**
	 * @return the mapClickCallback
	 */
	public Function getMapClickCallback() {
		return mapClickCallback;
	}

	/**
	 * Set mapClickCallback
	 */
	public void setMapClickCallback(Object callback) {
		if (callback instanceof Function) {
			mapClickCallback = (Function) callback;
		}
	}

	/**
	 * @return the mapPoiClickCallback
	 */
	public Function getMapPoiClickCallback() {
		return mapPoiClickCallback;
	}

	/**
	 * Set mapPoiClickCallback
	 */
	public void setMapPoiClickCallback(Object callback) {
		if (callback instanceof Function) {
			mapPoiClickCallback = (Function) callback;
		}
	}

	/**
	 * @return the mapLongClickCallback
	 */
	public Function getMapLongClickCallback() {
		return mapLongClickCallback;
	}

	/**
	 * Set mapLongClickCallback
	 */
	public void setMapLongClickCallback(Object callback) {
		if (callback instanceof Function) {
			mapLongClickCallback = (Function) callback;
		}
	}

	/**
	 * @return the mapDoubleClickCallback
	 */
	public Function getMapDoubleClickCallback() {
		return mapDoubleClickCallback;
	}

	/**
	 * Set mapDoubleClickCallback
	 */
	public void setMapDoubleClickCallback(Object callback) {
		if (callback instanceof Function) {
			mapDoubleClickCallback = (Function) callback;
		}
	}

	/**
	 * @return the mapType
	 */
	public boolean isSatelliteMapType() {
		return mapType == 2;
	}

	/**
	 * @param mapType the mapType to set
	 */
	public void setMapType(String mapType) {
		// Only "true", in any letter case, selects the satellite map (2). Every other value,
		// including null, selects the normal map (1).
		if ("true".equalsIgnoreCase(mapType)) {
			this.mapType = 2;
		} else {
			this.mapType = 1;
		}

		baiduMap.setMapType(this.mapType);
	}

	/**
	 * @return the trafficEnabled
	 */
	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	/**
	 * @param trafficEnabled
	 *            the trafficEnabled to set
	 */
	public void setTrafficEnabled(String trafficEnabled) {
		// Only "true", in any letter case, turns traffic on. Every other value, including null,
		// turns it off.
		if ("true".equalsIgnoreCase(trafficEnabled)) {
			this.trafficEnabled = true;
		} else {
			this.trafficEnabled = false;
		}

		baiduMap.setTrafficEnabled(this.trafficEnabled);
	}

	/**
	 * @return the heatMapEnabled
	 */
	public boolean isHeatMapEnabled() {
		return heatMapEnabled;
	}

	/**
	 * @param heatMapEnabled
	 *            the heatMapEnabled to set
	 */
	public void setHeatMapEnabled(String heatMapEnabled) {
		// Only "true", in any letter case, turns the heat map on. Every other value, including
		// null, turns it off.
		if ("true".equalsIgnoreCase(heatMapEnabled)) {
			this.heatMapEnabled = true;
		} else {
			this.heatMapEnabled = false;
		}

		baiduMap.setBaiduHeatMapEnabled(this.heatMapEnabled);
	}

	/**
	 * @return the center of map
	 */
	public Double[] getCenter() {
		LatLng mapCenter = baiduMap.getMapStatus().target;
		return new Double[]{mapCenter.latitude, mapCenter.longitude};
	}

	/**
	 * @param coord
	 *            the coord to set center
	 */
	public void setCenter(String coord) {
		if (StringUtils.isNotEmpty(coord)) {
			// Sets a new center
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder(baiduMap.getMapStatus())
					.target(new LatLonParser(coord).toLatLng()).build());
			baiduMap.setMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Converts GPS coordinates to Baidu coordinates
	 * @param latitude latitude in String format
	 * @param longitude longitude in String format
	 * @return Baidu coordinates in Double format
	 */
	public Double[] convertGpsCoord(String latitude, String longitude) {
		Double[] baiduCoord = new Double[2];
		CoordinateConverter converter = new CoordinateConverter();

		// Sets the coorType as gps
		converter.from(CoordType.GPS);

		// Sets the source to LatLng
		converter.coord(new LatLonParser(
			latitude + "," + longitude).toLatLng());

		// Get converted latLng instance
		LatLng latLng = converter.convert();

		// Output coordinates
		baiduCoord[0] = latLng.latitude;
		baiduCoord[1] = latLng.longitude;

		return baiduCoord;
	}

	/**
	 * @return the zoom of this map
	 */
	public float getZoom() {
		return baiduMap.getMapStatus().zoom;
	}

	/**
	 * @param zoom
	 *            the zoom to set
	 */
	public void setZoom(String zoom) {
		if (StringUtils.isNotEmpty(zoom)) {
			try {
				// Converts the zoom to float type
				float zoomFloat = Float.parseFloat(zoom);

				// Creates a new MapStatus
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.zoomTo(zoomFloat);

				// Sets the MapStatus
				baiduMap.animateMapStatus(mapStatusUpdate);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the rotate
	 */
	public float getRotate() {
		return baiduMap.getMapStatus().rotate;
	}

	/**
	 * Set the rotate of the map
	 * @param rotate the rotate to set
	 */
	public void setRotate(String rotate) {
		if (StringUtils.isNotEmpty(rotate)) {
			try {
				// Converts the rotate to float type
				float rotateFloat = Float.parseFloat(rotate);

				// Creates a new MapStatus
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder(
						baiduMap.getMapStatus()).rotate(rotateFloat).build());

				// Sets the MapStatus
				baiduMap.animateMapStatus(mapStatusUpdate);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the overlook
	 */
	public float getOverlook() {
		return baiduMap.getMapStatus().overlook;
	}

	/**
	 * Set the overlook of baidu map
	 * @param overlook the overlook to set
	 */
	public void setOverlook(String overlook) {
		if (StringUtils.isNotEmpty(overlook)) {
			try {
				// Converts the overlook to float type
				float overlookFloat = Float.parseFloat(overlook);

				// Creates a new MapStatus
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(new MapStatus.Builder(
						baiduMap.getMapStatus()).overlook(overlookFloat)
						.build());

				// Sets the MapStatus
				baiduMap.animateMapStatus(mapStatusUpdate);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return the mapView
	 */
	public MapView getMapView() {
		return mapView;
	}

	/**
	 * Adds an overlay that is not added to the map. That is, call attach()
	 * later to add the overlay to the map.
	 * @param overlay the overlay to be added
	 */
	public void addOverlay(Overlay overlay) {
		if (overlay != null) {
			// Bind this map in this overlay
			overlay.setHost(this);

			overlays.add(overlay);
		}
	}

	/**
	 * Adds an overlay that is not added to the map. The overlay is added to the
	 * map as soon as possible.
	 * @param overlay overlay to be added
	 */
	public void addAndActivateOverlay(Overlay overlay) {
		if (overlay != null) {
			addOverlay(overlay);
			// The overlay is attached after it is added to the list, so that its host is set
			// first.
			overlay.attach();
		}
	}

	/**
	 * Removes an overlay from the map
	 * @param overlay the overlay to be removed
	 */
	public void removeOverlay(Overlay overlay) {
		if (overlay != null) {
			// The overlay is detached even if it was not in the list.
			overlays.remove(overlay);
			overlay.detach();
		}
	}

	/**
	 * Checks whether contains a specific overlay.
	 * @param overlay the overlay to detect
	 * @return true if the overlay belongs to this map.
	 */
	public boolean containsOverlay(Object overlay) {
		// Any non-Overlay argument returns false without searching the list.
		return overlay instanceof Overlay && overlays.contains(overlay);
	}

	/**
	 * Clears all overlays and map statuses.
	 */
	public void clearAll() {
		for (Overlay ol : overlays) {
			// Release all the overlays
			ol.release();
		}

		overlays.clear();

		// After the overlays are released, the map is cleared to remove any graphics left from
		// searches.
		baiduMap.clear();
	}

	/**
	 * Label styles are not applied to the map.
	 */
	@Override
	protected void applyLabelStyle(StyleMap style) {
		// Do nothing.
	}

	/**
	 * A getter for baiduMap
	 * @return a BaiduMap instance
	 */
	public BaiduMap getBaiduMap() {
		return baiduMap;
	}

	/**
	 * A getter for markerClickListener
	 * @return the marker click listener that runs script handlers
	 */
	public OnMarkerClickListener getMarkerClickListener() {
		return markerClickListener;
	}

	/**
	 * Is gesture of zooming enabled.
	 */
	public boolean isZoomGesturesEnabled() {
		return uiSettings.isZoomGesturesEnabled();
	}

	/**
	 * Sets gesture of zooming enabled or disabled.
	 */
	public void setZoomGesturesEnabled(String boolEnabled) {
		if (StringUtils.isNotEmpty(boolEnabled)) {
			try {
				// Boolean.parseBoolean never throws. Any value other than "true" in any case
				// disables the gesture.
				boolean enabled = Boolean.parseBoolean(boolEnabled);

				uiSettings.setZoomGesturesEnabled(enabled);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Is gestures of moving map enabled.
	 */
	public boolean isScrollGesturesEnabled() {
		return uiSettings.isScrollGesturesEnabled();
	}

	/**
	 * Sets gestures of moving map enabled or disabled.
	 */
	public void setScrollGesturesEnabled(String boolEnabled) {
		if (StringUtils.isNotEmpty(boolEnabled)) {
			try {
				boolean enabled = Boolean.parseBoolean(boolEnabled);

				uiSettings.setScrollGesturesEnabled(enabled);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Is gesture of rotating enabled.
	 */
	public boolean isRotateGesturesEnabled() {
		return uiSettings.isRotateGesturesEnabled();
	}

	/**
	 * Sets gesture of rotating enabled or disabled.
	 */
	public void setRotateGesturesEnabled(String boolEnabled) {
		if (StringUtils.isNotEmpty(boolEnabled)) {
			try {
				boolean enabled = Boolean.parseBoolean(boolEnabled);

				uiSettings.setRotateGesturesEnabled(enabled);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Is gesture of overlooking enabled.
	 */
	public boolean isOverlookingGesturesEnabled() {
		return uiSettings.isOverlookingGesturesEnabled();
	}

	/**
	 * Sets gesture of overlooking enabled or disabled.
	 */
	public void setOverlookingGesturesEnabled(String boolEnabled) {
		if (StringUtils.isNotEmpty(boolEnabled)) {
			try {
				boolean enabled = Boolean.parseBoolean(boolEnabled);

				uiSettings.setOverlookingGesturesEnabled(enabled);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Is compass enabled.
	 */
	public boolean isCompassEnabled() {
		return uiSettings.isCompassEnabled();
	}

	/**
	 * Sets compass enabled or disabled.
	 */
	public void setCompassEnabled(String boolEnabled) {
		if ("true".equalsIgnoreCase(boolEnabled)) {
			uiSettings.setCompassEnabled(true);
		} else {
			uiSettings.setCompassEnabled(false);
		}
	}

	/**
	 * Requests the suggestion search
	 * @param jsObj search options
	 */
	public void requestSuggestion(NativeObject jsObj) {
		// Initializes search option
		String city = JsUtils.getString(jsObj, "city");
		String keyword = JsUtils.getString(jsObj, "keyword");
		String locationStr = JsUtils.getString(jsObj, "location");
		Function callback = JsUtils.getFunction(jsObj, "onGetSuggestionResult");
		LatLonParser location = null;

		// Sets call back
		suggestionCallbacks.offer(callback);

		if (StringUtils.isNotEmpty(locationStr)) {
			location = new LatLonParser(locationStr);
		}

		if (location == null) {
			// No location specified
			suggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.city(city).keyword(keyword));
		} else {
			suggestionSearch.requestSuggestion(new SuggestionSearchOption()
				.city(city).keyword(keyword).location(location.toLatLng()));
		}
	}

	/**
	 * Event for suggestion search.
	 */
	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// A null result, or a result without suggestions, still dequeues its callback, so later
		// results stay matched to their own callbacks.
		Function callback = suggestionCallbacks.poll();

		if (result != null && result.getAllSuggestions() != null) {
			if (callback != null) {
				List<NativeObject> suggestions = new ArrayList<>();

				// Loops through all the suggestions
				for (SuggestionResult.SuggestionInfo info : result
					.getAllSuggestions()) {

					// Prevents from null key
					if (info.key != null) {
						NativeObject suggestion = new NativeObject();
						suggestion.put("key", suggestion, info.key);
						suggestion.put("city", suggestion, info.city);
						suggestion.put("district", suggestion, info.district);
						suggestions.add(suggestion);
					}
				}

				try {
					NativeObject resultObj = new NativeObject();
					resultObj.put("suggestions", resultObj,
						new NativeArray(suggestions.toArray(new NativeObject[0])));

					callback.call(BaiduMapView.this.callback, page, BaiduMapView.this, new Object[]{resultObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		}
	}

	/**
	 * Triggers POI search in a city.
	 * @param jsObj search options
	 */
	public void searchPoiInCity(NativeObject jsObj) {
		// Initializes search option
		String city = JsUtils.getString(jsObj, "city");
		String keyword = JsUtils.getString(jsObj, "keyword");
		int pageCapacity = JsUtils.getInt(jsObj, "pageCapacity", 10);
		int pageNum = JsUtils.getInt(jsObj, "pageNum", 0);
		Function poiCallback = JsUtils.getFunction(jsObj, "onGetPoiResult");
		Function detailCallback = JsUtils.getFunction(jsObj, "onGetPoiDetailResult");

		PoiRequest reqObj = new PoiRequest();
		reqObj.setCity(city);
		reqObj.setKeyword(keyword);
		reqObj.setPageCapacity(pageCapacity);
		reqObj.setPageNum(pageNum);
		reqObj.setPoiCallback(poiCallback);
		reqObj.setDetailCallback(detailCallback);

		poiRequests.offer(reqObj);

		// Executes search
		poiSearch.searchInCity(new PoiCitySearchOption().city(city)
			.keyword(keyword).pageCapacity(pageCapacity).pageNum(pageNum));
	}

	/**
	 * Triggers POI search nearby.
	 * @param jsObj search options
	 */
	public void searchPoiNearby(NativeObject jsObj) {
		// Initializes default parameters
		String keyword = JsUtils.getString(jsObj, "keyword");
		int radius = JsUtils.getInt(jsObj, "radius", 1000);
		int pageCapacity = JsUtils.getInt(jsObj, "pageCapacity", 10);
		int pageNum = JsUtils.getInt(jsObj, "pageNum", 0);
		String locationStr = JsUtils.getString(jsObj, "location");
		// The location is parsed without checking, so a missing location string goes straight into
		// the parser.
		LatLonParser location = new LatLonParser(locationStr);
		String sort = JsUtils.getString(jsObj, "sortType", "comprehensive");
		PoiSortType sortType = PoiSortType.comprehensive;
		Function poiCallback = JsUtils.getFunction(jsObj, "onGetPoiResult");
		Function detailCallback = JsUtils.getFunction(jsObj, "onGetPoiDetailResult");

		// Only "distance", in any letter case, switches sorting. Every other value keeps
		// comprehensive.
		if ("distance".equalsIgnoreCase(sort)) {
			sortType = PoiSortType.distance_from_near_to_far;
		}

		PoiRequest reqObj = new PoiRequest();
		reqObj.setKeyword(keyword);
		reqObj.setPageCapacity(pageCapacity);
		reqObj.setPageNum(pageNum);
		reqObj.setRadius(radius);
		reqObj.setLocation(location.toLatLng());
		reqObj.setSortType(sortType);
		reqObj.setPoiCallback(poiCallback);
		reqObj.setDetailCallback(detailCallback);

		poiRequests.offer(reqObj);

		// Executes search
		poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword)
			.location(location.toLatLng()).radius(radius).sortType(sortType)
			.pageCapacity(pageCapacity).pageNum(pageNum));
	}

	/**
	 * Triggers POI search in bound.
	 * @param jsObj search options
	 */
	public void searchPoiInBound(NativeObject jsObj) {
		// Initialize parameters
		String keyword = JsUtils.getString(jsObj, "keyword");
		int pageCapacity = JsUtils.getInt(jsObj, "pageCapacity", 10);
		int pageNum = JsUtils.getInt(jsObj, "pageNum", 0);
		String locationPair = JsUtils.getString(jsObj, "bound");
		LatLngBounds bounds;
		LatLng southwest = null;
		LatLng northeast = null; 
		Function poiCallback = JsUtils.getFunction(jsObj, "onGetPoiResult");
		Function detailCallback = JsUtils.getFunction(jsObj, "onGetPoiDetailResult");

		// Splits location pair
		StringTokenizer tokenizer = new StringTokenizer(locationPair, ";");

		// Checks token count
		if (tokenizer.countTokens() == 2) {
			// The countTokens check already guarantees that two tokens exist, so the hasMoreTokens
			// fallbacks never yield null here.
			String sw = tokenizer.hasMoreTokens() ? tokenizer.nextToken()
				: null;
			String ne = tokenizer.hasMoreTokens() ? tokenizer.nextToken()
				: null;

			southwest = new LatLonParser(sw).toLatLng();
			northeast = new LatLonParser(ne).toLatLng();
		}

		bounds = new LatLngBounds.Builder().include(southwest)
			.include(northeast).build();

		PoiRequest reqObj = new PoiRequest();
		reqObj.setKeyword(keyword);
		reqObj.setPageCapacity(pageCapacity);
		reqObj.setPageNum(pageNum);
		reqObj.setBounds(bounds);
		reqObj.setPoiCallback(poiCallback);
		reqObj.setDetailCallback(detailCallback);

		poiRequests.offer(reqObj);

		// Executes search
		poiSearch.searchInBound(new PoiBoundSearchOption().keyword(keyword)
			.pageCapacity(pageCapacity).pageNum(pageNum).bound(bounds));
	}

	/**
	 * Retrieves bus lines in a city.
	 */
	public void searchBusLineByCity(NativeObject jsObj) {
		String city = JsUtils.getString(jsObj, "city");
		String keyword = JsUtils.getString(jsObj, "keyword");
		int pageCapacity = JsUtils.getInt(jsObj, "pageCapacity", 10);
		int pageNum = JsUtils.getInt(jsObj, "pageNum", 0);
		Function poiCallbackLocal = JsUtils.getFunction(jsObj, "onGetPoiResult");
		Function detailCallbackLocal = JsUtils.getFunction(jsObj, "onGetPoiDetailResult");
		Function busLineCallbackLocal = JsUtils.getFunction(jsObj, "onGetBusLineResult");

		PoiRequest reqObj = new PoiRequest();
		// The "busLine" type makes onGetPoiResult collect line IDs and look up the first one,
		// instead of drawing POIs.
		reqObj.setType("busLine");
		reqObj.setCity(city);
		reqObj.setKeyword(keyword);
		reqObj.setPageCapacity(pageCapacity);
		reqObj.setPageNum(pageNum);
		reqObj.setPoiCallback(poiCallbackLocal);
		reqObj.setDetailCallback(detailCallbackLocal);
		reqObj.setBusLineCallback(busLineCallbackLocal);

		poiRequests.offer(reqObj);

		// Executes search
		poiSearch.searchInCity(new PoiCitySearchOption().city(city)
			.keyword(keyword).pageCapacity(pageCapacity).pageNum(pageNum));
	}

	/**
	 * Retrieves bus lines by UID.
	 * @param cityCode city code for poi search.
	 * @param busLineId uid of the POI.
	 */
	public void searchBusLineByUid(Object cityCode, Object busLineId) {
		// Both arguments are converted with String.valueOf, so a null argument becomes the text
		// "null".
		busLineSearch.searchBusLine(new BusLineSearchOption()
			.city(String.valueOf(cityCode)).uid(String.valueOf(busLineId)));
	}

	/**
	 * Retrieves bus lines by UID with callback.
	 * @param cityCode city code for poi search
	 * @param busLineId uid of the POI
	 * @param callback called when the bus line is retrieved
	 */
	public void searchBusLineByUidWithCallback(Object cityCode, Object busLineId,
		Object callback) {
		if (callback instanceof Function) {
			// This overwrites the shared busLineCallback field, so the most recent caller receives
			// every bus line result that follows.
			busLineCallback = (Function) callback;
		}

		searchBusLineByUid(cityCode, busLineId);
	}

	/**
	 * Retrieves transit route plan.
	 * @param jsObj search options
	 */
	public void routeTransit(NativeObject jsObj) {
		String city = JsUtils.getString(jsObj, "city");
		String from = JsUtils.getString(jsObj, "from");
		String to = JsUtils.getString(jsObj, "to");
		String toCity = JsUtils.getString(jsObj, "toCity");
		String startLocation = JsUtils.getString(jsObj, "fromLocation");
		String endLocation = JsUtils.getString(jsObj, "toLocation");
		PlanNode startNode, endNode;
		TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;
		String policyName = JsUtils.getString(jsObj, "policy");
		Function callback = JsUtils.getFunction(jsObj, "onGetTransitRouteResult");

		// Use "city" as the parameter if "toCity" is not specified
		if (StringUtils.isEmpty(toCity)) {
			toCity = city;
		}

		// Creates policy enum
		if ("EBUS_NO_SUBWAY".equals(policyName)) {
			// Non-subway
			policy = TransitPolicy.EBUS_NO_SUBWAY;
		} else if ("EBUS_TRANSFER_FIRST".equals(policyName)) {
			// Fewer transfers
			policy = TransitPolicy.EBUS_TRANSFER_FIRST;
		} else if ("EBUS_WALK_FIRST".equals(policyName)) {
			// Less walking time
			policy = TransitPolicy.EBUS_WALK_FIRST;
		}

		// Whether set MapNodes directly
		if (StringUtils.isNotEmpty(startLocation) && StringUtils.isNotBlank(endLocation)) {
			LatLonParser spinLocation = new LatLonParser(startLocation);
			LatLonParser epinLocation = new LatLonParser(endLocation);

			startNode = PlanNode.withLocation(spinLocation.toLatLng());
			endNode = PlanNode.withLocation(epinLocation.toLatLng());
		} else {
			startNode = PlanNode.withCityNameAndPlaceName(city, from);
			endNode = PlanNode.withCityNameAndPlaceName(toCity, to);
		}

		// The callback is queued before the search is issued, so the result handler can always
		// match it to this request.
		transitCallbacks.offer(callback);

		routePlanSearch.transitSearch(new TransitRoutePlanOption().from(startNode)
			.city(city).to(endNode).policy(policy));
	}

	/**
	 * Retrieves driving route plan
	 * @param jsObj search options
	 */
	public void routeDriving(NativeObject jsObj) {
		String city = JsUtils.getString(jsObj, "city");
		String from = JsUtils.getString(jsObj, "from");
		String to = JsUtils.getString(jsObj, "to");
		String toCity = JsUtils.getString(jsObj, "toCity");
		String startLocation = JsUtils.getString(jsObj, "fromLocation");
		String endLocation = JsUtils.getString(jsObj, "toLocation");
		PlanNode startNode, endNode;
		DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;
		String policyName = JsUtils.getString(jsObj, "policy");
		Function callback = JsUtils.getFunction(jsObj, "onGetDrivingRouteResult");

		// Use "city" as the parameter if "toCity" is not specified
		if (StringUtils.isEmpty(toCity)) {
			toCity = city;
		}

		if ("ECAR_AVOID_JAM".equals(policyName)) {
			// Avoid traffic jam
			policy = DrivingPolicy.ECAR_AVOID_JAM;
		} else if ("ECAR_DIS_FIRST".equals(policyName)) {
			// The least mileage
			policy = DrivingPolicy.ECAR_DIS_FIRST;
		} else if ("ECAR_FEE_FIRST".equals(policyName)) {
			// The least fees
			policy = DrivingPolicy.ECAR_FEE_FIRST;
		}

		// The callback is queued before the nodes are built, so the result handler can always
		// match it to this request.
		drivingCallbacks.offer(callback);

		// Whether set MapNodes directly
		if (StringUtils.isNotEmpty(startLocation) && StringUtils.isNotBlank(endLocation)) {
			LatLonParser spinLocation = new LatLonParser(startLocation);
			LatLonParser epinLocation = new LatLonParser(endLocation);

			startNode = PlanNode.withLocation(spinLocation.toLatLng());
			endNode = PlanNode.withLocation(epinLocation.toLatLng());
		} else {
			startNode = PlanNode.withCityNameAndPlaceName(city, from);
			endNode = PlanNode.withCityNameAndPlaceName(toCity, to);
		}

		routePlanSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode)
			.to(endNode).policy(policy));
	}

	/**
	 * Retrieves walking route plan
	 * @param jsObj search options
	 */
	public void routeWalking(NativeObject jsObj) {
		String city = JsUtils.getString(jsObj, "city");
		String from = JsUtils.getString(jsObj, "from");
		String to = JsUtils.getString(jsObj, "to");
		String toCity = JsUtils.getString(jsObj, "toCity");
		String startLocation = JsUtils.getString(jsObj, "fromLocation");
		String endLocation = JsUtils.getString(jsObj, "toLocation");
		PlanNode startNode, endNode;
		Function callback = JsUtils.getFunction(jsObj, "onGetWalkingRouteResult");

		// Use "city" as the parameter if "toCity" is not specified
		if (StringUtils.isEmpty(toCity)) {
			toCity = city;
		}

		walkingCallbacks.offer(callback);

		// Whether set MapNodes directly
		if (StringUtils.isNotEmpty(startLocation) && StringUtils.isNotBlank(endLocation)) {
			LatLonParser spinLocation = new LatLonParser(startLocation);
			LatLonParser epinLocation = new LatLonParser(endLocation);

			startNode = PlanNode.withLocation(spinLocation.toLatLng());
			endNode = PlanNode.withLocation(epinLocation.toLatLng());
		} else {
			startNode = PlanNode.withCityNameAndPlaceName(city, from);
			endNode = PlanNode.withCityNameAndPlaceName(toCity, to);
		}

		routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode)
			.to(endNode));
	}

	/**
	 * Converts an address to a location
	 * @param jsObj search options
	 */
	public void geocode(NativeObject jsObj) {
		String city = JsUtils.getString(jsObj, "city");
		String address = JsUtils.getString(jsObj, "address");
		Function callback = JsUtils.getFunction(jsObj, "onGetGeoCodeResult");

		geoCallbacks.offer(callback);

		geoCoder.geocode(new GeoCodeOption().city(city).address(address));
	}

	/**
	 * Converts a location to an address to be displayed.
	 * @param jsObj options for reverse geocoding
	 */
	public void reverseGeocode(NativeObject jsObj) {
		String coord = JsUtils.getString(jsObj, "location");
		LatLonParser location = new LatLonParser(coord);
		Function callback = JsUtils.getFunction(jsObj, "onGetReverseGeoCodeResult");

		reverseGeoCallbacks.offer(callback);

		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location
			.toLatLng()));
	}

	/**
	 * Requests location share
	 * @param jsObj search options
	 */
	public void requestLocationShare(NativeObject jsObj) {
		// Retrieves location
		String location = JsUtils.getString(jsObj, "location");
		String title = JsUtils.getString(jsObj, "name");
		String address = JsUtils.getString(jsObj, "snippet");
		String message = JsUtils.getString(jsObj, "text");
		LatLonParser coord = null;

		if (StringUtils.isNotEmpty(location)) {
			coord = new LatLonParser(location);
		} else {
			return;
		}

		// The text is queued before the request so that onGetLocationShareUrlResult can pair it
		// with the URL.
		shareTexts.offer(message);

		shareUrlSearch.requestLocationShareUrl(new LocationShareURLOption()
			.location(coord.toLatLng()).name(title).snippet(address));
	}

	/**
	 * Requests POI detail share
	 * @param jsObj share options
	 */
	public void requestPoiDetailShare(NativeObject jsObj) {
		// Retrieves poi uid and the share text
		String uid = JsUtils.getString(jsObj, "uid");
		String message = JsUtils.getString(jsObj, "text");

		shareTexts.offer(message);

		shareUrlSearch.requestPoiDetailShareUrl(new PoiDetailShareURLOption().poiUid(uid));
	}

	/**
	 * Enables location
	 */
	public void startLocation(NativeObject jsObj) {
		// Enables location
		baiduMap.setMyLocationEnabled(true);

		// Get Location mode
		String modeStr = JsUtils.getString(jsObj, "locationMode");
		LocationMode mode = LocationMode.NORMAL;

		// Unknown location mode names fall back to NORMAL.
		if ("COMPASS".equalsIgnoreCase(modeStr)) {
			mode = LocationMode.COMPASS;
		} else if ("FOLLOWING".equalsIgnoreCase(modeStr)) {
			mode = LocationMode.FOLLOWING;
		}

		// Whether open the direction
		boolean direction = JsUtils.getBoolean(jsObj, "enableDirection", true);

		// Gets callback function
		locationCallback = JsUtils.getFunction(jsObj, "onReceiveLocation");

		// Sets the customized icon
		String iconPath = JsUtils.getString(jsObj, "customMarker");
		Bitmap iconBitmap = loadMarkerBitmap(context, iconPath);

		// Pushes loaded bitmap into the list
		bitmaps.add(iconBitmap);

		BitmapDescriptor iconBitmapDescriptor = BitmapDescriptorFactory
			.fromBitmap(iconBitmap);

		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mode,
			direction, iconBitmapDescriptor));

		// Gets GPS status
		boolean openGps = JsUtils.getBoolean(jsObj, "openGps", true);

		// Gets scan span
		int scanSpan = JsUtils.getInt(jsObj, "scanSpan", 10000);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(openGps);
		// The client is asked for bd09ll coordinates, the frame the map draws in, so fixes can be
		// shown without conversion.
		option.setCoorType("bd09ll");
		option.setScanSpan(scanSpan);

		// Sets the location option
		locationClient.setLocOption(option);

		// Starts locating
		locationClient.start();
	}

	/**
	 * Stops location
	 */
	public void stopLocation() {
		// Stops locating
		locationClient.stop();

		// Disables location
		baiduMap.setMyLocationEnabled(false);
	}

	/**
	 * Loads marker bitmap
	 * @param context context
	 * @param path path for a bitmap
	 * @return a bitmap
	 */
	public static Bitmap loadMarkerBitmap(Context context, String path) {
		Bitmap bmpMarker = null;

		// An empty path returns null.
		if (!StringUtils.isEmpty(path)) {
			// A path without "/" is treated as relative to the app directory, so "pin.png" is read
			// from the app directory followed by "pin.png".
			bmpMarker = BitmapFactory.decodeFile(path.contains("/") ? path
				.trim() : (AppRequestHelper.getAppDir(context) + path.trim()));
	
			// If the file cannot be decoded, the name without its extension is looked up as a
			// drawable, so "pin.png" becomes the drawable "pin".
			if (bmpMarker == null) {
				int bmpId = context.getResources().getIdentifier(
					path.replaceAll("\\.\\S+", ""), "drawable",
					context.getPackageName());
	
				bmpMarker = BitmapFactory.decodeResource(context.getResources(),
					bmpId);
			}
		}

		return bmpMarker;
	}

	/**
	 * Starts navigation
	 * @param jsObj navigation options
	 */
	public void openNavi(NativeObject jsObj) {
		// Gets start location
		String startPointStr = JsUtils.getString(jsObj, "startPoint");
		String startNameStr = JsUtils.getString(jsObj, "startName");
		String endPointStr = JsUtils.getString(jsObj, "endPoint");
		String endNameStr = JsUtils.getString(jsObj, "endName");

		NaviParaOption para = new NaviParaOption();

		if (StringUtils.isNotEmpty(startPointStr)) {
			para.startPoint(new LatLonParser(startPointStr).toLatLng());
		}

		if (StringUtils.isNotEmpty(startNameStr)) {
			para.startName(startNameStr);
		}

		if (StringUtils.isNotEmpty(endPointStr)) {
			para.endPoint(new LatLonParser(endPointStr).toLatLng());
		}

		if (StringUtils.isNotEmpty(endNameStr)) {
			para.endName(endNameStr);
		}

		try {
			// If the navigation app does not support this, the exception is only logged and no
			// fallback is tried.
			BaiduMapNavigation.openBaiduMapNavi(para, context);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts web navigation
	 * @param jsObj navigation options
	 */
	public void openWebNavi(NativeObject jsObj) {
		// Gets start location
		String startPointStr = JsUtils.getString(jsObj, "startPoint");
		String startNameStr = JsUtils.getString(jsObj, "startName");
		String endPointStr = JsUtils.getString(jsObj, "endPoint");
		String endNameStr = JsUtils.getString(jsObj, "endName");

		NaviParaOption para = new NaviParaOption();

		if (StringUtils.isNotEmpty(startPointStr)) {
			para.startPoint(new LatLonParser(startPointStr).toLatLng());
		}

		if (StringUtils.isNotEmpty(startNameStr)) {
			para.startName(startNameStr);
		}

		if (StringUtils.isNotEmpty(endPointStr)) {
			para.endPoint(new LatLonParser(endPointStr).toLatLng());
		}

		if (StringUtils.isNotEmpty(endNameStr)) {
			para.endName(endNameStr);
		}

		try {
			// Invalid navigation arguments are only logged.
			BaiduMapNavigation.openWebBaiduMapNavi(para, context);
		} catch (IllegalNaviArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A POI overlay that searches the details of a clicked POI.
	 */
	private class PoiClickOverlay extends PoiOverlay {

		/**
		 * @param baiduMap
		 *            the BaiduMap to apply
		 */
		public PoiClickOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {
			// The index refers to the page of results that was passed to setData, so it can be
			// used directly as a position in getAllPoi.
			super.onPoiClick(index);

			// Gets the PoiInfo
			PoiInfo poi = getPoiResult().getAllPoi().get(index);

			// Searches poi detail info.
			poiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));

			return true;
		}

	}

	/**
	 * The method is invoked on every POI search
	 * @param result POI search result
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		// Retrieves the request object from the queue
		// The order of this queue is the same as the order of request queue
		PoiRequest reqObj = poiRequests.poll();
		// Each PoiRequest is queued when a search is issued and taken off here, so results are
		// matched to requests in the order they arrive. POI detail results come through a
		// different callback and never consume an entry. If this queue is empty, poll returns null
		// and the next line fails.
		Function callback = reqObj.getPoiCallback();

		// A null result is reported to script the same way as RESULT_NOT_FOUND. Error codes other
		// than NO_ERROR and AMBIGUOUS_KEYWORD still consume the queued request but invoke no
		// callback.
		if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
			if (callback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.RESULT_NOT_FOUND.toString());

					callback.call(this.callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else if (result.error == ERRORNO.NO_ERROR) {
			// It has found POI info
			if ("busLine".equals(reqObj.getType())) {
				// busLine operation
				List<String> busLineIDs = new ArrayList<>();
				PoiInfo poiInfo;

				for (Iterator<PoiInfo> iter = result.getAllPoi().iterator(); iter
					.hasNext();) {
					poiInfo = iter.next();

					if (poiInfo.type == POITYPE.BUS_LINE
						|| poiInfo.type == POITYPE.SUBWAY_LINE) {
						busLineIDs.add(poiInfo.uid);
					}
				}

				// This replaces the shared busLineCallback field with the one from this request.
				// The bus line detail result that the next lines may trigger is then delivered to
				// this request's script function.
				busLineCallback = reqObj.getBusLineCallback();

				// Gets detailed information about the first bus line.
				if (busLineIDs.size() > 0) {
					// Only the first matching line is looked up in detail. The city passed here is
					// the one the user searched, not a city code from the result.
					searchBusLineByUid(reqObj.getCity(), busLineIDs.get(0));
				}

				if (callback != null) {
					// Executes the callback function
					try {
						NativeArray jsArray = new NativeArray(busLineIDs
								.toArray(new String[0]));
						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, ERRORNO.NO_ERROR.toString());
						jsObj.put("busLineIDs", jsObj, jsArray);

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else {
				// Clearing the map also removes markers drawn by registered Overlay objects, while
				// the overlays list itself keeps them.
				baiduMap.clear();
				final PoiOverlay overlay = new PoiClickOverlay(baiduMap);
				// Marker clicks go to the POI overlay first, and markers it does not own are passed
				// to the listener installed in createView.
				baiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						return overlay.onMarkerClick(marker)
							|| markerClickListener.onMarkerClick(marker);
					}
				});
				overlay.setData(result);
				overlay.addToMap();
				overlay.zoomToSpan();

				if (callback != null) {
					// Executes the callback function
					try {
						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());
						jsObj.put("currentPageCapacity", jsObj, result.getCurrentPageCapacity());
						jsObj.put("currentPageNum", jsObj, result.getCurrentPageNum());
						jsObj.put("totalPageNum", jsObj, result.getTotalPageNum());
						jsObj.put("totalPoiNum", jsObj, result.getTotalPoiNum());

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				// This is stored after the POI callback runs, so a detail search started by a
				// click uses the detail callback of the most recent successful non-bus-line
				// search.
				poiDetailCallback = reqObj.getDetailCallback();
			}
		} else if (result.error == ERRORNO.AMBIGUOUS_KEYWORD) {
			// The keyword is ambiguous.
			if (callback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.AMBIGUOUS_KEYWORD.toString());

					List<String> cities = new ArrayList<>();
					for (CityInfo city : result.getSuggestCityList()) {
						cities.add(city.city);
					}

					jsObj.put("suggestCity", jsObj,
						new NativeArray(cities.toArray(new String[0])));
					callback.call(this.callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			} else {
				// When no script callback is given, the suggested cities are joined into a toast.
				// With cities A and B the text becomes "在A,B,找到结果", including the trailing comma.
				String cityStr = "在";

				for (CityInfo city : result.getSuggestCityList()) {
					cityStr += city.city + ",";
				}

				cityStr += "找到结果";
				Toast.makeText(page.getContext(), cityStr,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Re-implements the onGetPoiDetailResult method
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// On success, a toast with name and address is shown only when there is no script
		// callback. On failure, the toast is always shown and the callback is also invoked.
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			if (poiDetailCallback != null) {
				NativeObject poiDetailObj = new NativeObject();
				poiDetailObj.put("error", poiDetailObj, result.error.toString());
				poiDetailObj.put("address", poiDetailObj, result.getAddress());
				poiDetailObj.put("checkinNum", poiDetailObj, result.getCheckinNum());
				poiDetailObj.put("commentNum", poiDetailObj, result.getCommentNum());
				poiDetailObj.put("detailUrl", poiDetailObj, result.getDetailUrl());
				poiDetailObj.put("environmentRating", poiDetailObj, result.getEnvironmentRating());
				poiDetailObj.put("facilityRating", poiDetailObj, result.getFacilityRating());
				poiDetailObj.put("favoriteNum", poiDetailObj, result.getFavoriteNum());
				poiDetailObj.put("grouponNum", poiDetailObj, result.getGrouponNum());
				poiDetailObj.put("hygieneRating", poiDetailObj, result.getHygieneRating());
				poiDetailObj.put("imageNum", poiDetailObj, result.getImageNum());
				poiDetailObj.put("latitude", poiDetailObj, result.getLocation().latitude);
				poiDetailObj.put("longitude", poiDetailObj, result.getLocation().longitude);
				poiDetailObj.put("name", poiDetailObj, result.getName());
				poiDetailObj.put("overallRating", poiDetailObj, result.getOverallRating());
				poiDetailObj.put("price", poiDetailObj, result.getPrice());
				poiDetailObj.put("serviceRating", poiDetailObj, result.getServiceRating());
				poiDetailObj.put("shopHours", poiDetailObj, result.getShopHours());
				poiDetailObj.put("tag", poiDetailObj, result.getTag());
				poiDetailObj.put("tasteRating", poiDetailObj, result.getTasteRating());
				poiDetailObj.put("technologyRating", poiDetailObj, result.getTechnologyRating());
				poiDetailObj.put("telephone", poiDetailObj, result.getTelephone());
				poiDetailObj.put("type", poiDetailObj, result.getType());
				poiDetailObj.put("uid", poiDetailObj, result.getUid());

				try {
					poiDetailCallback.call(callback, page, this, new Object[]{poiDetailObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			} else {
				Toast.makeText(getContext(),
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), "抱歉，未找到结果",
					Toast.LENGTH_LONG).show();

			if (poiDetailCallback != null) {
				try {
					NativeObject poiDetailObj = new NativeObject();
					poiDetailObj.put("error", poiDetailObj, ERRORNO.RESULT_NOT_FOUND.toString());

					poiDetailCallback.call(callback, page, this, new Object[]{poiDetailObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		}
	}

	/**
	 * Re-implements the onGetBusLineResult method
	 */
	@Override
	public void onGetBusLineResult(final BusLineResult result) {
		if (result != null && result.error == ERRORNO.NO_ERROR) {
			baiduMap.clear();
			BusLineOverlay overlay = new BusLineOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay.addToMap();
			overlay.zoomToSpan();

			// A toast to show the bus line name
			Toast.makeText(getContext(), result.getBusLineName(),
					Toast.LENGTH_SHORT).show();

			// Tests bus line callback
			if (busLineCallback != null) {
				// Stores the bus stations
				List<NativeObject> stations = new ArrayList<>();

				// Populates station info
				for (BusStation station : result.getStations()) {
					NativeObject objInfo = new NativeObject();
					objInfo.put("title", objInfo, station.getTitle());
					objInfo.put("latitude", objInfo, station.getLocation().latitude);
					objInfo.put("longitude", objInfo, station.getLocation().longitude);

					stations.add(objInfo);
				}

				// Stores the bus steps info
				List<NativeObject> allSteps = new ArrayList<>();

				// Populates step info
				for (BusStep step : result.getSteps()) {
					NativeObject objInfo = new NativeObject();
					objInfo.put("distance", objInfo, step.getDistance());
					objInfo.put("duration", objInfo, step.getDuration());

					List<NativeObject> wayPoints = new ArrayList<>();
					for (LatLng v : step.getWayPoints()) {
						NativeObject v1 = new NativeObject();

						v1.put("latitude", v1, v.latitude);
						v1.put("longitude", v1, v.longitude);
						wayPoints.add(v1);
					}

					objInfo.put("wayPoints", objInfo,
						new NativeArray(wayPoints.toArray(new NativeObject[0])));

					allSteps.add(objInfo);
				}

				NativeObject jsObj = new NativeObject();
				jsObj.put("error", jsObj, result.error.toString());
				jsObj.put("busCompany", jsObj, result.getBusCompany());
				jsObj.put("busLineName", jsObj, result.getBusLineName());
				// The "HH" pattern gives a 24-hour clock, so 13:05:00 is reported as
				// "13:05:00".
				jsObj.put("startTime", jsObj, new SimpleDateFormat("HH:mm:ss")
					.format(result.getStartTime()));
				jsObj.put("endTime", jsObj, new SimpleDateFormat("HH:mm:ss")
					.format(result.getEndTime()));
				jsObj.put("monthTicket", jsObj, result.isMonthTicket());
				jsObj.put("stations", jsObj,
					new NativeArray(stations.toArray(new NativeObject[0])));
				jsObj.put("steps", jsObj, new NativeArray(allSteps.toArray(new NativeObject[0])));
				jsObj.put("uid", jsObj, result.getUid());

				try {
					// Executes the callback function
					busLineCallback.call(callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else {
			Toast.makeText(getContext(), "抱歉，未找到结果",
					Toast.LENGTH_LONG).show();

			if (busLineCallback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.RESULT_NOT_FOUND.toString());

					busLineCallback.call(callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		}
	}

	/**
	 * Re-implements the onGetWalkingRouteResult method
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Gets the first call back in the queue
		Function callback = walkingCallbacks.poll();

		// Every error other than NO_ERROR is handled here. Because of this, the
		// AMBIGUOUS_ROURE_ADDR branch below is reached only when the error is NO_ERROR, and it
		// never matches.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();

			if (callback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.RESULT_NOT_FOUND.toString());

					callback.call(this.callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else {
			if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				if (callback != null) {
					// Executes the callback function
					try {
						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else {
				if (result.error == ERRORNO.NO_ERROR) {
					baiduMap.clear();
					WalkingRouteOverlay overlay = new WalkingRouteOverlay(
							baiduMap);
					baiduMap.setOnMarkerClickListener(overlay);
					// Only the first route line is drawn, while all lines are passed to the script
					// callback.
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

				if (callback != null) {
					// Executes the callback function
					try {
						// Stores the routeLines
						List<NativeObject> allRouteLines = new ArrayList<>();

						for (WalkingRouteLine line : result.getRouteLines()) {
							NativeObject objInfo = new NativeObject();
							objInfo.put("distance", objInfo, line.getDistance());
							objInfo.put("duration", objInfo, line.getDuration());
							objInfo.put("title", objInfo, line.getTitle());

							RouteNode starting = line.getStarting();
							objInfo.put("startingTitle", objInfo, starting.getTitle());
							objInfo.put("startingLatitude", objInfo, starting.getLocation().latitude);
							objInfo.put("startingLongitude", objInfo, starting.getLocation().longitude);

							RouteNode terminal = line.getTerminal();
							objInfo.put("terminalTitle", objInfo, terminal.getTitle());
							objInfo.put("terminalLatitude", objInfo, terminal.getLocation().latitude);
							objInfo.put("terminalLongitude", objInfo, terminal.getLocation().longitude);

							// Stores the steps
							List<NativeObject> steps = new ArrayList<>();

							for (WalkingStep step : line.getAllStep()) {
								NativeObject stepInfo = new NativeObject();
								stepInfo.put("direction", stepInfo, step.getDirection());
								stepInfo.put("distance", stepInfo, step.getDistance());
								stepInfo.put("duration", stepInfo, step.getDuration());
								stepInfo.put("instructions", stepInfo, step.getInstructions());
								stepInfo.put("entranceTitle", stepInfo, step.getEntrance().getTitle());
								stepInfo.put("entranceLatitude", stepInfo, step.getEntrance().getLocation().latitude);
								stepInfo.put("entranceLongitude", stepInfo, step.getEntrance().getLocation().longitude);
								stepInfo.put("entranceInstructions", stepInfo, step.getEntraceInstructions());
								stepInfo.put("exitTitle", stepInfo, step.getExit().getTitle());
								stepInfo.put("exitLatitude", stepInfo, step.getExit().getLocation().latitude);
								stepInfo.put("exitLongitude", stepInfo, step.getExit().getLocation().longitude);
								stepInfo.put("exitInstructions", stepInfo, step.getExitInstructions());

								// Stores the waypoints
								List<NativeObject> wayPoints = new ArrayList<>();
								for (LatLng v : step.getWayPoints()) {
									NativeObject v1 = new NativeObject();

									v1.put("latitude", v1, v.latitude);
									v1.put("longitude", v1, v.longitude);
									wayPoints.add(v1);
								}

								stepInfo.put("wayPoints", stepInfo,
									new NativeArray(wayPoints.toArray(new NativeObject[0])));

								steps.add(stepInfo);
							}

							objInfo.put("steps", objInfo,
								new NativeArray(steps.toArray(new NativeObject[0])));

							// Pushes the current route line into the list
							allRouteLines.add(objInfo);
						}

						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());
						jsObj.put("routeLines", jsObj,
							new NativeArray(allRouteLines.toArray(new NativeObject[0])));

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		}
	}

	/**
	 * Re-implements the onGetTransitRouteResult method
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Gets the first call back in the queue
		Function callback = transitCallbacks.poll();

		// As in the walking handler, every non-NO_ERROR result ends up here, including ambiguous
		// addresses.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(getContext(), "抱歉，未找到结果",
					Toast.LENGTH_SHORT).show();

			if (callback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.RESULT_NOT_FOUND.toString());

					callback.call(this.callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else {
			if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				if (callback != null) {
					// Executes the callback function
					try {
						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else {
				if (result.error == ERRORNO.NO_ERROR) {
					baiduMap.clear();
					TransitRouteOverlay overlay = new TransitRouteOverlay(
							baiduMap);
					baiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

				if (callback != null) {
					// Executes the callback function
					try {
						// Stores the routeLines
						List<NativeObject> allRouteLines = new ArrayList<>();

						for (TransitRouteLine line : result.getRouteLines()) {
							NativeObject objInfo = new NativeObject();
							objInfo.put("distance", objInfo, line.getDistance());
							objInfo.put("duration", objInfo, line.getDuration());
							objInfo.put("title", objInfo, line.getTitle());

							RouteNode starting = line.getStarting();
							objInfo.put("startingTitle", objInfo, starting.getTitle());
							objInfo.put("startingLatitude", objInfo, starting.getLocation().latitude);
							objInfo.put("startingLongitude", objInfo, starting.getLocation().longitude);

							RouteNode terminal = line.getTerminal();
							objInfo.put("terminalTitle", objInfo, terminal.getTitle());
							objInfo.put("terminalLatitude", objInfo, terminal.getLocation().latitude);
							objInfo.put("terminalLongitude", objInfo, terminal.getLocation().longitude);

							// Stores the steps
							List<NativeObject> steps = new ArrayList<>();

							for (TransitStep step : line.getAllStep()) {
								NativeObject stepInfo = new NativeObject();
								stepInfo.put("stepType", stepInfo, step.getStepType().toString());
								stepInfo.put("distance", stepInfo, step.getDistance());
								stepInfo.put("duration", stepInfo, step.getDuration());
								stepInfo.put("instructions", stepInfo, step.getInstructions());
								stepInfo.put("entranceTitle", stepInfo, step.getEntrance().getTitle());
								stepInfo.put("entranceLatitude", stepInfo, step.getEntrance().getLocation().latitude);
								stepInfo.put("entranceLongitude", stepInfo, step.getEntrance().getLocation().longitude);
								stepInfo.put("exitTitle", stepInfo, step.getExit().getTitle());
								stepInfo.put("exitLatitude", stepInfo, step.getExit().getLocation().latitude);
								stepInfo.put("exitLongitude", stepInfo, step.getExit().getLocation().longitude);

								// Stores the waypoints
								List<NativeObject> wayPoints = new ArrayList<>();
								for (LatLng v : step.getWayPoints()) {
									NativeObject v1 = new NativeObject();

									v1.put("latitude", v1, v.latitude);
									v1.put("longitude", v1, v.longitude);
									wayPoints.add(v1);
								}

								stepInfo.put("wayPoints", stepInfo,
									new NativeArray(wayPoints.toArray(new NativeObject[0])));

								VehicleInfo vehicleInfoData = step.getVehicleInfo();

								if (vehicleInfoData != null) {
									NativeObject vehicleInfo = new NativeObject();
									vehicleInfo.put("passStationNum", vehicleInfo, vehicleInfoData.getPassStationNum());
									vehicleInfo.put("title", vehicleInfo, vehicleInfoData.getTitle());
									vehicleInfo.put("totalPrice", vehicleInfo, vehicleInfoData.getTotalPrice());
									vehicleInfo.put("uid", vehicleInfo, vehicleInfoData.getUid());
									vehicleInfo.put("zonePrice", vehicleInfo, vehicleInfoData.getZonePrice());

									stepInfo.put("vehicleInfo", stepInfo, vehicleInfo);
								}

								steps.add(stepInfo);
							}

							objInfo.put("steps", objInfo,
								new NativeArray(steps.toArray(new NativeObject[0])));

							// Pushes the current route line into the list
							allRouteLines.add(objInfo);
						}

						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());
						jsObj.put("routeLines", jsObj,
							new NativeArray(allRouteLines.toArray(new NativeObject[0])));

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		}
	}

	/**
	 * Re-implements the onGetDrivingRouteResult method
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Gets the first call back in the queue
		Function callback = drivingCallbacks.poll();

		// As in the walking handler, every non-NO_ERROR result ends up here, including ambiguous
		// addresses.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT)
					.show();

			if (callback != null) {
				// Executes the callback function
				try {
					NativeObject jsObj = new NativeObject();
					jsObj.put("error", jsObj, ERRORNO.RESULT_NOT_FOUND.toString());

					callback.call(this.callback, page, this, new Object[]{jsObj});
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else {
			if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				if (callback != null) {
					// Executes the callback function
					try {
						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			} else {
				if (result.error == ERRORNO.NO_ERROR) {
					baiduMap.clear();
					DrivingRouteOverlay overlay = new DrivingRouteOverlay(
							baiduMap);
					baiduMap.setOnMarkerClickListener(overlay);
					overlay.setData(result.getRouteLines().get(0));
					overlay.addToMap();
					overlay.zoomToSpan();
				}

				// Executes the callback function
				if (callback != null) {
					try {
						// Stores the routeLines
						List<NativeObject> allRouteLines = new ArrayList<>();

						for (DrivingRouteLine line : result.getRouteLines()) {
							NativeObject objInfo = new NativeObject();
							objInfo.put("supportTraffic", objInfo, line.isSupportTraffic());
							objInfo.put("distance", objInfo, line.getDistance());
							objInfo.put("duration", objInfo, line.getDuration());
							objInfo.put("title", objInfo, line.getTitle());

							RouteNode starting = line.getStarting();
							objInfo.put("startingTitle", objInfo, starting.getTitle());
							objInfo.put("startingLatitude", objInfo, starting.getLocation().latitude);
							objInfo.put("startingLongitude", objInfo, starting.getLocation().longitude);

							RouteNode terminal = line.getTerminal();
							objInfo.put("terminalTitle", objInfo, terminal.getTitle());
							objInfo.put("terminalLatitude", objInfo, terminal.getLocation().latitude);
							objInfo.put("terminalLongitude", objInfo, terminal.getLocation().longitude);

							// Stores the steps
							List<NativeObject> steps = new ArrayList<>();

							for (DrivingStep step : line.getAllStep()) {
								NativeObject stepInfo = new NativeObject();
								stepInfo.put("direction", stepInfo, step.getDirection());
								stepInfo.put("distance", stepInfo, step.getDistance());
								stepInfo.put("duration", stepInfo, step.getDuration());
								stepInfo.put("instructions", stepInfo, step.getInstructions());
								stepInfo.put("entranceTitle", stepInfo, step.getEntrance().getTitle());
								stepInfo.put("entranceLatitude", stepInfo, step.getEntrance().getLocation().latitude);
								stepInfo.put("entranceLongitude", stepInfo, step.getEntrance().getLocation().longitude);
								stepInfo.put("entranceInstructions", stepInfo, step.getEntranceInstructions());
								stepInfo.put("exitTitle", stepInfo, step.getExit().getTitle());
								stepInfo.put("exitLatitude", stepInfo, step.getExit().getLocation().latitude);
								stepInfo.put("exitLongitude", stepInfo, step.getExit().getLocation().longitude);
								stepInfo.put("exitInstructions", stepInfo, step.getExitInstructions());
								stepInfo.put("numTurns", stepInfo, step.getNumTurns());

								// Stores the waypoints
								List<NativeObject> wayPoints = new ArrayList<>();
								for (LatLng v : step.getWayPoints()) {
									NativeObject v1 = new NativeObject();

									v1.put("latitude", v1, v.latitude);
									v1.put("longitude", v1, v.longitude);
									wayPoints.add(v1);
								}

								stepInfo.put("wayPoints", stepInfo,
									new NativeArray(wayPoints.toArray(new NativeObject[0])));

								steps.add(stepInfo);
							}

							objInfo.put("steps", objInfo,
								new NativeArray(steps.toArray(new NativeObject[0])));

							// Pushes the current route line into the list
							allRouteLines.add(objInfo);

							// Stores the waypoints
							List<NativeObject> wayPoints = new ArrayList<>();

							if (line.getWayPoints() != null) {
								for (RouteNode v : line.getWayPoints()) {
									NativeObject v1 = new NativeObject();

									v1.put("title", v1, v.getTitle());
									v1.put("latitude", v1, v.getLocation().latitude);
									v1.put("longitude", v1, v.getLocation().longitude);
									wayPoints.add(v1);
								}
							}

							// This is set after objInfo has already been added to allRouteLines.
							// That works because the list holds a reference to objInfo, not a copy
							// of it.
							objInfo.put("wayPoints", objInfo,
								new NativeArray(wayPoints.toArray(new NativeObject[0])));
						}

						NativeObject jsObj = new NativeObject();
						jsObj.put("error", jsObj, result.error.toString());
						jsObj.put("routeLines", jsObj,
							new NativeArray(allRouteLines.toArray(new NativeObject[0])));

						callback.call(this.callback, page, this, new Object[]{jsObj});
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		}
	}

	/**
	 * Re-implements the onGetGeoCodeResult method
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Gets the first call back in the queue
		Function callback = geoCallbacks.poll();

		try {
			if (callback != null) {
				NativeObject objInfo = new NativeObject();

				// A missing result is reported as RESULT_NOT_FOUND. Any other error code is passed
				// through, and the address is still read from the result.
				if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
					objInfo.put("error", objInfo, ERRORNO.RESULT_NOT_FOUND.toString());
				} else {
					objInfo.put("error", objInfo, result.error.toString());
					objInfo.put("address", objInfo, result.getAddress());

					if (result.getLocation() != null) {
						objInfo.put("latitude", objInfo, result.getLocation().latitude);
						objInfo.put("longitude", objInfo, result.getLocation().longitude);
					}
				}

				callback.call(this.callback, page, this, new Object[]{objInfo});
			}
		} catch (Exception e) {
			ErrorDialogs.showJsError(page, e);
		}
	}

	/**
	 * Re-implements the onGetReverseGeoCodeResult method
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Gets the first call back in the queue
		Function callback = reverseGeoCallbacks.poll();

		try {
			if (callback != null) {
				NativeObject objInfo = new NativeObject();

				// A missing result is reported as RESULT_NOT_FOUND. Any other error code is passed
				// through, and the address detail is still read from the result.
				if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
					objInfo.put("error", objInfo, ERRORNO.RESULT_NOT_FOUND.toString());
				} else {
					objInfo.put("error", objInfo, result.error.toString());
					objInfo.put("address", objInfo, result.getAddress());

					ReverseGeoCodeResult.AddressComponent reverseObj = result.getAddressDetail();

					NativeObject addressDetail = new NativeObject();
					addressDetail.put("city", addressDetail, reverseObj.city);
					addressDetail.put("district", addressDetail, reverseObj.district);
					addressDetail.put("province", addressDetail, reverseObj.province);
					addressDetail.put("street", addressDetail, reverseObj.street);
					addressDetail.put("streetNumber", addressDetail, reverseObj.streetNumber);

					objInfo.put("addressDetail", objInfo, addressDetail);

					objInfo.put("businessCircle", objInfo, result.getBusinessCircle());

					if (result.getLocation() != null) {
						objInfo.put("latitude", objInfo, result.getLocation().latitude);
						objInfo.put("longitude", objInfo, result.getLocation().longitude);
					}

					// Stores the POI data
					List<NativeObject> allPoiInfo = new ArrayList<>();

					if (result.getPoiList() != null) {
						for (PoiInfo info : result.getPoiList()) {
							NativeObject objInfo1 = new NativeObject();
							objInfo1.put("address", objInfo1, info.address);
							objInfo1.put("city", objInfo1, info.city);
							objInfo1.put("hasCaterDetails", objInfo1, info.hasCaterDetails);
							objInfo1.put("isPano", objInfo1, info.isPano);
							objInfo1.put("latitude", objInfo1, info.location.latitude);
							objInfo1.put("longitude", objInfo1, info.location.longitude);
							objInfo1.put("name", objInfo1, info.name);
							objInfo1.put("phoneNum", objInfo1, info.phoneNum);
							objInfo1.put("postCode", objInfo1, info.postCode);
							objInfo1.put("uid", objInfo1, info.uid);

							if (info.type != null) {
								objInfo1.put("type", objInfo1, info.type.toString());
							} else {
								// When the POI has no type, the type is reported as the number 0
								// instead of a string.
								objInfo1.put("type", objInfo1, 0);
							}

							// Pushes this data into the list
							allPoiInfo.add(objInfo1);
						}
					}

					objInfo.put("poiInfos", objInfo,
						new NativeArray(allPoiInfo.toArray(new NativeObject[0])));
				}

				callback.call(this.callback, page, this, new Object[]{objInfo});
			}
		} catch (Exception e) {
			ErrorDialogs.showJsError(page, e);
		}
	}

	/**
	 * Re-implements the onGetPoiDetailShareUrlResult method
	 */
	@Override
	public void onGetPoiDetailShareUrlResult(ShareUrlResult result) {
		Intent it = new Intent(Intent.ACTION_SEND);
		// Share texts are queued in request order, and each URL result takes the oldest one,
		// whether it came from a location share or a POI detail share.
		it.putExtra(Intent.EXTRA_TEXT, shareTexts.poll() + " -- " + result.getUrl());
		it.setType("text/plain");

		context.startActivity(Intent.createChooser(it, "将位置短串分享到"));
	}

	/**
	 * Re-implements the onGetLocationShareUrlResult method
	 */
	@Override
	public void onGetLocationShareUrlResult(ShareUrlResult result) {
		Intent it = new Intent(Intent.ACTION_SEND);
		it.putExtra(Intent.EXTRA_TEXT, shareTexts.poll() + " -- " + result.getUrl());
		it.setType("text/plain");

		context.startActivity(Intent.createChooser(it, "将位置短串分享到"));
	}

	/**
	 * Re-implements the onReceiveLocation method
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Location fixes can arrive before the map view exists, and those fixes are ignored.
		if (location == null || mapView == null) {
			return;
		}

		// Constructs the location data
		MyLocationData locData = new MyLocationData.Builder()
			.accuracy(location.getRadius())
			.direction(100)
			.latitude(location.getLatitude())
			.longitude(location.getLongitude()).build();

		baiduMap.setMyLocationData(locData);

		// Sets a new center
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
			.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));

		// Sets the MapStatus
		baiduMap.animateMapStatus(mapStatusUpdate);

		// Tests callback function
		if (locationCallback != null) {
			try {
				NativeObject objInfo = new NativeObject();
				objInfo.put("addrStr", objInfo, location.getAddrStr());
				objInfo.put("altitude", objInfo, location.getAltitude());
				objInfo.put("latitude", objInfo, location.getLatitude());
				objInfo.put("longitude", objInfo, location.getLongitude());
				objInfo.put("city", objInfo, location.getCity());
				objInfo.put("cityCode", objInfo, location.getCityCode());
				objInfo.put("coorType", objInfo, location.getCoorType());
				objInfo.put("direction", objInfo, location.getDirection());
				objInfo.put("district", objInfo, location.getDistrict());
				objInfo.put("floor", objInfo, location.getFloor());
				objInfo.put("locType", objInfo, location.getLocType());
				objInfo.put("networkLocationType", objInfo, location.getNetworkLocationType());
				objInfo.put("operators", objInfo, location.getOperators());
				objInfo.put("province", objInfo, location.getProvince());
				objInfo.put("radius", objInfo, location.getRadius());
				objInfo.put("satelliteNumber", objInfo, location.getSatelliteNumber());
				objInfo.put("speed", objInfo, location.getSpeed());
				objInfo.put("street", objInfo, location.getStreet());
				objInfo.put("streetNumber", objInfo, location.getStreetNumber());
				objInfo.put("time", objInfo, location.getTime());

				locationCallback.call(callback, page, this, new Object[]{objInfo});
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}

	@Override
	public void addItem2(MapWidget widget) {
		// Do nothing.
	}

}
