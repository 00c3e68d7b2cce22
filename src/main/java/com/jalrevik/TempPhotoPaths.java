/*
 * A fixed file path at the external storage root, evaluated once when the class loads.
 */
package com.jalrevik;

import android.os.Environment;

import java.io.File;

public class TempPhotoPaths {
	/**
	 * 临时保存路径
	 */
	public static final String tempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "tempPhoto.png";

}
