/*
 * Image gallery built from a RelativeLayout that holds a ZoomableImageSwitcher and bottom-centred
 * ZoomControls. setImages installs a fresh ImageAdapter and starts the first load. Each load
 * downloads imagePaths[currentIndex] on an AsyncTask into the cache directory; on the UI thread it
 * then adds the local path to the adapter and advances currentIndex. Further loads start only from
 * showNext, one at a time, guarded by the loading flag. A single tap shows the zoom controls, and
 * a Timer hides them five seconds later.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import cn.brinelin.msm.view.imageswitcher.ImageAdapter;
import cn.brinelin.msm.view.imageswitcher.ZoomableImageSwitcher;
import cn.brinelin.msm.view.imageswitcher.ZoomableImageView;

import files.FileNameUtils;
import app.crash.WrappedException;
import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.LogUtil;
import app.util.ViewStyler;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryWidget extends MapWidget
{
	private RelativeLayout layout;

	/**
	 * Assigned by setImages; each entry is resolved against the page's current url when it is
	 * loaded.
	 */
	private List<String> imagePaths;

	private Context context3;

	private ZoomControls zoomControls;

	private ZoomableImageSwitcher switcher;

	/**
	 * Index of the next path to download, which also equals the number loaded so far; -1 until
	 * setImages receives a non-empty list.
	 */
	private int currentIndex = -1;

	/**
	 * True from the start of a load until onPostExecute, so showNext cannot queue a second
	 * download for the same index.
	 */
	private boolean loading;

	private GestureDetector gestureDetector;

	private ImageAdapter adapter;

	public GalleryWidget(Page page)
	{
		super(page);
		this.context3 = page.getActivity().getApplicationContext();
		layout = new RelativeLayout(context3);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);

		initSwitcher();
		initZoomControls();
	}

	private void initSwitcher()
	{
		switcher = new ZoomableImageSwitcher(context3)
		{

			@Override
			public void showNext()
			{
				super.showNext();
				// A new fetch is started on a forward swipe while paths remain and no fetch is
				// running. The fetch itself checks the index again because it reads currentIndex
				// later, on a background thread.
				if (imagePaths.size() > currentIndex && !loading)
				{
					loadNextImage();
				}
			}

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev)
			{
				// Every touch goes to the gesture detector first, for single-tap detection, and
				// then to the switcher's normal handling.
				gestureDetector.onTouchEvent(ev);
				return super.dispatchTouchEvent(ev);
			}

		};

		layout.addView(switcher);
	}

	private void initZoomControls()
	{
		zoomControls = new ZoomControls(context3);
		RelativeLayout.LayoutParams zoomControllerLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		zoomControllerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		zoomControllerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		layout.addView(zoomControls, zoomControllerLayoutParams);
		zoomControls.setOnZoomInClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The cast requires the switcher's current view to be a RelativeLayout whose first
				// child is the ZoomableImageView.
				ZoomableImageView imageView = (ZoomableImageView) ((RelativeLayout) switcher
						.getCurrentView()).getChildAt(0);
				imageView.zoomIn();
			}
		});
		zoomControls.setOnZoomOutClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ZoomableImageView imageView = (ZoomableImageView) ((RelativeLayout) switcher
						.getCurrentView()).getChildAt(0);
				imageView.zoomOut();
			}
		});
		// The controls start hidden and appear only after a single tap.
		zoomControls.hide();

		gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// A timer is scheduled only when the controls are hidden, so taps while they are
				// visible create no extra timers.
				if (!zoomControls.isShown())
				{
					Timer timer = new Timer();
					final TimerTask task = new TimerTask()
					{
						// The Handler is built in the task's initializer, which runs on the
						// tapping thread; handleMessage therefore hides the controls on that
						// thread rather than on the timer's thread.
						Handler handler = new Handler()
						{
							@Override
							public void handleMessage(Message msg)
							{
								switch (msg.what)
								{
								case 1:
									if (zoomControls.isShown())
									{
										zoomControls.hide();
										// Each tap creates its own Timer; cancelling it after the
										// one-shot task ends that timer's thread.
										if (timer != null)
										{
											timer.cancel();
										}
									}
									break;
								}
								super.handleMessage(msg);
							}
						};

						@Override
						public void run()
						{
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					};
					zoomControls.show();
					// 5000 ms, so the controls hide five seconds after they appear.
					timer.schedule(task, 5000);
				}
				// Returning false leaves the tap unconsumed, so the switcher still handles it.
				return false;
			}

		});
	}

	@Override
	public View getView()
	{
		return layout;
	}

	public void setImages(List<String> paths)
	{
		// Each call replaces the adapter and drops images already loaded; with an empty list,
		// currentIndex keeps its old value and nothing loads.
		adapter = new ImageAdapter(context3, switcher);
		switcher.setAdapter(adapter);
		this.imagePaths = paths;
		if (paths.size() > 0)
		{
			currentIndex = 0;
			// The placeholder marks that more images are still to come.
			adapter.setHasPlaceholder(true);
			loadNextImage();
		}
	}

	@Override
	protected void applyProperties(StyleMap props)
	{
		ViewStyler.applyProperties(layout, props);
	}

	private void loadNextImage()
	{
		loading = true;
		new AsyncTask<Void, Void, String>()
		{
			@Override
			protected String doInBackground(Void... params)
			{
				return loadImage(params);
			}

			@Override
			protected void onPostExecute(String result)
			{
				loading = false;
				showImage(result);
			}

			protected String loadImage(Void... params)
			{
				// The bounds check is repeated on the background thread; past the end the task
				// returns null.
				if (imagePaths.size() > currentIndex)
				{
					String url = FileDownloader.resolveUrl(page.getCurrentUrl(),
							imagePaths.get(currentIndex));
					// The cache file is named from the url's file name, so two urls ending in the
					// same name share one path.
					String path = AppRequestHelper.getCacheDir(context3)
							+ FileNameUtils.getFileName(url);
					try
					{
						// A null result from download and a WrappedException both end in a null
						// return; only WrappedException is caught.
						if (FileDownloader.download(context3, url, path) != null)
						{
							return path;
						}
					}
					catch (WrappedException e)
					{
						LogUtil.logException(this, e);
					}
				}
				return null;
			}

			protected void showImage(String result)
			{
				// On failure currentIndex does not advance, so the next forward swipe retries the
				// same path.
				if (result != null)
				{
					currentIndex++;
					adapter.addPath(result);
					// With 3 paths, for example, the third success brings currentIndex to 3, equal
					// to the size, so the placeholder is removed.
					if (imagePaths.size() == currentIndex)
					{
						adapter.setHasPlaceholder(false);
					}
					adapter.notifyCurrentChanged();
				}
			}

		}.execute((Void) null);

	}
}
