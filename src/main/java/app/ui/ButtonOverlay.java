/*
 * Wraps either a text Button or an ImageButton as a form item whose click opens another page,
 * optionally after a confirmation prompt. The kind is fixed by jsConstructor, and createView
 * builds only that one widget, so later methods test whether button is null to pick which one to
 * touch. setHref installs the click listener, while url, target2 and confirmMessage are read only
 * at click time, so they may be set in any order. setImage loads normal and pressed images through
 * a shared bitmap cache, falling back to files and then resources.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fingersoft.liuan.liuan0001.R;

import files.FileNameUtils;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.util.AppRequestHelper;
import app.util.UiUtils;
import app.util.ViewStyler;
import util.StringUtils;

import java.util.StringTokenizer;

public class ButtonOverlay extends BaseFormItem {
	/**
	 * toString yields the lower-case script value, not the constant name.
	 */
	public enum ButtonType {
		ICON("icon"), NORMAL("normal");

		private String value;

		private ButtonType(String value) {
			this.value = value;
		}

		@Override
		public String toString() {
			return value;
		}
	}

	private String image;
	private String href;
	private String url;
	private String target2;
	private ButtonType type = ButtonType.NORMAL;
	private Button button;
	private ImageButton imageButton;
	private boolean disabled = false;
	private String confirmMessage;

	@Override
	public void jsConstructor(String type) {
		parseType(type);
		super.jsConstructor();
	}

	private void parseType(String type) {
		// Only "icon", in any letter case, selects ICON; null or anything else keeps NORMAL.
		if ("icon".equalsIgnoreCase(type)) {
			this.type = ButtonType.ICON;
		}
	}

	@Override
	protected View createView() {
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		View contentView;
		if (ButtonType.NORMAL.equals(type)) {
			button = new Button(context);
			button.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			button.setGravity(Gravity.CENTER);
			button.setTextSize(12);
			button.setFocusable(false);
			contentView = button;
		} else {
			imageButton = new ImageButton(context);
			imageButton.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			imageButton.setFocusable(false);
			contentView = imageButton;
		}
		return contentView;
	}

	public void setText(String text) {
		// An ICON button has no text, so this call is ignored there and getText returns null.
		if (button != null) {
			button.setText(text);
		}
	}

	public String getText() {
		return button == null ? null : String.valueOf(button.getText());
	}

	public String getConfirmMessage() {
		return confirmMessage;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	public String getTarget2() {
		return target2;
	}

	public void setTarget(String target2) {
		this.target2 = target2;
	}

	public String buildLayout() {
		return href;
	}

	@Override
	public void setClickHandler(Object handler) {
		super.setClickHandler(handler);
	}

	public void setHref(final String href) {
		this.href = href;
		// An empty or null href installs no listener and leaves any earlier listener in place.
		if (StringUtils.isNotEmpty(href)) {
			getContentView().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With a confirmation message, navigation runs only if page.confirm returns
					// true.
					if (StringUtils.isNotEmpty(confirmMessage)) {
						if (page.confirm(confirmMessage)) {
							navigate();
						}
					} else {
						navigate();
					}
				}

				private void navigate() {
					// Four outcomes: a blank url with target "_self" (any case) calls
					// loadPageReplace(href); a blank url with any other target calls
					// loadPageKeepResult(href); a non-blank url with "_self" calls openPage(href,
					// url); otherwise loadPageKeepResult(href, url) is called.
					if (StringUtils.isBlank(url)) {
						if ("_self".equalsIgnoreCase(target2)) {
							page.loadPageReplace(href);
						} else {
							page.loadPageKeepResult(href);
						}
					} else {
						if ("_self".equalsIgnoreCase(target2)) {
							page.openPage(href, url);
						} else {
							page.loadPageKeepResult(href, getUrl());
						}
					}
				}
			});
		}
	}

	public String getImage() {
		return image;
	}

	/**
	 * image holds one path, or two comma-separated paths, under the app directory. For example,
	 * "btn.png,btn_on.png" uses btn.png for the normal state and btn_on.png for pressed and
	 * selected, while one path, or three, reuses the first image for both.
	 */
	public void setImage(String image) {
		ImageCache cache = ImageCacheManager.getInstance();
		this.image = image;
		if (StringUtils.isNotEmpty(image)) {
			StringTokenizer st = new StringTokenizer(image, ",");
			int tokens = st.countTokens();
			String resPath = st.hasMoreTokens() ? st.nextToken() : null;
			String nFilePath = AppRequestHelper.getAppDir(context)
					+ resPath.trim();
			// Lookup order is the cache by full path, then the file on disk, then a drawable
			// resource named after the file. A decoded file is rescaled for density only when the
			// given path has no slash.
			Bitmap nbmp = cache.get(nFilePath);
			if (nbmp == null) {
				nbmp = BitmapFactory.decodeFile(nFilePath);
				if (nbmp != null && !resPath.contains("/")) {
					nbmp = UiUtils.scaleBitmapForDensity(null, nbmp, nFilePath);
				}
				if (nbmp == null) {
					// The extension, from the first dot on, is dropped, so "btn_on.png" looks up
					// drawable "btn_on".
					String id = FileNameUtils.getFileName(nFilePath)
							.replaceAll("\\.\\S+", "");
					int resId = context.getResources().getIdentifier(id,
							"drawable", context.getPackageName());
					if (resId != 0) {
						nbmp = BitmapFactory.decodeResource(
								context.getResources(), resId);
					}
				}
				cache.put(nFilePath, nbmp);
			}
			Bitmap sbmp = nbmp;
			if (tokens == 2) {
				resPath = st.hasMoreTokens() ? st.nextToken() : null;
				String sFilePath = AppRequestHelper.getAppDir(context)
						+ resPath.trim();
				sbmp = cache.get(sFilePath);
				if (sbmp == null) {
					sbmp = BitmapFactory.decodeFile(sFilePath);
					if (sbmp != null && !resPath.contains("/")) {
						sbmp = UiUtils.scaleBitmapForDensity(null, sbmp,
								sFilePath);
					}
					if (sbmp == null) {
						String id = FileNameUtils.getFileName(sFilePath).replaceAll(
								"\\.\\S+", "");
						int resId = context.getResources().getIdentifier(id,
								"drawable", context.getPackageName());
						if (resId != 0) {
							sbmp = BitmapFactory.decodeResource(
									context.getResources(), resId);
						}
					}
					cache.put(sFilePath, sbmp);
				}
			}
			Drawable normalDrawable = new BitmapDrawable(context.getResources(),
					nbmp);
			Drawable selectedDrawable = new BitmapDrawable(
					context.getResources(), sbmp);
			// StateListDrawable picks the first entry whose states match. The pressed and selected
			// entries must therefore come before the enabled entry and the empty catch-all;
			// otherwise a pressed enabled button would keep showing the normal image.
			StateListDrawable btndraw = new StateListDrawable();
			btndraw.addState(new int[] { android.R.attr.state_pressed },
					selectedDrawable);
			btndraw.addState(new int[] { android.R.attr.state_selected },
					selectedDrawable);
			btndraw.addState(new int[] { android.R.attr.state_enabled },
					normalDrawable);
			btndraw.addState(new int[] {},
					normalDrawable);
			btndraw.setState(new int[] { android.R.attr.state_enabled });
			// A NORMAL button shows the image to the left of its text; an ICON button uses it as
			// its whole image.
			if (button != null) {
				button.setCompoundDrawablesWithIntrinsicBounds(btndraw, null,
						null, null);
			} else {
				imageButton.setImageDrawable(btndraw);
			}

		} else {
			if (button != null) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
						null);
			} else {
				imageButton.setImageDrawable(null);
			}
		}
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(String disabled) {
		// "true" or "disabled", in any case, disables the view; any other value, null included,
		// enables it.
		if ("true".equalsIgnoreCase(disabled)
				|| "disabled".equalsIgnoreCase(disabled)) {
			this.disabled = true;
			getContentView().setEnabled(false);
		} else {
			this.disabled = false;
			getContentView().setEnabled(true);
		}
	}

	@Override
	protected void applyLabelStyle(StyleMap styles) {
		// An ICON button ignores styles.
		if (button != null) {
			ViewStyler.applyTextStyle(button, styles);
			ViewStyler.applyBackgroundStyle((View) button, styles);
			applyPadding(styles);
		}
	}

	// A text-less button with a background takes the background's intrinsic size.
	private void applyPadding(StyleMap styles) {
		if (ViewStyler.hasBackground(styles)
				&& StringUtils.isEmpty(String.valueOf(button.getText()))) {
			Drawable bd = button.getBackground();
			if (bd != null) {
				int iWidth = bd.getIntrinsicWidth();
				int iHeight = bd.getIntrinsicHeight();
				ViewGroup.LayoutParams lp = button.getLayoutParams();
				// Only WRAP_CONTENT dimensions are replaced, so an explicit width or height stays.
				// A drawable without an intrinsic size reports -1, which as a layout size equals
				// MATCH_PARENT.
				if (lp != null) {
					if (lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
						lp.width = iWidth;
					}
					if (lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						lp.height = iHeight;
					}
					button.setLayoutParams(lp);
				} else {
					lp = new LinearLayout.LayoutParams(iWidth, iHeight);
					button.setLayoutParams(lp);
				}
			}
		}

	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Builds a toast whose view is the icon above a white 14sp message, with 20-pixel padding, and
	 * shows it centred on screen.
	 */
	public void showRecordFailedToast(Context context) {
		Toast toast=new Toast(context);
		LinearLayout layout=new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		ImageView icon=new ImageView(context);
		icon.setImageResource(R.drawable.imag_voice_to_short);
		TextView message =new TextView(context);
		message.setText("时间太短   录音失败");
		message.setTextSize(14);
		message.setTextColor(Color.WHITE);
		layout.addView(icon);
		layout.addView(message);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(R.drawable.imag_record_bg);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
