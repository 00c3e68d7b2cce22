/*
 * Holds a width and a height in pixels, parsed from size strings by ViewStyler with the given
 * context.
 */
package app.ui;

import android.content.Context;
import app.util.ViewStyler;

public class SizeValue {
	private Context context;
	private int width,height;
	public SizeValue(Context context) {
		this.context = context;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(String width) {
		// A NumberFormatException keeps the previous width, which starts at 0; other exceptions
		// propagate.
		try{
			this.width = ViewStyler.parseSize(context,width);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(String height) {
		try{
			// Height is parsed as a size; a failure keeps
			// the previous value.
			this.height = ViewStyler.parseSize(context,height);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
