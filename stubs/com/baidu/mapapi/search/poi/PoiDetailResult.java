// Stand-in for Baidu map SDK's com.baidu.mapapi.search.poi.PoiDetailResult: the details of one POI.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Nothing sets these fields, so every getter gives null or zero, unlike the SDK, which fills them
 * from the server's reply.
 */
public class PoiDetailResult extends SearchResult {
	private String name;
	private String address;
	private LatLng location;
	private String telephone;
	private String uid;
	private String tag;
	private String type;
	private String detailUrl;
	private double price;
	private String shopHours;
	private double overallRating;
	private double tasteRating;
	private double serviceRating;
	private double environmentRating;
	private double facilityRating;
	private double hygieneRating;
	private double technologyRating;
	private int imageNum;
	private int grouponNum;
	private int commentNum;
	private int favoriteNum;
	private int checkinNum;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getUid() {
		return uid;
	}

	public String getTag() {
		return tag;
	}

	public String getType() {
		return type;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public double getPrice() {
		return price;
	}

	public String getShopHours() {
		return shopHours;
	}

	public double getOverallRating() {
		return overallRating;
	}

	public double getTasteRating() {
		return tasteRating;
	}

	public double getServiceRating() {
		return serviceRating;
	}

	public double getEnvironmentRating() {
		return environmentRating;
	}

	public double getFacilityRating() {
		return facilityRating;
	}

	public double getHygieneRating() {
		return hygieneRating;
	}

	public double getTechnologyRating() {
		return technologyRating;
	}

	public int getImageNum() {
		return imageNum;
	}

	public int getGrouponNum() {
		return grouponNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public int getCheckinNum() {
		return checkinNum;
	}
}
