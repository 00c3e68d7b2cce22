/*
 * Callback that takes an iAppRevisionView, its bitmap data and a path string.
 */
package cn.brinelin.msm.application;

import android.graphics.Bitmap;

import com.almetix.iapprevision.iAppRevisionView;

public interface OnFinishListener {

	void setOnFinish(iAppRevisionView objView, Bitmap bitampData,
			String path);

}
