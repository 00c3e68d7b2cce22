package app.util;

public interface TransferListener {

	/**
	 * Reports progress as bytes moved so far out of the total.
	 */
	public void updateTransferred(long current, long total);
	
}
