/*
 * Checked exception that wraps a cause on its own, wraps one with a message, or carries only a
 * message.
 */
package app.crash;

@SuppressWarnings("serial")
public class WrappedException extends Exception{
	public WrappedException(String detailMessage) {
		super(detailMessage);
	}

	public WrappedException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WrappedException(Throwable e) {
		super(e);
	}
}
