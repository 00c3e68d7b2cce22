// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer: the player handed to the VideoView listeners (playback itself runs in the platform's android.media.MediaPlayer).
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	/** what is 701 when buffering starts and 702 when it ends, as on the platform. */
	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}
}
