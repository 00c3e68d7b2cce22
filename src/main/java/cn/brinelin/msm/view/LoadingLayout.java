/*
 * Pull-to-refresh header that shows a label, a flipping arrow, a progress bar and an optional
 * last-refresh time. It inflates its layout into itself and builds two 150 ms rotations. The owner
 * drives it by calling pullToRefresh, releaseToRefresh, refreshing and reset as the gesture moves
 * between states. The label and time setters only store text, which appears on the next state
 * call.
 */
package cn.brinelin.msm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoadingLayout extends FrameLayout {

	/** Header处理 */

	private TextView headerTimeText;
	/** 显示的文本 */
	private final TextView titleText;
	/** 显示的箭头 */
	private final ImageView arrowImage;
	/** 显示的进度条 */
	private final ProgressBar progressBar;

	/** 向上的动画 */
	private final Animation rotateUpAnim;
	/** 向下的动画 */
	private final Animation rotateDownAnim;

	/** 释放时的标签 */
	private String releaseLabel;
	/** 下拉刷新的标签 */
	private String pullLabel;
	/** 刷新时的标签 */
	private String refreshingLabel;
	/** 最后一次刷新时的时间 */
	private String timeLabel;

	/**
	 * Mode 2 shows the up arrow; mode 1 and any other value show the down arrow.
	 */
	public LoadingLayout(Context context, int mode, String releaseLabel,
			String pullLabel, String refreshingLabel, String timeLabel) {
		super(context);
		// Inflating with this view as root attaches the header's views directly to this layout.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);
		titleText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		setHeaderTimeText(((TextView) header.findViewById(R.id.refresh_top_time)));
		final LinearInterpolator interpolator = new LinearInterpolator();
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnim.setInterpolator(interpolator);
		rotateUpAnim.setDuration(150);
		// Fill-after keeps the arrow turned at its end angle, so the up rotation ends where the
		// down rotation starts and the arrow doesn't jump between them.
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnim.setInterpolator(interpolator);
		rotateDownAnim.setDuration(150);
		rotateDownAnim.setFillAfter(true);
		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		this.timeLabel = timeLabel;
		// Set even when empty. Later state calls touch the time view only when the label is
		// non-empty.
		getHeaderTimeText().setText(timeLabel);

		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.imag_pulltorefresh_up_arrow);
			break;
		case 1:
		default:
			arrowImage.setImageResource(R.drawable.imag_pulltorefresh_down_arrow);
			break;
		}
	}

	// 重置
	public void reset() {
		// Restores the idle look: pull label, arrow visible, progress hidden.
		titleText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		if (StringUtils.isNotEmpty(timeLabel)) {
			getHeaderTimeText().setVisibility(View.VISIBLE);
			getHeaderTimeText().setText(timeLabel);
		}
		progressBar.setVisibility(View.GONE);
	}

	// 释放刷新
	public void releaseToRefresh() {
		titleText.setText(releaseLabel);
		if (StringUtils.isNotEmpty(timeLabel)) {
			getHeaderTimeText().setVisibility(View.VISIBLE);
			getHeaderTimeText().setText(timeLabel);
		}
		// Clearing first makes the rotation restart from its start angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateUpAnim);
	}

	// 拉动刷新
	public void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	// 正在刷新
	public void refreshing() {
		titleText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE rather than GONE keeps the arrow's space in the layout while the progress bar
		// shows.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		if (StringUtils.isNotEmpty(timeLabel)) {
			getHeaderTimeText().setVisibility(View.VISIBLE);
			getHeaderTimeText().setText(timeLabel);
		}
	}

	// 设置正在刷新语音
	public void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	// 设置释放刷新语音
	public void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	// 下拉刷新
	public void pullToRefresh() {
		titleText.setText(pullLabel);
		if (StringUtils.isNotEmpty(timeLabel)) {
			getHeaderTimeText().setVisibility(View.VISIBLE);
			getHeaderTimeText().setText(timeLabel);
		}
		arrowImage.clearAnimation();
		arrowImage.startAnimation(rotateDownAnim);
	}

	/**
	 * 设置header文字颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		titleText.setTextColor(color);
	}

	/** 设置时间文字 */
	public void setTimeLabel(String timeLabel) {
		// Stored only; the next state call shows it.
		this.timeLabel = timeLabel;
	}

	/** 获取时间文字 **/
	public String getTimeLabel() {
		return timeLabel;
	}

	/** 设置header时间 */
	public void setHeaderTimeText(TextView headerTimeText) {
		this.headerTimeText = headerTimeText;
	}

	/** 获取header时间 */
	public TextView getHeaderTimeText() {
		return headerTimeText;
	}
	
	public String getCurrentTime() {
		Date today = new Date();
		// Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(today);
	}

}
