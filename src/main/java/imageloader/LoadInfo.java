package imageloader;

/**
 * Where a loaded image came from.
 */
public enum LoadInfo {
	/**
	 * Passed to onLoadComplete as from; ordinal() follows this order.
	 */
	MEMORY_CACHE, DISK_CACHE, URI
}
