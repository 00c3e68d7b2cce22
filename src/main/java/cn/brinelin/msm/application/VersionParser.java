/*
 * Turns an XML string into a Version object with dom4j XPath lookups. parseVersion parses the text
 * first and then passes the same Document and the same Version through the license,
 * install/contact and config readers, in that order. parseConfig then hands the config node to
 * five sub-readers. Every section and element is optional: a missing node only skips its setter,
 * so that field is left unset by this code. No state is kept between calls.
 */
package cn.brinelin.msm.application;

import util.StringUtils;

import app.crash.CrashHandlerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.Menu2;
import app.ui.MenuItem3;

import app.util.XmlParser;
import app.util.ErrorDialogs;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.Node;

public class VersionParser {

	/**
	 * Returns null only when XmlParser.parse throws, after the exception and the raw text go to
	 * ErrorDialogs.showXmlError. Otherwise it returns the filled Version, even if none of the
	 * expected elements exist.
	 */
	public Version parseVersion(String xml) throws CrashHandlerException {
		Document doc;
		Version version = null;
		// The target is built up front but is given to version only once the document exists, so a
		// failed parse never returns a half-filled object.
		Version parsed = new Version();
		try {
			doc = XmlParser.parse(xml);
		} catch (Exception e) {
			ErrorDialogs.showXmlError(e, xml);
			doc = null;
		}
		if (doc != null) {
			parseLicense(parsed, doc);
			parserInstall(parsed, doc);
			parseConfig(parsed, doc);
			version = parsed;
		}
		return version;
	}

	private void parseLicense(Version version, Document doc) {
		// The absolute path matches only a license element directly under a root element named
		// version.
		Node license = doc.selectSingleNode("/version/license");
		if (license != null) {
			Node valid = license.selectSingleNode("valid");
			Node message = license.selectSingleNode("message");
			Node loss = license.selectSingleNode("loss");
			if (valid != null) {
				version.setValid(valid.getText());
			}
			if (message != null) {
				version.setMessage(message.getText());
			}
			if (loss != null) {
				version.setLoss(loss.getText());
			}
		}

	}

	private void parserInstall(Version version, Document doc) {
		// Both paths are absolute, so contact is read even when install is missing.
		Node install = doc.selectSingleNode("/version/install");
		Node contact = doc.selectSingleNode("/version/contact");
		if (install != null) {
			version.setInstall(install.getText());
			// A path that names an element yields an Element, so the cast gives access to
			// attributes. attributeValue returns null when confirm is absent, and that null is
			// stored as is.
			Element element = (Element) install;
			String confirm = element.attributeValue("confirm");
			version.setInstallConfirm(confirm);

		}
		if (contact != null) {
			version.setContact(contact.getText());
		}
	}

	/**
	 * This method is public, so callers can reuse it on an already parsed Document. All lookups
	 * below are relative to /version/config.
	 */
	public void parseConfig(Version version, Document doc) {	
		Node config = doc.selectSingleNode("/version/config");
		if (config != null) {
			parseUrl(version, config);
			parseXmpp(version, config);
			parseMenu(version, config);
			parseAbout(version, config);
			parseLocation(version, config);
		}
	}

	private void parseUrl(Version version, Node config) {
		// These paths are relative to config, so for example homeUrl must sit at
		// /version/config/url/homeUrl.
		Node url = config.selectSingleNode("url");
		if (url != null) {
			Node homeUrl = url.selectSingleNode("homeUrl");
			Node resUrl = url.selectSingleNode("resUrl");
			Node contactUrl = url.selectSingleNode("contactUrl");
			if (homeUrl != null) {
				version.setHomeUrl(homeUrl.getText());
			}
			if (resUrl != null) {
				version.setResUrl(resUrl.getText());
			}
			if (contactUrl != null) {
				version.setContactUrl(contactUrl.getText());
			}
		}
	}

	private void parseXmpp(Version version, Node config) {
		Node xmppNode = config.selectSingleNode("xmpp");
		if (xmppNode != null) {
			Node host = xmppNode.selectSingleNode("host");
			Node port = xmppNode.selectSingleNode("port");
			if (host != null) {
				version.setXmppHost(host.getText());
			}
			if (port != null) {
				// The port is kept as raw text and is not parsed as a number here.
				version.setXmppPort(port.getText());
			}
		}
	}
	private void parseMenu(Version version, Node config){
		Node menu = config.selectSingleNode("menu");
		// 获取菜单信息
		if (menu != null) {
			Menu2 menus = new Menu2();
			// Each item element adds one MenuItem3, in document order. An item whose function is
			// missing or blank, such as function=" ", is still added but without a key.
			List<Element> items = menu.selectNodes("item");
			for (Element itemEl : items) {
				MenuItem3 miValues = new MenuItem3();
				String function = itemEl.attributeValue("function");
				if (StringUtils.isNotBlank(function)) {
					miValues.setKey(function);
				}
				menus.addItem(miValues);
			}
			version.setMenu(menus);
		}
	}
	private void parseLocation(Version version, Node config) {
		//获取位置上报时间
		Node location = config.selectSingleNode("location");
		if (location != null) {
			Node interval = location.selectSingleNode("interval");
			Node provider = location.selectSingleNode("provider");
			Node recordUrl = location.selectSingleNode("recordUrl");
			Node autoLocation = location.selectSingleNode("autoLocation");
			Node scheduleUrl = location.selectSingleNode("scheduleUrl");
			Node timers = location.selectSingleNode("timers");
			if (interval != null) {
				String s = interval.getText();
				version.setInterval(s);
			}
			if (provider != null) {
				version.setProvider(provider.getText());
			}
			
			if (recordUrl != null) {
				version.setRecordUrl(recordUrl.getText());
			}
			if (autoLocation != null) {
				version.setAutoLocation(autoLocation.getText());
			}
			if (scheduleUrl != null) {
				version.setScheduleUrl(scheduleUrl.getText());
			}
			if (timers != null) {
				try {
					// Each time element becomes a map with startTime and endTime, and a missing
					// attribute is stored as a null value. If anything throws, the trace is
					// printed and the timer list stays unset, while the location fields set above
					// remain.
					List<Element> tms = timers.selectNodes("time");
					List<Map<String, String>> timerList = new ArrayList<Map<String, String>>();
					int lenth = tms.size();	
					for(int i=0;i<lenth;i++){
						Element el = (Element) tms.get(i);
						String startTimeStr = el.attributeValue("startTime");
						String endTimeStr = el.attributeValue("endTime");					
						Map<String, String> timerMap = new HashMap<String, String>();
						timerMap.put("startTime", startTimeStr);
						timerMap.put("endTime", endTimeStr);
						timerList.add(timerMap);						
					}
					version.setTimerList(timerList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	private void parseAbout(Version version, Node config) {
		Node about = config.selectSingleNode("about");
		if (about != null) {
			AboutDialog aboutDialog = new AboutDialog();
			// Missing icon, style or bottom-style attributes come through as null and are passed
			// straight to the dialog.
			String icon = ((Element) about).attributeValue("icon");
			String style = ((Element) about).attributeValue("style");				
			String bottomstyle = ((Element) about).attributeValue("bottom-style");
			aboutDialog.setIcon(icon);
			aboutDialog.setStyle(style);	
			aboutDialog.setBottomStyle(bottomstyle);
			List<Element> messages = about.selectNodes("message");
			if (messages != null) {
				// Messages are added in document order, each with its text and its own style
				// attribute, which may be null.
				for (Element message : messages) {
					String styleAtr = message.attributeValue("style");
					aboutDialog.addMessage(new AboutDialog.Message(message.getText(), styleAtr));
				}
			}
			version.setAboutDialog(aboutDialog);
		}
	}
}
