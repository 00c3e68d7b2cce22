package cn.brinelin.msm.view;

import android.app.Activity;
import android.graphics.Bitmap;

import com.almetix.iapprevision.iAppRevisionView;

/**
 * Dialog for writing by hand on a ruled pad; "OK" hands the written part, unstamped, to the
 * finish listener.
 */
public class HandwritingDialog extends SignatureDialog {

	public HandwritingDialog(Activity activity, String copyRight, String userName, String fieldName) {
		super(activity, copyRight, userName, fieldName);
	}

	public void show() {
		open(iAppRevisionView.TYPE_BALLPEN, true);
	}

	@Override
	protected Bitmap result(iAppRevisionView pad) {
		return pad.saveValidSign();
	}
}
