/*
 * Stacks child widget views top to bottom in a vertical LinearLayout that fills its parent's width
 * and wraps its height; the layout is created in jsConstructor. addItem2 records each non-null
 * child, makes this panel its parent and attaches its view. applyProperties keeps the style and
 * applies its background, padding and border.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.util.UiUtils;
import app.util.ViewStyler;

public class VerticalPanel extends ViewContainer {

	private StyleMap style;

	
	@Override
	protected void jsConstructor() {
		super.jsConstructor();
		createLayout();
	}
	
	private void createLayout(){
		layout3 = new LinearLayout(page.getContext());
		layout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout3.setOrientation(LinearLayout.VERTICAL);
	}
	
	@Override
	public View getView() {
		return layout3;
	}

	@Override
	protected void applyProperties(StyleMap style) {
		setStyle(style);
		ViewStyler.applyBackground(layout3,style);
		ViewStyler.applyPadding(layout3, style);
        ViewStyler.applyBorder(layout3, style);

	}

	@Override
	public void addItem2(MapWidget child) {
		if (child != null) {
			children.add(child);
			child.setParent(this);
			UiUtils.attachView(layout3, child);
		}
	}
	
	public void setStyle(StyleMap style){
		this.style = style;
	}
	

}
