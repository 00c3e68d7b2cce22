/*
 * Exposes a slide-image pager to scripts under the class name "SlideImage". A script builds it
 * from an options object whose keys are copied through the jsSet_ property setters, then adds,
 * removes or lists item objects. Each setter converts its value with String.valueOf and passes it
 * to the matching GuidePager setter, so an absent key arrives as the text of whatever the object
 * returns for it. The style setter is the one exception: it reacts only to string values.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.GuidePager;
import app.ui.GuidePageItem;

import app.util.JsUtils;

public class JsSlideImage extends GuidePager {
	@Override
	public String getClassName() {
		return "SlideImage";
	}

	public void jsConstructor(Object obj) {
		// The base constructor runs before the options are applied, so any option overrides what
		// the base sets.
		super.jsConstructor();
		applyAttributes(obj);
	}

	/**
	 * Only a NativeObject argument is read; anything else keeps the defaults. Every listed key is
	 * passed to its setter, so absent keys reach the setters as their missing value.
	 */
	private void applyAttributes(Object obj) {
		if (obj instanceof NativeObject) {
			NativeObject jobj = (NativeObject) obj;
			jsSet_id(jobj.get("id"));
			jsSet_style(jobj.get("style"));
			jsSet_scalable(jobj.get("scalable"));
			jsSet_fillwidth(jobj.get("fillwidth"));
			jsSet_autoplay(jobj.get("autoplay"));
			jsSet_period(jobj.get("period"));
			jsSet_indicatorIcon(jobj.get("indicatorIcon"));
			jsSet_indicatorPosition(jobj.get("indicatorPosition"));
			jsSet_indicatorBackground(jobj.get("indicatorBackground"));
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
		// Non-string styles, including absent keys, are ignored and the current properties stay in
		// place.
		if (style instanceof String)
			parseProperties(String.valueOf(style));
	}

	public boolean jsGet_scalable() {
		// The script property "scalable" reads and writes the pager's looping flag.
		return isLooping();
	}

	public void jsSet_scalable(Object scalable) {
		setLooping(String.valueOf(scalable));
	}

	public boolean jsGet_fillwidth() {
		// The script property "fillwidth" is backed by the interactive flag.
		return isInteractive();
	}

	public void jsSet_fillwidth(Object fillWidth) {
		setInteractive(String.valueOf(fillWidth));
	}

	public boolean jsGet_autoplay() {
		return isAutoPlay();
	}

	public void jsSet_autoplay(Object autoplay) {
		setAutoPlay(String.valueOf(autoplay));
	}

	public int jsGet_period() {
		// The period is the pager's interval. The setter passes text, so a script number held as a
		// Double such as 3000 reaches setInterval as "3000.0".
		return getInterval();
	}

	public void jsSet_period(Object period) {
		setInterval(String.valueOf(period));
	}

	public String jsGet_indicatorIcon() {
		return getIndicatorImages();
	}

	public void jsSet_indicatorIcon(Object indicatorIcon) {
		setIndicatorImages(String.valueOf(indicatorIcon));
	}

	public String jsGet_indicatorPosition() {
		return getIndicatorPosition();
	}

	public void jsSet_indicatorPosition(Object indicatorPosition) {
		setIndicatorPosition(String.valueOf(indicatorPosition));
	}

	public String jsGet_indicatorBackground() {
		// indicatorBackground is stored as the pager's background value.
		return getBackground();
	}

	public void jsSet_indicatorBackground(Object indicatorBackground) {
		setBackground(String.valueOf(indicatorBackground));
	}

	public void jsFunction_add(Object obj) {
		// Only GuidePageItem instances are accepted; any other value is silently ignored.
		if (obj instanceof GuidePageItem)
			addItem((GuidePageItem) obj);
	}

	public void jsFunction_remove(Object obj) {
		if (obj instanceof GuidePageItem) {
			// Accepts either an item or a script number used as an index, and the chosen item is
			// passed to findTargetAncestor; other types do nothing.
			findTargetAncestor((GuidePageItem) obj);
		} else if (obj instanceof Double) {
			// intValue truncates, so 1.7 picks item 1.
			findTargetAncestor(getItem(((Double) obj).intValue()));
		}
	}

	public void jsFunction_clear() {
		clearItems();
	}

	public NativeArray jsGet_items() {
		// toArray yields a fresh array, so reordering the returned script array does not reorder
		// the pager's own list.
		return new NativeArray(getItems().toArray(new Object[] {}));
	}

	public static Object jsFunction_css(Context env,
			Scriptable scope, Object[] params, Function callback) {
		// In Rhino's static form the second parameter is the object the function was called on, so
		// accessProperty works on this element with the call's arguments.
		return JsUtils.accessProperty(scope, params);
	}
}
