/*
 * Plans a walking, driving or transit route between two places named by city and place, and draws
 * the first route found on the Baidu map. attach creates the search, registers this object as its
 * listener and sends one request. The matching onGet…RouteResult callback then shows a toast,
 * repeats the search with suggested coordinates when the addresses are ambiguous, or replaces the
 * previously drawn route with the new one and zooms to it. release destroys the search, so it
 * needs attach to have run first.
 */
package app.ui;

import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.SuggestAddrInfo;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import util.StringUtils;

import java.util.List;

public class RouteOverlay extends Overlay implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
	private String startCity;
	private String startPlace;
	private String endCity;
	private String endPlace;
	/**
	 * "walking" and "driving" pick those searches; any other value, null included, picks transit,
	 * which also uses city.
	 */
	private String mode;
	private String city;
	/**
	 * Starts at -2 and becomes -1 once a route has been drawn.
	 */
	int status= -2;
	private RoutePlanSearch routeSearch;
    private RouteLine routeLine = null;
    private OverlayManager overlay = null;
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		init();
	}

	private void init() {
		
	}
	@Override
	public String getClassName() {
		return "RouteOverlay";
	}
	
	@Override
	public void attach() {
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// Start and end are given by names, not coordinates; a city or place stays null if its
		// setter never received a non-empty value.
		PlanNode stNode = PlanNode.withCityNameAndPlaceName(startCity, startPlace);
        PlanNode enNode = PlanNode.withCityNameAndPlaceName(endCity, endPlace);
        if("walking".equalsIgnoreCase(mode)){
        	routeSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode).to(enNode));
        }else if("driving".equalsIgnoreCase(mode)){
        	routeSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
        }else{
        	routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(stNode).city(city).to(enNode));
        }

	}

	public String getStartPlace() {
		return startPlace;
	}
	/**
	 * These setters ignore null or empty values and keep the previous one, while setEndCity and
	 * setCity store whatever they get.
	 */
	public void setStartPlace(String startPlace) {
		if(StringUtils.isNotEmpty(startPlace)){
			this.startPlace = startPlace;
		}
	}
	public String getEndPlace() {
		return endPlace;
	}
	public void setEndPlace(String endPlace) {
		if(StringUtils.isNotEmpty(endPlace)){
			this.endPlace = endPlace;
		}
	}
	public String getStartCity() {
		return startCity;
	}
	public void setStartCity(String startCity) {
		if(StringUtils.isNotEmpty(startCity)){
			this.startCity = startCity;
		}
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		if(StringUtils.isNotEmpty(mode)){
			this.mode = mode;
		}
	}
	public String getEndCity() {
		return endCity;
	}
	public void setEndCity(String endCity) {
		this.endCity = endCity;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		//获取结果错误或者结果为空的时候提示
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				searchSuggested(result.getSuggestAddrInfo(),"driving");
				return;
			}else{
				Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			status = -1;
			// Only the first route line is used. The old overlay is removed before the new one is
			// added, so the map shows one route from this object, and the new overlay also becomes
			// the map's marker click listener.
			routeLine = ((DrivingRouteResult) result).getRouteLines()
					.get(0);
			if (overlay != null) overlay.removeFromMap();
			DrivingRouteOverlay newof = new DrivingOverlay(
					baiduMap);
			overlay = newof;
			baiduMap.setOnMarkerClickListener(newof);
			newof.setData(((DrivingRouteResult) result).getRouteLines()
					.get(0));
			newof.addToMap();
			newof.zoomToSpan();
		}
	}

	// Repeats the search between the first suggested start and end points.
	private void searchSuggested(SuggestAddrInfo addressInfo,String mode) {
		List<PoiInfo> startList = addressInfo.getSuggestStartNode();
		// A null suggestion list leaves that end as a null location.
		LatLng startNode = startList != null ? startList.get(0).location : null;
		List<PoiInfo> endList = addressInfo.getSuggestEndNode();
		LatLng endNode = endList != null ? endList.get(0).location : null;
		PlanNode stNode = PlanNode.withLocation(startNode);
        PlanNode enNode = PlanNode.withLocation(endNode);
        if("walking".equalsIgnoreCase(mode)){
        	routeSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(stNode).to(enNode));
        }else if("driving".equalsIgnoreCase(mode)){
        	routeSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(stNode).to(enNode));
        }else{
        	routeSearch.transitSearch((new TransitRoutePlanOption())
					.from(stNode).city(city).to(enNode));
        }
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				// "transiting" matches neither "walking" nor "driving" in searchSuggested, so the
				// retry falls to its transit branch.
				searchSuggested(result.getSuggestAddrInfo(),"transiting");
				return;
			}else{
				Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			status = -1;
			routeLine = ((TransitRouteResult) result).getRouteLines()
					.get(0);
			if (overlay != null) overlay.removeFromMap();
			TransitOverlay newof = new TransitOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(newof);
			overlay = newof;
			newof.setData(((TransitRouteResult) result).getRouteLines().get(0));
			newof.addToMap();
			newof.zoomToSpan();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			if(result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
				searchSuggested(result.getSuggestAddrInfo(),"walking");
				return;
			}else{
				Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			searchSuggested(result.getSuggestAddrInfo(),"walking");
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			status = -1;

			routeLine = ((WalkingRouteResult) result).getRouteLines().get(0);
			if (overlay != null) overlay.removeFromMap();
			WalkingOverlay newof = new WalkingOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(newof);
			overlay = newof;
			newof.setData(((WalkingRouteResult) result).getRouteLines().get(0));
			newof.addToMap();
			newof.zoomToSpan();
		}
	}

	/**
	 * The three route overlay subclasses differ only in their base class. Each one replaces the
	 * library's start and end markers with the app's icon_st and icon_en drawables.
	 */
	private class DrivingOverlay extends DrivingRouteOverlay {

		public DrivingOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	private class WalkingOverlay extends WalkingRouteOverlay {

		public WalkingOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	private class TransitOverlay extends TransitRouteOverlay {

		public TransitOverlay(BaiduMap map) {
			super(map);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// Closes any open info window when the map is tapped.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void release() {
		// Destroys the search made by attach; routeSearch is null until attach has run.
		routeSearch.destroy();
	}

	@Override
	public void detach() {
		
	}

	/**
	 * city is used only by transit searches, including retries from suggestions.
	 */
	public void setCity(String city) {
		this.city = city;		
	}
	public String getCity() {
		return city;		
	}

}
