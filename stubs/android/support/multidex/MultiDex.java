// Stand-in for the support library's android.support.multidex.MultiDex.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
	private MultiDex() {
	}

	/** The platform (Android 5.0 and later) already loads every dex file of the app: nothing to do. */
	public static void install(Context context) {
	}
}
