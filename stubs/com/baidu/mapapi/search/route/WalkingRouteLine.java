// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.WalkingRouteLine: a walking route and its steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	public static class WalkingStep extends RouteStep {
		private int direction;
		private String instructions;
		private RouteNode entrance;
		private String entranceInstructions;
		private RouteNode exit;
		private String exitInstructions;

		public int getDirection() {
			return direction;
		}

		public String getInstructions() {
			return instructions;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public String getEntraceInstructions() {
			return entranceInstructions;
		}

		public RouteNode getExit() {
			return exit;
		}

		public String getExitInstructions() {
			return exitInstructions;
		}
	}
}
