/*
 * Holds one listing row's display data and builds its row view on demand. The size is stored as
 * preformatted text, and the modification time both as formatted text and as raw milliseconds. The
 * context passed to the constructor is used to create every view in getView.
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

import util.StringUtils;

import app.util.ViewStyler;

/**
 * 文件item
 * 
 * 
 */
class FileItem {
	private String name;
	private String size;
	private boolean isDrectory;
	/**
	 * 文件修改时间
	 */
	private String lastModified;
	/**
	 * Raw modification time in epoch milliseconds, null until it is set.
	 */
	private Long lastModifiedTime;
	/**
	 * 是否为根目录-->是否为上级目录
	 */
	private boolean isRootDirectory;
	/**
	 * context上下文
	 */
	private Context context;

	public FileItem(Context context) {
		super();
		this.context = context;
	}

	public void setRootDirectory(boolean isRootDirectory) {
		this.isRootDirectory = isRootDirectory;
	}

	public boolean isRootDirectory() {
		return isRootDirectory;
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
	 * Formats a byte count as text: 0 gives an empty string, anything above 1048576 rounds to
	 * whole megabytes, and everything else rounds to whole kilobytes. For example, 1536 becomes
	 * "2K", 500 becomes "0K", exactly 1048576 stays in the kilobyte branch as "1024K", and 3500000
	 * becomes "3M".
	 */
	public void setSize(long size) {
		if (size == 0) {
			this.size = "";
		} else if (size > 1024 * 1024) {
			this.size = String.valueOf(Math.round((double) size
					/ (double) (1024 * 1024)))
					+ "M";
		} else {
			this.size = String.valueOf(Math.round((double) size / (double) 1024))
					+ "K";
		}
	}

	/**
	 * Builds a new view on each call: an icon chosen by isDrectory, then a column with the name
	 * and, except for shortcut rows, the size and time. Stretching column 1 lets the text take the
	 * remaining width.
	 */
	public View getView() {
		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setColumnStretchable(1, true);
		TableRow tableRow = new TableRow(context);
		ImageView imageView = new ImageView(context);
		if(isDrectory) {
			imageView.setImageResource(R.drawable.imag_foler);
		} else {
			imageView.setImageResource(R.drawable.imag_file);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		tableRow.addView(imageView);
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setGravity(Gravity.LEFT);
		String style = "10 0 0 0";
		ViewStyler.setStyle((View) linearLayout, style);
		TextView textView = new TextView(context);
		textView.setText(name);
		linearLayout.addView(textView);
		TextView textView2 = new TextView(context);
		if(!isRootDirectory) {
			textView2.setText(size + "  " + lastModified);
		}
		linearLayout.addView(textView2);
		tableRow.addView(linearLayout);
		tableLayout.addView(tableRow);
		return tableLayout;

	}

	public void setLastModified(String lastModified) {
		// Blank input is ignored, which leaves any earlier value in place.
		if (StringUtils.isNotBlank(lastModified)) {
			this.lastModified = lastModified;
		}
	}
	public String getLastModified(){
		return lastModified;
	}
	public void setLastModifiedTime(Long lastModifiedTime){
		this.lastModifiedTime=lastModifiedTime;
	}
	public Long getLastModifiedTime(){
		return lastModifiedTime;
	}
}
