/*
 * Provides a script-created progress indicator in one of four styles: a small gray spinner, a
 * small white spinner, a large white spinner, or a horizontal numbered bar. The style name given
 * to jsConstructor decides which view createView builds. Only the numbered bar takes colours from
 * style, and setProgress passes an integer value to whichever view was built.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.brinelin.msm.view.NumberProgressBar;
import cn.fingersoft.liuan.liuan0001.R;

import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

public class ProgressWidget extends BaseFormItem {

	/**
	 * Each constant's label is its lowercase style name.
	 */
	public enum ProgressStyle {
		GRAY("gray"), HORIZONTAL("horizontal"), WHITE("white"), WHITELARGE(
				"whitelarge");
		private String label;

		private ProgressStyle(String label) {
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	private Float progress;
	private View view;
	/**
	 * Holds the ProgressStyle chosen by parseType.
	 */
	private Object type;

	@Override
	public void jsConstructor(String type) {
		// The style is parsed before the base construction, since createView branches on this
		// value.
		parseType(type);
		super.jsConstructor();
	}

	private void parseType(String type) {
		// Matching ignores case; null or any unknown name, 'gray' included, gives GRAY.
		if ("white".equalsIgnoreCase(type)) {
			this.type = ProgressStyle.WHITE;
		} else if ("horizontal".equalsIgnoreCase(type)) {
			this.type = ProgressStyle.HORIZONTAL;
		} else if ("whitelarge".equalsIgnoreCase(type)) {
			this.type = ProgressStyle.WHITELARGE;
		} else {
			this.type = ProgressStyle.GRAY;
		}
	}

	@Override
	protected View createView() {
		if (ProgressStyle.WHITE.equals(type)) {
			view = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmallInverse);
		} else if (ProgressStyle.HORIZONTAL.equals(type)) {
			// Full width and 5 dp tall.
			view = LayoutInflater.from(getPage().getContext()).inflate(
					R.layout.numberprogressbar, null);
			final NumberProgressBar progressBar = (NumberProgressBar) view;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					UiUtils.dpToPx(context, 5));
			view.setLayoutParams(params);
			// Before each draw, both bar heights follow the measured height and the text is one
			// unit smaller: a 10 px tall view gives 10 px bars and text size 9. Returning true
			// lets the draw go ahead.
			view.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							int height = progressBar.getMeasuredHeight();
							progressBar.setUnreachedBarHeight(height);
							progressBar.setReachedBarHeight(height);
							progressBar.setProgressTextSize(height - 1);
							return true;
						}
					});
		} else if (ProgressStyle.WHITELARGE.equals(type)) {
			view = new ProgressBar(context, null,
					android.R.attr.progressBarStyleInverse);
		} else {
			view = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
		}
		// Spinners wrap their content; the numbered bar keeps the params set above.
		if (!ProgressStyle.HORIZONTAL.equals(type)) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
		}
		return view;
	}

	@Override
	protected void applyLabelStyle(StyleMap style) {
		// Colours apply only to the numbered bar: background sets the unreached part, and
		// tint-color sets the reached part.
		if (view instanceof NumberProgressBar) {
			applyBarColor(style);
			applyTintColor(style);
		}
	}

	private void applyBarColor(StyleMap style) {
		String prop = style.get("background");
		if (StringUtils.isNotEmpty(prop)) {
			((NumberProgressBar) view).setUnreachedBarColor(ViewStyler
					.parseColor(prop));
		}
	}

	private void applyTintColor(StyleMap style) {
		String tintColor = style.get("tint-color");
		if (StringUtils.isNotEmpty(tintColor)) {
			((NumberProgressBar) view).setReachedBarColor(ViewStyler
					.parseColor(tintColor));
		}
	}

	public void setProgress(String progress) {
		// Null or empty input changes nothing.
		if (!StringUtils.isNotEmpty(progress)) {
			return;
		}
		try {
			// Fractions are truncated when applied, so '42.7' shows 42 while getProgress returns
			// 42.7. Text that is not a number is logged and the old value stays.
			this.progress = Float.parseFloat(progress);
			if (view instanceof ProgressBar) {
				((ProgressBar) view).setProgress(this.progress.intValue());
			} else {
				((NumberProgressBar) view).setProgress(this.progress
						.intValue());
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public Float getProgress() {
		return progress;
	}

	public void setVisibility(int visibility) {
		// Needs the view from createView to exist.
		view.setVisibility(visibility);
	}

}
