/*
 * Holds the result of NetworkUtils.getConnectionInfo: a connection type code that starts at 0,
 * plus a proxy host and port, which that method fills only for type 3.
 */
package app.util;

public class ProxyInfo {
	private int type = 0;
	private String host = null;
	private int port = 0;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

}
