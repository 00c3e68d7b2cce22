/*
 * Exposes a Bluetooth module to scripts as Bluetooth, bound to a Page at construction. Scripts can
 * pick a device, make the adapter discoverable, send text, close the link or turn the adapter off.
 */
package cn.brinelin.msm.javascript;

import app.bridge.BluetoothModule;

import app.ui.Page;

public class JsBluetooth extends BluetoothModule {

	@Override
	public String getClassName() {
		return "Bluetooth";
	}
	
	@Override
	public void jsConstructor(Page page){
		super.jsConstructor(page);
	}
	
	public void jsFunction_search() {
		this.chooseDevice();
	}
	
	public void jsFunction_discoverable() {
		this.makeDiscoverable();
	}
	
	public void jsFunction_disable() {
		this.disableAdapter();
	}
	
	public void jsSet_id(Object obj) {
		
	}
	
	public void jsFunction_send(Object str) {
		this.sendText(String.valueOf(str));
	}
	
	public void jsFunction_close() {
		this.closeConnection();
	}
	
	/**
	 * Hands the module's state to scripts as text, whatever its Java type.
	 */
	public String jsGet_readyState() {
		return String.valueOf(this.getState());
	}
}
