package share;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a message to a callback on the UI thread.
 */
public class ShareMessageHelper {

	public static void sendMessage(Message msg, Handler.Callback callback) {
		// A fresh main-looper Handler per call, so callback runs on the UI thread from any caller.
		new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
	}
}
