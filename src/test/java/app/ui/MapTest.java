package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import app.bridge.StorageTest;
import start.Screen;

/**
 * J44: a page's map takes an overlay of every type, measures with real geometry, hears from the
 * geocoder that Baidu's server can't be reached, hands navigation to Baidu's map app, and shows
 * where the phone is.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void mapShowsOverlaysGeometrySearchAndNavigates() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/map"));
		try {
			String shown = screen.await("geocode ");
			assertTrue(shown, shown.contains("\"overlays 16 then false, marker Office\""));
			assertTrue(shown, shown.contains("\"distance 111319 circle true polygon true/false nearest 0,1\""));
			assertTrue(shown, shown.contains("\"geocode NETWORK_ERROR\""));
			screen.click("Navigate");
			Intent navi = screen.external.get(screen.external.size() - 1);
			assertEquals("com.baidu.BaiduMap", navi.getPackage());
			assertTrue(navi.getDataString(), navi.getDataString().contains("origin=latlng:31.86,117.28"));

			screen.click("Locate");
			// one phone, one fix, whichever context asked the location service
			for (Context context : new Context[] { screen.top(), RuntimeEnvironment.getApplication() }) {
				ShadowLocationManager gps = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
				gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
				Location fix = new Location(LocationManager.GPS_PROVIDER);
				fix.setLatitude(31.52);
				fix.setLongitude(117.22);
				fix.setTime(System.currentTimeMillis());
				gps.simulateLocation(fix);
			}
			screen.settle();
			assertTrue(screen.print(), screen.print().contains("\"located 31.5,117.2\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void twoMapsEachTakeOnlyTheirOwnOverlays() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/map2"));
		try {
			String shown = screen.await("first ");
			assertTrue(shown, shown.contains("\"first true/false second false/true\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void markerAndLocationOverlaysKeepWhatTheyAreGiven() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/i30b-map"));
		try {
			String shown = screen.await("marker ");
			assertTrue(shown, shown.contains("\"marker true/false then true location true\""));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void locationShareWithoutLocationLeavesScriptRunning() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/map2"));
		try {
			screen.await("first ");
			screen.click("Share");
			assertTrue(screen.print(), screen.print().contains("\"share asked\""));
		} finally {
			screen.stop();
		}
	}
}
