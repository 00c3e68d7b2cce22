/*
 * Provides a separator form item: a bare View that fills its parent's height. Its width and
 * background default to 1 and a dark grey only when the page has not already set them. It styles
 * no label.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * 分隔条组件
 */
public class SeparatorPlugin extends BaseFormItem {

    private View root;

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();
    }

    private void buildLayout() {
        setDefaults();
    }

    @Override
    protected View createView() {
        this.root = new View(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this.root;
    }

    @Override
    protected void applyLabelStyle(StyleMap sm) {

    }

    private void setDefaults() {
        putPropertyIfEmpty("width", "1");
        putPropertyIfEmpty("background", "#2D3033");
    }

}
