package util;

import java.util.Arrays;

/**
 * Array helpers.
 */
public class ArrayUtils {

	/** The elements from start (inclusive) to end (exclusive); end is clipped to the length. */
	public static byte[] subArray(byte[] array, int start, int end) {
		if (array == null) {
			return null;
		}
		// A negative start counts from 0: subArray({1,2,3}, -1, 10) gives {1,2,3}.
		int from = Math.max(start, 0);
		int to = Math.min(end, array.length);
		if (to <= from) {
			// An empty or reversed range gives an empty array, never null.
			return new byte[0];
		}
		return Arrays.copyOfRange(array, from, to);
	}

	/** The elements of a followed by those of b; a null array counts as empty. */
	public static byte[] concat(byte[] a, byte[] b) {
		if (a == null) {
			// The result is a new array unless both are null.
			return b == null ? null : b.clone();
		}
		if (b == null) {
			return a.clone();
		}
		byte[] result = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	public static boolean contains(Object[] array, Object value) {
		if (array == null) {
			return false;
		}
		for (Object o : array) {
			// Null elements match a null value; others use equals, so array elements match only by
			// identity.
			if (o == null ? value == null : o.equals(value)) {
				return true;
			}
		}
		return false;
	}
}
