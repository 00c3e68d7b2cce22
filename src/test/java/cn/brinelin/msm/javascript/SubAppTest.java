package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppConfig;
import cn.brinelin.msm.Wait;
import start.Screen;

/** J25: $phone.openMain starts the sub-app of a tenant, $page.logout ends its session, switchServer stores the tenant's server. */
@RunWith(RobolectricTestRunner.class)
public class SubAppTest {

	@Test
	public void openMainStartsTheTenantsAppAndLogoutEndsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Screen screen = new Screen().start(new File("src/test/resources/pages/j25"));
		try {
			screen.await("Sub app");
			screen.click("Sub app");
			assertTrue(screen.await("Sub app home"), screen.print().contains("Sub app home"));
			// The tenant's resources are unpacked under the files folder, in default/res/T1.
			assertTrue(new File(app.getFilesDir(), "default/res/T1/t.txt").isFile());
			SharedPreferences user = app.getSharedPreferences("userinfo", 0);
			assertTrue(user.getBoolean("islogin", false));
			screen.click("Log out");
			// The default of true makes this fail unless logout writes false explicitly.
			assertFalse(user.getBoolean("islogin", true));
			// After logout the sub-app's home stays shown, with no dialog over it.
			assertTrue(screen.print(), screen.print().contains("Sub app home") && !screen.print().contains("== dialog"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void switchServerStoresTheServerOnlyForItsTenant() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Stored before the program starts; the server key is this code plus "mana", here
		// "lianyungangmana".
		app.getSharedPreferences("userinfo", 0).edit().putString("ecode", "lianyungang").commit();
		Screen screen = new Screen().start(new File("src/test/resources/pages/j25"));
		try {
			screen.await("Switch");
			screen.click("Switch");
			screen.click("确定");
			assertEquals("http://127.0.0.1:1", app.getSharedPreferences("config", 0).getString("lianyungangmana", null));
			// The static tenant code changes as well as the stored server.
			assertEquals("A2", AppConfig.tenantCode);
		} finally {
			screen.stop();
		}
	}
}
