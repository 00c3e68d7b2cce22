// Stand-in for Vitamio's io.vov.vitamio.LibsChecker.
package io.vov.vitamio;

import android.app.Activity;

public final class LibsChecker {
	private LibsChecker() {
	}

	/**
	 * Vitamio checks here that its native decoders are installed. This stand-in plays through the
	 * platform's own player, which every device has.
	 */
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
