package cn.brinelin.msm.application;

import android.os.Environment;

/**
 * Constants shared by the activities and receivers that implement this interface.
 */
public interface constant {

	/** Root of the external storage, e.g. "/sdcard". */
	String SDCARD_ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
}
