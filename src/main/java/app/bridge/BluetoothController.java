package app.bridge;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import app.ui.Page;

/**
 * A serial (RFCOMM) link to one Bluetooth device. It listens for a device to connect, or
 * connects to a chosen one, and reports to the handler: what 1 state change (arg1 the state),
 * 2 bytes read (arg1 the count, obj the buffer), 3 bytes written (obj), 4 connected (data
 * "device_name"), 5 a message (data "toast"). States: 0 none, 1 listening, 2 connecting,
 * 3 connected.
 */
public class BluetoothController {
	/**
	 * Both the listening and the connecting side use this UUID, so the remote device must offer
	 * the same one.
	 */
	private static final UUID SERIAL_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler handler;
	private AcceptThread acceptThread;
	private ConnectThread connectThread;
	private ConnectedThread connectedThread;
	private BluetoothDevice lastDevice;
	private boolean lastSecure;
	private int state = 0;

	/**
	 * Only the handler is kept: the link needs neither the activity nor the page.
	 */
	public BluetoothController(Activity activity, Handler handler, Page page) {
		this.handler = handler;
	}

	/**
	 * Every state change is sent as message 1 with the new state in arg1.
	 */
	private synchronized void setState(int state) {
		this.state = state;
		handler.obtainMessage(1, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return state;
	}

	/**
	 * Every caller holds the lock. The accept thread is left alone, so listening goes on.
	 */
	private void cancelThreads() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
	}

	/**
	 * Drops any link and waits for a device to connect.
	 */
	public synchronized void start() {
		cancelThreads();
		// At most one accept thread runs; one that is already running is kept.
		if (acceptThread == null) {
			acceptThread = new AcceptThread();
			acceptThread.start();
		}
		setState(1);
	}

	public synchronized void connect(BluetoothDevice device, boolean secure) {
		lastDevice = device;
		lastSecure = secure;
		cancelThreads();
		connectThread = new ConnectThread(device, secure);
		connectThread.start();
		setState(2);
	}

	/**
	 * Connects again to the last device, or listens when there was none.
	 */
	public synchronized void reconnect() {
		if (lastDevice != null) {
			connect(lastDevice, lastSecure);
		} else {
			start();
		}
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		// Once a link exists, the other connect attempt and the listening stop, so only one link
		// is open.
		cancelThreads();
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		// A device that connected to us also becomes the one reconnect() goes back to; lastSecure
		// keeps its earlier value.
		lastDevice = device;
		connectedThread = new ConnectedThread(socket);
		connectedThread.start();
		Message msg = handler.obtainMessage(4);
		Bundle bundle = new Bundle();
		bundle.putString("device_name", device.getName());
		msg.setData(bundle);
		handler.sendMessage(msg);
		setState(3);
	}

	public synchronized void stop() {
		cancelThreads();
		if (acceptThread != null) {
			acceptThread.cancel();
			acceptThread = null;
		}
		setState(0);
	}

	public void write(byte[] out) {
		ConnectedThread thread;
		// The state is checked under the lock, but the write itself runs outside it, so a slow
		// write does not block state changes.
		synchronized (this) {
			if (state != 3) {
				return;
			}
			thread = connectedThread;
		}
		thread.write(out);
	}

	/**
	 * Reports the failure and goes back to listening.
	 */
	private void failed(String message) {
		Message msg = handler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("toast", message);
		msg.setData(bundle);
		handler.sendMessage(msg);
		// Going back to listening sets state 1.
		start();
	}

	private class AcceptThread extends Thread {
		private BluetoothServerSocket serverSocket;

		AcceptThread() {
			try {
				serverSocket = adapter.listenUsingRfcommWithServiceRecord("BluetoothSerial", SERIAL_UUID);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void run() {
			// Ends once connected, or at once when the server socket could not be opened. accept()
			// blocks until a device comes, and cancel() closing the socket makes it throw, which
			// ends the loop.
			while (serverSocket != null && BluetoothController.this.getState() != 3) {
				BluetoothSocket socket;
				try {
					socket = serverSocket.accept();
				} catch (IOException e) {
					break;
				}
				synchronized (BluetoothController.this) {
					// Only while listening or connecting is a new link taken; in states 0 and 3
					// the socket is closed.
					if (state == 1 || state == 2) {
						connected(socket, socket.getRemoteDevice());
					} else {
						try {
							socket.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		void cancel() {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice device;
		private BluetoothSocket socket;

		ConnectThread(BluetoothDevice device, boolean secure) {
			this.device = device;
			try {
				socket = secure ? device.createRfcommSocketToServiceRecord(SERIAL_UUID)
						: device.createInsecureRfcommSocketToServiceRecord(SERIAL_UUID);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void run() {
			// Discovery still running slows the connection, so it is stopped first.
			adapter.cancelDiscovery();
			try {
				socket.connect();
			} catch (Exception e) {
				cancel();
				failed("Unable to connect device");
				return;
			}
			// Cleared first so that cancelThreads() in connected() does not close the socket just
			// opened.
			synchronized (BluetoothController.this) {
				connectThread = null;
			}
			connected(socket, device);
		}

		void cancel() {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket socket;
		private InputStream in;
		private OutputStream out;

		ConnectedThread(BluetoothSocket socket) {
			this.socket = socket;
			try {
				in = socket.getInputStream();
				out = socket.getOutputStream();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void run() {
			// Each read message carries at most 1024 bytes.
			byte[] buffer = new byte[1024];
			while (true) {
				try {
					int bytes = in.read(buffer);
					// The buffer is reused by the next read, so the handler gets a copy; arg1
					// tells how many bytes are valid.
					handler.obtainMessage(2, bytes, -1, buffer.clone()).sendToTarget();
				} catch (Exception e) {
					// stop(), start() and connect() close the socket and set their new state while
					// holding the lock. So after such a cancel this check sees that state and
					// reports no loss.
					if (BluetoothController.this.getState() == 3) {
						failed("Device connection was lost");
					}
					break;
				}
			}
		}

		void write(byte[] bytes) {
			try {
				out.write(bytes);
				// Message 3 carries the array passed in, not a copy.
				handler.obtainMessage(3, -1, -1, bytes).sendToTarget();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		void cancel() {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
