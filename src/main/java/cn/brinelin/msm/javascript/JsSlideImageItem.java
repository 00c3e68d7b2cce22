/*
 * Script-facing slide item, class name "SlideImageItem", built from an options object whose id,
 * style, src, text and icon keys pass through the matching setters. src, text and icon are stored
 * as the item's image URL, title and icon, each converted with String.valueOf. style is parsed
 * only when it is a string. Instances extend GuidePageItem, which is the type JsSlideImage's add
 * and remove accept.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.GuidePageItem;

import app.util.JsUtils;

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
	 * Only a NativeObject argument is read. Each listed key is passed to its setter, so missing keys
	 * reach the setters as absent values.
	 */
	private void applyAttributes(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject jobj = (NativeObject) obj;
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
		return getPropertiesText();
	}

	public void jsSet_style(Object style) {
		// A style that is not a string leaves the current properties unchanged.
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}

	public String jsGet_src() {
		return getImageUrl();
	}

	public void jsSet_src(Object src) {
		// A null value becomes the text "null" rather than clearing the URL.
		setImageUrl(String.valueOf(src));
	}

	public String jsGet_text() {
		return getTitle();
	}

	public void jsSet_text(Object text) {
		setTitle(String.valueOf(text));
	}

	public String jsGet_icon() {
		return getIcon();
	}

	public void jsSet_icon(Object icon) {
		setIcon(String.valueOf(icon));
	}

	public static Object jsFunction_css(Context env,
			Scriptable scope, Object[] params, Function callback) {
		return JsUtils.accessProperty(scope, params);
	}
}
