package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bridge.StorageTest;
import start.Screen;

/**
 * J44: a page's map takes an overlay of every type, measures with real geometry, hears from the
 * geocoder that Baidu's server can't be reached, and hands navigation to Baidu's map app.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Test
	public void mapShowsOverlaysGeometrySearchAndNavigates() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/map"));
		try {
			String shown = StorageTest.show(screen, "geocode ");
			assertTrue(shown, shown.contains("\"overlays 16 then false, marker Office\""));
			assertTrue(shown, shown.contains("\"distance 111319 circle true polygon true/false nearest 0,1\""));
			assertTrue(shown, shown.contains("\"geocode NETWORK_ERROR\""));
			screen.click("Navigate");
			Intent navi = screen.external.get(screen.external.size() - 1);
			assertEquals("com.baidu.BaiduMap", navi.getPackage());
			assertTrue(navi.getDataString(), navi.getDataString().contains("origin=latlng:31.86,117.28"));
		} finally {
			screen.stop();
		}
	}
}
