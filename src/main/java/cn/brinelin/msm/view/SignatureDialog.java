package cn.brinelin.msm.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.brinelin.msm.application.OnFinishListener;

import com.almetix.iapprevision.iAppRevisionView;

/**
 * Dialog with a signature pad. "OK" hands the signature, stamped with the user name and the date,
 * to the finish listener (null when nothing was written); "Clear" wipes the pad. The pad is
 * authorised with the given copyright key and keeps its field images under the field name.
 */
public class SignatureDialog {

	private final Activity activity;
	private final String copyRight;
	private final String userName;
	private final String fieldName;
	/**
	 * Optional; while it is null, OK only closes the dialog.
	 */
	private OnFinishListener listener;

	public SignatureDialog(Activity activity, String copyRight, String userName, String fieldName) {
		this.activity = activity;
		this.copyRight = copyRight;
		this.userName = userName;
		this.fieldName = fieldName;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * penType is one of iAppRevisionView's TYPE_ pen styles.
	 */
	public void show(int penType) {
		open(penType, false);
	}

	/**
	 * The image handed to the listener.
	 */
	protected Bitmap result(iAppRevisionView pad) {
		// Called only when the pad isn't empty; a subclass can override it to hand over a
		// different image.
		return pad.saveRevisionValidImage(userName, true);
	}

	/**
	 * grid turns on the pad's grid style; show always passes false.
	 */
	protected void open(int penType, boolean grid) {
		final Dialog dialog = new Dialog(activity);
		// A window feature has to be requested before setContentView, or the platform throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		final iAppRevisionView pad = new iAppRevisionView(activity);
		// Fixed 300 dp high; the width follows the dialog.
		root.addView(pad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(300)));
		pad.setCopyRight(activity, copyRight);
		pad.setFieldName(fieldName);
		// Black ink, 3 dp wide in pixels, in the chosen pen style.
		pad.configSign(Color.BLACK, dip(3), penType);
		pad.useWriteSign();
		pad.setSignEnabled(true);
		if (grid) {
			pad.setGridStyle(true);
		}

		LinearLayout buttons = new LinearLayout(activity);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addButton(buttons, "清除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wipes the pad but keeps the dialog open.
				pad.clearSign();
			}
		});
		addButton(buttons, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		addButton(buttons, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty pad yields null rather than a blank image, so the listener must accept
				// a null bitmap.
				Bitmap bmp = pad.isEmpty() ? null : result(pad);
				dialog.dismiss();
				if (listener != null) {
					// The pad is passed along with the image; the third argument is always null
					// here.
					listener.setOnFinish(pad, bmp, null);
				}
			}
		});

		dialog.setContentView(root);
		dialog.show();
		// Sized after show, so the full-width layout replaces the window's default size.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void addButton(LinearLayout row, String text, View.OnClickListener click) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(click);
		// Zero width with weight 1 gives the three buttons equal shares of the row.
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}

	private int dip(int v) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
				activity.getResources().getDisplayMetrics());
	}
}
