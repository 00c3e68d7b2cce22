/*
 * Builds a tappable icon tile: a vertical container holds a content column whose first child is a
 * frame stacking the icon, an inflated badge layout and a BadgeView aimed at the icon, with added
 * child widgets below. jsConstructor must run first, since initViews creates every view the other
 * methods touch. loadIcon finds one or two comma-separated images through the shared cache, then
 * the app directory, then drawable resources, and the touch listener swaps between normal and
 * pressed images. handleClick optionally asks for confirmation, then runs the onclick script and
 * opens the link as target and targetName decide.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.util.AppRequestHelper;
import app.util.ErrorDialogs;
import app.util.UiUtils;
import app.util.ViewStyler;
import cn.brinelin.msm.view.BadgeView;
import cn.fingersoft.liuan.liuan0001.R;
import files.FileNameUtils;
import util.StringUtils;

import java.util.StringTokenizer;

/**
 * 
 * 具有红点标记的图标列表项
 * 
 *
 */
public class BadgeIconItem extends ViewContainer {
	
	/**
	 * Outermost view returned by getView; it receives the size and view style.
	 */
	private LinearLayout container;
	
	/**
	 * Index 0 holds iconFrame; later indices hold the widgets appended by addItem2.
	 */
	private LinearLayout contentLayout;
	
	private FrameLayout iconFrame;
	
	/**
	 * Shows the normal or pressed image and is also the view the badge is attached to.
	 */
	private ImageView icon;
	
	/**
	 * 正常状态图标
	 */
	private Bitmap normalBitmap;
	
	/**
	 * 按下状态图标
	 */
	private Bitmap pressedBitmap;
	
	private String subtitle;
	
	/**
	 * 点击链接
	 */
	private String link;
	
	/**
	 * 打开链接的目标，_self 表示在当前窗口打开
	 */
	private String target;
	
	/**
	 * 被点击后，在执行默认的链接动作前的确认文字
	 */
	private String confirmText;
	
	/**
	 * 被点击后执行的脚本，在执行默认的链接动作前
	 */
	private String onclickScript;
	
	private String iconPath;
	
	/**
	 * 图标上右上角的角标
	 */
	private BadgeView badge;
	
	private GridTag listener;
	
	/**
	 * Last text passed to setBadge, including empty text, as returned by getTag.
	 */
	private String tag;
	
	/**
	 * When non-empty, navigate passes this name to the page load calls.
	 */
	private String targetName;
	
	@Override
	public void jsConstructor() {
        super.jsConstructor();
        initViews();
    }
	
	private void initViews() {
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(Color.TRANSPARENT);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		iconFrame = new FrameLayout(context);
		
		// The cast requires the context to be an Activity, whose inflater supplies the badge
		// layout placed over the icon.
		final View view = ((Activity) context).getLayoutInflater().inflate(R.layout.badge, null);
		
		icon = new ImageView(context);
		icon.setPadding(0, UiUtils.dpToPx(context, 5), 0, 0);
		
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		iconFrame.addView(icon);
		iconFrame.addView(view);
		
		badge = new BadgeView(context);
		// Stays hidden until setBadge receives non-empty text.
		badge.setVisibility(View.INVISIBLE);
		badge.setTextSize(11);
		//badgeMargin 中 top表示红点离顶部的距离
		badge.setBadgeMargin(0, UiUtils.dpToPx(context, 1), 0, 0);
		badge.setTargetView(icon);
		
		container.addView(contentLayout);
		contentLayout.addView(iconFrame);
		
		container.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down shows the pressed image, and up or outside restores the normal one;
				// returning false lets the event continue to the click handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					icon.setImageBitmap(pressedBitmap);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					icon.setImageBitmap(normalBitmap);
				}
				return false;
			}
		});
		
		// Defaults are applied only after the views exist, because applyProperties styles them.
		applyStyle();
		
	}
	
	public void setListener(GridTag listener) {
		this.listener = listener;
	}
	
	/**
	 * iconPath is "normal" or "normal,pressed"; for "home.png, home_on.png" the tokens are trimmed
	 * and prefixed with the app directory, while any count other than two keeps the pressed image
	 * equal to the normal one.
	 */
	public void loadIcon(String iconPath) {
		this.iconPath = iconPath;
		ImageCache imageCache = ImageCacheManager.getInstance();
		
		if (StringUtils.isNotEmpty(iconPath)) {
			StringTokenizer stk = new StringTokenizer(iconPath, ",");
			int counts = stk.countTokens();
			String iconNormal = stk.hasMoreTokens() ? stk.nextToken() : null;
			
			Bitmap tmpNormalBitmap = null;
			String normalPath = AppRequestHelper.getAppDir(context) + iconNormal.trim();
			// Lookup by full path; a hit sets both images.
			tmpNormalBitmap = imageCache.get(normalPath);
			if (tmpNormalBitmap != null) {
				normalBitmap = pressedBitmap = tmpNormalBitmap;
			} else {
				normalBitmap = BitmapFactory.decodeFile(normalPath);
				
				// Bare file names, with no slash, are rescaled for screen density, while paths
				// with folders are used as decoded.
				if (normalBitmap != null && !iconNormal.contains("/")) {
					normalBitmap = UiUtils.scaleBitmapForDensity(null, normalBitmap, normalPath);
				}
				
				// If the file cannot be decoded, the name is looked up as a drawable resource
				// after cutting from its first dot, so ".../home.png" becomes "home".
				if (normalBitmap == null) {
					//本地资源列表中无此文件
					String resName = FileNameUtils.getFileName(normalPath).replaceAll("\\.\\S+", ""); //不要扩展名
					int resId = context.getResources().getIdentifier(
					        resName, "drawable", context.getPackageName());
					if (resId != 0) {
						normalBitmap = BitmapFactory.decodeResource(context.getResources(), resId);	
					}
				}
				// The result is stored under the full path, so later loads of the same path take
				// the cache branch.
				imageCache.put(normalPath, normalBitmap);
				
			}
			// The pressed image defaults to the normal one until a second path supplies another.
			pressedBitmap = normalBitmap;
			
			if (counts == 2) {
				//当有按下效果时
				String iconPress = stk.hasMoreTokens() ? stk.nextToken() : null;
				String pressPath = AppRequestHelper.getAppDir(context) + iconPress.trim();
				Bitmap tmpPressBitmap = imageCache.get(pressPath);
				if (tmpPressBitmap != null) {
					pressedBitmap = tmpPressBitmap;
				} else {
					pressedBitmap = BitmapFactory.decodeFile(pressPath);
					
					if (pressedBitmap != null && !iconPress.contains("/")) {
						pressedBitmap = UiUtils.scaleBitmapForDensity(null, pressedBitmap, pressPath);
					}
					
					if (pressedBitmap == null) {
						//本地资源列表中无此文件
						String resName = FileNameUtils.getFileName(pressPath).replaceAll("\\.\\S+", ""); //不要扩展名
						int resId = context.getResources().getIdentifier(
						        resName, "drawable", context.getPackageName());
						if (resId != 0) {
							pressedBitmap = BitmapFactory.decodeResource(context.getResources(), resId);	
						}
					}
					imageCache.put(pressPath, pressedBitmap);
					
				}
			}
			
			// The state list shows the pressed image when pressed, selected or checked and the
			// normal one otherwise, matching entries in the order they were added.
			BitmapDrawable nrOp = new BitmapDrawable(context.getResources(), normalBitmap);
			BitmapDrawable souNight = new BitmapDrawable(context.getResources(), pressedBitmap);
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] {android.R.attr.state_pressed}, souNight);
			drawable.addState(new int[] {android.R.attr.state_selected}, souNight);
			drawable.addState(new int[] {android.R.attr.state_checked}, souNight);
			drawable.addState(new int[] {}, nrOp);
			drawable.addState(new int[] {android.R.attr.state_enabled}, nrOp);
			drawable.setState(new int[] {android.R.attr.state_enabled});
			
			if (icon != null)
				icon.setImageDrawable(drawable);
			
		} else {
			// An empty or null path clears the displayed image.
			if (icon != null)
				icon.setImageDrawable(null);
		}
		
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public void setTarget(String target) {
		this.target = target;
	}
	
	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}
	
	public void setOnclickScript(String script) {
		this.onclickScript = script;
	}
	
	/**
	 * With confirmText set, navigation happens only if page.confirm returns true.
	 */
	public void handleClick() {
		if (StringUtils.isNotEmpty(confirmText)) {
			if (page.confirm(confirmText)) {
				navigate();
			}
		} else {
			navigate();
		}
	}
	
	private void navigate() {
		// The script runs before the link, and a script error is reported without stopping the
		// link from loading.
		if (StringUtils.isNotEmpty(onclickScript)) {
			try {
				callback.evaluateString(this, onclickScript, "onclick", 0, null);
			} catch (Exception e) {
				ErrorDialogs.showJsError(page, e);
			}
		
		}
		if (StringUtils.isNotEmpty(link)) {
			// With no name, "_self" replaces the page and any other target keeps a result; with a
			// name, "_self" calls openPage and other targets call the named loadPageKeepResult.
			// The match ignores case, and a null target counts as not "_self".
			if (StringUtils.isEmpty(getTargetName())) {
				if ("_self".equalsIgnoreCase(target)) {
					page.loadPageReplace(link);
				} else {
					page.loadPageKeepResult(link);
				}
			} else {
				if ("_self".equalsIgnoreCase(target)) {
					page.openPage(link, getTargetName());
				} else {
					page.loadPageKeepResult(link, getTargetName());
				}
			}
		}
	}
	
	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	@Override
	public void addItem2(MapWidget w) {
		if (w == null)
			return;
		
		// Rich text children default to black, size 16 and centered, unless they already set
		// these.
		if (w instanceof RichTextView) {
			w.putPropertyIfEmpty("color", "black");
			w.putPropertyIfEmpty("font-size", "16");
			w.putPropertyIfEmpty("text-align", "center");
		}
		children.add(w);
        // The parent is registered before the child's view is added.
        w.setParent((ItemContainer) this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after iconFrame, so the first added widget becomes child 1, which
        // applyContentMargin offsets.
        contentLayout.addView(w.getView(), params);
	}
	
	
	/**
	 * The margin is reapplied on every call, so it also covers a widget added after construction.
	 */
	@Override
	public View getView() {
		applyContentMargin();
		return container;
	}
	
	
	@Override
	protected void applyProperties(StyleMap properties) {
		// Size goes to the outer container, style, padding and margin to the content column, and
		// icon sizing to the icon.
		ViewStyler.applySize(container, properties);
		
		ViewStyler.applyViewStyle((View) contentLayout, properties);
		ViewStyler.applyPadding(contentLayout, properties);
		ViewStyler.applyMargin(contentLayout, properties);
		ViewStyler.applyViewStyle(container, properties);
		
		applyIconSize(icon, properties);
	}

	/**
	 * Each of icon-width and icon-height replaces the icon's layout params and keeps the other
	 * dimension, so height, applied second, keeps the width just set. A value that cannot be
	 * parsed is logged and skipped.
	 */
	private void applyIconSize(ImageView iv, StyleMap properties) {
		String width = properties.get("icon-width");
		String height = properties.get("icon-height");
		
		if (StringUtils.isNotEmpty(width)) {
			try {
				int size = ViewStyler.parseWidth(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, icon.getLayoutParams().height, Gravity.CENTER);
				iv.setLayoutParams(params);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		if (StringUtils.isNotEmpty(height)) {
			try {
				int h = ViewStyler.parseHeight(context, height, ViewGroup.LayoutParams.WRAP_CONTENT);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(icon.getLayoutParams().width, h, Gravity.CENTER);
				iv.setLayoutParams(params);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	
	private void applyStyle() {
		// 默认样式
		addPropertiesFrom("background:null,#DDDAD6;");
	}
	
	private void applyContentMargin() {
		// Child 1 is the first widget below the icon frame; it gets the margin "5 0 0 0" to
		// separate it from the icon.
		View v = contentLayout.getChildAt(1);
		if (v != null) {
			StyleMap m = new StyleMap().setProperty("margin", "5 0 0 0");
			ViewStyler.applyMargin(v, m);
		}
	}
	
	public void setTargetName(String target) {
        this.targetName = target;
    }
	
	public String getTargetName() {
        return targetName;
    }
	
	public void setBadge(String badgeText) {
		tag = badgeText;
		if (StringUtils.isNotEmpty(badgeText)) {
			// "dot" gives a 9dp red circle with no text at the right of the frame, while any other
			// text is shown as given.
			if ("dot".equals(badgeText)) {
				badge.setText("");
				badge.setBackground(11, Color.parseColor("#d3321b"));
				badge.setLayoutParams(new FrameLayout.LayoutParams(
						UiUtils.dpToPx(context, 9), UiUtils.dpToPx(context, 9), Gravity.RIGHT));
			} else {
				badge.setText(badgeText);
			}

			// Measuring with UNSPECIFIED gives natural sizes before layout.
			int dummyWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int dummyHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			icon.measure(dummyWidthMeasureSpec, dummyHeightMeasureSpec);
			badge.measure(dummyWidthMeasureSpec, dummyHeightMeasureSpec);
			// The frame is widened to icon plus badge, so a 48px icon with a 20px badge gives
			// 68px.
			int width = icon.getMeasuredWidth() + badge.getMeasuredWidth();

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			iconFrame.setLayoutParams(params);

			badge.setVisibility(View.VISIBLE);
		} else {
            // Empty text only hides the badge; the frame keeps any width set by an earlier call.
            badge.setVisibility(View.INVISIBLE);
        }
	}
	
	public String getTag() {
		return tag;
	}
}
