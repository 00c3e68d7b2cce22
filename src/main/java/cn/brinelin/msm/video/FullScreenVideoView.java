/*
 * Extends VideoView so its measured size keeps the aspect ratio given by setVideoWidth and
 * setVideoHeight, shrinking one side to fit inside the space the parent offers.
 */
package cn.brinelin.msm.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏VideoView
 */
public class FullScreenVideoView extends VideoView {

	/**
	 * 默认的视频宽度
	 */
	private int videoWidth;
	/**
	 * 默认的视频高度
	 */
	private int videoHeight;

	public FullScreenVideoView(Context context) {
		super(context);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both stored sizes start at 0, so until the setters run the view simply takes whatever
		// size the measure specs give.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// Cross-multiplying compares the two ratios without division; e.g. a 1920x1080 video
			// in a 1080x1920 space gives 3,686,400 > 1,166,400, so height becomes 1080*1080/1920 =
			// 607.
			if (videoWidth * height > videoHeight * width) {
				// 重新计算高度
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				// 重新计算宽度
				width = videoWidth * height / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 获取默认的视频的宽度
	 */
	public int getVideoWidth() {
		return videoWidth;
	}

	/**
	 * 设置默认的视频的宽度
	 */
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	/**
	 * 获取默认的视频的高度
	 */
	public int getVideoHeight() {
		return videoHeight;
	}

	/**
	 * 设置默认的视频的高度
	 */
	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}
}
