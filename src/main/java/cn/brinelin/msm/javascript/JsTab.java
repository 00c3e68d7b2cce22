/*
 * Script container of tabs, class name "Tabs". It adds tabs either as ready tab objects or as
 * layout XML parsed into one with TabItemParser, removes tab objects, and sets the current tab by
 * object or by index. Each selection change is followed by updateSelection so the container
 * refreshes after the flags change.
 */
package cn.brinelin.msm.javascript;

import app.builder.TabItemParser;

import app.ui.TabsElement;
import app.ui.TabItem2;

import app.util.XmlParser;
import app.util.ErrorDialogs;

import org.dom4j.Document;
import org.dom4j.Element;

public class JsTab extends TabsElement {
	@Override
	public String getClassName() {
		return "Tabs";
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	public void jsFunction_add(Object value) {
		Document rootDocument = null;
		if (value instanceof TabItem2) {
			this.addTab((TabItem2) value);
		} else if (value instanceof String) {
			// A string is treated as layout XML; a parse error is shown through ErrorDialogs
			// together with the source text, and nothing is added.
			String layoutXml = (String) value;
			try {
				rootDocument = XmlParser.parse(layoutXml);
			} catch (Exception e) {
				ErrorDialogs.showPageXmlError(page, e, layoutXml);
				return;
			}
			// The first tab element found at any depth is used.
			Element root = (Element) rootDocument
					.selectSingleNode("//tab");
			TabItemParser buildTabItemParser = new TabItemParser();
			try {
				// Parser errors are only printed, so a bad tab leaves the container unchanged.
				TabItem2 item = (TabItem2) buildTabItemParser.parse(page,
						null, root);
				this.addTab(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void jsFunction_remove(Object value) {
		if (value instanceof TabItem2) {
			this.removeTab((TabItem2) value);
		}
	}

	public void jsFunction_setCurrent(Object value) {
		// A tab object is selected without clearing the other tabs' flags.
		if (value instanceof TabItem2) {
			((TabItem2) value).setSelected(true);
			updateSelection();
		} else {
			// Any other value is read as a number from its text, so 2.0 selects index 2 and 1.9
			// selects 1. An index outside the list leaves every tab unselected, and non-numeric
			// text makes Double.valueOf throw.
			int index = Double.valueOf(String.valueOf(value)).intValue();
			for (int i = 0, j = getTabItems().size(); i < j; i++) {
				TabItem2 item = (TabItem2) getTabItems().get(i);
				if (i == index) {
					item.setSelected(true);
				} else {
					item.setSelected(false);
				}
			}
			updateSelection();
		}
	}
}
