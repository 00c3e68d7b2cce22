/*
 * Script socket, class name "Socket". The constructor turns host, port and namespace into text for
 * the base wrapper, send converts its data to text, and readyState reports the wrapper's state.
 */
package cn.brinelin.msm.javascript;

import app.bridge.SocketWrapper;

import app.ui.Page;

public class JsSocket extends SocketWrapper {
	@Override
	public String getClassName() {
		return "Socket";
	}

	public void jsConstructor(final Page page, Object serverHost,
			Object serverPort, Object nsp) {
		// A port that arrives as a Double such as 3000 is passed as "3000.0".
		super.jsConstructor(page, String.valueOf(serverHost),
				String.valueOf(serverPort), String.valueOf(nsp));
	}

	public int jsGet_readyState() {
		return this.getState();
	}

	public void jsFunction_send(Object data) {
		this.send(String.valueOf(data));
	}

	public void jsFunction_close() {
		this.close();
	}
}
