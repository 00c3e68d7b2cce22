package cn.brinelin.msm.location;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.IBinder;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import cn.brinelin.msm.application.MSMApplication;
import cn.brinelin.msm.application.Version;

import util.StringUtils;
import app.util.FileDownloader;
import app.util.LogUtil;

/**
 * Background location reporting. Each start (from the script service, the repeating alarm or the
 * boot receiver) takes one fix, without prompting the user, and posts it to the record URL. The
 * mode ("provider") and "recordUrl" come from the script service's settings, or else from the
 * version document.
 */
public class LocationService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BootReceiver.started = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Settings stored by the script service ("config" preferences) come before the version's.
		SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
		Version version = ((MSMApplication) getApplication()).getVersion();
		final String recordUrl = config.getString("recordUrl",
				version == null ? null : version.getRecordUrl());
		String mode = config.getString("provider", version == null ? null : version.getProvider());
		LocationProvider provider = new LocationProvider(this, mode, this, true);
		provider.startLocating(new LocationCallback() {
			public void onLocated(Location location, String time, int satellites, double latitude,
					double longitude) {
				record(recordUrl, location, time, satellites);
			}

			public void onFailure(String time, int satellites) {
				LogUtil.info(LocationService.this, "定位失败-" + time);
			}
		});
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		BootReceiver.started = false;
		super.onDestroy();
	}

	private void record(final String recordUrl, Location location, String time, int satellites) {
		if (StringUtils.isEmpty(recordUrl)) {
			return;
		}
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("latitude", String.valueOf(location.getLatitude())));
		params.add(new BasicNameValuePair("longitude", String.valueOf(location.getLongitude())));
		params.add(new BasicNameValuePair("time", time));
		params.add(new BasicNameValuePair("source", location.getProvider()));
		params.add(new BasicNameValuePair("count", String.valueOf(satellites)));
		new Thread(new Runnable() {
			public void run() {
				try {
					FileDownloader.post(LocationService.this, recordUrl,
							new UrlEncodedFormEntity(params, "utf-8"));
				} catch (Exception e) {
					LogUtil.logException(LocationService.this, e);
				}
			}
		}).start();
	}
}
