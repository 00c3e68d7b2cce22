/*
 * Holds a default and an override address; getAddress returns the override whenever it is
 * non-null. The last address is stored separately and does not affect that choice.
 */
package app.util;

public class AddressHolder {

	private String defaultAddress, overrideAddress;
	private String lastAddress;

	public AddressHolder() {
	}
	
	public void setDefaultAddress(String defaultAddress) {
		this.defaultAddress = defaultAddress;
	}
	
	public void setOverrideAddress(String overrideAddress) {
		this.overrideAddress = overrideAddress;
	}
	
	/** 优先返回覆盖地址，未设置时返回默认地址 */
	public String getAddress() {
		return overrideAddress != null ? overrideAddress : defaultAddress;
	}

	public String getLastAddress() {
		return lastAddress;
	}

	public void setLastAddress(String lastAddress) {
		this.lastAddress = lastAddress;
	}

}
