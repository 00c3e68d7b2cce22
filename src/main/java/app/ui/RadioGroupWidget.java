/*
 * Provides a segmented radio group form field whose items are RadioItemWidget buttons. They are
 * held in a list kept in step with the group's child views. addItem, removeItem and clear change
 * both at the same index and then refresh the segment background, so items should only change
 * through them. The submitted value comes from the item whose button id equals the group's checked
 * id, and setStringValue checks the item with a matching value. Focus, blur and change actions run
 * script code, and errors are shown to the user.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.brinelin.msm.view.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.util.UiUtils;
import app.util.ViewStyler;
import app.util.ErrorDialogs;
import util.StringUtils;
import org.mozilla.javascript.Function;

public class RadioGroupWidget extends FormField {

	protected boolean disabled = false;
	/**
	 * Entry i matches child view i of the group.
	 */
	private List<RadioItemWidget> items = new ArrayList<RadioItemWidget>();
	private SegmentedGroup group;
	/**
	 * A script String or Function, run when the group gains focus; blurAction runs when it loses
	 * focus.
	 */
	private Object focusAction;
	private Object blurAction;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		initialize();
	}

	private void initialize() {
	}

	@Override
	protected View createView() {
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		group = new SegmentedGroup(context);
		// Full width and 35 dp tall.
		group.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UiUtils.dpToPx(context, 35)));
		group.setOrientation(LinearLayout.HORIZONTAL);

		// Blur and focus actions may be a script string or a Function; errors are shown as
		// script errors instead of being thrown.
		group.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					try {
						if (blurAction instanceof String) {
							callback.evaluateString(RadioGroupWidget.this, (String) blurAction, "onblur",
									0, null);
						} else if (blurAction instanceof Function) {
							((Function) blurAction).call(callback, page,
									RadioGroupWidget.this, new Object[0]);
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}

				if (hasFocus) {
					try {
						if (focusAction instanceof String) {
							callback.evaluateString(RadioGroupWidget.this, (String) focusAction,
									"onfocus", 0, null);
						} else if (focusAction instanceof Function) {
							((Function) focusAction).call(callback, page,
									RadioGroupWidget.this, new Object[0]);
						}
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		});
		applyDefaults();
		return group;
	}

	private void applyDefaults() {
		// Sets a margin of 2 only when no margin has been given.
		putPropertyIfEmpty("margin", "2");
	}

	public List<RadioItemWidget> getItems() {
		return items;
	}

	public void addItem(RadioItemWidget item) {
		items.add(item);
		// The item's button becomes the next child of the segmented group.
		group.addView(item.getButton());
		group.updateBackground();
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			getGroup().setEnabled(false);
		} else {
			this.disabled = false;
			getGroup().setEnabled(true);
		}
		// The raw text is passed on, so each item decides the same way the group did.
		for (RadioItemWidget item : items) {
			item.setDisabled(disabled);
		}
	}

	public int getItemCount() {
		return items.size();
	}

	public int initParent() {
		// Returns the index of the first checked item, or -1 when none is checked or the list is
		// empty.
		for (int i = 0; i < items.size(); i++) {
			RadioItemWidget item = items.get(i);
			if (item.isChecked()) {
				return i;
			}
		}
		return -1;
	}

	public void checkItem(int i) {
		// Out-of-range indices, -1 included, are ignored.
		if (i > -1 && i < items.size()) {
			RadioItemWidget item = items.get(i);
			if (item != null) {
				item.setChecked("true");
			}
		}
	}

	public void removeItem(int i) {
		if (i > -1 && i < items.size()) {
			// The list entry and the child view are removed at the same index, so the two stay
			// aligned.
			items.remove(i);
			group.removeViewAt(i);
			group.updateBackground();
		}
	}

	public void clear() {
		items.clear();
		group.removeAllViews();
		group.updateBackground();
	}

	public void setChangeAction(final String changeAction) {
		// Blank text leaves any existing listener in place. Otherwise this and setChangeCallback
		// replace each other, since the group holds a single listener.
		if (StringUtils.isNotBlank(changeAction)) {
			getGroup().setOnCheckedChangeListener(
					new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							try {
								callback.evaluateString(RadioGroupWidget.this, changeAction,
										"onchange", 0, null);
							} catch (Exception e) {
								ErrorDialogs.showJsError(page, e);
							}

						}
					});
		}
	}

	public void setChangeCallback(final Function callback) {
		getGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					// The Function is called with this widget's script context field, not with the
					// parameter that shadows its name.
					callback.call(RadioGroupWidget.this.callback, page, RadioGroupWidget.this, new Object[0]);
				} catch (Exception e) {
					ErrorDialogs.showJsError(page, e);
				}
			}
		});
	}

	@Override
	public NameValuePair buildNameValuePair() {
		// Returns null for a blank source name, or when no item's button id equals the checked id.
		if (StringUtils.isNotBlank(getSource())) {
			for (RadioItemWidget item : items) {
				if (item.getButton().getId() == getGroup()
						.getCheckedRadioButtonId()) {
					return new BasicNameValuePair(getSource(), item.getValue());
				}
			}
		}
		return null;
	}

	@Override
	public View getView() {
		return container;
	}

	@Override
	public boolean isRequiredSatisfied() {
		// The group never blocks submission as unfilled.
		return true;
	}

	@Override
	protected void applyLabelStyle(StyleMap style) {
		// Size, font and border go to every item's button as well as to the group; the tint colour
		// is applied last.
		ViewStyler.applySize(getGroup(), style);
		ViewStyler.applyBorder((View) getGroup(), style);

		for (RadioItemWidget item : items) {
			ViewStyler.applySize((View) item.getButton(), style);
			ViewStyler.applyFont(item.getButton(), style);
			ViewStyler.applyBorder((View) item.getButton(), style);
		}
		applyTintColor(style);
	}

	private void applyTintColor(StyleMap style) {
		String tintColor = style.get("tint-color");
		if (StringUtils.isNotEmpty(tintColor)) {
			try {
				// A colour that fails to parse is logged, and the tint stays unchanged.
				group.setTintColor(ViewStyler.parseColor(tintColor));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void clearValue() {
	}

	@Override
	public void setStringValue(String value) {
		// Null is ignored. Only the first item with an equal value is checked, and no match
		// changes nothing.
		if (value == null) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			RadioItemWidget item = items.get(i);
			if (value.equals(item.getValue())) {
				item.setChecked("true");
				break;
			}
		}
	}

	public SegmentedGroup getGroup() {
		return group;
	}
}
