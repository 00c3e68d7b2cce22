/*
 * Centers its content: after base setup, jsConstructor makes contentLayout full width, wrap height
 * and centered, and no content attributes are applied.
 */
package app.ui;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 内容居中容器
 * 
 *
 */
public class CenteredLayout extends AbstractContentView {
	
	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initLayout();
	}

	private void initLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(params);
		
		contentLayout.setGravity(Gravity.CENTER);
	}

	@Override
	protected void applyContentAttributes(StyleMap properties) {}
}
