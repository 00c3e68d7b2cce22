package cn.brinelin.msm.javascript;

import static cn.brinelin.msm.javascript.PhoneTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Screen;

/** $phone's TCP socket, Wi-Fi scan, network check and self-check, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNetTest {

	/** J36: a socket to a server the test opens on this machine: open, a line each way, close. */
	@Test
	public void socketTalksToALocalServer() throws Exception {
		// Port 0 lets the system choose a free port; the backlog is 1 and only the loopback
		// address listens.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final StringBuilder heard = new StringBuilder();
		// Answers "pong " plus each line until the app closes its end, when readLine returns null.
		Thread peer = new Thread(() -> {
			try (Socket client = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
				PrintWriter out = new PrintWriter(client.getOutputStream(), true);
				String line;
				while ((line = in.readLine()) != null) {
					heard.append(line);
					out.println("pong " + line);
				}
			} catch (Exception e) {
				// A failure lands in heard, so the final assert shows it instead of "ping".
				heard.append(e);
			}
		});
		peer.start();
		// The page takes the server's port from imag_params.
		RuntimeEnvironment.getApplication().getSharedPreferences("imag_params", 0).edit()
				.putString("port", String.valueOf(server.getLocalPort())).commit();
		Screen screen = start("net");
		try {
			screen.await("Connect");
			screen.click("Connect");
			assertTrue(screen.print(), screen.await("\"open 1\"").contains("\"open 1\""));
			screen.click("Send");
			assertTrue(screen.print(), screen.await("\"got pong ping\"").contains("\"got pong ping\""));
			screen.click("Close");
			assertTrue(screen.print(), screen.print().contains("\"closed "));
			// Close ends the peer's loop; the wait is bounded at 5 seconds.
			peer.join(5000);
			assertEquals("ping", heard.toString());
		} finally {
			screen.stop();
			// Closing the server also unblocks accept if no connection ever came.
			server.close();
		}
	}

	/** J37: the Wi-Fi scan's networks, the network and address checks, and the self-check's report. */
	@Test
	public void wifiScanNetworkCheckAndSelfCheck() throws Exception {
		// A connected MOBILE network, for the network check and the self-check's first line.
		PhoneTest.mobileNetwork();
		ScanResult wifi = new ScanResult();
		wifi.SSID = "home";
		wifi.BSSID = "00:11:22:33:44:55";
		wifi.level = -40;
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(wifi));
		Screen screen = start("net");
		try {
			screen.await("Wifi");
			screen.click("Wifi");
			assertTrue(screen.print(), screen.print().contains("\"1 home 00:11:22:33:44:55 -40\""));
			screen.click("Net");
			assertTrue(screen.print(), screen.print().contains("\"net true true false\""));
			screen.click("Check");
			// "\\n" in Java source is a backslash and an n, since the print shows the newline
			// escaped.
			assertTrue(screen.print(), screen.print().contains("\"网络：已连接（MOBILE）\\n服务器："));
			assertTrue(screen.print(), screen.print().contains("\\n会话：已登录\""));
		} finally {
			screen.stop();
		}
	}
}
