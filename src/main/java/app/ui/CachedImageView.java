/*
 * An image form item that shows a picture from the app directory, a local cache file or a remote
 * download, with an optional round crop, a corner badge and a loading spinner. createView builds a
 * frame holding the image view and a hidden badge, and takes the shared ImageCache, so it must run
 * before any load. loadRemoteImage first shows the local fallback named by url, then maps the
 * remote address to a cache file path. It either posts at once to a Handler, when the bitmap is
 * cached, or queues a task on the shared pool that opens or downloads the file and posts its path.
 * The Handler decodes the image scaled down to the screen, caches it, rounds it, shows it, applies
 * styles and fires the onload callback; the fields bitmap and localPath carry state between the
 * caller and the Handler.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.crash.WrappedException;
import app.imagecache.ImageCache;
import app.imagecache.ImageCacheManager;
import app.util.AppRequestHelper;
import app.util.FileDownloader;
import app.util.UiUtils;
import app.util.ViewStyler;
import app.util.ErrorDialogs;
import cn.brinelin.msm.application.PhoneInfo;
import cn.brinelin.msm.view.RecycleImageView;
import cn.fingersoft.liuan.liuan0001.R;
import org.mozilla.javascript.Function;
import util.StringUtils;
import files.FileNameUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;

public class CachedImageView extends BaseFormItem {

	/**
	 * Fills container2; its draw-failure listener reloads sourcePath through loadRemoteImage.
	 */
	private RecycleImageView imageView;
	/**
	 * Top-right overlay above the image, hidden until setBadgeText receives non-empty text.
	 */
	private TextView badgeView;
	private FrameLayout container2;
	private ProgressBar progressBar;

	/**
	 * Holds the cache lookup result for showLocalImage and is read only there.
	 */
	private Bitmap loadedBitmap;

	private String shape;
	private String badgeText;
	protected String sourcePath;
	private String url;

	/**
	 * Set by loadRemoteImage from the cache and reused by the Handler while it is non-null and not
	 * recycled; showLocalImage uses a local variable of the same name instead.
	 */
	private Bitmap bitmap = null;
	/**
	 * Cache file path computed by loadRemoteImage; the Handler overwrites it with the path carried
	 * in a message.
	 */
	private String localPath;
    private boolean progressEnabled = false;

    /**
     * Either a script function name as a String or a Rhino Function, run after each image load;
     * other types are ignored.
     */
    private Object callback;

	/**
	 * Shared by all instances: 3 core threads, up to 5 threads, with idle extra threads ending
	 * after 30 seconds. When 6 tasks are waiting and all threads are busy, the oldest waiting load
	 * is dropped without running.
	 */
	private static ThreadPoolExecutor loaderPool = new ThreadPoolExecutor(3, 5, 30, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(6), new ThreadPoolExecutor.DiscardOldestPolicy());

    protected ImageCache imageCache;

	@Override
	protected View createView() {
		// container comes from the base class and only wraps its content.
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		container2 = new FrameLayout(context);
        // The tag lets code holding the frame get back to this item.
        container2.setTag(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		container2.setLayoutParams(params);
		container2.setId(R.id.image_layout);
		setImageView(new RecycleImageView(context));

		getImageView().setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
        // Reloads with showProgress true, so a missing cache file is downloaded again.
        getImageView().setNeedDrawAggin(new RecycleImageView.DrawFailureListener() {
            @Override
            public void onDrawFailed() {
                loadImage(sourcePath);
            }
        });


		FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		badgeView = new TextView(context);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.TOP | Gravity.RIGHT;
		badgeView.setBackgroundResource(R.drawable.imag_tab_unread_bg);
		badgeView.setTextColor(Color.parseColor("#ffffffff"));
		badgeView.setVisibility(View.INVISIBLE);
		badgeView.setGravity(Gravity.CENTER);
		// The image goes at index 0 and the badge at index 1 so the badge draws on top; a spinner
		// is later inserted at index 2.
		container2.addView(getImageView(), 0, params2);
		container2.addView(badgeView, 1, params3);
        // Both loading paths dereference imageCache, so they fail if createView has not run.
        imageCache = ImageCacheManager.getInstance();

		return container2;
	}

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Accepts "true" or "progress" in any case; anything else, null included, turns the spinner
     * off.
     */
    public void setProgressEnabled(String progressEnabled) {
        if("true".equalsIgnoreCase(progressEnabled) || "progress".equalsIgnoreCase(progressEnabled)) {
            this.progressEnabled = true;
        }else {
            this.progressEnabled = false;
        }
    }

    /**
     * A null argument is ignored, so an earlier url stays in place.
     */
    public void setUrl(String url) {
        if(url != null)
            this.url = url;
    }

    /**
     * Returns the last remote address handed to loadRemoteImage.
     */
    public String buildLayout() {
		return this.sourcePath;
	}

	public void loadImage(String url) {
		loadRemoteImage(url, true);
	}

	/**
	 * url is relative to the app directory. A gif becomes a GifDrawable; any other file is taken
	 * from the cache or decoded. When neither yields a bitmap, a drawable resource named after the
	 * file is used instead.
	 */
	public void showLocalImage(String url) {
		if(!StringUtils.isNotEmpty(url)){
			return;
		}
		String imagePath = AppRequestHelper.getAppDir(context) + url;
		String extension = FileNameUtils.getExtension(imagePath);

		if("gif".equals(extension)){

            FileInputStream in = null;
            try {
                GifDrawable gifdrawable = new GifDrawable(imagePath);
                getImageView().setImageDrawable(gifdrawable);
            } catch (IOException e) {
                // The regex cuts from the first dot onward, so "a.b.png" becomes "a", the drawable
                // resource name tried.
                int resourceId = context.getResources().getIdentifier(FileNameUtils.getFileName(imagePath).replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                if(resourceId != 0) {
                    getImageView().setImageResource(resourceId);
                }

                e.printStackTrace();
            } finally{
                if(in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{

		// The cache key is the full path under the app directory.
		setLoadedBitmap(imageCache.get(imagePath));
		Bitmap bitmap = getLoadedBitmap();
		if (bitmap == null || bitmap.isRecycled()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(imagePath);
                PhoneInfo info = PhoneInfo.getInstance();
                int screenHeight = info.getScreenHeight();
                int screenWidth = info.getScreenWidth();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The first pass reads only the size and uses up the stream, which is why the real
                // decode below reopens the file by path.
                BitmapFactory.decodeStream(in, null, options);
                final int height = options.outHeight;
                final int width = options.outWidth;
                if (width > screenWidth || height > screenHeight) {
                    // Only the pixel budget is passed (width -1), so the ratio is the square root
                    // of pixels over budget, rounded up. Example: if the budget comes out at
                    // 2,073,600 pixels, a 4000x3000 image gives sqrt(5.79), about 2.41, ceiling 3,
                    // which is rounded to the power of two 4.
                    options.inSampleSize = calculateInSampleSize(options, -1, UiUtils.dpToPx(context, screenHeight * screenWidth));
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(imagePath, options);
                } else {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally{
				if(in != null){
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if ((bitmap == null || bitmap.isRecycled())) {
			int resId = context.getResources()
					.getIdentifier(FileNameUtils.getFileName(imagePath).replaceAll("\\.\\S+", ""),
							"drawable", context.getPackageName());
			// A found resource is looked up under its id as a string, and imagePath becomes that
			// string so the put below stores the bitmap under the same key.
			if (resId != 0) {
                bitmap = imageCache.get(String.valueOf(resId));
                if(getLoadedBitmap() == null) {
                    bitmap = BitmapFactory.decodeResource(
                            context.getResources(), resId);
                }
                imagePath = String.valueOf(resId);
            }

		}
        // The cache keeps the square-cornered bitmap; rounding makes a new bitmap on each display.
        if(bitmap != null && !bitmap.isRecycled()) {
            imageCache.put(imagePath, bitmap);
            if ("round".equals(getShape())) {
                bitmap = toRoundBitmap(bitmap);
            }
        }
		// A null bitmap still produces a drawable, so the previous image is replaced even when
		// nothing was found.
		BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
		getImageView().setImageDrawable(background);
		// Only rounded bitmaps, which the cache does not hold, are passed to page.addBitmap.
		if ("round".equals(getShape()) && bitmap != null && !bitmap.isRecycled()) {
			page.addBitmap(bitmap);
		}
     }

	}

	@Override
	protected void applyLabelStyle(StyleMap properties) {
		// do nothing

	}


	/**
	 * Non-empty text shifts the image 5dp from the top and right so the badge overlaps its corner;
	 * the literal text "null" shows a blank badge. Empty or null text restores full-size layout
	 * and removes the badge from layout with GONE.
	 */
	public void setBadgeText(String text) {
       Log.i("width", getImageView().getWidth() + "--"  + getImageView().getHeight());
		badgeText = text;
		if (StringUtils.isNotEmpty(text)) {
			FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			params3.topMargin= UiUtils.dpToPx(context, 5);
			params3.rightMargin = UiUtils.dpToPx(context, 5);

			container2.updateViewLayout(getImageView(), params3);
			badgeView.setTextSize(9);
			if (!"null".equals(text)) {
				badgeView.setText(text);
			}
			else
			{
				badgeView.setText("  ");
			}
			badgeView.setVisibility(View.VISIBLE);
		} else {
            FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            container2.updateViewLayout(getImageView(), params3);
			badgeView.setVisibility(View.GONE);
		}

	}

	public String getBadgeText() {
		return badgeText;
	}

	/**
	 * Shows the local fallback, then loads remoteURL from the cache or the cache file, downloading
	 * it only when showProgress is true. The Handler uses the looper of the calling thread, and
	 * every result, including a cache hit, is applied through it.
	 */
	public void loadRemoteImage(String remoteURL, final boolean showProgress) {
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // The spinner is removed for every message, success or failure.
                if (progressEnabled && container2 != null) {
                    try {
                        container2.removeView(progressBar);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A message with what 1 means the download failed: nothing is shown, styled or
                // called back.
                if (msg.what == 1) {
                    return;
                }
                // A cache hit posts no path; localPath was already set by loadRemoteImage.
                if (msg.obj != null) {
                    localPath = (String) msg.obj;
                }
                String extension = FileNameUtils.getExtension(localPath);
                Log.i("extension", extension);
                if("gif".equals(extension)){

                    FileInputStream in = null;
                    try {
                        GifDrawable gifdrawable = new GifDrawable(localPath);
                        getImageView().setImageDrawable(gifdrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally{
                        if(in != null){
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{

                // The path is kept as the cache key for the put below.
                String currentLocalPath = localPath;
                // Reuses the bitmap found by loadRemoteImage's cache lookup; otherwise it looks in
                // the cache under the message's path.
                if (bitmap == null || bitmap.isRecycled())
                    bitmap = imageCache.get(localPath);


                if (bitmap == null || bitmap.isRecycled()) {
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(localPath);
                        PhoneInfo info = PhoneInfo.getInstance();
                        int screenHeight = info.getScreenHeight();
                        int screenWidth = info.getScreenWidth();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(in, null, options);
                        final int height = options.outHeight;
                        final int width = options.outWidth;
                        // Same downsampling as in showLocalImage: only images larger than the
                        // screen in either dimension are sampled.
                        if (width > screenWidth || height > screenHeight) {
                            options.inSampleSize = calculateInSampleSize(options, -1, UiUtils.dpToPx(context, screenHeight * screenWidth));
                            options.inJustDecodeBounds = false;
                            bitmap = BitmapFactory.decodeFile(localPath, options);
                        } else {
                            bitmap = BitmapFactory.decodeFile(localPath);

                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageCache.put(currentLocalPath, bitmap);

                    if ("round".equals(getShape())) {
                        bitmap = toRoundBitmap(bitmap);
                    }
                }

                BitmapDrawable background = new BitmapDrawable(context.getResources(), bitmap);
                getImageView().setImageDrawable(background);
                if ("round".equals(getShape()) && bitmap != null && !bitmap.isRecycled()) {
                    page.addBitmap(bitmap);
                }
            }
                // Styles from attrs are applied after every successful message, gif or not, even
                // if decoding gave nothing.
                if (attrs != null) {
					ViewStyler.applyStyle(container2, attrs);
				}
				// A String callback is called by name with the "onload" event. A Function is
				// called directly with no arguments. Script errors in either case are shown as a
				// JS error dialog rather than thrown.
				if (callback instanceof String) {
					String fn = String.valueOf(callback);
					if (StringUtils.isNotEmpty(fn)) {
						try {
							// The superclass's callback field, not this class's, is the Rhino
							// Context; this item is the scope and "onload" is the source name
							// reported with errors.
							CachedImageView.super.callback.evaluateString(CachedImageView.this, fn, "onload", 0, null);
						} catch (Exception e) {
							ErrorDialogs.showJsError(page, e);
						}
					}
				} else if (callback instanceof Function) {
                    Function cb = (Function) callback;
					try {
						// The Function runs with page as its scope and this item as its this
						// object.
						cb.call(CachedImageView.super.callback, page, CachedImageView.this, new Object[0]);
					} catch (Exception e) {
						ErrorDialogs.showJsError(page, e);
					}
				}
			}
		};
		// Recorded first so a later draw failure reloads the same address.
		this.sourcePath = remoteURL;
        // Shows the local fallback from url straight away while the remote image loads.
        showLocalImage(this.url);
		if (StringUtils.isNotEmpty(remoteURL)) {
			// Relative addresses are resolved against the page's current URL.
			String url = FileDownloader.resolveUrl(page.getCurrentUrl(), remoteURL);
			// The cache path is the cache directory, the last folder of the address, and the file
			// name; an address ending in "/img/icons/a.png" maps to the cache directory plus
			// "icons/a.png".
			String[] strings = FileNameUtils.getParentPath(url).split("\\/");
			String fileName = "";
			if (strings.length >= 1)
				fileName = strings[strings.length - 1];
			String name = FileNameUtils.getFileName(url);
			localPath =AppRequestHelper.getCacheDir(context) + fileName + "/" + name;

            // Overwrites the field on each call, so the Handler never reuses a bitmap from an
            // earlier address without a new cache hit.
            this.bitmap = imageCache.get(localPath);

			if (bitmap != null)
				handler.sendEmptyMessage(0);
			else {
				// Any earlier spinner is removed first so only one is ever attached.
				if (progressEnabled) {
					if (progressBar != null) {
						container2.removeView(progressBar);
					}
					progressBar = new ProgressBar(context, null,
							android.R.attr.progressBarStyle);
					RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					params2.addRule(RelativeLayout.CENTER_IN_PARENT);
					progressBar.setLayoutParams(params2);
					container2.addView(progressBar, 2);
				}

				// A final copy for the task, since the Handler may change localPath before the
				// task runs.
				final String path = localPath;
				// Opening the file only checks that it exists; the Handler decodes it. If the file
				// is missing and showProgress is false, nothing is posted.
				loaderPool.execute(new Runnable() {

					@Override
					public void run() {
						FileInputStream in = null;
						FileInputStream in2 = null;
						try {
							in = new FileInputStream(path);
							handler.obtainMessage(0, path).sendToTarget();
						} catch (FileNotFoundException e) {
							// no cached file yet: download it
							if (showProgress) {
                                String downloadedName;
                                try {
                                    // url here is the resolved local address from above, not the
                                    // url field.
                                    downloadedName = FileDownloader.download(context, url, path);
                                } catch (WrappedException e1) {
                                    e1.printStackTrace();
                                    downloadedName = null;
                                }
                                if (StringUtils.isNotEmpty(downloadedName)) {
                                    Log.i("imagePathDown", path);
                                    // The saved file is looked for in the parent folder of path,
                                    // under the name the download returns.
                                    String savedPath = "/" + FileNameUtils.getParentPath(path) + downloadedName;
                                    try {
                                        in2 = new FileInputStream(savedPath);
                                        handler.obtainMessage(0, savedPath).sendToTarget();
                                    } catch (FileNotFoundException e2) {
                                        e2.printStackTrace();
                                    }
                                } else {
                                    // An empty or null name, including a wrapped download failure,
                                    // makes the Handler just clear the spinner.
                                    handler.sendEmptyMessage(1);
                                }
                                e.printStackTrace();
							}
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (in2 != null) {
								try {
									in2.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

					}
				});
			}
		}
	}

	
	public void setCallback(Object callback) {
		this.callback = callback;
	}

	public Object getCallback() {
		return this.callback;
	}

	/**
	 * Calculate sampleSize similarly to {@link android.graphics.BitmapFactory.Options#inSampleSize}.
	 *
	 * Up to 8 the sample size is rounded up to a power of 2, above that to a multiple of 8.
	 *
	 * @param options Options, that have width and height set
	 * @param desiredWidth desired width, or -1
	 * @param maxBitmapSize maximum number of pixels, or -1
	 */
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int desiredWidth, int maxBitmapSize) {
		int sampleSize = computeSampleRatio(options, desiredWidth, maxBitmapSize);

		int samplePow2 = 1;
		if (sampleSize <= 8) {
			while (samplePow2 < sampleSize) {
				samplePow2 = samplePow2 << 1;
			}
		} else {
			// Up to 8 the loop gives the next power of two (3 becomes 4, 5 becomes 8); above 8,
			// multiples of 8 are used, so 9 becomes 16 and 17 becomes 24.
			samplePow2 = ((sampleSize + 7) / 8) * 8;
		}

		return samplePow2;
	}

	/**
	 * lowerBound is the smallest ratio that fits the pixel budget; upperBound is the largest ratio
	 * that keeps both sides at least desiredWidth, or 128 when no width is given. Example: for
	 * 4000x3000 with desiredWidth 500, upperBound is min(8, 6) = 6. With both limits at -1 the
	 * result is 1, and callers here always pass -1 for width, so they get lowerBound.
	 */
	private static int computeSampleRatio(BitmapFactory.Options options, int desiredWidth, int maxBitmapSize) {
		int originW = options.outWidth;
		int originH = options.outHeight;

		int maxNumOfPixels = maxBitmapSize;
		int minSideLength = desiredWidth;

		int w = originW;
		int h = originH;

		int lowerBound = (maxNumOfPixels == -1) ? 1 :
				(int) Math.ceil(Math.sqrt((double) w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 :
				(int) Math.min(Math.floor((double) w / minSideLength),
						Math.floor((double) h / minSideLength));

		// Keeping within the pixel budget wins over keeping the minimum side.
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) &&
				(minSideLength == -1)) {
			return 1;
		} else if (minSideLength != -1) {
			return upperBound;
		} else {
			return lowerBound;
		}
	}

	public void setImageView(RecycleImageView imageView) {
		this.imageView = imageView;
	}

	public RecycleImageView getImageView() {
		return imageView;
	}

	public Bitmap getLoadedBitmap() {
		return loadedBitmap;
	}

	public void setLoadedBitmap(Bitmap loadedBitmap) {
		this.loadedBitmap = loadedBitmap;
	}

	/**
	 * Crops a square from the shorter side and masks it to a circle, leaving the rest transparent.
	 * A landscape image is centred horizontally, while a portrait image keeps its top square.
	 * Example: 300x200 gives radius 100, source x 50 to 250, and a 200x200 output.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height) {
			roundPx = width / 2;
			top = 0;
			bottom = width;
			left = 0;
			right = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			roundPx = height / 2;
			// Integer division: 301x200 gives clip 50 and a source 201 wide, scaled into 200.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}
		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right,
				(int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right,
				(int) dst_bottom);
		final RectF rectF = new RectF(dst);

		paint.setAntiAlias(true);// 设置画笔无锯齿

		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
		canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经draw了的Circle

		return output;
	}

	/**
	 * Only "round" changes how images are drawn; any other value leaves them square.
	 */
	public void setShape(String shape) {
		this.shape = shape;
	}

	public String getShape() {
		return shape;
	}
}
