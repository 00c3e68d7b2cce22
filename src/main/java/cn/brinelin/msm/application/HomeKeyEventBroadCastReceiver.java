/*
 * Reacts to the close-system-dialogs broadcast the platform sends when Home is pressed or held,
 * and tells the two apart by its reason extra. A short press removes the floating button window,
 * marks the application as having gone home, then runs the current page's error script. A long
 * press runs the page's resume script instead. Scripts run against the page held by the first
 * activity in ActivityStack.
 */
package cn.brinelin.msm.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;

import util.StringUtils;

import app.ui.Page;

import app.util.ActivityStack;
import app.util.ErrorDialogs;

public class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
	static final String SYSTEM_REASON = "reason";
	static final String SYSTEM_HOME_KEY = "homekey";// 按下home键
	static final String SYSTEM_RECENT_APPS = "recentapps";// 长按home键值

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(SYSTEM_REASON);
			if (reason != null) {
				if (reason.equals(SYSTEM_HOME_KEY)) {
					WindowManager wm = (WindowManager) context
							.getSystemService(Context.WINDOW_SERVICE);
					MSMApplication application = (MSMApplication) context
							.getApplicationContext();
					FloatView myFV = application.getMyFV();
					// removeViewImmediate throws when the view is not attached to the window
					// manager; the catch swallows that, and setHomeFlag is then skipped.
					try {
						if (null != wm && myFV != null) {
							wm.removeViewImmediate(myFV);
						}
						application.setHomeFlag(true);
					} catch (Exception e) {
					}
					// 短按HOME键
					evaluateString(reason);
				} else if (reason.equals(SYSTEM_RECENT_APPS)) {
					// 长按HOME键
					evaluateString(reason);
				}
			}
		}
	}

	private void evaluateString(String reason) {
		Activity activity = ActivityStack.activities.get(0);
		Page page = null;
		if (activity instanceof PageView) {
			page = ((PageView) activity).getPage();
		} else if (activity instanceof TabView) {
			page = ((TabView) activity).getPage();
		}
		if (page != null) {
			if (page.getPageTarget() != null) {
				// Each script is run under a source name, onHomeDown or onLongHomeDown, and any
				// error it raises is shown through ErrorDialogs.
				if (reason.equals(SYSTEM_HOME_KEY)) {
					String script = page.getPageTarget().getErrorScript();
					if (StringUtils.isNotEmpty(script)) {
						try {
							page.getPageCallback().evaluateString(
									page,
									script,
									"onHomeDown", 0, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else {
					String script = page.getPageTarget().getResumeScript();
					if (StringUtils.isNotEmpty(script)) {
						try {
							page.getPageCallback().evaluateString(
									page,
									script,
									"onLongHomeDown", 0, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				}
			}
		}
	}
}
