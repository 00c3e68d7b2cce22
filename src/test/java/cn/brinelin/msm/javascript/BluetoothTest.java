package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PhoneTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import start.Screen;

/** J35: $phone.openBluetooth, the device list, the link to the chosen device, a line each way, closing. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

	/**
	 * Depth-first search returning the first ListView, or null when there is none.
	 */
	private static ListView list(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView found = list(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void chooseADeviceConnectSendAndClose() throws Exception {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// The adapter is enabled and the bonded printer set before the start, so the device list
		// can show the printer.
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("printer");
		shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
		Screen screen = start("bluetooth");
		try {
			screen.await("Search");
			// Sending before any link only shows a toast.
			screen.click("Send");
			assertEquals("请先连接蓝牙设备", ShadowToast.getTextOfLatestToast());
			screen.click("Search");
			assertEquals("DeviceListActivity", screen.top().getClass().getSimpleName());
			// A row reads name, newline, address; print shows the newline escaped.
			assertTrue(screen.print(), screen.print().contains("\"printer\\n00:11:22:33:44:55\""));
			ListView devices = list(screen.top().getWindow().getDecorView());
			devices.performItemClick(devices.getChildAt(0), 0, 0);
			screen.settle();
			assertTrue(screen.print(), screen.await("\"open 1\"").contains("\"open 1\""));
			// Robolectric's shadow device keeps the socket it handed out in a static field.
			BluetoothSocket link = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
			// Writing to the input feeder acts as the device sending "hello".
			shadowOf(link).getInputStreamFeeder().write("hello".getBytes("UTF-8"));
			assertTrue(screen.print(), screen.await("\"got hello\"").contains("\"got hello\""));
			screen.click("Send");
			assertEquals("发送成功_hi", ShadowToast.getTextOfLatestToast());
			byte[] sent = new byte[2];
			// Exactly the two bytes of "hi" must have reached the device.
			assertEquals(2, shadowOf(link).getOutputStreamSink().read(sent));
			assertEquals("hi", new String(sent, "UTF-8"));
			screen.click("Close");
			assertTrue(screen.print(), screen.print().contains("\"closed\""));
		} finally {
			screen.stop();
		}
	}
}
