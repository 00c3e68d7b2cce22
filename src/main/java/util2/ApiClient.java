package util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpEntity;

import app.crash.WrappedException;
import app.util.AddressHolder;
import app.util.FileDownloader;

/**
 * Network checks and requests with retries, over the app's HTTP client.
 */
public class ApiClient {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * GETs url (entity null) or POSTs the entity and returns the body; a failed attempt is tried
	 * again up to retries more times. The holder, if given, receives the final address.
	 */
	public static String request(Context context, AddressHolder holder, String url, HttpEntity entity, int retries)
			throws WrappedException {
		// No delay between attempts; retries 2 means up to 3 sends, and 0 or below means one.
		for (int attempt = 0;; attempt++) {
			try {
				// Without a holder, each attempt gets a fresh AddressHolder.
				return FileDownloader.send(context, holder != null ? holder : new AddressHolder(), url, entity);
			} catch (WrappedException e) {
				if (attempt >= retries) {
					throw e;
				}
			}
		}
	}
}
