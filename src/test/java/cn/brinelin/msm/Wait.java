package cn.brinelin.msm;

import start.Screen;

/** Settles until the screen shows the text (a busy machine may take more than one settle). */
public final class Wait {

	public static String until(Screen screen, String text) throws Exception {
		for (int i = 0; i < 20 && !screen.print().contains(text); i++) {
			screen.settle();
		}
		return screen.print();
	}
}
