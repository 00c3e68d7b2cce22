package app.ui;

/**
 * The app's settings, shared by every screen. They hold no built-in values: the start fills
 * them from the app's own settings, and pages and settings screens change them at run time.
 */
public final class AppConfig {

	/** Base URL of the page server. */
	public static String serverBaseUrl;
	/** URL that resources are synced from. */
	public static String resourceUrl;
	/** Path of the home page under the server. */
	public static String appSuffix;
	/** Code of the app (tenant) whose pages are shown. */
	public static String tenantCode;
	/** Name of the tenant, sent with each request. */
	public static String tenantName;
	/** Client version sent to the server. */
	public static String buildNumber;
	/**
	 * Like the other strings here, this is null until the start sets it. The booleans start false.
	 */
	public static String apiKey;
	public static String apiSecret;
	/** Token of the current session, used by the device check. */
	public static String sessionToken;
	public static String userId;
	/** Pages may be served from the local cache. */
	public static boolean enableCache;
	/** Test mode: shows error details and checks page XML. */
	public static boolean verbose;
	public static boolean debugMode;
	/** Logs are written to files and uploaded. */
	public static boolean enableLogging;

	/**
	 * The class holds only static fields and is never instantiated.
	 */
	private AppConfig() {
	}
}
