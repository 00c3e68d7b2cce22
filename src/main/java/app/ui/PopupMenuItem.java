/*
 * Horizontal row widget for one PopupMenu entry: child widgets added through addItem2 become its
 * views, and its name is the script function PopupMenu runs when the row is clicked. setPopupMenu
 * and setMenuType should be called before children are added, because addItem2 reads both to
 * choose default text styling, padding and gravity.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ViewStyler;

public class PopupMenuItem extends ViewContainer {

	private LinearLayout root;

	private String name;

	// 依赖属性
	private PopupMenu parent2;

	// 依赖属性
	private String menuType;

	@Override
	public View getView() {
		return root;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		ViewStyler.applyPadding(root, properties);
		ViewStyler.applyBackground((View) root, properties);
		ViewStyler.applyMargins(root, properties);
		ViewStyler.applySize(root, properties);
	}

	/**
	 * Rows start left-aligned; a top-right menu switches them to centred as children arrive.
	 */
	private void initLayout() {
		root = new LinearLayout(context);
		root.setGravity(Gravity.LEFT);
		root.setOrientation(LinearLayout.HORIZONTAL);
	}

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initLayout();
	}

	@Override
	public void addItem2(MapWidget object) {
		if (object != null) {
			String displayStyle = object.getProperties().get("display");
			// Hidden children get no defaults but are still attached below. Visible RichTextView
			// children default to white, size 18 and left-aligned, unless the owning menu's align
			// is "topright", which gives size 15 and centred. A row with no menu counts as not
			// topright.
			if (!("none".equals(displayStyle) || "hidden".equals(displayStyle))) {
				if (object instanceof RichTextView && (parent2 != null && !"topright".equals(parent2.getAlign()) || parent2 == null)) {
					object.putPropertyIfEmpty("color", "white");
					object.putPropertyIfEmpty("font-size", "18");
					object.putPropertyIfEmpty("text-align", "left");
				} else if (object instanceof RichTextView) {
					object.putPropertyIfEmpty("color", "white");
					object.putPropertyIfEmpty("font-size", "15");
					object.putPropertyIfEmpty("text-align", "center");
				}
				// titlelist rows get padding "5 5 5 15"; other types get a uniform 5.
				if ("titlelist".equals(menuType)) {
					object.putPropertyIfEmpty("padding", "5 5 5 15");
				} else {
					object.putPropertyIfEmpty("padding", "5");
				}
			}
			children.add(object);
			object.setParent(this);
			// Uses the same topright test as above: only a topright menu centres the row, and both
			// branches add the child at wrap-content size.
			if (parent2 != null && !"topright".equals(parent2.getAlign()) || parent2 == null) {
				root.addView(object.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				root.setGravity(Gravity.CENTER);
				root.addView(object.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// 前置属性
	public void setPopupMenu(PopupMenu popupMenu) {
		this.parent2 = popupMenu;

	}

	// 前置属性
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
}
