package cn.brinelin.msm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.ui.AppConfig;
import cn.brinelin.msm.javascript.JsHttpTest;
import start.Screen;

/** J50: an incoming (or outgoing) call shows the caller card that the page's stored script looks up. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

	@Test
	public void ringingShowsTheCallerCardAndIdleTakesItAway() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/callcard"));
		try {
			JsHttpTest.await(screen, "\"caller cards on\"");
			Application app = RuntimeEnvironment.getApplication();
			while (shadowOf(app).getNextStartedService() != null) {
				// the services of the start
			}
			TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
			app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("incoming_number", "5550100"));
			screen.settle();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(CallService.class.getName(), started.getComponent().getClassName());
			ServiceController<CallService> card = Robolectric.buildService(CallService.class, started).create();
			ShadowWindowManagerImpl window = Shadow.extract(card.get().getSystemService(Context.WINDOW_SERVICE));
			List<View> windows = window.getViews();
			View shown = windows.get(windows.size() - 1);
			assertEquals("Ann Lee|Buyer|Sales|Acme|", texts(shown, new StringBuilder()).toString());

			shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
			app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
			screen.settle();
			assertEquals(CallService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
			card.destroy();
			assertFalse(window.getViews().contains(shown));

			app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
			screen.settle();
			started = shadowOf(app).getNextStartedService();
			card = Robolectric.buildService(CallService.class, started).create();
			windows = window.getViews();
			assertEquals("Ann Lee|Buyer|Sales|Acme|", texts(windows.get(windows.size() - 1), new StringBuilder()).toString());
		} finally {
			screen.stop();
		}
	}

	/** With a duration set, the card takes itself away when that time is up. */
	@Test
	public void theCallerCardGoesAwayAfterTheSetDuration() throws Exception {
		Screen screen = new Screen().start(new File("src/test/resources/pages/callcard"));
		try {
			JsHttpTest.await(screen, "\"caller cards on\"");
			Application app = RuntimeEnvironment.getApplication();
			app.getSharedPreferences("localstorage" + AppConfig.tenantCode, 0).edit().putString("duration", "200").commit();
			app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "5550100"));
			screen.settle();
			Intent started = shadowOf(app).getNextStartedService();
			while (!CallService.class.getName().equals(started.getComponent().getClassName())) {
				started = shadowOf(app).getNextStartedService();
			}
			CallService card = Robolectric.buildService(CallService.class, started).create().get();
			ShadowWindowManagerImpl window = Shadow.extract(card.getSystemService(Context.WINDOW_SERVICE));
			View shown = window.getViews().get(window.getViews().size() - 1);
			Thread.sleep(1000);
			screen.settle();
			assertFalse(window.getViews().contains(shown));
		} finally {
			screen.stop();
		}
	}

	private static StringBuilder texts(View view, StringBuilder out) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}
}
