/*
 * Checked exception built from a message, with or without the underlying cause attached.
 */
package app.crash;

@SuppressWarnings("serial")
public class CrashHandlerException extends Exception {

    public CrashHandlerException(String message) {
        super(message);
    }

    public CrashHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
