/*
 * Logs messages to Android's logcat and appends each one as a line in a daily text file on
 * external storage. The info and error overloads tag a message either with a given string or with
 * an object's simple class name in brackets, send it to logcat, and then pass the same text to
 * writeToFile. writeToFile is synchronized, so concurrent callers append one line at a time. It
 * resolves the folder through getLogDirectory, picks a file named by the current date, and writes
 * a millisecond timestamp, the text and CRLF. The static enabled flag switches off only the file
 * output, not logcat.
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

public class LogUtil {
	public static boolean enabled = true;

	public static void info(Object obj, String message) {
		// Null messages are dropped entirely, so neither logcat nor the file sees them.
		if (message != null) {
			Log.i("[" + obj.getClass().getSimpleName() + "]", message);
			writeToFile("[" + obj.getClass().getSimpleName() + "]" + ":"
					+ message);
		}
	}

	public static void info(String tag, String message) {
		if (message != null) {
			Log.i(tag, message);
			writeToFile(tag + ":" + message);
		}
	}

	public static void error(Object obj, String message) {
		if (message != null) {
			Log.e("[" + obj.getClass().getSimpleName() + "]", message);
			writeToFile("[" + obj.getClass().getSimpleName() + "]" + ":"
					+ message);
		}
	}

	public static void error(String tag, String message) {
		if (message != null) {
			Log.e(tag, message);
			writeToFile(tag + message);
		}
	}

	/**
	 * The throwable is rendered to text by ExceptionFormatter and then logged at error level under
	 * the object's class name.
	 */
	public static void logException(Object obj, Throwable throwable) {
		error(obj, ExceptionFormatter.format(throwable));
	}

	private static FileOutputStream logStream = null;

	private static OutputStreamWriter logWriter = null;

	public static synchronized void writeToFile(String content) {
		if (enabled == false) {
			return;
		}
		try {
			String stringDate = DateFormatter.formatDate(new Date());
			File fileLocation = getLogDirectory();
			if (fileLocation.exists() == false) {
				fileLocation.mkdirs();
			}

			// There is one file per formatted date, so every line written on the same day lands in
			// the same file.
			File logFile = new File(fileLocation, "log_" + stringDate + ".txt");
			if (logFile == null) {
				Log.e("[LogUtil]",
						"get /sdcard/log.txt file failed, it is null,so can't write log and return");
				return;
			}
			if (logFile.exists() == false) {
				try {
					logFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Opening in append mode keeps earlier lines. The stream is closed in finally after
			// each write, so no handle stays open between calls.
			logStream = new FileOutputStream(logFile, true);
			logWriter = new OutputStreamWriter(logStream);
			logWriter.write(DateFormatter.format(new Date(), "yyyy-MM-dd HH:mm:ss:SSS"));
			logWriter.write(content);
			logWriter.write("\r\n");
			logWriter.flush();
			logWriter.flush();
		} catch (FileNotFoundException e) {
			Log.e("[LogUtil]", "write log exception, e.message is "
					+ e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("[LogUtil]", "write log exception, e.message is "
					+ e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (logStream != null) {
					logStream.close();
				}
				if (logWriter != null) {
					logWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static File getLogDirectory() {
		File directory = null;
		// When external storage is mounted, the msmlog folder goes under its root. Otherwise the
		// first of three fixed mount points that exists is used.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			directory = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + "msmlog");
		} else {
			if (new File("/mnt/sdcard2").exists()) {
				directory = new File("/mnt/sdcard2/" + "/" + "msmlog");
				if (!directory.exists()) {
					directory.mkdirs();
				}
			} else if (new File("/mnt/sdcard0").exists()) {
				directory = new File("/mnt/sdcard0/" + "/" + "msmlog");
				if (!directory.exists()) {
					directory.mkdirs();
				}
			} else if (new File("/mnt/sdcard1").exists()) {
				directory = new File("/mnt/sdcard1/" + "/" + "msmlog");
				if (!directory.exists()) {
					directory.mkdirs();
				}
			}
		}
		if (!directory.exists()) {
			directory.mkdirs();
		}
		return directory;
	}
}
