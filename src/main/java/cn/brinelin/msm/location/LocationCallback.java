package cn.brinelin.msm.location;

import android.location.Location;

/**
 * Receives the outcome of one LocationProvider run.
 */
public interface LocationCallback {

	/** A fix; latitude and longitude are the raw values before conversion (0 for GPS fixes). */
	void onLocated(Location location, String time, int satellites, double latitude, double longitude);

	void onFailure(String time, int satellites);
}
