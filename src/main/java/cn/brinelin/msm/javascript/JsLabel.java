/*
 * Exposes a rich text view to Rhino scripts as the Label class. The constructor runs the base
 * set-up, then takes either a plain object of attributes or a bare string used as the text.
 * Attribute values are read with NativeObject.get and passed raw to the jsSet_ methods, which
 * mostly turn them into text. Unlike the input widgets, onclick accepts any value and its getter
 * returns the stored handler. A transition method forwards to JsUtils.animate.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.RichTextView;

import app.util.JsUtils;

public class JsLabel extends RichTextView {

	/**
	 * Scripts create a label with new Label(...).
	 */
	@Override
	public String getClassName() {
		return "Label";
	}

	/**
	 * Base set-up runs before the optional attributes or text are applied.
	 */
	public void jsConstructor(Object attributes) {
		super.jsConstructor();
		applyAttributes(attributes);
	}
	
	private void applyAttributes(Object attributes) {
		if (attributes instanceof NativeObject) {
			NativeObject params = (NativeObject) attributes;
			// Keys are read with NativeObject.get directly, not through JsUtils, so each setter
			// receives the raw script value.
			jsSet_id(params.get("id"));	
			jsSet_style(params.get("style"));	
			jsSet_text(params.get("text"));		
			jsSet_maxlines(params.get("maxlines"));
			jsSet_face(params.get("face"));
			jsSet_copyable(params.get("copyable"));
			jsSet_onclick(params.get("onclick"));
		} else if (attributes instanceof String) {			
			// A bare string, as in new Label("Hi"), becomes the text and no other attribute is
			// changed.
			jsSet_text(String.valueOf(attributes));
		}
	}

	public String jsGet_id() {
		return getId();
	}

	public void jsSet_id(Object value) {
		// String.valueOf makes the id text. For example, null becomes "null".
		setId(String.valueOf(value));
	}

	public String jsGet_style() {
		return getPropertiesText();
	}

	public void jsSet_style(Object style) {
		// Style is parsed only when the value is a Java String.
		if (style instanceof String) {
			parseProperties(String.valueOf(style));
		}
	}
	
	public String jsGet_text() {
		return getText();
	}

	public void jsSet_text(Object value) {
		// Non-string values become text first. For example, the number 42 becomes "42.0".
		setContent(String.valueOf(value));
	}
	
	public int jsGet_maxlines() {
		return getMaxLines();
	}
	
	public void jsSet_maxlines(Object maxlines) {
		// maxlines is passed as text, while the getter returns an int.
		setMaxLines(String.valueOf(maxlines));
	}

	public boolean jsGet_face() {
		return getHtmlEnabled();
	}
	
	public void jsSet_face(Object face) {
		// face is passed as text to setHtmlEnabled, and read back as the boolean from
		// getHtmlEnabled.
		setHtmlEnabled(String.valueOf(face));
	}
	
	public boolean jsGet_copyable() {
		return isCopyable();
	}
	
	public void jsSet_copyable(Object copyable) {
		// copyable is passed as text, and isCopyable reports it as a boolean.
		setCopyable(String.valueOf(copyable));
	}
	
	public Object jsGet_onclick() {
		// Returns the stored click handler itself, not a fixed name.
		return getClickHandler();
	}

	public void jsSet_onclick(Object handle) {
		// Any value is passed to setClickHandler without a function check.
		setClickHandler(handle);
	}

	// Function
	public static Object jsFunction_css(Context environment, Scriptable requestHandler, Object[] arguments, Function method) {
		// requestHandler is the object the script called this on. It and the raw arguments go to
		// JsUtils.accessProperty.
		return JsUtils.accessProperty(requestHandler, arguments);
	}
	
	public static void jsFunction_transition(
			Context environment,
			Scriptable requestHandler, 
			Object[] arguments, 
			Function method) {
		// The object the script called this on and the raw arguments go to JsUtils.animate.
		// Nothing is returned to the script.
		JsUtils.animate(requestHandler, arguments);
	}

}
