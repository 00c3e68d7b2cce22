/*
 * Turns an app XML string into the shared App object. It parses the string, requires an /app root,
 * and copies the given id and the optional homeUrl and resUrl texts onto the object. Parse errors
 * go to an error dialog and are not rethrown, so the caller gets null instead.
 */
package cn.brinelin.msm.application;

import app.crash.CrashHandlerException;

import app.util.ErrorDialogs;
import app.util.XmlParser;

import org.dom4j.Document;
import org.dom4j.Node;

public class AppParser {

	public App parseApp(final String xmlString, final String id)
			throws CrashHandlerException {
		// The App from App.getApp() is changed only once an /app root is found; on any failure the
		// method returns null and leaves it untouched.
		App app = App.getApp();
		Document doc = null;
		try {
			doc = XmlParser.parse(xmlString);
		} catch (Exception e) {
			ErrorDialogs.showXmlError(e, xmlString);
		}
		if (doc != null) {
			Node root = doc.selectSingleNode("/app");
			if (root != null) {
				Node homeNode = root.selectSingleNode("homeUrl");
				Node resNode = root.selectSingleNode("resUrl");

				app.setName(id);
				// A missing child element keeps whatever value the App already held.
				if (homeNode != null) {
					app.setHomeUrl(homeNode.getText());
				}
				if (resNode != null) {
					app.setResUrl(resNode.getText());
				}
				return app;
			}
		}

		return null;
	}

}
