/*
 * Decodes the byte array passed under the "img" extra into a bitmap and shows it in the layout's
 * ImageView.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.fingersoft.liuan.liuan0001.R;

public class ShowImageActivity extends Activity {

	private Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);

		Intent intent = getIntent();
		if (intent != null) {
			byte[] bis = intent.getByteArrayExtra("img");
			System.out.println("-------CameraDemo bis length=" + bis.length);
			// decodeByteArray returns null for bytes it cannot decode, and the ImageView then
			// shows nothing.
			bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
		}
		ImageView showIV = (ImageView) ShowImageActivity.this
				.findViewById(R.id.showIV); // 此布局中包含imageview空间
		showIV.setImageBitmap(bitmap);
	}

}
