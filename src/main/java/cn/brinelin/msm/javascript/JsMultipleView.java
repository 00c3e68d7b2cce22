/*
 * Exposes a scrollable bar of widgets to scripts as "MultipleView", built on ScrollButtonBar.
 * Scripts add widgets, read them back as an array, and set its text, a badge and a background
 * spec.
 */
package cn.brinelin.msm.javascript;

import org.mozilla.javascript.NativeArray;

import app.ui.ScrollButtonBar;
import app.ui.MapWidget;

public class JsMultipleView extends ScrollButtonBar {
    @Override
    public String getClassName() {
        return "MultipleView";
    }

    public void jsConstructor(Object options) {
        super.jsConstructor();
    }

    public void jsFunction_add(MapWidget target) {
        super.addItem(target);
    }

    /**
     * Passes the widget to the inherited findTargetAncestor.
     */
    public void jsFunction_remove(MapWidget target) {
        super.findTargetAncestor(target);
    }

    public String jsGet_text() {
        return this.getText();
    }

    /**
     * The new text is applied only when the current text is a String, so while getText returns
     * null this setter has no effect.
     */
    public void jsSet_text(Object options) {
        Object text = super.getText();
        if (text instanceof String) {
            super.setText(String.valueOf(options));
        }
    }

    public NativeArray jsFunction_widgets() {
        return new NativeArray(super.items.toArray(new Object[]{}));
    }

    public void jsFunction_clear() {
        super.clearItems();
    }

    public String jsGet_badge() {
        String bage = super.getBadgeText();
        return bage;
    }

    /**
     * Strings are used as given and Doubles are truncated, so 3.7 shows "3"; any other type is
     * ignored.
     */
    public void jsSet_badge(Object options) {
        if (options instanceof String) {
            super.setBadgeText(String.valueOf(options));
        } else if (options instanceof Double) {
            int i = ((Double) options).intValue();
            super.setBadgeText("" + i);
        }
    }

    public String jsGet_confirmBackground() {
        return super.getBackgroundSpec();
    }

    public void jsSet_confirmBackground(Object options) {
        if (options instanceof String) {
            super.setBackgroundSpec(String.valueOf(options));
        }
    }
}
