/*
 * Holds one process-wide Logger, an AndroidLogger created in the static initializer.
 */
package app.log;

public final class LoggerHolder {

	private static Logger logger;

	static {
		logger = new AndroidLogger();
	}

	public static Logger getLogger()
	{
		return logger;
	}

}
