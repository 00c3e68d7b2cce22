/*
 * Exposes Bluetooth to page scripts as a Rhino object named "Bluetooth". jsConstructor finds the
 * default adapter and registers the module on its Page. It then either requests that Bluetooth be
 * enabled or starts a BluetoothController wired to the handler field. The handler turns controller
 * messages into the state field and into the onopen, onmessage and onerror script callbacks, each
 * run on the UI thread. Scripts send text through sendText.
 */
package app.bridge;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.brinelin.msm.android.DeviceListActivity;

import app.ui.Page;

import app.util.ErrorDialogs;

import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptableObject;

public class BluetoothModule extends ScriptableObject {
	private BluetoothController connection = null;
	private BluetoothAdapter adapter;
	private String deviceName = null;
	// 0 connecting, 1 open, 2 closing, 3 closed
	private int state = 3;
	private Page host;
	private static boolean connected = false;
	
	public void connect(){
		connection = new BluetoothController(this.host.getActivity(), handler, this.host);		
	}
	
	/**
	 * Request code 2 asks to enable Bluetooth when it is off, and code 1 opens the device list
	 * when it is on; both are distinct from the 3 used by jsConstructor.
	 */
	public void chooseDevice(){
		if (!adapter.isEnabled()) {
			Toast.makeText(this.host.getContext(), "请先打开蓝牙", Toast.LENGTH_LONG).show();
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			this.host.getActivity().startActivityForResult(enableIntent, 2);
		} else {
			Intent serverIntent = new Intent(this.host.getContext(), DeviceListActivity.class);
			this.host.getActivity().startActivityForResult(serverIntent, 1);
		}
	}

	public void makeDiscoverable(){
		if (adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			// EXTRA_DISCOVERABLE_DURATION is in seconds, so this asks for five minutes; nothing is
			// asked if the adapter is already connectable and discoverable.
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			this.host.getActivity().startActivity(discoverableIntent);
		}
	}
	
	public void disableAdapter(){
		if(this.adapter!=null){
			this.adapter.disable();
			Toast t = Toast.makeText(this.host.getContext(),"蓝牙已关闭", Toast.LENGTH_SHORT);
			t.show();
		}else{
			Toast t = Toast.makeText(this.host.getContext(),"请先打开蓝牙", Toast.LENGTH_SHORT);
			t.show();
		}
		// Cleared in both branches, even when there was no adapter to disable.
		connected = false;
	}
	
	public void sendText(String mstr){
		writeData(mstr);
	}
	
	/**
	 * connect must have run first. Text is sent only while the controller reports state 3, empty
	 * strings are skipped, and encoding uses the platform default charset.
	 */
	private void writeData(String message) {
		if (connection.getState() != 3){
			Toast.makeText(this.host.getContext(), "请先连接蓝牙设备", Toast.LENGTH_SHORT).show();
		}else{
			if (message.length() > 0) {
				// Get the message bytes and tell the BluetoothController to write
				byte[] send = message.getBytes();
				connection.write(send);
			}
		}
	}
	
	/**
	 * The state reads closing (2) while the controller stops and closed (3) at the end. onclose is
	 * posted to the UI thread with no arguments, and a failure to post it shows the error dialog
	 * and fires onerror.
	 */
	public void closeConnection(){
		setState(2);
		if(connection!=null){
			connection.stop();
		}
		
		final Object onClose = ScriptableObject.getProperty(this, "onclose");
		if(onClose instanceof Function){
			try {
				host.getActivity().runOnUiThread(new Runnable(){
					public void run() {
						((Function)onClose).call(host.getPageCallback(), host, BluetoothModule.this, new Object[]{});				
					}
				});
			} catch (Exception e) {
				ErrorDialogs.showJsError(this.host, e);
				notifyError(this.host);
			}		 		
		}
		setState(3);	
	}
	
	/**
	 * The no-argument Handler constructor binds it to the looper of the thread that constructs
	 * this module. msg.what is 1 for a state change, 4 for connected, 5 for a toast, 3 for written
	 * and 2 for read.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // connection state changed
				// Controller state 3 maps to open (1), 2 to connecting (0), and 1 or 0 to closed
				// (3); any other value leaves the state unchanged.
				switch (msg.arg1) {
				case 3:
					setState(1);
					break;
				case 2:
					setState(0);
					break;
				case 1:
				case 0:
					setState(3);
					break;
				}
				break;
			case 4: // device connected
				// save the connected device's name
				setState(1);
				deviceName = msg.getData().getString("device_name");
				Toast.makeText(host.getActivity().getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();

				notifyOpen(BluetoothModule.this.host);	
				break;
			case 5: // toast message
				Toast.makeText(host.getActivity().getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
				notifyError(BluetoothModule.this.host);
				break;
			case 3: // data written
				byte[] writeBuf = (byte[]) msg.obj;
				String writeMessage = new String(writeBuf);
				Toast.makeText(host.getContext(), "发送成功_"+writeMessage, Toast.LENGTH_SHORT).show();						
				break;
			case 2: // data read
				// arg1 is the count of valid bytes, so with arg1 = 5 only bytes 0 to 4 of the
				// buffer are decoded.
				byte[] readBuf = (byte[]) msg.obj;
				// construct a string from the valid bytes in the buffer
				String readMessage = new String(readBuf, 0, msg.arg1);		
				final String readmsg = readMessage;
				
				// Looked up on the page's registered module, which jsConstructor sets to this
				// instance; the callback gets one object whose data property holds the text.
				final Object onMessage = ScriptableObject.getProperty(BluetoothModule.this.host.getBluetoothModule(), "onmessage");
				if(onMessage instanceof Function){
					try {
						final NativeObject jsmsg=new NativeObject();
						jsmsg.put("data", jsmsg, readmsg);
						host.getActivity().runOnUiThread(new Runnable(){
							public void run() {
								((Function)onMessage).call(host.getPageCallback(), host, host.getBluetoothModule(), new Object[]{jsmsg});				
							}
						});
					} catch (Exception e) {
						ErrorDialogs.showJsError(host, e);
					}		 		
				}				
				break;
			}
		}
		
		
	};

	/**
	 * Calls onerror on the page's registered module, on the UI thread, with no arguments and the
	 * module as this; a property that is not a function is ignored. notifyOpen does the same for
	 * onopen.
	 */
	public static void notifyError(final Page host) {
		final BluetoothModule bluetooth = host.getBluetoothModule();
		final Object onErrorFunc = ScriptableObject.getProperty(bluetooth, "onerror");
		if(onErrorFunc instanceof Function){
			host.getActivity().runOnUiThread(new Runnable(){
				public void run() {
					((Function)onErrorFunc).call(host.getPageCallback(), host, bluetooth, new Object[]{});				
				}
			});		 		
		}
	}
	
	public static void notifyOpen(final Page host) {
		final BluetoothModule bluetooth = host.getBluetoothModule();
		final Object onOpen = ScriptableObject.getProperty(bluetooth, "onopen");
		if(onOpen instanceof Function){
			host.getActivity().runOnUiThread(new Runnable(){
				public void run() {
					((Function)onOpen).call(host.getPageCallback(), host, bluetooth, new Object[]{});	
				}
			});		 		
		}		
	}
	
	/**
	 * Without an adapter the module is never registered on the page. Any exception is printed and
	 * reported through onerror.
	 */
	public void jsConstructor(Page page){
		this.host = page;
		
		try {
			this.setAdapter(BluetoothAdapter.getDefaultAdapter());
			if (this.getAdapter() == null) {
				Toast.makeText(page.getContext(), "蓝牙不可使用！", Toast.LENGTH_SHORT).show();
			} else {
				page.setBluetoothModule(this);
				if (!this.getAdapter().isEnabled()) {
				    Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				    page.getActivity().startActivityForResult(enableIntent, 3);
				} else {
					if (this.getConnection() == null) {
						this.connect();
					}
				}
			} 
		} catch (Exception ex) {
			ex.printStackTrace();
			notifyError(page);
		}
	}
	public void setConnection(BluetoothController connection) {
		this.connection = connection;
	}

	public BluetoothController getConnection() {
		return connection;
	}

	public void setAdapter(BluetoothAdapter adapter) {
		this.adapter = adapter;
	}

	public BluetoothAdapter getAdapter() {
		return adapter;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	public String getClassName() {
		return "Bluetooth";
	}

}
