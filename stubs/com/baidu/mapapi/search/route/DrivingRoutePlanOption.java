// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.DrivingRoutePlanOption: the ends of a driving route request.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	public enum DrivingPolicy {
		ECAR_TIME_FIRST,
		ECAR_DIS_FIRST,
		ECAR_FEE_FIRST,
		ECAR_AVOID_JAM
	}

	DrivingPolicy policy = DrivingPolicy.ECAR_TIME_FIRST;

	public DrivingRoutePlanOption policy(DrivingPolicy policy) {
		this.policy = policy;
		return this;
	}

	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
