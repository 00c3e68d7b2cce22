/*
 * A tappable container that stacks its children vertically and centred, and runs a stored script
 * when tapped. jsConstructor builds the LinearLayout, so it must run before getView,
 * applyProperties or addItem2 use it. Each tap goes through performClick, which evaluates the
 * action string with this widget as the scope.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.ErrorDialogs;
import app.util.ViewStyler;
import util.StringUtils;

public class ClickableLayout extends ViewContainer {

    private LinearLayout layout4;
    private String action;

    @Override
    public View getView() {
        return layout4;
    }

    @Override
    protected void applyProperties(StyleMap m) {
        ViewStyler.applyBackground(layout4, m);
        ViewStyler.applyViewStyle(layout4, m);
        ViewStyler.applyPadding(layout4, m);
        ViewStyler.applyMargins(layout4, m);
    }

    private void buildLayout() {
        layout4 = new LinearLayout(context);
        layout4.setGravity(Gravity.CENTER);
        layout4.setOrientation(LinearLayout.VERTICAL);
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performClick();
            }
        });
    }

    /**
     * A null or blank action makes a tap do nothing. A script error is shown through ErrorDialogs
     * and not rethrown, so the click listener never fails.
     */
    protected void performClick() {
        if (StringUtils.isNotBlank(action)) {
            try {
                callback.evaluateString(this, action, "onclick", 0, null);
            } catch (Exception e) {
                ErrorDialogs.showJsError(page, e);
            }
        }
    }

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        // The superclass runs first, so context is already set when the layout is created from it.
        buildLayout();
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void addItem2(MapWidget w) {
        // A null widget is ignored. The defaults below use putPropertyIfEmpty, so any value the
        // caller has already set wins. For example, a RichTextView that already has font-size 20
        // keeps 20 but still gets color black and centred text.
        if (w != null) {
            if (w instanceof RichTextView) {
                w.putPropertyIfEmpty("color", "black");
                w.putPropertyIfEmpty("font-size", "16");
                w.putPropertyIfEmpty("text-align", "center");
            }
            w.putPropertyIfEmpty("padding", "2 3 2 3");
            children.add(w);
            w.setParent(this);
            // Each child is sized to its content, and the layout's centre gravity positions it.
            layout4.addView(w.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
