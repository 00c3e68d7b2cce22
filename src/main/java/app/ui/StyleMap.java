/*
 * Holds CSS-like style properties as a map from lowercase, trimmed names to trimmed values.
 * Properties come from parseStyle strings such as "a:b;c:d" or from setProperty, and toString
 * writes them back in that form in hash-map order. copy and clone return an instance with its own
 * property table, so later edits to the copy leave the source unchanged.
 */
package app.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import util.StringUtils;

/**
 * 样式信息集合 样式存在 style 中
 */
public class StyleMap implements Cloneable {

	private HashMap<String, String> properties;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public StyleMap() {
		properties = new HashMap<String, String>(10);
	}

	public StyleMap(String props) {
		this();
		parseStyle(props);
	}

	public String get(String name) {
		return properties.get(name);
	}

	public String getProperty(String name, String defaultValue) {
		String result = properties.get(name);
		// Blank values count as absent, so a value of spaces yields the default.
		return StringUtils.isNotBlank(result) ? result : defaultValue;
	}

	public Set<Map.Entry<String, String>> getEntries() {
		return properties.entrySet();
	}

	public StyleMap setProperty(String name, String value) {
		// Unlike parseStyle, a whitespace-only name passes this check and is stored as an empty
		// key.
		if (StringUtils.isNotEmpty(name) && value != null) {
			properties.put(name.trim().toLowerCase(), value.trim());
		}
		return this;
	}

	/**
	 * Entries are split on ';' and then on ':'. An entry with a blank name or no value is skipped,
	 * later duplicates overwrite earlier ones, and only the first token after the name is kept, so
	 * "a:b:c" stores a=b.
	 */
	public StyleMap parseStyle(String style) {
		if (!StringUtils.isEmpty(style)) {
			StringTokenizer t = new StringTokenizer(style, ";");
			while (t.hasMoreTokens()) {
				String e = t.nextToken();
				if (StringUtils.isNotBlank(e)) {
					StringTokenizer to = new StringTokenizer(e, ":");
					String name = null;
					String value = null;
					if (to.hasMoreTokens()) {
						name = to.nextToken();
					}
					if (to.hasMoreTokens()) {
						value = to.nextToken();
					}
					if (!StringUtils.isNotBlank(name) || value == null) {
						continue;
					}
					properties.put(name.trim().toLowerCase(), value.trim());
				}
			}
		}
		return this;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Iterator<Map.Entry<String, String>> iter = properties.entrySet().iterator(); iter.hasNext();) {

			Map.Entry<String, String> entry = iter.next();
			sb.append((String) entry.getKey() + ":" + (String) entry.getValue() + ";");
		}
		return sb.toString();
	}

	public StyleMap copy() {
		StyleMap rv = null;
		try {
			rv = (StyleMap) super.clone();
			rv.properties = (HashMap<String, String>) this.properties.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return rv;
	}
}
