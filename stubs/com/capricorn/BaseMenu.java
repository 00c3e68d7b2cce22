// Stand-in for the ArcMenu library's (com.capricorn) common base of ArcMenu and RayMenu, as this app uses it: a main button in one corner of the layout whose items spread out from it when opened.
package com.capricorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The button sits where setPosition says ("topleft", "bottomright", ... with an optional
 * "vertical" suffix; anything else centres it), moved by the offsets. Clicking it opens or closes
 * the menu; an item click runs its listener and closes the menu. The hint image sits next to the
 * button until closeHint.
 */
public abstract class BaseMenu extends RelativeLayout {
	private final FrameLayout buttonLayout;
	private final ImageView hintView;
	private final List<View> items = new ArrayList<View>();
	protected String position = "";
	private int offsetX;
	private int offsetY;
	private boolean open;

	public BaseMenu(Context context) {
		super(context);
		int size = dip(48);
		buttonLayout = new FrameLayout(context);
		buttonLayout.setId(View.generateViewId());
		buttonLayout.setMinimumWidth(size);
		buttonLayout.setMinimumHeight(size);
		GradientDrawable round = new GradientDrawable();
		round.setShape(GradientDrawable.OVAL);
		round.setColor(Color.parseColor("#3E86D7"));
		buttonLayout.setBackgroundDrawable(round);
		buttonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (open) {
					close();
				} else {
					open();
				}
			}
		});
		super.addView(buttonLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		hintView = new ImageView(context);
		hintView.setVisibility(View.GONE);
		super.addView(hintView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		applyPosition();
	}

	/** Where item index of count goes when open, in pixels from the button. */
	protected abstract float[] itemOffset(int index, int count, View item);

	protected boolean atRight() {
		return position.contains("right");
	}

	protected boolean atTop() {
		return position.contains("top");
	}

	protected int dip(float value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	protected int buttonSize() {
		return Math.max(buttonLayout.getWidth(), buttonLayout.getMinimumWidth());
	}

	public ViewGroup getButtonLayout() {
		return buttonLayout;
	}

	public void setButtonBackground(Drawable drawable) {
		buttonLayout.setBackgroundDrawable(drawable);
	}

	public void setHintSrc(Drawable drawable) {
		hintView.setImageDrawable(drawable);
		hintView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
	}

	public void closeHint() {
		hintView.setVisibility(View.GONE);
	}

	public void addItem(final View item, final View.OnClickListener listener) {
		item.setVisibility(View.GONE);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				close();
			}
		});
		items.add(item);
		super.addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		applyPosition();
	}

	@Override
	public void removeView(View view) {
		items.remove(view);
		super.removeView(view);
	}

	/** Removes the items; the button and the hint stay. */
	@Override
	public void removeAllViews() {
		for (View item : items) {
			super.removeView(item);
		}
		items.clear();
	}

	public void setPosition(String position) {
		this.position = position == null ? "" : position.toLowerCase();
		applyPosition();
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
		applyPosition();
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
		applyPosition();
	}

	public void open() {
		open = true;
		for (int i = 0; i < items.size(); i++) {
			View item = items.get(i);
			float[] offset = itemOffset(i, items.size(), item);
			item.setTranslationX(offsetX + offset[0]);
			item.setTranslationY(offsetY + offset[1]);
			item.setVisibility(View.VISIBLE);
		}
	}

	public void close() {
		open = false;
		for (View item : items) {
			item.setVisibility(View.GONE);
		}
	}

	private void applyPosition() {
		List<View> placed = new ArrayList<View>(items);
		placed.add(buttonLayout);
		for (View view : placed) {
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			alignToCorner(lp);
			view.setLayoutParams(lp);
		}
		buttonLayout.setTranslationX(offsetX);
		buttonLayout.setTranslationY(offsetY);
		LayoutParams hint = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		hint.addRule(atTop() ? BELOW : ABOVE, buttonLayout.getId());
		hint.addRule(atRight() ? ALIGN_RIGHT : ALIGN_LEFT, buttonLayout.getId());
		hintView.setLayoutParams(hint);
		hintView.setTranslationX(offsetX);
		hintView.setTranslationY(offsetY);
		if (open) {
			open();
		}
	}

	private void alignToCorner(LayoutParams lp) {
		if (atTop()) {
			lp.addRule(ALIGN_PARENT_TOP);
		} else if (position.contains("bottom")) {
			lp.addRule(ALIGN_PARENT_BOTTOM);
		} else {
			lp.addRule(CENTER_VERTICAL);
		}
		if (atRight()) {
			lp.addRule(ALIGN_PARENT_RIGHT);
		} else if (position.contains("left")) {
			lp.addRule(ALIGN_PARENT_LEFT);
		} else {
			lp.addRule(CENTER_HORIZONTAL);
		}
	}
}
