/*
 * Declares one no-argument callback, onActivityDestory, for implementers to act on.
 */
package cn.brinelin.msm.application;

public interface ActivityStateCallBack {

	void onActivityDestory();
}
