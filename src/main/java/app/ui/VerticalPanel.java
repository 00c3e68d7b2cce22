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
		layout = new LinearLayout(page.getContext());
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
	}
	
	@Override
	public View getView() {
		return layout;
	}

	@Override
	protected void applyProperties(StyleMap style) {
		// The style is stored before styling is applied, so it is available even if a styler call
		// fails.
		setStyle(style);
		ViewStyler.applyBackground(layout,style);
		ViewStyler.applyPadding(layout, style);
        ViewStyler.applyBorder(layout, style);

	}

	@Override
	public void addChild(MapWidget child) {
		if (child != null) {
			children.add(child);
			child.setParent(this);
			// The child is recorded and parented before its view is attached to the vertical
			// layout.
			UiUtils.attachView(layout, child);
		}
	}
	
	public void setStyle(StyleMap style){
		this.style = style;
	}
	

}
