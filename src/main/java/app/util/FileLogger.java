/*
 * Writes log lines to Logcat and, when enabled is set, appends them to a per-date text file in a
 * debuglog folder at the external storage root. The two log methods build a "tag:msg" line and
 * pass it to writeToFile. On each call writeToFile opens the file in append mode, writes a
 * timestamp, the line and CRLF, then flushes and closes it.
 */
package app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

public class FileLogger {

	/**
	 * Switch for file output only; the two log methods write to Logcat whatever its value.
	 */
	public static boolean enabled = false;
	
	/**
	 * Reassigned on every write and closed in its finally block, so they carry nothing between
	 * calls.
	 */
	private static FileOutputStream fileStream = null;
	private static OutputStreamWriter writer = null;

	/**
	 * 指定Object，MSG格式输出日志
	 */
	public static void logForObject(Object obj, String msg) {
		// A null msg is skipped entirely; obj must be non-null because its simple class name forms
		// the tag.
		if (msg != null) {
			Log.i("[" + obj.getClass().getSimpleName() + "]", msg);
			writeToFile("[" + obj.getClass().getSimpleName() + "]" + ":" + msg);
		}
	}

	/**
	 * 指定Tag，MSG格式输出日志
	 */
	public static void logWithTag(String tag, String msg) {
		if (msg != null) {
			Log.i(tag, msg);
			writeToFile(tag + ":" + msg);
		}
	}

	/**
	 * 将一条msg传入进来，调用file写入的方法,写入到SD卡根目录下的debuglog文件夹下面
	 * 
	 * @param msg
	 *            将要写入到file中的内容
	 */
	public static synchronized void writeToFile(String msg) {
		// The method is synchronized so concurrent callers cannot interleave lines or overwrite
		// each other's static stream fields mid-write.
		if (enabled) {
			try {
				// 以日期为文件命名
				String date = DateFormatter.formatDate(new Date());
				// 获取SD卡根目录下的debuglog目录
				File dir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/debuglog");
				if (!dir.exists()) {
					dir.mkdirs();// 如果目录不存在，新建一个文件夹
				}
				// The file name is "log_" plus the formatted current date, so the date string
				// decides how lines are grouped into files.
				File file = new File(dir, "log_" + date + ".txt");
				if (file == null) {
					Log.e("[LogUtil]", "get " + "/sdcard/log.txt" + " file failed, it is null,"
							+ "so can't write log and return");
					return;
				} else if (file.exists() == false) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Append mode keeps earlier lines. A failed createNewFile above is only printed,
				// and if the file still cannot be opened here, the FileNotFoundException is caught
				// below.
				fileStream = new FileOutputStream(file, true);
				writer = new OutputStreamWriter(fileStream, "UTF-8");
				// The timestamp is written directly before msg with no separator between them.
				writer.write(DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss:SSS"));
				writer.write(msg);
				writer.write("\r\n");
				writer.flush();
			} catch (FileNotFoundException e) {
				Log.e("[LogUtil]", "write log exception, e.message is " + e.getMessage());
				e.printStackTrace();

			} catch (IOException e) {
				Log.e("[LogUtil]", "write log exception, e.message is " + e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fileStream != null) {
						fileStream.close();
					}
					if (writer != null) {
						writer.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
