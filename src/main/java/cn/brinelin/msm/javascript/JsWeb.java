/*
 * Exposes WebViewPlugin to scripts as Web, mapping properties onto the inherited view's id, style,
 * HTML, URL, base URL, tag, scripts, progress, zoom and data. The constructor passes the embedded
 * flag to the parent and then applies the config, which may be an object of keys or a bare HTML
 * string. Most setters ignore non-string values, while id, progress and scalable stringify
 * anything they receive.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;

import app.ui.WebViewPlugin;

import app.util.JsUtils;

// web视图
public class JsWeb extends WebViewPlugin {

    @Override
    public String getClassName() {
        return "Web";
    }

    /**
     * A string config is used as inline HTML; a NativeObject config is read key by key.
     */
    public void jsConstructor(boolean embedded, Object config) {
        super.jsConstructor(embedded);
        initFromConfig(config);
    }

    /**
     * Keys are read raw with conf.get rather than through JsUtils helpers, so each setter's own
     * type check decides what is applied. An id, progress or scalable the config lacks still
     * reaches its setter as text.
     */
    private void initFromConfig(Object config) {
        if (config instanceof NativeObject) {
            NativeObject conf = (NativeObject) config;
            jsSet_id(conf.get("id"));
            jsSet_style(conf.get("style"));
            jsSet_html(conf.get("html"));
            jsSet_src(conf.get("src"));
            jsSet_target(conf.get("target"));
            jsSet_baseurl(conf.get("baseurl"));
            jsSet_include(conf.get("include"));
            jsSet_progress(conf.get("progress"));
            jsSet_scalable(conf.get("scalable"));
            jsSet_onload(conf.get("onload"));
        } else if (config instanceof String) {
            jsSet_html(String.valueOf(config));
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
        if (style instanceof String) {
            parseProperties(String.valueOf(style));
        }
    }

    public String jsGet_html() {
        return getHtml();
    }

    public void jsSet_html(Object html) {
        if (html instanceof String) {
            setHtml(String.valueOf(html));
        }
    }

    public String jsGet_src() {
        return getUrl();
    }

    public void jsSet_src(Object url) {
        if (url instanceof String) {
            loadUrl2(String.valueOf(url));
        }
    }

    public String jsGet_baseurl() {
        return getBaseUrl();
    }

    public void jsSet_baseurl(Object baseUrl) {
        if (baseUrl instanceof String) {
            setBaseUrl(String.valueOf(baseUrl));
        }
    }

    /**
     * The script target property is stored as the view's tag.
     */
    public String jsGet_target() {
        return getTag();
    }

    public void jsSet_target(Object tag) {
        if (tag instanceof String) {
            setTag(String.valueOf(tag));
        }
    }

    /**
     * The script include property maps to the view's scripts text.
     */
    public String jsGet_include() {
        return getScripts();
    }

    public void jsSet_include(Object scripts) {
        if (scripts instanceof String) {
            setScripts(String.valueOf(scripts));
        }
    }

    public boolean jsGet_progress() {
        return isProgressVisible();
    }

    /**
     * Any value is stringified, so a script true arrives as "true"; scalable below works the same
     * way.
     */
    public void jsSet_progress(Object visible) {
        setVisible(String.valueOf(visible));
    }

    public boolean jsGet_scalable() {
        return isZoomEnabled();
    }

    public void jsSet_scalable(Object zoomEnabled) {
        setZoomEnabled(String.valueOf(zoomEnabled));
    }

    public Object jsGet_onload() {
        return getData();
    }

    /**
     * onload stores the value as is, of any type, in the inherited data slot, and the getter
     * returns that same object.
     */
    public void jsSet_onload(Object data) {
        setData(data);
    }

    /**
     * The code argument is stringified before it is handed to the inherited exec.
     */
    public void jsFunction_exec(Object code) {
        super.exec(String.valueOf(code));
    }

    /**
     * Uses Rhino's variable-argument form and forwards the calling object and all arguments to
     * JsUtils.accessProperty.
     */
    public static Object jsFunction_css(Context env, Scriptable httpMod, final Object[] args, Function function) {
        return JsUtils.accessProperty(httpMod, args);
    }
}
