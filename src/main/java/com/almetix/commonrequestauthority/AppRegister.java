package com.almetix.commonrequestauthority;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the licence checks: a check runs once in the background and its result, a code with its
 * text, goes to the listener on the main thread. Only the codes 200 to 203 mean a valid licence.
 */
public abstract class AppRegister extends AsyncTask<Void, Void, SparseArray<String>> {
	static boolean DEBUG = false;
	static String licFilePath;
	/** Days the licence has left; -1 means unlimited, -2 that the clock is before the registration date. */
	long validTime;

	private SparseArray<String> result;
	private final List<OnRegisterListener> listeners = new ArrayList<OnRegisterListener>();

	public interface OnRegisterListener {
		void onRegister(int code, String value);
	}

	/**
	 * Checks a licence code in the semicolon format; the licence file is kept at licFilePath.
	 */
	public static void checkLicence(Context context, String licCode, String licFilePath, OnRegisterListener listener) {
		AppRegister task;
		try {
			// Any failure to create the task reaches the listener as code 0 with empty text, and
			// nothing runs.
			task = AlmeTixPermitManage.getInstance(context, licCode, licFilePath);
		} catch (Exception e) {
			Log.e("AppRegister", "checkLicence:" + e.toString());
			listener.onRegister(0, "");
			return;
		}
		task.start(listener);
	}

	/**
	 * Checks a licence code in the XML format for one product code.
	 */
	public static void checkProduct(Context context, String copyRight, String licFilePath, String productType,
			String registerType, String offlineAuthUrl, OnRegisterListener listener) {
		AppRegister task;
		try {
			task = AppRegisterTask.getInstance(context, copyRight, licFilePath, productType, registerType,
					CommonMethod.getHardwareInfo(context), offlineAuthUrl);
		} catch (Exception e) {
			Log.e("AppRegister", "checkProduct:" + e.toString());
			listener.onRegister(0, "");
			return;
		}
		task.start(listener);
	}

	public static boolean isRegistered(int code) {
		// Both bounds are inclusive.
		return code >= 200 && code <= 203;
	}

	// A task runs only once; a later caller gets its result when it is there.
	private void start(OnRegisterListener l) {
		// The listener is queued before execute, so it is in the list when onPostExecute runs.
		listeners.add(l);
		// An AsyncTask may execute only once. A task that is still running just queues the
		// listener, which is served when the result arrives.
		if (getStatus() == Status.PENDING) {
			execute();
		} else if (result != null) {
			deliver();
		}
	}

	@Override
	protected void onPostExecute(SparseArray<String> r) {
		// A null result counts as empty and is reported as code 0.
		result = r != null ? r : new SparseArray<String>();
		deliver();
	}

	private void deliver() {
		for (OnRegisterListener l : listeners) {
			if (result.size() == 0) {
				l.onRegister(0, "");
			} else {
				// Only the first entry of the result is reported.
				l.onRegister(result.keyAt(0), result.valueAt(0));
			}
		}
		// Cleared so that each listener is called exactly once.
		listeners.clear();
	}

	/**
	 * Maps the types "0" to "3" to their display text; any other value gives "".
	 */
	String getAuthorizationType(String licType) {
		if ("0".equals(licType)) {
			return "永久授权";
		} else if ("1".equals(licType)) {
			return "期限免费";
		} else if ("2".equals(licType)) {
			return "离线授权";
		} else if ("3".equals(licType)) {
			return "到期授权";
		}
		return "";
	}
}
