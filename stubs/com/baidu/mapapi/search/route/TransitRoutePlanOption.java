// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.TransitRoutePlanOption: the ends of a transit route request.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
	public enum TransitPolicy {
		EBUS_TIME_FIRST,
		EBUS_TRANSFER_FIRST,
		EBUS_WALK_FIRST,
		EBUS_NO_SUBWAY
	}

	String city;
	TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;

	public TransitRoutePlanOption city(String city) {
		this.city = city;
		return this;
	}

	public TransitRoutePlanOption policy(TransitPolicy policy) {
		this.policy = policy;
		return this;
	}

	PlanNode from;
	PlanNode to;

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
