/*
 * Gives scripts a line-based TCP socket. The constructor connects on a background thread, then
 * reads newline-terminated text until the stream ends, passing each line to the script's onmessage
 * function on the UI thread. The handlers onopen, onmessage, onclose and onerror are looked up as
 * properties when each event fires, so scripts can assign them after construction. state moves
 * from 0 to 1 once connected, to 2 while close runs and to 3 after it.
 */
package app.bridge;

import android.os.Looper;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Function;

import app.util.ErrorDialogs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.ui.Page;

public class SocketWrapper extends ScriptableObject {

	private Socket socket;
	private int  state = 0;
	private Page host;
	
	@Override
	public String getClassName() {
		return "Socket";
	}
	public int getState(){
		return this.state;
	}

	public void jsConstructor(final Page host, final String hostName, final String portText, final String timeoutText){
		this.host = host;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// Port and timeout arrive as the text of script numbers, so "8080.0" parses to
					// 8080 and any fraction is dropped.
					int portNumber = (int) Double.parseDouble(portText);
					int timeout = (int) Double.parseDouble(timeoutText);
					socket = new Socket();
					// Linger on with a time of 0 makes close discard unsent data and reset the
					// connection at once instead of waiting.
					socket.setSoLinger(true, 0);
					InetSocketAddress ipAddress = new InetSocketAddress(hostName, portNumber);
					// The timeout is scaled by 100 to get milliseconds; for example, a timeout of
					// 30 waits up to 3000 ms to connect.
					socket.connect(ipAddress, 100 * timeout);
					state = 1;
					notifyOpen();
					BufferedReader input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// readLine blocks this thread. A null result means the stream ended, which
					// ends the loop without firing any event.
					while (true) {
						final String result = input.readLine();
						if (result == null) {
							break;
						}else{
							Object handler = getProperty(SocketWrapper.this, "onmessage");
							if(handler instanceof Function){
								final NativeObject obj = new NativeObject();
								// Attribute 1 is Rhino's READONLY flag, so scripts cannot
								// overwrite event.data.
								obj.defineProperty("data", result, 1);
								final Function callback = (Function)handler;
								host.getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try{
											callback.call(host.getPageCallback(), host, SocketWrapper.this, new Object[] { obj });
										}catch(Exception e){
											ErrorDialogs.showJsError(host, e);
										}
									}
								});
							}
						}
					}
				}catch(Exception e){
					// Parse, connect and read failures all end this thread and fire onerror.
					e.printStackTrace();
					notifyError();
				}
			}
		}).start();
	}
	public void send(String msg){
		try{
			// Nothing is sent before the connection thread has created the socket.
			if(socket != null && socket.getOutputStream()!=null){
				// A new writer is made on each call. println ends each message with a line
				// separator, and flush sends it at once.
				PrintWriter output = new PrintWriter(socket.getOutputStream());
				output.println(msg);
				output.flush();
			}
		}catch(IOException e){
			e.printStackTrace();
			notifyError();
		}
	}
	public void close(){
		try{
			state = 2;
			try{
				if(socket != null){
					// Shutdown failures are only printed, so the socket is still closed below.
					socket.shutdownInput();
					socket.shutdownOutput();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			// Skipped when close runs before the connection thread has created
			// the socket.
			if(socket != null){
				socket.close();
			}
			Object handler = getProperty(this, "onclose");
			if(handler instanceof Function){
				final Function callback = (Function)handler;
				// onclose is posted to the UI thread, so this method returns without waiting for
				// it.
				host.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
					try{
						callback.call(host.getPageCallback(), host, SocketWrapper.this, new Object[]{});
					}catch(Exception e){
						ErrorDialogs.showJsError(host, e);
						notifyError();
					}
					}
				});
				
			}
			state = 3;
		}catch(IOException e){
			e.printStackTrace();
			notifyError();
		}
	}

	private void notifyOpen(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Object handler = getProperty(SocketWrapper.this, "onopen");
				if(handler instanceof Function){
					Looper.prepare();
					final Function callback = (Function)handler;
					host.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run(){
							try{
								callback.call(host.getPageCallback(), host,
										SocketWrapper.this, new Object[]{});
							}catch(Exception e){
								ErrorDialogs.showJsError(host, e);
								notifyError();
							}
						}
					});
					Looper.loop();
				}
			}
		}).start();
	}

	private void notifyError() {
		// Runs on whichever thread called it; only the handler call itself is posted to the UI
		// thread.
		Object handler = getProperty(this, "onerror");
		if(handler instanceof Function){
			final Function callback = (Function)handler;
			host.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callback.call(host.getPageCallback(), host, SocketWrapper.this, new Object[]{});
				}
			});
		}
	}

}
