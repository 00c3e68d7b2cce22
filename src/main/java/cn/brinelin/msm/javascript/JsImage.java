/*
 * Exposes a cached image widget to script as Image. Construction takes an options object, or a
 * bare string used as the source. On the options path, id, style, effect, default, src, badge,
 * progress, onclick and onload run through their setters in that order, so the default URL is
 * stored with setUrl before src starts loading. The static css, transition and animate functions
 * pass the calling image and raw arguments on to JsUtils.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.CachedImageView;

import app.util.JsUtils;

/**
 * JavaScript wrapper for an image widget
 */
public class JsImage extends CachedImageView {

    @Override
    public String getClassName() {
        return "Image";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    private void applyAttributes(Object arguments) {
        // Any other argument type, null included, leaves every attribute untouched.
        if (arguments instanceof NativeObject) {
            NativeObject attrs = (NativeObject) arguments;
            jsSet_id(attrs.get("id"));
            jsSet_style(attrs.get("style"));
            jsSet_effect(attrs.get("effect"));
            jsSet_default(attrs.get("default"));
            jsSet_src(attrs.get("src"));
            jsSet_badge(attrs.get("badge"));
            jsSet_progress(attrs.get("progress"));
            jsSet_onclick(attrs.get("onclick"));
            jsSet_onload(attrs.get("onload"));
        } else if (arguments instanceof String) {
            jsSet_src(String.valueOf(arguments));
        }
    }

    public String jsGet_id() {
        return getId();
    }

    public void jsSet_id(Object value) {
        setId(String.valueOf(value));
    }

    public String jsGet_style() {
        return getPropertiesText();
    }

    public void jsSet_style(Object value) {
        parseProperties(String.valueOf(value));
    }

    public String jsGet_src() {
        return buildLayout();
    }

    public void jsSet_src(Object value) {
        loadImage(String.valueOf(value));
    }

    public boolean jsGet_progress() {
        return isProgressEnabled();
    }

    public void jsSet_progress(Object value) {
        // progress is handed over as text, so a script true arrives as "true", while the getter
        // reports the widget's state as a boolean.
        setProgressEnabled(String.valueOf(value));
    }

    public String jsGet_default() {
        return getUrl();
    }

    public void jsSet_default(Object value) {
        setUrl(String.valueOf(value));
    }

    public String jsGet_effect() {
        return getShape();
    }

    public void jsSet_effect(Object value) {
        setShape(String.valueOf(value));
    }

    public Object jsGet_onclick() {
        return getClickHandler();
    }

    public void jsSet_onclick(Object handler) {
        setClickHandler(handler);
    }

    public Object jsGet_onload() {
        return getCallback();
    }

    public void jsSet_onload(Object handler) {
        // onclick keeps the handler object, but onload stores only the String.valueOf text of
        // whatever is assigned.
        setCallback(String.valueOf(handler));
    }

    /**
     * Rhino's static variadic form: http is the image the call was made on and args holds every
     * script argument unchanged.
     */
    public static Object jsFunction_css(Context env, Scriptable http,
                                         Object[] args, Function ctx) {
        return JsUtils.accessProperty(http, args);
    }

    public static void jsFunction_transition(Context env, Scriptable http,
                                              Object[] args, Function ctx) {
        JsUtils.animate(http, args);
    }

    public static void jsFunction_animate(Context env, Scriptable http,
                                           Object[] args, Function ctx) {
        JsUtils.applyTransform(http, args);
    }

    public String jsGet_badge() {
        return getBadgeText();
    }

    public void jsSet_badge(Object value) {
        // Strings set the badge as given and Double numbers are truncated, so 12.5 becomes "12".
        // Null or other types leave the badge unchanged.
        if (value instanceof String) {
            setBadgeText(String.valueOf(value));
        } else if (value instanceof Double) {
            setBadgeText(((Double) value).intValue() + "");
        }
    }
}
