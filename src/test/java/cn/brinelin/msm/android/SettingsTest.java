package cn.brinelin.msm.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import app.ui.AppConfig;
import app.util.FileLogger;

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
			screen.await("About");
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

	@Test
	public void checkingForAnUpdateOnTheVpnScreenShowsTheServersReply() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/j24"));
		try {
			screen.await("About");
			// the start opens this screen only for a user id that nothing sets here: it is opened as the start would,
			// on a network that has a name as a device's has
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(wifi);
			Activity vpn = Robolectric.buildActivity(VpnActivity.class).setup().get();
			vpn.findViewById(R.id.checkTx).performClick();
			long end = System.currentTimeMillis() + 20000;
			while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).contains("<homeUrl>"));
		} finally {
			screen.stop();
		}
	}

	@Test
	public void shakingATabPageInTestModeOpensTheAppSettings() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Screen screen = new Screen().start(new File("src/test/resources/pages/j24"));
		AppConfig.verbose = true;
		try {
			screen.await("Tabs");
			screen.click("Tabs");
			screen.await("tab body");
			for (float x : new float[] { 0, 100 }) {
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 0 }).build());
				Thread.sleep(100);
			}
			screen.settle();
			assertTrue(screen.print(), screen.top() instanceof cn.brinelin.msm.application.SettingActivity);
			tap(screen, "记录日志");
			assertTrue(FileLogger.enabled);
			tap(screen, "关于");
			assertTrue(screen.print(), screen.top() instanceof AboutActivity);
		} finally {
			AppConfig.verbose = false;
			screen.stop();
		}
	}

	/** Taps the preference row with the title, as a tap on the settings list does. */
	private static void tap(Screen screen, String title) throws Exception {
		ListView list = ((PreferenceActivity) screen.top()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(String.valueOf(((Preference) list.getAdapter().getItem(i)).getTitle()))) {
				list.performItemClick(null, i, list.getAdapter().getItemId(i));
			}
		}
		screen.settle();
	}
}
