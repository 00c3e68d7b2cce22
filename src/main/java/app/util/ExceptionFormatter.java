package app.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text forms for logs and requests: stack traces, and URLs made valid for java.net.URI.
 */
public class ExceptionFormatter {

	/** The throwable's stack trace, with its causes. */
	public static String format(Throwable throwable) {
		// Printable ASCII stays as it is, '%' too, so an address that is already escaped isn't
		// escaped twice.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}

	/**
	 * The URL with spaces, non-ASCII characters and other characters that a URI doesn't allow
	 * percent-encoded; characters that are already legal, '%' included, stay as they are.
	 */
	public static String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		String trimmed = url.trim();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < trimmed.length(); i++) {
			char c = trimmed.charAt(i);
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				sb.append(c);
			} else if (c == ' ') {
				// URLEncoder would turn a space into '+', which a path doesn't read as a space.
				sb.append("%20");
			} else {
				int end = i + 1;
				// A surrogate pair is encoded as one code point: U+1F600 gives "%F0%9F%98%80".
				if (Character.isHighSurrogate(c) && end < trimmed.length()) {
					end++;
				}
				try {
					sb.append(URLEncoder.encode(trimmed.substring(i, end), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
				i = end - 1;
			}
		}
		return sb.toString();
	}
}
