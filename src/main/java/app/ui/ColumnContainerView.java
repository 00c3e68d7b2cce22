/*
 * Stacks child widgets top to bottom in a LinearLayout that serves as this container's view;
 * addItem2 makes this container each child's parent and appends the child's view, while
 * applyProperties ignores all style properties.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 列容器container
 */
public class ColumnContainerView extends MapWidget implements ItemContainer {
	
	
	private LinearLayout layout;
	
	/**
	 * Children are stacked vertically in layout, which is this container's view.
	 */
	public ColumnContainerView(Page page) {
    	super(page);
    	// 列布局
		layout = new LinearLayout(context);
		
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layout.setOrientation(LinearLayout.VERTICAL);
	}

	@Override
	public View getView() {
		return layout;
	}

	@Override
	protected void applyProperties(StyleMap properties) {	
	}

	
	/**
	 * 在columnContainerView中增加加一行item
	 */
	@Override
    public void addItem2(MapWidget item) {
	    // A null item, or one whose view is null, is skipped without setting its parent.
	    if(item != null) {
	    	View v = item.getView();
	    	if(v != null) {
	    		// parentItem
	    		item.setParent(this);
	    		
		    	// add item
		    	layout.addView(v);
	    	}
	    }
    }
}
