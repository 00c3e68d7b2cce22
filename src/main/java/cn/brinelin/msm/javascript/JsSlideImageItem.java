package cn.brinelin.msm.javascript;

import ui.JsObject;
import ui.ScriptableBase;
import ui.AppEnvironment;
import ui.Callback;

import app.ui.GuidePageItem;

import app.util.JsUtils;

/**
 * One page of a SlideImage, exposed to script as "SlideImageItem" and attached through
 * SlideImage.add.
 */
public class JsSlideImageItem extends GuidePageItem {
	@Override
	public String getClassName() {
		return "SlideImageItem";
	}

	public void jsConstructor(Object obj) {
		super.jsConstructor();
		applyAttributes(obj);
	}

	/**
	 * Only a JsObject argument is read. Each listed key is passed to its setter, so missing keys
	 * reach the setters as absent values.
	 */
	private void applyAttributes(Object obj) {
		if (obj instanceof JsObject) {
			JsObject jobj = (JsObject) obj;
			jsSet_id(jobj.get("id"));
			jsSet_style(jobj.get("style"));
			jsSet_src(jobj.get("src"));
			jsSet_text(jobj.get("text"));
			jsSet_icon(jobj.get("icon"));
		}
	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object id) {
		setId(String.valueOf(id));
	}

	public String jsGet_style() {
		return getStyle();
	}

	/**
	 * Non-string styles are dropped and the current style is kept.
	 */
	public void jsSet_style(Object style) {
		if (style instanceof String)
			setStyle(String.valueOf(style));
	}

	public String jsGet_src() {
		return getSrc();
	}

	public void jsSet_src(Object src) {
		setSrc(String.valueOf(src));
	}

	public String jsGet_text() {
		return getText();
	}

	public void jsSet_text(Object text) {
		setText(String.valueOf(text));
	}

	public String jsGet_icon() {
		return getIcon();
	}

	public void jsSet_icon(Object icon) {
		setIcon(String.valueOf(icon));
	}

	public static Object jsFunction_css(AppEnvironment env,
			ScriptableBase scope, Object[] params, Callback callback) {
		return JsUtils.accessProperty(scope, params);
	}
}
