/*
 * Navigation calls a zoomable image view makes when flung sideways.
 */
package cn.brinelin.msm.view.imageswitcher;

public interface ImageNavigator {
	void showPrevious();

	void showNext();
}
