package app.util;

import java.util.Iterator;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses XML text into dom4j documents and turns XML into JSON text.
 */
public class XmlParser {

	public static Document parse(String xml) throws DocumentException {
		return DocumentHelper.parseText(xml);
	}

	/**
	 * XML as JSON text: the root element becomes a key of the top object; each element becomes an
	 * object of its attributes and child elements (repeated names make an array), or its text when
	 * it has neither; text beside attributes or children goes under "content".
	 */
	public static String normalize(String xml) throws JSONException {
		Document doc;
		try {
			// A parse failure is rethrown as JSONException, so callers handle one exception type;
			// only the message is kept.
			doc = parse(xml);
		} catch (DocumentException e) {
			throw new JSONException(e.getMessage());
		}
		JSONObject result = new JSONObject();
		Element root = doc.getRootElement();
		result.put(root.getName(), toValue(root));
		return result.toString();
	}

	private static Object toValue(Element element) throws JSONException {
		// Trimmed text, so whitespace-only text counts as none: <a> x </a> gives "x".
		String text = element.getTextTrim();
		// A bare leaf becomes a plain string: <a>x</a> gives {"a":"x"}, and an empty <a/> gives
		// "".
		if (element.attributeCount() == 0 && element.elements().isEmpty()) {
			return text;
		}
		JSONObject obj = new JSONObject();
		for (Iterator<?> it = element.attributeIterator(); it.hasNext();) {
			Attribute attr = (Attribute) it.next();
			obj.put(attr.getName(), attr.getValue());
		}
		for (Iterator<?> it = element.elementIterator(); it.hasNext();) {
			Element child = (Element) it.next();
			Object value = toValue(child);
			Object existing = obj.opt(child.getName());
			// The first child of a name is stored as-is, and a second turns it into an array:
			// <r><i>1</i><i>2</i></r> gives {"r":{"i":["1","2"]}}.
			if (existing == null) {
				obj.put(child.getName(), value);
			} else if (existing instanceof JSONArray) {
				((JSONArray) existing).put(value);
			} else {
				JSONArray array = new JSONArray();
				array.put(existing);
				array.put(value);
				obj.put(child.getName(), array);
			}
		}
		// An attribute or child named content is replaced by the text here.
		if (text.length() > 0) {
			obj.put("content", text);
		}
		return obj;
	}
}
