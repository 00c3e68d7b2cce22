/*
 * Keeps a process-wide, ordered list of live activities so the app can reach the newest one, or
 * finish all of them and kill its own process.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * activity 堆栈管理，用于结束所有 activity 并退出应用
 */

public class ActivityStack {

	/**
	 * addActivity appends, so the last element is the most recently added activity.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void finishAll() {
		Log.i("activityList", activities.size() + "---");
		for (Activity activity : activities) {
			activity.finish();
		}
		// The process is killed right after finish is requested on each activity, so this call
		// does not return.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
		Log.i("remove", activities.size() + "---");
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
		Log.i("add", activities.size() + "---");
	}

	public static Activity getTopActivity() {
		// An empty list yields null, so callers must check before using the result.
		if (activities.size() >= 1) {
			return activities.get(activities.size() - 1);
		}
		return null;
	}
}
