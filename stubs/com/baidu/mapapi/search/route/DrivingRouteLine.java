// Stand-in for Baidu map SDK's com.baidu.mapapi.search.route.DrivingRouteLine: a driving route, its steps and way points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {
	public static class DrivingStep extends RouteStep {
		private int direction;
		private String instructions;
		private RouteNode entrance;
		private String entranceInstructions;
		private RouteNode exit;
		private String exitInstructions;
		private int numTurns;

		public int getDirection() {
			return direction;
		}

		public String getInstructions() {
			return instructions;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public String getEntranceInstructions() {
			return entranceInstructions;
		}

		public RouteNode getExit() {
			return exit;
		}

		public String getExitInstructions() {
			return exitInstructions;
		}

		public int getNumTurns() {
			return numTurns;
		}
	}

	private boolean supportTraffic;
	private List<RouteNode> wayPoints;

	public boolean isSupportTraffic() {
		return supportTraffic;
	}

	public List<RouteNode> getWayPoints() {
		return wayPoints;
	}
}
