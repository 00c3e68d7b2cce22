/*
 * Script-facing wrapper around either an ArcMenu or a RayMenu, chosen once in jsConstructor by the
 * type string and placed inside a FrameLayout that is the widget's view. getMenu and getMenuView
 * return whichever of the two was created, so most methods work on both. A click on an item or on
 * the main button runs a script action, either a function name evaluated through callback or a
 * Function called directly. Errors from these actions are shown in a dialog. Bottom positions set
 * an offsetBase that later offset-y values are added to.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.capricorn.ArcMenu;
import com.capricorn.RayMenu;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class RadialMenuView extends MapWidget implements ItemContainer {

	/**
	 * Exactly one of these two is non-null after initMenu.
	 */
	private ArcMenu arcMenu;
	private RayMenu rayMenu;

	private String buttonBackground;
	private String hintSrc;
	private Object clickAction;

	// style
	private String position;
	// RayMenu
	private String direction;

	private FrameLayout container;

	/**
	 * Dp shift added to offset-y: -50 when a bottom position sits above a bottom bar, otherwise 0.
	 */
	private int offsetBase = 0;

	private List<MenuItem4> items = new ArrayList<MenuItem4>();

	public void jsConstructor(String type) {
		super.jsConstructor();
		initMenu(type);
	}

	private void initMenu(String type) {
		container = new FrameLayout(context);
		// Only the exact string "arc" makes an ArcMenu; anything else, including null, gives a
		// RayMenu.
		if ("arc".equals(type)) {
			arcMenu = new ArcMenu(context);
		} else {
			rayMenu = new RayMenu(context);
		}

		container.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch down in the container closes the hint and the menu; returning false
				// leaves the event unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					getMenu().closeHint();
					getMenu().close();
				}
				return false;
			}
		});

		container.addView(getMenuView());
	}

	public com.capricorn.BaseMenu getMenu() {
		return arcMenu != null ? arcMenu : rayMenu;
	}

	public RelativeLayout getMenuView() {
		return arcMenu != null ? arcMenu : rayMenu;
	}

	@Override
	public View getView() {
		return container;
	}

	@Override
	protected void applyProperties(StyleMap properties) {
		ViewStyler.applyMargins(getMenuView(), properties);
		ViewStyler.applySize(getMenuView(), properties);
		applyOffsets(properties);
		applyItemSpacing(properties);
	}

	private void applyOffsets(StyleMap properties) {
		String jsVal = properties.get("offset-x");
		if (StringUtils.isNotEmpty(jsVal)) {
			try {
				// Offsets are integer dp converted to pixels; a non-integer value is printed and
				// ignored, keeping the previous offset.
				getMenu().setOffsetX(UiUtils.dpToPx(context, Integer.parseInt(jsVal)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		jsVal = properties.get("offset-y");
		if (StringUtils.isNotEmpty(jsVal)) {
			try {
				// offsetBase is added before conversion: an offset-y of 20 after a bottom position
				// gives dpToPx(-30).
				getMenu().setOffsetY(UiUtils.dpToPx(context, offsetBase + Integer.parseInt(jsVal)));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	private void applyItemSpacing(StyleMap properties) {
		// Item spacing applies only to a RayMenu.
		if (rayMenu != null) {
			String jsVal = properties.get("item-spacing");
			if (StringUtils.isNotEmpty(jsVal)) {
				try {
					rayMenu.setChildGap(UiUtils.dpToPx(context, Integer.parseInt(jsVal)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public String getButtonBackground() {
		return buttonBackground;
	}

	public void setButtonBackground(String buttonBackground) {
		this.buttonBackground = buttonBackground;
		if (StringUtils.isNotEmpty(buttonBackground)) {
			Drawable drawable = UiUtils.createStateListDrawable(page, buttonBackground);
			getMenu().setButtonBackground(drawable);
		}
	}

	public String getHintSrc() {
		return hintSrc;
	}

	public void setHintSrc(String hintSrc) {
		this.hintSrc = hintSrc;
		if (StringUtils.isNotEmpty(hintSrc)) {
			Drawable drawable = UiUtils.createStateListDrawable(page, hintSrc);
			getMenu().setHintSrc(drawable);
		} else {
			// An empty source clears the hint image.
			getMenu().setHintSrc(null);
		}
	}

	/**
	 * Expects "radius,offset": "120, 45" gives 120f and 45f after trimming. Fewer than two tokens
	 * do nothing and extra tokens are ignored. Needs an arc menu, because arcMenu is null for a
	 * ray menu.
	 */
	public void setArcSpec(String arcSpec) {
		if (StringUtils.isNotEmpty(arcSpec)) {
			StringTokenizer st = new StringTokenizer(arcSpec, ",");
			if (st.countTokens() > 1) {
				String radius = (st.hasMoreTokens() ? st.nextToken() : null);
				String offset = (st.hasMoreTokens() ? st.nextToken() : null);

				if (radius != null) {
					radius = radius.trim();
				}
				if (offset != null) {
					offset = offset.trim();
				}

				try {
					float r = Float.parseFloat(radius);
					float off = Float.parseFloat(offset);
					arcMenu.setArc(r, off);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setClickAction(Object action) {
		clickAction = action;
		// Each call replaces the button listener, and the stored action is read at click time, so
		// a later setClickAction changes what the button does.
		getMenu().getButtonLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				runClickAction();
			}
		});
	}

	/**
	 * A String action names a script function; a Function is called directly. Script errors
	 * are shown in a dialog rather than thrown.
	 */
	private void runClickAction() {
		if (clickAction instanceof String) {
			String func = String.valueOf(clickAction);
			if (StringUtils.isNotEmpty(func)) {
				try {
					callback.evaluateString(this, func, "onclick", 0, null);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		} else if (clickAction instanceof Function) {
			Function func = (Function) clickAction;
			try {
				func.call(callback, page, this, new Object[0]);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		}
	}

	public void open2() {
		getMenu().open();
	}

	public void close2() {
		getMenu().close();
	}

	public List<MenuItem4> getItems() {
		return items;
	}

	@Override
	public void addItem2(MapWidget item) {
	}

	public void addItem3(final MenuItem4 item) {
		items.add(item);

		if (item != null) {
			getMenu().addItem(item.getView(), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is read at click time, so a setTag after adding changes the action;
					// tags that are neither a String nor a Function do nothing.
					Object tag = item.getTag();
					if (tag instanceof String) {
						String func = (String) tag;
						try {
							callback.evaluateString(RadialMenuView.this, func, "onclick", 0, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					} else if (tag instanceof Function) {
						Function func = (Function) tag;
						try {
							func.call(callback, page, RadialMenuView.this, new Object[0]);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				}
			});
		}
	}

	public void removeItem(MenuItem4 item) {
		if (item != null) {
			items.remove(item);
			// Removes the item's view straight from the menu layout.
			getMenuView().removeView(item.getView());
		}
	}

	public void clearItems() {
		items.clear();
		getMenuView().removeAllViews();
	}

	public void setDirection(String direction) {
		this.direction = direction;
		// The direction is stored for both menu types but passed on only to a RayMenu.
		if (rayMenu != null) {
			rayMenu.setDirection(direction);
		}
	}

	public void setPosition(String layout) {
		this.position = layout;
		getMenu().setPosition(position);
		// Four bottom positions shift the menu up by 50 dp when the page has a bottom bar:
		// bottomright and bottomleft match in any case, their vertical forms only exactly. Any
		// offset-y applied later adds to this base.
		if ("bottomright".equalsIgnoreCase(position) || "bottomrightvertical".equals(position) || "bottomleft".equalsIgnoreCase(position)
				|| "bottomleftvertical".equals(position)) {
			if (page.getPageTarget().getBottomBar() != null) {
				offsetBase = -50;
				getMenu().setOffsetY(UiUtils.dpToPx(context, offsetBase));
			}
		}
	}

}
