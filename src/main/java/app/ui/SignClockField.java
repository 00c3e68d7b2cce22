package app.ui;

import android.view.View;

import cn.brinelin.msm.view.SignClockView;

import util.StringUtils;

/**
 * Form item that wraps a SignClockView. The setters pass values straight on to the view.
 */
public class SignClockField extends BaseFormItem {
	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	private String topText;
	private String bottomText;
	private String endTime;
	private String startTime;

	@Override
	protected View createView() {
		// The view is created here, so every setter below needs createView to have run first, or
		// clockView is null.
		clockView = new SignClockView(page.getContext());
		return clockView;
	}

	private SignClockView clockView;

	@Override
	protected void applyLabelStyle(StyleMap currentStyleMap) {

	}

	/**
	 * @return the bottomText
	 */
	public String getBottomText() {
		return bottomText;
	}

	/**
	 * @param bottomText
	 *            the bottomText to set
	 */
	public void setBottomText(String bottomText) {
		// Null or empty text is ignored, which keeps both the field and the view unchanged. So a
		// value cannot be cleared through this setter. The same rule applies to the other setters.
		if (StringUtils.isNotEmpty(bottomText)) {
			this.bottomText = bottomText;
			clockView.setBottomText(bottomText);
		}
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime
	 *            the startTime to set
	 */
	public void setStartTime(String startTime) {
		if (StringUtils.isNotEmpty(startTime)) {
			this.startTime = startTime;
			clockView.setStartTime(startTime);
		}
	}

	/**
	 * @return the topText
	 */
	public String getTopText() {
		return topText;
	}

	/**
	 * @param topText
	 *            the topText to set
	 */
	public void setTopText(String topText) {
		if (StringUtils.isNotEmpty(topText)) {
			this.topText = topText;
			clockView.setTopText(topText);
		}
	}

	/**
	 * @return the endTime
	 */
	public String getEndTime() {
		return endTime;
	}

	/**
	 * @param endTime
	 *            the endTime to set
	 */
	public void setEndTime(String endTime) {
		if (StringUtils.isNotEmpty(endTime)) {
			this.endTime = endTime;
			clockView.setEndTime(endTime);
		}
	}
}
