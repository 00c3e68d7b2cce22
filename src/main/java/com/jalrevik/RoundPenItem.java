/*
 * Holds one stroke-width choice: its ImageView, the view id that clicks are compared against, and
 * the width copied into the canvas stroke.
 */
package com.jalrevik;

import android.widget.ImageView;

public class RoundPenItem {

	private ImageView imageView;
	private int id;
	
	private int width;
	
	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
}
