package util;

/**
 * Null-safe string tests used across the app.
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		// trim only strips characters up to U+0020, so a string of no-break spaces is not blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	/** A number, with an optional sign and decimal part ("5", "-3", "5.25"). */
	public static boolean isNumeric(String s) {
		// Accepts "5." and ".5"; rejects exponents such as "1e3" and the empty string.
		return s != null && s.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");
	}

	/** True when Integer.parseInt accepts the text. */
	public static boolean isInteger(String s) {
		if (s == null) {
			return false;
		}
		try {
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
