package app.ui;

/**
 * A widget that frees its own resources when its list row is cleared.
 */
public interface Disposable {

	/**
	 * Called when the row is cleared.
	 */
	void dispose();
}
