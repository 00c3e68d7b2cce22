/*
 * Holds child widgets in children and keeps their parent links and their views in layout3 in step
 * with that list: adding sets the parent and attaches the view, and removing clears the parent and
 * detaches the view.
 */
package app.ui;

import android.widget.LinearLayout;

import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract  class ViewContainer extends MapWidget implements ItemContainer {

    public List<MapWidget> children = new ArrayList<MapWidget>();
    protected LinearLayout layout3;

    @Override
    public void addItem2(MapWidget item) {
        // Null items are ignored; duplicates are not checked.
        if (item != null) {
            this.children.add(item);
            item.setParent(this);
            UiUtils.attachView(layout3, item);
        }
    }

    public void findTargetAncestor(MapWidget item) {
        this.children.remove(item);
        item.setParent(null);
        UiUtils.detachView(layout3,item);
    }

    public boolean containsChild(MapWidget child) {
        // Compares by identity, not by equals.
        for (MapWidget item : this.children) {
            if (item == child) {
                return true;
            }
        }
        return false;
    }

    public void removeAllChildren() {
        Iterator<MapWidget> iter = this.children.iterator();
        while (iter.hasNext()) {
            MapWidget item = iter.next();
            item.setParent(null);
            UiUtils.detachView(layout3,item);
            // Removal goes through the iterator so the list can shrink during the loop without a
            // ConcurrentModificationException.
            iter.remove();
        }
    }

}
