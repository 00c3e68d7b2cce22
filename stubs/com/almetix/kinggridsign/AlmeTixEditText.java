// Stand-in for the signature SDK's handwriting text editor (vendor code, not in the tree): handwritten characters go in as pictures scaled to the line height, with blanks, line breaks, undo and export.
package com.almetix.kinggridsign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

public class AlmeTixEditText extends EditText {
	public static int line_height = 60;
	public static int blank_size = 30;

	public AlmeTixEditText(Context context) {
		super(context);
	}

	public void clearEditText() {
		setText("");
	}

	/** Removes the last character, picture or blank. */
	public void undoEditText() {
		Editable text = getText();
		if (text.length() > 0) {
			text.delete(text.length() - 1, text.length());
		}
	}

	public void spaceEditText() {
		insertPicture(Bitmap.createBitmap(Math.max(1, blank_size), Math.max(1, line_height), Bitmap.Config.ARGB_8888));
	}

	public void enterEditText() {
		getText().append("\n");
	}

	/** Scales to the given width, keeping the aspect ratio. */
	public Bitmap scaleBitmap(Bitmap bitmap, float dstWidth) {
		int w = Math.max(1, Math.round(dstWidth));
		int h = Math.max(1, Math.round(bitmap.getHeight() * dstWidth / bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/** Appends the bitmap scaled to the line height. */
	public void insertScaleBitmap(Bitmap bitmap) {
		float width = (float) bitmap.getWidth() * line_height / bitmap.getHeight();
		insertPicture(Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, line_height), true));
	}

	private void insertPicture(Bitmap picture) {
		SpannableString item = new SpannableString(" ");
		item.setSpan(new ImageSpan(getContext(), picture), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		getText().append(item);
	}

	/** The editor's content as a bitmap, or null when it is empty. */
	public Bitmap saveEditText() {
		if (getText().length() == 0 || getWidth() == 0 || getHeight() == 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return bitmap;
	}
}
