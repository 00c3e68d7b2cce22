/*
 * Exposes an image-backed icon widget to script as Icon. Construction accepts either an options
 * object or a plain string taken as the image source. Each option key goes through its matching
 * setter, so it behaves like a later property assignment. effect maps to the view's shape, src to
 * image loading and onclick to the stored click handler. The static functions hand styling and
 * animation to JsUtils together with the calling icon, and play and stop drive frame animation.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;

import app.ui.SmartImageView;

import app.util.JsUtils;

/**
 * JavaScript wrapper for an icon widget
 */
public class JsIcon extends SmartImageView {

    @Override
    public String getClassName() {
        return "Icon";
    }

    public void jsConstructor(Object arguments) {
        super.jsConstructor();
        applyAttributes(arguments);
    }

    private void applyAttributes(Object dataObj) {
        // A value that is neither a NativeObject nor a String skips attribute setup entirely.
        if (dataObj instanceof NativeObject) {
            NativeObject options = (NativeObject) dataObj;
            jsSet_id(options.get("id"));
            jsSet_style(options.get("style"));
            jsSet_effect(options.get("effect"));
            jsSet_src(options.get("src"));
            jsSet_badge(options.get("badge"));
            jsSet_onclick(options.get("onclick"));
        } else if (dataObj instanceof String) {
            jsSet_src(String.valueOf(dataObj));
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

    public String jsGet_badge() {
        return getBadgeText();
    }

    public void jsSet_badge(Object value) {
        // Only strings and numbers change the badge. JavaScript numbers arriving as Double are
        // truncated by intValue, so 3.9 shows as "3". Null or any other type leaves the badge as
        // it was.
        if (value instanceof String) {
            setBadgeText(String.valueOf(value));
        } else if (value instanceof Double) {
            setBadgeText(((Double) value).intValue() + "");
        }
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
        // The handler is stored as given, with no check that it is a function.
        setClickHandler(handler);
    }

    public static Object jsFunction_css(Context env, Scriptable http,
                                         Object[] args, Function ctx) {
        return JsUtils.accessProperty(http, args);
    }

    /**
     * transition delegates to JsUtils.animate, while animate below delegates to
     * JsUtils.applyTransform, both with the calling icon as http.
     */
    public static void jsFunction_transition(Context env, Scriptable http,
                                              Object[] args, Function ctx) {
        JsUtils.animate(http, args);
    }

    public static void jsFunction_animate(Context env, Scriptable http,
                                           Object[] args, Function ctx) {
        JsUtils.applyTransform(http, args);
    }

    public void jsFunction_play(String configStr) {
        startFrameAnimation(configStr);
    }

    public void jsFunction_stop() {
        stopAnimation();
    }
}
