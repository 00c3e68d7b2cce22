/*
 * Relays download events to observers: setFinish sends a Boolean, onSizeChanged an Integer.
 */
package cn.brinelin.msm.application;

import java.util.Observable;

public class DonwloadObservable extends Observable {

	public DonwloadObservable() {
	}

	public  void setFinish(boolean isFinish) { 
		// setChanged must come first, or notifyObservers delivers nothing.
		this.setChanged();
		this.notifyObservers(isFinish);
	}

	public void onSizeChanged(Integer value) { 
		this.setChanged();
		this.notifyObservers(value);
	}
}
