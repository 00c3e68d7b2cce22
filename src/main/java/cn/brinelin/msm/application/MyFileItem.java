/*
 * Describes one file or directory entry for a file list and builds its row view: an icon chosen by
 * isDrectory, then the name shown above a readable size string produced by setSize.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.fingersoft.liuan.liuan0001.R;

import app.util.ViewStyler;

class MyFileItem {

	private boolean isDrectory;
	private String name;
	private String size;
	private Context context;

	public MyFileItem(Context context) {
		super();
		this.context = context;
	}

	public boolean isDrectory() {
		return isDrectory;
	}

	public void setDrectory(boolean isDrectory) {
		this.isDrectory = isDrectory;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	/**
	 * Rounds to whole megabytes only above 1048576 bytes and to whole kilobytes otherwise: 2097152
	 * gives 2M, exactly 1048576 gives 1024K, 1536 gives 2K, 500 gives 0K, and 0 gives an empty
	 * string.
	 */
	public void setSize(long length) {
		if (length == 0) {
			this.size = "";
		} else if (length > 1048576) {
			this.size = String.valueOf(Math.round(length / 1048576d)) + "M";
		} else {
			this.size = String.valueOf(Math.round(length / 1024d)) + "K";
		}
	}

	/**
	 * Builds a fresh view on every call from the current fields.
	 */
	public View getView() {
		TableLayout result = new TableLayout(context);
		// Column 1 holds the text, so it stretches to fill the width left after the icon in column
		// 0.
		result.setColumnStretchable(1, true);
		TableRow row = new TableRow(context);
		ImageView imageview = new ImageView(context);
		if (isDrectory) {
			imageview.setImageResource(R.drawable.imag_foler);
		} else {
			imageview.setImageResource(R.drawable.imag_file);
		}
		imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
		row.addView(imageview);

		LinearLayout linear_name = new LinearLayout(context);
		linear_name.setOrientation(LinearLayout.VERTICAL);
		linear_name.setGravity(Gravity.LEFT);
		ViewStyler.applySpacing((View) linear_name, "10 0 0 0");
		TextView text_name = new TextView(context);
		text_name.setText(name);
		linear_name.addView(text_name);
		TextView text_size = new TextView(context);
		text_size.setText(size);
		linear_name.addView(text_size);
		row.addView(linear_name);

		result.addView(row);
		return result;
	}
}
