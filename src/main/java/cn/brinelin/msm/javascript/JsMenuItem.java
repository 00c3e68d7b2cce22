/*
 * Exposes a single options-menu entry to scripts as "MenuItem", mapping label to the title and
 * onclick to the action. The constructor resets the base item, then applies either an options
 * object or a plain string used as the label.
 */
package cn.brinelin.msm.javascript;

import util.StringUtils;

import org.mozilla.javascript.NativeObject;

import app.ui.MenuItem3;

import app.util.JsUtils;

public class JsMenuItem extends MenuItem3 {
    @Override
    public String getClassName() {
        return "MenuItem";
    }

    public void jsConstructor(Object options) {
        super.reset();
        applyConfig(options);
    }

    /**
     * From an object, label is always applied, while onclick and icon are applied only when
     * StringUtils.isNotBlank accepts them. A string becomes the label, and any other type leaves
     * the reset item as it is.
     */
    private void applyConfig(Object options) {
        if (options instanceof NativeObject) {
            NativeObject json = (NativeObject) options;
            this.jsSet_label(JsUtils.getString(json, "label"));
            String action = JsUtils.getString(json, "onclick");
            if (StringUtils.isNotBlank(action)) {
                this.jsSet_onclick(action);
            }
            String icon = JsUtils.getString(json, "icon");
            if (StringUtils.isNotBlank(icon)) {
                this.jsSet_icon(icon);
            }
        } else if (options instanceof String) {
            String text = String.valueOf(options);
            this.jsSet_label(text);
        }
    }

    public String jsGet_label() {
        return getTitle();
    }

    public void jsSet_label(Object value) {
        setTitle(String.valueOf(value));
    }

    public String jsGet_icon() {
        return getIcon();
    }

    public void jsSet_icon(Object value) {
        setIcon(String.valueOf(value));
    }

    public String jsGet_onclick() {
        return getAction();
    }

    public void jsSet_onclick(Object value) {
        setAction(String.valueOf(value));
    }
}
