package app.bridge;

import android.media.MediaPlayer;

import org.mozilla.javascript.ScriptableObject;

import app.util.AppRequestHelper;
import app.util.JsUtils;

/**
 * Plays one sound, given as a web address, an absolute path or a path in the app's folder; it
 * starts as soon as it is loaded.
 */
public class AudioPlayer extends ScriptableObject {
	private MediaPlayer player;

	@Override
	public String getClassName() {
		return null;
	}

	public void jsConstructor(Object options) {
		String path = String.valueOf(options);
		// A path that starts with neither "http" nor "/" is taken as relative to the app folder,
		// so "a.mp3" becomes the app folder followed by "a.mp3".
		if (!path.startsWith("http") && !path.startsWith("/")) {
			path = AppRequestHelper.getAppDir(JsUtils.asPage(this).getContext()) + path;
		}
		player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			// This returns at once; the prepared listener starts playback once loading is done.
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		try {
			// MediaPlayer throws IllegalStateException here once released by stop(); that case
			// counts as not playing.
			return player.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public void stop() {
		try {
			player.stop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Release runs even when stop() threw, and after it the player cannot be used again.
		player.release();
	}
}
