// Stand-in for Baidu location SDK's com.baidu.location.LocationClient: hands the fixes of Android's own LocationManager to its listeners, as its options ask.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location fix) {
			if (option.scanSpan < 1000) {
				manager.removeUpdates(this);
			}
			deliver(fix);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Takes effect at once on a started client. */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			manager.removeUpdates(updates);
			locate();
		}
	}

	public void start() {
		if (!started) {
			started = true;
			locate();
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now: 0 when asked, 1 when the client isn't started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		locate();
		return 0;
	}

	/**
	 * A fixed text, where Baidu's client returns its SDK version number.
	 */
	public String getVersion() {
		return "Android LocationManager";
	}

	/**
	 * The freshest last known fix goes out at once; with a scan span of a second or more, fixes
	 * then follow at that span. With a shorter span, the first new fix is awaited only when none
	 * is known.
	 */
	private void locate() {
		String[] providers = option.openGps
				? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
				: new String[] {LocationManager.NETWORK_PROVIDER};
		Location last = null;
		for (String provider : providers) {
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null && (last == null || fix.getTime() > last.getTime())) {
					last = fix;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// No permission, or no such provider: no fix from it.
			}
		}
		if (last != null) {
			final Location fix = last;
			handler.post(() -> deliver(fix));
		}
		if (option.scanSpan >= 1000 || last == null) {
			for (String provider : providers) {
				try {
					manager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0, updates,
							Looper.getMainLooper());
				} catch (SecurityException | IllegalArgumentException e) {
					// No permission, or no such provider: no fixes from it.
				}
			}
		}
	}

	private void deliver(Location fix) {
		if (!started) {
			return;
		}
		double latitude = fix.getLatitude(), longitude = fix.getLongitude();
		String coorType = "wgs84";
		// A "gcj02" or "bd09" type still gets WGS-84 here, though Baidu's client converts to
		// either.
		if ("bd09ll".equalsIgnoreCase(option.coorType)) {
			LatLng converted = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
					.coord(new LatLng(latitude, longitude)).convert();
			latitude = converted.latitude;
			longitude = converted.longitude;
			coorType = "bd09ll";
		}
		BDLocation location = new BDLocation(fix, latitude, longitude, coorType);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}
}
