package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the HTML character references of plain text (no tags) into the characters they stand
 * for, so that the text shows as written.
 */
public class TextEscaper {

	/**
	 * Only these names, case-sensitive: "&copy;" and "&LT;" stay as written.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|lt|gt|amp|quot|apos|nbsp);");

	public static String escape(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = ENTITY.matcher(text);
		// StringBuffer because appendReplacement and appendTail take one.
		StringBuffer sb = new StringBuffer();
		// One pass over the input: "&amp;lt;" becomes "&lt;", not "<".
		while (m.find()) {
			String name = m.group(1);
			String ch;
			if (name.startsWith("#x") || name.startsWith("#X")) {
				// A numeric value beyond int or Unicode code point range makes the call throw.
				ch = new String(Character.toChars(Integer.parseInt(name.substring(2), 16)));
			} else if (name.startsWith("#")) {
				ch = new String(Character.toChars(Integer.parseInt(name.substring(1))));
			} else if ("lt".equals(name)) {
				ch = "<";
			} else if ("gt".equals(name)) {
				ch = ">";
			} else if ("amp".equals(name)) {
				ch = "&";
			} else if ("quot".equals(name)) {
				ch = "\"";
			} else if ("apos".equals(name)) {
				ch = "'";
			} else {
				ch = "\u00a0";
			}
			// Quoted so a decoded "\" or "$" is not read as replacement syntax.
			m.appendReplacement(sb, Matcher.quoteReplacement(ch));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
