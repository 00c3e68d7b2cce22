package cn.brinelin.msm.application;

/**
 * The application descriptor read from the "/app" document: its name, home and resource URLs,
 * plus the URLs of the pages that registered themselves as index and login page.
 */
public class App {

	/**
	 * One shared instance for the process; the setters change it in place, so every holder of
	 * getApp() sees the change.
	 */
	private static App app = new App();

	private String name;
	private String homeUrl;
	private String resUrl;
	private String indexUrl;
	private String loginUrl;

	public static App getApp() {
		return app;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getIndexUrl() {
		return indexUrl;
	}

	public void setIndexUrl(String indexUrl) {
		this.indexUrl = indexUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}
}
