/*
 * Wraps a content layout as one tappable cell in a list row. The cell's index within its row and
 * the row's ListItem fix its position, and in grouped list styles getView uses that position to
 * add corner-radius and background properties before returning the layout. Taps go through
 * onClick2, which asks page.confirm when a confirm message is set, then performClick runs the
 * action and follows the url. The action, url, target, extra, index and row setters must run
 * before the first tap or getView, since both read those fields at call time.
 */
package app.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.StringTokenizer;

import app.util.ErrorDialogs;
import app.util.ViewStyler;
import org.mozilla.javascript.Function;
import util.StringUtils;

public class ItemView extends AbstractContentView {

	/**
	 * Shown through page.confirm before each tap is handled; null or empty skips the prompt.
	 */
	private String confirmMessage;

	/**
	 * Holds either a script String evaluated on tap or a Rhino Function called on tap; any other
	 * type runs nothing, but the url is still followed.
	 */
	private Object action;

	// 页面地址
	private String url;

	/**
	 * Compared case-insensitively with "_self" in performClick to pick loadPageReplace or openPage
	 * over loadPageKeepResult.
	 */
	private String target6;

	/**
	 * The row that holds this cell; it supplies the column count and the group used by the
	 * position predicates and corner styling.
	 */
	private ListItem page2;

	/**
	 * Zero-based column of this cell within its row, compared with the row's column count by
	 * isFirstItem and isLastItem.
	 */
	private int index;

	/**
	 * Optional data passed along with the url; a blank value means navigation without it.
	 */
	private String extra;

	@Override
	public void jsConstructor() {

		super.jsConstructor();
		bindClick();
	}

	private void bindClick() {

		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Routes taps through the confirm step rather than straight to performClick.
				onClick2();
			}
		});
	}

	/**
	 * "*" makes the cell share leftover row width with weight 1; any other value is parsed as a
	 * fixed width with weight 0. Height always fills the row.
	 */
	public void setWidth(String width) {

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		if ("*".equals(width)) {

			params.weight = 1.0f;
			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
		} else {

			try {

				// Weight is cleared before parsing, so a value that throws NumberFormatException
				// still drops the weight while width and height stay as they were.
				params.weight = 0;
				params.width = ViewStyler.parseDimension(context, width);
				params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			} catch (NumberFormatException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * Only "bottom" and "middle" change the vertical gravity; null or any other value falls back
	 * to top, and horizontal gravity is always left.
	 */
	public void setAlignment(String vAlign) {

		int gravity = Gravity.TOP;
		if ("bottom".equals(vAlign)) {
			gravity = Gravity.BOTTOM;
		} else if ("middle".equals(vAlign)) {
			gravity = Gravity.CENTER_VERTICAL;
		}
		contentLayout.setGravity(gravity | Gravity.LEFT);
	}

	@Override
	protected void applyContentAttributes(StyleMap properties) {

	}

	/**
	 * Acts only for rows whose group uses the GROUP list style. A group corner-radius is handed to
	 * applyCornerRadius; otherwise a radius of 9 goes on the corners this cell touches. Branches
	 * run from the most specific position to the least, so the sole cell of a single-row group is
	 * matched before the narrower cases.
	 */
	private void applyCornerStyle() {

		String vAlign = "middle";
		setAlignment(vAlign);

		// The predicates below dereference page2 and its group, so this null check must come
		// first.
		if (page2 != null && page2.getGroup() != null && ListPanel.ListStyle.GROUP.equals(page2.getGroup().getListStyle())) {

			StyleMap properties = page2.getGroup().getProperties();
			float[] cornerRadii = ViewStyler.getCornerRadii(context, properties);
			String cornerRadius = null;
			if (StringUtils.isNotEmpty(properties.get("corner-radius"))) {
				cornerRadius = properties.get("corner-radius");
			}

			if (cornerRadius != null) {

				applyCornerRadius(cornerRadius, cornerRadii);
			} else if (this.isFirstItem() && this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
				// The sole cell of a sole row gets one value that rounds every corner.
				String property = "background:null,#DDDAD6;corner-radius:" + 9 + ";";
				addPropertiesFrom(property);

			} else if (this.isFirstItem() && this.isFirstInGroup() && this.isLastInGroup()) {
				// Example: the first of two cells in a single-row group gets "9 0 0 9", so only
				// the first and fourth radius positions are rounded.
				String property = "background:null,#DDDAD6;corner-radius:" + 9 + " " + 0 + " " + 0 + " " + 9 + ";";
				addPropertiesFrom(property);

			} else if (this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
				String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 9 + " " + 9 + " " + 0 + ";";
				addPropertiesFrom(property);

			} else if (this.isFirstItem() && this.isFirstInGroup()) {
				// In the group's first row, with more rows below, the first cell rounds only the
				// first position and the last cell only the second.
				String property = "background:null,#DDDAD6;corner-radius:" + 9 + " " + 0 + " " + 0 + " " + 0 + ";";
				addPropertiesFrom(property);

			} else if (this.isLastItem() && this.isFirstInGroup()) {
				String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 9 + " " + 0 + " " + 0 + ";";
				addPropertiesFrom(property);

			} else if (this.isFirstItem() && this.isLastInGroup()) {
				// In the group's last row, the first cell rounds the fourth position and the last
				// cell the third; middle cells match no branch and keep square corners.
				String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + 0 + " " + 9 + ";";
				addPropertiesFrom(property);

			} else if (this.isLastItem() && this.isLastInGroup()) {
				String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + 9 + " " + 0 + ";";
				addPropertiesFrom(property);

			}

		}

	}

	/**
	 * Takes the radius as one, two or four space-separated integers, subtracts 1 from each and
	 * clamps at 0, then picks corners by cell position as applyCornerStyle does. Example: "5" on
	 * the sole cell of the sole row yields "corner-radius:4;". Other token counts apply nothing,
	 * and a non-integer token throws NumberFormatException from Integer.valueOf.
	 */
	public void applyCornerRadius(String cornerRadius, float[] cornerRadii) {

		String firstToken = null;
		String secondToken = null;
		String thirdToken = null;
		String fourthToken = null;

		StringTokenizer st = new StringTokenizer(cornerRadius.trim(), " ");
		int countTokens = st.countTokens();
		if (null != cornerRadius) {
			if (countTokens == 1) {
				if (st.hasMoreTokens()) {
					firstToken = st.nextToken();
				}
				int tempInt = Integer.valueOf(firstToken);
				// Example: a radius of 1 becomes 0 here; a radius of 0 becomes -1 and is clamped
				// back to 0.
				int minusOne = tempInt - 1;
				if (minusOne < 0) {
					minusOne = 0;
				}
				if (this.isFirstItem() && this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + minusOne + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + minusOne + " " + 0 + " " + 0 + " " + minusOne + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne) + " " + minusOne + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + minusOne + " " + 0 + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne) + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + 0 + " " + minusOne + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + minusOne + " " + 0 + ";";
					addPropertiesFrom(property);

				}
			} else if (countTokens == 2) {
				if (st.hasMoreTokens()) {
					firstToken = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					secondToken = st.nextToken();
				}
				// In multi-row groups the first value rounds first-row cells and the second rounds
				// last-row cells. In a single-row group the first cell gets the first value and
				// the last cell the second, written as a two-value radius. Example: "6 10" gives 5
				// and 9.
				int tempInt1 = Integer.valueOf(firstToken);
				int tempInt2 = Integer.valueOf(secondToken);
				int minusOne1 = tempInt1 - 1;
				int minusOne2 = tempInt2 - 1;
				if (minusOne1 < 0) {
					minusOne1 = 0;
				}

				if (minusOne2 < 0) {
					minusOne2 = 0;
				}
				if (this.isFirstItem() && this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + minusOne1 + " " + minusOne2 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + (minusOne1) + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne2) + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + (minusOne1) + " " + 0 + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne1) + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + 0 + " " + (minusOne2) + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + (minusOne2) + " " + 0 + ";";
					addPropertiesFrom(property);

				}
			} else if (countTokens == 4) {
				if (st.hasMoreTokens()) {
					firstToken = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					secondToken = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					thirdToken = st.nextToken();
				}
				if (st.hasMoreTokens()) {
					fourthToken = st.nextToken();
				}
				// The four values map one-to-one onto the four radius positions, and each cell
				// keeps only the positions its location rounds. Example: "3 3 7 7" on the first
				// cell of a multi-row group's last row gives "0 0 0 6".
				int tempInt1 = Integer.valueOf(firstToken);
				int tempInt2 = Integer.valueOf(secondToken);
				int tempInt3 = Integer.valueOf(thirdToken);
				int tempInt4 = Integer.valueOf(fourthToken);
				int minusOne1 = tempInt1 - 1;
				int minusOne2 = tempInt2 - 1;
				int minusOne3 = tempInt3 - 1;
				int minusOne4 = tempInt4 - 1;
				if (minusOne1 < 0) {
					minusOne1 = 0;
				}
				if (minusOne2 < 0) {
					minusOne2 = 0;
				}
				if (minusOne3 < 0) {
					minusOne3 = 0;
				}
				if (minusOne4 < 0) {
					minusOne4 = 0;
				}
				// Here the last-cell single-row case is tested before the first-cell one. Both
				// require isFirstInGroup and isLastInGroup, and a cell that is first and last in
				// its row is caught by this first branch, so the order does not change the result.
				if (this.isFirstItem() && this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + minusOne1 + " " + minusOne2 + " " + minusOne3 + " " + minusOne4 + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne2) + " " + minusOne3 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + (minusOne1) + " " + 0 + " " + 0 + " " + (minusOne4) + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + (minusOne1) + " " + 0 + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isFirstInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + (minusOne2) + " " + 0 + " " + 0 + ";";
					addPropertiesFrom(property);

				} else if (this.isFirstItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + 0 + " " + (minusOne4) + ";";
					addPropertiesFrom(property);

				} else if (this.isLastItem() && this.isLastInGroup()) {
					String property = "background:null,#DDDAD6;corner-radius:" + 0 + " " + 0 + " " + (minusOne3) + " " + 0 + ";";
					addPropertiesFrom(property);

				}
			}

		}// if (null != cornerRadius) end.
	}

	/**
	 * Same layout as setWidth("*"): weight 1 and filling both directions.
	 */
	public void setFullWeight() {

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

		params.weight = 1.0f;
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.MATCH_PARENT;

	}

	/**
	 * Returns the same layout as getView, but without running the corner styling.
	 */
	public LinearLayout getLayout2() {
		return contentLayout;
	}

	public void setConfirmMessage(String confirmMessage) {

		this.confirmMessage = confirmMessage;
	}

	/**
	 * With a confirm message the tap waits on page.confirm; a false answer drops the tap, so
	 * neither the action nor the url runs.
	 */
	public void onClick2() {

		if (StringUtils.isNotEmpty(confirmMessage)) {

			// need user confirm firstly
			boolean ok = page.confirm(confirmMessage);
			if (ok) {
				performClick();
			}
		} else {

			performClick();
		}
	}

	private void performClick() {

		// A String action runs as script and its errors are shown in a dialog; a Function is
		// called without a catch, so its exceptions propagate and the url below is not followed.
		if (action != null && action instanceof String) {

			try {
				// After a caught script error, execution continues and the url below is still
				// followed.
				callback.evaluateString(this, (String) action, "onclick", 0, null);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		} else if (action instanceof Function) {

			Function f = (Function) action;
			f.call(callback, page, this, new Object[] {});
		}
		// Navigation follows the action, whichever action type is set or none.
		if (StringUtils.isNotEmpty(url)) {

			// There are four paths. With a blank extra, "_self" replaces the page and any other
			// target loads keeping a result. With a non-blank extra, "_self" goes to openPage and
			// any other target to loadPageKeepResult with the extra.
			boolean blankExtra = StringUtils.isBlank(getExtra());

			if (blankExtra) {

				if ("_self".equalsIgnoreCase(target6)) {

					page.loadPageReplace(url);

				} else {

					page.loadPageKeepResult(url);

				}

			} else {

				if ("_self".equalsIgnoreCase(target6)) {

					page.openPage(url, getExtra());

				} else {

					page.loadPageKeepResult(url, getExtra());

				}
			}
		}
	}

	public Object getAction() {
		return action;
	}

	/**
	 * A null action clears the clickable state that setOnClickListener in bindClick turns on, so
	 * taps stop reaching onClick2 and the url is not followed either.
	 */
	public void setAction(Object action) {

		// only clickable while an action is set
		if (action == null) {
			contentLayout.setFocusable(false);
			contentLayout.setClickable(false);
		} else {
			contentLayout.setFocusable(true);
			contentLayout.setClickable(true);
		}
		this.action = action;
	}

	public void setUrl(String url) {

		this.url = url;
	}

	public void setTarget(String target) {

		this.target6 = target;
	}

	public ListItem getListItem() {
		return page2;
	}

	public void setPage(ListItem page) {
		this.page2 = page;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * These need page2 set. isLastItem reads the row's column count, so a cell in a one-column row
	 * is both first and last.
	 */
	public boolean isFirstItem() {
		return this.index == 0;
	}

	public boolean isLastItem() {
		return this.index == (page2.getColumns().size() - 1);
	}

	/**
	 * Position of the row within its group: the first row has index 0 and the last has the group's
	 * column count minus 1.
	 */
	public boolean isFirstInGroup() {
		return (page2.getIndex() == 0);
	}

	public boolean isLastInGroup() {
		return (page2.getIndex() == page2.getGroup().getColumnCount() - 1);
	}

	@Override
	public View getView() {
		// Corner properties are added on every getView call, so they reflect the positions set at
		// that moment.
		applyCornerStyle();
		return contentLayout;
	}

	@Override
	protected void applyProperties(StyleMap properties) {

		ViewStyler.applyLayoutParams(contentLayout, properties);
		ViewStyler.applyBaseStyle((View) contentLayout, properties);

		ViewStyler.applyPadding(contentLayout, properties);
		ViewStyler.applyShadow(contentLayout, properties);
		ViewStyler.applyBaseStyle(contentLayout, properties);

		// applyBackground may rewrite the background property, and it reapplies base style itself.
		applyBackground(properties);

		applyContentAttributes(properties);

	}

	/**
	 * A single-color background such as "#FFFFFF" is rewritten to "#FFFFFF,#DDDAD6" before base
	 * style is applied again. Values with two or more comma-separated parts are left alone. The
	 * map is changed in place, so the rewrite persists for later readers.
	 */
	private void applyBackground(StyleMap properties) {

		if (properties != null) {
			if (StringUtils.isNotEmpty(properties.get("background"))) {
				String background = properties.get("background");
				StringTokenizer st = new StringTokenizer(background, ",");
				int countTokens = st.countTokens();
				if (countTokens == 1) {
					String afterSplit1 = null;
					if (st.hasMoreTokens()) {
						afterSplit1 = st.nextToken();
					}
					properties.setProperty("background", afterSplit1 + "," + "#DDDAD6");
				}

			}
		}
		// Runs even when properties is null.
		ViewStyler.applyBaseStyle((View) contentLayout, properties);
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}


}
