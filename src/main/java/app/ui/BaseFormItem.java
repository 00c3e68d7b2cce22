package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import org.mozilla.javascript.Function;

import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

/**
 * Base of the widgets that show one Android view. The script constructor builds an outer
 * container and puts the view that createView() makes inside it; style maps go to the container
 * and the content view and then to applyLabelStyle. It holds an onclick script or function and
 * can be moved next to another widget (relative/position).
 */
public abstract class BaseFormItem extends MapWidget {

	/** The outer layout that getView() returns. */
	protected LinearLayout container;
	/** The view that createView() made. */
	protected View contentView;
	/** onclick: a script text or a script function. */
	protected Object clickHandler;
	private String targetId;
	private String insertPosition;

	@Override
	public void jsConstructor() {
		super.jsConstructor();
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		contentView = createView();
		// The view is added only when createView returned one that is not the container and has no
		// parent yet, since Android rejects adding a view that already has a parent.
		if (contentView != null && contentView != container && contentView.getParent() == null) {
			// Layout params set by createView are kept; a view without any fills the width and
			// wraps its height.
			if (contentView.getLayoutParams() == null) {
				container.addView(contentView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				container.addView(contentView);
			}
		}
	}

	/** In a row's panel the container takes only its own width, so the widgets after it show. */
	@Override
	public void setParent(ItemContainer parent) {
		super.setParent(parent);
		if (parent instanceof AlignedLayout && container != null) {
			// The container's layout params were set in jsConstructor, so they exist whenever the
			// container does.
			container.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	/**
	 * The script constructor of widgets that take one argument; subclasses read it before they
	 * call jsConstructor().
	 */
	public void jsConstructor(String arg) {
		// The argument is not used here.
		jsConstructor();
	}

	/** Makes the widget's own view; called once by the script constructor. */
	protected abstract View createView();

	/** Puts the properties that only this widget understands on its own views. */
	protected abstract void applyLabelStyle(StyleMap styles);

	@Override
	public View getView() {
		return container;
	}

	public View getContentView() {
		return contentView;
	}

	/**
	 * Margins and display go on the container, size and background on the content view; the rest
	 * is left to applyLabelStyle.
	 */
	@Override
	protected void applyProperties(StyleMap styles) {
		if (container != null) {
			ViewStyler.applyMargin(container, styles);
			String display = styles.getProperty("display", null);
			// A missing display leaves visibility as it is. "none" removes the space, "hidden"
			// keeps it, and any other value shows the container. Case and surrounding spaces are
			// ignored.
			if (display != null) {
				container.setVisibility("none".equalsIgnoreCase(display.trim()) ? View.GONE
						: "hidden".equalsIgnoreCase(display.trim()) ? View.INVISIBLE : View.VISIBLE);
			}
		}
		if (contentView != null) {
			ViewStyler.applySize(contentView, styles);
			ViewStyler.applyBackground(contentView, styles);
		}
		// Runs even when either view is null, and after size and background, so it can override
		// them.
		applyLabelStyle(styles);
	}

	public Object getClickHandler() {
		return clickHandler;
	}

	/**
	 * A script text or function run when the content view is clicked; an empty text is ignored.
	 */
	public void setClickHandler(Object handler) {
		// A null or blank handler keeps the previous handler and listener.
		if (handler == null || handler instanceof String && StringUtils.isBlank((String) handler)) {
			return;
		}
		this.clickHandler = handler;
		// Without a content view the handler is stored but no click can reach it. Each call
		// replaces the listener.
		if (contentView != null) {
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fireClick();
				}
			});
		}
	}

	private void fireClick() {
		try {
			// The function runs with this widget as its this object and gets no arguments.
			if (clickHandler instanceof Function) {
				((Function) clickHandler).call(callback, page, this, new Object[0]);
			} else if (clickHandler instanceof String) {
				// "onclick" is the source name shown in script error messages.
				callback.evaluateString(this, (String) clickHandler, "onclick", 0, null);
			}
		} catch (Exception e) {
			// A script failure shows an error dialog and does not propagate out of the click.
			ErrorDialogs.showJsError(page, e);
		}
	}

	/** Id of the widget that this one is placed next to (attribute relative). */
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	/** Where it goes against the target (attribute position), e.g. topright or belowcenter. */
	public void setInsertPosition(String insertPosition) {
		this.insertPosition = insertPosition;
	}

	/**
	 * Moves this widget's view next to the target widget's view. Nothing happens when no target
	 * is set or the page has no widget with that id.
	 */
	public void attachToTarget() {
		if (StringUtils.isEmpty(targetId)) {
			return;
		}
		MapWidget target = page.getWidget(targetId);
		// Also does nothing while either widget has no view yet, so call it after both are built.
		if (target == null || target.getView() == null || getView() == null) {
			return;
		}
		// insertPosition may still be null here.
		UiUtils.placeRelativeToTarget(context, getView(), target.getView(), insertPosition);
	}
}
