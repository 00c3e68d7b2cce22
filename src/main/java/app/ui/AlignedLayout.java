/*
 * Arranges child widgets in a RelativeLayout with three panels, created on first use: one pinned
 * to the left edge, one centered, and one pinned to the right edge, each vertically centered.
 * addItem2 reads each widget's "align" property and routes it to addLeft, addCenter or addRight.
 * Each of these records the widget in that side's list and attaches its view to the matching
 * panel. A view already held by another panel is not attached a second time. clear detaches
 * everything, unregisters the recorded widgets from the page and its form, and resets the panels
 * so later adds rebuild them.
 */
package app.ui;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.util.UiUtils;
import app.util.ViewStyler;

import java.util.ArrayList;
import java.util.List;

//自动排列的视图,内部包括左中右三个部分，从左到右排列，右侧右对齐
public class AlignedLayout extends BaseFormItem implements ItemContainer{

    /**
     * Each panel stays null until the first widget for that side arrives, and clear sets it back
     * to null.
     */
    private LinearLayout leftPanel;
    private LinearLayout centerPanel;
    private LinearLayout rightPanel;
    private RelativeLayout root;

    /**
     * Every widget passed to an add method is recorded here, even when its view is null or is not
     * attached; clear unregisters the widgets in these lists.
     */
    private List<MapWidget> leftItems = new ArrayList<MapWidget>();
    private List<MapWidget> centerItems = new ArrayList<MapWidget>();
    private List<MapWidget> rightItems = new ArrayList<MapWidget>();

    @Override
    public void jsConstructor() {
        super.jsConstructor();
        buildLayout();

    }

    private void buildLayout(){
        setupLayout();

    }

    @Override
    protected View createView() {
        // The add methods put their panels into this root, so createView must have run before any
        // widget is added.
        root = new RelativeLayout(context);
        root.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    public void addLeft(MapWidget widget) {

        // The first left widget creates the panel and adds it to root with ALIGN_PARENT_LEFT and
        // CENTER_VERTICAL.
        if (leftPanel == null) {
            leftPanel = new LinearLayout(context);
            leftPanel.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);


            root.addView(leftPanel, lp);
        }
        leftItems.add(widget);
        View view = widget.getView();
        // The view is attached only when it is non-null and not already in this panel. If the
        // center or right panel already holds it, onConflict runs instead and the view stays where
        // it is.
        if(view!=null&&!UiUtils.containsView(leftPanel,view))
            if (UiUtils.containsView(centerPanel, view)||UiUtils.containsView(rightPanel,view)) {
                onConflict();
            } else {
                leftPanel.addView(view);
            }
    }

    public void addCenter(MapWidget widget){
        if (centerPanel == null) {
            centerPanel = new LinearLayout(context);
            centerPanel.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            // The center panel is centered both horizontally and vertically in root, whatever the
            // side panels hold.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            root.addView(centerPanel, lp);
        }
        centerItems.add(widget);
        View view = widget.getView();
        if(view!=null&&!UiUtils.containsView(centerPanel,view))
            if (UiUtils.containsView(leftPanel, view)||UiUtils.containsView(rightPanel,view)) {
                onConflict();
            } else {
                centerPanel.addView(view);
            }
    }


    public void addRight(MapWidget widget){
        if (rightPanel == null) {
            rightPanel = new LinearLayout(context);
            rightPanel.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams lp =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            root.addView(rightPanel, lp);
        }
        rightItems.add(widget);
        View view = widget.getView();
        if(view!=null&&!UiUtils.containsView(rightPanel,view))
            if (UiUtils.containsView(leftPanel, view)||UiUtils.containsView(centerPanel,view)) {
                onConflict();
            } else {
                rightPanel.addView(view);
            }
    }

    @Override
    public void addItem2(MapWidget widget) {
        // A null widget is ignored and nothing changes.
        if (widget != null) {
            widget.setParent(this);
          // Matching is case-insensitive. A missing or unrecognised align value, such as null or
          // "top", sends the widget to the left panel.
          String align =  widget.getProperties().get("align");
            if("center".equalsIgnoreCase(align)){
                addCenter(widget);
            }else if("right".equalsIgnoreCase(align)){
                addRight(widget);
            }else {
                addLeft(widget);
            }
        }
    }

    @Override
    protected void applyLabelStyle(StyleMap style) {
        // Only the style's padding is applied, and only to root.
        ViewStyler.applyPadding(root, style);
    }

    public void clear() {
        // Removing root's children drops the three panels with their views. The panel fields are
        // nulled afterwards so the next add creates fresh panels instead of adding to detached
        // ones.
        root.removeAllViews();
        
        unregisterAll(leftItems);
        leftPanel = null;
        leftItems.clear();

        unregisterAll(centerItems);
        centerPanel = null;
        centerItems.clear();

        unregisterAll(rightItems);
        rightPanel = null;
        rightItems.clear();
    }

    public void removeChild(MapWidget widget) {
        // The panel is picked by the same align rule as addItem2, so that panel must have been
        // created by an earlier add since the last clear. Only the view is detached: the widget
        // stays in its item list and is still unregistered by a later clear.
        String align =  widget.getProperties().get("align");
        if("center".equalsIgnoreCase(align)){
            centerPanel.removeView(widget.getView());
        }else if("right".equalsIgnoreCase(align)){
            rightPanel.removeView(widget.getView());
        }else {
            leftPanel.removeView(widget.getView());
        }
    }

    private void setupLayout() {
    }

    private void onConflict() {
    }
    
    private void unregisterAll(List<MapWidget> itemList){
        for (MapWidget w : itemList) {
            // The widget is removed from the page registry only if its id is registered there.
            if(page.hasWidget(w.getId())){
                page.removeWidgetById(w.getId());
            }
            Log.i("widget", w.getClassName());
            // When the page's callback data is a form and the widget is a form field, the field is
            // also dropped from that form's field list.
            FormTag parentForm = page.getPageCallbackData();
            if (parentForm != null && w instanceof FormField) {
                Log.i("FormComponent", w.getClassName());
                parentForm.getFields().remove((FormField) w);
            }
        }
    }
}
