/*
 * Holds one colour swatch for the drawing screen: its ImageView, a colour string that
 * Color.parseColor accepts, and the view id that clicks are matched against.
 */
package com.jalrevik;

import android.widget.ImageView;

public class ColorItem {

	private ImageView imageView;
	private String color;
	private int id;
	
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

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}


	
	
}
