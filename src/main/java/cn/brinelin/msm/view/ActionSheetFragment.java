package cn.brinelin.msm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import resources.Resources;

/**
 * Action sheet: a panel of buttons that rises from the bottom over a dimmed screen, with a title,
 * the other buttons and a cancel button. Its look comes from the theme's actionSheetStyle.
 */
public class ActionSheetFragment extends Fragment {

	/**
	 * Callbacks for the sheet. whichButton is the index into the other button titles. isCancel is
	 * true for the cancel button or an outside tap, and false otherwise.
	 */
	public interface ActionSheetListener {
		void onOtherButtonClick(ActionSheetFragment actionSheet, int whichButton);

		void onDismiss(ActionSheetFragment actionSheet, boolean isCancel);
	}

	private static final String TAG = "actionSheet";

	private FragmentManager fragmentManager;
	private String title;
	private String cancelTitle;
	private String[] otherTitles;
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;
	/**
	 * Set by the first dismiss, so the fragment is removed and onDismiss is called only once.
	 */
	private boolean dismissed;

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	public static class Builder {
		private final FragmentManager fragmentManager;
		private String title;
		private String cancelTitle;
		/**
		 * The builder never hands the fragment a null array. A null on the fragment therefore
		 * means it was created without the builder.
		 */
		private String[] otherTitles = new String[0];
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		/**
		 * The sheet takes its look from the activity it is shown in, not from this context.
		 */
		public Builder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCancelButtonTitle(String title) {
			this.cancelTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			this.otherTitles = titles != null ? titles : new String[0];
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			this.cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		public ActionSheetFragment show() {
			ActionSheetFragment sheet = new ActionSheetFragment();
			sheet.fragmentManager = fragmentManager;
			sheet.title = title;
			sheet.cancelTitle = cancelTitle;
			sheet.otherTitles = otherTitles;
			sheet.cancelableOnTouchOutside = cancelableOnTouchOutside;
			sheet.listener = listener;
			// The sheet is added over android.R.id.content, so it covers the activity's content.
			// Allowing state loss lets show() run after state is saved. The view exists only once
			// the transaction runs.
			fragmentManager.beginTransaction().add(android.R.id.content, sheet, TAG).commitAllowingStateLoss();
			return sheet;
		}
	}

	public void dismiss() {
		dismiss(false);
	}

	/**
	 * This is idempotent: later calls, from another button or an outside tap, do nothing.
	 */
	private void dismiss(boolean cancel) {
		if (dismissed) {
			return;
		}
		dismissed = true;
		if (fragmentManager != null) {
			fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
		}
		if (listener != null) {
			listener.onDismiss(this, cancel);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (otherTitles == null) {
			// Recreated by the system without its titles and listener: remove it instead of showing it.
			dismissed = true;
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			return null;
		}
		Context context = getActivity();
		TypedArray a = context.getTheme().obtainStyledAttributes(null, Resources.Styleable.ActionSheet,
				R.attr.actionSheetStyle, 0);
		Drawable background = drawable(a, Resources.Styleable.ActionSheet_actionSheetBackground, Color.TRANSPARENT);
		int padding = a.getDimensionPixelSize(Resources.Styleable.ActionSheet_actionSheetPadding, dip(10));
		float textSize = a.getDimension(Resources.Styleable.ActionSheet_actionSheetTextSize, dip(16));
		int spacing = a.getDimensionPixelSize(Resources.Styleable.ActionSheet_otherButtonSpacing, 0);
		int cancelMarginTop = a.getDimensionPixelSize(Resources.Styleable.ActionSheet_cancelButtonMarginTop, dip(10));
		int otherTextColor = a.getColor(Resources.Styleable.ActionSheet_otherButtonTextColor, Color.rgb(0x1e, 0x82, 0xff));
		int cancelTextColor = a.getColor(Resources.Styleable.ActionSheet_cancelButtonTextColor, Color.rgb(0x1e, 0x82, 0xff));

		FrameLayout root = new FrameLayout(context);
		// Black at alpha 0x88 (136 of 255, about 53%) dims the screen behind the panel.
		root.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
		// The clickable backdrop takes every touch, so nothing below it reacts. It dismisses only
		// when cancelableOnTouchOutside is set.
		root.setClickable(true);
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelableOnTouchOutside) {
					dismiss(true);
				}
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundDrawable(background);
		panel.setPadding(padding, padding, padding, padding);
		// Being clickable, the panel keeps taps on its padding from reaching the backdrop's
		// outside-tap handler.
		panel.setClickable(true);

		int count = otherTitles.length;
		if (title != null && title.length() > 0) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setGravity(Gravity.CENTER);
			titleView.setTextColor(Color.GRAY);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
			titleView.setPadding(0, dip(10), 0, dip(10));
			titleView.setBackgroundDrawable(drawable(a, Resources.Styleable.ActionSheet_titleButtonBackground, Color.WHITE));
			panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// This is true only if the title view was just added, since the panel starts empty.
		boolean hasTitle = panel.getChildCount() > 0;
		for (int i = 0; i < count; i++) {
			final int index = i;
			int bgIndex;
			// With no title, a lone button takes the single background and the first button takes
			// the top one. With a title, the first button gets the middle background, or the
			// bottom one if it is the last. For example, a title with one button gives that button
			// the bottom background.
			if (count == 1 && !hasTitle) {
				bgIndex = Resources.Styleable.ActionSheet_otherButtonSingleBackground;
			} else if (i == 0 && !hasTitle) {
				bgIndex = Resources.Styleable.ActionSheet_otherButtonTopBackground;
			} else if (i == count - 1) {
				bgIndex = Resources.Styleable.ActionSheet_otherButtonBottomBackground;
			} else {
				bgIndex = Resources.Styleable.ActionSheet_otherButtonMiddleBackground;
			}
			Button button = button(context, otherTitles[i], otherTextColor, textSize, drawable(a, bgIndex, Color.WHITE));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onOtherButtonClick(ActionSheetFragment.this, index);
					}
					// The listener hears the click before onDismiss(false).
					dismiss(false);
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The first child gets no margin. Every later one is at least 1 px below the previous
			// one, even when the theme's spacing is 0.
			params.topMargin = panel.getChildCount() > 0 ? Math.max(spacing, 1) : 0;
			panel.addView(button, params);
		}
		// The cancel button is always added, even when no cancel title was set.
		Button cancel = button(context, cancelTitle, cancelTextColor, textSize,
				drawable(a, Resources.Styleable.ActionSheet_cancelButtonBackground, Color.WHITE));
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss(true);
			}
		});
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		cancelParams.topMargin = cancelMarginTop;
		panel.addView(cancel, cancelParams);
		// Every attribute is read above. Nothing may read the array after it is recycled.
		a.recycle();

		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	private Button button(Context context, String text, int color, float textSize, Drawable background) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		button.setBackgroundDrawable(background);
		return button;
	}

	/**
	 * A theme that leaves the attribute unset gets a plain colour instead.
	 */
	private static Drawable drawable(TypedArray a, int index, int fallbackColor) {
		Drawable d = a.getDrawable(index);
		return d != null ? d : new ColorDrawable(fallbackColor);
	}

	/**
	 * Converts dp to px, truncated. At density 1.5, dip(10) is 15.
	 */
	private int dip(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
	}
}
