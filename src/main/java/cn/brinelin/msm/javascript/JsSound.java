/*
 * Exposes the audio player to scripts as "Sound". The constructor argument is passed to the base
 * class unchanged, and isPlaying and stop call the base methods.
 */
package cn.brinelin.msm.javascript;

import app.bridge.AudioPlayer;

public class JsSound extends AudioPlayer {
	@Override
	public String getClassName() {
		return "Sound";
	}

	@Override
	public void jsConstructor(final Object jsObject) {
		super.jsConstructor(jsObject);
	}

	public boolean jsFunction_isPlaying() {
		return super.isPlaying();
	}

	public void jsFunction_stop() {
		super.stop();
	}
}
