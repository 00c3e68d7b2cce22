/*
 * A plain View used as a separator, with height 1 and background #2D3033 set only where those
 * properties are empty; label styling does nothing.
 */
package app.ui;

import android.view.View;

/**
 * 分隔线
 */
public class DividerView extends BaseFormItem {

	private View line;
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		buildLayout();
	}
	
	private void buildLayout() {
		applyLineStyle();
	}
	
	@Override
	protected View createView() {
		line = new View(context);
		return line;
	}
	
	private void applyLineStyle() {
		putPropertyIfEmpty("height", "1");
		putPropertyIfEmpty("background", "#2D3033");
	}

	@Override
	protected void applyLabelStyle(StyleMap properties) {}
}
