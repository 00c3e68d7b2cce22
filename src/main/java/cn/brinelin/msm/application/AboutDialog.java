/*
 * Holds the content of an about dialog: an icon string, an ordered list of styled messages, and
 * separate StyleMaps for the main and bottom areas. Style strings are parsed as they are set, so
 * readers get StyleMap objects rather than raw XML.
 */
package cn.brinelin.msm.application;

import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.StyleMap;

public class AboutDialog {

	private String icon;

	private List<Message> messages = new ArrayList<Message>();

	private StyleMap style;
	private StyleMap bottomStyle;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * Returns the live list, so changes made through it change this dialog directly.
	 */
	public List<Message> getMessages() {
		return messages;
	}

	public void addMessage(Message message) {
		messages.add(message);
	}

	public StyleMap getStyle() {
		return style;
	}

	/**
	 * A null or empty string leaves the current style as it is. Otherwise the StyleMap is created
	 * on first use, and later strings are parsed into that same map.
	 */
	public void setStyle(String xmlStyle) {
		if (StringUtils.isNotEmpty(xmlStyle)) {
			if (style == null) {
				style = new StyleMap();
			}
			style.parseStyle(xmlStyle);
		}
	}

	public StyleMap getBottomStyle() {
		return bottomStyle;
	}

	/**
	 * Follows the same rules as setStyle, applied to the bottom area's map.
	 */
	public void setBottomStyle(String xmlStyle) {
		if (StringUtils.isNotEmpty(xmlStyle)) {
			if (bottomStyle == null) {
				bottomStyle = new StyleMap();
			}
			bottomStyle.parseStyle(xmlStyle);
		}
	}

	public static class Message {

		private String text;
		private StyleMap style;

		/**
		 * The style is null until this point, so a non-empty string always yields a new map, while
		 * an empty one leaves getStyle returning null.
		 */
		public Message(final String t, final String xmlStyle) {
			text = t;
			if (StringUtils.isNotEmpty(xmlStyle)) {
				if (style == null) {
					style = new StyleMap();
				}
				style.parseStyle(xmlStyle);
			}
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public StyleMap getStyle() {
			return style;
		}

		public void setStyle(StyleMap style) {
			this.style = style;
		}

	}

}
