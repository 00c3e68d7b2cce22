package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.brinelin.msm.Wait;
import cn.fingersoft.liuan.liuan0001.R;
import start.Screen;

/** J24: the server settings screen stores the addresses that the start reads; the about screen shows the version's text. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void serverSettingsAreStoredAndAboutShowsTheVersionText() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j24"));
		try {
			Wait.until(screen, "About");
			screen.click("About");
			assertTrue(screen.print(), screen.top() instanceof AboutActivity && screen.print().contains("About these pages"));
			screen.top().finish();
			screen.settle();
			screen.click("Server");
			assertTrue(screen.print(), screen.top() instanceof SettingActivity);
			((EditText) screen.top().findViewById(R.id.manaurlhomeEt)).setText("http://127.0.0.1:1/home.xml");
			((EditText) screen.top().findViewById(R.id.manaurlresEt)).setText("http://127.0.0.1:1/res.xml");
			screen.click("确定");
			assertTrue(screen.print(), screen.print().contains("保存成功，请重启程序。"));
			SharedPreferences setting = screen.top().getSharedPreferences("setting", 0);
			assertEquals("http://127.0.0.1:1/home.xml", setting.getString("home_url", null));
			assertEquals("http://127.0.0.1:1/res.xml", setting.getString("res_url", null));
		} finally {
			screen.stop();
		}
	}
}
