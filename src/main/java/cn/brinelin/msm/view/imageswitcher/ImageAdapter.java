/*
 * Shows a list of image files one at a time in a two-child ViewSwitcher, sliding between them and
 * decoding each file on demand. The constructor fills both children with a progress bar and a
 * zoomable view. Each step loads the target bitmap into the hidden child before switching. A cache
 * keyed by index drops bitmaps more than three steps away. An optional placeholder slot after the
 * last path shows only the spinner until notifyCurrentChanged loads it.
 */
package cn.brinelin.msm.view.imageswitcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import cn.fingersoft.liuan.liuan0001.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageAdapter implements ImageNavigator {

	private List<String> paths;
	private Map<Integer, Bitmap> bitmapCache;
	private Context context;
	private ViewSwitcher switcher;

	private boolean hasPlaceholder = false;
	/**
	 * Starts at -1 so the first notifyCurrentChanged moves it to 0 and loads the first image.
	 */
	private int currentIndex = -1;

	private Animation slideInLeft;
	private Animation slideOutLeft;
	private Animation slideInRight;
	private Animation slideOutRight;

	/**
	 * True while the current child still shows its spinner; notifyCurrentChanged loads only when
	 * it is set.
	 */
	private boolean loading = false;

	public ImageAdapter(Context context, ViewSwitcher switcher) {
		paths = new ArrayList<String>();
		this.context = context;
		bitmapCache = new HashMap<Integer, Bitmap>();
		this.switcher = switcher;
		RelativeLayout loadingLayout = (RelativeLayout) LayoutInflater.from(
				this.context).inflate(R.layout.gallery_item, null);

		ProgressBar progress = (ProgressBar) loadingLayout
				.findViewById(R.id.iProgressBar);

		ZoomableImageView image = new ZoomableImageView(context, this);
		// Index 0 puts the image under the progress bar, and loadBitmapInto finds it as child 0.
		loadingLayout.addView(image, 0);
		progress.setVisibility(View.VISIBLE);
		loading = true;
		switcher.addView(loadingLayout);

		loadingLayout = (RelativeLayout) LayoutInflater.from(this.context)
				.inflate(R.layout.gallery_item, null);
		progress = (ProgressBar) loadingLayout.findViewById(R.id.iProgressBar);
		image = new ZoomableImageView(context, this);
		loadingLayout.addView(image, 0);
		progress.setVisibility(View.VISIBLE);
		switcher.addView(loadingLayout);

		slideInLeft = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_left);
		slideOutLeft = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_left);
		slideInRight = AnimationUtils.loadAnimation(context,
				R.anim.slide_in_right);
		slideOutRight = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_right);
	}

	public int getCount() {
		// With three paths and a placeholder this returns 4, index 3 being the placeholder.
		return hasPlaceholder ? paths.size() + 1 : paths.size();
	}

	public void addPath(String path) {
		paths.add(path);
	}

	public void setHasPlaceholder(boolean hasPlaceholder) {
		this.hasPlaceholder = hasPlaceholder;
	}

	@Override
	public void showNext() {
		if (currentIndex < getCount() - 1) {
			Log.i("ImageAdapter", "------------------show next");
			currentIndex++;
			// With two children the hidden one is the next view; filling it before the switch
			// makes it arrive with its image.
			RelativeLayout item = (RelativeLayout) switcher.getNextView();

			// The index one past the last path is the placeholder: its old bitmap is cleared and
			// the spinner shown until a later notifyCurrentChanged.
			if (hasPlaceholder && paths.size() == currentIndex) {
				ZoomableImageView image = (ZoomableImageView) item
						.getChildAt(0);
				if (image != null) {
					image.setBitmap(null);
				}

				ProgressBar progress = (ProgressBar) item
						.findViewById(R.id.iProgressBar);
				progress.setVisibility(View.VISIBLE);
				loading = true;
			} else {
				loadBitmapInto(item);
				loading = false;
			}

			useNextAnimation();
			switcher.showNext();

			recycleDistant();

		}
	}

	@Override
	public void showPrevious() {
		if (currentIndex > 0) {
			Log.i("ImageAdapter", "------------------show previous");
			currentIndex--;
			// The hidden child is also the one showPrevious brings in, since there are only two.
			RelativeLayout item = (RelativeLayout) switcher.getNextView();
			loading = false;
			loadBitmapInto(item);

			usePreviousAnimation();
			switcher.showPrevious();

			recycleDistant();

		}
	}

	private void useNextAnimation() {
		switcher.setInAnimation(slideInRight);
		switcher.setOutAnimation(slideOutLeft);
	}

	private void usePreviousAnimation() {
		switcher.setInAnimation(slideInLeft);
		switcher.setOutAnimation(slideOutRight);
	}

	/**
	 * Keeps indices currentIndex-3 to currentIndex+3; at index 5 it recycles 0 and 1 and
	 * everything from 9 up.
	 */
	private void recycleDistant() {
		int lower = currentIndex - 3;
		int upper = currentIndex + 3;

		for (int i = 0; i < lower; i++) {
			Bitmap b = bitmapCache.get(i);
			if (b != null) {
				bitmapCache.remove(i);
				b.recycle();
			}
		}
		recycleAfter(upper);
	}

	private void recycleAfter(int index) {
		for (int i = index + 1; i < paths.size(); i++) {
			Bitmap b = bitmapCache.get(i);
			if (b != null) {
				bitmapCache.remove(i);
				b.recycle();
			}
		}
	}

	public void notifyCurrentChanged() {
		if (loading) {
			Log.i("ImageAdapter", "------------------notifyCurrentChanged");
			// Runs after a switch, so the current view is the one left loading; paths must hold an
			// entry at currentIndex by then or get throws.
			RelativeLayout item = (RelativeLayout) switcher.getCurrentView();

			if (currentIndex == -1) {
				currentIndex = 0;
			}

			loadBitmapInto(item);
			loading = false;
		}
	}

	private void loadBitmapInto(RelativeLayout item) {
		Bitmap bitmap = bitmapCache.get(currentIndex);
		if (bitmap == null) {
			// A null from a failed decode is cached too, but get then returns null, so the file is
			// decoded again on the next visit.
			bitmap = BitmapFactory.decodeFile(paths.get(currentIndex));
			bitmapCache.put(currentIndex, bitmap);
		}

		ZoomableImageView image = (ZoomableImageView) item.getChildAt(0);
		item.findViewById(R.id.iProgressBar).setVisibility(View.GONE);
		image.setBitmap(bitmap);
	}

}
