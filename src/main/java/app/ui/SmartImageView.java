/*
 * Loads an image into the wrapped image view from a path that is either used as given or resolved
 * under the app directory, and can also play a looping frame animation. loadImage chooses a route
 * by file extension. Gif files become GifDrawables. Other extensions are decoded as bitmaps,
 * downsampled against the screen size and stored in the shared imageCache. Paths with no extension
 * are read as contact photo paths. Each route falls back to a drawable resource named after the
 * path with its extension removed. startFrameAnimation reads the comma-separated list stored by
 * setFrames, and stopAnimation halts the animation it started.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import app.util.AppRequestHelper;
import app.util.UiUtils;

import cn.brinelin.msm.application.PhoneInfo;

import files.FileNameUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

import util.StringUtils;

public class SmartImageView extends CachedImageView {
    /**
     * Each entry is resolved like a loadImage path: entries containing "/" are used as given,
     * others are placed under the app directory, and a drawable resource is tried when the file
     * cannot be decoded.
     */
    protected String frames;//frame_1.png,frame_2.png,frame_3.png

    /**
     * Holds the drawable started by startFrameAnimation so stopAnimation can reach it; it stays
     * null until the first start.
     */
    protected AnimationDrawable animation;

    @Override
    public void loadImage(String path) {
        // Recorded before any loading, so it keeps the requested path even when every route fails.
        sourcePath = path;
        Bitmap bitmap = null;

        if (StringUtils.isNotEmpty(path)) {
            String filepath;
            // A bare name such as "logo.png" becomes getAppDir(context) + "logo.png", while
            // anything with a slash is treated as a full path.
            if (path.contains("/")) {
                filepath = path;
            } else {
                filepath = AppRequestHelper.getAppDir(context) + path;
            }
            //文件类型优化
            String ext = FileNameUtils.getExtension(filepath);
            // An empty extension sends the path to the contact-photo branch further down instead
            // of to a decoder.
            boolean hasExtension = StringUtils.isNotEmpty(ext);
            if (hasExtension) {
                FileInputStream inputStream = null;
                if ("gif".equals(ext)) {
                    GifDrawable gifDrawable;
                    try {
                        gifDrawable = new GifDrawable(filepath);
                        this.getImageView().setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        //取不到路径没关系
                        int resID = context.getResources().getIdentifier(path.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                        // The resource name drops everything from a dot through the following
                        // non-space characters, so "anim.gif" looks up the drawable "anim". An id
                        // of 0 means no such drawable exists.
                        if (resID != 0) {
                            try {
                                gifDrawable = new GifDrawable(context.getResources(), resID);
                                this.getImageView().setImageDrawable(gifDrawable);
                            } catch (Resources.NotFoundException e1) {
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            this.getImageView().setImageBitmap(null);
                        }
                        e.printStackTrace();
                    } finally {
                        if (null != inputStream) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // The screen size is the limit: an image larger in either dimension is decoded
                    // with a sample size, and smaller images are decoded at full size.
                    PhoneInfo info = PhoneInfo.getInstance();
                    int phoneHeight = info.getScreenHeight();
                    int phoneWidth = info.getScreenWidth();

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (null == bitmap || (null != bitmap && bitmap.isRecycled())) {
                        try {
                            inputStream = new FileInputStream(filepath);
                            // This bounds-only pass fills outWidth and outHeight without
                            // allocating pixels, but it consumes the stream, which is why the file
                            // is reopened before the real decode.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            if (options.outWidth > phoneWidth || options.outHeight > phoneHeight) {
                                // The inherited calculateInSampleSize receives -1 and dpToPx of
                                // the screen's pixel count. For example, a 1080 by 1920 screen
                                // passes dpToPx(context, 2073600).
                                options.inSampleSize = calculateInSampleSize(options, -1, UiUtils.dpToPx(context, phoneHeight * phoneWidth));
                                options.inJustDecodeBounds = false;
                                try {
                                    // The first stream is closed before this reassignment, and the
                                    // second one is closed in the finally below.
                                    inputStream.close();
                                    inputStream = new FileInputStream(filepath);
                                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                } catch (IOException e) {
                                }
                            } else {
                                // An image that fits the screen is decoded straight from the path,
                                // without the options used above.
                                bitmap = BitmapFactory.decodeFile(filepath);
                            }
                        } catch (FileNotFoundException e) {

                        } finally {
                            if (null != inputStream) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Only bare names resolved under the app directory are rescaled for screen
                        // density through page; full paths keep their decoded size.
                        if (bitmap != null && !path.contains("/")) {
                            bitmap = UiUtils.scaleBitmapForDensity(page, bitmap, filepath);
                        }
                        // Reached when the file is missing or cannot be decoded. The resource id,
                        // as a string, is first looked up in imageCache before any decoding.
                        if (null == bitmap) {
                            int resID = context.getResources().getIdentifier(path.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                            if (resID != 0) {
                                bitmap = imageCache.get(String.valueOf(resID));
                                if (null == bitmap || bitmap.isRecycled()) {
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeResource(context.getResources(), resID, options);
                                    if (options.outWidth > phoneWidth || options.outHeight > phoneHeight) {
                                        options.inSampleSize = calculateInSampleSize(options, -1, UiUtils.dpToPx(context, phoneHeight * phoneWidth));
                                        options.inJustDecodeBounds = false;
                                        bitmap = BitmapFactory.decodeResource(context.getResources(), resID, options);
                                    } else {
                                        bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                                    }
                                    // After a fresh resource decode, the id string becomes the
                                    // cache key, so the put below matches the lookup by id on
                                    // later calls.
                                    filepath = String.valueOf(resID);
                                }
                            }
                        }
                    }
                    if (null != bitmap && !bitmap.isRecycled()) {
                        // The bitmap is cached before any rounding, so the cache holds the
                        // unshaped image whatever shape this view has.
                        imageCache.put(filepath, bitmap);
                        //其他形状怎么扩展哪？？？？？？？
                        if ("round".equals(this.getShape())) {
                            bitmap = toRoundBitmap(bitmap);
                        }
                    }

                    // The bitmap can still be null here, which yields an empty drawable and clears
                    // any previous image.
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    this.getImageView().setImageDrawable(drawable);

                    //圆形图片回收
                    if ("round".equals(this.getShape()) && null != bitmap && !bitmap.isRecycled()) {
                        page.addBitmap(bitmap);
                    }
                }
            } else {
                ContentResolver cr = null;
                InputStream input = null;
                try {
                    //全路径者取得就不会为0
                    String[] strings = path.split("/");
                    // The contact id is the second-to-last path segment, so ".../42/photo" gives
                    // 42. A non-numeric segment or a path with one segment throws an exception
                    // that only the general catch handles. The view is then left unchanged,
                    // because cr is still null.
                    int couid = Integer.valueOf(strings[strings.length - 2]);
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, couid);
                    cr = page.getContext().getContentResolver();
                    // The standard contacts API returns null when the contact has no photo, and
                    // that case is handled after the try block.
                    input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
                    if (null != input) {
                        // The contact photo stream is decoded as a bitmap; data it cannot decode
                        // raises IOException and falls back to a named resource.
                        Bitmap photo = BitmapFactory.decodeStream(input);
                        if (null == photo) {
                            throw new IOException("Contact photo could not be decoded");
                        }
                        this.getImageView().setImageDrawable(new BitmapDrawable(context.getResources(), photo));
                    }
                } catch (IOException e) {
                    // Used when the photo stream fails or decodes to null. The same
                    // extension-stripped name is tried as a drawable, and the view is cleared when
                    // none exists.
                    int resID = context.getResources().getIdentifier(path.replaceAll("\\.\\S+", ""), "drawable", context.getPackageName());
                    if (resID != 0) {
                        this.getImageView().setImageResource(resID);
                    } else {
                        this.getImageView().setImageBitmap(null);
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != input) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // When the contact was looked up but has no photo, the view is cleared with an
                // empty drawable.
                if (null != cr && null == input) {
                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), (Bitmap) null);
                    this.getImageView().setImageDrawable(drawable);
                }
            }

        } else {
            // A null or empty path clears the view without touching the cache.
            this.getImageView().setImageBitmap(null);
        }
    }

    /**
     * Empty or null input is ignored, so a previously stored frame list stays in effect.
     */
    public void setFrames(String frames) {
        if (StringUtils.isNotEmpty(frames)) {
            this.frames = frames;
        }
    }

    /**
     * frameDuration is the per-frame time in milliseconds, passed as text, and defaults to "250"
     * when empty. Text that is not a number throws NumberFormatException when the first frame is
     * added.
     */
    public void startFrameAnimation(String frameDuration) {
        if (StringUtils.isEmpty(frameDuration)) {
            frameDuration = "250";
        }
        AnimationDrawable a_drawable = new AnimationDrawable();
        String[] frameNames = frames.split(",");
        Bitmap bitmap;
        BitmapDrawable bitmapDrawable;
        for (String frameName : frameNames) {
            // Each frame is tried as a file first, and only a failed file decode falls through to
            // a drawable resource of the same stripped name.
            bitmap = BitmapFactory.decodeFile(frameName.contains("/") ?
                    frameName : AppRequestHelper.getAppDir(context) + frameName);
            bitmapDrawable = null;
            if (null == bitmap) {
                int resID = context.getResources().getIdentifier(frameName.replaceAll("\\.\\S+", ""), "drawable",
                        context.getPackageName());
                if (resID != 0) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
                    bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            } else {
                bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            }
            // A frame that resolves to neither a file nor a resource is skipped.
            if (null != bitmapDrawable) {
                a_drawable.addFrame(bitmapDrawable, Integer.valueOf(frameDuration));
            }
        }
        // A non-one-shot AnimationDrawable repeats its frames until stopAnimation is called.
        a_drawable.setOneShot(false);

        if (null != this.getImageView()) {
            this.getImageView().setVisibility(View.VISIBLE);
            this.getImageView().setImageDrawable(a_drawable);
        }

        // The drawable is read back from the view rather than from a_drawable, so this field
        // refers to whatever drawable the view currently shows.
        animation = (AnimationDrawable) this.getImageView().getDrawable();
        animation.start();
    }

    public void stopAnimation() {
        // The isRunning check makes this a no-op when no animation was started or it has already
        // stopped.
        if (null != animation && animation.isRunning()) {
            animation.stop();
        }
    }

}
