/*
 * Handles image load events for a PhotoView paired with a progress bar: success hides the bar and
 * shows the bitmap, failure runs the base handling and then hides the bar, and progress events are
 * ignored.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import imageloader.ImageLoadListener;
import imageloader.LoadInfo;
import imageoptions.DisplayOptions;
import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener extends ImageLoadListener<PhotoView>{

	ProgressBar progressBar;
	
	public PhotoLoadListener(ProgressBar bar) {
		this.progressBar = bar;
	}
	
	@Override
	public void onProgress(PhotoView imageView, String imageUri, DisplayOptions options,
			long current, long total) {
	}

	@Override
	public void onLoadComplete(PhotoView imageView, String imageUri, Bitmap loadedImage,
			DisplayOptions options, LoadInfo msgInfo) {
		progressBar.setVisibility(View.GONE);
		showBitmap(imageView, loadedImage);
	}
	
	@Override
	public void onLoadFailed(PhotoView imageView, String imageUri, Drawable drawable) {
		super.onLoadFailed(imageView, imageUri, drawable);
		progressBar.setVisibility(View.GONE);
	}
	
	private void showBitmap(ImageView imageView, Bitmap bitmap) {
    	// Passing the view's resources gives the drawable the screen density, so the bitmap is
    	// scaled like other resources.
    	BitmapDrawable bmpDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
    	imageView.setImageDrawable(bmpDrawable);
	}
}
