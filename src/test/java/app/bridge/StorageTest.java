package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppConfig;

import start.Screen;

/** J40: a page script keeps items in local, session and global storage and reads them back. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	@Test
	public void pageStoresAndReadsItemsInEachStorage() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/storage"));
		try {
			// Waits on the prefix only, so a wrong value fails the next check with the screen in
			// the message.
			String shown = screen.await("local ");
			assertTrue(shown, shown.contains("\"local Li 7 2 n; session one; global all 1\""));
			// the tenant's file, which the caller card reads too
			assertEquals("7", RuntimeEnvironment.getApplication().getSharedPreferences("localstorage" + AppConfig.tenantCode, 0)
					.getString("n", null));
		} finally {
			screen.stop();
		}
	}

}
