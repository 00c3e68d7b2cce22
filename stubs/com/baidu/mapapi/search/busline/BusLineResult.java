// Stand-in for Baidu map SDK's com.baidu.mapapi.search.busline.BusLineResult: a bus line with its stations and steps.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Date;
import java.util.List;

/**
 * Nothing sets these fields, so getters give null, zero or false, unlike the SDK's server-filled
 * result.
 */
public class BusLineResult extends SearchResult {
	public static class BusStation extends RouteNode {
	}

	public static class BusStep extends RouteStep {
	}

	private String busLineName;
	private String busCompany;
	private Date startTime;
	private Date endTime;
	private boolean monthTicket;
	private String uid;
	private List<BusStation> stations;
	private List<BusStep> steps;

	public String getBusLineName() {
		return busLineName;
	}

	public String getBusCompany() {
		return busCompany;
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public boolean isMonthTicket() {
		return monthTicket;
	}

	public String getUid() {
		return uid;
	}

	public List<BusStation> getStations() {
		return stations;
	}

	public List<BusStep> getSteps() {
		return steps;
	}
}
