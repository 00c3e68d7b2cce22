/*
 * Builds and drives one row of a list panel. It creates a vertical content layout holding a
 * horizontal row (icon, child elements, columns, accessory) and a zero-height child container
 * below it. A tap on the row toggles the check state for leaf items, runs the click action (a
 * script string or a script Function), optionally after a confirm dialog, navigates to url, and
 * then toggles the visibility of child items. Items form a tree through parentItem and childItems:
 * checking cascades down, unchecking cascades up, and a radiomark clears the other items in its
 * group. getView chooses a StyleMap from the group's list style and this item's position and
 * merges it, and applyProperties pushes the merged map onto the views. jsConstructor must run
 * first, because every setter that touches rowLayout relies on the views it builds.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import cn.fingersoft.liuan.liuan0001.R;
import files.FileNameUtils;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.FileDownloader;
import app.util.UiUtils;
import app.util.ViewStyler;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.crash.WrappedException;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class ListItem extends MapWidget implements ItemContainer {

	/**
	 * setSectionType maps "t", compared case-insensitively, to TABLE and every other value, null
	 * included, to Y. toString returns the lowercase label.
	 */
	public static enum SectionType {
		Y("y"), TABLE("t");

		private String label;

		SectionType(String label) {
			this.label = label;
		}

		public String toString() {
			return label;
		}
	}

	/**
	 * The labels are the same strings that setAccessory accepts, compared case-insensitively, and
	 * toString returns them.
	 */
	public static enum AccessoryType {
		INDICATOR("indicator"), BUTTON("button"), CHECKMARK("checkmark"), RADIOMARK(
				"radiomark");

		private String label;

		AccessoryType(String label) {
			this.label = label;
		}

		public String toString() {
			return label;
		}
	}

	/**
	 * Public and mutable, so a change here affects every item. It is appended after "null," in
	 * background values, and applyBackground appends it to single-colour backgrounds. getView
	 * swaps it to "null" for a styleVariant of "false" and restores it afterwards.
	 */
	public static String backgroundColor = "#DDDAD6";
	/**
	 * Default maps for GROUP lists with no margin or corner-radius, chosen by position in
	 * applyGroupStyle. roundedStyle is for a sole item, topLeftStyle for the first, topRightStyle
	 * for the last and dividerStyle for middle items. The interactive path of getView replaces all
	 * of these before applyGroupStyle reads them.
	 */
	private static StyleMap roundedStyle = new StyleMap(
			"background:null,"
					+ backgroundColor
					+ "; padding:10; corner-radius:9 9;divider-borderbackground:null");
	private static StyleMap topLeftStyle = new StyleMap(
			"background:null,"
					+ backgroundColor
					+ "; padding:10; corner-radius:9 0; divider-border:1px #D9D9D9;divider-borderbackground:null");
	private static StyleMap topRightStyle = new StyleMap(
			"background:null,"
					+ backgroundColor
					+ "; padding:10; corner-radius:0 9;divider-borderbackground:null");
	private static StyleMap dividerStyle = new StyleMap(
			"background:null,"
					+ backgroundColor
					+ "; padding:10; divider-border:1px #D9D9D9;divider-borderbackground:null");
	/**
	 * Unlike the other maps, this one is never reassigned in this class. getView merges it for
	 * read-only items.
	 */
	private static StyleMap paddingStyle = new StyleMap(
			"padding:10;divider-borderbackground:null");
	private static StyleMap innerDividerStyle = new StyleMap(
			"background:null,"
					+ backgroundColor
					+ "; padding:10; divider-border:1px #D9D9D9;divider-borderbackground:null");
	private static StyleMap plainPaddingStyle = new StyleMap(
			"padding:10;divider-borderbackground:null");
	private static StyleMap emptyStyle = new StyleMap("");

	private SectionType sectionType;

	/**
	 * iconSource stays null until setIcon receives a non-empty value. While it is non-null,
	 * addItem2 and addColumn add a left margin, so setIcon has to run before those.
	 */
	private String value, url, target, confirmMessage, iconSource;
	/**
	 * Either a String, evaluated as script, or a Function, which is called. fireAction ignores any
	 * other type.
	 */
	private Object clickAction;

	private Object longClickAction;

	private AccessoryType accessoryType;
	/**
	 * Columns are appended to rowLayout by attachColumns. The comma lists in col-width and
	 * col-valign are matched to these columns by position.
	 */
	private List<ItemView> columns = new ArrayList<ItemView>();

	/**
	 * Read on each getView call. Only the exact value "false" switches the rebuilt styles to
	 * background "null,null".
	 */
	private String styleVariant;

	private ImageView iconView;

	/**
	 * View tree: contentLayout (vertical) holds rowLayout and then childContainer. rowLayout holds
	 * the icon at index 0, groupLayout, the columns and accessoryLayout, in the order they are
	 * added.
	 */
	private LinearLayout rowLayout, contentLayout, groupLayout,
			accessoryLayout;
	/**
	 * For the checkmark and radiomark types, this is the CheckBox or RadioButton that toggleCheck
	 * and uncheckRadio cast to. setAccessoryElement can replace it with any view.
	 */
	private View accessoryView, childContainer;
	private String frameName;
	private ButtonOverlay buttonOverlay;

	private ListPanel group;
	/**
	 * Position in the group. isFirst and isLast compare it against 0 and against
	 * group.getItemCount() - 1.
	 */
	private int index;
	private boolean checked = false;
	private GifImageView gifView;
	private ListItem parentItem;
	private List<MapWidget> childElements = new ArrayList<MapWidget>();
	private List<ListItem> childItems = new ArrayList<ListItem>();
	/**
	 * expandedIcon and collapsedIcon are set only from the comma form of setIcon. expandedState
	 * defaults to "true", which applyExpandedState treats as "children hidden".
	 */
	private String collapsedIcon, expandedIcon, expandedState = "true";
	/**
	 * In this class a true flag goes with hidden children: applyExpandedState sets it to true
	 * while hiding them, and toggleExpanded sets it to false after showing them.
	 */
	private boolean expanded = true;
	private String secondaryText;
	/**
	 * Keyed by element id. putElement replaces any earlier element with the same id.
	 */
	private Map<String, MapWidget> elementsById = new HashMap<String, MapWidget>();
	private List<HashMap<String, MapWidget>> elementMaps = new ArrayList<HashMap<String, MapWidget>>();
	FrameLayout iconFrame;
	private TextView badgeView;
	private String badgeText;
	private NativeObject styles = new NativeObject();
	/**
	 * Only "true", in any case, makes the item read-only. That removes the click and long-click
	 * listeners and limits getView to the padding style.
	 */
	private String readOnly;

	/**
	 * readOnly has to be stored before buildViews, because buildViews reads it to decide whether
	 * to install listeners. A null or empty argument leaves the item interactive.
	 */
	public void jsConstructor(String inReadOnly) {
		super.jsConstructor();
		if (StringUtils.isNotEmpty(inReadOnly)) {
			readOnly = inReadOnly;
		}
		buildViews();
	}

	private void buildViews() {
		// set content layout properties
		contentLayout = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		contentLayout.setLayoutParams(lp);
		contentLayout.setGravity(Gravity.LEFT);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		// set row layout properties
		rowLayout = new LinearLayout(context);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Read-only rows get no listeners and stay non-clickable, so taps on them do nothing here.
		if (!"true".equalsIgnoreCase(readOnly)) {
			rowLayout.setFocusable(true);
			rowLayout.setClickable(true);
			rowLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					performClick();
				}

			});

			rowLayout.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// A string action is evaluated with this item as scope and "onlongclick" as
					// the source name, and errors appear in a script error dialog. A Function is
					// called with no arguments, and nothing here catches its exceptions.
					if (longClickAction != null
							&& longClickAction instanceof String) {
						try {
							callback.evaluateString(ListItem.this,
									(String) longClickAction, "onlongclick", 0, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					} else if (longClickAction instanceof Function) {
						((Function) longClickAction)
								.call(callback, page, ListItem.this, new Object[0]);
					}
					// Returning false leaves the long click unconsumed. Android can therefore
					// still deliver the ordinary click when the touch ends, running performClick
					// after the long-click action.
					return false;
				}

			});
		}
		contentLayout.addView(rowLayout);

		// children
		setChildContainer(new View(context));
		// The container starts at height 0, so it takes no space until applyProperties gives it a
		// size or applyDivider draws a divider on it.
		contentLayout.addView(getChildContainer(), new LayoutParams(
				LayoutParams.MATCH_PARENT, 0));
	}

	public ListPanel getGroup() {
		return group;
	}

	public void setGroup(ListPanel group) {
		this.group = group;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * A group with one item makes isFirst and isLast both true, which applyGroupStyle treats as
	 * the "sole item" case.
	 */
	public boolean isFirst() {
		return index == 0;
	}

	/**
	 * Dereferences group, so it requires setGroup first. Example: with 3 items, index 2 is last.
	 */
	public boolean isLast() {
		return index == group.getItemCount() - 1;
	}

	public String getIconSource() {
		return iconSource;
	}

	/**
	 * An empty or null value hides the icon and badge. A value with a comma splits into
	 * expandedIcon and collapsedIcon. For example, "open.png,shut.png" with the default
	 * expandedState "true" shows shut.png, while any other state shows open.png. The extension of
	 * the chosen name decides between the GIF view and the bitmap view.
	 */
	public void setIcon(String iconSource) {
		String icon = null;
		if (StringUtils.isNotEmpty(iconSource)) {
			if (iconSource.contains(",")) {
				StringTokenizer st = new StringTokenizer(iconSource.trim(), ",");
				expandedIcon = st.hasMoreTokens() ? st.nextToken() : null;
				collapsedIcon = st.hasMoreTokens() ? st.nextToken() : null;
				if ("true".equals(expandedState)) {
					this.iconSource = collapsedIcon;
					icon = this.iconSource;
				} else {
					this.iconSource = expandedIcon;
					icon = this.iconSource;
				}
			} else {
				this.iconSource = iconSource;
				icon = this.iconSource;
			}
			icon = icon.trim();
			String ext = FileNameUtils.getExtension(icon);
			if (iconView != null) {
				iconView.setVisibility(View.VISIBLE);
			}

			// The GIF view is created once and inserted at index 0, so it sits before everything
			// else already in the row.
			if ("gif".equalsIgnoreCase(ext)) {
				if (gifView == null) {
					gifView = new GifImageView(context);
					rowLayout.addView(gifView, 0, new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				}
				loadGifIcon(icon);
			} else {
				// The inflated frame holds both the icon ImageView and the badge TextView.
				// setBadgeText therefore has no effect until this branch has run at least once.
				if (iconView == null) {
					iconFrame = (FrameLayout) ((Activity) context)
							.getLayoutInflater().inflate(
									R.layout.listitemicon, null);
					iconView = (ImageView) iconFrame
							.findViewById(R.id.listitemicon);
					badgeView = (TextView) iconFrame
							.findViewById(R.id.list_unread_tv);
					rowLayout.addView(iconFrame, 0, new LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
				}
				loadImageIcon(icon);
			}
		} else {
			if (iconView != null) {
				iconView.setImageBitmap(null);
				iconView.setVisibility(View.GONE);
			}
			if (badgeView != null) {
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Each call inflates a fresh accessory layout and picks the child view that matches the type.
	 * An unrecognised value still inflates the layout but leaves accessoryType and accessoryView
	 * unchanged.
	 */
	public void setAccessory(String accessory) {
		if (!StringUtils.isEmpty(accessory)) {
			accessoryLayout = (LinearLayout) View.inflate(context,
					R.layout.list_item_accessory, null);
			if ("indicator".equalsIgnoreCase((accessory))) {
				accessoryType = AccessoryType.INDICATOR;
				setAccessoryView(accessoryLayout
						.findViewById(R.id.list_item_indicator));
			} else if ("button".equalsIgnoreCase((accessory))) {
				accessoryType = AccessoryType.BUTTON;
				setAccessoryView(accessoryLayout
						.findViewById(R.id.list_item_button));
			} else if ("checkmark".equalsIgnoreCase((accessory))) {
				accessoryType = AccessoryType.CHECKMARK;
				setAccessoryView(accessoryLayout
						.findViewById(R.id.list_item_checkmark));

				// performClick toggles the check only for leaf items, so an item with children
				// gets its own listener on the box. Children must be added with addChildItem
				// before this call, or the box stays unclickable. Focusable is set to false so
				// that focus stays on the row.
				if (getChildItems() != null && getChildItems().size() > 0) {
					getAccessoryView().setClickable(true);
					getAccessoryView().setFocusable(false);
					getAccessoryView().setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									toggleCheck();
								}

							});
				} else {
					accessoryView.setClickable(false);
				}
			} else if ("radiomark".equalsIgnoreCase((accessory))) {
				accessoryType = AccessoryType.RADIOMARK;
				setAccessoryView(accessoryLayout
						.findViewById(R.id.list_item_radiomark));

				if (getChildItems() != null && getChildItems().size() > 0) {
					getAccessoryView().setClickable(true);
					getAccessoryView().setFocusable(false);
					getAccessoryView().setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									toggleCheck();
								}

							});
				} else {
					accessoryView.setClickable(false);
				}
			}
			if (getAccessoryView() != null) {
				getAccessoryView().setVisibility(View.VISIBLE);
			}
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getConfirmMessage() {
		return confirmMessage;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	public void setClickAction(Object clickAction2) {
		this.clickAction = clickAction2;
	}

	/**
	 * Order matters: for leaf items the check toggles first, then the action fires, and
	 * toggleExpanded runs last. With a confirm message, the action fires only if page.confirm
	 * returns true, but the check toggle and the expansion still happen when the user declines.
	 */
	public void performClick() {

		if (getChildItems() == null || getChildItems().size() <= 0) {
			toggleCheck();
		}

		if (StringUtils.isNotEmpty(confirmMessage)
				&& page.confirm(confirmMessage)) {
			fireAction();
		} else if (!StringUtils.isNotEmpty(confirmMessage)) {
			fireAction();
		}

		toggleExpanded();
	}

	/**
	 * The script action runs before any navigation. Without a frame name, a target of "_self" (any
	 * case) replaces the current page, and any other target, null included, loads the page while
	 * keeping the result. With a frame name, the same two cases go to openPage and to the
	 * frame-aware loadPageKeepResult.
	 */
	private void fireAction() {
		if (clickAction != null && clickAction instanceof String) {
			try {
				callback.evaluateString(this, (String) clickAction, "onclick", 0, null);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		} else if (clickAction instanceof Function) {
			((Function) clickAction).call(callback, page, this,
					new Object[0]);
		}
		if (StringUtils.isNotEmpty(url)) {
			if (StringUtils.isEmpty(getFrameName())) {
				if ("_self".equalsIgnoreCase(target)) {
					page.loadPageReplace(url);
				} else {
					page.loadPageKeepResult(url);
				}
			} else {
				if ("_self".equalsIgnoreCase(target)) {
					page.openPage(url, getFrameName());
				} else {
					page.loadPageKeepResult(url, getFrameName());
				}
			}
		}
	}

	public void setLongClickAction(Object longClickAction2) {
		this.longClickAction = longClickAction2;
	}

	public void setSectionType(String section) {
		if ("t".equalsIgnoreCase(section)) {
			sectionType = SectionType.TABLE;
		} else {
			sectionType = SectionType.Y;
		}
	}

	/**
	 * Null items are ignored. Each element goes into childElements, gets this item as parent and
	 * is attached to groupLayout.
	 */
	@Override
	public void addItem2(MapWidget item) {
		if (item != null) {
			getChildElements().add(item);
			item.setParent(this);
			if (item instanceof RichTextView) {
				// The default black, size-16 text applies only while rowLayout is still empty,
				// that is, before any icon or groupLayout exists. In practice that is the first
				// RichTextView added to an item without an icon.
				if (rowLayout.getChildCount() == 0) {
					item.addPropertiesFrom("color:black; font-size:16;");
				}
				item.getView().setLayoutParams(
						new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			}
			if (iconSource != null) {
				item.addPropertiesFrom("margin-left:10;");
			}
			UiUtils.attachView(getGroupLayout(), item);

			// Recording the layout lets findTargetAncestor detach the item from groupLayout rather
			// than from rowLayout.
			item.setLayout(getGroupLayout());
		}
	}

	/**
	 * Created on first use and appended to the end of rowLayout. With weight 1 it takes the width
	 * left over by the icon, the columns and the accessory.
	 */
	private LinearLayout getGroupLayout() {
		if (groupLayout == null) {
			groupLayout = new LinearLayout(context);
			groupLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			groupLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp.weight = 1;
			groupLayout.setLayoutParams(lp);
			rowLayout.addView(groupLayout);
		}
		return groupLayout;
	}

	/**
	 * Null columns are ignored. The column is only recorded here, and attachColumns puts it on
	 * screen. On interactive rows, only columns with an action are made clickable, so taps on
	 * other columns fall through to the row.
	 */
	public void addColumn(ItemView column) {
		if (column != null) {
			if (iconSource != null) {
				column.addPropertiesFrom("margin-left:5;");
			}
			if (!"true".equalsIgnoreCase(readOnly)) {
				if (column.getAction() != null) {
					column.getLayout2().setFocusable(true);
					column.getLayout2().setClickable(true);
				} else {
					column.getLayout2().setFocusable(false);
					column.getLayout2().setClickable(false);
				}
			}
			columns.add(column);
		}
	}

	/**
	 * Only the side "accessory" is handled. setAccessory must already have created
	 * accessoryLayout. The previous accessory view is hidden but stays in the layout, and the new
	 * view is appended after it. A ButtonOverlay on a button accessory loses its text and gets the
	 * arrow drawable unless it has its own background.
	 */
	public void setAccessoryElement(MapWidget accessoryElement, String side) {
		if ("accessory".equalsIgnoreCase(side)) {
			if (AccessoryType.BUTTON.equals(accessoryType)
					&& accessoryElement instanceof ButtonOverlay) {
				ButtonOverlay button = (ButtonOverlay) accessoryElement;
				button.setText("");
				if (!ViewStyler.hasBackground(
						button.getProperties())) {
					button.getContentView()
							.setBackgroundResource(
									R.drawable.imag_list_item_btn_arrow);
				}
			}
			if (getAccessoryView() != null) {
				getAccessoryView().setVisibility(View.GONE);
			}
			setAccessoryView(accessoryElement.getView());
			accessoryLayout.addView(getAccessoryView(), new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * toggleExpanded and applyExpandedState call this on child items, so styles are merged again
	 * each time children are shown or hidden.
	 */
	@Override
	public View getView() {
		attachAccessory();

		// read-only list items only get the padding style
		if (!"true".equalsIgnoreCase(readOnly)) {

			// These style maps are static, so rebuilding them here changes them for every
			// ListItem. A styleVariant of "false" also sets the shared backgroundColor to "null"
			// while this item's group style is applied.
			String sharedColor = backgroundColor;
			// Both branches build the same maps. The only difference is that here backgroundColor
			// is "null" while they are built, so every background becomes "null,null".
			if ("false".equals(styleVariant)) {
				backgroundColor = "null";
				roundedStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:9 9;");
				topLeftStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:9 0; divider-border:1px #D9D9D9;");
				topRightStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:0 9;");
				dividerStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; divider-border:1px #D9D9D9;");
				innerDividerStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; divider-border:1px #D9D9D9;");
				plainPaddingStyle = new StyleMap("padding:10;");
				emptyStyle = new StyleMap("");
			} else {
				roundedStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:9 9;");
				topLeftStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:9 0; divider-border:1px #D9D9D9;");
				topRightStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; corner-radius:0 9;");
				dividerStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; divider-border:1px #D9D9D9;");
				innerDividerStyle = new StyleMap(
						"background:null,"
								+ backgroundColor
								+ "; padding:10; divider-border:1px #D9D9D9;");
				plainPaddingStyle = new StyleMap("padding:10;");
				emptyStyle = new StyleMap("");
			}
			applyGroupStyle();
			// Restored only after applyGroupStyle, which also reads backgroundColor for the maps
			// it builds inline.
			backgroundColor = sharedColor;
		} else {
			mergeProperties(paddingStyle.copy());
		}

		return contentLayout;
	}

	/**
	 * Same attachment as getView, but without merging any style.
	 */
	public View getContentView() {
		attachAccessory();
		return contentLayout;
	}

	/**
	 * The getParent check makes this run only once. Adding a view that already has a parent would
	 * make Android throw. With a buttonOverlay, the accessory gets weight 1 and wrap height;
	 * otherwise it fills the row's height.
	 */
	private void attachAccessory() {
		if (accessoryLayout != null && accessoryLayout.getParent() == null) {
			ViewStyler.applyPadding(accessoryLayout, new StyleMap(
					"padding:0 3"));
			if (buttonOverlay != null) {
				rowLayout.addView(
						accessoryLayout,
						new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, 1));
			} else {
				rowLayout.addView(
						accessoryLayout,
						new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT));
			}
		}
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * "true" or "checked", in any case, checks the item. Any other value, including null, unchecks
	 * it, and nothing cascades to parents or children.
	 */
	public void setCheckedFromString(String checked2) {
		if ("true".equalsIgnoreCase(checked2)
				|| "checked".equalsIgnoreCase(checked2)) {
			setCheckedState(true);
		} else {
			setCheckedState(false);
		}
	}

	/**
	 * Updates the flag and the CheckBox or RadioButton without touching related items. The
	 * cascades in toggleCheck rely on this.
	 */
	private void setCheckedState(boolean checked2) {
		this.checked = checked2;
		if (getAccessoryView() instanceof CheckBox) {
			((CheckBox) getAccessoryView()).setChecked(checked2);
		} else if (getAccessoryView() instanceof RadioButton) {
			((RadioButton) getAccessoryView()).setChecked(checked2);
		}
	}

	private boolean isCheckedFlag() {
		return checked;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Checkmark: the state flips and is pushed to every descendant. If the result is unchecked,
	 * the ancestors are unchecked as well; checking never checks a parent. Example: parent P with
	 * checked children A and B. Tapping A unchecks A and P, and B stays checked. Radiomark: acts
	 * only when the item is unchecked, then checks it and unchecks every other item that
	 * group.buildLayout returns.
	 */
	public void toggleCheck() {
		if (AccessoryType.CHECKMARK.equals(accessoryType)) {
			checked = !checked;
			((CheckBox) accessoryView).setChecked(checked);
			for (ListItem child : getChildItems()) {
				CheckBox cb = (CheckBox) child.getAccessoryView();
				if (cb != null) {
					cb.setChecked(checked);
				}
				child.setCheckedState(checked);
				propagateCheck(child);
			}
			if (getParentItem() != null && isCheckedFlag() == false) {
				CheckBox cb = (CheckBox) getParentItem().getAccessoryView();
				if (cb != null) {
					cb.setChecked(false);
				}
				getParentItem().setCheckedState(false);
				uncheckParents(getParentItem());
			}
		} else if (AccessoryType.RADIOMARK.equals(accessoryType) && !checked) {
			checked = true;
			((RadioButton) accessoryView).setChecked(true);

			if (group != null) {
				for (ListItem item : group.buildLayout()) {
					if (!item.equals(this)) {
						item.uncheckRadio();
					}
				}
			}
		}
	}

	/**
	 * Climbs while the current item is unchecked and its parent has an accessory view. Each parent
	 * is unchecked before the recursion, so the chain continues up to the root or to the first
	 * parent without an accessory.
	 */
	private void uncheckParents(ListItem child) {
		if (child.getParentItem() != null && child.isCheckedFlag() == false
				&& child.getParentItem().getAccessoryView() != null) {
			((CheckBox) child.getParentItem().getAccessoryView())
					.setChecked(false);
			child.getParentItem().setCheckedState(false);
			uncheckParents(child.getParentItem());
		}

	}

	/**
	 * Reads this item's checked field rather than the parent's. Every descendant of the toggled
	 * item therefore receives the same value, depth first.
	 */
	private void propagateCheck(ListItem parent) {
		if (parent.getChildItems().size() > 0) {
			for (ListItem child : parent.getChildItems()) {
				CheckBox cb = (CheckBox) child.getAccessoryView();
				if (cb != null) {
					cb.setChecked(checked);
				}
				child.setCheckedState(checked);
				propagateCheck(child);
			}
		}
	}

	/**
	 * Items that are not radiomarks are left unchanged.
	 */
	public void uncheckRadio() {
		if (AccessoryType.RADIOMARK.equals(accessoryType)) {
			checked = false;
			((RadioButton) getAccessoryView()).setChecked(false);
		}
	}

	/**
	 * Besides its own divider, the last item of a group with at least two items puts the divider
	 * from this map on the child container of the second-to-last item. Calling isLast requires a
	 * group.
	 */
	@Override
	protected void applyProperties(StyleMap styleMap) {

		ViewStyler.applyLayout(contentLayout, styleMap);
		ViewStyler.applyPadding(rowLayout, styleMap);

		ViewStyler.applyMargin(getChildContainer(), styleMap);
		ViewStyler.applySize(getChildContainer(), styleMap);

		applyBackground(styleMap);
		applyColumnWidths(styleMap);
		applyColumnValign(styleMap);

		if (group != null && isLast()) {
			List<ListItem> items = group.buildLayout();
			if (items.size() > 1) {
				ListItem secondToLastItem = items.get(items.size() - 2);
				ViewStyler.applyDivider(
						secondToLastItem.getChildContainer(), styleMap);
			}
		}
		ViewStyler.applyDivider(contentLayout, styleMap);
	}

	/**
	 * A single-colour background gets the shared colour appended unless the group uses the
	 * TRANSPARENT list style. Example: "#FFFFFF" becomes "#FFFFFF,#DDDAD6". Values that already
	 * have two entries pass through unchanged. The map passed in is modified.
	 */
	private void applyBackground(StyleMap styleMap) {
		if (styleMap != null && StringUtils.isNotEmpty(styleMap.get("background"))) {
			String bgValue = styleMap.get("background");
			StringTokenizer st = new StringTokenizer(bgValue, ",");
			if (st.countTokens() == 1) {
				String newValue = st.hasMoreTokens() ? st.nextToken() : null;
				if (group != null
						&& ListPanel.ListStyle.TRANSPARENT.equals(group.getListStyle())) {
					styleMap.setProperty("background", newValue);
				} else {
					styleMap.setProperty("background", newValue + ","
							+ backgroundColor);
				}
			}
		}
		ViewStyler.applyBackground(rowLayout, styleMap);
	}

	/**
	 * Widths are matched to columns by position. Example: "30%,70%" gives column 0 "30%" and
	 * column 1 "70%". Extra widths hit an index error, which is caught and printed. If neither
	 * this map nor attrs defines col-width, every column gets full weight.
	 */
	private void applyColumnWidths(StyleMap styleMap) {
		String width = styleMap.get("col-width");
		if (StringUtils.isNotEmpty(width)) {
			String[] widths = width.split(",");
			for (int i = 0; i < widths.length; i++) {
				try {
					width = widths[i].trim();
					if (columns.size() > 0) {
						ItemView column = columns.get(i);
						if (column != null) {
							column.setWidth(width);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (attrs == null
				|| StringUtils.isEmpty(attrs.get("col-width"))) {
			// defaults
			for (int i = 0; i < columns.size(); i++) {
				ItemView view = columns.get(i);
				view.setFullWeight();
			}
		}
	}

	/**
	 * Alignments are matched to columns by position. Extra entries are caught and printed one by
	 * one, so the earlier ones still apply.
	 */
	private void applyColumnValign(StyleMap styleMap) {
		String valign = styleMap.get("col-valign");
		if (StringUtils.isNotEmpty(valign)) {
			String[] aligns = valign.split(",");
			for (int i = 0; i < aligns.length; i++) {
				try {
					valign = aligns[i].trim();
					ItemView column = getColumns().get(i);
					if (column != null) {
						column.setAlignment(valign);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * For GROUP lists the choice depends on whether the group defines margin and corner-radius,
	 * and then on this item's position. If the parent item has secondaryText, it becomes the left
	 * padding. Example: secondaryText "30" gives padding "10 10 10 30". Groups with no list style,
	 * and items with no group, fall through to the final branch.
	 */
	private void applyGroupStyle() {
		if (group != null
				&& ListPanel.ListStyle.GROUP.equals(group.getListStyle())) {
			Log.i("String", group.getProperties().toString());
			String margin = group.getProperties()
					.get("margin");
			String cornerRadius = null;
			StyleMap style = group.getProperties();
			float border[] = ViewStyler.getCornerRadii(context,
					style);
			if (StringUtils.isNotEmpty(style
					.get("corner-radius"))) {
				cornerRadius = style
						.get("corner-radius");
			}
			// When a corner-radius is present, the group's own radius is used, whether or not a
			// margin is set.
			if (margin != null && cornerRadius != null) {
				// check for current secondary text
				ListItem item = getParentItem();
				if (item != null
						&& StringUtils.isNotEmpty(item.getSecondaryText())) {
					applyCornerRadius("10 10 10 " + item.getSecondaryText(),
							cornerRadius, border);
				} else {
					applyCornerRadius("10", cornerRadius, border);
				}
			} else if (margin == null && cornerRadius != null) {
				// check for current secondary text
				ListItem item = getParentItem();
				if (item != null
						&& StringUtils.isNotEmpty(item.getSecondaryText())) {
					applyCornerRadius("10 10 10 " + item.getSecondaryText(),
							cornerRadius, border);
				} else {
					applyCornerRadius("10", cornerRadius, border);
				}
			} else if (margin == null && cornerRadius == null) {
				if (isFirst() && isLast()) {
					// check for current secondary text
					ListItem item = getParentItem();
					if (item != null
							&& StringUtils.isNotEmpty(item.getSecondaryText())) {
						String padding = item.getSecondaryText();
						mergeProperties(new StyleMap(
								"background:null,"
										+ ListItem.backgroundColor
										+ "; padding:10 10 10 "
										+ padding
										+ ";"
										+ "corner-radius:9 9;divider-borderbackground:null"));
					} else {
						mergeProperties(ListItem.roundedStyle.copy());
					}
				} else if (isLast()) {
					// check for current secondary text
					ListItem item = getParentItem();
					if (item != null
							&& StringUtils.isNotEmpty(item.getSecondaryText())) {
						String padding = item.getSecondaryText();
						mergeProperties(new StyleMap(
								"background:null,"
										+ ListItem.backgroundColor
										+ "; padding:10 10 10 "
										+ padding
										+ ";"
										+ " corner-radius:0 9;divider-borderbackground:null"));
					} else {
						mergeProperties(ListItem.topRightStyle.copy());
					}
				} else if (isFirst()) {
					// check for current secondary text
					ListItem item = getParentItem();
					if (item != null
							&& StringUtils.isNotEmpty(item.getSecondaryText())) {
						String padding = item.getSecondaryText();
						mergeProperties(new StyleMap(
								"background:null,"
										+ ListItem.backgroundColor
										+ "; padding:10 10 10 "
										+ padding
										+ "; corner-radius:9 0; divider-border:1px #D9D9D9;divider-borderbackground:null"));
					} else {
						mergeProperties(ListItem.topLeftStyle.copy());
					}
				} else {
					// check for current secondary text
					ListItem item = getParentItem();
					if (item != null
							&& StringUtils.isNotEmpty(item.getSecondaryText())) {
						String padding = item.getSecondaryText();
						mergeProperties(new StyleMap(
								"background:null,"
										+ ListItem.backgroundColor
										+ "; padding:10 10 10 "
										+ padding
										+ "; divider-border:1px #D9D9D9;divider-borderbackground:null"));
					} else {
						mergeProperties(ListItem.dividerStyle.copy());
					}
				}
			} else if (margin != null && cornerRadius == null) {
				// check for current secondary text
				ListItem item = getParentItem();
				if (item != null
						&& StringUtils.isNotEmpty(item.getSecondaryText())) {
					applyCornerRadius("10 10 10 " + item.getSecondaryText(),
							"10", null);
				} else {
					applyCornerRadius("10", "10", null);
				}
			}
		} else if (group != null
				&& ListPanel.ListStyle.TRANSPARENT.equals(group.getListStyle())) {
			// transparent list style
			ListItem item = getParentItem();
			if (item != null
					&& StringUtils.isNotEmpty(item.getSecondaryText())) {
				String padding = item.getSecondaryText();
				mergeProperties(new StyleMap(
						"padding 10 10 10 " + padding
								+ ";divider-borderbackground:null"));
			} else {
				mergeProperties(ListItem.plainPaddingStyle.copy());
			}
		} else if (group != null
				&& ListPanel.ListStyle.TOOLBAR.equals(group.getListStyle())) {
			// TOOLBAR lists merge an empty map, adding no padding, background or divider.
			mergeProperties(ListItem.emptyStyle.copy());
		} else {
			// plain list style
			// check if has parent to adjust padding scale
			ListItem item = getParentItem();
			if (item != null
					&& StringUtils.isNotEmpty(item.getSecondaryText())) {
				String padding = item.getSecondaryText();
				mergeProperties(new StyleMap(
						"background:null,"
								+ ListItem.backgroundColor
								+ "; padding:10 10 10 "
								+ padding
								+ ";divider-border:1px #D9D9D9;divider-borderbackground:null"));
			} else {
				mergeProperties(ListItem.innerDividerStyle.copy());
			}
		}
	}

	// radius values below 1 are raised to 1, then each is reduced by one
	public void applyCornerRadius(String padding, String cornerRadius,
			float[] border) {
		// Accepts one, two or four space-separated integers. Three tokens add nothing, and a token
		// that is not a number makes Integer.valueOf throw. Example: "6" gives a sole item
		// "corner-radius:5", the last item "0 5" and the first item "5 0" with a divider. Middle
		// items ignore both the padding argument and the radius and use padding 10 with a divider.
		StringTokenizer st = new StringTokenizer(cornerRadius.trim(), " ");
		int count = st.countTokens();
		if (count == 1) {
			int i = Integer.valueOf(st.hasMoreTokens() ? st.nextToken() : null);
			if (i - 1 < 0) {
				i = 1;
			}
			if (isFirst() && isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:" + (i - 1)
						+ ";divider-borderbackground:null");
			} else if (isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:0 "
						+ (i - 1) + ";divider-borderbackground:null");
			} else if (isFirst()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:" + (i - 1)
						+ " 0;divider-border:1px #D9D9D9;divider-borderbackground:null");
			} else {
				addPropertiesFrom("background:null,"
						+ ListItem.backgroundColor
						+ "; padding:10; divider-border:1px #D9D9D9;divider-borderbackground:null");
			}
		} else if (count == 2) {
			int i1 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			int i2 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			if (i1 - 1 < 0) {
				i1 = 1;
			}
			if (i2 - 1 < 0) {
				i2 = 1;
			}
			if (isFirst() && isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:"
						+ (i1 - 1) + " " + (i2 - 1)
						+ ";divider-borderbackground:null");
			} else if (isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:0 "
						+ (i2 - 1) + ";divider-borderbackground:null");
			} else if (isFirst()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:"
						+ (i1 - 1)
						+ " 0;divider-border:1px #D9D9D9;divider-borderbackground:null");
			} else {
				addPropertiesFrom("background:null,"
						+ ListItem.backgroundColor
						+ "; padding:10; divider-border:1px #D9D9D9;divider-borderbackground:null");
			}
		} else if (count == 4) {
			int i1 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			int i2 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			int i3 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			int i4 = Integer.valueOf(st.hasMoreTokens() ? st.nextToken()
					: null);
			if (i1 - 1 < 0) {
				i1 = 1;
			}
			if (i2 - 1 < 0) {
				i2 = 1;
			}
			if (i3 - 1 < 0) {
				i3 = 1;
			}
			if (i4 - 1 < 0) {
				i4 = 1;
			}

			// With four values, the last item keeps only the third and fourth radii and the first
			// item only the first and second. Example: "8 8 4 4" gives the last item "0 0 3 3".
			if (isFirst() && isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:"
						+ (i1 - 1) + " " + (i2 - 1) + " " + (i3 - 1) + " "
						+ (i4 - 1) + ";divider-borderbackground:null");
			} else if (isLast()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding
						+ ";corner-radius:0 0 " + (i3 - 1) + " " + (i4 - 1)
						+ ";divider-borderbackground:null");
			} else if (isFirst()) {
				addPropertiesFrom("background:null," + ListItem.backgroundColor
						+ "; padding:" + padding + ";corner-radius:"
						+ (i1 - 1) + " " + (i2 - 1)
						+ " 0 0;divider-border:1px #D9D9D9;divider-borderbackground:null");
			} else {
				addPropertiesFrom("background:null,"
						+ ListItem.backgroundColor
						+ "; padding:10; divider-border:1px #D9D9D9;divider-borderbackground:null");
			}
		}
	}

	/**
	 * The cache key and local path are the cache directory plus the URL's file name, so two URLs
	 * that end in the same file name share one entry. On a miss, the download runs on a new
	 * thread. Decoding, display and caching then happen on the UI thread, because views may only
	 * be changed there.
	 */
	private void loadImage(final Page page, final ImageView imageView,
			final String imageUrl) {
		final String filename = FileNameUtils.getFileName(imageUrl);
		final String path = AppRequestHelper.getCacheDir(context) + filename;
		final ImageCache cache = ImageCacheManager.getInstance();
		Bitmap cachedImage = cache.get(path);
		if (cachedImage != null) {
			imageView.setImageBitmap(cachedImage);
			imageView.forceLayout();
		} else {
			new Thread() {
				public void run() {
					try {
						final String filename = FileDownloader.download(context,
								imageUrl, path);
						if (StringUtils.isNotEmpty(filename)) {
							page.getActivity().runOnUiThread(new Runnable() {
								public void run() {
									Bitmap b = BitmapFactory
											.decodeFile(FileNameUtils
													.getParentPath(path)
													+ filename);
									imageView.setImageBitmap(b);
									imageView.forceLayout();
									cache.put(path, b);
								}
							});
						}
					} catch (WrappedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Opening and immediately closing a stream checks whether the GIF is already in the cache
	 * directory. If it is, the GIF is decoded from that path at once. Otherwise it is downloaded
	 * on a background thread and decoded from the downloaded file on the UI thread.
	 */
	private void loadGif(final Page page, final GifImageView gifImage,
			final String imageUrl) {
		final String filename = FileNameUtils.getFileName(imageUrl);
		final String path = AppRequestHelper.getCacheDir(context) + filename;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		// A non-null stream here only means the earlier open succeeded; the stream itself is
		// already closed.
		if (fileInputStream != null) {
			try {
				gifImage.setImageDrawable(new GifDrawable(
						path));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			new Thread() {
				public void run() {
					try {
						final String filename = FileDownloader.download(context,
								imageUrl, path);
						if (StringUtils.isNotEmpty(filename)) {
							page.getActivity().runOnUiThread(new Runnable() {
								public void run() {
									FileInputStream is = null;
									try {
										String pathName = FileNameUtils
												.getParentPath(path)
												+ filename;
										is = new FileInputStream(pathName);
										GifDrawable gifFromStream = new GifDrawable(
												is);
										gifImage.setImageDrawable(gifFromStream);
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
									}
								}
							});
						}
					} catch (WrappedException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Items placed by addItem2 have a layout recorded and are removed from groupLayout. Others are
	 * removed from rowLayout.
	 */
	public void findTargetAncestor(MapWidget item) {
		if (item.getLayout() != null) {
			UiUtils.detachView(getGroupLayout(), item);
		} else {
			UiUtils.detachView(rowLayout, item);
		}
	}

	/**
	 * Removes rowLayout and the child container from the item's outer layout.
	 */
	public void clearView() {
		contentLayout.removeAllViews();
	}

	/**
	 * Appends the columns after whatever rowLayout already holds. A second call would try to add
	 * views that already have a parent, which Android rejects with an exception.
	 */
	public void attachColumns() {
		for (ItemView column : columns) {
			rowLayout.addView(column.getView(), new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public List<ItemView> getColumns() {
		return columns;
	}

	public void detachContentView() {
		contentLayout.removeView(getChildContainer());
	}

	public void setFrameName(String attribute) {
		this.frameName = attribute;
	}

	public String getFrameName() {
		return frameName;
	}

	/**
	 * Links both directions. Add children before setAccessory so that a checkmark or radiomark box
	 * on a parent gets its own click listener.
	 */
	public void addChildItem(ListItem childItem) {
		getChildItems().add(childItem);
		childItem.setParentItem(this);
	}

	/**
	 * flag false: the children and their open subtrees are hidden, and the flag becomes true. flag
	 * true: the children and their open subtrees are shown, and the flag becomes false. In the
	 * first branch the flag is still false when it is checked, so collapsedIcon is loaded; in the
	 * second it is still true, so expandedIcon is loaded.
	 */
	public void toggleExpanded() {
		if (isExpanded() == false) {
			for (ListItem item : getChildItems()) {
				item.getView().setVisibility(View.GONE);
				hideChildren(item);
			}

			if (isExpanded()) {
				if (StringUtils.isNotEmpty(expandedIcon)) {
					loadToggleIcon(expandedIcon);
				}
			} else {
				if (StringUtils.isNotEmpty(collapsedIcon)) {
					loadToggleIcon(collapsedIcon);
				}
			}
			setExpanded(true);
		} else {
			for (ListItem item : getChildItems()) {
				item.getView().setVisibility(View.VISIBLE);
				updateChildVisibility(item);
			}

			if (!isExpanded()) {
				if (StringUtils.isNotEmpty(collapsedIcon)) {
					loadToggleIcon(collapsedIcon);
				}
			} else {
				if (StringUtils.isNotEmpty(expandedIcon)) {
					loadToggleIcon(expandedIcon);
				}
			}
			setExpanded(false);
		}
	}

	/**
	 * Uses gifView or iconView, so setIcon must already have created the matching view.
	 */
	private void loadToggleIcon(String icon) {
		if ("gif".equalsIgnoreCase(FileNameUtils.getExtension(icon.trim()))) {
			loadGifIcon(icon.trim());
		} else {
			loadImageIcon(icon);
		}
	}

	public void setAccessoryView(View accessoryView) {
		this.accessoryView = accessoryView;
	}

	public View getAccessoryView() {
		return accessoryView;
	}

	public void setParentItem(ListItem parentItem) {
		this.parentItem = parentItem;
	}

	public ListItem getParentItem() {
		return parentItem;
	}

	/**
	 * A "url:" value is resolved against the page's current URL and loaded asynchronously. A bare
	 * name without "/" is looked up in the app directory and scaled for screen density, while a
	 * path with "/" is used as given. The cache is keyed by the icon string, not by the resolved
	 * path.
	 */
	public void loadImageIcon(String icon) {
		ImageCache cache = ImageCacheManager.getInstance();
		if (icon.startsWith("url:")) {
			String imageUrl = FileDownloader.resolveUrl(
					page.getCurrentUrl(), icon.replace("url:", ""));
			loadImage(page, iconView, imageUrl);
		} else {
			String path = icon;
			if (!icon.contains("/")) {
				path = AppRequestHelper.getAppDir(context) + icon;
			}
			Bitmap bitmap = cache.get(icon);
			if (bitmap != null) {
				iconView.setImageBitmap(bitmap);
			} else {
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null && !icon.contains("/")) {
					bitmap = UiUtils.scaleBitmapForDensity(page, bitmap, path);
				}
				if (bitmap == null) {
					// fall back to a drawable resource named after the file
					String resourceName = FileNameUtils.getFileName(icon).replaceAll("\\.\\S+", "");
					int resid = context.getResources()
							.getIdentifier(resourceName, "drawable",
									context.getPackageName());
					if (resid != 0) {
						bitmap = BitmapFactory.decodeResource(
								context.getResources(), resid);
					}
				}
				iconView.setImageBitmap(bitmap);
				cache.put(icon, bitmap);
			}
		}
	}

	/**
	 * Names starting with "http" are downloaded through loadGif. Other names load synchronously:
	 * bare names from the app directory, paths with "/" as given. A read failure is printed and
	 * the view keeps its previous drawable.
	 */
	public void loadGifIcon(String icon) {
		if (icon.startsWith("http")) {
			String imageUrl = FileDownloader.resolveUrl(
					page.getCurrentUrl(), icon.replace("url:", ""));
			loadGif(page, gifView, imageUrl);
		} else {
			String path = icon;
			if (!icon.contains("/")) {
				path = AppRequestHelper.getAppDir(context) + icon;
			}
			try {
				GifDrawable gifFromStream = new GifDrawable(
						path);
				gifView.setImageDrawable(gifFromStream);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Child items read their parent's value as the left padding in applyGroupStyle, so it must be
	 * set before the children's getView runs.
	 */
	public void setSecondaryText(String attribute) {
		secondaryText = attribute;
	}

	public String getSecondaryText() {
		return secondaryText;
	}

	/**
	 * Applied at once, so the child items must already be added for their visibility to change.
	 */
	public void setExpandedState(String expanded) {
		this.expandedState = expanded;

		applyExpandedState();
	}

	public void setStyleVariant(String styleVariant) {
		this.styleVariant = styleVariant;
	}

	/**
	 * Only the exact value "true" hides the children. Deeper levels are then resolved by each
	 * child's own expandedState, where only the exact value "false" shows that child's children.
	 * Calling getView on each child also merges its styles again.
	 */
	public void applyExpandedState() {
		if ("true".equals(expandedState)) {
			setExpanded(true);
			for (ListItem child : getChildItems()) {
				child.getView().setVisibility(View.GONE);
				child.setExpanded(true);
				applyExpandedChildren(child);
			}
		} else {
			setExpanded(false);
			for (ListItem child : getChildItems()) {
				child.getView().setVisibility(View.VISIBLE);
				child.setExpanded(false);
				applyExpandedRecursive(child);
			}
		}
	}

	private void applyExpandedRecursive(ListItem parent) {
		if (parent.getChildItems().size() > 0) {
			if ("false".equals(parent.expandedState)) {
				parent.setExpanded(false);
				for (ListItem child : parent.getChildItems()) {
					child.getView().setVisibility(View.VISIBLE);
					child.setExpanded(false);
					applyExpandedRecursive(child);
				}
			} else {
				parent.setExpanded(true);
				for (ListItem child : parent.getChildItems()) {
					child.getView().setVisibility(View.GONE);
					child.setExpanded(true);
					applyExpandedRecursive(child);
				}
			}
		}
	}

	private void applyExpandedChildren(ListItem parent) {
		if (parent.getChildItems().size() > 0) {
			if ("false".equals(parent.expandedState)) {
				parent.setExpanded(false);
				for (ListItem child : parent.getChildItems()) {
					child.getView().setVisibility(View.VISIBLE);
					child.setExpanded(false);
					applyExpandedRecursive(child);
				}
			} else {
				parent.setExpanded(true);
				for (ListItem child : parent.getChildItems()) {
					child.getView().setVisibility(View.GONE);
					child.setExpanded(true);
					applyExpandedRecursive(child);
				}
			}
		}
	}

	/**
	 * Called on a child after the child has been shown. For each grandchild, if the child's flag
	 * is false, the grandchild is shown. The recursion continues only into items whose own flag is
	 * false, so subtrees marked hidden stay hidden.
	 */
	private void updateChildVisibility(ListItem parent) {
		if (parent.getChildItems().size() > 0) {
			for (ListItem child : parent.getChildItems()) {
				ListItem parentItem = child.getParentItem();
				if (child.getParentItem() != null && !parentItem.isExpanded()) {
					child.getView().setVisibility(View.VISIBLE);
					parentItem.setExpanded(false);
				}
				if (!child.isExpanded()) {
					updateChildVisibility(child);
				}
			}
		}
	}

	/**
	 * Recurses only into children whose flag is false, that is, those showing their own children.
	 * Subtrees with the flag set are already hidden.
	 */
	private void hideChildren(ListItem parent) {
		for (ListItem child : parent.getChildItems()) {
			child.getView().setVisibility(View.GONE);
			if (!child.isExpanded()) {
				hideChildren(child);
			}
		}

	}

	public List<ListItem> getChildItems() {
		return childItems;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public Map<String, MapWidget> getElementsById() {
		return elementsById;
	}

	public void putElement(String id, MapWidget item) {
		elementsById.put(id, item);
	}

	/**
	 * Needs the badge view inflated by a non-GIF setIcon call; otherwise only the text is stored.
	 * An empty value leaves the badge as it was. Insets the icon by 5dp at the top and right. The
	 * literal "null" shows a badge containing two spaces, and the text size is 9 sp.
	 */
	public void setBadgeText(String badgeText2) {
		this.badgeText = badgeText2;
		if (StringUtils.isNotEmpty(badgeText2)
				&& badgeView != null) {

			FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			int topMargin = UiUtils.dpToPx(context, 5);
			int rightMargin = UiUtils.dpToPx(context, 5);
			l.topMargin = topMargin;
			l.rightMargin = rightMargin;
			iconFrame.updateViewLayout(iconView, l);

			badgeView.setTextSize(9);
			if (!"null".equals(badgeText2)) {
				badgeView.setText(badgeText2);
			} else {
				badgeView.setText("  ");
			}
			badgeView.setVisibility(View.VISIBLE);
		}
	}

	public void setStyles(NativeObject styles) {
		this.styles = styles;
	}

	public NativeObject getStyles() {
		return styles;
	}

	public List<MapWidget> getChildElements() {
		return childElements;
	}
	/**
	 * buildViews installs a plain View here. applyProperties sizes it and gives it margins, and
	 * applyDivider can draw on it.
	 */
	public View getChildContainer() {
		return childContainer;
	}
	public void setChildContainer(View childContainer) {
		this.childContainer = childContainer;
	}

}
