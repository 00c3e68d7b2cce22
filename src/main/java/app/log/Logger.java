/*
 * Tag-and-message logging interface with debug and info levels, each returning an int.
 */
package app.log;

public interface Logger {
	
	public int debug(String tag, String msg);
	
	public int info(String tag, String msg);
}
