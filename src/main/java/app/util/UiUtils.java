/*
 * Static Android helpers for views, dialogs, bitmaps, and page navigation. They attach widget
 * views, check markup with regular expressions, and size things from display metrics.
 * setGridViewHeight measures adapter items through measureView and dpToPx. createStateListDrawable
 * loads images from the app directory, scales bare file names through scaleBitmapForDensity (which
 * registers scaled copies with the Page), and falls back to drawable resources.
 * placeRelativeToTarget wraps a target view in a RelativeLayout in its old slot. openDeveloperXml
 * reads asset XML and hands it to startPageActivity. No state is kept between calls.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import cn.brinelin.msm.android.HtmlView;
import cn.brinelin.msm.android.PageView;
import cn.brinelin.msm.android.TabView;
import cn.brinelin.msm.application.PhoneInfo;
import cn.fingersoft.liuan.liuan0001.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import files.FileNameUtils;
import stream.StreamUtils;
import util.ArrayUtils;
import util.StringUtils;
import app.ui.MapWidget;
import app.ui.Page;

/**
 * UI-related utilities for views, decorations on views etc.
 */
public class UiUtils {
	
	/** Adds the widget's view, if any, to the parent */
	public static void attachView(ViewGroup parent, MapWidget child) {
		// A null widget, or a widget whose view is null, is skipped, so optional widgets can be
		// passed without checks.
		if (child != null) {
			View c = child.getView();
			if (c != null) {
				parent.addView(c);
			}
		}		
	}
	/** Remove an attachment */
	public static void detachView(ViewGroup parent, MapWidget child) {
		// Mirrors attachView. Removing a view the parent does not hold is left to
		// ViewGroup.removeView.
		if (child != null) {
			View c = child.getView();
			if (c != null) {
				parent.removeView(c);
			}
		}		
	}	
	/** Checks whether the group directly contains the given view */
	public static boolean containsView(ViewGroup layout, View view) {
		// Children are compared by identity, and only direct children are checked, so a view
		// nested deeper gives false. A null layout or null view also gives false.
		boolean contains = false;
		if (layout != null && view != null) {
			for(int i = 0; i < layout.getChildCount(); i++) {
				if (layout.getChildAt(i) == view) {
					contains = true;
					break;
				}
			}
		}		
		return contains;
	}
	
	/** Checks if string contains an opening and closing pair of the given tag */
	public static boolean containsTagPair(String str, String tag) {
		// The pattern is rebuilt on every call. DOTALL lets the content span lines, and the lazy
		// match ends at the nearest closer. For example, tag "b" matches "<b class=x>hi</B >":
		// "[^>]*" takes the attributes, and "\\s*" allows the space before the closing bracket.
		Pattern tagPairPattern = Pattern.compile(
			"<" + tag + "[^>]*>.*?<\\/" + tag + "\\s*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		// find() looks for the pair anywhere in the string, not a whole-string match.
		return tagPairPattern.matcher(str).find();
	}
	
	/** Checks if string contains self-closing tag or
	 * end tag */
	public static boolean containsSelfClosingOrEndTag(String str) {
		// matches </abc> and <abc/>
		Pattern pattern = Pattern.compile(
			"(<\\s*/\\s*[A-Za-z]{0,8}\\s*\\s*>|<\\s*\\s*[A-Za-z]{0,8}\\s*/\\s*>)" );
		// A tag name may have zero to eight letters. So "</>", "<br/>" and "</ p >" match, but
		// "<blockquote/>" has too many letters before the slash and does not.
		return pattern.matcher(str).find();
	}	
	
	
	/** 方便用百分比进行显示
	 * 
	 * @param context
	 * @param percent
	 */
	public static int percentOfWidth(Context context, int percent) {
		// Multiplying before dividing keeps integer precision, and the result is truncated: 33
		// percent of 1080 px is 35640 / 100, giving 356.
		int parentWidth = UiUtils.getScreenWidth(context);
		return parentWidth * percent / 100;
	}
	
	/** 方便用百分比进行显示
	 * 
	 * @param context
	 * @param percent
	 */
	public static int percentOfHeight(Context context, int percent) {
		// Uses the full display height from the metrics, not the height of any parent view.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int parentHeight = metrics.heightPixels;
		return parentHeight * percent / 100;
	}	
	
	  /**
     * This method converts dp unit to equivalent pixels, depending on device density. 
     * 
     * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent px equivalent to dp depending on device density
     */
    public static int dpToPx(Context context, int dp){
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. 3 dp at density
        // 1.5 is 4.5 + 0.5, giving 5 px.
        float density = context.getResources().getDisplayMetrics().density;        
        return (int) ((dp * density) + 0.5f);
    }  
	
	/**
	 * Retrieves screen width in pixels
	 * 
	 * @param context
	 */
	public static int getScreenWidth(Context context) {	    
		// Also the base for percentOfWidth.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 根据每行最高的item计算并设置GridView的高度<br>
	 * 调用该方法时，请确保GridView中Adapter已经设置
	 * 
	 * @param columns GridView要显示的列数 
	 * @param horizontalSpacing 每行之间的间隔
	 * @param context
	 */
	public static void setGridViewHeight(Context context, GridView gridView, int columns, int horizontalSpacing) {
		// Without an adapter nothing is measured and the layout params stay as they are. columns
		// must be at least 1, because it is used as a divisor.
		ListAdapter adapter = gridView.getAdapter();
		if (adapter != null) {
			
			List<Integer> heightList = new ArrayList<Integer>();
			int count = adapter.getCount();
			// The row count rounds up: 7 items in 3 columns gives modCount 1 and gridViewItemCount
			// 3.
			int modCount = count % columns;
			int gridViewItemCount;
			if (modCount == 0) {
				gridViewItemCount = count / columns;
			} else {
				gridViewItemCount = count / columns + 1;
			}
			int tempHeight;
			int maxHeight;
			int totalHeight = 0;
			
			/* 遍历找出每行中哪个item最高，将最高值放入heightList */
			for (int i = 1; i< (count / columns) + 1; i++) {
				
				// Only full rows are handled here. For 7 items in 3 columns, i runs 1 and 2,
				// covering positions 0 to 5. Each item is inflated fresh with a null convertView
				// and measured off-screen.
				List<Integer> tempList = new ArrayList<Integer>();
				
				for (int j = 0; j < columns; j++) {
					View component = adapter.getView((i - 1) * columns + j, null, gridView);
					measureView(component);
					tempHeight = component.getMeasuredHeight();
					tempList.add(tempHeight);
				}
				
				Collections.sort(tempList);
				// After an ascending sort, the last element is the tallest item, which sets the
				// row height.
				maxHeight = tempList.get(tempList.size() - 1);
				heightList.add(maxHeight);
			}
			
			/* 最后不满一行的item */
			List<Integer> tempList = new ArrayList<Integer>();
			
			// The partial last row is read backwards from the final position, so 7 items in 3
			// columns reads only position 6. This is skipped when count is a multiple of columns.
			if (modCount != 0) {
				for (int i = 0; i < modCount; i++) {
					View component = adapter.getView(count - i - 1, null, gridView);
					measureView(component);
					tempHeight = component.getMeasuredHeight();
					tempList.add(tempHeight);
				}
				
				Collections.sort(tempList);
				maxHeight = tempList.get(tempList.size() - 1);
				heightList.add(maxHeight);
			}
			
			/* 各行最高高度累加，m 为按密度换算的每行偏移量 */
			for (int i = 0; i < heightList.size(); i++) {
				totalHeight += heightList.get(i);
			}
			
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int gearsValue = metrics.densityDpi;
			// Adds 8 dp per row, converted to pixels. For 3 rows at density 2, dpToPx(24) gives 48
			// px. With row heights 100, 120 and 90 and a spacing of 10, the total is 310 + 20 + 48
			// = 378.
			int m = dpToPx(context, gridViewItemCount * 8);
			// Spacing is counted only between rows, so 3 rows add two spacings.
			totalHeight += (gridViewItemCount - 1) * horizontalSpacing;
			totalHeight += m;
			
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			// A grid without layout params, for example one not yet added to a parent, keeps its
			// height, and the computed value is dropped.
			if (params != null) {
				params.height = totalHeight;
				gridView.setLayoutParams(params);
			}
			
		}
	}

	/**
	 * 测量每个子视图
	 * 
	 * @param view
	 */
	private static void measureView(View view) {
		
		// Views inflated with a null parent may have no params. They are measured as full width
		// and wrapped height.
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		// A parent spec of 0 is UNSPECIFIED with size 0. A fixed child width gives an EXACTLY
		// spec, while MATCH_PARENT or WRAP_CONTENT leave the width unconstrained.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		
		// Only a positive fixed height is enforced. MATCH_PARENT and WRAP_CONTENT are negative
		// constants and fall to UNSPECIFIED, so the view reports its natural height.
		if (tempHeight > 0) {
			height = View.MeasureSpec.makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
		} else {
			height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, height);
	}	
	
	/** Shows confirmation dialog box of title | description form, 
	 * otherwise shows 确认 | <text> description */
	public static void showConfirmDialog(Context context, String titleDescription,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener,
			DialogInterface.OnCancelListener dismissListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// titleDescription must not be null. StringTokenizer skips empty tokens, so "|Delete?"
		// gives the title "Delete?" with the default message, and "A|B|C" ignores "C".
		if (titleDescription.contains("|")) {
			StringTokenizer st = new StringTokenizer(titleDescription, "|");
			String title = (st.hasMoreTokens()) ? st.nextToken() : "确认";
			String description = (st.hasMoreTokens()) ? st.nextToken() : "是否确定？";
			builder.setTitle(title);
			builder.setMessage(description);
		} else {
			builder.setTitle("确认");
			builder.setMessage(titleDescription);
		}
		// Without okListener no positive button is shown. The negative button is always added, and
		// a null cancelListener there just closes the dialog.
		if (okListener != null) {
			builder.setPositiveButton(context.getResources().getString(R.string.def_ok), okListener);
		}
		builder.setNegativeButton(context.getResources().getString(R.string.def_cancel), cancelListener);
		// dismissListener fires on cancel, such as the back key, not on button clicks.
		builder.setOnCancelListener(dismissListener);
		builder.show();
	}
	
	/** Shows error dialog with nested exception */
	public static void showErrorDialog(Context context, String title, Exception e) {
		// A null exception shows nothing. An exception without a message gives a dialog with an
		// empty body.
		if (e != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(e.getMessage());
			builder.setPositiveButton("确定", null);
			builder.show();
		}		
	}
	
	/** Plays a sequence of animations */
	public static void playAnimationsInSequence(final View view, 
			final List<Animation> animations) {
		// Every animation except the last gets a listener that starts the next one on the same
		// view when it ends. Setting it replaces any listener those animations already had, while
		// the last keeps its own.
		for (int i = 0; i < animations.size(); i++) {
			if (i < animations.size() - 1) {
				// The loop counter is copied into a final local so the anonymous listener can
				// capture it.
				final int index = i;
				animations.get(i).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						view.startAnimation(animations.get(index + 1));
					}
					@Override
					public void onAnimationRepeat(Animation animation) {						
					}
					@Override
					public void onAnimationStart(Animation animation) {						
					}
				});
			}
		}
		// An empty list throws here, because the chain is started by playing the first animation.
		view.startAnimation(animations.get(0));
	}
	
	/** Uses a software layer for the view */
	@TargetApi(11)
	public static void enableSoftwareLayer(View view) {
		// Layer types exist from API 11 on. Older devices skip the call, and the annotation lets
		// the call compile against that level.
		if (Build.VERSION.SDK_INT >= 11) {
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	
	
	/** 根据设备的分辨率信息调整bitmap的大小。
	 * 因为资源放在assets中，在UI里已经统一默认放在资源xxhdpi中了 */
	public static Bitmap scaleBitmapForDensity(Page page, Bitmap bitmap, String imagePath) {
		//文件不存在，或没有执行（低版本为写）权限时，不做缩放
		File f = new File(imagePath);
		// Returns the bitmap unchanged when the file is missing. Below API 9, where canExecute is
		// unavailable, it checks writability instead.
		if (!f.exists() || (Build.VERSION.SDK_INT < 9 ? !f.canWrite() : !f.canExecute())) {
			return bitmap;
		}
		// Images are authored for xxhdpi (3x), so each rate is the device scale over 3: xhdpi 2/3,
		// hdpi 1/2, mdpi 1/3, ldpi 0.75/3 = 1/4, xxxhdpi 4/3. An unrecognised density keeps rate 1
		// but still makes a copy.
		String bitmapDensity = PhoneInfo.getInstance().getDensity();
		if (!"xxhdpi".equals(bitmapDensity)) {
			float rate = 1f;
	        if ("xhdpi".equals(bitmapDensity)) {
	        	rate = 0.66667f;
	        } else if ("hdpi".equals(bitmapDensity)) {
	        	rate = 1f / 2;
	        } else if ("mdpi".equals(bitmapDensity)) {
	        	rate = 0.33333f;
	        } else if ("ldpi".equals(bitmapDensity)) {
	        	rate = 1f / 4;
	        } else if ("xxxhdpi".equals(bitmapDensity)) {
	        	rate = 4f / 3;
	        }
	        
	        Matrix matrix = new Matrix();
	        matrix.postScale(rate, rate);
	        // Filtering smooths the resample. A 300×300 image on hdpi becomes 150×150. The
	        // reference is replaced, and the input bitmap is not recycled here.
	        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	        if (page != null) {
	        	// Only the scaled copy is registered with the page; an unscaled bitmap returned
	        	// above is not.
	        	page.addBitmap(bitmap);
	        }
		}
		return bitmap;
	}
	
	/** 创建状态列表 
	 * 
	 * @param page 当前页面
	 * @param enabledDisabledImages 普通、按下状态的图片，多个图片用','隔开
	 * @return StateListDrawable，没有图片路径时返回null
	 */
	public static Drawable createStateListDrawable(Page page, String enabledDisabledImages) {
		// Stays null for an empty string, and also for a string of only commas such as ",,", which
		// yields no tokens.
		StateListDrawable sld = null;
		if (!StringUtils.isEmpty(enabledDisabledImages)) {
			// page must be non-null here, unlike in scaleBitmapForDensity.
			Context context = page.getContext();
			// The format is "normal,pressed". Empty tokens are skipped, so ",b.png" makes b.png
			// the normal image.
			StringTokenizer st = new StringTokenizer(enabledDisabledImages, ",");
			String enabledImagePath, disabledImagePath;
			Bitmap enabledBitmap = null;
			Bitmap disabledBitmap = null;
			enabledImagePath = st.hasMoreTokens() ? st.nextToken().trim() : null;
			if (enabledImagePath != null) {
				// The relative path is appended directly to the app directory.
				String prefix = AppRequestHelper.getAppDir(context);
				String imagePath = prefix + enabledImagePath;
				enabledBitmap = BitmapFactory.decodeFile(imagePath);
				if (enabledBitmap != null) {
					/* 当bitmap是放在xxhdpi下面的时候，会直接传入图片名称，
					 * 因此，当传入带有"/"的参数时，不用做处理 */
					if (!enabledImagePath.contains("/")) {
						enabledBitmap = UiUtils.scaleBitmapForDensity(page, enabledBitmap, imagePath);
					}
				}
				// If the file is missing or undecodable, a drawable resource named after the file
				// is looked up. The regex strips everything from the first dot followed by
				// non-space characters, so "home.btn.png" becomes "home". An identifier of 0 means
				// no such resource, and the bitmap stays null.
				if (enabledBitmap == null) {
					/* 从R文件中找出资源 返回资源index */
					int normalDrawableIndex = context.getResources().getIdentifier(
						FileNameUtils.getFileName(imagePath).replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
					if (normalDrawableIndex != 0) {
						enabledBitmap = BitmapFactory.decodeResource(context.getResources(), normalDrawableIndex);						
					}
				}
				// The second token is the pressed image, resolved the same way: file first, then
				// resource.
				disabledImagePath = st.hasMoreTokens() ? st.nextToken().trim() : null;
				if (disabledImagePath != null) {
					String disabledPrefix = AppRequestHelper.getAppDir(context);
					String disabledPath = disabledPrefix + disabledImagePath;
					disabledBitmap = BitmapFactory.decodeFile(disabledPath);
					if (disabledBitmap != null) {
						if (!disabledImagePath.contains("/")) {
							disabledBitmap = UiUtils.scaleBitmapForDensity(page, disabledBitmap, disabledPath);
						}
					}
					if (disabledBitmap == null) {
						int pressedDrawableIndex = context.getResources().getIdentifier(
							FileNameUtils.getFileName(disabledPath).replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
						if (pressedDrawableIndex != 0) {
							disabledBitmap = BitmapFactory.decodeResource(context.getResources(), pressedDrawableIndex);
						}
					}
				} else {
					// With a single image, pressed and normal states share it.
					disabledBitmap = enabledBitmap;
				}
				// A drawable is built even when a bitmap is still null after both lookups.
				Drawable normalDrawable = new BitmapDrawable(context.getResources(), enabledBitmap);
				Drawable pressedDrawable = new BitmapDrawable(context.getResources(), disabledBitmap);
				sld = new StateListDrawable();
				// A StateListDrawable uses the first state set that matches. Pressed and selected
				// must come before enabled, or the enabled image would hide them on enabled views.
				// The entry with an empty state set is the fallback for any other state.
				sld.addState(new int[] { android.R.attr.state_pressed },  pressedDrawable);
				sld.addState(new int[] { android.R.attr.state_selected }, pressedDrawable);
				sld.addState(new int[] { android.R.attr.state_enabled }, normalDrawable);
				sld.addState(new int[] {}, normalDrawable);
				// Starts in the plain enabled state, so the normal image shows before any touch.
				sld.setState(new int[] { android.R.attr.state_enabled });
			}
		}
		return sld;
	}
	
	/** 将view放在作为targetView的视图左上角、左下角、右下角、右上角、
	 * 左边、右边、下面和上面
	 * 
	 * @param context
	 * 
	 * @param currentView 当前视图
	 * @param targetView 目标视图
	 * @param position 放置的位置
	 */
	public static void placeRelativeToTarget(Context context, View currentView, View targetView,
			String position) {
		// The current view is detached from any existing parent, cast as a ViewGroup, so it can be
		// added to the wrapper later.
		if (currentView.getParent() != null) {
			((ViewGroup) currentView.getParent()).removeView(currentView);
		}
		if (targetView != null) {
			// The target must sit in a ViewGroup. A null parent logs an error, and a non-ViewGroup
			// parent returns without logging.
			if (!(targetView.getParent() instanceof ViewGroup)) {
				if (targetView.getParent() == null) {
					Log.e("setTargetView", "ParentView is needed");
				}
				return;
			}
			/* parent width and height */
			targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Both views are measured without constraints to get their natural sizes.
			currentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// Overlay positions keep the current view inside the target's area, so the wrapper
			// defaults to the larger size in each dimension. A 200×100 target with a 50×40 view
			// gives 200×100.
			int parentWidth;
			if (targetView.getMeasuredWidth() > currentView.getMeasuredWidth()) {
				parentWidth = targetView.getMeasuredWidth();
			} else {
				parentWidth = currentView.getMeasuredWidth();
			}
			int parentHeight;
			if (targetView.getMeasuredHeight() > currentView.getMeasuredHeight()) {
				parentHeight = targetView.getMeasuredHeight();
			} else {
				parentHeight = currentView.getMeasuredHeight();
			}
			String adjacentPos[] = {"aboveleftof", "aboverightof", "belowleftof", "belowrightof"};
			String lineAdjPos[] = {"abovecenter", "belowcenter"};
			String sideAdjPos[] = {"middleleftof", "middlerightof"};
			// Positions beside the target need room for both views. With the sizes above, diagonal
			// positions give 250×140, above or below centre gives 200×140, and middle left or
			// right of gives 250×100.
			if (ArrayUtils.contains(adjacentPos, position)) {
				parentWidth = targetView.getMeasuredWidth() + currentView.getMeasuredWidth();
				parentHeight = targetView.getMeasuredHeight() + currentView.getMeasuredHeight();
			} else if (ArrayUtils.contains(lineAdjPos, position)) {
				/* use summed height for parent height */
				parentHeight = targetView.getMeasuredHeight() + currentView.getMeasuredHeight();				
			} else if (ArrayUtils.contains(sideAdjPos, position)) {
				/* use summed width for parent width */
				parentWidth = targetView.getMeasuredWidth() + currentView.getMeasuredWidth();
			}
			ViewGroup parentView = (ViewGroup)targetView.getParent();
			// The target's index is kept so the wrapper can take the same slot and siblings keep
			// their order.
			int targetIndex = parentView.indexOfChild(targetView); 
			parentView.removeView(targetView);
			
			RelativeLayout layout = new RelativeLayout(context);
			RelativeLayout.LayoutParams targetLp;
			LayoutParams targetParentLp = targetView.getLayoutParams();
			// A target without params wraps its content, and the wrapper gets the computed size.
			// Otherwise the target keeps its own width and height. The wrapper keeps fixed or
			// match_parent sizes, and only WRAP_CONTENT is replaced by the computed size. This
			// mutates the target's params object, which is reused for the wrapper.
			if (targetParentLp == null) {
				/* LayoutParams with width and height wrap_content */
				targetLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				targetParentLp = new LayoutParams(parentWidth, parentHeight);
			} else {
				/* Adjust parents to accommodate children, currentView and targetView */
				targetLp = new RelativeLayout.LayoutParams(targetParentLp.width, targetParentLp.height);
				if (targetParentLp.width == LayoutParams.WRAP_CONTENT) {
					targetParentLp.width = parentWidth;
				}
				if (targetParentLp.height == LayoutParams.WRAP_CONTENT) {
					targetParentLp.height = parentHeight;
				}
			}
			/* Rule to alter targetView and currentView positions */
			targetView.setId(R.id.uiutils_targetView);
			currentView.setId(R.id.uiutils_currentView);
			// A current view without layout params is treated as wrapping its content.
			LayoutParams currentParentLp = currentView.getLayoutParams();
			if (currentParentLp == null) {
				currentParentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			/* The current view keeps its own width and height */
			RelativeLayout.LayoutParams currentLp =
				new RelativeLayout.LayoutParams(currentParentLp.width, currentParentLp.height);
			// Positions without "of" overlay the current view on the wrapper's edges. Positions
			// ending in "of" pin the target to the opposite edges and put the current view beside
			// it. For example, "aboveleftof" puts the target at bottom right and the current view
			// above and to its left.
			if ("topleft".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if ("topright".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if ("topcenter".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				currentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if ("middleleft".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.CENTER_VERTICAL);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if ("middleright".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.CENTER_VERTICAL);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if ("bottomleft".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else if ("bottomright".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else if ("bottomcenter".equalsIgnoreCase(position)) {
				currentLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				currentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if ("aboveleftof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				currentLp.addRule(RelativeLayout.ABOVE, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.LEFT_OF, R.id.uiutils_targetView);
			} else if ("abovecenter".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				targetLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				currentLp.addRule(RelativeLayout.ABOVE, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if ("aboverightof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				currentLp.addRule(RelativeLayout.ABOVE, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.RIGHT_OF, R.id.uiutils_targetView);
			} else if ("middleleftof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				targetLp.addRule(RelativeLayout.CENTER_VERTICAL);
				currentLp.addRule(RelativeLayout.LEFT_OF, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.CENTER_VERTICAL);
			} else if ("middlerightof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				targetLp.addRule(RelativeLayout.CENTER_VERTICAL);
				currentLp.addRule(RelativeLayout.RIGHT_OF, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.CENTER_VERTICAL);
			} else if ("belowleftof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				currentLp.addRule(RelativeLayout.BELOW, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.LEFT_OF, R.id.uiutils_targetView);
			} else if ("belowcenter".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				targetLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				currentLp.addRule(RelativeLayout.BELOW, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if ("belowrightof".equalsIgnoreCase(position)) {
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				targetLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				currentLp.addRule(RelativeLayout.BELOW, R.id.uiutils_targetView);
				currentLp.addRule(RelativeLayout.RIGHT_OF, R.id.uiutils_targetView);
			} else {
				// An unrecognised or null position centres both views on top of each other, since
				// equalsIgnoreCase with null is false.
				targetLp.addRule(RelativeLayout.CENTER_IN_PARENT);
				currentLp.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			/* apply updated layout params */
			targetView.setLayoutParams(targetLp);
			currentView.setLayoutParams(currentLp);
			/* The wrapper layout takes over the target's layout params */
			layout.setLayoutParams(targetParentLp);
			
			//保持原view位置
			layout.addView(targetView);
			layout.addView(currentView);
			// The wrapper goes into the target's old index with the adjusted params.
			parentView.addView(layout, targetIndex, targetParentLp);
		}

	}	

	/** 读取assets中developerxml目录下的xml，并打开对应的页面 */
	public static void openDeveloperXml(Activity activity,
			final String path, boolean isInitialPage) throws IOException {
			// A null or empty path does nothing.
			boolean isFilePath = StringUtils.isNotEmpty(path);
			if (isFilePath) {
				InputStream in = null;
				try {
					in = activity.getAssets().open("developerxml/" + path);
					String xmlContent = StreamUtils.readString(in);
					startPageActivity(activity, path, xmlContent, "assets", isInitialPage);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (null != null) {
						try {
							((FileInputStream) null).close();
						} catch (Exception e) {}
					}
					// The asset stream is closed in finally, and close errors are ignored.
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {}
					}					
				}
			}
	}
	
	/** 配置参数放在intent中 
	 * 
	 * @param activity
	 * @param path
	 * @param xml
	 */
	private static void startPageActivity(Activity activity, String path,
			String xml, String prefix, boolean isInitialPage) {
		Intent intent = new Intent();
		// The checks run in order (tab, image, then HTML), so XML matching more than one kind
		// opens as the first.
		if (Page.isTabPage(xml)) {
			intent.setClass(activity, TabView.class);
		} else if (Page.isImagePage(xml)) {
			intent.setClass(activity, PageView.class);		
		} else if (Page.isHtmlPage(xml)) {
			intent.setClass(activity, HtmlView.class);
		}
		Bundle bundle = new Bundle();
		FileLogger.logForObject(activity, xml);
		// Only the "file" prefix gives a path under the app directory. Any other prefix, including
		// "assets" from openDeveloperXml, gives a path relative to the developerxml assets folder.
		if ("file".equals(prefix)) {
			bundle.putString("url", AppRequestHelper.getAppDir(activity) + path);
		} else {
			bundle.putString("url", "developerxml/" + path);
		}
		bundle.putString("xml", xml);
		bundle.putString("format", "");
		intent.putExtras(bundle);
		// Started with request code 1, so the caller's onActivityResult can tell this request
		// apart.
		activity.startActivityForResult(intent, 1);
		// For the initial page the caller finishes after the launch, so the new page replaces it
		// in the back stack.
		if (isInitialPage) {
			/* Finish the calling activity */
			activity.finish();
		}		
	}	
}
