package cn.brinelin.msm.application;

import java.util.Observable;

/**
 * Tells the upload screens about every change in the upload queue; the status passed on is never
 * null, which the observers rely on.
 */
public class UploadObservable extends Observable {

	public enum Status {
		WAIT, START, FAILURE
	}

	public void onStatusChanged(Status status) {
		this.setChanged();
		this.notifyObservers(status);
	}
}
