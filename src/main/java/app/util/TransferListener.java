package app.util;

public interface TransferListener {

	/**
	 * Reports progress as the total bytes and the bytes moved so far.
	 */
	public void updateTransferred(long total, long current);
	
}
