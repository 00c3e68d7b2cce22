/*
 * Lays child widgets side by side in a horizontal, centred row that fills the parent's width.
 * addItem2 keeps each child in a list and attaches its view to that row.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class LayoutContainer extends BaseFormItem {
	private List<MapWidget> children = new ArrayList<MapWidget>();
	private LinearLayout layout2;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	protected View createView() {
		layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout2.setGravity(Gravity.CENTER);
		layout2.setLayoutParams(lp);
		return layout2;
	}

	/**
	 * Null children are ignored. layout2 is set only by createView, which must have run first.
	 */
	public void addItem2(MapWidget child) {
		if (child != null) {
			children.add(child);
			UiUtils.attachView(layout2, child);
		}
	}

	@Override
	public View getView() {
		return container;
	}

	@Override
	protected void applyLabelStyle(StyleMap styles) {

	}

}
