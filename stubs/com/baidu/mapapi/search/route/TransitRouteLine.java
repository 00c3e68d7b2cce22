// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.TransitRouteLine: a transit route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	public static class TransitStep extends RouteStep {
		public enum TransitRouteStepType {
			BUSLINE,
			SUBWAY,
			WALKING
		}

		private TransitRouteStepType stepType;
		private String instructions;
		private RouteNode entrance;
		private RouteNode exit;
		private VehicleInfo vehicleInfo;

		public TransitRouteStepType getStepType() {
			return stepType;
		}

		public String getInstructions() {
			return instructions;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}

		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}
	}
}
