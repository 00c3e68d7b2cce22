/*
 * Builds a vertical widget that shows an image area above a control row, and turns a list of frame
 * paths into a looping frame animation. setFrames stores the paths, and when the list is not
 * empty, loadFrames shows a spinner. It then downloads each frame on a background AsyncTask into
 * the cache directory and reports progress in the counter text. When the task finishes, it decodes
 * the cached files into bitmaps and adds each one as a frame lasting frameDuration. The play
 * toggle and the counter read the animation and frameCount that this loading step sets.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.fingersoft.liuan.liuan0001.R;
import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.ViewStyler;
import app.crash.WrappedException;
import files.FileNameUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FrameAnimationView extends MapWidget {
	private Context context2;
	private LinearLayout rootLayout;

	private ImageView imageView;
	private RelativeLayout imageHolder;
	private TextView counterText;

	private AnimationDrawable animation;
	private List<String> framePaths;
	private int frameCount;

	public FrameAnimationView(Page page) {
		super(page);

		context2 = page.getActivity().getApplicationContext();

		rootLayout = new LinearLayout(context2);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		buildImageArea();

		buildControls();
	}

	private void buildImageArea() {
		imageHolder = new RelativeLayout(context2);

		imageView = new ImageView(context2);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(layoutParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		imageHolder.addView(imageView);

		// A weight of 1.0 makes the image area take all the vertical space the control row leaves
		// free.
		rootLayout.addView(imageHolder, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
	}

	private void buildControls() {
		RelativeLayout controlArea = new RelativeLayout(context2);
		controlArea.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		final ToggleButton play = new ToggleButton(context2);
		play.setId(4146);
		play.setTextOn("");
		play.setTextOff("");
		play.setBackgroundResource(R.drawable.btn_play);
		// The toggle is set to checked before the listener is attached, so this call fires no
		// callback. In the listener below, checked means stopped and unchecked means playing.
		play.setChecked(true);

		RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(
				32, 32);
		playButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		play.setLayoutParams(playButtonLayoutParams);

		play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Toggles are ignored until the load step has built an animation with at least one
				// decoded frame.
				if (animation == null || animation.getNumberOfFrames() <= 0) {
					return;
				}

				if (isChecked) {
					animation.stop();
					// Finds which frame is on screen by comparing the current drawable with each
					// frame. For example, stopping on the third of ten frames shows "3/10".
					// frameCount is the number of requested paths.
					Drawable current = animation.getCurrent();
					if (current != null) {
						for (int i = 0; i < frameCount; i++) {
							if (current.equals(animation.getFrame(i))) {
								counterText.setText((i + 1) + "/"
										+ frameCount);
								break;
							}
						}
					}
				} else {
					animation.start();
				}
			}
		});

		controlArea.addView(play);

		counterText = new TextView(context2);
		RelativeLayout.LayoutParams counterParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		counterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		counterParams.addRule(RelativeLayout.CENTER_VERTICAL);

		counterText.setLayoutParams(counterParams);
		controlArea.addView(counterText);

		rootLayout.addView(controlArea);

	}

	@Override
	public View getView() {
		return rootLayout;
	}

	@Override
	protected void applyProperties(StyleMap p) {
		ViewStyler.applyViewStyle((View) rootLayout, p);

		ViewStyler.applyLayoutStyle(rootLayout, p);
		ViewStyler.applyGroupStyle(rootLayout, p);
	}

	/**
	 * Milliseconds per frame, 1000 by default. The value is read only when frames are added after
	 * download, so a later setDuration call does not change frames that are already built.
	 */
	private int frameDuration = 1000;

	public void setFrames(List<String> frames) {
		framePaths = frames;
		// An empty list skips loading, which leaves the animation null and the toggle inactive.
		frameCount = framePaths.size();
		if (frameCount > 0) {
			loadFrames();
		}
	}

	public void setDuration(String duration) {
		// Null or empty input keeps the current value. Non-numeric text prints the stack trace and
		// also keeps it. For example, "250" gives 250 ms frames.
		if (StringUtils.isNotEmpty(duration))
			try {
				frameDuration = Integer.valueOf(duration);
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
	}

	private void loadFrames() {
		final ProgressBar progress = new ProgressBar(context2, null,
				android.R.attr.progressBarStyle);

		RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progress.setLayoutParams(progressLayoutParams);

		imageHolder.addView(progress);

		new AsyncTask<Void, Integer, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... params) {
				List<String> frameFiles = new ArrayList<String>();

				// Runs off the UI thread. A frame whose download returns null or throws is
				// skipped, so the result can be shorter than frameCount.
				for (int i = 0; i < frameCount; i++) {

					String reqUrl = FileDownloader.resolveUrl(
							page.getCurrentUrl(), framePaths.get(i));

					// The cache path is the cache directory plus a file name derived from the
					// resolved URL, so the same URL always maps to the same file.
					String cacheFile = AppRequestHelper
							.getCacheDir(context2)
							+ FileNameUtils.toFileName(reqUrl);

					try {
						if (FileDownloader.download(context2,
								reqUrl, cacheFile) != null) {
							frameFiles.add(cacheFile);
							// Progress is the 1-based index of the path just stored. With five
							// paths and the second failing, the counter goes 1/5, then 3/5, 4/5,
							// 5/5.
							publishProgress(i + 1);
						}
					} catch (WrappedException e) {
						LogUtil.logException(this, e);
					}
				}

				return frameFiles;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				counterText.setText(progress[0] + "/" + frameCount);
			}

			@Override
			protected void onPostExecute(List<String> frameFiles) {
				// The spinner is removed on the UI thread even when no frame was downloaded.
				imageHolder.removeView(progress);
				if (frameFiles != null && frameFiles.size() > 0) {
					int n = frameFiles.size();

					animation = new AnimationDrawable();
					animation.setOneShot(false);

					Bitmap bitmap;
					for (int i = 0; i < n; i++) {
						bitmap = BitmapFactory.decodeFile(frameFiles.get(i));
						// Files that BitmapFactory cannot decode are skipped and add no frame.
						if (bitmap == null) {
							continue;
						}

						// The first decoded bitmap sets the image view to its own pixel size,
						// centered. Later frames do not change this size.
						if (animation.getNumberOfFrames() == 0) {
							RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(
									bitmap.getWidth(), bitmap.getHeight());
							imageLayoutParams
									.addRule(RelativeLayout.CENTER_IN_PARENT);
							imageView.setLayoutParams(imageLayoutParams);
						}

						animation.addFrame(new BitmapDrawable(context2
								.getResources(), bitmap), frameDuration);
					}

					// Nothing here calls start. Playback begins when the toggle is switched to
					// unchecked.
					imageView.setImageDrawable(animation);
				}
			}

		}.execute();
	}

}
