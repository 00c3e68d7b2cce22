package app.util;

/**
 * The interface of state change
 */
public interface StateListener {
	
	/**
	 * Reports a state change for a firmware type; isFirmwareUp tells whether it is a firmware
	 * upgrade.
	 */
	public void updateState(int firmwareType, int state, boolean isFirmwareUp);

}
