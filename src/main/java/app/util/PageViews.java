/*
 * Builds one inflated page view per image name, each with a page image and a button whose
 * background switches between a normal and a selected picture. Each image is looked up first as a
 * file under the app directory. If decoding fails, it is looked up as a drawable resource named
 * after the file without its extension. Every drawable created is appended to the static drawables
 * list, which nothing here clears, so it grows with each call.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.fingersoft.liuan.liuan0001.R;
import files.FileNameUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PageViews {

	/**
	 * Shared across calls. Each page adds its page drawable here, plus two more from
	 * loadStateDrawable when its select name is not empty.
	 */
	public static ArrayList<BitmapDrawable> drawables = new ArrayList<BitmapDrawable>();

	/**
	 * selectSrc is indexed by the same position as src, so it needs at least as many entries.
	 */
	public static List<View> createPageViews(Context context, ArrayList<String> src,
			ArrayList<String> selectSrc) {
		List<View> pageViews = new ArrayList<View>();
		for (int i = 0; i < src.size(); i++) {
			BitmapDrawable dr = PageViews.loadBitmapDrawable(context, src.get(i));
			drawables.add(dr);
			pageViews.add(createPageView(context, dr,
					loadStateDrawable(context, selectSrc.get(i), drawables)));
		}
		return pageViews;
	}

	/**
	 * The view is inflated without a parent, so the caller decides where it is attached.
	 */
	private static View createPageView(Context context, Drawable src, StateListDrawable selectSrc) {
		// 导航容器
		LayoutInflater inflater = LayoutInflater.from(context);
		View item = inflater.inflate(R.layout.page_item, null);
		// 页面导航图片
		ImageView imgPage = (ImageView) item.findViewById(R.id.imgPage);
		// 选择按钮
		ImageButton btn = (ImageButton) item.findViewById(R.id.btnPage);
		// 初始化导航图片
		imgPage.setImageDrawable(src);
		// 初始化按钮
		btn.setBackgroundDrawable(selectSrc);
		return item;
	}

	/**
	 * Returns null for an empty name. Otherwise the name is trimmed and the app-directory file is
	 * tried, with a drawable resource as fallback. If both fail, the drawable wraps a null bitmap.
	 */
	public static BitmapDrawable loadBitmapDrawable(Context context, String imgName) {

		BitmapDrawable dr = null;

		if (StringUtils.isNotEmpty(imgName)) {
			imgName = imgName.trim();
			String imgPath = AppRequestHelper.getAppDir(context) + imgName;
			Bitmap bm = BitmapFactory.decodeFile(imgPath);
			if (bm == null) {
				String bmName = FileNameUtils.getFileName(imgPath);
				// The regex removes each dot and the non-space run after it, so "icon.png" becomes
				// "icon". getIdentifier returns 0 when no such drawable exists, and the bitmap
				// then stays null.
				int id = context.getResources().getIdentifier(bmName.replaceAll("\\.\\S+", ""),
						"drawable", context.getPackageName());
				if (id != 0) {
					bm = BitmapFactory.decodeResource(context.getResources(), id);
				}
			}
			dr = new BitmapDrawable(context.getResources(), bm);
		}

		return dr;
	}

	/**
	 * A comma-separated name takes its normal and selected images from the first two parts; a
	 * single name uses one image for both states. Either branch appends two entries to bm. An
	 * empty name returns a StateListDrawable with no states added.
	 */
	public static StateListDrawable loadStateDrawable(Context context, String imgName,
			ArrayList<BitmapDrawable> bm) {

		BitmapDrawable imgSrc = null;
		BitmapDrawable imgSelectSrc = null;
		StateListDrawable dr = new StateListDrawable();

		if (StringUtils.isNotEmpty(imgName)) {
			imgName = imgName.trim();
			String[] imgss = imgName.split(",");

			if (imgss.length > 1) {
				Bitmap bm1 = null;
				Bitmap bm2 = null;
				String src1 = imgss[0];
				String src2 = imgss[1];
				String imgPath1 = AppRequestHelper.getAppDir(context) + src1;
				String imgPath2 = AppRequestHelper.getAppDir(context) + src2;
				// 未选择按钮
				bm1 = BitmapFactory.decodeFile(imgPath1);
				// Only bare names under the app directory are rescaled for screen density. A part
				// containing a slash is left at its decoded size.
				if (bm1 != null && !src1.contains("/")) {
					bm1 = UiUtils.scaleBitmapForDensity(null, bm1, imgPath1);
				}
				if (bm1 == null) {
					String bmName1 = FileNameUtils.getFileName(imgPath1);
					int id1 = context.getResources().getIdentifier(
							bmName1.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
					if (id1 != 0) {
						bm1 = BitmapFactory.decodeResource(context.getResources(), id1);
					}
				}
				// 选择按钮
				bm2 = BitmapFactory.decodeFile(imgPath2);
				if (bm2 != null && !src2.contains("/")) {
					bm2 = UiUtils.scaleBitmapForDensity(null, bm2, imgPath2);
				}
				if (bm2 == null) {
					String bmName2 = FileNameUtils.getFileName(imgPath2);
					int id2 = context.getResources().getIdentifier(
							bmName2.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
					if (id2 != 0) {
						bm2 = BitmapFactory.decodeResource(context.getResources(), id2);
					}
				}
				imgSrc = new BitmapDrawable(context.getResources(), bm1);
				imgSelectSrc = new BitmapDrawable(context.getResources(), bm2);
				bm.add(imgSrc);
				bm.add(imgSelectSrc);
			} else {
				// Here a name containing a slash is used as the full path. In the two-part branch
				// above, both parts are always prefixed with the app directory.
				String imgPath1 = "";
				if (imgName.contains("/")) {
					imgPath1 = imgName;
				} else {
					imgPath1 = AppRequestHelper.getAppDir(context) + imgName;
				}
				Bitmap bm1 = BitmapFactory.decodeFile(imgPath1);
				if (bm1 != null && !imgName.contains("/")) {
					bm1 = UiUtils.scaleBitmapForDensity(null, bm1, imgPath1);
				}
				if (bm1 == null) {
					String bmName1 = FileNameUtils.getFileName(AppRequestHelper.getAppDir(context) + imgName);
					int id1 = context.getResources().getIdentifier(
							bmName1.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
					if (id1 != 0) {
						bm1 = BitmapFactory.decodeResource(context.getResources(), id1);
					}
				}
				imgSrc = new BitmapDrawable(context.getResources(), bm1);
				bm.add(imgSrc);
				imgSelectSrc = imgSrc;
				bm.add(imgSrc);
			}
			// A StateListDrawable picks the first state set that matches, so pressed and selected
			// come before enabled. The empty set last matches any state.
			dr.addState(new int[] { android.R.attr.state_pressed }, imgSelectSrc);
			dr.addState(new int[] { android.R.attr.state_selected }, imgSelectSrc);
			dr.addState(new int[] { android.R.attr.state_enabled }, imgSrc);
			dr.addState(new int[] {}, imgSrc);
			// Starting in the enabled state shows the normal image before any view state is
			// applied.
			dr.setState(new int[] { android.R.attr.state_enabled });
		}
		return dr;
	}
}
