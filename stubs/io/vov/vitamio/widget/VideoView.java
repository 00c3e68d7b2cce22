// Stand-in for Vitamio's io.vov.vitamio.widget.VideoView, over android.widget.VideoView.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * Plays through the platform's VideoView and reports to Vitamio's listener types. The layout mode
 * is 0 (the video's own size), 2 (stretched to the view), 3 (zoomed to cover the view, cropped)
 * or any other value (scaled to fit, keeping the aspect ratio); a ratio above 0 replaces the
 * video's own width/height ratio.
 */
public class VideoView extends android.widget.VideoView {
	private static final int VIDEO_LAYOUT_ORIGIN = 0;
	private static final int VIDEO_LAYOUT_STRETCH = 2;
	private static final int VIDEO_LAYOUT_ZOOM = 3;

	private final MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private int bufferPercent;
	private int videoWidth;
	private int videoHeight;
	private int layoutMode = 1;
	private float aspectRatio;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				videoWidth = mp.getVideoWidth();
				videoHeight = mp.getVideoHeight();
				mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
					@Override
					public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
						bufferPercent = percent;
						if (bufferingListener != null) {
							bufferingListener.onBufferingUpdate(player, percent);
						}
					}
				});
				requestLayout();
				if (preparedListener != null) {
					preparedListener.onPrepared(player);
				}
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		bufferingListener = listener;
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener listener) {
		super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				listener.onCompletion(player);
			}
		});
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener listener) {
		super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onInfo(player, what, extra);
			}
		});
	}

	@Override
	public int getBufferPercentage() {
		return bufferPercent;
	}

	public void seekTo(long msec) {
		seekTo((int) msec);
	}

	/** Vitamio's read-ahead size; the platform player sizes its own buffer. */
	public void setBufferSize(int bufferSize) {
	}

	/** Vitamio's mark that playback ran to its end; the platform view keeps that state itself. */
	public void setCompletion(boolean completion) {
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		this.layoutMode = layout;
		this.aspectRatio = aspectRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		float ratio = aspectRatio > 0 ? aspectRatio
				: videoHeight > 0 ? videoWidth / (float) videoHeight : 0;
		if (width == 0 || height == 0 || (layoutMode != VIDEO_LAYOUT_STRETCH && ratio <= 0)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		if (layoutMode == VIDEO_LAYOUT_ORIGIN && videoWidth > 0) {
			width = videoWidth;
			height = videoHeight;
		} else if (layoutMode != VIDEO_LAYOUT_STRETCH) {
			boolean viewWider = width / (float) height > ratio;
			if (viewWider == (layoutMode != VIDEO_LAYOUT_ZOOM)) {
				width = (int) (height * ratio);
			} else {
				height = (int) (width / ratio);
			}
		}
		setMeasuredDimension(width, height);
	}
}
