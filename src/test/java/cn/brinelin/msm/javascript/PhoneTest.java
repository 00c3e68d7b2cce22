package cn.brinelin.msm.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import start.Screen;

/** $phone device jobs, each from the program's start with a page whose script drives it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	/**
	 * Relative to the working directory, the module's root when tests run.
	 */
	static Screen start(String folder) throws Exception {
		return new Screen().start(new File("src/test/resources/pages/" + folder));
	}

	/** A GPRS connection, named as a phone names it. */
	static void mobileNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		// Subtype 1 is TelephonyManager.NETWORK_TYPE_GPRS, which the device info shows as "2g".
		NetworkInfo gprs = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 1, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection, since NetworkInfo has no public setter; the
		// self-check prints it.
		ReflectionHelpers.setField(gprs, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(gprs);
	}

	/** J26 device info with the operator told from the SIM's IMSI and the client version; J42 md5 of a file and XML to JSON. */
	@Test
	public void infoMd5AndXmlToJson() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The page prints the operator it derives from this IMSI as CU.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		mobileNetwork();
		File file = File.createTempFile("md5", ".txt");
		Files.write(file.toPath(), "hello".getBytes("UTF-8"));
		// The page finds the file to hash through imag_params.
		app.getSharedPreferences("imag_params", 0).edit().putString("file", file.getPath()).commit();
		Screen screen = start("phone");
		try {
			String shown = screen.await("json");
			assertTrue(shown, shown.contains("\"android sdk 15 mdpi 320 imsi 460011234567890 CU 2g client 1\""));
			// 5d41402abc4b2a76b9719d911017c592 is the MD5 of the five bytes "hello" written above.
			assertTrue(shown, shown.contains("\"md5 5d41402abc4b2a76b9719d911017c592 missing []\""));
			assertTrue(shown, shown.contains("\"json {\"a\":{\"x\":\"1\",\"b\":[\"t\",\"u\"],\"c\":\"\"}} bad null\""));
		} finally {
			screen.stop();
		}
	}
}
