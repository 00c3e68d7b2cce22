/*
 * Exposes a radial-menu entry to scripts as "PathMenuItem", mapping icon to the icon source and
 * onclick to the item's tag.
 */
package cn.brinelin.msm.javascript;

import app.ui.MenuItem4;

public class JsPathMenuItem extends MenuItem4 {
    @Override
    public String getClassName() {
        return "PathMenuItem";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
        applyOptions(options);
    }

    private void applyOptions(Object options) {
    }

    public void jsSet_icon(Object value) {
        if (value instanceof String) {
            super.setIconSrc(String.valueOf(value));
        }
    }

    public String jsGet_icon() {
        return super.getIconSrc();
    }

    /**
     * Only strings are stored. The onclick text is kept as the base item's tag, which
     * jsGet_onclick returns.
     */
    public void jsSet_onclick(Object value) {
        if (value instanceof String) {
            super.setTag(String.valueOf(value));
        }
    }

    public Object jsGet_onclick() {
        return super.getTag();
    }
}
