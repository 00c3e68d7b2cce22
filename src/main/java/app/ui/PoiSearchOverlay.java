/*
 * Runs a point-of-interest search when attached and draws the results on the host map. attach
 * creates a PoiSearch with this object as its listener. Depending on searchMode, it searches a
 * city for keyword or searches near center within radius; any other mode sends no search.
 * onGetPoiResult replaces the previous results layer, sends marker clicks first to it and then to
 * the host's listener, and zooms to fit. Tapping a result starts a detail search whose answer
 * onGetPoiDetailResult shows as a toast, and release destroys the search object that attach
 * created.
 */
package app.ui;

import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import app.location.LatLonParser;
import util.StringUtils;

/**
 * POI检索
 */
public class PoiSearchOverlay extends Overlay implements OnGetPoiSearchResultListener
{
	
	private PoiSearch poiSearch;

	/**
	 * 城市
	 */
	private String city;
	
	/**
	 * 关键词
	 */
	private String keyword;
	
	/**
	 * 搜索模式
	 * nearby
	 * inCity
	 */
	private String searchMode;
	
	private int radius;
	
	private LatLonParser center;

	/**
	 * No code here changes this value, so city searches ask for the first page of results.
	 */
	private int pageNum = 0;
	
	private PoiOverlay poiOverlay;
	
	// --------------------

	@Override
	public void jsConstructor() 
	{
		super.jsConstructor();
		setupDefaults();
	}
	
	private void setupDefaults()
	{
		
	}
	
	@Override
	public void attach() 
	{
		// 初始化搜索模块，注册事件监听
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		// 1.判断数据  
		if ("inCity".equalsIgnoreCase(searchMode)) {
			// 2.发起POI检索。
			poiSearch.searchInCity((new PoiCitySearchOption())
					.city(this.city)
					.keyword(this.keyword)
					.pageNum(pageNum));
		} else if ("nearby".equalsIgnoreCase(searchMode)) {
			// 搜索
			LatLng curLL = center.toLatLng();
			
			// center has no default, so nearby mode needs setCenter first; radius stays 0 unless
			// setRadius accepted a value.
			PoiNearbySearchOption option = new PoiNearbySearchOption()
					.keyword(keyword)
					.location(curLL)
					.radius(this.radius);
			
			poiSearch.searchNearby(option);
		}
	}
	
	@Override
	public String getClassName()
	{
		return "POIOverlay";
	}

	public String getCity() {
		return city;
	}

	/**
	 * 设置当前城市
	 * @param city 城市
	 */
	public void setCity(String city) {
		if (StringUtils.isNotEmpty(city)) {
			this.city = city;
		}
	}

	public String getSearchMode() {
		return searchMode;
	}

	/**
	 * 设置搜索模式
	 * 
	 * "nearby": 以中心点为周边搜索
	 * "inCity": 在城里搜索
	 * 
	 * @param searchMode 搜索模式
	 */
	public void setSearchMode(String searchMode) {
		if (StringUtils.isNotEmpty(searchMode)) {
			this.searchMode = searchMode;
		}
	}

	public String getKeyword() {
		return keyword;
	}
	
	/**
	 * 设置关键词
	 * @param keyword 关键词
	 */
	public void setKeyword(String keyword) {
		// Unlike the other setters, a null or empty keyword is stored as given.
		this.keyword = keyword;
	}

	public int getRadius() {
		return radius;
	}

	/**
	 * 周边搜索的半径
	 * @param radius 半径
	 */
	public void setRadius(String radius) {
		// The value is parsed as a double and then cast, which drops any fraction; text that fails
		// isNumeric leaves radius unchanged.
		if (StringUtils.isNumeric(radius)) {
			this.radius = (int)Double.parseDouble(radius);
		}
	}
	
	/**
	 * @return [latitude, longitude]
	 */
	public String[] getCenterParts() {
		// center has no default value, so setCenter must have run first.
		return this.center.asArray();
	}

	/**
	 * 中心点，当searchMode="nearby"时有效
	 * 
	 * @param center 经纬度 例如：'39.8356777,114.378811' ==> [latitude, longitude]
	 */
	public void setCenter(String center) {
		if (StringUtils.isNotEmpty(center)) {
			this.center = new LatLonParser(center);
		}
	}

	// ---------------------------
	
    @Override
    public void onGetPoiDetailResult(PoiDetailResult result)
    {
        // Any error, including no match, shows the same not-found toast.
        if (result.error != SearchResult.ERRORNO.NO_ERROR)
        {
            Toast.makeText(getContext(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(getContext(), result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 处理POI检索结果
     */
    @Override
    public void onGetPoiResult(PoiResult result)
    {
        // A null result or no match changes nothing, so the previous results stay on the map.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)
        {
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR)
        {
        	// 清空原图层
        	if (poiOverlay != null) {
        		// The old layer's markers are removed before the new layer takes its place, so
        		// results do not stack up.
        		poiOverlay.removeFromMap();
        	}
        	// 创建POI图层对象。（PoiOverlay是继承自OverlayManager。）
        	final PoiOverlay overlay = new PoiMarkerOverlay(baiduMap);
        	poiOverlay = overlay;
        	// 地图点击事件管理
        	// Markers the POI overlay does not own go to the map's script click handlers.
        	baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
        		@Override
        		public boolean onMarkerClick(Marker marker) {
        			// The results layer gets the click first; the host's listener is asked only
        			// when the layer declines, and with no host the click counts as unhandled.
        			return overlay.onMarkerClick(marker)
        				|| (host != null && host.getMarkerClickListener().onMarkerClick(marker));
        		}
        	});
        	// 清空图层，并填充数据
            overlay.setData(result);
            // 添加到地图
            overlay.addToMap();
            // Fits the map view around the markers just added.
            overlay.zoomToSpan();
            return;
        }
        // For suggested cities X and Y the toast reads "在X,Y,找到结果", with a comma after each city;
        // other error codes show nothing.
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)
        {

            // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
            String strInfo = "在";
            for (CityInfo cityInfo : result.getSuggestCityList())
            {
                strInfo += cityInfo.city;
                strInfo += ",";
            }
            strInfo += "找到结果";
            Toast.makeText(page.getContext(), strInfo
            		, Toast.LENGTH_LONG).show();
        }
    }
	
	// -----------------------

	@Override
	public void release() 
	{
		// 释放资源
		poiSearch.destroy();
	}

	/**
	 * The results layer is not removed here and stays until a new result replaces it.
	 */
	@Override
	public void detach() 
	{
		
	}
	
    /**
     * 自定义的PoiOverlay，点击时检索POI详情
     */
    private class PoiMarkerOverlay extends PoiOverlay
    {

        public PoiMarkerOverlay(BaiduMap baiduMap)
        {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index)
        {
            // After the parent handling runs, index selects the tapped entry from the current
            // result's list, and its uid drives a detail search answered in onGetPoiDetailResult.
            super.onPoiClick(index);
            PoiInfo poi = getPoiResult().getAllPoi().get(index);
            poiSearch.searchPoiDetail((new PoiDetailSearchOption())
            		.poiUid(poi.uid));
            return true;
        }
    }
	
}
