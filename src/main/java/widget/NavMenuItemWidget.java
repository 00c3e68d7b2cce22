package widget;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.NavMenu;
import app.ui.StyleMap;
import app.ui.ViewContainer;
import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

/**
 * One entry of a NavMenu: a row of child widgets. A tap closes the menu and runs the entry's
 * onclick script.
 */
public class NavMenuItemWidget extends ViewContainer {

	private String action;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		// layout3 is both the returned view and the click target, so styles and taps cover the
		// whole row.
		layout3 = new LinearLayout(context);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		int padding = UiUtils.dpToPx(context, 10);
		layout3.setPadding(padding, padding, padding, padding);
		layout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu closes before the script runs; only a direct NavMenu parent is closed.
				if (getParent() instanceof NavMenu) {
					((NavMenu) getParent()).close();
				}
				runAction();
			}
		});
	}

	/** The onclick script. */
	public void setAction(String action) {
		this.action = action;
	}

	private void runAction() {
		// With no script, or only whitespace, a tap does nothing beyond closing the menu.
		if (StringUtils.isBlank(action)) {
			return;
		}
		try {
			callback.evaluateString(this, action, "onclick", 0, null);
		} catch (Exception e) {
			ErrorDialogs.showJsError(page, e);
		}
	}

	@Override
	public View getView() {
		return layout3;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		ViewStyler.applyPadding(layout3, properties);
		ViewStyler.applyBackground((View) layout3, properties);
		ViewStyler.applySize(layout3, properties);
	}
}
